// Stand-in for the real Mobile Ads SDK class: initialize() only records that it was called
// (no network, no threads of its own).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
