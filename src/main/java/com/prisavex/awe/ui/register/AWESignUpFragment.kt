/*
 * Runs the sign-up step that asks for a mobile country code and a phone number and then requests a
 * captcha for them. onCreateView must build the binding before anything else reads it.
 * onViewCreated then wires the phone field so the confirm button is enabled only when both fields
 * have text. Pressing confirm goes through clickGetCaptchaCode, which may first wait for a
 * notification token, and then callCaptchaAPI. On a successful response callCaptchaAPI stores the
 * number and the captcha details in dataManager and opens the captcha screen with the back stack
 * cleared.
 */
package com.prisavex.awe.ui.register

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.viewbinding.ViewBindings
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isTextEmpty
import com.prisavex.awe.utils.setErrorMsg
import app.binding.FragmentSignUpBinding

class AWESignUpFragment : AWEBaseFragment() {

    private var _binding: FragmentSignUpBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView sets _binding, so every caller
     * must run after the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Checks only that both fields have text, not their format, so a filled code with an empty
     * phone gives false.
     */
    private fun isPhoneValid() = !binding.mobileCodeTF.isTextEmpty() && !binding.mobilePhoneTF.isTextEmpty()

    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    fun clickGetCaptchaCode() {
        // With no FCM token yet, notices are allowed and the request waits for the
        // handleNotificationHub callback. The return stops a second, immediate request, and when
        // baseActivity is null no request is made at all.
        if (dataManager.fcmToken.isEmpty()) {
            dataManager.setAllowNotice(true)
            baseActivity?.handleNotificationHub {
                callCaptchaAPI()
            }
            return
        }

        callCaptchaAPI()
    }

    fun callCaptchaAPI() {
        with(binding) {
            mobilePhoneError.setErrorMsg()

            viewModel.getCaptcha(mobileCodeTF.getText(), mobilePhoneTF.getText())
                .observe(viewLifecycleOwner) {
                    Log.d(TAG, "[getCaptcha] status = ${it?.status}")
                    baseActivity?.showProgress(it.status)
                    if (it.status == APIStatus.SUCCESS) {
                        if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                            // The number is read again from the fields when the response arrives,
                            // so edits made while waiting are what get stored.
                            dataManager.mobileCode = mobileCodeTF.getText()
                            dataManager.mobilePhone = mobilePhoneTF.getText()
                            dataManager.captchaCode = it.data?.data?.details
                            AWENavActivity.startNavActivity(
                                baseActivity,
                                AWENavType.CAPTCHA_CODE,
                                previousNavType = AWENavType.SIGN_UP,
                                needClearStack = true
                            )
                        } else {
                            // A non-success response code shows the server message, or an empty
                            // string when there is none.
                            mobilePhoneError.setErrorMsg(it.data?.responseMessage ?: "")
                        }
                    }
                }
        }
    }

    fun getInputMobile(): String {
        // Joins the code and the phone with one space, so "852" and "91234567" give "852
        // 91234567".
        return "${binding.mobileCodeTF.getText()} ${binding.mobilePhoneTF.getText()}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sign_up, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.confirmBtn
        // Views are looked up in a fixed order, and missingId is set before each lookup, so the
        // exception names the first view that is not found. subTitle and title are required here
        // but are not kept in the binding.
        val confirmBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.confirmBtn)
        if (confirmBtn != null) {
            missingId = R.id.mobileCodeTF
            val mobileCodeTF = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.mobileCodeTF)
            if (mobileCodeTF != null) {
                missingId = R.id.mobilePhoneError
                val mobilePhoneError = ViewBindings.findChildViewById<TextView>(view, R.id.mobilePhoneError)
                if (mobilePhoneError != null) {
                    missingId = R.id.mobilePhoneTF
                    val mobilePhoneTF = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.mobilePhoneTF)
                    if (mobilePhoneTF != null) {
                        missingId = R.id.subTitle
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.subTitle) != null) {
                            missingId = com.bramerel.dropin.R.id.title
                            if (ViewBindings.findChildViewById<TextView>(view, com.bramerel.dropin.R.id.title) != null) {
                                // The root is cast to ConstraintLayout, so a layout with a
                                // different root type fails at this point.
                                _binding = FragmentSignUpBinding(
                                    view as ConstraintLayout,
                                    confirmBtn,
                                    mobileCodeTF,
                                    mobilePhoneError,
                                    mobilePhoneTF
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBar()
        initMobileCodeDropdownMenu()

        binding.apply {
            // Only the phone field gets a listener, so the button state is checked again when the
            // phone text changes, not when only the code changes.
            mobilePhoneTF.editText?.addTextChangedListener(afterTextChanged = {
                // Update confirm button status
                confirmBtn.isEnabled = isPhoneValid()

                // Update mobile phone text size
                mobilePhoneTF.updateTextSizeForPhone()
            })

            confirmBtn.setOnClickListener { clickGetCaptchaCode() }
        }
    }

}
