/*
 * A single GET of top-headlines. Both arguments become query parameters, and Retrofit leaves out
 * any that are null.
 */
package com.tl.supers.status.bar.notifications.news;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("top-headlines")
    Call<NewsResponse> getHeadlines(@Query("sources") String source, @Query("apiKey") String apiKey);
}
