/*
 * Told when the user asks for directions to a point within a venue.
 */
package com.bramerel.dropin.core.event.base

import com.bramerel.dropin.core.beans.DirectPoint

interface DirectListener {
    fun onDirect(desPoint: DirectPoint, boundVenueId: String)
}
