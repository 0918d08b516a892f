/*
 * Binds coupon items into promotion cards, setting the image and title and a stage-dependent state
 * for the description, the status button and a disabling overlay. The overlay's visibility doubles
 * as the clickability flag, so a tap opens coupon details only for coupons not marked used.
 */
package com.prisavex.awe.adapter.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PromotionItemBinding
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity.Companion.startNavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.coupon.CouponItem
import com.prisavex.awe.utils.AWECouponsType
import com.prisavex.awe.utils.AWENavType
import androidx.core.content.ContextCompat

class AWECouponAdapter(
    a: AWEBaseActivity?, dataList: MutableList<CouponItem>? = mutableListOf()
) : AWEBaseAdapter<CouponItem>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(PromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view: View = holder.itemView
        // A null list skips binding; a position past the list end throws.
        val coupon = dataList?.get(position) ?: return

        val binding = holder.binding as PromotionItemBinding
        val disableView = binding.disableView
        val description = binding.descriptionLabel
        val btn = binding.couponButton
        a?.loadImage(coupon.couponImage, binding.banner)
        binding.titleLabel.text = coupon.title

        // The stage string is parsed as an integer and matched against AWECouponsType ordinals, so
        // the enum's order must match the stage values. A non-numeric stage throws
        // NumberFormatException, and a null or unmatched stage leaves whatever state a recycled
        // holder last had.
        when (coupon.couponStage?.toInt()) {
            AWECouponsType.Valid.ordinal -> {
                description.visibility = View.VISIBLE
                description.text = view.context.getString(R.string.valid_until, coupon.couponDateTo)
                btn.visibility = View.GONE
                disableView.visibility = View.GONE
            }

            AWECouponsType.Used.ordinal -> {
                description.visibility = View.GONE
                btn.visibility = View.VISIBLE
                btn.setBackgroundColor(ContextCompat.getColor(view.context, R.color.red_medium_awe))
                btn.text = view.context.getString(R.string.used)
                // Only the used stage shows the overlay, which also blocks the click handler
                // below.
                disableView.visibility = View.VISIBLE
            }

            AWECouponsType.Expiry.ordinal -> {
                description.visibility = View.GONE
                btn.visibility = View.VISIBLE
                btn.setBackgroundColor(ContextCompat.getColor(view.context, R.color.black_awe))
                btn.text = view.context.getString(R.string.expired)
                disableView.visibility = View.GONE
            }
        }

        // The check runs at click time and reads the overlay state set during this bind.
        view.setOnClickListener {
            if (disableView.visibility != View.VISIBLE) a.startNavActivity(AWENavType.MY_COUPONS_DETAILS, data = coupon)
        }
    }
}
