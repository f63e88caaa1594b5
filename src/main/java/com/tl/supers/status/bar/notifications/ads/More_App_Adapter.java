/*
 * Binds each More_App_item_object to an AdViewHolderView. Picasso loads the icon URL into the
 * recycled ImageView, and a row tap goes back to the Myclick given at construction. The list is
 * kept by reference, so the owner must call the adapter's notify methods after changing it.
 */
package com.tl.supers.status.bar.notifications.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tl.supers.status.bar.notifications.AdViewHolderView;
import com.tl.supers.status.bar.notifications.R;
import com.tl.supers.status.bar.notifications.ads.Objects.More_App_item_object;

import java.util.ArrayList;

/**
 * The more-apps grid: icon and name of each app; a tap hands its link to Myclick.openAppLink.
 */
public class More_App_Adapter extends RecyclerView.Adapter<AdViewHolderView> {
    private ArrayList<More_App_item_object> list;
    private Context context;
    private Myclick myclick;

    public More_App_Adapter(ArrayList<More_App_item_object> list, Context context, Myclick myclick) {
        this.list = list;
        this.context = context;
        this.myclick = myclick;
    }

    @Override
    public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolderView(LayoutInflater.from(context).inflate(R.layout.adview_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdViewHolderView holder, int position) {
        final More_App_item_object item = list.get(position);
        // Picasso cancels an earlier load into the same ImageView, so a recycled row does not end
        // up showing the previous app's icon.
        Picasso.get().load(item.getImage()).into(holder.appicon);
        holder.appname.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than the bound
                // position, so it stays correct if rows have moved since binding.
                myclick.openAppLink(item.getLink(), item.getName(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface Myclick {
        void openAppLink(String app_link, String app_name, int position);
    }
}
