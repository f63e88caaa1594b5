/*
 * Holds ad unit id strings and an ad network switch as public static fields that any code in the
 * app can read.
 */
package com.tl.supers.status.bar.notifications;

public class TheCardShop_Const {


    /**
     * None of the fields is final, so any code can replace a value at runtime, and every later
     * read sees the new one.
     */
    public static String BANNER_AD_PUB_ID = "123";
    public static String INTRESTITIAL_AD_PUB_ID = "123645";
    public static String NATIVE_ADVANCE_AD_PUB_ID = "456";
    public static String REWARD_AD_PUB_ID = "5464";
    public static boolean isActive_adMob = true;
    public static String FB_NATIVE_BANNER_ID = "132";
    public static String FB_NATIVE_ID = "132";
    public static String FB_NATIVE_ID2 = "453";
    public static String FB_INTRESTITIAL_ID_NEWS = "111112";
    public static String FB_INTRESTITIAL_ID_STATUSBAR = "123";
    public static String FB_INTRESTITIAL_ID_THEME = "123";
    public static String FB_INTRESTITIAL_ID_NOTIFICATIONBAR = "123";
}
