/*
 * Shows or hides the floating panel as a composable object. Invoking it runs AnimatedVisibility on
 * uiState.showFloatContent and fills the content slot with a FloatContent built from the other
 * dependencies. The search keyword, region, bounds, venues and map controller are passed as State
 * holders rather than read values, so the content reads their current values and can write back to
 * the mutable ones.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusManager

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.component.ISearchBarEventListener
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.core.viewmodel.core.PopupThings

internal class FloatContentVisibility(
    private val uiState: TopLevelUIState,
    private val diConfig: DIConfig,
    private val iSearchBarEventListener: MutableState<ISearchBarEventListener?>,
    private val region: MutableState<String>,
    private val regionBounds: State<Bounds?>,
    private val floatingWindowTriggerSource: State<PopupThings.Trigger>,
    private val suggestVenues: State<List<Venue>>,
    private val mapController: MutableState<IMapController?>,
    private val viewModel: BramerelDropInViewModel,
    private val focusManager: FocusManager,
    private val searchKeyword: MutableState<String>,
) {

    @Composable
    operator fun invoke() {
        // Because plus merges the transitions, entry slides, expands from the top edge and fades
        // in together, and exit mirrors it by shrinking toward the bottom while fading out. A new
        // FloatContent is created on every invocation.
        AnimatedVisibility(
            visible = uiState.showFloatContent,
            enter = slideInVertically().plus(
                expandVertically(
                    expandFrom = Alignment.Top
                )
            ).plus(fadeIn()),
            exit = slideOutVertically().plus(
                shrinkVertically(
                    shrinkTowards = Alignment.Bottom
                )
            ).plus(fadeOut()),
            content = { FloatContent(
                diConfig,
                iSearchBarEventListener,
                region,
                regionBounds,
                floatingWindowTriggerSource,
                suggestVenues,
                mapController,
                viewModel,
                focusManager,
                searchKeyword
            )(this) }
        )
    }
}
