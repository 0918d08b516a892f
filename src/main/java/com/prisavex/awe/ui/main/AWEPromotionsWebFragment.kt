/*
 * Shows promotions as a web page: after the base view setup it sets the title, hides the WiFi
 * button, stores the promotions URL in the inherited url and loads it.
 */
package com.prisavex.awe.ui.main

import android.os.Bundle
import android.view.View
import com.asiaworld.expo.R
import com.prisavex.awe.ui.base.AWEWebViewFragment
import com.prisavex.awe.utils.AWENavType

class AWEPromotionsWebFragment : AWEWebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBar?.let { it.setTitle(getString(R.string.menu_promotions)) }
        appBar?.hiddenWiFiBtn()

        url = AWENavType.PROMOTIONS_WEB.url
        initWebView(url)
    }

}
