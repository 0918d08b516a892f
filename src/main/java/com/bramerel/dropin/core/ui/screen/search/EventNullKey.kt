/*
 * Returns null for every input value, so all callers get the same result.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object EventNullKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
