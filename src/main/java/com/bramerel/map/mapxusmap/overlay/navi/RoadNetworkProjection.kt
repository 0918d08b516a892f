/*
 * Snaps an indoor position onto a navigation route: it picks the route segment nearest the
 * position among those stored under a key, projects the position onto that segment and returns the
 * projection as a new IndoorLocation. When the projection lands exactly on the first or last point
 * of an instruction with one of certain sign values, the segments of the next two instructions are
 * also compared, so one of them may win instead. getProjectedResult is the public entry, and it
 * discards any projection farther than the allowed drift from the original position.
 */
package com.bramerel.map.mapxusmap.overlay.navi

import android.location.Location
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.overlay.model.BramerelLineSegment
import com.bramerel.map.mapxusmap.positioning.IndoorLocation

object RoadNetworkProjection {

    /**
     * Returns null when no segments are stored under the key. The result takes its building from
     * the instruction that owns the winning segment only on the look-ahead path. Otherwise it
     * keeps the input's building, and the floor is always the input's floor.
     */
    private fun getProjectionLatLon(pathDto: NavigationPathDto, indoorLocation: IndoorLocation, key: String): IndoorLocation? {
        val lineSegments = pathDto.getlineSegmentWithKey(key)
        if (lineSegments.isNullOrEmpty()) {
            return null
        }

        val latLng = LatLng(indoorLocation.latitude, indoorLocation.longitude)


        val nearestSegment = findNearestLineSegment(lineSegments, latLng)
        if (nearestSegment != null) {
            val projection = nearestSegment.projectionOfThePointTheStartTheEnd(latLng)


            val stairsInstructionDtoLatLon = mutableListOf<IndoorLatLng>()

            // Collect the first and last points of the instructions with these signs
            for (instruction in pathDto.pathDto.instructions) {
                if (instruction.sign in setOf(300, 301, 200, 201, 202)) {
                    stairsInstructionDtoLatLon.add(instruction.indoorPoints.first())
                    stairsInstructionDtoLatLon.add(instruction.indoorPoints.last())
                }
            }


            // Uses exact double equality, so this is true only when the projection coincides with
            // one of the collected instruction endpoints.
            val needCheckStairsDistance = stairsInstructionDtoLatLon.any {
                projection.latitude == it.lat && projection.longitude == it.lon
            }

            if (needCheckStairsDistance) {
                // The projection hit one of those points, so also consider the next two instructions' segments
                val LineSegmentsInstructionIndex = nearestSegment.instructionIndex
                val step1situationIndex = LineSegmentsInstructionIndex + 1
                val step2situationIndex = LineSegmentsInstructionIndex + 2
                val needCheckLineSegments = mutableListOf<BramerelLineSegment>()

                // The size checks keep both look-ahead indexes inside the instruction list. At the
                // last instruction both are skipped, and only nearestSegment is compared again.
                if (pathDto.pathDto.instructions.size > step1situationIndex) {
                    needCheckLineSegments.addAll(pathDto.getLineSegmentWithInstructionIndex(step1situationIndex))
                }
                if (pathDto.pathDto.instructions.size > step2situationIndex) {
                    needCheckLineSegments.addAll(pathDto.getLineSegmentWithInstructionIndex(step2situationIndex))
                }
                // Keeping nearestSegment among the candidates gives a fallback when no later
                // segment is closer. Because it is added last and the comparison is strict, a tie
                // goes to the later instruction's segment.
                needCheckLineSegments.add(nearestSegment)

                var currentProjectionSegment = findNearestLineSegment(needCheckLineSegments, latLng)
                if (currentProjectionSegment != null) {
                    val projectionLatLon = currentProjectionSegment.projectionOfThePointTheStartTheEnd(latLng)
                    // The building ID comes from the instruction that owns the winning segment,
                    // which may differ from the user's reported building.
                    val buildingId = pathDto.pathDto.instructions[currentProjectionSegment.instructionIndex].buildingId
                    return LatLngToIndoorLocation(projectionLatLon, buildingId, indoorLocation.floorInfo)
                } else {
                    return LatLngToIndoorLocation(projection, indoorLocation.building, indoorLocation.floorInfo)
                }

            } else {
                return LatLngToIndoorLocation(projection, indoorLocation.building, indoorLocation.floorInfo)
            }
        } else {
            return null
        }

    }

    /**
     * Wraps a coordinate in an IndoorLocation stamped with the current wall-clock time and the
     * provider name "BramerelPositioning". Only latitude, longitude and time are set on the
     * Location.
     */
    fun LatLngToIndoorLocation(latLng: LatLng, building: String?, floorInfo: FloorInfo?): IndoorLocation {
        return IndoorLocation(
            building, floorInfo,
            Location("BramerelPositioning").apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
                time = System.currentTimeMillis()
            }
        )
    }

    /**
     * Does a linear scan that keeps the first segment with the smallest
     * closestPointToThePointIncludeStartEnd value. It returns null for an empty list, and ties
     * keep the earlier segment because the test is strict less-than.
     */
    fun findNearestLineSegment(lineSegments: List<BramerelLineSegment>, latLng: LatLng): BramerelLineSegment? {
        var nearestPoint: BramerelLineSegment? = null
        var minDistance = Double.MAX_VALUE
        lineSegments.forEach {
            val distance = it.closestPointToThePointIncludeStartEnd(latLng)
            if (distance < minDistance) {
                minDistance = distance
                nearestPoint = it
            }
        }
        return nearestPoint
    }


    /**
     * Returns the snapped location only when it lies within maximumDrift of userPosition as
     * measured by distanceTo. For example, with maximumDrift 5, a projection 6 away yields null.
     */
    fun getProjectedResult(pathDto: NavigationPathDto, userPosition: IndoorLocation, key: String, maximumDrift: Double): IndoorLocation? {
        val projectionLatLon = getProjectionLatLon(pathDto, userPosition, key)

        return if (projectionLatLon != null) {
            if (projectionLatLon.distanceTo(userPosition) > maximumDrift) {
                null
            } else {
                projectionLatLon
            }
        } else {
            null
        }


    }
}
