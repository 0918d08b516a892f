/*
 * Shows NewCouponItem entries as cards with the coupon image, the title and a member icon that
 * updateMemberIcon sets from the activity and the item. A tap logs a privilege banner click and
 * starts AWENavActivity on MY_PRIVILEGES_DETAILS with the whole item as extra. Unlike
 * AWEHomePrivilegeAdapter, no id argument is passed.
 */
package com.prisavex.awe.adapter.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bramerel.dropin.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.adapter.content.updateMemberIcon
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import app.binding.HomePromotionItemBinding as ViewHomePromotionItemBinding
import com.prisavex.awe.utils.AWENavType

class AWEHomeNewPrivilegeAdapter(
    a: AWEBaseActivity?,
    dataList: List<NewCouponItem>? = arrayListOf(),
    private val isWhite: Boolean = false,
    private val isPager: Boolean = true

) :
    AWEBaseAdapter<NewCouponItem>(
        a,
        dataList?.toMutableList()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Uses the same card layout as the promotion adapters; the extra arguments are true and
        // the isPager flag.
        return ViewHolder(ViewHomePromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), true, isPager)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        // A null dataList leaves the holder unbound, so it keeps its earlier contents.
        dataList?.get(position)?.let { item ->
            val binding = holder.binding as ViewHomePromotionItemBinding
            val eventTitle = binding.eventTitle
            a?.loadImage(item.couponImage, binding.banner)

            // Unlike the promotion adapters, which hide this icon, here it is updated on every
            // bind so recycled cards follow their current item.
            binding.memberIcon.updateMemberIcon(a, item)

            eventTitle.text = item.title
            // isWhite applies to the whole adapter, so the colour never needs resetting between
            // items.
            if (isWhite) eventTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

            itemView.setOnClickListener {
                // A null title is logged as "null" by toString. The details screen receives the
                // item only through extra.
                a?.logManager?.logPrivilegeBannerClick(item.title.toString())
                AWENavActivity.startNavActivity(a, AWENavType.MY_PRIVILEGES_DETAILS, extra = item)
            }
        }
    }


}
