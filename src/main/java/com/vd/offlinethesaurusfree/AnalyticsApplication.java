/*
 * Creates the shared remote config on the first request and registers the in-app defaults for the
 * banner and ad keys; the method is synchronized so that concurrent first calls register them only
 * once.
 */
package com.vd.offlinethesaurusfree;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

/**
 * Holds the app's one remote config, set up with its in-app defaults.
 */
public class AnalyticsApplication extends Application {

    private FirebaseRemoteConfig firebaseRemoteConfig;

    public synchronized FirebaseRemoteConfig provideRemoteConfig() {
        if (firebaseRemoteConfig == null) {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            HashMap<String, Object> defaults = new HashMap<>();
            defaults.put("adaptive_ad_enabled", true);
            defaults.put("ad_after_screen", 3L);
            defaults.put("prob_ad", 0.5);
            // The returned Task is not awaited, so the config is handed back before the defaults
            // are surely in place.
            firebaseRemoteConfig.setDefaultsAsync(defaults);
        }
        return firebaseRemoteConfig;
    }
}
