/*
 * Only getters exist, and nothing here sets the fields, so both values stay null unless they are
 * filled from outside, for example by reflection.
 */
package com.tl.supers.status.bar.notifications.ads.Objects;

/**
 * The app's ads config from the store service: ads_status "0" picks AdMob, another value
 * Facebook; more_app_id names the more-apps list.
 */
public class Ads_Item_Object {
    private String ads_status;
    private String more_app_id;

    public String getAds_status() {
        return ads_status;
    }

    public String getMore_app_id() {
        return more_app_id;
    }
}
