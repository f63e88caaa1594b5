/*
 * Exit-confirmation screen: it opens a rating screen over itself, asks whether to leave, and shows
 * a four-column grid of promoted apps. The promo server's base address is decrypted into adurl at
 * creation. The app list comes from the TapToStartActivity.AdData exit cache, or, when that is
 * empty, from a background POST to getadexit.php whose result goes back into the cache before
 * showAd runs on the main thread. Tapping an app reports the click to updatecount.php on a worker
 * thread and opens its store page.
 */
package com.tl.supers.status.bar.notifications;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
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

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Static, so the key built by the latest generateKey call is shared by every instance of this
     * screen.
     */
    private static SecretKeySpec secret;
    LinearLayout btnYes, btnNo, lin_see_all;
    ListView listView;
    TextView txt_privacy;
    SharedPreferences spref;
    RecyclerView ad_recycle_view;
    Toolbar toolbar;
    String adurl = "";
    private Context mContext;
    /**
     * Replaced in setUpViews and showAd by the list that getArrAdDataExit returns, and readAds
     * appends fetched items into that same object.
     */
    ArrayList<TapToStartActivity.AdData> arrAdData = new ArrayList<TapToStartActivity.AdData>();
    int success = 0;
    RelativeLayout layout;

    int ads_const;


    /**
     * ECB mode takes no IV, so the key alone decides the output. The input must be Base64 without
     * line breaks and the plaintext is read as UTF-8, and any bad key, padding or encoding
     * surfaces as one of the declared exceptions.
     */
    public String decryptMsg(String cipherText, SecretKey secret)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidParameterSpecException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException,
            InvalidKeyException, InvalidAlgorithmParameterException {
        /* Decrypt the Base64-encoded AES message with the given key. */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        String decryptedString = new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
        return decryptedString;

    }

    public static SecretKey generateKey() throws NoSuchAlgorithmException,
            InvalidKeySpecException, UnsupportedEncodingException {
        // AES accepts only 16, 24 or 32 byte keys, so the UTF-8 length of the password decides
        // whether cipher.init succeeds or throws InvalidKeyException.
        secret = new SecretKeySpec(ItemClickSupport.password.getBytes("UTF-8"), "AES");
        return secret;
    }
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The key "npa" with value "1" is what Google Mobile Ads reads as a request for
        // non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the runtime check alongside the
        // TargetApi annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.tap_to_start));
        }
        setContentView(R.layout.adview_layout_exit1);
        // If decryption fails, adurl keeps its empty default and the later POST URLs consist of
        // the script names alone.
        try {
            adurl = decryptMsg(PrefManager.host_url, generateKey());

        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = ExitActivity.this;
        spref = this.getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = findViewById(R.id.adView);
        // The rating screen is started before this screen's views are set up, so it appears on top
        // of the exit screen.
        RateDailog();
        toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpViews();

    }
    public void RateDailog() {

        Intent intent = new Intent(this, Rate_Activity.class);
        startActivity(intent);
    }
    private void setUpViews() {
        txt_privacy = findViewById(R.id.txt_privacy);
        // The HTML only styles the text as a link; taps go to the listener below, which opens
        // Privacy_Policy_activity instead of a browser.
        txt_privacy.setText(Html.fromHtml("<a href='https://apps.example/privacy-policy.html'>Privacy Policy</a>"));
        txt_privacy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent doActivity = new Intent(ExitActivity.this.mContext, Privacy_Policy_activity.class);
                // CLEAR_TOP reuses an existing Privacy_Policy_activity in the task by clearing the
                // activities above it.
                doActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ExitActivity.this.startActivity(doActivity);
            }
        });
        btnYes = findViewById(R.id.btnyes);
        btnNo = findViewById(R.id.btnno);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        // Cached ads are shown at once; an empty cache starts a network fetch whose onPostExecute
        // calls showAd.
        arrAdData = TapToStartActivity.AdData.getArrAdDataExit();
        if (arrAdData.size() > 0) {
            showAd();
        } else {
            new AdDataExitFetch().execute();

        }

    }


    /**
     * Left empty so the back key does nothing; in this code the screen finishes only from the yes
     * and no buttons or the home menu item.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnno:
                finish();
                break;
            case R.id.btnyes:
                // Yes also sends an ACTION_CLOSE broadcast for any receiver registered for that
                // action; no only closes this screen.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
                break;
        }
    }

    private void showAd() {
        // Reads the cache again because after AdDataExitFetch the fetched items reach this screen
        // only through setArrAdDataExit.
        arrAdData = TapToStartActivity.AdData.getArrAdDataExit();
        if (arrAdData.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.adview_listitem_exit, null);

            // The grid is added to adView1, not to the adView layout looked up in onCreate.
            RelativeLayout rl = findViewById(R.id.adView1);
            rl.addView(convertView);

            ad_recycle_view = convertView.findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            GridLayoutManager layoutManagr = new GridLayoutManager(this,4);
            layoutManagr.setOrientation(RecyclerView.VERTICAL);
            ad_recycle_view.setLayoutManager(layoutManagr);

            AdViewAdapter adapter = new AdViewAdapter(mContext, arrAdData);
            ad_recycle_view.setAdapter(adapter);
            // A frozen RecyclerView ignores scrolling, so the grid stays fixed. setAdapter unfreezes
            // it, so this comes after.
            ad_recycle_view.setLayoutFrozen(true);

            // position indexes arrAdData, the same list the adapter shows, so tapping cell 5 opens
            // the fifth app.
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                                                                               @Override
                                                                               public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                                                                   gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                                                                               }
                                                                           }
            );
        } else {
            // Reached when the cache is still empty even after a fetch; the called method has an
            // empty body, so the ad area stays blank.
            callWhenAdNotVisible();
        }

    }

    /**
     * Makes a blocking network call, so it must run off the main thread, as UpdateCounter does. It
     * posts this app's package, the tapped package and adtype 2 to updatecount.php under adurl. An
     * encoding failure returns early, I/O errors are ignored, and the reply is only logged.
     */
    static void updateCounter(String adurl, Context mContext, String clicked_packcagename) {
        HttpClient httpclient = new DefaultHttpClient();

        // Creating HTTP Post
        HttpPost httpPost = new HttpPost(adurl + "updatecount.php");
        // Building post parameters, key and value pair
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
        nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clicked_packcagename));
        nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
        // Url Encoding the POST parameters
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            return;
        }

        // Making HTTP Request
        try {
            HttpResponse response = httpclient.execute(httpPost);
            String responseString = EntityUtils.toString(response.getEntity());
            // writing response to log
            Log.i("Response : ", "" + responseString);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    private void gotoAppStore(String appName, String url) {

        // The count runs in the background and does not delay the store launch; url holds a
        // package name, not an address.
        new UpdateCounter().execute(url);
        /**
         * open the Play Store app, else fall back to the web store*/
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,    Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
        }
    }

    /**
     * As an inner class it reads the activity's current adurl and mContext when it runs; params[0]
     * is the tapped package name.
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
            updateCounter(adurl, mContext, params[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Splits fetching from display: doInBackground makes the blocking request, and onPostExecute
     * runs showAd on the main thread, where views may be touched.
     */
    public class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
        private AdDataExitFetch() {
        }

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
            // If the fetch failed, the cache is still empty and showAd falls through to
            // callWhenAdNotVisible.
            showAd();
        }
    }

    /**
     * Blocking; in this code it is called only from AdDataExitFetch.doInBackground.
     */
    private void getAdDataExit() {
        HttpClient httpclient = new DefaultHttpClient();

        // Creating HTTP Post
        HttpPost httpPost = new HttpPost(adurl + "getadexit.php");
        // Building post parameters, key and value pair
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
        // Url Encoding the POST parameters
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            return;
        }

        // Making HTTP Request
        try {
            // This field is written on the worker thread. arrAdData is the list taken from the
            // cache in setUpViews, so a later JSON error still leaves the earlier items there.
            success = readAds(httpclient.execute(httpPost), arrAdData);
            // Runs only when both the request and the parsing finished without an exception, since
            // each failure jumps to the catch blocks.
            TapToStartActivity.AdData.setArrAdDataExit(arrAdData);
        } catch (ClientProtocolException e) {
        } catch (JSONException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Reads a promo server answer into arrAdData and returns its success value.
     */
    static int readAds(HttpResponse response, ArrayList<TapToStartActivity.AdData> arrAdData) throws IOException, JSONException {
        // Example: {"success":1,"data":[{...},{...}]} with app_name, app_desc, package_name and
        // app_icon in each entry appends two AdData items and returns 1; {"success":0} appends
        // nothing and returns 0; a reply without "success" throws JSONException.
        String responseString = EntityUtils.toString(response.getEntity());
        // writing response to log
        Log.i("Response : ", "" + responseString);
        JSONObject jObj = new JSONObject(responseString);
        int success = jObj.getInt("success");

        // Only a success value of exactly 1 reads the data array; any other value is returned with
        // the list unchanged.
        if (success == 1) {
            JSONArray jarr = jObj.getJSONArray("data");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                // getString throws JSONException on a missing field, which stops the loop with the
                // earlier entries already appended.
                String appname = jobj.getString("app_name");
                String appdesc = jobj.getString("app_desc");
                String packname = jobj.getString("package_name");
                String imgurl = jobj.getString("app_icon");

                TapToStartActivity.AdData adData = new TapToStartActivity.AdData();
                adData.setApp_name(appname);
                adData.setApp_desc(appdesc);
                adData.setPackage_name(packname);
                adData.setApp_icon(imgurl);
                arrAdData.add(adData);
            }

        }
        return success;
    }

    /**
     * Holds the caller's list by reference, so the grid shows whatever that list contains when
     * cells are bound.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        int layoutResourceId;
        ArrayList<TapToStartActivity.AdData> data = new ArrayList<>();
        Context context;

        /**
         * Leaves data as an empty list and context null, so a grid using this adapter shows no
         * cells.
         */
        public AdViewAdapter() {
            super();
        }

        public AdViewAdapter(Context context, ArrayList<TapToStartActivity.AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdViewHolderView(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_exit_listitem, parent, false));
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            TapToStartActivity.AdData adData = data.get(position);

            // Picasso loads the icon URL asynchronously into the cell's image view; the plain
            // float size is read as 12 sp.
            Picasso.get().load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            holder.appname.setTextSize(12);

        }

        @Override
        public int getItemCount() {
            return data.size();
        }


    }

    static class RecordHolder {
        TextView appName,appDescription;
        ImageView appIcon;
    }

    private void callWhenAdNotVisible() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.rate:
                // Rate, privacy and share check connectivity first and show a toast when offline;
                // contact and change-consent skip the check.
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.change_consent:

                // CLEAR_TOP brings back an existing ChangeConsent_Activity in the task instead of
                // stacking a second one.
                Intent intent = (new Intent(this,
                        ChangeConsent_Activity.class));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                return true;
            case R.id.privacy:
                if (isOnline()) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://apps.example/privacy-policy.html"));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.contact:

                Intent intent3 = new Intent(Intent.ACTION_SEND);
                intent3.setType("message/rfc822");
                intent3.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@apps.example"});
                intent3.putExtra(Intent.EXTRA_SUBJECT, "");
                intent3.putExtra(Intent.EXTRA_TEXT, "");
                // If no app can take the mail intent the exception is swallowed, so the tap has no
                // visible effect.
                try {
                    startActivity(Intent.createChooser(intent3, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The shared text embeds this app's own web store link, built from its package
                    // name.
                    String shareBody = ("Hi! I'm using a Notification and statusbar changer Application. Check it out: http://play.google.com/store/apps/details?id=" + this
                            .getPackageName());
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline; a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

}
