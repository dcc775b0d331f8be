// Stand-in for the real Mobile Ads SDK class: only carries a message, since loads never fail
// here (no network, no threads of its own).
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
