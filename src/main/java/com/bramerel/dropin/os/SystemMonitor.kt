/*
 * Answers Wi-Fi queries through the system WifiManager, which is fetched lazily on the first
 * query.
 */
package com.bramerel.dropin.os

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager

class SystemMonitor(application: Application) {
    private val wifiManager by lazy {
        application.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    //Wifi开关是否开启
    fun isWifiEnabled(): Boolean {
        return wifiManager.isWifiEnabled
    }
}
