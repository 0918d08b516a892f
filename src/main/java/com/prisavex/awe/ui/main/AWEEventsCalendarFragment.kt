/*
 * Web view screen for the events calendar: after base setup it titles the app bar, hides its Wi-Fi
 * button and loads AWENavType.EVENTS_CALENDAR's URL.
 */
package com.prisavex.awe.ui.main

import android.os.Bundle
import android.view.View
import com.asiaworld.expo.R
import com.prisavex.awe.ui.base.AWEWebViewFragment
import com.prisavex.awe.utils.AWENavType

class AWEEventsCalendarFragment: AWEWebViewFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar?.apply {
            setTitle(getString(R.string.menu_events_calendar))
        }
        appBar?.hiddenWiFiBtn()
        url = AWENavType.EVENTS_CALENDAR.url
        initWebView(url)
    }
}
