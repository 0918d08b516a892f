/*
 * Host callbacks of the event detail screen.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.DirectListener
import com.bramerel.dropin.core.event.base.ShareListener
import com.bramerel.dropin.core.event.base.ShopClickListener

/**
 * CloseListener<Void?> means onClose carries no value here, unlike the POI and building listeners.
 */
interface EventListener : CloseListener<Void?>, DirectListener, ShopClickListener, ShareListener<EventInfo> {
    /**
     * locationId defaults to null in Kotlin. Java callers still pass both arguments.
     */
    fun onEventClick(eventId: String, locationId: String? = null)
}
