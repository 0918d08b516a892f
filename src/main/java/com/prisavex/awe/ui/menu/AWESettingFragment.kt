/*
 * Builds the settings screen. onCreateView inflates the layout and resolves every required child
 * by ID into a SettingBinding, which holds a nested LanguageSwitchBinding. onViewCreated then
 * wires the switches, buttons and version label. Toggles write straight to dataManager, rows that
 * need a login are shown or hidden from accessTokenManager.isLogin(), and link rows open pages
 * through AWENavActivity. The language switch swaps in an "on" button for the selected language
 * and asks the activity to change language, except during first setup.
 */
package com.prisavex.awe.ui.menu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LanguageSwitchBinding
import app.binding.SettingBinding
import com.asiaworld.expo.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.manager.LocaleManager.Language
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import java.util.Locale
import androidx.viewbinding.ViewBindings

class AWESettingFragment : AWEBaseFragment() {

    /**
     * Backing field for binding; it stays null until onCreateView builds the SettingBinding.
     */
    private var _binding: SettingBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding, so every
     * setup method must run after it.
     */
    private val binding: SettingBinding
        get() = _binding!!

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is not attached here (false), because the fragment framework attaches whatever
        // view onCreateView returns.
        val view = layoutInflater.inflate(R.layout.fragment_setting, container, false)

        // Looks up a required child of the given root, failing with the missing view's resource name
        fun requireChild(id: Int, root: View): View =
            ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The result is discarded: the lookup only checks that the view exists and throws if it is
        // missing. The same holds for langCL, langTV and title below.
        requireChild(R.id.allowNoticeCL, view) as ConstraintLayout
        val allowNoticeSW = requireChild(R.id.allowNoticeSW, view) as SwitchMaterial
        val appVersionTV = requireChild(R.id.appVersionTV, view) as TextView
        val biometricCL = requireChild(R.id.biometricCL, view) as ConstraintLayout
        val contactUsBtn = requireChild(R.id.contactUsBtn, view) as ConstraintLayout
        val enableBiometricSW = requireChild(R.id.enableBiometricSW, view) as SwitchMaterial
        requireChild(R.id.langCL, view) as ConstraintLayout
        requireChild(R.id.langTV, view) as TextView
        val logoutBtn = requireChild(R.id.logoutBtn, view) as ConstraintLayout
        val privacyPolicyBtn = requireChild(R.id.privacyPolicyBtn, view) as ConstraintLayout
        val removeAccountBtn = requireChild(R.id.removeAccountBtn, view) as ConstraintLayout
        val tAndCBtn = requireChild(R.id.tAndCBtn, view) as ConstraintLayout
        val termsOfUseBtn = requireChild(R.id.termsOfUseBtn, view) as ConstraintLayout
        // This ID comes from the com.bramerel.dropin R class, not the app's own R.
        requireChild(com.bramerel.dropin.R.id.title, view) as TextView
        // The language switch is a nested layout, so its buttons are looked up under this view
        // rather than under the root.
        val langSwitchView = requireChild(R.id.view_lang_switch, view)

        val enBtn = requireChild(R.id.enBtn, langSwitchView) as AppCompatButton
        val enBtnOn = requireChild(R.id.enBtnOn, langSwitchView) as AppCompatButton
        // A ClassCastException is thrown here if the nested layout's root is not a
        // ConstraintLayout.
        val langSwitchRoot = langSwitchView as ConstraintLayout
        val scBtn = requireChild(R.id.scBtn, langSwitchView) as AppCompatButton
        val scBtnOn = requireChild(R.id.scBtnOn, langSwitchView) as AppCompatButton
        val tcBtn = requireChild(R.id.tcBtn, langSwitchView) as AppCompatButton
        val tcBtnOn = requireChild(R.id.tcBtnOn, langSwitchView) as AppCompatButton

        val langSwitch = LanguageSwitchBinding(langSwitchRoot, enBtn, enBtnOn, scBtn, scBtnOn, tcBtn, tcBtnOn)
        // The inflated root must itself be a ConstraintLayout, or this cast fails.
        _binding = SettingBinding(
            view as ConstraintLayout, allowNoticeSW, appVersionTV, biometricCL, contactUsBtn,
            enableBiometricSW, logoutBtn, privacyPolicyBtn, removeAccountBtn, tAndCBtn, termsOfUseBtn, langSwitch
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBar()
        // The initial language setup passes false to updateLangBtn, so opening the screen only
        // marks the saved language and never calls changeLang.
        setupLangBtn()
        binding.setupAllowNotice()
        binding.setupEnableBiometricSwitch()

        binding.termsOfUseBtn.setOnClickListener { onTermsOfUseClick(it) }
        binding.tAndCBtn.setOnClickListener { onClubTermsClick(it) }
        binding.privacyPolicyBtn.setOnClickListener { onPrivacyPolicyClick(it) }
        binding.contactUsBtn.setOnClickListener { onContactUsClick(it) }

        binding.setupRemoveAccount()
        binding.setupLogout()

        // If baseActivity is null, a null argument is passed to the formatted version string.
        binding.appVersionTV.text = getString(R.string.msg_app_version, baseActivity?.appVersion)
    }

    //region GUI
    private fun setupAppBar() = appBar?.apply {
        // Does nothing when appBar is null; otherwise it keeps the close button, blanks the title
        // and hides the right button.
        setupCloseBtn()
        setTitle("")
        hiddenRightBtn()
    }

    fun SettingBinding.setupAllowNotice() {
        allowNoticeSW.apply {
            // The saved value is applied before the listener is attached, so restoring the state
            // does not fire onAllowNoticeChecked.
            isChecked = dataManager.isAllowNotice()
            setOnCheckedChangeListener { buttonView, isChecked -> onAllowNoticeChecked(buttonView, isChecked) }
        }
    }

    fun SettingBinding.setupEnableBiometricSwitch() {
        enableBiometricSW.apply {
            // The row shows only when all three conditions hold; a null baseActivity makes the
            // result false.
            val isVisible = accessTokenManager.isLogin() && (baseActivity?.canBiometricAuthenticate == true) && (baseActivity?.hasStoredBiometric == true)
            biometricCL.visibility = if (isVisible) View.VISIBLE else View.GONE

            // As with the notice switch, the initial state is set before any listener is attached,
            // so it writes nothing back.
            isChecked = baseActivity?.isSavedBiometric() == true

            // With a stored biometric, toggles are saved to dataManager. Without one, a tap shows
            // an "unavailable" message and the switch is reverted.
            if (baseActivity?.hasStoredBiometric == true) {
                setOnCheckedChangeListener { buttonView, isChecked -> onEnableBiometricChecked(buttonView, isChecked) }
            } else {
                // this@setupEnableBiometricSwitch is the SettingBinding receiver, not the switch
                // that apply makes the implicit this.
                setOnClickListener { onEnableBiometricClick(this@setupEnableBiometricSwitch, it) }
            }
        }
    }

    fun SettingBinding.setupRemoveAccount() {
        removeAccountBtn.apply {
            // The row is hidden when logged out, but its click listener is still attached.
            visibility = if (accessTokenManager.isLogin()) View.VISIBLE else View.GONE
            setOnClickListener { onRemoveAccountClick(it) }
        }
    }

    fun SettingBinding.setupLogout() {
        logoutBtn.apply {
            visibility = if (accessTokenManager.isLogin()) View.VISIBLE else View.GONE
            setOnClickListener { onLogoutClick(it) }
        }
    }
    //endregion

    //region Action
    private fun onLogoutClick(view: View) {
        baseActivity?.apply {
            showMessageDialog(
                title = getString(R.string.msg_logout),
                positiveBtn = getString(R.string.yes).uppercase(Locale.getDefault()),
                closeBtn = getString(R.string.no).uppercase(Locale.getDefault()),
                listener = object : DialogListener {
                    // Only the positive button logs out. The qualified this is needed because this
                    // code runs inside the activity's apply scope.
                    override fun onClickPositiveBtn() {
                        this@AWESettingFragment.callLogoutAPI()
                    }

                    // Closing the dialog needs no action
                    override fun onClickCloseBtn() {}
                }
            )
        }
    }

    private fun onRemoveAccountClick(view: View) {
        // startNavActivity, called on baseActivity, resolves through the AWENavActivity scope
        // opened by with.
        with(AWENavActivity) {
            baseActivity.startNavActivity(AWENavType.REMOVE_ACCOUNT)
        }
    }
    //endregion

    //region Interceptor
    private fun onAllowNoticeChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // The new value is stored first, and handleNotificationHub runs on every toggle, in either
        // direction.
        dataManager.setAllowNotice(isChecked)
        baseActivity?.handleNotificationHub()
    }

    private fun uncheckBiometricSwitch(binding: SettingBinding) {
        binding.enableBiometricSW.isChecked = false
    }

    private fun onEnableBiometricClick(binding: SettingBinding, view: View) {
        baseActivity?.showMessageDialog(
            message = getString(R.string.msg_biometric_option_unavailable),
            closeBtn = getString(R.string.ok)
        )
        // After 200 ms on the main thread, the switch is set back to unchecked, undoing the tap.
        // No checked-change listener exists in this branch, so nothing is saved.
        Handler(Looper.getMainLooper()).postDelayed({ uncheckBiometricSwitch(binding) }, 200)
    }

    private fun onEnableBiometricChecked(buttonView: CompoundButton, isChecked: Boolean) {
        dataManager.isEnableBiometric = isChecked
    }
    //endregion

    // region language
    fun setupLangBtn() = updateLangBtn(localeManager.languagePref, false).also {
        binding.langSwitch.apply {
            enBtn.setOnClickListener { onEnglishClick(it) }
            scBtn.setOnClickListener { onSimplifiedChineseClick(it) }
            tcBtn.setOnClickListener { onTraditionalChineseClick(it) }
        }
    }

    private fun onEnglishClick(view: View) {
        updateLangBtn(Language.ENGLISH)
    }

    private fun onSimplifiedChineseClick(view: View) {
        updateLangBtn(Language.SIMPLIFIED_CHINESE)
    }

    private fun onTraditionalChineseClick(view: View) {
        updateLangBtn(Language.TRADITIONAL_CHINESE)
    }

    /**
     * Returns all three languages to the unselected look before updateLangBtn marks one.
     */
    private fun resetLangBtn() {
        binding.langSwitch.apply {
            enBtnOn.visibility = View.GONE
            scBtnOn.visibility = View.GONE
            tcBtnOn.visibility = View.GONE

            enBtn.visibility = View.VISIBLE
            scBtn.visibility = View.VISIBLE
            tcBtn.visibility = View.VISIBLE
        }
    }

    /**
     * For example, ENGLISH makes enBtnOn visible and enBtn invisible, while sc and tc keep their
     * reset state. Any other language leaves all three unselected, but changeLang is still called
     * when isNeedReload is true.
     */
    private fun updateLangBtn(selectedLang: Language, isNeedReload: Boolean = true) {
        resetLangBtn()

        binding.langSwitch.apply {
            when (selectedLang) {
                Language.ENGLISH -> {
                    enBtnOn.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the normal button's layout space reserved.
                    enBtn.visibility = View.INVISIBLE
                }
                Language.TRADITIONAL_CHINESE -> {
                    tcBtnOn.visibility = View.VISIBLE
                    tcBtn.visibility = View.INVISIBLE
                }
                Language.SIMPLIFIED_CHINESE -> {
                    scBtnOn.visibility = View.VISIBLE
                    scBtn.visibility = View.INVISIBLE
                }
                else -> {}
            }
        }

        // Only user taps reach this with true, because they use the default value.
        if (isNeedReload) {
            baseActivity?.let {
                it.changeLang(selectedLang)
            }
        }
    }

    private fun onContactUsClick(view: View) {
        with(AWENavActivity) {
            // The navType argument decides which page the web view opens; the other link handlers
            // below differ only in this value.
            baseActivity.goToWebView(navType = AWENavType.CONTACT_US)
        }
    }

    private fun onPrivacyPolicyClick(view: View) {
        with(AWENavActivity) {
            baseActivity.goToWebView(navType = AWENavType.PRIVACY_POLICY)
        }
    }

    private fun onClubTermsClick(view: View) {
        with(AWENavActivity) {
            baseActivity.goToWebView(navType = AWENavType.CLUB_TERMS_AND_CONDITION)
        }
    }

    private fun onTermsOfUseClick(view: View) {
        with(AWENavActivity) {
            baseActivity.goToWebView(navType = AWENavType.TERMS_OF_USE)
        }
    }

}
