/*
 * Reads and writes the overlay settings in the "StatusBar Preferences" file: the on/off switch,
 * the key type and the strip color. Setters use apply, which updates the values in memory at once
 * and writes them to disk in the background.
 */
package com.tl.supers.status.bar.notifications.statusbar;

import android.content.Context;
import android.content.SharedPreferences;

import com.tl.supers.status.bar.notifications.R;

public class AppPref {
    SharedPreferences.Editor editor;
    /**
     * The field is static, so each new AppPref points it again at the same file. This replaces the
     * instance held by earlier AppPrefs with one holding the same values.
     */
    private static SharedPreferences preferences;
    private final int defaultColor;

    public AppPref(Context context) {
        preferences = context.getSharedPreferences("StatusBar Preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
        defaultColor = context.getResources().getColor(R.color.tap_to_start);
    }

    /**
     * The overlay is off until something stores true.
     */
    public final boolean switch_enable() {
        return preferences.getBoolean("switch_enable", false);
    }

    public final void set_switch_enable(boolean enable) {
        editor.putBoolean("switch_enable", enable);
        editor.apply();
    }

    /**
     * Defaults to AppConstant.FRAME when nothing is stored.
     */
    public final String key_type() {
        return preferences.getString("key_type", AppConstant.FRAME);
    }

    public final void set_key_type(String string) {
        editor.putString("key_type", string);
        editor.apply();
    }

    public final int key_color() {
        // Until a color is stored, the color R.color.tap_to_start.
        return preferences.getInt("key_color", defaultColor);
    }

    public final void set_key_color(int color) {
        editor.putInt("key_color", color);
        editor.apply();
    }
}
