/*
 * The building(s) asked for by id.
 */
package com.bramerel.map.mapxusmap.api.services.model.building

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

/**
 * Open, so subclasses that add fields must call super.writeToParcel first and read in the same
 * order.
 */
open class BuildingDetailResult : SearchResult {
    var indoorBuildingInfo: IndoorBuildingInfo? = null
    var indoorBuildingList: List<IndoorBuildingInfo>? = null

    constructor()

    /** Reads what writeToParcel wrote: the SearchResult part first, then this class's fields. */
    constructor(parcel: Parcel) : super(parcel) {
        // A null written by writeParcelable comes back as null.
        indoorBuildingInfo = parcel.readParcelable(IndoorBuildingInfo::class.java.classLoader)
        // A null list written by writeList comes back as null. filterIsInstance drops any element
        // that is not an IndoorBuildingInfo and gives a typed list.
        indoorBuildingList = parcel.readArrayList(IndoorBuildingInfo::class.java.classLoader)?.filterIsInstance<IndoorBuildingInfo>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(indoorBuildingInfo, flags)
        dest.writeList(indoorBuildingList)
    }

    /**
     * Naming the companion CREATOR makes it the static field that Android looks for.
     */
    companion object CREATOR : Parcelable.Creator<BuildingDetailResult> {
        override fun createFromParcel(parcel: Parcel) = BuildingDetailResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BuildingDetailResult>(size)
    }
}
