/*
 * Reacts to each bottom sheet section emitted by a flow. When the sheet expands, it opens the
 * keyboard and focuses the search field; in every other state it closes both.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import kotlinx.coroutines.flow.FlowCollector

class BottomSheetStateCollector(
  private val keyboardController: SoftwareKeyboardController?,
  private val focusRequester: FocusRequester,
  private val focusManager: FocusManager,
) : FlowCollector<TriSectionBottomSheetState> {
  override suspend fun emit(value: TriSectionBottomSheetState) {
    // Any section other than EXPAND hides the keyboard and clears focus, including intermediate
    // sections.
    if (value == TriSectionBottomSheetState.EXPAND) {
      keyboardController?.show()
      focusRequester.requestFocus()
    } else {
      keyboardController?.hide()
      focusManager.clearFocus()
    }
  }
}
