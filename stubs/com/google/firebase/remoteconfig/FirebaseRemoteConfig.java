// Stand-in for the real Firebase Remote Config class: there is no server, so the in-app defaults
// given to setDefaultsAsync() are the values (no network, no threads of its own).
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Defaults are the only values here; real Remote Config lets fetched values override them.
     */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults = new HashMap<>(defaults);
    }

    public boolean getBoolean(String key) {
        Object v = defaults.get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return v != null && Boolean.parseBoolean(v.toString().trim());
    }

    public long getLong(String key) {
        Object v = defaults.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v instanceof String ? Long.parseLong(((String) v).trim()) : 0L;
    }

    public double getDouble(String key) {
        Object v = defaults.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        return v instanceof String ? Double.parseDouble(((String) v).trim()) : 0.0;
    }
}
