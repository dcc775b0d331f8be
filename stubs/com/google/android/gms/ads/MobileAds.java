// Stand-in for the real Mobile Ads SDK class: initialize() has nothing to set up
// (no network, no threads of its own).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty here; the SDK's initialize starts the ads SDK.
     */
    public static void initialize(Context context) {
    }
}
