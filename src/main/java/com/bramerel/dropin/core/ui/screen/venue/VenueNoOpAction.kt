/*
 * Accepts a Venue as a plain function value and returns without any effect.
 */
package com.bramerel.dropin.core.ui.screen.venue

import com.bramerel.dropin.core.data.remote.model.Venue

internal class VenueNoOpAction : (Venue) -> Unit {
    override fun invoke(venue: Venue) {
        // Default venue callback; does nothing
    }
}
