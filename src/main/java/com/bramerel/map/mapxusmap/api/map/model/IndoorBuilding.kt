/*
 * Holds a parcelable indoor building record: its ids, bounds, label position, multilingual name
 * and address, and floor data, where floorNames and ordinals are parallel arrays matched by index.
 * Parcelize generates the parcel writing and reading for every constructor property. Equality
 * and hashing rest only on the building and venue ids, while string output also reads the floor
 * arrays by their contents.
 */
package com.bramerel.map.mapxusmap.api.map.model

import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.building.Address
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import java.util.Arrays
import java.util.Objects
import kotlinx.parcelize.Parcelize

/**
 * Indoor building represents building info and room/shop info
 */
@Parcelize
data class IndoorBuilding (
    /**
     * Inner usage for building id, caller can not care about
     */
    val buildingId: String,

    /**
     * Inner usage for belong which venue
     */
    val venueId: String,

    /**
     * Building indoor map location and show on map if needed
     */
    var bbox: Bbox? = null,

    /**
     * Center position of the building and show title on map if needed
     */
    var labelCenter: LatLng? = null,

    /**
     * Building Name
     */
    var buildingNameMap: MultilingualObject<String>? = null,

    /**
     * Address information
     */
    var addressMap: MultilingualObject<Address>? = null,

    /**
     * Building type: a building type, the reid in the reid list in BuildingType
     */
    var buildingType: String? = null,

    /**
     * Floor-Ordinal relations show as [B2, B1, 1F] index will aligned with [ordinals]
     */
    var floorNames: Array<String> = emptyArray(),

    /**
     * Floor-Ordinal relations show as [-2, -1, 1] index will aligned with [floorNames]
     */
    var ordinals: Array<String> = emptyArray(),

    /**
     * Map of floorId to floorName
     */
    var floorNameIdMap: Map<String, String> = emptyMap(),

    /**
     * Building Type of the IDS
     */
    var type: String? = null,

    /**
     * Inner usage for put floor info into this list
     */
    var floors: List<FloorInfo> = emptyList(),

    /**
     * Inner usage for default display floor id in building detail list
     */
    var defaultDisplayFloorId: String? = null
) : Parcelable {

    /**
     * if two indoor building object If their object values are the same, they are considered equal.
     * @return object hash value
     */
    override fun hashCode(): Int {
        // Only buildingId and venueId go through Objects.hash, the same fields that equals
        // compares.
        val result: Int = Objects.hash(buildingId, venueId)
        // Equal buildings therefore always share a hash code.
        return result
    }

    /**
     * if two indoor building object If their object values are the same, they are considered equal.
     * @return true or false
     */
    override fun equals(other: Any?): Boolean {
        // Returns early when both references are the same object.
        if (this === other) return true
        // Requires the exact same runtime class, so null or any other type is unequal.
        if (other == null || IndoorBuilding::class.java != other.javaClass) return false

        // The check above has ruled out null, so the later !! cannot throw.
        val building = other as IndoorBuilding?

        return buildingId == building!!.buildingId && venueId == building.venueId
    }

    override fun toString(): String {
        // Uses contentToString so both arrays print their elements, for example [B1, 1F], instead
        // of an array reference.
        return "IndoorBuilding(buildingId=$buildingId, venueId=$venueId, bbox=$bbox, labelCenter=$labelCenter, buildingNameMap=$buildingNameMap, addressMap=$addressMap, buildingType=$buildingType, floorNames=${floorNames.contentToString()}, ordinals=${ordinals.contentToString()}, floorNameIdMap=$floorNameIdMap, type=$type, floors=$floors, defaultDisplayFloorId=$defaultDisplayFloorId)"
    }


}
