/*
 * Runs the tap-to-start screen with no ads config. For the whole class, store.host is redirected
 * before any test and put back afterwards. The app's config request therefore fails,
 * App.getAdsConfig stays null, the more-apps list has no rows, and the start button still leads to
 * the permissions screen.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Before the store service has answered with an ads config (here it can't: the setting points at
 * a closed port while the app starts).
 */
public class NoConfigTest extends AppTestBase {
    private static String storeHost;

    @BeforeClass
    public static void storeUnreachable() {
        storeHost = System.getProperty("store.host");
        System.setProperty("store.host", "127.0.0.1:1");
    }

    @AfterClass
    public static void storeBack() {
        // This needs store.host to have been set when the class began, since System.setProperty
        // throws on a null value.
        System.setProperty("store.host", storeHost);
    }

    @Test
    public void tapToStartOpensWithoutMoreApps() throws Exception {
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.adView1) != null);
        assertNull(App.getAdsConfig());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        activity.findViewById(R.id.lin_start).performClick();
        assertStarted(com.tl.supers.status.bar.notifications.activity.AppPermissionsActivity.class);
    }
}
