/*
 * Draws event, POI and venue markers on a Mapbox map, and sends taps on them to one onMarkerClick
 * callback. The callback gets the marker object rebuilt from JSON stored on the map feature.
 * Events and POIs become symbols in their own SymbolManagers. Their filters are rewritten whenever
 * the set of rendered floor features changes after the map loads or goes idle. Venues go into a
 * clustered GeoJSON source drawn by cluster layers, a single-venue layer and one icon layer per
 * venue, and controlBoundVenueVisible switches between these by zoom. Each update method cancels
 * its previous coroutine job, so only the latest list is drawn.
 */
package com.bramerel.dropin.core.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.gte
import com.mapbox.mapboxsdk.style.expressions.Expression.has
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.lt
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.bramerel.dropin.R
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.toVenues
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import java.net.URISyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Needs a Style that is already loaded, because three SymbolManagers are built on it during
 * construction. All coroutine work runs in markerScope.
 */
class MarkerManager(
    private val mapboxMap: MapboxMap,
    private val mapView: MapView,
    private val style: Style,
    private val markerScope: CoroutineScope,
    private val onMarkerClick: (DropInMarker) -> Unit = {}
) {
    // Shared by every handler that turns a marker into JSON or rebuilds one from JSON.
    private val gson: Gson by lazy { Gson() }
    // Each job holds the running update for one marker kind, so a newer call can cancel the older
    // one before it creates symbols from a stale list.
    private var updateEventMarkerJob: Job? = null
    private var updatePoiMarkerJob: Job? = null
    private var updateVenueMarkerJob: Job? = null
    // Style image names added by the latest event and POI updates, removed on the next refresh.
    private val eventImageNames = ArrayList<String>()
    private val poiImageNames = ArrayList<String>()

    // Symbol data passed to withData is read through this nested object, so every feature lookup
    // in the filters goes through it.
    private val dataSection = Expression.get("custom_data")
    // Matches only symbols whose data carries the outdoor flag set to true. A symbol with no flag
    // gives false here, so it counts as indoor.
    private val outDoorFilter = Expression.eq(
        Expression.get(FIELD_EVENT_MARKER_IS_OUTDOOR, dataSection), true
    )
    // Starts with only outdoor events visible until handleEventMarkers adds floor matches.
    // Ignoring placement while forbidding overlap lets these icons stay visible without hiding
    // other labels.
    private val eventSymbolManager: SymbolManager = SymbolManager(mapView, mapboxMap, style).apply {
        iconIgnorePlacement = true
        iconAllowOverlap = false
        textIgnorePlacement = true
        textAllowOverlap = false
        filter = outDoorFilter
    }
    // POI and venue symbols may overlap each other but still take part in placement, so they can
    // push aside other map labels.
    private val poiSymbolManager: SymbolManager = SymbolManager(mapView, mapboxMap, style).apply {
        iconIgnorePlacement = false
        iconAllowOverlap = true
        textIgnorePlacement = false
        textAllowOverlap = true
    }
    private val venueSymbolManager: SymbolManager = SymbolManager(mapView, mapboxMap, style).apply {
        iconIgnorePlacement = false
        iconAllowOverlap = true
        textIgnorePlacement = false
        textAllowOverlap = true
    }

    // Features from the level-fill layer rendered in the current view. Their "id" property is the
    // floor id that the event and POI filters match on.
    private var currentFloors = emptyList<Feature>()
    // Ids of the per-venue layers created so far. onVenueMapClick queries only these layers, so a
    // layer missing from this list is not clickable.
    private val regionVenuesLayer = ArrayList<String>()
    // Bounds are read on each access, in the view's own coordinates, so floor queries use the
    // view's current size.
    private val mapViewRectF: RectF
        get() = RectF(
            0f, 0f,
            mapView.width.toFloat(), mapView.height.toFloat()
        )

    // Listeners are registered once per manager and are never removed in this class.
    init {
        // 底图加载完成或idle时，查询当前可见楼层
        mapView.addOnDidFinishLoadingMapListener { updateCurrentFloors() }
        mapView.addOnDidBecomeIdleListener { updateCurrentFloors() }
    }

    /**
     * 点击场馆领域
     * @param latlng LatLng
     * @return Boolean
     */
    private fun onVenueMapClick(latlng: LatLng): Boolean {
        // The tap position is turned back into screen pixels because rendered-feature queries work
        // in screen space.
        val screenCoordinate = mapboxMap.projection.toScreenLocation(latlng)
        return mapboxMap.queryRenderedFeatures(
            screenCoordinate,
            *regionVenuesLayer.toTypedArray()
        ).takeIf { it.isNotEmpty() }?.any out@{ feature ->
            val id = feature.getStringProperty(FIELD_VENUE_MARKER_ID)
            // A feature whose stored JSON does not parse is skipped instead of throwing, and the
            // search moves on to the next hit.
            val marker = runCatching {
                gson.fromJson(
                    feature.getProperty(FIELD_VENUE_MARKER_MARKER_JSON),
                    VenueMarker::class.java
                )
            }.getOrElse {
                null
            }
            // any stops at the first feature that yields a VenueMarker and returns true, which
            // consumes the map click. With no hits, takeIf gives null and the method returns
            // false, so other click listeners still run.
            marker?.let {
                onMarkerClick(marker)
                return@out true
            }
            return@out false
        } ?: false
    }

    /**
     * 创建聚合背景标记
     * @param bitmap Bitmap
     */
    private fun createClusterBackground(bitmap: Bitmap) {
        // 聚合图标
        style.getImage(MARKER_CLUSTER_ICON) ?: run {
            "添加聚合marker背景".logD(TAG)
            // The background is added only once. A later call with a new bitmap keeps the first
            // image.
            style.addImage(MARKER_CLUSTER_ICON, bitmap)
        }

        // 聚合图标图层
        intArrayOf(150, 20, 0).forEachIndexed { index, i ->
            style.getLayer(MARKER_CLUSTER_POINT_COUNT_LAYER + index) ?: run {
                "创建ClusterLayer >> $MARKER_CLUSTER_POINT_COUNT_LAYER${index}".logD(TAG)
                // Builds three layers: "cluster-0" for counts of 150 or more, "cluster-1" for 20
                // up to 149, and "cluster-2" for 0 up to 19. A cluster of 35 points passes only
                // "cluster-1", since 35 ≥ 20 and 35 < 150. The threshold array has to stay in
                // descending order for these bounds to be correct.
                val layer = SymbolLayer(
                    MARKER_CLUSTER_POINT_COUNT_LAYER + index, MARKER_VENUE_SOURCE
                ).withProperties(
                    iconImage(MARKER_CLUSTER_ICON),
                    iconIgnorePlacement(true),
                    iconAllowOverlap(true)
                )
                // Requiring point_count limits these layers to cluster features; unclustered venue
                // points lack that property.
                val pointCount = Expression.toNumber(Expression.get("point_count"))
                layer.setFilter(
                    when (index) {
                        // The first layer has no upper bound because no higher threshold comes
                        // before it.
                        0 -> all(
                            has("point_count"),
                            gte(pointCount, Expression.literal(intArrayOf(150, 20, 0)[index]))
                        )

                        else -> all(
                            has("point_count"),
                            gte(pointCount, Expression.literal(intArrayOf(150, 20, 0)[index])),
                            lt(
                                pointCount,
                                Expression.literal(intArrayOf(150, 20, 0)[index - 1])
                            )
                        )
                    }
                )
                // Each layer is added only when its id is missing, so calling this again after
                // removeVenueLayer rebuilds the layers, and otherwise does nothing.
                style.addLayer(layer)
            }
        }
    }

    // The drawable is scaled to 46×3 = 138 pixels on each side. Filtering is off, so the scaling
    // is nearest-neighbour.
    private fun createClusterBitmap(context: Context): Bitmap {
        val size = context.resources
        val height = 46
        val width = 46
        val scale = 3
        val originBitmap = BitmapFactory.decodeResource(size, R.drawable.bg_cluster)
        return Bitmap.createScaledBitmap(
            originBitmap,
            (width * scale).toInt(),
            (height * scale).toInt(),
            false
        )
    }

    /**
     * 创建聚合数量
     */
    private fun createClusterCount() {
        // The count text is offset 0.8 em upward so it sits on the cluster background. It is added
        // after the background layers, so it draws above them.
        style.getLayer(MARKER_CLUSTER_POINT_COUNT) ?: apply {
            "创建ClusterCount".logD(TAG)
            style.addLayer(
                SymbolLayer(MARKER_CLUSTER_POINT_COUNT, MARKER_VENUE_SOURCE).withProperties(
                    textField(Expression.toString(Expression.get("point_count"))),
                    textSize(13f),
                    textColor(Color.BLACK),
                    textOffset(arrayOf(0f, -0.8f)),
                    textIgnorePlacement(true),
                    textAllowOverlap(true)
                )
            )
        }
    }

    /**
     * 创建聚合marker图层
     * @param bitmap Bitmap
     */
    private fun createClusterMarkerLayer(bitmap: Bitmap) {
        // 创建聚合背景
        createClusterBackground(bitmap)

        // 创建聚合数量
        createClusterCount()

        // 创建单场馆marker
        createSingleVenueMarker()
    }

    /**
     * 创建聚合内单个场馆标记
     */
    private fun createSingleVenueMarker() {

        // Shows a lone venue point as a cluster badge reading "1". Only unclustered features carry
        // the venue id property. The layer starts hidden, and controlBoundVenueVisible shows it
        // below zoom 13.
        style.getLayer(MARKER_VENUE_POINT_BASE) ?: apply {
            style.addLayer(
                SymbolLayer(
                    MARKER_VENUE_POINT_BASE, MARKER_VENUE_SOURCE
                ).withProperties(
                    iconImage(MARKER_CLUSTER_ICON),
                    iconAllowOverlap(true),
                    iconIgnorePlacement(true),
                    textField("1"),
                    textSize(13f),
                    textColor(Color.BLACK),
                    textOffset(arrayOf(0f, -0.8f)),
                    textIgnorePlacement(true),
                    textAllowOverlap(true),
                    visibility(Property.NONE)
                ).withFilter(
                    has(FIELD_VENUE_MARKER_ID)
                )
            )
        }
    }

    /**
     * 创建未聚合场馆marker图层
     * @param markers List<VenueMarker>
     */
    private fun createUnclusterMarkerLayer(markers: List<VenueMarker>) {
        // 创建聚合source
        val venueFC = createVenueFeatures(markers)
        // The source has to exist before createVenueMarker adds layers that read from it.
        updateVenueSource(venueFC)

        // 为每个场馆添加图层
        createVenueMarker(markers.toVenues())
    }

    // Only markers whose rawData is a VenueInfo become features, placed at its label centre; all
    // others are dropped. Each feature keeps the whole marker as JSON so a tap can rebuild it.
    private fun createVenueFeatures(venueMarkers: List<VenueMarker>) = venueMarkers.mapNotNull {
        if (it.rawData is VenueInfo) {
            with(it.rawData.labelCenter) {
                val feature = Feature.fromGeometry(Point.fromLngLat(lon.toDouble(), lat.toDouble()))
                feature.addStringProperty(FIELD_VENUE_MARKER_ID, it.venueId)
                feature.addStringProperty(FIELD_VENUE_MARKER_NAME, it.rawData.getNameWithLocale())
                feature.addProperty(FIELD_VENUE_MARKER_MARKER_JSON, gson.toJsonTree(it))
                feature
            }
        } else {
            null
        }
    }.let {
        "创建FeatureCollection".logD(TAG)
        // An empty list still gives a valid, empty collection, so the source is cleared instead of
        // left stale.
        FeatureCollection.fromFeatures(it)
    }

    /**
     * 为每个场馆创建对应图层
     * @param venues List<VenueInfo>
     */
    private fun createVenueMarker(venues: List<VenueInfo>) {
        // Layer ids and icon names both end in the venue id. They must match the image names added
        // in updateVenueMarkers, or the layer finds no icon.
        if (venues.isNotEmpty()) {
            venues.forEach { venue ->
                val layerId = "$MARKER_VENUE_POINT$DASH${venue.id}"
                style.getLayer(layerId) ?: run {
                    "创建VenueLayer >> $layerId".logD(TAG)
                    style.addLayer(
                        SymbolLayer(
                            layerId, MARKER_VENUE_SOURCE
                        ).withProperties(
                            iconImage("$MARKER_VENUE_ICON$DASH${venue.id}"),
                            iconIgnorePlacement(true),
                            iconAllowOverlap(true)
                        ).withFilter(
                            eq(get(FIELD_VENUE_MARKER_ID), literal(venue.id))
                        )
                    )
                    // Only newly created layers are recorded. A layer that already exists is
                    // skipped and is not added to the list again.
                    regionVenuesLayer.add(layerId)
                }
            }
        }
    }

    /**
     * 处理事件标记点击
     * @param it Symbol 'Symbol'
     */
    private fun handleEventMarkerClick(it: Symbol): Boolean {
        // Returns true even when the symbol has no stored marker, so the click is always consumed.
        it.data?.asJsonObject?.get(FIELD_EVENT_MARKER_MARKER_JSON)?.also { element ->
            val marker = gson.fromJson(element, EventMarker::class.java)
            onMarkerClick(marker)
        }
        return true
    }

    /**
     * 处理事件标记
     */
    private fun handleEventMarkers() {
        // Work is skipped after the view is destroyed, because the SymbolManager would then touch
        // a dead map.
        if (mapView.isDestroyed) return
        markerScope.launch {
            if (currentFloors.isNotEmpty()) {
                // For visible floors A and B the filter is any(floor = A, floor = B, outdoor).
                // toSet drops duplicate floor ids, which occur when one floor is returned from
                // several tiles.
                eventSymbolManager.filter = any(
                    *currentFloors.map {
                        eq(
                            get(FIELD_EVENT_MARKER_FLOOR_ID, dataSection),
                            it.getProperty("id").asString
                        )
                    }.toSet().toTypedArray(),
                    outDoorFilter
                )
            } else {
                // With no floor rendered, only outdoor events remain visible.
                eventSymbolManager.filter = outDoorFilter
            }
        }
    }

    /**
     * 处理POI标记点击事件
     * @param it Symbol 'Symbol'
     */
    private fun handlePoiMarkerClick(it: Symbol): Boolean {
        // Returns true even without stored data, so POI clicks never fall through to the map.
        it.data?.asJsonObject?.get(FIELD_POI_MARKER_MARKER_JSON)?.also { element ->
            val marker = gson.fromJson(
                element,
                PoiMarker::class.java
            )
            onMarkerClick(marker)
        }
        return true
    }

    /**
     * 处理POI标记
     */
    private fun handlePoiMarkers() {
        if (mapView.isDestroyed) return
        markerScope.launch {
            // POIs have no outdoor fallback: only symbols whose floor id matches a rendered floor
            // pass. With no floors rendered, the expression has no alternatives to match.
            poiSymbolManager.filter = any(
                *currentFloors.map {
                    eq(
                        get(FIELD_POI_MARKER_FLOOR_ID, dataSection),
                        it.getProperty("id").asString
                    )
                }.toSet().toTypedArray()
            )
        }
    }

    /**
     * 处理场馆标记点击事件
     * @param it Symbol 'Symbol'
     */
    private fun handleVenueMarkerClick(it: Symbol): Boolean {
        // Venue symbols are never created in venueSymbolManager, so venue taps are handled through
        // onVenueMapClick instead.
        it.data?.asJsonObject?.get(FIELD_VENUE_MARKER_MARKER_JSON)?.also { element ->
            val marker = gson.fromJson(
                element,
                VenueMarker::class.java
            )
            onMarkerClick(marker)
        }
        return true
    }

    /**
     * 更新楼层
     */
    private fun updateCurrentFloors() {
        markerScope.launch {
            // Only features of the level-fill layer inside the current view rectangle count as
            // current floors.
            val result = mapboxMap.queryRenderedFeatures(mapViewRectF, LEVEL_FILL)
            // Filters are rebuilt only when the query result differs from the last one. This
            // avoids rewriting them on every idle event.
            if (currentFloors != result) {
                currentFloors = result
                // Venue markers are not included here because their visibility depends on zoom,
                // not floor.
                updateMarkersState()
            }
        }
    }

    /**
     * 更新marker图层
     */
    private fun updateMarkersState() {
        // Both handlers launch their own coroutine, so their order here does not decide which
        // filter is applied first.
        handleEventMarkers()
        handlePoiMarkers()
    }

    /**
     * 更新场馆聚合source
     * @param fc FeatureCollection
     */
    private fun updateVenueSource(fc: FeatureCollection) {
        // The source is created once and then only updated. Its clustering options therefore never
        // change after creation.
        val source = style.getSource(MARKER_VENUE_SOURCE)
        try {
            // 新建聚合source
            if (source == null) {
                "添加GeoJsonSource".logD(TAG)
                // Points within 50 pixels merge into clusters up to zoom 14. Above that zoom every
                // venue is drawn as a single point.
                style.addSource(
                    GeoJsonSource(
                        MARKER_VENUE_SOURCE,
                        fc,
                        GeoJsonOptions()
                            .withCluster(true)
                            .withClusterMaxZoom(14)
                            .withClusterRadius(50)
                    )
                )
            } else {
                "更新GeoJsonSource".logD(TAG)
                // setGeoJson replaces all features, so venues missing from the new list disappear
                // from every layer that reads this source.
                style.getSourceAs<GeoJsonSource>(
                    MARKER_VENUE_SOURCE
                )?.setGeoJson(fc)
            }
        } catch (uriSyntaxException: URISyntaxException) {
            // The failure is only printed, and the source keeps its previous features.
            uriSyntaxException.printStackTrace()
        }
    }

    /**
     * 控制LayerVenuesVisibility
     * @param zoomLevel Double
     * @param venues List<VenueInfo>
     */
    internal fun controlBoundVenueVisible(
        zoomLevel: Double,
        venues: List<VenueInfo>
    ) {
        // At zoom 13 or more the single-venue badge is hidden and each venue's own icon layer is
        // shown. At 12.5 it is the other way round. Layers that do not exist yet are skipped,
        // because getLayer returns null.
        if (zoomLevel >= 13) {
            style.getLayer(MARKER_VENUE_POINT_BASE)
                ?.setProperties(visibility(Property.NONE))
            venues.forEach {
                style.getLayer("$MARKER_VENUE_POINT$DASH${it.id}")
                    ?.setProperties(visibility(Property.VISIBLE))
            }
        } else {
            style.getLayer(MARKER_VENUE_POINT_BASE)
                ?.setProperties(visibility(Property.VISIBLE))
            venues.forEach {
                style.getLayer("$MARKER_VENUE_POINT$DASH${it.id}")
                    ?.setProperties(visibility(Property.NONE))
            }
        }
    }

    // Each flag stops the same listener object from being added twice. The matching unregister
    // method resets it.
    private var listenEventClick = false

    /**
     * 为event添加点击监听
     */
    internal fun registerEventMarkerClickListener() {
        if (listenEventClick) return
        // The same stored listener instance is used here and in unregister, so removal finds it.
        eventSymbolManager.addClickListener(eventMarkerClickListener)
        listenEventClick = true
    }

    private var listenPoiClick = false

    /**
     * 为poi添加点击监听
     */
    internal fun registerPoiMarkerClickListener() {
        if (listenPoiClick) return
        poiSymbolManager.addClickListener(poiMarkerClickListener)
        listenPoiClick = true
    }

    private var listenVenueClick = false

    /**
     * 为venue添加点击监听
     */
    internal fun registerVenueMarkerClickListener() {
        if (listenVenueClick) return
        // Venue taps go through the map-wide click listener, because the venue layers are plain
        // style layers and have no SymbolManager.
        mapboxMap.addOnMapClickListener(venueMarkerClickListener)
        listenVenueClick = true
    }

    /**
     * 清除场馆图层
     */
    fun removeVenueLayer() {
        // The id list is cleared even when the style is not fully loaded, in which case no layers
        // are removed.
        regionVenuesLayer.clear()
        if (style.isFullyLoaded) {
            style.layers.filter {
                // The venue prefix covers the base layer and every per-venue layer. "cluster" and
                // "count" cover the cluster layers. The source and images stay in the style, and
                // the create steps reuse them.
                it.id.startsWith(MARKER_VENUE_INDICATOR_PREFIX) ||
                    it.id.startsWith("cluster") ||
                    it.id.startsWith(MARKER_CLUSTER_POINT_COUNT)
            }.forEach {
                style.removeLayer(it.id)
            }
        }
    }

    /**
     * 移除event标记点击监听
     */
    internal fun unregisterEventMarkerClickListener() {
        // The flag is reset even if the listener was never added, so a later register adds it
        // again.
        eventSymbolManager.removeClickListener(eventMarkerClickListener)
        listenEventClick = false
    }

    /**
     * 取消注册poi标记点击处理
     */
    internal fun unregisterPoiMarkerClickListener() {
        poiSymbolManager.removeClickListener(poiMarkerClickListener)
        listenPoiClick = false
    }

    internal fun unregisterVenueMarkerClickListener() {
        mapboxMap.removeOnMapClickListener(venueMarkerClickListener)
        listenVenueClick = false
    }

    /**
     * 更新事件标记
     * @param markers List<EventMarker> 事件标记数据集
     */
    internal fun updateEventMarkers(markers: List<EventMarker>) {
        // Cancelling the previous job stops its symbol creation at the isActive check, but a
        // deleteAll it already ran stays done.
        updateEventMarkerJob?.cancel()
        updateEventMarkerJob = markerScope.launch {
            // Old symbols are removed before new ones are drawn, so the manager only ever holds
            // the latest list.
            eventSymbolManager.deleteAll()
            if (style.isFullyLoaded) {
                eventImageNames.forEach { name -> style.removeImage(name) }
            }
            eventImageNames.clear()

            markers.map {
                // Bitmaps for all markers are drawn as concurrent child coroutines.
                async {
                    val bitmap = it.drawMarker(mapView.context)
                    // The image name comes from the bitmap's hash code, so each drawn bitmap is
                    // registered under its own name.
                    val tag = "${bitmap.hashCode()}"
                    // The image is added only while the style is fully loaded.
                    if (style.isFullyLoaded) {
                        style.addImage(tag, bitmap)
                        eventImageNames.add(tag)
                    }
                    // 无建筑ID的事件标记视为室外
                    val markerJson = gson.toJsonTree(it)
                    // The data object is what the filters read through custom_data. The outdoor
                    // flag is written only when buildingId is null, so such events pass
                    // outDoorFilter on every floor.
                    val data = JsonObject().apply {
                        addProperty(FIELD_EVENT_MARKER_ID, it.eventId)
                        addProperty(FIELD_EVENT_MARKER_BUILDING_ID, it.buildingId)
                        addProperty(FIELD_EVENT_MARKER_FLOOR_ID, it.floorId)
                        addProperty(FIELD_EVENT_MARKER_ORDINAL, it.ordinal)
                        if (it.buildingId == null) {
                            addProperty(FIELD_EVENT_MARKER_IS_OUTDOOR, true)
                        }
                        add(FIELD_EVENT_MARKER_MARKER_JSON, markerJson)
                    }
                    SymbolOptions()
                        .withLatLng(LatLng(it.lat, it.lon))
                        .withIconImage(tag)
                        .withData(data)
                        .withIconAnchor(it.anchor)
                }
            }.map { deferred ->
                val item = deferred.await()
                // Results are awaited in list order, so symbols are created in input order.
                // Creation stops once this job is cancelled.
                if (isActive) {
                    eventSymbolManager.create(item)
                }
            }
        }
    }

    /**
     * 更新poi marker图层
     * @param markers List<PoiMarker>
     */
    internal fun updatePoiMarkers(markers: List<PoiMarker>) {
        updatePoiMarkerJob?.cancel()
        // Follows the same cancel, delete, draw and create steps as updateEventMarkers. The
        // difference is that POI data has no ordinal or outdoor flag.
        updatePoiMarkerJob = markerScope.launch {
            poiSymbolManager.deleteAll()
            if (style.isFullyLoaded) {
                poiImageNames.forEach { name -> style.removeImage(name) }
            }
            poiImageNames.clear()

            markers.map {
                async {
                    val bitmap = it.drawMarker(mapView.context)
                    val code = "${bitmap.hashCode()}"
                    if (style.isFullyLoaded) {
                        style.addImage(code, bitmap)
                        poiImageNames.add(code)
                    }
                    val markerJson = gson.toJsonTree(it)
                    val data = JsonObject().apply {
                        addProperty(FIELD_POI_MARKER_ID, it.poiId)
                        addProperty(FIELD_POI_MARKER_BUILDING_ID, it.buildingId)
                        addProperty(FIELD_POI_MARKER_FLOOR_ID, it.floorId)
                        add(FIELD_POI_MARKER_MARKER_JSON, markerJson)
                    }
                    SymbolOptions()
                        .withLatLng(LatLng(it.lat, it.lon))
                        .withIconImage(code)
                        .withData(data)
                        .withIconAnchor(it.anchor)
                }
            }.map { deferred ->
                val item = deferred.await()
                if (isActive) {
                    poiSymbolManager.create(item)
                }
            }
        }
    }

    /**
     * 更新场馆图层
     */
    internal fun updateVenueMarkers(markers: List<VenueMarker>) {
        // Cancelling the old job stops it before it builds layers from an outdated list.
        updateVenueMarkerJob?.cancel()
        updateVenueMarkerJob = markerScope.launch {
            venueSymbolManager.deleteAll()

            // An empty list removes the symbols but leaves the venue source and layers as they
            // are. Calling removeVenueLayer clears those layers.
            if (markers.isEmpty()) return@launch

            // Each venue's image is named after its venue id, matching the icon name that
            // createVenueMarker gives its layer.
            markers.map {
                async {
                    val bitmap = it.drawMarker(mapView.context)
                    "$MARKER_VENUE_ICON$DASH${it.venueId}".also { code ->
                        if (style.isFullyLoaded) {
                            style.addImage(code, bitmap)
                        }
                    }
                }
            }.map { it.await() }

            // All images are awaited first so every icon exists before the layers that use it. The
            // source and per-venue layers are then added before the cluster layers, which puts the
            // cluster layers on top.
            createUnclusterMarkerLayer(markers)
            val clusterBitmap = createClusterBitmap(mapView.context)
            createClusterMarkerLayer(clusterBitmap)
        }
    }

    // Kept as fields so register and unregister pass the same instance. They are initialized after
    // the symbol managers and the init block, but are only read by methods called after
    // construction.
    private val eventMarkerClickListener =
        OnSymbolClickListener { symbol -> handleEventMarkerClick(symbol) }

    private val poiMarkerClickListener = OnSymbolClickListener(::handlePoiMarkerClick)

    // The map-click listener returns onVenueMapClick's result, so a click that hits no venue stays
    // unconsumed.
    private val venueMarkerClickListener = MapboxMap.OnMapClickListener(::onVenueMapClick)

    companion object {
        private const val TAG = "MarkerManager"

        private const val DASH = "-"
        // Id of the style layer whose rendered features are taken as the visible floors.
        private const val LEVEL_FILL = "bramerel-level-fill"

        private const val MARKER_CLUSTER_ICON = "bramerel-drop-in-cluster-marker-background"
        // Cluster layer ids are this prefix plus the threshold index, giving "cluster-0" to
        // "cluster-2". removeVenueLayer relies on the "cluster" prefix to find them.
        private const val MARKER_CLUSTER_POINT_COUNT_LAYER = "cluster-"
        private const val MARKER_CLUSTER_POINT_COUNT = "count"

        // The base layer id and every per-venue layer id begin with this prefix, so
        // removeVenueLayer removes them all with one check.
        private const val MARKER_VENUE_INDICATOR_PREFIX = "bramerel-drop-in-venue-marker-"
        private const val MARKER_VENUE_SOURCE = "bramerel-drop-in-venue-marker-source"
        private const val MARKER_VENUE_POINT_BASE = "bramerel-drop-in-venue-marker-point-base"
        private const val MARKER_VENUE_POINT = "bramerel-drop-in-venue-marker-point"
        private const val MARKER_VENUE_ICON = "bramerel-drop-in-venue-marker-icon"
        private const val FIELD_VENUE_MARKER_ID = "bramerel-drop-in-venue-marker-id"
        private const val FIELD_VENUE_MARKER_NAME = "bramerel-drop-in-venue-marker-name"
        private const val FIELD_VENUE_MARKER_MARKER_JSON = "bramerel-drop-in-venue-marker-marker-json"

        private const val FIELD_EVENT_MARKER_ID = "bramerel-drop-in-event-marker-id"
        private const val FIELD_EVENT_MARKER_BUILDING_ID = "bramerel-drop-in-event-marker-building-id"
        private const val FIELD_EVENT_MARKER_FLOOR_ID = "bramerel-drop-in-event-marker-floor-id"
        private const val FIELD_EVENT_MARKER_ORDINAL = "bramerel-drop-in-event-marker-ordinal"
        private const val FIELD_EVENT_MARKER_IS_OUTDOOR = "bramerel-drop-in-event-marker-is-outdoor"
        private const val FIELD_EVENT_MARKER_MARKER_JSON = "bramerel-drop-in-event-marker-marker-json"

        private const val FIELD_POI_MARKER_ID = "bramerel-drop-in-poi-marker-id"
        private const val FIELD_POI_MARKER_BUILDING_ID = "bramerel-drop-in-poi-marker-building-id"
        private const val FIELD_POI_MARKER_FLOOR_ID = "bramerel-drop-in-poi-marker-floor-id"
        private const val FIELD_POI_MARKER_MARKER_JSON = "bramerel-drop-in-poi-marker-marker-json"
    }
}
