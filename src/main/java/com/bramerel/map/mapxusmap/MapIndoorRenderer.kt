/*
 * Decides which floors of the indoor map a Mapbox style draws, based on the building and floor
 * held in BramerelMapState. rebuildLayers scans the style's "bramerel" layers and records their ids,
 * existing filters and building layers. It also inserts front copies and an outline layer above
 * the first poi layer. showFloor works out floor id sets on a background HandlerThread, then posts
 * to the main looper to merge them with each recorded filter and apply them. Two LRU caches,
 * shared across calls, shape the overlap and building clauses, and layerIds is filled only by
 * rebuildLayers.
 */
package com.bramerel.map.mapxusmap

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.collection.LruCache
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.bramerel.map.mapxusmap.api.map.model.BuildingBorderStyle
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.model.BramerelMapState
import java.util.Locale

class MapIndoorRenderer(
    val style: Style,
    val mapState: BramerelMapState,
    initialBuildingBorderStyle: BuildingBorderStyle,
    hidden: Boolean = false,
    overviewMode: Boolean = false
) {
    /**
     * Filled in style order by rebuildLayers; the filtering step in showFloor only touches these
     * ids.
     */
    private val layerIds = mutableListOf<String>()
    private val layerExpressions = mutableMapOf<String, Expression>() // layer id -> filter read from the layer
    /**
     * Layers whose id contains "building" in any case; applyLevelFilter sets the filter on each of
     * them.
     */
    private val buildingLayers = mutableListOf<Layer>()
    private var borderStyle = initialBuildingBorderStyle
    /**
     * Filled only when the shown building has overlapping buildings, capped at 30 entries each.
     * buildingCache values become the ref:building list of front filters, and floorCache values
     * become "not in overlap" clauses in buildLevelExpression.
     */
    private val buildingCache = LruCache<String, String>(30)
    private val floorCache = LruCache<String, String>(30)
    /**
     * Outlines the single floor chosen by setOutlineFilter, drawn from the "bramerel_level" source
     * layer of the "indoor-planet" source.
     */
    private val outlineLayer = LineLayer("bramerel-level-assistant-outline", "indoor-planet")
        .withSourceLayer("bramerel_level")
        .withProperties(PropertyFactory.lineJoin("round"))
    private var hidden = hidden
    private var overviewMode = overviewMode
    private var lastZoom: Double? = null
    /**
     * Started at once and quit in destroy; workerHandler runs the floor calculations here and
     * mainHandler brings results back to the UI thread.
     */
    private val renderThread = HandlerThread("MapIndoorRenderer").apply { start() }
    private val workerHandler = Handler(renderThread.looper)
    private val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * layerIds and buildingLayers are still empty here, so the filters requested by
     * updateFromBuilding reach layers only if rebuildLayers has filled the lists before the posted
     * work runs.
     */
    init {
        updateOutlineStyle()
        updateLayerVisibility()
        updateFromBuilding()
    }

    fun setBorderStyle(value: BuildingBorderStyle) {
        borderStyle = value
        // Resets opacity to the style's value, then applies the last zoom's opacity rule again.
        updateOutlineStyle()
        lastZoom?.let { onZoomChanged(it) }
    }

    fun setOverviewMode(value: Boolean) {
        // Only a real change triggers updateFromBuilding and its recomputation of filters.
        if (overviewMode != value) {
            overviewMode = value
            updateFromBuilding()
        }
    }

    fun getBorderStyle(): BuildingBorderStyle = borderStyle

    /**
     * Clears all recorded layer state and both caches before rescanning, so it can be called again
     * after the style's layers change.
     */
    fun rebuildLayers() {
        layerIds.clear()
        buildingLayers.clear()
        layerExpressions.clear()
        buildingCache.evictAll()
        floorCache.evictAll()
        val frontLayers = mutableListOf<Layer>()
        val bramerelLayer = style.layers.filter {
            it.id.startsWith("bramerel") && !it.id.endsWith("-front") && it.id != outlineLayer.id
        }
        var enableFrontLayer = false
        bramerelLayer.forEach { layer ->
            layer.id.let { layerId ->
                layerIds.add(layerId)
                val filterExpression = LayerFilters.getFilter(layer)
                filterExpression?.let { expr -> layerExpressions[layerId] = expr }
                if (layerId.lowercase(Locale.getDefault()).contains("building")) {
                    buildingLayers.add(layer)
                }
                // This check comes before the start check, so "bramerel-building-name" itself gets
                // no front copy. For example, the order level-fill, level-line, building-name
                // gives front copies of level-fill and level-line only.
                if (layerId == "bramerel-building-name") enableFrontLayer = false
                // From 'bramerel-level-fill' on, every layer gets a front copy until 'bramerel-building-name'
                if (layerId == "bramerel-level-fill" || enableFrontLayer) {
                    LayerFilters.frontLayer(layer)?.let { frontLayers.add(it) }
                    enableFrontLayer = true
                }
            }
        }
        // Without a layer whose id starts with "bramerel-poi", neither the outline nor the front
        // copies are added.
        val anchorLayerId = layerIds.firstOrNull { id ->
            id.startsWith("bramerel-poi")
        }
        if (anchorLayerId != null) {
            // Removing first lets repeated rebuilds place the outline again at the current anchor.
            style.removeLayer(outlineLayer)
            style.addLayerAbove(outlineLayer, anchorLayerId)
            var previousLayerId = ""
            // The first copy goes just below the outline and each later one just above the
            // previous, so the copies keep their scan order and all stay below the outline.
            frontLayers.forEachIndexed { index, frontLayer ->
                val layerId = frontLayer.id
                style.removeLayer(layerId)
                if (index == 0) {
                    style.addLayerBelow(frontLayer, outlineLayer.id)
                } else {
                    style.addLayerAbove(frontLayer, previousLayerId)
                }
                previousLayerId = layerId
            }
        }
    }

    val isHidden: Boolean
        get() = this.hidden

    val isOverviewMode: Boolean get() = overviewMode

    fun updateOutlineStyle() {
        outlineLayer.setProperties(
            PropertyFactory.lineColor(borderStyle.lineColor),
            PropertyFactory.lineWidth(borderStyle.lineWidth),
            PropertyFactory.lineOffset(borderStyle.lineWidth),
            PropertyFactory.lineOpacity(borderStyle.lineOpacity)
        )
    }

    /**
     * With a building selected, filtering goes through the asynchronous showFloor path. Otherwise
     * only the building layers get the overview filter, with no ids.
     */
    fun updateFromBuilding() {
        val currentBuilding = mapState.currentBuilding
        if( currentBuilding != null) {
            showFloor(currentBuilding.venueId, currentBuilding.buildingId, mapState.currentFloor)
        } else {
            applyLevelFilter(overviewMode, null, null)
        }
    }

    fun updateLayerVisibility() {
        // Only non-background layers whose source id is "composite" are switched, so the outline
        // on "indoor-planet" keeps its visibility.
        val vis = if (this.hidden) "none" else "visible"
        val layers = style.layers.filter { layer ->
            if (layer is BackgroundLayer) {
                false
            } else {
                isCompositeLayer(layer)
            }
        }
        layers.forEach { layer: Layer ->
            layer.setProperties(PropertyFactory.visibility(vis))
        }
    }

    fun setHidden(value: Boolean) {
        hidden = value
        updateLayerVisibility()
    }

    fun destroy() {
        removeOutlineLayer()
        // Dropping queued runnables keeps a pending filter update from running on a removed layer
        // or a quit thread.
        mainHandler.removeCallbacksAndMessages(null)
        workerHandler.removeCallbacksAndMessages(null)
        renderThread.quitSafely()
    }

    fun onZoomChanged(zoom: Double) {
        lastZoom = zoom
        // At zoom 15.6 or above the outline uses the style's opacity; at 15.5 it is fully
        // transparent.
        if (zoom >= 15.6) {
            outlineLayer.setProperties(PropertyFactory.lineOpacity(borderStyle.lineOpacity))
        } else {
            outlineLayer.setProperties(PropertyFactory.lineOpacity(0f))
        }
    }

    fun removeOutlineLayer(): Any {
        // Returns removeLayer's result, or Unit when it throws, hence the Any return type.
        return try {
            style.removeLayer(outlineLayer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one numeric expression, 1.0 or 0.0 per feature id, and passes it to
     * LayerFilters.setFilter for every building layer. Outside overview mode the value is always
     * 0.0.
     */
    fun applyLevelFilter(overviewMode: Boolean, buildingId: String?,   buildingsFilter: Array<String>?) {
        val filterExpression = if (overviewMode) {
            if(mapState.floorSwitchMode == SWITCH_MODE_VENUE) {
                // 1.0 for the listed buildings, 0.0 for the rest
                Expression.switchCase(
                    Expression.`in`(Expression.get("id"), Expression.literal(buildingsFilter ?: arrayOf<String>())),
                    Expression.literal(1.0f),
                    Expression.literal(0.0f)
                )
            } else {
                // Argument order is input, default, stop, so the given building gets 0.0 and every
                // other id gets 1.0, the reverse of the venue branch. A null buildingId matches
                // features whose id is "".
                Expression.match(
                    Expression.get("id"),
                    Expression.literal(1.0f),
                    Expression.stop(buildingId ?: "", 0.0f)
                )
            }
        } else {
            // Use Expression.literal(0.0f) for non-overview mode
            Expression.literal(0.0f)
        }
        for (layer in buildingLayers) {
            LayerFilters.setFilter(layer, filterExpression)
        }
    }
    
    fun updateHidden(value: Boolean, force: Boolean) {
        // force re-applies visibility even when the value is unchanged, reaching layers added
        // since the last call.
        if (value == hidden && !force) return
        setHidden(value)
    }

    fun isCompositeLayer(layer: Layer): Boolean = "composite" == LayerFilters.getSourceId(layer)

    fun showFloor(venueId: String, buildingId: String, floor: FloorInfo?) {
        // Clearing both queues means only the latest call's filters reach the map, though a
        // runnable already running on the worker still posts its result.
        mainHandler.removeCallbacksAndMessages(null)
        workerHandler.removeCallbacksAndMessages(null)
        // Run heavy work off the UI thread
        workerHandler.post {
            val isVenueMode = mapState.floorSwitchMode == SWITCH_MODE_VENUE
            // One floor id for every other building or venue: the floor that one would show.
            var otherFloorIds = findBuildingFloorIds(if (isVenueMode) venueId else buildingId, isVenueMode)
            // Maps each of those floor ids back to a building that owns it, using "" when none
            // does; used as the venue-mode overview list.
            val visibleBuildingIds = otherFloorIds.map { floorId ->
                mapState.buildingMap.values.firstOrNull { building ->
                    building.floors?.any { it.id == floorId } == true
                }?.buildingId ?: ""
            }.toTypedArray()
            // Cleared after visibleBuildingIds is built, so overview mode still knows the shown
            // buildings while only current floors pass the level filters.
            if (overviewMode) {
                otherFloorIds = emptyArray()
            }
            // Floors with the same ordinal in every building of the venue, or only in buildingId.
            // A null floor gives an empty array.
            val currentFloorIds = findFloorIds(floor?.ordinal?.toString(), if (isVenueMode) venueId else null, buildingId)
            // Evicts the overlapping buildings and records this building and its floor, so the
            // front building filter and overlap clauses favour it.
            mapState.floorIdsByBuilding[buildingId]?.takeIf { it.isNotEmpty() }?.let { ids ->
                for (id in ids) {
                    buildingCache.remove(id)
                    floorCache.remove(id)
                }
                floor?.id?.let { floorCache.put(buildingId, it) }
                buildingCache.put(buildingId, buildingId)
            }
            // "id" matches level features themselves, while other layers refer to their floor
            // through "ref:level".
            val levelExpression = buildLevelExpression(otherFloorIds, currentFloorIds, "id")
            val otherExpression = buildLevelExpression(otherFloorIds, currentFloorIds, "ref:level")
            // An empty buildingCache gives an empty list, so no feature passes the front filters.
            val buildingFilter = Expression.`in`(
                Expression.get("ref:building"),
                Expression.literal(buildingCache.snapshot().values.toTypedArray())
            )
            val frontLevelExpression = Expression.all(buildingFilter, levelExpression)
            val frontOtherExpression = Expression.all(buildingFilter, otherExpression)
            mainHandler.post {
                applyLevelFilter(overviewMode, buildingId, visibleBuildingIds)
                // Building and venue layers are skipped because applyLevelFilter handles them.
                layerIds.asSequence()
                    .filter { !it.contains("building", true) && !it.contains("venue", true) }
                    .forEach { layerId ->
                        var floorExpression = if (layerId.startsWith("bramerel-level")) levelExpression else otherExpression
                        var frontExpression = if (layerId.startsWith("bramerel-level")) frontLevelExpression else frontOtherExpression
                        // The recorded filter is ANDed in so each layer keeps its own conditions
                        // instead of having them replaced.
                        layerExpressions[layerId]?.let {
                            floorExpression = Expression.all(it, floorExpression)
                            frontExpression = Expression.all(it, frontExpression)
                        }
                        // On a style that is not fully loaded nothing is applied, and the filters
                        // wait for the next call.
                        if (style.isFullyLoaded) {
                            style.getLayer(layerId)?.let { LayerFilters.applyFloorFilter(it, floorExpression) }
                            style.getLayer("$layerId-front")?.let { LayerFilters.applyFloorFilter(it, frontExpression) }
                        }
                    }
                // Uses mapState.currentFloor at posting time, not the floor argument; "" when no
                // floor is set.
                setOutlineFilter(mapState.currentFloor?.id ?: "")
            }
        }
    }

    // Floor ids to show for every building except the target one
    fun findBuildingFloorIds(targetId: String?, isVenueMode: Boolean): Array<String> {
        // Selected ordinal per venue id or per building id, depending on the switch mode.
        val bfMap = if (isVenueMode) mapState.venueFloorOrdinals else mapState.buildingFloorOrdinals

        val filteredBuilding = mapState.buildingMap.values.filter { ib ->
            val id = if (isVenueMode) ib.venueId else ib.buildingId
            // Excludes the target and any building without a floor list.
            id != targetId && ib.floors != null
        }.toMutableList()

        return filteredBuilding.mapNotNull { ib ->
            val selectedOrdinal = bfMap[if (isVenueMode) ib.venueId else ib.buildingId]
            // Order of choice: the selected ordinal, then in venue mode the venue's non-blank
            // defaultDisplayOrdinal, then getDefaultFloorId. Buildings with no match are dropped
            // by mapNotNull, and a non-numeric ordinal throws NumberFormatException in toInt.
            if (selectedOrdinal != null) {
                ib.floors?.firstOrNull { floor -> floor.ordinal == selectedOrdinal.toInt() }?.id
            } else if (mapState.floorSwitchMode == SWITCH_MODE_VENUE) {
                mapState.venueMap[ib.venueId]?.defaultDisplayOrdinal
                    ?.takeIf { it.isNotBlank() }
                    ?.let { ord ->
                        ib.floors?.firstOrNull { it.ordinal == ord.toInt() }?.id
                            ?: getDefaultFloorId(ib)
                    } ?: getDefaultFloorId(ib)
            } else {
                getDefaultFloorId(ib)
            }
        }.toTypedArray()
    }

    fun findFloorIds(ordinal: String?, venueId: String?, buildingId: String): Array<String> {
        // No ordinal means no current floors.
        val ord = ordinal ?: return emptyArray()
        return if (venueId != null) {
            mapState.buildingMap.values
                .filter { it.venueId == venueId && it.floors != null }
                .mapNotNull { it.floors?.firstOrNull { f -> f.ordinal == ord.toInt() }?.id }
                .toTypedArray()
        } else {
            mapState.buildingMap[buildingId]
                ?.floors
                ?.firstOrNull { it.ordinal == ord.toInt() }
                ?.let { arrayOf(it.id) } ?: emptyArray()
        }
    }

    /**
     * The result is all(not overlap contains each cached floor id, key in currentFloor or key in
     * currentBuilding). For example, floorCache {F1}, currentFloor [F2] and currentBuilding [F3]
     * give all(!in(F1, overlap), any(in(key,[F2]), in(key,[F3]))).
     */
    fun buildLevelExpression(currentBuilding: Array<String>, currentFloor: Array<String>, key: String): Expression {
        val inExpr =
            Expression.`in`(
                Expression.get(key), Expression.literal(currentFloor)
            )
        val exprList = mutableListOf<Expression>()
        floorCache.snapshot().values.forEach { floorId ->
            exprList.add(
                Expression.not(
                    Expression.`in`(floorId, Expression.get("overlap"))
                )
            )
        }
        // any is used only when the second list is non-empty; otherwise only currentFloor ids
        // match.
        val exp = if (currentBuilding.isNotEmpty()) {
                    Expression.any(
                        inExpr,
                        Expression.`in`(
                            Expression.get(key),
                            Expression.literal(currentBuilding)
                        )
                    )
            } else {
                    inExpr
            }
        exprList.add(exp)
        return Expression.all(*exprList.toTypedArray())
    }

    fun setOutlineFilter(floorId: String) {
        // Shows only the level feature whose id equals floorId.
        outlineLayer.setFilter(Expression.eq(Expression.get("id"), floorId))
    }

    // Fallback floor id
    fun getDefaultFloorId(building: IndoorBuilding): String? {
        // Tries defaultDisplayFloorId first, then the floor whose ordinal equals what
        // FloorOrdinals.closestOrdinal returns for the floor list; returns null if neither exists.
        return building.defaultDisplayFloorId ?: building.floors
            ?.firstOrNull { FloorOrdinals.closestOrdinal(building.floors!!) == it.ordinal }?.id
    }

    companion object {
        const val TAG = "MapIndoorRenderer"
        /**
         * floorSwitchMode value that switches this class to venue-wide floor selection.
         */
        private const val SWITCH_MODE_VENUE = 101
    }

}
