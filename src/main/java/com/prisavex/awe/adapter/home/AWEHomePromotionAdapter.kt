/*
 * Shows Promotion items as cards with an image and title. A tap starts AWENavActivity on
 * PROMOTIONS_DETAILS with the item's ID and the item as extra. The shared layout's member icon is
 * hidden, and clicks are not logged.
 */
package com.prisavex.awe.adapter.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bramerel.dropin.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.promotion.Promotion
import app.binding.HomePromotionItemBinding as ViewHomePromotionItemBinding
import com.prisavex.awe.utils.AWENavType

class AWEHomePromotionAdapter(
    a: AWEBaseActivity?,
    dataList: List<Promotion>? = arrayListOf(),
    private val isWhite: Boolean = false,
    private val isPager: Boolean = true

) :
    AWEBaseAdapter<Promotion>(
        a,
        dataList?.toMutableList()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The extra ViewHolder arguments are the constant true and the isPager flag.
        return ViewHolder(ViewHomePromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), true, isPager)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        // A null dataList leaves the holder unbound, so a recycled view shows its old contents.
        dataList?.get(position)?.let { item ->
            val binding = holder.binding as ViewHomePromotionItemBinding
            val eventTitle = binding.eventTitle
            a?.loadImage(item.image, binding.banner)
            // The card layout is shared with privilege adapters that can show a member icon, so it
            // is hidden here on each bind.
            binding.memberIcon.root.isVisible = false

            eventTitle.text = item.title
            // The colour is set only when isWhite is true; since that flag is constant per
            // adapter, holders never need it undone.
            if (isWhite) eventTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

            itemView.setOnClickListener {
                // The ID and the whole item both go to the details screen.
                AWENavActivity.startNavActivity(a, AWENavType.PROMOTIONS_DETAILS, item.iD, extra = item)
            }
        }
    }


}
