/*
 * No-argument callback that does nothing when invoked, filling a () -> Unit slot.
 */
package com.prisavex.awe.activity.base

class HandleNotificationHubEmptyCallback : () -> Unit {
    override fun invoke() {}
}
