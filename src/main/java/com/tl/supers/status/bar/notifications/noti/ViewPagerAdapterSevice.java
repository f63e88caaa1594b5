/*
 * Builds the two pages of a swipeable panel: page 0 is a quick-control panel with device toggles,
 * shortcuts to system settings, a brightness slider and a grid of launchable apps, and page 1
 * shows the date and time plus a list of news headlines fetched over the network. instantiateItem
 * inflates a page and wires all of its listeners, binding its views into shared fields. On page 0
 * it can start a Handler loop that calls initControl every 3 seconds to repaint tiles from
 * getUtil, and destroyItem for page 0 stops that loop and the home watcher. Because the view
 * fields hold whichever page was built last, listeners and the loop always act on those latest
 * views. A single static Camera drives the torch; it is opened lazily and released when the torch
 * is turned off.
 */
package com.tl.supers.status.bar.notifications.noti;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.tl.supers.status.bar.notifications.App;
import com.tl.supers.status.bar.notifications.MyService;
import com.tl.supers.status.bar.notifications.R;
import com.tl.supers.status.bar.notifications.activity.NotificationThemeActivity;
import com.tl.supers.status.bar.notifications.news.ApiClient;
import com.tl.supers.status.bar.notifications.news.ApiInterface;
import com.tl.supers.status.bar.notifications.news.ArticleActivity;
import com.tl.supers.status.bar.notifications.news.ArticleStructure;
import com.tl.supers.status.bar.notifications.news.NewsResponse;
import com.tl.supers.status.bar.notifications.news.OfflineResponseCacheInterceptor;
import com.tl.supers.status.bar.notifications.news.ResponseCacheInterceptor;
import com.tl.supers.status.bar.notifications.utils.GetUtil;
import com.tl.supers.status.bar.notifications.utils.HomeWatcher;
import com.tl.supers.status.bar.notifications.utils.Prefs;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Pages are built by instantiateItem, keyed by their own view, and discarded by destroyItem. The
 * adapter keeps most of its state in fields, so one instance should back one pager.
 */
public class ViewPagerAdapterSevice extends PagerAdapter {
    /**
     * Read from the "vibration" preference, default false, each time page 0 is built.
     */
    public boolean isVibration;
    /**
     * Parameters captured by getCamera when it opens the camera. startFlashLight fetches its own
     * fresh Parameters rather than using this one.
     */
    static Camera.Parameters paramsCamera;
    /**
     * Cached GPS-provider state, starting false. While it is false, the refresh loop and the
     * location tap only call CheckGpsStatus to fill it and do not repaint the location icon.
     * Trace: GPS is on and the first pass sets this true; the pass 3 s later paints from
     * getUtil.isGps().
     */
    boolean GpsStatus;
    public NotificationManager mNotificationManager;
    /**
     * Starts false and is flipped only by the flash tile's click handler.
     */
    private boolean isFlashOn;
    private boolean hasFlash;
    /**
     * Static, so it is shared by every adapter instance. Null means no camera is held.
     * startFlashLight(false) releases it and sets it back to null.
     */
    private static Camera camera;
    RequestBuilder requestBuilder;
    public RecyclerView recyclerView2;

    /**
     * Must run after page 1 has bound swipeRefreshLayout2, or the field is still null.
     */
    private void onLoadingSwipeRefreshLayout() {
        swipeRefreshLayout2.setRefreshing(true);
    }

    public SwipeRefreshLayout swipeRefreshLayout2;

    LinearLayout linMainLayout;
    LinearLayout linAllApps;
    GridView gridViewAllApps;
    LinearLayout linControl, all_appcontrol;
    LinearLayout linChangeTheme;
    TextView txt_allapp;
    private ImageView imgWifi, imgData, imgBluetoothEnable, imgAboutDevice, imgRotation, imgFlash, imgNightModeOn, imgNightModeOff, imgLocation, imgHotspot, imgFlightMode, imgCastScreen;


    /**
     * Replaced as a whole by the article list from each successful headline response, and then
     * handed to a new DataAdapters.
     */
    public ArrayList<ArticleStructure> articleStructure = new ArrayList<>();
    MyService myService;
    private RelativeLayout layout_control;

    /**
     * Launchable apps found by LoadApplications. The grid's click handler indexes it by grid
     * position, which works because the grid adapter holds this same list.
     */
    private List<ApplicationInfo> applist = null;
    /**
     * Handler() binds to the looper of the constructing thread, so the refresh runnable runs
     * there. The adapter must therefore be constructed on a thread with a looper.
     */
    private final Handler handler = new Handler();

    private GetUtil getUtil;
    private TextView txt_wifi, txt_data, txt_bltEnable, txt_about_device, txt_rotation, txt_flh, txt_nigthmodeOn, txt_nigthmodeOff, txt_location, txt_hotspot, txt_airplane, txt_dnd, txt_ss;
    private int rotate;

    RequestManager requestManager;

    DiscreteSeekBar seekbar;
    Context mContext;
    static int i = 3;
    TextView txtCurrentTime, txtCurrentDay, txtCurrentDate;

    LinearLayout linSetting;

    private ApplicationAdapter listadaptor = null;
    /**
     * Set only while page 0 is built. LoadApplications and checkForLaunchIntent read it, so they
     * rely on page 0 having been built first.
     */
    private PackageManager packageManager = null;
    private LinearLayout linWifi, linData, linBluetoothEnable, linAboutDevice, linRotation, linFlash, linNightModeOn, linNightModeOff, linLocation, linHotspot, linCalculator, linFlightMode, linCastScreen;

    private DataAdapters adapter2;
    private LayoutInflater inflater;
    private RelativeLayout layoutControl;
    private Prefs prefs;
    private HomeWatcher homeWatcher;
    /**
     * Refresh loop: one initControl pass, then a repost of itself 3000 ms later, so it runs until
     * destroyItem for position 0 removes it. Exceptions are caught, so a failed pass, for example
     * before the views are bound, does not end the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                initControl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * Creates only the helpers. No view exists until instantiateItem runs, so anything that
     * touches a view field must wait until its page has been built.
     */
    public ViewPagerAdapterSevice(Context mContext) {
        this.mContext = mContext;
        prefs = new Prefs(mContext);
        myService = new MyService();
        requestManager = Glide.with(mContext);
        getUtil = new GetUtil();
        getUtil.init(mContext);
    }

    /**
     * Stores the LocationManager in a field and records in GpsStatus whether the GPS provider is
     * enabled right now.
     */
    public void CheckGpsStatus() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    LocationManager locationManager;

    /**
     * Opens the shared camera only if none is held. Any RuntimeException, such as the camera being
     * in use or absent, is swallowed and leaves camera null, which the flash click tests for.
     */
    public void getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                paramsCamera = camera.getParameters();
            } catch (RuntimeException e) {
            }
        }

    }

    /**
     * Scans every installed package for one whose lower-cased package name contains "calcul", and
     * launches the first match in the order that getInstalledPackages returns. Example: for
     * a.b.calculator and x.y.Calculus, both match and only a.b.calculator starts. With no match,
     * or with no launch intent, nothing happens.
     */
    public void openCalculator() {
        // Each entry holds "appName" and "packageName". Only "packageName" of the first entry is
        // read below.
        ArrayList<HashMap<String, Object>> pkgAppsList = new ArrayList<HashMap<String, Object>>();
        PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        for (PackageInfo pi : packs) {
            if (pi.packageName.toLowerCase().contains("calcul")) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("appName", pi.applicationInfo.loadLabel(packageManager));
                map.put("packageName", pi.packageName);
                pkgAppsList.add(map);
            }
        }
        if (pkgAppsList.size() >= 1) {
            String packageName = (String) pkgAppsList.get(0).get("packageName");
            if (packageName != null) {
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    // NEW_TASK is needed when startActivity is called from a context that is not
                    // an Activity.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(launchIntent);//null pointer check in case package name was not found
                }
            }
        }
    }

    /**
     * Ignores its argument and asks the application context's PackageManager whether the device
     * has a camera flash. The answer is also cached in hasFlash.
     */
    public Boolean checkFlash(Context context) {
        hasFlash = mContext.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        return hasFlash;
    }

    /**
     * Drives the torch through the legacy Camera API. Turning on sets TORCH mode and starts a
     * preview, which needs a preview target, hence the throwaway SurfaceTexture. Turning off stops
     * the preview and releases the camera. If no camera is held, this method opens one itself, and
     * a failed open propagates to the caller.
     */
    public void startFlashLight(boolean turnOn) {
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters params = camera.getParameters();
        if (turnOn) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            try {
                // If attaching the texture fails, the error is ignored and the preview is still
                // started.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
            }
            camera.startPreview();
        } else {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.stopPreview();
            // Given back, so that other apps can open the camera.
            camera.release();
            camera = null;

        }

    }

    /**
     * SCREEN_BRIGHTNESS takes 0..255, so input is clamped first. For example, 300 becomes 255 and
     * -4 becomes 0. Writing system settings needs the WRITE_SETTINGS grant, or putInt throws
     * SecurityException, so nothing is written without it.
     */
    public void setBrightness(int brightness) {
        // constrain the value of brightness
        if (brightness < 0)
            brightness = 0;
        else if (brightness > 255)
            brightness = 255;

        ContentResolver cResolver = mContext.getContentResolver();
        if (Settings.System.canWrite(mContext)) {
            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * Adapter for the app grid. Each cell shows the app label and icon loaded through
     * PackageManager. A null list counts as zero items.
     */
    public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {


        private List<ApplicationInfo> appsList = null;
        private Context context;
        private PackageManager packageManager;

        public ApplicationAdapter(Context context, int textViewResourceId, List<ApplicationInfo> appsList) {
            super(context, textViewResourceId, appsList);
            this.context = context;
            this.appsList = appsList;
            packageManager = context.getPackageManager();
        }

        @Override
        public int getCount() {
            return ((null != appsList) ? appsList.size() : 0);
        }

        @Override
        public ApplicationInfo getItem(int position) {
            return ((null != appsList) ? appsList.get(position) : null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled convertView when the grid supplies one and inflates
            // item_search_adapter only otherwise. With a null parent, the layout params of the XML
            // root are not applied.
            View view = convertView;
            if (null == view) {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.item_search_adapter, null);
            }

            ApplicationInfo data = appsList.get(position);
            if (null != data) {
                TextView appName = view.findViewById(R.id.app_name);
                ImageView iconview = view.findViewById(R.id.app_icon);

                // Both label and icon are loaded on the UI thread each time a cell is bound.
                appName.setText(data.loadLabel(packageManager));
                iconview.setImageDrawable(data.loadIcon(packageManager));
            }
            return view;
        }

    }

    /**
     * Keeps only apps for which PackageManager returns a launch intent, preserving their order.
     * Example: a launcher app followed by a package with no launcher activity gives a list of just
     * the launcher app. An exception on one package skips only that package.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        // Local list, separate from the applist field that LoadApplications later assigns.
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    /**
     * Builds the filtered app list and the grid adapter off the UI thread, then attaches the
     * adapter on the UI thread in onPostExecute. gridViewAllApps is read only at that point, so
     * the adapter goes to whichever grid the field holds when the task finishes.
     */
    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        @Override
        public Void doInBackground(Void... params) {
            // The filter calls getLaunchIntentForPackage once for each installed application,
            // which is why this runs in the background.
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            listadaptor = new ApplicationAdapter(mContext, R.layout.item_search_adapter, applist);
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Void result) {
            gridViewAllApps.setAdapter(listadaptor);
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }


    }

    /**
     * Sets the Wi-Fi tile to its active image whatever the real state is. initControl and the
     * Wi-Fi click handler later overwrite it with the actual state.
     */
    public void CheckOnAndOff() {
        imgWifi.setImageResource(R.drawable.wifi_active);
    }

    /**
     * Builds the page for the given position and adds it to the container. Each call rebinds the
     * shared view fields, so after page 0 is rebuilt, the refresh loop and the helper methods act
     * on the new views.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container
                .getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Writes the current system brightness back through setBrightness. A stored value outside
        // 0..255 is clamped on every page build that has the WRITE_SETTINGS grant.
        try {
            int brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            setBrightness(brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        View view = null;
        switch (position) {
            case 1:
                view = inflater.inflate(R.layout.fragment_note1, null);
                linMainLayout = view.findViewById(R.id.linMainLayout);
                // Read once when the page is built. The click handlers below call display() on
                // this captured instance.
                MyService myService = MyService.instance;
                txtCurrentTime = view.findViewById(R.id.txtCurrentTime);
                txtCurrentDate = view.findViewById(R.id.txtCurrentDate);
                txtCurrentDay = view.findViewById(R.id.txtCurrentDay);
                Date date = null;
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DATE);
                // Calendar.MONTH is zero-based, so 0 becomes 1. The joined string is then parsed
                // with dd/MM/yyyy, and SimpleDateFormat accepts single-digit day and month fields
                // when parsing.
                int month = cal.get(Calendar.MONTH) + 1;
                String strDate = day + "/" + month + "/" + cal.get(Calendar.YEAR);
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
                    // EEEE gives the full weekday name, followed by a comma. MMM gives the short
                    // month name and dd the two-digit day.
                    txtCurrentDay.setText(DateFormat.format("EEEE", date) + ",");
                    CharSequence mon = DateFormat.format("MMM", date);
                    CharSequence monDate = DateFormat.format("dd", date);
                    txtCurrentDate.setText(mon + " " + monDate);
                    // hh is the 12-hour clock with no AM/PM marker. The time is set once while the
                    // page is built, and nothing here updates it afterwards.
                    SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
                    Date mydate = Calendar.getInstance().getTime();
                    String time = formatter.format(mydate);
                    txtCurrentTime.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                linSetting = view.findViewById(R.id.linSetting);
                linSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
                        intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intentSetting);
                        // The settings screen is started first, and then display() is called on
                        // the service.
                        myService.display();
                    }
                });


                linMainLayout = view.findViewById(R.id.linMainLayout);


                recyclerView2 = view.findViewById(R.id.card_recycler_view2);
                swipeRefreshLayout2 = view.findViewById(R.id.swipe_refresh_layout2);
                // The spinner runs until onResponse gets a usable article list or onFailure runs.
                onLoadingSwipeRefreshLayout();
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // BODY logs the full headers and bodies of every request and response.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder okIntercept = new OkHttpClient.Builder();
                // A network interceptor sees only responses that come from the network. The
                // OfflineResponseCacheInterceptor below is an application interceptor, so it runs
                // for every call, including ones answered from the cache.
                okIntercept.addNetworkInterceptor(new ResponseCacheInterceptor());
                okIntercept.addInterceptor(new OfflineResponseCacheInterceptor());
                // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
                int cacheSize = 10 * 1024 * 1024; // 10 MB
                // Stored under the app's cache directory, which the system may clear.
                Cache cache = new Cache(new File(App.getInstance().getCacheDir(), "ResponsesCache"), cacheSize);

                okIntercept.cache(cache);
                okIntercept.readTimeout(60, TimeUnit.SECONDS);
                okIntercept.connectTimeout(60, TimeUnit.SECONDS);
                okIntercept.addInterceptor(loggingInterceptor);
                Retrofit client = ApiClient.getClient(okIntercept);


                ApiInterface apiInterface = client.create(ApiInterface.class);

                Call<NewsResponse> call = apiInterface.getHeadlines("bbc-news", "YOUR_NEWS_API_KEY");

                // enqueue runs the call asynchronously. Retrofit on Android delivers callbacks on
                // the main thread, so views can be touched directly.
                call.enqueue(new Callback<NewsResponse>() {

                    @Override
                    public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                        // Only a successful response that carries an article list replaces the
                        // list and stops the spinner.
                        if (response.isSuccessful() && response.body().getArticles() != null) {
                            // Clears the old list in place, which is the same object the previous
                            // DataAdapters holds, before the field is pointed at the new list.
                            if (!articleStructure.isEmpty()) {
                                articleStructure.clear();
                            }

                            articleStructure = response.body().getArticles();
                            adapter2 = new DataAdapters(mContext, articleStructure);
                            recyclerView2.setAdapter(adapter2);

                            swipeRefreshLayout2.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsResponse> call, Throwable throwable) {
                        // On a network failure the spinner stops and no list is attached.
                        swipeRefreshLayout2.setRefreshing(false);

                    }
                });

                // Set after enqueue, but the callback is posted to the main thread, which is still
                // running this method. The layout manager is therefore always in place before the
                // adapter arrives.
                recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
                break;
            case 0:
                view = inflater.inflate(R.layout.fragment_note, null);

                MyService myService1 = MyService.instance;

                txtCurrentTime = view.findViewById(R.id.txtCurrentTime);
                txtCurrentDay = view.findViewById(R.id.txtCurrentDay);
                txtCurrentDate = view.findViewById(R.id.txtCurrentDate);
                Calendar calendar = Calendar.getInstance();
                // Same day, date and time fill as on page 1.
                String today = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
                try {
                    Date todayDate = new SimpleDateFormat("dd/MM/yyyy").parse(today);
                    txtCurrentDay.setText(DateFormat.format("EEEE", todayDate) + ",");
                    txtCurrentDate.setText(DateFormat.format("MMM", todayDate) + " " + DateFormat.format("dd", todayDate));
                    txtCurrentTime.setText(new SimpleDateFormat("hh:mm").format(Calendar.getInstance().getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                linMainLayout = view.findViewById(R.id.linMainLayout);
                linControl = view.findViewById(R.id.linControl);
                linAllApps = view.findViewById(R.id.linAllApps);
                all_appcontrol = view.findViewById(R.id.all_appcontrol);
                linChangeTheme = view.findViewById(R.id.linChangeTheme);
                linSetting = view.findViewById(R.id.linSetting);

                gridViewAllApps = view.findViewById(R.id.gridViewAllApps);
                txt_allapp = view.findViewById(R.id.txt_allapp);
                // Must come before LoadApplications runs below, because checkForLaunchIntent reads
                // this field.
                packageManager = mContext.getPackageManager();
                gridViewAllApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The grid position indexes applist directly. Any failure to launch is
                            // caught and ignored, and display() is called either way.
                            Intent intent = packageManager.getLaunchIntentForPackage(applist.get(position).packageName);
                            if (null != intent) {
                                mContext.startActivity(intent);

                            }
                        } catch (ActivityNotFoundException e) {
                        } catch (Exception e) {
                        }
                        myService1.display();
                    }
                });

                // The grid stays empty until onPostExecute attaches the adapter.
                new LoadApplications().execute();

                // all_appcontrol and txt_allapp swap between the two panels: this one shows the
                // app grid and hides the controls, and txt_allapp does the reverse.
                all_appcontrol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linAllApps.setVisibility(View.VISIBLE);
                        linControl.setVisibility(View.GONE);
                    }
                });
                linChangeTheme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myService1.display();
                        Intent intent = new Intent(mContext, NotificationThemeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });


                linSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
                        intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intentSetting);

                        myService1.display();

                    }
                });
                txt_allapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linAllApps.setVisibility(View.GONE);
                        linControl.setVisibility(View.VISIBLE);
                    }
                });

                linWifi = view.findViewById(R.id.linWifi);
                linData = view.findViewById(R.id.linData);
                linBluetoothEnable = view.findViewById(R.id.linBluetoothEnable);
                linAboutDevice = view.findViewById(R.id.linAboutDevice);
                linRotation = view.findViewById(R.id.linRotation);
                linFlash = view.findViewById(R.id.linFlash);
                linNightModeOn = view.findViewById(R.id.linNightModeOn);
                linNightModeOff = view.findViewById(R.id.linNightModeOff);
                linLocation = view.findViewById(R.id.linLocation);
                linHotspot = view.findViewById(R.id.linHotspot);
                linCalculator = view.findViewById(R.id.linCalculator);
                linFlightMode = view.findViewById(R.id.linFlightMode);

                linCastScreen = view.findViewById(R.id.linCastScreen);

                imgWifi = view.findViewById(R.id.imgWifi);
                imgData = view.findViewById(R.id.imgData);
                imgBluetoothEnable = view.findViewById(R.id.imgBluetoothEnable);
                imgAboutDevice = view.findViewById(R.id.imgAboutDevice);
                imgRotation = view.findViewById(R.id.imgRotation);
                imgFlash = view.findViewById(R.id.imgFlash);
                imgNightModeOn = view.findViewById(R.id.imgNightModeOn);
                imgNightModeOff = view.findViewById(R.id.imgNightModeOff);
                imgLocation = view.findViewById(R.id.imgLocation);
                imgHotspot = view.findViewById(R.id.imgHotspot);
                imgFlightMode = view.findViewById(R.id.imgFlightMode);
                imgCastScreen = view.findViewById(R.id.imgCastScreen);


                txt_wifi = view.findViewById(R.id.txt_wifi);
                txt_data = view.findViewById(R.id.txt_data);
                txt_bltEnable = view.findViewById(R.id.txt_bltEnable);
                txt_about_device = view.findViewById(R.id.txt_about_device);
                txt_rotation = view.findViewById(R.id.txt_rotation);
                txt_flh = view.findViewById(R.id.txt_flh);
                txt_nigthmodeOn = view.findViewById(R.id.txt_nigthmodeOn);
                txt_nigthmodeOff = view.findViewById(R.id.txt_nigthmodeOff);
                txt_location = view.findViewById(R.id.txt_location);
                txt_hotspot = view.findViewById(R.id.txt_hotspot);
                txt_airplane = view.findViewById(R.id.txt_airplane);
                txt_dnd = view.findViewById(R.id.txt_dnd);
                txt_ss = view.findViewById(R.id.txt_ss);

                seekbar = view.findViewById(R.id.seekbar);

                CheckOnAndOff();

                // Paints the airplane tile right away, so it is correct before the first refresh
                // pass.
                boolean checkPlane = getUtil.isAirplaneModeOn();
                if (checkPlane) {
                    imgFlightMode.setImageResource(R.drawable.airplane_active);
                    txt_airplane.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    imgFlightMode.setImageResource(R.drawable.airplane);
                    txt_airplane.setTextColor(Color.parseColor("#E2E03E"));
                }

                try {
                    // Set before the listener is registered below, so this initial value does not
                    // go through setBrightness.
                    seekbar.setProgress(Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // register the OnProgressChangeListener for DiscreteSeekBar
                seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                        // fromUser is ignored, so every change the seekbar reports writes the
                        // system brightness. setBrightness clamps values to 0..255.
                        setBrightness(value);
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                    }
                });


                // Toggles Wi-Fi through WifiManager and paints the tile for the state it
                // requested, not a state read back. The next refresh pass repaints it from
                // getUtil.isWifi(). CheckOnAndOff first sets the active image, and the chosen
                // branch then overwrites it.
                linWifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                        CheckOnAndOff();
                        if (wifiManager.isWifiEnabled()) {
                            wifiManager.setWifiEnabled(false);
                            imgWifi.setImageResource(R.drawable.wifi);
                            txt_wifi.setTextColor(Color.parseColor("#E2E03E"));
                        } else {
                            wifiManager.setWifiEnabled(true);
                            imgWifi.setImageResource(R.drawable.wifi_active);
                            txt_wifi.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                });
                // Returning true consumes the long press, so the click handler does not also fire.
                linWifi.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        MyService myService2 = MyService.instance;
                        Intent intent = new Intent(
                                Settings.ACTION_WIFI_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        myService2.display();
                        return true;
                    }
                });


                // Mobile data has no direct toggle here. A tap opens wireless settings and then
                // calls display().
                linData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyService myService2 = MyService.instance;
                        Intent intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                        myService2.display();

                    }
                });

                // A tap and a long press both open Bluetooth settings. The tile's look comes only
                // from the refresh loop's getUtil.isBluetooth().
                linBluetoothEnable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent blue_setting = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        blue_setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(blue_setting);
                        myService1.display();
                    }
                });

                linBluetoothEnable.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent blue_setting = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        blue_setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(blue_setting);
                        myService1.display();

                        return true;
                    }
                });

                linAboutDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the device-info settings screen.
                        Intent aboutDevice = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                        aboutDevice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(aboutDevice);
                        myService1.display();

                    }

                });

                // rotate starts at 0, so the first tap writes ACCELEROMETER_ROTATION 0 and each
                // tap alternates after that. The icon set here is overwritten within 3 s by
                // initControl from getUtil.isRotate(). Without the WRITE_SETTINGS grant, where
                // putInt throws, a tap does nothing.
                linRotation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Settings.System.canWrite(mContext)) {
                            return;
                        }
                        if (rotate == 1) {
                            Settings.System.putInt(mContext.getContentResolver(),
                                    Settings.System.ACCELEROMETER_ROTATION, 1);
                            imgRotation.setImageResource(R.drawable.rotation_active);
                            txt_rotation.setTextColor(Color.parseColor("#FFFFFF"));
                            rotate = 0;
                        } else {
                            Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                            imgRotation.setImageResource(R.drawable.rotation);
                            txt_rotation.setTextColor(Color.parseColor("#E2E03E"));
                            rotate = 1;
                        }
                    }

                });


                // getCamera runs before startFlashLight so the shared camera is opened on the path
                // that catches open failures; it is opened only where there is a flash, and a
                // camera that could not be opened (another app holds it) is told as no flash.
                // isFlashOn tracks only this adapter's own toggling.
                linFlash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkFlash(mContext)) {
                            getCamera();
                        }
                        if (camera == null) {
                            Toast.makeText(mContext, "no flash!", Toast.LENGTH_SHORT).show();
                        } else {
                            // isFlashOn decides the direction. Turning off also releases the
                            // camera, so the next tap reopens it through getCamera.
                            if (isFlashOn) {
                                startFlashLight(false);
                                isFlashOn = false;
                                imgFlash.setImageResource(R.drawable.flash);
                                txt_flh.setTextColor(Color.parseColor("#E2E03E"));

                            } else {
                                startFlashLight(true);
                                isFlashOn = true;
                                imgFlash.setImageResource(R.drawable.flash_active);
                                txt_flh.setTextColor(Color.parseColor("#FFFFFF"));

                            }
                        }
                    }

                });

                // The night-mode tiles come as a pair with one visible at a time. This one hides
                // itself, shows the off tile and sets brightness to a fixed 5 out of 255. The off
                // tile sets a fixed 155 and swaps back, so the level used before night mode is not
                // restored.
                linNightModeOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        linNightModeOff.setVisibility(View.VISIBLE);
                        linNightModeOn.setVisibility(View.GONE);

                        setBrightness(5);
                        seekbar.setProgress(5);
                        imgNightModeOn.setImageResource(R.drawable.night_mode);
                        txt_nigthmodeOn.setTextColor(Color.parseColor("#FFFFFF"));


                    }


                });

                linNightModeOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        linNightModeOff.setVisibility(View.GONE);
                        linNightModeOn.setVisibility(View.VISIBLE);

                        setBrightness(155);
                        seekbar.setProgress(155);
                        imgNightModeOff.setImageResource(R.drawable.night_mode_active);
                        txt_nigthmodeOff.setTextColor(Color.parseColor("#E2E03E"));

                    }

                });

                // Both branches open location settings and differ only in the icon. It is painted
                // for the opposite of the mode read before the settings screen opens. Example:
                // mode OFF paints the active icon, and a mode other than OFF paints the inactive
                // one.
                linLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int status = 0;
                        try {
                            status = Settings.Secure.getInt(mContext.getContentResolver(),
                                    Settings.Secure.LOCATION_MODE);
                        } catch (Settings.SettingNotFoundException e1) {
                            e1.printStackTrace();
                        }

                        // A missing setting leaves status at 0, the off mode, so it is treated as
                        // off.
                        if (status == Settings.Secure.LOCATION_MODE_OFF) {

                            Intent callGPSSettingIntent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            callGPSSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(callGPSSettingIntent);
                            imgLocation.setImageResource(R.drawable.location_active);
                            txt_location.setTextColor(Color.parseColor("#FFFFFF"));
                            myService1.display();


                        } else {
                            Intent callGPSSettingIntent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            callGPSSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(callGPSSettingIntent);
                            imgLocation.setImageResource(R.drawable.location);
                            txt_location.setTextColor(Color.parseColor("#E2E03E"));
                            myService1.display();
                        }
                        // Same GpsStatus gate as in initControl. While GpsStatus is false this
                        // only refreshes it and keeps the icon painted above; once it is true, the
                        // icon is repainted at once from getUtil.isGps().
                        if (!GpsStatus) {
                            CheckGpsStatus();
                        } else {
                            if (getUtil.isGps()) {
                                imgLocation.setImageResource(R.drawable.location_active);
                                txt_location.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                imgLocation.setImageResource(R.drawable.location);
                                txt_location.setTextColor(Color.parseColor("#E2E03E"));
                            }
                        }
                    }
                });

                // A tap and a long press both open wireless settings and then call display().
                linHotspot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent tether_settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        tether_settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(tether_settings);
                        myService1.display();
                    }

                });
                linHotspot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent tether_settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        tether_settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(tether_settings);
                        myService1.display();

                        return true;
                    }
                });

                // If no calculator package is found, nothing opens, but display() is still called.
                linCalculator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCalculator();
                        myService1.display();
                    }
                });

                // Opens airplane settings and then paints the tile twice. The first paint is for
                // the opposite of AIRPLANE_MODE_ON, with a missing value read as 0. The second
                // follows getUtil.isAirplaneModeOn() straight away, so the second paint is the one
                // that stays.
                linFlightMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent airplane = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        airplane.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(airplane);
                        // Any nonzero value counts as on.
                        boolean isEnabled = Settings.System.getInt(mContext.getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
                        if (!isEnabled) {
                            imgFlightMode.setImageResource(R.drawable.airplane_active);
                            txt_airplane.setTextColor(Color.parseColor("#FFFFFF"));
                            myService1.display();
                        } else {
                            imgFlightMode.setImageResource(R.drawable.airplane);
                            txt_airplane.setTextColor(Color.parseColor("#E2E03E"));
                            myService1.display();
                        }
                        boolean checkPlane = getUtil.isAirplaneModeOn();
                        if (checkPlane) {
                            imgFlightMode.setImageResource(R.drawable.airplane_active);
                            txt_airplane.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            imgFlightMode.setImageResource(R.drawable.airplane);
                            txt_airplane.setTextColor(Color.parseColor("#E2E03E"));
                        }
                    }
                });

                // Calls display() first, then tries the Wi-Fi display settings action. If no
                // activity handles it, it falls back to the cast settings action. If that also
                // fails, a toast says the device is not supported.
                linCastScreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myService1.display();

                        try {
                            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            try {
                                Intent intent = new Intent("android.settings.CAST_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception error) {
                                Toast.makeText(mContext.getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                isVibration = prefs.getBoolean("vibration", false);

                // With "enable_control" on, which is the default, the 3 s refresh loop starts and
                // a HomeWatcher starts with empty callbacks. With it off, tiles are painted only
                // by the code above and by their own clicks.
                if (prefs.getBoolean("enable_control", true)) {
                    drawControl();
                    homeWatcher = new HomeWatcher(mContext);
                    homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                        @Override
                        public void onHomePressed() {
                        }

                        @Override
                        public void onHomeLongPressed() {
                        }
                    });
                    homeWatcher.startWatch();
                }
                break;
            default:
                // Any position other than 0 or 1 returns null without adding a view. With getCount
                // at 2, the pager does not ask for other positions.
                return null;
        }

        // The same view is returned as the page key, which isViewFromObject compares by identity.
        container.addView(view, 0);

        return view;
    }

    @Override
    public int getCount() {
        // Two pages: 0 holds the controls and 1 holds the date and news.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * Page 0's refresh loop and home watcher end with the page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position == 0) {
            // removeCallbacks drops every pending post of the runnable, so initControl stops
            // touching the page-0 views.
            handler.removeCallbacks(runnable);
            if (homeWatcher != null) {
                homeWatcher.stopWatch();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate the pages, which
        // reruns all the wiring in instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The pager calls the ViewGroup overload above, whose base version is the one that would
        // forward here. Since that overload is overridden, this one is reached only by a direct
        // call.
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Each call adds one more post of the runnable. destroyItem for page 0 removes all pending
     * posts of it.
     */
    private void drawControl() {
        controlView();
    }

    private void controlView() {

        // A zero delay runs the first pass on the handler's next turn, after instantiateItem has
        // returned.
        handler.postDelayed(runnable, 0);
    }

    /**
     * One refresh pass. It reads Wi-Fi, auto-rotate, airplane, Bluetooth and GPS state through
     * getUtil and paints each tile with its active image and white text, or its inactive look. It
     * touches page-0 fields only. Flash, night mode, data and hotspot are not refreshed here.
     */
    private void initControl() {

        boolean isWifi = getUtil.isWifi();
        if (isWifi) {
            imgWifi.setImageResource(R.drawable.wifi_active);
            txt_wifi.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            imgWifi.setImageResource(R.drawable.wifi);
            txt_wifi.setTextColor(Color.parseColor("#E2E03E"));
        }
        boolean isRotate = getUtil.isRotate();
        if (isRotate) {
            imgRotation.setImageResource(R.drawable.rotation_active);
            txt_rotation.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            imgRotation.setImageResource(R.drawable.rotation);
            txt_rotation.setTextColor(Color.parseColor("#E2E03E"));
        }
        boolean checkPlane = getUtil.isAirplaneModeOn();
        if (checkPlane) {
            imgFlightMode.setImageResource(R.drawable.airplane_active);
            txt_airplane.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            imgFlightMode.setImageResource(R.drawable.airplane);
            txt_airplane.setTextColor(Color.parseColor("#E2E03E"));
        }
        boolean checkBlue = getUtil.isBluetooth();
        if (checkBlue) {
            imgBluetoothEnable.setImageResource(R.drawable.bluetooth_active);
            txt_bltEnable.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            imgBluetoothEnable.setImageResource(R.drawable.bluetooth);
            txt_bltEnable.setTextColor(Color.parseColor("#E2E03E"));
        }

        if (!GpsStatus) {
            CheckGpsStatus();
        } else {
            if (getUtil.isGps()) {
                imgLocation.setImageResource(R.drawable.location_active);
                txt_location.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                imgLocation.setImageResource(R.drawable.location);
                txt_location.setTextColor(Color.parseColor("#E2E03E"));
            }
        }

    }


    /**
     * Adapter for the headline cards. Clicking a card opens ArticleActivity, passing that
     * article's fields as extras.
     */
    public class DataAdapters extends RecyclerView.Adapter<DataAdapters.ViewHolder> {
        private Context mContext;
        private ArrayList<ArticleStructure> articles;
        /**
         * Highest position bound so far. It starts at -1, so binding position 0 raises it.
         */
        private int lastPosition = -1;

        public DataAdapters(Context mContext, ArrayList<ArticleStructure> articles) {
            this.mContext = mContext;
            this.articles = articles;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView tv_card_main_title, tv_card_main_desc;
            private LinearLayout cardView;
            private PorterShapeImageView img_card_main;

            public ViewHolder(View view) {
                super(view);
                tv_card_main_title = view.findViewById(R.id.tv_card_main_title);
                tv_card_main_desc = view.findViewById(R.id.tv_card_main_desc);
                img_card_main = view.findViewById(R.id.img_card_main);

                cardView = view.findViewById(R.id.card_row);

                // The whole card row is the click target.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // display() is called through the static MyService.instance before the article
                // opens, so that field must be set by the time of the click.
                MyService.instance.display();
                // Strips a " - Times of India" or " - Firstpost" suffix from the title. Example:
                // "Headline - Firstpost" becomes "Headline". replace removes every occurrence of
                // the text, not only the trailing one.
                String articleHeadLine = articles.get(getAdapterPosition()).getTitle();
                if (articleHeadLine.endsWith(" - Times of India")) {
                    articleHeadLine = articleHeadLine.replace(" - Times of India", "");
                } else if (articleHeadLine.endsWith(" - Firstpost")) {
                    articleHeadLine = articleHeadLine.replace(" - Firstpost", "");
                }
                String articleDescription = articles.get(getAdapterPosition()).getDescription();
                String articleDate = articles.get(getAdapterPosition()).getPublishedAt();
                String articleImageURL = articles.get(getAdapterPosition()).getUrlToImage();
                String articleURL = articles.get(getAdapterPosition()).getUrl();

                Intent intent = new Intent(mContext, ArticleActivity.class);

                // These keys must match the names that ArticleActivity reads the extras under.
                intent.putExtra("key_HeadLine", articleHeadLine);
                intent.putExtra("key_description", articleDescription);
                intent.putExtra("key_date", articleDate);
                intent.putExtra("key_imgURL", articleImageURL);
                intent.putExtra("key_URL", articleURL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

        @Override
        public DataAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so RecyclerView attaches the row itself and the row keeps the
            // layout params from its XML.
            return new DataAdapters.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_row_news_noti, parent, false));
        }

        @Override
        public void onBindViewHolder(final DataAdapters.ViewHolder holder, int position) {
            // Picks the title shown on the card, with a source suffix removed where one matches.
            // Example: "Headline - Firstpost" is shown as "Headline".
            String headLines = articles.get(position).getTitle();
            String title;
            if (headLines.endsWith("- Times of India")) {
                title = headLines.replace("- Times of India", "");
            } else if (headLines.endsWith(" - Firstpost")) {
                title = headLines.replace(" - Firstpost", "");
            } else {
                title = headLines;
            }

            holder.tv_card_main_title.setText(title);
            holder.tv_card_main_desc.setText(articles.get(position).getDescription());

            // Clips the image to the outline of its view.
            holder.img_card_main.setClipToOutline(true);
                // Glide first shows a thumbnail at one tenth of the target size, then the full
                // image. Glide.with(mContext) ties the request to that context.
                Glide.with(mContext)
                        .load(articles.get(position).getUrlToImage())
                        .thumbnail(0.1f)
                        .into(holder.img_card_main);

            if (position > lastPosition) {
                lastPosition = position;
            }

        }

        @Override
        public int getItemCount() {
            // The size of the list given to the constructor, so that list must not be null.
            return articles.size();
        }

    }

}
