/*
 * Start callback whose only effect is a debug log line.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.utils.logD

internal object BramerelUIScreenOnStart : () -> Unit {
    override fun invoke() {
        logD("BramerelUIScreen onStart")
    }
}
