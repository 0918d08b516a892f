/*
 * Lists the user's favourite events, each with its name, date range, location and a favourite
 * toggle, and opens the event's page in a web view on tap. View holders are built by hand: each
 * required child is looked up in order, and the first one not found stops creation with its
 * resource name. The first bind of each item marks it as a favourite. The toggle both calls the activity's
 * update API and flips the item's flag and icon locally.
 */
package com.prisavex.awe.adapter.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FavoriteEventOwner
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity.Companion.goToWebView
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.favorite.FavoriteResponse
import androidx.viewbinding.ViewBindings
import java.util.Collections
import java.util.IdentityHashMap

class AWEMyFavEventAdapter(
    a: AWEBaseActivity?, dataList: MutableList<FavoriteResponse.Data.FavoriteEvent>? = mutableListOf()
) : AWEBaseAdapter<FavoriteResponse.Data.FavoriteEvent>(a, dataList?.toMutableList()) {
    // Items whose flag has already been set on their first bind, compared by identity
    private val initialisedItems: MutableSet<FavoriteResponse.Data.FavoriteEvent> =
        Collections.newSetFromMap(IdentityHashMap<FavoriteResponse.Data.FavoriteEvent, Boolean>())
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_my_fav_event_item, parent, false)
        // Look up each required child view; the last id tried names the missing one
        var missingId = R.id.divider
        val divider = ViewBindings.findChildViewById(view, R.id.divider) as View?
        if (divider != null) {
            missingId = R.id.eventBG
            // The background, restaurant and transportation views are only checked for presence;
            // they are not passed into the binding.
            if (ViewBindings.findChildViewById(view, R.id.eventBG) as ConstraintLayout? != null) {
                missingId = R.id.eventDescriptionTV
                val eventDescription = ViewBindings.findChildViewById(view, R.id.eventDescriptionTV) as TextView?
                if (eventDescription != null) {
                    missingId = R.id.eventLocationTV
                    val eventLocation = ViewBindings.findChildViewById(view, R.id.eventLocationTV) as TextView?
                    if (eventLocation != null) {
                        missingId = R.id.eventTitleTV
                        val eventTitle = ViewBindings.findChildViewById(view, R.id.eventTitleTV) as TextView?
                        if (eventTitle != null) {
                            missingId = R.id.favBtn
                            val favBtn = ViewBindings.findChildViewById(view, R.id.favBtn) as ImageView?
                            if (favBtn != null) {
                                missingId = R.id.restaurantBtn
                                if (ViewBindings.findChildViewById(view, R.id.restaurantBtn) as ImageView? != null) {
                                    missingId = R.id.transportationBtn
                                    if (ViewBindings.findChildViewById(view, R.id.transportationBtn) as ImageView? != null) {
                                        // Reached only when all eight lookups succeed; the binding
                                        // keeps the root, cast to ConstraintLayout, plus the
                                        // divider, the three labels and the favourite button.
                                        val binding = FavoriteEventOwner(
                                            view as ConstraintLayout,
                                            divider,
                                            eventDescription,
                                            eventLocation,
                                            eventTitle,
                                            favBtn
                                        )
                                        return ViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last id tried, e.g. favBtn when the title was found but the button
        // was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView

        // Binding is skipped when the list is null; a position past its end throws.
        val data = dataList?.get(position) ?: return
        val binding = holder.binding as FavoriteEventOwner

        val eventFavBtn = binding.favBtn

        binding.eventTitle.text = data.eventName
        // With a null activity, the date text is set to null.
        binding.eventDescription.text = a?.getDateRangeFromDisplayDate(
            data.simplifiedDateFrom,
            data.simplifiedDateTo
        )
        binding.eventLocation.text = data.eventLocation

        // The flag is set to true only on an item's first bind, so a toggle is kept when its
        // holder is rebound, for example after scrolling away and back.
        if (initialisedItems.add(data)) data.isFav = true
        eventFavBtn.setImageResource(if (data.isFav) R.drawable.ic_nav_fav_on else R.drawable.ic_nav_fav_off)

        eventFavBtn.setOnClickListener {
            // The API receives the flag from before the toggle: the first tap sends true, then the
            // flag becomes false and the off icon is shown.
            a?.callUpdateFavouriteAPI(data.eBMSID, data.isFav)
            data.isFav = !data.isFav
            eventFavBtn.setImageResource(if (data.isFav) R.drawable.ic_nav_fav_on else R.drawable.ic_nav_fav_off)
        }

        view.setOnClickListener {
            a.goToWebView(data.urlPath)
        }
    }
}
