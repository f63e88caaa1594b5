/*
 * Drives the promotion parts of the tap-to-start and exit screens against StandInServer. Results
 * are checked both on screen and in the server's per-key counters of clicks, installs and requests
 * per path. Expected counts and names come from the data file the server loads. The helpers build
 * a fully set-up activity; for promotions they also wait until the holder view gets its child,
 * then lay the grid out so getChildAt has rows to return.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tl.supers.status.bar.notifications.activity.AppPermissionsActivity;
import com.tl.supers.status.bar.notifications.ads.Objects.Ads_Item_Object;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import standin.StandInServer;

/**
 * Tap-to-start and exit screens: more apps, promoted apps, counts and interstitials.
 */
public class PromoTest extends AppTestBase {

    private TapToStartActivity tapToStart() {
        return Robolectric.buildActivity(TapToStartActivity.class).setup().get();
    }

    /** The grid that showAd put into adView1, laid out. */
    private RecyclerView promoted(android.app.Activity activity) throws InterruptedException {
        RelativeLayout holder = activity.findViewById(R.id.adView1);
        // The holder is filled only after the promo answer arrives, so the main looper is idled
        // until it has a child.
        idleUntil(() -> holder.getChildCount() > 0);
        RecyclerView grid = holder.findViewById(R.id.ad_recycle_view);
        // A RecyclerView creates its row views only in a layout pass; without one, getChildAt
        // returns null.
        layout(grid);
        return grid;
    }

    @Test
    public void moreAppsGridShowsTheStoreAppsAndOpensOne() throws Exception {
        waitForConfig();
        TapToStartActivity activity = tapToStart();
        RecyclerView more = activity.findViewById(R.id.rv);
        idleUntil(() -> more.getAdapter().getItemCount() == 3);
        layout(more);
        assertEquals("Battery Meter", ((TextView) more.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        more.getChildAt(1).performClick();
        // More-apps rows open an https Play Store page, while promoted rows open a market link.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.batterymeter", nextActivity().getDataString());
    }

    @Test
    public void promotedAppOpensItsStorePageAndIsCounted() throws Exception {
        RecyclerView grid = promoted(tapToStart());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Promo Two", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.promo2", nextActivity().getDataString());
        // The click report reaches the server asynchronously, so its counter is polled instead of
        // asserted once.
        idleUntil(() -> StandInServer.clicks("com.example.promo2") == 1);
    }

    @Test
    public void firstStartReportsTheInstallOnce() throws Exception {
        promoted(tapToStart());
        idleUntil(() -> StandInServer.installs(app.getPackageName()) == 1);
        promoted(tapToStart());
        // The second launch shows the grid again, but the install counter stays at 1.
        assertEquals(1, StandInServer.installs(app.getPackageName()));
    }

    @Test
    public void exitScreenShowsCachedPromotionsAtOnce() throws Exception {
        tapToStart();
        idleUntil(() -> TapToStartActivity.AdData.getArrAdDataExit().size() == 3);
        int requests = StandInServer.requests("/getadexit.php");
        // Only create runs and no looper is idled before the check, so the cached exit list must
        // fill adView1 during onCreate. The unchanged request count shows the list was not fetched
        // again.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).create().get();
        assertEquals(1, ((RelativeLayout) exit.findViewById(R.id.adView1)).getChildCount());
        assertEquals(requests, StandInServer.requests("/getadexit.php"));
    }

    @Test
    public void exitScreenFetchesPromotionsAndCountsATap() throws Exception {
        RecyclerView grid = promoted(Robolectric.buildActivity(ExitActivity.class).setup().get());
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(2).performClick();
        Intent store;
        // Intents started before the store page carry no data URI and are skipped.
        do {
            store = nextActivity();
        } while (store.getData() == null);
        assertEquals("market://details?id=com.example.exit3", store.getDataString());
        idleUntil(() -> StandInServer.clicks("com.example.exit3") == 1);
    }

    private void startButtonAsksForAnInterstitial(String tag) throws Exception {
        // Clearing the log first means only messages from this click satisfy the wait below; the
        // tag names the ad helper the app picked.
        ShadowLog.clear();
        tapToStart().findViewById(R.id.lin_start).performClick();
        assertStarted(AppPermissionsActivity.class);
        idleUntil(() -> !ShadowLog.getLogsForTag(tag).isEmpty());
    }

    @Test
    public void startButtonOpensPermissionsAndTheChosenHelperFindsNoAd() throws Exception {
        waitForConfig();
        startButtonAsksForAnInterstitial("AdmobAds");
        ArrayList<Ads_Item_Object> facebook = new Gson().fromJson("[{\"ads_status\":\"1\",\"more_app_id\":\"7\"}]",
                new TypeToken<ArrayList<Ads_Item_Object>>() {
                }.getType());
        // A one-item config replaces the store's, after which the same click goes through the
        // FbAds helper instead of AdmobAds.
        App.setAdsConfig(facebook);
        startButtonAsksForAnInterstitial("FbAds");
    }
}
