/*
 * Shows the result screen of airport staff verification and serves as the base class for the
 * failure variants. onCreateView inflates the result layout and builds the binding. onViewCreated
 * then calls setupAppBar and setupUI, both open so subclasses can override them. By default
 * setupUI hides the contact section, makes tryAgainBtn go back and makes goBackBtn open the login
 * or profile screen.
 */
package com.prisavex.awe.ui.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentVerifyAirportStaffResultBinding
import com.asiaworld.expo.R
import com.prisavex.awe.ui.base.AWEBaseFragment
import androidx.viewbinding.ViewBindings

open class AWEVerifyAirportStaffSuccessFragment : AWEBaseFragment() {

    /**
     * Set in onCreateView. The public getter lets subclasses reach the views, and it throws if it
     * is read before onCreateView has run.
     */
    private var _binding: FragmentVerifyAirportStaffResultBinding? = null
    val binding: FragmentVerifyAirportStaffResultBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_verify_airport_staff_result, container, false)
        // Every view of the layout is required; the first missing one is reported by its ID
        val contactCL = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contactCL)
            ?: throw missingViewError(view, R.id.contactCL)
        ViewBindings.findChildViewById<TextView>(view, R.id.customerInfoTV)
            ?: throw missingViewError(view, R.id.customerInfoTV)
        ViewBindings.findChildViewById<TextView>(view, R.id.customerTV)
            ?: throw missingViewError(view, R.id.customerTV)
        val goBackBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.goBackBtn)
            ?: throw missingViewError(view, R.id.goBackBtn)
        val subTitle = ViewBindings.findChildViewById<TextView>(view, R.id.subTitle)
            ?: throw missingViewError(view, R.id.subTitle)
        val title = ViewBindings.findChildViewById<TextView>(view, com.bramerel.dropin.R.id.title)
            ?: throw missingViewError(view, com.bramerel.dropin.R.id.title)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.titleCL)
            ?: throw missingViewError(view, R.id.titleCL)
        val tryAgainBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tryAgainBtn)
            ?: throw missingViewError(view, R.id.tryAgainBtn)
        // Only six views enter the binding; customerInfoTV, customerTV and titleCL are only
        // checked for presence. The root must be a ConstraintLayout, or the cast throws.
        _binding = FragmentVerifyAirportStaffResultBinding(
            view as ConstraintLayout,
            contactCL,
            goBackBtn,
            subTitle,
            title,
            tryAgainBtn,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        setupUI()
    }

    /**
     * The base version hides both side buttons. The failure subclasses override it without calling
     * super, so hiddenLeftBtn is not called for them.
     */
    open fun setupAppBar() {
        appBar?.run {
            hiddenLeftBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    /**
     * Subclasses call super first and then change texts and visibility, so contactCL stays GONE
     * except where a subclass sets it VISIBLE.
     */
    open fun setupUI() {
        binding.contactCL.visibility = View.GONE

        binding.tryAgainBtn.isAllCaps = true
        binding.tryAgainBtn.setOnClickListener {
            // The safe call skips the action when baseActivity is null; otherwise the activity's
            // back handling returns to the previous screen.
            baseActivity?.onBackPressed()
        }

        binding.goBackBtn.setOnClickListener {
            baseActivity?.goToLoginOrMyProfile(false)
        }
    }

    /**
     * Builds the exception without throwing it; the full resource name in the message identifies
     * the missing view.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }
}
