/*
 * Builds a private event key from "event-" and the item's event id.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private object EventKeyGenerator2 : (UniversalSearchMultiData.EventItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.EventItem): Any = "event-" + it.eventId
}
