/*
 * Forwards each invocation straight to the wrapped no-argument function, adding nothing else.
 */
package com.prisavex.awe.activity.base

class RetrieveFcmTokenSecondCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
