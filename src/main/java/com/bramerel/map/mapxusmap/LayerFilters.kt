/*
 * Reads and writes the filters of the style's layers: which layers a tap queries, the filter a
 * layer came with, its "-front" copy drawn above the other buildings, the floor filter, and the
 * icon offset of the annotation symbol layers.
 */
package com.bramerel.map.mapxusmap

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

object LayerFilters {

    /** The style's POI layers (ids starting with "bramerel-poi"), the ones a tap looks at for a ground POI. */
    fun getQueryLayers(mapboxMap: MapboxMap): Array<String> =
        mapboxMap.style?.layers?.map { it.id }?.filter { it.startsWith("bramerel-poi") }?.toTypedArray() ?: emptyArray()

    fun getFilter(layer: Layer): Expression? = layer.filter

    /**
     * Applies a building layer's overview value: a number per feature (1.0 shown, 0.0 hidden) that
     * becomes the opacity of the layer's kind, so its features stay queryable while hidden.
     */
    fun setFilter(layer: Layer, expression: Expression?) {
        when (layer) {
            is FillLayer -> layer.setProperties(PropertyFactory.fillOpacity(expression))
            is LineLayer -> layer.setProperties(PropertyFactory.lineOpacity(expression))
            is SymbolLayer -> layer.setProperties(PropertyFactory.textOpacity(expression), PropertyFactory.iconOpacity(expression))
            is CircleLayer -> layer.setProperties(PropertyFactory.circleOpacity(expression))
        }
    }

    fun getSourceId(layer: Layer): String? = layer.sourceId

    /** Sets the floor filter on a layer that takes filters; background layers take none. */
    fun applyFloorFilter(layer: Layer, expression: Expression) {
        if (layer !is BackgroundLayer) layer.setFilter(expression)
    }

    /** A copy of the layer named "<id>-front" with the same source, source layer, filter and look. */
    fun frontLayer(layer: Layer): Layer? {
        val id = layer.id + "-front"
        val source = layer.sourceId ?: return null
        val copy: Layer = when (layer) {
            is FillLayer -> FillLayer(id, source)
            is LineLayer -> LineLayer(id, source)
            is SymbolLayer -> SymbolLayer(id, source)
            is CircleLayer -> CircleLayer(id, source)
            else -> return null
        }
        layer.sourceLayer?.let { copy.setSourceLayer(it) }
        layer.filter?.let { copy.setFilter(it) }
        copy.setProperties(*layer.properties.toTypedArray())
        copy.minZoom = layer.minZoom
        copy.maxZoom = layer.maxZoom
        return copy
    }

    /** Lifts the POI annotation icons by the given offset so their tip sits on the point. */
    fun symbolLayerFilterOfPoiAnno(style: Style, layerId: String, x: Float, y: Float) {
        setIconOffset(style, layerId, x, y)
        style.getLayerAs<SymbolLayer>(layerId)?.setProperties(PropertyFactory.iconAnchor("bottom"))
    }

    fun setIconOffset(style: Style, layerId: String, x: Float, y: Float) {
        style.getLayerAs<SymbolLayer>(layerId)?.setProperties(PropertyFactory.iconOffset(arrayOf(x, y)))
    }
}
