/*
 * Each call builds a fresh request, reading the consent flag at that moment, and shows the ad as
 * soon as it loads. Load failures are only logged. The caller receives no result either way.
 */
package com.tl.supers.status.bar.notifications.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tl.supers.status.bar.notifications.TheCardShop_Const;

/**
 * AdMob interstitial: loads one with INTRESTITIAL_AD_PUB_ID and shows it when it arrives.
 * "ads_const" 1 in "pref_ads" asks for non-personalized ads.
 */
public class AdmobAds {
    private final Activity activity;

    public AdmobAds(Activity activity) {
        this.activity = activity;
    }

    public void loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (activity.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", 0) == 1) {
            Bundle extras = new Bundle();
            // npa=1 is the AdMob network extra that asks for non-personalized ads. When ads_const
            // is 0 or unset, this extra is left out and the request is personalized.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        InterstitialAd.load(activity, TheCardShop_Const.INTRESTITIAL_AD_PUB_ID, builder.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdmobAds", "no interstitial: " + loadAdError.getMessage());
            }
        });
    }
}
