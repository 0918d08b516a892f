/*
 * The POI(s) asked for by id: the first one and the whole list.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiDetailResult : SearchResult {
    var poiInfo: PoiInfo? = null
    var poiList: List<PoiInfo>? = null

    constructor()

    /** Reads what writeToParcel wrote: the SearchResult part first, then this class's fields. */
    constructor(parcel: Parcel) : super(parcel) {
        poiInfo = parcel.readParcelable(PoiInfo::class.java.classLoader)
        poiList = parcel.readArrayList(PoiInfo::class.java.classLoader)?.filterIsInstance<PoiInfo>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(poiInfo, flags)
        dest.writeList(poiList)
    }

    companion object CREATOR : Parcelable.Creator<PoiDetailResult> {
        override fun createFromParcel(parcel: Parcel) = PoiDetailResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PoiDetailResult>(size)
    }
}
