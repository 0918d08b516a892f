package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.data.remote.model.Venue

/**
 * Accepts a building and does nothing with it.
 */
internal object PoiListBuildingClick: Function1<Venue.Building, Unit> {
    override fun invoke(it: Venue.Building) {
    }
}
