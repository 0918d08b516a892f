/*
 * Holds one route planning point as longitude, latitude and an optional floor ID.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel reading and writing from these constructor properties.
 */
@Parcelize
data class RoutePlanningPoint(
    val lon: Double, //经度坐标
    val lat: Double, //纬度坐标
    val floorId: String? = null  // 楼层ID
): Parcelable
