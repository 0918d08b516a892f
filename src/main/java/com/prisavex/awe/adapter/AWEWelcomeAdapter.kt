/*
 * Shows a fixed set of four banner pages. Each page pairs a language-specific foreground image
 * with a background image, both loaded by Glide from integer ids. The item count comes from the
 * banner list, not from the strings handed to the base adapter. The banner list is rebuilt on
 * every read from the activity's language preference, and the last set is used when the activity
 * or its locale manager is null.
 */
package com.prisavex.awe.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.WelcomeItemBinding
import com.asiaworld.expo.R
import com.bumptech.glide.Glide
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.manager.LocaleManager
import androidx.viewbinding.ViewBindings

class AWEWelcomeAdapter(
    a: AWEBaseActivity?, dataList: MutableList<String>? = mutableListOf()
) : AWEBaseAdapter<String>(a, dataList?.toMutableList()) {
    /**
     * The same backgrounds serve every language and are indexed with the banner position, so this
     * list must stay as long as the banner lists.
     */
    private val bgId = listOf(
        2131231856,
        2131231857,
        2131231858,
        2131231859
    )

    // Banner image IDs based on language, with explicit type annotation
    private val imagesId: List<Int>
        get() = when (a?.localeManager?.languagePref) {
            LocaleManager.Language.TRADITIONAL_CHINESE -> listOf(
                2131231843, 2131231847, 2131231851, 2131231855
            )

            LocaleManager.Language.SIMPLIFIED_CHINESE -> listOf(
                2131231842, 2131231846, 2131231850, 2131231854
            )

            else -> listOf(
                2131231840, 2131231844, 2131231848, 2131231852
            )
        }

    /**
     * Read once at construction, while getItemCount rereads the banner list; every language list
     * holds four ids, so both always agree.
     */
    val originalCount = imagesId.size // Define the number of actual items

    override fun getItemCount(): Int {
        return imagesId.size // Return the fixed number of items
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view: View = holder.itemView
        val binding = holder.binding as WelcomeItemBinding
        // With four items, positions run from 0 to 3, so the modulo leaves them unchanged, e.g. 2
        // % 4 = 2.
        Glide.with(view.context).load(imagesId[position % originalCount]).into(binding.banner)
        Glide.with(view.context).load(bgId[position % originalCount]).into(binding.background)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_welcome_item, parent, false)
        // Look up each required child view; the last id tried names the missing one
        var missingId = R.id.bannerIV
        val banner = ViewBindings.findChildViewById(view, R.id.bannerIV) as ImageView?
        if (banner != null) {
            missingId = R.id.bgIV
            val background = ViewBindings.findChildViewById(view, R.id.bgIV) as ImageView?
            if (background != null) {
                val binding = WelcomeItemBinding(view as ConstraintLayout, banner, background)
                return ViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
