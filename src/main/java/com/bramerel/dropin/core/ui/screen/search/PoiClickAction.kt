/*
 * Binds one Poi to onPoiItemClick, producing an action that takes no arguments.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Poi

internal class PoiClickAction(
    private val onPoiItemClick: (Poi) -> Unit,
    private val item: Poi
) : () -> Unit {
    override fun invoke() = onPoiItemClick(item)
}
