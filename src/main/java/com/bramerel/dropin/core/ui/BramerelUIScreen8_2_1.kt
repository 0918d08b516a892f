/*
 * Sets the shared UI state's showFloorSelector flag to false and changes nothing else.
 */
package com.bramerel.dropin.core.ui

/**
 * Hides the floor selector.
 *
 * @param uiState state of the top level UI
 */
internal fun hideFloorSelector(uiState: TopLevelUIState) {
    uiState.showFloorSelector = false
}
