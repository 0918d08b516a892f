/*
 * Models one straight piece of a route between two LatLngs, tagged with the index of the
 * instruction it came from, and answers nearest-point questions about it.
 * projectionFactorOfThePoint finds the parameter t of the perpendicular foot, treating latitude
 * and longitude degrees as flat x/y. projectionOfThePoint turns t back into a coordinate. The
 * distance methods and projectionOfThePointTheStartTheEnd first use t to test whether the foot
 * lies strictly inside the segment (0 < t < 1), then compare distances measured with
 * LatLng.distanceTo. Instances are immutable.
 */
package com.bramerel.map.mapxusmap.overlay.model

import com.bramerel.map.mapxusmap.api.map.model.LatLng
import kotlin.math.min

/**
 * A model class of Line segment from instruction [latLngStart]-[latLngEnd]
 * @param instructionIndex index of the instruction this segment belongs to
 */
class BramerelLineSegment(val latLngStart: LatLng, val latLngEnd: LatLng, val instructionIndex: Int) {

    /**
     * try to project the point LatLng to the line segment, from [latLngStart] to [latLngEnd]
     * if the projection point does not fall strictly within the segment, return the distance from [point] to [latLngStart]
     *
     * @param point the point want to project
     * @return shortest Distance from the [point] to one of the line segment include [latLngStart]
     */
    fun closestPointToThePointIncludeStart(point: LatLng): Double {
        // The end distance is never considered here: for a segment from (0,0) to (0,1), the point
        // (0,2) gives u = 2 and the method returns its distance to latLngStart.
        val u = projectionFactorOfThePoint(point)
        val distanceFromPointToStart = latLngStart.distanceTo(point)
        if (!(u > 0 && u < 1)) {
            return distanceFromPointToStart
        }
        val closest = projectionOfThePoint(point)
        val distance = closest.distanceTo(point)
        // The foot is found in flat degree space while distances come from distanceTo, so taking
        // the min ensures the result is never larger than the distance to the start.
        return min(distanceFromPointToStart, distance)
    }

    /**
     * try to project the point LatLng to the line segment, from [latLngStart] to [latLngEnd]
     * if the projection point does not fall strictly within the segment, return the shorter distance from [point] to an endpoint
     *
     * @param point the point want to project
     * @return shortest Distance from the [point] to one of the line segment include [latLngStart] and [latLngEnd]
     */
    fun closestPointToThePointIncludeStartEnd(point: LatLng): Double {
        // Both endpoint distances are computed up front because both branches below need them.
        val u = projectionFactorOfThePoint(point)
        val distanceFromPointToStart = latLngStart.distanceTo(point)
        val distanceFromPointToEnd = latLngEnd.distanceTo(point)
        if (!(u > 0 && u < 1)) {
            // Closest point does not fall within the line segment,
            // take the shorter distance to an endpoint
            return min(distanceFromPointToStart, distanceFromPointToEnd)
        }
        val closest = projectionOfThePoint(point)
        val distance = closest.distanceTo(point)
        return min(
            distance,
            min(
                distanceFromPointToStart, distanceFromPointToEnd
            )
        )
    }

    /**
     * try to project the point LatLng to the line formed by the line segment, from [latLngStart] to [latLngEnd]
     *
     * @param latLng the point want to project
     * @return projectFactor: the coordinate of projecting point, it lies in [0,1] when the point is projected on the line segment
     */
    fun projectionFactorOfThePoint(latLng: LatLng): Double {
        // Points equal to an endpoint get exactly 0 or 1, skipping the arithmetic.
        if (latLng == latLngStart) {
            return .0
        }
        if (latLng == latLngEnd) {
            return 1.0
        }
        // dx runs along latitude and dy along longitude, and longitude degrees are not scaled by
        // latitude. Example: with start (0,0), end (2,0) and point (1,5), dx = 2, dy = 0 and
        // lengthSquared = 4, so t = (1*2 + 5*0)/4 = 0.5.
        val dx = latLngEnd.latitude - latLngStart.latitude
        val dy = latLngEnd.longitude - latLngStart.longitude
        val lengthSquared = dx * dx + dy * dy
        // a segment of zero length has no direction to project on
        if (lengthSquared <= 0) {
            return .0
        }
        // Calculate the t that minimizes the distance.
        return ((latLng.latitude - latLngStart.latitude) * dx + (latLng.longitude - latLngStart.longitude) * dy) / lengthSquared
    }

    /**
     * try to project the point LatLng to the line formed by the line segment, from [latLngStart] to [latLngEnd]
     *
     * @param latLng the point want to project
     * @return closest point on the line through the segment
     */
    fun projectionOfThePoint(latLng: LatLng): LatLng {
        if (latLng == latLngStart || latLng == latLngEnd) {
            return latLng
        }
        val projectFactor = projectionFactorOfThePoint(latLng)
        // This is linear interpolation, so a t outside [0,1] lands on the extension of the line
        // beyond the segment; that is why callers check t before using the foot.
        val lat = latLngStart.latitude + projectFactor * (latLngEnd.latitude - latLngStart.latitude)
        val lng =
            latLngStart.longitude + projectFactor * (latLngEnd.longitude - latLngStart.longitude)
        return LatLng(lat, lng)
    }

    /**
     * try to project the point LatLng to the line segment, from [latLngStart] to [latLngEnd]
     * and return the closest of these points:
     *  [latLngStart], [latLngEnd], the projection point
     *
     * @param point the point want to project
     * @return closest point to the line segment
     */
    fun projectionOfThePointTheStartTheEnd(point: LatLng): LatLng {
        // u is computed only to decide whether the projection foot can be a candidate at all.
        val u = projectionFactorOfThePoint(point)
        val distanceFromPointToStart = latLngStart.distanceTo(point)
        val distanceFromPointToEnd = latLngEnd.distanceTo(point)
        // condition check the projection point on the line segment
        if (!(u > 0 && u < 1)) {
            val endpointDistance = min(distanceFromPointToStart, distanceFromPointToEnd)
            // When the start and end distances are equal, the end is returned because it is
            // compared first.
            return if (endpointDistance == distanceFromPointToEnd) {
                latLngEnd
            } else if (endpointDistance == distanceFromPointToStart) {
                latLngStart
            } else latLngEnd
        }
        val lineSegment = projectionOfThePoint(point)
        val distance = lineSegment.distanceTo(point)
        val minDistance = min(
            distance, min(
                distanceFromPointToStart, distanceFromPointToEnd
            )
        )
        // The order of these checks sets tie-breaking: the projection foot beats the end, and the
        // end beats the start.
        if (minDistance == distance) {
            return lineSegment
        } else if (minDistance == distanceFromPointToEnd) {
            return latLngEnd
        } else if (minDistance == distanceFromPointToStart) {
            return latLngStart
        }
        return lineSegment
    }
}
