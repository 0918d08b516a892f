/*
 * Shows a list of new-coupon items in the promotion-item layout, each with its image, member icon
 * and title, and opens the coupon details screen when tapped. onCreateViewHolder inflates the
 * binding and wraps it in the base ViewHolder with the pager flag, and onBindViewHolder fills each
 * row from the base adapter's dataList. In grid mode the rows after the first get inner padding by
 * position parity and a smaller title. A tap logs the click and then navigates.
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
import com.prisavex.awe.adapter.content.updateMemberIcon
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import app.binding.HomePromotionItemBinding as ViewHomePromotionItemBinding
import com.prisavex.awe.utils.AWENavType

class AWEProfileNewCouponAdapter(
    private val activity: AWEBaseActivity?,
    dataList: List<NewCouponItem>? = mutableListOf(),
    private val isWhite: Boolean = false,
    private val isPager: Boolean = true,
    private val isGrid: Boolean = false
) : AWEBaseAdapter<NewCouponItem>(activity, dataList?.toMutableList()) {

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
        // The cast depends on onCreateViewHolder always inflating ViewHomePromotionItemBinding.
        val binding: ViewHomePromotionItemBinding = holder.binding as ViewHomePromotionItemBinding
        val tvEventTitle = binding.eventTitle
        // In grid mode, pad the inner edge of each item and use a smaller title
        if (position > 0 && isGrid) {
            val padding = view.resources.getDimensionPixelSize(R.dimen._4sdp)
            // For example, position 4 pads its left edge and position 5 pads its right edge with
            // the 4sdp size, while position 0 keeps its own padding.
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
        dataList?.get(position)?.let { item ->
            activity?.loadImage(
                item.couponImage,
                binding.banner
            )
            // The activity and the whole item are handed to updateMemberIcon, the extension
            // imported from the content adapters, to fill binding.memberIcon.
            binding.memberIcon.updateMemberIcon(activity, item)
            tvEventTitle.text = item.title
            if (isWhite) {
                tvEventTitle.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.white
                    )
                )
            }
            view.setOnClickListener {
                // The log runs before navigation, and a null title is logged as the text "null"
                // because toString is called on a nullable value.
                activity?.logManager?.logMyCouponBannerClick(item.title.toString())
                AWENavActivity.startNavActivity(
                    activity,
                    AWENavType.MY_COUPONS_DETAILS,
                    parcelable = item
                )
            }
        }
    }
}
