// Stand-in for the Audience Network SDK (not served here): listener of an interstitial load.
package com.facebook.ads;

/**
 * The SDK's listener also has display, dismiss, click and impression callbacks.
 */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);
}
