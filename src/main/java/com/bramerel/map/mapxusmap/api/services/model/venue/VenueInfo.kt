/*
 * Holds one venue's data as parsed by Gson: multilingual name and address maps, bounding box,
 * label point, flags for signal and visual maps, country, region, its buildings and a default
 * building id, all passable between Android components as a Parcelable.
 */
package com.bramerel.map.mapxusmap.api.services.model.venue

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.LatLng
import com.bramerel.map.mapxusmap.api.services.model.building.Address
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo
import kotlinx.parcelize.Parcelize

@Parcelize
class VenueInfo(
    var id: String,
    @SerializedName("name") var nameMap: MultilingualObject<String>,
    @SerializedName("address") var addressMap: MultilingualObject<Address>,
    var type: String? = null,
    var bbox: Bbox,
    var labelCenter: LatLng,
    @SerializedName("signalMap")
    var isHasSignalMap: Boolean = false,
    @SerializedName("visualMap")
    var isHasVisualMap: Boolean = false,
    var country: String? = null,
    var region: String? = null,
    var buildings: List<IndoorBuildingInfo> = emptyList(),
    var defaultBuilding: String? = null,
) : Parcelable{

    /**
     * Returns 0 to say the parcelled contents hold no file descriptors; the Parcelize plugin
     * writes and reads the constructor properties.
     */
    override fun describeContents(): Int {
        return 0
    }
}
