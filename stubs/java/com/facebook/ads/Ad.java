// Stand-in for the Audience Network SDK (not served here): marker for an ad.
package com.facebook.ads;

/**
 * This is an empty marker here, whereas the Audience Network SDK's Ad interface declares methods
 * such as loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
