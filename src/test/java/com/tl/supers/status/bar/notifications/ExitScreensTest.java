/*
 * Exercises start-up, the exit screen and the pages it reaches, the consent choice and the privacy
 * links. Several screens check connectivity before opening a web page. offline() clears the active
 * network to take the no-internet path, which shows a toast and starts nothing. ExitActivity
 * starts the rating screen as soon as it is set up, so tests that use its menu first take that
 * intent off the queue.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, the exit screen's menu and other screens, and the privacy links.
 */
public class ExitScreensTest extends AppTestBase {

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private ExitActivity exit() {
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    @Test
    public void appStartsAndTheLauncherOpens() {
        assertTrue(Fresco.hasBeenInitialized());
        // The application keeps the "vkey" preferences in a static field, and it must be the same
        // instance the Context returns.
        assertEquals(app.getSharedPreferences("vkey", 0), App.sharedPreferences);
        // The launcher entry must resolve to TapToStartActivity, and starting it with that intent
        // shows the start button.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TapToStartActivity.class.getName(), launch.getComponent().getClassName());
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.lin_start).isShown());
    }

    @Test
    public void exitOpensTheRateScreen() {
        exit();
        Intent rate = nextActivity();
        assertEquals(Rate_Activity.class.getName(), rate.getComponent().getClassName());
        Rate_Activity activity = Robolectric.buildActivity(Rate_Activity.class, rate).setup().get();
        activity.findViewById(R.id.btnRate).performClick();
        // Rate opens the store listing for this package; Later only finishes the screen.
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());
        activity.findViewById(R.id.btnLater).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensItsPagesOnline() {
        ExitActivity exit = exit();
        nextActivity(); // the rate screen
        shadowOf(exit).clickMenuItem(R.id.rate);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), nextActivity().getDataString());
        shadowOf(exit).clickMenuItem(R.id.privacy);
        assertEquals("https://apps.example/privacy-policy.html", nextActivity().getDataString());
        shadowOf(exit).clickMenuItem(R.id.share);
        // Share and contact are wrapped in a chooser, so the real intent sits under EXTRA_INTENT.
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        shadowOf(exit).clickMenuItem(R.id.contact);
        Intent mail = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        shadowOf(exit).clickMenuItem(R.id.change_consent);
        assertStarted(ChangeConsent_Activity.class);
    }

    @Test
    public void menuSaysNoInternetOffline() {
        ExitActivity exit = exit();
        nextActivity();
        offline();
        for (int item : new int[]{R.id.rate, R.id.privacy, R.id.share}) {
            // Toasts are reset per item so one from the previous item can't satisfy the check; a
            // null next intent shows that nothing was started.
            ShadowToast.reset();
            shadowOf(exit).clickMenuItem(item);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertEquals(null, nextActivity());
        }
    }

    @Test
    public void tapToStartPrivacyLinkOnlineAndOffline() {
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        activity.findViewById(R.id.txt_privacy).performClick();
        assertEquals("https://privacy-page.example/privacy-policy.html", nextActivity().getDataString());
        offline();
        activity.findViewById(R.id.txt_privacy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeConsentSavesTheChoice() {
        ChangeConsent_Activity consent = Robolectric.buildActivity(ChangeConsent_Activity.class).setup().get();
        consent.findViewById(R.id.btnNonPersonalized).performClick();
        // The default of -1 exposes a missing write: non-personalized stores 1, personalized
        // stores 0.
        assertEquals(1, app.getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
        assertTrue(consent.isFinishing());
        // A new screen is built because the first one finished after its choice.
        Robolectric.buildActivity(ChangeConsent_Activity.class).setup().get().findViewById(R.id.btnPersonalized).performClick();
        assertEquals(0, app.getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
    }

    @Test
    public void exitPrivacyLinkOpensThePolicyPage() {
        ExitActivity exit = exit();
        nextActivity();
        exit.findViewById(R.id.txt_privacy).performClick();
        Intent privacy = nextActivity();
        assertEquals(Privacy_Policy_activity.class.getName(), privacy.getComponent().getClassName());
        Privacy_Policy_activity page = Robolectric.buildActivity(Privacy_Policy_activity.class, privacy).setup().get();
        assertEquals("https://apps.example/privacy-policy.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
