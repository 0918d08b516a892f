/*
 * Holds the fixed identifiers and default styling values for the walking route overlay: map source
 * and layer names, feature property keys, icon image names and sizes, line colors and a waypoint
 * limit. Everything except the layer array and the width expression is a const val, which Kotlin
 * inlines into every caller, so changing a value here needs those callers to be recompiled. The
 * two non-const members are built once, when the object is first accessed.
 */
package com.bramerel.map.mapxusmap.overlay.constant

import com.mapbox.mapboxsdk.style.expressions.Expression
import kotlin.jvm.JvmField

object WalkRouteOverlayConstants {
    /**
     * NavigationPathDto uses this string both as the floor key for instructions with a null or
     * blank floor id and as the floor name stored under that key.
     */
    const val OUTDOOR_KEY = "outdoor"
    /**
     * This layer id is not in WALK_OVERLAY_LAYERS, so it does not belong to the overlay's own set
     * of layers.
     */
    const val OVERLAY_BELOW_LAYER_ID = "mapbox-location-accuracy-layer"

    const val ROUTE_LINE_SOURCE_NAME = "maphive-route-line-source"
    const val ROUTE_INDOOR_LINE_LAYER_NAME = "maphive-route-indoor-line-layer"

    const val ROUTE_INDOOR_ARROW_LAYER_NAME = "maphive-route-indoor-arrow-layer"

    const val ROUTE_CONNECTOR_SOURCE_NAME = "maphive-route-connector-source"
    const val ROUTE_INDOOR_CONNECTOR_LAYER_NAME = "maphive-route-indoor-connector-layer"

    const val ROUTE_START_SOURCE_NAME = "maphive-route-start-source"
    const val ROUTE_INDOOR_START_LAYER_NAME = "maphive-route-indoor-start-layer"
    const val ROUTE_START_SUPPLEMENT_LINE_SOURCE_NAME =
        "maphive-route-start-supplement-line-source"
    const val ROUTE_START_INDOOR_SUPPLEMENT_LINE_LAYER_NAME =
        "maphive-route-indoor-start-supplement-line-layer"

    /**
     * The waypoint names use a different prefix from the other names, and the waypoint supplement
     * names below have no prefix, so matching overlay ids by one common prefix would miss them.
     */
    const val ROUTE_WAYPOINT_SOURCE_NAME = "bramerel-route-waypoint-source"
    const val ROUTE_WAYPOINT_LAYER_NAME = "bramerel-route-waypoint-layer"
    const val ROUTE_WAYPOINT_SUPPLEMENT_LINE_SOURCE_NAME =
        "route-waypoint-supplement-line-source"
    const val ROUTE_WAYPOINT_SUPPLEMENT_LINE_LAYER_NAME =
        "route-waypoint-supplement-line-layer"

    const val ROUTE_END_SOURCE_NAME = "maphive-route-end-source"
    const val ROUTE_INDOOR_END_LAYER_NAME = "maphive-route-indoor-end-layer"
    const val ROUTE_END_SUPPLEMENT_LINE_SOURCE_NAME =
        "maphive-route-end-supplement-line-source"
    const val ROUTE_END_INDOOR_SUPPLEMENT_LINE_LAYER_NAME =
        "maphive-route-indoor-end-supplement-line-layer"

    /**
     * The property name is the bare string "key", which must match whatever writes the feature
     * properties.
     */
    const val FLOOR_ID_PROPERTY_KEY = "key"
    const val LINE_COLOR_TYPE_PROPERTY_KEY = "lineColorType"

    const val WAYPOINT_ICON_PROPERTY = "maphive-waypoint-icon"
    const val CONNECTOR_TYPE_ICON_PROPERTY = "maphive-connector-type-icon"

    @JvmField
    val WALK_OVERLAY_LAYERS = arrayOf(
        ROUTE_INDOOR_LINE_LAYER_NAME,
        ROUTE_INDOOR_CONNECTOR_LAYER_NAME,
        ROUTE_INDOOR_ARROW_LAYER_NAME,
        ROUTE_INDOOR_START_LAYER_NAME,
        ROUTE_INDOOR_END_LAYER_NAME,
        ROUTE_START_INDOOR_SUPPLEMENT_LINE_LAYER_NAME,
        ROUTE_END_INDOOR_SUPPLEMENT_LINE_LAYER_NAME,
        ROUTE_WAYPOINT_LAYER_NAME,
        ROUTE_WAYPOINT_SUPPLEMENT_LINE_LAYER_NAME
    )

    /**
     * Colors are packed into a single Int, so hex values above Int.MAX_VALUE have to be written as
     * negated literals.
     */
    const val DEFAULT_OUTDOOR_LINE_COLOR = -0xa53575
    const val DEFAULT_INDOOR_LINE_COLOR = -0xb64e2d
    const val DEFAULT_DASH_LINE_COLOR = -0x69696a
    const val DEFAULT_SHUTTLE_BUS_LINE_COLOR = -0xc57c8
    const val DEFAULT_INACTIVE_ROUTE_OPACITY = 0.4f

    /**
     * Expression.literal wraps the constant width as a style expression so it can go wherever an
     * expression is expected; an Expression object cannot be a const val.
     */
    val DEFAULT_ROUTE_LINE_WIDTH_EXPRESSION: Expression = Expression.literal(8.0f)

    const val ROUTE_INDOOR_ARROW_ICON_NAME = "east-blue-arrow-01"
    /**
     * The icon sizes here and below are scale factors on the icon image, so 0.5 draws the arrow at
     * half its image size.
     */
    const val DEFAULT_ARROW_SYMBOL_SPACING = 1f
    const val DEFAULT_ARROW_ICON_SIZE = 0.5f

    const val ROUTE_INDOOR_START_ICON_NAME = "start-marker"
    const val DEFAULT_STARTEND_ICON_SIZE = 1f

    const val ROUTE_WAYPOINT_ICON_NAME = "waypoint-marker"

    const val ROUTE_INDOOR_END_ICON_NAME = "end-marker"

    /**
     * Connector icon names come in up/down pairs for each connector kind, plus a single name for
     * building gates.
     */
    const val CONNECTOR_ICON_NAME_STAIRS_UP = "stairs_up"
    const val CONNECTOR_ICON_NAME_STAIRS_DOWN = "stairs_down"
    const val CONNECTOR_ICON_NAME_ELEVATOR_UP = "elevator_up"
    const val CONNECTOR_ICON_NAME_ELEVATOR_DOWN = "elevator_down"
    const val CONNECTOR_ICON_NAME_ESCALATOR_UP = "escalator_up"
    const val CONNECTOR_ICON_NAME_ESCALATOR_DOWN = "escalator_down"
    const val CONNECTOR_ICON_NAME_RAMP_UP = "ramp_up"
    const val CONNECTOR_ICON_NAME_RAMP_DOWN = "ramp_down"
    const val CONNECTOR_ICON_NAME_BUILDING_GATE = "building_gate"
    const val DEFAULT_CONNECTOR_ICON_SIZE = 1f

    const val MAX_WAYPOINT_COUNT = 5
}
