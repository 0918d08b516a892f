/*
 * Renders the keyword search page inside a bottom sheet and connects it to SearchByInputViewModel
 * and the map controller. SearchByKeywordScreen collects the view model's state and event flows
 * and runs side effects: it sets the search bounds, loads histories for the current venue, pushes
 * POI markers to the map and keeps keyboard focus in step with the sheet. It then hands plain
 * values and callbacks to SearchByKeywordMainContent. That composable owns the typed query and
 * passes it along with every click or back callback. Results are built by LazyListScope extensions
 * that append events, categories and locations sections to one list, or only locations when a
 * route endpoint is being chosen.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.EventData
import com.bramerel.dropin.core.beans.buildIconUrls
import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.component.CommonItem
import com.bramerel.dropin.core.ui.component.CommonList
import com.bramerel.dropin.core.ui.component.EventItem
import com.bramerel.dropin.core.ui.component.HistoryList
import com.bramerel.dropin.core.ui.component.LoadingCircle
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.MyDivider
import com.bramerel.dropin.core.ui.component.SearchBar
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.defaultCategory
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.contractFloorAndVenueBuildingName
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.utils.toMarkers
import com.bramerel.dropin.core.viewmodel.SearchByInputViewModel
import com.bramerel.dropin.core.viewmodel.core.NavigationThings
import com.bramerel.dropin.core.viewmodel.core.SearchThings
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for keyword search. Item clicks first record the chosen entry through the view
 * model's matching push call and then call the caller's handler with the current keyword. POI
 * clicks, building clicks and back also call updatePointAnnotations with no markers before
 * leaving.
 */
@Composable
fun SearchByKeywordScreen(
    searchThings: SearchThings,
    searchType: NavigationThings.SearchType? = null,
    onPoiItemClick: (Poi, String) -> Unit,
    onBuildingItemClick: (Building, String) -> Unit = { _, _ -> },
    onCategoryClick: (CategoryInfo, String) -> Unit,
    onEventClick: (Event, String) -> Unit,
    onBackPress: (String) -> Unit,
    onSelectLocationOnMap: () -> Unit = {},
    onUseCurrentLocation: () -> Unit = {},
) {
    // Obtained through Koin, so the instance is scoped to the current ViewModelStoreOwner rather
    // than to this composable, and survives its recompositions.
    val viewModel = koinViewModel<SearchByInputViewModel>()
    // Both flows are collected only while the lifecycle is at least STARTED. uiState carries the
    // search data; of eventState only the loading flag is read here.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val eventState = viewModel.event.collectAsStateWithLifecycle()
    // Remembered so one requester survives recomposition. HandleUI and the SearchBar's
    // focusRequester modifier must share this instance for requestFocus to reach the input.
    val focusRequester = remember { FocusRequester() }
    // The sheet state and map controller come from the DropIn composition local, so this screen
    // drives the same sheet and map as its host.
    val bottomSheetState = LocalDropInContext.current.bottomSheetState
    val mapController = LocalDropInContext.current.mapController
    val keyboardController = LocalSoftwareKeyboardController.current

    // Starts the expand-then-focus sequence and keeps the keyboard and focus tied to whether the
    // sheet is expanded.
    HandleUI(
        state = bottomSheetState,
        requester = focusRequester,
        controller = keyboardController,
        manager = LocalFocusManager.current,
    )

    // Chooses which bounds id the view model searches within; see SetupData.
    SetupData(type = searchType, things = searchThings, model = viewModel)

    // Histories are reloaded whenever the current venue changes. While the venue is null, nothing
    // is requested.
    LoadHistories(uiState.value.currentVenue, viewModel)

    // Redraws the map markers every time the view model publishes a new POI list.
    HandlePoiMarkers(uiState.value.pois, mapController, searchThings.config.materialPath)

    // Calls updatePointAnnotations with an empty marker list before handing back to the caller,
    // matching the call made by the POI and building click wrappers.
    val onBackWrapper: (String) -> Unit = {
        mapController.updatePointAnnotations()
        onBackPress(it)
    }

    // Scope bound to this composition. A sheet expansion launched from a focus change is cancelled
    // if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // The lambdas below read uiState.value when they are invoked, not when they are built. For
    // example, onSearch always uses the venue that is current at the moment the search fires.
    SearchByKeywordMainContent(
        diConfig = searchThings.config,
        isLoading = eventState.value.isLoading,
        venue = uiState.value.currentVenue,
        needMoreLocation = uiState.value.needMoreLocation,
        pois = uiState.value.pois,
        histories = uiState.value.histories,
        buildings = uiState.value.buildings,
        searchType = searchType,
        isPHToday = uiState.value.isPHToday,
        focusRequester = focusRequester,
        keyboardController = keyboardController,
        onSearch = {
            viewModel.searchByKeyword(it, uiState.value.currentVenue, mapController)
        },
        onPoiItemClick = { poi, searchKeyword ->
            mapController.updatePointAnnotations()
            viewModel.pushPoiIntoDb(poi)
            onPoiItemClick(poi, searchKeyword)
        },
        onBuildingItemClick = { building, searchQuery ->
            mapController.updatePointAnnotations()
            viewModel.pushBuildingIntoDb(building)
            onBuildingItemClick(building, searchQuery)
        },
        onBackPress = onBackWrapper,
        onLoadMoreEvent = viewModel::loadMoreEvent,
        onLoadMoreCategory = viewModel::loadMoreCategory,
        onLoadMoreLocation = viewModel::loadMoreLocation,
        materialPath = searchThings.config.materialPath,
        onSelectLocationOnMap = onSelectLocationOnMap,
        onUseCurrentLocation = onUseCurrentLocation,
        onFocusChange = {
            if (it.isFocused) {
                // Focus callbacks are not coroutines, so the sheet expansion is launched in the
                // remembered scope. Only gaining focus expands the sheet; losing focus does
                // nothing here.
                scope.launch {
                    bottomSheetState.expand()
                }
            }
        },
        needMoreCategory = uiState.value.needMoreCategory,
        categories = uiState.value.categories,
        onCategoryClick = { categoryInfo, searchKeyword ->
            viewModel.pushCategoryIntoDb(categoryInfo)
            onCategoryClick(categoryInfo, searchKeyword)
        },
        needMoreEvent = uiState.value.needMoreEvent,
        events = uiState.value.events,
        onEventClick = { eventData, searchKeyword ->
            viewModel.pushEventIntoDb(eventData)
            onEventClick(eventData, searchKeyword)
        },
    )
}

/**
 * Stateless apart from the typed query. It lays out the search bar, the optional endpoint actions,
 * and then either a loading spinner, the history list or the keyword results.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod", "ComposableEventParameterNaming")
@Composable
fun SearchByKeywordMainContent(
    diConfig: DIConfig,
    isLoading: Boolean,
    venue: Venue?,
    needMoreLocation: Boolean,
    pois: List<Poi>,
    histories: List<KeywordSearchHistory>,
    buildings: List<Building>,
    searchType: NavigationThings.SearchType?,
    isPHToday: Boolean,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    onSearch: (String) -> Unit,
    onPoiItemClick: (Poi, String) -> Unit,
    onBuildingItemClick: (Building, String) -> Unit,
    onBackPress: (String) -> Unit,
    onLoadMoreEvent: () -> Unit,
    onLoadMoreCategory: () -> Unit,
    onLoadMoreLocation: () -> Unit,
    materialPath: String,
    onSelectLocationOnMap: () -> Unit,
    onUseCurrentLocation: () -> Unit,
    onFocusChange: (FocusState) -> Unit,
    needMoreCategory: Boolean,
    categories: List<CategoryInfo>,
    onCategoryClick: (CategoryInfo, String) -> Unit,
    needMoreEvent: Boolean,
    events: List<EventData>,
    onEventClick: (Event, String) -> Unit,
) {
    // Plain remember, not rememberSaveable, so the typed text survives recomposition but is lost
    // when the activity is recreated. Every callback reads searchQuery.value at click time, so
    // handlers receive the text shown at that moment.
    val searchQuery = remember { mutableStateOf("") }
    // Choosing a route destination or start gets its own placeholder; a plain search, or any other
    // type, uses the generic search text.
    val placeHolder = when (searchType) {
        is NavigationThings.SearchType.ChangeDes -> stringResource(R.string.search_placeholder_to)
        is NavigationThings.SearchType.ChangeStart -> stringResource(R.string.search_placeholder_from)
        else -> stringResource(R.string.search)
    }

    // The sheet's own back passes the currently typed query. Compare this with the Cancel text
    // below, which passes an empty one.
    BottomSheetWrapper(backInterceptor = { onBackPress(searchQuery.value) }) {
        // Search bar
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // weight(1f) lets the bar take the width left after the Cancel text. Submitting hides
            // the keyboard before searching. Clearing resets the query and also runs onSearch with
            // the empty string, so the view model sees the cleared query too.
            SearchBar(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                searchQuery = searchQuery.value,
                placeHolder = placeHolder,
                enabled = true,
                onNewValueChange = { input -> searchQuery.value = input },
                onSearch = {
                    keyboardController?.hide()
                    onSearch(searchQuery.value)
                },
                onClear = {
                    searchQuery.value = ""
                    onSearch(searchQuery.value)
                },
                onFocusChange = onFocusChange,
            )

            Spacer(modifier = Modifier.width(14.dp))

            Text(
                text = stringResource(id = R.string.cancel),
                modifier = Modifier.clickable {
                    // The query is reset before onBackPress, so Cancel always reports an empty
                    // keyword.
                    searchQuery.value = ""
                    onBackPress(searchQuery.value)
                },
                color = DropInTheme.colors.primaryColor,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The two location shortcuts appear only when a search type is set, that is, when picking
        // a route endpoint.
        if (searchType != null) {
            // "Your location" is offered for every search type except ChangeDes.
            if (searchType !is NavigationThings.SearchType.ChangeDes) {
                SpecialActionItem(
                    icon = R.drawable.icon_your_location,
                    iconColor = DropInTheme.colors.primaryColor,
                    text = stringResource(id = R.string.your_location),
                    onClick = onUseCurrentLocation,
                )
            }
            // "Pin on map" is always shown in endpoint mode. Its icon uses openColor for a
            // start-type search and closeColor when choosing the destination.
            SpecialActionItem(
                icon = R.drawable.icon_pin_on_map,
                iconColor = if (searchType !is NavigationThings.SearchType.ChangeDes) {
                    DropInTheme.colors.openColor
                } else {
                    DropInTheme.colors.closeColor
                },
                text = stringResource(id = R.string.pin_on_map),
                onClick = onSelectLocationOnMap,
            )

            Spacer(modifier = Modifier.height(10.dp))
        }

        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            // While loading, only the spinner is shown; histories and results are hidden.
            if (isLoading) {
                LoadingCircle(Modifier.align(Alignment.CenterHorizontally))
            } else {
                // Histories take priority. Keyword results are composed only when the history list
                // is empty, whatever the query is.
                if (histories.isNotEmpty()) {
                    HistoryList(
                        histories = histories,
                        materialPath = materialPath,
                        isPHToday = isPHToday,
                        onPoiItemClick = { poi -> onPoiItemClick(poi, searchQuery.value) },
                        onEventItemClick = { event -> onEventClick(event, searchQuery.value) },
                        onCategoryItemClick = { category ->
                            onCategoryClick(
                                category,
                                searchQuery.value,
                            )
                        },
                    )
                } else {
                    // Click lambdas wrap the one-argument item callbacks and append the current
                    // query for the two-argument handlers.
                    KeywordSearchResult(
                        keyword = searchQuery.value,
                        type = searchType,
                        venue = venue,
                        needMoreLocation = needMoreLocation,
                        pois = pois,
                        onPoiItemClick = { poi -> onPoiItemClick(poi, searchQuery.value) },
                        onLoadMoreLocation = onLoadMoreLocation,
                        buildings = buildings,
                        materialPath = materialPath,
                        isPHToday = isPHToday,
                        needMoreEvent = needMoreEvent,
                        events = events,
                        onEventClick = { event -> onEventClick(event, searchQuery.value) },
                        onLoadMoreEvent = onLoadMoreEvent,
                        needMoreCategory = needMoreCategory,
                        categories = categories,
                        onCategoryClick = { category -> onCategoryClick(category, searchQuery.value) },
                        onLoadMoreCategory = onLoadMoreCategory,
                        onBuildingItemClick = { building -> onBuildingItemClick(building, searchQuery.value) },
                        buildAnnotatedMainTitle = MainSearchTitleBuilder(diConfig),
                    )
                }
            }
        }
    }
}

/**
 * Expands the bottom sheet, focuses the search input after a short delay,
 * and keeps keyboard and focus in sync with the sheet state.
 */
@Composable
private fun HandleUI(
    state: MyBottomSheetState,
    requester: FocusRequester,
    controller: SoftwareKeyboardController?,
    manager: FocusManager,
) {
    // Keyed on all four objects, so the whole sequence restarts only if one of them is replaced.
    // Otherwise it runs once for the screen's lifetime.
    LaunchedEffect(state, requester, manager, controller) {
        state.expand()
        // Focus is requested 500 ms after expand returns.
        delay(500)
        // The focus request is skipped if the effect was cancelled during the wait.
        if (!isActive) return@LaunchedEffect
        requester.requestFocus()
        // snapshotFlow emits the current isExpanded first and then every change. Focus is
        // therefore requested again at once if the sheet is expanded, and the collection keeps
        // running until the effect leaves composition.
        snapshotFlow { state.isExpanded }.collect { expanded ->
            if (!expanded) {
                // A collapsed sheet hides the keyboard and clears focus, so the input does not
                // keep focus while the sheet is down. Re-expanding gives the input focus again.
                controller?.hide()
                manager.clearFocus()
            } else {
                requester.requestFocus()
            }
        }
    }
}

/**
 * Handles the logic for processing and displaying POI markers on the map.
 * @param pois The list of points of interest to be displayed.
 * @param controller The map controller to update annotations.
 * @param materialPath The path to the material assets for the markers.
 */
@Composable
private fun HandlePoiMarkers(
    pois: List<Poi>,
    controller: IMapController,
    materialPath: String,
) {
    // update map annotations
    LaunchedEffect(pois) {
        // Each POI is turned into markers with the theme's material path, and the array is spread
        // into the vararg call. An empty list makes the same no-argument call used by the click
        // and back wrappers.
        val markers = pois.map { it.toMarkers(materialPath) }.toTypedArray()
        controller.updatePointAnnotations(*markers)
    }
}

/**
 * Tells the view model which bounds id to search within, rerunning only when the chosen id
 * changes.
 */
@Composable
private fun SetupData(
    type: NavigationThings.SearchType?,
    things: SearchThings,
    model: SearchByInputViewModel,
) {
    // Only a search with a type whose things are NavigationThings uses searchBoundsId. A plain
    // search, or a typed search with other SearchThings, uses boundsVenueId.
    if (type != null && things is NavigationThings) {
        // Switching between the two branches disposes one effect and starts the other, so
        // setBoundsVenueId runs again with the other id.
        LaunchedEffect(things.searchBoundsId) {
            model.setBoundsVenueId(things.searchBoundsId)
        }
    } else {
        LaunchedEffect(things.boundsVenueId) {
            model.setBoundsVenueId(things.boundsVenueId)
        }
    }
}

@Composable
private fun LoadHistories(
    venue: Venue?,
    model: SearchByInputViewModel,
) {
    LaunchedEffect(venue) {
        // Histories are requested by venue id.
        venue?.let { model.loadHistories(it.id) }
    }
}

/**
 * A full-width, 48 dp tappable row holding a tinted icon and a label, with a divider underneath.
 */
@Composable
private fun SpecialActionItem(
    icon: Int,
    iconColor: Color,
    text: String,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = onClick),
    ) {
        // weight(1f) gives the Row all of the fixed height left after the divider, so the icon and
        // text are centred above it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = mainHorizontalPadding, vertical = 0.dp),
        ) {
            Icon(painter = painterResource(id = icon), contentDescription = "", tint = iconColor)
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = text,
                color = DropInTheme.colors.inputTextColor,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
            )
        }
        MyDivider()
    }
}

/**
 * Builds the results list. With a search type set, only locations are listed, with no section
 * title and no load-more link. Otherwise the sections follow in order: events, categories,
 * locations. Each section is left out entirely when its list is empty.
 */
@Suppress("LongParameterList", "ComposableEventParameterNaming", "LongMethod")
@Composable
private fun KeywordSearchResult(
    keyword: String,
    type: NavigationThings.SearchType?,
    venue: Venue?,
    needMoreEvent: Boolean,
    events: List<EventData>,
    onEventClick: (Event) -> Unit,
    needMoreCategory: Boolean,
    categories: List<CategoryInfo>,
    onCategoryClick: (CategoryInfo) -> Unit,
    needMoreLocation: Boolean,
    pois: List<Poi>,
    onPoiItemClick: (Poi) -> Unit,
    onLoadMoreEvent: () -> Unit = {},
    onLoadMoreCategory: () -> Unit = {},
    onLoadMoreLocation: () -> Unit = {},
    buildings: List<Building> = emptyList(),
    materialPath: String,
    isPHToday: Boolean,
    currentFloorId: String? = null,
    onBuildingItemClick: (Building) -> Unit = {},
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString?)? = null,
) {
    // currentFloorId is never passed from SearchByKeywordMainContent, so it stays null in both
    // branches.
    if (type != null) {
        CommonList {
            loadLocations(
                pois = pois,
                onPoiItemClick = onPoiItemClick,
                venue = venue,
                currentFloorId = currentFloorId,
                showLocationTitle = false,
                materialPath = materialPath,
                isPHToday = isPHToday,
                keyword = keyword,
                buildings = buildings,
                onBuildingItemClick = onBuildingItemClick,
                buildAnnotatedMainTitle = buildAnnotatedMainTitle,
            )
        }
    } else {
        // All three sections go into one lazy list, so the string keys of the header and load-more
        // items must stay distinct across sections.
        CommonList {
            loadEvents(
                events = events,
                onEventClick = onEventClick,
                showLoadMore = needMoreEvent,
                loadMoreEvents = onLoadMoreEvent,
                keyword = keyword,
                buildAnnotatedMainTitle = buildAnnotatedMainTitle,
            )
            loadCategories(
                categories = categories,
                onCategoryClick = onCategoryClick,
                showLoadMore = needMoreCategory,
                loadMoreCategory = onLoadMoreCategory,
                keyword = keyword,
                buildAnnotatedMainTitle = buildAnnotatedMainTitle,
            )
            loadLocations(
                pois = pois,
                onPoiItemClick = onPoiItemClick,
                venue = venue,
                currentFloorId = currentFloorId,
                showLocationTitle = true,
                showLoadMore = needMoreLocation,
                loadMorePoi = onLoadMoreLocation,
                materialPath = materialPath,
                isPHToday = isPHToday,
                keyword = keyword,
                buildings = buildings,
                onBuildingItemClick = onBuildingItemClick,
                buildAnnotatedMainTitle = buildAnnotatedMainTitle,
            )
        }
    }
}

@Suppress(
    "LongMethod",
    "ComposableEventParameterNaming",
    "LongParameterList",
    "CyclomaticComplexMethod",
)
/**
 * Appends the locations section: a title, buildings, POIs and a load-more link.
 */
private fun LazyListScope.loadLocations(
    showLocationTitle: Boolean = true,
    showLoadMore: Boolean = false,
    keyword: String,
    materialPath: String,
    venue: Venue?,
    currentFloorId: String?,
    isPHToday: Boolean,
    buildings: List<Building>,
    onBuildingItemClick: (Building) -> Unit,
    pois: List<Poi>,
    onPoiItemClick: (Poi) -> Unit,
    loadMorePoi: (() -> Unit)? = null,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString?)?,
) {
    // At most five buildings are listed when POIs are present as well
    val destPois = if (pois.isEmpty()) buildings else buildings.take(5)
    // Everything here is emitted only when pois or buildings is non-empty. For example, 8
    // buildings and 3 POIs give 5 building rows and then 3 POI rows.
    if (pois.isNotEmpty() || buildings.isNotEmpty()) {
        // The header item is always emitted. showLocationTitle only animates its visibility, and
        // it is false in endpoint mode.
        item(key = "type_location") {
            AnimatedVisibility(visible = showLocationTitle) {
                KeywordSearchType(text = stringResource(id = R.string.locations))
            }
        }
        // Building rows always use the "commercial" icon type, whatever the building is.
        items(
            destPois,
            key = { building -> building.buildingId },
        ) { building ->
            val iconUrl =
                getIconUrls(
                    category = "commercial",
                    materialPath = materialPath,
                )

            // annotatedTitle is null when no title builder is configured, and otherwise holds
            // whatever the builder returns for the keyword and the name.
            CommonItem(
                iconUrls = iconUrl,
                title = building.getNameWithLocale(),
                annotatedMainTitle = buildAnnotatedMainTitle?.invoke(keyword, building.getNameWithLocale()),
                onClick = { onBuildingItemClick(building) },
            )
        }
        items(
            pois,
            key = { poi -> poi.id },
        ) { poi ->
            val photo = getFullPoiPhotoUrl(poi.icon)
            // The subtitle starts with the floor, venue and building text in the title colour,
            // built from the venue's building list, which is null when there is no venue.
            val subTitle = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = DropInTheme.colors.titleTextColor,
                    ),
                ) {
                    append(poi.contractFloorAndVenueBuildingName(venue?.buildings))
                }
                // Distance is appended only when the POI's floorId equals currentFloorId and its
                // truncated metre value is not zero. For example, 12.7 shows as "· 12m", while 0.4
                // truncates to 0 and is hidden. With currentFloorId null, only POIs whose floorId
                // is null match.
                if (poi.floorId == currentFloorId && (poi.distance?.toInt() ?: 0) != 0) {
                    append(" · ")
                    withStyle(SpanStyle(color = DropInTheme.colors.subTitleTextColor)) {
                        append("${poi.distance?.toInt()}m")
                    }
                }
            }
            // Logs the built subtitle each time this item composes.
            subTitle.logD()
            val iconUrl =
                getIconUrls(
                    category = poi.defaultCategory,
                    materialPath = materialPath,
                )

            // For the material path "taikwun", every "default" in the default URL is replaced by
            // the path, so a segment "/default/" becomes "/taikwun/". The rewritten URL is passed
            // first and the untouched default URL second. Any other path keeps getIconUrls'
            // result.
            val finalIconUrl = if (materialPath == "taikwun") {
                val materialIconUrl = iconUrl.defaultUrl.replace("default", materialPath)
                IconUrls(
                    materialIconUrl,
                    iconUrl.defaultUrl,
                )
            } else {
                iconUrl
            }
            // The open status is computed per POI, taking into account whether today is a public
            // holiday.
            CommonItem(
                iconUrls = finalIconUrl,
                title = poi.nameWithLocale,
                annotatedMainTitle = buildAnnotatedMainTitle?.invoke(keyword, poi.nameWithLocale),
                annotatedSubTitle = subTitle,
                isOpen = poi.getOpenStatus(isPHToday),
                photoUrl = photo,
                onClick = { onPoiItemClick(poi) },
            )
        }
        // The load-more item is always emitted and only animated. It shows only when more POIs
        // exist and the title is shown, so it never appears in endpoint mode.
        item(key = "load_more_location") {
            AnimatedVisibility(
                visible = showLoadMore && showLocationTitle,
            ) {
                Text(
                    text = stringResource(id = R.string.load_more),
                    modifier = Modifier.clickable { loadMorePoi?.invoke() },
                    color = DropInTheme.colors.primaryColor,
                    style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
                )
            }
        }
    }
}

/**
 * Appends the events section: a header, one EventItem per event, and a load-more link. Nothing is
 * added when events is empty.
 */
@Suppress("ComposableEventParameterNaming")
private fun LazyListScope.loadEvents(
    showLoadMore: Boolean,
    keyword: String,
    events: List<EventData>,
    onEventClick: (Event) -> Unit,
    loadMoreEvents: (() -> Unit)? = null,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString?)?,
) {
    if (events.isNotEmpty()) {
        item(key = "type_event") {
            KeywordSearchType(text = stringResource(id = R.string.events))
        }
        items(
            events,
            key = { event -> event.id },
        ) { event ->
            EventItem(
                event = event,
                onEventClick = onEventClick,
                annotatedString = buildAnnotatedMainTitle?.invoke(keyword, event.title),
            )
        }

        // The item stays in the list with a stable key while showLoadMore toggles, so the link
        // animates in place rather than being inserted or removed.
        item(key = "load_more_event") {
            AnimatedVisibility(visible = showLoadMore) {
                Text(
                    text = stringResource(id = R.string.load_more),
                    modifier = Modifier.clickable { loadMoreEvents?.invoke() },
                    color = DropInTheme.colors.primaryColor,
                    style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
                )
            }
        }
    }
}

/**
 * Appends the categories section with the same header, rows and load-more structure as events.
 * Icons come from buildIconUrls and titles from the category title's localized name.
 */
@Suppress("ComposableEventParameterNaming")
private fun LazyListScope.loadCategories(
    showLoadMore: Boolean,
    keyword: String,
    categories: List<CategoryInfo>,
    onCategoryClick: (CategoryInfo) -> Unit,
    loadMoreCategory: (() -> Unit)? = null,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString?)?,
) {
    if (categories.isNotEmpty()) {
        item(key = "type_category") {
            KeywordSearchType(text = stringResource(id = R.string.categories))
        }

        items(
            categories,
            key = { category -> category.id },
        ) { category ->
            CommonItem(
                iconUrls = category.buildIconUrls(),
                title = category.title.nameWithLocale,
                annotatedMainTitle = buildAnnotatedMainTitle?.invoke(keyword, category.title.nameWithLocale),
                onClick = { onCategoryClick(category) },
            )
        }
        // Clicking does nothing when no loadMoreCategory callback was given, because the call is
        // null-safe.
        item(key = "load_more_category") {
            AnimatedVisibility(
                visible = showLoadMore,
            ) {
                Text(
                    text = stringResource(id = R.string.load_more),
                    modifier = Modifier.clickable { loadMoreCategory?.invoke() },
                    color = DropInTheme.colors.primaryColor,
                    style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
                )
            }
        }
    }
}

/**
 * Section header text. The 21 dp height matches the 21 sp line height, so one line fits exactly
 * below the 6 dp top padding.
 */
@Composable
fun KeywordSearchType(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(top = 6.dp)
            .height(21.dp),
        color = DropInTheme.colors.tagTextUnSelected,
        lineHeight = 21.sp,
        style = DropInTheme.textStyles.title(13f, 400),
    )
}
