/*
 * Holds one floor's info with string-keyed lists of category URLs.
 */
package com.bramerel.dropin.core.ui.screen.selector

import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

data class FloorItemInfo(
    val floorInfo: FloorInfo,
    val categoryUrls: Map<String, MutableList<String>>
)
