/*
 * Wires the search-by-category screen into navigation, taking the view model from
 * LocalDropInContext and sending the screen's result-click and close events to eventDispatcher.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.beans.SearchResult
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.utils.eventDispatcher

@UINavi(route = SearchByCategoryRoute::class)
@Composable
fun SearchByCategoryNavi(
    it: NavBackStackEntry
) {

    val bramerelDropInViewModel = LocalDropInContext.current.bramerelDropInViewModel

    SearchByCategoryScreen(
        searchThings = bramerelDropInViewModel,
        onPoiItemClick = { poiInfo ->
            eventDispatcher.dispatchSearchByCategoryOnResultClick(
                SearchResult.LocationResult(
                    poiId = poiInfo.poiId
                )
            )
        },
        onBackPress = {
            eventDispatcher.dispatchSearchByCategoryOnClose(it)
        }
    )
}
