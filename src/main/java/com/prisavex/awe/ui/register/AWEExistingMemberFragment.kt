/*
 * Collects an existing member's email and, once it passes isEmailValid, lets the user continue to
 * the profile update screen. onCreateView builds the binding that onViewCreated and inputEmail
 * depend on, and it throws if a required view is missing. The text watcher re-validates on each
 * edit and toggles the confirm button. Confirming makes no network request here;
 * callExistingEmailAPI only launches the navigation activity.
 */
package com.prisavex.awe.ui.register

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
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.clearFocusWhenDone
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isEmailValid

import app.binding.ExistingMemberBinding
import androidx.viewbinding.ViewBindings

class AWEExistingMemberFragment : AWEBaseFragment() {

    private var _binding: ExistingMemberBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView assigns _binding, including when
     * reached through inputEmail.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_existing_member, container, false)
        // Every required child view must be present; the first missing id is reported.
        var id = R.id.confirmBtn
        // id is updated before each lookup so the thrown message names the first missing view;
        // subTitle and title are checked but not kept in the binding.
        val confirmBtn = ViewBindings.findChildViewById(view, R.id.confirmBtn) as AppCompatButton?
        if (confirmBtn != null) {
            id = R.id.emailTF
            val emailTF = ViewBindings.findChildViewById(view, R.id.emailTF) as TextInputLayout?
            if (emailTF != null) {
                id = R.id.subTitle
                if ((ViewBindings.findChildViewById(view, R.id.subTitle) as TextView?) != null) {
                    id = com.bramerel.dropin.R.id.title
                    if ((ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?) != null) {
                        // Casting the root to ConstraintLayout fails with ClassCastException if
                        // the layout root is another type.
                        _binding = ExistingMemberBinding(view as ConstraintLayout, confirmBtn, emailTF)
                        return binding.root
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

        binding.apply {
            emailTF.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Reads the field through inputEmail instead of using s, so the button state
                    // follows the full current text after every edit.
                    confirmBtn.isEnabled = inputEmail.isEmailValid()
                }
            })
            emailTF.editText?.clearFocusWhenDone()
            // The click handler does not re-check the email; it relies on the watcher having
            // enabled the button only for a valid address.
            confirmBtn.setOnClickListener { callExistingEmailAPI() }
        }
    }

    /**
     * Does nothing when appBar is null; otherwise sets up the back button and title and hides the
     * right button.
     */
    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    // region API
    fun callExistingEmailAPI() {
        // Go straight to the profile update screen
        AWENavActivity.startNavActivity(
            baseActivity,
            nextNavType = AWENavType.UPDATE_PROFILE,
        )
    }
    // endregion

    val inputEmail: String get() = binding.emailTF.getText()
}
