/*
 * Runs indoor POI searches against a remote HTTP API through Retrofit and turns the server's
 * replies into the SDK's result objects. Each public search builds request parameters from its
 * option object, with blank strings turned into null, and passes the Retrofit call to
 * executeRequest, or to executePagingRequest for paged POI lists, which wraps the list in a
 * PoiResult with page counts. executeRequest queues the call through the inherited enqueue and
 * routes the outcome either to a success lambda or to one of the handle*Error methods, which map
 * numeric error codes to SearchResult.ERRORNO values. Every outcome goes first to the per-call
 * listener, if any, and then to the shared resultListener set by setPoiSearchResultListener. The
 * single-argument search overloads only run while that shared listener is set, and destroy clears
 * it before calling the base class's cancelAll.
 */
package com.bramerel.map.mapxusmap

import com.google.gson.GsonBuilder
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.PoiSearch.PoiCategoriesResponseListener
import com.bramerel.map.mapxusmap.api.services.PoiSearch.PoiDetailResponseListener
import com.bramerel.map.mapxusmap.api.services.PoiSearch.PoiOrientationResponseListener
import com.bramerel.map.mapxusmap.api.services.PoiSearch.PoiResponseListener
import com.bramerel.map.mapxusmap.api.services.PoiSearch.PoiSearchResultListener
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PagingSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiInSiteSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiOrientationSearchOption
import com.bramerel.map.mapxusmap.api.services.model.PoiSearchOption
import com.bramerel.map.mapxusmap.api.services.model.SearchResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryInfo
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult
import com.bramerel.map.mapxusmap.services.model.ErrorBody
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import com.bramerel.map.mapxusmap.services.model.PoiInfoDataResult
import com.bramerel.map.mapxusmap.services.utils.FlattenTypeAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as GsonConverterProvider
import retrofit2.Call
import retrofit2.Retrofit

class PoiSearchImpl @JvmOverloads constructor(
    baseUrl: String = ServerUrls.instance.getApiBaseUrl(BramerelMapContext.getContext())
) : ApiCallHandler(), IPoiSearch {

    companion object {
        const val TAG = "PoiSearchImpl"
    }

    /**
     * Shared listener that receives every result and every error in addition to any per-call
     * listener. The single-argument search overloads return false without sending a request while
     * it is null.
     */
    private var resultListener: PoiSearchResultListener? = null

    /**
     * The Retrofit service is built once, on the first read of poiRemoteServiceValue, so
     * constructing this object does not create an HTTP client. Gson is registered with
     * FlattenTypeAdapterFactory so the reply models can be read.
     */
    private val poiRemoteService: Lazy<PoiApi> = lazy {
        Retrofit.Builder()
            .run {
                client(OkHttpClientFactory.createHttpClient(true))
                baseUrl(baseUrl)
                addConverterFactory(
                    GsonConverterProvider
                        .create(GsonBuilder().registerTypeAdapterFactory(FlattenTypeAdapterFactory()).create())
                )
            }
            .build()
            .create(PoiApi::class.java)
    }

    private val poiRemoteServiceValue: PoiApi
        get() = poiRemoteService.value

    /**
     * The shared listener is cleared before cancelAll, so any callback that still arrives finds
     * resultListener null. Per-call listeners captured in the request lambdas are not cleared
     * here.
     */
    override fun destroy() {
        resultListener = null
        cancelAll()
    }

    override fun searchByOrientation(option: PoiOrientationSearchOption, listener: PoiOrientationResponseListener?): Boolean {
        // Longitude comes first: lon 114.17 and lat 22.30 give the point "114.17,22.30".
        val point = "${option.mIndoorLatLng.lon},${option.mIndoorLatLng.lat}"
        val service = poiRemoteServiceValue

        // toInt drops any fraction of the angle and the radius, so 45.9 is sent as 45. Blank
        // building and floor ids become null, and a null search type falls back to "Point".
        executeRequest("searchByOrientation", service.searchPoiOrientation(
            orientationAngle = option.mOrientation.toInt(),
            buildingId = option.mIndoorLatLng?.buildingId?.takeIf(String::isNotBlank),
            floorId = option.mIndoorLatLng?.floorId?.takeIf(String::isNotBlank),
            ordinal = option.mOrdinal,
            point = point,
            distance = option.mMeterRadius.toInt(),
            searchType = option.mSearchType ?: "Point"
        ), { error -> handleOrientationError(error,listener) },
            { result: List<PoiInfo> ->
                val searchResult: PoiOrientationResult = PoiOrientationResult().apply {
                    // Status 0 marks success; the error handlers put the server's error code in
                    // status instead.
                    this.status = 0
                    this.poiOrientationInfos = result
                }
                // The per-call listener is notified before the shared one, so an object set as
                // both is called twice.
                listener?.onGetPoiByOrientationResult(searchResult)
                resultListener?.onGetPoiByOrientationResult(searchResult)
            })
        return true
    }

    override fun searchInBound(option: PoiBoundSearchOption, listener: PoiResponseListener?): Boolean {
        val bbox = BoundsFormatter.format(option.mBound)
        val service = poiRemoteServiceValue

        // Blank strings become null through takeIf. Excluded categories are joined with commas, so
        // ["a","b"] gives "a,b", while an empty list gives "" and then null.
        executePagingRequest("searchInBound", service.searchPoisInBbox(
            category = option.mCategory?.takeIf(String::isNotBlank),
            orderBy = option.mOrderBy?.takeIf(String::isNotBlank),
            excludeCategories = option.mExcludeCategories?.joinToString(",")?.takeIf(String::isNotEmpty),
            keyword = option.mKeyword?.takeIf(String::isNotBlank),
            venueId = option.mVenueId?.takeIf(String::isNotBlank),
            buildingId = option.mBuildingId?.takeIf(String::isNotBlank),
            floorId = option.mFloorId?.takeIf(String::isNotBlank),
            bbox = bbox,
            pageCapacity = option.mPageCapacity,
            pageNum = option.mPageNum
        ), listener, option)
        return true
    }

    override fun searchNearby(option: PoiNearbySearchOption, listener: PoiResponseListener?): Boolean {
        // Only the "ActualDistance" sort adds the ordinal as a third value. With lon 114.17, lat
        // 22.30 and ordinal 2 the point is "114.17,22.30,2"; any other sort, null included, sends
        // just "114.17,22.30".
        val point = if (option.mSort == "ActualDistance") {
            "${option.mLocation.longitude},${option.mLocation.latitude},${option.mOrdinal}"
        } else {
            "${option.mLocation.longitude},${option.mLocation.latitude}"
        }
        val service = poiRemoteServiceValue

        executePagingRequest("searchNearby", service.searchPoisNearby(
            excludeCategories = option.mExcludeCategories?.joinToString(",")?.takeIf(String::isNotEmpty),
            category = option.mCategory?.takeIf(String::isNotBlank),
            keyword = option.mKeyword?.takeIf(String::isNotBlank),
            point = point,
            venueId = option.mVenueId?.takeIf(String::isNotBlank),
            buildingId = option.mBuildingId?.takeIf(String::isNotBlank),
            floorId = option.mFloorId?.takeIf(String::isNotBlank),
            sort = option.mSort,
            distance = option.mMeterRadius,
            pageCapacity = option.mPageCapacity,
            pageNum = option.mPageNum
        ), listener, option)
        return true
    }

    /**
     * Runs the search with only the shared listener. It returns false without sending anything
     * when no shared listener is set, and true once the request has been queued.
     */
    override fun searchPoiByOption(option: PoiSearchOption): Boolean {
        if(resultListener==null)
            return false
        searchPoiByOption(option, null)
        return true
    }

    override fun searchPoiCategoryInSite(option: PoiCategorySearchOption, listener: PoiCategoriesResponseListener?): Boolean {
        val service = poiRemoteServiceValue

        executeRequest("searchPoiCategoryInSite", service.getPoiCategories(
            venueId = option.mVenueId?.takeIf(String::isNotBlank),
            buildingId = option.mBuildingId?.takeIf(String::isNotBlank),
            floorId = option.mFloorId?.takeIf(String::isNotBlank)
        ), { error -> handleCategoriesError(error,listener) },
            { result: List<PoiCategoryInfo> ->
                val searchResult: PoiCategoryResult = PoiCategoryResult().apply {
                    this.status = 0
                    this.poiCategoryInfos=result
                    this.total=result.size
                }
                listener?.onPoiCategoriesResult(
                    searchResult
                )
                resultListener?.onPoiCategoriesResult(
                    searchResult
                )
            })
        return true
    }

    override fun searchPoiDetail(
        option: DetailSearchOption,
        listener: PoiDetailResponseListener?
    ): Boolean {
        // An explicit id wins. Only when it is null are the ids joined, so ids ["p1","p2"] are
        // sent as "p1,p2".
        val poiId = option.id ?: option.ids.joinToString(",")
        val service = poiRemoteServiceValue
        executeRequest("searchPoiDetail", service.getPoi(poiId), { error -> handleDetailError(error,listener) }, { result: PoiInfoDataResult? ->
            val searchResult: PoiDetailResult = PoiDetailResult().apply {
                this.status = 0
                // poiInfo holds the first POI and poiList the whole list. A null result or a null
                // pois list leaves both fields null.
                this.poiInfo = result?.pois?.firstOrNull()
                this.poiList= result?.pois
            }
            listener?.onGetPoiDetailResult(searchResult)
            resultListener?.onGetPoiDetailResult(searchResult)
        })
        return true
    }

    /**
     * Returns what the two-argument overload returns, which is true, unless no shared listener is
     * set.
     */
    override fun searchPoiInSite(option: PoiInSiteSearchOption): Boolean {
        if(resultListener==null)
            return false
        return searchPoiInSite(option,null)
    }

    override fun setPoiSearchResultListener(listener: PoiSearchResultListener) {
        resultListener = listener
    }

    /**
     * Unlike the other searches, this one passes option fields to the service as they are, with no
     * blank-to-null filtering or list joining, so an empty string is sent rather than null.
     */
    override fun searchPoiByOption(
        option: PoiSearchOption,
        listener: PoiResponseListener?
    ): Boolean {
        val searchOption: PoiSearchOption = option
        val service = poiRemoteServiceValue
        executePagingRequest("searchPoiByOption", service.searchPoisNearbyInBbox(
            orderBy = searchOption.orderBy,
            bbox = searchOption.bbox,
            excludeCategories = searchOption.excludeCategories,
            category = searchOption.category,
            keyword = searchOption.keywords,
            point = searchOption.center,
            venueId = searchOption.venueId,
            buildingId = searchOption.buildingId,
            floorId = searchOption.floorId,
            sort = searchOption.sort,
            distance = searchOption.distance,
            pageCapacity = option.mPageCapacity,
            pageNum = option.mPageNum
        ), listener, option)
        return true
    }

    /**
     * A site search sends no point or bbox. It narrows only by venue, building, floor, category,
     * excluded categories and keyword.
     */
    override fun searchPoiInSite(option: PoiInSiteSearchOption, listener: PoiResponseListener?): Boolean {
        val service = poiRemoteServiceValue

        executePagingRequest("searchPoiInSite", service.searchPois(
            category = option.mCategory?.takeIf(String::isNotBlank),
            orderBy = option.mOrderBy?.takeIf(String::isNotBlank),
            excludeCategories = option.mExcludeCategories?.joinToString(",")?.takeIf(String::isNotEmpty),
            venueId = option.mVenueId?.takeIf(String::isNotBlank),
            keyword = option.mKeyword?.takeIf(String::isNotBlank),
            buildingId = option.mBuildingId?.takeIf(String::isNotBlank),
            floorId = option.mFloorId?.takeIf(String::isNotBlank),
            pageCapacity = option.mPageCapacity,
            pageNum = option.mPageNum
        ), listener, option)
        return true
    }

    override fun searchPoiDetail(option: DetailSearchOption): Boolean {
        if(resultListener==null)
            return false
       return searchPoiDetail(option,null)
    }

    override fun searchByOrientation(option: PoiOrientationSearchOption): Boolean {
        if(resultListener==null)
            return false
       return searchByOrientation(option,null)
    }

    override fun searchInBound(option: PoiBoundSearchOption): Boolean {
        if(resultListener==null)
            return false
       return searchInBound(option,null)
    }

    override fun searchNearby(option: PoiNearbySearchOption): Boolean {
        if(resultListener==null)
            return false
       return searchNearby(option,null)
    }

    /**
     * Like searchPoiByOption, it returns true whenever a shared listener is set, regardless of the
     * request's outcome.
     */
    override fun searchPoiCategoryInSite(option: PoiCategorySearchOption): Boolean {
        if(resultListener==null)
            return false
        searchPoiCategoryInSite(option,null)
        return true
    }

    /**
     * A reply counts as a success only when the HTTP status is successful, the body is non-null,
     * its code is 0 and its result is non-null. Every path through these callbacks calls exactly
     * one of onSuccess or onError.
     */
    private fun <T> executeRequest(
        requestName: String,
        call: Call<MapServerResult<T>>,
        onError: (ErrorBody) -> Unit,
        onSuccess: (T) -> Unit
    ) {
        enqueue(call, { _, response ->
            if (response.raw().isSuccessful) {
                val body = response.body()
                // The formatted text is built but not used.
                String.format("convertPoiResult: require pois return:%s", body)
                // A successful HTTP reply whose code is not 0, or whose result is null, is
                // reported as notFoundError rather than with the server's own code.
                val result = body?.takeIf { it.code == 0 }?.result
                if (result != null) {
                    onSuccess(result)
                } else {
                    onError(notFoundError)
                }
            } else {
                // A reply with an error HTTP status carries its own error body. That body is
                // parsed so the handle*Error methods can map its code.
                val errorBody = ErrorBodyParser.parseErrorBody(response.errorBody())
                errorBody.toString()
                onError(errorBody)
            }
        }, { _, t ->
            t.toString()
            // Failures that have no HTTP reply are converted by toErrorBody and then take the same
            // onError path as server errors.
            onError(toErrorBody(t))
        })
    }

    /**
     * Shared by all paged POI searches. It adds page information to the POI list and sends the
     * same PoiResult object to both listeners.
     */
    private fun executePagingRequest(
        requestName: String,
        call: Call<MapServerResult<PoiInfoDataResult>>,
        listener: PoiResponseListener?,
        option: PagingSearchOption
    ) {
        executeRequest(requestName, call, { error ->
            handlePoiError(error, listener)
        }, { result ->
            val pois = result?.pois
            val searchOption = option
            // The current page values echo the request, not the reply: a capacity of 10 and page 2
            // give currentPageCapacity 10 and currentPageNum 2, whatever the server returned.
            val searchResult = PoiResult().apply {
                this.currentPageCapacity = searchOption.mPageCapacity
                this.currentPageNum = searchOption.mPageNum
                // A null result counts as a total of 0. totalPageNum is MathUtils.ceilDivide of
                // that total by the requested page capacity.
                this.totalPageNum =
                    MathUtils.instance.ceilDivide(
                        result?.total ?: 0,
                        searchOption.mPageCapacity
                    )
                this.totalNum = result?.total ?: 0
                this.poiInfo = pois
            }
            listener?.onGetPoiResult(searchResult)
            resultListener?.onGetPoiResult(searchResult)
        })
    }
    
    /**
     * Codes 10 and 11 map to timeout and network errors, and 10001 and 1000400 map to an option
     * error. Every other code maps to RESULT_NOT_FOUND. status keeps the raw code so callers can
     * still tell those codes apart.
     */
    private fun handlePoiError(error: ErrorBody = notFoundError, listener: PoiResponseListener?) {
        val poiResult = PoiResult().apply {
            this.status = error.code
            this.error = when (error.code) {
                10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                11 -> SearchResult.ERRORNO.NETWORK_ERROR
                10001,
                1000400 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR

                else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
            }
            this.errorMessage = error.toString()
        }
        listener?.onGetPoiResult(poiResult)
        resultListener?.onGetPoiResult(poiResult)
    }

    /**
     * Uses the same mapping as handlePoiError except that 1000400 is not listed, so here that code
     * becomes RESULT_NOT_FOUND.
     */
    private fun handleDetailError(error: ErrorBody = notFoundError, listener: PoiDetailResponseListener?) {
        val poiResult = PoiDetailResult().apply {
            this.status = error.code
            this.error = when (error.code) {
                10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                11 -> SearchResult.ERRORNO.NETWORK_ERROR
                10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR

                else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
            }
            this.errorMessage = error.toString()
        }
        listener?.onGetPoiDetailResult(poiResult)
        resultListener?.onGetPoiDetailResult(poiResult)
    }
    /**
     * Orientation errors use the detail mapping: only 10, 11 and 10001 are told apart, and
     * everything else is RESULT_NOT_FOUND.
     */
    private fun handleOrientationError(error: ErrorBody = notFoundError, listener: PoiOrientationResponseListener?) {
        val poiResult = PoiOrientationResult().apply {
            this.status = error.code
            this.error = when (error.code) {
                10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                11 -> SearchResult.ERRORNO.NETWORK_ERROR
                10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR

                else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
            }
            this.errorMessage = error.toString()
        }
        listener?.onGetPoiByOrientationResult(poiResult)
        resultListener?.onGetPoiByOrientationResult(poiResult)
    }
    /**
     * Category errors follow the same table. errorMessage is the ErrorBody's toString, so its text
     * depends on that class.
     */
    private fun handleCategoriesError(error: ErrorBody = notFoundError, listener: PoiCategoriesResponseListener?) {
        val poiResult = PoiCategoryResult().apply {
            this.status = error.code
            this.error = when (error.code) {
                10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
                11 -> SearchResult.ERRORNO.NETWORK_ERROR
                10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR

                else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
            }
            this.errorMessage = error.toString()
        }
        // Errors reach the listeners in the same order as results: the per-call listener first,
        // then the shared one.
        listener?.onPoiCategoriesResult(poiResult)
        resultListener?.onPoiCategoriesResult(poiResult)
    }
}
