/*
 * Routes a view click to one of two static adapter handlers, picked by the kind fixed at
 * construction. Kind 0 passes owner, adapter and item to the coupon handler. Any other kind calls
 * the favorite-event handler, and there the slots hold other types: owner must be the favorite
 * adapter, adapter the favorite event and item the event owner.
 */
package app.awe.ui;

import android.view.View;

import com.prisavex.awe.adapter.content.AWECouponAdapter;
import com.prisavex.awe.adapter.content.AWEMyFavEventAdapter;
import com.prisavex.awe.data.model.coupon.CouponItem;
import com.prisavex.awe.data.model.favorite.FavoriteResponse;

import app.binding.FavoriteEventOwner;
import app.binding.PromotionItemBinding;

public final class AdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object adapter;
    public final Object item;

    public AdapterClickListener(Object owner, Object adapter, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The casts run only when a click arrives, so arguments built in the wrong layout fail
        // with ClassCastException at click time, not at construction.
        switch (kind) {
            case 0 -> AWECouponAdapter.handleCouponClick(
                    (PromotionItemBinding) owner,
                    (AWECouponAdapter) adapter,
                    (CouponItem) item,
                    view);
            default -> AWEMyFavEventAdapter.handleFavClick(
                    (AWEMyFavEventAdapter) owner,
                    (FavoriteResponse.Data.FavoriteEvent) adapter,
                    (FavoriteEventOwner) item,
                    view);
        }
    }
}
