/*
 * What the event detail screen reads from the shared view model: the config and the event shown.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.screen.event.EventDetailRoute

interface EventThings {
    val config: DIConfig
    val eventDetailTarget: EventDetailRoute?

    fun changeTarget(newTarget: EventDetailRoute)
}
