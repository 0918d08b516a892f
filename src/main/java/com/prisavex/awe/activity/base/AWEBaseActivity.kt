/*
 * Shared activity base for every screen in the app. It routes URLs and in-app links to screens,
 * browsers, mail, the dialer or sharing, and it runs login, logout and biometric re-login. It also
 * keeps push registration and unread counters in step with the server, and formats dates, images
 * and captchas. Network calls come back as observed view-model results, and showProgress turns
 * each result status into showing or dismissing a single progress dialog, then runs a follow-up
 * callback. Session, deep-link and notification state live in the injected data manager and token
 * managers, so every activity sees the same values. Login chains the app info update, the FCM
 * token fetch and the push hub update in that order.
 */
package com.prisavex.awe.activity.base

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.asiaworld.expo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWEWifiActivity
import com.prisavex.awe.data.model.authentication.PasswordRequest
import com.prisavex.awe.data.model.configuration.AppInfoRequest
import com.prisavex.awe.data.model.notice.NotificationsResponse
import com.prisavex.awe.data.model.notification.Message
import com.prisavex.awe.listener.AWENotificationListener
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.listener.ShareListener
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.AWELogManager
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.net.AWEApiViewModel
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.net.token.AWECouponTokenManager
import com.prisavex.awe.ui.base.AWEWebViewFragment
import com.prisavex.awe.ui.components.AppBarView
import com.prisavex.awe.ui.dialog.AWEMessageDialog
import com.prisavex.awe.ui.dialog.AWEProgressDialog
import com.prisavex.awe.ui.dialog.AWEPromotionDialog
import com.prisavex.awe.ui.menu.AWEBramerelFragment
import com.prisavex.awe.utils.AWECouponResponseCode
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWENotificationStatusCode
import com.prisavex.awe.utils.AWENotificationType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.RijndaelCrypt
import com.prisavex.awe.utils.base64ToBitmap
import com.prisavex.awe.utils.biometric.BiometricPromptUtils
import com.prisavex.awe.utils.biometric.CiphertextWrapper
import com.prisavex.awe.utils.biometric.CryptographyManager
import com.prisavex.awe.utils.formatChineseDate
import com.prisavex.awe.utils.formatDate
import com.prisavex.awe.utils.fromUSDate
import com.prisavex.awe.utils.getCalendar
import com.prisavex.awe.utils.isDateAfter
import com.prisavex.awe.utils.remove
import com.prisavex.awe.utils.removeUriParameter
import com.prisavex.awe.utils.replaceLast
import com.prisavex.awe.utils.toImageUri
import com.yh.bottomnavigationex.BottomNavigationViewEx
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity as HostActivity
import java.io.File
import java.io.IOException
import java.security.SecureRandom
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.UUID
import javax.inject.Inject

/**
 * The injected lateinit managers throw UninitializedPropertyAccessException if read before Hilt
 * fills them in. Default arguments that read them, such as login's tokenForCoupon and
 * refreshToken, are evaluated only when the method is called.
 */
@AndroidEntryPoint
open class AWEBaseActivity : GeneratedBaseActivity() {

    // ViewModel
    val viewModel: AWEApiViewModel by viewModels()

    // Permission
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Runs in the permission launcher's callback and reads pdfUrl, which openPDF stored
            // before launching, so the URL survives the asynchronous request. A granted write
            // permission opens the document web view.
            AWENavActivity.goToWebViewWithDocURL(this, pdfUrl)
        } else {
            // A denied permission still opens the link, in an outside browser instead of in the
            // app.
            openExternalBrowser(pdfUrl)
        }
    }

    // Progress
    private var progressDialog: AWEProgressDialog? = null

    // Setting
    var isCallingAPI = false
    /**
     * Holds a callback whose run failed inside dismissProgressDialog. onResume invokes it once and
     * then replaces it with a no-op, so it never fires twice.
     */
    private var resumeCallback: () -> Unit = { }

    // Biometric
    var cryptographyManager: CryptographyManager? = CryptographyManager()
    /**
     * Set by showBiometricPromptForEncryption and read by onBiometricEncryptFailed. It decides
     * whether a failed enrolment still logs the user in.
     */
    var isNeedLogin = false

    // Camera
    var currentPhotoPath: String? = null

    // PDF
    var pdfUrl: String = ""

    // Byte array img
    var imageByteArray: ByteArray? = byteArrayOf()

    // Get singleton instances from Hilt
    @Inject lateinit var accessTokenManager: AWEAccessTokenManager
    @Inject lateinit var couponTokenManager: AWECouponTokenManager
    @Inject lateinit var dataManager: AWEDataManager
    @Inject lateinit var localeManager: LocaleManager
    @Inject lateinit var shared: SharedPreferencesManager
    @Inject lateinit var logManager: AWELogManager

    // NavController
    val navController: NavController
        get() {
            // Looks the host fragment up on every access. The current layout must contain
            // R.id.nav_host_fragment holding a NavHostFragment, or the cast throws.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            return navHostFragment.navController
        }

    // Nav Home
    val navId = setOf(
        R.id.nav_home,
        R.id.nav_promotions,
        R.id.nav_food_beverage,
        R.id.nav_events_calendar,
        R.id.nav_my_profile
    )

    /**
     * Null on layouts without a drawer; selectBottomNavBar relies on the safe call to skip closing
     * it.
     */
    val drawerLayout: DrawerLayout?
        get() = findViewById<DrawerLayout>(R.id.drawer_layout)

    val bottomNavigationView: BottomNavigationView?
        get() {
            val bottomNavViewTmp = findViewById<View>(R.id.bottom_nav_view)
            // The layout may hold either the extended wrapper or a plain BottomNavigationView. The
            // wrapper is unwrapped through realView, and any other view type, or no view, yields
            // null.
            return when (bottomNavViewTmp) {
                is BottomNavigationViewEx -> bottomNavViewTmp.realView
                is BottomNavigationView -> bottomNavViewTmp
                else -> null
            }
        }

    val appBarView: AppBarView?
        get() = findViewById<AppBarView?>(R.id.appBarView)

    val statusBarHeight: Int
        get() {
            // Looks up the platform's status_bar_height dimension by name. A missing resource
            // gives id 0, and the height falls back to 0. onStart uses this value as the app bar's
            // top padding because setStatusBarTransparent lets content draw under the status bar.
            val id = this.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) {
                this.resources.getDimensionPixelSize(id)
            } else 0
        }

    val deviceWidth: Int
        get() {
            // Uses the system Resources, so it reports the full display width in pixels rather
            // than this window's width. It works even while the activity is still being
            // constructed.
            return Resources.getSystem().displayMetrics.widthPixels
        }

    /**
     * Holds 62 characters, so each random index in generateCaptchaText is drawn from 0 to 61. The
     * image noise characters come from the same set.
     */
    private val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()

    // Default captcha size
    private val WIDTH = deviceWidth
    /**
     * Computed once when the activity is constructed. The default captcha is therefore the display
     * width by half of it; for example, 1080 px wide gives 540 px high.
     */
    private val HEIGHT = WIDTH / 2

    /**
     * Uses the runtime class, so each subclass reports its own fully qualified name.
     */
    val TAG: String?
        get() = this::class.qualifiedName

    /**
     * The no-argument canAuthenticate reports BIOMETRIC_SUCCESS only when usable biometric
     * hardware and an enrolment exist. Each biometric prompt method below either returns early or
     * skips the prompt when this is false.
     */
    val canBiometricAuthenticate: Boolean
        get() = BiometricManager.from(applicationContext).canAuthenticate() ==
                BiometricManager.BIOMETRIC_SUCCESS

    /**
     * True whenever the preferences file holds an encrypted credential blob, whether or not
     * biometrics are currently enabled; isSavedBiometric adds those checks.
     */
    val hasStoredBiometric: Boolean
        get() = getCiphertextWrapper() != null

    /**
     * The request codes are all distinct so result callbacks can tell the flows apart.
     * REQUIRE_CAMERA_PERMISSION and REQUEST_FINE_LOCATION go to requestPermissions;
     * REQUIRE_GALLERY and REQUEST_CAMERA go to startActivityForResult.
     */
    companion object {
        const val REQUEST_CAMERA = 1002
        const val REQUEST_CALENDAR_LIST = 1005
        const val REQUIRE_CAMERA_PERMISSION = 1001
        const val REQUEST_FINE_LOCATION = 1004
        const val REQUEST_NAV = 1007
        const val REQUEST_WEBVIEW = 1008
        const val REQUEST_WIFI = 1006
        const val REQUIRE_GALLERY = 1003
        const val SHARE_PARAM = "share"
        const val USERID_PARAM = "userid"

        /**
         * A process-wide flag shared by all instances. It is set true in onStart and onResume and
         * false in onPause, so it tells whether one of these activities is in the foreground.
         */
        var isVisiblePush = false
        /**
         * Blocks further launches through the extension below until onResume clears it 500 ms
         * later.
         */
        var isOpened = false
        /**
         * Assigned in onCreate and again in onResume, so it points at the most recently created or
         * resumed instance.
         */
        var currentActivity: AWEBaseActivity? = null

        fun HostActivity?.startActivityForResult(
            intent: Intent,
            requestCode: Int = -1,
            options: Bundle? = null
        ) {
            // Launches only when nothing is pending and the receiver is non-null. The first call
            // sets isOpened, so a quick second call in a row is silently dropped until an onResume
            // clears the flag.
            if (!isOpened && this != null) {
                this.startActivityForResult(intent, requestCode, options)
                isOpened = true
            }
        }
    }

    private fun callAddFavouriteAPI(eventID: String?) {
        viewModel.addFavourite(eventID).observe(this) { wrapper ->
            if (wrapper.status == APIStatus.SUCCESS) {
                // The favourite button changes only after a SUCCESS status. Loading or failed
                // results leave it as it was, so the icon shows only changes the server confirmed.
                appBarView?.toggleFavBtn(true)
            }
        }
    }

    private fun callRemoveFavouriteAPI(eventID: String?) {
        viewModel.removeFavourite(eventID).observe(this) { wrapper ->
            if (wrapper.status == APIStatus.SUCCESS) {
                // Mirrors the add call: the button is cleared only on SUCCESS.
                appBarView?.toggleFavBtn(false)
            }
        }
    }

    fun callUpdateAppInfoAPI(isLogined: Boolean = false, callback: () -> Unit = {}) {
        // Runs only while logged in. Otherwise neither the request nor the callback happens, so
        // login depends on setToken having run first. The callback fires from showProgress when
        // the first non-loading status dismisses the dialog.
        if (accessTokenManager.isLogin()) {
            // versionName is cut at the first space, so a name with a space-separated suffix sends
            // only its first word.
            val request = AppInfoRequest(
                appVersion.split(" ")[0],
                "${Build.MANUFACTURER} ${Build.MODEL}",
                isLogined,
                Build.VERSION.RELEASE,
                "Android",
                accessTokenManager.token()
            )
            viewModel.updateAppInfo(request).observe(this) { wrapper ->
                showProgress(wrapper.status, callback = callback)
            }
        }
    }

    /**
     * The default reads the app bar's current state. Without an explicit isFav, a filled button
     * triggers removal, and an empty or missing button triggers adding.
     */
    fun callUpdateFavouriteAPI(eventID: String?, isFav: Boolean = appBarView?.isOnFav() == true) {
        if (isFav) {
            callRemoveFavouriteAPI(eventID)
        } else {
            callAddFavouriteAPI(eventID)
        }
    }

    fun callUpdateNotificationHubAPI(
        isNeedRestart: Boolean = false,
        callback: () -> Unit = {}
    ) {
        // An empty FCM token goes through registration first. That path fetches a token and comes
        // back here through handleNotificationHub, with only the callback passed along.
        if (dataManager.fcmToken.isNullOrEmpty()) {
            registerWithNotificationHubs(callback)
        } else {
            viewModel.updateNotificationHub().observe(this) { wrapper ->
                showProgress(wrapper.status, callback = callback)
                if (wrapper.status == APIStatus.SUCCESS) {
                    // Only a successful update replaces the stored hub registration id; a missing
                    // id leaves the old value.
                    wrapper.data?.data?.registrationId?.let { dataManager.azureRegId = it }
                }
                // Restarts into the main screen once the call ends with any non-loading status,
                // success or failure. changeLang relies on this to reload the interface.
                if (wrapper.status != APIStatus.LOADING && isNeedRestart) {
                    with(AWEMainActivity) {
                        this@AWEBaseActivity.goToMain()
                    }
                }
            }
        }
    }

    fun callBiometricLogin(data: PasswordRequest) {
        // Replaces the device token restored from the encrypted blob with the current FCM token
        // before sending.
        data.deviceToken = dataManager.fcmToken
        viewModel.biometricLogin(data).observe(this) { wrapper ->
            showProgress(wrapper.status)
            if (wrapper.status == APIStatus.SUCCESS) {
                // Server response codes are checked only after a transport SUCCESS. A success code
                // logs in with the returned contact's id and token, a wrong password shows the
                // localised message, and any other code shows the server's own message.
                when (wrapper.data?.responseCode) {
                    AWEResponseCode.SUCCESS_CODE.code -> {
                        wrapper.data?.data?.contact?.let { contact ->
                            login(contact.iD, contact.token)
                        }
                    }
                    AWEResponseCode.USER_PASSWORD_INCORRECT.code -> {
                        showMessageDialog(
                            null,
                            getString(R.string.error_msg_incorrect_password),
                            closeBtn = getString(R.string.cancel)
                        )
                    }
                    else -> {
                        showMessageDialog(
                            null,
                            message = wrapper.data?.responseMessage,
                            closeBtn = getString(R.string.cancel)
                        )
                    }
                }
            }
        }
    }

    fun callDeleteMessageAPI(itemID: String) {
        // Notification id
        viewModel.deleteMessage(itemID).observe(this) { wrapper ->
            when (wrapper.status) {
                APIStatus.SUCCESS -> {
                }
                else -> {
                }
            }
        }
    }

    fun callDeleteNotificationHubAPI() {
        viewModel.deleteNotificationHub().observe(this) { wrapper ->
            showProgress(wrapper.status)
            // The local push identifiers are cleared whenever the call ends, whatever its status.
            // The next handleNotificationHub with notices allowed therefore starts from an empty
            // token and registers again.
            if (wrapper.status != APIStatus.LOADING) {
                dataManager.azureRegId = ""
                FirebaseMessaging.getInstance().deleteToken()
                dataManager.fcmToken = ""
            }
        }
    }

    fun callNotificationsForCheckingAPI() {
        viewModel.getNotifications().observe(this) { wrapper ->
            if (wrapper.status == APIStatus.SUCCESS) {
                val count = wrapper.data?.data?.notifications?.size ?: 0
                // Unread is flagged when the server now lists more notifications than the stored
                // count. For example, 4 stored and 6 returned sets true; an equal or smaller count
                // sets false.
                viewModel.isUnread.value = dataManager.notificationsSize < count
                // Merging comes before the unread count, so the stored list already holds the
                // server's notifications when the count is read.
                updateNotificationStatus(wrapper.data?.data?.notifications?.toMutableList())
                // Logged-in users get a server count of push messages; guests fall back to the
                // count computed locally.
                if (accessTokenManager.isLogin()) {
                    callNumberOfUnreadMessageAPI()
                } else {
                    viewModel.unreadNo.value = dataManager.getUnreadCount()
                }
            }
        }
    }

    fun callNumberOfUnreadMessageAPI() {
        viewModel.getNumberOfUnreadMessage().observe(this) { wrapper ->
            if (wrapper.status == APIStatus.SUCCESS) {
                // A null count becomes 0. The stored push count feeds totalUnreadCount, which
                // becomes the badge value.
                val count = wrapper.data?.data?.count?.let { Integer.parseInt(it) } ?: 0
                dataManager.noOfUnreadPushMessage = count
                viewModel.unreadNo.value = dataManager.totalUnreadCount.toInt()
            }
        }
    }

    fun changeLang(language: String?, isLogin: Boolean = false) {
        // Maps the raw language code to the enum and hands over to the enum overload near the end
        // of the class.
        changeLang(LocaleManager.Language.toLang(language), isLogin)
    }

    fun checkAndRequestCameraPermissions(
        isNeedRequest: Boolean = true
    ): Boolean {
        // True only when the camera permission is already granted. If a request is made, its
        // result arrives later in onRequestPermissionsResult under REQUIRE_CAMERA_PERMISSION.
        return checkAndRequestPermissions(
            Manifest.permission.CAMERA,
            requestCode = REQUIRE_CAMERA_PERMISSION,
            isNeedRequest = isNeedRequest
        )
    }

    fun checkAndRequestLocationPermissions(
        isNeedRequest: Boolean = true
    ): Boolean {
        // Android 12+ ignores a fine location request without coarse; the map checks both
        return checkAndRequestPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            requestCode = REQUEST_FINE_LOCATION,
            isNeedRequest = isNeedRequest
        )
    }

    /**
     * Returns true only when every given permission is granted, and an empty list also returns
     * true. Otherwise only the missing permissions are requested, together under requestCode,
     * unless isNeedRequest is false; false is returned either way.
     */
    fun checkAndRequestPermissions(
        vararg permissions: String,
        requestCode: Int,
        isNeedRequest: Boolean = true
    ): Boolean {
        val permissionBucket = arrayListOf<String>()
        for (permission in permissions) if (ContextCompat.checkSelfPermission(this, permission) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionBucket.add(permission)
        }

        // Request permission when permission list is not empty
        if (permissionBucket.isNotEmpty()) {
            if (isNeedRequest) {
                ActivityCompat.requestPermissions(
                    this,
                    permissionBucket.toTypedArray(),
                    requestCode
                )
            }
            return false
        }
        return true
    }

    fun checkForbidden(status: APIStatus?, isNeedLogout: Boolean = true) {
        // Only FORBIDDEN acts here. Logout is posted one second later on the main looper, so it
        // runs on the UI thread whichever thread calls this.
        if (status != APIStatus.FORBIDDEN) return
        if (isNeedLogout) {
            Handler(Looper.getMainLooper()).postDelayed({
                logout()
            }, 1000)
        }
    }

    fun checkNoNetwork(
        status: APIStatus?,
        msg: String = getString(R.string.no_network_error_message)
    ) {
        // Every status other than NO_NETWORK is ignored. showProgress calls this after handling
        // the dialog, so offline results also get a toast.
        if (status != APIStatus.NO_NETWORK) return
        toastNotify(msg)
    }

    fun composeEmail(addresses: String?) {
        Intent(Intent.ACTION_SENDTO).run {
            // The raw address text is appended after mailto:. openBrowser strips that prefix
            // before calling, and it is added back here.
            val subDomain = "mailto:$addresses"
            data = Uri.parse(subDomain)
            startActivity(this)
        }
    }

    // Create an image file name
    fun createImageFile(): File? {
        // The timestamp prefix plus createTempFile's own random digits keep file names apart. The
        // file goes in the app's external Pictures directory, and its path is kept in
        // currentPhotoPath for getRotatedImage once the camera returns. An IOException gives null,
        // and takePhoto then skips the launch.
        return try {
            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            File.createTempFile(
                "JPEG_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
            ).apply {
                // Save a file: path for use with ACTION_VIEW intents
                currentPhotoPath = absolutePath
            }
        } catch (ex: IOException) {
            null
        }
    }

    /**
     * Routes an in-app URI by its host, and the last path segment from getIDFromURL selects a
     * detail item. When a from query parameter is present, the URI it names is handled instead,
     * through a recursive call, and the rest of this method is skipped. Screens that need a
     * session send guests to login and keep the URI for after login.
     */
    fun deeplinkAction(it: Uri, isFromExternal: Boolean) {
        val id = getIDFromURL(it.path)
        val deepLink = it.getQueryParameter("from")
        if (deepLink.isNullOrEmpty()) {
            when (it.host?.trim()) {
                AWENavType.LOGIN.screenName,
                AWENavType.MY_PROFILE.screenName -> {
                    goToLoginOrMyProfile(isFromExternal)
                }
                AWENavType.MY_COUPONS.screenName -> {
                    if (accessTokenManager.isLogin()) {
                        // An id that is empty or equal to the screen name itself means the list
                        // screen. Any other id opens that coupon's details.
                        if (id == AWENavType.MY_COUPONS.screenName || id.isEmpty()) {
                            with(AWENavActivity) {
                                this@AWEBaseActivity.startNavActivity(AWENavType.MY_COUPONS)
                            }
                        } else {
                            with(AWENavActivity) {
                                this@AWEBaseActivity.startNavActivity(
                                    AWENavType.MY_COUPONS_DETAILS,
                                    id
                                )
                            }
                        }
                    } else {
                        goToLoginWithDeepLink(it, isFromExternal)
                    }
                }
                AWENavType.NOTIFICATIONS.screenName -> {
                    // A personal id sets the personal notification type before the notifications
                    // screen opens.
                    if (id == AWENotificationType.PERSONAL.code) {
                        dataManager.notificationType = AWENotificationType.PERSONAL
                    }
                    with(AWENavActivity) {
                        this@AWEBaseActivity.startNavActivity(AWENavType.NOTIFICATIONS)
                    }
                }
                AWENavType.NOTIFICATION_DETAILS.screenName -> {
                    with(AWENavActivity) {
                        this@AWEBaseActivity.startNavActivity(
                            AWENavType.NOTIFICATION_DETAILS,
                            data = dataManager.notificationDetailsData
                        )
                    }
                }
                AWENavType.WIFI.screenName -> {
                    AWEWifiActivity.goToWifi(this)
                }
                AWENavType.MY_PRIVILEGES.screenName -> {
                    // Privilege details open without a login check; only the list screen needs a
                    // session.
                    if (id == AWENavType.MY_PRIVILEGES.screenName || id.isEmpty()) {
                        if (accessTokenManager.isLogin()) {
                            with(AWENavActivity) {
                                this@AWEBaseActivity.startNavActivity(AWENavType.MY_PRIVILEGES)
                            }
                        } else {
                            goToLoginWithDeepLink(it, isFromExternal)
                        }
                    } else {
                        with(AWENavActivity) {
                            this@AWEBaseActivity.startNavActivity(
                                AWENavType.MY_PRIVILEGES_DETAILS,
                                id
                            )
                        }
                    }
                }
                AWENavType.EVENTS_CALENDAR.screenName -> {
                    selectBottomNavBar(R.id.nav_events_calendar)
                }
                AWENavType.MY_FAV_EVENTS.screenName -> {
                    if (accessTokenManager.isLogin()) {
                        with(AWENavActivity) {
                            this@AWEBaseActivity.startNavActivity(AWENavType.MY_FAV_EVENTS)
                        }
                    } else {
                        goToLoginWithDeepLink(it, isFromExternal)
                    }
                }
                AWENavType.MY_BOOKING.screenName -> {
                    if (accessTokenManager.isLogin()) {
                        with(AWENavActivity) {
                            this@AWEBaseActivity.startNavActivity(AWENavType.MY_BOOKING)
                        }
                    } else {
                        goToLoginWithDeepLink(it, isFromExternal)
                    }
                }
            }
        }
        else {
            deeplinkAction(Uri.parse(deepLink), isFromExternal)
            return
        }
        if (dataManager.deepLink != null) {
            // When a deep link is pending, this URI's text is cut from its last occurrence in that
            // link, and the remainder is stored again one second later. An empty remainder clears
            // it, so a pending link equal to this URI is used up.
            storeDeepLink(Uri.parse(dataManager.deepLink.toString().replaceLast(it.toString(), "")))
        }
    }

    fun deleteNotification(id: String) {
        // Matching items are marked deleted rather than removed. The list is then assigned back so
        // the property's setter receives the change.
        val currentList = dataManager.notifications
        currentList.forEach { item ->
            if (item?.nodeGuid == id) {
                item?.status = AWENotificationStatusCode.DELETED.code
            }
        }
        dataManager.notifications = currentList
    }

    fun dismissProgressDialog(delay: Long = 0, callback: () -> Unit) {
        // A positive delay posts the dismissal to the main looper. showProgress uses this to keep
        // a no-network state visible for 3000 ms before its callback runs.
        if (delay > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                dismissProgressDialog(callback)
            }, delay)
        } else {
            dismissProgressDialog(callback)
        }
    }

    fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        // Builds the credential request from the stored profile, removing the plus sign from the
        // mobile code. It serialises the request with GSON and encrypts it with the cipher the
        // prompt just authenticated.
        val encryptedData = authResult.cryptoObject?.cipher?.let {
            cryptographyManager?.encryptData(
                SharedPreferencesManager.GSON.toJson(
                    PasswordRequest(
                        dataManager.mobileCode?.remove("+"),
                        dataManager.fcmToken,
                        dataManager.email,
                        dataManager.password,
                        dataManager.mobilePhone)), it
            )
        }
        if (encryptedData != null) {
            // The blob is saved under the ciphertext_wrapper key in the biometric_awe_prefs file.
            // Every read and clear in this class uses the same two names.
            cryptographyManager?.persistCiphertextWrapperToSharedPrefs(
                encryptedData,
                applicationContext,
                "biometric_awe_prefs",
                Context.MODE_PRIVATE,
                "ciphertext_wrapper"
            )
        }
        // Both flags are set before login, and login runs even when no cipher or blob was
        // produced.
        dataManager.justLoggedIn = true
        dataManager.isEnableBiometric = true
        login(dataManager.userID)
    }

    // Generate captcha image
    fun generateCaptchaImage(
        text: String = generateCaptchaText(),
        width: Int = WIDTH,
        height: Int = HEIGHT
    ): Bitmap {
        // A white ARGB_8888 canvas; the default size comes from WIDTH and HEIGHT.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // Integer arithmetic: a 1080 px width gives padding 5, so the text is 150 px and the noise
        // characters 75 px. Widths under 200 px give padding 0 and text of size zero.
        val padding = width * 5 / 1000

        // Text paint
        val textPaint = Paint().apply {
            isAntiAlias = true
            textSize = padding.toFloat() * 30
            typeface = Typeface.DEFAULT_BOLD
            color = ContextCompat.getColor(
                this@AWEBaseActivity,
                R.color.violet_dark_start_awe
            )
        }

        // Calculate text position
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // The text is centred horizontally from its measured bounds. y is the baseline at half
        // height, so the glyphs sit above the centre line.
        val x = (width - textBounds.width()) / 2f
        val y = height / 2f
        canvas.drawText(text, x, y, textPaint)

        // Noise paint
        val noisePaint = Paint().apply {
            isAntiAlias = true
            textSize = padding.toFloat() * 15
            strokeWidth = 3f
        }
        val random = Random()

        // Line noise
        noisePaint.color = ContextCompat.getColor(
            this@AWEBaseActivity,
            R.color.violet_dark_start_awe
        )
        // Fifty random lines, then 100 random characters and 500 four-pixel points, all drawn over
        // the text in the same colour.
        repeat(50) {
            val startX = random.nextInt(width).toFloat()
            val stopX = random.nextInt(width).toFloat()
            val startY = random.nextInt(height).toFloat()
            val stopY = random.nextInt(height).toFloat()
            canvas.drawLine(startX, startY, stopX, stopY, noisePaint)
        }

        // Character noise
        noisePaint.color = ContextCompat.getColor(
            this@AWEBaseActivity,
            R.color.violet_dark_start_awe
        )
        repeat(100) {
            val charX = random.nextInt(width).toFloat()
            val charY = random.nextInt(height).toFloat()
            canvas.drawText(
                CHARS[random.nextInt(CHARS.size)].toString(),
                charX,
                charY,
                noisePaint
            )
        }

        // Pixel noise
        noisePaint.color = ContextCompat.getColor(
            this@AWEBaseActivity,
            R.color.violet_dark_start_awe
        )
        noisePaint.strokeWidth = 4f
        repeat(500) {
            canvas.drawPoint(
                random.nextInt(width).toFloat(),
                random.nextInt(height).toFloat(),
                noisePaint
            )
        }

        // Rotate
        canvas.rotate(random.nextInt(360).toFloat(), width / 2f, y)
        return bitmap
    }

    // Generate captcha text
    fun generateCaptchaText(): String {
        // Four characters are picked independently with SecureRandom from the 62 in CHARS, giving
        // 62^4 = 14,776,336 possible codes. Case is kept.
        val random = SecureRandom()
        return (0 until 4)
            .map { random.nextInt(CHARS.size) }
            .joinToString("") { CHARS[it].toString() }
    }

    val appVersion: String get() {
        // Reads versionName from the package manager on every access; a missing name gives an
        // empty string.
        return packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }

    fun getCouponErrorMsg(responseCode: String?, errData: String?): String {
        // Known coupon codes map to fixed messages. Any other code shows the generic server error
        // with the code in brackets, plus the raw error data only in debug builds. In a release
        // build, a null code gives the message followed by (null) and a trailing space.
        return when (responseCode) {
            AWECouponResponseCode.NO_COUPON.code -> {
                getString(R.string.msg_no_coupon)
            }
            AWECouponResponseCode.COUPON_USED_EXPIRY.code -> {
                getString(R.string.msg_coupon_used_expiry)
            }
            AWECouponResponseCode.COUPON_ALREADY_REDEEMED.code -> {
                getString(R.string.msg_coupon_already_redeemed)
            }
            else -> {
                val err = if (AppConfig.isDebug) " - $errData" else ""
                getString(R.string.msg_coupon_server_error) + " ($responseCode) $err"
            }
        }
    }

    fun getCustomHeaders(): Map<String, String> {
        // Sends the access token under the userid header name, and an empty map when there is no
        // token. loadImage hands this to Glide so image requests carry the token too.
        val headers = HashMap<String, String>()
        accessTokenManager.token()?.let {
            headers[USERID_PARAM] = it
        }
        return headers
    }

    fun getDateFromIOS8601(dateStr: String): String {
        // English parses the ISO-style text with a T separator and shows d MMM yyyy. Any other
        // language uses the Chinese formatter with the same input pattern.
        return when (localeManager.languagePref) {
            LocaleManager.Language.ENGLISH ->
                formatDate(
                    dateStr,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "d MMM yyyy"
                )
            else -> formatChineseDate(dateStr, "yyyy-MM-dd'T'HH:mm:ss")
        }
    }

    fun getDateFromIOS8601NoT(dateStr: String): String {
        // Same as above for text that has a space instead of T between date and time.
        return when (localeManager.languagePref) {
            LocaleManager.Language.ENGLISH ->
                formatDate(
                    dateStr,
                    "yyyy-MM-dd HH:mm:ss",
                    "d MMM yyyy"
                )
            else -> formatChineseDate(dateStr, "yyyy-MM-dd HH:mm:ss")
        }
    }

    fun getDateFromTimestamp(time: Long): String {
        // The argument is in seconds and is multiplied by 1000 for Timestamp's milliseconds; for
        // example, 1 becomes 1000 ms after the epoch.
        val t = Timestamp(time * 1000)
        return when (localeManager.languagePref) {
            LocaleManager.Language.ENGLISH ->
                formatDate(
                    t,
                    "d MMM yyyy"
                )
            else -> formatDate(
                t,
                "yyyy年MMMd日",
                Locale.CHINESE
            )
        }
    }

    fun getDateFromUS(dateStr: String): String {
        // Parses the US month-first pattern with a 12-hour marker; the output rules match
        // getDateFromIOS8601.
        return when (localeManager.languagePref) {
            LocaleManager.Language.ENGLISH -> formatDate(
                dateStr,
                "MM/dd/yyyy HH:mm:ss a",
                "d MMM yyyy"
            )
            else -> formatChineseDate(dateStr, "MM/dd/yyyy HH:mm:ss a")
        }
    }

    /**
     * Formats both ends with getDateFromUS, then shortens the text when the two dates share parts.
     * If either date is null or unparseable, or the years differ, the plain joined text is
     * returned.
     */
    fun getDateRange(startDate: String?, endDate: String?): String {
        val start = if (startDate == null) "" else getDateFromUS(startDate)
        val end = if (endDate == null) "" else getDateFromUS(endDate)
        // The separator appears only when there is an end text, so a missing end shows the start
        // alone.
        val apostrophe = if (end.isNotEmpty()) " - " else ""
        val displayedDate = "$start$apostrophe$end"
        val startCalendar = fromUSDate(startDate)?.getCalendar()
        val endCalendar = fromUSDate(endDate)?.getCalendar()
        if (startCalendar == null || endCalendar == null) {
            return displayedDate
        }
        if (startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
            return displayedDate
        }
        // Same year, different months. English drops the last five characters, a space and the
        // year, from the start. Other languages drop the first five, the year and its character,
        // from the end.
        if (startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH)) {
            return("${
                if (localeManager.languagePref ==
                    LocaleManager.Language.ENGLISH) {
                    start.dropLast(5)
                } else start}$apostrophe${
                if (localeManager.languagePref ==
                    LocaleManager.Language.ENGLISH) {
                    end
                } else end.drop(5)}")
        }
        // Same month, different day: the last occurrence of the start day number in the start text
        // becomes start day, dash, end day. The same day returns the start text alone.
        if (startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH)){
            return start.replaceLast(
                "${startCalendar.get(Calendar.DAY_OF_MONTH)}",
                "${startCalendar.get(Calendar.DAY_OF_MONTH)}$apostrophe${endCalendar.get(Calendar.DAY_OF_MONTH)}")
        }
        else {
            return start
        }
    }

    fun getDateRangeFromDisplayDate(startDate: String?, endDate: String?): String {
        // Converts display-style d MMM yyyy text back to the US pattern so getDateRange can parse
        // it; nulls pass through as null.
        return getDateRange(
            startDate?.let {
                formatDate(
                    it, "d MMM yyyy",
                    "MM/dd/yyyy HH:mm:ss a")
            },
            endDate?.let {
                formatDate(
                    it, "d MMM yyyy",
                    "MM/dd/yyyy HH:mm:ss a")
            }
        )
    }

    fun getDateTimeFromMonthYear(month: Int?, year: Int?): String {
        // Both parts are needed; a missing month or year gives an empty string.
        return if (month != null && year != null) {
            val c = getCalendar(month, year)
            when (localeManager.languagePref) {
                LocaleManager.Language.ENGLISH -> formatDate(
                    c.time,
                    "MMM yyyy"
                )
                else -> formatDate(
                    c.time,
                    "yyyy年MMM",
                    Locale.CHINESE
                )
            }
        } else {
            ""
        }
    }

    fun getDateTimeFromTimestamp(time: Long): String {
        // Seconds are turned into milliseconds as in getDateFromTimestamp. The Chinese pattern
        // puts the AM/PM marker before a 12-hour time.
        val t = Timestamp(time * 1000)
        return when (localeManager.languagePref) {
            LocaleManager.Language.ENGLISH ->
                formatDate(
                    t,
                    "d MMM yyyy hh:mm:ss a"
                )
            else -> formatDate(
                t,
                "yyyy年MMMd日 ahh:mm:ss",
                Locale.CHINESE
            )
        }
    }

    fun getDeviceUUID(): String {
        // Makes a fresh random UUID on each call, not a stable device id. retrieveFCMToken stores
        // one once as a token fallback.
        return UUID.randomUUID().toString()
    }

    fun getIDFromURL(url: String?): String {
        // Returns the last path segment, trimmed, ignoring one trailing slash. For /coupons/123
        // the last slash is at index 8, which is not the end, so 123 is taken after it. For
        // /coupons/123/ the last slash is the final character, so the text between the slash at
        // index 8 and it, 123, is taken. Null, empty and a lone slash all give an empty string.
        return if (url.isNullOrEmpty()) {
            ""
        } else {
            var id = ""
            var first = url.lastIndexOf("/")
            val second = url.lastIndexOf("/", first - 1)
            id = if (first == url.length - 1) {
                url.substring(second + 1, first)
            } else {
                url.substring(first + 1, url.length)
            }
            id.trim()
        }
    }

    fun getImageFromGallery() {
        val pickPhoto = Intent(Intent.ACTION_PICK)
        pickPhoto.type = "image/*"
        // The picked image comes back through onActivityResult under REQUIRE_GALLERY.
        startActivityForResult(pickPhoto, REQUIRE_GALLERY)
    }

    fun getLink(link: String?, isWebView: Boolean = true): String {
        var langUrl = if (isWebView) localeManager.languagePref.api else ""
        return when {
            link?.startsWith("/") == true -> {
                getString(R.string.web_base_url) + langUrl + link
            }
            link?.startsWith("http") == false -> {
                "https://$link"
            }
            link?.startsWith("http://") == true -> {
                link.replace("http://", "https://")
            }
            else -> {
                link.toString()
            }
        }
    }

    /**
     * Arguments are positional and must stay in the order of Message's constructor. eventID fills
     * two slots, and one slot gets an empty string.
     */
    fun getMessageFromNotification(data: NotificationsResponse.Data.Notification) = Message(
        data.broadcastTimeDate,
        data.detailsButtonLabel,
        data.detailsPageBody,
        data.detailsPageTitle,
        data.havingDetailPage,
        data.eventID,
        data.nodeGuid,
        data.eventID,
        data.description,
        data.title,
        "",
        data.uRL
    )

    fun getRotatedImage(): Bitmap? {
        return try {
            // The bitmap is decoded first, then the EXIF orientation of the same file is read.
            // Only the three pure rotations are undone; mirrored or undefined orientations return
            // the bitmap as decoded, and an IOException gives null.
            val bitmap = BitmapFactory.decodeFile(currentPhotoPath)
            val ei = ExifInterface(currentPhotoPath.orEmpty())
            val orientation =
                ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bitmap, 270f)
                else -> bitmap
            }
        } catch (ex: IOException) {
            null
        }
    }

    fun goToLoginOrMyProfile(isFromExternal: Boolean = true) {
        goToRedirectPage(isFromExternal)
    }

    fun goToLoginWithDeepLink(it: Uri, isFromExternal: Boolean = true) {
        // Convert "#" to "?"
        goToLoginOrMyProfile(isFromExternal)
        // Every # becomes ?, so a from fragment added by appendDeepLink turns into a query
        // parameter that deeplinkAction reads after login. The link is stored after the redirect
        // starts, and it is read later from handleDeepLinkAction.
        dataManager.deepLinkAfterLogin = Uri.parse(it.toString().replace("#", "?"))
    }

    fun goToRedirectPage(isFromExternal: Boolean = true, navType: AWENavType? = null) {
        // A given nav type is stored for redirectPage. From outside the app, the redirect is shown
        // at once. Otherwise the clearing flag is set and this activity finishes, and any base
        // activity that resumes while the flag is set also finishes in onResume.
        navType?.let { dataManager.redirectNavType = it }
        if (isFromExternal) {
            redirectPage()
        } else {
            dataManager.isClearingBackStack = true
            finish()
        }
    }

    fun gtagAction(it: Uri) {
        getIDFromURL(it.path)
        // Only the trimmed host is logged as the click name; a link without a host logs nothing.
        val host = it.host?.trim()
        host?.let {
            logManager.logGTagClick(it)
        }
    }

    fun handleDeepLinksFromDynamicLink() {
        // Runs asynchronously: the pending Firebase link from the launch intent is stored in
        // dataManager.deepLink when it arrives, for handleDeepLinkAction to use later. A failure
        // or a missing link leaves the stored value unchanged.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                val deepLink = pendingDynamicLinkData?.link
                if (deepLink != null) {
                    dataManager.deepLink = deepLink
                }
            }
            .addOnFailureListener(this) { }
    }

    fun handleDeepLinkAction() {
        // After login, a link saved for after login becomes the pending link, and the saved copy
        // is cleared so it is used once.
        if (accessTokenManager.isLogin() && dataManager.deepLinkAfterLogin != null) {
            dataManager.deepLink = dataManager.deepLinkAfterLogin
            dataManager.deepLinkAfterLogin = null
        }
        // One second later, the pending link is opened through openBrowser as an external link,
        // then cleared whether or not it was opened.
        Handler(Looper.getMainLooper()).postDelayed({
            val deepLink = dataManager.deepLink
            if (deepLink != null) {
                // Links containing one particular club page path are dropped instead of opened.
                if (!deepLink.toString().contains("join-Venue-Club/index.html")) {
                    openBrowser(deepLink.toString(), isFromExternal = true)
                }
            }
            dataManager.deepLink = null
        }, 1000)
    }

    fun handleNotificationData() {
        Handler(Looper.getMainLooper()).postDelayed({
        }, 1000)
    }

    // Hub
    fun handleNotificationHub(isNeedRestart: Boolean = false, callback: () -> Unit = {}) {
        // The user's notice setting chooses between registering or updating the push hub and
        // deleting the registration. The callback is passed only down the update path.
        if (dataManager.isAllowNotice()) {
            callUpdateNotificationHubAPI(isNeedRestart, callback)
        } else {
            callDeleteNotificationHubAPI()
        }
    }

    fun initPage(navType: AWENavType) {
        // Goes through replaceFragment, which clears the back stack; switchPage keeps it.
        navType.newInstance()?.let {
            replaceFragment(it)
        }
    }

    fun loadImage(
        imageUrl: String?,
        imageView: ImageView,
        @DrawableRes placeholderId: Int? = null,
        @DrawableRes errorId: Int? = null,
        isCircleCrop: Boolean = false
    ) {
        // An empty URL sets a transparent image instead of loading. Otherwise getLink resolves
        // relative paths without the language segment.
        if (imageUrl.isNullOrEmpty()) {
            imageView.setImageResource(android.R.color.transparent)
        } else {
            // The headers are given as a lambda, so the token is read when Glide asks for headers,
            // not when the request is built.
            val glideUrl = GlideUrl(getLink(imageUrl, isWebView = false), Headers { getCustomHeaders() })
            var glide = Glide.with(this)
                .load(glideUrl)
            if (placeholderId != null) {
                glide = glide.placeholder(placeholderId)
            }
            if (errorId != null) {
                glide = glide.error(errorId)
            }
            if (isCircleCrop) {
                glide = glide.apply(RequestOptions.circleCropTransform())
            }
            glide.transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
        }
    }

    fun isSavedBiometric(): Boolean {
        // All three must hold: a stored blob, the user's biometric setting and a usable sensor.
        return getCiphertextWrapper() != null && dataManager.isEnableBiometric &&
                canBiometricAuthenticate
    }

    fun logFilteredScreenName(type: AWENavType) {
        // Only the five top-level screen types listed are logged; every other type is ignored.
        when (type) {
            AWENavType.HOME,
            AWENavType.EVENTS_CALENDAR,
            AWENavType.PROMOTIONS_WEB,
            AWENavType.LOGIN_SIGN_UP,
            AWENavType.MY_PROFILE -> logScreenName(type)
            else -> {}
        }
    }

    fun logOverrideUrl(url: String?) {
        if (url == null) return
        // Acts only on URLs containing the current language segment. The site base is replaced by
        // a slash, and the last non-empty path segment becomes the submenu name.
        if (url.contains(localeManager.languagePref.api)) {
            val replacedStr = url.replace(getString(R.string.web_base_url), "/")
            // Remove empty string
            val list = replacedStr.split("/")
                .filter { it.isNotEmpty() }
            val submenu = if (list.lastIndex >= 0) list[list.lastIndex] else ""
            when {
                // A page under a section's URL whose last segment is not already part of that
                // section's own URL counts as a dropdown choice. The first matching section wins.
                replacedStr.contains(AWENavType.GETTING_HERE.url.toString()) &&
                        !AWENavType.GETTING_HERE.url.toString().contains(submenu) -> {
                    logManager.logRouteDropDownListWebviewClick(replacedStr, submenu)
                }
                replacedStr.contains(AWENavType.GUEST_SERVICES.url.toString()) &&
                        !AWENavType.GUEST_SERVICES.url.toString().contains(submenu) -> {
                    logManager.logCustomerServiceDropDownListWebviewClick(replacedStr, submenu)
                }
            }
        }
    }

    fun logScreenName(obj: Any) {
        logManager.logScreenName(obj, this)
    }

    fun logWebview(url: String?, isBookingRedirect: Boolean = false) {
        // A null URL is treated as empty. The last two non-empty segments become the title and
        // subtitle, for example base/a/b gives title b and subtitle a.
        val replacedStr = (url ?: "").replace(getString(R.string.web_base_url), "/")
        // Remove empty string
        val list = replacedStr.split("/")
            .filter { it.isNotEmpty() }
        val title = if (list.lastIndex >= 0) list[list.lastIndex] else ""
        val subTitle = if (list.lastIndex - 1 >= 0) list[list.lastIndex - 1] else ""
        // Promotion pages are checked first, then table reservation pages. isBookingRedirect logs
        // a booking only when neither path matched.
        when {
            replacedStr.contains(
                AWENavType.PROMOTIONS_DETAILS.url.toString()
            ) -> {
                logManager.logPromotionBannerWebviewClick(replacedStr, title, subTitle)
            }
            replacedStr.contains(
                AWENavType.TABLE_RESERVATION.url.toString()
            ) -> {
                logManager.logRestaurantBookingButtonClick(
                    "NUVA", replacedStr, title, subTitle)
            }
            isBookingRedirect -> {
                logManager.logRestaurantBooking("NUVA", replacedStr, title, subTitle)
            }
        }
    }

    fun login(userID: String?, tokenForCoupon: String? = dataManager.tokenForCoupon,
              refreshToken: String? = accessTokenManager.getRefreshToken()) {
        // Runs on the UI thread because callers include biometric and network callbacks. The token
        // and refresh token are stored even when userID is null, but nothing else happens then.
        runOnUiThread {
            accessTokenManager.setToken(userID)
            accessTokenManager.setRefreshToken(refreshToken)
            if (userID != null) {
                dataManager.userID = userID
                dataManager.tokenForCoupon = tokenForCoupon ?: ""
                dataManager.clearCachedData()
                // The chain continues only after the app info call finishes. The FCM token is
                // fetched next, then handleNotificationHub runs, and LoginGoToMainCallback is
                // passed down as the final callback.
                callUpdateAppInfoAPI(true) {
                    retrieveFCMToken(LoginGoToMainCallback(this))
                }
            }
        }
    }

    fun logout(isNeedRestart: Boolean = true) {
        // Clears both token stores and the user fields, then restarts into the main screen unless
        // told not to.
        runOnUiThread {
            // Clear data
            accessTokenManager.clearAllToken()
            dataManager.userID = ""
            dataManager.tokenForCoupon = ""
            dataManager.clearCachedData()
            if (isNeedRestart) {
                with(AWEMainActivity) {
                    this@AWEBaseActivity.goToMain()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onBiometricDecryptFailed(errCode: Int, errString: CharSequence) {
        // Error codes above zero come from the biometric prompt and show its message; zero or
        // negative codes are ignored.
        if (errCode > 0) {
            showMessageDialog(
                message = errString.toString(),
                closeBtn = getString(R.string.cancel)
            )
        }
    }

    fun onBiometricEncryptFailed(errCode: Int, errString: CharSequence) {
        // The stored blob is cleared first, whatever the error. For a positive code, biometrics
        // are turned off; login still goes ahead when enrolment was started during login, and
        // otherwise the message is shown. The -1 passed from the exception paths only clears the
        // blob.
        cryptographyManager?.clearCiphertextWrapperFromSharedPrefs(
            applicationContext,
            "biometric_awe_prefs",
            Context.MODE_PRIVATE,
            "ciphertext_wrapper"
        )
        if (errCode > 0) {
            dataManager.isEnableBiometric = false
            if (isNeedLogin) {
                login(dataManager.userID)
            } else {
                showMessageDialog(
                    message = errString.toString(),
                    closeBtn = getString(R.string.cancel)
                )
            }
        }
    }

    /**
     * Like onBiometricEncryptFailed but never logs in; a positive code turns biometrics off and
     * shows the error.
     */
    fun onBiometricUpdateEncryptFailed(errCode: Int, errString: CharSequence) {
        cryptographyManager?.clearCiphertextWrapperFromSharedPrefs(
            applicationContext,
            "biometric_awe_prefs",
            Context.MODE_PRIVATE,
            "ciphertext_wrapper"
        )
        if (errCode > 0) {
            dataManager.isEnableBiometric = false
            showMessageDialog(
                message = errString.toString(),
                closeBtn = getString(R.string.cancel)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Firebase link lookup starts first and finishes asynchronously. The saved language is
        // applied next, then the status bar is set, and the unread counters are observed before
        // this instance becomes currentActivity.
        handleDeepLinksFromDynamicLink()
        applyLanguage()
        setStatusBarTransparent()
        setupReadCounter()
        currentActivity = this
    }

    override fun onPause() {
        super.onPause()
        isVisiblePush = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permission results are forwarded only to fragments that are currently visible. They are
        // found by their class name tag, which replaceFragment and replaceFragmentWithBackStack
        // assign.
        val webViewFragment =
            supportFragmentManager.findFragmentByTag(AWEWebViewFragment::class.java.name)
        if (webViewFragment != null) {
            if (webViewFragment.isVisible) {
                webViewFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
        val bramerelFragment =
            supportFragmentManager.findFragmentByTag(AWEBramerelFragment::class.java.name)
        if (bramerelFragment != null) {
            if (bramerelFragment.isVisible) {
                bramerelFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        isVisiblePush = true
        // isOpened is cleared 500 ms after resuming, so a launch through the guarded extension is
        // blocked during that window.
        Handler(Looper.getMainLooper()).postDelayed({
            isOpened = false
        }, 500)
        currentActivity = this
        // While a back-stack clear is under way, every resumed base activity finishes itself.
        if (dataManager.isClearingBackStack) finish()
        // A callback deferred by a failed dismissal runs here once, then is replaced by a no-op.
        resumeCallback.invoke()
        resumeCallback = {}
        // Throttled by time since the previous resume; see updateAppInfoIfNeeded.
        updateAppInfoIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        isVisiblePush = true
        // Custom padding to avoid status bar
        appBarView?.setTopPadding(statusBarHeight)
    }

    override fun onStop() {
        super.onStop()
    }

    fun openBrowser(url: String?, isExternalOnly: Boolean = false, isFromExternal: Boolean = false) {
        // Prefixes and substrings are tested in this order, and the first match wins. A .pdf link
        // on the site's own host therefore opens as a PDF rather than in the web view. In-app awe:
        // and gtag: links stay in the app, mailto:, tel: and Play store links go to the system
        // apps, and ics-generator links always open outside.
        when {
            url?.startsWith("awe:") == true -> {
                deeplinkAction(Uri.parse(url), isFromExternal)
            }
            url?.startsWith("gtag:") == true -> {
                gtagAction(Uri.parse(url))
            }
            url?.startsWith("mailto:") == true -> {
                composeEmail(url.replace("mailto:", ""))
            }
            url?.startsWith("tel:") == true -> {
                phoneCall(url)
            }
            url?.contains("play.google.com") == true -> {
                openNormalBrowser(url)
            }
            url?.contains(".pdf") == true -> {
                openPDF(url)
            }
            url?.contains("ics-generator") == true -> {
                openExternalBrowser(url)
            }
            // Reservation pages and links ending in the food and beverage URL do not load. Both
            // finish this activity and redirect to My booking; the second also logs a booking.
            url?.contains("my-reservations") == true -> {
                goToRedirectPage(isFromExternal = false, AWENavType.MY_BOOKING)
            }
            url?.endsWith(AWENavType.FOOD_BEVERAGE.url.toString()) == true -> {
                logWebview(url, isBookingRedirect = true)
                goToRedirectPage(isFromExternal = false, AWENavType.MY_BOOKING)
            }
            (Uri.parse(getLink(url)).host == "www.venue.example" ||
                    Uri.parse(getLink(url)).host?.let { it == "venue.example" || it.endsWith(".venue.example") } == true ||
                    Uri.parse(getLink(url)).host == Uri.parse(getString(R.string.web_base_url)).host) &&
                    !isExternalOnly -> {
                // Only the listed venue hosts, their subdomains and the host of web_base_url open
                // in the in-app web view, and only when isExternalOnly is false.
                with(AWENavActivity) {
                    this@AWEBaseActivity.goToWebView(url)
                }
            }
            else -> {
                // A data URI holding an image is decoded from the text after base64, and shared as
                // a bitmap instead of opened.
                if (url?.startsWith("data:image") == true) {
                    shareImage(url.substringAfter("base64,").base64ToBitmap())
                } else {
                    openExternalBrowser(url)
                }
            }
        }
    }

    private fun openChromeBrowser(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getLink(url)).buildUpon().build()
        // Pinning the package makes startActivity throw ActivityNotFoundException when that
        // browser is missing, which openExternalBrowser catches.
        intent.setPackage("com.android.chrome")
        startActivity(intent)
    }

    // Prefer Chrome, fall back to any browser
    private fun openExternalBrowser(url: String?) {
        try {
            openChromeBrowser(url)
        } catch (e: ActivityNotFoundException) {
            try {
                openNormalBrowser(url)
            } catch (e2: ActivityNotFoundException) {
                // When no browser can handle the intent either, the failure is only printed.
                e2.printStackTrace()
            }
        }
    }

    private fun openNormalBrowser(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getLink(url)).buildUpon().build()
        startActivity(intent)
    }

    fun openPDF(url: String) {
        pdfUrl = url
        // From Android 10 on, no storage permission is asked. Below that, a missing write
        // permission goes through the launcher, whose result decides how pdfUrl opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            AWENavActivity.goToWebViewWithDocURL(this, pdfUrl)
        }
    }

    fun openPermissionsSettings() {
        // Opens this app's page in system settings, where its permissions can be changed.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    fun phoneCall(tel: String?) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; the tel: URI is
        // passed as given.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(tel))
        startActivity(intent)
    }

    fun redirectPage() {
        // Coupons, privileges and favourite events reselect the tab stored in navItemId. Bookings
        // open their own screen, food and beverage selects its tab, and everything else, including
        // no type, selects the profile tab. The type is cleared afterwards so it applies only
        // once.
        when (dataManager.redirectNavType) {
            AWENavType.MY_FAV_EVENTS,
            AWENavType.MY_PRIVILEGES,
            AWENavType.MY_COUPONS
            -> {
                selectBottomNavBar(dataManager.navItemId)
            }
            AWENavType.MY_BOOKING -> {
                with(AWENavActivity) {
                    this@AWEBaseActivity.startNavActivity(AWENavType.MY_BOOKING)
                }
            }
            AWENavType.FOOD_BEVERAGE -> {
                selectBottomNavBar(R.id.nav_food_beverage)
            }
            else -> {
                selectBottomNavBar(R.id.nav_my_profile)
            }
        }
        dataManager.redirectNavType = null
    }

    fun registerWithNotificationHubs(callback: () -> Unit = {}) {
        val app = application
        // The hub name and listener connection string are kept encrypted and decrypted at run time
        // before the hub starts.
        val hubName = RijndaelCrypt.decryptAES(
            "GoyggdibcxfaTbv+MI7y/RDS9VdhAq7weI2NnQoZntY=")
        val hubListenerConnectionString = RijndaelCrypt.decryptAES(
            "/XvoOO/u6MJx9lLdH5IQ3iMAJD7JZKGeQvqY/VzrmbaGbytFW6gqSurd2n46fD/UZMpEe+58zGnirY2ExgjGefeMjD3ZVgjebSEi5fl+xcb2eyx9y6fdSAZebjD7I0jQ8YhtZ9yCx2wEZhhjmFATLNhPflAppO1B9iP56HktKAOIXVZsLQ1DpR86meR5JdIXeQgF5lQf4GT1gHggoq5giJGkLRvIrWBKTYw6nj5wj8M=")
        NotificationHub.start(app, hubName, hubListenerConnectionString)
        val notificationListener = AWENotificationListener()
        NotificationHub.setListener(notificationListener)
        NotificationHub.setInstallationSavedListener { installation ->
            installation.installationId
        }
        NotificationHub.setInstallationSaveFailureListener { e ->
            e.printStackTrace()
        }
        // Registration continues with the FCM token fetch, which leads back to
        // handleNotificationHub and the hub update.
        retrieveFCMToken(callback)
    }

    fun replaceFragment(fragment: Fragment, @IdRes containerViewId: Int = R.id.container) {
        with (supportFragmentManager.beginTransaction()) {
            // Every back-stack entry is popped before the replace. popBackStack is asynchronous,
            // so the pops are queued ahead of this transaction's commit, leaving only the new
            // fragment. The tag is the class name, which onRequestPermissionsResult uses for
            // lookup.
            val count = supportFragmentManager.backStackEntryCount
            for (i in 0 until count) {
                supportFragmentManager.popBackStack()
            }
            replace(containerViewId, fragment, fragment::class.java.name)
            commit()
        }
    }

    fun replaceFragmentWithBackStack(fragment: Fragment, @IdRes containerViewId: Int = R.id.container) {
        with (supportFragmentManager.beginTransaction()) {
            replace(containerViewId, fragment, fragment::class.java.name)
            // Adding to the back stack lets Back restore the previous fragment. Reordering lets
            // the fragment manager optimise this transaction's operations.
            addToBackStack(null)
            setReorderingAllowed(true)
            commit()
        }
    }

    fun retrieveFCMToken(callback: () -> Unit = {}) {
        // On failure, a random UUID is stored as the token only if none exists yet, and the hub is
        // then updated with that stored value. The callback is invoked directly only when the
        // token is still empty.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // Fall back to a device UUID when no FCM token is available
                if (dataManager.fcmToken.isEmpty()) {
                    dataManager.fcmToken = getDeviceUUID()
                }
                if (dataManager.fcmToken.isEmpty()) {
                    callback.invoke()
                    return@addOnCompleteListener
                }
                handleNotificationHub(callback = callback)
                return@addOnCompleteListener
            }
            // The fetched token replaces any stored value, including an earlier UUID fallback.
            dataManager.fcmToken = task.result.toString()
            handleNotificationHub(callback = callback)
            // Debug builds show the token in a toast.
            if (AppConfig.isDebug) {
                Toast.makeText(
                    baseContext,
                    "FCM registration token: ${dataManager.fcmToken}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun rotateImage(bmp: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // Returns a new bitmap. For 90 or 270 degrees its width and height are swapped, and
        // filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
    }

    fun selectBottomNavBar(itemId: Int) {
        // Setting the selected id acts like a tap on that tab. The drawer, if there is one, is
        // closed first.
        drawerLayout?.close()
        bottomNavigationView?.selectedItemId = itemId
    }

    fun setupBottomNavigationViewEx(bottomNavViewEx: BottomNavigationViewEx) {
        // Turns off item animation and fixes the menu height. Each of the five items gets labels
        // of two centred lines at the 10sdp size, in pixels, for both the small and large label
        // states.
        bottomNavViewEx.enableAnimation(false)
        bottomNavViewEx.setBNMenuViewHeight(
            bottomNavViewEx.resources.getDimensionPixelSize(R.dimen.bottom_menu_height_awe)
        )
        navId.forEachIndexed { index, _ ->
            val textSize = bottomNavViewEx.resources.getDimensionPixelSize(
                R.dimen._10sdp
            ).toFloat()
            bottomNavViewEx.getSmallLabelAt(index)?.apply {
                setLines(2)
                gravity = Gravity.CENTER
                setTextSize(COMPLEX_UNIT_PX, textSize)
            }
            bottomNavViewEx.getLargeLabelAt(index)?.apply {
                setLines(2)
                gravity = Gravity.CENTER
                setTextSize(COMPLEX_UNIT_PX, textSize)
            }
        }
    }

    fun setupReadCounter() {
        // Copies both live values into the data manager and the app bar badge. A null flag counts
        // as false and a null count shows 0.
        viewModel.isUnreadNotice.observe(this) {
            dataManager.isUnreadNotice = it == true
            appBarView?.setUnread(it == true)
        }
        viewModel.unreadCount.observe(this) {
            dataManager.unreadCount = it
            appBarView?.setUnreadNo((it ?: 0).toString())
        }
    }

    fun setupViewPager2(vp2: ViewPager2?, isBanner: Boolean = false, isInsideRV: Boolean = false) {
        // A null pager is ignored. Up to 10 pages on each side are kept built, so neighbours can
        // be measured and swiped without re-creating them.
        if (vp2 == null) return
        vp2.isNestedScrollingEnabled = true
        vp2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        vp2.offscreenPageLimit = 10
        // ViewPager2's first child is its internal RecyclerView.
        val rv = vp2.getChildAt(0) as RecyclerView
        // Non-banner pagers make the list wrap its content and draw into padding; banners drop all
        // padding.
        if (!isBanner) {
            rv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rv.clipToPadding = false
        } else {
            rv.setPadding(0,0,0,0)
        }
        // Pagers nested inside a RecyclerView skip height syncing. All others resize to their
        // tallest attached page each time a page is selected.
        if(!isInsideRV) {
            vp2.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setHeightFromChild(rv, vp2)
                }
            })
        }
    }

    fun shareImage(bitmap: Bitmap?) {
        val uri = bitmap?.toImageUri(this)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }

    fun sharing(shareLink: String?, title: String = "", listener: ShareListener? = null) {
        // Null or empty links are ignored. The link is resolved with getLink, passed through
        // removeUriParameter with USERID_PARAM, and share=app is appended. The listener is told
        // before the chooser opens.
        if (shareLink.isNullOrEmpty()) return
        val uri = Uri.parse(getLink(shareLink))
        val uriWithQueryParams =
            uri.removeUriParameter(USERID_PARAM).buildUpon()
                .appendQueryParameter(SHARE_PARAM, "app")
                .build()
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, uriWithQueryParams.toString())
        shareIntent.type = "text/plain"
        listener?.onClickSharing()
        startActivity(Intent.createChooser(shareIntent, title))
    }

    fun showBiometricPromptForDecryption() {
        val cipherWrapper = getCiphertextWrapper()
        // Without a stored blob or a usable sensor, nothing happens. The cipher is initialised
        // with the IV saved alongside the ciphertext, which decryption needs.
        if (cipherWrapper != null) {
            if (canBiometricAuthenticate) {
                try {
                    val cipher = cryptographyManager?.getInitializedCipherForDecryption(
                        getString(R.string.secret_key_name),
                        cipherWrapper.initializationVector
                    )
                    val biometricPrompt =
                        BiometricPromptUtils.createBiometricPrompt(
                            this,
                            ::decryptServerTokenFromStorage, ::onBiometricDecryptFailed
                        )
                    val promptInfo =
                        BiometricPromptUtils.createPromptInfo(this, dataManager.biometricUserName)
                    cipher?.let {
                        biometricPrompt.authenticate(promptInfo,
                            BiometricPrompt.CryptoObject(it)
                        )
                    }
                } catch (ex: Exception) {
                    // Any failure while preparing the cipher or the prompt deletes the stored blob
                    // and hides the biometric login button, so it is no longer offered for a blob
                    // that is gone.
                    ex.printStackTrace()
                    cryptographyManager?.clearCiphertextWrapperFromSharedPrefs(
                        applicationContext,
                        "biometric_awe_prefs",
                        Context.MODE_PRIVATE,
                        "ciphertext_wrapper"
                    )
                    findViewById<AppCompatButton>(R.id.loginBtn)?.visibility = View.GONE
                }
            }
        }
    }

    fun showBiometricPromptForEncryption(isNeedLogin: Boolean = false) {
        // Without a usable sensor, this returns with no prompt and no callbacks. isNeedLogin is
        // recorded before the prompt so the failure handler knows whether to log in anyway.
        if (!canBiometricAuthenticate) return
        try {
            this.isNeedLogin = isNeedLogin
            val cipher = cryptographyManager?.getInitializedCipherForEncryption(
                getString(R.string.secret_key_name)
            )
            val biometricPrompt = BiometricPromptUtils.createBiometricPrompt(
                this,
                ::encryptAndStoreServerToken, ::onBiometricEncryptFailed
            )
            val promptInfo = BiometricPromptUtils.createPromptInfo(this)
            cipher?.let {
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(it))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            onBiometricEncryptFailed(-1, ex.toString())
        }
    }

    fun showBiometricPromptForUpdateEncryption() {
        // Works like enrolment, but success and failure go to the update handlers. They store a
        // new blob and confirm a profile update instead of logging in.
        if (!canBiometricAuthenticate) return
        try {
            val cipher = cryptographyManager?.getInitializedCipherForEncryption(
                getString(R.string.secret_key_name)
            )
            val biometricPrompt = BiometricPromptUtils.createBiometricPrompt(
                this,
                ::updateEncryptAndStoreServerToken, ::onBiometricUpdateEncryptFailed
            )
            val promptInfo = BiometricPromptUtils.createPromptInfo(this)
            cipher?.let {
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(it))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            onBiometricUpdateEncryptFailed(-1, ex.toString())
        }
    }

    fun showDeleteMessageDialog(listener: DialogListener? = null) {
        // The Yes and No labels are upper-cased in the device locale.
        showMessageDialog(
            title = getString(R.string.msg_ask_for_delete_message),
            positiveBtn = getString(R.string.yes).uppercase(Locale.getDefault()),
            closeBtn = getString(R.string.no).uppercase(Locale.getDefault()),
            listener = listener
        )
    }

    fun showMessageDialog(
        title: String? = null,
        message: String? = null,
        positiveBtn: String? = null,
        closeBtn: String? = null,
        listener: DialogListener? = null,
        iconRes: Int? = null,
        isShownLogin: Boolean? = null
    ) {
        // Show the message as the title when no title is given
        val dialog = if (title.isNullOrEmpty() && !message.isNullOrEmpty()) {
            AWEMessageDialog.newInstance(
                message,
                null,
                positiveBtn,
                closeBtn,
                listener,
                iconRes,
                isShownLogin)
        } else {
            AWEMessageDialog.newInstance(
                title, message,
                positiveBtn,
                closeBtn,
                listener,
                iconRes,
                isShownLogin)
        }
        // Each call makes a new dialog, so repeated calls can stack dialogs under the same tag.
        dialog.show(supportFragmentManager, "AWEMessageDialog")
    }

    fun showNotificationDialog(title: String?, message: String?, data: Map<String, String>?) {
        // Runs on the UI thread, so it can be called from any thread. Check now opens the push's
        // url; an in-app link gets a from fragment naming the notifications screen. The unread
        // flag is set at once and the list is fetched again.
        runOnUiThread {
            showMessageDialog(
                title,
                message,
                getString(R.string.check_now),
                getString(R.string.cancel),
                object : DialogListener {
                    override fun onClickPositiveBtn() {
                        openBrowser(appendDeepLink(data?.get("url")))
                    }
                }
            )
            viewModel.isUnread.value = true
            callNotificationsForCheckingAPI()
        }
    }

    fun showProfileUpdatedDialog() {
        showMessageDialog(
            title = getString(R.string.msg_profile_updated),
            closeBtn = getString(R.string.ok),
            iconRes = R.drawable.ic_tick)
    }

    fun showProgress(status: APIStatus?,
                     delay: Long = 0,
                     noNetworkDelay: Long = 3000,
                     callback: () -> Unit = {}) {
        // LOADING shows the dialog. NO_NETWORK dismisses it after 3000 ms by default, and any
        // other status dismisses it after delay. The callback therefore runs once for each
        // non-loading status observed.
        when(status) {
            APIStatus.LOADING -> {
                showProgressDialog()
            }
            APIStatus.NO_NETWORK -> {
                dismissProgressDialog(noNetworkDelay, callback)
            }
            else -> {
                dismissProgressDialog(delay, callback)
            }
        }
        checkNoNetwork(status, getString(R.string.no_network_error_message))
    }

    fun showProgressDialog() {
        // Only one progress dialog exists at a time; repeated LOADING statuses reuse it until
        // dismissProgressDialog clears the field. It is non-cancellable, so Back does not dismiss
        // it.
        if (progressDialog == null) {
            progressDialog = AWEProgressDialog()
            progressDialog?.setCancelable(false)
            progressDialog?.show(supportFragmentManager, "ProgressDialog")
        }
    }

    fun showPromotionDialog() {
        val dialog = AWEPromotionDialog()
        // Non-cancellable, so it closes only through its own controls.
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager, "AWEPromotionDialog")
    }

    fun storeDeepLink(deepLink: Uri?) {
        Handler(Looper.getMainLooper()).postDelayed({
            // The write happens one second later on the main looper; an empty URI text stores
            // null.
            dataManager.deepLink = if (deepLink.toString().isEmpty()) null else deepLink
        }, 1000)
    }

    fun switchPage(navType: AWENavType) {
        // Adds to the back stack, unlike initPage; a type with no fragment does nothing.
        navType.fragment?.let {
            replaceFragmentWithBackStack(it)
        }
    }

    fun takePhoto() {
        // Does nothing when no camera app can handle the intent or the file cannot be created. The
        // photo is written to the FileProvider URI, and the result arrives under REQUEST_CAMERA.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // Ensure that there's a camera activity to handle the intent
            resolveActivity(packageManager)?.also { _ ->
                // Create the File where the photo should go
                val photoFile: File? = createImageFile()
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority must match the FileProvider declared in the manifest, or
                    // getUriForFile throws IllegalArgumentException.
                    val photoURI: Uri =
                        FileProvider.getUriForFile(
                            this@AWEBaseActivity,
                            "com.asiaworld.expo.fileprovider",
                            it
                        )
                    putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(this, REQUEST_CAMERA)
                }
            }
        }
    }

    fun toastLoginError(message: String?) {
        runOnUiThread {
            // Runs on the UI thread so it can be called from network callbacks; a null message is
            // passed to the toast as given.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    fun toastNotify(notificationMessage: String?) {
        runOnUiThread {
            val toast =
                Toast.makeText(this@AWEBaseActivity, notificationMessage, Toast.LENGTH_LONG); toast.show()
        }
    }

    fun updateEncryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        // Works only when the prompt returned a cipher. It encrypts the same credential payload as
        // enrolment into the same preferences key, replacing the old blob.
        authResult.cryptoObject?.cipher?.let {
            val encryptedData = cryptographyManager?.encryptData(
                SharedPreferencesManager.GSON.toJson(
                    PasswordRequest(
                        dataManager.mobileCode?.remove("+"),
                        dataManager.fcmToken,
                        dataManager.email,
                        dataManager.password,
                        dataManager.mobilePhone)), it
            )
            if (encryptedData != null) {
                cryptographyManager?.persistCiphertextWrapperToSharedPrefs(
                    encryptedData,
                    applicationContext,
                    "biometric_awe_prefs",
                    Context.MODE_PRIVATE,
                    "ciphertext_wrapper"
                )
            }
            // Biometrics are marked enabled and a profile-updated dialog is shown; there is no
            // login here.
            dataManager.isEnableBiometric = true
            showProfileUpdatedDialog()
        }
    }

    /**
     * Builds the stored list from the server list. Each server item takes its old status when a
     * stored item has the same nodeGuid. Stored items the server no longer lists are flagged
     * removed and appended. For example, stored [A read, B] and server [A, C] give [A read, C, B
     * removed].
     */
    fun updateNotificationStatus(
        list: MutableList<NotificationsResponse.Data.Notification?>?
    ) {
        val currentList = dataManager.notifications
        val firstOpenAppDateTime = dataManager.firstOpenAppDateTime
        // Update status from old messages
        list?.forEach { newMsg ->
            currentList.find { it?.nodeGuid == newMsg?.nodeGuid }?.let {
                newMsg?.status = it.status
            }
            val dueDateTime = newMsg?.dueDateTime
            // Items with no due time, or a due time not after the app's first open, are marked
            // deleted even if they had another status.
            if (dueDateTime == null ||
                !dueDateTime.isDateAfter(firstOpenAppDateTime)) {
                newMsg?.status = AWENotificationStatusCode.DELETED.code
            }
        }
        // Add old message
        currentList.forEach {
            if (list?.find { newMsg -> it?.nodeGuid == newMsg?.nodeGuid } == null) {
                it?.isRemoved = true
                list?.add(it)
            }
        }
        // A null server list leaves the stored list unchanged.
        if (list != null) {
            dataManager.notifications = list
        }
    }

    fun changeLang(language: LocaleManager.Language, isLogin: Boolean = false) {
        // Acts only when the language actually changes, or during login. The pending deep link is
        // dropped, and the hub update then restarts into the main screen so the new locale
        // applies.
        if (localeManager.languagePref != language || isLogin) {
            localeManager.languagePref = language

            // Reset Deeplink
            dataManager.deepLink = null

            // Api
            handleNotificationHub(true)
        }
    }

    fun dismissProgressDialog(callback: () -> Unit) {
        // Clears the dialog field and the calling flag, then runs the callback. Any exception
        // here, including one thrown by the callback, saves the callback for the next onResume
        // instead.
        try {
            progressDialog?.dismiss()
            progressDialog = null
            isCallingAPI = false
            callback.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            // Retry the callback on the next resume
            resumeCallback = {
                callback.invoke()
            }
        }
    }

    fun decryptServerTokenFromStorage(authResult: BiometricPrompt.AuthenticationResult) {
        // Reverses encryptAndStoreServerToken: the stored blob is decrypted with the authenticated
        // cipher, parsed back into a PasswordRequest and sent as a biometric login. A missing blob
        // or cipher does nothing.
        val ciphertextWrapper = getCiphertextWrapper()
        if (ciphertextWrapper != null) {
            authResult.cryptoObject?.cipher?.let {
                val plaintext =
                    cryptographyManager?.decryptData(ciphertextWrapper.ciphertext, it)
                val request = SharedPreferencesManager.GSON.fromJson(plaintext, PasswordRequest::class.java)
                callBiometricLogin(request)
            }
        }
    }

    private fun getCustomHeadersBundle(): Bundle {
        val headers = Bundle()
        headers.putString("Authorization", "Bearer ${accessTokenManager.token()}")
        return headers
    }

    private fun getDynamicLink(shareLink: String?): Uri {
        val dynamicLink = Firebase.dynamicLinks.dynamicLink {
            link = Uri.parse(this@AWEBaseActivity.getLink(shareLink))
            domainUriPrefix = "https://links.venue.example/"
            androidParameters { }
            iosParameters("YOUR_IOS_BUNDLE_ID") { }
        }
        return dynamicLink.uri
    }

    fun readNotification(notificationID: String?) {
        // Marks matching items read and assigns the list back so the property's setter receives
        // the change.
        val currentList = dataManager.notifications
        currentList.forEach { item ->
            if (item?.nodeGuid == notificationID) {
                item?.status = AWENotificationStatusCode.READ.code
            }
        }
        dataManager.notifications = currentList
    }

    fun applyLanguage(locale: Locale = localeManager.languagePref.locale) {
        // Sets the JVM default locale and the resources' locale. From Android 7 a locale list is
        // also set, and up to 7.1 the deprecated updateConfiguration pushes the change into both
        // the activity and application resources.
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            resources.updateConfiguration(config, resources.displayMetrics)
            applicationContext.resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Keeps the override's uiMode but otherwise copies the base context's configuration. The
        // locale set in attachBaseContext therefore survives while the night mode from the
        // override is kept.
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context with the saved locale before anything reads resources.
        super.attachBaseContext(LocaleManager(base).setLocale())
    }

    fun appendDeepLink(
        url: String?,
        screenName: String = AWENavType.NOTIFICATIONS.screenName): String? {
        return if (url?.startsWith("awe:") == true) {
            "$url#from=awe://$screenName"
        } else url
    }

    private fun getCiphertextWrapper(): CiphertextWrapper? {
        // Uses the same file name, mode and key as every store and clear call in this class.
        return cryptographyManager?.getCiphertextWrapperFromSharedPrefs(
            applicationContext,
            "biometric_awe_prefs",
            Context.MODE_PRIVATE,
            "ciphertext_wrapper"
        )
    }

    private fun setHeightFromChild(
        rv: RecyclerView,
        vp2: ViewPager2
    ) {
        var height = 0
        // Each attached page is measured at its current width exactly with unbounded height, and
        // the tallest result is kept.
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            child.measure(
                View.MeasureSpec.makeMeasureSpec(child.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val h = child.measuredHeight

            if (h > height) height = h
        }

        // A height of 0 leaves the pager alone. Otherwise the height is applied 500 ms later, and
        // the pager's layout params must be ConstraintLayout params or the cast throws.
        if (height != 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                val params = vp2.layoutParams as ConstraintLayout.LayoutParams
                params.height = height
                vp2.layoutParams = params
            }, 500)
        }
    }

    private fun setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Lays content out under a transparent status bar with dark status icons. onStart
            // offsets the app bar by statusBarHeight to match.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    private fun updateAppInfoIfNeeded() {
        val currentTimeMillis = Calendar.getInstance().timeInMillis
        // 5 × 60 × 1000 = 300,000 ms.
        val enableTimeMillis = 5 * 60 * 1000 // 5 minutes
        if (dataManager.lastUpdateAppInfoTime + enableTimeMillis <
            currentTimeMillis) {
            callUpdateAppInfoAPI()
        }
        // The time is stored on every resume, so the call fires only when more than five minutes
        // passed since the previous resume, not since the previous call.
        dataManager.lastUpdateAppInfoTime = currentTimeMillis
    }
}
