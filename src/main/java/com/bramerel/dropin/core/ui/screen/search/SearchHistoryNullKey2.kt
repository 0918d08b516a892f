/*
 * Accepts an item of any type and returns null regardless.
 */
package com.bramerel.dropin.core.ui.screen.search

// Gives every list item a null content type
@Suppress("FunctionNaming")
object SearchHistoryNullKey2 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
