/*
 * Shows the account-removal screen. It builds a view binding from the inflated layout and picks a
 * header image for the current language. Phrases in the description and in the consent checkbox
 * label become links that open policy pages, and the confirm button follows the checkbox state.
 * Tapping confirm observes the view model's deletion result. On a success response code it copies
 * the stored contact's area code and number into dataManager and opens verification; otherwise it
 * shows the server's message. onCreateView must set _binding before onViewCreated and its helpers
 * run, because binding throws while it is null.
 */
package com.prisavex.awe.ui.remove

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.asiaworld.expo.R
import com.bumptech.glide.Glide
import android.util.Log
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.LinkUtils

import binding.RemoveAccountBinding
import androidx.viewbinding.ViewBindings
import com.prisavex.awe.utils.LinkUtils.makeLinks

class AWERemoveAccountFragment : AWEBaseFragment() {

    /**
     * Non-null accessor for _binding; reading it before onCreateView has assigned the binding
     * throws.
     */
    private val binding: RemoveAccountBinding get() = _binding!!
    private var _binding: RemoveAccountBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_remove_account, container, false)
        // Bind the required views; a missing one fails with its resource name
        var id = R.id.accountCancellationIV
        val accountCancellationIV = ViewBindings.findChildViewById(view, R.id.accountCancellationIV) as ImageView?
        if (accountCancellationIV != null) {
            id = R.id.agreeTCCB
            val agreeTCCB = ViewBindings.findChildViewById(view, R.id.agreeTCCB) as CheckBox?
            if (agreeTCCB != null) {
                id = R.id.checkBoxCL
                // checkBoxCL, noCouponTV, reminderTV, title and titleCL are only checked for
                // presence; the binding keeps the root plus the image, checkbox, button and detail
                // text.
                if ((ViewBindings.findChildViewById(view, R.id.checkBoxCL) as ConstraintLayout?) != null) {
                    id = R.id.confirmBtn
                    val confirmBtn = ViewBindings.findChildViewById(view, R.id.confirmBtn) as AppCompatButton?
                    if (confirmBtn != null) {
                        id = R.id.detailTV
                        val detailTV = ViewBindings.findChildViewById(view, R.id.detailTV) as TextView?
                        if (detailTV != null) {
                            id = R.id.noCouponTV
                            if ((ViewBindings.findChildViewById(view, R.id.noCouponTV) as TextView?) != null) {
                                id = R.id.reminderTV
                                if ((ViewBindings.findChildViewById(view, R.id.reminderTV) as TextView?) != null) {
                                    id = com.bramerel.dropin.R.id.title
                                    if ((ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?) != null) {
                                        id = R.id.titleCL
                                        if ((ViewBindings.findChildViewById(view, R.id.titleCL) as ConstraintLayout?) != null) {
                                            // The inflated root itself is cast to
                                            // ConstraintLayout, so the layout's top element must
                                            // be one.
                                            _binding = RemoveAccountBinding(
                                                view as ConstraintLayout,
                                                accountCancellationIV,
                                                agreeTCCB,
                                                confirmBtn,
                                                detailTV,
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
        // Reached only when a lookup returned null. For example, if agreeTCCB is missing, id was
        // set to agreeTCCB just before its lookup, so the message names that view and not a later
        // one.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        initIcon()
        initDetail()
        initAgreeCheckBox()
        // This runs after initAgreeCheckBox has attached its listener, so the button starts
        // disabled even if the box is already checked, until the box is toggled.
        binding.confirmBtn.isEnabled = false
        binding.confirmBtn.setOnClickListener {
            callAccountDeletionAPI()
        }
    }

    /**
     * 設置AppBar
     */
    private fun setupAppBar() {
        // When there is no appBar, the whole setup is skipped.
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    /**
     * 初始化圖示
     */
    private fun initIcon() {
        // Traditional and Simplified Chinese each get their own drawable; any other language
        // preference falls back to the default image.
        val icon = when (localeManager.languagePref) {
            LocaleManager.Language.TRADITIONAL_CHINESE -> R.drawable.bg_account_cancellation_txt
            LocaleManager.Language.SIMPLIFIED_CHINESE -> R.drawable.bg_account_cancellation_scn
            else -> R.drawable.bg_account_cancellation
        }
        Glide.with(this).load(icon).into(binding.accountCancellationIV)
    }

    /**
     * 初始化說明
     */
    private fun initDetail() {
        // Each pair is a phrase from string resources and the action for a tap on it; both actions
        // open a web page through AWENavActivity with null as the second argument.
        val links = arrayListOf<Pair<String, View.OnClickListener>>()
        links.add(
            Pair(
                getString(R.string.privacy_policy_statement),
                View.OnClickListener {
                    AWENavActivity.goToWebView(baseActivity, null, AWENavType.PRIVACY_POLICY)
                },
            )
        )
        links.add(
            Pair(
                getString(R.string.terms_conditions_of_asia_world_club_membership),
                View.OnClickListener {
                    AWENavActivity.goToWebView(baseActivity, null, AWENavType.CLUB_TERMS_AND_CONDITION)
                }
            )
        )
        binding.detailTV.makeLinks(links)
    }

    /**
     * 初始化checkbox
     */
    private fun initAgreeCheckBox() {
        // This is the same link setup as initDetail but applied to the checkbox label, with the
        // personal-info phrase leading to the privacy policy page.
        val links = arrayListOf<Pair<String, View.OnClickListener>>()
        links.add(
            Pair(
                getString(R.string.personal_info_statement),
                View.OnClickListener {
                    AWENavActivity.goToWebView(baseActivity, null, AWENavType.PRIVACY_POLICY)
                }
            )
        )
        links.add(
            Pair(
                getString(R.string.terms_and_conditions_of_asia_world_club),
                View.OnClickListener {
                    AWENavActivity.goToWebView(baseActivity, null, AWENavType.CLUB_TERMS_AND_CONDITION)
                }
            )
        )
        binding.agreeTCCB.makeLinks(links)
        // The confirm button's enabled state follows every change of the checkbox.
        binding.agreeTCCB.setOnCheckedChangeListener { _, isChecked ->
            binding.confirmBtn.isEnabled = isChecked
        }
    }

    /**
     * 呼叫刪除 api
     */
    fun callAccountDeletionAPI() {
        // Each tap calls accountDeletion() and observes the result with the view lifecycle. Every
        // emitted status goes to showProgress, but only SUCCESS leads to further action.
        viewModel.accountDeletion().observe(viewLifecycleOwner, Observer {
            TAG
            Log.d(TAG, "${it?.status} ${it.data}")
            baseActivity?.showProgress(it.status)
            when (it.status) {
                APIStatus.SUCCESS -> {
                    // A SUCCESS status alone is not enough; the body's responseCode must also
                    // equal SUCCESS_CODE's code.
                    if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                        // The area code gets a plus prefix, so areaCode 852 gives mobileCode
                        // "+852".
                        dataManager.mobileCode =
                            "+" + dataManager.contact?.areaCode
                        dataManager.mobilePhone = dataManager.contact?.contactNo
                        // Opens verification with REMOVE_ACCOUNT as its nav data and isFinish set
                        // to true.
                        AWENavActivity.startNavActivity(
                            baseActivity,
                            AWENavType.VERIFICATION,
                            navData = AWENavType.REMOVE_ACCOUNT,
                            isFinish = true,
                        )
                    } else {
                        // Any other response code shows the server's responseMessage with a cancel
                        // button.
                        baseActivity?.showMessageDialog(
                            message = it.data?.responseMessage,
                            closeBtn = getString(R.string.cancel),
                        )
                    }
                }
                else -> {}
            }
        })
    }
}
