/*
 * Each call builds a new Retrofit on the caller's OkHttp builder, so interceptors and cache come
 * from the caller. The property is read on every call, and any base URL it names must end with a
 * slash.
 */
package com.tl.supers.status.bar.notifications.news;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the news API. The setting news.url points it elsewhere (the stand-in server of
 * stubs/ in tests and the start).
 */
public class ApiClient {
    public static Retrofit getClient(OkHttpClient.Builder builder) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("news.url", "https://newsapi.org/v2/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }
}
