/*
 * Gson ignores the answer's other keys; articles is null when the answer has no such key.
 */
package com.tl.supers.status.bar.notifications.news;

import java.util.ArrayList;

/**
 * The news API's answer; of it the app reads the articles.
 */
public class NewsResponse {
    private ArrayList<ArticleStructure> articles;

    public ArrayList<ArticleStructure> getArticles() {
        return articles;
    }
}
