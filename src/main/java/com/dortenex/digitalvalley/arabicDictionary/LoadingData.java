/*
 * Splash screen: shows loading_data, starts loading an interstitial ad, and posts a delayed
 * runnable on a Handler. After the delay the runnable starts MainActivity, shows the ad only if it
 * has loaded by then, and finishes this activity. onDestroy removes the pending runnable, so
 * leaving early stops the move to MainActivity.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LoadingData extends Activity {
    /**
     * Delay in milliseconds, so 7000 is seven seconds.
     */
    private static int SPLASH_TIME_OUT = 7000;
    private InterstitialAd interstitialAd;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_data);
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_Unit_Id_Interstial));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("DE2F33D2BA931C68F05167267B0F8791")
                .addTestDevice("923C80A29ACE24C6D921566A6AB796DF")
                .addTestDevice("CA70A5C4C343AA181F0444C30890394C")
                .addTestDevice("8DF2DE15D35568C3B036E7A02C490033")
                .addTestDevice("2D49282B17104046F3705814D0316F86")
                .addTestDevice("3A130DAB7354E8B646E60B9C4A5BF4FC")
                .build();
        // Loading runs while the splash is shown; whether the ad is ready is checked only when the
        // delay ends.
        interstitialAd.loadAd(adRequest);

        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(LoadingData.this, MainActivity.class);
                startActivity(i);

                // An ad still loading when the delay ends is skipped, and the app moves on without
                // it.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // close this activity
                finish();

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Leaving the splash before the delay ends drops the pending move to MainActivity.
     */
    @Override
    protected void onDestroy() {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
