/*
 * The public handle of a point annotation added to the map; it forwards to the annotation that
 * the annotation manager keeps.
 */
package com.bramerel.map.mapxusmap.api.map.model.overlay

import com.bramerel.map.mapxusmap.api.map.interfaces.overlay.IBramerelPointAnnotation

class BramerelPointAnnotation(private val annotation: IBramerelPointAnnotation) : IBramerelPointAnnotation by annotation {
    val annotationId: String?
        get() = annotation.id
}
