/*
 * Records whether a search was scoped to a building or a venue and reports it as a label. Unlike
 * PoiSourceHelper, getSource leaves the flag set, so repeated reads return the same value.
 */
package com.bramerel.dropin.core.collection

data class SearchSourceHelper(
    private var isFromBuilding: Boolean = false,
    private var isFromVenue: Boolean = false,
) {

    private fun setAllFalse() {
        isFromBuilding = false
        isFromVenue = false
    }

    fun getSource(): String? {
        return when {
            isFromBuilding -> "building"
            isFromVenue -> "venue"
            else -> null
            
        }
    }

    fun setFromBuilding() {
        setAllFalse()
        isFromBuilding = true
    }

    fun setFromVenue() {
        setAllFalse()
        isFromVenue = true
    }

}
