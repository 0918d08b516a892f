/*
 * Binds HighlightedPromotion items into cards that show each item's image and title and, on tap,
 * log the click and open a web view for the item's nodeAliasPath. The constructor copies the given
 * list into a mutable list for AWEBaseAdapter, which holds it as dataList along with the activity
 * a used for image loading, logging and navigation. A null list is passed on as null.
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
import com.prisavex.awe.data.model.promotion.HighlightedPromotion
import app.binding.HomePromotionItemBinding as ViewHomePromotionItemBinding

class AWEHighlightedPromotionAdapter(
    a: AWEBaseActivity?,
    dataList: List<HighlightedPromotion>? = arrayListOf(),
    private val isWhite: Boolean = false,
    private val isPager: Boolean = true
) :
    AWEBaseAdapter<HighlightedPromotion>(
        a,
        dataList?.toMutableList()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The extra ViewHolder arguments are the constant true and the isPager flag given to the
        // constructor.
        return ViewHolder(ViewHomePromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), true, isPager)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        // When dataList is null the holder is left unbound, so a recycled view keeps whatever it
        // showed before.
        dataList?.get(position)?.let { item ->
            val binding = holder.binding as ViewHomePromotionItemBinding
            val eventTitle = binding.eventTitle
            a?.loadImage(item.image, binding.banner)
            // The layout is shared with the privilege adapters, and promotions show no member
            // icon, so it is hidden on every bind.
            binding.memberIcon.root.isVisible = false

            eventTitle.text = item.title
            // isWhite is fixed for the whole adapter, so every holder gets the same colour and no
            // reset branch is needed.
            if (isWhite) eventTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

            itemView.setOnClickListener {
                // If title is null, toString logs the text "null".
                a?.logManager?.logPromotionBannerClick(item.title.toString())
                AWENavActivity.goToWebView(a, item.nodeAliasPath)
            }
        }
    }


}
