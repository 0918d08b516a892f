/*
 * Collects an airport staff member's first name, last name and Octopus card number, checks them,
 * and on success stores them in dataManager and opens AWEOctopusScannerActivity. onCreateView
 * inflates the layout and builds the binding that onViewCreated and every later method read, so it
 * must run first. The confirm button starts disabled and follows the agreement checkbox. A click
 * runs isValidProfile, which chains the name check and the card check, and only a fully valid form
 * reaches onSuccessCase.
 */
package com.prisavex.awe.ui.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentVerifyAirportStaffBinding
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWEOctopusScannerActivity
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.LinkUtils
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isTextEmpty
import com.prisavex.awe.utils.setErrorMsg
import com.prisavex.awe.utils.setText
import androidx.viewbinding.ViewBindings
import com.prisavex.awe.utils.LinkUtils.makeLinks

class AWEVerifyAirportStaffFragment :
    AWEBaseFragment() {
    /**
     * Set only in onCreateView; the binding getter below throws a NullPointerException if it is
     * read before that.
     */
    private var _binding: FragmentVerifyAirportStaffBinding? = null
    private val binding: FragmentVerifyAirportStaffBinding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        initAgreeCheckBox()
        // Starts disabled; the listener set in initAgreeCheckBox enables it only when agreeTCCB
        // becomes checked, so it stays off until the user ticks the box.
        binding.confirmBtn.isEnabled = false
        binding.confirmBtn.setOnClickListener {
            onClickConfirmBtn()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.firstNameTF.setText()
        binding.lastNameTF.setText()
        binding.octopusCardTF.setText()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupAppBar() {
        appBar?.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    private fun initAgreeCheckBox() {
        // Pairs of a string resource's text and a listener that opens the matching web view page,
        // passed with agreeTCCB to LinkUtils.makeLinks below.
        val links = mutableListOf<Pair<String, View.OnClickListener>>()
        links += getString(R.string.personal_info_statement) to
                View.OnClickListener {
                    with(AWENavActivity) {
                        baseActivity.goToWebView(navType = AWENavType.PRIVACY_POLICY)
                    }
                }
        links += getString(R.string.terms_and_conditions_of_asia_world_club) to
                View.OnClickListener {
                    with(AWENavActivity) {
                        baseActivity.goToWebView(navType = AWENavType.CLUB_TERMS_AND_CONDITION)
                    }
                }

        with(binding) {
            agreeTCCB.makeLinks(links,
            )
            // The confirm button is only usable once the terms are accepted
            agreeTCCB.setOnCheckedChangeListener { _, isChecked ->
                confirmBtn.isEnabled = isChecked
            }
        }
    }

    /**
     * Threads the running result through. A false flag stays false, and an empty first or last
     * name turns it false and puts one shared empty-field message on nameError rather than one per
     * field.
     */
    private fun isValidForName(flag: Boolean): Boolean {
        var isValid = flag
        binding.nameError.setErrorMsg()
        if (binding.firstNameTF.isTextEmpty() || binding.lastNameTF.isTextEmpty()) {
            binding.nameError.setErrorMsg(getString(R.string.error_msg_empty))
            isValid = false
        }

        return isValid
    }

    /**
     * Follows the same flag threading as isValidForName; the error is reset to an empty string
     * first, so a corrected entry does not keep its old message.
     */
    private fun isValidForOctopusCard(flag: Boolean): Boolean {
        var isValid = flag
        binding.octopusCardTF.error = ""
        // Both checks run in order, so empty input ends with the empty message. For "" the length
        // 0 < 8 sets the 8-digit error, then the empty check overwrites it. "12345" keeps the
        // 8-digit error.
        if (binding.octopusCardTF.getText().length < 8) {
            binding.octopusCardTF.error = getString(R.string.error_msg_8_digits)
            isValid = false
        }
        if (binding.octopusCardTF.isTextEmpty()) {
            binding.octopusCardTF.error = getString(R.string.error_msg_empty)
            isValid = false
        }
        return isValid
    }

    private fun onSuccessCase() {
        dataManager.firstName = binding.firstNameTF.getText()
        dataManager.lastName = binding.lastNameTF.getText()
        // Only the first eight characters are stored: "1234567890" becomes "12345678". Validation
        // has already ensured there are at least eight.
        dataManager.octopusCard = binding.octopusCardTF.getText().take(8)
        with(AWEOctopusScannerActivity) { baseActivity?.goToOctopusScanner() }
    }

    /**
     * Both checks always run, even after the name check fails, so every invalid field shows its
     * error on a single tap; the flag carries the combined result.
     */
    fun isValidProfile(): Boolean {
        var isValid = true
        isValid = isValidForName(isValid)
        isValid = isValidForOctopusCard(isValid)
        return isValid
    }

    fun onClickConfirmBtn() {
        if (isValidProfile()) {
            onSuccessCase()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_verify_airport_staff, container, false)
        // Every view of the layout is required; the first missing one is reported by its ID
        val agreeTCCB = ViewBindings.findChildViewById<CheckBox>(view, R.id.agreeTCCB)
            ?: throw missingViewError(view, R.id.agreeTCCB)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.checkBoxCL)
            ?: throw missingViewError(view, R.id.checkBoxCL)
        val confirmBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.confirmBtn)
            ?: throw missingViewError(view, R.id.confirmBtn)
        ViewBindings.findChildViewById<TextInputEditText>(view, R.id.firstNameET)
            ?: throw missingViewError(view, R.id.firstNameET)
        val firstNameTF = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.firstNameTF)
            ?: throw missingViewError(view, R.id.firstNameTF)
        ViewBindings.findChildViewById<TextInputEditText>(view, R.id.lastNameET)
            ?: throw missingViewError(view, R.id.lastNameET)
        val lastNameTF = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.lastNameTF)
            ?: throw missingViewError(view, R.id.lastNameTF)
        val nameError = ViewBindings.findChildViewById<TextView>(view, R.id.nameError)
            ?: throw missingViewError(view, R.id.nameError)
        ViewBindings.findChildViewById<TextInputEditText>(view, R.id.octopusCardET)
            ?: throw missingViewError(view, R.id.octopusCardET)
        val octopusCardTF = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.octopusCardTF)
            ?: throw missingViewError(view, R.id.octopusCardTF)
        ViewBindings.findChildViewById<TextView>(view, R.id.reminderTV)
            ?: throw missingViewError(view, R.id.reminderTV)
        // This title ID comes from com.bramerel.dropin.R, not from the app's own R class.
        ViewBindings.findChildViewById<TextView>(view, com.bramerel.dropin.R.id.title)
            ?: throw missingViewError(view, com.bramerel.dropin.R.id.title)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.titleCL)
            ?: throw missingViewError(view, R.id.titleCL)
        // Only seven views enter the binding; the others are looked up just to prove they exist.
        // The root is cast to ConstraintLayout, so any other root type throws a
        // ClassCastException.
        _binding = FragmentVerifyAirportStaffBinding(
            view as ConstraintLayout,
            agreeTCCB,
            confirmBtn,
            firstNameTF,
            lastNameTF,
            nameError,
            octopusCardTF,
        )
        return binding.root
    }

    /**
     * Builds the exception but does not throw it. getResourceName gives the package, type and
     * entry name, so the message identifies which view is missing.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }
}
