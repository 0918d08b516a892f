/*
 * Runs building searches against a remote map server over Retrofit and hands the outcome to
 * callback listeners. Each public search builds query parameters from its option object and passes
 * the resulting call to executeRequest. That method sorts the response into a payload or an
 * ErrorBody. The paged searches report through deliverPagedResult or deliverErrorResult, and the
 * detail, option and floor searches report through deliverBuildingList or deliverError. Every
 * delivery goes first to the per-call listener, if one is given, and then to the shared
 * resultListener set through setBuildingSearchResultListener.
 */
package com.bramerel.map.mapxusmap

import com.google.gson.GsonBuilder
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.BuildingSearch
import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.BuildingSearchOption
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption
import com.bramerel.map.mapxusmap.api.services.model.PagingSearchOption
import com.bramerel.map.mapxusmap.api.services.model.SearchResult
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo
import com.bramerel.map.mapxusmap.services.model.ErrorBody
import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import com.bramerel.map.mapxusmap.services.utils.FlattenTypeAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as GsonConverterFactoryProvider
import retrofit2.Call
import retrofit2.Retrofit

/**
 * When no baseUrl is passed, the default argument is evaluated at construction time, so the map
 * context must already be available when the service is created.
 */
class BuildingSearchService(baseUrl: String = ServerUrls.getApiBaseUrl(BramerelMapContext.getContext())) : ApiCallHandler(), IBuildingSearch {


    companion object {
        const val TAG = "BuildingSearchImpl"
    }

    /**
     * The Retrofit client and the BuildingApi proxy are built on first use and then reused by
     * every search on this instance.
     */
    private val buildingRemoteService by lazy {
        val retrofit = Retrofit.Builder()
        retrofit.client(OkHttpClientFactory.createHttpClient(true))
        retrofit.baseUrl(baseUrl)
        // Gson is lenient and has the flatten adapter registered, so the MapServerResult wrappers
        // are parsed through that factory rather than through plain field mapping.
        retrofit.addConverterFactory(
            GsonConverterFactoryProvider.create(
                GsonBuilder()
                    .registerTypeAdapterFactory(FlattenTypeAdapterFactory())
                    .setLenient()
                    .create()
            )
        )
        return@lazy retrofit
            .build()
            .create(BuildingApi::class.java)
    }


    /**
     * This is the shared listener used by the single-argument search overloads. It is null until
     * set, and destroy sets it back to null.
     */
    private var resultListener: BuildingSearch.BuildingSearchResultListener? = null

    /**
     * Clearing the listener before cancelling means a callback that still arrives afterwards can
     * reach only a per-call listener.
     */
    override fun destroy() {
        resultListener = null
        cancelAll()
    }

    /**
     * The single-argument overloads start no request and return false unless a shared listener has
     * been set. Otherwise they delegate with a null per-call listener.
     */
    override fun searchBuildingByOption(option: BuildingSearchOption): Boolean {
        if (resultListener == null) {
            return false
        }
        return searchBuildingByOption(option, null)
    }

    override fun searchBuildingDetail(option: DetailSearchOption): Boolean {
        if (resultListener == null) {
            return false
        }
        return searchBuildingDetail(option, null)
    }

    override fun searchBuildingDetail(
        option: DetailSearchOption,
        listener: BuildingSearch.BuildingResponseListener?
    ): Boolean {
        // A single id takes priority. Without one, the ids list is joined, so ids ["a", "b"] are
        // sent as "a,b".
        val id = option.id ?: option.ids.joinToString(",")
        executeRequest(
            "searchBuildingDetail",
            buildingRemoteService.getBuilding(id),
            onError = { errorBody -> deliverError(errorBody, listener) },
            onResult = { result ->
                deliverBuildingList(result?.buildings, listener)
            }
        )
        return true
    }

    override fun searchInBound(option: BoundSearchOption): Boolean {
        if (resultListener == null) {
            return false
        }
        return searchInBound(option, null)
    }

    override fun searchInBound(option: BoundSearchOption, listener: BuildingSearch.BuildingResponseListener?): Boolean {
        // The bounds in the option are turned into one text parameter for the bbox query.
        val boundsParam = BoundsFormatter.format(option.mBound)
        // A blank or whitespace-only keyword is sent as null rather than as empty text. Failures
        // here go through deliverErrorResult, so the shared listener gets a paged-style
        // BuildingResult and not a detail result.
        executeRequest(
            "searchInBound",
            buildingRemoteService.searchBuildingsInBbox(
                option.mKeyword?.takeIf { it.isNotBlank() },
                boundsParam,
                option.mPageCapacity,
                option.mPageNum
            ),
            onError = { errorBody -> deliverErrorResult(errorBody, listener) },
            onResult = { result ->
                deliverPagedResult(result, option, listener)
            }
        )
        return true
    }


    override fun searchInGlobal(option: GlobalSearchOption): Boolean {
        if (resultListener == null) {
            return false
        }
        return searchInGlobal(option, null)
    }

    override fun searchInGlobal(
        option: GlobalSearchOption,
        listener: BuildingSearch.BuildingResponseListener?
    ): Boolean {
        executeRequest(
            "searchInGlobal",
            buildingRemoteService.searchBuildings(
                option.mKeyword?.takeIf { it.isNotBlank() },
                option.mPageCapacity,
                option.mPageNum
            ),
            onError = { errorBody -> deliverErrorResult(errorBody, listener) },
            onResult = { result ->
                deliverPagedResult(result, option, listener)
            }
        )
        return true
    }


    override fun searchNearby(option: NearbySearchOption): Boolean {
        if (resultListener == null) {
            return false
        }
        return searchNearby(option, null)
    }

    override fun searchNearby(option: NearbySearchOption, listener: BuildingSearch.BuildingResponseListener?): Boolean {
        // Longitude comes before latitude, so longitude 114.1 and latitude 22.3 are sent as
        // "114.1,22.3".
        val locationParam = "${option.mLocation.longitude},${option.mLocation.latitude}"
        // The distance from the option is converted to Double to match the remote call's
        // parameter.
        executeRequest(
            "searchNearby",
            buildingRemoteService.searchBuildingsNearby(
                option.mKeyword?.takeIf { it.isNotBlank() },
                locationParam,
                option.mDistance.toDouble(),
                option.mPageCapacity,
                option.mPageNum
            ),
            onError = { errorBody -> deliverErrorResult(errorBody, listener) },
            onResult = { result ->
                deliverPagedResult(result, option, listener)
            }
        )
        return true
    }

    /**
     * The shared listener is replaced, not added to, so only the most recent one receives results.
     */
    override fun setBuildingSearchResultListener(listener: BuildingSearch.BuildingSearchResultListener) {
        this.resultListener = listener
    }

    override fun searchBuildingByOption(
        option: BuildingSearchOption,
        listener: BuildingSearch.BuildingResponseListener?
    ): Boolean {
        // Unlike the other searches, this one passes the option fields through unchanged, with no
        // filtering of blank keywords.
        executeRequest(
            "searchBuildingByOption",
            buildingRemoteService.searchBuildingsNearbyInBbox(
                option.keywords,
                option.center,
                option.distance,
                option.bbox,
                option.mPageCapacity,
                option.mPageNum
            ),
            onError = { errorBody -> deliverError(errorBody, listener) },
            onResult = { result ->
                deliverBuildingList(result?.buildings, listener)
            }
        )
        return true
    }

    /**
     * Either listener is enough to run this search. The method returns false only when both are
     * absent.
     */
    fun searchByFloorId(floorId: String, listener: BuildingSearch.BuildingResponseListener? = null): Boolean {
        if (resultListener == null && listener == null) {
            return false
        }
        executeRequest(
            "searchBuildingByFloorId",
            buildingRemoteService.getFloorInfo(floorId),
            onError = { errorBody -> deliverError(errorBody, listener) },
            onResult = { result ->
                deliverBuildingList(result?.buildings, listener)
            }
        )
        return true
    }

    // A non-zero server code or an empty result is reported as the default error body.
    private fun <T : Any> executeRequest(
        name: String,
        call: Call<MapServerResult<T>>,
        onError: (ErrorBody) -> Unit,
        onResult: (T?) -> Unit
    ) {
        // A successful HTTP status is still checked at the body level. A failed status is parsed
        // into an ErrorBody, and a transport failure is converted through toErrorBody. Every path
        // ends in exactly one onError or onResult call.
        enqueue(
            call,
            { call, response ->
                if (response.raw().isSuccessful) {
                    val body = response.body()
                    // A body with a non-zero code is treated as not found, even when HTTP reports
                    // success, and no payload is delivered.
                    if (body != null && body.code != 0) {
                        onError(notFoundError)
                        return@enqueue
                    }
                    // A missing body and a body with a null result both lead to the not-found
                    // error, so onResult always receives a non-null value.
                    val payload = body?.result
                    if (payload != null) {
                        onResult(payload)
                    } else {
                        onError(notFoundError)
                    }
                } else {
                    // This branch handles non-2xx responses, whose error payload is parsed into an
                    // ErrorBody and passed on together with its code.
                    val errorBody = ErrorBodyParser.parseErrorBody(response.errorBody())
                    errorBody.toString()
                    onError(errorBody)
                }
            },
            { call, t ->
                t.toString()
                // A network or cancellation failure is reported through the same onError path as
                // server errors.
                onError(toErrorBody(t))
            }
        )
    }

    fun deliverPagedResult(
        result: IndoorBuildingDataResult?,
        option: PagingSearchOption,
        listener: BuildingSearch.BuildingResponseListener?
    ) {
        // The paging fields echo the requested page size and number back to the caller. A null
        // result counts as zero total with a null building list.
        val outcome = BuildingResult().apply {
            this.status = 0
            this.currentPageCapacity = option.mPageCapacity
            this.currentPageNum = option.mPageNum
            // The page count comes from MathUtils.ceilDivide, using the server total and the
            // requested page capacity.
            this.totalPageNum = MathUtils.instance.ceilDivide(result?.total ?: 0, option.mPageCapacity)
            this.totalNum = result?.total ?: 0
            this.indoorBuildingList = result?.buildings
        }
        // The per-call listener is notified before the shared one, and both receive the same
        // BuildingResult instance.
        listener?.onGetBuildingResult(outcome)
        resultListener?.onGetBuildingResult(outcome)
    }

    /**
     * This has no paging data, so all page fields are zero and totalNum is the list size, for
     * example 3 for three buildings or 0 for a null list.
     */
    fun deliverBuildingList(buildings: List<IndoorBuildingInfo>?, listener: BuildingSearch.BuildingResponseListener?) {
        listener?.onGetBuildingResult(BuildingResult().apply {
            this.status = 0
            this.currentPageCapacity = 0
            this.currentPageNum = 0
            this.totalPageNum = 0
            this.totalNum = buildings?.size ?: 0
            this.indoorBuildingList = buildings
        })
        // The shared listener gets a detail-shaped result whose single building is the first in
        // the list, or null when the list is empty or null.
        resultListener?.onGetBuildingDetailResult(BuildingDetailResult().apply {
            this.status = 0
            this.indoorBuildingInfo = buildings?.firstOrNull()
            this.indoorBuildingList = buildings
        })
    }

    // Server error codes: 10 time-out, 11 network error, 10001 bad search option.
    fun deliverError(
        body: ErrorBody = notFoundError,
        listener: BuildingSearch.BuildingResponseListener?) {
        // The error category is chosen by code, so code 10 maps to NETWORK_TIME_OUT and any other
        // code, such as 404, maps to RESULT_NOT_FOUND. The status keeps the raw code.
        listener?.onGetBuildingResult(BuildingResult().apply {
            this.status = body.code
            this.error = when (body.code) {
                10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                11 -> SearchResult.ERRORNO.NETWORK_ERROR
                10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR
                else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
            }
            // The error message is the ErrorBody's string form, so its content depends on how
            // ErrorBody renders itself.
            this.errorMessage = body.toString()
        })

        // The shared listener receives the same mapping, but as a BuildingDetailResult to match
        // the detail callback used by deliverBuildingList.
        resultListener?.onGetBuildingDetailResult(BuildingDetailResult().apply {
            this.status = body.code
            this.error = when (body.code) {
                10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                11 -> SearchResult.ERRORNO.NETWORK_ERROR
                10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR
                else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
            }
            this.errorMessage = body.toString()
        })
    }

    /**
     * This uses the same code-to-category mapping as deliverError, but it builds a single
     * BuildingResult for both listeners, as the paged searches expect.
     */
    fun deliverErrorResult(
        body: ErrorBody = notFoundError,
        listener: BuildingSearch.BuildingResponseListener?) {
        val result = BuildingResult().apply {
            this.status = body.code
            this.error = when (body.code) {
                10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                11 -> SearchResult.ERRORNO.NETWORK_ERROR
                10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR
                else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
            }
            this.errorMessage = body.toString()
        }
        // Both listeners receive one shared object, so a change one listener makes to it is
        // visible to the other.
        listener?.onGetBuildingResult(result)
        resultListener?.onGetBuildingResult(result)
    }

}
