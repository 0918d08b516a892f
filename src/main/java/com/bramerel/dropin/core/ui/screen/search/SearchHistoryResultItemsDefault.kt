/*
 * Fallback item mapper that returns null for any item, including null.
 */
package com.bramerel.dropin.core.ui.screen.search

private object SearchHistoryResultItemsDefault : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
