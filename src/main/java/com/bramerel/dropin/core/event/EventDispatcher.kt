/*
 * Routes user actions from the drop-in screens to whichever optional listeners the host has set,
 * and reports matching analytics beans to dataCollectionListener. Each dispatch method calls its
 * listener synchronously through a safe call, so an unset listener turns the callback into a
 * no-op. Some methods then record where a POI or search was opened from in the shared source
 * helpers. A later POI or keyword-search collection reads that source, so a setFrom call must come
 * before the collection it should label. Most beans are built in a background coroutine by
 * handleSuspendDataCollection and forwarded only when the builder returns non-null.
 */
package com.bramerel.dropin.core.event

import android.os.Bundle

import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.SearchResult
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.beans.toBuildingInfo
import com.bramerel.dropin.core.collection.PoiSourceHelper
import com.bramerel.dropin.core.collection.SearchSourceHelper
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.error.BramerelError
import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.DirectListener
import com.bramerel.dropin.core.event.base.GoToSearchListener
import com.bramerel.dropin.core.event.base.SearchResultListener
import com.bramerel.dropin.core.event.base.ShareListener
import com.bramerel.dropin.core.event.base.ShopClickListener
import com.bramerel.dropin.core.ui.component.ShareType
import com.bramerel.dropin.core.utils.ShareLinkFactory
import com.bramerel.dropin.core.utils.toDirectPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One instance holds the listener slots, the source helpers and the entrance flag. All dispatch
 * calls should go through the same instance so the recorded sources and the first-entrance rule
 * carry across screens.
 */
class EventDispatcher {

    // extended public callbacks
    var eventListener: EventListener? = null

    var mapEventListener: MapEventListener? = null

    var buildingEventListener: BuildingEventListener? = null

    var venueEventListener: VenueEventListener? = null

    var poiEventListener: PoiEventListener? = null

    var navigationEventListener: NavigationEventListener? = null

    var searchByKeywordEventListener: SearchByKeywordEventListener? = null

    var searchByCategoryEventListener: SearchByCategoryEventListener? = null

    var landingPageEventListener: LandingPageEventListener? = null

    var shoplusEventListener: ShoplusEventListener? = null

    var specialEventListener: SpecialEventListener? = null

    var shareLocationEventListener: ShareLocationEventListener? = null

    var dataCollectionListener: DataCollectionListener? = null

    /**
     * Holds the origin of the next POI detail view, set by the setFrom calls in the click
     * dispatchers. dispatchPoiDataCollection reports nothing while its source is null.
     */
    private val poiSourceHelper by lazy {
        createPoiSourceHelper()
    }

    /**
     * Holds the origin of the current keyword search, set when a venue or building opens the
     * search. The keyword-search close and result-click dispatchers report only when its source is
     * non-null.
     */
    private val searchSourceHelper by lazy {
        createSearchSourceHelper()
    }

    /**
     * LazyThreadSafetyMode.NONE creates the factory without locking. It is used synchronously on
     * the caller's thread by every share dispatcher, both to build the link passed to the listener
     * and in the ShareLocationInfo overloads.
     */
    private val shareLinkFactory by lazy(LazyThreadSafetyMode.NONE) { createShareLinkFactory() }

    // The helpers' factories; each only calls the constructor.
    private fun createPoiSourceHelper() = PoiSourceHelper()

    private fun createSearchSourceHelper() = SearchSourceHelper()

    private fun createShareLinkFactory() = ShareLinkFactory()

    /**
     * No dispatcher is given, so launched blocks run on Dispatchers.Default rather than the
     * caller's thread. Nothing here cancels the scope, so it lives as long as this dispatcher.
     */
    private val coroutineScope by lazy { CoroutineScope(Job()) }

    /**
     * Each build call runs inside the coroutine launched by handleSuspendDataCollection. A null
     * result from a build call means nothing is reported.
     */
    private val dataCollectionFactory: DataCollectionFactory by lazy { DataCollectionFactoryImpl() }

    /**
     * Remembers the entrance already reported, so dispatchEntranceEvent forwards only the first
     * entrance until setInitEntranceNull clears it.
     */
    private var initEntrance: DataCollectionBean.Entrance? = null

    /**
     * The host callback runs first and immediately; the bean is built afterwards off-thread,
     * tagged EVENT_BAR to tell this path apart from the marker path below.
     */
    fun dispatchOnEventClick(event: Event) {
        eventListener?.onEventClick(event.id)
        handleSuspendDataCollection {
            dataCollectionFactory.buildEventClickCollection(
                event,
                DataCollectionBean.EventClick.From.EVENT_BAR
            )
        }
    }

    /**
     * Same flow as an event-bar click, but it passes the tapped map location to the listener and
     * tags the bean as MARKER.
     */
    fun dispatchOnEventFromMapClick(event: Event, locationId: String) {
        eventListener?.onEventClick(event.id, locationId)
        handleSuspendDataCollection {
            dataCollectionFactory.buildEventClickCollection(
                event,
                DataCollectionBean.EventClick.From.MARKER
            )
        }
    }

    /**
     * locationId goes into the direct point so routing can target that location of the event,
     * while the venue id is passed separately.
     */
    fun dispatchEventOnDirect(event: Event, locationId: String?) {
        eventListener?.onDirect(event.toDirectPoint(locationId), event.venueId)
    }

    fun dispatchEventOnClose() {
        eventListener?.onClose(null)
    }

    /**
     * Marks the POI source as event after notifying the host, so the next
     * dispatchPoiDataCollection attributes the POI view to an event.
     */
    fun dispatchEventOnPoiClick(poiId: String) {
        eventListener?.onShopClick(poiId)
        poiSourceHelper.setFromEvent()
    }

    /**
     * The link is built with type "event" and the event id before the callback, so the host
     * receives a ready link.
     */
    fun dispatchEventOnShare(eventInfo: EventInfo) {
        eventListener?.onShare(eventInfo, shareLinkFactory.buildShareLink("event", eventInfo.eventId))
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(
                eventInfo
            )
        }
    }

    fun dispatchPoiOnEventClick(event: Event) {
        poiEventListener?.onEventClick(event.id)
        handleSuspendDataCollection {
            dataCollectionFactory.buildEventClickCollection(
                event,
                DataCollectionBean.EventClick.From.POI
            )
        }
    }

    /**
     * The collection is launched before the callback, but launch returns at once, so the host
     * callback is not delayed by building the bean.
     */
    fun dispatchPoiOnDirect(poi: Poi) {
        handleSuspendDataCollection {
            dataCollectionFactory.buildDirectCollection(poi)
        }
        poiEventListener?.onDirect(poi.toDirectPoint(), poi.venueId)
    }

    fun dispatchPoiOnClose(poiInfo: PoiInfo?) {
        poiEventListener?.onClose(poiInfo)
    }

    /**
     * Builds the link with type "poi" and the POI id, then reports the share in the background.
     */
    fun dispatchPoiOnShare(poiInfo: PoiInfo) {
        poiEventListener?.onShare(poiInfo, shareLinkFactory.buildShareLink("poi", poiInfo.poiId))
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(
                poiInfo
            )
        }
    }

    /**
     * Both branches report only when a POI source has been recorded. With isFromWeb true the
     * recorded source is ignored and "app_uptake" is sent instead. For example, after
     * dispatchMapOnPoiClick, a call with false reports the map source, while a call with true
     * reports "app_uptake".
     */
    fun dispatchPoiDataCollection(poi: Poi, isFromWeb: Boolean) {
        if (isFromWeb) {
            poiSourceHelper.getSource()?.let {
                handleSuspendDataCollection {
                    dataCollectionFactory.buildPoiCollection(
                        poi,
                        "app_uptake"
                    )
                }
            }
        } else {
            poiSourceHelper.getSource()?.let { source ->
                handleSuspendDataCollection { dataCollectionFactory.buildPoiCollection(poi, source) }
            }
        }

    }

    fun dispatchVenueOnBuildingClick(buildingId: String) {
        venueEventListener?.onBuildingClick(buildingId)
    }

    fun dispatchVenueOnDirect(venue: Venue) {
        venueEventListener?.onDirect(venue.toDirectPoint(), venue.id)
    }

    /**
     * A POI picked from a venue's list counts as a recommendation for the later POI collection.
     */
    fun dispatchVenueOnPoiClick(poi: Poi) {
        venueEventListener?.onShopClick(poi.poiId)
        poiSourceHelper.setFromRecommendation()
    }

    /**
     * Records the venue as the search origin so the later close or result click can report it.
     */
    fun dispatchVenueOnSearchByKeyword(venueId: String) {
        venueEventListener?.onSearchByKeyword(venueId)
        searchSourceHelper.setFromVenue()
    }

    /**
     * Category searches started here do not touch the search source; their collection goes through
     * dispatchSearchByCategoryDataCollection.
     */
    fun dispatchVenueOnSearchByCategory(venueId: String, category: Pair<String, String>) {
        venueEventListener?.onSearchByCategory(venueId, category)
    }

    fun dispatchVenueOnClose() {
        venueEventListener?.onClose(null)
    }

    fun dispatchVenueOnShare(venueInfo: VenueInfo) {
        venueEventListener?.onShare(venueInfo, shareLinkFactory.buildShareLink("venue", venueInfo.venueId))
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(
                venueInfo
            )
        }
    }

    fun dispatchBuildingOnDirect(building: Building) {
        handleSuspendDataCollection {
            dataCollectionFactory.buildDirectCollection(building)
        }
        buildingEventListener?.onDirect(building.toDirectPoint(), building.venueId)
    }

    /**
     * As with the venue path, a POI picked inside a building is attributed to recommendation.
     */
    fun dispatchBuildingOnPoiClick(poi: Poi) {
        buildingEventListener?.onShopClick(poi.poiId)
        poiSourceHelper.setFromRecommendation()
    }

    fun dispatchBuildingOnSearchByKeyword(venueId: String) {
        buildingEventListener?.onSearchByKeyword(venueId)
        searchSourceHelper.setFromBuilding()
    }

    fun dispatchBuildingOnSearchByCategory(buildingId: String, category: Pair<String, String>) {
        buildingEventListener?.onSearchByCategory(buildingId, category)
    }

    /**
     * A null building reaches the listener as null; otherwise it is converted to BuildingInfo
     * first.
     */
    fun dispatchBuildingOnClose(indoorBuildingInfo: Building?) {
        buildingEventListener?.onClose(indoorBuildingInfo?.toBuildingInfo())
    }

    fun dispatchBuildingOnShare(buildingInfo: BuildingInfo) {
        buildingEventListener?.onShare(
            buildingInfo,
            shareLinkFactory.buildShareLink("building", buildingInfo.buildingId)
        )
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(
                buildingInfo
            )
        }
    }

    /**
     * Navigation beans are already built by the caller, so they go to the listener directly and
     * synchronously, without the coroutine.
     */
    fun dispatchNavigationFinish(navigation: DataCollectionBean.Navigation) =
        dataCollectionListener?.onTrigger(navigation)

    /**
     * Closing reports the typed text with the flag set to true and no search type, whereas a
     * result click passes false and a type.
     */
    fun dispatchSearchByKeywordOnClose(currentText: String, boundsVenueId: String) {
        searchByKeywordEventListener?.onClose(null)
        searchSourceHelper.getSource()?.let { source ->
            handleSuspendDataCollection {
                dataCollectionFactory.buildKeywordSearchCollection(
                    boundsVenueId,
                    source,
                    currentText,
                    true,
                    null
                )
            }
        }
    }

    /**
     * The result's subtype selects the search type. LocationResult also marks the POI source as
     * search, but only when it carries a poiId. For example, LocationResult(null, "p1") sets POI
     * and the search source, while a result with a null poiId still reports POI but leaves the POI
     * source unchanged. Other subtypes leave searchType null.
     */
    fun dispatchSearchByKeywordOnResultClick(
        searchResult: SearchResult,
        currentText: String,
        boundsVenueId: String
    ) {
        searchByKeywordEventListener?.onResultClick(searchResult)
        var searchType: DataCollectionBean.SearchByKeyword.SearchType? = null
        when (searchResult) {
            is SearchResult.CategoryResult -> searchType = DataCollectionBean.SearchByKeyword.SearchType.CATEGORY
            is SearchResult.EventResult -> searchType = DataCollectionBean.SearchByKeyword.SearchType.EVENT
            is SearchResult.LocationResult -> {
                searchType = DataCollectionBean.SearchByKeyword.SearchType.POI
                searchResult.poiId?.let {
                    poiSourceHelper.setFromSearch()
                }
            }
            else -> {}
        }
        searchSourceHelper.getSource()?.let { source ->
            handleSuspendDataCollection {
                dataCollectionFactory.buildKeywordSearchCollection(
                    boundsVenueId,
                    source,
                    currentText,
                    false,
                    searchType
                )
            }
        }
    }

    /**
     * No listener is called here; the event click is only recorded, tagged SEARCH.
     */
    fun dispatchSearchByKeywordOnEventClick(event: Event) {
        handleSuspendDataCollection {
            dataCollectionFactory.buildEventClickCollection(
                event,
                DataCollectionBean.EventClick.From.SEARCH
            )
        }
    }

    /**
     * Map clicks are forwarded without analytics or source changes.
     */
    fun dispatchMapOnClick(coordinate: Coordinate) = mapEventListener?.onMapClick(coordinate)

    fun dispatchMapOnBuildingClick(buildingId: String) = mapEventListener?.onBuildingClick(buildingId)

    /**
     * Only POI clicks on the map set a source, so the POI view that follows is attributed to the
     * map.
     */
    fun dispatchMapOnPoiClick(poiId: String) {
        mapEventListener?.onPoiClick(poiId)
        poiSourceHelper.setFromMap()
    }

    fun dispatchMapOnVenueClick(venueId: String) {
        mapEventListener?.onVenueClick(venueId)
    }

    fun dispatchNavigationStart() = navigationEventListener?.onNavigationStart()

    fun dispatchNavigationEnd() = navigationEventListener?.onNavigationEnd()

    fun dispatchNavigationOnClose() = navigationEventListener?.onClose(null)

    fun dispatchLandingPageOnClose() {
        landingPageEventListener?.onClose(null)
    }

    fun dispatchBuildingEnvironmentOnShoplus(bundle: Bundle) {
        shoplusEventListener?.updateBuildingEnvironment(bundle)
    }

    fun dispatchShoplusStartAction(bundle: Bundle) {
        shoplusEventListener?.startShoplus(bundle)
    }

    /**
     * A shop picked inside Shoplus reaches the host as a POI click, without the map as its source.
     */
    fun dispatchShoplusPoiClick(poiId: String) = mapEventListener?.onPoiClick(poiId)

    fun dispatchSpecialEvent(error: BramerelError) = specialEventListener?.onSpecialEvent(error)

    /**
     * Marks category search as the POI source for the detail view that opens from this result.
     */
    fun dispatchSearchByCategoryOnResultClick(searchResult: SearchResult) {
        searchByCategoryEventListener?.onResultClick(searchResult)
        poiSourceHelper.setFromCategory()
    }

    fun dispatchSearchByCategoryOnClose(id: String?) = searchByCategoryEventListener?.onClose(id)

    fun dispatchSearchByCategoryDataCollection(venueId: String, buildingId: String?, category: String) {
        handleSuspendDataCollection {
            dataCollectionFactory.buildCategorySearchCollection(venueId, buildingId, category)
        }
    }

    /**
     * Reports the venue as a landing-page search result and records entry by VENUE_LIST.
     */
    fun dispatchLandingPageOnVenueClick(keyword: String, venueId: String) {
        landingPageEventListener?.onResultClick(SearchResult.VenueResult(venueId))
        handleSuspendDataCollection {
            dataCollectionFactory.buildEnterVenueCollection(
                venueId,
                DataCollectionBean.EnterVenue.Method.VENUE_LIST
            )
        }
    }

    fun dispatchLandingPageOnEventClick(keyword: String, eventId: String, locationId: String?) {
        landingPageEventListener?.onResultClick(SearchResult.EventResult(eventId, locationId))
    }

    /**
     * The location result carries only the POI id; its first field is null.
     */
    fun dispatchLandingPageOnPoiClick(keyword: String, poiId: String) {
        landingPageEventListener?.onResultClick(SearchResult.LocationResult(null, poiId))
    }

    /**
     * The category name and id are packed as Pair(category, id), and the second field is left
     * null.
     */
    fun dispatchLandingPageOnCategoryClick(keyword: String, venueId: String?, id: String, category: String) {
        landingPageEventListener?.onResultClick(SearchResult.CategoryResult(venueId, null, Pair(category, id)))
    }

    /**
     * locatedCurrent selects the entry method. For example, true records LOCATION, and false
     * records VENUE_LIST, the same as the keyword variant above.
     */
    fun dispatchLandingPageOnVenueClick(venueId: String, locatedCurrent: Boolean) {
        landingPageEventListener?.onVenueClick(venueId)
        handleSuspendDataCollection {
            if (locatedCurrent) {
                dataCollectionFactory.buildEnterVenueCollection(
                    venueId,
                    DataCollectionBean.EnterVenue.Method.LOCATION
                )
            } else {
                dataCollectionFactory.buildEnterVenueCollection(
                    venueId,
                    DataCollectionBean.EnterVenue.Method.VENUE_LIST
                )
            }
        }
    }

    /**
     * The first entrance since the last reset is stored and reported synchronously, and later ones
     * are ignored. It is stored even when no listener is set, so that entrance is lost rather than
     * reported later.
     */
    fun dispatchEntranceEvent(entrance: DataCollectionBean.Entrance) {
        if (initEntrance == null) {
            initEntrance = entrance
            dataCollectionListener?.onTrigger(entrance)
        }
    }

    /**
     * Re-arms dispatchEntranceEvent so the next entrance is reported again.
     */
    fun setInitEntranceNull() {
        initEntrance = null
    }

    // share with ShareLocationInfo
    fun dispatchBuildingOnShare(shareLocationInfo: ShareLocationInfo) {
        // The ShareLocationInfo overloads build the link from the whole info object. Each passes
        // its own ShareType, so the bean records which kind of place was shared.
        buildingEventListener?.onShareLocation(
            shareLocationInfo,
            shareLinkFactory.buildShareLink(shareLocationInfo)
        )
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(shareLocationInfo, ShareType.Building)
        }
    }

    fun dispatchPoiOnShare(shareLocationInfo: ShareLocationInfo) {
        poiEventListener?.onShareLocation(
            shareLocationInfo,
            shareLinkFactory.buildShareLink(shareLocationInfo)
        )
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(shareLocationInfo, ShareType.POI)
        }
    }

    fun dispatchEventOnShare(shareLocationInfo: ShareLocationInfo) {
        eventListener?.onShareLocation(
            shareLocationInfo,
            shareLinkFactory.buildShareLink(shareLocationInfo)
        )
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(shareLocationInfo, ShareType.Event)
        }
    }

    fun dispatchVenueOnShare(shareLocationInfo: ShareLocationInfo) {
        venueEventListener?.onShareLocation(
            shareLocationInfo,
            shareLinkFactory.buildShareLink(shareLocationInfo)
        )
        handleSuspendDataCollection {
            dataCollectionFactory.buildShareCollection(shareLocationInfo, ShareType.Venue)
        }
    }

    /**
     * A missing venue id reaches the listener as an empty string rather than null.
     */
    fun dispatchShareLocationOnDirection(shareLocationInfo: ShareLocationInfo) {
        shareLocationEventListener?.onDirect(
            shareLocationInfo.toDirectPoint(),
            shareLocationInfo.venueId ?: ""
        )
    }

    fun dispatchShareLocationOnClose(venueId: String?) {
        shareLocationEventListener?.onClose(venueId)
    }

    /**
     * The block runs inside the launched coroutine and may suspend. dataCollectionListener is read
     * only after the block finishes, so a listener set or cleared while the bean is being built is
     * the one that receives it. A null bean is dropped silently.
     */
    private fun handleSuspendDataCollection(block: suspend CoroutineScope.() -> DataCollectionBean?) {
        coroutineScope.launch {
            val collectionBean = block()
            if (collectionBean != null) {
                dataCollectionListener?.onTrigger(collectionBean)
            }
        }
    }
}
