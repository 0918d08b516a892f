/*
 * Pairs a building with its click callback so the click needs no arguments.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Building

/**
 * Invoking it passes the stored item to onBuildingItemClick.
 */
internal class BuildingClickAction(
    private val onBuildingItemClick: (Building) -> Unit,
    private val item: Building
) : () -> Unit {
    override fun invoke() = onBuildingItemClick(item)
}
