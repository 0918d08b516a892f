/*
 * Builds the route-planning bottom sheet and keeps the map in step with it. RoutePlannerScreen
 * gets a RoutePlannerViewModel from Koin and collects its state flow (routes and web-navigation
 * URL) and event flow (loading flag). Side-effect composables react to those values: FetchRoutes
 * re-runs the model's setUp when the endpoints, stops or vehicle change, HandleRouteOnMap draws
 * the first route on the map controller, and HandleFloor switches to that route's floor.
 * RoutePlannerScreenMainContent lays out the from/stop/to rows and vehicle tabs, then shows
 * exactly one of a loading animation, a web link, the route list or a no-route message. A route
 * click is handed on only if Wi-Fi and location permission checks pass, and a shared
 * needToRemoveRoute flag decides whether the drawn route is cleared when the screen leaves.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig.NavigationMode
import com.bramerel.dropin.api.constant.getNoRouteIconUrls
import com.bramerel.dropin.api.constant.goBrowser
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.ui.buttonSize
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.searchBarSize
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.CommonList
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.MyDivider
import com.bramerel.dropin.core.ui.component.PreviewBox
import com.bramerel.dropin.core.ui.component.TextWithCaption
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.screen.dialog.LocationFailureDialogScreen
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.Grey_5
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.viewmodel.RoutePlannerUIState
import com.bramerel.dropin.core.viewmodel.RoutePlannerViewModel
import com.bramerel.dropin.core.viewmodel.core.NavigationThings
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext

private const val TAG = "RoutePlannerScreen"

/**
 * LaunchedEffect compares its four keys by equality, so it restarts only when one of them changes.
 * A restart cancels the running coroutine and calls setUp again with the current
 * maximumRouteDistance, points, stops, vehicle and controller. A change to only the config does
 * not trigger a new fetch.
 */
@Composable
private fun FetchRoutes(things: NavigationThings, controller: IMapController, model: RoutePlannerViewModel) {
    LaunchedEffect(things.startPoint, things.desPoint, things.vehicle, things.wayPoints) {
        model.setUp(things.config.maximumRouteDistance, things.startPoint, things.desPoint, things.wayPoints, things.vehicle, controller, things)
    }
}


/**
 * Draws a vertical stack of markers joined by a line: a small start dot, numbered dots for the
 * stops, then the destination marker, each beside a TextWithCaption field. Stop callbacks receive
 * the zero-based position in wayPointNames. The close and swap buttons appear only when there are
 * no stops, and the destination can be deleted only while at least one stop exists.
 */
@Composable
private fun FromAndToSection(
    fromName: String,
    toName: String,
    wayPointNames: List<String>?,
    onToClick: () -> Unit,
    onFromClick: () -> Unit,
    onWayPointClick: (Int) -> Unit,
    onCancel: () -> Unit,
    onSwap: () -> Unit,
    onAddWayPoint: (Int) -> Unit,
    onDeleteWayPoint: (Int) -> Unit,
    onDeleteDes: () -> Unit,
) {
    // drawCircle inside drawBehind works in pixels, so the dp sizes are converted once with the
    // current density.
    val density = LocalDensity.current
    // Theme colours are read here in the composable body because the drawBehind lambda is a draw
    // scope and cannot read composition locals.
    val backgroundColor = DropInTheme.colors.backgroundColor
    val placeHolderColor = DropInTheme.colors.placeHolderColor
    val primaryColor = DropInTheme.colors.primaryColor
    // border drawn around each dot
    val strokeWidth1 = with(density) {
        3.dp.toPx()
    }
    // start dot diameter
    val strokeWidth2 = with(density) {
        10.dp.toPx()
    }
    // way point / destination dot diameter
    val strokeWidth3 = with(density) {
        16.dp.toPx()
    }
    val iconSize = 25.dp
    var size by remember {
        mutableStateOf(IntSize(0, 0))
    }

    var currentIndex by remember {
        mutableStateOf(0)
    }
    // Adding or removing a stop changes the column height, and animateContentSize animates that
    // change instead of letting it jump.
    Box(modifier = Modifier.animateContentSize()) {
        // vertical line connecting the dots
        Box(
            modifier = Modifier
                .matchParentSize()
                .width(iconSize)
                .padding(start = mainHorizontalPadding)
        ) {
            // The line sits in an iconSize-wide column centred on the same horizontal position as
            // the dots, so it passes through their centres.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(iconSize),
                contentAlignment = Alignment.Center
            ) {
                // The vertical padding trims half a searchBarSize from the top and from the
                // bottom, so the line does not extend past the first and last rows.
                MyDivider(
                    Modifier
                        .fillMaxHeight()
                        .padding(vertical = searchBarSize / 2)
                        .width(2.dp),
                    DropInTheme.colors.placeHolderColor
                )
            }
        }
        Column(
            modifier = Modifier.padding(horizontal = mainHorizontalPadding, vertical = 0.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Box(modifier = Modifier
                    .size(iconSize)
                    .drawBehind {
                        // The outer circle's radius is ring width plus half the diameter. At
                        // density 2 that is 6px + 20px / 2 = 16px, and the inner circle is 10px.
                        // The 6px ring in the background colour covers the connecting line around
                        // the dot.
                        drawCircle(
                            color = backgroundColor,
                            radius = strokeWidth1 + strokeWidth2 / 2,
                            center = center
                        )
                        drawCircle(
                            color = placeHolderColor,
                            radius = strokeWidth2 / 2,
                            center = center
                        )
                    })

                Spacer(modifier = Modifier.width(mainHorizontalPadding))
                TextWithCaption(
                    modifier = Modifier.weight(1f),
                    text = fromName,
                    caption = stringResource(id = R.string.caption_from),
                    onClick = onFromClick
                )
                Spacer(modifier = Modifier.width(10.dp))
                // A fixed 45.dp slot is kept even when it is empty, so the from field ends at the
                // same right edge as the destination field below it.
                Box(modifier = Modifier.width(45.dp)) {
                    // The close button appears only when there are no stops; once stops exist,
                    // this row has no cancel control.
                    if (wayPointNames.isNullOrEmpty()) {
                        IconButton(
                            onClick = { onCancel() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                        ) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = "")
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))

            // The stop block is composed only for a non-null, non-empty list. Otherwise the from
            // and to rows sit directly under each other.
            if (!wayPointNames.isNullOrEmpty()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        wayPointNames.forEachIndexed { index, name ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(iconSize)
                                        .drawBehind {
                                            drawCircle(
                                                color = backgroundColor,
                                                radius = strokeWidth1 + strokeWidth3 / 2,
                                                center = center
                                            )
                                            drawCircle(
                                                color = placeHolderColor,
                                                radius = strokeWidth3 / 2,
                                                center = center
                                            )
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The number inside the dot is one-based and matches the
                                    // number used in the stop caption.
                                    Text(
                                        text = (index + 1).toString(),
                                        color = DropInTheme.colors.backgroundColor,
                                        style = DropInTheme.textStyles.caption2(DropInTextStyles.Weight.Bold),
                                        textAlign = TextAlign.Center
                                    )
                                }
                                Spacer(modifier = Modifier.width(mainHorizontalPadding))
                                // way points are stacked into one rounded block
                                val shape: Shape = if (wayPointNames.size == 1) {
                                    DropInTheme.shapes.searchBarShape
                                } else if (index == 0) {
                                    DropInTheme.shapes.searchBarShape.copy(
                                        bottomEnd = CornerSize(0.dp),
                                        bottomStart = CornerSize(0.dp)
                                    )
                                } else if (index == wayPointNames.lastIndex) {
                                    DropInTheme.shapes.searchBarShape.copy(
                                        topStart = CornerSize(0.dp),
                                        topEnd = CornerSize(0.dp)
                                    )
                                } else {
                                    RectangleShape
                                }
                                // The caption is formatted with the same one-based number as the
                                // dot. Delete and click both report the zero-based index back to
                                // the caller.
                                TextWithCaption(
                                    Modifier,
                                    name,
                                    stringResource(id = R.string.caption_stop, (index + 1).toString()),
                                    shape,
                                    true,
                                    onClose = {
                                        onDeleteWayPoint(index)
                                    },
                                    onClick = {
                                        onWayPointClick(index)
                                    }
                                )

                            }
                        }
                    }
                    // With currentIndex at 0, the minimum width is 55.dp. That equals the 10.dp
                    // spacer plus the 45.dp slot in the from and to rows, so the stop fields line
                    // up with their right edges.
                    Spacer(
                        modifier = Modifier.widthIn(
                            min = if (currentIndex != 0) (currentIndex + 10).dp else 55.dp
                        )
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The add icon replaces the destination dot when the list is non-null and has
                // fewer than three entries, which caps stops added here at three. lastIndex + 1
                // appends at the end: an empty list gives -1 + 1 = 0, and two stops give 2. A null
                // list, or three or more stops, shows the filled primary-colour dot instead.
                if (wayPointNames != null && wayPointNames.size < 3) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_add_waypoint),
                        contentDescription = "",
                        tint = primaryColor,
                        modifier = Modifier
                            .size(iconSize)
                            .background(DropInTheme.colors.backgroundColor)
                            .clickable {
                                onAddWayPoint(wayPointNames.lastIndex + 1)
                            }
                    )
                } else {
                    Box(modifier = Modifier
                        .size(iconSize)
                        .drawBehind {
                            drawCircle(
                                color = backgroundColor,
                                radius = strokeWidth1 + strokeWidth3 / 2,
                                center = center
                            )
                            drawCircle(
                                color = primaryColor,
                                radius = strokeWidth3 / 2,
                                center = center
                            )
                        })
                }
                Spacer(modifier = Modifier.width(mainHorizontalPadding))
                TextWithCaption(
                    modifier = Modifier.weight(1f),
                    text = toName,
                    caption = stringResource(id = R.string.caption_to),
                    onClose = if (!wayPointNames.isNullOrEmpty()) onDeleteDes else null,
                    onClick = onToClick
                )
                Spacer(modifier = Modifier.width(10.dp))
                // With currentIndex at 0, this slot is 45.dp, matching the close-button slot in
                // the from row.
                Box(modifier = Modifier.width(if (currentIndex != 0) currentIndex.dp else 45.dp)) {
                    if (wayPointNames.isNullOrEmpty()) {
                        IconButton(
                            onClick = { onSwap() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_swap),
                                contentDescription = "",
                                tint = primaryColor,
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * Uses an empty stop list, so the preview shows the add icon together with the close and swap
 * buttons.
 */
@Composable
@Preview
private fun FromToSectionPreview() {
    PreviewBox(Color.White) {
        FromAndToSection("", "", listOf(), onToClick = { }, onFromClick = {

        }, onWayPointClick = {}, onCancel = {}, onSwap = {}, onAddWayPoint = {}, onDeleteWayPoint = {}, onDeleteDes = {})
    }
}

/**
 * Because clickable comes before padding in the modifier chain, the touch target and ripple cover
 * the padded area as well as the content. A tap opens url through goBrowser with the current
 * Context.
 */
@Composable
private fun GoWebNavigation(url:String){
    val context = LocalContext.current
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    context.goBrowser(url)
                }
                .padding(horizontal = mainHorizontalPadding, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,

            ) {
            AsyncImage(model = R.drawable.icon_google_map, contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .border(
                        width = 1.dp,
                        color = Color(Grey_5),
                        shape = RoundedCornerShape(8.dp)
                    )
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text( stringResource(R.string.route_go_google_map),
                modifier = Modifier.weight(1f),
                color = DropInTheme.colors.titleTextColor,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
            )
            Icon(imageVector = Icons.Default.KeyboardArrowRight , contentDescription = "",
                tint = DropInTheme.colors.titleTextColor)

        }
        MyDivider()
    }

}

/**
 * DisposableEffect launches two child coroutines in the caller's scope, collecting the sheet's
 * position and animation flag with empty bodies. These collectors belong to that scope, not to the
 * effect, so the empty onDispose does not stop them. They end only when the scope is cancelled,
 * and a new state key launches another pair.
 */
@Composable
private fun HandleBottomSheet(scope: CoroutineScope, state: MyBottomSheetState, density: Density) {

    DisposableEffect(key1 = state) {
        scope.launch {
            launch {
                snapshotFlow { state.currentValue }.collect { }
            }
            launch {
                snapshotFlow { state.isAnimationRunning }.collect { }
            }
        }
        onDispose { }
    }
}

/**
 * The effect restarts only when selectedInfo changes. A null value switches nothing, and repeating
 * the same value does not call switchFloor again.
 */
@Composable
private fun HandleFloor(selectedInfo: String?, controller: IMapController) {
    LaunchedEffect(selectedInfo) {
        if (selectedInfo != null) {
            controller.switchFloor(selectedInfo)
        }
    }
}

/**
 * Each change of path or needToRemoveRoute disposes the old effect and runs a new one. The new run
 * clears any drawn route and then draws path in a coroutine from the remembered scope. onDispose
 * uses the flag value captured when the effect started. So when the flag flips from true to false,
 * the old effect removes the route and the new one redraws it. When the screen later leaves with
 * false, the route stays on the map.
 */
@Composable
private fun HandleRouteOnMap(path: PathDto?, controller: IMapController, needToRemoveRoute: Boolean) {
    val coroutineScope = rememberCoroutineScope()
    DisposableEffect(key1 = path, needToRemoveRoute) {

        controller.removeRoute()
        if (path != null) {
            coroutineScope.launch {
                controller.drawRoute(path)
            }
        }
        onDispose {
            if (needToRemoveRoute) {
                controller.removeRoute()
            }
        }
    }

}

@Composable
private fun LoadingRoute() {

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 15.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // IterateForever loops the loading animation for as long as LoadingRoute stays composed,
        // which is while the model reports loading.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pin_loading_icon))
        val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier.size(34.dp, 46.dp)

        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(id = R.string.loading_route),
            color = DropInTheme.colors.placeHolderColor,
            style = DropInTheme.textStyles.caption2(DropInTextStyles.Weight.Regular)
        )
    }
}

/**
 * Shows a no-route icon and two lines of text. Configured localized title and content take
 * priority; otherwise string resources are used, and the subtitle is formatted with tripMode. An
 * optional tappable line calls onGoPublicTrans.
 */
@Composable
private fun NoRouteView(
    materialPath: String,
    noRouteTexts: Pair<StringsWithLanguage?, StringsWithLanguage?>,
    tripMode: String,
    showGoPublicTrans: Boolean = false,
    onGoPublicTrans: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = mainHorizontalPadding, vertical = 30.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // getNoRouteIconUrls gives a primary url and a defaultUrl. The primary is loaded, and the
        // painter for defaultUrl is shown if that load fails. Both use the ImageLoader resolved
        // from Koin's global context.
        val urls = getNoRouteIconUrls(materialPath)
        val errorPainter = rememberAsyncImagePainter(urls.defaultUrl, GlobalContext.get().get<ImageLoader>())
        AsyncImage(
            model = urls.url,
            contentDescription = "",
            imageLoader = GlobalContext.get().get<ImageLoader>(),
            modifier = Modifier.size(60.dp),
            error = errorPainter
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                text = noRouteTexts.first?.nameWithLocale ?: stringResource(R.string.no_route_text),
                color = DropInTheme.colors.titleTextColor,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
            )
            Text(
                text = noRouteTexts.second?.nameWithLocale ?: stringResource(R.string.no_route_subtext, tripMode),
                color = DropInTheme.colors.titleTextColor,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular)
            )

            // showGoPublicTrans defaults to false, so the link line appears only when the caller
            // enables it.
            if(showGoPublicTrans){

                Text(
                    text = stringResource(R.string.no_route_go_web),
                    modifier = Modifier
                        .clickable {
                            onGoPublicTrans()
                        }.padding(vertical = 6.dp),
                    color = DropInTheme.colors.primaryColor,
                    style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular)
                )
            }
        }
    }
}

/**
 * currentTime is remembered per item, so each route row keeps its own last-click time across
 * recompositions.
 */
@Composable
internal fun RouteItem(duration: String, distance: String, onClick: () -> Unit) {
    var currentTime = remember {
        mutableLongStateOf(0L)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // ignore clicks within 500 ms of the last accepted one
                val now = System.currentTimeMillis()
                // The first click always passes, because now - 0 is far above 500. With a click
                // accepted at 1000 ms, one at 1300 ms is dropped (300 < 500) and one at 1600 ms is
                // accepted. Dropped clicks do not reset the stored time.
                if (now - currentTime.longValue >= 500) {
                    onClick()
                    currentTime.longValue = now
                }
            }
            .padding(horizontal = mainHorizontalPadding, vertical = 20.dp),
    ) {
        Column {
            Text(
                text = duration,
                color = DropInTheme.colors.titleTextColor,
                style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Box(
                modifier = Modifier
                    .height(26.dp)
                    .background(DropInTheme.colors.tagBgUnSelected, DropInTheme.shapes.buttonShape)
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = distance,
                    color = DropInTheme.colors.tagTextUnSelected,
                    style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular)
                )

            }
        }
        // The "go" badge is drawn over the top-right corner and has no click handler of its own. A
        // tap on it reaches the row's clickable.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(buttonSize)
                .background(DropInTheme.colors.primaryColor, DropInTheme.shapes.searchBarShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.go),
                color = DropInTheme.colors.primaryContentColor,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular)
            )
        }
    }
}

/**
 * Each row shows only duration and distance, but its click passes the whole Routes element, so the
 * caller can reach the path.
 */
@Composable
private fun RouteList(list: List<RoutePlannerUIState.Routes>, onRouteClick: (RoutePlannerUIState.Routes) -> Unit) {
    CommonList(
        modifier = Modifier.fillMaxWidth(),
    ) {
        itemsIndexed(list) { index, _ ->
            RouteListItem(index, list, onRouteClick, list)
        }
    }

}
/**
 * Entry point of the planner. navigationThings supplies the points, stops, vehicle and config.
 * needToSearch is called for any tap on a from, stop or to field. onRouteClick receives the start
 * point, destination point and chosen path once the device checks pass.
 */
@Composable
fun RoutePlannerScreen(
    navigationThings: NavigationThings,
    onCancel: () -> Unit,
    needToSearch: () -> Unit,
    onRouteClick: (DirectPoint?, DirectPoint?, PathDto) -> Unit
) {
    // Starts true so that leaving the screen clears the drawn route. It becomes false only after
    // an accepted route click, so the route stays drawn for the next screen, and cancel sets it
    // back to true.
    val needToRemoveRoute = remember {
        mutableStateOf(true)
    }
    val model = koinViewModel<RoutePlannerViewModel>()
    // routes and the web URL come from the state flow, while the loading flag comes from the
    // separate event flow. collectAsStateWithLifecycle collects both only while the lifecycle is
    // at least STARTED.
    val uiState = model.state.collectAsStateWithLifecycle()
    val event = model.event.collectAsStateWithLifecycle()

    val bottomSheetState = LocalDropInContext.current.bottomSheetState
    val mapController = LocalDropInContext.current.mapController

    val showDialog =  remember {
        mutableStateOf(false)
    }
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    HandleBottomSheet(scope = scope, bottomSheetState, density)

    FetchRoutes(navigationThings, mapController, model)
    // Only the first route is drawn and drives the floor switch. An empty list passes null to
    // both, which clears the map route and leaves the floor unchanged.
    HandleRouteOnMap(uiState.value.routes.firstOrNull()?.path, mapController, needToRemoveRoute.value)
    HandleFloor(uiState.value.routes.firstOrNull()?.selectedInfo, mapController)

    val isLoading = event.value.isLoading
    val routes = uiState.value.routes
    val goWebNavigationUrl = uiState.value.goWebNavigationUrl

    RoutePlannerScreenMainContent(
        things = navigationThings,
        model = model,
        isLoading = isLoading,
        routes = routes,
        goWebNavigationUrl = goWebNavigationUrl,
        materialPath = navigationThings.config.materialPath,
        needToSearch = needToSearch,
        cancel = {
            needToRemoveRoute.value = true
            onCancel()
        },
        onRouteClick = {
            if (model.isWifiEnable() && model.grantedLocationPermission()) {
                // This branch runs only when Wi-Fi is enabled and location permission is granted.
                // The flag is cleared before the hand-off so that the disposal caused by
                // navigating away does not remove the route.
                needToRemoveRoute.value = false
                // startPoint and desPoint are passed as they are and may be null, the same case
                // the fields label as current location.
                onRouteClick(
                    navigationThings.startPoint,
                    navigationThings.desPoint,
                    it,
                )
            } else {
                // If either check fails, the location-failure dialog opens instead and nothing is
                // handed on.
                showDialog.value = true
            }

        }
    )

    // The dialog is controlled entirely by showDialog, and its dismiss callback resets the flag.
    LocationFailureDialogScreen(showDialog.value) {
        showDialog.value = false
    }
}

/**
 * Holds the bottom-sheet body. Its onDismiss and the close button both call cancel. The area under
 * the vehicle tabs is chosen in a fixed order: loading first, then a web URL, then the route list,
 * then the no-route view.
 */
@Composable
private fun RoutePlannerScreenMainContent(
    things: NavigationThings,
    model: RoutePlannerViewModel,
    isLoading: Boolean,
    routes: List<RoutePlannerUIState.Routes>,
    goWebNavigationUrl:String?,
    materialPath: String,
    needToSearch: () -> Unit,
    cancel: () -> Unit,
    onRouteClick: (PathDto) -> Unit,
) {
    // The value is computed from whether the selected vehicle matches the wheelchair mode, and is
    // recomputed when the selected vehicle changes.
    val isWheelChairMode = remember(things.vehicle) {
            mutableStateOf(
                things.vehicle.mode == NavigationMode.getWheelChairInstance().mode
            )
        }

    BottomSheetWrapper(backInterceptor = cancel) {
        // Null start, destination or stop points are all labelled with the current-location
        // string. Tapping any field calls the same needToSearch, and the stop index is not passed
        // on.
        FromAndToSection(
            fromName = things.startPoint?.name ?: stringResource(id = R.string.current_location),
            toName = things.desPoint?.name ?: stringResource(id = R.string.current_location),
            wayPointNames = things.wayPoints.map {
                it?.name ?: stringResource(id = R.string.current_location)
            },
            onToClick = needToSearch, onFromClick = needToSearch,
            onWayPointClick = {
                needToSearch()
            },
            onCancel = cancel, onSwap = { model.swap() },
            onAddWayPoint = {
                model.changeWayPoint(things, it)
                needToSearch()
            }, onDeleteWayPoint = {
                model.deleteWayPoint(things, it)
            },
            onDeleteDes = {
                model.deleteDes(things)
            }
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The selected tab follows things.vehicle. A tap only asks the model to change the
        // vehicle, and the fetch effect re-runs when the new vehicle reaches navigationThings.
        VehicleTabs(things.vehicle, things.config.navigationModes) {
            model.changeVehicle(it)
        }
        Spacer(modifier = Modifier.height(12.dp))
        MyDivider()
        if (isLoading) {
            LoadingRoute()
        } else {
            // A non-null web URL replaces both the route list and the no-route view, even when
            // routes are present.
            if (goWebNavigationUrl!= null){
                GoWebNavigation(goWebNavigationUrl)
            }else{
                if (routes.isNotEmpty()) {
                    RouteList(routes) {
                        onRouteClick(it.path)
                    }
                } else {
                    val config = things.config
                    // The lookup is recomputed only when config changes. If no public-transport
                    // mode is configured, mode is null and the link is hidden.
                    val mode = remember(config) {
                        config.navigationModes.firstOrNull {
                            it.mode == NavigationMode.Mode.PUBLIC_TRANSPORT
                        }
                    }
                    val noRouteTexts = things.config.noRouteTitle to things.config.noRouteContent
                    NoRouteView(
                        materialPath = materialPath,
                        noRouteTexts = noRouteTexts,
                        tripMode = if (isWheelChairMode.value) stringResource(R.string.wheelchair_friendly) else stringResource(id = R.string.walking),
                        showGoPublicTrans = mode != null,
                        onGoPublicTrans = {
                            mode?.let { model.changeVehicle(it) }
                        }
                    )

                }

            }
        }
    }

}

/**
 * Shows one tab per configured mode. The selected index is found with indexOf, which uses equality
 * and gives -1 when mode is not in candidates; in that case no tab is marked selected. The
 * indicator and divider are empty, so selection is shown only by the text colour.
 */
@Composable
private fun VehicleTabs(
    mode: NavigationMode,
    candidates: List<NavigationMode>,
    onChangeVehicle: (NavigationMode) -> Unit
) {
    val selectedTabIndex = candidates.indexOf(mode)
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        backgroundColor = Color.Transparent,
        edgePadding = mainHorizontalPadding,
        indicator = {},
        divider = {}
    ) {
        // This lambda's mode parameter shadows the function's mode. Inside the loop it is the
        // candidate being drawn, and that candidate is what the click reports.
        candidates.forEachIndexed { index, mode ->
            val selected = index == selectedTabIndex
             val backgroundColor = if (selected){
                 DropInTheme.colors.tagBgSelected
             }else{
                 DropInTheme.colors.secondaryColor

             }
            // The chosen colour is animated between the selected and unselected values and applied
            // to the tab text.
            val color = animateColorAsState(backgroundColor)
            Tab(
                selected = selected,
                onClick = {
                    onChangeVehicle(mode)
                },
                modifier = Modifier
                    .height(36.dp)
                    .padding(
                        if (index == 0) {
                            PaddingValues(end = 5.dp)
                        } else if (index == candidates.lastIndex) {
                            PaddingValues(start = 5.dp)
                        } else {
                            PaddingValues(horizontal = 5.dp)
                        }
                    )
            ) {
                Text(
                    text = mode.name.nameWithLocale,
                    color = color.value
                )
            }
        }
    }


}
