/*
 * Renders one venue row of a search-history list. The venue name becomes the title, and the
 * address is localised and formatted into a display string. A click action binds the venue to the
 * keyword before VenueItem draws the row.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bramerel.dropin.core.ui.util.getDisplayString
import com.bramerel.dropin.core.utils.beString
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

@Suppress("FunctionNaming")
class SearchHistoryVenueItemContent(
    private val items: List<UniversalSearchMultiData.VenueItem>,
    private val onVenueClick: (String, UniversalSearchMultiData.VenueItem) -> Unit,
    private val keyword: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val venueItem = items[index]
        val title = venueItem.name.getString()
        // A missing address makes the safe calls produce null, which beString converts. VenueItem
        // is therefore still drawn for venues without an address.
        venueItem.address?.getAddressWithLocale()?.getDisplayString().beString().also { addr ->
            VenueItem(
                title = title,
                address = addr,
                onClick = SearchHistoryVenueClickAction(onVenueClick, keyword, venueItem)
            )
        }
    }
}
