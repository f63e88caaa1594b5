/*
 * The field names match the news API's JSON keys, which is how the Gson converter set up in
 * ApiClient fills them. Renaming a field would leave it null.
 */
package com.tl.supers.status.bar.notifications.news;

/**
 * One headline of the news API.
 */
public class ArticleStructure {
    private String title;
    private String description;
    private String url;
    private String urlToImage;
    private String publishedAt;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }

    public String getPublishedAt() {
        return publishedAt;
    }
}
