/*
 * Binds Privilege records into the shared promotion-item row, showing the banner image, title and
 * HTML abstract. It never touches the member badge. The list and activity come from
 * AWEBaseAdapter, and isShowDesc sets description visibility on each bind. A tap opens the
 * privilege detail screen and passes both the item's ID and the item.
 */
package com.prisavex.awe.adapter.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.privilege.Privilege
import app.binding.PromotionItemBinding as ViewPromotionItemBinding
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.fromHtml

class AWEPrivilegeAdapter(
    a: AWEBaseActivity?,
    dataList: List<Privilege>? = ArrayList(),
    val isShowDesc: Boolean = true
    ) : AWEBaseAdapter<Privilege>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ViewPromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        dataList?.get(position)?.let { item ->
            holder.binding.run {
                // The cast holds because onCreateViewHolder builds only ViewPromotionItemBinding.
                val binding = this as ViewPromotionItemBinding
                val bannerImageView = binding.banner
                val descriptionTextView = binding.descriptionLabel

                a?.loadImage(item.image, bannerImageView)
                binding.titleLabel.text = item.title
                // A null abstract sets null text, which clears a recycled row's description.
                // Visibility is reapplied every bind.
                descriptionTextView?.let { textView ->
                    textView.text = item.abstract?.fromHtml(context, activity = a)
                    if(isShowDesc)
                        textView.visibility = View.VISIBLE
                    else textView.visibility = View.GONE
                }

                holder.itemView.setOnClickListener {
                    // Unlike AWENewPrivilegeAdapter, this click is not logged, and the item's ID
                    // goes along as dataId.
                    AWENavActivity.startNavActivity(a, AWENavType.MY_PRIVILEGES_DETAILS, dataId = item.iD, item = item)
                }
            }
        }
    }
}
