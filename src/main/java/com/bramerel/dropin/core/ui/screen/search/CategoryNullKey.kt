/*
 * Maps any argument, including null, to null, giving every item one result.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object CategoryNullKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
