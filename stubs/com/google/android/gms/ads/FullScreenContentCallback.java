// Stand-in for the real Mobile Ads SDK class: an overridable callback with an empty default
// (no network, no threads of its own).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
