/*
 * Told when the user taps a search result.
 */
package com.bramerel.dropin.core.event.base

import com.bramerel.dropin.core.beans.SearchResult

interface SearchResultListener {
    fun onResultClick(searchResult: SearchResult)
}
