/*
 * The POIs that lie in a direction from a point.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

open class PoiOrientationResult : SearchResult {
    var poiOrientationInfos: List<PoiInfo> = emptyList()

    constructor()

    /** Reads what writeToParcel wrote: the SearchResult part first, then this class's fields. */
    constructor(parcel: Parcel) : super(parcel) {
        poiOrientationInfos = parcel.readArrayList(PoiInfo::class.java.classLoader)!!.filterIsInstance<PoiInfo>()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(poiOrientationInfos)
    }

    companion object CREATOR : Parcelable.Creator<PoiOrientationResult> {
        override fun createFromParcel(parcel: Parcel) = PoiOrientationResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PoiOrientationResult>(size)
    }
}
