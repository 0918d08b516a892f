/*
 * What the POI detail screen reads from the shared view model: the config and the POI shown.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute

interface PoiThings {
    val config: DIConfig
    val poiDetailTarget: PoiDetailRoute?

    fun changeTarget(newTarget: PoiDetailRoute)
}
