/*
 * Converts between bounding boxes, point lists and map bounds, and estimates a map zoom level that
 * fits a box. getLevelByBBox measures two edges of the box with a haversine distance and maps the
 * longer one onto a table of per-level widths.
 */
package com.bramerel.dropin.core.utils

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import kotlin.math.max

object BuildingLevelUtil {
    /**
     * Each entry times SCREEN_WIDTH is the largest span in meters accepted for level 20 minus its
     * index.
     */
    private val maxWidth = intArrayOf(5, 10, 20, 40, 80, 150, 350, 700)
    private val SCREEN_WIDTH = 6
    private val EARTH_RADIUS = 6378.137
    /**
     * 经纬度换算成距离
     */
    private fun getDistance(
        minLat: Double,
        minLon: Double,
        maxLat: Double,
        maxLon: Double
    ): Double {
        val radLat1: Double = rad(minLat)
        val radLat2: Double = rad(maxLat)
        val a: Double = radLat1 - radLat2
        val b: Double = rad(minLon) - rad(maxLon)
        // Haversine formula: the inputs are converted to radians and the result is multiplied out
        // to meters, since EARTH_RADIUS is in kilometers.
        val d = 2 * Math.asin(
            Math.sqrt(
                Math.pow(Math.sin(a / 2), 2.0) +
                        Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2.0)
            )
        )
        return d * EARTH_RADIUS * 1000
    }

    private fun rad(d: Double): Double {
        return d * Math.PI / 180.0
    }

    /**
     * 根据Bbox设置level
     * @param bbox Bbox
     */
    fun getLevelByBBox(bbox: Bbox): Double {

        // Takes the longer of the north-south edge along maxLon and the east-west edge along
        // maxLat.
        val diagonal = max(
            getDistance(
                bbox.minLat,
                bbox.maxLon,
                bbox.maxLat,
                bbox.maxLon
            ),
            getDistance(
                bbox.maxLat,
                bbox.minLon,
                bbox.maxLat,
                bbox.maxLon
            )
        )
        var level = 0.0
        for (i in maxWidth.indices) {
            val maxMeter = maxWidth[i] * SCREEN_WIDTH
            if (maxMeter > diagonal) {
                level = if (i == 0) {
                    20.0
                } else {
                    // Interpolates inside the band: a 100 m span stops at i = 2 (120 m), factor =
                    // (120 - 100) / (6 * 10) = 0.33, giving level 18.33, which is returned as
                    // 18.83.
                    val factor = (maxMeter - diagonal) / (SCREEN_WIDTH * (maxWidth[i] - maxWidth[i - 1]))
                    (20 - i + factor).toDouble()
                }
                break
            }
        }
        // Spans under 30 m return 20.5; spans of 4200 m or more match no entry and return 0.5.
        return level + 0.5
    }

    /**
     * 由Bbox转化为LatLngBounds
     * @param bbox Bbox
     * @return LatLngBounds
     */
    fun getBoundsByBBox(bbox: Bbox): LatLngBounds {
        return LatLngBounds.from(bbox.maxLat, bbox.maxLon, bbox.minLat, bbox.minLon)
    }

    /**
     * 获取点列表的BBox
     * @param latLngList List<LatLng>
     * @return Bbox
     */
    fun getPointsBBox(latLngList: List<LatLng>): Bbox {
        // Starts inverted so the first point sets every bound; an empty list returns a box whose
        // minimums 90 and 180 lie above its maximums -90 and -180.
        var minLat = 90.00
        var minLon = 180.00
        var maxLat = -90.00
        var maxLon = -180.00
        for (latLng in latLngList) {
            if (latLng.latitude < minLat) {
                minLat = latLng.latitude
            }
            if (latLng.longitude < minLon) {
                minLon = latLng.longitude
            }
            if (latLng.latitude > maxLat) {
                maxLat = latLng.latitude
            }
            if (latLng.longitude > maxLon) {
                maxLon = latLng.longitude
            }
        }
        val bbox = Bbox()
        bbox.minLat = minLat
        bbox.minLon = minLon
        bbox.maxLat = maxLat
        bbox.maxLon = maxLon
        return bbox
    }
}
