/*
 * Stand-in for the Google Mobile Ads interstitial: there is no ad service here, so it never has an
 * ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, while the real class returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
