/*
 * Initialises OneSignal push and Fresco when the process starts, opens the private preference file
 * "vkey" and keeps it and its editor in static fields, then posts this package's name to the store
 * service to get an ads configuration. The static setters and getters turn item lists into JSON
 * with Gson and store them under two separate keys, "Applist" and "Applists". They depend on the
 * static preference fields, so they work only after onCreate has run.
 */
package com.tl.supers.status.bar.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;
import com.tl.supers.status.bar.notifications.ads.Objects.Ads_Item_Object;
import com.tl.supers.status.bar.notifications.ads.Objects.ItemObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class App extends MultiDexApplication {

    public static final String CHANNEL_ID = "exampleServiceChannel";
    /**
     * Used by every static setter and null until onCreate assigns it, so calling setApplist or
     * setAdsConfig before that throws a NullPointerException.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences sharedPreferences;
    private static Context appContext;
    private static App instance;

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // The first argument sets the logcat level and the second the on-screen alert level, so
        // OneSignal logs everything but never pops up alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        sharedPreferences = getSharedPreferences("vkey", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        instance = this;
        appContext = getBaseContext();
        Fresco.initialize(this);
        // Runs last, after sharedPreferences and editor are assigned, because its success callback
        // writes through setAdsConfig.
        fetchAdsConfig();
    }

    /**
     * The store service; the setting store.host points it at another host.
     */
    public static String storeUrl() {
        return "http://" + System.getProperty("store.host", "203.0.113.10") + "/static_store/service/";
    }

    /**
     * Asks the store service for this package's ads config and saves it with setAdsConfig.
     */
    private void fetchAdsConfig() {
        RequestParams params = new RequestParams();
        params.put("package_name", getPackageName());
        new AsyncHttpClient().post(storeUrl() + "ads_config", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optString gives the text of the data field, or "[]" when it is absent, so a
                // reply without data parses to an empty list.
                ArrayList<Ads_Item_Object> config = new Gson().fromJson(response.optString("data", "[]"),
                        new TypeToken<ArrayList<Ads_Item_Object>>() {
                        }.getType());
                // An empty reply keeps the config saved earlier instead of overwriting it with an
                // empty list.
                if (!config.isEmpty()) {
                    setAdsConfig(config);
                }
            }
        });
    }

    public static void setApplist(ArrayList<ItemObject> applist) {
        Gson gson = new Gson();
        String json = gson.toJson(applist);
        // commit writes synchronously on the calling thread, so the list is stored when this
        // returns.
        editor.putString("Applist", json).commit();
    }


    public static ArrayList<ItemObject> getApplist() {
        Gson gson = new Gson();
        // When nothing has been saved, the empty default makes Gson return null, so callers get
        // null rather than an empty list.
        String json = sharedPreferences.getString("Applist", "");
        Type type = new TypeToken<ArrayList<ItemObject>>() {
        }.getType();
        ArrayList<ItemObject> applist = gson.fromJson(json, type);
        return applist;
    }
    public static void setAdsConfig(ArrayList<Ads_Item_Object> adsConfig) {
        Gson gson = new Gson();
        String json = gson.toJson(adsConfig);
        // The key "Applists" differs from setApplist's "Applist", so the two lists never overwrite
        // each other.
        editor.putString("Applists", json).commit();
    }


    public static ArrayList<Ads_Item_Object> getAdsConfig() {
        Gson gson = new Gson();
        // As in getApplist, this returns null until setAdsConfig has stored something.
        String json = sharedPreferences.getString("Applists", "");
        Type type = new TypeToken<ArrayList<Ads_Item_Object>>() {
        }.getType();
        ArrayList<Ads_Item_Object> adsConfig = gson.fromJson(json, type);
        return adsConfig;
    }

    public static Context getAppContext() {
        return appContext;
    }


    public static App getInstance() {
        return instance;
    }
}
