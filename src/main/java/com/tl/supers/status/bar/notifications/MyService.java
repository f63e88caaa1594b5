/*
 * Draws its views as overlay windows through WindowManager. The handle is as tall as its layout's
 * minimum height; the panel is full height and is added on demand. The public static instance is
 * set on every start and cleared in onDestroy, so other code can reach the running service.
 */
package com.tl.supers.status.bar.notifications;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tl.supers.status.bar.notifications.noti.ViewPagerAdapterSevice;
import com.tl.supers.status.bar.notifications.utils.Prefs;

import java.io.IOException;
import java.io.InputStream;

/**
 * The control center. While "enable_control" is on it keeps a small handle over the top of the
 * screen; touching it opens the panel (display()), whose two pages ViewPagerAdapterSevice builds.
 */
public class MyService extends Service {
    public static MyService instance;
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private WindowManager windowManager;
    private View handle;
    private View panel;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Clearing first means a repeated start command replaces the handle instead of stacking a
        // second one. It also closes any open panel.
        removeViews();
        Prefs prefs = new Prefs(this);
        if (!prefs.getBoolean("enable_control", true)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        handle = LayoutInflater.from(this).inflate(R.layout.control_handle, null);
        // Color.parseColor reads the eight-digit form as alpha, then red, green and blue.
        handle.setBackgroundColor(prefs.getInteger("button_color", Color.parseColor("#5002b184")));
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display();
            }
        });
        // The handle spans the full width at the top of the screen. FLAG_NOT_FOCUSABLE keeps key
        // input with the app below it.
        windowManager.addView(handle, overlayParams(handle.getMinimumHeight()));
        return START_STICKY;
    }

    /**
     * Opens the panel, or closes it when it is open.
     */
    public void display() {
        if (panel != null) {
            closePanel();
            return;
        }
        panel = LayoutInflater.from(this).inflate(R.layout.control_panel, null);
        String theme = getSharedPreferences("ImagePref", MODE_PRIVATE).getString("ImagePath", "");
        if (theme.startsWith(ASSET_PREFIX)) {
            try (InputStream in = getAssets().open(theme.substring(ASSET_PREFIX.length()))) {
                ((ImageView) panel.findViewById(R.id.imgPanelTheme)).setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // A missing or unreadable asset is only logged, and the panel still opens without
                // the theme.
                e.printStackTrace();
            }
        }
        ((ViewPager) panel.findViewById(R.id.viewPager)).setAdapter(new ViewPagerAdapterSevice(this));
        // MATCH_PARENT as the height makes the panel cover the whole screen beneath the handle.
        windowManager.addView(panel, overlayParams(ViewGroup.LayoutParams.MATCH_PARENT));
        // The handle goes back on top, so that touching it again closes the panel.
        windowManager.removeView(handle);
        // The handle's params were kept from its first addView, so it returns with the same size
        // and position.
        windowManager.addView(handle, handle.getLayoutParams());
    }

    private WindowManager.LayoutParams overlayParams(int height) {
        // TYPE_PHONE is the overlay type used before Android 8.0; from that version on, apps must
        // use TYPE_APPLICATION_OVERLAY.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        return params;
    }

    /**
     * Hands the pages back to their adapter, which ends what page 0 keeps running, then removes
     * the panel.
     */
    private void closePanel() {
        ((ViewPager) panel.findViewById(R.id.viewPager)).setAdapter(null);
        windowManager.removeView(panel);
        panel = null;
    }

    /**
     * The panel is closed before the handle is removed, and each field is nulled, so a second call
     * does nothing.
     */
    private void removeViews() {
        if (panel != null) {
            closePanel();
        }
        if (handle != null) {
            windowManager.removeView(handle);
            handle = null;
        }
    }

    @Override
    public void onDestroy() {
        removeViews();
        instance = null;
        super.onDestroy();
    }
}
