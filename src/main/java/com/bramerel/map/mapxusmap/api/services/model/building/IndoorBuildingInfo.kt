/*
 * Holds one indoor building's metadata, filled by Gson through the SerializedName mappings, where
 * buildingId is also accepted under the JSON key "id". It can be passed between Android components
 * as a Parcelable. Two instances count as equal when their building and venue ids match.
 */
package com.bramerel.map.mapxusmap.api.services.model.building

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.LatLng

import java.util.Objects

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable implementation from the primary constructor's properties, so any
 * property added there is also written to and read back from the parcel.
 */
@Parcelize
data class IndoorBuildingInfo(
        @SerializedName(value = "buildingId", alternate = ["id"])
        var buildingId: String,
        /**
         * The building's name, returns different name according to the language.
         */
        @SerializedName(value = "name")
        var nameMap: MultilingualObject<String>,
        /**
         *  The building's names, returns all language name.
         */
        @SerializedName(value = "buildingName")
        var buildingNamesMap: MultilingualObject<String>? = null,
        /**
         * The building's address, returns different address according to the language.
         */
        @SerializedName(value = "address")
        var addressMap: MultilingualObject<Address>? = null,
        /**
         * The type of the building
         */
        var type: String? = null,
        /**
         * The building's Bbox.
         */
        var bbox: Bbox,
        /**
         * Coordinates for building's label center.
         */
        var labelCenter: LatLng,
        /**
         * Floor information of this building.
         */
        var floors: List<FloorInfo> = emptyList(),
        /**
         * Whether the building has a signal map.
         */
        @SerializedName(value = "signalMap")
        var isHasSignalMap: Boolean = false,
        /**
         * Whether the building has a visual map.
         */
        @SerializedName(value = "visualMap")
        var isHasVisualMap: Boolean = false,
        /**
         * Id of building's venue.
         */
        var venueId: String,
        /**
         * Venue name, returns different venue name according to the language.
         */
        @SerializedName(value = "venueName")
        var venueNameMap: MultilingualObject<String>? = null,
        /**
         * Country where building located.
         */
        var country: String? = null,
        /**
         * Region where building located.
         */
        var region: String? = null,
        /**
         * City where building located.
         */
        var city: String? = null,
        /**
         * Id of building's default floor.
         */
        @SerializedName(value = "defaultFloor")
        var defaultDisplayFloorId: String? = null) : Parcelable {

    /**
     * Only buildingId and venueId decide equality. For example, two objects with buildingId "b1"
     * and venueId "v1" are equal even if their floors, names or bbox differ.
     */
    override fun equals(other: Any?): Boolean {
        // The reference check returns early, and the class check rejects null and other types, so
        // the cast below cannot throw.
        return if (this === other) true
        else if (other == null || javaClass != other.javaClass) false
        else (other as IndoorBuildingInfo).buildingId == buildingId && other.venueId == venueId
    }

    override fun hashCode(): Int {
        // Objects.hash combines the listed fields in this order. Only the fields used by equals
        // (buildingId and venueId) are included.
        return Objects.hash(buildingId, venueId)
    }
}
