package com.tl.supers.status.bar.notifications.statusbar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shared string keys for the status bar code. FRAME is also the default key type in AppPref.
 */
public class AppConstant {
    public static final String FRAME = "FRAME";
    public static final String COLOR_CODE = "COLOR_CODE";
    public static final String STATUS_BAR_TYPE = "STATUS_BAR_TYPE";
    public static final String STATUS_BAR_HEIGHT = "STATUS_BAR_HEIGHT";
    public static final String STYLE = "STYLE";
    public static final String GRADIENT_COLOR1 = "GRADIENT_COLOR1";
    public static final String GRADIENT_COLOR2 = "GRADIENT_COLOR2";
    public static final String GRADIENT_COLOR3 = "GRADIENT_COLOR3";
    public static final String GRADIENT_COLOR4 = "GRADIENT_COLOR4";
    public static final String GRADIENT_STYLE = "GRADIENT_STYLE";
    public static final String GIF = "GIF";


    /**
     * Matches by fully qualified class name. From API 26, getRunningServices reports only the
     * caller's own services.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * From O on, the start goes through startForegroundService and falls back to startService if
     * that throws. A second failure is only logged. Below O, an exception from startService
     * reaches the caller. A foreground start obliges the service to call startForeground soon,
     * which StatusBarServices does in onCreate.
     */
    public static void startServices(Intent intent, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    context.startService(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            context.startService(intent);
        }
    }
}
