/*
 * Returns a no-argument lambda that passes this venue to the share callback when invoked.
 */
package com.bramerel.dropin.core.ui.screen.venue

import com.bramerel.dropin.core.data.remote.model.Venue

internal fun venueShareAction(
    onShare: (venue: Venue?) -> Unit,
    venue: Venue,
): () -> Unit {
    return {
        onShare(venue)
    }
}
