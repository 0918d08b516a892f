/*
 * What the top search bar tells the universal search panel: a search, a cleared field and each
 * keyword edit. The panel hands its listener to the bar through bindSearchBarEventObservable.
 */
package com.bramerel.dropin.core.ui.component

interface ISearchBarEventListener {
    fun onSearch(keyword: String)

    fun onClear()

    // An edit searches with the new keyword, as the text-changed handler does.
    fun onSearchKeywordChanged(keyword: String) = onSearch(keyword)
}
