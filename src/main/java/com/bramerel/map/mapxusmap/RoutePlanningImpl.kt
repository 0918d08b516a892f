/*
 * Plans routes. The request is checked first. Then, on a background coroutine, a start point
 * without a floor gets one from indoor coding, and the request is sent to a remote route service.
 * The reply becomes a RoutePlanningResult: status 0 with the route, or status 1 with
 * RESULT_NOT_FOUND. It goes first to the listener passed with the call, then to the one set by
 * setRoutePlanningListener. On success each path is given the request points and a list of indoor
 * points built from its instructions.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.RoutePlanning
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng
import com.bramerel.map.mapxusmap.api.services.model.SearchResult
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningQueryRequest
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult
import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto
import com.bramerel.map.mapxusmap.positioning.IndoorCodingCache
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Retrofit
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.Executors

class RoutePlanningImpl : ApiCallHandler(), IRoutePlanning {

    /**
     * Built on first use, so the base URL is read from the map context only when the first route
     * is sent.
     */
    private val remoteService by lazy {
        Retrofit.Builder().apply {
            client(OkHttpClientFactory.createHttpClient(true))
            baseUrl(ServerUrls.getApiBaseUrl(BramerelMapContext.getContext()))
            addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        }.build().create(RoutePlanningApi::class.java)
    }

    private val routePlanningRemoteService get() = remoteService

    private val indoorCodingService = IndoorCodingService()

    private var routePlanningListener:RoutePlanning.RoutePlanningResultListener? = null

    /**
     * All launched route work runs on this one thread, so indoor-coding lookups for requests made
     * close together run one after another.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val scope = CoroutineScope(dispatcher)

    /**
     * The registered listener is cleared here, so replies that arrive after this reach only the
     * listener passed with each call.
     */
    override fun destroy() {
        routePlanningListener = null
        cancelAll()
        indoorCodingService.destroy()
        scope.cancel()
        dispatcher.close()
    }

    override fun route(
        fromPoint: RoutePlanningPoint, toPoint: RoutePlanningPoint
    ): Boolean {
        return route(RoutePlanningQueryRequest(fromPoint, toPoint))
    }

    override fun route(request: RoutePlanningQueryRequest): Boolean {
        return route(request, null)
    }

    /**
     * Returns false and starts nothing when validation fails. Otherwise it returns true at once,
     * before any reply, and the outcome arrives only through listeners.
     */
    override fun route(
        request: RoutePlanningQueryRequest, listener: RoutePlanning.RoutePlanningResultListener?
    ): Boolean {
        if (!request.validate()) {
            return false
        }
        scope.launch {
            val firstPoint = request.points.first()
            // Without a floor on the start point, look it up by indoor coding
            if (firstPoint.floorId.isNullOrBlank()){
                // The last known indoor ordinal is passed along with the coordinates. A null
                // result leaves the request as it was.
                val indoorCodingResult = indoorCodingService.indoorCoding(firstPoint.lat, firstPoint.lon, IndoorCodingCache.lastIndoorOrdinal)
                if (indoorCodingResult != null) {
                    // Replaces the first point with a copy that carries the found floor id. This
                    // reassigns points on the caller's own request object.
                    request.points = request.points.toMutableList().let {
                        it.removeFirst()
                        it.add(0, firstPoint.copy(floorId = indoorCodingResult.floor.id))
                        it
                    }
                }
            }

            val call = routePlanningRemoteService.route(request)
            // The last request point becomes the destination indoor point that is passed on with
            // the reply.
            val startPoint = request.points.last()
            handleRouteResponse(
                call,
                listener,
                request.points,
                request.points.first().let { IndoorLatLng(it.floorId, null, it.lat, it.lon) },
                IndoorLatLng(startPoint.floorId, null, startPoint.lat, startPoint.lon))
        }
        return true
    }

    override fun setRoutePlanningListener(routePlanningListener: RoutePlanning.RoutePlanningResultListener) {
        this.routePlanningListener = routePlanningListener
    }

    override fun route(
        fromPoint: RoutePlanningPoint,
        toPoint: RoutePlanningPoint,
        routePlanningLocale: String
    ): Boolean {
        val request = RoutePlanningQueryRequest(fromPoint, toPoint)
        request.locale = routePlanningLocale

        return route(request)
    }


    private fun handleRouteResponse(
        call: Call<MapServerResult<RouteResponseDto>>?,
        routePlanningListener: RoutePlanning.RoutePlanningResultListener?,
        requestPoints: MutableList<RoutePlanningPoint>,
        sourceIndoorPoint: IndoorLatLng?,
        destinationIndoorPoint: IndoorLatLng?,
    ){
        // When call is null nothing is enqueued and no listener is ever told.
        call?.enqueue({ _, response ->
            if (response.raw().isSuccessful) {
                val remoteResp = response.body()
                String.format("convertRoutePlanningResult: require route planning return:%s", remoteResp)
                // A null body and a body with code 0 both count as success, and with a null body
                // the result carries a null route. Any other code is reported as not found.
                if (remoteResp == null || remoteResp.code == 0){
                    val routeResponseDto = remoteResp?.result
                    routeResponseDto?.applyRequestPoints(requestPoints)
                    routeResponseDto?.applyIndoorPoints(sourceIndoorPoint, destinationIndoorPoint)
                    val result = RoutePlanningResult().apply {
                        status = 0
                        this.routeResponseDto = routeResponseDto
                    }
                    routePlanningListener?.onGetRoutePlanningResult(result)
                    notifyResult(result)
                }else {
                    notifyRouteNotFound(routePlanningListener)
                }
            } else {
                // A non-successful HTTP status is reported the same way as a missing route.
                Objects.toString(response.errorBody())
                notifyRouteNotFound(routePlanningListener)
            }
        }, { _, t ->
            t.toString()
            // Network or conversion failures also end as RESULT_NOT_FOUND, so listeners cannot
            // tell them apart from an empty route.
            notifyRouteNotFound(routePlanningListener)
        })
    }

    private fun notifyRouteNotFound(routePlanningListener: RoutePlanning.RoutePlanningResultListener?) {
        val result = RoutePlanningResult().apply {
            status = 1
            error = SearchResult.ERRORNO.RESULT_NOT_FOUND
        }
        routePlanningListener?.onGetRoutePlanningResult(result)
        notifyResult(result)
    }

    /**
     * Delivers to the listener registered on the instance, apart from the per-call one. A listener
     * passed in and also registered gets each result twice.
     */
    private fun notifyResult(result: RoutePlanningResult?){
        this.routePlanningListener?.onGetRoutePlanningResult(result)
    }

    /**
     * Builds the path's indoor point list. The source comes first. If the path has more than one
     * instruction, the first coordinate of each instruction's interval follows, then the
     * destination. Three instructions give five entries. A single instruction gives only source
     * and destination and leaves that instruction's indoorPoints unset.
     */
    private fun PathDto.setupIndoor(
        sourceIndoorPoint: IndoorLatLng?,
        destinationIndoorPoint: IndoorLatLng?
    ){
        val coordinates = this.points.coordinates
        val indoorLatLngs = LinkedList<IndoorLatLng?>().apply {
            add(sourceIndoorPoint)
        }
        if (this.instructions.size > 1) for (instruction in this.instructions) {
            val buildingId = instruction.buildingId
            val floorId = instruction.floorId
            val intervals = instruction.interval
            // Each interval entry is an index into the path's coordinate array. It becomes a point
            // tagged with the instruction's floor and building.
            val indoorPoints = ArrayList<IndoorLatLng>(intervals.size)
            for (point in intervals) {
                // Coordinates are stored longitude first, so index 1 is read as latitude and index
                // 0 as longitude.
                val coordinate = coordinates[point]
                val indoorLatLng = IndoorLatLng(floorId, buildingId, coordinate[1], coordinate[0])
                indoorPoints.add(indoorLatLng)
            }
            instruction.indoorPoints = indoorPoints

            val indoorLatLng = IndoorLatLng(
                floorId,
                buildingId,
                coordinates[intervals[0]][1],
                coordinates[intervals[0]][0]
            )
            indoorLatLngs.add(indoorLatLng)
        }
        indoorLatLngs.add(destinationIndoorPoint)

        this.indoorPoints = indoorLatLngs
    }

    private fun RouteResponseDto.applyRequestPoints(points: MutableList<RoutePlanningPoint>){
        // When paths is null, no request points are attached.
        if (this.paths == null) return

        for (path in this.paths) {
            // Every path gets the same list instance, not a copy.
            path.requestPoints = points
        }
    }

    private fun RouteResponseDto.applyIndoorPoints(sourceIndoorPoint: IndoorLatLng?, destinationIndoorPoint: IndoorLatLng?){
        if (this.paths == null) return

        for (path in this.paths) {
            path.setupIndoor(sourceIndoorPoint, destinationIndoorPoint)
        }
    }

    companion object {
        const val TAG = "RoutePlanningImpl"
    }
}
