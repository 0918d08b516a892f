/*
 * Focus-change handler for the search field. Losing focus only logs. Gaining focus copies the
 * map's current region into the shared region state, then reopens the floating window with the
 * SearchBar trigger.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.core.viewmodel.core.PopupThings

private class SearchFocusHandler(
    private val viewModel: BramerelDropInViewModel,
    private val mapController: MutableState<IMapController?>,
    private val region: MutableState<String>,
) : (FocusState) -> Unit {

    override fun invoke(it: FocusState) {
        // 处理焦点状态变化
        logD("焦点状态: ${it.isFocused}")
        if (it.isFocused) {
            // 获取获得焦点时的当前区域
            val currentRegion = mapController.value?.currentRegion?.value ?: ""
            region.value = currentRegion
            // 当焦点返回搜索框时重新弹出悬浮窗
            viewModel.popupFloatingWindow(PopupThings.Trigger.SearchBar, true)
        }
    }
}
