// Stand-in for the real Mobile Ads SDK class: load() counts the call and posts a ready ad to the
// main looper, or a failure while a test has set offline; show() only counts the call and reports
// the ad as closed at once (no network, no threads of its own).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static int shownCount;
    public static int loadCount;
    public static boolean offline;

    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            final InterstitialAdLoadCallback callback) {
        final InterstitialAd ad = new InterstitialAd();
        final boolean failed = offline;
        loadCount++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    callback.onAdFailedToLoad(new LoadAdError());
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        this.callback = cb;
    }

    /**
     * Displays nothing and dismisses at once; the SDK waits for the user to close the ad.
     */
    public void show(Activity activity) {
        shownCount++;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
