/*
 * Shows HighlightedButton entries as text buttons with an icon above the text. A tap opens a web
 * view using the button's navType when it has one, otherwise its url. Labels and icons come from
 * the item's name or from its buttonType's string and drawable resources.
 */
package com.prisavex.awe.adapter.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.event.HighlightedButton
import com.prisavex.awe.databinding.ViewQuickLinkItemBinding

class AWEHomeQuickLinkAdapter(
    a: AWEBaseActivity?,
    dataList: List<HighlightedButton>? = arrayListOf()
) :
    AWEBaseAdapter<HighlightedButton>(
        a,
        dataList?.toMutableList()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This plain ViewHolder call omits the flags the promotion cards pass.
        return ViewHolder(ViewQuickLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        // When dataList is null the holder is left as it was.
        dataList?.get(position)?.let { item ->
            val binding = holder.binding as ViewQuickLinkItemBinding
            val textView = binding.menuBtn

            // An explicit name wins. When name is null, the string resource buttonType.titleId is
            // used. When both are null, the text is set to null and the button shows no label.
            textView.text = item.name ?: item.buttonType?.let { itemView.context.getString(it.titleId) }
            // The drawable goes into the top slot of left, top, right, bottom. When buttonType is
            // null no drawable is set, and any previous icon is cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.buttonType?.iconId ?: 0, 0, 0)

            itemView.setOnClickListener {
                // navType takes precedence over url; in that case the url argument is passed as
                // null.
                if (item.navType != null) {
                    // When a is null the tap does nothing.
                    a?.let { activity -> AWENavActivity.goToWebView(activity, null, item.navType) }
                } else {
                    a?.let { activity -> AWENavActivity.goToWebView(activity, item.url) }
                }
            }
        }
    }


}
