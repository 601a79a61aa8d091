/*
 * Wraps one interstitial ad: the constructor asks for an ad right away, and showAd displays it
 * only if that request has finished loading, otherwise it does nothing.
 */
package com.norlarex.bangladeshcalendar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad when the activity starts; showAd shows it once it has loaded.
 */
public class AdController {

    private final InterstitialAd interstitialAd;

    AdController(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
