/*
 * Shows the update-form screen. onCreateView inflates fragment_update_form, checks that its title,
 * titleCL and view_membership_form views exist, and builds the bindings from them. onViewCreated
 * then sets the app bar background.
 */
package com.prisavex.awe.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.asiaworld.expo.R
import com.prisavex.awe.ui.base.AWEBaseProfileFragment
import app.binding.ToolbarBinding as FragmentUpdateFormBinding
import app.binding.AccountSettingsBinding as ViewMembershipFormBinding

class AWEUpdateFromFragment : AWEBaseProfileFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_update_form, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = com.bramerel.dropin.R.id.title
        // missingId always holds the view being looked up, so the exception names the first one
        // that is absent; a layout without titleCL, for example, reports titleCL.
        if (ViewBindings.findChildViewById<TextView>(view, com.bramerel.dropin.R.id.title) != null) {
            missingId = R.id.titleCL
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.titleCL) != null) {
                missingId = R.id.view_membership_form
                val membershipFormView = ViewBindings.findChildViewById<View>(view, R.id.view_membership_form)
                if (membershipFormView != null) {
                    // The included membership form view gets its own binding, which is then passed
                    // into the outer binding, with the root cast to ConstraintLayout.
                    val membershipFormBinding = ViewMembershipFormBinding.bind(membershipFormView)
                    _updateFromBinding = FragmentUpdateFormBinding(view as ConstraintLayout, membershipFormBinding)
                    return binding?.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar?.setBackground(R.drawable.bg_login_header)
    }

}
