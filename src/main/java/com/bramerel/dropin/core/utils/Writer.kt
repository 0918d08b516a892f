/*
 * A keyed store of cancellable work: put and get by key, cancel one, and count what is held.
 */
package com.bramerel.dropin.core.utils

import java.util.concurrent.CancellationException

interface Writer<K, V> {
    fun size(): Int

    fun cancel(key: K, cancelCallback: (e: CancellationException) -> Unit)

    fun get(key: K): V?

    fun put(key: K, value: V)
}
