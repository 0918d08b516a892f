/*
 * Builds the Compose pieces for search and list screens: category tiles, generic and event rows, a
 * lazy list with optional header and footer, a history list, an empty-result view, a POI list
 * whose footer requests more data, and scroll wrappers. Remote icons go through Coil's AsyncImage
 * with an ImageLoader fetched from Koin's GlobalContext, and a second painter for the default URL
 * is shown if the main URL fails. PoiList and HistoryList fall back to NoResult when there is
 * nothing to show, and otherwise place their rows inside CommonList. The only local state is the
 * footer's visibility flag in PoiList.
 */
package com.bramerel.dropin.core.ui.component

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.bramerel.dropin.R
import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.api.constant.getNoResultIconUrls
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.EventData
import com.bramerel.dropin.core.beans.buildIconUrls
import com.bramerel.dropin.core.beans.toEventData
import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.Grey_11
import com.bramerel.dropin.core.ui.theme.Grey_7
import com.bramerel.dropin.core.utils.contractFloorAndVenueBuildingName
import com.bramerel.dropin.core.utils.defaultCategory
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.utils.nameWithLocale
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import org.koin.core.context.GlobalContext

/**
 * Draws a rounded category tile: an icon, a title and a venue name. A tap hands back the same
 * categoryGroup it was given, which may be null.
 */
@Composable
fun CategoryBox(
    title: String, // 与getString二选一
    iconUrls: IconUrls,
    venueName: String,
    categoryGroup: CategoryGroup?,
    onClick: (CategoryGroup?) -> Unit,
) {
    // Modifier order matters here. The outer 2dp padding lies outside the background, and
    // heightIn(min = 100dp) is measured inside that padding. Because clickable comes after the
    // inner 2dp/10dp padding, only the inset content area responds to taps.
    Column(
        modifier = Modifier
            .padding(2.dp)
            .fillMaxWidth()
            .heightIn(min = 100.dp)
            .background(Color(0xFFF0F4F9), shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 2.dp, vertical = 10.dp)
            .clickable { onClick.invoke(categoryGroup) },
        verticalArrangement = Arrangement.Top
    ) {
        // Fallback painter for iconUrls.defaultUrl, passed below as the error painter.
        // GlobalContext.get().get() resolves the ImageLoader by inferred type, so Koin must be
        // started with one registered, or this throws.
        val painter = rememberAsyncImagePainter(
            model = iconUrls.defaultUrl,
            imageLoader = GlobalContext.get().get()
        )
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(2f)) {
            AsyncImage(
                model = iconUrls.url,
                contentDescription = "",
                imageLoader = GlobalContext.get().get(),
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.Center),
                error = painter
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The group's title wins whenever categoryGroup and its title are both non-null. The title
        // parameter is used only when either one is null.
        val realTitle: String = categoryGroup?.title?.getString() ?: title
        Text(
            text = realTitle,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterHorizontally),
            color = Color(Grey_11),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        // The venue line is always laid out, even for an empty venueName, so the title keeps the
        // same weighted slot in every tile.
        Text(
            text = venueName,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterHorizontally),
            color = Color(Grey_7),
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * A generic list row: icon, bold title, optional subtitle, the open-state and distance row, an
 * optional photo on the right, and an optional divider. Annotated titles replace the plain strings
 * when given.
 */
@Composable
fun CommonItem(
    iconUrls: IconUrls,
    title: String,
    subTitle: String = "",
    annotatedMainTitle: AnnotatedString? = null,
    annotatedSubTitle: AnnotatedString? = null,
    isOpen: Boolean? = null,
    distance: Int? = null,
    photoUrl: String? = null,
    paddings: PaddingValues = PaddingValues(0.dp),
    needDivider: Boolean = true,
    onClick: () -> Unit = {},
) {
    // The testTag lets UI tests find each row. Because clickable comes after padding(paddings),
    // the caller's padding is not part of the tap area.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(paddings)
        .testTag("CommonItem")
        .clickable { onClick() },
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start) {
            //icon
            val painter = rememberAsyncImagePainter(
                model = iconUrls.defaultUrl,
                imageLoader = GlobalContext.get().get()
            )
            // Loads iconUrls.url and switches to the defaultUrl painter on error, the same scheme
            // CategoryBox uses.
            AsyncImage(
                model = iconUrls.url,
                contentDescription = "",
                imageLoader = GlobalContext.get().get(),
                modifier = Modifier.size(30.dp),
                error = painter
            )

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
            ) {
                // An annotated title is drawn without an explicit color, so the colors come from
                // its own spans and the style. The plain title gets titleTextColor.
                if (annotatedMainTitle != null) {
                    Text(
                        text = annotatedMainTitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold),
                    )
                } else {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = DropInTheme.colors.titleTextColor,
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold),
                    )
                }
                // The subtitle uses the same precedence. A plain subtitle is drawn only when it is
                // non-empty, so no blank line takes up height.
                if (annotatedSubTitle != null) {
                    Text(
                        text = annotatedSubTitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                    )
                } else if (subTitle.isNotEmpty()) {
                    Text(
                        text = subTitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = DropInTheme.colors.subTitleTextColor,
                        style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                    )
                }
                OpenAndDistanceRow(isOpen, distance)
            }
            // The photo, and the spacer before it, appear only for a non-null, non-empty URL.
            if (!photoUrl.isNullOrEmpty()) {
                val imageSize = 48.dp
                Spacer(modifier = Modifier.width(10.dp))
                // The request decodes at the displayed pixel size in RGB_565, which uses 2 bytes
                // per pixel with no alpha. At density 3, 48dp is 144px, and 144 × 144 × 2 = 41,472
                // bytes. This call passes no imageLoader, so Coil's default loader is used, not
                // the Koin one.
                AsyncImage(
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(photoUrl)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .size(with(LocalDensity.current) { imageSize.roundToPx() })
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imageSize)
                        .clip(DropInTheme.shapes.imageShape),
                    contentScale = ContentScale.Crop,
                    filterQuality = FilterQuality.Low
                )
            }
        }
        // needDivider defaults to true, so callers must opt out for the last row if they want no
        // trailing line.
        if (needDivider) MyDivider()
    }
}

/**
 * Wraps LazyColumn so that an optional header item comes before the caller's items and an optional
 * footer item comes after them.
 */
@Composable
fun CommonList(
    modifier: Modifier = Modifier,
    header: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    content: LazyListScope.() -> Unit,
) {
    // The list state is remembered here and not exposed, so callers can neither read nor drive the
    // scroll position.
    val state = rememberLazyListState()
    LazyColumn(modifier = modifier, state = state) {
        // Header and footer use fixed string keys. LazyColumn needs unique keys, so items added in
        // content must not use these two strings as keys.
        header?.let {
            item(key = "common list's header") {
                header()
            }
        }
        // Items added by content sit between the header and the footer in the order content adds
        // them.
        content()
        footer?.let {
            item(key = "common list's footer") {
                footer()
            }
        }
    }
}

/**
 * A row for an EventData: a 112×63dp image and a title, with the raw Event handed to onEventClick
 * on tap.
 */
@Composable
fun EventItem(
    event: EventData,
    onEventClick: (Event) -> Unit,
    annotatedString: AnnotatedString? = null
) {
    Column {
        // The row is 101dp tall with 16dp vertical padding, leaving 69dp, enough for the 63dp
        // image centered vertically. clickable comes after padding, so the padding band does not
        // respond to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(101.dp)
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                .clickable { onEventClick(event.rawData) }, horizontalArrangement = Arrangement.Start
        ) {
            // The image URL may be null. It is passed to Coil unchanged.
            val model: String? = event.image
            AsyncImage(
                model = model,
                contentDescription = "",
                modifier = Modifier
                    .size(112.dp, 63.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(16.dp))
            // fillMaxSize makes the text area take all width left after the image and spacer.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start
            ) {

                // An annotated title, such as highlighted search text, replaces event.title and
                // keeps its own colors.
                if (annotatedString != null) {
                    Text(
                        text = annotatedString,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
                    )
                } else {
                    Text(
                        text = event.title,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = DropInTheme.colors.titleTextColor,
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
                    )
                }

            }
        }
        MyDivider()
    }

}

/**
 * Shows the "previous search" caption, then either the history rows or NoResult when the list is
 * null or empty.
 */
@Composable
fun HistoryList(
    histories: List<KeywordSearchHistory>?,
    materialPath: String,
    isPHToday: Boolean, // whether this is PH today
    onPoiItemClick: (poiInfo: Poi) -> Unit,
    onEventItemClick: (poiInfo: Event) -> Unit,
    onCategoryItemClick: (category: CategoryInfo) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        HistoryTitle()
        Spacer(modifier = Modifier.height(6.dp))
        if (!histories.isNullOrEmpty()) {
            CommonList {
                // Keys come from hashCode, so every history must hash differently within the list
                // for LazyColumn's key uniqueness. HistoryItem takes its callbacks positionally in
                // the order event, category, POI, which differs from this function's parameter
                // order.
                items(items = histories, key = { it.hashCode() }) { history ->
                    HistoryItem(
                        history,
                        materialPath,
                        isPHToday,
                        onEventItemClick,
                        onCategoryItemClick,
                        onPoiItemClick
                    )
                }
            }
        } else {
            //无结果view
            NoResult(stringResource(R.string.no_history), materialPath)
        }
    }
}

/**
 * Caption shown above the history list.
 */
@Composable
private fun HistoryTitle() {
    Text(
        text = stringResource(R.string.previous_search),
        color = DropInTheme.colors.subTitleTextColor,
        style = DropInTheme.textStyles.caption2(DropInTextStyles.Weight.Regular)
    )
}

/**
 * Empty-state view: an 80dp icon chosen from materialPath, then the given text, placed 50dp below
 * the top.
 */
@Composable
fun NoResult(text: String, materialPath: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 50.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon URLs come from materialPath, and the default URL is the error fallback, as in
        // the other icons in this file.
        val urls = getNoResultIconUrls(materialPath)
        val painter = rememberAsyncImagePainter(
            model = urls.defaultUrl,
            imageLoader = GlobalContext.get().get()
        )
        AsyncImage(
            model = urls.url,
            contentDescription = "",
            imageLoader = GlobalContext.get().get(),
            modifier = Modifier.size(80.dp),
            error = painter
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = text,
            color = DropInTheme.colors.inputTextColor,
            style = DropInTheme.textStyles.caption2(DropInTextStyles.Weight.Bold)
        )
    }
}

/**
 * Shows the POIs in a CommonList with a loading footer, or NoResult when the list is empty.
 * Tapping a row goes to onPoiItemClick. onBuildingItemClick is not used here.
 */
@Composable
fun PoiList(
    poiInfos: List<Poi>,
    onPoiItemClick: (poiInfo: Poi) -> Unit,
    onNeedLoadMore: () -> Unit = {},
    showLoadMore: Boolean = true,
    buildings: List<Venue.Building> = emptyList(),
    materialPath: String,
    isPHToday: Boolean, // whether this is PH today
    currentFloorId: String? = null,
    onBuildingItemClick: (building: Venue.Building) -> Unit = {}
) {
    // In the empty case the footer is never composed, so onNeedLoadMore is not called.
    if (poiInfos.isEmpty()) {
        //无结果view
        NoResult(stringResource(R.string.no_match), materialPath)
    } else {
        CommonList(
            footer = {
                val state = remember {
                    mutableStateOf(showLoadMore)
                }
                LaunchedEffect(Unit) {
                    // Runs once each time the footer item enters composition. That happens when
                    // the user scrolls to the end, or at once if the list is short, which makes
                    // this the load-more trigger. It runs whatever showLoadMore is; that flag only
                    // decides whether the spinner starts visible.
                    onNeedLoadMore()
                    // onNeedLoadMore is not a suspend function, so the spinner is hidden as soon
                    // as it returns. If the footer scrolls out and back, remember and the effect
                    // start again, and the callback fires again.
                    state.value = false
                }
                AnimatedVisibility(visible = state.value) {
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(80.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CircularProgressIndicator()
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = stringResource(R.string.loading), style = TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                        }
                    }
                }
            }) {
            // POIs are keyed by hashCode, so equal-hashing POIs in one list would clash as
            // LazyColumn keys. PoiItem takes currentFloorId and buildings before the click
            // callback, positionally.
            items(items = poiInfos, key = { it.hashCode() }) { poi ->
                PoiItem(
                    poi,
                    materialPath,
                    isPHToday,
                    currentFloorId,
                    buildings,
                    onPoiItemClick
                )
            }
        }

    }
}

/**
 * The caller owns scrollState, so it can read or animate the position. The caller's modifier comes
 * before verticalScroll in the chain.
 */
@Composable
fun ScrollableColumn(
    scrollState: ScrollState, modifier: Modifier = Modifier, content: @Composable () -> Unit
) {
    Column(
        modifier = modifier.verticalScroll(scrollState)
    ) {
        content()
    }
}

/**
 * Horizontal version of ScrollableColumn, with children packed from the start.
 */
@Composable
fun ScrollableRow(
    scrollState: ScrollState, modifier: Modifier = Modifier, content: @Composable () -> Unit
) {
    Row(
        modifier = modifier.horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.Start
    ) {
        content()
    }
}

/**
 * Same layout as the EventData overload, but for a universal-search event entry, whose name is
 * resolved with getString.
 */
@Composable
fun EventItem(
    event: UniversalSearchMultiData.EventItem,
    onEventClick: (Event) -> Unit,
    annotatedString: AnnotatedString? = null
) {
    Column {
        // On tap, rawData is cast to Event. If it holds any other type, the click throws
        // ClassCastException.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(101.dp)
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                .clickable { onEventClick(event.rawData as Event) },
            horizontalArrangement = Arrangement.Start
        ) {
            // imageUrl may be null, which leaves the image empty.
            val model: String? = event.imageUrl
            AsyncImage(
                model = model,
                contentDescription = "",
                modifier = Modifier
                    .size(112.dp, 63.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(16.dp))
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start
            ) {
                if (annotatedString != null) {
                    Text(
                        text = annotatedString,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
                    )
                } else {
                    // Without highlight text, the resolved name is drawn in titleTextColor.
                    Text(
                        text = event.name.getString(),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = DropInTheme.colors.titleTextColor,
                        style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
                    )
                }
            }
        }
        MyDivider()
    }
}

/**
 * One search-history row: an event, category or POI row chosen by the entry's searchType (1, 2, 3);
 * any other type, or a null payload, draws nothing.
 */
@Composable
private fun HistoryItem(
    historyItem: KeywordSearchHistory,
    materialPath: String,
    isPHToday: Boolean,
    onEventItemClick: (Event) -> Unit,
    onCategoryItemClick: (CategoryInfo) -> Unit,
    onPoiItemClick: (Poi) -> Unit
) {
    when (historyItem.searchType) {
        1 -> historyItem.event?.let {
            EventItem(it.toEventData(), onEventItemClick)
        }
        2 -> historyItem.categoryInfo?.let {
            CommonItem(
                iconUrls = it.buildIconUrls(),
                title = it.title.nameWithLocale,
                onClick = { onCategoryItemClick(it) }
            )
        }
        3 -> historyItem.poi?.let { poi ->
            // The image is the first photo's small-size URL, expanded to a full URL, or "".
            val imageUrl = poi.photos?.takeIf {
                it.isNotEmpty()
            }?.firstOrNull()?.photoSizes?.small?.url?.getFullPoiPhotoUrl() ?: ""
            CommonItem(
                iconUrls = getIconUrls(poi.defaultCategory, materialPath),
                title = poi.nameWithLocale,
                subTitle = "${poi.floor}, ${historyItem.buildingName}",
                isOpen = poi.getOpenStatus(isPHToday),
                photoUrl = imageUrl,
                onClick = { onPoiItemClick(poi) }
            )
        }
    }
}

/**
 * One POI row: floor and building names, with the distance in metres on the current floor when it
 * truncates to a non-zero integer.
 */
@Composable
private fun PoiItem(
    poiItem: Poi,
    materialPath: String,
    isPHToday: Boolean,
    currentFloorId: String?,
    buildings: List<Venue.Building>,
    onPoiItemClick: (Poi) -> Unit
) {
    val buildName = buildAnnotatedString {
        withStyle(style = SpanStyle(DropInTheme.colors.titleTextColor)) {
            append(poiItem.contractFloorAndVenueBuildingName(buildings))
        }
        if (poiItem.floorId == currentFloorId && (poiItem.distance != null && poiItem.distance!!.toInt() != 0)) {
            append(" · ")
            withStyle(style = SpanStyle(DropInTheme.colors.subTitleTextColor)) {
                append("${poiItem.distance?.toInt()}m")
            }
        }
    }
    CommonItem(
        iconUrls = getIconUrls(poiItem.defaultCategory, materialPath).let {
            // For this one material path, the first URL replaces "default" in defaultUrl.
            if (materialPath == "taikwun") IconUrls(it.defaultUrl.replace("default", materialPath), it.defaultUrl) else it
        },
        title = poiItem.nameWithLocale,
        annotatedSubTitle = buildName,
        isOpen = poiItem.getOpenStatus(isPHToday),
        photoUrl = poiItem.icon.getFullPoiPhotoUrl(),
        onClick = { onPoiItemClick(poiItem) }
    )
}
