/*
 * Shows event thumbnails in a banner pager and, on tap, logs the event name and opens the event's
 * urlPath in a web view. When there is more than one event, getItemCount reports three copies of
 * the list. onBindViewHolder maps each adapter position back to a real event with a modulo on
 * originalCount, so both methods depend on that count.
 */
package com.prisavex.awe.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.event.EventResponse
import com.prisavex.awe.databinding.ViewHomeImageItemBinding

class AWEHomeBannerAdapter(
    a: AWEBaseActivity?,
    dataList: List<EventResponse.Data.HighlightedEvents.Event>? = arrayListOf()
) :
    AWEBaseAdapter<EventResponse.Data.HighlightedEvents.Event>(
        a,
        dataList?.toMutableList()
    ) {

    /**
     * Real number of events, or 0 when dataList is null. getItemCount and onBindViewHolder both
     * derive their values from it.
     */
    val originalCount: Int
        get() = dataList?.size ?: 0

    private val imagesId = listOf(
        R.drawable.banner1,
        R.drawable.banner2,
        R.drawable.banner3
    )


    // Repeats the items three times so the pager can scroll around them
    override fun getItemCount(): Int {
        // With 4 events the pager gets 12 positions. A single event gives 1 position, so there are
        // no copies of one banner to scroll through. An empty or null list gives 0.
        return if (originalCount > 1) {
            originalCount * 3
        } else {
            originalCount
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewHomeImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView: View = holder.itemView
        val binding = holder.binding as ViewHomeImageItemBinding

        // With 4 events, position 9 gives 9 % 4 = 1 and shows the second event. The originalCount
        // > 0 check avoids a modulo by zero when the list is empty or null.
        val item = if (originalCount > 0) dataList?.get(position % originalCount) else null
        // When no item is found, neither an image nor a click listener is set on the holder.
        if (item != null) {
            a?.loadImage(item.eventThumbnailImage, binding.bannerIV)
            itemView.setOnClickListener {
                a?.logManager?.logEventBannerClick(item.eventName.toString())
                AWENavActivity.goToWebView(a, item.urlPath)
            }
        }
    }


}
