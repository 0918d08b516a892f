@file:JvmName("ResourceUtilsKt")

package com.bramerel.map.mapxusmap.overlay.utils

import com.mapbox.mapboxsdk.plugins.annotation.a_2

/**
 * 批量添加 waypoint 的 icon 名称
 */
fun getWaypointIconWithIndex(index: Int): String = a_2.h(index, "waypoint-marker-")
