/*
 * Backs the screen where a signed-in member views and edits their profile, reusing the shared
 * account-settings form. onCreateView assembles the binding by hand from looked-up child views,
 * and onViewCreated then configures the form for editing and fills it from dataManager.contact.
 * The resend-email button sends a request built from the form's current field values, and watches
 * the LiveData result to show progress and a message dialog.
 */
package com.prisavex.awe.ui.postlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AccountSettingsBinding
import app.binding.ToolbarIncludeBinding as FragmentEditProfileBinding
import com.asiaworld.expo.R
import com.prisavex.awe.AppConfig
import com.prisavex.awe.data.model.authentication.PasswordRequest
import com.prisavex.awe.data.model.authentication.ResendEmailRequest
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseProfileFragment
import com.prisavex.awe.utils.AWEGenderCode
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.remove
import formatting.MemberIdFormatter
import androidx.viewbinding.ViewBindings

/**
 * Shared state such as dataManager, viewModel, baseActivity, viewMembershipForm and months comes
 * from AWEBaseProfileFragment.
 */
class AWEEditProfileFragment : AWEBaseProfileFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_edit_profile, container, false)

        // Required children are checked in turn; the id of the first missing one is reported
        var missingId = com.bramerel.dropin.R.id.title
        if (ViewBindings.findChildViewById<TextView>(root, missingId) != null) {
            missingId = R.id.titleCL
            if (ViewBindings.findChildViewById<ConstraintLayout>(root, missingId) != null) {
                missingId = R.id.view_membership_form
                val membershipFormView = ViewBindings.findChildViewById<View>(root, missingId)
                if (membershipFormView != null) {
                    // The cast assumes the inflated layout's root is a ConstraintLayout and throws
                    // ClassCastException otherwise; the membership form view is bound as a nested
                    // AccountSettingsBinding.
                    _editProfileBinding = FragmentEditProfileBinding(
                        root as ConstraintLayout,
                        AccountSettingsBinding.bind(membershipFormView)
                    )
                    return binding?.root
                }
            }
        }
        // Reached when any lookup returns null, with missingId left at the id that was being
        // checked.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBar?.setBackground(R.drawable.bg_login_header)
        // Form setup, prefill and dropdowns run only when the membership form binding exists;
        // otherwise the screen stays unconfigured.
        viewMembershipForm?.let {
            it.setupEditProfileUI()
            it.setupProfileInfo()
            it.initDropdownMenu()
        }
        testingData()
    }

    private fun AccountSettingsBinding.setupEditProfileUI() {
        emailAndPhoneContainer.visibility = View.VISIBLE
        editEmailAndPhoneContainer.visibility = View.GONE
        dateOfBirthContainer.visibility = View.GONE

        resendEmailButton.apply {
            // A null contact or null flag counts as unverified, so the button stays visible.
            val isVerified = dataManager.contact?.isVerifiedEmail
            visibility = if (isVerified == true) View.GONE else View.VISIBLE
            setOnClickListener {
                callResendEmailAPI()
            }
        }

        changePasswordButton.visibility = View.VISIBLE
        existingPasswordContainer.visibility = View.VISIBLE
        changePasswordContainer.visibility = View.GONE

        passwordText.text = getString(R.string.new_password)
        confirmPasswordText.text = getString(R.string.confirm_new_password)

        // Hidden on the edit screen, so the registration checkbox section is never shown here.
        checkBoxContainer.visibility = View.GONE

        confirmButton.text = getString(R.string.save)
    }

    private fun AccountSettingsBinding.setupProfileInfo() {
        val contact = dataManager.contact
        contact?.apply {
            displayMemberIdText.text = getString(
                R.string.member_id,
                MemberIdFormatter.format(
                    "AWC",
                    memberCode
                )
            )
            firstNameField.editText?.setText(givenName)
            lastNameField.editText?.setText(familyName)
            // Codes other than male or female leave the radio group unchanged.
            when (gender) {
                AWEGenderCode.MALE.code -> genderRadioGroup.check(R.id.maleRB)
                AWEGenderCode.FEMALE.code -> genderRadioGroup.check(R.id.femaleRB)
            }

            val dateTime = baseActivity?.getDateTimeFromMonthYear(birthMonth?.toInt(), birthYear?.toInt())
            displayBirthText.text = dateTime

            // birthMonth must be a numeric string from 1 to 12: "3" maps to months[2], a
            // non-numeric value throws NumberFormatException, and an out-of-range number throws an
            // index error.
            val birthMonthName = birthMonth?.let { months[it.toInt() - 1] }
            dateOfBirthField.editText?.setText(birthMonthName)
            yearOfBirthField.editText?.setText(birthYear)
            placeOfResidenceField.editText?.setText(getCountryName(placeOrResidence))
            // A null airportStaff value shows the switch as off.
            airportStaffSwitch.isOn = airportStaff == true
        }
    }

    /**
     * Each call starts a new request and a new observer tied to viewLifecycleOwner, so observers
     * stop when the fragment's view is destroyed.
     */
    fun AccountSettingsBinding.callResendEmailAPI() {
        val resendEmailLiveData = viewModel.resendEmail(getResendEmailRequest())
        resendEmailLiveData.observe(viewLifecycleOwner) {
            TAG.apply { "Resend Email: $it, status = ${it?.status}, data = ${it.data}" }
            // Progress follows every status update, while the dialog appears only once the status
            // is SUCCESS.
            baseActivity?.showProgress(it.status)
            if (it.status == APIStatus.SUCCESS) {
                if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    baseActivity?.showMessageDialog(
                        it.data?.responseMessage,
                        closeBtn = getString(R.string.cancel)
                    )
                    // After any successful reply, whatever its response code, the button is
                    // disabled and given an empty listener, which allows one resend per view.
                    resendEmailButton.isEnabled = false
                    resendEmailButton.setOnClickListener { }
                } else {
                    baseActivity?.showMessageDialog(
                        it.data?.responseMessage,
                        closeBtn = getString(R.string.cancel)
                    )
                    resendEmailButton.isEnabled = false
                    resendEmailButton.setOnClickListener { }
                }
            }
        }
    }

    /**
     * The values come from what is currently typed in the form rather than from the stored
     * contact, except the member id used for verification.
     */
    fun getResendEmailRequest(): ResendEmailRequest? {
        viewMembershipForm?.apply {
            val email = emailField.getText()
            val firstName = firstNameField.getText()
            val lastName = lastNameField.getText()
            val mobileCode = mobileCodeField.getText().remove("+")
            val mobilePhone = mobilePhoneField.getText()
            val memberId = dataManager.contact?.emailVerificationMemberID

            // The arguments are positional, so their order must match ResendEmailRequest's
            // constructor.
            return ResendEmailRequest(
                mobileCode,
                email,
                memberId,
                lastName,
                firstName,
                mobilePhone
            ).also { TAG.apply { it.toString() } }
        }
        // Returned when the membership form binding is absent, in which case the resend call
        // receives null.
        return null
    }

    private fun testingData() {
        // Runs only in debug configuration, building a password request from the stored
        // credentials and serializing it to JSON with the shared Gson instance.
        if (AppConfig.isDebug) {
            val mobileCode = dataManager.mobileCode?.remove("+")
            val mobilePhone = dataManager.mobilePhone
            val email = dataManager.email
            val password = dataManager.password
            val deviceToken = dataManager.fcmToken

            val passwordRequest = PasswordRequest(
                mobileCode,
                deviceToken,
                email,
                password,
                mobilePhone
            )
            val json = SharedPreferencesManager.GSON.toJson(passwordRequest)
            TAG.apply {
                "passwordRequest: $json"
            }
        }
    }
}
