/*
 * Renders one search-history row for a given index of items. The row is an event, category or POI
 * view, chosen by the entry's searchType. Each branch opens and closes its own replaceable group,
 * even when the matching payload is null, so the composition structure stays the same per type.
 * Click handlers are small objects that capture the callback and the entry, so the row calls back
 * with its own data.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.buildIconUrls
import com.bramerel.dropin.core.beans.toEventData
import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.utils.defaultCategory
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.dropin.core.utils.nameWithLocale

/**
 * dirty holds the enclosing call's change flags. It is used only to build the flags given to
 * EventItem.
 */
internal class HistoryListItems(private val items: List<KeywordSearchHistory>, private val materialPath: String, private val isPHToday: Boolean, private val onEventItemClick: Function1<Event, Unit>, private val dirty: Int, private val onCategoryItemClick: Function1<CategoryInfo, Unit>, private val onPoiItemClick: Function1<Poi, Unit>): Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Bits the caller left unset for scope and index are filled by asking the composer. For
        // example, with changed = 0 and neither argument changed, itemDirty becomes 0x12.
        var itemDirty = changed
        if (changed and 0xe == 0) {
            itemDirty = itemDirty or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x70 == 0) {
            itemDirty = itemDirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Continuing that example, 0x12 and 0x2db is 0x12, not 0x92, so the body runs. Skipping
        // also needs bit 0x80 from the caller.
        if (itemDirty and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    itemDirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // index comes from the lazy list and must be within items. items[index] throws
            // otherwise.
            val historyItem = items[index]
            // searchType 1 is an event, 2 a category and 3 a POI. Any other value renders nothing
            // but still opens and closes a group.
            when(historyItem.searchType) {
                1 -> {
                    composer.startReplaceableGroup(1429718471)
                    // A null event draws nothing, but the group around it is still closed below.
                    historyItem.event?.let {
                        EventItem(
                            it.toEventData(),
                            onEventItemClick,
                            null,
                            composer,
                            dirty shr 9 and 0x70 or 0x8,
                            0x4
                        )
                    }
                    composer.endReplaceableGroup()
                }
                2 -> {
                    composer.startReplaceableGroup(1429718832)
                    historyItem.categoryInfo?.let {
                        // A category row shows only its icon URLs and its localized title. It is
                        // never selected, and a tap reports the category.
                        CommonItem(
                            it.buildIconUrls(),
                            it.title.nameWithLocale,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            HistoryListCategoryClick(
                                onCategoryItemClick,
                                it
                            ),
                            composer,
                            0,
                            0,
                            0x3fc
                        )
                    }
                    composer.endReplaceableGroup()
                }
                3 -> {
                    composer.startReplaceableGroup(1429719280)
                    historyItem.poi?.run {
                        // The image is the first photo's small-size URL, expanded to a full URL.
                        // The result is "" when photos are null or empty, or when any link in that
                        // chain is null.
                        val imageUrl = this.photos?.takeIf {
                            it.isNotEmpty()
                        }?.firstOrNull()?.photoSizes?.small?.url?.getFullPoiPhotoUrl() ?: ""
                        CommonItem(
                            getIconUrls(this.defaultCategory, materialPath),
                            this.nameWithLocale,
                            "${this.floor}, ${historyItem.buildingName}",
                            null,
                            null,
                            this.getOpenStatus(isPHToday),
                            null,
                            imageUrl,
                            null,
                            false,
                            HistoryListPoiClick(onPoiItemClick, historyItem),
                            composer,
                            0,
                            0,
                            0x358
                        )
                    }
                    composer.endReplaceableGroup()
                }
                else -> {
                    // The empty group keeps composition balanced for unknown types.
                    composer.startReplaceableGroup(1429720480)
                    composer.endReplaceableGroup()
                }
            }
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
