/*
 * Splits a routing result into drawable segments, one for each run of instructions on a single
 * floor, outdoors, on a shuttle bus or after a waypoint. The constructor runs dualWithPath once
 * over the instructions in route order and fills three collections. The first is the keys in
 * creation order. The second maps each key to a Paragraph holding its points, colour type and
 * start and end turning types. The third maps each key to "outdoor" or "venueId-ordinal". A
 * paragraph's start type is copied from the previous paragraph's end type, so the order in which
 * instructions are processed matters.
 */
package com.bramerel.map.mapxusmap.overlay.route

import com.mapbox.mapboxsdk.geometry.LatLng
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto

class PainterPathDto constructor(
    pathDto: PathDto,
    val startPoint: IndoorLatLng,
    val endPoint: IndoorLatLng,
    private val mutableKeys: MutableList<String> = mutableListOf(),
    private val mutableVenueKeyMap: MutableMap<String, String> = mutableMapOf(),
    private val mutableParagraphs: MutableMap<String, Paragraph> = mutableMapOf(),
) {

    /**
     * Returns the live backing list, not a copy, so changes made by callers show up here too.
     */
    val keys
        get() = mutableKeys

    val paragraphs
        get() = mutableParagraphs

    val venueKeyMap
        get() = mutableVenueKeyMap

    init {
        dualWithPath(pathDto)
    }

    private fun dualWithPath(pathDto: PathDto) {
        val coordinates = pathDto.points.coordinates

        val instructions = pathDto.instructions

        var paragraph: Paragraph? = null
        instructions.forEach {
            // An empty string when no paragraph exists yet. The isNotBlank test below stops it
            // from matching every key.
            val lastKey = mutableKeys.lastOrNull() ?: ""

            val sign = it.sign

            // If any of building, floor, venue or ordinal is missing, the instruction counts as
            // outdoor; otherwise the floor id is the base key.
            var key = if (it.buildingId.isNullOrBlank() ||
                it.floorId.isNullOrBlank() || it.venueId.isNullOrBlank() || it.ordinal.isNullOrBlank()
            ) {
                // It's outdoor.
                "outdoor"
            } else {
                // It's indoor.
                it.floorId ?: String.format("%s-%s", it.buildingId, "")
            }

            // Shuttle bus segments get their own key.
            if (sign == 104 || sign == 105 || sign == 106 || sign == 107) {
                key = "ShuttleBus-$key"
            }

            if (sign == 5) {
                // It's a waypoint.
                key = "Waypoint-$key"
            }

            // Staying on the same key continues the current run. For example, a last key of "F1-1"
            // starts with "F1", so a new "F1" instruction is reused as "F1-1".
            key = if (sign != 5 && lastKey.isNotBlank() && lastKey.startsWith(key)) {
                // It's in same floor.
                lastKey
            } else {
                // Suffixes a repeat visit. For example, with keys ["F1", "outdoor", "F2"], a later
                // "F1" counts one match and becomes "F1-1".
                val sameKeyCount = mutableKeys.count { s -> s.startsWith(key) }
                if (sameKeyCount == 0) key else "$key-$sameKeyCount"
            }

            if (key.contains("outdoor", true)) {
                mutableVenueKeyMap[key] = "outdoor"
            } else {
                // Indoor route: map the key to its venue and ordinal.
                val tempKey = String.format("%s-%s", it.venueId, it.ordinal)
                mutableVenueKeyMap[key] = tempKey
            }

            // Sign 5 always opens a new paragraph, even when the key did not change.
            if (lastKey != key || sign == 5) { // New paragraph.
                val lastParagraph = paragraphs[lastKey]

                paragraph = Paragraph(key, venueId = it.venueId, buildingId = it.buildingId, floorId = it.floorId, ordinal = it.ordinal)

                // Sets the start type: 200 and 201 give BuildingGate and 5 gives Waypoint, and
                // each also sets the same value as the previous paragraph's end type. Any other
                // sign inherits the previous end type, or StartEndPoint for the first paragraph.
                when (sign) {
                    200, 201 -> {
                        paragraph!!.startPointType = ParagraphTurningType.BuildingGate
                        lastParagraph?.endPointType = ParagraphTurningType.BuildingGate
                    }
                    5 -> {
                        paragraph!!.startPointType = ParagraphTurningType.Waypoint
                        lastParagraph?.endPointType = ParagraphTurningType.Waypoint
                    }
                    else -> {
                        if (lastParagraph != null) paragraph!!.startPointType = lastParagraph.endPointType
                        else paragraph!!.startPointType = ParagraphTurningType.StartEndPoint
                    }
                }

                mutableParagraphs[paragraph!!.key!!] = paragraph!!
                mutableKeys.add(key)
            }

            when {
                // Runs for every instruction, so the paragraph's last instruction decides its
                // colour. The shuttle test comes first because a shuttle key such as
                // "ShuttleBus-outdoor" also contains "outdoor".
                sign == 104 || sign == 105 || sign == 106 || sign == 107 -> {
                    // Shuttle bus.
                    paragraph?.lineColorType = 2
                }
                key.contains("outdoor", true) -> {
                    // Outdoor route.
                    paragraph?.lineColorType = 0
                }
                else -> {
                    // Indoor route
                    paragraph?.lineColorType = 1
                }
            }

            // Sign 100 means going up and -100 means going down. These vertical transitions are
            // handled apart from ordinary walking instructions.
            if ((paragraph != null && sign == -100) || sign == 100) {
                val type = it.type
                // Matches the connector type by case-insensitive substring, and the first match
                // wins. If nothing matches, the end type is left unchanged.
                when {
                    type.contains("elevator", true) && sign == 100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.ElevatorUp
                    }
                    type.contains("elevator", true) && sign == -100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.ElevatorDown
                    }
                    type.contains("escalator", true) && sign == 100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.EscalatorUp
                    }
                    type.contains("escalator", true) && sign == -100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.EscalatorDown
                    }
                    type.contains("ramp", true) && sign == 100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.RampUp
                    }
                    type.contains("ramp", true) && sign == -100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.RampDown
                    }
                    type.contains("stairs", true) && sign == 100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.StairsUp
                    }
                    type.contains("stairs", true) && sign == -100 -> {
                        paragraph!!.endPointType = ParagraphTurningType.StairsDown
                    }
                }

                // A vertical transition only contributes its first point.
                if (paragraph != null && paragraph!!.points.isEmpty()) {
                    // Takes only the first coordinate of the transition, and only when the
                    // paragraph has no points yet.
                    val startIndex: Int = it.interval[0]
                    paragraph!!.points.add(LatLng(coordinates[startIndex][1], coordinates[startIndex][0]))
                }
            } else {
                // Marks the end type for a gate (200, 201), the route end (4) or a waypoint (5).
                when (sign) {
                    200, 201 -> {
                        paragraph?.endPointType = ParagraphTurningType.BuildingGate
                    }
                    4 -> {
                        paragraph?.endPointType = ParagraphTurningType.StartEndPoint
                    }
                    5 -> {
                        paragraph?.endPointType = ParagraphTurningType.Waypoint
                    }
                }

                // Coordinates are stored as [longitude, latitude] and the interval is inclusive,
                // so [3, 5] adds indices 3, 4 and 5.
                val startIndex: Int = it.interval[0]
                val endIndex: Int = it.interval[1]
                val range = mutableListOf<LatLng>()
                for (index in startIndex..endIndex) {
                    range.add(LatLng(coordinates[index][1], coordinates[index][0]))
                }
                // If no paragraph exists yet, these points are dropped.
                paragraph?.points?.addAll(range)
            }
        }
    }

    override fun toString(): String {
        return "PainterPathDto(startPoint=$startPoint, endPoint=$endPoint, mutableKeys=$mutableKeys, mutableVenueKeyMap=$mutableVenueKeyMap, mutableParagraphs=$mutableParagraphs, keys=$keys, paragraphs=$paragraphs, venueKeyMap=$venueKeyMap)"
    }


}
