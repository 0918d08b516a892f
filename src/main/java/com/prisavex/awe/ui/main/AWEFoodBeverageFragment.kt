/*
 * Web view screen for food and beverage: after base setup it titles the app bar, hides its Wi-Fi
 * button and loads AWENavType.FOOD_BEVERAGE's URL.
 */
package com.prisavex.awe.ui.main

import android.os.Bundle
import android.view.View
import com.asiaworld.expo.R
import com.prisavex.awe.ui.base.AWEWebViewFragment
import com.prisavex.awe.utils.AWENavType

class AWEFoodBeverageFragment: AWEWebViewFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar?.apply {
            setTitle(getString(R.string.menu_food_beverage))
        }
        appBar?.hiddenWiFiBtn()
        url = AWENavType.FOOD_BEVERAGE.url
        initWebView(url)
    }
}
