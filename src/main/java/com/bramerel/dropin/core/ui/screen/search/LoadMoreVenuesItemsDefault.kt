/*
 * Ignores its argument of any type and always returns null.
 */
package com.bramerel.dropin.core.ui.screen.search

object LoadMoreVenuesItemsDefault : Function1<Any?, Void?> {
    public override fun invoke(it: Any?): Void? {
        return null
    }
}
