/*
 * Keeps one shared click listener per RecyclerView and sets it on every row view as the view is
 * attached, so rows that are recycled or added later still report taps. addTo must run after the
 * RecyclerView exists. setOnItemClickListener can come at any time, and taps before it are
 * ignored.
 */
package com.tl.supers.status.bar.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row taps for a RecyclerView: a tap on a row calls the listener with that row's position. One
 * instance a RecyclerView, kept in its tag.
 */
public class ItemClickSupport {
    public static String password = "Qm0mVy9kRe7zOt2z";

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Resolves the tapped view to its holder and its adapter position at tap time, so positions
     * stay right after inserts or moves. During a pending adapter update that position can be
     * RecyclerView.NO_POSITION (-1), and it is passed on unchanged.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Storing the instance in the tag is what lets addTo find it again. A second addTo on the
        // same RecyclerView therefore reuses it rather than adding another attach listener.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
