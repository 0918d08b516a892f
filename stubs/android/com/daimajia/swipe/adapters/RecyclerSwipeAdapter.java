/*
 * Stand-in for AndroidSwipeLayout's com.daimajia.swipe.adapters.RecyclerSwipeAdapter (not served by
 * Maven Central), written from the app's two swipe-to-delete notification adapters. A
 * RecyclerView.Adapter that finds each attached row's SwipeLayout through
 * getSwipeLayoutResourceId and keeps it in mItemManger, which closes the other rows when one opens
 * (one open row at a time), forgets a removed row's layout (removeShownLayouts) and closes every
 * row (closeAllItems).
 */
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The item manager; the name keeps the library's spelling, which the callers use. */
    public final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getBindingAdapterPosition();
        View found = holder.itemView.findViewById(getSwipeLayoutResourceId(Math.max(position, 0)));
        if (found instanceof SwipeLayout) {
            mItemManger.bindView((SwipeLayout) found);
        }
    }

    public static class ItemManager {
        private final Set<SwipeLayout> shownLayouts = new LinkedHashSet<>();
        private final SimpleSwipeListener singleOpen = new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                for (SwipeLayout other : new ArrayList<>(shownLayouts)) {
                    if (other != layout) other.close();
                }
            }
        };

        public void bindView(SwipeLayout layout) {
            if (shownLayouts.add(layout)) {
                layout.addSwipeListener(singleOpen);
            }
        }

        public void removeShownLayouts(SwipeLayout layout) {
            if (shownLayouts.remove(layout)) {
                layout.removeSwipeListener(singleOpen);
            }
        }

        public void closeAllItems() {
            for (SwipeLayout layout : new ArrayList<>(shownLayouts)) {
                layout.close();
            }
        }
    }
}
