/*
 * Keeps one shared set of map layers for a walking route (start, end and waypoint markers,
 * connector icons, arrows along the path, the route line and three dashed supplementary lines) and
 * attaches, restyles and removes them on a Mapbox Style. initLayer must run first. It builds every
 * layer from a RoutePainterResource and fills the lateinit fields that addLayer,
 * changeLayerProperties and clean read, and reading those fields before that throws. Route
 * geometry reaches the layers only through updateSource, which creates or refreshes the GeoJSON
 * source whose id a layer names. changeLayerOpacity works on whichever route layers the style
 * already holds, found by id rather than through the fields.
 */
package com.bramerel.map.mapxusmap.overlay.route

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolPlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolSpacing
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants
import com.bramerel.map.mapxusmap.overlay.model.RoutePainterResource
import com.bramerel.map.mapxusmap.overlay.utils.PropertyUtils

/**
 * Being a singleton, only one set of layer objects exists at a time; calling initLayer again
 * replaces every field, so later calls act on the new objects.
 */
object LayerSourceProvider {
    /**
     * Marker layers for the route's start, end and waypoints, each drawn from its own source id.
     */
    private lateinit var routeStartLayer: SymbolLayer
    private lateinit var routeEndLayer: SymbolLayer
    private lateinit var routeWaypointLayer: SymbolLayer

    /**
     * The arrow and line layers read the same line source, so arrows always follow the drawn path.
     */
    private lateinit var routeIndoorConnectorLayer: SymbolLayer
    private lateinit var routeIndoorArrowLayer: SymbolLayer
    private lateinit var routeIndoorLineLayer: LineLayer
    // supplementary dashed line layers
    private lateinit var routeStartSupplementLineLayer: LineLayer
    private lateinit var routeEndSupplementLineLayer: LineLayer
    private lateinit var routeWaypointSupplementLineLayer: LineLayer

    /**
     * A null style is ignored. The order of calls matters, because each indoor layer is anchored
     * on a layer added just before it.
     */
    fun addLayer(style: Style?) {
        if (style == null) {
            return
        }
        // Each marker is inserted directly under the accuracy layer, so the last one added sits
        // highest: waypoint above end above start.
        style.addLayerBelow(routeStartLayer, "mapbox-location-accuracy-layer")
        style.addLayerBelow(routeEndLayer, "mapbox-location-accuracy-layer")
        style.addLayerBelow(routeWaypointLayer, "mapbox-location-accuracy-layer")

        // This starts a downward chain: connector under the start marker, arrow under connector,
        // line under arrow.
        style.addLayerBelow(routeIndoorConnectorLayer, "maphive-route-indoor-start-layer")
        style.addLayerBelow(routeIndoorArrowLayer, "maphive-route-indoor-connector-layer")
        style.addLayerBelow(routeIndoorLineLayer, "maphive-route-indoor-arrow-layer")
        // All three dashed layers anchor on the line layer, so from top down they end up as
        // waypoint dash, end dash, then start dash, all beneath the line.
        style.addLayerBelow(routeStartSupplementLineLayer,
            "maphive-route-indoor-line-layer"
        )
        style.addLayerBelow(routeEndSupplementLineLayer, "maphive-route-indoor-line-layer")
        style.addLayerBelow(routeWaypointSupplementLineLayer,
            "maphive-route-indoor-line-layer"
        )
    }

    /**
     * Visits every id in WALK_OVERLAY_LAYERS. An id that is missing from the style gives null,
     * which matches no branch and is skipped, and so is any layer that is neither a symbol nor a
     * line layer. PropertyUtils builds the actual opacity properties from the key and values
     * passed in.
     */
    fun changeLayerOpacity(style: Style, key: String, inactiveRouteOpacity: Float, hiddenTranslucentPaths: Boolean, outdoorLineOpacity: Float) {
        for (layerId in WalkRouteOverlayConstants.WALK_OVERLAY_LAYERS) {
            when(val layer = style.getLayerAs<Layer>(layerId)) {
                is SymbolLayer -> {
                    // Start and end markers share one property set, connector icons get another,
                    // and every other symbol layer in the list gets the general one.
                    when (layer.id){
                        "maphive-route-indoor-start-layer", "maphive-route-indoor-end-layer" -> layer.setProperties(
                            PropertyUtils.getStartEndLayerOpacityProperty(key, inactiveRouteOpacity, outdoorLineOpacity)
                        )
                        "maphive-route-indoor-connector-layer" -> layer.setProperties(
                            PropertyUtils.getConnectorLayerOpacityProperty(key, outdoorLineOpacity)
                        )
                        else -> layer.setProperties(
                            PropertyUtils.getSymbolLayerOpacityProperty(key, inactiveRouteOpacity, hiddenTranslucentPaths, outdoorLineOpacity))
                    }
                }
                is LineLayer -> layer.setProperties(
                    PropertyUtils.getLineLayerOpacityProperty(key, inactiveRouteOpacity, hiddenTranslucentPaths, outdoorLineOpacity)
                )
            }
        }
    }

    /**
     * Restyles the layer objects in place from a new resource without re-adding them, so initLayer
     * must have run. Each dashed layer's visibility follows its own flag. For example, with
     * isAddEndDash false the end dash is set to NONE while still taking the new color and width.
     */
    fun changeLayerProperties(routePainterResource: RoutePainterResource) {
        routeIndoorLineLayer.setProperties(
            lineWidth(
                routePainterResource.lineWidth
            )
        )
        // The color expression is rebuilt from the indoor, outdoor and shuttle bus colors exactly
        // as initLayer builds it.
        routeIndoorLineLayer.setProperties(
            lineColor(
                PropertyUtils.getLineColorExpression(routePainterResource.indoorLineColor,
                    routePainterResource.outdoorLineColor, routePainterResource.shuttleBusLineColor)
            )
        )
        routeStartSupplementLineLayer.setProperties(
            lineColor(
                routePainterResource.dashedLineColor
            )
        )
        routeStartSupplementLineLayer.setProperties(
            lineWidth(
                routePainterResource.dashedLineWidth
            )
        )
        routeStartSupplementLineLayer.setProperties(
            visibility(
                if (routePainterResource.isAddStartDash) Property.VISIBLE else Property.NONE
            )
        )
        routeEndSupplementLineLayer.setProperties(
            lineColor(
                routePainterResource.dashedLineColor
            )
        )
        routeEndSupplementLineLayer.setProperties(
            lineWidth(
                routePainterResource.dashedLineWidth
            )
        )
        routeEndSupplementLineLayer.setProperties(
            visibility(
                if (routePainterResource.isAddEndDash) Property.VISIBLE else Property.NONE
            )
        )
        routeWaypointSupplementLineLayer.setProperties(
            lineColor(
                routePainterResource.dashedLineColor
            )
        )
        routeWaypointSupplementLineLayer.setProperties(
            lineWidth(
                routePainterResource.dashedLineWidth
            )
        )
        routeWaypointSupplementLineLayer.setProperties(
            visibility(
                if (routePainterResource.isAddWaypointDash) Property.VISIBLE else Property.NONE
            )
        )


        // Arrow spacing and size are reapplied so arrows stay in step with a changed line width.
        routeIndoorArrowLayer.setProperties(
            symbolSpacing(
                routePainterResource.arrowSymbolSpacing
            )
        )
        routeIndoorArrowLayer.setProperties(iconSize(routePainterResource.lineSymbolSize))

        routeIndoorConnectorLayer.setProperties(
            iconSize(
                routePainterResource.connectorIconSize
            )
        )

        // Start and end markers always get the same size.
        routeStartLayer.setProperties(iconSize(routePainterResource.startEndIconSize))
        routeEndLayer.setProperties(iconSize(routePainterResource.startEndIconSize))

        // Waypoint icons are toggled by isAddWaypointIcon, separately from the waypoint dash flag.
        routeWaypointLayer.setProperties(
            visibility(
                if (routePainterResource.isAddWaypointIcon) Property.VISIBLE else Property.NONE
            )
        )
        routeWaypointLayer.setProperties(
            iconSize(
                routePainterResource.waypointIconSize
            )
        )
    }

    /**
     * Does nothing unless the start layer is in the style and the fields have been set. Layer
     * removals are nested, so each one runs only when the removal before it returned true.
     */
    fun clean(style: Style) {
        if (style.getLayer("maphive-route-indoor-start-layer") != null) {
            // layers exist only once initLayer has been called
            if (this::routeEndLayer.isInitialized) {
                // 规划路线
                if (style.removeLayer(routeStartLayer)) {
                    if (style.removeLayer(routeEndLayer)) {
                        if (style.removeLayer(routeWaypointLayer)) {
                            if (style.removeLayer(routeIndoorConnectorLayer)) {
                                if (style.removeLayer(routeIndoorArrowLayer)) {
                                    if (style.removeLayer(routeIndoorLineLayer)) {
                                        if (style.removeLayer(routeStartSupplementLineLayer)) {
                                            if (style.removeLayer(routeEndSupplementLineLayer)) {
                                                style.removeLayer(
                                                    routeWaypointSupplementLineLayer
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Sources are removed by id in their own nested chain. This chain runs whether or
                // not every layer removal above succeeded.
                if (style.removeSource("maphive-route-start-supplement-line-source")) {
                    if (style.removeSource("maphive-route-end-supplement-line-source")) {
                        if (style.removeSource("maphive-route-start-source")) {
                            if (style.removeSource("maphive-route-end-source")) {
                                if (style.removeSource("maphive-route-line-source")) {
                                    if (style.removeSource("maphive-route-connector-source")) {
                                        if (style.removeSource("bramerel-route-waypoint-source")) {
                                            style.removeSource("route-waypoint-supplement-line-source")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only builds the layers and attaches nothing; addLayer puts them on a style later. The layer
     * ids set here are the anchors addLayer relies on. The source ids must match the ids later
     * given to updateSource for any geometry to show.
     */
    fun initLayer(routePainterResource: RoutePainterResource) {
        // The icon name is read from each feature's maphive-waypoint-icon property, so each
        // waypoint can show its own image. With overlap allowed and placement ignored, markers are
        // drawn even where they collide.
        routeWaypointLayer = SymbolLayer("bramerel-route-waypoint-layer", "bramerel-route-waypoint-source")
            .withProperties(
                iconImage(get("maphive-waypoint-icon")),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                iconSize(routePainterResource.waypointIconSize),
                iconAllowOverlap(true),
                iconIgnorePlacement(true),
                symbolSpacing(1f),
                // layer 隐藏或者显示
                visibility(
                    if (routePainterResource.isAddWaypointIcon) Property.VISIBLE else Property.NONE
                )
            )

        // Start and end use fixed image names, which must be present in the style's images for the
        // icons to render.
        routeStartLayer = SymbolLayer("maphive-route-indoor-start-layer", "maphive-route-start-source")
            .withProperties(
                iconImage("start-marker"),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                iconSize(routePainterResource.startEndIconSize),
                iconAllowOverlap(true),
                iconIgnorePlacement(true),
                symbolSpacing(1f)
            )
        // Matches the start layer except for its ids and image, and shares the same
        // startEndIconSize.
        routeEndLayer = SymbolLayer("maphive-route-indoor-end-layer", "maphive-route-end-source")
            .withProperties(
                iconImage("end-marker"),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                iconSize(routePainterResource.startEndIconSize),
                iconAllowOverlap(true),
                iconIgnorePlacement(true),
                symbolSpacing(1f)
            )

        // 连接器的标记层
        routeIndoorConnectorLayer =
            SymbolLayer("maphive-route-indoor-connector-layer", "maphive-route-connector-source")
                .withProperties(
                    iconSize(routePainterResource.connectorIconSize),
                    iconAllowOverlap(true),
                    iconIgnorePlacement(true),
                    iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                    symbolSpacing(1f),
                    iconImage(get("maphive-connector-type-icon"))
                )

        // Line placement repeats the arrow icon along the route geometry at every
        // arrowSymbolSpacing step. Only overlap is enabled here, so arrows may still be dropped
        // where they collide with other symbols.
        routeIndoorArrowLayer = SymbolLayer("maphive-route-indoor-arrow-layer", "maphive-route-line-source").withProperties(
            iconImage("east-blue-arrow-01"),
            iconAllowOverlap(true),
            symbolPlacement(Property.SYMBOL_PLACEMENT_LINE),
            iconAnchor(Property.ICON_ANCHOR_CENTER),
            symbolSpacing(routePainterResource.arrowSymbolSpacing),
            iconSize(routePainterResource.lineSymbolSize)
        )

        // Round joins and caps keep the corners and ends of the route smooth at any width.
        routeIndoorLineLayer = LineLayer("maphive-route-indoor-line-layer", "maphive-route-line-source").withProperties(
            lineWidth(routePainterResource.lineWidth),
            lineJoin(Property.LINE_JOIN_ROUND),
            lineCap(Property.LINE_CAP_ROUND),
            lineColor(
                PropertyUtils.getLineColorExpression(routePainterResource.indoorLineColor,
                    routePainterResource.outdoorLineColor, routePainterResource.shuttleBusLineColor)
            )
        )

        // The dash flag and dashed width are passed to PropertyUtils, which returns the configured
        // line layer. The three dashed layers differ only in their ids and flag.
        routeStartSupplementLineLayer = PropertyUtils.generatedSupplementProperties(
            LineLayer("maphive-route-indoor-start-supplement-line-layer",
                "maphive-route-start-supplement-line-source"), routePainterResource.isAddStartDash, routePainterResource.dashedLineWidth)

        routeEndSupplementLineLayer = PropertyUtils.generatedSupplementProperties(
            LineLayer("maphive-route-indoor-end-supplement-line-layer",
                "maphive-route-end-supplement-line-source"), routePainterResource.isAddEndDash, routePainterResource.dashedLineWidth)

        routeWaypointSupplementLineLayer = PropertyUtils.generatedSupplementProperties(
            LineLayer("route-waypoint-supplement-line-layer",
                "route-waypoint-supplement-line-source"), routePainterResource.isAddWaypointDash, routePainterResource.dashedLineWidth)

    }

    /**
     * A null style is ignored. The first call with an id adds a new GeoJSON source; later calls
     * with that id replace its data in place, so layers already bound to it update without being
     * re-added.
     */
    fun updateSource(style: Style?, data: FeatureCollection, sourceId: String) {
        style?.let {
            // Looks up whatever source id is passed, not only the start source.
            val routeStartSource = style.getSourceAs<GeoJsonSource>(sourceId)

            if (routeStartSource != null) {
                routeStartSource.setGeoJson(data)
            } else {
                style.addSource(GeoJsonSource(sourceId, data))
            }
        }

    }

}
