/*
 * The application: Hilt's singleton component comes from BaseApplication; what no other class starts
 * is started here.
 */
package com.prisavex.awe

import com.asiaworld.expo.R
import com.bramerel.dropin.api.DISdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.service.FirebaseService

class App : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Analytics and messaging read the default app; the options come from the string resources.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseOptions.fromResource(this)?.let { FirebaseApp.initializeApp(this, it) }
        }
        // ML Kit's components (the card scan's text recognition), as its init provider would start them.
        MlKitContext.initializeIfNeeded(this)
        // The venue's web pages live under a base URL that is a setting.
        AWENavType.webBaseUrl = getString(R.string.web_base_url)
        // The drop-in map SDK: Koin with its modules, and the map's token from the manifest's app id and secret.
        DISdk.init(this)
        // The push channel "awe" and the context that FirebaseService posts notifications with.
        FirebaseService.createChannelAndHandleNotifications(this)
    }
}
