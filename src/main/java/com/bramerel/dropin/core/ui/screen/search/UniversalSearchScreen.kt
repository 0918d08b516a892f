/*
 * Renders the universal search bottom sheet, which shows venues suggested by the home page, the
 * search history, or keyword results grouped as events, categories, venues and POIs.
 * UniversalSearchScreen gets a view model from Koin, feeds it the map bounds, location and zoom,
 * and binds a search-bar listener that clears, searches or reloads history. It then passes the
 * view model's state into UniversalSearchMainContent, which picks one of the three views. Each
 * keyword group first shows its first-page list, and after its "load more" button is tapped it
 * appends the rows from that group's paging flow. Every item click saves the item to history
 * through the view model before calling the host's callback.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.CategoryBox
import com.bramerel.dropin.core.ui.component.CommonItem
import com.bramerel.dropin.core.ui.component.CommonList
import com.bramerel.dropin.core.ui.component.EventItem
import com.bramerel.dropin.core.ui.component.ISearchBarEventListener
import com.bramerel.dropin.core.ui.component.LoadMoreButton
import com.bramerel.dropin.core.ui.component.LoadingCircle
import com.bramerel.dropin.core.ui.component.buildMainSearchTitleAnnotatedString
import com.bramerel.dropin.core.ui.component.MyDivider
import com.bramerel.dropin.core.ui.component.NoResult
import com.bramerel.dropin.core.ui.component.OpenAndDistanceRow
import com.bramerel.dropin.core.ui.component.gridItems
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.LocalBramerelDropInShapes
import com.bramerel.dropin.core.ui.util.displayString
import com.bramerel.dropin.core.ui.util.getNameInVenue
import com.bramerel.dropin.core.utils.beString
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.dropin.core.viewmodel.UniversalSearchViewModel
import com.bramerel.dropin.core.viewmodel.core.PopupThings
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless body of the sheet that picks which view to draw; the branches are checked in a fixed
 * order: suggested venues, then loading, then history for an empty keyword, then keyword results.
 */
@Composable
fun UniversalSearchMainContent(
    keyword: String,
    isLoading: Boolean,
    diConfig: DIConfig,
    showSuggestVenues: Boolean,
    suggestVenues: List<UniversalSearchMultiData.VenueItem> = emptyList(),
    poiItems: List<UniversalSearchMultiData.PoiItem>,
    pagingPois: Flow<PagingData<UniversalSearchMultiData.PoiItem>>,
    onPoiItemClick: (String, UniversalSearchMultiData.PoiItem) -> Unit,
    loadMorePois: () -> Unit = {},
    categoryItems: List<UniversalSearchMultiData.CategoryItem>,
    onCategoryItemClick: (String, UniversalSearchMultiData.CategoryItem) -> Unit,
    loadMoreCategories: () -> Unit = {},
    venueItems: List<UniversalSearchMultiData.VenueItem>,
    pagingVenues: Flow<PagingData<UniversalSearchMultiData.VenueItem>>,
    onVenueItemClick: (String, UniversalSearchMultiData.VenueItem) -> Unit,
    loadMoreVenues: () -> Unit = {},
    eventItems: List<UniversalSearchMultiData.EventItem>,
    pagingEvents: Flow<PagingData<UniversalSearchMultiData.EventItem>>,
    onEventItemClick: (String, UniversalSearchMultiData.EventItem) -> Unit,
    loadMoreEvents: () -> Unit = {},
    histories: List<List<UniversalSearchMultiData>> = emptyList()
) {
    BottomSheetWrapper(Modifier, LocalBramerelDropInShapes.current.noShape, false) {
        Spacer(Modifier.height(40.dp))
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top) {
            // When suggest mode is on, it wins over loading and over any keyword, so the suggest
            // list stays up until a search turns the flag off.
            if (showSuggestVenues) {
                // 展示主页传过来的 suggest 场馆
                SuggestVenueList(suggestVenues) {
                    // Suggested venues come from no search, so the click passes an empty keyword.
                    onVenueItemClick("", it)
                }
            } else {
                // While loading, only the spinner is drawn and no result list is built.
                if (isLoading) {
                    LoadingCircle(Modifier.align(Alignment.CenterHorizontally))
                } else if (keyword.isEmpty()) {
                    // An empty outer list shows the no-history message; a non-empty one must hold
                    // at least four inner lists in the order used below.
                    if (histories.isEmpty()) {
                        NoResult(stringResource(R.string.no_history), diConfig.materialPath)
                    } else {
                        // Each inner list is cast to one item type by position: 0 is events, 1 is
                        // categories, 2 is venues and 3 is POIs; an element of the wrong type
                        // throws a ClassCastException.
                        val venues = histories[2].map { it as UniversalSearchMultiData.VenueItem }
                        val events = histories[0].map { it as UniversalSearchMultiData.EventItem }
                        val category =
                            histories[1].map { it as UniversalSearchMultiData.CategoryItem }
                        val poi = histories[3].map { it as UniversalSearchMultiData.PoiItem }
                        SearchHistoryResult(
                            keyword,
                            venues,
                            onVenueItemClick,
                            events,
                            onEventItemClick,
                            category,
                            onCategoryItemClick,
                            poi,
                            onPoiItemClick,
                            diConfig.materialPath
                        )
                    }
                } else {
                    // Keyword results get both the first-page lists and the paging flows, so each
                    // group can later switch from its first page to paged data.
                    KeywordSearchResult(
                        keyword,
                        venueItems,
                        pagingVenues,
                        onVenueItemClick,
                        loadMoreVenues,
                        eventItems,
                        pagingEvents,
                        onEventItemClick,
                        loadMoreEvents,
                        categoryItems,
                        onCategoryItemClick,
                        loadMoreCategories,
                        poiItems,
                        pagingPois,
                        onPoiItemClick,
                        loadMorePois,
                        diConfig.materialPath,
                        MainSearchTitleBuilder(diConfig)
                    )
                }
            }
        }
    }
}

/**
 * Stateful entry point that wires the view model, the map controller flows and the search-bar
 * listener to UniversalSearchMainContent, and turns item clicks into host callbacks after saving
 * history.
 */
@Composable
fun UniversalSearchScreen(
    diConfig: DIConfig,
    region: String,
    bounds: Bounds?,
    popupTrigger: PopupThings.Trigger,
    suggestVenues: List<Venue>,
    iMapController: IMapController,
    onEventClick: (keyword: String, id: String, locationId: String?) -> Unit,
    onCategoryClick: (keyword: String, id: String, category: String, venueId: String) -> Unit,
    onVenueClick: (keyword: String, id: String) -> Unit,
    onPoiClick: (keyword: String, id: String) -> Unit,
    bindSearchBarEventObservable: (ISearchBarEventListener) -> Unit
) {
    // The view model comes from Koin, so its state outlives recomposition and is shared by all
    // effects below.
    val viewModel: UniversalSearchViewModel = koinViewModel()
    // Map bounds, location and zoom are collected with lifecycle awareness and restart the
    // initBound effect whenever any of them changes.
    val currentLatLngBounds by iMapController.currentMapVisibleRegionBounds.collectAsStateWithLifecycle()
    val currentLocation by iMapController.currentLocation.collectAsStateWithLifecycle()
    val currentZoomLevel by iMapController.currentZoom.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val event by viewModel.event.collectAsStateWithLifecycle()

    // 主页点击“查看更多”的场景，需要展示主页传过来的场馆信息
    var showSuggestVenues by remember { mutableStateOf(popupTrigger == PopupThings.Trigger.SeeMore) }

    // A new listener object is made on each recomposition, but only the one from the first
    // composition is bound; it still works because showSuggestVenues writes through the remembered
    // state, not a local copy.
    val searchBarEventImpl = object : ISearchBarEventListener {
        // Clearing drops cached results, empties the keyword and reloads history, but leaves
        // suggest mode as it is.
        override fun onClear() {
            viewModel.let {
                it.clearSearchCache()
                it.updateKeyword("")
                it.loadHistories()
            }
        }

        // Any search, even an empty one, leaves suggest mode first so the main content can show
        // history or results.
        override fun onSearch(keyword: String) {
            viewModel.let {
                showSuggestVenues = false
                // The cache is cleared before the keyword is set, so results from the old keyword
                // are not shown under the new one.
                it.clearSearchCache()
                it.updateKeyword(keyword)
                // 关键字为空时直接加载历史列表
                if (keyword.isEmpty()) {
                    it.loadHistories()
                } else {
                    it.search(keyword)
                }
            }
        }
    }

    // Runs once per entry into composition; setupData with the region comes before loadHistories,
    // and the history load depends on that order.
    LaunchedEffect(Unit) {
        // 首次进入，加载历史列表数据
        viewModel.setupData(region)
        viewModel.loadHistories()
    }

    // Recomputes the search bounds each time the map moves, passing the optional fixed bounds from
    // the caller alongside the live region, location and zoom as a Double.
    LaunchedEffect(currentLatLngBounds, currentLocation, currentZoomLevel) {
        viewModel.initBound(
            bounds?.toBramerelLatLngBounds(),
            currentLatLngBounds,
            currentLocation,
            currentZoomLevel.toDouble()
        )
    }

    // An empty suggestion list is skipped, so the view model's suggested venues keep their
    // previous value.
    LaunchedEffect(suggestVenues) {
        if (suggestVenues.isNotEmpty()) {
            viewModel.transformSuggestVenues(suggestVenues)
        }
    }

    // Binds the listener once and, when the screen leaves composition, hands the same binding
    // function to the view model's unbind call.
    DisposableEffect(Unit) {
        bindSearchBarEventObservable(searchBarEventImpl)
        onDispose {
            viewModel.unbindSearchBarEvent(bindSearchBarEventObservable)
        }
    }

    // The isLoading flag comes from the event flow, while keyword, lists, paging flows and
    // histories come from uiState.
    UniversalSearchMainContent(
        keyword = uiState.keyword,
        isLoading = event.isLoading,
        diConfig = diConfig,
        showSuggestVenues = showSuggestVenues,
        suggestVenues = uiState.suggestVenues,
        poiItems = uiState.pois,
        pagingPois = uiState.poiFlow,
        onPoiItemClick = { keyword, item ->
            viewModel.persistentUniversalSearchHistory(item)
            onPoiClick(keyword, item.poiId)
        },
        loadMorePois = {
            viewModel.loadMorePoiPagingData()
        },
        categoryItems = uiState.categories,
        onCategoryItemClick = { keyword, item ->
            viewModel.persistentUniversalSearchHistory(item)
            onCategoryClick(keyword, item.categoryId, item.category, item.venueId)
        },
        loadMoreCategories = {},
        venueItems = uiState.venues,
        pagingVenues = uiState.venueFlow,
        onVenueItemClick = { keyword, item ->
            viewModel.persistentUniversalSearchHistory(item)
            onVenueClick(keyword, item.venueId)
        },
        loadMoreVenues = {
            viewModel.loadMoreVenuePagingData()
        },
        eventItems = uiState.events,
        pagingEvents = uiState.eventFlow,
        onEventItemClick = { keyword, item ->
            viewModel.persistentUniversalSearchHistory(item)
            onEventClick(keyword, item.eventId, item.locationId)
        },
        loadMoreEvents = {
            viewModel.loadMoreEventPagingData()
        },
        histories = uiState.histories
    )
}

/**
 * Plain list of suggested venues with no keyword highlighting; venueId is the lazy key, so it must
 * be unique within the list or the lazy list throws.
 */
@Composable
private fun SuggestVenueList(
    venues: List<UniversalSearchMultiData.VenueItem>,
    onVenueClick: (venueItem: UniversalSearchMultiData.VenueItem) -> Unit
) {
    CommonList {
        // Keyed item with empty content, placed first so the list has a stable slot at the top.
        item(key = "suggestion_type_venue") {
        }
        items(venues, key = { it.venueId }) { item ->
            VenueItem(
                title = item.name.getString(),
                onClick = {
                    onVenueClick.invoke(item)
                }
            )
        }
    }
}

/**
 * Draws the keyword results as one LazyColumn in the order events, categories, venues, POIs, each
 * with a first-page section and, after "load more", its paged rows.
 */
@Composable
private fun KeywordSearchResult(
    keyword: String,
    venues: List<UniversalSearchMultiData.VenueItem>,
    pagingVenues: Flow<PagingData<UniversalSearchMultiData.VenueItem>>,
    onVenueClick: (keyword: String, venueItem: UniversalSearchMultiData.VenueItem) -> Unit,
    loadMoreVenues: () -> Unit = {},
    events: List<UniversalSearchMultiData.EventItem>,
    pagingEvents: Flow<PagingData<UniversalSearchMultiData.EventItem>>,
    onEventClick: (keyword: String, eventItem: UniversalSearchMultiData.EventItem) -> Unit,
    loadMoreEvents: () -> Unit = {},
    categories: List<UniversalSearchMultiData.CategoryItem>,
    onCategoryClick: (keyword: String, categoryItem: UniversalSearchMultiData.CategoryItem) -> Unit,
    loadMoreCategories: () -> Unit = {},
    pois: List<UniversalSearchMultiData.PoiItem>,
    pagingPois: Flow<PagingData<UniversalSearchMultiData.PoiItem>>,
    onPoiItemClick: (keyword: String, locationItem: UniversalSearchMultiData.PoiItem) -> Unit,
    loadMorePois: () -> Unit = {},
    materialPath: String,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString)? = null
) {
    // Each paging flow becomes LazyPagingItems here; these only contribute rows once their group's
    // flag turns false.
    val lazyVenuePagingItems = pagingVenues.collectAsLazyPagingItems()
    val lazyPoiPagingItems = pagingPois.collectAsLazyPagingItems()
    val lazyEventPagingItems = pagingEvents.collectAsLazyPagingItems()

    val lazyListState = rememberLazyListState()

    // 是否展示“加载更多”
    var showEventLoadMore by remember { mutableStateOf(events.size > 5) }
    // Each flag is set once, when this composable first enters composition, from the size of the
    // first page: 6 items gives true and a button, 5 gives false and no button. Tapping the button
    // sets the flag to false, and nothing sets it back to true.
    var showCategoryLoadMore by remember { mutableStateOf(categories.size > 5) }
    var showVenueLoadMore by remember { mutableStateOf(venues.size > 5) }
    var showLocationLoadMore by remember { mutableStateOf(pois.size > 5) }

    // The four extension calls add items to the same list scope in sequence, so their order is the
    // order on screen.
    LazyColumn(state = lazyListState) {
        loadMoreEvents(
            keyword,
            events,
            lazyEventPagingItems,
            buildAnnotatedMainTitle,
            onEventClick,
            showEventLoadMore
        ) {
            // For events, tapping only flips the flag; the paged rows then show whatever the event
            // paging items already hold.
            showEventLoadMore = false
        }
        loadMoreCategories(
            keyword,
            materialPath,
            categories,
            buildAnnotatedMainTitle,
            onCategoryClick,
            showCategoryLoadMore
        ) {
            // Categories have no paged data; hiding the button makes loadMoreCategories show the
            // whole list instead of the first five.
            showCategoryLoadMore = false
        }
        loadMoreVenues(
            keyword,
            venues,
            lazyVenuePagingItems,
            buildAnnotatedMainTitle,
            onVenueClick,
            showVenueLoadMore
        ) {
            showVenueLoadMore = false
            // The flag is cleared before the paging load starts, so the paged section appears in
            // the same pass and fills in as pages arrive.
            loadMoreVenues()
        }
        loadMoreLocations(
            keyword,
            materialPath,
            pois,
            lazyPoiPagingItems,
            buildAnnotatedMainTitle,
            onPoiItemClick,
            showLocationLoadMore
        ) {
            showLocationLoadMore = false
            // Same order as venues: hide the button, then ask the view model for more POI pages.
            loadMorePois()
        }
    }
}

/**
 * 历史记录
 */
@Composable
private fun SearchHistoryResult(
    keyword: String,
    venues: List<UniversalSearchMultiData.VenueItem>,
    onVenueClick: (keyword: String, venueItem: UniversalSearchMultiData.VenueItem) -> Unit,
    events: List<UniversalSearchMultiData.EventItem>,
    onEventClick: (keyword: String, eventItem: UniversalSearchMultiData.EventItem) -> Unit,
    categories: List<UniversalSearchMultiData.CategoryItem>,
    onCategoryClick: (keyword: String, categoryItem: UniversalSearchMultiData.CategoryItem) -> Unit,
    pois: List<UniversalSearchMultiData.PoiItem>,
    onPoiItemClick: (keyword: String, locationItem: UniversalSearchMultiData.PoiItem) -> Unit,
    materialPath: String,
) {
    var gridCount by remember { mutableIntStateOf(0) }

    // History sections appear only when their list is non-empty, in the order events, categories,
    // venues, POIs, each highlighting the current keyword.
    CommonList {
        if (events.isNotEmpty()) {
            // events
            item(key = "history_type_event") {
            }
            // Event history is keyed by eventId, so an eventId repeated in history would break the
            // list's unique-key rule.
            items(events, key = { it.eventId }) { item ->
                EventItem(
                    event = item,
                    onEventClick = {
                        onEventClick.invoke(keyword, item)
                    },
                    annotatedString = universalAnnotatedString(keyword, item.name.getString())
                )
            }
        }

        if (categories.isNotEmpty()) {
            // categories
            item(key = "history_type_category") {
            }
            // Categories are handed to gridItems with the count 3 instead of being added one item
            // per row.
            gridItems(categories, 3) { category ->
                CategoryBox(
                    title = category.name.getString(),
                    iconUrls = getIconUrls(category.category, materialPath),
                    venueName = "",
                    categoryGroup = null,
                    onClick = {
                        onCategoryClick.invoke(keyword, category)
                    }
                )
            }
        }

        // Venue history rows carry no address and no divider, unlike the keyword result rows.
        if (venues.isNotEmpty()) {
            // venues
            item(key = "history_type_venue") {
            }
            items(venues, key = { it.venueId }) { item ->
                VenueItem(
                    title = item.name.getString(),
                    annotatedMainTitle = universalAnnotatedString(
                        keyword,
                        item.name.getString()
                    ),
                    needDivider = false,
                    onClick = {
                        onVenueClick.invoke(keyword, item)
                    }
                )
            }
        }

        if (pois.isNotEmpty()) {
            // poi
            item(key = "history_type_poi") {
            }
            items(pois, key = { it.poiId }) { item ->
                val subTitle = buildAnnotatedString {
                    withStyle(SpanStyle(color = DropInTheme.colors.titleTextColor)) {
                        append("${item.floor}, ${item.venueName?.getString().beString()}")
                    }
                }

                val iconUrls = getIconUrls(item.defaultCategory, materialPath)
                // Only for the material path "taikwun", the icon's first URL replaces "default"
                // with the material path and the second keeps the original default URL; any other
                // path uses the icon URLs unchanged.
                val urls = if (materialPath == "taikwun") {
                    IconUrls(
                        iconUrls.defaultUrl.replace(
                            "default",
                            materialPath
                        ), iconUrls.defaultUrl
                    )
                } else {
                    iconUrls
                }
                CommonItem(
                    iconUrls = urls,
                    needDivider = false,
                    title = item.name.getString(),
                    annotatedMainTitle = universalAnnotatedString(
                        keyword,
                        item.name.getString()
                    ),
                    annotatedSubTitle = subTitle,
                    isOpen = item.openStatus,
                    onClick = {
                        onPoiItemClick.invoke(keyword, item)
                    }
                )
            }
        }
    }
}

/**
 * Venue row with a fixed venue icon; an annotated title, when given, replaces the plain title, and
 * the subtitle slot follows the same rule.
 */
@Composable
private fun VenueItem(
    title: String,
    subTitle: String = "",
    annotatedMainTitle: AnnotatedString? = null,
    annotatedSubTitle: AnnotatedString? = null,
    isOpen: Boolean? = null,
    distance: Int? = null,
    paddings: PaddingValues = PaddingValues(0.dp),
    needDivider: Boolean = true,
    onClick: () -> Unit = {}
) {
    // The whole row, including padding and divider, is one click target, and it carries the
    // "CommonItem" test tag.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddings)
            .testTag("CommonItem")
            .clickable { onClick() },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp)
        ) {
            // The icon is drawn at 30dp on a white background whatever the theme.
            Image(
                painter = painterResource(R.drawable.icon_item_venue),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .background(Color.White)
            )

            Spacer(Modifier.width(12.dp))

            // The text column takes all width left after the icon and spacer, so long names wrap
            // instead of pushing the row wider.
            Column(modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)) {
                // The annotated title keeps its own span colours, so no colour is set here; the
                // plain title gets the theme title colour.
                if (annotatedMainTitle != null) {
                    Text(
                        annotatedMainTitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
                    )
                } else {
                    Text(
                        title,
                        modifier = Modifier.fillMaxWidth(),
                        color = DropInTheme.colors.titleTextColor,
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
                    )
                }

                // An annotated subtitle beats the plain one, and an empty plain subtitle draws
                // nothing, so rows without an address keep no blank line.
                if (annotatedSubTitle != null) {
                    Text(
                        annotatedSubTitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular)
                    )
                } else if (subTitle.isNotEmpty()) {
                    Text(
                        subTitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = DropInTheme.colors.subTitleTextColor,
                        style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular)
                    )
                }

                // Open status and distance are always passed on; both default to null for callers
                // that omit them.
                OpenAndDistanceRow(isOpen, distance)
            }
        }
        // The divider sits below the row content inside the clickable column.
        if (needDivider) {
            MyDivider()
        }
    }
}

/**
 * Adds the category section only when there are categories; while the button shows, at most five
 * are listed, and afterwards the full list is shown, with no paging step.
 */
private fun LazyListScope.loadMoreCategories(
    keyword: String,
    materialPath: String,
    categories: List<UniversalSearchMultiData.CategoryItem>,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString)? = null,
    onCategoryClick: (keyword: String, categoryItem: UniversalSearchMultiData.CategoryItem) -> Unit,
    showLoadMore: Boolean,
    loadMore: () -> Unit,
) {
    if (categories.isNotEmpty()) {
        // types
        item(key = "type_category") {
        }
        // With 8 categories and the flag true, 5 rows appear; once the flag is false, all 8 do.
        val categoriesToShow = if (showLoadMore) categories.take(5) else categories
        items(categoriesToShow, key = { it.categoryId }) { category ->
            val annotatedMainTitle = buildAnnotatedMainTitle?.invoke(
                keyword,
                category.getNameInVenue(),
            )
            CommonItem(
                iconUrls = getIconUrls(
                    category.category,
                    materialPath
                ),
                title = category.name.getString(),
                annotatedMainTitle = annotatedMainTitle,
                onClick = {
                    onCategoryClick.invoke(keyword, category)
                }
            )
        }
        // The button item always exists while categories exist; only its visibility changes, so
        // its keyed slot stays fixed.
        item(key = "load_more_category") {
            AnimatedVisibility(visible = showLoadMore) {
                LoadMoreButton(onClick = loadMore)
            }
        }
    }
}

/**
 * Adds the event section: all first-page events, then a button slot, then the paged events once
 * the flag is false and the paging items hold at least one row.
 */
private fun LazyListScope.loadMoreEvents(
    keyword: String,
    firstPageEvents: List<UniversalSearchMultiData.EventItem>,
    lazyEventPagingItem: LazyPagingItems<UniversalSearchMultiData.EventItem>,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString)? = null,
    onEventClick: (keyword: String, eventItem: UniversalSearchMultiData.EventItem) -> Unit,
    showLoadMore: Boolean,
    loadMore: () -> Unit = {}
) {

    // Unlike categories, the first page is not cut to five, so the button only decides whether the
    // paged rows follow.
    if (firstPageEvents.isNotEmpty()) {
        // types
        item(key = "type_event") {
        }
        // First-page rows use eventId as key, and paged rows use the same key, so an event on both
        // lists would give the lazy list a duplicate key.
        items(firstPageEvents, key = { it.eventId }) { event ->
            val annotatedMainTitle = buildAnnotatedMainTitle?.invoke(
                keyword,
                event.name.getString()
            )
            EventItem(
                event = event,
                onEventClick = { onEventClick.invoke(keyword, event) },
                annotatedString = annotatedMainTitle
            )
        }

        // The button slot lives inside the non-empty check, so an empty first page means no button
        // and no way to clear the flag from here.
        item(key = "load_more_event") {
            AnimatedVisibility(visible = showLoadMore) {
                LoadMoreButton(onClick = loadMore)
            }
        }
    }

    // 分页数据
    if (!showLoadMore && lazyEventPagingItem.itemCount > 0) {
        // Paged rows are counted by itemCount and keyed through itemKey; reading an index may
        // start loading more pages.
        items(
            lazyEventPagingItem.itemCount,
            key = lazyEventPagingItem.itemKey {
                it.eventId
            },
        ) { index ->
            val event = lazyEventPagingItem[index]
            // A null entry is a placeholder for a page not yet loaded and draws nothing.
            event?.let {
                val annotatedMainTitle = buildAnnotatedMainTitle?.invoke(
                    keyword,
                    event.name.getString()
                )
                EventItem(
                    event = event,
                    onEventClick = { onEventClick.invoke(keyword, event) },
                    annotatedString = annotatedMainTitle
                )
            }
        }
    }
}

/**
 * Adds the POI section: first-page rows, a button slot, then paged rows once the flag is false and
 * the paging items hold at least one row.
 */
private fun LazyListScope.loadMoreLocations(
    keyword: String,
    materialPath: String,
    firstPageLocations: List<UniversalSearchMultiData.PoiItem>,
    lazyPoiPagingItems: LazyPagingItems<UniversalSearchMultiData.PoiItem>,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString)? = null,
    onPoiItemClick: (
        keyword: String, locationItem: UniversalSearchMultiData.PoiItem
    ) -> Unit,
    showLoadMore: Boolean,
    loadMore: () -> Unit = {}
) {
    if (firstPageLocations.isNotEmpty()) {
        // types
        item(key = "type_poi") {
        }
        // First-page rows are all shown whatever the flag; the divider rule below uses the flag to
        // hide the line above the button.
        items(firstPageLocations, key = { it.poiId }) { item ->

            val subTitle = buildAnnotatedString {
                withStyle(SpanStyle(color = DropInTheme.colors.titleTextColor)) {
                    append("${item.floor}, ${item.venueName?.getString().beString()}")
                }
            }
            // The built subtitle is logged on every composition of the row.
            subTitle.logD()

            val iconUrls = getIconUrls(item.defaultCategory, materialPath)
            // Same icon rule as the history list: only the "taikwun" path rewrites the first URL.
            val urls = if (materialPath == "taikwun") {
                IconUrls(
                    iconUrls.defaultUrl.replace(
                        "default",
                        materialPath
                    ), iconUrls.defaultUrl
                )
            } else {
                iconUrls
            }
            val annotatedMainTitle = buildAnnotatedMainTitle?.invoke(
                keyword,
                item.name.getString(),
            )
            // While the button shows, the row at index 9, or the last row when there are fewer
            // than 10, gets no divider: with 7 POIs index 6 has none, with 12 POIs index 9 has
            // none. indexOf finds the first equal item, so of two equal items only the first can
            // match.
            CommonItem(
                iconUrls = urls,
                title = item.name.getString(),
                annotatedMainTitle = annotatedMainTitle,
                annotatedSubTitle = subTitle,
                isOpen = item.openStatus,
                onClick = {
                    onPoiItemClick.invoke(keyword, item)
                },
                // 展示“加载更多”时，首页最后一条不画分割线
                needDivider = !showLoadMore || firstPageLocations.indexOf(item) != (if (firstPageLocations.size >= 10) 9 else firstPageLocations.lastIndex)
            )
        }
        item(key = "load_more_location") {
            AnimatedVisibility(visible = showLoadMore) {
                LoadMoreButton(onClick = loadMore)
            }
        }
    }

    // Paged POIs are added only after the button is gone, so first page and paged rows never show
    // a button between them.
    if (!showLoadMore && lazyPoiPagingItems.itemCount > 0) {
        // 分页数据
        items(
            lazyPoiPagingItems.itemCount,
            key = lazyPoiPagingItems.itemKey {
                it.poiId
            },
        ) { index ->
            val item = lazyPoiPagingItems[index]
            // Placeholder entries draw nothing until their page loads.
            item?.let {
                val subTitle = buildAnnotatedString {
                    withStyle(SpanStyle(color = DropInTheme.colors.titleTextColor)) {
                        append("${item.floor}, ${item.venueName?.getString().beString()}")
                    }
                }
                subTitle.logD()

                val iconUrls = getIconUrls(item.defaultCategory, materialPath)
                val urls = if (materialPath == "taikwun") {
                    IconUrls(
                        iconUrls.defaultUrl.replace(
                            "default",
                            materialPath
                        ), iconUrls.defaultUrl
                    )
                } else {
                    iconUrls
                }
                val annotatedMainTitle = buildAnnotatedMainTitle?.invoke(
                    keyword,
                    item.name.getString(),
                )
                // Paged rows keep the default divider and pass the click as a trailing lambda.
                CommonItem(
                    iconUrls = urls,
                    title = item.name.getString(),
                    annotatedMainTitle = annotatedMainTitle,
                    annotatedSubTitle = subTitle,
                    isOpen = item.openStatus,
                ) {
                    onPoiItemClick.invoke(keyword, item)
                }
            }
        }
    }
}

/**
 * Adds the venue section: first-page venues with their address, a button slot, then paged venues
 * once the flag is false and the paging items hold at least one row.
 */
private fun LazyListScope.loadMoreVenues(
    keyword: String,
    firstPageVenues: List<UniversalSearchMultiData.VenueItem>,
    lazyVenuePagingItems: LazyPagingItems<UniversalSearchMultiData.VenueItem>,
    buildAnnotatedMainTitle: ((String, String) -> AnnotatedString)? = null,
    onVenueClick: (
        keyword: String, venueItem: UniversalSearchMultiData.VenueItem
    ) -> Unit,
    showLoadMore: Boolean,
    loadMore: () -> Unit = {}
) {
    if (firstPageVenues.isNotEmpty()) {
        // types
        item(key = "type_venue") {
        }
        // Venue rows are keyed by venueId in both the first page and the paged section.
        items(firstPageVenues, key = { it.venueId }) { venue ->
            val annotatedMainTitle = buildAnnotatedMainTitle?.invoke(
                keyword,
                venue.name.getString(),
            )
            // The address is taken in the current locale and turned into display text; any null
            // along the chain gives null, which beString turns into the subtitle.
            val address = venue.address?.getAddressWithLocale()?.displayString
            // The divider rule matches POIs: with the button shown, index 9, or the last index
            // below 10 items, has no divider.
            VenueItem(
                title = venue.name.getString(),
                subTitle = address.beString(),
                annotatedMainTitle = annotatedMainTitle,
                onClick = {
                    onVenueClick.invoke(keyword, venue)
                },
                // 展示“加载更多”时，首页最后一条不画分割线
                needDivider = !showLoadMore || firstPageVenues.indexOf(venue) != (if (firstPageVenues.size >= 10) 9 else firstPageVenues.lastIndex)
            )
        }
        // Tapping this button runs the caller's lambda, which hides it and asks the view model for
        // the next venue page.
        item(key = "load_more_venue") {
            AnimatedVisibility(visible = showLoadMore) {
                LoadMoreButton(onClick = loadMore)
            }
        }
    }

    // Paged venues follow the first page once the flag is false and at least one paged row exists.
    if (!showLoadMore && lazyVenuePagingItems.itemCount > 0) {
        // 分页数据
        items(
            lazyVenuePagingItems.itemCount,
            key = lazyVenuePagingItems.itemKey {
                it.venueId
            },
        ) { index ->
            val venue = lazyVenuePagingItems[index]
            venue?.let {
                val annotatedMainTitle = buildAnnotatedMainTitle?.invoke(
                    keyword,
                    venue.name.getString(),
                )
                val address = venue.address?.getAddressWithLocale()?.displayString
                // Paged venue rows use VenueItem's default divider, so each one is separated from
                // the next.
                VenueItem(
                    title = venue.name.getString(),
                    subTitle = address.beString(),
                    annotatedMainTitle = annotatedMainTitle,
                    onClick = {
                        onVenueClick.invoke(keyword, venue)
                    },
                )
            }
        }
    }
}

/**
 * A history title with the keyword in the title colour and the rest in the common text colour.
 */
@Composable
private fun universalAnnotatedString(keyword: String, title: String): AnnotatedString =
    buildMainSearchTitleAnnotatedString(
        DropInTheme.colors.titleTextColor,
        DropInTheme.colors.commonTextColor,
        keyword,
        title
    )
