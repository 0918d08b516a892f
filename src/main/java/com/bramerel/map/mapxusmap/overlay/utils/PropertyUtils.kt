/*
 * Builds Mapbox style properties and expressions for route layers. They are driven by feature
 * properties that FeatureUtils writes: "key" picks the opacity for each floor and "lineColorType"
 * picks the line color. The opacity helpers differ only in the opacity they give to features on
 * other floors.
 */
package com.bramerel.map.mapxusmap.overlay.utils

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

object PropertyUtils {
    /**
     * When hiddenTranslucentPaths is true, route lines on other floors get opacity 0 instead of
     * inactiveRouteOpacity.
     */
    fun getLineLayerOpacityProperty(key: String, inactiveRouteOpacity: Float, hiddenTranslucentPaths: Boolean, outdoorLineOpacity: Float) =
        PropertyFactory.lineOpacity(getLayerOpacityExpression(key, if (hiddenTranslucentPaths) 0f else inactiveRouteOpacity, outdoorLineOpacity))

    fun getSymbolLayerOpacityProperty(key: String, inactiveRouteOpacity: Float, hiddenTranslucentPaths: Boolean, outdoorLineOpacity: Float) =
        getIconOpacityProperty(key, if (hiddenTranslucentPaths) 0f else inactiveRouteOpacity, outdoorLineOpacity)

    /**
     * Unlike the symbol variant, start and end icons ignore hiddenTranslucentPaths and keep
     * inactiveRouteOpacity on other floors.
     */
    fun getStartEndLayerOpacityProperty(key: String, inactiveRouteOpacity: Float, outdoorLineOpacity: Float) =
        getIconOpacityProperty(key, inactiveRouteOpacity, outdoorLineOpacity)

    /**
     * Connector icons on any floor other than the given key get opacity 0, while outdoor ones use
     * outdoorLineOpacity.
     */
    fun getConnectorLayerOpacityProperty(key: String, outdoorLineOpacity: Float) =
        getIconOpacityProperty(key, 0f, outdoorLineOpacity)

    private fun getIconOpacityProperty(key: String, inActiveRouteOpacity: Float, outDoorLineOpacity: Float) =
        PropertyFactory.iconOpacity(getLayerOpacityExpression(key, inActiveRouteOpacity, outDoorLineOpacity))

    /*
     * 判断要显示的楼层
     * 当值为楼层 key 时，不透明度为 1；为 outdoor 时，不透明度为 outdoorLineOpacity
     * 否则，不透明度为 inactiveRouteOpacity
     */
    private fun getLayerOpacityExpression(key: String, inactiveRouteOpacity: Float, outdoorLineOpacity: Float) =
        Expression.match(
            Expression.get("key"),
            Expression.literal(inactiveRouteOpacity),
            Expression.stop("outdoor", outdoorLineOpacity),
            Expression.stop(key, 1.0f)
        )

    /**
     * 补充路线面板的属性
     */
    fun generatedSupplementProperties(layer: LineLayer, isAddEndDash: Boolean, dashLineWidth: Expression) =
        layer.withProperties(
            // 设置 lineWidth
            PropertyFactory.lineWidth(dashLineWidth),
            // 设置默认 lineColor
            PropertyFactory.lineColor(-6908266),
            // 设置默认的 lineCap 为 round
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            // 设置虚线是否展示
            PropertyFactory.visibility(if (isAddEndDash) Property.VISIBLE else Property.NONE),
            // 设置默认点划的长度
            // 数组的第一个数是实线长度，第二个数是空白长度
            PropertyFactory.lineDasharray(arrayOf<Float>(1f, 2f))
        )

    /**
     * 根据 lineTypes 设置不同楼层线的颜色
     * 0：outdoor 室外
     * 1：indoor
     * 2：shuttleBus 巴士
     */
    fun getLineColorExpression(indoorLineColor: Int, outdoorLineColor: Int, shuttleBusLineColor: Int): Expression =
        Expression.match(
            Expression.get("lineColorType"),
            Expression.color(indoorLineColor),
            Expression.stop(0, Expression.color(outdoorLineColor)),
            Expression.stop(1, Expression.color(indoorLineColor)),
            Expression.stop(2, Expression.color(shuttleBusLineColor))
        )
}
