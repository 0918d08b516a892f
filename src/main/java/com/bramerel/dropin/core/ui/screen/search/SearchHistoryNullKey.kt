/*
 * Ignores its argument, so every input yields the same null result.
 */
package com.bramerel.dropin.core.ui.screen.search

// Gives every list item a null content type
@Suppress("FunctionNaming")
object SearchHistoryNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
