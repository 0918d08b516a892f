/*
 * Receives the top search bar's events: a search, a clear and each keyword change.
 */
package com.bramerel.dropin.core.ui.component

interface ISearchBarEventListener {
    fun onSearch(keyword: String)

    fun onClear()

    fun onSearchKeywordChanged(keyword: String)
}
