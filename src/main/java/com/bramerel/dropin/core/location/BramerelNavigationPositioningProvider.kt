/*
 * Turns the positioning client's callbacks into indoor-location provider events, and while a route
 * is active, snaps each new position onto that route before publishing it. init must run before
 * start or stop, since both use the client it creates; start registers the listener and starts the
 * client. Each new coordinate goes from onLocationChange into a coroutine on the lifecycle scope,
 * where adsorption runs on a background dispatcher and the shortener is fed the snapped point.
 * startNavigation builds the adsorber and shortener from one path and endNavigation drops them, so
 * positions are route-adjusted only between those two calls. Results go both to the base-class
 * dispatchers and to an optional LocationChangeListener.
 */
package com.bramerel.dropin.core.location

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.logI
import com.bramerel.dropin.impl.DropInUISDKImpl
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.overlay.navi.NavigationPathDto
import com.bramerel.map.mapxusmap.overlay.navi.RouteAdsorber
import com.bramerel.map.mapxusmap.overlay.navi.RouteShortener
import com.bramerel.map.mapxusmap.positioning.IndoorLocation
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider
import com.bramerel.positioning.positioning.api.ErrorInfo
import com.bramerel.positioning.positioning.api.BramerelLocation
import com.bramerel.positioning.positioning.api.BramerelPositioningClient
import com.bramerel.positioning.positioning.api.BramerelPositioningListener
import com.bramerel.positioning.positioning.api.PositioningState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Indoor location provider that adsorbs positions onto the planned navigation route.
 * @property driftDistance allowed drift distance away from route; null disables adsorption
 */
internal class BramerelNavigationPositioningProvider(
    private val driftDistance: Double?,
    lifecycleOwner: LifecycleOwner,
) : IndoorLocationProvider() {

    /**
     * This owner, not the one later given to init, bounds the coroutine launched for each accepted
     * location update.
     */
    private val lifecycleScope = lifecycleOwner.lifecycleScope

    /**
     * Assigned only in init; start and stop throw UninitializedPropertyAccessException if init has
     * not run first.
     */
    private lateinit var positioningClient: BramerelPositioningClient
    /**
     * Reported by isStarted and changed only by start and stop, not by the client's RUNNING or
     * STOPPED state callbacks.
     */
    private var started = false
    /**
     * Holds the last accepted raw fix, taken before any adsorption, and is used only to drop
     * updates that repeat its coordinates.
     */
    private var theLastLocation: BramerelLocation? = null
    private var locationChangeListener: LocationChangeListener? = null

    /**
     * True only when a drift distance was supplied. With null, startNavigation still builds an
     * adsorber using 10.0 and the shortener still runs, but the published location is the raw one.
     */
    private val enableRouteAdsorber: Boolean = driftDistance.let { it != null }
    /**
     * Both are non-null only between startNavigation and endNavigation, and they are built from
     * the same NavigationPathDto.
     */
    private var routeAdsorber: RouteAdsorber? = null
    private var routeShortener: RouteShortener? = null

    private lateinit var mapboxMap: MapboxMap
    /**
     * This is the only listener that start registers; every client callback reaches the base-class
     * dispatch methods through it.
     */
    private val bramerelPositioningListener = object : BramerelPositioningListener {
        override fun onError(errorInfo: ErrorInfo) {
            errorInfo.apply {
                // Rewraps the positioning SDK's error into the map SDK's ErrorInfo with the same
                // code and message.
                dispatchOnProviderError(
                    com.bramerel.map.mapxusmap.positioning.ErrorInfo(
                        errorCode,
                        errorMessage
                    )
                )
            }
        }

        override fun onLocationChange(bramerelLocation: BramerelLocation?) {
            bramerelLocation?.let {
                logD(
                    "onLocationChange: ${it.latitude}, ${it.buildingId}",
                    "Location",
                )
                // With no previous fix, lastLocation?.latitude is null, which never equals a
                // Double, so the first fix always passes. After a fix at (1.0, 2.0), another at
                // (1.0, 2.0) is skipped, while one at (1.0, 2.5) passes because its longitude
                // differs.
                theLastLocation.let { lastLocation ->
                    // Skip updates that repeat the previous coordinates
                    if ((lastLocation?.latitude != it.latitude) || (lastLocation.longitude != it.longitude)) {
                        // Recorded before the coroutine launches, so a repeat that arrives while
                        // adsorption is still running is already filtered out.
                        theLastLocation = it

                        // Keeps the raw fix so the listener gets its building and floor even when
                        // the latitude and longitude are snapped.
                        val currentPointLocation = it
                        // The provider string only labels the Location; the fix time is copied
                        // across so consumers see when it was measured.
                        val location = Location("BramerelPositioning")
                        location.latitude = it.latitude
                        location.longitude = it.longitude
                        location.time = it.time

                        // A fix without a floor produces a null FloorInfo; otherwise its id, code
                        // and ordinal are copied.
                        val indoorLocation = IndoorLocation(
                            it.buildingId,
                            it.bramerelFloor?.run { FloorInfo(id, code, ordinal) },
                            location
                        )
                        indoorLocation.accuracy = it.accuracy

                        // Each accepted fix gets its own coroutine. Adsorption runs on
                        // Dispatchers.Default and the rest resumes on the scope's dispatcher.
                        lifecycleScope.launch {
                            // Adsorption happens only while navigating. If the adsorber returns
                            // null, the raw location is used in its place.
                            val realIndoorLocation = if (routeAdsorber != null) {
                                val adsorbedLocation = withContext(Dispatchers.Default) {
                                    routeAdsorber?.calculateTheAdsorptionLocation(indoorLocation)
                                } ?: indoorLocation

                                // The shortener always receives the snapped point, so the route is
                                // trimmed from its projection even when enableRouteAdsorber is
                                // false and the raw point is the one published.
                                routeShortener?.cutFromTheLocationProjection(
                                    adsorbedLocation,
                                    null
                                )
                                if (enableRouteAdsorber) adsorbedLocation else indoorLocation
                            } else {
                                indoorLocation
                            }

                            // Base-class subscribers are notified before the app listener, and
                            // both receive the same chosen coordinates.
                            dispatchIndoorLocationChange(realIndoorLocation)

                            // Latitude and longitude come from the chosen, possibly snapped
                            // location, while building and floor come from the raw fix.
                            locationChangeListener?.onLocationChanged(
                                LocationInfo(
                                    realIndoorLocation.latitude,
                                    realIndoorLocation.longitude,
                                    currentPointLocation.buildingId,
                                    currentPointLocation.bramerelFloor
                                )
                            )
                        }
                    }
                }
            }
        }

        // Compass readings are forwarded without the repeat filter or any route processing.
        override fun onOrientationChange(orientation: Float, sensorAccuracy: Int) {
            dispatchCompassChange(orientation, sensorAccuracy)
        }

        override fun onStateChange(positionerState: PositioningState) {
            logI(
                "positioning state change:$positionerState",
                BramerelNavigationPositioningProvider::class.java.simpleName
            )
            // Only STOPPED and RUNNING become provider events; every other positioning state is
            // logged and nothing more.
            when (positionerState) {
                PositioningState.STOPPED -> dispatchOnProviderStopped()
                PositioningState.RUNNING -> dispatchOnProviderStarted()
                else -> {
                    // other states are not forwarded
                }
            }
        }
    }

    /**
     * Compose state, so observing UI recomposes when startNavigation sets it to true and
     * endNavigation sets it back to false.
     */
    internal var isNavigating: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Receives each published position in the drop-in LocationInfo form, in addition to the
     * base-class indoor location dispatch.
     */
    internal interface LocationChangeListener {
        fun onLocationChanged(locationInfo: LocationInfo)
    }

    /**
     * Pushes the single location held by GhostShadowsImpl.INSTANCE to both outputs directly,
     * bypassing the client, the repeat filter and adsorption.
     */
    private fun offerMockitoLocation() {
        val instance: GhostShadows = GhostShadowsImpl.INSTANCE
        val indoorLocation = instance.twSomewhere.toIndoorLocation()
        val locationInfo = instance.twSomewhere.toLocationInfo()
        dispatchIndoorLocationChange(indoorLocation)
        locationChangeListener?.onLocationChanged(locationInfo)
    }

    /**
     * The safe call makes this a no-op when no adsorber exists, so a listener takes effect only
     * after startNavigation has built one.
     */
    private fun setOnDriftsNumberExceededListener(onDriftsNumberExceededListener: RouteAdsorber.OnDriftsNumberExceededListener?) {
        routeAdsorber?.setOnDriftsNumberExceededListener(onDriftsNumberExceededListener)
    }

    /**
     * Same rule as the drift listener: it only reaches a shortener that already exists.
     */
    private fun setOnPathChangeListener(onPathChangeListener: RouteShortener.OnPathChangeListener?) {
        routeShortener?.setOnPathChangeListener(onPathChangeListener)
    }

    /**
     * Listeners are cleared while the adsorber and shortener still exist, then both references are
     * dropped so later fixes pass through unchanged. Positioning itself keeps running.
     */
    fun endNavigation() {
        logI("endNavigation", BramerelNavigationPositioningProvider::class.java.simpleName)
        isNavigating.value = false
        setOnDriftsNumberExceededListener(null)
        setOnPathChangeListener(null)
        routeAdsorber = null
        routeShortener = null
    }

    /**
     * Returns this through apply so calls can be chained, and must run before start. It passes the
     * application context rather than the given one.
     */
    fun init(context: Context, lifecycleOwner: LifecycleOwner) =
        apply {
            logI(
                "init driftDistance:$driftDistance",
                BramerelNavigationPositioningProvider::class.java.simpleName
            )
            // When API key info is present, its first and second values are passed as the client's
            // two credentials; otherwise the client is created without them.
            DropInUISDKImpl.apiKeyInfo?.let {
                positioningClient = BramerelPositioningClient.getInstance(
                    lifecycleOwner,
                    context.applicationContext,
                    it.first,
                    it.second
                )
            } ?: run {
                positioningClient = BramerelPositioningClient.getInstance(
                    lifecycleOwner,
                    context.applicationContext
                )
            }
        }

    override fun isStarted(): Boolean {
        return started
    }

    fun setLocationChangedListener(locationChangeListener: LocationChangeListener) {
        this.locationChangeListener = locationChangeListener
    }

    fun setMapboxMap(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
    }

    /**
     * The listener is added before the client starts so the first callbacks are not missed.
     */
    override fun start() {
        logI("start", BramerelNavigationPositioningProvider::class.java.simpleName)
        positioningClient.addPositioningListener(bramerelPositioningListener)
        positioningClient.start()
        started = true
    }

    /**
     * Use route to navigate
     * @param pathDto the route to follow
     * @param changeListener called when the path changes
     * @param driftsListener called when the number of drifts is exceeded
     */
    fun startNavigation(
        pathDto: PathDto,
        changeListener: RouteShortener.OnPathChangeListener?,
        driftsListener: () -> Unit,
    ) {
        // Calling this again replaces the adsorber and shortener with new ones built from the new
        // path.
        logI("startNavigation", BramerelNavigationPositioningProvider::class.java.simpleName)
        isNavigating.value = true

        // One NavigationPathDto is shared by the adsorber and the shortener so both work on the
        // same route.
        val navigationPath = NavigationPathDto(pathDto)
        // Falls back to a 10.0 drift distance when none was configured; the last argument is
        // passed unchanged.
        routeAdsorber = RouteAdsorber(
            navigationPath,
            driftDistance ?: 10.0,
            10
        )
        // The shortener takes both the wrapped path and the raw PathDto together with its indoor
        // points.
        routeShortener = RouteShortener(navigationPath, pathDto, pathDto.indoorPoints)

        setOnPathChangeListener(changeListener)
        // Wraps the Kotlin lambda in the SDK's listener interface; set after construction, since
        // the setter does nothing without an adsorber.
        setOnDriftsNumberExceededListener(object :
            RouteAdsorber.OnDriftsNumberExceededListener {
            override fun onExceeded() {
                driftsListener.invoke()
            }
        })
    }

    /**
     * Leaves isNavigating and any route objects as they are, so an active navigation is still in
     * place after stop and a later start.
     */
    override fun stop() {
        logI("stop", BramerelNavigationPositioningProvider::class.java.simpleName)
        positioningClient.stop()
        started = false
    }

    /**
     * Always true, since every published IndoorLocation carries the building and floor taken from
     * the fix.
     */
    override fun supportsFloor(): Boolean {
        return true
    }

    /**
     * An ordered sequence of points, each with a building id and floor code, cycled through by
     * getFakeLocation.
     */
    private val fakeLocationList = listOf(
        FakeLocation(1.2866505803693173, 103.8147988952872, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2866590718750435, 103.81480049184165, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2866844353070626, 103.81480046820184, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2867136191613542, 103.81480018856132, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2867395958446834, 103.81479949792083, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2867661900329077, 103.81479879547965, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.286781459998881, 103.81480863028963, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2868031072375543, 103.8147991983592, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2868368180449272, 103.81481011861905, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2868807641911224, 103.81480071940098, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2869092519728291, 103.81481102521747, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.286938946658718, 103.81480958240871, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2869684855405177, 103.81481015722687, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870019995780027, 103.81481240551386, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870237071763777, 103.81481400222407, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870223026512164, 103.81483334705712, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870228772167784, 103.8148506616738, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.287021806832308, 103.81487129533184, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870222537380256, 103.81489148603902, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870227169917945, 103.81491190565231, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870210610922446, 103.81493240137326, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870352240438079, 103.81495537065985, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870501640737835, 103.81496559596081, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2870714688754672, 103.81496578764052, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2871192797286426, 103.81496503914792, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2871358303883793, 103.81496548604252, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2871563260611503, 103.81496644841985, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2871759269561442, 103.81496638444094, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2872018440966273, 103.81496612897581, "c4494df49b584502bb2a639d98cedd0b", "1F"),
        FakeLocation(1.2872132959735956, 103.81499723693491, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.287212393949179, 103.81501725664089, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.2872135310904516, 103.81503484929561, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.2872138390096701, 103.81505642652616, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.287213072390512, 103.81508238767776, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.2872132994889354, 103.815103897129, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.2872133778977124, 103.81512240939537, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.2872238738152448, 103.81513683705884, "b5300895e9e14401aa0f7fcac96ea4be", "2F"),
        FakeLocation(1.2872065379567708, 103.81513433465557, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872048752815453, 103.81514901555761, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.287205323430402, 103.81516283995632, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872066535044904, 103.81519191024546, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872056086814383, 103.8152305753224, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872040461863572, 103.81526352999447, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872044255691535, 103.81529030525462, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872035554576593, 103.81531456317629, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872050129687116, 103.81534069626235, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.287204183520431, 103.81536874076363, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872036313731485, 103.81538945275196, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872113526231086, 103.81541083610426, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872364425474625, 103.81541030701823, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872681157196295, 103.81540917327754, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2872970359479596, 103.81540923854294, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2873235883433007, 103.81540923379288, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2873476352844262, 103.81540991740042, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.287357391762892, 103.81541976740982, "b5300895e9e14401aa0f7fcac96ea4be", "4F"),
        FakeLocation(1.2873358371805956, 103.8154285739347, "b5300895e9e14401aa0f7fcac96ea4be", "4F")
    )
    /**
     * Replaced with a new iterator, rather than rewound, once the list runs out.
     */
    private var fakeLocationIterator = fakeLocationList.iterator()

    /**
     * The list has 56 entries, so the 56th call returns the last point and the 57th starts again
     * from the first.
     */
    private fun getFakeLocation(): FakeLocation {
        return let {
            // Restart from the first point once the list is exhausted
            if (!fakeLocationIterator.hasNext()) {
                fakeLocationIterator = fakeLocationList.iterator()
            }
            return fakeLocationIterator.next()
        }
    }

    /**
     * A plain value holder; the floor is kept as a code string, not as a FloorInfo.
     */
    data class FakeLocation(
        val lat: Double,
        val lon: Double,
        val buildingId: String?,
        val floor: String?
    )
}
