/*
 * Drives one account-settings form that is shared by registration, profile editing and a third
 * update flow. Each flow supplies a different binding type, and whichever is set yields that form.
 * On view creation it fills in and locks the stored email and phone, fills the month, year and
 * country dropdowns, and wires the password toggle, the agreement links and the confirm button.
 * Confirm runs three chained validators and then builds a ProfileRequest or an EditProfileRequest
 * from the form. It observes the view model's result and maps response codes to navigation,
 * dialogs or per-field errors. The base activity's isCallingAPI flag blocks a second submit until
 * progress handling clears it.
 */
package com.prisavex.awe.ui.base

import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.data.model.authentication.EditProfileRequest
import com.prisavex.awe.data.model.authentication.ProfileRequest
import com.prisavex.awe.data.model.authentication.UserResponse
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.net.DataWrapper
import com.prisavex.awe.utils.toLog
import com.prisavex.awe.utils.AWEActiveStatusCode
import com.prisavex.awe.utils.AWEErrorField
import com.prisavex.awe.utils.AWEGenderCode
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.LinkUtils
import com.prisavex.awe.utils.capitalize
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isCJK
import com.prisavex.awe.utils.isEmailValid
import com.prisavex.awe.utils.isPassword
import com.prisavex.awe.utils.isTextEmpty
import com.prisavex.awe.utils.remove
import com.prisavex.awe.utils.setErrorMsg
import app.binding.AccountSettingsBinding
import app.binding.ToolbarBinding
import app.binding.ToolbarContainerBinding
import app.binding.ToolbarIncludeBinding
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import com.prisavex.awe.utils.LinkUtils.makeColor
import com.prisavex.awe.utils.LinkUtils.makeLinks

open class AWEBaseProfileFragment : AWEBaseFragment() {
    /**
     * Checks the register binding first, then the edit binding, then the update binding. If more
     * than one is set, the earlier one wins, and the result is null until a subclass assigns one.
     */
    val binding: ViewBinding?
        get() = _registerBinding ?: _editProfileBinding ?: _updateFromBinding ?: null

    /**
     * Each of these three holds a binding whose toolbar property is the AccountSettingsBinding
     * form that viewMembershipForm returns. A subclass must assign one of them before
     * onViewCreated runs, or all form setup is skipped.
     */
    var _updateFromBinding: ToolbarBinding? = null
    var _registerBinding: ToolbarContainerBinding? = null
    var _editProfileBinding: ToolbarIncludeBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar?.setTitle()
        appBar?.hiddenRightBtn()

        // Everything below needs the form. If no binding is set, nothing is prefilled and no
        // listeners are attached.
        viewMembershipForm?.let { form ->
            with(form) {
                // Stored values are written in before the dropdowns are set up, so the locked
                // email and phone fields already hold their text.
                presetProfileData()
                initDropdownMenu()

                val mobileCode = dataManager.mobileCode
                // The mobile code dropdown is built only when no code is stored, because
                // setupMobileCode disables the field when a stored code exists.
                if (mobileCode.isNullOrEmpty()) {
                    initMobileCodeDropdownMenu()
                }

                initEmailInput()
                setupChangePasswordButton()
                initAgreeCheckBox(this)

                confirmButton.setOnClickListener {
                    onClickConfirmBtn()
                }

                firstNameField.editText.capitalize()
                lastNameField.editText.capitalize()
            }
        }
    }

    /**
     * Each stored value is applied only when it is non-null. Any field without a stored value
     * stays editable.
     */
    fun AccountSettingsBinding.presetProfileData() {
        dataManager.email?.let { savedEmail ->
            setupEmail(savedEmail)
        }

        dataManager.mobileCode?.let { savedMobileCode ->
            setupMobileCode(savedMobileCode)
        }

        dataManager.mobilePhone?.let { savedMobilePhone ->
            setupPhone(savedMobilePhone)
        }
    }

    /**
     * Makes the email read-only by removing focus and the key listener while leaving the view
     * enabled. It also copies the value into the two email text views.
     */
    fun AccountSettingsBinding.setupEmail(it: String) {
        emailField.editText?.setText(it)
        emailField.editText?.isFocusable = false
        emailField.editText?.setOnKeyListener(null)
        emailText.setText(it)
        displayEmailText.setText(it)
    }

    /**
     * Unlike the email and phone fields, the mobile code field is also disabled, not just made
     * unfocusable.
     */
    fun AccountSettingsBinding.setupMobileCode(it: String) {
        mobileCodeField.editText?.setText(it)
        mobileCodeField.editText?.setOnKeyListener(null)
        mobileCodeField.editText?.isFocusable = false
        mobileCodeField.editText?.isEnabled = false
    }

    fun AccountSettingsBinding.setupPhone(it: String) {
        mobilePhoneField.editText?.setText(it)
        mobilePhoneField.editText?.setOnKeyListener(null)
        mobilePhoneField.editText?.isFocusable = false
        // The display text comes from getDisplayedEmailOrPhone in the data manager, not from the
        // phone argument.
        displayPhoneText.setText(dataManager.displayedEmailOrPhone)
    }

    /**
     * These are short month names in the default locale, with index 0 being January. selectedMonth
     * relies on these exact strings matching the dropdown text.
     */
    val months: Array<String>
        get() = DateFormatSymbols().shortMonths

    /**
     * The index is shifted to give a 1-based month, so "Mar" in an English locale gives 3. Text
     * that is not in the list, or a missing form, makes indexOf return -1, which gives 0.
     */
    val selectedMonth: Int
        get() = months.indexOf(viewMembershipForm?.dateOfBirthField?.getText()) + 1

    /**
     * The list runs from the current year minus 13 down to 1900, newest first. With a current year
     * of Y, the first entry is Y − 13.
     */
    val years: List<Int>
        get() = (1900..Calendar.getInstance().get(Calendar.YEAR) - 13).toList()
            .reversed()

    /**
     * A blank or non-numeric year throws inside toInt. The exception is caught and logged, and 0
     * is returned, as it is when there is no form.
     */
    val selectedYear: Int
        get() = try {
            viewMembershipForm?.yearOfBirthField?.getText()?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    /**
     * The safe cast means the adapter is attached only when the field's edit text is an
     * AppCompatAutoCompleteTextView. Otherwise the dropdown is left without items.
     */
    fun AccountSettingsBinding.initMonthsDropdownMenu() {
        val monthAdapter = ArrayAdapter(
            requireContext(), R.layout.view_list_item, months
        )

        (dateOfBirthField.editText as? AppCompatAutoCompleteTextView)?.setAdapter(monthAdapter)
    }

    fun AccountSettingsBinding.initYearsDropdownMenu() {
        val yearAdapter = ArrayAdapter(
            requireContext(), R.layout.view_list_item, years
        )

        (yearOfBirthField.editText as? AppCompatAutoCompleteTextView)?.setAdapter(yearAdapter)
    }

    /**
     * Countries are built last. Their list depends on the available locales and is the costliest
     * of the three to build.
     */
    fun AccountSettingsBinding.initDropdownMenu() {
        initMonthsDropdownMenu()
        initYearsDropdownMenu()
        initCountriesDropdownMenu()
    }

    /**
     * Builds the country list from every available locale and removes duplicates by default-locale
     * country name, because many locales share a country. A country is kept only if both its
     * Taiwan and China display names pass isCJK. The sorted names are then preceded by the common
     * countries and followed by the none-of-the-above entry.
     */
    fun AccountSettingsBinding.initCountriesDropdownMenu() {
        // Region codes in this list are never offered, even when they pass the CJK checks.
        val excludedCountries = listOf("XA", "XB", "ZG", "001", "150", "419")
        val commonCountries = listOf("HK", "CN", "TW", "KP", "KR", "JP")
        val locales = Locale.getAvailableLocales()

        val allCountries = mutableListOf<String>()
        val displayNames = mutableMapOf<String, String>()

        locales.forEach {
            val countryName = it.displayCountry
            val countryNameInEnglish = it.getDisplayCountry(Locale.ENGLISH)
            val countryNameInTaiwan = it.getDisplayCountry(Locale.TAIWAN)
            val countryNameInChina = it.getDisplayCountry(Locale.CHINA)
            val iso = it.country

            // Only countries that have a Chinese name in both Traditional and Simplified Chinese
            if (countryName.trim { char -> char <= ' ' }.isNotEmpty() && !allCountries.contains(countryName)
                && !excludedCountries.contains(iso) && countryNameInTaiwan.isCJK()
                && countryNameInChina.isCJK()
            ) {
                // Keyed by ISO code, so a later locale with the same code would overwrite the
                // entry. The dropdown itself uses only allCountries.
                displayNames[iso] = "$countryNameInEnglish, $countryNameInTaiwan, $countryNameInChina"
                allCountries.add(countryName)
            }
        }

        // This uses plain String ordering, which compares by character code rather than by locale
        // collation.
        allCountries.sort()

        displayNames.toSortedMap().forEach {
            TAG
            Objects.toString(it.key)
            Objects.toString(it.value)
        }

        // Common countries are listed first, in the given order
        commonCountries.reversed().forEach {
            // These names come from a language-less Locale in the default locale, the same way
            // getCountryCode builds them, so choosing a common country maps back to its code.
            val countryName = Locale("", it).displayCountry
            // Inserting at index 0 while walking the reversed list leaves the countries in their
            // listed order. JP goes in first and HK ends up at the front.
            allCountries.add(0, countryName)
        }

        allCountries.add(getString(R.string.none_of_the_above))

        val countryAdapter = ArrayAdapter(
            requireContext(), R.layout.view_list_item, allCountries
        )

        (placeOfResidenceField.editText as? AppCompatAutoCompleteTextView)?.setAdapter(countryAdapter)
    }

    /**
     * Reverses the dropdown text into a code by scanning every ISO country for a case-insensitive
     * match on its default-locale display name. For example, "japan" under an English locale
     * returns "JP". The none-of-the-above text returns "NIL". Any other text, including null,
     * returns "".
     */
    fun getCountryCode(countryName: String?): String {
        val countries = Locale.getISOCountries()
        countries.forEach {
            val locale = Locale("", it)
            if (countryName.equals(
                    locale.displayCountry, true
                )
            ) {
                return it
            }
        }

        if (countryName == getString(R.string.none_of_the_above)) {
            return "NIL"
        }

        return ""
    }

    /**
     * Inverse of getCountryCode. "NIL" gives the none-of-the-above text and null gives null. Any
     * other code gives the display name of a Locale that has only that country set.
     */
    fun getCountryName(countryCode: String?): String? {
        val locale = if (countryCode == "NIL") {
            return getString(R.string.none_of_the_above)
        } else {
            if (countryCode != null) {
                Locale("", countryCode)
            } else {
                null
            }
        }

        if (locale != null) {
            return locale.displayName
        }

        return null
    }

    /**
     * Only GONE hides the check boxes, so an INVISIBLE container still counts as shown. With no
     * form, the visibility is null, which is not GONE, so this returns true.
     */
    val isShownCheckBox: Boolean
        get() {
            val checkBoxVisibility =
                viewMembershipForm?.checkBoxContainer?.visibility == View.GONE
            return !checkBoxVisibility
        }

    /**
     * Only VISIBLE counts as shown. INVISIBLE, GONE or a missing form all give false.
     */
    val isPasswordShown: Boolean
        get() = viewMembershipForm?.changePasswordContainer?.visibility == View.VISIBLE

    /**
     * Each validator takes the previous result and runs all of its own checks, so every error is
     * displayed in one pass. Because scrollToError acts only while the incoming flag is still
     * true, the form scrolls only to the first failing field in this order: profile, then
     * password, then check box.
     */
    fun AccountSettingsBinding.isValidProfile(): Boolean {
        val isValid = isValidForCheckBox(isValidForPassword(isValidForProfile(true)))
        TAG
        return isValid
    }

    private fun AccountSettingsBinding.isValidForProfile(valid: Boolean): Boolean {
        var isValid = valid

        // Old messages are cleared first, so fields the user has since fixed lose their stale
        // errors.
        nameError.setErrorMsg()
        genderError.setErrorMsg()
        dateOfBirthError.setErrorMsg()
        emailField.setError("")
        mobilePhoneError.setErrorMsg()

        if (firstNameField.isTextEmpty() || lastNameField.isTextEmpty()) {
            nameError.setErrorMsg(getString(R.string.error_msg_empty))
            scrollToError(firstNameField, isValid)
            isValid = false
        }

        if (genderRadioGroup.checkedRadioButtonId == View.NO_ID) {
            genderError.setErrorMsg(getString(R.string.error_msg_empty))
            scrollToError(genderRadioGroup, isValid)
            isValid = false
        }

        if (dateOfBirthField.isTextEmpty() || yearOfBirthField.isTextEmpty()) {
            dateOfBirthError.setErrorMsg(getString(R.string.error_msg_empty))
            scrollToError(dateOfBirthField, isValid)
            isValid = false
        }

        // Both email checks run. When the field is empty and also fails isEmailValid, the later
        // empty-field message replaces the format message.
        if (!emailField.getText().isEmailValid) {
            emailField.setError(getString(R.string.error_msg_invalid_format))
            scrollToError(emailField, isValid)
            isValid = false
        }

        if (emailField.isTextEmpty()) {
            emailField.setError(getString(R.string.error_msg_empty))
            scrollToError(emailField, isValid)
            isValid = false
        }

        if (mobileCodeField.isTextEmpty() || mobilePhoneField.isTextEmpty()) {
            mobilePhoneError.setErrorMsg(getString(R.string.error_msg_empty))
            // Both the code and the phone report into one shared error view. The scroll target is
            // the code field.
            scrollToError(mobileCodeField, isValid)
            isValid = false
        }

        return isValid
    }

    /**
     * Rules depend on the flow. Outside EDIT_PROFILE the password and its confirmation are always
     * required and checked. When editing, the password checks apply once a new or an existing
     * password has been typed.
     */
    private fun AccountSettingsBinding.isValidForPassword(valid: Boolean): Boolean {
        var isValid = valid

        existingPasswordField.setError("")
        passwordField.setError("")
        confirmPasswordField.setError("")

        if (existingPasswordField.isTextEmpty()) {
            // The existing password is demanded only when a new password was typed and the
            // change-password button is visible.
            if (!passwordField.isTextEmpty() && changePasswordButton.visibility == View.VISIBLE
            ) {
                existingPasswordField.setError(getString(R.string.error_msg_empty))
                scrollToError(existingPasswordField, isValid)
                isValid = false
            }

        }

        // Because && binds tighter than ||, this reads as "(new password typed and editing) or not
        // editing". When registering, the format check always runs. When editing with an empty new
        // password, it is skipped.
        if (!passwordField.isTextEmpty() && currentNavType == AWENavType.EDIT_PROFILE || currentNavType != AWENavType.EDIT_PROFILE) {
            if (!passwordField.isPassword) {
                passwordField.setError(getString(R.string.error_msg_invalid_password))
                scrollToError(passwordField, isValid)
                isValid = false
            }
        }

        // When editing a profile, the password may stay empty as long as no existing password is entered
        if ((passwordField.isTextEmpty() && (currentNavType != AWENavType.EDIT_PROFILE
                    || !existingPasswordField.isTextEmpty()))
        ) {
            passwordField.setError(getString(R.string.error_msg_empty))
            scrollToError(passwordField, isValid)
            isValid = false
        }

        // This runs in every flow. Two empty fields count as matching, so editing without changing
        // the password passes.
        if (passwordField.getText() != confirmPasswordField.getText()) {
            confirmPasswordField.setError(getString(R.string.error_msg_password_not_matched))
            scrollToError(confirmPasswordField, isValid)
            isValid = false
        }

        if (confirmPasswordField.isTextEmpty() && currentNavType != AWENavType.EDIT_PROFILE
        ) {
            confirmPasswordField.setError(getString(R.string.error_msg_empty))
            scrollToError(confirmPasswordField, isValid)
            isValid = false
        }

        return isValid
    }

    /**
     * A failed agreement check never scrolls. It only shows its message, and it applies only while
     * the check boxes are shown.
     */
    private fun AccountSettingsBinding.isValidForCheckBox(valid: Boolean): Boolean {
        var isValid = valid
        agreeTermsError.setErrorMsg()

        if (!agreeTermsCheckBox.isChecked && isShownCheckBox) {
            isValid = false
            agreeTermsError.setErrorMsg(getString(R.string.error_msg_agree_t_and_c))
        }

        return isValid
    }

    // Scrolls only for the first invalid field, while the form is still considered valid
    private fun AccountSettingsBinding.scrollToError(view: View, isValid: Boolean) {
        if (isValid) {
            // The target is the top of the view mapped into the scroll view's content
            // coordinates. With no scroll view, 0 is used and the scroll call is skipped.
            val y = viewMembershipForm?.formScrollView?.let { scrollView ->
                val rect = Rect()
                view.getDrawingRect(rect)
                scrollView.offsetDescendantRectToMyCoords(view, rect)
                rect.top
            } ?: 0
            TAG
            Objects.toString(view)
            viewMembershipForm?.formScrollView?.scrollTo(0, y)
        }
    }

    /**
     * Despite the name, this returns getLocalVisibleRect, which is the visible part of the view in
     * its own coordinates, not an absolute position on screen.
     */
    fun View.getLocationOnScreenRect(): Rect {
        val rect = Rect()
        getLocalVisibleRect(rect)
        return rect
    }

    /**
     * Uses the same priority as binding: register, then edit, then update.
     */
    val viewMembershipForm: AccountSettingsBinding?
        get() = _registerBinding?.toolbar ?: _editProfileBinding?.toolbar ?: _updateFromBinding?.toolbar
        ?: null

    /**
     * A new request is built from the live form on every read, so it reflects whatever the fields
     * hold at submit time. The gender radio maps to a code, or null if none is checked. The month
     * is selectedMonth as text, the residence goes through getCountryCode, and the mobile code is
     * passed through remove with "+". Subscribe and agree are null when the check boxes are
     * hidden. The verification code and FCM token come from the data manager. The result is null
     * when no form exists.
     */
    val profileRequest: ProfileRequest?
        get() = viewMembershipForm?.let {
            val verificationCode = dataManager.verificationCode
            val fcmToken = dataManager.fcmToken

            val myEmail = it.emailField.getText()

            val myFirstName = it.firstNameField.getText()

            val myLastName = it.lastNameField.getText()

            val myGender = when (it.genderRadioGroup.checkedRadioButtonId) {
                R.id.femaleRB -> {
                    AWEGenderCode.FEMALE.code
                }

                R.id.maleRB -> {
                    AWEGenderCode.MALE.code
                }

                else -> {
                    null
                }
            }

            val myMonth = selectedMonth.toString()

            val myYear = it.yearOfBirthField.getText()

            val myPlaceOfResidence = getCountryCode(it.placeOfResidenceField.getText())

            val myMobileCode = it.mobileCodeField.getText().remove("+")

            val myMobilePhone = it.mobilePhoneField.getText()

            val myPassword = it.passwordField.getText()

            val isAWEActiveStaff = it.airportStaffSwitch.isOn()

            val isSubscribe: Boolean? = if (isShownCheckBox) {
                it.subscribeCheckBox.isChecked
            } else {
                null
            }

            val isAgreeTermsAndConds: Boolean? = if (isShownCheckBox) {
                it.agreeTermsCheckBox.isChecked
            } else {
                null
            }

            // These arguments are positional, so their order must match ProfileRequest's
            // constructor. Swapping two of the many String arguments would compile and silently
            // send wrong fields.
            val profileRequest = ProfileRequest(
                isAWEActiveStaff,
                isAgreeTermsAndConds,
                isSubscribe,
                myMobileCode,
                myMonth,
                myYear,
                myMobilePhone,
                fcmToken,
                myEmail,
                myLastName,
                myGender,
                myFirstName,
                myPassword,
                myPlaceOfResidence,
                verificationCode
            )

            TAG
            profileRequest.toString()

            profileRequest
        }

    /**
     * Leaves out the email and phone, which are locked on this form, and adds the stored access
     * token plus the old and new passwords. When the user is not changing the password, both
     * password fields hold whatever text they contain, usually empty.
     */
    val editProfileRequest: EditProfileRequest?
        get() = viewMembershipForm?.let {
            val accessToken = accessTokenManager.token()
            val fcmToken = dataManager.fcmToken

            val myFirstName = it.firstNameField.getText()

            val myLastName = it.lastNameField.getText()

            val myGender = when (it.genderRadioGroup.checkedRadioButtonId) {
                R.id.femaleRB -> {
                    AWEGenderCode.FEMALE.code
                }

                R.id.maleRB -> {
                    AWEGenderCode.MALE.code
                }

                else -> {
                    null
                }
            }

            val myMonth = selectedMonth.toString()

            val myYear = it.yearOfBirthField.getText()

            val myPlaceOfResidence = getCountryCode(it.placeOfResidenceField.getText())

            val myOldPassword = it.existingPasswordField.getText()
            val myNewPassword = it.passwordField.getText()

            val isAWEActiveStaff = it.airportStaffSwitch.isOn()

            // This is positional too, so the order must match EditProfileRequest's constructor.
            val editProfileRequest = EditProfileRequest(
                isAWEActiveStaff,
                myMonth,
                myYear,
                fcmToken,
                myLastName,
                myGender,
                myFirstName,
                accessToken,
                myNewPassword,
                myOldPassword,
                myPlaceOfResidence
            )

            TAG
            editProfileRequest.toString()

            editProfileRequest
        }

    private fun AccountSettingsBinding.setupChangePasswordButton() {
        changePasswordButton.setOnClickListener {
            // The visibility is flipped first, so every later isPasswordShown read reflects the
            // new state. Opening the section turns the text, icon and divider violet, and closing
            // it restores their default colours.
            changePasswordContainer.visibility =
                if (isPasswordShown) View.GONE else View.VISIBLE

            context?.let {
                changePasswordText.setTextColor(
                    ContextCompat.getColor(
                        it,
                        if (isPasswordShown) R.color.violet_dark_end_awe else R.color.black_awe
                    )
                )
                changePasswordIcon.setColorFilter(
                    ContextCompat.getColor(
                        it,
                        if (isPasswordShown) R.color.violet_dark_end_awe else R.color.gray_dove_awe
                    ), PorterDuff.Mode.SRC_IN
                )
                changePasswordDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        if (isPasswordShown) R.color.violet_dark_end_awe else R.color.silver_medium_awe
                    )
                )
            }

            // Closing the section clears all three password fields. Otherwise hidden text would
            // still be validated and sent in the request.
            if (!isPasswordShown) {
                existingPasswordField.editText?.setText("")
                passwordField.editText?.setText("")
                confirmPasswordField.editText?.setText("")
            }
        }
    }

    /**
     * Colours the free-gift phrase in the subscribe text with the primary colour of an imported
     * library. This is skipped when no context is attached, which leaves the list empty. It then
     * makes two phrases in the agreement text open the privacy and club-terms web views.
     */
    private fun initAgreeCheckBox(binding: AccountSettingsBinding) {
        val orangeList = arrayListOf<Pair<String, Int>>()
        context?.let {
            val freeGiftForPaidMembershipStr = getString(R.string.free_gift_for_subscription)
            val orangeColor = ContextCompat.getColor(it, com.bramerel.dropin.R.color.colorPrimary)
            orangeList.add(Pair(freeGiftForPaidMembershipStr, orangeColor))
        }
        binding.subscribeCheckBox.makeColor(orangeList)

        val linkList = arrayListOf<Pair<String, View.OnClickListener>>()
        linkList.add(
            Pair(
                getString(R.string.personal_info_statement),
                View.OnClickListener {
                    with(AWENavActivity) {
                        baseActivity.goToWebView(navType = AWENavType.PRIVACY_POLICY)
                    }
                }
            )
        )

        linkList.add(
            Pair(
                getString(R.string.terms_and_conditions_of_asia_world_club),
                View.OnClickListener {
                    with(AWENavActivity) {
                        baseActivity.goToWebView(navType = AWENavType.CLUB_TERMS_AND_CONDITION)
                    }
                }
            )
        )

        binding.agreeTermsCheckBox.makeLinks(linkList)
    }

    var isFirstSubmit = true

    // Disables the confirm button for ten seconds, showing the remaining seconds on it
    private fun addCountDownOnButton(binding: AccountSettingsBinding) {
        // The label is saved before the countdown overwrites it, so onFinish can restore the
        // original.
        val buttonText = binding.confirmButton.text
        val time = 10L
        var count = time

        binding.confirmButton.isEnabled = false
        // CountDownTimer fires its first tick at start. The label therefore shows "(10)" right
        // away, and count, captured and decremented by the closure, goes down on each later tick.
        // The button is re-enabled only in onFinish, whatever happens to the request.
        object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.confirmButton.text = "$buttonText ($count)"
                count--
            }

            override fun onFinish() {
                binding.confirmButton.text = buttonText
                binding.confirmButton.isEnabled = true
            }
        }.start()
    }

    /**
     * Runs validation first. An invalid form does nothing beyond showing errors. The isCallingAPI
     * flag then stops a second request while one is still pending, and it is reset only by the
     * progress callback in the observers below. EDIT_PROFILE uses the edit endpoint, and every
     * other flow uses the update endpoint.
     */
    fun AccountSettingsBinding.onClickConfirmBtn() {
        if (isValidProfile()) {
            if (baseActivity?.isCallingAPI == true) {
                return
            }
            baseActivity?.isCallingAPI = true

            addCountDownOnButton(this)

            when (currentNavType) {
                AWENavType.EDIT_PROFILE -> {
                    callEditProfileAPI()
                }

                else -> {
                    callUpdateProfileAPI()
                }
            }
        }
    }

    /**
     * Observes with viewLifecycleOwner, so the observer ends with the view. The observer can fire
     * several times per request. Every status goes to showProgress, which clears isCallingAPI in
     * its callback, but only SUCCESS is branched on response codes.
     */
    fun AccountSettingsBinding.callUpdateProfileAPI() {
        viewModel.updateProfile(profileRequest).observe(viewLifecycleOwner
        ) {
            TAG
            TAG.toLog(it?.status, it.data)
            baseActivity?.showProgress(it.status) {
                baseActivity?.isCallingAPI = false
            }

            when (it.status) {
                APIStatus.SUCCESS -> {
                    when (it.data?.responseCode) {
                        AWEResponseCode.SUCCESS_EXISTING_USER_REGISTER.code -> {
                            // For an existing user, the biometric dialog is shown once the welcome
                            // screen has been opened. Otherwise the login info and first name are
                            // saved and the app goes to WELCOME_BACK, marked as coming from the
                            // register form.
                            if (dataManager.isOpenedWelcome) {
                                showBiometricLoginDialog(it, true)
                            } else {
                                it.data?.data?.contact?.let { myContact ->
                                    myContact.saveLoginInfo(dataManager)
                                    dataManager.firstName = myContact.givenName
                                    // The email is stored only when the contact's active status is
                                    // not the RESIGNUP code.
                                    if(!myContact.activeStatus.equals(AWEActiveStatusCode.RESIGNUP.code)){
                                        dataManager.email = myContact.email
                                    }

                                    with(AWENavActivity) {
                                        baseActivity.startNavActivity(
                                            AWENavType.WELCOME_BACK,
                                            fromNavType = AWENavType.REGISTER_FORM
                                        )
                                    }
                                }
                            }
                        }

                        AWEResponseCode.SUCCESS_NEW_USER_REGISTER.code -> showBiometricLoginDialog(
                            it, true
                        )

                        // Email rejections mark the email field with the server message. They also
                        // pass through handleErrorMsg for any per-field errors.
                        AWEResponseCode.EMAIL_REGISTERED_ALREADY.code, AWEResponseCode.INVALID_EMAIL.code -> {
                            emailField.setError(it.data?.responseMessage)
                            handleErrorMsg(it)
                        }

                        AWEResponseCode.ERROR_LIST.code -> {
                            handleErrorMsg(it)
                            // An error list can also trigger the phone hook in
                            // handleExistingPhone.
                            handleExistingPhone(it)
                        }

                        else -> {
                            // An error dialog appears only when handleErrorMsg returns a message.
                            // Its single button uses the cancel string.
                            handleErrorMsg(it)?.let { errorMessage ->
                                baseActivity?.showMessageDialog(
                                    message = errorMessage,
                                    positiveBtn = getString(R.string.cancel)
                                )
                            }
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Uses the same observer pattern as the update call. On success it saves the coupon token. If
     * biometrics are saved and a new password was entered, it stores that password and offers to
     * update the biometric data. Otherwise it shows the profile-updated dialog.
     */
    fun AccountSettingsBinding.callEditProfileAPI() {
        viewModel.editProfile(editProfileRequest).observe(viewLifecycleOwner
        ) {
            TAG
            TAG.toLog(it?.status, it.data)
            baseActivity?.showProgress(it.status) {
                baseActivity?.isCallingAPI = false
            }

            when (it.status) {
                APIStatus.SUCCESS -> {
                    when (it.data?.responseCode) {
                        AWEResponseCode.SUCCESS_CODE.code -> {
                            it.data?.data?.contact?.saveTokenForCoupon(dataManager)

                            if (baseActivity?.isSavedBiometric() == true && passwordField.getText().isNotEmpty()) {
                                dataManager.password = passwordField.getText()
                                showUpdateBiometricDataDialog()
                            } else {
                                baseActivity?.showProfileUpdatedDialog()
                            }
                        }

                        AWEResponseCode.INCORRECT_PASSWORD.code -> {
                            // A wrong old password is shown on the existing-password field using
                            // the server's message.
                            existingPasswordField.setError(it.data?.responseMessage)
                            handleErrorMsg(it)
                        }

                        AWEResponseCode.ERROR_LIST.code -> {
                            handleErrorMsg(it)
                        }

                        else -> {
                            handleErrorMsg(it)?.let { errorMessage ->
                                baseActivity?.showMessageDialog(
                                    message = errorMessage,
                                    positiveBtn = getString(R.string.cancel)
                                )
                            }
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Calls callCheckPasswordAPI once for each error tied to the phone number field. Two such
     * errors cause two calls.
     */
    private fun handleExistingPhone(it: DataWrapper<UserResponse>) {
        it.data?.errors?.forEach { error ->
            if (error?.field == AWEErrorField.PHONE_NUMBER.field) {
                callCheckPasswordAPI()
            }
        }
    }

    // Shows field errors on the form and returns the message of the last error not bound to a field
    private fun AccountSettingsBinding.handleErrorMsg(it: DataWrapper<UserResponse>): String? {
        var errorMessage: String? = null
        // The overall response message is used only when the error list is null or empty. If every
        // error maps to a field, null is returned and no dialog appears.
        if (it.data?.errors.isNullOrEmpty()) {
            errorMessage = it.data?.responseMessage
        }
        it.data?.errors?.forEach { error ->
            when (error?.field) {
                // First-name and last-name errors share one view, so the later one replaces the
                // earlier. The same goes for the birth month and year errors, and for the area
                // code and phone errors.
                AWEErrorField.FIRST_NAME.field, AWEErrorField.LAST_NAME.field -> nameError.setErrorMsg(
                    "${error.message}"
                )

                AWEErrorField.GENDER.field -> genderError.setErrorMsg(
                    "${error.message}"
                )

                AWEErrorField.BIRTH_MONTH.field, AWEErrorField.BIRTH_YEAR.field -> dateOfBirthError.setErrorMsg(
                    "${error.message}"
                )

                AWEErrorField.PLACE_OR_RESIDENCE.field -> placeOfResidenceField.setError("${error.message}")
                AWEErrorField.AREA_CODE.field, AWEErrorField.PHONE_NUMBER.field -> mobilePhoneError.setErrorMsg(
                    "${error.message}"
                )

                AWEErrorField.EMAIL.field -> emailField.setError("${error.message}")
                AWEErrorField.PASSWORD_MATCH.field -> passwordField.setError("${error.message}")
                AWEErrorField.OLD_PASSWORD.field -> existingPasswordField.setError("${error.message}")
                else -> {
                    // Errors that match no field overwrite each other, so only the last such
                    // message is returned.
                    errorMessage = error?.message
                }
            }
        }

        return errorMessage
    }

    /**
     * Hook for subclasses, called from handleExistingPhone. It does nothing here.
     */
    open fun callCheckPasswordAPI() {

    }
}
