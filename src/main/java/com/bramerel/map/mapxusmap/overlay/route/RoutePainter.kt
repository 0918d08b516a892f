/*
 * Draws a planned route onto the Mapbox style and keeps its opacity matched to the floor being
 * viewed. The public paintRouteUsingResult overloads reduce their input to a PathDto plus an
 * ordered point list. drawOnMap turns these into a PainterPathDto of keyed paragraphs, fills named
 * GeoJSON sources through LayerSourceProvider, and then adds the layers. While a route is shown,
 * the painter listens for building and floor changes on BramerelMap and passes a "venueId-ordinal"
 * key to changeLayerOpacity. changeOnFloorId and focusOnKeys read painterPathDto, so they need at
 * least one paint first; setRoutePainterResource can run at any time and reapplies the last key.
 */
package com.bramerel.map.mapxusmap.overlay.route

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.Insets
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto
import com.bramerel.map.mapxusmap.overlay.model.RoutePainterResource
import com.bramerel.map.mapxusmap.overlay.utils.FeatureUtils
import com.bramerel.map.mapxusmap.overlay.utils.ResourceUtils

/**
 * Tool class for drawing navigation route lines and related information. It can draw the common map on the basemap,
 * and can switch the display of routes and texts according to different floors.
 * <p>
 * The main function of the module is to draw the path returned by the navigation. If the path returned by the server
 * has multiple floors, there will be connectors between the floors to connect the intermediate nodes.
 */
class RoutePainter(
    mContext: Context,
    private val mapboxMap: MapboxMap?,
    internal val bramerelMap: BramerelMap?
) : BramerelMap.OnBuildingChangeListener, BramerelMap.OnFloorChangedListener {
    /**
     * Set on every paint; reading it before the first paint throws
     * UninitializedPropertyAccessException, which is the case for changeOnFloorId and focusOnKeys.
     */
    lateinit var painterPathDto: PainterPathDto

    /**
     * Holds the callback for the next completed draw only; drawOnMap clears it right after calling
     * it.
     */
    private var mOnPainterAddedListener: OnPainterAddedListener? = null
    /**
     * Last key passed to LayerSourceProvider, recorded only when a style exists, so
     * setRoutePainterResource can reapply opacity without waiting for the next floor change.
     */
    private var currentVenueKey: String? = null
    private var currentIndoorBuilding: IndoorBuilding? = null
    /**
     * Copied from the latest resource and passed on every opacity change, so a theme change
     * affects later floor switches as well.
     */
    private var hiddenTranslucentPaths = false
    /**
     * Cached from the style the first time setRoutePainterResource runs, so later theme changes
     * are built from the same base bitmap.
     */
    private var defaultArrowIcon: Bitmap? = null
    private var routeResponseDto: RouteResponseDto? = null

    /**
     * The style default properties of route rendering.
     */
    private var routePainterResource = RoutePainterResource()

    /**
     * Registers the default images and clears leftover route sources and layers from the style.
     * initLayer still runs with the default resource when the map or style is null.
     */
    init {
        val imageMap = ResourceUtils.getDefaultImageMap(mContext)
        mapboxMap?.style?.addImagesAsync(imageMap)

        mapboxMap?.style?.let {
            LayerSourceProvider.clean(it)
        }
        LayerSourceProvider.initLayer(routePainterResource)
    }

    /**
     * Needs a non-empty points list, because first() and last() throw on an empty list. It also
     * needs paragraphs for the first and last keys, because the !! lookups throw otherwise.
     */
    private fun drawOnMap(pathDto: PathDto, points: List<IndoorLatLng>) {
        // cleanRoute removes this painter's listeners before they are added below, so repeated
        // paints follow each add with a remove.
        cleanRoute()
        bramerelMap?.run {
            addOnBuildingChangeListener(this@RoutePainter)
            addOnFloorChangedListener(this@RoutePainter)
        }

        // The route's visible endpoints come from the given point list, not from the paragraph
        // geometry.
        val fromPoint = points.first()
        val toPoint = points.last()
        painterPathDto = PainterPathDto(pathDto, fromPoint, toPoint)

        //Set the start point supplementary line
        val firstKey = painterPathDto.keys.first()
        // The start supplement line runs from the requested start to the first point of the first
        // paragraph, which closes the gap where the route geometry begins.
        val firstParagraph = painterPathDto.paragraphs[firstKey]!!
        val firstLatlng = firstParagraph.points.first()
        val startFeature = Feature.fromGeometry(
            LineString.fromLngLats(
                listOf(
                    Point.fromLngLat(fromPoint.lon.toDouble(), fromPoint.lat.toDouble()),
                    Point.fromLngLat(firstLatlng.longitude, firstLatlng.latitude)
                )
            )
        )
        // The line is tagged with the venue key of the first paragraph; it gets null if that
        // paragraph has no key or the key is not in venueKeyMap.
        FeatureUtils.addLocationInfo(startFeature, firstParagraph.key?.let {
            painterPathDto.venueKeyMap[it]
        })

        //Set the end point supplementary line
        val lastKey = painterPathDto.keys.last()
        // The end supplement mirrors the start: it runs from the requested end to the last point
        // of the last paragraph.
        val lastParagraph = painterPathDto.paragraphs[lastKey]!!
        val lastLatlng = lastParagraph.points.last()
        val endFeature = Feature.fromGeometry(
            LineString.fromLngLats(
                listOf(
                    Point.fromLngLat(toPoint.lon.toDouble(), toPoint.lat.toDouble()),
                    Point.fromLngLat(lastLatlng.longitude, lastLatlng.latitude)
                )
            )
        )
        FeatureUtils.addLocationInfo(endFeature, lastParagraph.key?.let {
            painterPathDto.venueKeyMap[it]
        })

        // Only the request points strictly between the first and last count as waypoints. For
        // example, four request points give the waypoints at indexes 1 and 2.
        val wayPoints = pathDto.requestPoints
        val midWayPoints = arrayListOf<RoutePlanningPoint>()
        wayPoints.forEachIndexed { index, routePlanningPoint ->
            if (index != 0 && index != wayPoints.lastIndex) {
                midWayPoints.add(routePlanningPoint)
            }
        }
        painterPathDto.paragraphs.values.toString()

        if (midWayPoints.isNotEmpty()) {
            //Way point arrow
            val wayPointIntructions = pathDto.instructions.filter { it.sign == 5 }
            val wayPointArrowLines = wayPointIntructions.mapIndexed { index, instructionDto ->
                val wayPoint: RoutePlanningPoint = midWayPoints[index]
                wayPoint.toString()
                // Each arrow runs from the waypoint's requested location to the first indoor point
                // of its paired instruction, tagged with venueKeyMap looked up by the waypoint's
                // floor id.
                val wayPointTurningPoint = instructionDto.indoorPoints.first()
                Feature.fromGeometry(
                    LineString.fromLngLats(
                        listOf(
                            Point.fromLngLat(wayPoint.lon, wayPoint.lat),
                            Point.fromLngLat(
                                wayPointTurningPoint.lon.toDouble(),
                                wayPointTurningPoint.lat.toDouble()
                            )
                        )
                    )
                ).also { lineString ->
                    FeatureUtils.addLocationInfo(
                        lineString,
                        painterPathDto.venueKeyMap[wayPoint.floorId]
                    )
                }
            }
            // The waypoint arrow source is written only when there are waypoints.
            LayerSourceProvider.updateSource(
                mapboxMap?.style, FeatureCollection.fromFeatures(wayPointArrowLines),
                "route-waypoint-supplement-line-source"
            )
        }

        //Start point sub-wire layer
        LayerSourceProvider.updateSource(
            mapboxMap?.style, FeatureCollection.fromFeature(startFeature),
            "maphive-route-start-supplement-line-source"
        )

        //End-point sub-wire layer
        LayerSourceProvider.updateSource(
            mapboxMap?.style, FeatureCollection.fromFeature(endFeature),
            "maphive-route-end-supplement-line-source"
        )

        val startFeatureWithLocationInfo =
            Feature.fromGeometry(Point.fromLngLat(fromPoint.lon.toDouble(), fromPoint.lat.toDouble()))
        // A marker gets a venue key only when its request point carries a floorId; a point with a
        // null floorId is passed with null location info.
        val startFloorId = if (fromPoint.floorId != null) {
            firstParagraph.key?.let { painterPathDto.venueKeyMap[it] }
        } else {
            null
        }
        FeatureUtils.addLocationInfo(
            startFeatureWithLocationInfo,
            startFloorId
        )
        val endFeatureWithLocationInfo =
            Feature.fromGeometry(Point.fromLngLat(toPoint.lon.toDouble(), toPoint.lat.toDouble()))
        val endFloorId = if (toPoint.floorId != null) {
            lastParagraph.key?.let { painterPathDto.venueKeyMap[it] }
        } else {
            null
        }
        FeatureUtils.addLocationInfo(endFeatureWithLocationInfo, endFloorId)

        LayerSourceProvider.updateSource(
            mapboxMap?.style, FeatureCollection.fromFeature(startFeatureWithLocationInfo),
            "maphive-route-start-source"
        )
        LayerSourceProvider.updateSource(
            mapboxMap?.style, FeatureCollection.fromFeature(endFeatureWithLocationInfo),
            "maphive-route-end-source"
        )
        if (midWayPoints.isNotEmpty()) {
            // The size of the icon list is passed so the waypoint features can match the available
            // number icons; it is null when no list is configured.
            val allNumberIcons = routePainterResource.waypointIconList
            val wayPointFeature = FeatureUtils.toWayPointFeatures(
                midWayPoints,
                painterPathDto, if (allNumberIcons != null) allNumberIcons.size else null
            )
            LayerSourceProvider.updateSource(
                mapboxMap?.style,
                FeatureCollection.fromFeatures(wayPointFeature),
                "bramerel-route-waypoint-source"
            )
        }

        // The first list holds the route line features and the second holds the connector features
        // between floors.
        val featuresPair: Pair<List<Feature>, List<Feature>> = FeatureUtils.createFeatureByPainterPathDto(painterPathDto)
        LayerSourceProvider.updateSource(
            mapboxMap?.style, FeatureCollection.fromFeatures(featuresPair.first),
            "maphive-route-line-source"
        )
        LayerSourceProvider.updateSource(
            mapboxMap?.style, FeatureCollection.fromFeatures(featuresPair.second),
            "maphive-route-connector-source"
        )
        // Layers are added only after every source above has been filled.
        LayerSourceProvider.addLayer(mapboxMap?.style)

        // The listener is called once and then dropped, so a later paint without a new listener
        // does not call it again.
        mOnPainterAddedListener?.run {
            onPainterAdded()
            mOnPainterAddedListener = null
        }
    }

    /**
     * Display route line and location information under the given key
     * @param venueKey the key that needs to paint layer opacity based on user's position
     */
    fun changeLayerOpacity(venueKey: String?) {
        // A null key becomes "-", so LayerSourceProvider always receives a string. currentVenueKey
        // changes only when a style is present.
        val keyId = venueKey ?: "-"
        mapboxMap?.style?.let {
            LayerSourceProvider.changeLayerOpacity(
                it,
                keyId,
                routePainterResource.inactiveRouteOpacity,
                hiddenTranslucentPaths,
                routePainterResource.outdoorLineOpacity
            )
            currentVenueKey = keyId
        }
    }

    fun changeOnFloorId(floorId: String) {
        // The floor id is resolved first through venueKeyMap, which covers the floors on the
        // route. Otherwise it searches the loaded buildings for one that lists this floor and
        // builds "venueId-ordinal", for example venue v1 with ordinal 2 gives "v1-2". If nothing
        // matches, the value is null and changeLayerOpacity uses "-".
        val currentVenueKeyId = painterPathDto.venueKeyMap[floorId] ?: bramerelMap?.buildings?.values?.firstOrNull {
            it.floors?.map { floorInfo -> floorInfo.id }?.contains(floorId) == true
        }?.let {
            val venueKeyId = floorId.run { "${it.venueId}-${it.floors?.find { floorInfo -> floorInfo.id == floorId }?.ordinal}" }
            venueKeyId
        }
        changeLayerOpacity(currentVenueKeyId)
    }

    /**
     * Clear the current route and stop listening to building and floor changes
     */
    fun cleanRoute() {
        // Removing both listeners stops later floor and building changes from touching the cleared
        // layers.
        bramerelMap?.run {
            removeOnFloorChangedListener(this@RoutePainter)
            removeOnBuildingChangeListener(this@RoutePainter)
        }
        mapboxMap?.style?.let { LayerSourceProvider.clean(it) }
    }

    /**
     * Move the camera to cover the route paragraphs under the given keys.
     * @param targetFloorId an ID of the floor where to switch after animation is finished
     */
    fun focusOnKeys(keys: List<String>, edgePadding: Insets?, targetFloorId: String?) {
        // Points are gathered from every requested paragraph; unknown keys and paragraphs without
        // points are skipped.
        val latLngList = arrayListOf<LatLng>()
        keys.forEach { key ->
            val paragraph = painterPathDto.paragraphs[key]
            if (paragraph != null && paragraph.points.isNotEmpty()) {
                latLngList.addAll(paragraph.points)
            }
        }
        // A single point is duplicated so the bounds builder gets two points. With no points at
        // all, first() throws.
        if (latLngList.size < 2) {
            latLngList.add(latLngList.first())
        }
        val latLngBounds = LatLngBounds.Builder().includes(latLngList).build()

        // The camera moves only when the first key has a paragraph; otherwise nothing is animated
        // and no floor is selected.
        val paragraph = painterPathDto.paragraphs[keys.first()]
        paragraph?.let {
            val cancelableCallback = object : MapboxMap.CancelableCallback {
                override fun onCancel() {
                    switchBuilding()
                }

                override fun onFinish() {
                    switchBuilding()
                }

                // switchBuilding runs whether the animation finishes or is cancelled. It selects
                // targetFloorId when one is given, otherwise the paragraph's own floor, and then
                // applies the opacity for that paragraph's venue key.
                private fun switchBuilding() {
                    if (!targetFloorId.isNullOrBlank()) {
                        bramerelMap?.selectFloorById(targetFloorId, 0, null)
                    } else if (!it.floorId.isNullOrBlank()) {
                        bramerelMap?.selectFloorById(it.floorId!!, 0, null)
                    }
                    painterPathDto.venueKeyMap[it.key]?.let { venueKeyId ->
                        changeLayerOpacity(venueKeyId)
                    }
                }

            }
            // With no padding given, a 10-pixel margin is used on each side.
            val insets = edgePadding ?: Insets.of(10, 10, 10, 10)
            mapboxMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds, insets.left,
                    insets.top, insets.right, insets.bottom
                ), cancelableCallback
            )
        }
    }

    /**
     * Moves the camera without forcing a target floor, so switchBuilding falls back to the
     * paragraph's floor.
     */
    fun focusOnKeys(keys: List<String>, edgePadding: Insets?) {
        focusOnKeys(keys, edgePadding, null)
    }

    /**
     * Notify the building is changed.
     *
     * @param indoorBuilding  the new building
     */
    override fun onBuildingChange(indoorBuilding: IndoorBuilding?) {
        // Connector icons may overlap other symbols only while a building is selected; a null
        // building turns overlap off. The layer is changed only if it exists as a SymbolLayer with
        // that id.
        mapboxMap?.style?.let {
            (it.getLayerAs<SymbolLayer?>("maphive-route-indoor-connector-layer") as? SymbolLayer)
                ?.takeIf { layer -> layer.id == "maphive-route-indoor-connector-layer" }
                ?.apply {
                    setProperties(PropertyFactory.iconAllowOverlap(indoorBuilding != null))
                }
        }
    }

    /**
     * Notify the floor is changed.
     * @param indoorBuilding the selected indoor building
     * @param floorInfo      the currently selected floor
     */
    override fun onFloorChange(venue: Venue?, indoorBuilding: IndoorBuilding?, floorInfo: FloorInfo?) {
        // The key uses the same "venueId-ordinal" form as venueKeyMap. With no building or floor
        // selected, the template produces "null-null".
        changeLayerOpacity("${indoorBuilding?.venueId}-${floorInfo?.ordinal}")
        this.currentIndoorBuilding = indoorBuilding
    }

    /**
     * Paint the given path to currently mapView
     * @param pathDto the path returned from bramerel navigation services
     * @param points the points of the path
     */
    @JvmOverloads
    fun paintRouteUsingResult(
        pathDto: PathDto,
        points: List<IndoorLatLng>,
        isAutoZoom: Boolean = true,
        onPainterAddedListener: OnPainterAddedListener? = null
    ) {
        // A null listener leaves any earlier pending listener in place.
        onPainterAddedListener?.run {
            mOnPainterAddedListener = onPainterAddedListener
        }

        drawOnMap(pathDto, points)

        if (isAutoZoom) {
            // Auto zoom frames only the first paragraph of the route.
            focusOnKeys(listOf(painterPathDto.keys[0]), null)
        }
        // After painting, opacity follows whatever floor is currently selected, in the same
        // "venueId-ordinal" form.
        val currentVenueId =
            "${bramerelMap?.buildings?.get(bramerelMap.selectedBuildingId)?.venueId}-${bramerelMap?.selectedFloor?.ordinal}"
        changeLayerOpacity(currentVenueId)
    }

    /**
     * Clamps to [0, 1], for example 1.4 becomes 1, -0.2 becomes 0, and 0.5 is unchanged.
     */
    private fun toOpacity(opacity: Float): Float {
        return when {
            opacity > 1 -> 1f
            opacity < 0 -> 0f
            else -> opacity
        }
    }

    /**
     * Set theme of routes
     * @param routePainterResource the style default properties of route rendering
     */
    fun setRoutePainterResource(routePainterResource: RoutePainterResource) {
        // Only the stored copy has its two opacity values clamped.
        this.routePainterResource = routePainterResource.copy(
            inactiveRouteOpacity = toOpacity(routePainterResource.inactiveRouteOpacity),
            outdoorLineOpacity = toOpacity(routePainterResource.outdoorLineOpacity)
        )
        this.defaultArrowIcon = this.defaultArrowIcon ?: mapboxMap?.style?.getImage("east-blue-arrow-01")
        // The changed images are built from the new resource together with the cached default
        // arrow.
        val drawableMap = ResourceUtils.getChangedImageMap(routePainterResource, defaultArrowIcon)
        mapboxMap?.style?.addImagesAsync(drawableMap)
        LayerSourceProvider.changeLayerProperties(routePainterResource)
        hiddenTranslucentPaths = routePainterResource.hiddenTranslucentPaths
        // Reapplies the last key so the new opacity and hidden-path settings show at once.
        currentVenueKey?.run { changeLayerOpacity(this) }
    }

    /**
     * Paint routeResponseDto to currently mapView
     * @param routeResponseDto the routeResponseDto returned from bramerel navigation services
     */
    @JvmOverloads
    fun paintRouteUsingResult(
        routeResponseDto: RouteResponseDto,
        isAutoZoom: Boolean = true,
        onPainterAddedListener: OnPainterAddedListener? = null
    ) {
        this.routeResponseDto = routeResponseDto
        // Only the first path is painted, and an empty paths list throws here. The endpoints come
        // from that path's own indoor points.
        val pathDto = routeResponseDto.paths[0]
        val points = pathDto.indoorPoints
        paintRouteUsingResult(pathDto, points, isAutoZoom, onPainterAddedListener)
    }

    /**
     * Paint routeResponseDto to currently mapView in default way
     * @param routeResponseDto the routeResponseDto returned from bramerel navigation services
     * @param onPainterAddedListener AddedListener
     */
    fun paintRouteUsingResult(routeResponseDto: RouteResponseDto, onPainterAddedListener: OnPainterAddedListener?) {
        this.routeResponseDto = routeResponseDto
        // Same as the overload above, but auto zoom is always on.
        val pathDto = routeResponseDto.paths[0]
        val points = pathDto.indoorPoints
        paintRouteUsingResult(pathDto, points, true, onPainterAddedListener)
    }

    /**
     * Called once after the next route draw completes, and then released.
     */
    interface OnPainterAddedListener {
        fun onPainterAdded()
    }
}
