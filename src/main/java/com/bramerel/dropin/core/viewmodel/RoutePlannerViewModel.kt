/*
 * Plans a route between a start, a destination and optional way points, and publishes the outcome
 * as RoutePlannerUIState through a StateFlow. setUp must run first: it stores the distance limit,
 * the NavigationThings and the map controller, records whether either end is a building, converts
 * the DirectPoints and calls planRoute. planRoute either builds a web directions URL for public
 * transport, or fills missing points from the current location and starts a RoutePlanning query
 * with this object as listener. The answer arrives in onGetRoutePlanningResult, which rejects
 * unusable paths, trims building ends and publishes one route. The change, delete and swap methods
 * mostly forward requests to NavigationThings.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.generateGoogleMapDirectionFullUrl
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.toRoutePoint
import com.bramerel.dropin.core.utils.logW
import com.bramerel.dropin.core.viewmodel.core.NavigationThings
import com.bramerel.map.mapxusmap.api.services.RoutePlanning
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningQueryRequest
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class RoutePlannerViewModel(application: Application) : BaseViewModel(application),
    RoutePlanning.RoutePlanningResultListener {
    /**
     * Floor id of the start point of the last query started; it is copied into the published route
     * as floorId.
     */
    var selectedInfo: String? = null
    /**
     * Set in setUp; changeVehicle, swap and the location fallback in planRoute use this instance,
     * so calling them before setUp throws UninitializedPropertyAccessException.
     */
    lateinit var navigationThings: NavigationThings
    private val _state = MutableStateFlow(RoutePlannerUIState())
    val state: StateFlow<RoutePlannerUIState> = _state

    /**
     * Null means no limit; otherwise onGetRoutePlanningResult rejects any first path whose
     * distance exceeds it.
     */
    private var maximumRouteDistance: Double? = null

    /**
     * Set in setUp from the DirectPoint types; handleBuildingSituation uses these flags and the
     * building ids to trim the path.
     */
    private var isToBuilding = false
    private var isFromBuilding = false
    private var desBuildingId: String? = null
    private var startBuildingId: String? = null
    /**
     * Only setUp assigns these, and swap feeds them back to NavigationThings in reversed roles.
     */
    private var startPoint: DirectPoint? = null
    private var desPoint: DirectPoint? = null

    /**
     * Builds a Google Maps directions URL from the two points' lat and lon; a null point stays
     * null in the call. Any mode other than PUBLIC_TRANSPORT fails the require with
     * IllegalArgumentException.
     */
    private fun generateGoWebNavigation(
        startRoutePoint: RoutePlanningPoint?,
        desRoutePoint: RoutePlanningPoint?,
        mode: DIConfig.NavigationMode,
    ): String {
        require(mode.mode == DIConfig.NavigationMode.Mode.PUBLIC_TRANSPORT) { "only public trans can redirect to web!" }

        return generateGoogleMapDirectionFullUrl(
            start = startRoutePoint?.run { Coordinate(lat, lon) },
            des = desRoutePoint?.run { Coordinate(lat, lon) }
        )
    }

    /**
     * Orders the points as start, way points, destination, so two way points give a request of
     * four entries, nulls included. WHEELCHAIR and LIFTONLY share one vehicle string, and modes
     * not listed get an empty string.
     */
    fun generateRequest(
        startRoutePoint: RoutePlanningPoint?,
        desRoutePoint: RoutePlanningPoint?,
        wayPoints: List<RoutePlanningPoint?>,
        mode: DIConfig.NavigationMode
    ): RoutePlanningQueryRequest {
        val routePoints = mutableListOf<RoutePlanningPoint?>()
        routePoints.add(startRoutePoint)
        routePoints.addAll(wayPoints)
        routePoints.add(desRoutePoint)

        val query = RoutePlanningQueryRequest(routePoints)

        query.vehicle = when (mode.mode) {
            DIConfig.NavigationMode.Mode.FOOT -> "foot"
            DIConfig.NavigationMode.Mode.WHEELCHAIR, DIConfig.NavigationMode.Mode.LIFTONLY -> "wheelchair"
            DIConfig.NavigationMode.Mode.ESCALATOR -> "escalator"
            else -> ""
        }
        // Chinese locales are split by country: zh_CN gives zh-Hans, while zh_TW or zh_HK give
        // zh-Hant; any other locale sends only its language code, such as en for en_US.
        query.locale = if (Locale.getDefault().language == "zh") {
            if (Locale.getDefault().country == "CN") "zh-Hans" else "zh-Hant"
        } else {
            Locale.getDefault().language
        }
        return query
    }

    // 这里判断是否需要进行路线截取
    private fun handleBuildingSituation(path: PathDto): PathDto {
        if (isToBuilding) {
            // 是to building，那么route路线需要进行截取
            val instruct = path.instructions.firstOrNull { it.buildingId == desBuildingId }
            if (instruct == null) {
                // 不应该为空，注意下
            } else {
                if (path.indoorPoints.indexOf(instruct.indoorPoints.firstOrNull()) < 0) {

                } else {
                    // Indoor points up to and including the split point are kept; a split at index
                    // 5 keeps points 0 to 5.
                    val splitIndex = path.indoorPoints.indexOf(instruct.indoorPoints.firstOrNull())
                    if (splitIndex <= path.indoorPoints.lastIndex) {
                        // 进行截取
                        path.indoorPoints = path.indoorPoints.subList(0, splitIndex + 1)

                        val interval = arrayOfNulls<Int>(2)
                        // Instructions up to and including the matched one are kept; the last of them is taken off,
                        // given a new two-element interval built from its own first interval value
                        // and sign 4, and appended again so the path ends on it.
                        val newInstructions = path.instructions.subList(0, path.instructions.indexOf(instruct) + 1).toMutableList()
                        newInstructions.removeAt(newInstructions.lastIndex).apply {
                            // 到达附近
                            interval[0] = this.interval[0]
                            interval[1] = this.interval[0]
                            this.interval = interval
                            this.sign = 4
                            newInstructions.add(this)
                        }
                        path.instructions = newInstructions
                    }
                }
            }
        }
        if (isFromBuilding) {
            // 是from building，那么route路线需要进行截取
            val instruct = path.instructions.lastOrNull { it.buildingId == startBuildingId }
            if (instruct == null) {
                // 不应该为空，注意下
            } else {
                if (path.indoorPoints.indexOf(instruct.indoorPoints.firstOrNull()) < 0) {

                } else {
                    // Here the matched point itself is dropped: with startIndex 3 and ten indoor
                    // points, points 4 to 9 remain, and instructions from the matched one on.
                    val startIndex = path.indoorPoints.indexOf(instruct.indoorPoints.firstOrNull())
                    if (startIndex <= path.indoorPoints.lastIndex) {
                        // 进行截取
                        path.indoorPoints =
                            path.indoorPoints.subList(startIndex + 1, path.indoorPoints.size)

                        path.instructions =
                            path.instructions.subList(path.instructions.lastIndexOf(instruct), path.instructions.size)
                                .toMutableList()
                    }
                }
            }
        }

        return path
    }

    /**
     * Stops loading with the message and clears only the route list, so other fields of the state
     * stay as they were.
     */
    private fun onPlanFail(msg: String?) {
        sendNotLoading(msg)
        _state.update {
            it.copy(routes = emptyList())
        }
    }

    /**
     * Loading is shown and the old route list cleared before the coroutine starts, so no stale
     * route stays visible while a new query runs.
     */
    private fun planRoute(
        start: RoutePlanningPoint?,
        des: RoutePlanningPoint?,
        wayPoints: List<RoutePlanningPoint?>,
        vehicle: DIConfig.NavigationMode
    ) {

        sendLoading()
        _state.update { it.copy(routes = emptyList()) } // 清空之前的

        viewModelScope.launch {
            if (vehicle.mode == DIConfig.NavigationMode.Mode.PUBLIC_TRANSPORT) {
                // For public transport a missing start or destination is replaced by the current
                // route origin with no waiting, and the state is replaced whole so only the URL
                // remains; no RoutePlanning query is made.
                val currentLocationRoute = mapController?.routeOrigin
                val url = generateGoWebNavigation(
                    start ?: currentLocationRoute,
                    des ?: currentLocationRoute,
                    vehicle
                )
                sendNotLoading()
                _state.update {
                    RoutePlannerUIState(goWebNavigationUrl = url)
                }
                return@launch
            }

            val startRoutePoint: RoutePlanningPoint
            val desPoint: RoutePlanningPoint
            val routeWayPoints: List<RoutePlanningPoint>

            // The current location is skipped only when every point is given; a single null way
            // point is enough to trigger the location wait.
            if (start != null && des != null && wayPoints.count { it == null } == 0) {
                startRoutePoint = start
                desPoint = des
                routeWayPoints = wayPoints.filterNotNull()
            } else {
                // 起点、终点或途经点缺失时，用当前定位点补上
                val currentLocationRoutePoint = withTimeoutOrNull(10_000) {
                    var location: RoutePlanningPoint? = null
                    while (location == null) {
                        location = mapController?.routeOrigin
                        if (location == null) {
                            delay(1000)
                        }
                    }
                    location
                }
                if (currentLocationRoutePoint == null) {
                    sendNotLoading(getString(R.string.location_failure))
                    return@launch
                }
                // The found location is marked through NavigationThings and then fills every
                // missing slot: start, destination and way points alike.
                navigationThings.markCurrentLocation(currentLocationRoutePoint)
                startRoutePoint =
                    start ?: currentLocationRoutePoint.also { checkNotNull(des) }
                desPoint = des ?: currentLocationRoutePoint
                routeWayPoints = wayPoints.map {
                    it ?: currentLocationRoutePoint
                }
            }
            // A new RoutePlanning is made per query with this view model as listener, so the
            // answer comes back through onGetRoutePlanningResult.
            val routePlanning = RoutePlanning.newInstance()
            routePlanning.setRoutePlanningListener(this@RoutePlannerViewModel)
            selectedInfo = startRoutePoint.floorId
            routePlanning.route(generateRequest(startRoutePoint, desPoint, routeWayPoints, vehicle))
        }
    }

    fun changeFrom(navigationThings: NavigationThings) {
        navigationThings.changeSearchType(NavigationThings.SearchType.ChangeStart)
    }

    fun changeTo(navigationThings: NavigationThings) {
        navigationThings.changeSearchType(NavigationThings.SearchType.ChangeDes)
    }

    /**
     * Choosing the current mode again does nothing; otherwise the whole UI state is reset and
     * loading shown before NavigationThings gets the new mode.
     */
    fun changeVehicle(vehicle: DIConfig.NavigationMode) {
        if (navigationThings.vehicle == vehicle) {
            return
        }

        sendLoading()
        _state.update { RoutePlannerUIState() } // 清除一切ui
        navigationThings.changeVehicle(vehicle)
    }

    fun changeWayPoint(navigationThings: NavigationThings, index: Int) {
        navigationThings.changeSearchType(NavigationThings.SearchType.ChangeWayPoint(index))
    }

    /**
     * The last way point becomes the new destination: it is removed from the way points, the
     * search type is set to ChangeDes and that point is produced. An empty way point list makes
     * last() throw NoSuchElementException.
     */
    fun deleteDes(navigationThings: NavigationThings) {
        val wayPoints = navigationThings.wayPoints
        // 删除终点后，将最后一个途经点作为新的终点
        val toDelWayPoint = wayPoints.last()
        navigationThings.deleteWayPoint(wayPoints.lastIndex)
        navigationThings.changeSearchType(NavigationThings.SearchType.ChangeDes)
        navigationThings.produceRoutePoint(toDelWayPoint)
    }

    fun deleteWayPoint(navigationThings: NavigationThings, index: Int) {
        navigationThings.deleteWayPoint(index)

    }

    /**
     * Holds the trimmed path from the last accepted result.
     */
    private var currentPathDto: PathDto? = null
    /**
     * Checks run in order: non-zero status, missing response, no paths, a distance of exactly
     * zero, then the optional limit, each failure going through onPlanFail. With a limit of 500.0,
     * a 620.0 path is logged and rejected, while 500.0 itself passes.
     */
    override fun onGetRoutePlanningResult(routePlanningResult: RoutePlanningResult) {
        if (routePlanningResult.status != 0) {
            onPlanFail(routePlanningResult.error.toString())
            return
        }
        if (routePlanningResult.routeResponseDto == null) {
            onPlanFail("Can not reach the destination!")
            return
        }
        val routeResponseDto = routePlanningResult.routeResponseDto

        val firstPath = routeResponseDto.paths.firstOrNull()
        if (firstPath == null) {
            onPlanFail("Can not reach the destination!")
            return
        }
        if (firstPath.distance == 0.0) {
            // 比如，这个时候判定为距离为0了，需要进行回退
            onPlanFail(null)
            return
        }
        if (maximumRouteDistance != null) {
            if (firstPath.distance.toDouble() > maximumRouteDistance!!) {
                // 不能进行路由，距离超过最大距离
                logW(
                    "路线距离(${firstPath.distance})超过最大路由距离${maximumRouteDistance}",
                    "RoutePlannerViewModel"
                )
                onPlanFail(null)
                return
            }
        }
        val handleBuildingSituation = handleBuildingSituation(firstPath)
        currentPathDto = handleBuildingSituation
        sendNotLoading()

        // Only the first path is published; its time is read as milliseconds, so 90000 becomes a
        // 90 second Duration.
        _state.update {
            it.copy(
                routes = listOf(
                    RoutePlannerUIState.Routes(
                        path = handleBuildingSituation,
                        selectedInfo = selectedInfo,
                        duration = firstPath.time.toLong().toDuration(DurationUnit.MILLISECONDS),
                        distance = firstPath.distance.toDouble()
                    )
                )
            )
        }
    }

    /**
     * Must run before the other methods. The building flags come from the DirectPoint types, and
     * the points are converted to RoutePlanningPoint, nulls kept, before planning starts.
     */
    internal fun setUp(
        maximumRouteDistance: Double?,
        startPoint: DirectPoint?,
        desPoint: DirectPoint?,
        wayPoints: List<DirectPoint?>,
        vehicle: DIConfig.NavigationMode,
        mapController: IMapController,
        navigationThings: NavigationThings
    ) {
        this.maximumRouteDistance = maximumRouteDistance
        this.navigationThings = navigationThings
        this.startPoint = startPoint
        this.desPoint = desPoint
        setTheMapController(mapController)

        desBuildingId = desPoint?.buildingId
        startBuildingId = startPoint?.buildingId
        isToBuilding = desPoint?.type == DirectPoint.Type.Building
        isFromBuilding = startPoint?.type == DirectPoint.Type.Building


        val startRoutePoint = startPoint?.toRoutePoint()
        val desRoutePoint = desPoint?.toRoutePoint()
        val wayPointsCopy = wayPoints.map { it?.toRoutePoint() }
        planRoute(startRoutePoint, desRoutePoint, wayPointsCopy, vehicle)
    }

    /**
     * Feeds the stored destination back as the new start and the stored start as the new
     * destination, setting the search type before each produceRoutePoint call.
     */
    fun swap() {
        val tempDesPoint = desPoint
        val tempStartPoint = startPoint
        navigationThings.changeSearchType(NavigationThings.SearchType.ChangeStart)
        navigationThings.produceRoutePoint(tempDesPoint)
        navigationThings.changeSearchType(NavigationThings.SearchType.ChangeDes)
        navigationThings.produceRoutePoint(tempStartPoint)
    }

}
