/*
 * Draws a title-and-snippet bubble as a bitmap and shows it as one map symbol anchored above a
 * chosen symbol, keeping at most one window visible at a time. The style and symbol manager arrive
 * asynchronously from the map, so the nullable calls here do nothing until the style has loaded.
 * showInfoWindow renders the bubble, registers it under one shared image id, creates the symbol
 * and offsets it by the source icon's size. currentAnnotationId records whose window is open, and
 * clearInfoWindow undoes all of these steps. Showing the same id twice toggles the window off.
 */
package com.bramerel.map.mapxusmap.impl.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.bramerel.map.mapxusmap.LayerFilters
import com.bramerel.map.mapxusmap.R
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.nonJsonNull

/**
 * Shows an info window with a title and a snippet above a symbol.
 */
class InfoWindowController(mapView: MapView, mapboxMap: MapboxMap) {

    var style: Style? = null
    var symbolManager: SymbolManager? = null
    /**
     * Id of the annotation whose window is showing. Empty means no window is open, and
     * clearInfoWindow then does nothing.
     */
    var currentAnnotationId: String = ""

    init {
        mapboxMap.getStyle { style ->
            this.style = style
            // Overlap and placement checks are disabled so the bubble is always drawn, even where
            // it collides with other labels or icons.
            symbolManager = SymbolManager(mapView, mapboxMap, style).apply {
                iconAllowOverlap = true
                iconIgnorePlacement = true
            }
        }
    }

    fun destroy() {
        symbolManager?.onDestroy()
    }

    /**
     * @return Info window layer Id, or null if not initialized
     */
    fun getLayerId(): String? {
        return symbolManager?.layerId
    }

    /**
     * clear the current info window
     */
    fun clearInfoWindow() {
        if (!TextUtils.isEmpty(currentAnnotationId)) {
            symbolManager?.deleteAll()
            // The image is removed only when the style is fully loaded and actually holds it,
            // because every window reuses the same image id.
            if (style?.isFullyLoaded == true) {
                if (style?.getImage("bramerel_info_window_icon_id") != null) {
                    style?.removeImage("bramerel_info_window_icon_id")
                }
            }
            currentAnnotationId = ""
        }
    }

    fun showInfoWindow(
        symbol: Symbol,
        jsonObject: JsonObject,
        jsonIdElement: JsonElement,
    ) {
        val title = jsonObject.get("bramerel_annotation_title_id").nonJsonNull()?.asString
        val description =
            jsonObject.get("bramerel_annotation_snippet_id").nonJsonNull()?.asString
        // When neither text is present, no window is drawn and any open window is left as it is.
        if (title == null && description == null) {
            return
        }

        // A different annotation replaces the open window. Passing the same id again goes to the
        // else branch and closes the window, so repeated calls toggle it.
        if (currentAnnotationId != jsonIdElement.asString) {
            clearInfoWindow()
            style?.addImage("bramerel_info_window_icon_id", renderInfoWindow(title, description))
            symbolManager?.create(
                SymbolOptions()
                    .withIconImage("bramerel_info_window_icon_id")
                    .withIconAnchor("bottom")
                    .withLatLng(symbol.latLng)
            )
            // falls back to an icon size of 1.0 when it is unset, zero or unreadable
            var iconSize: Float = 1f
            try {
                iconSize = symbol.iconSize ?: 1f
                if (iconSize == 0f) {
                    iconSize = 1f
                }
            } catch (e: Exception) {
                e.message
            }

            // The offset lifts the bubble above the source icon in proportion to its size. An icon
            // size of 2 gives a vertical offset of -70, and the fallback of 1 gives -35.
            LayerFilters.setIconOffset(style!!, symbolManager!!.layerId, -3f, -35f * iconSize)
            currentAnnotationId = jsonIdElement.asString
        } else {
            clearInfoWindow()
        }
    }

    fun hideInfoWindow(annotationId: String) {
        if (currentAnnotationId == annotationId) {
            clearInfoWindow()
        }
    }

    fun renderInfoWindow(title: String?, description: String?): Bitmap {
        val view = LayoutInflater.from(BramerelMapContext.getContext())
            .inflate(R.layout.bramerel_infowindow_content, null)
        val bubbleLayout = view as BubbleLayout
        val titleLabel = bubbleLayout.findViewById<TextView>(R.id.infowindow_title)
        titleLabel.text = title
        val snippetTextView =
            bubbleLayout.findViewById<TextView>(R.id.infowindow_description)
        snippetTextView.text = description

        // UNSPECIFIED in both directions lets the bubble take its natural size from its text, with
        // no limit set by a parent.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        bubbleLayout.measure(measureSpec, measureSpec)

        val measuredWidth = bubbleLayout.measuredWidth.toFloat()

        // Places the arrow near the horizontal middle of the bubble. A measured width of 200 puts
        // it at 95.
        bubbleLayout.setArrowPosition(measuredWidth / 2 - 5)

        val measuredHeight = bubbleLayout.measuredHeight

        bubbleLayout.layout(0, 0, measuredWidth.toInt(), measuredHeight)

        val bitmap = Bitmap.createBitmap(
            measuredWidth.toInt(), measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        // Clearing the bitmap to transparent first keeps every pixel outside the bubble's drawn
        // shape see-through on the map.
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        bubbleLayout.draw(canvas)
        return bitmap
    }

    fun clearAnnotations() {
        symbolManager?.deleteAll()
    }
}
