/*
 * Turns route data into GeoJSON features for the route layers. createFeatureByPainterPathDto walks
 * each non-empty paragraph of a PainterPathDto and yields a line feature for the route body, plus
 * point features at paragraph ends that carry a connector icon name. toWayPointFeatures builds
 * point features for waypoints in the same way. Every feature gets a "key" string through
 * addLocationInfo, and PropertyUtils' opacity expressions match on that key. The icon names
 * written here are the names ResourceUtils registers bitmaps under.
 */
package com.bramerel.map.mapxusmap.overlay.utils

import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.overlay.route.PainterPathDto
import com.bramerel.map.mapxusmap.overlay.route.ParagraphTurningType
import kotlin.Pair

internal object FeatureUtils {

    /**
     * 生成 body layer, connector layer 需要的 feature
     */
    fun createFeatureByPainterPathDto(painterPathDto: PainterPathDto): Pair<List<Feature>, List<Feature>> {
        val bodyFeatureList = mutableListOf<Feature>()
        val connectorFeatureList = mutableListOf<Feature>()
        // Paragraphs with no points are dropped here, which is what makes the points[0] and
        // last-index reads below valid; the rest are handled in the map's value iteration order.
        painterPathDto.paragraphs.values.filter { it.points.isNotEmpty() }.forEach {
            // 段落起点与终点的 connector feature
            it.startPointType?.let { startPointType ->
                val startFeature =
                    Feature.fromGeometry(Point.fromLngLat(it.points[0].longitude, it.points[0].latitude))
                // The paragraph key is mapped through venueKeyMap; a null key or one missing from
                // the map leaves null, which addLocationInfo stores as outdoor.
                addLocationInfo(startFeature, it.key?.let { key -> painterPathDto.venueKeyMap[key] })
                startFeature.addConnectorInfo(startPointType)
                connectorFeatureList.add(startFeature)
            }
            // A paragraph gets a start feature, an end feature, both or neither, depending on
            // which turning types are set; a single-point paragraph with both set yields two
            // features at the same position.
            it.endPointType?.let { endPointType ->
                val endFeature =
                    Feature.fromGeometry(Point.fromLngLat(it.points[it.points.size - 1].longitude, it.points[it.points.size - 1].latitude))
                addLocationInfo(endFeature, it.key?.let { key -> painterPathDto.venueKeyMap[key] })
                endFeature.addConnectorInfo(endPointType)
                connectorFeatureList.add(endFeature)
            }
            val feature =
                Feature.fromGeometry(LineString.fromLngLats(it.points.map { point -> Point.fromLngLat(point.longitude, point.latitude) }))
            addLocationInfo(feature, it.key?.let { key -> painterPathDto.venueKeyMap[key] })
            // getLineColorExpression matches on this value to choose the outdoor, indoor or
            // shuttle bus color.
            feature.addNumberProperty("lineColorType", it.lineColorType)
            bodyFeatureList.add(feature)
        }
        return Pair(bodyFeatureList, connectorFeatureList)
    }

    /**
     * 获取将要走的 instruction 的点列表
     */
    fun getCurrentInstructionCoordinates(instructionDto: InstructionDto, coordinates: Array<DoubleArray>): List<DoubleArray> {
        // Both ends of interval are inclusive, so an interval of [2, 4] returns coordinates 2, 3
        // and 4, and an index outside coordinates throws ArrayIndexOutOfBoundsException. The list
        // holds the same DoubleArray objects as coordinates, not copies.
        val interval = instructionDto.interval
        val result = mutableListOf<DoubleArray>()
        for (i in interval[0]..interval[1]) {
            result.add(coordinates[i])
        }
        return result
    }

    /**
     * 路规对象 -> WayPoint Feature
     */
    internal fun toWayPointFeatures(
        wayPoints: List<RoutePlanningPoint>,
        painterPathDto: PainterPathDto,
        wayPointIconCount: Int?
    ): List<Feature> =
        wayPoints.mapIndexed { index, it ->
            val feature = Feature.fromGeometry(Point.fromLngLat(it.lon, it.lat))
            // Unlike paragraphs, which use their key, waypoints are looked up in venueKeyMap by
            // floorId.
            addLocationInfo(feature, painterPathDto.venueKeyMap[it.floorId])
            feature.addWayPointInfo(index, wayPointIconCount)
            feature
        }

    /**
     * 为 Feature 添加相关属性
     */
    fun addLocationInfo(feature: Feature, key: String?): Feature {
        // PropertyUtils' opacity expression compares this stored value with the highlighted key,
        // so an unknown location gets the outdoor opacity.
        if (key != null) {
            feature.addStringProperty("key", key)
        } else {
            feature.addStringProperty("key", "outdoor")
        }
        return feature
    }

    /**
     * 为 Feature 添加需要的属性
     */
    private fun Feature.addConnectorInfo(iconName: ParagraphTurningType): Feature {
        // The names written here match the image names ResourceUtils registers, such as
        // elevator_up or building_gate.
        addStringProperty(
            "maphive-connector-type-icon",
            when (iconName) {
                ParagraphTurningType.ElevatorUp -> {
                    "elevator_up"
                }
                ParagraphTurningType.ElevatorDown -> {
                    "elevator_down"
                }
                ParagraphTurningType.EscalatorUp -> {
                    "escalator_up"
                }
                ParagraphTurningType.EscalatorDown -> {
                    "escalator_down"
                }
                ParagraphTurningType.RampUp -> {
                    "ramp_up"
                }
                ParagraphTurningType.RampDown -> {
                    "ramp_down"
                }
                ParagraphTurningType.StairsUp -> {
                    "stairs_up"
                }
                ParagraphTurningType.StairsDown -> {
                    "stairs_down"
                }
                ParagraphTurningType.BuildingGate -> {
                    "building_gate"
                }
                else -> ""
            }
        )
        return this
    }

    /**
     * With a count of 3, indexes 0 and 1 use their own icon names and every index from 2 up reuses
     * the name for index 2, so extra waypoints repeat the last icon; a null count gives every
     * index its own name.
     */
    private fun Feature.addWayPointInfo(index: Int, wayPointIconCount: Int?) {
        val iconName =
            if (wayPointIconCount != null) {
                if (index < wayPointIconCount - 1) {
                    getWaypointIconWithIndex(index)
                } else {
                    getWaypointIconWithIndex(wayPointIconCount - 1) ?: getWaypointIconWithIndex(index)
                }
            } else {
                getWaypointIconWithIndex(index)
            }
        addStringProperty(
            "maphive-waypoint-icon",
            iconName
        )
    }
}
