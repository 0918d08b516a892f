/*
 * Renders the main body of a POI detail sheet from a nullable Poi, its events, display strings and
 * click callbacks. Calling invoke emits several sibling nodes (a header column, a direction/share
 * row, photos, description, an event pager and a details section), so the enclosing layout decides
 * how they stack. DIConfig decides which parts appear: poiDetailInfos gates photos, description
 * and open status, shareButtonDisplay gates the share button, and showPoiDetail gates the details
 * section. Callbacks are passed unchanged to the child components.
 */
package com.bramerel.dropin.core.ui.screen.poi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.DIConfig.PoiDetailInfo
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.component.DetailsSection
import com.bramerel.dropin.core.ui.component.Description
import com.bramerel.dropin.core.ui.component.DirectionButton
import com.bramerel.dropin.core.ui.component.OpenAndDistanceRow
import com.bramerel.dropin.core.ui.component.Photos
import com.bramerel.dropin.core.ui.component.ShareButton
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.nameWithLocale

/**
 * The caller constructs it with the sheet's data and invokes it where the body belongs.
 */
internal class PoiDetailMainContentSlot(
    private val diConfig: DIConfig,
    private val poiInfo: Poi?,
    private val events: List<Event>,
    private val onEventClick: (event: Event) -> Unit,
    private val address: String?,
    private val categoryString: String?,
    private val isPHToday: Boolean,
    private val onDirectionClick: (poi: Poi) -> Unit,
    private val onShareClick: (poi: Poi) -> Unit,
    private val onAddressClick: (poi: Poi) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The start padding adds 40 dp to the shared horizontal padding, so the header text is
        // indented relative to the button row below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 40.dp + mainHorizontalPadding,
                    end = mainHorizontalPadding,
                    bottom = 20.dp,
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // A null address still renders this Text, with an empty string.
            Text(
                text = address ?: "",
                color = DropInTheme.colors.titleTextColor,
                style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // When categoryString is null, both the category line and its spacer are skipped.
            categoryString?.let { category ->
                Spacer(Modifier.height(6.dp))
                Text(
                    text = category,
                    color = DropInTheme.colors.subTitleTextColor,
                    style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular),
                )
            }
            Spacer(Modifier.height(6.dp))
            // Open status is computed only when poiDetailInfos contains Description and a Poi is
            // present; otherwise OpenAndDistanceRow receives null.
            val open = if (diConfig.poiDetailInfos.contains(PoiDetailInfo.Description) && poiInfo != null) {
                poiInfo.getOpenStatus(
                    isPHToday = isPHToday,
                )
            } else {
                null
            }
            OpenAndDistanceRow(
                openState = open,
                distance = null
            )
        }

        Row(
            modifier = Modifier.padding(horizontal = mainHorizontalPadding, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            // The direction button has weight 1, so it fills whatever row width is left after the
            // optional share button and its 12 dp gap.
            DirectionButton(onDirectionClick = { poiInfo?.let(onDirectionClick) }, modifier = Modifier.weight(1f))
            if (diConfig.shareButtonDisplay) {
                Spacer(Modifier.width(12.dp))
                ShareButton(onClick = { poiInfo?.let(onShareClick) })
            }
        }
        Spacer(Modifier.height(16.dp))
        if (diConfig.poiDetailInfos.contains(PoiDetailInfo.Photos)) {
            // Each photo maps to the URL of its largest available size, trying large, then
            // original, then small. A photo with none of these yields an empty string, so the list
            // keeps one entry per photo. A null Poi or photo list gives an empty list.
            val deteils = poiInfo?.photos?.map {
                when {
                    it.photoSizes.large != null -> it.photoSizes.large!!.url.getFullPoiPhotoUrl()
                    it.photoSizes.original != null -> it.photoSizes.original!!.url.getFullPoiPhotoUrl()
                    it.photoSizes.small != null -> it.photoSizes.small!!.url.getFullPoiPhotoUrl()
                    else -> ""
                }
            } ?: emptyList()

            Photos(deteils.map { it ?: "" }, 0.dp)
        }
        poiInfo?.apply {
            // Inside apply, names resolve to Poi members. A non-null descriptions takes
            // precedence; the plain description is used only when descriptions is null and
            // description is non-empty.
            if (descriptions != null) {
                if (diConfig.poiDetailInfos.contains(PoiDetailInfo.Description)) {
                    Spacer(Modifier.height(7.dp))
                    Description(getDescriptionWithLocale())
                    Spacer(Modifier.height(15.dp))
                }
            } else if (!description.isNullOrEmpty()) {
                if (diConfig.poiDetailInfos.contains(PoiDetailInfo.Description)) {
                    Spacer(Modifier.height(7.dp))
                    Description(description)
                    Spacer(Modifier.height(15.dp))
                }
            }
        }
        if (events.isNotEmpty()) {
            EventPager(diConfig.evenTitle?.nameWithLocale, events, onEventClick)
        }
        if (diConfig.showPoiDetail) {
            // When no event pager was emitted, this 20 dp spacer gives the details section its top
            // gap instead.
            if (events.isEmpty()) {
                Spacer(Modifier.height(20.dp))
            }
            DetailsSection(content = {
                PoiDetailInfoContent(
                    diConfig = diConfig,
                    address = address ?: "",
                    poiInfo = poiInfo,
                    isPHToday = isPHToday,
                    onAddressClick = onAddressClick
                )(this)
            })
        }
    }
}
