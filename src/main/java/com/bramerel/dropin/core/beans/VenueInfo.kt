/*
 * Groups a venue's name, id, address, bounds and buildings; as a plain class, instances compare by
 * identity.
 */
package com.bramerel.dropin.core.beans

class VenueInfo(
    val venueName: String,
    val venueId: String,
    val address: String,
    val bounds: Bounds,
    val buildings: List<BuildingInfo>
)
