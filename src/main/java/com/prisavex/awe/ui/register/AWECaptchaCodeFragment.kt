/*
 * Drives the sign-up captcha step: it shows a captcha image kept in dataManager as Base64, lets
 * the user type the code, and submits it through viewModel.register. onCreateView builds the
 * binding that every later method reads, so nothing may touch binding before it runs. Each request
 * method observes the LiveData the view model returns, passes every status to showProgress and
 * acts only on SUCCESS, routing the response code to navigation, a countdown or the error label.
 * After a successful submission, isSentSMSCode makes each later onResume fetch a fresh captcha and
 * reset the input.
 */
package com.prisavex.awe.ui.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.extractInt
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isTextEmpty
import com.prisavex.awe.utils.loadImageFromBase64
import com.prisavex.awe.utils.setErrorMsg
import com.prisavex.awe.utils.setText

import app.binding.CaptchaCodeBinding
import androidx.viewbinding.ViewBindings

class AWECaptchaCodeFragment : AWEBaseFragment() {

    private var _binding: CaptchaCodeBinding? = null

    /**
     * Non-null view of _binding; reading it before onCreateView has assigned _binding throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Set to true only after register succeeds with non-null details and the verification screen
     * is launched; once true, every later onResume refreshes the captcha.
     */
    var isSentSMSCode = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_captcha_code, container, false)
        // Every required child view must be present; the first missing id is reported.
        var id = R.id.captchaCodeError
        // For example, if captchaCodeTF is absent, id was set to R.id.captchaCodeTF just before
        // its lookup, so the thrown message names captchaCodeTF.
        val captchaCodeError = ViewBindings.findChildViewById(view, R.id.captchaCodeError) as TextView?
        if (captchaCodeError != null) {
            id = R.id.captchaCodeTF
            val captchaCodeTF = ViewBindings.findChildViewById(view, R.id.captchaCodeTF) as TextInputLayout?
            if (captchaCodeTF != null) {
                id = R.id.captchaIV
                val captchaIV = ViewBindings.findChildViewById(view, R.id.captchaIV) as ImageView?
                if (captchaIV != null) {
                    id = R.id.confirmBtn
                    val confirmBtn = ViewBindings.findChildViewById(view, R.id.confirmBtn) as AppCompatButton?
                    if (confirmBtn != null) {
                        id = R.id.subTitle
                        // subTitle and title are only checked for presence; they are not passed
                        // into the binding.
                        if ((ViewBindings.findChildViewById(view, R.id.subTitle) as TextView?) != null) {
                            id = com.bramerel.dropin.R.id.title
                            if ((ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?) != null) {
                                // The root is cast to ConstraintLayout, so a layout whose root is
                                // another type fails here with ClassCastException instead of the
                                // missing-view message.
                                _binding = CaptchaCodeBinding(
                                    view as ConstraintLayout,
                                    captchaCodeError,
                                    captchaCodeTF,
                                    captchaIV,
                                    confirmBtn
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init custom backBtn and title, hide the right button
        setupAppBar()

        // Shows any captcha already stored in dataManager before the listeners are attached; with
        // none stored, the image view stays as inflated.
        showCaptcha()
        binding.apply {
            captchaCodeTF.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit, so the submit button is enabled only while the field
                    // has text and clearing it disables the button again.
                    confirmBtn.isEnabled = !captchaCodeTF.isTextEmpty()
                }
            })
            // Tapping the field's end icon requests a new captcha image.
            captchaCodeTF.setEndIconOnClickListener { callCaptchaAPI() }
            confirmBtn.setOnClickListener { callSignUpAPI() }
        }
    }

    /**
     * Pops out countdown message.
     */
    private fun setCountdownMsg(errorMsg: String) {
        // Falls back to 0 when extractInt finds no number. For a message such as "Try again in 30
        // seconds", if extractInt yields 30, each tick replaces every "30" in the message with the
        // current value, giving "Try again in 29 seconds"; onFinish calls setErrorMsg with no
        // argument.
        val time = (errorMsg.extractInt() ?: 0).toLong()
        startCountdown(time, onTick = { currentTime ->
            binding.captchaCodeError.setErrorMsg(errorMsg.replace("$time", "$currentTime"))

        }, onFinish = {
            binding.captchaCodeError.setErrorMsg()
        })
    }

    /**
     * Does nothing when appBar is null.
     */
    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    private fun showCaptcha() {
        // Does nothing when no captcha is stored; otherwise the stored Base64 string is loaded
        // into the image view.
        dataManager.captchaCode?.let { binding.captchaIV.loadImageFromBase64(it) }
    }

    // region API
    fun callCaptchaAPI() {
        binding.captchaCodeError.setErrorMsg()
        // Each call observes a new LiveData tied to the view lifecycle, so its observer stops when
        // the view is destroyed; showProgress receives every status, including the non-success
        // ones that are otherwise ignored.
        viewModel.getCaptcha().observe(viewLifecycleOwner) { response ->
            Log.i(TAG, "callCaptchaAPI: ${response.status} ${response.data}")
            baseActivity?.showProgress(response.status)
            when (response.status) {
                APIStatus.SUCCESS -> {
                    val data = response.data
                    if (data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                        // Stored before calling showCaptcha because showCaptcha reads only from
                        // dataManager.
                        dataManager.captchaCode = response.data?.data?.details
                        showCaptcha()
                    } else {
                        // A SUCCESS status with a non-success response code shows the server
                        // message; a null message becomes an empty string.
                        binding.captchaCodeError.setErrorMsg(data?.responseMessage.orEmpty())
                    }
                }
                else -> {}
            }
        }
    }

    fun callSignUpAPI() {
        binding.captchaCodeError.setErrorMsg()
        // Stops any running resend countdown before submitting, so its ticks cannot overwrite the
        // message this response sets.
        stopCountdown()
        // Sends the typed captcha; the button that triggers this is enabled only while the field
        // is non-empty.
        viewModel.register(binding.captchaCodeTF.getText()).observe(viewLifecycleOwner) { response ->
            Log.i(TAG, "callSignUpAPI: ${response.status} ${response.data}")
            baseActivity?.showProgress(response.status)
            when (response.status) {
                APIStatus.SUCCESS -> {
                    val data = response.data
                    // SUCCESS
                    if (data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                        // A success code alone is not enough: navigation to VERIFICATION happens
                        // only when details is present, otherwise nothing changes on screen.
                        if (data?.data?.details != null) {
                            isSentSMSCode = true
                            AWENavActivity.startNavActivity(
                                baseActivity,
                                nextNavType = AWENavType.VERIFICATION,
                                from = AWENavType.SIGN_UP,
                            )
                        }
                    }
                    // RESEND_VERIFICATION_CODE_LIMIT - update count down message
                    else if (data?.responseCode == AWEResponseCode.RESEND_VERIFICATION_CODE_LIMIT.code) {
                        // The server message carries the wait time, which setCountdownMsg turns
                        // into a live countdown.
                        setCountdownMsg(data?.responseMessage.orEmpty())
                    }
                    // PHONE_NUMBER_ALREADY_REGISTERED
                    else if (data?.responseCode == AWEResponseCode.PHONE_NUMBER_ALREADY_REGISTERED.code) {
                        // Handled the same way as the final branch; both show the server message.
                        binding.captchaCodeError.setErrorMsg(data?.responseMessage.orEmpty())
                    } else {
                        // ALL OTHER ERRORS
                        binding.captchaCodeError.setErrorMsg(data?.responseMessage.orEmpty())
                    }
                }
                else -> {}
            }
        }
    }
    // endregion

    override fun onResume() {
        super.onResume()
        // call new captcha for user to input, clear editText
        if (isSentSMSCode) {
            // Requests a new captcha, then calls setText with no argument on the field, which
            // fires the text watcher again.
            callCaptchaAPI()
            binding.captchaCodeTF.setText()
        }
    }

}
