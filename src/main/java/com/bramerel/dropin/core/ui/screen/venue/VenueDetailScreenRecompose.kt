/*
 * Bundles venueThings and nine callbacks into one object whose composable invoke draws
 * VenueDetailScreen, so the screen can be drawn again without passing the arguments a second time.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.Composable
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.viewmodel.core.VenueThings

// Re-invokes VenueDetailScreen with the captured arguments
internal class VenueDetailScreenRecompose(
    private val venueThings: VenueThings,
    private val onBackPress: (Venue) -> Unit,
    private val onBuildingItemClick: (String) -> Unit,
    private val onGetData: (DataCollectionBean.Entrance) -> Unit,
    private val onSearchBarClick: (String) -> Unit,
    private val onCategoryButtonClick: (String, Pair<String, String>) -> Unit,
    private val onDirection: (Venue) -> Unit,
    private val onClose: () -> Unit,
    private val onPoiClick: (Poi) -> Unit,
    private val onShare: (Venue) -> Unit,
) {
    @Composable
    operator fun invoke() {
        VenueDetailScreen(
            venueThings = venueThings,
            onBackPress = onBackPress,
            onBuildingItemClick = onBuildingItemClick,
            onGetData = onGetData,
            onSearchBarClick = onSearchBarClick,
            onCategoryButtonClick = onCategoryButtonClick,
            onDirection = onDirection,
            onClose = onClose,
            onPoiClick = onPoiClick,
            onShare = onShare,
        )
    }
}
