/*
 * Maps a remote Event to the EventData display model, using only the first banner, video and
 * location, with localized name, address and description.
 */
package com.bramerel.dropin.core.beans

import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getDescriptionWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale

fun Event.toEventData(): EventData {
    return EventData(
        id = this.id,
        image =  getFullEventPhotoUrl(this.banners?.firstOrNull()?.mediumPhoto?:""),
        video = getFullEventPhotoUrl(this.videos?.firstOrNull()?.url ?: ""),
        title = this.getNameWithLocale(),
        // Outdoor locations have no address
        address = this.locations.firstOrNull()?.takeIf {
            // An OUTDOOR first location, or an empty location list, leaves the address null.
            it.type != "OUTDOOR"
        }?.let { this.getAddressWithLocale(it.level) },
        description = this.getDescriptionWithLocale(),
        rawData = this
    )
}
