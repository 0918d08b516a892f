/*
 * Builds a private event key from "event-" and a new random UUID. The item argument plays no part
 * in it.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

private object EventKeyGenerator2 : (UniversalSearchMultiData.EventItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.EventItem): Any = "event-" + UUID.randomUUID()
}
