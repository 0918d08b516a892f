/*
 * Lets a user start login with either an email address or a mobile code plus phone number, and
 * sends the server's answer either to the next screen or to error text on the fields. onCreateView
 * binds the layout by hand and must succeed before onViewCreated sets up the app bar, the two text
 * fields that clear each other, the optional biometric button and the confirm button. A confirm
 * tap runs onClickLogin, which checks the input and calls one of the two API methods. Both observe
 * the view model's result and pass it to handleLoginResponse. The two editing flags are shared by
 * the text watchers so that clearing one field does not in turn clear the other.
 */
package com.prisavex.awe.ui.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.data.model.authentication.LoginResponse
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.net.DataWrapper
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.AWEUserStatusCode
import com.prisavex.awe.utils.clearFocusWhenDone
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isEmailValid
import com.prisavex.awe.utils.isTextEmpty
import com.prisavex.awe.utils.setErrorMsg

import app.binding.LoginFragmentBinding
import androidx.viewbinding.ViewBindings

class AWELoginFragment : AWEBaseFragment() {

    /**
     * Set only in onCreateView once every required view is found; binding throws if it is read
     * before that.
     */
    private var _binding: LoginFragmentBinding? = null
    private val binding get() = _binding!!

    // Flags to track current input mode
    var isEditingEmail = false
    /**
     * Each flag is set when its own field changes and reset 100 ms later. While it is true, the
     * other field's watcher does not clear this field, so a programmatic clear cannot bounce back.
     */
    var isEditingPhone = false
    /**
     * Passes every status to showProgress but acts only on SUCCESS; other statuses change no
     * field. isEmail decides which field shows the server's message for unhandled response codes.
     */
    private fun handleLoginResponse(binding: LoginFragmentBinding, response: DataWrapper<LoginResponse>, isEmail: Boolean = true) {
        baseActivity?.showProgress(response.status)

        when (response.status) {
            APIStatus.SUCCESS -> {
                when (response.data?.responseCode) {
                    AWEResponseCode.SUCCESS_CODE.code -> {
                        // When the body has no inner data nothing happens, and the user stays on
                        // this screen.
                        response.data?.data?.let { loginResponse ->
                            when (loginResponse.userStatus) {
                                // REGISTERED and any unrecognised status both open PASSWORD; only
                                // NOT_REGISTERED opens WELCOME_BACK.
                                AWEUserStatusCode.REGISTERED.code -> {
                                    AWENavActivity.startNavActivity(
                                        baseActivity, AWENavType.PASSWORD,
                                        isWrapContent = true
                                    )
                                }
                                AWEUserStatusCode.NOT_REGISTERED.code -> {
                                    // The first name is stored on dataManager before navigation
                                    // starts, and LOGIN is passed as lastNavType.
                                    dataManager.firstName = loginResponse.firstName
                                    AWENavActivity.startNavActivity(
                                        baseActivity, AWENavType.WELCOME_BACK,
                                        lastNavType = AWENavType.LOGIN,
                                        isWrapContent = true
                                    )
                                }
                                else -> {
                                    // Debug builds show the unexpected status as a toast;
                                    // otherwise navigation goes ahead silently.
                                    if (AppConfig.isDebug) {
                                        baseActivity?.toastNotify("userStatus: ${loginResponse.userStatus}")
                                    }
                                    AWENavActivity.startNavActivity(
                                        baseActivity, AWENavType.PASSWORD,
                                        isWrapContent = true
                                    )
                                }
                            }
                        }
                    }
                    // This code always puts a local message on the email field, whichever login
                    // path sent the request.
                    AWEResponseCode.INVALID_EMAIL.code -> {
                        binding.emailTF.error = getString(R.string.error_msg_invalid_email)
                    }
                    else -> {
                        // Any other code shows the server's text: on the email field for email
                        // requests, and on the text view under the phone field for phone requests.
                        if (isEmail) binding.emailTF.error = response.data?.responseMessage
                        else binding.mobilePhoneError.setErrorMsg(response.data?.responseMessage.toString())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Only checks that both the country code and the number hold text; no format check is made.
     */
    private fun isPhoneValid(binding: LoginFragmentBinding): Boolean =
        !binding.mobileCodeTF.isTextEmpty() && !binding.mobilePhoneTF.isTextEmpty()

    /**
     * The address is checked locally first; an invalid one shows the error and sends no request.
     */
    private fun loginViaEmail(binding: LoginFragmentBinding) {
        if (!getInputEmail().isEmailValid()) {
            binding.emailTF.error = getString(R.string.error_msg_invalid_email)
            return
        }
        callLoginViaEmailAPI(binding)
    }

    /**
     * An empty code or number puts the empty-login message on the email field and returns without
     * a request.
     */
    private fun loginViaPhone(binding: LoginFragmentBinding) {
        if (!isPhoneValid(binding)) {
            binding.emailTF.error = getString(R.string.error_msg_empty_login)
            return
        }
        callLoginViaPhoneAPI(binding)
    }
    /**
     * Clears both error displays first so messages from an earlier attempt disappear. Phone takes
     * priority: phone 91234567 with a blank email goes to loginViaPhone, and only a blank phone
     * falls back to email.
     */
    private fun onClickLogin(binding: LoginFragmentBinding) {
        binding.mobilePhoneError.setErrorMsg()
        binding.emailTF.error = ""
        // Both fields empty gives one message on the email field and no request.
        if (binding.mobilePhoneTF.isTextEmpty() && binding.emailTF.isTextEmpty()) {
            binding.emailTF.error = getString(R.string.error_msg_empty_login)
            return
        }
        if (!binding.mobilePhoneTF.isTextEmpty()) loginViaPhone(binding)
        else loginViaEmail(binding)
    }

    /**
     * Does nothing when the hosting activity exposes no app bar.
     */
    private fun setupAppBar() {
        appBar?.let {
            it.setupBackBtn()
            it.setTitle()
            it.hiddenRightBtn()
        }
    }

    /**
     * The biometric button keeps its layout visibility unless credentials were saved; in that case
     * it is shown, and a tap opens the activity's decryption prompt.
     */
    private fun setupBiometricLogin(binding: LoginFragmentBinding) {
        baseActivity?.let { baseActivity ->
            if (baseActivity.isSavedBiometric()) {
                binding.loginBtn.visibility = View.VISIBLE
                // The listener reads this.baseActivity again when tapped rather than using the
                // value captured by let.
                binding.loginBtn.setOnClickListener {
                    this.baseActivity?.showBiometricPromptForDecryption()
                }
            }
        }
    }

    /**
     * The dropdown and email setup each run before the watcher on their own field is added, so
     * text they set cannot trigger the clearing.
     */
    private fun setupTextField(binding: LoginFragmentBinding) {
        initMobileCodeDropdownMenu()

        // Handle phone input
        binding.mobilePhoneTF.editText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    isEditingPhone = true
                    // Clear email field only if user is actively typing in phone
                    if (!isEditingEmail) {
                        // This setText runs the email watcher immediately. Because isEditingPhone
                        // is already true, that watcher leaves the phone field alone.
                        binding.emailTF.editText?.setText("")
                    }
                    // Reset the flag after a short delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Each keystroke posts its own reset on the main looper 100 ms later.
                        isEditingPhone = false
                    }, 100)
                    // Also runs when the email watcher clears the phone field, so the size follows
                    // the emptied text.
                    binding.mobilePhoneTF.updateTextSizeForPhone()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        initEmailInput()

        // Handle email input
        binding.emailTF.editText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    isEditingEmail = true
                    // Clear phone field only if user is actively typing in email
                    if (!isEditingPhone) {
                        // The mirror case: clearing the phone here runs its watcher, which sees
                        // isEditingEmail true and keeps the email text.
                        binding.mobilePhoneTF.editText?.setText("")
                    }
                    // Reset the flag after a short delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        isEditingEmail = false
                    }, 100)
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        binding.emailTF.editText?.clearFocusWhenDone()
    }
    /**
     * Each call adds a new observer to the result of login, tied to viewLifecycleOwner so it stops
     * with the view.
     */
    fun callLoginViaEmailAPI(binding: LoginFragmentBinding) {
        binding.emailTF.error = ""
        viewModel.login(getInputEmail()).observe(viewLifecycleOwner) { response ->
            handleLoginResponse(binding, response)
        }
    }

    fun callLoginViaPhoneAPI(binding: LoginFragmentBinding) {
        binding.mobilePhoneError.setErrorMsg()
        // The country code goes to mobile and the number to phone; false sends server messages to
        // the phone error view.
        viewModel.login(areaCode = binding.mobileCodeTF.getText(), phoneNumber = binding.mobilePhoneTF.getText()).observe(viewLifecycleOwner) { response ->
            handleLoginResponse(binding, response, false)
        }
    }

    /**
     * Reads through binding, so it throws if called before onCreateView has bound the views.
     */
    fun getInputEmail(): String = binding.emailTF.getText()

    /**
     * Joins code and number with one space, for example 852 and 91234567 give 852 91234567.
     */
    fun getInputMobile(): String =
        binding.mobileCodeTF.getText() + " " + binding.mobilePhoneTF.getText()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching. The root must be a ConstraintLayout because of the cast when
        // the binding is built.
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Bind each required view; the first one missing is reported by its ID
        var id = R.id.confirmBtn
        // id is updated before each lookup, so the thrown message names the first view that was
        // missing.
        val confirmBtn = ViewBindings.findChildViewById(view, R.id.confirmBtn) as AppCompatButton?
        if (confirmBtn != null) {
            id = R.id.emailTF
            val emailTF = ViewBindings.findChildViewById(view, R.id.emailTF) as TextInputLayout?
            if (emailTF != null) {
                id = R.id.loginBtn
                val loginBtn = ViewBindings.findChildViewById(view, R.id.loginBtn) as ConstraintLayout?
                if (loginBtn != null) {
                    id = R.id.mobileCodeTF
                    val mobileCodeTF = ViewBindings.findChildViewById(view, R.id.mobileCodeTF) as TextInputLayout?
                    if (mobileCodeTF != null) {
                        id = R.id.mobilePhoneError
                        val mobilePhoneError = ViewBindings.findChildViewById(view, R.id.mobilePhoneError) as TextView?
                        if (mobilePhoneError != null) {
                            id = R.id.mobilePhoneTF
                            val mobilePhoneTF = ViewBindings.findChildViewById(view, R.id.mobilePhoneTF) as TextInputLayout?
                            if (mobilePhoneTF != null) {
                                id = R.id.orTV
                                // orTV, subTitle and title are only checked for presence and are
                                // not kept in the binding.
                                if ((ViewBindings.findChildViewById(view, R.id.orTV) as TextView?) != null) {
                                    id = R.id.subTitle
                                    if ((ViewBindings.findChildViewById(view, R.id.subTitle) as TextView?) != null) {
                                        id = com.bramerel.dropin.R.id.title
                                        if ((ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?) != null) {
                                            _binding = LoginFragmentBinding(
                                                view as ConstraintLayout, confirmBtn, emailTF, loginBtn,
                                                mobileCodeTF, mobilePhoneError, mobilePhoneTF
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's ID for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All of these steps read binding, so they rely on onCreateView having returned normally.
        setupAppBar()
        setupTextField(binding)
        setupBiometricLogin(binding)
        binding.confirmBtn.setOnClickListener { onClickLogin(binding) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
