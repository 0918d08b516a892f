/*
 * Wraps a bottom sheet state as a zero-argument function, so each call reads the sheet's current
 * target section rather than a stored copy.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState

class BottomSheetTargetValueProvider(private val bottomSheetState: MyBottomSheetState) :
  Function0<TriSectionBottomSheetState> {
  override fun invoke(): TriSectionBottomSheetState {
    return bottomSheetState.targetValue
  }
}
