/*
 * A page of venues found by a venue search.
 */
package com.bramerel.map.mapxusmap.api.services.model.venue

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

/**
 * Holds the same four page counters as BuildingResult, followed by the venues on the current page.
 */
open class VenueResult : SearchResult {
    var totalNum: Int = 0
    var totalPageNum: Int = 0
    var currentPageNum: Int = 0
    var currentPageCapacity: Int = 0
    var venueInfoList: List<VenueInfo>? = null

    constructor()

    /** Reads what writeToParcel wrote: the SearchResult part first, then this class's fields. */
    constructor(parcel: Parcel) : super(parcel) {
        // Must match the write order exactly; swapping any two of these reads swaps their values
        // without any error.
        totalNum = parcel.readInt()
        totalPageNum = parcel.readInt()
        currentPageNum = parcel.readInt()
        currentPageCapacity = parcel.readInt()
        // filterIsInstance keeps only VenueInfo elements; a null list stays null.
        venueInfoList = parcel.readArrayList(VenueInfo::class.java.classLoader)?.filterIsInstance<VenueInfo>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The SearchResult fields go first, matching super(parcel) in the reading constructor.
        super.writeToParcel(dest, flags)
        dest.writeInt(totalNum)
        dest.writeInt(totalPageNum)
        dest.writeInt(currentPageNum)
        dest.writeInt(currentPageCapacity)
        dest.writeList(venueInfoList)
    }

    /**
     * Companion named CREATOR, the static field Android reads to rebuild VenueResult objects and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<VenueResult> {
        override fun createFromParcel(parcel: Parcel) = VenueResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VenueResult>(size)
    }
}
