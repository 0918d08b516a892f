/*
 * A page of buildings found by a building search.
 */
package com.bramerel.map.mapxusmap.api.services.model.building

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

/**
 * Page counters and the buildings on the current page. Together with the SearchResult fields, they
 * make the layout that both parcel methods share.
 */
open class BuildingResult : SearchResult {
    var totalNum: Int = 0
    var totalPageNum: Int = 0
    var currentPageNum: Int = 0
    var currentPageCapacity: Int = 0
    var indoorBuildingList: List<IndoorBuildingInfo>? = null

    constructor()

    /** Reads what writeToParcel wrote: the SearchResult part first, then this class's fields. */
    constructor(parcel: Parcel) : super(parcel) {
        // These four ints are read in the same order writeToParcel writes them: total, total
        // pages, current page, capacity.
        totalNum = parcel.readInt()
        totalPageNum = parcel.readInt()
        currentPageNum = parcel.readInt()
        currentPageCapacity = parcel.readInt()
        // A list written as null is read back as null, not as an empty list.
        indoorBuildingList = parcel.readArrayList(IndoorBuildingInfo::class.java.classLoader)?.filterIsInstance<IndoorBuildingInfo>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Runs first, so status, error and errorMessage come before this class's fields, as the
        // Parcel constructor expects.
        super.writeToParcel(dest, flags)
        dest.writeInt(totalNum)
        dest.writeInt(totalPageNum)
        dest.writeInt(currentPageNum)
        dest.writeInt(currentPageCapacity)
        dest.writeList(indoorBuildingList)
    }

    /**
     * The static CREATOR that Android uses to rebuild a BuildingResult from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BuildingResult> {
        override fun createFromParcel(parcel: Parcel) = BuildingResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BuildingResult>(size)
    }
}
