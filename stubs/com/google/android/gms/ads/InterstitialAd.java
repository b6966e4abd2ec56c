/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (ads are not rebuilt here): only the
 * members this app calls. No ad server exists, so no ad ever loads and isLoaded answers false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing here; the SDK shows a loaded interstitial full screen.
     */
    public void show() {
    }
}
