/*
 * Collapses a description by setting the shared show-more flag to false each time it is invoked.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.MutableState

/** Clears the description's show-more state when invoked. */
class DescriptionCollapseClick(private val isShowMoreButton: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        isShowMoreButton.value = false
    }
}
