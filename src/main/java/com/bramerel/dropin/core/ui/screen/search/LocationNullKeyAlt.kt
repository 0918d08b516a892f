/*
 * Always returns null for any argument, so every item shares one result.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object LocationNullKeyAlt : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
