/*
 * Routes a clicked marker to the flow for its kind. Event markers send the event paired with their
 * location id, while POI and venue markers send only their id. The when has no else branch, so any
 * other marker kind emits nothing.
 */
package com.bramerel.dropin.impl

import com.bramerel.dropin.core.marker.DropInMarker
import com.bramerel.dropin.core.marker.EventMarker
import com.bramerel.dropin.core.marker.PoiMarker
import com.bramerel.dropin.core.marker.VenueMarker

internal suspend fun MapControllerImp.emitMarkerClick(marker: DropInMarker) {
    when (marker) {
        is EventMarker -> eventFromMarkerClickFlow.emit(Pair(marker.event, marker.locationId))
        is PoiMarker -> poiFromMarkerClickFlow.emit(marker.poiId)
        is VenueMarker -> venueFromMarkerClickFlow.emit(marker.venueId)
    }
}
