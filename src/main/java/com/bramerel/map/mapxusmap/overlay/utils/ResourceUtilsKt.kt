@file:JvmName("ResourceUtilsKt")

package com.bramerel.map.mapxusmap.overlay.utils

/**
 * 批量添加 waypoint 的 icon 名称
 */
fun getWaypointIconWithIndex(index: Int): String = "waypoint-marker-$index"
