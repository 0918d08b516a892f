/*
 * Told when a drop-in screen closes; T is what the screen hands back (Void? when nothing).
 */
package com.bramerel.dropin.core.event.base

interface CloseListener<T> {
    fun onClose(param: T)
}
