/*
 * Runs venue searches against a remote HTTP API and reports results through callbacks. Each public
 * search builds a Retrofit call from its option object and hands it to searchPaging, which
 * enqueues it, turns the reply into a VenueResult and delivers it to the registered listener and
 * to any per-call listener. The overloads without a listener return false unless
 * setVenueSearchResultListener was called first. Every failure path goes through deliverError,
 * which maps server codes to SearchResult error kinds. destroy drops the registered listener and
 * calls the inherited cancelAll.
 */
package com.bramerel.map.mapxusmap

import com.google.gson.GsonBuilder
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.services.VenueSearch
import com.bramerel.map.mapxusmap.api.services.interfaces.IVenueSearch
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption
import com.bramerel.map.mapxusmap.api.services.model.PagingSearchOption
import com.bramerel.map.mapxusmap.api.services.model.SearchResult
import com.bramerel.map.mapxusmap.api.services.model.VenueSearchOption
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueResult
import com.bramerel.map.mapxusmap.services.model.ErrorBody
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import com.bramerel.map.mapxusmap.services.model.VenueDataResult
import com.bramerel.map.mapxusmap.services.utils.FlattenTypeAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory as GsonConverterProvider
import retrofit2.Call
import retrofit2.Retrofit
import java.util.Objects

/**
 * The default base URL is looked up from ServerUrls with the map context; it is read only when the
 * Retrofit service is first built.
 */
internal class VenueSearchImpl(
    baseUrl: String = ServerUrls.instance.getApiBaseUrl(BramerelMapContext.getContext())
) : ApiCallHandler(), IVenueSearch {

    /**
     * Shared by every search, so a search that also has a per-call listener notifies both.
     */
    private var venueSearchResultListener: VenueSearch.VenueSearchResultListener? = null

    /**
     * Built on first use, so the first search pays for creating the HTTP client and Gson
     * converter; Gson is lenient and registers FlattenTypeAdapterFactory.
     */
    private val venueRemoteService: VenueApi by lazy {
        val builder = Retrofit.Builder()
        builder.client(OkHttpClientFactory.createHttpClient(true))
        builder.baseUrl(baseUrl)
        builder.addConverterFactory(GsonConverterProvider.create(GsonBuilder().registerTypeAdapterFactory(FlattenTypeAdapterFactory()).setLenient().create()))
        builder.build().create(VenueApi::class.java)
    }

    override fun destroy() {
        venueSearchResultListener = null
        cancelAll()
    }

    /**
     * Refuses to start a request when no listener is registered, because the result would reach no
     * one; it passes a null per-call listener so the registered listener is not notified twice.
     */
    override fun searchVenueByOption(option: VenueSearchOption): Boolean {
        if (venueSearchResultListener == null) {
            return false
        }
        return searchVenueByOption(option, null)
    }

    override fun searchVenueByOption(
        option: VenueSearchOption,
        listener: VenueSearch.VenueSearchResultListener?
    ): Boolean {
        // The call object is built while evaluating the arguments, which is where the lazy service
        // gets created.
        return searchPaging(
            option, "searchVenueByOption",
            venueRemoteService.searchVenuesNearbyInBbox(
                option.keywords,
                option.center, option.distance, option.bbox,
                option.mPageCapacity, option.mPageNum
            ), listener
        )
    }

    override fun searchVenueDetail(option: DetailSearchOption): Boolean {
        if (venueSearchResultListener == null) {
            return false
        }
        return searchVenueDetail(option, null)
    }

    override fun setVenueSearchResultListener(listener: VenueSearch.VenueSearchResultListener?) {
        this.venueSearchResultListener = listener
    }

    override fun searchVenueDetail(
        option: DetailSearchOption, listener: VenueSearch.VenueSearchResultListener?
    ): Boolean {
        // A single id takes precedence; otherwise the ids are joined with commas, so ["a", "b"] is
        // sent as "a,b".
        val venueId = option.id ?: option.ids.joinToString(",")
        val call = venueRemoteService.getVenue(venueId)
        // The option is passed as null, so the result carries no page capacity, page number or
        // page count.
        return searchPaging(null, "searchVenueDetail", call, listener)
    }

    override fun searchNearby(option: NearbySearchOption): Boolean {
        if (venueSearchResultListener == null) {
            return false
        }
        return searchNearby(option, null)
    }

    override fun searchNearby(
        option: NearbySearchOption,
        listener: VenueSearch.VenueSearchResultListener?
    ): Boolean {
        // Longitude comes first: longitude 114.1 and latitude 22.3 give "114.1,22.3".
        val location = "${option.mLocation.longitude},${option.mLocation.latitude}"
        // Blank keywords are sent as null; a null mDistance throws at the !! before any request is
        // made.
        val call = venueRemoteService.searchVenuesNearby(
            if (option.mKeyword.isNullOrBlank()) null else option.mKeyword, location,
            option.mDistance!!, option.mPageCapacity, option.mPageNum
        )
        return searchPaging(option, "searchNearby", call, listener)
    }

    override fun searchInBound(option: BoundSearchOption): Boolean {
        if (venueSearchResultListener == null) {
            return false
        }
        return searchInBound(option, null)
    }

    override fun searchInBound(
        option: BoundSearchOption,
        listener: VenueSearch.VenueSearchResultListener?
    ): Boolean {
        // The bound is turned into a bbox string by BoundsFormatter before the request.
        val bbox = BoundsFormatter.format(option.mBound)
        val call = venueRemoteService.searchVenuesInBbox(
            if (option.mKeyword.isNullOrBlank()) null else option.mKeyword, bbox,
            option.mPageCapacity, option.mPageNum
        )
        return searchPaging(option, "searchInBound", call, listener)
    }

    override fun searchInGlobal(option: GlobalSearchOption): Boolean {
        if (venueSearchResultListener == null) {
            return false
        }
        return searchInGlobal(option, null)
    }

    override fun searchInGlobal(
        option: GlobalSearchOption,
        listener: VenueSearch.VenueSearchResultListener?
    ): Boolean {
        val call = venueRemoteService.searchVenues(
            if (option.mKeyword.isNullOrBlank()) null else option.mKeyword, option.mPageCapacity,
            option.mPageNum
        )
        return searchPaging(option, "searchInGlobal", call, listener)
    }

    private fun searchPaging(
        option: PagingSearchOption?,
        logName: String,
        call: Call<MapServerResult<VenueDataResult>>,
        listener: VenueSearch.VenueSearchResultListener?
    ): Boolean {
        // The reply arrives asynchronously, so the true returned below only means the call was
        // enqueued, not that it succeeded.
        call.enqueueSafely({ _, response ->
            if (response.isSuccessful) {
                String.format(" require venue return:%s", response.body())
                val errorBody = response.body()
                val dataResult = errorBody?.result
                // A result is delivered only when code is 0, a result object exists and it holds
                // at least one venue; an empty venue list is reported through deliverError as not
                // found.
                if (errorBody != null && errorBody.code == 0 && dataResult != null && !dataResult.venues.isNullOrEmpty()) {
                    val result = VenueResult()
                    result.status = 0
                    result.venueInfoList = dataResult.venues
                    result.totalNum = dataResult.total
                    if (option != null) {
                        result.currentPageCapacity = option.mPageCapacity
                        result.currentPageNum = option.mPageNum
                        // Page fields are filled only for paged searches; the detail search passes
                        // a null option and skips them.
                        result.totalPageNum = MathUtils.instance.ceilDivide(dataResult.total, option.mPageCapacity)
                    }
                    // Copy venue-level details onto each of its buildings
                    for (venueInfo in result.venueInfoList.orEmpty()) {
                        // Venue values overwrite whatever the buildings already held.
                        for (buildingInfo: IndoorBuildingInfo in venueInfo.buildings) {
                            buildingInfo.addressMap = venueInfo.addressMap
                            buildingInfo.type = venueInfo.type
                            buildingInfo.venueId = venueInfo.id
                            buildingInfo.country = venueInfo.country
                            buildingInfo.region = venueInfo.region
                            buildingInfo.venueNameMap = venueInfo.nameMap
                        }
                    }
                    // The registered listener is called before the per-call listener.
                    venueSearchResultListener?.onGetVenueResult(result)
                    listener?.onGetVenueResult(result)
                } else {
                    // Uses the default body from notFoundError, so a well-formed but empty reply
                    // maps to RESULT_NOT_FOUND unless that body's code says otherwise.
                    deliverError(listener)
                }
            } else {
                // For non-2xx responses, the parsed error body supplies the code that deliverError
                // maps.
                val errorBody = ErrorBodyParser.instance.parseErrorBody(response.errorBody())
                Objects.toString(errorBody)
                deliverError(listener, errorBody)
            }
        }, { _, throwable ->
            throwable.toString()
            // Transport failures such as timeouts are converted with toErrorBody so they share the
            // same code mapping.
            deliverError(listener, toErrorBody(throwable))
        })
        return true
    }

    /**
     * Builds a failure VenueResult whose status is the error body's code and sends it to the same
     * two listeners as a success.
     */
    private fun deliverError(
      listener: VenueSearch.VenueSearchResultListener?,
      body: ErrorBody = notFoundError
    ) {
      val venueResult = VenueResult()
      venueResult.status = body.code
      // For example, code 11 gives NETWORK_ERROR; any code not listed here gives RESULT_NOT_FOUND.
      venueResult.error = when (body.code) {
        10 -> SearchResult.ERRORNO.NETWORK_TIME_OUT
        11 -> SearchResult.ERRORNO.NETWORK_ERROR
        10001 -> SearchResult.ERRORNO.SEARCH_OPTION_ERROR
        else -> SearchResult.ERRORNO.RESULT_NOT_FOUND
      }

      // The message is the whole error body's string form, not a single field.
      venueResult.errorMessage = body.toString()
      venueSearchResultListener?.onGetVenueResult(venueResult)
      listener?.onGetVenueResult(venueResult)
    }


    companion object {
        const val TAG = "VenueSearchImpl"
    }
}
