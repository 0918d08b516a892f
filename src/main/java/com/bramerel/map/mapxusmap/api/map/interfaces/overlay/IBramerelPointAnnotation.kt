/*
 * A point marker on the map: position, icon (drawable id or bitmap), size, title, snippet, the
 * floor it shows on and a free object of the caller; backed by an annotation-plugin Symbol.
 */
package com.bramerel.map.mapxusmap.api.map.interfaces.overlay

import android.graphics.Bitmap
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.mapbox.mapboxsdk.plugins.annotation.Symbol

interface IBramerelPointAnnotation {
    val id: String
    val bramerelPointAnnotationLayerId: String?
    fun getPosition(): LatLng?
    fun setPosition(position: LatLng)
    fun getOriginal(): Symbol?
    fun setOriginal(symbol: Symbol)
    var icon: Int?
    var iconImage: Bitmap?
    var iconSize: Float?
    var title: String?
    var snippet: String?
    var floorId: String?
    var `object`: Any?
}
