/*
 * Ignores its argument and always returns null, whatever value it is passed.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object LocationNullKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
