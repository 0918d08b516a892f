/*
 * Builds point-count cluster styling for a map. applyLayer registers one scaled background image
 * in the Style, then adds one SymbolLayer per threshold in levels, and finally adds a text layer
 * that prints each cluster's count; all of these layers read the same source id. The with* methods
 * are chained setters that change this instance and return it. The text settings they store are
 * read only when createClusterTextLayer runs, so they must be set before applyLayer is called.
 * Every layer filters on or prints point_count, so features without that property are never drawn
 * as clusters.
 */
package com.mapbox.mapboxsdk.plugins.annotation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.bramerel.dropin.R
import com.bramerel.dropin.core.utils.logD

/**
 * Cluster options that add point-count cluster layers to a map style.
 */
class MyClusterOptions {
    private val TAG = "ClusterOptions"
    /**
     * Thresholds in descending order. Entry i is the inclusive lower bound of layer i, and entry
     * i-1 is its exclusive upper bound, which gives counts >= 150, then 20 to 149, then 0 to 19;
     * reordering the entries would give empty or overlapping ranges.
     */
    private val levels = intArrayOf(150, 20, 0)
    /**
     * Null in any of these three means createClusterTextLayer falls back to its default:
     * point_count as the text, size 12 and black.
     */
    private var textColor: Expression? = null
    private var textSize: Expression? = null
    private var textField: Expression? = null
    var clusterRadius: Int = 50
    var clusterMaxZoom: Int = 14

    /**
     * Decodes bg_cluster and scales it to a square of 3 × 42 = 126 pixels with filtering off;
     * every call decodes a new bitmap.
     */
    private fun createClusterBitmap(context: Context): Bitmap {
        var srcBitmap =
            BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_cluster)
        val newSize = 3f
        var width = (newSize * 42f).toInt()
        var height = width

        var scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, false)
        return scaledBitmap
    }

    /**
     * Each layer id ends with levelIndex, so every level gets a distinct id. For example, with
     * levels {150, 20, 0}, index 0 keeps counts >= 150, index 1 keeps 20 <= count < 150 and index
     * 2 keeps 0 <= count < 20.
     */
    private fun createClusterLevelLayer(levelIndex: Int, levels: IntArray, sourceId: String): Layer {
        var layer = SymbolLayer("bramerel-android-cluster-" + levelIndex, sourceId)
        layer.setProperties(
            PropertyFactory.iconImage("bramerel-drop-in-cluster-marker-background"),
            PropertyFactory.iconIgnorePlacement(true),
            PropertyFactory.iconAllowOverlap(true)
        )

        // point_count is wrapped in toNumber so the gte and lt comparisons below compare numbers.
        var expression = Expression.toNumber(Expression.get("point_count"))
        // The first level has no higher threshold above it, so it gets only a lower bound.
        if (levelIndex == 0) {
            layer.setFilter(
                Expression.all(
                    Expression.has("point_count"),
                    Expression.gte(expression, Expression.literal(levels[levelIndex]))
                )
            )

        } else {
            layer.setFilter(
                Expression.all(
                    Expression.has("point_count"),
                    Expression.gte(
                        expression,
                        Expression.literal(levels[levelIndex])
                    ),
                    Expression.lt(expression, Expression.literal(levels[levelIndex - 1]))
                )
            )
        }
        return layer

    }

    /**
     * Placement is ignored and overlap is allowed, so a count label is never hidden by collision
     * with other symbols; textOffset shifts the label up by 0.9 ems.
     */
    private fun createClusterTextLayer(sourceId: String): Layer {
        return SymbolLayer("bramerel-android-cluster-text", sourceId).withProperties(
            PropertyFactory.textField(textField ?: Expression.get("point_count")),
            PropertyFactory.textSize(textSize ?: Expression.literal(12f)),
            PropertyFactory.textColor(textColor ?: Expression.color(Color.BLACK)),
            PropertyFactory.textOffset(arrayOf(0f, -0.9f)),
            PropertyFactory.textIgnorePlacement(true),
            PropertyFactory.textAllowOverlap(true)
        )
    }

    fun apply(style: Style, resourceId: String) {

    }

    fun applyLayer(context: Context, style: Style, resourceId: String) {
        // add background marker's bitmap to map.
        val clusterMarkerBitmap = createClusterBitmap(context)
        // The image is added only when the style holds none under this id, so a second call keeps
        // the first bitmap.
        if (style.getImage("bramerel-drop-in-cluster-marker-background") == null) {
            "添加聚合marker背景".logD(TAG)
            style.addImage("bramerel-drop-in-cluster-marker-background", clusterMarkerBitmap)
        }
        // add one layer per count level
        for (index in levels.indices) {
            // All level layers share the same background image and differ only by filter; the text
            // layer is added after them so it draws on top.
            if (style.getLayer("bramerel-android-cluster-" + index) == null) style.addLayer(createClusterLevelLayer(index, levels, resourceId))
        }
        // add a text layer to map.
        if (style.getLayer("bramerel-android-cluster-text") == null) style.addLayer(createClusterTextLayer(resourceId))
    }

    /**
     * Enable a maximum zoom to stop point clustering.
     *
     * @param maxZoom zoom.
     * @return This.
     */
    fun withClusterMaxZoom(maxZoom: Int): MyClusterOptions {
        this.clusterMaxZoom = maxZoom
        return this
    }

    /**
     * Customize clustering radius.
     *
     * @param clusterRadius radius in pixels.
     * @return This.
     */
    fun withClusterRadius(clusterRadius: Int): MyClusterOptions {
        this.clusterRadius = clusterRadius
        return this
    }

    /**
     * Customize the pixels font color.
     *
     * @param color color for text.
     * @return This.
     */
    fun withTextColor(color: Int): MyClusterOptions {
        // Stores the ARGB int as a color expression, which replaces the black default.
        this.textColor = Expression.color(color)
        return this
    }

    /**
     * Customize the pixels font size.
     *
     * @param size size for text.
     * @return This.
     */
    fun withTextSize(size: Float): MyClusterOptions {
        this.textSize = Expression.literal(size)
        return this
    }
}
