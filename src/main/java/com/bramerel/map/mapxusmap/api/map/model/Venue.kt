/*
 * Holds one venue as a parcelable value: a required id plus mutable optional names, addresses,
 * type, linked building ids, default building and ordinal, and a bounding box. Equality and
 * hashing use only the id, so two instances with the same id but different names or buildings
 * compare equal. toString prints the building id array by its contents.
 */
package com.bramerel.map.mapxusmap.api.map.model

import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.building.Address
import kotlinx.parcelize.Parcelize
import java.util.Objects

@Parcelize
data class Venue(
    /**
     * venue id
     */
    val id: String,

    /**
     * 名称 key: 语言标识 value: 名称
     */
    var nameMap: MultilingualObject<String>? = null,

    /**
     * 地址 key: 语言标识 value: 地址
     */
    var addressMap: MultilingualObject<Address>? = null,

    /**
     * 场馆类型
     */
    var venueType: String? = null,

    /**
     * 关联建筑物id
     */
    var venueBuildingIds: Array<String> = arrayOf(),

    /**
     * 默认显示的buildingId
     */
    var defaultDisplayBuildingId: String? = null,

    /**
     * 默认显示的floor
     */
    var defaultDisplayOrdinal: String? = null,

    /**
     * 边界框
     */
    var bbox: Bbox? = null
) : Parcelable {
    override fun toString(): String {
        // contentToString prints the building ids, for example [b1, b2], instead of the array's
        // identity.
        return "Venue(id=$id, nameMap=$nameMap, addressMap=$addressMap, venueType=$venueType, " +
            "venueBuildingIds=${venueBuildingIds.contentToString()}, " +
            "defaultDisplayBuildingId=$defaultDisplayBuildingId, " +
            "defaultDisplayOrdinal=$defaultDisplayOrdinal, bbox=$bbox)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A null or any object of another class is never equal.
        if (null == other || Venue::class.java != other.javaClass) {
            return false
        }
        val venue = other as Venue
        return id == venue.id
    }

    override fun hashCode(): Int {
        // Hashes only id to match equals, so changing the var fields leaves a Venue's place in a
        // HashSet or HashMap unchanged.
        return Objects.hash(id)
    }
}
