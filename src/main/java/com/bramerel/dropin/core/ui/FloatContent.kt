/*
 * Renders the universal search screen with region, bounds, popup trigger and suggested venues read
 * from compose state, and routes its result clicks to the event dispatcher. Every click handler
 * follows the same order: clear the search keyword, close the floating window with trigger NONE,
 * clear focus, then dispatch a landing-page event with the clicked item's keyword and identifiers.
 * The search component returns its listener through onMethodInitForSearchComponent, and that
 * listener is stored in the shared iSearchBarEventListener holder.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.viewmodel.core.PopupThings

/**
 * The class keeps references to state holders rather than their values, so each composition reads
 * the latest region, bounds, trigger and venues.
 */
internal class FloatContent(
    private val diConfig: com.bramerel.dropin.api.DIConfig,
    private val iSearchBarEventListener: androidx.compose.runtime.MutableState<com.bramerel.dropin.core.ui.component.ISearchBarEventListener?>,
    private val region: androidx.compose.runtime.MutableState<String>,
    private val regionBounds: androidx.compose.runtime.State<com.bramerel.dropin.core.beans.Bounds?>,
    private val floatingWindowTriggerSource: androidx.compose.runtime.State<com.bramerel.dropin.core.viewmodel.core.PopupThings.Trigger>,
    private val suggestVenues: androidx.compose.runtime.State<List<com.bramerel.dropin.core.data.remote.model.Venue>>,
    private val mapController: androidx.compose.runtime.MutableState<com.bramerel.dropin.api.interfaces.IMapController?>,
    private val viewModel: com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel,
    private val focusManager: FocusManager,
    private val searchKeyword: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope) {
        // Suggested venues are passed only when the popup was opened by the SeeMore trigger; any
        // other trigger, NONE included, gets an empty list. mapController.value!! throws if the
        // map has not yet supplied its controller, so this screen must be composed only after that
        // has happened. The category handler passes venueId ahead of id and category, in a
        // different order from the one its lambda receives them in.
        com.bramerel.dropin.core.ui.screen.search.UniversalSearchScreen(
            diConfig = diConfig,
            region = region.value,
            bounds = regionBounds.value,
            popupTrigger = floatingWindowTriggerSource.value,
            suggestVenues =
                if (floatingWindowTriggerSource.value == PopupThings.Trigger.SeeMore) suggestVenues.value
                else emptyList(),
            iMapController = mapController.value!!,
            onEventClick = { keyword, id, category ->
                searchKeyword.value = ""
                viewModel.popupFloatingWindow(PopupThings.Trigger.NONE, false)
                focusManager.clearFocus()
                eventDispatcher.dispatchLandingPageOnEventClick(keyword, id, category)
            },
            onCategoryClick = { keyword, id, category, venueId ->
                searchKeyword.value = ""
                viewModel.popupFloatingWindow(PopupThings.Trigger.NONE, false)
                focusManager.clearFocus()
                eventDispatcher.dispatchLandingPageOnCategoryClick(keyword, venueId, id, category)
            },
            onVenueClick = { keyword, id ->
                searchKeyword.value = ""
                viewModel.popupFloatingWindow(PopupThings.Trigger.NONE, false)
                focusManager.clearFocus()
                eventDispatcher.dispatchLandingPageOnVenueClick(keyword, id)
            },
            onPoiClick = { keyword, id ->
                searchKeyword.value = ""
                viewModel.popupFloatingWindow(PopupThings.Trigger.NONE, false)
                focusManager.clearFocus()
                eventDispatcher.dispatchLandingPageOnPoiClick(keyword, id)
            },
            bindSearchBarEventObservable = {
                iSearchBarEventListener.value = it
            },
        )
    }
}
