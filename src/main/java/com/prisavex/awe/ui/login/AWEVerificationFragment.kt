/*
 * Runs a screen where the user enters a one-time code of four characters, then verifies it or asks
 * for a new one. The navigation type passed in the arguments decides which view model call each
 * button makes. Every call clears the error text, observes the returned LiveData for this view's
 * lifecycle, and passes each status to the activity's progress display. It acts further only on
 * SUCCESS. There, a success code either navigates or stores values in dataManager. The
 * resend-limit code starts a countdown that rewrites the error message each tick, and any other
 * code shows the server message. The views are bound by hand in onCreateView, so binding is valid
 * only between that call and the view's destruction.
 */
package com.prisavex.awe.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.asiaworld.expo.R
import android.util.Log
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.ui.components.PinEntryEditText
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.extractInt
import com.prisavex.awe.utils.hiddenKeyboard
import com.prisavex.awe.utils.setErrorMsg
import app.binding.FragmentVerificationBinding
import androidx.viewbinding.ViewBindings

class AWEVerificationFragment : AWEBaseFragment() {

    /**
     * Set only in onCreateView, and only once all six required views are found. The binding getter
     * throws if it is read before that.
     */
    private var _binding: FragmentVerificationBinding? = null

    private val binding get() = _binding!!

    companion object {
        const val EXTRA_PREVIOUS_NAV_TYPE: String = "previousNavType"

        /**
         * A null type leaves the arguments empty, so previousNavType reads as null. The subtitle
         * then takes its else branch, resend does nothing, and a successful verify stores the code
         * without navigating.
         */
        fun newInstance(previousNavType: AWENavType?): AWEVerificationFragment {
            return AWEVerificationFragment().apply {
                arguments = Bundle().apply {
                    if (previousNavType != null) {
                        putSerializable(EXTRA_PREVIOUS_NAV_TYPE, previousNavType)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching, because the fragment manager attaches the
        // returned root itself.
        val view = inflater.inflate(R.layout.fragment_verification, container, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.errorTV
        // Each lookup is nested inside the previous one, and missingId is advanced before each
        // lookup. So the exception names the first absent view: for example, if otp is absent,
        // missingId is still R.id.otp when the chain falls through.
        val errorTV = ViewBindings.findChildViewById(view, R.id.errorTV) as TextView?
        if (errorTV != null) {
            missingId = R.id.otp
            val otp = ViewBindings.findChildViewById(view, R.id.otp) as PinEntryEditText?
            if (otp != null) {
                missingId = R.id.resendBtn
                val resendBtn = ViewBindings.findChildViewById(view, R.id.resendBtn) as AppCompatButton?
                if (resendBtn != null) {
                    missingId = R.id.subTitle
                    val subTitle = ViewBindings.findChildViewById(view, R.id.subTitle) as TextView?
                    if (subTitle != null) {
                        missingId = com.bramerel.dropin.R.id.title
                        // The title view is required to exist but is not kept in the binding.
                        if ((ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?) != null) {
                            missingId = R.id.verifyBtn
                            val verifyBtn = ViewBindings.findChildViewById(view, R.id.verifyBtn) as AppCompatButton?
                            if (verifyBtn != null) {
                                // The root is cast to ConstraintLayout, so a layout with any other
                                // root type throws ClassCastException here.
                                _binding = FragmentVerificationBinding(
                                    view as ConstraintLayout,
                                    errorTV,
                                    otp,
                                    resendBtn,
                                    subTitle,
                                    verifyBtn
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        // The safe cast yields null when the argument is absent or has another type. This one read
        // decides the subtitle and the behaviour of both buttons.
        previousNavType = arguments?.getSerializable(EXTRA_PREVIOUS_NAV_TYPE) as? AWENavType
        // SIGN_UP and REMOVE_ACCOUNT show the code-sent message with displayedEmailOrPhone.
        // LOGIN_SIGN_UP puts msg_verification and a blank line before that same message.
        binding.subTitle.text = when (previousNavType) {
            AWENavType.SIGN_UP, AWENavType.REMOVE_ACCOUNT -> {
                getString(R.string.msg_code_sent_to, dataManager.displayedEmailOrPhone)
            }

            AWENavType.LOGIN_SIGN_UP -> {
                getString(R.string.msg_verification) + "\n\n" + getString(
                    R.string.msg_code_sent_to,
                    dataManager.displayedEmailOrPhone
                )
            }

            else -> {
                if (dataManager.markedEmail.isNullOrEmpty()) {
                    getString(R.string.msg_code_sent_to, dataManager.markedEmail)
                } else {
                    getString(R.string.msg_code_sent_to, dataManager.markedEmail)
                }
            }
        }
        binding.otp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty input enables the button, but isValid still rejects input shorter
                // than four characters. For example, typing "12" enables Verify, and clicking it
                // shows errorTV without calling the API.
                binding.verifyBtn.isEnabled = (s?.length ?: 0) > 0
                // The keyboard hides only when the length is exactly 4, so reaching four
                // characters hides it once.
                if (s?.length == 4) {
                    hiddenKeyboard(binding.otp)
                }
            }
        })
        binding.verifyBtn.setOnClickListener {
            // The API is called only after the length check passes, so no request is sent for a
            // short code.
            if (isValid(binding)) {
                onClickVerify(binding)
            }
        }

        binding.resendBtn.setOnClickListener {
            onClickResend(binding)
        }
    }

    override fun onDestroyView() {
        stopCountdown()
        super.onDestroyView()
        _binding = null
    }

    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    private fun isValid(binding: FragmentVerificationBinding): Boolean {
        // The error view is hidden first, so a message left by an earlier failed attempt
        // disappears once the input is long enough.
        binding.errorTV.visibility = View.GONE
        return if (binding.otp.length() < 4) {
            binding.errorTV.visibility = View.VISIBLE
            false
        } else {
            true
        }
    }

    private fun onClickVerify(binding: FragmentVerificationBinding) {
        // REMOVE_ACCOUNT has its own check call. Every other type, including null, goes through
        // callVerificationAPI.
        if (previousNavType == AWENavType.REMOVE_ACCOUNT) {
            callAccountDeleteVerificationAPI(binding)
        } else {
            callVerificationAPI(binding)
        }
    }

    private fun onClickResend(binding: FragmentVerificationBinding) {
        // For SIGN_UP, resend only goes back a screen and makes no request. LOGIN_SIGN_UP and null
        // do nothing.
        when (previousNavType) {
            AWENavType.SIGN_UP -> {
                baseActivity?.onBackPressed()
            }

            AWENavType.REMOVE_ACCOUNT -> {
                callAccountDeletionAPI(binding)
            }

            AWENavType.PASSWORD -> {
                callForgotPasswordAPI(binding)
            }

            else -> {}
        }
    }

    private fun setCountdownMsg(binding: FragmentVerificationBinding, errorMsg: String) {
        // The number in the message sets the countdown length. For example, "Retry in 30 s" gives
        // 30, and each tick rewrites the text with the remaining value in place of "30".
        // String.replace swaps every occurrence of those digits. A message without a number gives
        // 0.
        val seconds = errorMsg.extractInt()?.toLong() ?: 0L
        startCountdown(
            seconds,
            onTick = {
                binding.errorTV.setErrorMsg(
                    errorMsg.replace(
                        seconds.toString(),
                        it.toString()
                    )
                )
            },
            onFinish = {
                binding.errorTV.setErrorMsg()
            }
        )
    }

    fun callVerificationAPI(binding: FragmentVerificationBinding) {
        binding.errorTV.setErrorMsg()
        // Each click gets a new LiveData, observed with viewLifecycleOwner so the observer is
        // removed when the view is destroyed. The code is read from the field at the moment of the
        // click.
        viewModel.checkVerification(binding.otp.text.toString()).observe(
            viewLifecycleOwner
        ) { response ->
            TAG
            Log.d(TAG, "${response?.status} ${response.data}")
            // Every emission reaches showProgress, so both the loading and the finished states
            // pass through it.
            baseActivity?.showProgress(response.status)
            // Statuses other than SUCCESS only update the progress display; the error text stays
            // cleared.
            if (response.status == APIStatus.SUCCESS) {
                if (response.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    // The verified code is saved in dataManager before any navigation.
                    dataManager.verificationCode = binding.otp.text.toString()
                    // SIGN_UP goes to the registration form and PASSWORD to set-password; both
                    // clear the back stack above. Other types store the code and stay on this
                    // screen.
                    if (previousNavType == AWENavType.SIGN_UP) {
                        AWENavActivity.startNavActivity(
                            baseActivity,
                            AWENavType.REGISTER_FORM,
                            shouldClearTop = true
                        )
                    } else if (previousNavType == AWENavType.PASSWORD) {
                        AWENavActivity.startNavActivity(
                            baseActivity,
                            AWENavType.SET_PASSWORD,
                            previousNavType = previousNavType,
                            shouldClearTop = true
                        )
                    }
                } else {
                    // API error
                    binding.errorTV.setErrorMsg(response.data?.responseMessage ?: "")
                }
            }
        }
    }

    /**
     * The captcha is fetched first, and registration runs only after a success code. The captcha
     * is stored in dataManager.captchaCode, which callSignUpAPI then reads.
     */
    fun callCaptchaAndSignUpAPI(binding: FragmentVerificationBinding) {
        binding.errorTV.setErrorMsg()
        // Any running countdown is stopped so its ticks do not overwrite the message from this new
        // request.
        stopCountdown()
        viewModel.getCaptcha().observe(
            viewLifecycleOwner
        ) { response ->
            TAG
            Log.d(TAG, "${response?.status} ${response.data}")
            baseActivity?.showProgress(response.status)
            if (response.status == APIStatus.SUCCESS) {
                if (response.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    // The stored value comes from the nested data.details of the response and may
                    // be null.
                    dataManager.captchaCode = response.data?.data?.details
                    callSignUpAPI(binding)
                } else {
                    // API error
                    binding.errorTV.setErrorMsg(response.data?.responseMessage ?: "")
                }
            }
        }
    }

    fun callSignUpAPI(binding: FragmentVerificationBinding) {
        binding.errorTV.setErrorMsg()
        stopCountdown()
        // It registers using whatever captchaCode dataManager currently holds.
        viewModel.register(
            dataManager.captchaCode
        ).observe(
            viewLifecycleOwner
        ) { response ->
            TAG
            Log.d(TAG, "${response?.status} ${response.data}")
            baseActivity?.showProgress(response.status)
            if (response.status == APIStatus.SUCCESS) {
                // On success, nothing beyond the progress update changes on screen.
                if (response.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    // Success
                } else if (response.data?.responseCode == AWEResponseCode.RESEND_VERIFICATION_CODE_LIMIT.code) {
                    // The limit response carries the wait time inside its message, so
                    // setCountdownMsg shows it as a live countdown.
                    setCountdownMsg(binding, response.data?.responseMessage ?: "")
                } else {
                    // API error
                    binding.errorTV.setErrorMsg(response.data?.responseMessage ?: "")
                }
            }
        }
    }

    /**
     * This is the resend action for the PASSWORD flow. It handles responses the same way as
     * callSignUpAPI.
     */
    fun callForgotPasswordAPI(binding: FragmentVerificationBinding) {
        binding.errorTV.setErrorMsg()
        stopCountdown()
        viewModel.forgotPassword().observe(
            viewLifecycleOwner
        ) { response ->
            TAG
            Log.d(TAG, "${response?.status} ${response.data}")
            baseActivity?.showProgress(response.status)
            if (response.status == APIStatus.SUCCESS) {
                if (response.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    // Success
                } else if (response.data?.responseCode == AWEResponseCode.RESEND_VERIFICATION_CODE_LIMIT.code) {
                    setCountdownMsg(binding, response.data?.responseMessage ?: "")
                } else {
                    // API error
                    binding.errorTV.setErrorMsg(response.data?.responseMessage ?: "")
                }
            }
        }
    }

    /**
     * This is the resend action for the REMOVE_ACCOUNT flow. It requests another deletion code and
     * applies the same countdown handling for the limit code.
     */
    fun callAccountDeletionAPI(binding: FragmentVerificationBinding) {
        binding.errorTV.setErrorMsg()
        stopCountdown()
        viewModel.accountDeletion().observe(
            viewLifecycleOwner
        ) { response ->
            TAG
            Log.d(TAG, "${response?.status} ${response.data}")
            baseActivity?.showProgress(response.status)
            if (response.status == APIStatus.SUCCESS) {
                if (response.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    // Success
                } else if (response.data?.responseCode == AWEResponseCode.RESEND_VERIFICATION_CODE_LIMIT.code) {
                    setCountdownMsg(binding, response.data?.responseMessage ?: "")
                } else {
                    // API error
                    binding.errorTV.setErrorMsg(response.data?.responseMessage ?: "")
                }
            }
        }
    }

    /**
     * This checks the entered code for account removal. On success it saves the code and opens the
     * removal success screen, clearing the screens above it.
     */
    fun callAccountDeleteVerificationAPI(binding: FragmentVerificationBinding) {
        binding.errorTV.setErrorMsg()
        // The code text is read when the request is made, so edits made while the request runs do
        // not change what is sent.
        viewModel.checkAccountDeleteVerification(
            binding.otp.text.toString()
        ).observe(
            viewLifecycleOwner
        ) { response ->
            TAG
            Log.d(TAG, "${response?.status} ${response.data}")
            baseActivity?.showProgress(response.status)
            if (response.status == APIStatus.SUCCESS) {
                if (response.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    dataManager.verificationCode = binding.otp.text.toString()
                    AWENavActivity.startNavActivity(
                        baseActivity,
                        AWENavType.REMOVE_ACCOUNT_SUCCESS, shouldClearTop = true
                    )
                } else {
                    // API error
                    binding.errorTV.setErrorMsg(response.data?.responseMessage ?: "")
                }
            }
        }
    }

}
