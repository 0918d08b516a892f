/*
 * Asks for more items, waits three seconds, then clears the loading flag.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun poiListLoading(onNeedLoadMore: () -> Unit, showLoading: MutableState<Boolean>) {
    onNeedLoadMore()
    delay(3000)
    showLoading.value = false
}
