/*
 * No-argument callback whose invocation has no effect, usable wherever () -> Unit is required.
 */
package com.prisavex.awe.activity.base

class OnResumeEmptyCallback : () -> Unit {
    override fun invoke() {}
}
