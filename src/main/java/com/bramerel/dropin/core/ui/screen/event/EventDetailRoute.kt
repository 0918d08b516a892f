/*
 * Event detail route arguments; check throws IllegalStateException when eventId is empty or blank.
 */
package com.bramerel.dropin.core.ui.screen.event

import com.bramerel.dropin.core.ui.route.Routes

class EventDetailRoute(
    internal val eventId: String,
    internal val locationId: String? = null
) : Routes {
    init {
        check(eventId.isNotBlank())
    }
}
