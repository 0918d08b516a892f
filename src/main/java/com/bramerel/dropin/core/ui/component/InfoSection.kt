/*
 * Builds the titled sections and cards of a detail sheet in Compose. Every public section
 * composable wraps its content in InfoSection, which draws a divider, a top gap and an optional
 * padded title above the content. Shop and building cards go through the private InfoCard, which
 * shows a cropped async image, a bold name capped at three lines, optional sub-text and an
 * open-status row. ShopHighLight lays ShopCards out in a horizontal scrolling row, while
 * BuildingsHighLight stacks CommonItems vertically. Click callbacks are passed down, and each item
 * lambda captures the tapped item.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.bramerel.dropin.R
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.api.constant.goBrowser
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.applyHtmlTag
import com.bramerel.dropin.core.utils.getBuildingNameWithLocale
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo

/**
 * Shows a building as a 160 by 90 dp card. Its photo is always the first and only entry of the
 * fixed list, and isOpen is null.
 */
@Composable
private fun BuildingCard(
    info: IndoorBuildingInfo,
    onClick: () -> Unit
) {
    val photos = listOf(
        "https://ts1.cn.mm.bing.net/th/id/R-C.1cb38c106f099b1c5574f9ae7931b3ac?rik=7RI7H8S22iM1Kw&riu=http%3a%2f%2fseopic.699pic.com%2fphoto%2f50045%2f0997.jpg_wh1200.jpg&ehk=fQFuOJihsg4UjW1VmzRgzQlkqoRVMF%2bb6ul88yNjyJY%3d&risl=&pid=ImgRaw&r=0",
    )
    InfoCard(
        photo = photos.firstOrNull(),
        text = info.getNameWithLocale(),
        imageSize = DpSize(160.dp, 90.dp),
        isOpen = null,
        onClick = onClick
    )
}

@Composable
fun BuildingsHighLight(
    buildings: List<Venue.Building>,
    title: String,
    pageSpace: Dp = 10.dp,
    materialPath: String,
    onClick: (item: Venue.Building) -> Unit
) {
    InfoSection(sectionName = title) {
        // A divider goes under every row except the last. With three buildings, rows 0 and 1 get
        // one and row 2 does not. Every row uses the same commercial icon resolved from
        // materialPath.
        buildings.forEachIndexed { index, b: Venue.Building ->
            CommonItem(
                getIconUrls("commercial", materialPath),
                b.getBuildingNameWithLocale() ?: b.getNameWithLocale(),
                "",
                paddings = PaddingValues(horizontal = mainHorizontalPadding),
                needDivider = index != buildings.lastIndex,
                onClick = { onClick(b) },
            )
        }
    }
}

@Composable
fun DetailsSection(
    content: @Composable ColumnScope.() -> Unit
) {
    // A zero bottomMargin places the content directly under the resource title, and the default
    // horizontal padding still applies to the title.
    InfoSection(sectionName = stringResource(R.string.details), bottomMargin = 0.dp) {
        Column(
            verticalArrangement = Arrangement.Top,
            content = content
        )
    }
}

@Composable
fun EventContactSection(
    language: StringsWithLanguage?,
    content: @Composable ColumnScope.() -> Unit
) {
    // The localized language name wins over the string resource whenever language is non-null. The
    // title gets no horizontal padding.
    InfoSection(
        sectionName = language?.getNameWithLocale() ?: stringResource(R.string.event_contact),
        horizontalPadding = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            content = content
        )
    }
}

@Composable
fun EventDescriptionSection(
    language: StringsWithLanguage? = null,
    description: String
) {
    InfoSection(
        sectionName = language?.getNameWithLocale() ?: stringResource(R.string.title_about_event),
        horizontalPadding = 0.dp
    ) {
        // applyHtmlTag yields the annotated text together with a nullable list of annotation tags.
        // When the list is null, clicks do nothing.
        val (annotatedText, tags) = description.applyHtmlTag()
        val context = LocalContext.current
        // ClickableText reports the character offset of a tap. The lookup below checks each tag's
        // annotations at exactly that single offset.
        ClickableText(
            text = annotatedText,
            style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
            onClick = { offset ->
                // Open every tag that has an annotation at the clicked offset
                tags?.forEach { tag ->
                    if (annotatedText.getStringAnnotations(tag, offset, offset).firstOrNull() != null) {
                        // goBrowser receives the tag string itself, not the annotation's item
                        // value.
                        context.goBrowser(tag)
                    }
                }
            }
        )
    }
}

/**
 * Column width equals the image width, so the name and sub-text wrap or ellipsize within the card.
 * The whole column is one click target.
 */
@Composable
private fun InfoCard(
    photo: Any?,
    text: String,
    subText: String? = null,
    imageSize: DpSize,
    isOpen: Boolean? = null,
    onClick: () -> Unit
) {
    Column(
        Modifier
            .clickable(
                onClick = onClick
            )
            .width(imageSize.width)
    ) {
        // No loading or error slots are given. SubcomposeAsyncImageContent draws whatever state
        // the request produces.
        SubcomposeAsyncImage(
            model = photo,
            contentDescription = "",
            modifier = Modifier
                .size(imageSize.width, imageSize.height)
                .clip(DropInTheme.shapes.imageShape),
            contentScale = ContentScale.Crop,
        ) {
            SubcomposeAsyncImageContent()
        }
        Spacer(Modifier.height(10.dp))
        // The name ellipsizes after three lines, so cards in a row can differ in height.
        Text(
            text = text,
            color = DropInTheme.colors.inputTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold)
        )
        if (subText != null) {
            Text(
                text = subText,
                color = DropInTheme.colors.tagTextUnSelected,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular)
            )
        }
        // Distance is always null here. isOpen is null for buildings and comes from getOpenStatus
        // for shops.
        OpenAndDistanceRow(
            openState = isOpen,
            distance = null
        )
    }
}

/**
 * The divider and topMargin are always drawn, even without a title, and bottomMargin applies only
 * when sectionName is non-null. For example, a null sectionName with defaults yields the divider,
 * a 20 dp gap, then the content.
 */
@Composable
fun InfoSection(
    sectionName: String?,
    topMargin: Dp = 20.dp,
    bottomMargin: Dp = 16.dp,
    horizontalPadding: Dp = mainHorizontalPadding,
    content: @Composable () -> Unit
) {
    MyDivider()
    Spacer(modifier = Modifier.height(topMargin))
    sectionName?.let {
        Box(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            Text(
                text = it,
                color = DropInTheme.colors.titleTextColor,
                style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold)
            )
        }
        Spacer(modifier = Modifier.height(bottomMargin))
    }
    content()
}

@Composable
internal fun ShopCard(
    poi: Poi,
    isPHToday: Boolean,
    needFloorInfo: Boolean,
    onClick: () -> Unit
) {
    // Prefer the large photo, then the original, then the small one
    val photo = if (!poi.photos.isNullOrEmpty()) {
        // Only the first photo is considered. If all three of its sizes are null, photo stays null
        // and InfoCard receives a null model.
        val photoSizes = poi.photos[0].photoSizes
        when {
            photoSizes.large != null -> {
                photoSizes.large.url.getFullPoiPhotoUrl()
            }

            photoSizes.original != null -> {
                photoSizes.original.url.getFullPoiPhotoUrl()
            }

            photoSizes.small != null -> {
                photoSizes.small.url.getFullPoiPhotoUrl()
            }

            else -> {
                null
            }
        }
    } else null
    InfoCard(
        photo = photo,
        text = poi.getNameWithLocale(),
        subText = if (needFloorInfo) poi.floor else null,
        imageSize = DpSize(150.dp, 150.dp),
        isOpen = poi.getOpenStatus(isPHToday),
        onClick = onClick
    )
}

@Composable
fun ShopHighLight(
    shops: List<Poi>,
    title: String?,
    isPHToday: Boolean,
    needFloorInfo: Boolean = false,
    pageSpace: Dp = 10.dp,
    contentHorizontalPadding: Dp = mainHorizontalPadding,
    onClick: (item: Poi) -> Unit
) {
    InfoSection(sectionName = title) {
        // rememberScrollState keeps the horizontal offset across recompositions.
        ScrollableRow(rememberScrollState()) {
            // Leading and trailing padding let the first and last cards line up with the rest of
            // the sheet while still scrolling to the edge.
            Spacer(modifier = Modifier.width(contentHorizontalPadding))
            shops.forEachIndexed { index, s: Poi ->
                if (index != 0) {
                    Spacer(modifier = Modifier.width(pageSpace))
                }
                ShopCard(s, isPHToday, needFloorInfo) {
                    onClick(s)
                }
            }
            Spacer(modifier = Modifier.width(contentHorizontalPadding))
        }
    }
}
