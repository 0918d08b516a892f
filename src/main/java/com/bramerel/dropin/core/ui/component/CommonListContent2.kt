/*
 * Adapts a content lambda into a lazy-list item body. It skips the call when the change flags and
 * the composer both allow it. Otherwise it runs the content, with trace events around it while
 * tracing is active, under its own trace key.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CommonListContent2(private val content: (Composer, Int) -> Unit): Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skipping needs both the masked flags to match and composer.skipping to be true.
        // Otherwise the content always runs.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1074114059,
                    changed,
                    -1,
                    "com.bramerel.dropin.core.ui.component.CommonList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Lists.kt:96)"
                )
            }
            // Passing 0 as the flags leaves any change detection to the content itself.
            content(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
