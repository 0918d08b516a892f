/*
 * Shows the step card for an active route and keeps the card's pager, the map camera and the
 * follow mode in step with a RouteStartViewModel. RouteStartScreen gets the view model through
 * Koin and composes four helpers. HandleRoute draws the route and sets up the view model.
 * HandleRouteFinish writes progress back into NavigationThings when the screen leaves. HandleCard
 * links page changes to map focus and follow mode. PresetUI expands and locks the bottom sheet.
 * The visible part runs RouteStartMainContent → StepCard → StepPager and StepIndicator, all driven
 * by one PagerState whose page count follows the state's step list.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.ui.component.CommonTextButton
import com.bramerel.dropin.core.ui.component.LeftArrowButton
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.PreviewBox
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import com.bramerel.dropin.core.ui.floorSelectorMargin
import com.bramerel.dropin.core.ui.navigatingCardMinHeight
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.Grey_4
import com.bramerel.dropin.core.ui.theme.Grey_5
import com.bramerel.dropin.core.ui.theme.Grey_6
import com.bramerel.dropin.core.viewmodel.RouteStartUIState
import com.bramerel.dropin.core.viewmodel.RouteStartViewModel
import com.bramerel.dropin.core.viewmodel.core.NavigationThings
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Log tag used when HandleRouteFinish receives a new state.
 */
private const val TAG = "RouteStartScreen"

/**
 * Shared elevation for the step card background and the shadow of the back button, so both cast
 * the same shadow.
 */
private val allShadowDp = 4.dp

/**
 * Stacks these pieces at the bottom of the parent box: an optional follow-mode shortcut, a swipe
 * hint banner, a strip in the banner colour, and the step content over a themed card. The side
 * arrows appear only where the pager can still move. Both become 28dp spacers for a single step or
 * a completed route, the left one at page 0 and the right one at the last page; with 3 steps on
 * page 1, both arrows show. The indicator is hidden once the route is complete.
 */
@Composable
internal fun BoxScope.StepCard(
    stepList: List<RouteStartUIState.Step>,
    pagerState: PagerState,
    doneIndex: Int,
    userIndex: Int,
    needToShowFollowModeShortcut: Boolean,
    isComplete: Boolean,
    onHeightChanged: (Int) -> Unit,
    onFollowModeClick: () -> Unit,
    onEndRoute: () -> Unit
) {
    // Read from the composition's context on each recomposition, so granting the permission while
    // the screen is open shows the shortcut on the next recomposition.
    val isPermissionGranted =
        LocalContext.current.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    val shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
    // One colour for the banner, the strip under it and the right arrow tint, so the banner reads
    // as joined to the card.
    val topHintAreaColor = Color(0xFF293CD7)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The caller passes true whenever follow mode is not 8; the fine-location check also hides
        // the shortcut when the user's position cannot be followed.
        if (needToShowFollowModeShortcut && isPermissionGranted) {
            FollowModeShortcut(
                modifier = Modifier.padding(bottom = 16.dp),
                onClick = onFollowModeClick
            )
        }
        // The banner is at least 220dp wide and only as wide as its text, centred above the
        // full-width strip.
        Box(
            modifier = Modifier
                .widthIn(min = 220.dp)
                .heightIn(min = 30.dp)
                .background(topHintAreaColor, shape)
                .padding(horizontal = 25.dp, vertical = 4.dp),
        ) {
            Text(
                text = buildSwipeTips(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }

        // This full-width 6dp strip connects the narrower banner to the full-width card below it.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(6.dp)
            .background(topHintAreaColor)
        )

        // Custom layout with exactly two children in a fixed order, the step content first and the
        // card second; the measure block indexes them as measurables[0] and measurables[1].
        Layout(
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 10.dp, top = 15.dp,
                            end = 10.dp, bottom = 8.dp
                        )
                        .onSizeChanged {
                            // Reports the pixel height of the padded content column.
                            // RouteStartScreen stores it in navigationCardCurrentHeight.
                            onHeightChanged(it.height)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // A 28dp spacer replaces the left arrow so the pager keeps the same width
                        // and position whether or not the arrow shows.
                        if (stepList.size == 1 || isComplete || pagerState.currentPage == 0) {
                            Spacer(modifier = Modifier.width(28.dp))
                        } else {
                            Icon(
                                Icons.Rounded.KeyboardArrowLeft,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(28.dp, 28.dp)
                                    .align(Alignment.CenterVertically),
                                tint = Color(Grey_6)
                            )
                        }

                        // The pager is skipped for an empty list because StepPager calls last()
                        // and indexes into the list.
                        if (stepList.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                StepPager(
                                    stepList = stepList,
                                    pagerState = pagerState,
                                    isComplete = isComplete,
                                    onEndRoute = onEndRoute
                                )
                            }
                        }

                        // With one step, lastIndex is 0, so this check and the stepList.size == 1
                        // check agree; both leave a spacer.
                        if (stepList.size == 1 || isComplete || pagerState.currentPage == stepList.size - 1) {
                            Spacer(modifier = Modifier.width(28.dp))
                        } else {
                            Icon(
                                Icons.Rounded.KeyboardArrowRight,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(28.dp, 28.dp)
                                    .align(Alignment.CenterVertically),
                                tint = topHintAreaColor,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // StepIndicator is hidden when complete, because StepPager then shows the
                    // arrived item instead of pages.
                    if (!isComplete) {
                        StepIndicator(
                            pagerState = pagerState,
                            pageCount = stepList.size,
                            doneIndex = doneIndex,
                            userIndex = userIndex,
                            wayPointIndexes = stepList.mapIndexedNotNull { index, step -> if (step.isWaypoint) index else null }
                        )
                    }
                }

                Card(
                    shape = DropInTheme.shapes.stepCardShape,
                    backgroundColor = DropInTheme.colors.backgroundColor,
                    elevation = allShadowDp,
                ) {

                }
            }
        ) { measurables, constraints ->
            // the card is sized to the step content and drawn behind it
            val contentPlaceable = measurables[0].measure(constraints)
            // The card is measured with fixed constraints equal to the content size, so its
            // background exactly covers the content's area whatever the card's own content would
            // want.
            val cardPlaceable = measurables[1].measure(
                Constraints.fixed(contentPlaceable.width, contentPlaceable.height)
            )
            // The layout takes the content's size. The card is placed first so it is drawn
            // underneath; swapping the two calls would paint the card over the steps.
            layout(contentPlaceable.width, contentPlaceable.height) {
                cardPlaceable.placeRelative(0, 0)
                contentPlaceable.placeRelative(0, 0)
            }
        }
    }
}

/**
 * Three effects link the pager to the map: follow mode 8 drives the page, a swipe leaves follow
 * mode, and instruction changes move the camera.
 */
@Composable
private fun HandleCard(
    isPresetting: Boolean,
    state: RouteStartUIState,
    followUserMode: Int,
    pagerState: PagerState,
    mapController: IMapController,
    viewModel: RouteStartViewModel,
) {
    // While follow mode is 8, the card follows the user: each change of userIndex or mode restarts
    // this effect and cancels any scroll still running.
    LaunchedEffect(state.userIndex, followUserMode) {
        if (followUserMode == 8) {
            pagerState.animateScrollToPage(state.userIndex)
        }
    }

    // Keyed on targetPage, so it runs as soon as a swipe picks its destination, before the scroll
    // animation ends.
    LaunchedEffect(pagerState.targetPage) {
        // After completion the pager is replaced by the arrived item, so page changes no longer
        // move the map.
        if (state.isComplete) return@LaunchedEffect
        // Moving away from the user's step sets follow mode 0. Unless presetting is still loading,
        // it also focuses the map on the instruction index and floor that this composition saw.
        if (pagerState.targetPage != state.userIndex) {
            mapController.setFollowUserMode(0)
            if (!isPresetting) {
                state.currentStep?.floorId?.let { floorId ->
                    mapController.focusOnRoute(state.instructionIndex, floorId)
                }
            }
        }
        // adjust to "actual" instruction index
        viewModel.forecastActualInstructionIndex(pagerState.targetPage)
    }

    // Refocuses on each instruction index change, but only after presetting has finished and only
    // while follow mode 8 is not keeping the camera on the user.
    LaunchedEffect(state.instructionIndex) {
        if (!isPresetting) {
            if (followUserMode != 8) {
                mapController.focusOnRoute(
                    state.instructionIndex, state.currentStep?.floorId ?: return@LaunchedEffect
                )
            }
        }
    }
}

/**
 * Draws the current route and sets up the view model whenever NavigationThings holds a new route,
 * and clears the map when the route changes or the screen leaves.
 */
@Composable
private fun HandleRoute(
    navigationThings: NavigationThings,
    mapController: IMapController,
    viewModel: RouteStartViewModel,
) {
    // This scope belongs to the composition, so a draw still running is cancelled when HandleRoute
    // leaves.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the route: a new route first runs onDispose, clearing the old drawing, and then
    // draws the new one. A null route draws nothing but still clears on dispose.
    DisposableEffect(navigationThings.currentRoute) {
        navigationThings.currentRoute?.let { route ->
            coroutineScope.launch {
                // Launched without waiting, so setup below may run before drawing finishes.
                mapController.drawRoute(route)
            }

            // A destination without a name is passed as "unknown".
            val destination = navigationThings.desPoint?.name ?: "unknown"
            // Each way point gives its name. A way point with no name falls back to the marked
            // current location as "lat,lon", or to "unknown" if there is none. For [null, point
            // named Gate 3] with a marked location at 22.3, 114.1, the result is ["22.3,114.1",
            // "Gate 3"].
            val waypoints = navigationThings.wayPoints.map {
                it?.name ?: navigationThings.markedCurrentLocation?.let { routePlaningPoint ->
                    return@map "${routePlaningPoint.lat},${routePlaningPoint.lon}"
                } ?: "unknown"
            }

            viewModel.setup(
                mapController,
                route,
                destination,
                waypoints
            )
        }

        // Clearing on dispose makes sure no route stays drawn after the screen or the route
        // changes.
        onDispose {
            mapController.removeRoute()
        }
    }
}

/**
 * Keeps the latest view-model state and copies its done index and step list into NavigationThings
 * when the screen leaves, so later screens can read the progress.
 */
@Composable
private fun HandleRouteFinish(
    navigationThings: NavigationThings,
    stateFlow: Flow<RouteStartUIState>
) {
    // Both effects below are keyed on Unit and start only once, so the collector and the dispose
    // handler work on the variable captured in the first composition.
    var state: RouteStartUIState? = null

    LaunchedEffect(Unit) {
        stateFlow.collectLatest {
            Log.d(TAG, "collect route start screen state")
            state = it
        }
    }

    // Writes only on leaving composition. If no state was collected by then, NavigationThings is
    // left unchanged.
    DisposableEffect(Unit) {
        onDispose {
            // update navigation things data
            state?.let {
                navigationThings.navigationDoneIndex = it.doneIndex
                navigationThings.navigationStepList = it.stepList
            }
        }
    }
}

/**
 * Sets follow mode 8, expands the bottom sheet when the screen first appears, and holds the sheet
 * locked whenever it is expanded.
 */
@Composable
private fun PresetUI(
    bottomSheetState: MyBottomSheetState,
    mapController: IMapController,
    presetDone: (() -> Unit)? = null
) {
    LaunchedEffect(Unit) {
        mapController.setFollowUserMode(8)
        bottomSheetState.expand()
    }

    // Reading currentValue here makes the effect restart on each sheet state change. The previous
    // dispose unlocks first, and the sheet is locked again only in EXPAND.
    val sheetState = bottomSheetState.currentValue
    DisposableEffect(sheetState) {
        if (bottomSheetState.currentValue == TriSectionBottomSheetState.EXPAND) {
            bottomSheetState.lock()
        }
        // presetDone runs on every restart, including the first one before expansion, so the view
        // model can get it more than once.
        presetDone?.invoke()
        onDispose {
            bottomSheetState.unlock()
        }
    }
}

/**
 * Entry screen for an active route. It takes the route and progress holder plus callbacks for
 * returning and for finishing, and both callbacks end navigation in the view model first.
 */
@Composable
fun RouteStartScreen(
    navigationThings: NavigationThings,
    onReturn: () -> Unit,
    onFinishNavigation: () -> Unit
) {
    val viewModel = koinViewModel<RouteStartViewModel>()
    // State and event flows are collected only while the lifecycle is at least started.
    val displayState by viewModel.state.collectAsStateWithLifecycle()
    val displayEvent by viewModel.event.collectAsStateWithLifecycle()

    val bottomSheetState = LocalDropInContext.current.bottomSheetState
    val mapController = LocalDropInContext.current.mapController
    // This follow mode value feeds HandleCard; StepCard gets its own collection further down.
    val currentFollowUserMode by mapController.currentFollowUserMode
        .collectAsStateWithLifecycle()

    // The page count is read through a lambda, so the pager grows or shrinks with the step list
    // without being recreated.
    val cardPagerState =
        rememberPagerState(
            initialPage = 0,
            pageCount = { displayState.stepList.size })

    // rememberUpdatedState keeps one stable lambda for BackHandler that still calls the newest
    // onReturn. endNavigation runs before control goes back to the caller.
    val onReturnWrapper by rememberUpdatedState {
        viewModel.endNavigation()
        onReturn()
    }
    val onFinishWrapper by rememberUpdatedState {
        viewModel.endNavigation()
        onFinishNavigation()
    }

    // Back is always intercepted while this screen is composed and acts like the back button.
    BackHandler(enabled = true, onBack = onReturnWrapper)

    PresetUI(
        bottomSheetState = bottomSheetState,
        mapController = mapController,
        presetDone = { viewModel.presetUIDone() }
    )

    HandleRoute(
        navigationThings,
        mapController,
        viewModel
    )

    HandleRouteFinish(
        navigationThings,
        viewModel.state
    )

    // isLoading in the event flow marks the presetting phase, during which map focusing is held
    // back.
    HandleCard(
        isPresetting = displayEvent.isLoading,
        state = displayState,
        followUserMode = currentFollowUserMode,
        pagerState = cardPagerState,
        mapController = mapController,
        viewModel = viewModel
    )

    RouteStartMainContent(
        stepList = displayState.stepList,
        doneIndex = displayState.doneIndex,
        userIndex = displayState.userIndex,
        currentMode = mapController.currentFollowUserMode.collectAsStateWithLifecycle().value,
        pagerState = cardPagerState,
        isComplete = displayState.isComplete,
        mapController = mapController,
        onHeightChanged = {
            navigationThings.navigationCardCurrentHeight.value = it
        },
        onReturn = onReturnWrapper,
        onFinishNavigation = onFinishWrapper
    )
}

/**
 * Completion view: a looping star animation shifted up 32dp, the destination and building names
 * shifted up 20dp over its lower part, and a button that ends navigation.
 */
@Composable
private fun ArrivedStepItem(step: RouteStartUIState.Step, onEndRoute: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition loads asynchronously, and LottieAnimation draws nothing until it is
        // ready.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.star))
        val progress by animateLottieCompositionAsState(
            composition = composition,
            iterations = LottieConstants.IterateForever
        )
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier.offset(y = (-32).dp)
        )
        Column(
            modifier = Modifier.offset(y = (-20).dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            val colorSetting = DropInTheme.colors
            Text(
                text = step.desName,
                style = DropInTheme.textStyles.body(DropInTextStyles.Weight.Bold),
                color = colorSetting.titleTextColor
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = step.buildingName,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                color = colorSetting.subTitleTextColor,
            )
        }
        CommonTextButton(
            text = stringResource(R.string.route_end_navigation),
            click = onEndRoute
        )
    }
}

/**
 * One instruction row: the step icon in the primary colour, a bold description, and below it
 * either the building name or formatted coordinates.
 */
@Composable
private fun RegularStepItem(step: RouteStartUIState.Step, needShowLatLng: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = navigatingCardMinHeight),
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(modifier = Modifier.width(5.dp))
        Icon(
            painter = painterResource(id = step.iconRes),
            contentDescription = "",
            tint = DropInTheme.colors.primaryColor
        )

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = step.description,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold),
                color = DropInTheme.colors.titleTextColor
            )
            Spacer(modifier = Modifier.height(5.dp))

            // Prints absolute values with hemisphere letters; latitude -33.5 and longitude 151.2
            // give "33.5°S, 151.2°E". A value of zero counts as N or E.
            val textDescription = if (needShowLatLng) step.latLng.run {
                buildString {
                    append("${abs(latitude)}°${if (latitude < 0) "S" else "N"},")
                    append(" ")
                    append("${abs(longitude)}°${if (longitude < 0) "W" else "E"}")
                }
            } else step.buildingName

            Text(
                text = textDescription,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                color = DropInTheme.colors.tagTextUnSelected,
            )
        }
    }
}

/**
 * Shows the arrived item for a completed route, or else a pager with one page per step. The list
 * must not be empty; StepCard checks this before calling.
 */
@Composable
private fun StepPager(
    stepList: List<RouteStartUIState.Step>,
    pagerState: PagerState,
    isComplete: Boolean,
    onEndRoute: () -> Unit,
) {
    if (isComplete) {
        ArrivedStepItem(
            step = stepList.last(),
            onEndRoute = onEndRoute,
        )
    } else {
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth(),
            state = pagerState
        ) { pageIndex ->
            val step = stepList[pageIndex]
            RegularStepItem(
                step = step,
                needShowLatLng = pageIndex == stepList.lastIndex &&
                        step.description == stringResource(R.string.selected_location),
            )
        }
    }
}

/**
 * Dot track for the steps. The colour marks done, selected or user steps, size marks the user step
 * and way points, way points carry a 1-based number, and a pulsing halo surrounds the user's dot.
 */
@Composable
private fun StepIndicator(
    pagerState: PagerState,
    pageCount: Int,
    doneIndex: Int,
    userIndex: Int,
    wayPointIndexes: List<Int>,
) {
    val pointSize = 10.dp
    val currentPointSize = 6.dp
    val userCurrentPointSize = 8.dp
    val wayPointSize = 12.dp
    val colorSettings = DropInTheme.colors
    val activeColor = colorSettings.primaryColor
    val doneColor = colorSettings.secondaryColor
    val idleColor = Color(Grey_5)

    // Scale rises from 0 to 1 over 2000ms, while alpha waits 1200ms and then falls from 0.2 to 0
    // over 800ms. Both restart together, so each halo grows, then fades in its last 800ms.
    val infiniteTransition = rememberInfiniteTransition()
    val scale by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = InfiniteRepeatableSpec(tween(2000))
    )
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0f,
        animationSpec = InfiniteRepeatableSpec(tween(800, 1200))
    )

    Box {
        // The track line is (6 + 10) × (pageCount − 1) + 8 dp wide, sized for one user dot plus
        // plain dots with 10dp gaps. For 4 pages this is 16 × 3 + 8 = 56dp, centred behind the
        // row.
        Spacer(
            modifier = Modifier
                .size(
                    (currentPointSize + pointSize) * (pageCount - 1) + userCurrentPointSize,
                    2.dp
                )
                .background(Color(Grey_4))
                .align(Alignment.Center)
        )

        Row(
            modifier = Modifier.height(wayPointSize),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(pointSize)
        ) {
            repeat(pageCount) { iteration ->
                val done = iteration <= doneIndex
                val isSelected = iteration == pagerState.currentPage
                val isUser = iteration == userIndex
                // The dot's position among the way points gives its label, so the first way point
                // reads 1.
                val index = wayPointIndexes.indexOf(iteration)
                var hasNum = false
                if (index >= 0) {
                    hasNum = true
                }

                // The active colour overrides both done and idle for the selected page and the
                // user's step.
                val color =
                    when {
                        done -> doneColor
                        else -> idleColor
                    }.let {
                        if (isSelected || isUser) activeColor else it
                    }
                // A way point is 12dp even when it is also the user's step; otherwise the user's
                // dot is 8dp and the others 6dp.
                val size = when {
                    isUser -> userCurrentPointSize
                    else -> currentPointSize
                }.let {
                    if (hasNum) wayPointSize else it
                }
                val density = LocalDensity.current

                Box(
                    modifier = Modifier
                        .size(size)
                        .background(
                            color = color,
                            shape = CircleShape
                        )
                        .drawBehind {
                            // Only the user's dot gets a halo. The canvas is scaled around the
                            // centre by the animated scale, and the circle's radius is the dot's
                            // full size, so at scale 1 the halo spans twice the dot's width.
                            if (isUser) {
                                val previousSize = drawContext.size
                                drawContext.canvas.save()
                                drawContext.transform.scale(scale, scale, center)
                                drawCircle(
                                    color = color.copy(alpha = alpha),
                                    radius = with(density) { size.toPx() },
                                    center = center
                                )
                                // Restoring the canvas and the saved draw size keeps the scale
                                // from leaking into the dot's own background and label.
                                drawContext.canvas.restore()
                                drawContext.size = previousSize
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    if (hasNum) {
                        Text(
                            text = (index + 1).toString(),
                            style = DropInTheme.textStyles.caption2(DropInTextStyles.Weight.Regular),
                            color = DropInTheme.colors.backgroundColor,
                            fontSize = 8.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Pill-shaped button at least 150dp wide that asks the caller to return to follow mode; its
 * colours come from the theme.
 */
@Composable
internal fun FollowModeShortcut(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier.height(36.dp).widthIn(min = 150.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = DropInTheme.colors.backgroundColor,
            contentColor = DropInTheme.colors.primaryColor
        ),
        shape = DropInTheme.shapes.searchBarShape
    ) {
        Text(
            text = stringResource(R.string.route_follow_mode_shortcut),
            style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
            color = DropInTheme.colors.primaryColor
        )
    }
}

/**
 * Preview of the follow-mode shortcut with a click handler that does nothing.
 */
@Composable
@Preview
private fun FollowPreview() {
    PreviewBox {
        FollowModeShortcut(Modifier) {}
    }
}

/**
 * Preview of a coloured 6dp strip with vertical padding.
 */
@Composable
@Preview
private fun CardPreview() {
    PreviewBox {
        Column(Modifier.padding(top = 15.dp, bottom = 7.dp)) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF158C94))
                    .height(6.dp)
            )
        }
    }
}

/**
 * Builds the hint text for the banner: the large bold swipe word and the smaller hint text. In a
 * Japanese locale the small text comes first, in all others the swipe word leads; styles are the
 * same either way.
 */
@Composable
private fun buildSwipeTips(): AnnotatedString {
    return if (Locale.getDefault().language == "ja") {
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    letterSpacing = (-0.08).sp,
                    fontWeight = FontWeight.Normal,
                )
            ) {
                append(stringResource(id = R.string.for_next_route_or_floor))
            }
            append(" ")
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.08).sp,
                )
            ) {
                append(stringResource(id = R.string.swipe))
            }
        }
    } else {
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.08).sp,
                )
            ) {
                append(stringResource(id = R.string.swipe))
            }
            append(" ")
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    letterSpacing = (-0.08).sp,
                    fontWeight = FontWeight.Normal,
                )
            ) {
                append(stringResource(id = R.string.for_next_route_or_floor))
            }

        }
    }
}

/**
 * Full-size transparent layer over the map, inset by the floor-selector margin and the navigation
 * bars. It holds the back button at the top start and the step card at the bottom.
 */
@Composable
private fun RouteStartMainContent(
    stepList: List<RouteStartUIState.Step>,
    doneIndex: Int,
    userIndex: Int,
    currentMode: Int,
    pagerState: PagerState,
    isComplete: Boolean,
    mapController: IMapController,
    onHeightChanged: (Int) -> Unit,
    onReturn: () -> Unit,
    onFinishNavigation: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(floorSelectorMargin)
            .navigationBarsPadding()
    ) {
        // The shadow is clipped to a circle before the background is drawn, giving a round 40dp
        // button with the shared elevation.
        IconButton(
            onClick = onReturn,
            modifier = Modifier
                .padding(14.dp)
                .size(40.dp)
                .shadow(
                    allShadowDp,
                    CircleShape
                )
                .background(
                    color = DropInTheme.colors.backgroundColor
                )
        ) {
            // The inner arrow button calls onReturn as well, so a tap does the same thing
            // whichever button receives it.
            LeftArrowButton(
                tint = DropInTheme.colors.subTitleTextColor,
                onClick = onReturn
            )
        }

        // The shortcut shows whenever follow mode is not 8. Tapping it sets mode 8, which hides it
        // again and makes HandleCard scroll to the user's step.
        StepCard(
            stepList,
            pagerState,
            doneIndex,
            userIndex,
            currentMode != 8,
            isComplete,
            onHeightChanged,
            { mapController.setFollowUserMode(8) },
            onFinishNavigation
        )

    }
}
