/*
 * Renders one suggested-venue row. It works like the search-history venue row but carries no
 * keyword, so its click action forwards only the venue. The name becomes the title, and the
 * address is localised and formatted for display.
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
class SuggestVenueItemContent(
    private val items: List<UniversalSearchMultiData.VenueItem>,
    private val onVenueClick: (UniversalSearchMultiData.VenueItem) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val venueItem = items[index]
        val title = venueItem.name.getString()
        // When the address is absent the chain yields null before beString, so the row still
        // renders.
        venueItem.address?.getAddressWithLocale()?.getDisplayString().beString().also { addr ->
            VenueItem(
                title = title,
                address = addr,
                onClick = SuggestVenueClickAction(onVenueClick, venueItem)
            )
        }
    }
}
