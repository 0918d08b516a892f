/*
 * The POI categories present in a venue, building or floor.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiCategoryResult : SearchResult {
    var poiCategoryInfos: List<PoiCategoryInfo> = emptyList()
    var total: Int = 0

    constructor()

    /** Reads what writeToParcel wrote: the SearchResult part first, then this class's fields. */
    constructor(parcel: Parcel) : super(parcel) {
        poiCategoryInfos = parcel.readArrayList(PoiCategoryInfo::class.java.classLoader)!!.filterIsInstance<PoiCategoryInfo>()
        total = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(poiCategoryInfos)
        dest.writeInt(total)
    }

    companion object CREATOR : Parcelable.Creator<PoiCategoryResult> {
        override fun createFromParcel(parcel: Parcel) = PoiCategoryResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PoiCategoryResult>(size)
    }
}
