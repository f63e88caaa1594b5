/*
 * Every field is read from the starting intent's string extras. A missing extra leaves its text
 * view blank, and the image is loaded only when a non-empty URL is given.
 */
package com.tl.supers.status.bar.notifications.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.tl.supers.status.bar.notifications.R;

/**
 * One headline from the control center's news page; Read more opens it in the browser.
 */
public class ArticleActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // final so the Read more listener can still read key_URL from it later.
        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.txtHeadline)).setText(intent.getStringExtra("key_HeadLine"));
        ((TextView) findViewById(R.id.txtDate)).setText(intent.getStringExtra("key_date"));
        ((TextView) findViewById(R.id.txtDescription)).setText(intent.getStringExtra("key_description"));
        String imgURL = intent.getStringExtra("key_imgURL");
        if (imgURL != null && !imgURL.isEmpty()) {
            Picasso.get().load(imgURL).into((ImageView) findViewById(R.id.imgArticle));
        }
        findViewById(R.id.btnReadMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // key_URL is read on each tap, and Uri.parse needs it non-null, so the caller must
                // always supply it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("key_URL"))));
            }
        });
    }
}
