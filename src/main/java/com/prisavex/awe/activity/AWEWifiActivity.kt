package com.prisavex.awe.activity

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle

import androidx.core.view.isGone

import databinding.ActivityWifiBinding

import com.asiaworld.expo.R
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.data.model.wifi.WiFiRequest
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.LinkUtils
import com.prisavex.awe.utils.padding

import androidx.appcompat.app.AppCompatActivity

import java.math.BigInteger
import java.net.InetAddress
import com.prisavex.awe.utils.LinkUtils.makeBold
import com.prisavex.awe.utils.logD

class AWEWifiActivity : AWEBaseActivity() {

    private lateinit var binding: ActivityWifiBinding

    private fun getIpAddress(): String? {
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
        // WifiInfo reports the IPv4 address in little-endian byte order
        val ip: String? =
        InetAddress.getByAddress(
            wifiManager?.connectionInfo?.ipAddress?.let {
                BigInteger.valueOf(it.toLong()).toByteArray().reversedArray()
            }
        ).hostAddress
        return ip
    }

    /**
     * Sets up a transparent app bar with only a close button, whose click behaves like the back
     * button.
     */
    private fun setupAppBar() {
        binding.apply {
            appBarView.setBackground(R.color.transparent)
            appBarView.setupCloseBtn()
            appBarView.setTitle()
            appBarView.hiddenRightBtn()
            appBarView.setIconClickListener(
                object : AppBarOnClickListener {
                    override fun onLeftBtnClick() {
                        onBackPressed()
                    }
                }
            )

            // Because the bar is transparent, the top padding pushes the content below the status
            // bar.
            wifiCL.padding(
                top = statusBarHeight
            )
        }
    }

    private fun showWiFiFail() {
        showMessageDialog(title = getString(R.string.title_wifi_fail),
            message = getString(R.string.error_msg_extend_wifi_fail),
            positiveBtn = getString(R.string.try_again)
        )
    }

    private fun showWiFiSuccess() {
        showMessageDialog(title = getString(R.string.done),
            message = getString(R.string.msg_extend_wifi_success),
            positiveBtn = getString(R.string.ok)
        )
    }

    /**
     * Asks the server to extend the Wi-Fi session for this device's address and the current access
     * token, then shows a result dialog.
     */
    fun callExtendWiFiSessionAPI() {
        try {
            // The address is worked out once for the log and again for the request.
            logD(TAG, getIpAddress())
            val request = WiFiRequest(
                ip = getIpAddress(),
                userId = accessTokenManager.token(),
                userType = "normal"
            )
            viewModel.extendWiFiSession(request).observe(this) {
                logD(TAG, it, it?.status, it.data)

                // The progress indicator follows every status the observer receives, so statuses
                // other than success or failure only change the progress state.
                showProgress(it.status)
                when (it.status) {
                    APIStatus.SUCCESS -> {
                        // The success dialog appears only when the response carries a nested data
                        // payload.
                        if (it.data?.data != null) {
                            showWiFiSuccess()
                        }
                    }
                    APIStatus.FAILURE -> {
                        // The failure dialog appears only when an error response is present.
                        if (it.errorResponse != null) {
                            showWiFiFail()
                        }
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            showWiFiFail()
        }
    }


    companion object {
        /**
         * Opens this screen for a result with request code 1006, using the receiver as the
         * context.
         */
        fun goToWifi(activity: AppCompatActivity?) = activity?.run {
            val intent = Intent(this, AWEWifiActivity::class.java)

            startActivityForResult(intent, 1006)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAppBar()
        binding.apply {
            // Exactly one of the two containers is visible, chosen by whether the user is logged
            // in.
            noLoginCL.isGone = accessTokenManager.isLogin()
            loggedInCL.isGone = !accessTokenManager.isLogin()

            loginBtn.setOnClickListener {
                // The result is set to OK before leaving for login, so the screen that asked for a
                // result receives it.
                setResult(Activity.RESULT_OK)
                goToLoginOrMyProfile(isFromExternal = false)
            }
            registerBtn.setOnClickListener {
                // Closes this screen first, then opens the sign-up page through the AWENavActivity
                // companion's extension.
                onBackPressed()
                with(AWENavActivity) {
                    this@AWEWifiActivity.startNavActivity(AWENavType.SIGN_UP)
                }
            }

            subDesc2TV.makeBold(listOf(
                getString(R.string.awe_public_wifi)
            ))

            stepTV.makeBold(listOf(
                    getString(R.string.awe_public_wifi),
                    getString(R.string.all_day_free_wifi)
                )
            )

            skip.setOnClickListener {
                onBackPressed()
            }

            freeWifiBtn.setOnClickListener {
                // Each tap starts a new request and logs the click for analytics.
                callExtendWiFiSessionAPI()
                logManager.logFreeWifiButtonClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logManager.logScreenName(AWENavType.WIFI, this)
    }
}
