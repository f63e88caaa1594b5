/*
 * Holds the two row views that More_App_Adapter fills; they are looked up once, when the holder is
 * built, so binding a row needs no further lookups.
 */
package com.tl.supers.status.bar.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One app of a grid: its icon and its name.
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {
    public ImageView appicon;
    public TextView appname;

    public AdViewHolderView(View view) {
        super(view);
        appicon = view.findViewById(R.id.appicon);
        appname = view.findViewById(R.id.appname);
    }
}
