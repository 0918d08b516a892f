/*
 * Adds a building identifier and floor information to an Android Location. It also keeps its own
 * accuracy value, which it reports in place of the base class's value.
 */
package com.bramerel.map.mapxusmap.positioning

import android.location.Location
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

/**
 * 扩展Location，加入多楼层信息
 */

class IndoorLocation : Location {
    var building: String?

    var floorInfo: FloorInfo?

    private var accuracy = 0f

    /**
     * Copies the given location through the base constructor before attaching the building and
     * floor.
     */
    constructor(building: String?, floorInfo: FloorInfo?, location: Location) : super(location) {
        this.building = building
        this.floorInfo = floorInfo
        this.accuracy = location.accuracy
    }

    /**
     * Builds a location from a provider name, then sets coordinates, timestamp, floor and building
     * one by one.
     */
    constructor(
        provider: String,
        floorInfo: FloorInfo?,
        building: String?,
        latitude: Double,
        longitude: Double,
        timeStamp: Long
    ) : super(provider) {
        setLatitude(latitude)
        setLongitude(longitude)
        time = timeStamp
        this.floorInfo = floorInfo
        this.building = building
    }

    /**
     * Returns the locally stored accuracy, which is copied from the source location or is 0 until
     * setAccuracy is called on this object.
     */
    override fun getAccuracy(): Float {
        return accuracy
    }

    /**
     * Passes the value to the base class as well, so the base Location also records it.
     */
    override fun setAccuracy(accuracy: Float) {
        super.setAccuracy(accuracy)
        this.accuracy = accuracy
    }

    override fun toString(): String {
        return "IndoorLocation{" +
                "building='" + building +
                "', floorInfo='" + floorInfo +
                "', accuracy=" + accuracy +
                "} " +
                super.toString()
    }
}
