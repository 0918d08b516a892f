/*
 * Shows each important notice as a one-line row with its title. Tapping a row opens the notice
 * detail screen through the navigation activity and passes the notice's node alias path. The base
 * adapter holds the hosting activity and a mutable copy of the list given here, so later changes
 * to the caller's list do not reach the adapter.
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
import com.prisavex.awe.data.model.notice.ImportantNoticeResponse
import com.prisavex.awe.databinding.ViewImportantNoticeBinding
import com.prisavex.awe.utils.AWENavType

class AWEImportantNoticeAdapter(
    a: AWEBaseActivity?,
    dataList: List<ImportantNoticeResponse.Data.ImportantNotice>? = mutableListOf(),
) :
    AWEBaseAdapter<ImportantNoticeResponse.Data.ImportantNotice>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewTopNews: View = LayoutInflater.from(parent.context).inflate(
            R.layout.view_important_notice, parent, false
        )
        val viewHolderImportantNotice = ViewHolder(
            ViewImportantNoticeBinding.bind(viewTopNews)
        )
        return viewHolderImportantNotice
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view: View = holder.itemView
        val dataList = this.dataList ?: return
        val notice: ImportantNoticeResponse.Data.ImportantNotice = dataList[position] ?: return
        val textLabel = (holder.binding as ViewImportantNoticeBinding).importantTV
        textLabel.text = notice.title
        // The listener captures this row's notice. A recycled view that is bound to another
        // position gets a new listener for the new notice.
        view.setOnClickListener {
            AWENavActivity.startNavActivity(
                a,
                AWENavType.IMPORTANT_NOTICE_DETAILS, notice.nodeAliasPath
            )
        }
    }
}
