/*
 * Drives the news page of the control-center panel and the article screen it opens. Setup turns
 * the control center on as the control-center tests do. headlines then waits for the page's list
 * to get its adapter, which arrives after the news loads, and lays the list out so its rows exist
 * as children. The news address comes from the news.url system property, which one test points at
 * a silent local socket to catch the page mid-load. The server's request count shows whether a
 * load went to the network or came from cache.
 */
package com.tl.supers.status.bar.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tl.supers.status.bar.notifications.news.ArticleActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import standin.StandInServer;

/**
 * The control center's news page (page 1) and the article screen.
 */
public class NewsTest extends AppTestBase {

    @Before
    public void switchOn() {
        startControlCenter();
        startedService();
    }

    /**
     * Returns only after the adapter is set and the list is laid out, so child(list, n) can read
     * row n.
     */
    private RecyclerView headlines(View page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.card_recycler_view2);
        idleUntil(() -> list.getAdapter() != null);
        layout(list);
        return list;
    }

    @Test
    public void pageListsTheHeadlines() throws Exception {
        View page = page(openPanel(), R.id.card_recycler_view2);
        RecyclerView list = headlines(page);
        // Three articles are served; once they are shown the refresh indicator is off.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("City opens new riverside park", ((TextView) child(list, 0).findViewById(R.id.tv_card_main_title)).getText().toString());
        assertEquals("Forecasters warn of strong winds and heavy snow in the north.",
                ((TextView) child(list, 1).findViewById(R.id.tv_card_main_desc)).getText().toString());
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout2)).isRefreshing());
    }

    @Test
    public void headlineOpensTheArticle() throws Exception {
        RecyclerView list = headlines(page(openPanel(), R.id.card_recycler_view2));
        // Opening a headline closes the panel and starts ArticleActivity with that article carried
        // in the intent.
        child(list, 2).performClick();
        assertEquals("panel closed", 1, overlays().size());
        Intent intent = nextActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        assertEquals("Local team wins cup final", ((TextView) article.findViewById(R.id.txtHeadline)).getText().toString());
        assertEquals("2026-11-30T21:15:00Z", ((TextView) article.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("A late goal settled the match in front of a full stadium.",
                ((TextView) article.findViewById(R.id.txtDescription)).getText().toString());
        // Read more opens the article's own address as a view intent.
        article.findViewById(R.id.btnReadMore).performClick();
        Intent browser = nextActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/bbc/cup-final", browser.getDataString());
    }

    @Test
    public void indicatorShowsWhileLoadingAndStopsWhenTheServerGoesDown() throws Exception {
        String newsUrl = System.getProperty("news.url");
        // Port 0 picks a free port; the socket accepts the page's connection but never answers, so
        // the load stays pending while the indicator is checked, and the 5 s timeout makes accept
        // fail rather than hang if no request comes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(5000);
            System.setProperty("news.url", "http://127.0.0.1:" + silent.getLocalPort() + "/v2/");
            View page = page(openPanel(), R.id.card_recycler_view2);
            SwipeRefreshLayout refresh = page.findViewById(R.id.swipe_refresh_layout2);
            Socket request = silent.accept();
            assertTrue(refresh.isRefreshing());
            // Closing both ends makes the pending request fail; the indicator must then stop, and
            // no adapter is set.
            silent.close();
            request.close();
            idleUntil(() -> !refresh.isRefreshing());
            assertNull(((RecyclerView) page.findViewById(R.id.card_recycler_view2)).getAdapter());
        } finally {
            // Restores the address so later tests reach the usual server.
            System.setProperty("news.url", newsUrl);
        }
    }

    @Test
    public void offlineShowsTheCachedHeadlines() throws Exception {
        headlines(page(openPanel(), R.id.card_recycler_view2));
        handle().performClick(); // closes it
        // The first open made exactly one headline request.
        assertEquals(1, StandInServer.requests("/v2/top-headlines"));
        // With no active network, the second open must show the cached headlines: three rows and
        // still only one request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = headlines(page(openPanel(), R.id.card_recycler_view2));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, StandInServer.requests("/v2/top-headlines"));
    }
}
