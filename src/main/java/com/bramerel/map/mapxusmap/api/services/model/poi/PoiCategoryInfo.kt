/*
 * One POI category present in a venue, building or floor, with its localized title.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class PoiCategoryInfo(
    var category: String = "",
    var title: MultilingualObject<String>? = null,
    var description: String? = null,
    var categoryId: String = ""
) : Parcelable
