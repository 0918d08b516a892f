/*
 * Binds Promotion records into the shared promotion-item row, showing the banner, title and HTML
 * abstract. The member badge layout is always hidden. isShowDesc picks description visibility on
 * each bind, and a tap opens the promotion detail screen with the item's ID and the item itself.
 */
package com.prisavex.awe.adapter.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.promotion.Promotion
import app.binding.PromotionItemBinding as ViewPromotionItemBinding
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.fromHtml

class AWEPromotionAdapter(
    a: AWEBaseActivity?,
    dataList: List<Promotion>? = ArrayList(),
    val isShowDesc: Boolean = true
) : AWEBaseAdapter<Promotion>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewPromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        dataList?.get(position)?.let { item ->

            holder.binding.run {
                val binding = this as ViewPromotionItemBinding
                val descriptionTextView = binding.descriptionLabel

                a?.loadImage(item.image, binding.banner)
                // The whole badge layout is hidden outright instead of going through
                // updateMemberIcon.
                binding.memberIcon.rootLayout.visibility = View.GONE
                binding.titleLabel.text = item.title

                // A null abstract sets null text, which clears the description left in a recycled
                // row.
                descriptionTextView.text = item.abstract?.fromHtml(
                    context,
                    activity = a
                )

                descriptionTextView.visibility = if (isShowDesc) View.VISIBLE else View.GONE

            }

            // This is set outside the binding block but still once per bind, so it captures the
            // current item. No click is logged here.
            holder.itemView.setOnClickListener {
                AWENavActivity.startNavActivity(
                    a, AWENavType.PROMOTIONS_DETAILS, dataId = item.iD, item = item)
            }
        }
    }
}
