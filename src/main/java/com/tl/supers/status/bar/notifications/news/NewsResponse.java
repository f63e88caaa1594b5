package com.tl.supers.status.bar.notifications.news;

import java.util.ArrayList;

/**
 * The news API's answer: {"status", "articles": [...]}.
 */
public class NewsResponse {
    private String status;
    private ArrayList<ArticleStructure> articles;

    public ArrayList<ArticleStructure> getArticles() {
        return articles;
    }
}
