/*
 * A page of POIs found by a POI search. allPoi reads the same list as poiInfo.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiResult : SearchResult {
    var totalNum: Int = 0
    var totalPageNum: Int = 0
    var currentPageNum: Int = 0
    var currentPageCapacity: Int = 0
    var poiInfo: List<PoiInfo>? = null

    val allPoi: List<PoiInfo>
        get() = poiInfo ?: emptyList()

    constructor()

    /** Reads what writeToParcel wrote: the SearchResult part first, then this class's fields. */
    constructor(parcel: Parcel) : super(parcel) {
        totalNum = parcel.readInt()
        totalPageNum = parcel.readInt()
        currentPageNum = parcel.readInt()
        currentPageCapacity = parcel.readInt()
        poiInfo = parcel.readArrayList(PoiInfo::class.java.classLoader)?.filterIsInstance<PoiInfo>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(totalNum)
        dest.writeInt(totalPageNum)
        dest.writeInt(currentPageNum)
        dest.writeInt(currentPageCapacity)
        dest.writeList(poiInfo)
    }

    companion object CREATOR : Parcelable.Creator<PoiResult> {
        override fun createFromParcel(parcel: Parcel) = PoiResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PoiResult>(size)
    }
}
