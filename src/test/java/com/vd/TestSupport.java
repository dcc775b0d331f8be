package com.vd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.offlinethesaurusfree.SearchByWord;
import com.vd.offlinethesaurusfree.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs the launcher, with the house ads from their stand-in, until it hands on to its next screen.
 */
public class TestSupport {

    /** The stand-in for the maker's house-ads file. */
    public static final File HOUSE_ADS = new File("stubs/houseads.json");

    /** Clears the state that the app and the stand-ins keep in static fields. */
    public static void reset() {
        LiveObjects.savedWords = new ArrayList<>();
        LiveObjects.currWordData = null;
        LiveObjects.notificationObj = null;
        LiveObjects.nextPrevClick = 0;
        LiveObjects.noMeaningsSeen = 0;
        SearchByWord.mInterstitialAd = null;
        InterstitialAd.shownCount = 0;
        InterstitialAd.loadCount = 0;
        InterstitialAd.offline = false;
        // The analytics object is one shared instance with final lists, so they are cleared, not
        // replaced.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        analytics.eventNames.clear();
        analytics.eventParams.clear();
    }

    /** The next activity that any screen started, or null. */
    public static Intent next() {
        // Removes the intent from the queue, so each call returns the following one; null when
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Points the house-ads download at HOUSE_ADS by its file: URL, starts the splash with intent,
     * waits for its download and returns the intent it started.
     */
    public static Intent launch(Intent intent) throws Exception {
        // Set before the splash is built, so its download reads the local file.
        AppConstants.HOUSE_ADS = HOUSE_ADS.toURI().toString();
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        Activity activity = splash.get();
        // Up to 1000 rounds of 10 ms, about 10 s. Sleeping gives the download real time, and
        // idle() runs what it posted to the main looper.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if the splash started no other screen within the wait.
        return shadowOf(activity).getNextStartedActivity();
    }
}
