/*
 * Host callbacks of the POI detail screen; onClose gets the POI, or null.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.DirectListener
import com.bramerel.dropin.core.event.base.ShareListener

interface PoiEventListener : CloseListener<PoiInfo?>, DirectListener, ShareListener<PoiInfo> {
    fun onEventClick(eventId: String)
}
