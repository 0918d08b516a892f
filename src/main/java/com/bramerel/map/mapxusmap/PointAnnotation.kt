/*
 * Represents one point marker. Its properties are cached locally and, once a Symbol is attached
 * through setOriginal, each change is forwarded to PointAnnotationManager under a random UUID key.
 * Before a Symbol is attached, setters only record values. setOriginal does not replay them.
 */
package com.bramerel.map.mapxusmap

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.bramerel.map.mapxusmap.api.map.interfaces.overlay.IBramerelPointAnnotation
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import java.util.UUID
import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng

class PointAnnotation(private val annotationManager: PointAnnotationManager) : IBramerelPointAnnotation {

    /**
     * A fresh random UUID per instance is the key for every manager update.
     */
    private val annotationId = UUID.randomUUID().toString()
    /**
     * Stays null until setOriginal runs, and acts as the gate that decides whether setters forward
     * changes.
     */
    private var original: Symbol? = null
    private var position: LatLng? = null

    override fun getOriginal(): Symbol? = original

    override val id: String get() = annotationId

    override val bramerelPointAnnotationLayerId: String? get() = annotationManager.layerId

    override fun getPosition(): LatLng? = position

    override fun setPosition(position: LatLng) {
        // The position is stored even when no Symbol is attached, so getPosition reflects it
        // immediately.
        this.position = position
        original?.let {
            annotationManager.setPosition(
                annotationId,
                MapboxLatLng(position.latitude, position.longitude)
            )
        }
    }

    override fun setOriginal(symbol: Symbol) {
        this.original = symbol
    }

    @DrawableRes
    override var icon: Int? = null
        set(value) {
            field = value
            // The value is forwarded as is, including null, once a Symbol exists.
            original?.let { annotationManager.setIcon(annotationId, value) }
        }

    override var iconImage: Bitmap? = null
        set(value) {
            field = value
            original?.let { annotationManager.setIconBitmap(annotationId, value) }
        }

    override var iconSize: Float? = null
        set(value) {
            field = value
            original?.let { annotationManager.setIconSize(annotationId, value) }
        }

    override var title: String? = null
        set(value) {
            field = value
            original?.let { annotationManager.setTitle(annotationId, value) }
        }

    override var snippet: String? = null
        set(value) {
            field = value
            original?.let { annotationManager.setSnippet(annotationId, value) }
        }

    override var floorId: String? = null
        set(value) {
            field = value
            original?.let { annotationManager.setFloorId(annotationId, value) }
        }

    /**
     * Only stored here and never sent to the manager.
     */
    override var `object`: Any? = null
}
