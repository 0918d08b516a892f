/*
 * Holds one point of interest as a mutable, parcelable data class, where Gson maps the JSON keys
 * id, name, descriptions and accessibilityDetail onto differently named fields; only poiId,
 * location and floorId have no defaults, so every construction must supply them.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import com.bramerel.map.mapxusmap.api.services.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * Represents a poi with its name, location and related information.
 */
@Parcelize
data class PoiInfo(
    @SerializedName("id") var poiId: String,

    @SerializedName("name") var nameMap: MultilingualObject<String>? = null,

    @Deprecated("")
    var description: String? = null,

    @SerializedName("descriptions") var descriptionMap: MultilingualObject<String>? = null,

    var openingHours: String? = null,

    var website: String? = null,

    var phone: String? = null,

    var email: String? = null,

    var location: LatLng,

    var category: List<String>? = null,

    var venueId: String? = null,

    var buildingId: String? = null,

    var floorId: String,

    var floor: String? = null,

    var osmRefId: Long? = null,

    var distance: Double? = null,

    @SerializedName("accessibilityDetail") var accessibilityDetailMap: MultilingualObject<String>? = null,

    var angle: Double = 0.0,

    var distanceSource: String? = null,
) : Parcelable {

    /**
     * Returns the first category entry, or "other" when category is null or empty; both a null
     * list and an empty list give "other".
     */
    fun getDefaultCategory(): String {
        return if ((category?.size ?: 0) > 0) {
            // The assertion relies on the size check above, which counts a null list as size 0.
            category!![0]
        } else {
            "other"
        }
    }

}
