/*
 * Adapts venue selection to a no-argument function, which does nothing when the venue or its id is
 * null.
 */
package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.data.remote.model.Venue

internal class NearbyVenueSelectAction(
    val currentVenue: Venue?,
    val onVenueSelected: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        currentVenue?.id?.let {
            onVenueSelected(it)
        }
    }
}
