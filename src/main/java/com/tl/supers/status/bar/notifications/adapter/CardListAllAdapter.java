/*
 * Fills a RecyclerView with Image_Item cards and loads each display image with Picasso at a size
 * derived from the stored screen width. The constructor computes that size once and builds a
 * scaled placeholder from card_list_bg, which every bind reuses. Each bind also shows a marker on
 * the card whose image equals the ImagePath string in the ImagePref preferences, and hides it on
 * the others.
 */
package com.tl.supers.status.bar.notifications.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tl.supers.status.bar.notifications.R;
import com.tl.supers.status.bar.notifications.modal.Image_Item;

import java.util.ArrayList;

public class CardListAllAdapter extends RecyclerView.Adapter<CardListAllAdapter.CardlistAllHolderView> {
    /**
     * The constructor replaces this with the caller's list itself, so getItemCount and
     * onBindViewHolder read that list directly.
     */
    ArrayList<Image_Item> data = new ArrayList<>();
    Context context;
    int final_width;
    int img_height;
    int img_width;
    int layoutResourceId;
    SharedPreferences myPref;
    SharedPreferences imagePref;

    public CardListAllAdapter(Context context, ArrayList<Image_Item> data) {
        this.data = data;
        this.context = context;
        this.myPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.imagePref = this.context.getSharedPreferences("ImagePref", Context.MODE_PRIVATE);

        // Card width is 85% of half the screen width, and the height keeps a 680:320 ratio. With
        // the 480 default: 240 half, 36 taken off, 204 wide, and 204 × 680 / 320 = 433 tall after
        // integer division.
        this.img_width = this.myPref.getInt("screenWidth", 480);
        this.fix_width = this.img_width / 2;
        this.fix_w = (this.fix_width * 15) / 100;
        this.final_width = this.fix_width - this.fix_w;

        this.img_height = (this.final_width * 680) / 320;

        // The placeholder is decoded and scaled once here, so each bind shows the same drawable at
        // the card's final size while Picasso loads.
        this.bit = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.card_list_bg);
        this.bit_final = Bitmap.createScaledBitmap(this.bit, this.final_width, this.img_height, true);

        dr = new BitmapDrawable(this.context.getResources(), this.bit_final);

    }

    @Override
    public CardlistAllHolderView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_card_all, viewGroup, false);
        CardlistAllHolderView cardlistAllHolderView = new CardlistAllHolderView(inflate);
        return cardlistAllHolderView;
    }

    @Override
    public void onBindViewHolder(CardlistAllHolderView cardlistAllHolderView, int i) {
        Image_Item image_Item = this.data.get(i);
        // resize uses the same dimensions as the placeholder, and noFade shows the loaded image
        // without a fade-in.
        Picasso.get().load(image_Item.getDisp_img()).noFade().placeholder(this.dr).resize(this.final_width, this.img_height).into(cardlistAllHolderView.imgcardsall);
        // The marker shows only on the item whose display image equals the stored ImagePath.
        if (this.imagePref.getString("ImagePath", "").equals(image_Item.getDisp_img())) {
            cardlistAllHolderView.img_set_image.setVisibility(View.VISIBLE);
        } else {
            // Hiding explicitly matters because holders are reused and may still show the marker
            // from an earlier item.
            cardlistAllHolderView.img_set_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Holds one row's card image and its selected marker.
     */
    public class CardlistAllHolderView extends RecyclerView.ViewHolder {
        public ImageView imgcardsall;
        public ImageView img_set_image;

        public CardlistAllHolderView(View view) {
            super(view);
            this.imgcardsall = view.findViewById(R.id.imgcardsall);
            this.img_set_image = view.findViewById(R.id.img_set_image);
        }
    }

    Bitmap bit, bit_final;
    int fix_width, fix_w;
    Drawable dr;
}
