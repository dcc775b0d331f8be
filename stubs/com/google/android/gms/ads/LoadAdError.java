// Stand-in for the real Mobile Ads SDK class: InterstitialAd's stand-in hands one over when a
// load fails (no network, no threads of its own).
package com.google.android.gms.ads;

public class LoadAdError {
}
