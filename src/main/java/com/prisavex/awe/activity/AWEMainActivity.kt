/*
 * Hosts the main screen, with a drawer, a custom app bar and a bottom navigation bar driven by a
 * Navigation controller. onCreate inflates the layout and wires the app bar, the nav controller
 * and the drawer, in that order. It then either routes to login or profile, or loads
 * advertisements, depending on the login extra, and always starts the device-ID, profile and
 * app-info requests. A successful profile load stores the contact in dataManager and sets the view
 * model's user name, then starts follow-up requests. Drawer and app-bar taps close the drawer, log
 * the click and open nav activities; returning results and onResume may send the user to login or
 * profile, or reselect the bottom tab.
 */
package com.prisavex.awe.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import com.asiaworld.expo.R
import com.asiaworld.expo.databinding.ActivityMainBinding
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.components.span.CenteredImageSpan
import com.prisavex.awe.utils.AWEAppBarActionType
import com.prisavex.awe.utils.AWEMenuType
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.getCurrentDateTime
import com.prisavex.awe.utils.margin
import androidx.appcompat.app.AppCompatActivity

class AWEMainActivity : AWEBaseActivity() {
    companion object {
        const val EXTRA_LOGIN = "isLoggedin"

        /**
         * Builds an intent that clears the current task and starts this activity as the root of a
         * new one. The boolean is carried under EXTRA_LOGIN, which onCreate reads back to choose
         * its startup branch.
         */
        fun AppCompatActivity.goToMain(isLoggedin: Boolean = false) {
            val goIntent = Intent(this, AWEMainActivity::class.java)
            goIntent.putExtra(EXTRA_LOGIN, isLoggedin)
            goIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The with block puts AWEBaseActivity's companion members in scope, so the
            // one-argument startActivityForResult call on the receiver resolves.
            with(AWEBaseActivity) {
                this@goToMain.startActivityForResult(goIntent)
            }
        }

        /**
         * The same, called as AWEMainActivity.goToMain(activity, isLoggedin).
         */
        @JvmName("goToMainFrom")
        fun goToMain(activity: AppCompatActivity, isLoggedin: Boolean = false) = activity.goToMain(isLoggedin)
    }

    // region Variables
    private lateinit var binding: ActivityMainBinding
    /**
     * Assigned in setupNavController and read by onSupportNavigateUp, so setup must finish before
     * any up navigation happens.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    // endregion

    // region Setup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be set before the setup calls below, since each of them reaches into its
        // views.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The app's first opening: notifications due before it are not shown (updateNotificationStatus).
        if (dataManager.firstOpenAppDateTime.isEmpty()) dataManager.firstOpenAppDateTime = getCurrentDateTime()

        setupAppBar()
        setupNavController()
        setupDrawer()

        // When the flag is true, login or profile routing replaces the advertisement fetch, so the
        // promotion dialog is not shown on that launch.
        if (intent.getBooleanExtra(EXTRA_LOGIN, false)) {
            goToLoginOrMyProfile()
        } else {
            callAdvertisementsAPI()
        }

        // These three requests run after either branch above, and each is observed with this
        // activity as the lifecycle owner.
        callUpdateDeviceIDAPI()
        callProfileAPI()
        callUpdateAppInfoAPI()
    }

    // region API Calls
    fun callProfileAPI() {
        // Logged-out users skip the request but still reach the notification-hub and deep-link
        // handlers, so both paths end in the same handling.
        if (accessTokenManager.isLogin()) {
            viewModel.getProfile().observe(this) {
                // Both the transport status and the response code must indicate success. A missing
                // contact skips the follow-up calls without any error.
                if (it.status == APIStatus.SUCCESS && it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    it.data?.data?.contact?.let { contact ->
                        dataManager.contact = contact
                        viewModel.userNameMLD.value = contact.userName
                        callNotificationsForCheckingAPI()
                        callLoginCouponAPI()
                        logManager.logMemberID()
                    }
                }
                // Runs once loading is over, whether the request succeeded or failed. Deep links
                // and hub messages therefore wait for the profile, and on success the contact is
                // already stored when they run.
                if (it.status != APIStatus.LOADING) {
                    handleNotificationHub()
                    handleDeepLinkAction()
                }
            }
        } else {
            handleNotificationHub()
            handleDeepLinkAction()
            logManager.logMemberID()
        }
    }

    private fun callLoginCouponAPI() {
        viewModel.loginCoupon().observe(this) {
            when (it.status) {
                APIStatus.SUCCESS -> {

                }

                else -> {

                }
            }
        }
    }

    /**
     * Sends the device ID only for logged-in users; guests make no request.
     */
    fun callUpdateDeviceIDAPI() {
        if (accessTokenManager.isLogin()) {
            viewModel.updateDeviceID().observe(this) {
                when (it.status) {
                    APIStatus.SUCCESS -> {

                    }

                    else -> {

                    }
                }
            }
        }
    }

    fun callAdvertisementsAPI() {
        viewModel.getAdvertisements().observe(this) {
            // The progress indicator follows every status change, including loading. Only on
            // success is the response stored on dataManager, and the promotion dialog is shown
            // after that store.
            showProgress(it.status)
            when (it.status) {
                APIStatus.SUCCESS -> {
                    dataManager.advertisementResponse = it.data
                    showPromotionDialog()
                }

                else -> {

                }
            }
        }
    }
    // endregion

    private fun setupAppBar() {
        // The notification tap clears the unread flag before it logs the click and opens the
        // notifications screen.
        binding.appBarMainView.appBarView.setIconClickListener(object : AppBarOnClickListener {
            override fun onLeftBtnClick() {
                binding.drawerLayout.open()
            }

            override fun onNotiClick() {
                viewModel.isUnread.value = false
                logManager.logFunctionButtonHeaderClick(AWEAppBarActionType.NOTIFICATION.title)
                with(AWENavActivity) {
                    this@AWEMainActivity.startNavActivity(AWENavType.NOTIFICATIONS)
                }
            }

            override fun onWifiBtnClick() {
                logManager.logFunctionButtonHeaderClick(AWEAppBarActionType.WIFI.title)
                AWEWifiActivity.goToWifi(this@AWEMainActivity)
            }
        })
    }

    private fun setupNavController() {
        // May be null, as checked below. In that case the bottom bar still gets the selection
        // listener, but the safe calls in onNavItemSelected do nothing.
        val navController = this.navController
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            navId
        ).setOpenableLayout(binding.drawerLayout).setFallbackOnNavigateUpListener {
            // Returning false reports up navigation as unhandled when the controller cannot go up,
            // which lets onSupportNavigateUp fall through to super.
            false
        }.build()

        with(binding.appBarMainView.contentMain.bottomNavView) {
            val bottomNav = realView
            if (navController != null) {
                NavigationUI.setupWithNavController(bottomNav, navController)
            }
            setupBottomNavigationViewEx(this)
            // Set after setupWithNavController, so it replaces the listener NavigationUI
            // installed, and every tab selection goes through onNavItemSelected.
            bottomNav.setOnItemSelectedListener {
                onNavItemSelected(navController, it)
            }
        }
    }

    private fun setupDrawer() {
        with(binding.navMainDrawer) {
            // The login state is read only here, so the visibility of the two drawer headers
            // reflects the state at creation time.
            if (accessTokenManager.isLogin()) {
                postLoginCL.visibility = View.VISIBLE
                loginCL.visibility = View.GONE
                postLoginCL.setOnClickListener {
                    onLoginOrProfileClick(it)
                }
            } else {
                postLoginCL.visibility = View.GONE
                loginCL.visibility = View.VISIBLE
            }

            // The extra logo margin applies only when the language preference is English.
            if (localeManager.languagePref == LocaleManager.Language.ENGLISH) {
                logoBarIV.margin(
                    resources.getDimensionPixelSize(R.dimen._4sdp)
                )
            }

            loginBtn.setOnClickListener {
                onLoginClick(it)
            }
            registerBtn.setOnClickListener {
                onSignUpClick(it)
            }
            venueMapsBtn.setOnClickListener {
                onVenueMapsClick(it)
            }
            settingBtn.setOnClickListener {
                onSettingsClick(it)
            }
            gettingHereBtn.setOnClickListener {
                onGettingHereClick(it)
            }
            guestServicesBtn.setOnClickListener {
                onGuestServicesClick(it)
            }
            aboutBtn.setOnClickListener {
                onAboutClick(it)
            }
            // This entry opens a web-view test path and is wired only in debug builds.
            if (AppConfig.isDebug) {
                menuMsgTV.setOnClickListener { onWebViewTestClick(it) }
            }
        }

        // The drawer draws behind the status bar, and the nav view is padded at the top by the
        // status bar height so its content starts below it.
        binding.drawerLayout.fitsSystemWindows = true
        binding.drawerLayout.clipToPadding = false
        binding.navView.setPadding(0, statusBarHeight, 0, 0)

        // Every emitted name goes to updateUserName, which ignores null or empty values.
        viewModel.userNameLD.observe(this) {
            updateUserName(it)
        }
    }
    // endregion

    // region User Interaction
    private fun onNavItemSelected(
        navController: NavController?,
        item: MenuItem
    ): Boolean {
        val itemId = item.itemId
        // Stored before navigating. onActivityResult later reselects this tab through
        // selectBottomNavBar, and the log title is looked up from the stored id.
        dataManager.navItemId = itemId
        logManager.logMenuBarClick(AWEMenuType.getNavMenuTitle(dataManager.navItemId))
        // The profile tab sends guests to the login destination. For example, tapping
        // nav_my_profile while logged out navigates to nav_login. The method always returns true,
        // so the tapped item is shown as selected.
        if (itemId == R.id.nav_my_profile) {
            if (accessTokenManager.isLogin()) {
                navController?.navigate(itemId)
            } else {
                navController?.navigate(R.id.nav_login)
            }
        } else navController?.navigate(itemId)
        return true
    }

    private fun onLoginOrProfileClick(view: View) {
        goToLoginOrMyProfile()
    }

    private fun onLoginClick(view: View) {
        binding.drawerLayout.close()
        with(AWENavActivity) {
            this@AWEMainActivity.startNavActivity(AWENavType.LOGIN)
        }
    }

    private fun onSignUpClick(view: View) {
        binding.drawerLayout.close()
        with(AWENavActivity) {
            this@AWEMainActivity.startNavActivity(AWENavType.SIGN_UP)
        }
    }

    private fun onAboutClick(view: View) {
        openMenuItem(AWENavType.ABOUT_AWE)
    }

    private fun onGettingHereClick(view: View) {
        openMenuItem(AWENavType.GETTING_HERE)
    }

    private fun onGuestServicesClick(view: View) {
        openMenuItem(AWENavType.GUEST_SERVICES)
    }

    private fun onVenueMapsClick(view: View) {
        binding.drawerLayout.close()
        // Logs the VENUE_MAP title, using 0 when titleId is null, but opens the BRAMEREL_MAP screen.
        logManager.logHamburgerMenuClick(AWEMenuType.getNavMenuTitle(AWENavType.VENUE_MAP.titleId ?: 0))
        with(AWENavActivity) {
            this@AWEMainActivity.startNavActivity(AWENavType.BRAMEREL_MAP)
        }
    }

    private fun onWebViewTestClick(view: View) {
        with(AWENavActivity) {
            this@AWEMainActivity.goToWebView("/webview-test")
        }
    }

    private fun onSettingsClick(view: View) {
        with(AWENavActivity) {
            this@AWEMainActivity.startNavActivity(AWENavType.SETTING)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Tries the nav graph first with the drawer-aware configuration, then falls back to the
        // default up handling.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results act. Code 1006 routes to login or profile, and 1007 or 1008
        // reselect the tab saved in dataManager.navItemId; any other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1006 -> {
                    goToLoginOrMyProfile()
                }
                1007, 1008 -> {
                    selectBottomNavBar(dataManager.navItemId)
                }
            }
        }
    }

    /**
     * Shared by the about, getting-here and guest-services entries. It closes the drawer, logs the
     * menu title (0 when titleId is null) and opens the web view for that menu.
     */
    private fun openMenuItem(menu: AWENavType) {
        binding.drawerLayout.close()
        logManager.logHamburgerMenuClick(AWEMenuType.getNavMenuTitle(menu.titleId ?: 0))
        with(AWENavActivity) {
            this@AWEMainActivity.goToWebView(navType = menu)
        }
    }
    // endregion

    fun updateUserName(name: String?) {
        if (name.isNullOrEmpty().not()) {
            // For example, the name abc gives "abc >", which has length 5. The span covers index 4
            // to 5, so the trailing ">" is drawn as the centered arrow image.
            val displayText = "$name >"
            val spannable = SpannableStringBuilder(displayText)
            spannable.setSpan(
                CenteredImageSpan(
                    this,
                    R.drawable.ic_arrow_right_white_bold
                ),
                displayText.length - 1,
                displayText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.navMainDrawer.userNameOnMenuTV.text = spannable
            // On the first name update after a login, the name is saved for biometric login only
            // if biometrics are enabled. The flag is then cleared so later updates skip this
            // block.
            if (dataManager.justLoggedIn) {
                if (dataManager.isEnableBiometric) {
                    dataManager.biometricUserName = name.orEmpty()
                }
                dataManager.justLoggedIn = false
            }
        }
    }

    override fun onResume() {
        // The clearing flag triggers one login or profile routing and is reset before
        // super.onResume, so the next resume does not repeat it.
        if (dataManager.isClearingBackStack) {
            goToLoginOrMyProfile()
        }
        dataManager.isClearingBackStack = false
        super.onResume()
    }
}
