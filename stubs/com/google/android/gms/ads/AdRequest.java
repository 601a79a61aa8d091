/*
 * Stand-in for the Google Mobile Ads request: it carries nothing, as no ad service is here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
