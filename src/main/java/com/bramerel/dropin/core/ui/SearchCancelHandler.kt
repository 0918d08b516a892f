/*
 * Cancel handler: it clears the keyword, closes the floating window with the NONE trigger, then
 * clears focus. The listener is not told. The focus handler reacts only to gaining focus, so
 * clearing focus here does not reopen the window.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.core.viewmodel.core.PopupThings

private class SearchCancelHandler(
    private val viewModel: BramerelDropInViewModel,
    private val focusManager: FocusManager,
    private val searchKeyword: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        searchKeyword.value = ""
        // 搜索框取消
        viewModel.popupFloatingWindow(
            PopupThings.Trigger.NONE,
            false
        )
        // 清除搜索框失去焦点
        focusManager.clearFocus()
    }
}
