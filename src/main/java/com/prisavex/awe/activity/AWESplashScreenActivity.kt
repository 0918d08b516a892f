/*
 * The launcher screen. It keeps a deep link that started the app (an awe: link, or the link inside
 * a dynamic link) for later, checks the app's build against the minimum that the server asks for
 * (an outdated app is sent to the store), then waits the splash period that the server gives and
 * opens the welcome screen on the first launch, the main screen otherwise.
 */
package com.prisavex.awe.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.binding.ActivitySplashScreenBinding
import com.prisavex.awe.activity.AWEMainActivity.Companion.goToMain
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.data.model.configuration.AppBuildVersionResponse
import com.prisavex.awe.data.model.configuration.SplashPeriodResponse
import com.prisavex.awe.net.APIStatus

class AWESplashScreenActivity : AWEBaseActivity() {

    private lateinit var binding: ActivitySplashScreenBinding

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A notification or link that opened the app is handled once the main screen is shown.
        // A push notification carries its link in the "url" extra; a dynamic link's own link is read below.
        (intent?.data?.takeIf { it.scheme == "awe" } ?: intent?.getStringExtra("url")?.let { Uri.parse(it) })
            ?.let { storeDeepLink(it) }
        handleDeepLinksFromDynamicLink()
        callBuildVersionAPI()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun callBuildVersionAPI() {
        viewModel.getMobileAppBuildVersion().observe(this) { wrapper ->
            if (wrapper.status == APIStatus.LOADING) return@observe
            val configuration = (wrapper.data as? AppBuildVersionResponse)?.data?.configuration
            val minBuild = configuration?.aosMinBuild
            if (wrapper.status == APIStatus.SUCCESS && minBuild != null && appVersionCode() < minBuild) {
                openStore(configuration.aosStoreUrl)
            } else {
                callSplashPeriodAPI()
            }
        }
    }

    private fun callSplashPeriodAPI() {
        viewModel.getSplashPeriod().observe(this) { wrapper ->
            if (wrapper.status == APIStatus.LOADING) return@observe
            // Without an answer the splash closes at once.
            val seconds = (wrapper.data as? SplashPeriodResponse)?.second ?: 0
            handler.postDelayed({ goNext() }, seconds.coerceIn(0, MAX_SPLASH_SECONDS) * 1000L)
        }
    }

    private fun goNext() {
        if (isFinishing) return
        if (shared.getBoolean(KEY_WELCOME_SHOWN, false)) {
            goToMain()
        } else {
            shared.putData(KEY_WELCOME_SHOWN, true)
            AWEWelcomeActivity.goToWelcome(this)
        }
        finish()
    }

    private fun openStore(storeUrl: String?) {
        val link = storeUrl ?: "market://details?id=$packageName"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: Exception) {
            toastNotify(link)
        }
        finish()
    }

    @Suppress("DEPRECATION")
    private fun appVersionCode(): Long {
        val info = packageManager.getPackageInfo(packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    companion object {
        const val KEY_WELCOME_SHOWN = "isWelcomeShown"
        private const val MAX_SPLASH_SECONDS = 10
    }
}
