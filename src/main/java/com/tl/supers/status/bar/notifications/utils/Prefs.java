/*
 * A thin wrapper over the control_prefs file. Writes use apply, so they reach memory at once and
 * reach the disk later.
 */
package com.tl.supers.status.bar.notifications.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The control center's settings, on one preferences file.
 */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("control_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public Integer getInteger(String key, Integer defaultValue) {
        // The Integer default is unboxed for getInt, so a null default throws
        // NullPointerException; the int result is boxed again on return.
        return preferences.getInt(key, defaultValue);
    }

    public void setInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
