/*
 * Shows a bottom sheet that lists the POIs for one search category, with optional category tabs,
 * and keeps the map in step with what it shows. SearchByCategoryScreen gets its view model from
 * Koin, collects the state and event flows, and gives the view model the map controller. Three
 * effect helpers then start the search, switch floors and redraw POI markers whenever the matching
 * state value changes. The content renders a title, a cancel button, the tabs, and either a
 * loading circle or the POI list. Both ways out of the screen call updatePointAnnotations with no
 * arguments before invoking the caller's callback.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.CancelButton
import com.bramerel.dropin.core.ui.component.LoadingCircle
import com.bramerel.dropin.core.ui.component.PoiList
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.toMarkers
import com.bramerel.dropin.core.viewmodel.SearchByCategoryViewModel
import com.bramerel.dropin.core.viewmodel.core.SearchThings
import org.koin.androidx.compose.koinViewModel

@Composable
private fun FetchData(
    things: SearchThings,
    model: SearchByCategoryViewModel,
) {
    // Keyed only on the category, so recompositions with the same category never restart the
    // search. The building and venue ids are read only when the key changes.
    LaunchedEffect(things.category) {
        model.start(things.boundsBuildingId, things.boundsVenueId, things.category)
    }
}

@Composable
private fun HandleFloor(
    selectInfo: String?,
    mapController: IMapController,
) {
    // Re-runs each time selectInfo changes. A null value skips the call, so the map stays on
    // whatever floor it already shows.
    LaunchedEffect(selectInfo) {
        if (selectInfo != null) mapController.switchFloor(selectInfo)
    }
}

@Composable
private fun HandlePoiMarkers(
    poiList: List<Poi>,
    mapController: IMapController,
    materialPath: String,
) {
    // Keyed on the list by equality, so an equal list produced by a new state emission does not
    // resend markers. An empty list leads to the same no-argument updatePointAnnotations call that
    // the exit handlers make.
    LaunchedEffect(poiList) {
        val poiMarkerList = poiList.map { it.toMarkers(materialPath) }.toTypedArray()
        mapController.updatePointAnnotations(*poiMarkerList)
    }
}

@Composable
fun SearchByCategoryScreen(
    searchThings: SearchThings,
    onPoiItemClick: (Poi) -> Unit,
    onBackPress: (venueId:String?) -> Unit,
) {
    val model: SearchByCategoryViewModel = koinViewModel()
    val state = model.getState().collectAsStateWithLifecycle()
    val event = model.event.collectAsStateWithLifecycle()
    val mapController = LocalDropInContext.current.mapController
    // Assigned on every recomposition, so the view model always holds the controller from the
    // current LocalDropInContext rather than one captured earlier.
    model.setTheMapController(mapController)
    // The venue id passed back comes from the incoming searchThings, not from view model state, so
    // it is known even before any search result arrives.
    val onBackPressAction = {
        mapController.updatePointAnnotations()
        onBackPress(searchThings.boundsVenueId)
    }
    // These helpers emit no UI. Their effects launch after composition, so the first frame shows
    // whatever state the view model holds before start runs.
    FetchData(searchThings, model)
    HandleFloor(state.value.selectInfo, mapController)
    HandlePoiMarkers(state.value.poiList, mapController, searchThings.config.materialPath)
    SearchByCategoryMainContent(
        titleName = state.value.titleName,
        poiList = state.value.poiList,
        tabs = state.value.tabs,
        buildings = state.value.buildings,
        currentTabIndex = state.value.currentTabIndex,
        isLoading = event.value.isLoading,
        currentFloorId = state.value.currentFloorId,
        isPHToday = state.value.isPHToday,
        onPoiItemClick = {
            mapController.updatePointAnnotations()
            onPoiItemClick(it)
        },
        materialPath = searchThings.config.materialPath,
        onTabSelect = model::setCurrentTab,
        onBackPress = onBackPressAction
    )
}

@Composable
private fun SearchByCategoryMainContent(
    titleName: String,
    poiList: List<Poi>,
    tabs: List<Pair<String, String>>,
    buildings: List<Venue.Building>,
    currentTabIndex: Int,
    isLoading: Boolean,
    currentFloorId: String?,
    isPHToday: Boolean,
    onPoiItemClick: (Poi) -> Unit,
    materialPath: String,
    onTabSelect: (Int, Pair<String, String>) -> Unit,
    onBackPress: () -> Unit,
) {
    BottomSheetWrapper(backInterceptor = onBackPress) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = titleName,
                color = DropInTheme.colors.titleTextColor,
                style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold),
            )
            CancelButton(onBackPress)
        }
        Spacer(modifier = Modifier.height(14.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // With no tabs, both the tab row and its 6 dp spacer are skipped, so the list sits
            // directly under the 14 dp gap.
            if (tabs.isNotEmpty()) {
                Tabs(
                    tabs,
                    currentTabIndex,
                    onTabSelect
                )
                Spacer(modifier = Modifier.height(6.dp))
            }
            // While the event flags loading, the circle replaces the list entirely, so stale POIs
            // are not shown during a fetch.
            if (isLoading)
                LoadingCircle(Modifier.align(Alignment.CenterHorizontally))
            else
                PoiList(
                    poiInfos = poiList,
                    onPoiItemClick = onPoiItemClick,
                    buildings = buildings,
                    materialPath = materialPath,
                    isPHToday = isPHToday,
                    currentFloorId = currentFloorId
                )
        }
    }
}

@Composable
private fun Tabs(
    categoryList: List<Pair<String, String>>,
    selectedIndex: Int,
    onTabClick: (index: Int, pair: Pair<String, String>) -> Unit
) {
    // selectedIndex is passed straight through, so it must be a valid index into categoryList
    // whenever the list is non-empty.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        backgroundColor = Color.Transparent,
        edgePadding = 0.dp,
        // no indicator and no divider under the tabs
        indicator = { },
        divider = { },
        tabs = {
            categoryList.forEachIndexed { index, pair ->
                val selected = index == selectedIndex
                // Each tab animates its background toward the selected or unselected colour
                // whenever selectedIndex moves, so the old and new tabs fade at the same time.
                val animatedBgColor by animateColorAsState(if (selected) DropInTheme.colors.tagBgSelected else DropInTheme.colors.tagBgUnSelected)
                Tab(
                    selected = selected,
                    onClick = { onTabClick(index, pair) },
                    modifier = Modifier
                        .height(30.dp)
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .clip(DropInTheme.shapes.buttonShape)
                        .background(animatedBgColor)
                ) {
                    Box(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
                    ) {
                        // The text colour runs its own animation, separate from the background, so
                        // the two can be tuned independently in the theme.
                        val animatedTextColor by animateColorAsState(if (selected) DropInTheme.colors.tagTextSelected else DropInTheme.colors.tagTextUnSelected)
                        // Only the first element of each pair is shown as the label. The second
                        // element is used only through onTabClick.
                        Text(
                            text = pair.first,
                            color = animatedTextColor,
                            style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                        )
                    }
                }
            }
        }
    )
}
