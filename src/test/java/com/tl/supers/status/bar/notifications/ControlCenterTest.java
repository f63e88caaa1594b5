/*
 * Drives the control center end to end under Robolectric. Each test starts with the settings
 * switch on and the service started. It then opens the panel through the handle, finds the page
 * that holds a tile, clicks the tile and checks the system setting, started intent or icon that
 * changed. settings and service are built fresh before every test and shared by its steps. With
 * only the handle shown, overlays() holds one view, so a count of 1 after a click means the panel
 * closed itself.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.tl.supers.status.bar.notifications.activity.NotificationThemeActivity;
import com.tl.supers.status.bar.notifications.noti.NotificationSetting_Activity;
import com.tl.supers.status.bar.notifications.noti.ViewPagerAdapterSevice;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The control center, run from NotificationSetting_Activity's switch.
 */
public class ControlCenterTest extends AppTestBase {
    /**
     * Settings screen whose swControlCenter switch is checked in setup; the switch-off test
     * unchecks it through this controller.
     */
    private ActivityController<NotificationSetting_Activity> settings;
    /**
     * Started service behind the handle and panel; tests read its WifiManager and destroy it to
     * see the windows go.
     */
    private ServiceController<MyService> service;

    @Before
    public void switchOn() {
        settings = startControlCenter();
        service = startedService();
    }

    /**
     * Returns the resource id the ImageView's current drawable was created from, so icons are
     * compared by resource rather than by pixels; id must name an ImageView inside page or the
     * cast fails.
     */
    private static int drawableOf(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void switchOnShowsTheHandle() {
        assertTrue(((SwitchCompat) settings.get().findViewById(R.id.swControlCenter)).isChecked());
        assertNotNull(MyService.instance);
        assertEquals(1, overlays().size());
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) handle().getLayoutParams();
        // xxhdpi scales 3 pixels per dp, so a 24dp handle is 3 × 24 = 72 pixels tall.
        assertEquals("24dp", 72, window.height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.width);
        assertEquals(Gravity.TOP, window.gravity);
    }

    @Test
    public void handleOpensThePanelOnTodaysPage() {
        View panel = openPanel();
        // Item 0 is today's page; the news sits on a later page.
        assertEquals(0, ((ViewPager) panel.findViewById(R.id.viewPager)).getCurrentItem());
        View page = page(panel, R.id.linWifi);
        // Both texts are rebuilt here with the same patterns and the current calendar, so the
        // check holds in any locale; the day name carries a trailing comma.
        assertEquals(DateFormat.format("MMM dd", Calendar.getInstance()).toString(),
                ((TextView) page.findViewById(R.id.txtCurrentDate)).getText().toString());
        assertEquals(DateFormat.format("EEEE", Calendar.getInstance()) + ",",
                ((TextView) page.findViewById(R.id.txtCurrentDay)).getText().toString());
        assertEquals("the handle above the panel", R.id.handle, handle().getId());
        // Clicking the handle while the panel is open closes the panel and leaves the handle.
        handle().performClick();
        assertEquals("panel closed", 1, overlays().size());
    }

    @Test
    public void wifiTileTurnsWifiOffAndOn() {
        WifiManager wifi = (WifiManager) service.get().getSystemService(Context.WIFI_SERVICE);
        // Starting from on makes the first click an off switch; the icon follows, plain when off
        // and _active when on.
        wifi.setWifiEnabled(true);
        View page = page(openPanel(), R.id.linWifi);
        page.findViewById(R.id.linWifi).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi, drawableOf(page, R.id.imgWifi));
        page.findViewById(R.id.linWifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_active, drawableOf(page, R.id.imgWifi));
    }

    /**
     * Reads a System setting, giving -1 when nothing was written, so a missing write can't pass as
     * 0 or 1.
     */
    private int system(String name) {
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    @Test
    public void rotationTileWritesAccelerometerRotation() {
        // Starting at 1, each click flips the value: 1 to 0, then back to 1.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        View page = page(openPanel(), R.id.linRotation);
        page.findViewById(R.id.linRotation).performClick();
        assertEquals(0, system(Settings.System.ACCELEROMETER_ROTATION));
        page.findViewById(R.id.linRotation).performClick();
        assertEquals(1, system(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void nightModeAndSliderSetTheBrightness() {
        View page = page(openPanel(), R.id.linNightModeOn);
        page.findViewById(R.id.linNightModeOn).performClick();
        // The night-mode tile writes a brightness of 5 and swaps itself for the off tile; the off
        // tile writes 155 and swaps back.
        assertEquals(5, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linNightModeOff).getVisibility());
        page.findViewById(R.id.linNightModeOff).performClick();
        assertEquals(155, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linNightModeOn).getVisibility());
        ((DiscreteSeekBar) page.findViewById(R.id.seekbar)).setProgress(200);
        // The seek bar writes its progress unchanged: 200 set, 200 stored.
        assertEquals(200, system(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void settingsTilesOpenTheirScreensAndClose() {
        // tiles and actions are parallel arrays, so tile i must start an intent with action i, and
        // both must keep the same length and order; data and hotspot both lead to the wireless
        // settings.
        int[] tiles = {R.id.linFlightMode, R.id.linBluetoothEnable, R.id.linLocation, R.id.linData, R.id.linHotspot,
                R.id.linCastScreen, R.id.linAboutDevice, R.id.linSetting};
        String[] actions = {Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS,
                "android.settings.WIFI_DISPLAY_SETTINGS", Settings.ACTION_DEVICE_INFO_SETTINGS, Settings.ACTION_SETTINGS};
        for (int i = 0; i < tiles.length; i++) {
            // The panel is opened anew each round because every tile click closes it.
            page(openPanel(), tiles[i]).findViewById(tiles[i]).performClick();
            assertEquals(actions[i], nextActivity().getAction());
            assertEquals("panel closed", 1, overlays().size());
        }
        // The theme tile starts an activity by class rather than by a settings action, so it is
        // checked apart from the loop.
        page(openPanel(), R.id.linChangeTheme).findViewById(R.id.linChangeTheme).performClick();
        assertStarted(NotificationThemeActivity.class);
        assertEquals(1, overlays().size());
    }

    /**
     * Registers a package with one MAIN/LAUNCHER activity named <package>.Main in the shadow
     * package manager, so launcher queries and launches find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void allAppsGridListsLaunchableAppsAndStartsOne() throws Exception {
        install("com.example.notes");
        View page = page(openPanel(), R.id.all_appcontrol);
        page.findViewById(R.id.all_appcontrol).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linAllApps).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linControl).getVisibility());
        GridView grid = page.findViewById(R.id.gridViewAllApps);
        // The grid gets its adapter only after the app list has loaded, so the test waits for it
        // before reading items.
        idleUntil(() -> grid.getAdapter() != null);
        // Stays -1 unless the installed package is found, which the next assert catches; other
        // launchable apps may be listed too, so the position is searched for.
        int notes = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ApplicationInfo) grid.getAdapter().getItem(i)).packageName.equals("com.example.notes")) {
                notes = i;
            }
        }
        assertTrue(notes >= 0);
        // Clicks the found position, passing it as both position and id.
        grid.performItemClick(null, notes, notes);
        assertEquals("com.example.notes", nextActivity().getComponent().getPackageName());
        assertEquals(1, overlays().size());
    }

    @Test
    public void calculatorTileStartsTheCalculator() {
        // Installed first so a launchable calculator activity exists for the tile to start.
        install("com.android.calculator2");
        page(openPanel(), R.id.linCalculator).findViewById(R.id.linCalculator).performClick();
        assertEquals("com.android.calculator2", nextActivity().getComponent().getPackageName());
    }

    @Test
    public void refreshShowsTheSystemStates() {
        // The page is opened before the states change, so the icons checked below can only come
        // from a later refresh, not from the first drawing.
        View page = page(openPanel(), R.id.linWifi);
        ((WifiManager) service.get().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The icons change only once the main looper is advanced; 3 seconds lets the page's
        // pending refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(R.drawable.wifi, drawableOf(page, R.id.imgWifi));
        assertEquals(R.drawable.rotation_active, drawableOf(page, R.id.imgRotation));
        assertEquals(R.drawable.airplane_active, drawableOf(page, R.id.imgFlightMode));
        assertEquals(R.drawable.bluetooth_active, drawableOf(page, R.id.imgBluetoothEnable));
        // Turning airplane mode off again checks that a refresh also clears an active icon.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(R.drawable.airplane, drawableOf(page, R.id.imgFlightMode));
    }

    @Test
    public void switchOffRemovesTheHandleAndStopsTheService() {
        ((SwitchCompat) settings.get().findViewById(R.id.swControlCenter)).setChecked(false);
        // Unchecking asks the system to stop the service; Robolectric records the request without
        // destroying the service, so destroy is called by hand.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(0, overlays().size());
        // A service started again while the switch is off stops itself and adds no window.
        assertTrue(shadowOf(startedService().get()).isStoppedBySelf());
        assertEquals(0, overlays().size());
    }

    @Test
    public void flashTileSaysNoFlashWithoutOne() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        page(openPanel(), R.id.linFlash).findViewById(R.id.linFlash).performClick();
        assertEquals("no flash!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashTileTurnsTheTorchOn() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        View page = page(openPanel(), R.id.linFlash);
        page.findViewById(R.id.linFlash).performClick();
        assertEquals(R.drawable.flash_active, drawableOf(page, R.id.imgFlash));
        // The torch's Camera sits in a static field named camera; it is read by reflection while
        // the torch is on, so its release can be checked after the second click.
        Field held = ViewPagerAdapterSevice.class.getDeclaredField("camera");
        held.setAccessible(true);
        Camera torch = (Camera) held.get(null);
        page.findViewById(R.id.linFlash).performClick();
        assertEquals(R.drawable.flash, drawableOf(page, R.id.imgFlash));
        assertTrue("camera given back", shadowOf(torch).isReleased());
    }

    /** Another app holds the camera, so opening it fails. */
    @Implements(Camera.class)
    public static class CameraInUse {
        /**
         * Replaces Camera.open in tests that name this shadow, so every open throws as it would
         * with the camera busy.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void flashTileWithTheCameraInUseStaysOff() {
        // The device reports a flash, so the toast and the off icon can only come from the failed
        // open, not from the feature check.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        View page = page(openPanel(), R.id.linFlash);
        page.findViewById(R.id.linFlash).performClick();
        assertEquals("no flash!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.flash, drawableOf(page, R.id.imgFlash));
    }

    @Test
    public void locationTileWithLocationOffShowsItComing() {
        // With location off, the tile opens the location settings and already shows the active
        // icon.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        View page = page(openPanel(), R.id.linLocation);
        page.findViewById(R.id.linLocation).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity().getAction());
        assertEquals(R.drawable.location_active, drawableOf(page, R.id.imgLocation));
    }
}
