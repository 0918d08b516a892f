/*
 * Closes the building selector by writing false into the shared state it was given.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.runtime.MutableState

private class HideBuildingSelector(
    private val showBuildingSelector: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showBuildingSelector.value = false
    }
}
