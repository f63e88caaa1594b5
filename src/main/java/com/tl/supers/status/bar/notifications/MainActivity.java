/*
 * Each control writes its choice into AppPref and then starts StatusBarServices again through
 * AppConstant.startServices. closeReceiver is registered in onCreate and unregistered in
 * onDestroy, so each registration has exactly one matching removal. Back does not finish this
 * screen itself; it opens ExitActivity, and that screen ends this one with the ACTION_CLOSE
 * broadcast.
 */
package com.tl.supers.status.bar.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.tl.supers.status.bar.notifications.noti.NotificationSetting_Activity;
import com.tl.supers.status.bar.notifications.statusbar.AppConstant;
import com.tl.supers.status.bar.notifications.statusbar.AppPref;
import com.tl.supers.status.bar.notifications.statusbar.StatusBarServices;

/**
 * The hub: the coloured status bar's switch and colours, the way to the control center's
 * settings, and Back to the exit screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * COLOR_BUTTONS and COLORS are parallel arrays: the button at index i sets the colour at index
     * i, so both arrays must keep the same length and order.
     */
    private static final int[] COLOR_BUTTONS = {R.id.btnColorRed, R.id.btnColorGreen, R.id.btnColorBlue};
    private static final int[] COLORS = {R.color.bar_red, R.color.bar_green, R.color.bar_blue};
    private AppPref appPref;
    /** Finishes this screen when the exit screen's Yes broadcasts ACTION_CLOSE. */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appPref = new AppPref(this);
        registerReceiver(closeReceiver, new IntentFilter(TapToStartActivity.ACTION_CLOSE));

        SwitchCompat swStatusBar = findViewById(R.id.swStatusBar);
        swStatusBar.setChecked(appPref.switch_enable());
        swStatusBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved first and only then is the service started. The start intent
                // carries no extras, so whatever the service needs must come from stored
                // preferences.
                appPref.set_switch_enable(isChecked);
                startStatusBar();
            }
        });
        for (int i = 0; i < COLOR_BUTTONS.length; i++) {
            // The colour resource is resolved to an ARGB int once, when the listener is built, and
            // that int is what set_key_color stores. For example, the second button stores the
            // value of R.color.bar_green.
            final int color = getResources().getColor(COLORS[i]);
            findViewById(COLOR_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appPref.set_key_color(color);
                    startStatusBar();
                }
            });
        }
        findViewById(R.id.btnControlCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationSetting_Activity.class));
            }
        });
    }

    private void startStatusBar() {
        AppConstant.startServices(new Intent(this, StatusBarServices.class), this);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }
}
