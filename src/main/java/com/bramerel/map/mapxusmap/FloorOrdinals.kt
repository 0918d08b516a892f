/*
 * Helpers for choosing the floor nearest ordinal zero and for comparing two collections. Both
 * finders scan the floors once, keeping the smallest absolute ordinal seen so far and settling
 * ties between a floor and its mirror below zero.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import kotlin.math.absoluteValue

/**
 * The floor ordinals util class.
 */
object FloorOrdinals {

    @JvmStatic
    fun containsSameElements(list: Collection<Any?>?, other: Collection<Any?>?): Boolean {
        // True only when both collections are non-null, their sizes match and list holds every
        // element of other; repeat counts are not compared, so [a,a,b] and [a,b,b] match.
        if (list != null && other != null) {
            return if (list.size != other.size) {
                false
            } else list.containsAll(other)
        }
        return false
    }

    /**
     * Find the closest floor ordinal to zero.
     */
    @JvmStatic
    fun closestToZero(floors: Array<out String>?): String {
        // Null or empty input gives "0"; every other entry must parse with toInt or the call
        // throws NumberFormatException.
        if (floors.isNullOrEmpty()) return "0"

        var maxV = Int.MIN_VALUE
        var minD = Int.MAX_VALUE

        for (str in floors) {
            if (str == "0") {
                return str
            }
            val value = str.toInt()
            val absValue = value.absoluteValue
            if (absValue < minD) {
                maxV = value
                minD = absValue
            } else if (absValue == minD) {
                // On a tie the larger value wins, so ["-1","1"] gives "1".
                maxV = maxOf(maxV, value)
            }
        }

        return maxV.toString()
    }

    /**
     * Find the floor ordinal closest to zero; when a floor has ordinal zero, that ordinal is returned.
     */
    @JvmStatic
    fun closestOrdinal(floors: List<FloorInfo>): Int {
        if (floors.isEmpty()) return 0

        var idx = 0
        var maxV = Int.MIN_VALUE
        var minD = Int.MAX_VALUE

        floors.forEach { floor ->
            if (floor.ordinal == 0) {
                return floor.ordinal
            }
            val value = floor.ordinal
            val absValue = value.absoluteValue
            if (absValue < minD) {
                idx = floors.indexOf(floor)
                maxV = value
                minD = absValue
            } else if (absValue == minD) {
                // On a tie the larger ordinal wins, so ordinals [1,-1] give
                // 1.
                if (value > maxV) idx = floors.indexOf(floor)
                maxV = maxOf(maxV, value)
            }
        }

        return floors[idx].ordinal
    }

    /**
     * The building's floor whose ordinal is the remembered one ("2" finds the floor of ordinal 2);
     * null when nothing is remembered or no floor of the building has that ordinal.
     */
    @JvmStatic
    fun floorWithOrdinal(building: IndoorBuilding, ordinal: String?): FloorInfo? {
        ordinal ?: return null
        return building.floors.find { it.ordinal.toString() == ordinal }
    }
}
