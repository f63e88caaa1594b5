/*
 * Gives Robolectric tests a common setup. StandInServer starts once per class. Before each test
 * the app is fetched, Picasso's provider is set up, the exit-ad list is cleared and the server is
 * reset. Helpers then drive the control center the way the system would: start the activity,
 * deliver the started service's command, find overlay windows, tap the handle and lay out the
 * panel. Waiting is done by idling the main looper in a polling loop rather than through
 * callbacks.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.tl.supers.status.bar.notifications.noti.NotificationSetting_Activity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the tests share: the stand-in server, Picasso's provider (as the system registers it),
 * waiting for answers on the main looper, and the overlay windows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Without this, Picasso.get() in the screens has no context to start from. The authority
        // is the package name followed by .com.squareup.picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // Static state survives between tests in one process, so the list is cleared to keep one
        // test's ads out of the next.
        TapToStartActivity.AdData.arrAdDataExit.clear();
        StandInServer.reset();
    }

    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, give background
        // answers time to post back. The final assert reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void waitForConfig() throws InterruptedException {
        idleUntil(() -> App.getAdsConfig() != null);
    }

    protected Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), nextActivity().getComponent().getClassName());
    }

    /** The overlay windows (the activities' own windows left out). */
    protected List<View> overlays() {
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews());
        // Activities' own windows have other types, so only TYPE_APPLICATION_OVERLAY views remain,
        // kept in getViews order.
        views.removeIf(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        return views;
    }

    /** Lays a view out at a phone's size, as the window would. */
    protected static void layout(View view) {
        // An exact 1080 × 1920 measure and layout gives the ViewPager a size so that it can add
        // its page views.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** NotificationSetting_Activity, whose switch (on by default) starts the control center. */
    protected ActivityController<NotificationSetting_Activity> startControlCenter() {
        // The overlay permission is granted before setup, so the permission check reports true.
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(NotificationSetting_Activity.class).setup();
    }

    /** The system's part: the service that was started gets its start command. */
    protected ServiceController<MyService> startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
    }

    /** The topmost overlay, which a touch at the top of the screen reaches: the handle. */
    protected View handle() {
        List<View> views = overlays();
        // Relies on MyService re-adding the handle after the panel, so the handle is always the
        // last overlay.
        return views.get(views.size() - 1);
    }

    /** Touches the handle; the panel's window is laid out. */
    protected View openPanel() {
        handle().performClick();
        // The panel is added before the handle is re-added, so it is the first overlay.
        View panel = overlays().get(0);
        layout(panel);
        // Idling after layout lets posted work, such as setting up the pages, run before the panel
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /** The panel's page that holds the given view. */
    protected static View page(View panel, int id) {
        ViewPager pager = panel.findViewById(R.id.viewPager);
        // Searches only the ViewPager's current child views, so only pages it has already created
        // can be found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page with that view");
    }

    protected static View child(View group, int index) {
        return ((ViewGroup) group).getChildAt(index);
    }
}
