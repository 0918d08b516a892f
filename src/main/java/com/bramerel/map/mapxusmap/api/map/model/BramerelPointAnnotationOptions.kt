/*
 * What a new point annotation looks like: position, floor, icon (drawable id or bitmap), icon
 * size, title, snippet and a free object of the caller.
 */
package com.bramerel.map.mapxusmap.api.map.model

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

class BramerelPointAnnotationOptions {
    var position: LatLng? = null
    var floorId: String? = null
    @DrawableRes
    var icon: Int? = null
    var iconImage: Bitmap? = null
    var iconSize: Float? = null
    var title: String? = null
    var snippet: String? = null
    var `object`: Any? = null

    fun setPosition(position: LatLng): BramerelPointAnnotationOptions {
        this.position = position
        return this
    }
}
