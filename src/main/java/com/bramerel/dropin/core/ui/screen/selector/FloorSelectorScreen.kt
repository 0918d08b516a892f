/*
 * Shows a floor-selector bottom sheet. FloorSelectorScreen reads the current building, location
 * and floor from the map controller. FetchData asks the view model to build floor rows for that
 * building, and FloorSelectorMainContent draws them in a swipeable sheet. Tapping a floor switches
 * the map to it and closes the screen; the building row can open a building selector that slides
 * in on top. HandleUI and the caller share the skipOnce flag: the sheet expands once on entry, and
 * any later move toward another anchor closes the screen.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.component.CancelButton
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.MyDivider
import com.bramerel.dropin.core.ui.component.ScrollableColumn
import com.bramerel.dropin.core.ui.component.getPreUpPostDownNestedScrollConnection
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.getBuildingNameWithLocale
import com.bramerel.dropin.core.viewmodel.FloorSelectorViewModel
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import kotlin.math.roundToInt

/**
 * Renders the building name as a pill-shaped row. A null onClick both turns off clicking and
 * selects the disabled colour set, because enable drives both. Inside the colour receiver, first
 * fills the background, second draws the outline and third tints the text and arrow.
 */
@Composable
internal fun BuildingSection(name: String?, onClick: (() -> Unit)?) {
    val enable = onClick != null
    with(DropInTheme.colors.getBuildingSelectorColors(enable)) {
        // The first padding is outer margin and lies outside the click target and outline. The
        // last padding only insets the text and icon inside the pill.
        val containerModifier = Modifier
            .padding(horizontal = mainHorizontalPadding, vertical = 10.dp)
            .height(46.dp)
            .fillMaxWidth()
            .clickable(enabled = enable, onClick = { onClick?.invoke() })
            .background(first, DropInTheme.shapes.searchBarShape)
            .border(1.dp, second, DropInTheme.shapes.searchBarShape)
            .padding(horizontal = mainHorizontalPadding, vertical = 0.dp)

        Row(
            modifier = containerModifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null name shows the literal "unknown". weight(1f) gives the text all the width the
            // arrow does not use, so the arrow stays at the right edge and long names are cut to
            // one line.
            Text(
                name ?: "unknown",
                modifier = Modifier.weight(1f),
                color = third,
                maxLines = 1,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
            )
            Icon(
                Icons.Default.PlayArrow,
                null,
                modifier = Modifier.size(15.dp),
                tint = third
            )
        }
    }
}

@Composable
private fun FetchData(
    building: IndoorBuilding?,
    model: FloorSelectorViewModel,
    bramerelDropInViewModel: BramerelDropInViewModel
) {
    // Keyed on building, so the block reruns whenever the building changes, including to null, and
    // any run still in progress is cancelled. Floor rows are refreshed before building data is
    // fetched, because both calls run one after the other in the same coroutine.
    LaunchedEffect(building) {
        model.refreshFloorItemInfos(
            building,
            bramerelDropInViewModel.config.materialPath
        )
        model.fetchBuildingData(building)
    }
}

/**
 * One 64dp floor row. The map's selected floor gets the highlight background, and the user's floor
 * gets the "here" badge. A click hands the whole info back to the caller.
 */
@Composable
private fun FloorItem(
    info: FloorItemInfo,
    isHere: Boolean,
    isSelected: Boolean,
    onClick: (FloorItemInfo) -> Unit
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .height(64.dp)
        .background(if (isSelected) DropInTheme.colors.primaryDisableColor else Color.Transparent)
        .clickable { onClick(info) }
        .padding(start = mainHorizontalPadding),
    verticalAlignment = Alignment.CenterVertically
) {
    // The 60dp minimum width keeps the icon column lined up across rows when floor codes are
    // short. Longer codes push that row's icons to the right.
    Row(
        modifier = Modifier.widthIn(min = 60.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            info.floorInfo.code,
            color = DropInTheme.colors.titleTextColor,
            maxLines = 1,
            style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
        )
        if (isHere) {
            Spacer(Modifier.width(2.dp))
            Icon(
                painterResource(id = R.drawable.icon_here),
                "",
                Modifier.size(16.dp, 19.dp),
                tint = DropInTheme.colors.badgeColor
            )
        }
    }
    // Fills the rest of the fixed-height row. Because IconsRow takes weight(1f), the divider sits
    // at the bottom and spans only the icon area, not the code column.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Only the map's keys are shown as icons; its values are not used here.
        IconsRow(urls = info.categoryUrls.keys.toList())
        MyDivider()
    }
}

/**
 * Declared on ColumnScope so the LazyRow can use weight(1f) inside the parent Column.
 */
@Composable
private fun ColumnScope.IconsRow(urls: List<String>) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image loader is looked up from the global Koin context, not passed in. One instance
        // serves every item in this row.
        val imageLoader = GlobalContext.get().get<ImageLoader>()

        items(urls) { url ->
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                // A blank URL gets a placeholder dot instead of an image: the 24dp box minus 3dp
                // padding on each side leaves an 18dp circle.
                if (url.isBlank()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(3.dp)
                            .clip(CircleShape)
                            .background(DropInTheme.colors.tagColor)
                    )
                } else {

                    // Has no size of its own, so the loaded image is bounded by the 24dp box
                    // around it.
                    Image(
                        rememberAsyncImagePainter(url, imageLoader),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Composes every floor at once inside a scrolling column rather than lazily. isHere compares the
 * user's floor id, while selected compares the map's floor, so a null selectedFloor highlights no
 * row.
 */
@Composable
internal fun FloorList(
    floorItemInfos: List<FloorItemInfo>,
    currentFloor: String,
    selectedFloor: FloorInfo?,
    onFloorClick: (FloorItemInfo) -> Unit
) = ScrollableColumn(
    rememberScrollState(),
    modifier = Modifier.fillMaxWidth()
) {
    floorItemInfos.forEach { info ->
        FloorItem(info, currentFloor == info.floorInfo.id, selectedFloor?.id == info.floorInfo.id, onFloorClick)
    }
}

@Composable
private fun FloorSelectorMainContent(
    floorItemInfos: List<FloorItemInfo>,
    currentBuildingName: String?,
    needToShowBuildingSection: Boolean,
    currentFloorId: String,
    selectedFloor: FloorInfo?,
    state: FloorSelectorSheetState,
    onClose: () -> Unit,
    goToBuildingSelector: (() -> Unit)?,
    onFloorClick: (FloorItemInfo) -> Unit
) {
    BoxWithConstraints {
        // The maximum height is converted to pixels because swipe anchors and the offset below are
        // in pixels.
        val maxHeightPx = with(LocalDensity.current) { maxHeight.roundToPx() }
        // Offsets are measured from the top. For example, a 900px height gives EXPAND at 0, HALF
        // at 300 and COLLAPSE at 900, where the sheet is fully off screen.
        val anchors = mapOf(
            0f to SheetState.EXPAND,
            maxHeightPx / 3f to SheetState.HALF,
            maxHeightPx.toFloat() to SheetState.COLLAPSE
        )
        // The offset comes first so the whole sheet, including its status-bar inset, moves with
        // the swipe offset. The nested scroll connection lets the floor list's scrolling and the
        // sheet's drag share one gesture.
        BottomSheetWrapper(
            Modifier
                .offset { IntOffset(0, state.offset.value.roundToInt()) }
                .statusBarsPadding()
                .swipeable(
                    state = state,
                    anchors = anchors,
                    orientation = Orientation.Vertical
                )
                .nestedScroll(state.getPreUpPostDownNestedScrollConnection()),
            backInterceptor = onClose
        ) {
            Column {
                Title(onClose)

                // takeIf passes the callback only when the building section should be interactive;
                // otherwise null makes BuildingSection look disabled. The callback may already be
                // null if the caller blocked it.
                BuildingSection(currentBuildingName, goToBuildingSelector.takeIf { needToShowBuildingSection })
                Spacer(Modifier.height(16.dp))
                FloorList(
                    floorItemInfos = floorItemInfos,
                    currentFloor = currentFloorId,
                    selectedFloor = selectedFloor,
                    onFloorClick = onFloorClick
                )
            }
        }
    }

}

/**
 * Main UI
 */
@Composable
internal fun FloorSelectorScreen(
    controller: IMapController?,
    bramerelDropInViewModel: BramerelDropInViewModel,
    onBuildingSelected: (String) -> Unit,
    onClose: () -> Unit
) {
    // Without a controller nothing is drawn and no view model or effects are created.
    if (controller == null) return

    val model = koinViewModel<FloorSelectorViewModel>()
    val uiState = model.state.collectAsStateWithLifecycle()

    val currentBuilding by controller.currentBuilding.collectAsStateWithLifecycle()
    val currentLocation by controller.currentLocation.collectAsStateWithLifecycle()
    val currentFloor by controller.currentFloor.collectAsStateWithLifecycle()

    // Plain remember, not saveable, so an open building selector is closed again when the activity
    // is recreated.
    var showBuildingSelector by remember { mutableStateOf(false) }
    // Remembered here and passed to HandleUI, so the flag survives recomposition of both
    // composables.
    val skipOnce = remember { mutableStateOf(false) }

    // 刷新building和floors数据
    FetchData(currentBuilding, model, bramerelDropInViewModel)

    // The building selector is only reachable when not navigating and no pin is shown
    val goToBuildingSelector: () -> Unit = { showBuildingSelector = true }
    // Recomputed on every recomposition. A null result leaves the building row visible but not
    // clickable.
    val canGoToBuildingSelector = !controller.isNavigating && bramerelDropInViewModel.pinState.value == false
    val _goToBuildingSelector = if (canGoToBuildingSelector) goToBuildingSelector else null
    val sheetState = rememberFloorSelectorSheetState()

    // 初始化 & 监听sheet的状态
    HandleUI(sheetState, skipOnce, onClose)

    // Main uI
    FloorSelectorMainContent(
        floorItemInfos = uiState.value.floorItemInfos,
        currentBuildingName = uiState.value.selectedBuilding?.let { it.getBuildingNameWithLocale() },
        needToShowBuildingSection = uiState.value.needToShowBuildingSection,
        currentFloorId = currentLocation?.floorInfo?.id ?: "",
        selectedFloor = currentFloor,
        state = sheetState,
        onClose = onClose,
        goToBuildingSelector = _goToBuildingSelector
    ) {
        // The follow mode is changed before the floor switch, then the whole screen closes.
        controller.setFollowUserMode(0)
        controller.switchFloor(it.floorInfo.id)
        onClose()
    }

    // Dismiss FloorSelectorScreen when the building selector is selected
    val theOnBuildingSelected: (Venue.Building) -> Unit = {
        model.updateSelectedBuilding(it)
        onBuildingSelected(it.id)
        onClose()
    }

    // Declared after the main content, so the building selector draws over the sheet. It enters
    // from one full width off the right edge and leaves the same way.
    AnimatedVisibility(
        showBuildingSelector,
        enter = slideInHorizontally { fullWidth -> fullWidth },
        exit = slideOutHorizontally { fullWidth -> fullWidth }
    ) {
        // The trailing lambda only hides the selector, which returns to the floor list. Choosing a
        // building updates the model, reports the id and closes the whole screen.
        BuildingSelectorScreen(
            mapController = controller,
            onBuildingClick = theOnBuildingSelected,
        ) {
            showBuildingSelector = false
        }
    }
}

/**
 * The first effect runs once on entry and animates from the initial COLLAPSE to EXPAND. The second
 * reruns on each new target value. Its first run is skipped, and after that any target other than
 * EXPAND closes the screen. For example: COLLAPSE is skipped, EXPAND from the entry animation
 * keeps the sheet open, and a drag toward HALF calls onClose.
 */
@Composable
private fun HandleUI(
    state: FloorSelectorSheetState,
    skipOnce: MutableState<Boolean>,
    onClose: () -> Unit
) {
    LaunchedEffect(Unit) {
        state.animateTo(SheetState.EXPAND)
    }

    LaunchedEffect(state.targetValue) {
        if (!skipOnce.value) {
            skipOnce.value = true
            return@LaunchedEffect
        }

        if (state.targetValue != SheetState.EXPAND) {
            onClose()
        }
    }
}

/**
 * Emits the header row and then a 10dp spacer into the caller's column, so the spacer follows the
 * title in that layout.
 */
@Composable
private fun Title(onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = mainHorizontalPadding, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.title_floor),
            modifier = Modifier.weight(1f),
            color = DropInTheme.colors.titleTextColor,
            maxLines = 1,
            style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold)
        )

        CancelButton(onClose)
    }

    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * Saved with the state's Saver so the sheet position survives recreation. The default COLLAPSE
 * means the entry animation in HandleUI slides the sheet up from the bottom.
 */
@Composable
private fun rememberFloorSelectorSheetState(initialValue: SheetState = SheetState.COLLAPSE): FloorSelectorSheetState =
    rememberSaveable(
        saver = FloorSelectorSheetState.Saver()
    ) {
        FloorSelectorSheetState(initialValue)
    }
