/*
 * Supplies a module-visible item-key function that ignores its argument and yields null.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object PoiItemKey : (Any?) -> Void? {
    override fun invoke(item: Any?) = null
}
