/*
 * Shows a password entry screen and handles what happens after the user submits it. onCreateView
 * builds the view binding by finding each required child view, and onViewCreated then uses that
 * binding to wire up the controls. The confirm button first checks that the field is not empty,
 * then observes viewModel.checkPassword. On success it either hands off to biometric enrollment or
 * logs in with the returned contact ID and token. The forgot-password link observes
 * viewModel.forgotPassword, stores the returned email in dataManager and opens the verification
 * screen.
 */
package com.prisavex.awe.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import android.util.Log
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.clearFocusWhenDone
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isTextEmpty
import com.prisavex.awe.net.APIStatus
import databinding.FragmentPasswordBinding
import androidx.viewbinding.ViewBindings

class AWEPasswordFragment : AWEBaseFragment() {

    /**
     * Stays null until onCreateView finds every required view, so the binding getter throws if it
     * is read before that.
     */
    private var _binding: FragmentPasswordBinding? = null
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_password, container, false)
        // Every child view is required; the first missing one is reported by its resource name
        var id = R.id.activateTouchCB
        val activateTouchCB = ViewBindings.findChildViewById(view, R.id.activateTouchCB) as CheckBox?
        if (activateTouchCB != null) {
            id = R.id.confirmBtn
            val confirmBtn = ViewBindings.findChildViewById(view, R.id.confirmBtn) as AppCompatButton?
            if (confirmBtn != null) {
                id = R.id.forgotPasswordBtn
                val forgotPasswordBtn = ViewBindings.findChildViewById(view, R.id.forgotPasswordBtn) as TextView?
                if (forgotPasswordBtn != null) {
                    id = R.id.passwordTF
                    val passwordTF = ViewBindings.findChildViewById(view, R.id.passwordTF) as TextInputLayout?
                    if (passwordTF != null) {
                        id = com.bramerel.dropin.R.id.title
                        // The title view must be present, but it is not passed into the binding.
                        if ((ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?) != null) {
                            _binding = FragmentPasswordBinding(
                                view as ConstraintLayout,
                                activateTouchCB,
                                confirmBtn,
                                forgotPasswordBtn,
                                passwordTF
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBar()
        binding.apply {
            setupCheckBox(this)
            forgotPasswordBtn.setOnClickListener {
                callForgotPasswordAPI()
            }
            confirmBtn.setOnClickListener {
                if (isValid(this))
                    callCheckPasswordAPI(this)
            }
            passwordTF.editText?.apply {
                clearFocusWhenDone()
            }
        }
    }

    private fun isValid(binding: FragmentPasswordBinding): Boolean {
        // Clears the previous error first, so an earlier incorrect-password message does not stay
        // on screen after a valid entry.
        binding.passwordTF.error = ""
        if (binding.passwordTF.isTextEmpty()) {
            binding.passwordTF.error = getString(R.string.error_msg_empty)
            return false
        }
        return true
    }

    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    private fun setupCheckBox(binding: FragmentPasswordBinding) {
        // The checkbox is visible only when the device can do biometric authentication and no
        // biometric is stored yet. hasStored=false with canAuth=true gives VISIBLE. A null
        // baseActivity makes canAuth not true, so the checkbox is GONE.
        binding.activateTouchCB.visibility =
            if (baseActivity?.hasStoredBiometric == true || baseActivity?.canBiometricAuthenticate != true)
                View.GONE
            else
                View.VISIBLE
        // Starts unchecked every time the view is created, so enrollment is always an opt-in
        // choice.
        binding.activateTouchCB.isChecked = false
    }

    fun callCheckPasswordAPI(binding: FragmentPasswordBinding) {
        viewModel.checkPassword(binding.passwordTF.getText())
            .observe(viewLifecycleOwner) {
                Log.d(TAG, "${it?.status} ${it.data}")
                // Every emission updates the progress indicator, including loading and failure
                // states; only SUCCESS goes on to read the response code.
                baseActivity?.showProgress(it.status)
                if (it.status == APIStatus.SUCCESS) {
                    when (it.data?.responseCode) {
                        AWEResponseCode.SUCCESS_CODE.code ->  {
                            // Enrollment needs the box to be both checked and visible.
                            // return@observe skips the direct login below in that case. Otherwise
                            // biometric is turned off and the user logs in with the returned
                            // credentials.
                            if (binding.activateTouchCB.isChecked && binding.activateTouchCB.visibility == View.VISIBLE) {
                                showBiometricLogin(it)
                                return@observe
                            }
                            else dataManager.isEnableBiometric = false
                            // Login happens only when the response contains a contact.
                            it.data?.data?.contact?.apply {
                                baseActivity?.login(this.iD, this.token)
                            }
                        }
                        // This code gets a local message; any other code shows the server's
                        // responseMessage in the field.
                        AWEResponseCode.USER_PASSWORD_INCORRECT.code ->
                            binding.passwordTF.error =
                                getString(R.string.error_msg_incorrect_password)
                        else ->
                            binding.passwordTF.error = it.data?.responseMessage
                    }
                }
            }
    }

    fun callForgotPasswordAPI() {
        viewModel.forgotPassword().observe(viewLifecycleOwner) {
            Log.d(TAG, "${it?.status} ${it.data}")
            baseActivity?.showProgress(it.status)
            // Non-success statuses only update the progress indicator.
            if (it.status == APIStatus.SUCCESS) {
                when (it.data?.responseCode) {
                    AWEResponseCode.SUCCESS_CODE.code -> it.data?.data?.details?.apply {
                        // The email is saved before navigating, so it is available to the next
                        // screen through dataManager.
                        dataManager.markedEmail = this.email
                        AWENavActivity.startNavActivity(baseActivity, AWENavType.VERIFICATION, null, null, AWENavType.PASSWORD, true)
                    }
                    else -> binding.passwordTF.error =
                        it.data?.responseMessage
                }
            }
        }
    }
}
