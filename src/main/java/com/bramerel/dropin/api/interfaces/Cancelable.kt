/*
 * A handle on a running request of the SDK: cancel stops it, and its result is then not delivered.
 */
package com.bramerel.dropin.api.interfaces

interface Cancelable {
    fun cancel()
}
