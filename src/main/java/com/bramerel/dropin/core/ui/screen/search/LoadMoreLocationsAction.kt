/*
 * Wraps loadMore so each no-argument invocation calls it exactly once.
 */
package com.bramerel.dropin.core.ui.screen.search

internal class LoadMoreLocationsAction(
    private val loadMore: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        loadMore()
    }
}
