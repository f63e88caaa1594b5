/*
 * init must be called before any other method except isBluetooth, because each of the others reads
 * through the stored context.
 */
package com.tl.supers.status.bar.notifications.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Reads the system's real state for the control center's tiles.
 */
public class GetUtil {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public boolean isWifi() {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public boolean isRotate() {
        // A setting that is absent reads as 0, so rotation and airplane mode both report off by
        // default.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public boolean isAirplaneModeOn() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public boolean isBluetooth() {
        // getDefaultAdapter returns null on devices without Bluetooth, and such devices count as
        // off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isGps() {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
