/*
 * Renders a venue marker by inflating a layout, filling in the venue's localized name and drawing
 * the laid-out view into a transparent bitmap. The marker has no building or floor. Its payload is
 * the whole VenueInfo, while equality and hashing use venueId alone.
 */
package com.bramerel.dropin.core.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.bramerel.dropin.R
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

@Keep
/**
 * DropInMarker object of Venue
 *
 * @property venue Venue information
 * @property venueId Venue ID
 * @property lat Latitude
 * @property lon Longitude
 * @property anchor Marker anchor point
 */
class VenueMarker(
    val venue: VenueInfo,
    val venueId: String,
    override val lat: Double,
    override val lon: Double,
    override val anchor: String = "bottom"
) :
    DropInMarker {
    /**
     * Venue markers are not tied to a building or floor, so both stay null.
     */
    override val buildingId: String? = null
    override val floorId: String? = null
    override val rawData: Any? = venue

    /**
     * The view is never attached to a window, so it has to be measured and laid out by hand before
     * it can draw.
     */
    private fun layout2Bitmap(context: Context): Bitmap {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_venue_marker, null) as LinearLayout
        val tvVenueName = view.findViewById<TextView>(R.id.tv_venue_name)
        tvVenueName.text = venue.getNameWithLocale()
        // UNSPECIFIED with size 0 lets the view take the size its content asks for, so the bitmap
        // grows with the length of the name.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        view.layout(0, 0, measuredWidth, measuredHeight)
        // The bitmap is cleared to transparent so that any area the layout leaves unpainted stays
        // see-through on the map.
        val r = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        r.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(r)
        view.draw(canvas)
        return r
    }

    /**
     * The work runs synchronously, even though this overrides a suspend function.
     */
    override suspend fun drawMarker(context: Context): Bitmap {
        return layout2Bitmap(context)
    }

    /**
     * Two markers with the same venueId are equal even if their VenueInfo or coordinates differ.
     */
    override fun equals(other: Any?) =
        other != null && other is VenueMarker && other.venueId == venueId

    override fun hashCode() = venueId.hashCode()
}
