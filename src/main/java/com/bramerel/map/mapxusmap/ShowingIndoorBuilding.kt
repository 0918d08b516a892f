/*
 * A Parcelable data holder that pairs an indoor building with the name of its active floor; both
 * values are optional and mutable.
 */
package com.bramerel.map.mapxusmap

import android.os.Parcelable

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding

import kotlinx.parcelize.Parcelize

/**
 * Wrapper around the IndoorBuilding
 * contains also the active floor name
 */
@Parcelize
data class ShowingIndoorBuilding @JvmOverloads constructor(
    var indoorBuilding: IndoorBuilding? = null,
    var activeFloorName: String? = null
) : Parcelable{
    /**
     * These getters return the same values as the properties, for callers that use getter syntax.
     */
    fun getFloorName() : String? {
        return activeFloorName
    }
    fun getBuilding() : IndoorBuilding? {
        return indoorBuilding
    }
}
