/*
 * Checks connectivity through App's context on every request. The request is rewritten only when
 * offline; otherwise it passes through untouched.
 */
package com.tl.supers.status.bar.notifications.news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tl.supers.status.bar.notifications.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application interceptor: with no network, asks for the cached copy (up to four weeks old).
 */
public class OfflineResponseCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a network that is still coming up as online, so such a
        // request still goes out.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                    .build();
        }
        return chain.proceed(request);
    }
}
