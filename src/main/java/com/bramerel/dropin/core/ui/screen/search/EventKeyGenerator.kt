/*
 * Keys an event item as "event-" plus its event id.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal object EventKeyGenerator : (UniversalSearchMultiData.EventItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.EventItem): Any = "event-" + it.eventId
}
