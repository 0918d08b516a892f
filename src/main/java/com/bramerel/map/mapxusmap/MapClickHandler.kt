/*
 * Turns Mapbox taps and long presses into indoor click callbacks. The constructor registers both
 * map listeners. Each event launches a main-thread coroutine that builds a square around the tap
 * point and stops if rendered symbols lie inside it. Otherwise a short tap may report a ground
 * POI, and failing that, pickAtPoint reads level fill or building outline features, resolves
 * building and venue through the mapState lookup maps, and reports a click with floor, building
 * and venue. Calling destroy cancels the scope and stops later callbacks.
 */
package com.bramerel.map.mapxusmap

import android.graphics.PointF
import android.graphics.RectF
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression.has
import com.mapbox.mapboxsdk.style.expressions.Expression.not
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.Poi
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.model.BramerelMapState
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.internal.closeQuietly

class MapClickHandler(
	private val mapboxMap: MapboxMap,
	private val mapState: BramerelMapState,
	private val listener: OnIndoorMapClickListener,
	private var indoorEnabled: Boolean
) {
	private val singleThreadEx = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
	/**
	 * A SupervisorJob keeps one failed click job from cancelling the others; every launch and
	 * listener callback runs on this scope.
	 */
	private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName(TAG))

	private val mapClickListener = MapboxMap.OnMapClickListener { point -> handleMapClick(this, point) }
	private val mapLongClickListener = MapboxMap.OnMapLongClickListener { point -> handleMapLongClick(this, point) }

	init {
		mapboxMap.addOnMapClickListener(mapClickListener)
		mapboxMap.addOnMapLongClickListener(mapLongClickListener)
	}

	companion object {
		/**
		 * This is a half-width in screen pixels, so the query square is 40 by 40 around the tap.
		 */
		private const val clickRadius = 20;
		val TAG = MapClickHandler::class.java.simpleName

		/**
		 * Returns false at once, before the coroutine does any work, so Mapbox does not treat the
		 * click as consumed.
		 */
		fun handleMapClick(target: MapClickHandler, latLng: LatLng): Boolean {
			target.scope.launch {
				val screenPoint =
					target.mapboxMap.projection.toScreenLocation(latLng)

				val f = clickRadius.toFloat()
				val screenRect = RectF(
					screenPoint.x - f,
					screenPoint.y - f,
					screenPoint.x + f,
					screenPoint.y + f
				)

				val hasRenderedClickable =
					EstimationMethod.hasRenderedSymbols(
						screenRect,
						mapboxMap = target.mapboxMap
					)

				// Ground POIs are queried only at zoom 15.6 or above and only when no symbol is
				// rendered under the tap.
				val shouldQueryGroundPoi =
					target.mapboxMap.cameraPosition.zoom >= 15.6 && !hasRenderedClickable

				// poi
				val handledPoi= if (shouldQueryGroundPoi) {
					target.queryPoi(screenRect, latLng)
				} else {
					false
				}

				// indoor
				val handled = hasRenderedClickable || handledPoi
				// pickAtPoint runs only when neither a rendered symbol nor a POI took the click.
				if (!handled) {
					target.pickAtPoint(screenPoint, false)
				}
			}
			return false
		}

		/**
		 * Long presses skip the POI query and go straight from the symbol check to pickAtPoint
		 * with isLongClick set.
		 */
		fun handleMapLongClick(target: MapClickHandler, latLng: LatLng): Boolean {
			target.scope.launch {
				val screenPoint =
					target.mapboxMap.projection.toScreenLocation(latLng)

				val f = clickRadius.toFloat()
				val screenRect = RectF(
					screenPoint.x - f,
					screenPoint.y - f,
					screenPoint.x + f,
					screenPoint.y + f
				)


				val hasRenderedClickable =
					EstimationMethod.hasRenderedSymbols(
						screenRect,
						mapboxMap = target.mapboxMap
					)

				val handled = hasRenderedClickable
				if (!handled) {
					target.pickAtPoint(screenPoint, true)
				}
			}
			return false
		}
	}

	fun isIndoorEnabled(): Boolean {
		return indoorEnabled
	}

	/**
	 * Cancelling the scope drops pending click jobs and any queued listener calls.
	 */
	fun destroy() {
		mapboxMap.removeOnMapClickListener(mapClickListener)
		mapboxMap.removeOnMapLongClickListener(mapLongClickListener)
		singleThreadEx.closeQuietly()
		scope.cancel()
	}

	fun setIndoorEnabled(enabled: Boolean) {
		this.indoorEnabled = enabled
	}

	private fun queryPoi(
		clickRect: RectF,
		clickPoint: LatLng,
	): Boolean {
		// Without a current building no POI is reported, and the caller falls through to
		// pickAtPoint.
		mapState.currentBuilding ?: return false
		// Features that carry a building property are excluded, and only the first match is
		// reported.
		val filter = not(has("building"))
		val features = mapboxMap.queryRenderedFeatures(
			clickRect, filter, *LayerFilters.getQueryLayers(mapboxMap)
		)

		if (features.isNotEmpty()) {
			val feature = features.first()
			notifyPoiClick(EstimationMethod.toPoi(feature, clickPoint, mapState))
			return true
		}
		return false
	}

	private fun pickAtPoint(clickPoint: PointF, isLongClick: Boolean) {
		val latLng = mapboxMap.projection.fromScreenLocation(clickPoint)
		// These three layers are queried at the exact tap point, not the square.
		var fillFeatures = mapboxMap.queryRenderedFeatures(clickPoint, "bramerel-level-fill")
		var fillOriEntranceFeatures = mapboxMap.queryRenderedFeatures(
			clickPoint,
			"bramerel-level-fill-front"
		)
		var lineFeatures = mapboxMap.queryRenderedFeatures(
			clickPoint,
			"bramerel-building-line"
		)
		if (fillFeatures.size > 1) {
			fillFeatures = filterFeatures(fillFeatures)
		}
		if (fillOriEntranceFeatures.size > 1) {
			fillOriEntranceFeatures = filterFeatures(fillOriEntranceFeatures)
		}

		if (lineFeatures.size > 1) {
			lineFeatures = filterFeatures(lineFeatures)
		}

		// With no level fill under the tap, the building outline is used only when indoor is
		// enabled; otherwise the click carries only its position.
		if (fillFeatures.isEmpty() && fillOriEntranceFeatures.isEmpty()) {
			if (lineFeatures.isNotEmpty() && indoorEnabled) {
				val feature = lineFeatures[0]
				val buildingId: String = feature.getPropertyOrEmpty("id")
				// An id missing from the building map leaves building null, and venue null with
				// it.
				val building: IndoorBuilding? = mapState.buildingMap[buildingId]
				val venue: Venue? = building?.venueId?.let { mapState.venueMap[it] }

				dispatchClick(isLongClick, latLng, null, building, venue)
			} else {
				dispatchClick(isLongClick, latLng, null, null, null)
			}
		} else {
			// The entrance front layer takes precedence over the ordinary level fill.
			val feature: Feature = if (fillOriEntranceFeatures.isNotEmpty()) {
				fillOriEntranceFeatures[0]
			} else {
				fillFeatures[0]
			}
			val levelId = feature.getPropertyOrEmpty("id")
			val name = feature.getPropertyOrEmpty("name")
			val ordinal = feature.getPropertyOrEmpty("ordinal")

			val buildingId = feature.getPropertyOrEmpty("ref:building")
			val building = mapState.buildingMap[buildingId]
			val venue = building?.venueId?.let { mapState.venueMap[it] }

			// The ordinal property must parse as an integer, since toInt throws on anything else.
			val floor = FloorInfo(
				levelId,
				name,
				ordinal.toInt()
			)

			dispatchClick(isLongClick, latLng, floor, building, venue)

		}
	}

	private fun dispatchClick(
		isLongClick: Boolean,
		latLng: LatLng,
		floor: FloorInfo?,
		building: IndoorBuilding?,
		venue: Venue?
	) {
		// Both branches convert the Mapbox LatLng with toBramerelLatLng before notifying.
		if (isLongClick) {
			notifyMapLongClick(latLng.toBramerelLatLng(), floor, building, venue)
		} else {
			notifyMapClick(latLng.toBramerelLatLng(), floor, building, venue)
		}
	}

	private fun notifyPoiClick(poi: Poi) {
		// Each notification is launched as its own coroutine, so the listener runs on the main
		// thread after the current job finishes.
		scope.launch {
			listener.onIndoorPoiClick(poi)
		}
	}

	private fun notifyMapClick(
		latLng: com.bramerel.map.mapxusmap.api.map.model.LatLng,
		floor: FloorInfo?,
		building: IndoorBuilding?,
		venue: Venue?
	) {
		scope.launch {
			listener.onMapClick(latLng, floor, building, venue)
		}
	}

	private fun notifyMapLongClick(
		latLng: com.bramerel.map.mapxusmap.api.map.model.LatLng,
		floor: FloorInfo?,
		building: IndoorBuilding?,
		venue: Venue?
	) {
		scope.launch {
			listener.onMapLongClick(latLng, floor, building, venue)
		}
	}

	// When a single-ring polygon is present, drop polygons and multipolygons that have more than one ring
	private fun filterFeatures(features: List<Feature>): List<Feature> {
		// If no single-ring Polygon is present, the list is returned unchanged.
		if (features.any { feature ->
				return@any feature.geometry() is Polygon && (feature.geometry() as Polygon).coordinates().size == 1
			}) {
			// Because && binds tighter than ||, a feature is dropped when it is a Polygon with
			// holes, or a MultiPolygon in which any part has more than one ring. For example, a
			// single-ring Polygon A, a Polygon B with a hole and a MultiPolygon C with one holed
			// part reduce to A alone, while a MultiPolygon of single-ring parts is kept.
			val filteredFeatures = features.filter {
				!((it.geometry() is Polygon && (it.geometry() as Polygon).coordinates().size > 1)
						|| it.geometry() is MultiPolygon
						&& (it.geometry() as MultiPolygon).coordinates()
					.any { polygon -> return@any polygon.size > 1 })
			}
			return filteredFeatures
		}
		return features
	}
}
