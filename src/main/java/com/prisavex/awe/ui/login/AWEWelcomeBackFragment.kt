/*
 * Shows a welcome-back screen whose texts and confirm action depend on the navigation type passed
 * in the arguments. onCreateView builds the binding by hand and throws if a required child view is
 * absent. onViewCreated then reads the argument, marks the welcome screen as opened in dataManager
 * and fills the texts. Confirming either opens sign-up, when arriving from LOGIN, or offers
 * biometrics before logging in with the stored user ID.
 */
package com.prisavex.awe.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import binding.WelcomeBackBinding
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import java.util.Locale
import androidx.viewbinding.ViewBindings

class AWEWelcomeBackFragment: AWEBaseFragment() {
    private var _binding: WelcomeBackBinding? = null
    /**
     * Valid only after onCreateView has set _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!

    companion object {
        const val EXTRA_PREVIOUS_NAV_TYPE = "previousNavType"
        fun newInstance(previousNavType: AWENavType?): AWEWelcomeBackFragment {
            val fragment = AWEWelcomeBackFragment()
            val args = Bundle()
            // A null type is left out, so onViewCreated's cast gives null and the non-LOGIN texts
            // and biometric flow apply.
            if (previousNavType != null) args.putSerializable(EXTRA_PREVIOUS_NAV_TYPE, previousNavType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_welcome_back, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.confirmBtn
        val confirmBtn = ViewBindings.findChildViewById(view, R.id.confirmBtn) as AppCompatButton?
        if (confirmBtn != null) {
            // Each step records the ID it is about to look up, so the exception below names the
            // view that was missing.
            missingId = R.id.enjoyPrivilegesTV
            val enjoyPrivilegesTV = ViewBindings.findChildViewById(view, R.id.enjoyPrivilegesTV) as TextView?
            if (enjoyPrivilegesTV != null) {
                missingId = com.bramerel.dropin.R.id.title
                val title = ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?
                if (title != null) {
                    missingId = R.id.titleCL
                    if (ViewBindings.findChildViewById(view, R.id.titleCL) as ConstraintLayout? != null) {
                        // The root view itself is cast to ConstraintLayout; titleCL is only
                        // checked for presence and is not kept.
                        _binding = WelcomeBackBinding(view as ConstraintLayout, confirmBtn, enjoyPrivilegesTV, title)
                        return binding.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null, e.g. a missing title reports that title ID's
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        // Kept in the inherited previousNavType field, which onConfirmClick reads later.
        previousNavType = arguments?.getSerializable(EXTRA_PREVIOUS_NAV_TYPE) as? AWENavType
        dataManager.isOpenedWelcome = true
        binding.apply {
            // The second line is empty when firstName is null.
            title.text = String.format("%s\n%s", getString(R.string.welcome_back), dataManager.firstName ?: "")
            // LOGIN asks the user to sign up; otherwise a non-empty email goes into the registered
            // message, else the re-signup text is shown.
            enjoyPrivilegesTV.text = if (previousNavType == AWENavType.LOGIN) getString(R.string.msg_please_sign_up)
            else dataManager.email.let {
                if (!it.isNullOrEmpty()) getString(R.string.msg_your_email_registered, dataManager.email)
                else getString(R.string.welcome_back_resignup_content)
            }
            confirmBtn.apply {
                text = if (previousNavType == AWENavType.LOGIN) getString(R.string.next) else getString(R.string.ok)
                setOnClickListener { onConfirmClick() }
            }
        }
        // Only after the registration form does the app bar's left icon log in with the stored
        // user ID.
        if (previousNavType == AWENavType.REGISTER_FORM) {
            appBar?.setIconClickListener(object: AppBarOnClickListener {
                override fun onLeftBtnClick() {
                    baseActivity?.login(dataManager.userID)
                }
            })
        }
    }

    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    private fun onConfirmClick() {
        if (previousNavType == AWENavType.LOGIN) {
            AWENavActivity.startNavActivity(baseActivity, AWENavType.SIGN_UP, previousNavType = AWENavType.WELCOME_BACK, isFinish = true)
        } else {
            showBiometricLoginDialog()
        }
    }

    private fun showBiometricLoginDialog() {
        // Without biometric support, login happens directly with the stored user ID.
        if (baseActivity?.canBiometricAuthenticate == true) baseActivity?.let {
            it.showMessageDialog(
                message = getString(R.string.msg_use_biometric),
                positiveBtn = getString(R.string.yes).uppercase(Locale.getDefault()),
                closeBtn = getString(R.string.no).uppercase(Locale.getDefault()),
                listener = object: DialogListener {
                    // Declining turns biometrics off before logging in.
                    override fun onClickCloseBtn() {
                        dataManager.enableBiometric = false
                        baseActivity?.login(dataManager.userID)
                    }

                    // Accepting hands off to the activity's encryption prompt, with no login call
                    // here.
                    override fun onClickPositiveBtn() {
                        baseActivity?.showBiometricPromptForEncryption()
                    }
                })
        } else baseActivity?.login(dataManager.userID)
    }
}
