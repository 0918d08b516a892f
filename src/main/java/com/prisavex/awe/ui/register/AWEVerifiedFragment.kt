/*
 * Shows a yes or no question after verification. onCreateView checks that askIsRegisteredTV,
 * noBtn, title, titleCL and yesBtn exist and binds the two buttons. onViewCreated sets up the app
 * bar and the button clicks. Yes opens the EXISTING_MEMBER screen and no opens REGISTER_FORM, both
 * through AWENavActivity.
 */
package com.prisavex.awe.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import app.binding.FragmentVerifiedBinding

class AWEVerifiedFragment : AWEBaseFragment() {

    private var _binding: FragmentVerifiedBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private fun setupAppBar() {
        // The block runs only when appBar is non-null, and the inner calls read appBar again
        // through safe calls.
        appBar?.let {
            it.setupBackBtn()
            appBar?.setTitle()
            appBar?.hiddenRightBtn()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_verified, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.askIsRegisteredTV
        // Each lookup sets missingId first, so the exception names the first absent view. Only
        // noBtn and yesBtn are kept in the binding, and the root must be a ConstraintLayout.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.askIsRegisteredTV) != null) {
            missingId = R.id.noBtn
            val noBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.noBtn)
            if (noBtn != null) {
                missingId = com.bramerel.dropin.R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, com.bramerel.dropin.R.id.title) != null) {
                    missingId = R.id.titleCL
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.titleCL) != null) {
                        missingId = R.id.yesBtn
                        val yesBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.yesBtn)
                        if (yesBtn != null) {
                            _binding = FragmentVerifiedBinding(view as ConstraintLayout, noBtn, yesBtn)
                            return binding.root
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

        binding.apply {
            // Both screens open without a previousNavType or needClearStack argument, unlike the
            // navigation from sign-up.
            yesBtn.setOnClickListener {
                AWENavActivity.startNavActivity(baseActivity, AWENavType.EXISTING_MEMBER)
            }
            noBtn.setOnClickListener {
                AWENavActivity.startNavActivity(baseActivity, AWENavType.REGISTER_FORM)
            }
        }
    }

}
