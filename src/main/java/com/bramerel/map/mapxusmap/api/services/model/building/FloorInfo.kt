/*
 * One floor of a building: its id, its display code (e.g. "1F") and its ordinal (0 = ground).
 */
package com.bramerel.map.mapxusmap.api.services.model.building

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FloorInfo(
    var id: String = "",
    var code: String = "",
    var ordinal: Int = 0
) : Parcelable
