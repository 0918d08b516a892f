/*
 * Renders one POI row from items at a given index. It builds a styled location line from the floor
 * and building names. On the current floor, a non-zero distance in metres is appended. The row's
 * icon URLs, name, open status, photo and a click handler that captures the POI are passed to
 * CommonItem.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.contractFloorAndVenueBuildingName
import com.bramerel.dropin.core.utils.defaultCategory
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.nameWithLocale

internal class PoiListItems(private val items: List<Poi>, private val materialPath: String, private val isPHToday: Boolean, private val currentFloorId: String, private val buildings: List<Venue.Building>, private val onPoiItemClick: Function1<Poi, Unit>): Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The scope and index bits missing from changed are filled from the composer. The row is
        // skipped only when the result matches 0x92 under mask 0x2db and the composer is skipping.
        var dirty = changed
        if (changed and 0xe == 0) {
            dirty = dirty or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        if (dirty and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            val poiItem = items[index]
            // The photo URL here is built from the POI's icon field, not from its photos.
            val imageUrl = poiItem.icon.getFullPoiPhotoUrl()
            val buildName = buildAnnotatedString {
                withStyle(style = SpanStyle(DropInTheme.colors.titleTextColor)) {
                    append(poiItem.contractFloorAndVenueBuildingName(buildings))
                }
                // Distance is shown only on the current floor and only when it truncates to a
                // non-zero integer. For example, 12.7 gives " · 12m", while 0.4 truncates to 0 and
                // nothing is added.
                if (poiItem.floorId == currentFloorId && (poiItem.distance != null && poiItem.distance!!.toInt() != 0)) {
                    append(" · ")
                    withStyle(style = SpanStyle(DropInTheme.colors.subTitleTextColor)) {
                        append("${poiItem.distance?.toInt()}m")
                    }
                }
            }
            // The finished location string is passed to logD before being rendered.
            buildName.logD()
            CommonItem(
                getIconUrls(poiItem.defaultCategory, materialPath).let {
                    // For this one material path, the first URL replaces every "default" in
                    // defaultUrl with the path, and the untouched defaultUrl becomes the second
                    // URL. All other paths keep the looked-up IconUrls.
                    if(materialPath == "taikwun") IconUrls(it.defaultUrl.replace("default",materialPath), it.defaultUrl) else it
                },
                poiItem.nameWithLocale,
                null,
                null,
                buildName,
                poiItem.getOpenStatus(isPHToday),
                null,
                imageUrl,
                null,
                false,
                PoiListItemClick(onPoiItemClick, poiItem),
                composer,
                0,
                0,
                0x34c
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
