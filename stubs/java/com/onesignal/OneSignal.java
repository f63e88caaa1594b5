// Stand-in for the OneSignal push SDK (not served here): keeps the settings it is given, no network.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    static LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    static Context appContext;
    static String appId;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        OneSignal.logCatLevel = logCatLevel;
        OneSignal.visualLevel = visualLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * This only stores the id, whereas the SDK begins device registration once the id and context
     * are set.
     */
    public static void setAppId(String newAppId) {
        appId = newAppId;
    }
}
