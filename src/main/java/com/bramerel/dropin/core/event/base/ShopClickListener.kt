/*
 * Told when the user taps a shop (POI).
 */
package com.bramerel.dropin.core.event.base

interface ShopClickListener {
    fun onShopClick(poiId: String)
}
