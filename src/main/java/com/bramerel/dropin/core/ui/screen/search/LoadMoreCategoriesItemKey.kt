/*
 * Supplies a private item-key function that ignores its argument and always returns null.
 */
package com.bramerel.dropin.core.ui.screen.search

private object LoadMoreCategoriesItemKey : (Any?) -> Void? {
    override fun invoke(item: Any?) = null
}
