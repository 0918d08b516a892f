package com.bramerel.map.mapxusmap.api.map.model

import android.graphics.Color
import com.mapbox.mapboxsdk.style.expressions.Expression

/**
 * 用于设置建筑边界的样式
 */

data class BuildingBorderStyle(
    var lineColor: Expression = Expression.color(Color.parseColor("#A5E3FF")),
    /* line color for border, Color.parseColor("#A5E3FF") */
    var lineWidth: Expression = Expression.literal(3f),
    /* line width for border */
    var lineOpacity: Expression = Expression.literal(1f),
    /* line opacity for border */
) {

}
