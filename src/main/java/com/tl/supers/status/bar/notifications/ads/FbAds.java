/*
 * Each call creates its own InterstitialAd, shows it from onAdLoaded and destroys it on error. The
 * caller hears nothing of either outcome.
 */
package com.tl.supers.status.bar.notifications.ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tl.supers.status.bar.notifications.TheCardShop_Const;

/**
 * Audience Network interstitial: loads one with FB_INTRESTITIAL_ID_STATUSBAR and shows it when it
 * arrives.
 */
public class FbAds {
    private final Activity activity;

    public FbAds(Activity activity) {
        this.activity = activity;
    }

    public void loadInterstitialAd() {
        // final so the listener can reach the same ad object it is listening to.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, TheCardShop_Const.FB_INTRESTITIAL_ID_STATUSBAR);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("FbAds", "no interstitial: " + adError.getErrorMessage());
                interstitialAd.destroy();
            }
        });
        // The listener is set before loadAd, so no callback can be missed.
        interstitialAd.loadAd();
    }
}
