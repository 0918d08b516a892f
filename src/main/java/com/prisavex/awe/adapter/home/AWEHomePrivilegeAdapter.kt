/*
 * Shows Privilege items as cards with an image and title. A tap starts AWENavActivity on
 * MY_PRIVILEGES_DETAILS, passing the item's ID and the item itself as extra. This adapter logs no
 * click, and it leaves the layout's member icon as the layout defines it.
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
import com.prisavex.awe.data.model.privilege.Privilege
import app.binding.HomePromotionItemBinding as ViewHomePromotionItemBinding
import com.prisavex.awe.utils.AWENavType

class AWEHomePrivilegeAdapter(
    a: AWEBaseActivity?,
    dataList: List<Privilege>? = arrayListOf(),
    private val isWhite: Boolean = false,
    private val isPager: Boolean = true

) :
    AWEBaseAdapter<Privilege>(
        a,
        dataList?.toMutableList()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The second and third ViewHolder arguments are the constant true and the isPager flag
        // given to the constructor.
        return ViewHolder(
            ViewHomePromotionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            true,
            isPager
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        // Nothing is bound when dataList is null, so a recycled card keeps its previous image,
        // title and listener.
        dataList?.get(position)?.let { item ->
            val binding = holder.binding as ViewHomePromotionItemBinding
            val eventTitle = binding.eventTitle
            a?.loadImage(item.image, binding.banner)

            eventTitle.text = item.title
            // isWhite is fixed per adapter, so applying it only when true is enough.
            if (isWhite) eventTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

            itemView.setOnClickListener {
                // Both the ID and the full item are passed, so the details screen receives the
                // identifier and the loaded data together.
                AWENavActivity.startNavActivity(a, AWENavType.MY_PRIVILEGES_DETAILS, item.iD, extra = item)
            }
        }
    }


}
