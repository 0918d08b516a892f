/*
 * Defines the state and actions of a navigation flow: start, destination and waypoint points, the
 * planned path, travel mode and which point a search result should replace. Implementers take
 * their setup from a RouteNavigationRoute, start navigation with a PathDto and end it with
 * finishNavigation.
 */
package com.bramerel.dropin.core.viewmodel.core

import androidx.compose.runtime.MutableState

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute
import com.bramerel.dropin.core.viewmodel.RouteStartUIState
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint

interface NavigationThings: SearchThings {
    val currentRoute: PathDto?
    val markedCurrentLocation: RoutePlanningPoint?
    val navigationCardCurrentHeight:MutableState<Int>
    val startPoint: DirectPoint?
    val desPoint: DirectPoint?
    val wayPoints: List<DirectPoint>
    val vehicle: DIConfig.NavigationMode
    val searchType: SearchType
    val searchBoundsId: String
    var navigationDoneIndex: Int
    var navigationStepList: List<RouteStartUIState.Step>

    fun setUp(route: RouteNavigationRoute)
    fun markCurrentLocation(location: RoutePlanningPoint)
    fun startNavigate(pathDto: PathDto)
    fun finishNavigation(isComplete: Boolean)
    fun changeVehicle(vehicle: DIConfig.NavigationMode)
    fun changeSearchType(searchType: SearchType)
    fun deleteWayPoint(index: Int)
    fun produceRoutePoint(point: DirectPoint?)

    /**
     * ChangeWayPoint carries the waypoint index; being internal, only this module can read it.
     */
    sealed interface SearchType {
        object ChangeStart: SearchType
        class ChangeWayPoint(internal val index: Int): SearchType
        object ChangeDes: SearchType
    }
}
