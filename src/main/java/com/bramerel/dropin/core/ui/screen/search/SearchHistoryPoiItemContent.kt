/*
 * Renders one POI row of a lazy search-history list from the item at the given index. The row gets
 * a styled "floor, venue" subtitle, an icon pair chosen from the item's default category and the
 * material path, and a click action that carries the search keyword. CommonItem draws the row from
 * these values.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.core.ui.component.CommonItem
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.beString
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

@Suppress("FunctionNaming")
class SearchHistoryPoiItemContent(
    private val items: List<UniversalSearchMultiData.PoiItem>,
    private val materialPath: String,
    private val onPoiItemClick: (String, UniversalSearchMultiData.PoiItem) -> Unit,
    private val keyword: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because an out-of-range index throws.
        val poiItem = items[index]
        val anno = buildAnnotatedString {
            withStyle(SpanStyle(color = DropInTheme.colors.titleTextColor)) {
                // A null venueName still goes through beString instead of being skipped, so the
                // floor and the comma are always written.
                append("${poiItem.floor}, ${poiItem.venueName?.getString().beString()}")
            }
        }
        anno.logD()
        val icons = getIconUrls(poiItem.defaultCategory, materialPath)
        // This material set uses its own variant of the default icon
        val defaultIcon = if (materialPath == "taikwun") {
            // String.replace swaps every "default" in the default URL for the material path, so
            // ".../default.png" becomes ".../taikwun.png". The unchanged URL is passed as the
            // second argument.
            IconUrls(
                icons.defaultUrl.replace("default", materialPath),
                icons.defaultUrl
            )
        } else {
            icons
        }
        CommonItem(
            imgUrl = defaultIcon,
            title = poiItem.name.getString(),
            venue = anno,
            openStatus = poiItem.openStatus,
            onClick = SearchHistoryPoiClickAction(onPoiItemClick, keyword, poiItem)
        )
    }
}
