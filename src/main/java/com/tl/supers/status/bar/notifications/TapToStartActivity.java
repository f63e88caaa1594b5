/*
 * Runs the app's start screen: a grid of more apps, a grid of promoted apps, a privacy link and a
 * start button that opens the permissions screen and then an interstitial ad. onCreate first
 * decrypts the promo server base into adurl on the main thread, so the background tasks started
 * after it can build their POST URLs from it. AdDataFetch posts in the background, fills arrAdData
 * and success, then calls showAd on the main thread. AdDataExitFetch replaces the static exit
 * cache in AdData, and UpdateDownloadCounter reports a first launch. FirstReceiver finishes the
 * activity when an ACTION_CLOSE broadcast arrives; it is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.tl.supers.status.bar.notifications;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tl.supers.status.bar.notifications.activity.AppPermissionsActivity;
import com.tl.supers.status.bar.notifications.ads.AdmobAds;
import com.tl.supers.status.bar.notifications.ads.FbAds;
import com.tl.supers.status.bar.notifications.ads.More_App_Adapter;
import com.tl.supers.status.bar.notifications.ads.Objects.More_App_item_object;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TapToStartActivity extends AppCompatActivity implements More_App_Adapter.Myclick {

    /**
     * Key of a boolean in the preferences file named after the package; it is absent until
     * checkNewInstall first runs, then stays true.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * Broadcast action that FirstReceiver listens for; receiving it finishes this activity.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    RelativeLayout layout;
    TextView txt_privacyPolicy;
    LinearLayout btn_start,ll_start;
    LinearLayout lin_see_all;
    /**
     * Base URL for the promo pages; page names are appended to it with no separator added, and it
     * stays empty if decryption fails.
     */
    String adurl = "";
    private Context mContext;
    private FirstReceiver firstReceiver;
    /**
     * Filled by getAdData on a background thread and read by showAd only after the fetch task
     * finishes.
     */
    ArrayList<AdData> arrAdData = new ArrayList<AdData>();
    ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
    RecyclerView ad_recycle_view;
    String result = "";
    /**
     * Status returned by ExitActivity.readAds; showAd shows the promo grid only when it is 1, and
     * it stays 0 if the request throws.
     */
    int success = 0;
    /**
     * Read from the pref_ads preferences in onCreate, defaulting to 0.
     */
    int ads_const;
    SharedPreferences spref;
    private AdmobAds admobAds;
    private FbAds fbAds;
    /**
     * Stays null when no ads config was present in onCreate; loadInterstitialAd then does nothing.
     */
    private String adMode;
    Toolbar toolbar;
    RecyclerView more_app;
    ArrayList<More_App_item_object> more_applist = new ArrayList<>();
    /**
     * Overwritten for each item parsed in getdata, so after the loop they hold the last item's
     * values.
     */
    String name, application_link, icon,app_images;
    More_App_Adapter more_app_adapter;
    /**
     * Prefix from the more-apps response that is joined to each item's icon name.
     */
    String APP_IMAGE;

    public String decryptMsg(String cipherText, SecretKey secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, UnsupportedEncodingException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        /* Decrypt a Base64-encoded AES/ECB ciphertext with the given key. */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // ECB mode takes no IV, so the key alone is enough to initialise the cipher.
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // The text is Base64-decoded without line wrapping, decrypted with PKCS5 padding removed,
        // and read as UTF-8; a wrong key or corrupt input throws one of the declared exceptions.
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)),"UTF-8");
    }

    /**
     * Shared by all instances and replaced on every generateKey call.
     */
    static private SecretKeySpec secret;

    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException {
        // The key is the UTF-8 bytes of ItemClickSupport.password; AES accepts only 16, 24 or 32
        // bytes, and any other length makes Cipher.init throw InvalidKeyException.
        secret = new SecretKeySpec(ItemClickSupport.password.getBytes("UTF-8"), "AES");
        return secret;
    }

    private void requestNewInterstitial() {
        if (ads_const==0) {

        }
    }

    /**
     * Returns extras with npa set to 1, the flag ad requests use to ask for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor needs API 21, and it takes effect only when the window draws the
        // system bar backgrounds and the translucent status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.tap_to_start));
        }
        setContentView(R.layout.taptostart_activity2);

        // Only one of admobAds and fbAds is created: "0" picks AdMob, any other status picks
        // Facebook. loadInterstitialAd repeats this check to call the one that exists. Needs a
        // non-empty list, since get(0) is read.
        if (App.getAdsConfig() != null) {
            adMode = App.getAdsConfig().get(0).getAds_status();

            if (adMode.equals("0")) {
                admobAds = new AdmobAds(this);
            } else {
                fbAds = new FbAds(this);
            }
        }

        mContext = this;
        try {
            // Any failure is caught and printed, leaving adurl empty; the promo requests then fail
            // inside their own catch blocks.
            adurl = decryptMsg(PrefManager.host_url, generateKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        more_app = findViewById(R.id.rv);
        // Three columns for the more-apps grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TapToStartActivity.this, 3);
        more_app.setLayoutManager(gridLayoutManager);
        // The response handler runs later on the main thread, after onCreate returns, so
        // more_app_adapter is already set when onSuccess notifies it.
        getdata();
        more_app_adapter = new More_App_Adapter(more_applist, TapToStartActivity.this, TapToStartActivity.this);
        more_app.setAdapter(more_app_adapter);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        layout = findViewById(R.id.adView);
        btn_start = findViewById(R.id.lin_start);
        txt_privacyPolicy = findViewById(R.id.txt_privacy);
        // The anchor only styles the text; without a movement method it is not clickable, so the
        // listener below opens the page.
        txt_privacyPolicy.setText(Html.fromHtml("<a href='http://www.privacy-site.example/privacy.html'>Privacy Policy</a>"));
        txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no connected or connecting network, a toast is shown instead of opening a
                // browser.
                if (isOnline()) {
                    Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-page.example/privacy-policy.html"));
                    privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the view intent start in its own task.
                    privacy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(privacy);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inAppP = new Intent(TapToStartActivity.this, AppPermissionsActivity.class);
                startActivity(inAppP);
                // The permissions screen is started first; the interstitial load follows in the
                // same click.
                loadInterstitialAd();
            }
        });

        IntentFilter closeIntentFilter = new IntentFilter(ACTION_CLOSE);
        firstReceiver = new FirstReceiver();
        // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver would
        // outlive the activity.
        registerReceiver(firstReceiver, closeIntentFilter);
        // checkNewInstall returns false only on the first launch and marks it, so the download
        // counter is posted once per install of the preferences data.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }
        // AdDataFetch ends by calling showAd on the main thread; AdDataExitFetch fills the exit
        // screen's cache.
        new AdDataFetch().execute();
        new AdDataExitFetch().execute();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private boolean checkNewInstall() {
        boolean b = false;
        // Returns the stored flag and writes true when it was false; commit writes synchronously.
        // Example: the first call returns false and stores true, and every later call returns
        // true.
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        b = sharedPrefs.getBoolean(INSTALL_PREF, false);
        if (!b) sharedPrefs.edit().putBoolean(INSTALL_PREF, true).commit();
        return b;
    }

    private void showAd() {
        // Both the status and a non-empty list are required; otherwise the empty fallback runs and
        // no grid is added.
        boolean isAdVisible = success == 1 && arrAdData.size() > 0;

        if (isAdVisible) {
            View adView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adview_layout, null);
            RelativeLayout adViewLayout = findViewById(R.id.adView1);
            // The inflated view is added into the adView1 container, so each showAd call adds one
            // more copy.
            adViewLayout.addView(adView);
            lin_see_all = adView.findViewById(R.id.lin_see_all);
            lin_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The See all row opens the developer page in the store.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                }
            });
            ad_recycle_view = adView.findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            // A frozen layout ignores scrolling and layout requests, so the grid stays fixed at
            // its first layout.
            ad_recycle_view.setLayoutFrozen(true);

            // Four columns, laid out vertically.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            ad_recycle_view.setLayoutManager(gridLayoutManager);
            ad_recycle_view.setAdapter(new AdViewAdapter(mContext, arrAdData));
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // Positions index arrAdData, the same list the adapter binds, so the clicked
                    // item's package is sent to the store.
                    gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                }
            });
        } else {
            callWhenAdNotVisible();
        }
    }

    /**
     * Binds each AdData to a grid cell, loading its icon with Picasso and showing its name. The
     * no-argument constructor keeps an empty list, so it shows no items.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        ArrayList<AdData> data = new ArrayList<AdData>();
        Context context;
        int layoutResourceId;

        public AdViewAdapter() {

        }

        public AdViewAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false);
            AdViewHolderView adViewHolderView = new AdViewHolderView(v);
            return adViewHolderView;
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            AdData helper = data.get(position);
            Picasso.get().load(helper.getApp_icon()).into(holder.appicon);
            holder.appname.setText(helper.getApp_name());
            // The size is in sp, the default unit of setTextSize.
            holder.appname.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    /**
     * Runs on the background thread. It posts the package name, lets readAds fill arrAdData and
     * return the status, and swallows every exception, so success stays 0 and showAd takes the
     * fallback.
     */
    private void getAdData() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(adurl + "getad" + ".php");

        try {
            List<NameValuePair> list = new ArrayList<NameValuePair>(3);
            list.add(new BasicNameValuePair("packagename", "" + mContext.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(list));
            success = ExitActivity.readAds(httpClient.execute(httpPost), arrAdData);
        } catch (Exception ex) {
        }
    }

    /**
     * Fills the exit screen's cache AdData.arrAdDataExit from getadexit.php.
     */
    private void getAdDataExit() {
        try {
            // The results go into a fresh list that is swapped in only after readAds returns; if
            // it throws, the static cache keeps its previous list.
            ArrayList<AdData> exitAds = new ArrayList<AdData>();
            ExitActivity.readAds(new DefaultHttpClient().execute(packagePost("getadexit.php")), exitAds);
            AdData.setArrAdDataExit(exitAds);
        } catch (Exception ex) {
        }
    }

    /**
     * A form-encoded POST to adurl + page carrying this app's package name.
     */
    private HttpPost packagePost(String page) throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(adurl + page);
        List<NameValuePair> list = new ArrayList<NameValuePair>(1);
        list.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
        // UrlEncodedFormEntity can throw UnsupportedEncodingException, which is passed on to the
        // caller's catch block.
        httpPost.setEntity(new UrlEncodedFormEntity(list));
        return httpPost;
    }

    /**
     * One promoted app, plus two static lists shared across screens. Fields start as empty
     * strings, so the getters return null only if a setter was given null.
     */
    public static class AdData {
        String app_banner = "";
        String app_desc = "";
        String app_icon = "";
        String app_name = "";
        String package_name = "";

        public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public String getApp_Banner() {
            return app_banner;
        }

        public void setApp_Banner(String app_Banner) {
            this.app_banner = app_Banner;
        }

        public static ArrayList<AdData> getArrAdData() {
            return arrAdData;
        }

        public static void setArrAdData(ArrayList<AdData> arrAdData) {
            AdData.arrAdData = arrAdData;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }
    }

    /**
     * doInBackground runs off the main thread, and onPostExecute runs back on it, so showAd can
     * touch views there.
     */
    private class AdDataFetch extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            getAdData();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }
    }

    /**
     * Fills the exit cache in the background; no work follows on the main thread.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            getAdDataExit();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void callWhenAdNotVisible() {
    }

    /**
     * Reports the click through UpdateCounter first, then tries the market: scheme and falls back
     * to the web store page when no app handles it.
     */
    private void gotoAppStore(String appName, String packageName) {
        new UpdateCounter().execute(packageName);
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    class FirstReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            String action = intent.getAction();
            // Only the close action finishes the activity; other actions are logged and ignored.
            if (action.equals(ACTION_CLOSE)) {
                // Close first Activity
                TapToStartActivity.this.finish();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(firstReceiver);
    }

    /**
     * params[0] is the package name handed to updateCounter; the private constructor is still
     * reachable from the enclosing activity.
     */
    public class UpdateCounter extends AsyncTask<String, Void, Void> {
        private UpdateCounter() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            updateCounter(params[0]);
            return null;

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts the install report off the main thread; nothing follows on completion.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            updateDownloadCounter();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }




    private void updateCounter(String packageName) {
        // Passes adurl, so the click report goes to the same server as the ad lists.
        ExitActivity.updateCounter(adurl, mContext, packageName);
    }

    /**
     * Reports this install to the promo server.
     */
    private void updateDownloadCounter() {
        try {
            // Exceptions are ignored, and checkNewInstall has already written the install flag, so
            // a failed report is not tried again on later launches.
            new DefaultHttpClient().execute(packagePost("updatedownloadcount.php"));
        } catch (Exception ex) {
        }
    }

    /**
     * super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void getdata() {
        // Without an ads config no request is made and the grid stays empty.
        if (App.getAdsConfig() == null) {
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        // Reads element 0 of the config list, so the list must not be empty.
        params.put("app_id", App.getAdsConfig().get(0).getMore_app_id());
        client.post(App.storeUrl() + "more_app_by_id", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("moreApp", "onSuccess: " + response);

                try {

                    APP_IMAGE = response.getString("APP_IMAGE");


                    JSONArray jsonArray = response.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        name = jsonObject.getString("application_name");
                        application_link = jsonObject.getString("application_link");
                        icon = jsonObject.getString("icon");

                        // The prefix and icon name are joined directly. Example: APP_IMAGE "img/"
                        // and icon "a.png" give "img/a.png".
                        app_images = APP_IMAGE+icon;

                        // A missing key makes getString throw, which ends the loop; items added
                        // before it stay in the list, but the notify below is skipped.
                        more_applist.add(new More_App_item_object(app_images,name,application_link));

                    }
                    // The adapter is notified once, after all items are added.
                    more_app_adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }

            @Override
            public void onFinish() {
                Log.d("123", "finish: ");
            }
        });

    }
    /**
     * Callback from More_App_Adapter for a tapped item. It opens the link in a separate,
     * unrecorded task and retries with a plain view intent if the flagged one finds no activity.
     */
    @Override
    public void openAppLink(String app_link, String app_name, int position) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app_link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
        }
    }

    /**
     * Does nothing when onCreate read no ads config and so created no ad instance, even if the
     * config has arrived since.
     */
    public void loadInterstitialAd() {
        if (adMode != null) {

            // Matches the choice made in onCreate, so only the ad instance created there is
            // called.
            if (adMode.equals("0")) {
                admobAds.loadInterstitialAd();
            } else {
                fbAds.loadInterstitialAd();
            }
        }
    }
}
