/*
 * Computes compass bearings between two coordinates and the turn from a current heading to a
 * target, all in degrees normalized to [0, 360).
 */
package com.bramerel.map.mapxusmap.overlay.utils

import com.mapbox.geojson.Point
import geo.MathUtil
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

internal object OrientationUtil {
    /**
     * 两经纬度中心点互相指向方位角
     */
    fun targetAngle(longitude1: Double, latitude1: Double, longitude2: Double, latitude2: Double): Double {
        val current = Point.fromLngLat(longitude1, latitude1)
        val target = Point.fromLngLat(longitude2, latitude2)
        val radLng1 = MathUtil.toRadians(current.longitude())
        val radLng2 = MathUtil.toRadians(target.longitude())
        val radLat1 = MathUtil.toRadians(current.latitude())
        val radLat2 = MathUtil.toRadians(target.latitude())

        // Initial great-circle bearing: atan2(y, x) gives radians in (-π, π], measured clockwise
        // from north; for two points on the equator with the target further east, x is 0, y is
        // positive, and the result is π/2, which is 90 degrees.
        val y = sin(radLng2 - radLng1) * cos(radLat2)
        val x = cos(radLat1) * sin(radLat2) - sin(radLat1) * cos(radLat2) * cos(radLng2 - radLng1)
        val radiansBearing = atan2(y, x)

        return transformAngel(radiansBearing % (2 * Math.PI) * 180 / Math.PI)
    }

    /**
     * 转角：目标方位相对当前方位的角度
     * 取值区间 [0, 360)
     */
    fun orientationAngle(
        currentLongitude: Double,
        currentLatitude: Double,
        currentAngle: Double,
        targetLongitude: Double,
        targetLatitude: Double
    ): Double {
        val nextMapBearing = targetAngle(currentLongitude, currentLatitude, targetLongitude, targetLatitude)
        // Example: a target bearing of 30 with a current heading of 350 gives 30 - 350 = -320,
        // which is shifted to 40, a 40-degree clockwise turn.
        return orientationAngle(nextMapBearing, currentAngle)
    }

    /**
     * 转角：目标方位相对当前方位的角度
     * 取值区间 [0, 360)
     */
    fun orientationAngle(
        targetAngle: Double,
        currentAngle: Double
    ): Double =
        transformAngel(targetAngle - currentAngle)

    /**
     * 转角统一为 [0, 360)
     */
    private fun transformAngel(angle: Double): Double {
        // A negative angle is raised by 360 before % 360, so -90 becomes 270 and exactly 360
        // becomes 0.
        return (if (angle < 0) angle + 360 else angle) % 360
    }
}
