/*
 * Loads a fixed page into a WebView with default settings. JavaScript therefore stays off, and
 * with no WebViewClient set, links in the page are handed to the system.
 */
package com.tl.supers.status.bar.notifications;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy page that the exit screen's link names.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ((WebView) findViewById(R.id.webView)).loadUrl("https://apps.example/privacy-policy.html");
    }
}
