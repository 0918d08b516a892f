/*
 * Retrofit declaration of the route-planning call: a request body is POSTed and the reply comes
 * back wrapped in MapServerResult.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningQueryRequest
import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RoutePlanningApi {
    /**
     * 路线规划接口
     */
    @POST("api/v3/route/query")
    fun route(@Body routePlanningQueryRequest: RoutePlanningQueryRequest): Call<MapServerResult<RouteResponseDto>>
}
