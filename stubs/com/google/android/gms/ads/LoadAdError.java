// Stand-in for the real Mobile Ads SDK class: loads never fail here, so nothing creates one
// (no network, no threads of its own).
package com.google.android.gms.ads;

public class LoadAdError {
}
