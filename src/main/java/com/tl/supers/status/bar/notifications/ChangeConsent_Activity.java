/*
 * Each of the two buttons stores its own fixed ads_const value and then closes the screen, and
 * AdmobAds reads that value on its next load.
 */
package com.tl.supers.status.bar.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's choice of personalized (ads_const 0) or non-personalized (1) ads, saved in
 * "pref_ads".
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_consent);
        choice(R.id.btnPersonalized, 0);
        choice(R.id.btnNonPersonalized, 1);
    }

    /**
     * adsConst is final so the listener captures it. apply() writes in the background, so finish()
     * does not wait for the disk.
     */
    private void choice(int buttonId, final int adsConst) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("pref_ads", MODE_PRIVATE).edit().putInt("ads_const", adsConst).apply();
                finish();
            }
        });
    }
}
