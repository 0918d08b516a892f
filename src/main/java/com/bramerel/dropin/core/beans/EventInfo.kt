/*
 * Identifies an event by its id and venue, with its name.
 */
package com.bramerel.dropin.core.beans

data class EventInfo(
    val eventId: String,
    val venueId: String,
    val eventName: String,

    )
