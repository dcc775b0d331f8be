// Stand-in for the real Mobile Ads SDK class: an empty request object with no targeting
// (no network, no threads of its own).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
