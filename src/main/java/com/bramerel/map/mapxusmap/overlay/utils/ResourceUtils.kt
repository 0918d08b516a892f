/*
 * Assembles maps from image name to bitmap for the route icons. getDefaultImageMap decodes the
 * bundled drawables and also caches each one in this object's fields. getChangedImageMap then lays
 * user-supplied bitmaps from a RoutePainterResource over them, falling back icon by icon to the
 * cached defaults. getDefaultImageMap therefore has to run first; otherwise every icon without a
 * custom bitmap is left out of the changed map. The names are the ones FeatureUtils writes into
 * feature properties.
 */
package com.bramerel.map.mapxusmap.overlay.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.bramerel.map.mapxusmap.component.R
import com.bramerel.map.mapxusmap.overlay.model.RoutePainterResource
import java.util.HashMap

internal object ResourceUtils {

    /**
     * These defaults stay null until getDefaultImageMap runs and the drawable yields a bitmap;
     * after that they are shared by every later getChangedImageMap call.
     */
    private var defaultElevatorUpIcon: Bitmap? = null

    private var defaultElevatorDownIcon: Bitmap? = null

    private var defaultEscalatorUpIcon: Bitmap? = null

    private var defaultEscalatorDownIcon: Bitmap? = null

    private var defaultRampUpIcon: Bitmap? = null

    private var defaultRampDownIcon: Bitmap? = null

    private var defaultStairsUpIcon: Bitmap? = null

    private var defaultStairsDownIcon: Bitmap? = null

    // 默认的起点终点
    private var defaultStartIcon: Bitmap? = null

    private var defaultEndIcon: Bitmap? = null

    private var defaultBuildingGateIcon: Bitmap? = null

    // 默认途经点图标，用在批量添加途经点的时候
    private var defaultWaypointIcon: Bitmap? = null

    /**
     * 设置自定义图片资源
     */
    fun getChangedImageMap(routePainterResource: RoutePainterResource, defaultArrowIcon: Bitmap?): HashMap<String, Bitmap> {
        val resourceMap = HashMap<String, Bitmap>()
        // 设置路线箭头自定义样式资源
        val lineSymbolIcon = routePainterResource.lineSymbol ?: defaultArrowIcon
        lineSymbolIcon?.let {
            resourceMap["east-blue-arrow-01"] = it
        }
        // 设置楼层转折点自定义升电梯icon
        val elevatorUpIcon = routePainterResource.elevatorUpIcon ?: defaultElevatorUpIcon
        elevatorUpIcon?.let {
            resourceMap["elevator_up"] = it
        }
        // 设置楼层转折点自定义降电梯icon
        val elevatorDownIcon = routePainterResource.elevatorDownIcon ?: defaultElevatorDownIcon
        elevatorDownIcon?.let {
            resourceMap["elevator_down"] = it
        }
        // 设置楼层转折点自定义升扶梯icon
        val escalatorUpIcon = routePainterResource.escalatorUpIcon ?: defaultEscalatorUpIcon
        escalatorUpIcon?.let {
            resourceMap["escalator_up"] = it
        }
        // 设置楼层转折点自定义降扶梯icon
        val escalatorDownIcon = routePainterResource.escalatorDownIcon ?: defaultEscalatorDownIcon
        escalatorDownIcon?.let {
            resourceMap["escalator_down"] = it
        }
        // 设置楼层转折点自定义升坡道icon
        val rampUpIcon = routePainterResource.rampUpIcon ?: defaultRampUpIcon
        rampUpIcon?.let {
            resourceMap["ramp_up"] = it
        }
        // 设置楼层转折点自定义降坡道icon
        val rampDownIcon = routePainterResource.rampDownIcon ?: defaultRampDownIcon
        rampDownIcon?.let {
            resourceMap["ramp_down"] = it
        }
        // 设置楼层转折点自定义升阶梯icon
        val stairsUpIcon = routePainterResource.stairsUpIcon ?: defaultStairsUpIcon
        stairsUpIcon?.let {
            resourceMap["stairs_up"] = it
        }
        // 设置楼层转折点自定义降阶梯icon
        val stairsDownIcon = routePainterResource.stairsDownIcon ?: defaultStairsDownIcon
        stairsDownIcon?.let {
            resourceMap["stairs_down"] = it
        }
        // 设置路线起点自定义icon
        val startIcon = routePainterResource.startIcon ?: defaultStartIcon
        startIcon?.let {
            resourceMap["start-marker"] = it
        }
        // 设置路线终点自定义icon
        val endIcon = routePainterResource.endIcon ?: defaultEndIcon
        endIcon?.let {
            resourceMap["end-marker"] = it
        }
        // 设置批量添加 waypoint 自定义icon
        val waypointIconList = routePainterResource.waypointIconList
        // A custom list replaces the waypoint defaults entirely: three bitmaps register names for
        // indexes 0, 1 and 2 only, and this map then holds no default waypoint entries.
        if (waypointIconList != null) {
            waypointIconList.forEachIndexed { index, bitmap ->
                resourceMap[getWaypointIconWithIndex(index)] = bitmap
            }
        } else {
            val defaultIcon = defaultWaypointIcon
            if (defaultIcon != null) {
                // Without a custom list, the cached default fills the names for indexes 0 to 4,
                // the same five names that getDefaultImageMap fills.
                for (i in 0..4) {
                    resourceMap[getWaypointIconWithIndex(i)] = defaultIcon
                }
            }
        }
        // 设置出入口 icon
        val buildingGateIcon = routePainterResource.buildingGateIcon ?: defaultBuildingGateIcon
        buildingGateIcon?.let {
            resourceMap["building_gate"] = it
        }
        // A name with neither a custom nor a cached bitmap is absent from the returned map.
        return resourceMap
    }

    /**
     * 设置默认图片资源
     */
    fun getDefaultImageMap(context: Context): HashMap<String, Bitmap> {
        // A drawable whose conversion yields null is skipped, leaving both its map entry and its
        // cached field unset.
        val resourceMap = HashMap<String, Bitmap>()
        // 添加升电梯图片资源
        drawableResToBitmap(context.resources, R.drawable.elevator_up)?.let {
            defaultElevatorUpIcon = it
            resourceMap["elevator_up"] = it
        }
        // 添加降电梯图片资源
        drawableResToBitmap(context.resources, R.drawable.elevator_down)?.let {
            defaultElevatorDownIcon = it
            resourceMap["elevator_down"] = it
        }
        // 添加升扶梯图片资源
        drawableResToBitmap(context.resources, R.drawable.escalator_up)?.let {
            defaultEscalatorUpIcon = it
            resourceMap["escalator_up"] = it
        }
        // 添加降扶梯图片资源
        drawableResToBitmap(context.resources, R.drawable.escalator_down)?.let {
            defaultEscalatorDownIcon = it
            resourceMap["escalator_down"] = it
        }
        // 添加升坡道图片资源
        drawableResToBitmap(context.resources, R.drawable.ramp_up)?.let {
            defaultRampUpIcon = it
            resourceMap["ramp_up"] = it
        }
        // 添加降坡道图片资源
        drawableResToBitmap(context.resources, R.drawable.ramp_down)?.let {
            defaultRampDownIcon = it
            resourceMap["ramp_down"] = it
        }
        // 添加升楼梯图片资源
        drawableResToBitmap(context.resources, R.drawable.stairs_up)?.let {
            defaultStairsUpIcon = it
            resourceMap["stairs_up"] = it
        }
        // 添加降楼梯图片资源
        drawableResToBitmap(context.resources, R.drawable.stairs_down)?.let {
            defaultStairsDownIcon = it
            resourceMap["stairs_down"] = it
        }
        // 添加路线起点终点图片资源
        drawableResToBitmap(context.resources, R.drawable.green_marker)?.let {
            defaultStartIcon = it
            resourceMap["start-marker"] = it
        }
        drawableResToBitmap(context.resources, R.drawable.red_marker)?.let {
            defaultEndIcon = it
            resourceMap["end-marker"] = it
        }
        // One bitmap backs all five waypoint names, indexes 0 to 4. It is cached so that
        // getChangedImageMap can reuse it when no custom list is given.
        drawableResToBitmap(context.resources, R.drawable.dark_blue_marker)?.let { bitmap ->
            defaultWaypointIcon = bitmap
            for (i in 0..4) {
                resourceMap[getWaypointIconWithIndex(i)] = bitmap
            }
        }
        // 添加 building gate
        drawableResToBitmap(context.resources, R.drawable.gate_building)?.let {
            defaultBuildingGateIcon = it
            resourceMap["building_gate"] = it
        }

        return resourceMap
    }

    /**
     * The drawable is loaded from the given resources with no theme. The conversion may return
     * null, and the callers above treat that as the icon being unavailable.
     */
    private fun drawableResToBitmap(
        resources: Resources,
        @DrawableRes drawableRes: Int
    ): Bitmap? = BitmapUtils.getBitmapFromDrawable(ResourcesCompat.getDrawable(resources, drawableRes, null))
}
