/*
 * Host callbacks for taps on the map: a bare point, a building, a POI or a venue.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.beans.Coordinate

interface MapEventListener {
    fun onMapClick(location: Coordinate)

    fun onBuildingClick(buildingId: String)

    fun onPoiClick(poiId: String)

    fun onVenueClick(venueId: String)
}
