/*
 * Shows a list of coupon items in the shared promotion-item layout, each with its image and title,
 * and opens the coupon details screen when tapped. onCreateViewHolder inflates the binding and
 * wraps it in the base ViewHolder, and onBindViewHolder fills it from the item at that position in
 * the base adapter's dataList. The constructor flags set the text colour, the pager sizing and a
 * two-column grid layout.
 */
package com.prisavex.awe.adapter.profile

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.coupon.CouponItem
import app.binding.HomePromotionItemBinding as ViewHomePromotionItemBinding
import com.prisavex.awe.utils.AWENavType

class AWEProfileCouponAdapter(
    private val activity: AWEBaseActivity?,
    dataList: List<CouponItem>? = mutableListOf(),
    private val isWhite: Boolean = false,
    private val isPager: Boolean = true,
    private val isGrid: Boolean = false
) : AWEBaseAdapter<CouponItem>(activity, dataList?.toMutableList()) {

    private var baseLeftPadding = 0
    private var baseRightPadding = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewHomePromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        baseLeftPadding = binding.root.paddingLeft
        baseRightPadding = binding.root.paddingRight
        return ViewHolder(binding, isAutoParent = true, isPager = isPager)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        // The cast holds only because onCreateViewHolder always inflates
        // ViewHomePromotionItemBinding, so changing the layout there means changing this cast too.
        val binding: ViewHomePromotionItemBinding = holder.binding as ViewHomePromotionItemBinding
        val tvEventTitle = binding.eventTitle
        // In grid mode, pad the inner edge of each item and use a smaller title
        if (position > 0 && isGrid) {
            val padding = view.resources.getDimensionPixelSize(R.dimen._4sdp)
            // Even positions pad the left edge and odd positions pad the right edge: position 3
            // gets 4sdp on the right, and position 0 is never touched because of the check above.
            if (position % 2 == 0) {
                view.setPadding(
                    padding, view.paddingTop,
                    baseRightPadding, view.paddingBottom
                )
            } else {
                view.setPadding(
                    baseLeftPadding, view.paddingTop,
                    padding, view.paddingBottom
                )
            }
            tvEventTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                view.resources.getDimensionPixelSize(R.dimen._12ssp).toFloat()
            )
        }
        // If dataList is null, or the entry is null, nothing is bound and the row keeps whatever
        // it last showed.
        dataList?.get(position)?.let { item ->
            activity?.loadImage(
                item.couponImage,
                binding.banner
            )
            tvEventTitle.text = item.title
            if (isWhite) {
                tvEventTitle.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.white
                    )
                )
            }
            // The whole item is passed as the parcelable, so the details screen gets this exact
            // coupon, and nothing happens when activity is null.
            view.setOnClickListener {
                AWENavActivity.startNavActivity(
                    activity,
                    AWENavType.MY_COUPONS_DETAILS,
                    parcelable = item
                )
            }
        }
    }
}
