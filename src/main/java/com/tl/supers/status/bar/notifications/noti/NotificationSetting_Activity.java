/*
 * Shows a settings screen whose switch stores the "enable_control" flag through Prefs and restarts
 * MyService after each change. onCreate picks an ad helper from the first ads-config entry, tints
 * the status bar, wires the toolbar back button and the link to the theme screen, seeds a default
 * button color, and then sets the switch from the stored flag. onResume repeats that last step.
 * Each switch change also asks the chosen ad helper to load an interstitial, so adMode and the
 * helper created in onCreate must agree.
 */
package com.tl.supers.status.bar.notifications.noti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.tl.supers.status.bar.notifications.App;
import com.tl.supers.status.bar.notifications.MyService;
import com.tl.supers.status.bar.notifications.R;
import com.tl.supers.status.bar.notifications.activity.NotificationThemeActivity;
import com.tl.supers.status.bar.notifications.ads.AdmobAds;
import com.tl.supers.status.bar.notifications.ads.FbAds;
import com.tl.supers.status.bar.notifications.utils.Prefs;

/**
 * Settings screen for the control-center switch, with a link to the notification theme screen. The
 * ad provider comes from the first entry of App.getAdsConfig().
 */
public class NotificationSetting_Activity extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences spref;
    int ads_const;
    RelativeLayout layout;
    SwitchCompat swControlCenter;
    LinearLayout ln_notificationtheme;
    private Prefs prefs;
    private String adMode;
    private AdmobAds admobAds;
    private FbAds fbAds;


    /**
     * Builds a new Bundle on each call, holding the single extra "npa" set to "1".
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_setting_);
        // The config must hold at least one entry whose status is not null. "0" selects AdmobAds;
        // any other status selects FbAds. The helper not chosen stays null.
        if (App.getAdsConfig() != null) {
            adMode = App.getAdsConfig().get(0).getAds_status();

            if (adMode.equals("0")) {
                admobAds = new AdmobAds(this);
            } else {
                fbAds = new FbAds(this);
            }
        }
        // setStatusBarColor needs Lollipop, and the color is only drawn when the window draws the
        // system bar backgrounds and is not translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = findViewById(R.id.adView);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This cannot be null here, because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        prefs = new Prefs(this);

        swControlCenter = findViewById(R.id.swControlCenter);
        ln_notificationtheme = findViewById(R.id.ln_notificationtheme);
        ln_notificationtheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationSetting_Activity.this, NotificationThemeActivity.class);
                // If NotificationThemeActivity is already in the task, the activities above it are
                // cleared instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        swControlCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This reads the same state as isChecked. Both branches differ only in the value
                // written. The flag is saved before MyService is stopped and started again, so the
                // new instance starts after the write.
                if (swControlCenter.isChecked()) {
                    loadInterstitialAd();
                    prefs.setBoolean("enable_control", true);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));

                } else {
                    loadInterstitialAd();
                    prefs.setBoolean("enable_control", false);
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    startService(new Intent(getApplicationContext(), MyService.class));

                }
            }
        });

        // A stored 0 counts the same as no value, so it is replaced by this ARGB color with alpha
        // 0x50.
        if (prefs.getInteger("button_color", 0) == 0) {
            prefs.setInteger("button_color", Color.parseColor("#5002b184"));
        }

        // The flag defaults to true. The listener is attached above, so if this call changes the
        // state it runs the listener. For example, with no stored flag the switch goes from off to
        // checked, which loads an interstitial, writes true and restarts MyService.
        if (prefs.getBoolean("enable_control", true)) {
            swControlCenter.setChecked(true);
        } else {
            swControlCenter.setChecked(false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // This syncs the switch with the flag again in case it changed while the screen was
        // hidden. As in onCreate, a state change here fires the listener.
        if (prefs.getBoolean("enable_control", true)) {
            swControlCenter.setChecked(true);

        } else {
            swControlCenter.setChecked(false);
        }

    }

    /**
     * Returns false when there is no active network. Otherwise it returns true only if that
     * network is connected or in the middle of connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Picks the provider by the status onCreate read, so the helper it calls is the one created
     * there; none when onCreate read no config.
     */
    public void loadInterstitialAd() {
        if (adMode != null) {
            if (adMode.equals("0")) {
                admobAds.loadInterstitialAd();

            } else {
                fbAds.loadInterstitialAd();

            }
        }
    }
}
