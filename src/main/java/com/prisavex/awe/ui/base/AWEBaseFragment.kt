/*
 * A base fragment whose lifecycle hooks and helpers are shared by the app's screens, with almost
 * every action routed through the host activity when it is an AWEBaseActivity. onViewCreated
 * resets isFirstReload, binds the user-name LiveData to the app bar and reapplies the language if
 * the configuration locale disagrees with the stored preference. onResume logs the screen and, for
 * a fixed set of screens, asks the activity to check notifications, unless the data manager
 * reports the back stack is being cleared. The remaining helpers cover API calls observed on the
 * view lifecycle, biometric login choices, input formatting, a single countdown timer and
 * gradient-tinted bitmaps.
 */
package com.prisavex.awe.ui.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWEQRCodeScannerActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.data.model.authentication.UserResponse
import com.prisavex.awe.data.model.newcoupon.NewCouponResponse
import com.prisavex.awe.data.model.newcoupon.NewPrivilegeResponse
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.AWELogManager
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.net.AWEApiViewModel
import com.prisavex.awe.net.DataWrapper
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.ui.components.AppBarView
import com.prisavex.awe.utils.AWEAppBarActionType
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.isTextEmpty
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import android.widget.AutoCompleteTextView

@AndroidEntryPoint
open class AWEBaseFragment : HiltBaseFragment() {

    /**
     * Hilt fills these lateinit fields when the fragment is attached, so reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var shared: SharedPreferencesManager

    @Inject
    lateinit var accessTokenManager: AWEAccessTokenManager

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var dataManager: AWEDataManager

    @Inject
    lateinit var logManager: AWELogManager

    val viewModel: AWEApiViewModel by viewModels()

    /**
     * KClass.qualifiedName is null for anonymous or local subclasses, so this can be null.
     */
    val TAG: String?
        get() = this::class.qualifiedName

    /**
     * Derives a language from the current configuration locale and compares it with the stored
     * preference. The activity reapplies the language only when they differ, so a matching locale
     * causes no extra work.
     */
    private fun applyLanguageWhenWrongLocale() {
        val locale = resources.configuration.locale
        val language = localeManager.getLanguageFromLocale(locale)
        if (language != localeManager.getLanguagePref()) {
            baseActivity?.applyLanguage()
        }
    }

    var email: String? = null
    var phone: String? = null

    var showItems: Int = 6

    var previousNavType: AWENavType? = null

    /**
     * Holds the single timer started by startCountdown so that a later start or stopCountdown can
     * cancel it.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Set back to true on every onViewCreated, including when a view is recreated from the back
     * stack.
     */
    var isFirstReload = true

    /**
     * When non-empty, this is used instead of the fragment itself to resolve currentNavType.
     */
    var url: String? = null

    var tempScrollY: Int = 0

    var apiStatus: APIStatus? = null

    /**
     * The observer is bound to viewLifecycleOwner, so this must run after the view exists, which
     * is why onViewCreated calls it.
     */
    private fun setupAppBar() {
        appBar?.setBackground()
        viewModel.userNameLD.observe(viewLifecycleOwner) { txtUserName ->
            (activity as? AWEMainActivity)?.updateUserName(txtUserName)
        }
    }

    /**
     * Always returns a 500 by 500 ARGB_8888 bitmap. Each pixel is black where bitMatrix.a(x, y) is
     * true and white otherwise. If anything in the try block throws, the exception is swallowed
     * and the pixels written so far are kept.
     */
    fun generateQRCode(text: String?): Bitmap {
        val width = 500
        val height = 500
        val bitMatrix: com.google.zxing.common.BitMatrix

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val writer = com.google.zxing.qrcode.QRCodeWriter()

        try {
            bitMatrix = writer.encode(
                text.orEmpty(),
                com.google.zxing.BarcodeFormat.QR_CODE,
                width,
                height,
                mapOf(
                    com.google.zxing.EncodeHintType.MARGIN to 2
                )
            )
            // Columns come from the outer loop and rows from the inner one, giving 250,000
            // setPixel calls for the fixed size.
            for (j in 0 until width) {
                for (k in 0 until height) {
                    bitmap.setPixel(j, k, if (bitMatrix.get(j, k)) Color.BLACK else Color.WHITE)
                }
            }
        } catch (e: Exception) {
            // On failure the bitmap is returned as it is
        }

        return bitmap
    }

    /**
     * Every status update is passed to the progress indicator. The callback runs only on SUCCESS,
     * and any other status just updates the progress.
     */
    fun callLoginCouponAPI(callback: () -> Unit) {
        viewModel.loginCoupon().observe(viewLifecycleOwner) { dataWrapper ->
            baseActivity?.showProgress(dataWrapper.status)
            when (dataWrapper.status) {
                APIStatus.SUCCESS -> {
                    callback.invoke()
                }

                else -> {

                }
            }
        }
    }

    /**
     * On SUCCESS the activity logs out whatever responseCode comes back. Passing isNeedRestart =
     * false is forwarded unchanged to the activity's logout.
     */
    fun callLogoutAPI(isNeedRestart: Boolean = true) {
        viewModel.logout().observe(viewLifecycleOwner) { dataWrapper ->
            baseActivity?.showProgress(dataWrapper.status)

            when (dataWrapper.status) {
                APIStatus.SUCCESS -> {
                    when (dataWrapper.data?.responseCode) {
                        AWEResponseCode.SUCCESS_CODE.code -> {
                            baseActivity?.logout(isNeedRestart)
                        }

                        else -> {
                            baseActivity?.logout(isNeedRestart)
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // While the data manager reports the back stack is being cleared, no screen logging or
        // notification check happens.
        if (!dataManager.isClearingBackStack) {

            currentNavType?.let {
                baseActivity?.logFilteredScreenName(it)
            }

            // Only these screens trigger the notification check. Any other nav type, or a null
            // one, does nothing here.
            when (currentNavType) {
                AWENavType.HOME,
                AWENavType.EVENTS_CALENDAR,
                AWENavType.PROMOTIONS_WEB,
                AWENavType.PROMOTIONS,
                AWENavType.FOOD_BEVERAGE,
                AWENavType.LOGIN_SIGN_UP,
                AWENavType.MY_PROFILE,
                AWENavType.MY_COUPONS,
                AWENavType.MY_PRIVILEGES,
                AWENavType.MY_FAV_EVENTS -> {
                    baseActivity?.callNotificationsForCheckingAPI()
                }

                else -> {

                }
            }
        }
    }

    /**
     * This is null when the fragment is detached or the host is another activity type, and every
     * call made through it then quietly does nothing. Subclasses may override it.
     */
    open val baseActivity: AWEBaseActivity?
        get() = activity as? AWEBaseActivity

    val appBar: AppBarView?
        get() = baseActivity?.appBarView

    open fun onNoAccessTokenReturn() {

    }

    /**
     * Runs setupAppBar before the language check, so the user-name observer is registered even if
     * the language is then reapplied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isFirstReload = true

        setupAppBar()
        applyLanguageWhenWrongLocale()
    }

    val currentNavType: AWENavType?
        get() {
            // The local copy lets the mutable url property be smart-cast after the null-or-empty
            // check.
            val url = url
            return if (!url.isNullOrEmpty()) {
                AWENavType.getNavType(url)
            } else {
                AWENavType.getNavType(this)
            }
        }

    /**
     * Rebuilt on each access. Each entry of the string array gives its text before the first comma
     * with a "+" prefix. Duplicates are removed and the result is sorted as strings, so, for
     * example, "+886" sorts before "+9".
     */
    val countryZipCode: List<String>
        get() {
            val list = ArrayList<String>()
            val countryCodes = resources.getStringArray(R.array.country_codes)
            for (i in countryCodes.indices) {
                list.add("+" + countryCodes[i].split(",").toTypedArray()[0])
            }
            return list.toSet().sorted()
        }

    /**
     * Each access creates a new listener whose close button triggers the activity's back press.
     */
    val dialogListener: DialogListener
        get() = object : DialogListener {
            override fun onClickCloseBtn() {
                baseActivity?.onBackPressed()
            }
        }

    /**
     * The default argument is evaluated at call time from the stored contact. The result is null
     * when the fragment has no context. Both branches return exactly three colors, matching the
     * three gradient positions used by setGradientBackground.
     */
    fun getBGColors(isAirportStaff: Boolean = dataManager.contact?.isVerifiedAirportStaff == true): IntArray? {
        return context?.let { context ->
            if (isAirportStaff) {
                intArrayOf(
                    ContextCompat.getColor(context, R.color.dark_orange_start_awe),
                    ContextCompat.getColor(context, R.color.light_apricot_medium_awe),
                    ContextCompat.getColor(context, R.color.pale_yellow_end_awe),
                )
            } else {
                intArrayOf(
                    ContextCompat.getColor(context, R.color.violet_eggplant_start_awe),
                    ContextCompat.getColor(context, R.color.violet_eggplant_medium_awe),
                    ContextCompat.getColor(context, R.color.magenta_end_awe),
                )
            }
        }
    }

    fun setupNotificationOnAppBar() {
        appBar?.setIconClickListener(object : AppBarOnClickListener {
            override fun onLeftBtnClick() {
                baseActivity?.onBackPressed()
            }

            // The click is logged before navigating. Nothing navigates when there is no base
            // activity.
            override fun onScanQRCodeBtnClick() {
                logManager.logFunctionButtonHeaderClick(AWEAppBarActionType.SCAN_QR_CODE.title)
                baseActivity?.let {
                    AWEQRCodeScannerActivity.goToQRCodeScanner(it)
                }
            }

            override fun onNotiClick() {
                logManager.logFunctionButtonHeaderClick(AWEAppBarActionType.NOTIFICATION.title)
                baseActivity?.let {
                    AWENavActivity.startNavActivity(
                        activity = it,
                        navType = AWENavType.NOTIFICATIONS,
                    )
                }
            }
        })
    }

    /**
     * When biometrics are available, the login info is saved and the encryption prompt is shown.
     * Otherwise the biometric preference is turned off and the user logs in directly with the
     * contact's id and token. A null contact skips the login.
     */
    fun showBiometricLogin(it: DataWrapper<UserResponse>, isNeedLogin: Boolean = false) {
        if (baseActivity?.canBiometricAuthenticate == true) {
            it.data?.data?.contact?.saveLoginInfo(dataManager)
            baseActivity?.showBiometricPromptForEncryption(isNeedLogin)
        } else {
            dataManager.isEnableBiometric = false
            it.data?.data?.contact?.let { contact ->
                baseActivity?.login(contact.iD, contact.token)
            }
        }
    }

    /**
     * Unlike showBiometricLogin, this asks first and turns biometrics off only when the user
     * closes or declines the dialog. When biometrics are unavailable it logs in directly and
     * leaves the preference unchanged.
     */
    fun showBiometricLoginDialog(it: DataWrapper<UserResponse>, isNeedLogin: Boolean = false) {
        if (baseActivity?.canBiometricAuthenticate == true) {
            baseActivity?.showMessageDialog(
                title = getString(R.string.msg_use_biometric),
                positiveBtn = getString(R.string.yes).uppercase(Locale.getDefault()),
                closeBtn = getString(R.string.no).uppercase(Locale.getDefault()),
                listener = object : DialogListener {
                    override fun onClickCloseBtn() {
                        dataManager.isEnableBiometric = false
                        it.data?.data?.contact?.let { contact ->
                            baseActivity?.login(
                                contact.iD,
                                contact.token
                            )
                        }
                    }

                    override fun onClickPositiveBtn() {
                        it.data?.data?.contact?.saveLoginInfo(dataManager)
                        baseActivity?.showBiometricPromptForEncryption(isNeedLogin)
                    }

                }
            )
        } else {
            it.data?.data?.contact?.let { contact ->
                baseActivity?.login(contact.iD, contact.token)
            }
        }
    }

    /**
     * Every path that does not start the update prompt ends at the profile-updated dialog.
     * Declining also turns biometrics off.
     */
    fun showUpdateBiometricDataDialog() {
        if (baseActivity?.canBiometricAuthenticate == true) {
            baseActivity?.showMessageDialog(
                title = getString(R.string.msg_use_biometric),
                positiveBtn = getString(R.string.yes).uppercase(Locale.getDefault()),
                closeBtn = getString(R.string.no).uppercase(Locale.getDefault()),
                listener = object : DialogListener {
                    override fun onClickCloseBtn() {
                        dataManager.isEnableBiometric = false
                        baseActivity?.showProfileUpdatedDialog()
                    }

                    override fun onClickPositiveBtn() {
                        baseActivity?.showBiometricPromptForUpdateEncryption()
                    }

                }
            )
        } else {
            baseActivity?.showProfileUpdatedDialog()
        }
    }

    /**
     * Applies the size once now for any prefilled text and then again after every edit. Nothing
     * happens when the view has no emailTF.
     */
    fun initEmailInput() {
        view?.findViewById<TextInputLayout>(R.id.emailTF)?.let { layout ->
            layout.updateTextSizeForEmail()
            layout.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    layout.updateTextSizeForEmail()
                }
            })
        }
    }

    fun initMobileCodeDropdownMenu() {
        // These four codes always come first, followed by the full sorted list from
        // countryZipCode.
        val phoneCode = mutableListOf("+852", "+853", "+86", "+886")
        phoneCode.addAll(countryZipCode)

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.view_list_item,
            phoneCode
        )

        val layout = view?.findViewById<TextInputLayout>(R.id.mobileCodeTF)
        (layout?.editText as? AutoCompleteTextView)?.apply {
            setAdapter(adapter)
            setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent)
            )
        }
        layout?.editText.updateCountryCode()
        view?.findViewById<TextInputLayout>(R.id.mobilePhoneTF)?.updateTextSizeForPhone()
    }

    /**
     * Typing "852" becomes "+852" with the cursor moved to the end. Because setText fires the
     * watcher again with text that now starts with "+", the second pass changes nothing and the
     * recursion stops. Empty text is left alone.
     */
    fun EditText?.updateCountryCode() {
        if (this != null) {
            doAfterTextChanged { editable: Editable? ->
                val text = editable.toString()
                if (text.isNotEmpty() && !text.startsWith("+")) {
                    this.setText("+$text")
                    this.setSelection(this.text.length)
                }
            }
        }
    }

    /**
     * A null response, or one without errData, shows nothing. Otherwise the activity builds the
     * message from the response code and errData, and closing the dialog goes back.
     */
    fun showErrorDialog(response: NewCouponResponse?) = showErrorDialog(response?.responseCode, response?.errData)

    fun showErrorDialog(response: NewPrivilegeResponse?) = showErrorDialog(response?.responseCode, response?.errData)

    private fun showErrorDialog(responseCode: String?, errData: String?) {
        errData?.let { errData ->
            baseActivity?.showMessageDialog(
                message = baseActivity?.getCouponErrorMsg(
                    responseCode = responseCode,
                    errData = errData
                ),
                closeBtn = getString(R.string.ok),
                listener = dialogListener
            )
        }
    }

    /**
     * getDimension returns pixels, hence COMPLEX_UNIT_PX. Empty input uses the smaller 13ssp size
     * and any text uses 14ssp.
     */
    fun TextInputLayout.updateTextSizeForEmail() {
        editText?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (isTextEmpty(this)) {
                resources.getDimension(R.dimen._13ssp)
            } else {
                resources.getDimension(R.dimen._14ssp)
            }
        )
    }

    /**
     * Empty input uses the _11sdp dimension and filled input uses 14ssp, so the empty size is not
     * scaled the same way as the filled one.
     */
    fun TextInputLayout.updateTextSizeForPhone() {
        editText?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (isTextEmpty(this)) {
                resources.getDimension(R.dimen._11sdp)
            } else {
                resources.getDimension(R.dimen._14ssp)
            }
        )
    }

    /**
     * Cancels any running timer first so that only one timer drives the callbacks. The duration in
     * seconds is converted to milliseconds.
     */
    fun startCountdown(
        seconds: Long,
        interval: Long = 1_000,
        onTick: (secondsLeft: Long) -> Unit,
        onFinish: () -> Unit
    ) {
        stopCountdown()

        countDownTimer = object : CountDownTimer(seconds * 1_000, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 4,500 ms left reports 4.
                val secondsLeft = millisUntilFinished / 1_000
                try {
                    onTick(secondsLeft)
                } catch (e: Exception) {
                    stopCountdown()
                }
            }

            override fun onFinish() {
                try {
                    onFinish()
                } catch (e: Exception) {
                    stopCountdown()
                }
            }
        }.start()
    }

    fun stopCountdown() {
        countDownTimer?.cancel()
    }

    @SuppressLint("Recycle")
    fun Bitmap.setGradientBackground(colors: IntArray, animatedFraction: Float, ratio: Float = 0.0f): Bitmap {
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        val colorizedBitmap =
            Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(colorizedBitmap)
        canvas.drawBitmap(this, 0f, 0f, null)
        val paint = Paint()

        val positions = listOf(
            0f, // start
            0.4f,
            1f, // end
        )

        val x1: Float
        val y1: Float
        val x2: Float
        val y2: Float

        // With the default ratio of 0 the remap returns the input unchanged. For example, 0.5
        // gives a vertical gradient from (width/2, 0) to (width/2, height).
        val newFraction = getAnimatedFractionFromRatio(animatedFraction = animatedFraction, ratio = ratio)
        // Across 0..4 the start point walks clockwise over the top, right, bottom and left edges
        // while the end point mirrors it: 1 gives (width, 0) to (0, height), 2 gives (width,
        // height) to (0, 0) and 3 gives (0, height) to (width, 0). A shared boundary such as 1
        // matches the earlier branch, and both branches agree there.
        if (newFraction in 0f..1f) {
            x1 = width * newFraction
            y1 = 0f
            x2 = width * (1 - newFraction)
            y2 = height
        } else if (newFraction in 1f..2f) {
            x1 = width
            y1 = height * (newFraction - 1f)
            x2 = 0.0f
            y2 = height * (1 - (newFraction - 1f))
        } else if (newFraction in 2f..3f) {
            x1 = width * (1 - (newFraction - 2.0f))
            y1 = height
            x2 = width * (newFraction - 2.0f)
            y2 = 0.0f
        } else if (newFraction in 3f..4f) {
            x1 = 0f
            y1 = height * (1 - (newFraction - 3.0f))
            x2 = width
            y2 = height * (newFraction - 3.0f)
        } else {
            x1 = 0f
            y1 = 0f
            x2 = width
            y2 = height
        }

        paint.shader = LinearGradient(
            /* x0 = */ x1,
            /* y0 = */ y1,
            /* x1 = */ x2,
            /* y1 = */ y2,
            /* colors = */ colors,
            /* positions = */ positions.toFloatArray(),
            Shader.TileMode.CLAMP
        )

        // Apply the gradient using PorterDuff to preserve the bitmap's shape
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawRect(0f, 0f, width, height, paint)

        return colorizedBitmap
    }

    /**
     * Remaps an animation fraction in 0..4 so that the first and third quarters are
     * stretched over (1 + ratio) of the input and the second and fourth are squeezed
     * into (1 - ratio). Values outside these ranges are returned unchanged.
     */
    fun getAnimatedFractionFromRatio(
        animatedFraction: Float,
        ratio: Float = 0.19f
    ): Float {
        // With ratio 0.19, slowLength is 1.19 and fastLength is 0.81. An input of 0.595 maps to
        // 0.5, and 1.6 maps to (1.6 - 1.19) / 0.81 + 1, which is about 1.506.
        val fastLength = 1 - ratio
        val slowLength = ratio.toDouble() + 1.0
        val fraction = animatedFraction.toDouble()

        // Ranges share their endpoints, and the first match wins. Because adjacent formulas meet
        // at 1, 2 and 3, the output stays continuous.
        val result = if (fraction in 0.0..slowLength) {
            fraction / slowLength
        } else if (fraction in slowLength..2.0) {
            (fraction - slowLength) / fastLength + 1.0
        } else {
            val lastStart = ratio.toDouble() + 3.0
            if (fraction in 2.0..lastStart) {
                (fraction - 2.0) / slowLength + 2.0
            } else if (fraction in lastStart..4.0) {
                (fraction - lastStart) / fastLength + 3.0
            } else {
                // This returns the original Float directly, with no Double round-trip, for inputs
                // below 0, above 4 or NaN.
                return animatedFraction
            }
        }
        return result.toFloat()
    }
}
