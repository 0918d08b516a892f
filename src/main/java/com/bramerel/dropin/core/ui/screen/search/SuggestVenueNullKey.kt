/*
 * Maps every item, of any type, to null without reading it.
 */
package com.bramerel.dropin.core.ui.screen.search

// Gives every list item a null content type
@Suppress("FunctionNaming")
object SuggestVenueNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
