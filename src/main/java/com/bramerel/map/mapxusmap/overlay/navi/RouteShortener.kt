/*
 * Trims a planned route so it begins at the user's current spot, then pushes the result to a
 * listener and to two map sources. cutFromTheLocationProjection finds the route segment nearest
 * the location on its floor and locates that segment in the original point list. It drops the
 * earlier points and rebuilds every remaining instruction, shifting each interval by the number of
 * points removed. fillIndoorPoints then derives indoor points from the shifted intervals, and
 * updateSource notifies the OnPathChangeListener before replacing the route line and connector
 * GeoJSON. The original PathDto is only read, so each call trims from the full route rather than
 * from the previous result.
 */
package com.bramerel.map.mapxusmap.overlay.navi

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.utils.MeasureUtil
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto
import com.bramerel.map.mapxusmap.api.services.model.planning.LineString
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.overlay.route.PainterPathDto
import com.bramerel.map.mapxusmap.overlay.utils.FeatureUtils
import com.bramerel.map.mapxusmap.positioning.IndoorLocation

/**
 * 剪短一段，作为路口期望的路径段
 */
class RouteShortener(private val navigationPathDto: NavigationPathDto, private val originalPath: PathDto, indoorPoints: List<IndoorLatLng>) {
    /**
     * Route coordinates are stored as longitude, latitude pairs, hence the swapped indexes. The
     * list is built once, so every call scans the same full route.
     */
    private val originalPoints: List<LatLng> =
            originalPath.points.coordinates.map { LatLng(it[1], it[0]) }


    /**
     * Nothing happens when no segments are stored under the location's floor key.
     */
    fun cutFromTheLocationProjection(indoorLocation: IndoorLocation, mapboxMap: MapboxMap?) {
        val key = NavigationPathDto.generateKeyUsingFloorId(indoorLocation.floorInfo?.id)
        val latLng = LatLng(indoorLocation.latitude, indoorLocation.longitude)
        val lineSegments = navigationPathDto.getlineSegmentWithKey(key)
        if (lineSegments.isNullOrEmpty()) {
            return
        }

        val nearestSegment = RoadNetworkProjection.findNearestLineSegment(lineSegments, latLng)
        nearestSegment?.apply {
            val currentInstructionIndex = instructionIndex
            // The segment's instructionIndex addresses originalPath.instructions directly, so the
            // segment list must have been built from this same path.
            val currentInstructionDto = originalPath.instructions[currentInstructionIndex]
            val pathDtoLatLngList = originalPoints
            // Stays past the last index when the segment is not found
            var nextPosition = pathDtoLatLngList.size
            // True for a zero-length segment whose start and end are the same point. That case
            // cuts at the point itself instead of inserting the user's position.
            val isInThisSquare = latLngStart == latLngEnd

            // Finds the first index whose point matches the segment start. For a normal segment it
            // also requires the following point to match the segment end, so a repeated vertex
            // elsewhere in the route is not mistaken for it.
            for ((index, coor) in pathDtoLatLngList.withIndex()) {
                if (LatLng(coor.latitude, coor.longitude) == latLngStart) {
                    if (isInThisSquare) {
                        if (LatLng(coor.latitude, coor.longitude) == latLngEnd) {
                            nextPosition = index
                            break
                        }
                    } else {
                        val nextCoor = pathDtoLatLngList[index + 1]
                        if (LatLng(nextCoor.latitude, nextCoor.longitude) == latLngEnd) {
                            nextPosition = index
                            break
                        }
                    }
                }
            }
            if (isInThisSquare) {
                // With no match, nextPosition is still the list size, so the method returns
                // without touching the map or the listener.
                if (nextPosition > pathDtoLatLngList.size - 1) return

                // Keeps the points from the matched vertex onward. For example, 10 points with a
                // match at index 3 keep indexes 3 to 9, renumbered 0 to 6.
                val smallList = pathDtoLatLngList.subList(nextPosition, pathDtoLatLngList.size)
                val coordinates = smallList.map { doubleArrayOf(it.longitude, it.latitude) }.toTypedArray()

                val shortenedLineString = LineString().apply {
                    this.coordinates = coordinates
                    this.type = originalPath.points.type
                }
                val newInstructions = mutableListOf<InstructionDto>()
                // The current instruction and all later ones are copied unchanged except for their
                // intervals.
                for (index in currentInstructionIndex until originalPath.instructions.size) {
                    val ordinal = index

                    val oldInstructionDto = originalPath.instructions[ordinal]
                    // Shift the interval by the number of points cut off
                    val start = oldInstructionDto.interval[0]
                    val end = oldInstructionDto.interval[1]

                    // Continuing the example, an interval of [5, 8] becomes [2, 5] once 3 points
                    // are removed.
                    val startOfNewInstruction = start - nextPosition
                    val endOfNewInstruction = end - nextPosition

                    newInstructions.add(InstructionDto().apply {
                        buildingId = oldInstructionDto.buildingId
                        floorId = oldInstructionDto.floorId
                        streetName = oldInstructionDto.streetName
                        distance = oldInstructionDto.distance
                        heading = oldInstructionDto.heading
                        sign = oldInstructionDto.sign
                        text = oldInstructionDto.text
                        time = oldInstructionDto.time
                        type = oldInstructionDto.type
                        venueId = oldInstructionDto.venueId
                        this.ordinal = oldInstructionDto.ordinal

                        interval = arrayOf(startOfNewInstruction, endOfNewInstruction)
                    })
                }

                val newPathDto = PathDto().apply {
                    bbox = originalPath.bbox
                    instructions = newInstructions
                    points = shortenedLineString
                }

                // Totals are summed from the copied instructions, so in this branch the current
                // instruction still contributes its full distance and time.
                var distance = 0.0
                var time = 0L
                newInstructions.forEach {
                    time += it.time.toLong()
                    distance += it.distance.toDouble()
                }

                newPathDto.distance = distance
                newPathDto.time = time

                // This must run before updateSource, which reads the first and last indoor points.
                fillIndoorPoints(newPathDto, originalPath)



                updateSource(newPathDto, mapboxMap)

            } else {
                // Returns unless there is a match and at least one point after it. The matched
                // start vertex is dropped and replaced by the location passed in.
                if (nextPosition > pathDtoLatLngList.size - 2) return
                // Example: 10 points matched at index 3 keep indexes 4 to 9, and inserting the
                // location at the front gives 7 points. Old index i therefore maps to i minus 3,
                // the same shift applied to the intervals.
                val smallList = pathDtoLatLngList.subList(nextPosition + 1, pathDtoLatLngList.size)
                //  将原点加入
                val insertStart = LatLng(latLng.latitude, latLng.longitude)
                val bugFixSmallList: MutableList<LatLng> = smallList.toMutableList()

                bugFixSmallList.add(0, insertStart)

                val coordinates = bugFixSmallList.map { doubleArrayOf(it.longitude, it.latitude) }.toTypedArray()

                val shortenedLineString = LineString().apply {
                    this.coordinates = coordinates
                    this.type = originalPath.points.type
                }
                val newInstructions = mutableListOf<InstructionDto>()
                val oldInstructionDto = currentInstructionDto

                val insertEnd = oldInstructionDto.interval[1]

                // The first instruction starts at the inserted location, index 0, and ends where
                // its old end lands after the shift.
                val endOfCurrentSpot = insertEnd - nextPosition

                newInstructions.add(InstructionDto().apply {
                    buildingId = oldInstructionDto.buildingId
                    floorId = oldInstructionDto.floorId
                    streetName = oldInstructionDto.streetName
                    heading = oldInstructionDto.heading
                    sign = oldInstructionDto.sign
                    text = oldInstructionDto.text
                    type = oldInstructionDto.type
                    venueId = oldInstructionDto.venueId
                    this.ordinal = oldInstructionDto.ordinal

                    interval = arrayOf(0, endOfCurrentSpot)
                }.apply {
                    // Recompute distance and time for the shortened first instruction
                    var distance: Double = 0.0
                    // Sums the lengths of the new polyline from index 0 to endOfCurrentSpot, so
                    // the distance is measured from the user's location rather than from the
                    // removed vertex.
                    for (index in 0 until endOfCurrentSpot) {
                        val lastPoint = bugFixSmallList[index]
                        distance += MeasureUtil.distance(lastPoint, bugFixSmallList[index + 1])
                    }
                    this.distance = distance
                    // A zero time is kept as is, which avoids dividing by it. Otherwise the time
                    // is scaled by the old instruction's average speed: 20 m over 10 s gives speed
                    // 2, so 8 m remaining gives 4 s.
                    if (oldInstructionDto.time == 0L) {
                        this.time = oldInstructionDto.time
                    } else {
                        val speed = oldInstructionDto.distance / oldInstructionDto.time
                        this.time = (distance / speed).toLong()
                    }
                })

                // Later instructions exist only when the current one is not the last. They keep
                // their own distance and time and get the same shifted intervals.
                if (currentInstructionIndex != originalPath.instructions.size - 1) {
                    for (index in currentInstructionIndex + 1 until originalPath.instructions.size) {
                        val ordinal = index

                        val oldInstructionDto = originalPath.instructions[ordinal]
                        // Shift the interval by the number of points cut off
                        val start = oldInstructionDto.interval[0]
                        val end = oldInstructionDto.interval[1]

                        val startOfNewInstruction = start - nextPosition
                        val endOfNewInstruction = end - nextPosition


                        newInstructions.add(InstructionDto().apply {
                            buildingId = oldInstructionDto.buildingId
                            floorId = oldInstructionDto.floorId
                            streetName = oldInstructionDto.streetName
                            distance = oldInstructionDto.distance
                            heading = oldInstructionDto.heading
                            sign = oldInstructionDto.sign
                            text = oldInstructionDto.text
                            time = oldInstructionDto.time
                            type = oldInstructionDto.type
                            venueId = oldInstructionDto.venueId
                            this.ordinal = oldInstructionDto.ordinal

                            interval = arrayOf(startOfNewInstruction, endOfNewInstruction)
                        })
                    }
                }

                val newPathDto = PathDto().apply {
                    bbox = originalPath.bbox
                    instructions = newInstructions
                    points = shortenedLineString
                }

                // In this branch the first instruction contributes its recomputed distance and
                // time rather than the original values.
                var distance = 0.0
                var time = 0L
                newInstructions.forEach {
                    time += it.time.toLong()
                    distance += it.distance.toDouble()
                }

                newPathDto.distance = distance
                newPathDto.time = time

                fillIndoorPoints(newPathDto, originalPath)

                updateSource(newPathDto, mapboxMap)

            }

        }
    }

    /**
     * The listener is called before the map update, even when mapboxMap is null. The map update is
     * skipped quietly if the style or either source is missing. indoorPoints is never empty here,
     * because fillIndoorPoints always adds the original start and end.
     */
    private fun updateSource(newPathDto: PathDto, mapboxMap: MapboxMap?) {
        onPathChangeListener?.onPathChange(newPathDto)

        val startIndoorLatLng = newPathDto.indoorPoints[0]
        val endIndoorLatLng = newPathDto.indoorPoints[newPathDto.indoorPoints.size - 1]
        // feature.first feeds the route line source, and feature.second feeds the connector
        // source.
        val feature = FeatureUtils.createFeatureByPainterPathDto(PainterPathDto(newPathDto, startIndoorLatLng, endIndoorLatLng))
        mapboxMap?.apply {
            val source = style?.getSourceAs<GeoJsonSource>("maphive-route-line-source")
            val connectionSource = style?.getSourceAs<GeoJsonSource>("maphive-route-connector-source")
            source?.setGeoJson(FeatureCollection.fromFeatures(feature.first))
            connectionSource?.setGeoJson(FeatureCollection.fromFeatures(feature.second))
        }
    }

    /**
     * Builds the path's indoor points from the original route's start, then the first interval
     * point of each instruction, then the original route's end, tagging each point with its
     * instruction's floor and building. It also replaces every instruction's indoorPoints with the
     * points at its interval bounds, so the intervals must already be shifted to the new
     * coordinate array.
     */
    private fun fillIndoorPoints(newPathDto: PathDto, originalPathDto: PathDto) {
        val listDoubleArray = newPathDto.points.coordinates
        val instructions = newPathDto.instructions
        val indoorPointList = mutableListOf<IndoorLatLng>()
        // fill the start point & end point
        val oldStart = originalPathDto.indoorPoints.first()
        indoorPointList.add(IndoorLatLng(
                oldStart.floorId, oldStart.buildingId, oldStart.lat, oldStart.lon
        ))

        instructions.forEach { instruction ->
            val buildingId = instruction.buildingId
            val floorId = instruction.floorId

            val indoorPoints = mutableListOf<IndoorLatLng>()
            instruction.interval.forEach {
                // Coordinates are longitude, latitude pairs, so point[1] is passed as the
                // latitude.
                val point = listDoubleArray[it]
                val indoorLatLng = IndoorLatLng(
                        floorId, buildingId, point[1], point[0]
                )
                indoorPoints.add(indoorLatLng)
            }

            instruction.indoorPoints = indoorPoints
            val start = instruction.interval[0]
            val point = listDoubleArray[start]
            val indoorLatLng = IndoorLatLng(
                    floorId, buildingId, point[1], point[0]
            )
            indoorPointList.add(indoorLatLng)

        }

        val end = originalPathDto.indoorPoints[originalPathDto.indoorPoints.size - 1]
        indoorPointList.add(IndoorLatLng(
                end.floorId, end.buildingId, end.lat, end.lon
        ))

        newPathDto.indoorPoints = indoorPointList

    }

    /**
     * Holds at most one listener, and setting null stops notifications.
     */
    private var onPathChangeListener: OnPathChangeListener? = null

    fun setOnPathChangeListener(onPathChangeListener: OnPathChangeListener?) {
        this.onPathChangeListener = onPathChangeListener
    }

    interface OnPathChangeListener {
        fun onPathChange(pathDto: PathDto)
    }
}
