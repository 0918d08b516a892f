/*
 * Forwards each invocation straight to the wrapped no-argument function, adding nothing else.
 */
package com.prisavex.awe.activity.base

class CallUpdateAppInfoApiCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
