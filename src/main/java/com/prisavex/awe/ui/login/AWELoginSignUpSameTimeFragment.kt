/*
 * Builds the combined login and sign-up screen: onCreateView inflates the layout, insists that
 * every listed child view exists, and wraps a subset of them in a LoginItem binding that the rest
 * of the class reads through. onViewCreated then hides the app bar and wires the click handlers.
 * The isLoginViaEmail flag is the shared state: updateLoginUI redraws from it, and onClickLogin
 * reads it to pick the validation path. Email logins go through callLoginAPI, whose result decides
 * between the password and verification screens, while phone logins go straight to verification.
 */
package com.prisavex.awe.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.AWENavActivity.Companion.goToWebView
import com.prisavex.awe.activity.AWENavActivity.Companion.startNavActivity
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.ui.components.AWETextInputLayout
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.AWEUserStatusCode
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isEmailValid
import com.prisavex.awe.utils.isTextEmpty
import com.prisavex.awe.utils.setErrorMsg
import app.binding.LoginItem
import androidx.viewbinding.ViewBindings

class AWELoginSignUpSameTimeFragment : AWEBaseFragment() {

    private var _binding: LoginItem? = null
    /**
     * Throws if read before onCreateView has assigned _binding, so only use it from onCreateView
     * onwards.
     */
    private val binding get() = _binding!!

    /**
     * Starts in email mode; the change-login button flips it.
     */
    var isLoginViaEmail = true

    val inputEmail: String get() = binding.loginViaEmailTF.getText()

    /**
     * Joins the code and the number with one space, so a code of "+1" and a number of "5550100"
     * give "+1 5550100".
     */
    val inputMobile: String get() = "${binding.mobileCodeTF.getText()} ${binding.mobilePhoneTF.getText()}"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_login_sign_up, container, false)

        // Looks up a required child view, failing with the resource name of the first missing one
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The lookups run in this order, so the first absent ID fails inflation. Views whose
        // result is discarded are only checked for presence, and only the assigned ones are passed
        // into the binding.
        val aboutBtn = requireChild<ConstraintLayout>(R.id.aboutBtn)
        requireChild<TextView>(R.id.aboutTV)
        requireChild<ConstraintLayout>(R.id.activitiesBtn)
        requireChild<ImageView>(R.id.activitiesIcon)
        val activitiesTitle = requireChild<TextView>(R.id.activitiesTitle)
        requireChild<ImageView>(R.id.arrowRightIV)
        requireChild<ImageView>(R.id.asiaworldClubIcon)
        requireChild<ConstraintLayout>(R.id.btnCL)
        val changeLoginBtn = requireChild<TextView>(R.id.changeLoginBtn)
        val loginBtn = requireChild<AppCompatButton>(R.id.loginBtn)
        requireChild<ConstraintLayout>(R.id.loginCL)
        requireChild<TextView>(R.id.loginTitle)
        requireChild<TextView>(R.id.loginTitleTV)
        val loginViaEmailTF = requireChild<AWETextInputLayout>(R.id.loginViaEmailTF)
        val loginViaPhoneCL = requireChild<ConstraintLayout>(R.id.loginViaPhoneCL)
        requireChild<ImageView>(R.id.logoBarWhiteIV)
        val logoClubIV = requireChild<ImageView>(R.id.logoClubIV)
        val mobileCodeTF = requireChild<TextInputLayout>(R.id.mobileCodeTF)
        val mobilePhoneError = requireChild<TextView>(R.id.mobilePhoneError)
        val mobilePhoneTF = requireChild<TextInputLayout>(R.id.mobilePhoneTF)
        requireChild<ConstraintLayout>(R.id.parkingBtn)
        requireChild<ImageView>(R.id.parkingIcon)
        requireChild<TextView>(R.id.parkingTitle)
        val registerBtn = requireChild<ConstraintLayout>(R.id.registerBtn)
        requireChild<TextView>(R.id.registerTV)
        requireChild<TextView>(R.id.registerTitle)
        requireChild<ConstraintLayout>(R.id.restaurantsBtn)
        requireChild<ImageView>(R.id.restaurantsIcon)
        requireChild<TextView>(R.id.restaurantsTitle)
        requireChild<ConstraintLayout>(R.id.topBG)
        requireChild<ConstraintLayout>(R.id.topCL)

        // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
        _binding = LoginItem(
            view as ConstraintLayout,
            aboutBtn, activitiesTitle, changeLoginBtn, loginBtn, loginViaEmailTF,
            loginViaPhoneCL, logoClubIV, mobileCodeTF, mobilePhoneError, mobilePhoneTF,
            registerBtn
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        with(binding) {
            // The logo shortcut to the LOGIN screen exists only in debug builds.
            if (AppConfig.isDebug) logoClubIV.setOnClickListener {
                baseActivity.startNavActivity(AWENavType.LOGIN)
            }

            // For English the title is GONE and gives up its space; for other languages it is
            // INVISIBLE and keeps its space in the layout.
            activitiesTitle.visibility =
                if (localeManager.getLanguagePref() == LocaleManager.Language.ENGLISH) View.GONE else View.INVISIBLE
            loginViaEmailTF.setErrorIconDrawable(0) // remove the default error_icon

            initMobileCodeDropdownMenu()

            // UI Interaction
            changeLoginBtn.setOnClickListener {
                // updateLoginUI is called only here, so it runs only when the user toggles the
                // mode.
                isLoginViaEmail = !isLoginViaEmail
                updateLoginUI()
            }
            loginBtn.setOnClickListener { onClickLogin() }
            registerBtn.setOnClickListener { baseActivity.startNavActivity(AWENavType.SIGN_UP) }
            aboutBtn.setOnClickListener { baseActivity.goToWebView(navType = AWENavType.ABOUT_AWE) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // region private
    private fun setupAppBar() {
        appBar?.visibility = View.GONE
    }

    /**
     * In email mode the phone error is set to GONE. In phone mode the email field's error is set
     * to an empty string, so a stale email error does not carry over.
     */
    private fun LoginItem.updateLoginUI() {
        if (isLoginViaEmail) {
            changeLoginBtn.text = getString(R.string.login_via_mobile_number)
            loginViaEmailTF.visibility = View.VISIBLE
            loginViaPhoneCL.visibility = View.INVISIBLE
            mobilePhoneError.visibility = View.GONE
        } else {
            changeLoginBtn.text = getString(R.string.login_via_email)
            loginViaEmailTF.visibility = View.INVISIBLE
            loginViaPhoneCL.visibility = View.VISIBLE
            loginViaEmailTF.error = ""
        }
    }

    /**
     * Email mode must pass isEmailValid before any network call. Phone mode needs both the code
     * and the number to be non-empty, then calls setErrorMsg with no message and opens
     * verification without an API call.
     */
    private fun LoginItem.onClickLogin() {
        if (isLoginViaEmail) {
            if (inputEmail.isEmailValid()) callLoginAPI()
            else loginViaEmailTF.error = getString(R.string.error_msg_invalid_email)
        } else {
            if (mobileCodeTF.isTextEmpty() || mobilePhoneTF.isTextEmpty())
                mobilePhoneError.setErrorMsg(getString(R.string.error_msg_mobile_phone))
            else {
                mobilePhoneError.setErrorMsg()

                baseActivity.startNavActivity(AWENavType.VERIFICATION, fromNavType = AWENavType.LOGIN_SIGN_UP)
            }
        }
    }
    // endregion

    // region ViewModel
    fun LoginItem.callLoginAPI() {
        // Sets the error to an empty string before the request, so only this request's outcome
        // decides what error is shown.
        loginViaEmailTF.error = ""
        // The observer is bound to viewLifecycleOwner, and showProgress receives every status the
        // request emits, not just the final one.
        viewModel.login(inputEmail).observe(viewLifecycleOwner) {
            baseActivity?.showProgress(it.status)
            if (it.status == APIStatus.SUCCESS) {

                // Routing happens only on SUCCESS status with the success response code. With any
                // other code, the server's responseMessage is shown on the email field. A success
                // code whose payload data is null leads nowhere.
                if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    it.data?.data?.let { data ->
                        if (data.userStatus == AWEUserStatusCode.REGISTERED.code)
                            // Registered users go on to enter a password. Every other status goes
                            // to verification tagged as coming from LOGIN_SIGN_UP, the same target
                            // the phone path uses.
                            baseActivity.startNavActivity(AWENavType.PASSWORD)
                        else {
                            // Debug builds toast the raw userStatus before redirecting.
                            if (AppConfig.isDebug) baseActivity?.toastNotify("userStatus: ${data.userStatus}")
                            baseActivity.startNavActivity(AWENavType.VERIFICATION, fromNavType = AWENavType.LOGIN_SIGN_UP)
                        }
                    }
                } else
                    loginViaEmailTF.error = it.data?.responseMessage
            }
        }
    }
    // endregion
}
