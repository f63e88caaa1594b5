/*
 * Lists each assets folder into Image_Item entries, shows each list in its own two-column grid,
 * and gives both grids the same tap handling. Both grids write one shared saved choice, so any tap
 * redraws both adapters.
 */
package com.tl.supers.status.bar.notifications.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tl.supers.status.bar.notifications.ItemClickSupport;
import com.tl.supers.status.bar.notifications.R;
import com.tl.supers.status.bar.notifications.adapter.CardListAllAdapter;
import com.tl.supers.status.bar.notifications.adapter.CardListGifAdapter;
import com.tl.supers.status.bar.notifications.modal.Image_Item;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The notification themes shipped in assets/themes: still images and animated ones. Choosing one
 * saves its path as "ImagePath" in "ImagePref"; the control center's panel shows it.
 */
public class NotificationThemeActivity extends AppCompatActivity {
    /**
     * These are fields rather than locals because each grid's tap listener refreshes both
     * adapters.
     */
    private RecyclerView.Adapter<?> imagesAdapter, gifsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_theme);
        // The adapters size their cards from this width.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("screenWidth", getResources().getDisplayMetrics().widthPixels).apply();

        // A folder that is missing or empty gives an empty list and so an empty grid, not an
        // error.
        ArrayList<Image_Item> images = themes("themes/images");
        ArrayList<Image_Item> gifs = themes("themes/gifs");
        imagesAdapter = new CardListAllAdapter(this, images);
        gifsAdapter = new CardListGifAdapter(this, gifs);
        bind(findViewById(R.id.rvImages), imagesAdapter, images);
        bind(findViewById(R.id.rvGifs), gifsAdapter, gifs);
    }

    private ArrayList<Image_Item> themes(String folder) {
        ArrayList<Image_Item> items = new ArrayList<>();
        try {
            for (String name : getAssets().list(folder)) {
                items.add(new Image_Item("file:///android_asset/" + folder + "/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    private void bind(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, final ArrayList<Image_Item> items) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // Each listener captures its own grid's list, so position indexes the right folder.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Both grids write the same key, so the last tap in either grid wins.
                getSharedPreferences("ImagePref", MODE_PRIVATE).edit().putString("ImagePath", items.get(position).getDisp_img()).apply();
                imagesAdapter.notifyDataSetChanged();
                gifsAdapter.notifyDataSetChanged();
            }
        });
    }
}
