/*
 * Keys an event item as "event-" plus a fresh random UUID. The item's own fields are never read.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

internal object EventKeyGenerator : (UniversalSearchMultiData.EventItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.EventItem): Any = "event-" + UUID.randomUUID()
}
