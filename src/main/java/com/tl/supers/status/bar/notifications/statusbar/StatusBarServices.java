/*
 * Draws a colored strip over the system status bar as an overlay window, as wide as the display
 * and as tall as the platform's status bar. From O on, onCreate posts a minimum-importance
 * notification and enters the foreground. Each start command with an intent rebuilds the strip
 * after a 10 ms delay if the switch pref is on, filling it with the stored color. removeView,
 * setStatusBArType and stopService tear things down, but the foreground state and the service
 * itself end only when the switch pref is off. viewAdded records whether the strip is attached.
 */
package com.tl.supers.status.bar.notifications.statusbar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;

import com.tl.supers.status.bar.notifications.R;

public class StatusBarServices extends Service {
    public RelativeLayout relativeLayout;
    WindowManager windowManager;
    Context context;
    ImageView imageView;
    String CHANNEL_ID = "my_channel";
    NotificationManager mNotificationManager;
    int NOTIFICATION_ID = 999;
    CharSequence name = "Channel name";
    Notification foregroundNotification;
    WindowManager.LayoutParams layoutParams;
    Point point = new Point();

    /**
     * Set only after windowManager.addView returns, so removeView detaches only a strip that is
     * really attached.
     */
    boolean viewAdded = false;
    AppPref appPref;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appPref = new AppPref(this);
        // The channel must exist before a notification is posted on it. Creating a channel with an
        // id that already exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            foregroundNotification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setCategory(Notification.CATEGORY_SERVICE).build();
            startForeground(NOTIFICATION_ID, foregroundNotification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts the service, for example after START_STICKY from the default
        // onStartCommand, the intent can be null, and in that case no strip is drawn.
        if (intent != null) {
            String action = appPref.key_type();
            // key_type defaults to FRAME, so this is skipped only when an empty string is stored.
            if (action != null && !action.isEmpty()) {
                initView(action);
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initView(final String keyType) {
        // The old strip is removed first so that repeated starts do not stack overlays. removeView
        // also calls stopService, which ends the service if the switch is off.
        if (viewAdded) {
            removeView();
        }
        if (appPref.switch_enable()) {
            // onStartCommand runs on the main thread, so this Handler posts to the main looper.
            // The switch is read again when the Runnable runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    relativeLayout = new RelativeLayout(context);
                    imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    setStatusBArType(keyType);
                    addView();
                }
            }, 10);
        }
    }


    private void setStatusBArType(String type) {
        // This checks the switch again when the delayed Runnable runs, since the pref may have
        // changed during the delay.
        if (appPref.switch_enable()) {
            relativeLayout.setBackgroundColor(appPref.key_color());

        } else {
            removeView();
            stopService();
        }
    }

    private void removeView() {
        if (viewAdded && windowManager != null && relativeLayout != null) {
            windowManager.removeView(relativeLayout);
            stopService();
            viewAdded = false;
        }
    }

    private void addView() {
        // Fills point with the display size. Only point.x, the width, is used.
        windowManager.getDefaultDisplay().getSize(point);
        int translucentStatusFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        int translucentNavigationFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentNavigationFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        // Not focusable and not touchable, so touches and keys pass to the windows below.
        // The overlay type (TYPE_PHONE before O) needs the draw-over-other-apps permission, or
        // addView throws.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // The height comes from the platform dimen. For example, if it is 72 px, the strip is
        // point.x by 72 px, and it is 0 px tall if the dimen is not found.
        layoutParams = new WindowManager.LayoutParams(point.x, getStatusBarHeight(context), type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | translucentStatusFlag | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | translucentNavigationFlag | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

        // Pins the strip to the top edge of the screen.
        layoutParams.gravity = Gravity.TOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From P on, this lets the strip extend into a display cutout along the short edges,
            // where the status bar sits.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        windowManager.addView(relativeLayout, layoutParams);
        viewAdded = true;

    }

    /**
     * getIdentifier returns 0 for an unknown name, which leaves the result at 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outside the O+ path no notification was posted, so there is nothing to cancel. Passing
        // true to stopForeground also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            }
            mNotificationManager.cancel(NOTIFICATION_ID);
            stopForeground(true);
        }
    }

    /**
     * This stops the service only on O+ and only when the switch pref is off. Otherwise it does
     * nothing, so callers cannot rely on it ending the service.
     */
    private void stopService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!appPref.switch_enable()) {
                if (mNotificationManager == null) {
                    mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                }
                // DETACH ends the foreground state but leaves the notification, so it is then
                // cancelled by id before the service stops itself.
                stopForeground(STOP_FOREGROUND_DETACH);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(NOTIFICATION_ID);
                }
                stopSelf();
            }

        }
    }

}
