/*
 * Covers the permission screen, the main screen's status-bar switch and colour buttons, and the
 * way out through the exit screen. grant sets the three kinds of permission the screen checks: the
 * overlay flag as given, write-settings through app ops, and the camera and storage runtime
 * grants. The status bar runs as a started service, which Robolectric only records, so
 * runStatusBar plays the system and delivers the next start request to the one instance kept in
 * statusBar. Each switch change or colour click must be followed by exactly one runStatusBar, or a
 * later call reads the wrong request.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.SwitchCompat;

import com.tl.supers.status.bar.notifications.activity.AppPermissionsActivity;
import com.tl.supers.status.bar.notifications.noti.NotificationSetting_Activity;
import com.tl.supers.status.bar.notifications.statusbar.StatusBarServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

/**
 * Permissions, the main screen with the coloured status bar, and the way out.
 */
public class MainFlowTest extends AppTestBase {

    /**
     * Only overlay is left variable, so a test can leave just that one permission missing.
     */
    private void grant(boolean overlay) {
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void permissionScreenOpensMainOnceAllAreGranted() {
        grant(true);
        AppPermissionsActivity permissions = Robolectric.buildActivity(AppPermissionsActivity.class).setup().get();
        // With everything granted, the screen moves on by itself during setup, without a click.
        assertStarted(MainActivity.class);
        assertTrue(permissions.isFinishing());
    }

    @Test
    public void permissionScreenStaysWhileOneIsMissing() {
        grant(false);
        AppPermissionsActivity permissions = Robolectric.buildActivity(AppPermissionsActivity.class).setup().get();
        // Drains every started intent; some may be other screens, but none may be MainActivity.
        for (Intent next = nextActivity(); next != null; next = nextActivity()) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(MainActivity.class.getName()));
        }
        assertFalse(permissions.isFinishing());
    }

    @Test
    public void deniedCameraLeavesItsBoxToTryAgain() {
        grant(true);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPermissionsActivity permissions = Robolectric.buildActivity(AppPermissionsActivity.class).setup().get();
        CheckBox camera = permissions.findViewById(R.id.cbCamera);
        camera.performClick();
        // The request made by the click is kept by identity; the same object afterwards proves the
        // denial raised no second request.
        Object asked = shadowOf(permissions).getLastRequestedPermission();
        // Request code 201 with both permissions denied, as the system would answer; the box then
        // goes back to unticked but stays clickable.
        permissions.onRequestPermissionsResult(201, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame("not asked again", asked, shadowOf(permissions).getLastRequestedPermission());
        assertFalse(camera.isChecked());
        assertTrue(camera.isEnabled());
    }

    @Test
    public void writeSettingsLeftOffUnticksItsBoxAndALaterGrantCounts() {
        grant(true);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED refuses write-settings while the other permissions stay granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<AppPermissionsActivity> permissions = Robolectric.buildActivity(AppPermissionsActivity.class).setup();
        CheckBox modify = permissions.get().findViewById(R.id.cbModify);
        modify.performClick();
        // The click opens the system screen for a result; a cancelled result is fed back as if the
        // user returned without granting.
        Intent settings = shadowOf(permissions.get()).getNextStartedActivityForResult().intent;
        shadowOf(permissions.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(modify.isChecked());
        assertTrue(modify.isEnabled());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The later grant is only seen when the screen checks again on resume; with everything
        // granted it opens main and finishes.
        permissions.pause().resume();
        assertTrue("main screen opened", permissions.get().isFinishing());
    }

    /**
     * Built on the first runStatusBar and then reused, so every start command reaches the same
     * service as it would on a device.
     */
    private ServiceController<StatusBarServices> statusBar;

    /** The system's part: the started StatusBarServices gets its start command. */
    private void runStatusBar() {
        // Fails at once if the next recorded start is not for StatusBarServices.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatusBarServices.class.getName(), started.getComponent().getClassName());
        if (statusBar == null) {
            statusBar = Robolectric.buildService(StatusBarServices.class, started).create();
        }
        // Uses flags 0 and start id 1 each time; the 10 ms idle lets work the service posts to the
        // main looper run before the overlays are read.
        statusBar.withIntent(started).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
    }

    @Test
    public void statusBarTakesTheChosenColourAndGoesWhenSwitchedOff() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SwitchCompat) main.findViewById(R.id.swStatusBar)).setChecked(true);
        runStatusBar();
        assertEquals("the default colour", app.getColor(R.color.tap_to_start), ((ColorDrawable) overlays().get(0).getBackground()).getColor());
        main.findViewById(R.id.btnColorGreen).performClick();
        runStatusBar();
        // Still one overlay after a colour change, so the strip is not added a second time.
        assertEquals(1, overlays().size());
        View strip = overlays().get(0);
        assertEquals(app.getColor(R.color.bar_green), ((ColorDrawable) strip.getBackground()).getColor());
        assertEquals(StatusBarServices.getStatusBarHeight(app), strip.getLayoutParams().height);

        main.findViewById(R.id.btnColorRed).performClick();
        runStatusBar();
        assertEquals(1, overlays().size());
        assertEquals(app.getColor(R.color.bar_red), ((ColorDrawable) overlays().get(0).getBackground()).getColor());

        ((SwitchCompat) main.findViewById(R.id.swStatusBar)).setChecked(false);
        runStatusBar();
        // Once switched off, the service removes the strip and stops itself.
        assertEquals(0, overlays().size());
        assertTrue(shadowOf(statusBar.get()).isStoppedBySelf());
    }

    @Test
    public void mainOpensControlCenterSettingsAndBackOpensExit() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btnControlCenter).performClick();
        assertStarted(NotificationSetting_Activity.class);
        // Back opens the exit screen instead of finishing main.
        main.get().onBackPressed();
        assertStarted(ExitActivity.class);
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void exitYesClosesTapToStartAndMainAndNoOnlyTheExitScreen() {
        TapToStartActivity tapToStart = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnno).performClick();
        // Idling runs the work posted by the click, including broadcast delivery, before finishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(tapToStart.isFinishing());
        assertFalse(main.isFinishing());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnyes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes sends ACTION_CLOSE, and the other open screens finish on it; No finishes only the
        // exit screen.
        assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(exit.isFinishing());
        assertTrue(tapToStart.isFinishing());
        assertTrue(main.isFinishing());
    }
}
