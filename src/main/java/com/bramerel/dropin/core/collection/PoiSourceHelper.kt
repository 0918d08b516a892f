/*
 * Records which entry point a POI was reached from and hands it out once as a lowercase label.
 * Each setter clears every flag before raising its own, so at most one is set. getSource reads
 * that flag and then clears all of them, so a second call with no new setter returns null.
 */
package com.bramerel.dropin.core.collection

data class PoiSourceHelper(
    private var isFromSearch: Boolean = false,
    private var isFromCategory: Boolean = false,
    private var isFromMap: Boolean = false,
    private var isFromEvent: Boolean = false,
    private var isFromRecommendation: Boolean = false,
) {

    private fun setAllFalse() {
        isFromCategory = false
        isFromSearch = false
        isFromMap = false
        isFromEvent = false
        isFromRecommendation = false
    }

    // Returns the current source and resets all flags afterwards
    fun getSource(): String? {
        // The order of checks only matters when the constructor was given several true flags; then
        // category wins, then event.
        return when {
            isFromCategory -> "category"
            isFromEvent -> "event"
            isFromSearch -> "search"
            isFromMap -> "map"
            isFromRecommendation -> "recommendation"
            else -> null
            
        }.apply { setAllFalse() }
    }

    fun setFromCategory() {
        setAllFalse()
        isFromCategory = true
    }

    fun setFromEvent() {
        setAllFalse()
        isFromEvent = true
    }

    fun setFromMap() {
        setAllFalse()
        isFromMap = true
    }

    fun setFromRecommendation() {
        setAllFalse()
        isFromRecommendation = true
    }

    fun setFromSearch() {
        setAllFalse()
        isFromSearch = true
    }

}
