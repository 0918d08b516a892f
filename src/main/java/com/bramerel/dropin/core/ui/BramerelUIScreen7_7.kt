/*
 * Renders the screen's top row from shared MutableState holders. When showTopBar is true, it shows
 * a padded Row holding a shadowed, spring-animated search bar, plus a cancel text while the UI
 * state shows float content. Otherwise it shows a 1dp full-width spacer. Keyword edits are written
 * into searchKeyword and passed on to whichever listener the holder contains. The listener, map
 * controller and region are read through .value inside the callbacks, so they take the holder's
 * contents at the moment the event fires, not at composition.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.ui.component.ISearchBarEventListener
import com.bramerel.dropin.core.ui.component.SearchBar
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.theme.Grey_5
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel

/**
 * Top bar of the screen: the search bar and, while float content is shown, a cancel action.
 * While the top bar is hidden a 1dp spacer takes its place.
 *
 * @param showTopBar whether the top bar is visible
 * @param uiState state of the top level UI
 * @param focusRequester focus requester of the search bar
 * @param searchKeyword current search keyword
 * @param iSearchBarEventListener listener of search bar events
 * @param viewModel view model of the drop-in
 * @param mapController controller of the map
 * @param region current region
 * @param focusManager focus manager used to clear the focus on cancel
 */
@Composable
internal fun BramerelUIScreenTopBar(
    showTopBar: MutableState<Boolean>,
    uiState: TopLevelUIState,
    focusRequester: FocusRequester,
    searchKeyword: MutableState<String>,
    iSearchBarEventListener: MutableState<ISearchBarEventListener?>,
    viewModel: BramerelDropInViewModel,
    mapController: MutableState<IMapController?>,
    region: MutableState<String>,
    focusManager: FocusManager
) {
    // Reading showTopBar.value during composition subscribes this composable, so flipping the flag
    // recomposes it between the bar and the spacer.
    if (showTopBar.value) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
        ) {
            val shadowElevation = 6.dp

            // weight(1f) gives the search bar all width left after the optional spacer and cancel
            // text. When cancel appears or disappears, animateContentSize animates the box's size
            // change as a slow, bouncy spring (damping 0.2, stiffness 50).
            Box(modifier = Modifier
                .weight(1f)
                .background(Color.Transparent)
                .shadow(
                    elevation = shadowElevation,
                    shape = DropInTheme.shapes.searchBarShape,
                    ambientColor = Color.LightGray,
                )
                .animateContentSize(
                    animationSpec = spring(
                        dampingRatio = 0.2f,
                        stiffness = 50f
                    )
                )) {
                // Arguments are passed by position. The focusRequester modifier lets holders of
                // the same requester move focus into this search field.
                SearchBar(
                    Modifier.focusRequester(focusRequester),
                    BorderStroke(1.dp, Color(Grey_5)),
                    Color.White,
                    searchKeyword.value,
                    stringResource(id = R.string.search_venue_and_building),
                    true,
                    {
                        // The local keyword is updated before the listener is told, so both see
                        // the same text. A null listener means only the local state changes.
                        searchKeyword.value = it
                        iSearchBarEventListener.value?.onSearchKeywordChanged(it)
                    },
                    {
                        // Searches with the stored keyword rather than a value passed to the
                        // callback.
                        iSearchBarEventListener.value?.onSearch(searchKeyword.value)
                    },
                    {
                        // Clearing empties the keyword and reports "" as a keyword change, not as
                        // a search.
                        searchKeyword.value = ""
                        iSearchBarEventListener.value?.onSearchKeywordChanged("")
                    }
                ) {
                    // The controller and region are read when this fires and may be null; they are
                    // passed to selectRegion unchanged. Only gaining focus opens the search panel,
                    // so clearing focus on cancel or on a result keeps it closed.
                    if (it.isFocused) viewModel.selectRegion(mapController.value, region.value)
                }
            }

            // The cancel action exists only while float content is shown, separated from the
            // search bar by a 14dp gap.
            if (uiState.showFloatContent) {
                Spacer(Modifier.width(14.dp))
                // On click, the search is cleared in the view model, then focus is cleared, then
                // the local keyword is emptied. Unlike the clear callback, this path does not call
                // the listener's onSearchKeywordChanged.
                Text(
                    stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable(onClick = {
                            viewModel.clearSearch()
                            focusManager.clearFocus()
                            searchKeyword.value = ""
                        }),
                    style = DropInTheme.textStyles.subHeadline(weight = DropInTextStyles.Weight.Regular),
                    color = DropInTheme.colors.primaryColor
                )
            }
        }
    } else {
        // While the bar is hidden, the layout still gets a full-width strip 1dp tall instead of
        // nothing.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
        )
    }
}
