/*
 * Binds coupon records as privilege rows, showing the banner, member badge, title and an
 * HTML-rendered description. Unlike the coupon adapter, it ignores the item's status. isShowDesc
 * decides on every bind whether the description shows, and a tap logs the click and opens the
 * privilege detail screen with the item.
 */
package com.prisavex.awe.adapter.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import app.binding.PromotionItemBinding as ViewPromotionItemBinding
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.fromHtml

class AWENewPrivilegeAdapter(
    a: AWEBaseActivity?,
    dataList: List<NewCouponItem>? = ArrayList(),
    val isShowDesc : Boolean = true
) : AWEBaseAdapter<NewCouponItem>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewPromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        dataList?.get(position)?.let { item ->

            holder.binding.run {
                // The cast holds because onCreateViewHolder only creates this binding type.
                val binding = this as ViewPromotionItemBinding
                val descriptionTextView = binding.descriptionLabel
                a?.loadImage(item.couponImage, binding.banner)
                binding.memberIcon.updateMemberIcon(a, item)
                binding.titleLabel.text = item.title

                // A null description sets the text to null, which clears any text left from a
                // recycled row.
                descriptionTextView.text = item.description?.fromHtml(
                    context,
                    activity = a
                )

                // This runs on every bind, not once, so recycled rows always follow isShowDesc.
                descriptionTextView.visibility = if (isShowDesc) View.VISIBLE else View.GONE

                holder.itemView.setOnClickListener {
                    a?.logManager?.logMyPrivilegeBannerClick(item.title.toString())

                    AWENavActivity.startNavActivity(
                        a, AWENavType.MY_PRIVILEGES_DETAILS, item = item
                    )
                }
            }
        }
    }
}
