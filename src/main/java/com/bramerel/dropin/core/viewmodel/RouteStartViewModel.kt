/*
 * Turns a planned route into the step list shown while navigating, and tracks progress through it
 * in a single state flow. setup stores the destination and waypoint names, converts the path's
 * instructions to steps, splits them into per-waypoint ranges and only then starts navigation with
 * this view model as the path listener. Paging through steps calls forecastActualInstructionIndex,
 * which looks up the range and the step. Each rerouted path arrives in onPathChange, which
 * rebuilds the steps and moves the done and user indices forward by how much the list shrank.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import android.util.Range
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.repository.BuildingRepository
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.logD
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.overlay.navi.RouteShortener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RouteStartViewModel(
    app: Application,
    private val buildingRepository: BuildingRepository
) : BaseViewModel(app), RouteShortener.OnPathChangeListener {

    private val _state = MutableStateFlow(RouteStartUIState())
    val state: StateFlow<RouteStartUIState> = _state

    // 每获取到一个新 waypoint，计数+1
    private var wayPointCounting = 0

    // Lets only one step conversion use wayPointCounting at a time.
    private val stepsMutex = Mutex()

    /**
     * Both are read by toStep, so setup must assign them before any conversion runs.
     */
    private lateinit var desName: String
    private lateinit var wayPointNames: List<String>

    private val arrivedRadius = 5.0
    /**
     * Filled once by splitRouteRange; each range lists the step indices that share one range
     * index.
     */
    private val routeRangeList = arrayListOf<Range<Int>>()

    init {
        // The loading state lasts until the UI calls presetUIDone.
        sendLoading()
    }

    private fun buildHeadingStep(
        step: RouteStartUIState.Step,
        wayPoint: WayPoint
    ): RouteStartUIState.Step {
        return RouteStartUIState.Step(
            R.drawable.icon_heading_to_end,
            getApplication<Application>().resources.getString(R.string.heading_to, wayPoint.name),
            step.buildingName,
            step.latLng,
            step.desName,
            step.floorId,
            step.venueId,
            step.buildingId,
            true,
            false,
            wayPoint,
            step.waypointDistance
        )
    }

    /**
     * Gives the code of the floor whose id matches the instruction, or an empty string when the
     * building or the floor is not found.
     */
    private fun findFloor(
        instruction: InstructionDto,
        building: Building?
    ) = building?.floors?.find { it.id == instruction.floorId }?.code ?: ""

    private fun getRouteStepInfo(targetPage: Int): RouteStartUIState.Step? {
        val currentStepList = state.value.stepList
        // A page outside the list gives null, which then clears currentStep.
        return if (targetPage in currentStepList.indices) {
            currentStepList[targetPage]
        } else {
            null
        }
    }

    private fun needToShow(
        instruction: InstructionDto
    ) = listOf(5, 4, 100, -100, 200, -200, 300).contains(instruction.sign)

    // 如果是一个waypoint且距离大于arrivedRadius，在它之前添加一个导航到提示，其余直接添加
    private fun optimizeSteps(steps: List<RouteStartUIState.Step>): List<RouteStartUIState.Step> {
        val optimizedSteps = arrayListOf<RouteStartUIState.Step>()
        steps.indices.forEach { index ->
            val step = steps[index]
            // A NaN distance, used when no location was known, fails this comparison, so no
            // heading step is inserted. With a distance of 12.0, which is more than 5.0, a heading
            // step goes in front of the waypoint.
            if (step.isWaypoint && step.wayPoint != null && step.waypointDistance > arrivedRadius) {
                optimizedSteps.add(buildHeadingStep(step, step.wayPoint))
            }
            optimizedSteps.add(step)
        }
        return optimizedSteps
    }

    // 把整个路线根据途径点进行拆分，获得一个路线的分割的范围的index，这个只在一开始转换step 的时候进行一次
    private fun splitRouteRange(steps: List<RouteStartUIState.Step>) {
        var last = -1
        var routeRangeIndex = 0 // 代表当前导航到第几个routerNode
        steps.indices.forEach { index ->
            if (!steps[index].isHeadingWayPoint) {
                // 遇到敢是途径点，而不是我们添加的heading 导航信息
                if (steps[index].isWaypoint) {
                    // last still holds the index of the step before the waypoint, normally its
                    // inserted heading step, so both fall in one range.
                    routeRangeList.add(routeRangeIndex, Range(last, index))
                    routeRangeIndex++
                    return@forEach
                }
                // Inserting at routeRangeIndex appends, since the list started empty and grows by
                // one per added range.
                routeRangeList.add(routeRangeIndex, Range(index, index))
                routeRangeIndex++
            }
            last = index
        }
    }

    private fun startNavigation(pathDto: PathDto) {
        // Registers this view model as the OnPathChangeListener, so onPathChange starts receiving
        // paths.
        mapController?.startNavigation(pathDto, this@RouteStartViewModel) { }
    }

    private suspend fun toStep(pair: Pair<InstructionDto, LatLng>): RouteStartUIState.Step {
        val buildingId = pair.first.buildingId
        val venueId = pair.first.venueId
        val floorId = pair.first.floorId
        // A failed lookup or a missing building id leaves building null, which gives an empty
        // building name and floor code.
        val building =
            if (buildingId != null) buildingRepository.getBuildingDetailById(buildingId)
                .getOrNull() else null
        var buildingName = building?.run { getNameWithLocale() } ?: ""
        val icon: Int
        val description: String
        var isWayPointCheck = false
        var wayPoint: WayPoint? = null
        var distance = Double.NaN
        when (pair.first.sign) {
            5 -> {
                icon = when (wayPointCounting) {
                    0 -> R.drawable.icon_waypoint_1
                    1 -> R.drawable.icon_waypoint_2
                    else -> R.drawable.icon_waypoint_3
                }
                description = getApplication<Application>().getString(
                    R.string.arrived_at_destination,
                    wayPointNames[wayPointCounting]
                )
                buildingName = StringBuffer("${findFloor(pair.first, building)}, $buildingName").toString()
                wayPoint = WayPoint(wayPointCounting, wayPointNames[wayPointCounting], pair.second)
                // The distance is measured from the current location when the step is built; with
                // no location it stays NaN.
                distance = mapController?.currentLocation?.value?.let {
                    LatLng(it.latitude, it.longitude).distanceTo(pair.second)
                } ?: Double.NaN
                wayPointCounting++
                isWayPointCheck = true
            }
            4 -> {
                icon = R.drawable.icon_heading_to_end
                description = getApplication<Application>().getString(
                    R.string.heading_to,
                    desName
                )
                buildingName = StringBuffer("${findFloor(pair.first, building)}, $buildingName").toString()
            }
            -200 -> {
                icon = R.drawable.icon_exit
                description = pair.first.text
            }
            200 -> {
                icon = R.drawable.icon_enter
                description = pair.first.text
            }
            300 -> {
                icon = R.drawable.icon_leave_and_enter
                description = pair.first.text
            }
            100 -> {
                icon = when {
                    pair.first.type.contains("elevator") -> R.drawable.icon_elevator_up
                    pair.first.type.contains("escalator") -> R.drawable.icon_escalator_up
                    pair.first.type.contains("stair") -> R.drawable.icon_stair_up
                    else -> 0
                }
                description = pair.first.text
            }
            -100 -> {
                icon = when {
                    pair.first.type.contains("elevator") -> R.drawable.icon_elevator_down
                    pair.first.type.contains("escalator") -> R.drawable.icon_escalator_down
                    pair.first.type.contains("stair") -> R.drawable.icon_stair_down
                    else -> 0
                }
                description = pair.first.text
            }
            else -> {
                icon = R.drawable.icon_straight
                description = "unknown step!"
            }
        }
        return RouteStartUIState.Step(
            icon,
            description,
            buildingName,
            pair.second,
            desName,
            floorId,
            venueId,
            buildingId,
            isWaypoint = isWayPointCheck,
            wayPoint = wayPoint,
            waypointDistance = distance
        )
    }

    private suspend fun toSteps(path: PathDto): List<RouteStartUIState.Step> {
        return stepsMutex.withLock {
            wayPointCounting = 0
            path.instructions.map { instruction ->
                instruction to LatLng(
                    (instruction.indoorPoints[0] as IndoorLatLng).lat.toDouble(),
                    (instruction.indoorPoints[0] as IndoorLatLng).lon.toDouble()
                )
            }.filter { needToShow(it.first) }.map {
                toStep(it)
            }.let { optimizeSteps(it) }
        }
    }

    internal fun presetUIDone() {
        sendNotLoading()
    }

    internal fun setup(
        mapController: IMapController,
        pathDto: PathDto,
        desName: String,
        wayPointNames: List<String>,
    ) {
        this.desName = desName
        this.wayPointNames = wayPointNames
        this.setTheMapController(mapController)
        viewModelScope.launch {
            // The steps are built off the main thread inside the coroutine, and navigation starts
            // only after the list and ranges exist, so onPathChange compares against a filled
            // list.
            val steps = toSteps(pathDto)
            splitRouteRange(steps)
            // An empty result leaves the previous stepList in place.
            if (steps.isNotEmpty() && isActive) {
                _state.update {
                    it.copy(stepList = steps)
                }
            }
            startNavigation(pathDto)
        }
    }

    internal fun forecastActualInstructionIndex(targetPage: Int) {
        // When no range holds the page, indexOfFirst gives -1, which is coerced to 0.
        val rangeIndex = routeRangeList.indexOfFirst { it.contains(targetPage) }.coerceAtLeast(0)
        val routeStepInfo = getRouteStepInfo(targetPage)
        _state.update {
            it.copy(
                currentStep = routeStepInfo,
                instructionIndex = rangeIndex
            )
        }
    }

    internal fun endNavigation() {
        mapController?.endNavigation()
        mapController?.setFollowUserMode(0)
    }

    override fun onPathChange(pathDto: PathDto) {
        if (pathDto != null) {
            // Once the route is complete, later path updates are ignored.
            if (!_state.value.isComplete) {
                viewModelScope.launch {
                    val newSteps = toSteps(pathDto)
                    val newStepSize = newSteps.size
                    val oldSize = state.value.stepList.size
                    // Steps that drop out of the rebuilt list count as done. Example: 10 old steps
                    // and 7 new ones give newDoneIndex 3.
                    val newDoneIndex = (oldSize - newStepSize).coerceAtLeast(0)
                    // Read before update, so the coerceAtLeast below never lowers the stored
                    // doneIndex.
                    val doneIndex = state.value.doneIndex
                    pathDto.distance.logD("RouteStartViewModel")
                    _state.update {
                        val userIndex: Int =
                            if (it.userIndex == oldSize - 1) it.userIndex else newDoneIndex
                        it.copy(
                            doneIndex = doneIndex.coerceAtLeast(newDoneIndex),
                            userIndex = userIndex,
                            isComplete = pathDto.distance < 3.0
                        )
                    }
                }
            }
        }
    }
}
