// Stand-in for the AdMob SDK (not served here): only the key class for network extras.
package com.google.ads.mediation.admob;

/**
 * This class is empty, unlike the AdMob adapter, which implements mediation.
 */
public class AdMobAdapter {
}
