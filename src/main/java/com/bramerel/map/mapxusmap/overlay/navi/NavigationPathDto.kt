/*
 * Takes a planned PathDto and, in its constructor, splits the route's coordinates into
 * BramerelLineSegments grouped by floor key, using OUTDOOR_KEY for instructions with no floor id.
 * Each instruction's segments go under its own floor key. An instruction whose sign is -100 or 100
 * also has its segments added under the keys of the instructions just before and after it, so one
 * floor's list can hold segments from another floor. After construction, callers read segments by
 * floor key or by instruction index. endPoint is the last route coordinate.
 */
package com.bramerel.map.mapxusmap.overlay.navi

import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants.OUTDOOR_KEY
import com.bramerel.map.mapxusmap.overlay.model.BramerelLineSegment
import com.bramerel.map.mapxusmap.overlay.utils.FeatureUtils
import kotlin.jvm.JvmStatic

/**
 * Breaks the planned route into [BramerelLineSegment]s, one list per floor key,
 * each segment tagged with the index of its instruction.
 */
class NavigationPathDto(val pathDto: PathDto) {
    /**
     * Each loop pass replaces a key's value with a new list instead of appending to the old one in
     * place.
     */
    private val lineSegmentMaps = mutableMapOf<String, List<BramerelLineSegment>>()

    /**
     * floor key to floor name, starting with the outdoor entry
     */
    val floorNameMap = mutableMapOf(
        OUTDOOR_KEY to OUTDOOR_KEY
    )
    val endPoint: LatLng

    init {
        val indoorPointList = pathDto.indoorPoints
        val endIndoorPoint = indoorPointList.lastOrNull()
        val instructionList = pathDto.instructions
        // points.last() below throws NoSuchElementException when the path has no coordinates.
        val points = pathDto.points.coordinates
        // coordinates are stored as [longitude, latitude]
        endPoint = LatLng(
            points.last()[1],
            points.last()[0]
        )

        // group the segments by floor key; neighbouring instructions with sign -100 or 100 are added as well
        for ((i, instruction) in instructionList.withIndex()) {
            val floorId = generateKeyUsingFloorId(instruction.floorId)

            var beforeSegment = listOf<BramerelLineSegment>()
            // The upper-bound test always holds, so this check amounts to i > 0.
            if (i - 1 >= 0 && i - 1 < instructionList.size) {
                // Example: for instructions A (floor F1), B (sign 100, floor F2) and C (floor F3),
                // B's segments end up under F1 as A's after-segment, under F2 as its own, and
                // under F3 as C's before-segment.
                when (instructionList[i - 1].sign) {
                    -100 -> beforeSegment =
                        breakUpLineSegmentWithInstruction(
                            instructionList[i - 1],
                            i - 1,
                            points
                        )
                    100 -> beforeSegment =
                        breakUpLineSegmentWithInstruction(
                            instructionList[i - 1],
                            i - 1,
                            points
                        )
                }
            }
            val lineSegment = breakUpLineSegmentWithInstruction(instruction, i, points)

            var afterSegment = listOf<BramerelLineSegment>()
            if (i + 1 < instructionList.size) {
                when (instructionList[i + 1].sign) {
                    -100 -> afterSegment =
                        breakUpLineSegmentWithInstruction(
                            instructionList[i + 1],
                            i + 1,
                            points
                        )
                    100 -> afterSegment =
                        breakUpLineSegmentWithInstruction(
                            instructionList[i + 1],
                            i + 1,
                            points
                        )
                }
            }

            // The new list keeps the order existing, before, own, after. If A and B share a floor,
            // B's segments are stored twice under that key: once as A's after-segment and once as
            // B's own.
            val rs = lineSegmentMaps[floorId].let {
                val list = mutableListOf<BramerelLineSegment>()
                if (it != null) {
                    list.addAll(it)
                }
                list.addAll(beforeSegment)
                list.addAll(lineSegment)
                list.addAll(afterSegment)
                return@let list
            }
            lineSegmentMaps[floorId] = rs
        }
    }


    /**
     * break up the points of the route into a list of [LatLng]-[LatLng]
     */
    private fun breakUpLineSegmentWithInstruction(
        instruction: InstructionDto,
        index: Int,
        points: Array<DoubleArray>
    ): List<BramerelLineSegment> {
        // With no coordinates at all, the instruction contributes no segments.
        if (points.isEmpty()) {
            return listOf()
        }
        val currentInstructionCoordinates =
            FeatureUtils.getCurrentInstructionCoordinates(instruction, points)

        // A single coordinate becomes a zero-length segment (start equals end), so the instruction
        // can still be found by its index. Coordinates are [longitude, latitude], which is why
        // index 1 is read as latitude.
        if (currentInstructionCoordinates.size == 1) {
            val latLng = LatLng(
                currentInstructionCoordinates.first()[1],
                currentInstructionCoordinates.first()[0]
            )
            return listOf(
                BramerelLineSegment(
                    latLng,
                    latLng,
                    index
                )
            )
        }

        // The last coordinate is dropped so that each kept point pairs with its successor: 4
        // coordinates give segments 0-1, 1-2 and 2-3.
        val linearPoints = mutableListOf<DoubleArray>()
        currentInstructionCoordinates.forEachIndexed { i, it ->
            if (i + 1 < currentInstructionCoordinates.size) {
                linearPoints.add(it)
            }
        }

        val lineSegmentList = linearPoints.mapIndexed { i, it ->
            BramerelLineSegment(
                LatLng(it[1], it[0]),
                LatLng(
                    currentInstructionCoordinates[i + 1][1],
                    currentInstructionCoordinates[i + 1][0]
                ),
                index
            )
        }

        return lineSegmentList
    }

    /**
     * Scans every floor list, in key insertion order because mutableMapOf keeps insertion order.
     * Segments copied to neighbouring floors are separate but equal instances, so the result can
     * contain the same segment several times.
     */
    fun getLineSegmentWithInstructionIndex(instructionIndex: Int): List<BramerelLineSegment> {
        val lineSegment = mutableListOf<BramerelLineSegment>()
        for (key in lineSegmentMaps.keys) {
            lineSegmentMaps[key]?.forEach {
                if (it.instructionIndex == instructionIndex) {
                    lineSegment.add(it)
                }
            }
        }
        return lineSegment
    }

    fun getlineSegmentWithKey(key: String): List<BramerelLineSegment>? {
        // Returns null for a key that was never stored; otherwise it returns the stored list
        // itself, not a copy.
        return lineSegmentMaps[key]
    }

    companion object {
        @JvmStatic
        fun generateKeyUsingFloorId(floorId: String?): String =
            if (!floorId.isNullOrBlank()) floorId else OUTDOOR_KEY
    }
}
