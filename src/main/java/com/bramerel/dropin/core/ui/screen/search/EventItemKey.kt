/*
 * Supplies a module-visible item-key function that ignores its argument and returns null.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object EventItemKey : (Any?) -> Void? {
    override fun invoke(item: Any?) = null
}
