/*
 * Names the POI detail destination; a blank poiId throws IllegalStateException when the route is
 * built.
 */
package com.bramerel.dropin.core.ui.screen.poi

import com.bramerel.dropin.core.ui.route.Routes

/**
 * @param poiId requested poi detail id.
 */
class PoiDetailRoute(internal val poiId: String, internal val isFromWeb: Boolean = false) : Routes {

    init {
        check(poiId.isNotBlank())
    }

}
