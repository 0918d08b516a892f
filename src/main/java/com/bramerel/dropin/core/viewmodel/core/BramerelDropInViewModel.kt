/*
 * Keeps the state behind the drop-in screens in one view model. Each implemented interface gets
 * private Compose MutableState or StateFlow fields, written by its changeTarget, set and update
 * methods and read back through override getters, so all screens share one copy of every target
 * and input. Navigation runs in a fixed order: setUp seeds the start, destination, way points and
 * vehicle; produceRoutePoint fills whichever slot searchType names; startNavigate stamps the start
 * time and estimate; finishNavigation turns all of that into a DataCollectionBean.Navigation
 * record, dispatches it and clears the per-trip values. Sharing is a flag paired with a typed
 * ShareState that the share methods raise and cancelShare lowers.
 */
package com.bramerel.dropin.core.viewmodel.core

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.error.NoLocationPermission
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.ui.component.ShareState
import com.bramerel.dropin.core.ui.component.ShareType
import com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute
import com.bramerel.dropin.core.ui.screen.event.EventDetailRoute
import com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute
import com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute
import com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute
import com.bramerel.dropin.core.ui.screen.search.UniversalSearchRoute
import com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.viewmodel.BaseViewModel
import com.bramerel.dropin.core.viewmodel.RouteStartUIState
import com.bramerel.dropin.impl.DropInUISDKImpl
import com.bramerel.dropin.impl.MapControllerImp
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BramerelDropInViewModel(app: Application) : BaseViewModel(app),
    VenueThings,
    BuildingThings,
    PoiThings,
    NavigationThings,
    SearchThings,
    ShareLocationThings,
    EventThings,
    LandingPageThings,
    UniversalSearchThings,
    PopupThings {

    // ViewModel state and logic

    /// Pin
    val pinState by lazy { mutableStateOf(false) }
    val isMovingCameraForFollowMode by lazy {
        mutableStateOf(false)
    }

    /// Share
    private val _shareState by lazy { mutableStateOf(false to ShareState(ShareType.Venue, "")) }
    /**
     * Read-only view of the share pair: the Boolean says whether sharing is showing and the
     * ShareState carries the type and content; cancelShare restores the same pair as the initial
     * one.
     */
    val shareState: State<Pair<Boolean, ShareState>> = _shareState

    /**
     * Read from DropInUISDKImpl on every access rather than cached, so vehicleState and setUp use
     * whatever config it returns at that moment.
     */
    override val config: DIConfig
        get() = DropInUISDKImpl.config

    // State
    /// VenueThings
    private val venueDetailTargetState = mutableStateOf<VenueDetailRoute?>(null)

    /// BuildingThings
    private val buildingDetailTargetState = mutableStateOf<BuildingDetailRoute?>(null)

    /// PoiThings
    private val poiDetailTargetState = mutableStateOf<PoiDetailRoute?>(null)

    /// LandingPageThings
    private val landingPageTargetState = mutableStateOf<LandingPageRoute?>(null)
    /**
     * Landing page values are StateFlows rather than Compose state so they can be collected;
     * firstInLandingPage and regionBounds expose them through asStateFlow.
     */
    private val suggestVenuesState = MutableStateFlow<List<Venue>>(emptyList())
    private val firstInLandingPageState = MutableStateFlow(true)
    private val regionBoundsState = MutableStateFlow<Bounds?>(null)

    /// UniversalSearchThings
    private val universalSearchTargetState = mutableStateOf<UniversalSearchRoute?>(null)
    /**
     * Written only by setUniversalSearchInfo, which changeTarget for a UniversalSearchRoute calls,
     * so region follows the latest universal search target.
     */
    private val regionState: MutableState<String> = mutableStateOf("")

    /// NavigationThings
    private val startPointState = mutableStateOf<DirectPoint?>(null)
    private val desPointState = mutableStateOf<DirectPoint?>(null)
    private val wayPointsState = mutableStateOf<List<DirectPoint>>(emptyList())
    private val searchBoundsIdState = mutableStateOf("")
    private val searchTypeState = mutableStateOf<NavigationThings.SearchType>(NavigationThings.SearchType.ChangeStart)
    /**
     * Starts at the first configured navigation mode, so config.navigationModes must not be empty
     * or first() throws while the view model is built.
     */
    private val vehicleState = mutableStateOf(config.navigationModes.first())
    private val currentRouteState = mutableStateOf<PathDto?>(null)
    override val navigationCardCurrentHeight = mutableStateOf(0)
    /**
     * The turn-by-turn screen's progress: the steps of the route and how many are done.
     */
    override var navigationDoneIndex = 0
    override var navigationStepList: List<RouteStartUIState.Step> = emptyList()
    private val currentLocationForNavigation = mutableStateOf<RoutePlanningPoint?>(null)
    /**
     * Set at construction and reset by startNavigate; finishNavigation measures the trip from it,
     * so finishing without a startNavigate counts the time since construction or since the
     * previous startNavigate.
     */
    private var navigationStartTime = System.currentTimeMillis()
    /**
     * Route estimate in whole seconds, taken from PathDto.time divided by 1000 and set back to 0
     * after each finishNavigation.
     */
    private var routeEstimatedTime: Long = 0


    /// SearchThings state
    private val boundsBuildingIdState = mutableStateOf<String?>(null)
    private val boundsVenueIdState = mutableStateOf<String?>(null)
    private val categoryState = mutableStateOf("" to "")

    /// SystemThings

    internal val _requestedLocationPermissionState = mutableStateOf(false)

    /// Share
    private val shareLocationInfoState = mutableStateOf(ShareLocationInfo(0.0, 0.0, null, null, null))
    private val eventDetailTargetState = mutableStateOf<EventDetailRoute?>(null)

    /// PopupThings
    private val _floatingWindowState = MutableStateFlow(false)
    /**
     * Paired with _floatingWindowState; popupFloatingWindow always writes both, recording which
     * trigger last opened or closed the window.
     */
    private val _triggerSource = MutableStateFlow(PopupThings.Trigger.NONE)

    /**
     * Waits ten seconds on Dispatchers.Default, then sets the flag on the main thread, where the
     * Compose state is written. Every call launches another coroutine, all of them cancelled with
     * viewModelScope, and nothing here sets the flag back to false.
     */
    fun requestedLocationPermission() {
        viewModelScope.launch(Dispatchers.Default) {
            delay(10000L)
            withContext(Dispatchers.Main) {
                _requestedLocationPermissionState.value = true
            }
        }
    }

    // PopupThings

    override val triggerSource: StateFlow<PopupThings.Trigger>
        get() = _triggerSource


    override val floatingWindowState: StateFlow<Boolean> = _floatingWindowState

    /**
     * The trigger is written before the enable flag, so a collector reacting to
     * floatingWindowState already finds the matching triggerSource.
     */
    override fun popupFloatingWindow(trigger: PopupThings.Trigger, enable: Boolean) {
        _triggerSource.value = trigger
        _floatingWindowState.value = enable
    }


    // EventThings

    override fun changeTarget(newTarget: EventDetailRoute) {
        eventDetailTargetState.value = newTarget
    }


    // ShareLocationThings

    override fun setShareLocationRoute(route: ShareLocationRoute) {
        shareLocationInfoState.value = route.shareLocationInfo
    }

    // UniversalSearchThings

    private fun setUniversalSearchInfo(route: UniversalSearchRoute) {
        regionState.value = route.region
    }

    // SearchThings

    override fun setKeywordSearchInfo(route: SearchByKeywordRoute) {
        boundsVenueIdState.value = route.venueId
    }

    override fun setCategorySearchInfo(route: SearchByCategoryRoute) {
        boundsVenueIdState.value = route.venueId
        boundsBuildingIdState.value = route.buildingId
        categoryState.value = route.category
    }

    // LandingPageThings

    override fun updateLandingState(state: Boolean) {
        firstInLandingPageState.value = state
    }


    override fun updateSuggestVenues(venues: List<Venue>) {
        suggestVenuesState.value = venues
    }

    // NavigationThings

    override fun setUp(route: RouteNavigationRoute) {
        startPointState.value = route.startPoint
        desPointState.value = route.desPoint
        searchBoundsIdState.value = route.boundVenueId
        wayPointsState.value = route.wayPoints
        // Every setUp resets the vehicle to the first configured mode, discarding any earlier
        // changeVehicle choice.
        vehicleState.value = config.navigationModes.first()
    }

    override fun produceRoutePoint(point: DirectPoint?) {
        // searchType is copied into a local so the ChangeWayPoint branch can smart-cast it and
        // read its index from one consistent value.
        when (val searchType = searchType) {
            NavigationThings.SearchType.ChangeDes ->
                desPointState.value = point

            NavigationThings.SearchType.ChangeStart ->
                startPointState.value = point

            is NavigationThings.SearchType.ChangeWayPoint -> {
                // Replaces the way point at the index when one exists, and otherwise inserts
                // there. With [A, B] and index 1, lastIndex 1 >= 1 removes B and gives [A, P];
                // with index 2 nothing is removed and P is appended to give [A, B, P]. An index
                // above the list size makes add throw.
                val list = wayPointsState.value.toMutableList()
                val index = list.lastIndex
                if (index >= searchType.index) {
                    list.removeAt(searchType.index)
                }
                // A null point only clears the slot.
                if (point != null) list.add(searchType.index, point)
                // A fresh list is assigned instead of mutating the old one, so the state sees a
                // new value and notifies its readers.
                wayPointsState.value = list
            }
        }
    }

    override fun deleteWayPoint(index: Int) {
        val list = wayPointsState.value.toMutableList()
        // removeAt throws IndexOutOfBoundsException when index is outside the current way point
        // list.
        list.removeAt(index)
        wayPointsState.value = list
    }

    override fun changeSearchType(searchType: NavigationThings.SearchType) {
        searchTypeState.value = searchType
    }

    override fun changeVehicle(vehicle: DIConfig.NavigationMode) {
        // Writing only on a change avoids a redundant state write when the same mode is picked
        // again.
        if (this.vehicle != vehicle) vehicleState.value = vehicle
    }

    override fun startNavigate(pathDto: PathDto) {
        this.currentRouteState.value = pathDto
        navigationStartTime = System.currentTimeMillis()
        // Integer division, so a PathDto.time of 125500 gives 125.
        routeEstimatedTime = pathDto.time / 1000
    }

    override fun markCurrentLocation(location: RoutePlanningPoint) {
        currentLocationForNavigation.value = location
    }

    /**
     * Must run after startNavigate for the record to describe the current trip. It reports the
     * trip and then resets the estimate and the marked location, but it leaves currentRoute and
     * the start and destination points in place.
     */
    override fun finishNavigation(isComplete: Boolean) {
        val navigationFinishTime = System.currentTimeMillis()
        // Whole seconds via integer division: 90500 ms elapsed gives 90.
        val totalSeconds = (navigationFinishTime - navigationStartTime) / 1000
        val type = startPoint?.type ?: DirectPoint.Type.CurrentLocation
        // Coordinates fall back from the start point's location to the location marked during
        // navigation, and then to "0,0"; a null start point is reported as CurrentLocation with
        // the localized current-location name.
        val start = startPoint?.location?.let {
            "${it.lat},${it.lon}"
        } ?: currentLocationForNavigation.value?.let {
            "${it.lat},${it.lon}"
        } ?: "0,0"
        val name = startPoint?.name ?: getString(R.string.current_location)
        val placeId = startPoint?.id
        val destinationType = desPoint?.type ?: DirectPoint.Type.CurrentLocation
        // The destination uses the same fallback chain, so a missing destination also reports the
        // marked current location.
        val destination = desPoint?.location?.let {
            "${it.lat},${it.lon}"
        } ?: currentLocationForNavigation.value?.let {
            "${it.lat},${it.lon}"
        } ?: "0,0"
        val destinationName = desPoint?.name ?: getString(R.string.current_location)
        val destinationPlaceId = desPoint?.id
        val duration = totalSeconds.toInt()
        val estimateDuration = routeEstimatedTime.toInt()
        // The vehicle is sent as the mode's localized name in lower case, and venueId is sent as
        // an empty string when the destination has none.
        val vehicle = this.vehicle.name.nameWithLocale.lowercase()
        val venueId = desPoint?.venueId ?: ""
        val navigation = DataCollectionBean.Navigation.newInstance(
            type.name, start, name, placeId,
            destinationType.name, destination, destinationName, destinationPlaceId,
            vehicle, estimateDuration, duration,isComplete, venueId
        )
        eventDispatcher.dispatchNavigationFinish(
            navigation
        )
        // Cleared after dispatch so the next trip starts without a stale estimate or marked
        // location.
        routeEstimatedTime = 0
        currentLocationForNavigation.value = null
    }

    override val universalSearchTarget: UniversalSearchRoute?
        get() = universalSearchTargetState.value

    override fun changeTarget(newTarget: UniversalSearchRoute) {
        // The region is updated before the target is stored, so anything reacting to the new
        // target already reads the matching region.
        setUniversalSearchInfo(newTarget)
        universalSearchTargetState.value = newTarget
    }

    override val poiDetailTarget: PoiDetailRoute?
        get() = poiDetailTargetState.value

    override fun changeTarget(newTarget: PoiDetailRoute) {
        poiDetailTargetState.value = newTarget
    }

    override val buildingDetailTarget: BuildingDetailRoute?
        get() = buildingDetailTargetState.value

    override fun changeTarget(newTarget: BuildingDetailRoute) {
        buildingDetailTargetState.value = newTarget
    }

    override val region: String
        get() = regionState.value

    override val venueDetailTarget: VenueDetailRoute?
        get() = venueDetailTargetState.value

    override fun changeTarget(newTarget: VenueDetailRoute) {
        venueDetailTargetState.value = newTarget
    }

    override val boundsBuildingId: String?
        get() = boundsBuildingIdState.value
    override val boundsVenueId: String?
        get() = boundsVenueIdState.value
    override val category: Pair<String, String>
        get() = categoryState.value


    override val startPoint: DirectPoint?
        get() = startPointState.value

    override val desPoint: DirectPoint?
        get() = desPointState.value

    override val wayPoints: List<DirectPoint>
        get() = wayPointsState.value

    override val searchBoundsId: String
        get() = searchBoundsIdState.value

    override val searchType: NavigationThings.SearchType
        get() = searchTypeState.value

    override val vehicle: DIConfig.NavigationMode
        get() = vehicleState.value

    override val currentRoute: PathDto?
        get() = currentRouteState.value

    override val markedCurrentLocation: RoutePlanningPoint?
        get() = currentLocationForNavigation.value

    override val eventDetailTarget: EventDetailRoute?
        get() = eventDetailTargetState.value

    override val shareLocationInfo: ShareLocationInfo
        get() = shareLocationInfoState.value

    override val landingPageTarget: LandingPageRoute?
        get() = landingPageTargetState.value

    override fun changeTarget(newTarget: LandingPageRoute) {
        landingPageTargetState.value = newTarget
        // Changing the landing target also replaces the region bounds with the route's default
        // display bounds.
        regionBoundsState.value = newTarget.defaultDisplayBounds
    }

    /**
     * Returns the mutable flow itself typed as StateFlow, while the two getters below wrap theirs
     * with asStateFlow.
     */
    override val suggestVenues: StateFlow<List<Venue>>
        get() = suggestVenuesState

    override val firstInLandingPage: StateFlow<Boolean>
        get() = firstInLandingPageState.asStateFlow()

    override val regionBounds: StateFlow<Bounds?>
        get() = regionBoundsState.asStateFlow()


    override val requestedLocationPermissionState: Boolean
        get() = _requestedLocationPermissionState.value

    /**
     * Each share method raises the flag with a ShareState tagged by type and carrying the info
     * object.
     */
    internal fun shareVenue(info: VenueInfo) {
        _shareState.value = true to ShareState(ShareType.Venue, info)
    }

    internal fun sharePoi(info: PoiInfo) {
        _shareState.value = true to ShareState(ShareType.POI, info)
    }

    internal fun shareEvent(info: EventInfo) {
        _shareState.value = true to ShareState(ShareType.Event, info)
    }

    internal fun shareBuilding(info: BuildingInfo) {
        _shareState.value = true to ShareState(ShareType.Building, info)
    }

    internal fun cancelShare() {
        // Resets to the same pair as the initial state, which hides the share UI.
        _shareState.value = false to ShareState(ShareType.Venue, "")
    }

    /**
     * The landing page's search bar took focus: universal search opens as the floating window,
     * scoped to the given region, or to the map's current region when none is given.
     */
    internal fun selectRegion(mapController: IMapController?, region: String?) {
        setUniversalSearchInfo(UniversalSearchRoute(region ?: mapController?.currentRegion?.value.orEmpty()))
        popupFloatingWindow(PopupThings.Trigger.SearchBar, true)
    }

    /**
     * The cancel action beside the search bar: the floating search window closes.
     */
    internal fun clearSearch() {
        popupFloatingWindow(PopupThings.Trigger.NONE, false)
    }

    /**
     * The my-location button. Without location permission it reports NoLocationPermission and
     * calls onLocationFailure; otherwise it cycles the follow-user mode 2 -> 8 -> 0 -> 2 on the
     * controller (a null state or controller changes nothing).
     */
    internal fun onMyLocationClick(
        followUserMode: State<Int>?,
        mapController: MapControllerImp?,
        onLocationFailure: () -> Unit,
    ) {
        if (grantedLocationPermission().not()) {
            eventDispatcher.dispatchSpecialEvent(NoLocationPermission)
            onLocationFailure()
        } else {
            followUserMode?.let { state ->
                val mode = when (state.value) {
                    2 -> 8
                    8 -> 0
                    else -> 2
                }
                mapController?.setFollowUserMode(mode)
            }
        }
    }
}
