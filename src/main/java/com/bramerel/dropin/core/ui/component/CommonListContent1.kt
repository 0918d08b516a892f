/*
 * Wraps a content lambda so it can serve as a lazy-list item body. On each invoke it either skips,
 * when the change flags show nothing new and the composer allows skipping, or it calls the
 * content. While tracing is on, that call is bracketed by trace start and end events.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CommonListContent1(private val content: (Composer, Int) -> Unit): Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The skip path is used only when the masked flags match and the composer is skipping.
        // Otherwise the content always runs.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1687830324,
                    changed,
                    -1,
                    "com.bramerel.dropin.core.ui.component.CommonList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Lists.kt:94)"
                )
            }
            // The content gets change flags of 0, so it works out for itself whether its inputs
            // changed.
            content(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
