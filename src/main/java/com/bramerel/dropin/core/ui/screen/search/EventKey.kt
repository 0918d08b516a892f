/*
 * Prefixes the event id, so id 3 becomes event-3, distinct from category-3.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.beans.EventData

internal object EventKey : (EventData) -> Any {
    override fun invoke(it: EventData) = "event-${it.id}"
}
