/*
 * Binds a form layout whose root is a NestedScrollView. bind walks 52 child IDs one after another,
 * casts each found view to its expected widget class, and builds the binding through the
 * positional constructor only when every lookup is non-null. One local id variable is overwritten
 * before each lookup, so a failure can report exactly which ID was missing. Eleven of the
 * looked-up views are only required to exist and are never stored. The root object fills two
 * fields, and getRoot hands it back.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prisavex.awe.ui.components.toggle.widget.LabeledSwitch;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, and the class keeps no other state, so
 * each inflated tree needs its own instance.
 */
public final class AccountSettingsBinding implements ViewBinding {
    /**
     * Holds the view handed to bind, cast to NestedScrollView only after the firstNameTF lookup
     * succeeds. getRoot returns it, and formScrollView holds the same object.
     */
    public final NestedScrollView rootScrollView;

    /**
     * Comes from R.id.agreeTCCB, the first ID bind tries, so a layout without it fails before any
     * other lookup runs and the error names agreeTCCB.
     */
    public final CheckBox agreeTermsCheckBox;

    /**
     * Comes from R.id.agreeTCError. bind casts the found view to TextView, so a different class at
     * that ID throws ClassCastException instead of the missing-view error.
     */
    public final TextView agreeTermsError;

    /**
     * Comes from R.id.airportStaffLS, cast to LabeledSwitch. The R.id.airportStaffTV view checked
     * right after it is required but is kept in no field.
     */
    public final LabeledSwitch airportStaffSwitch;

    /**
     * Comes from R.id.changePasswordBtn. Despite the name, it is typed and cast as a
     * ConstraintLayout, so declaring a Button under that ID makes bind throw ClassCastException.
     */
    public final ConstraintLayout changePasswordButton;

    /**
     * Comes from R.id.changePasswordCL, the sixth lookup, so it runs only after both airport staff
     * views and changePasswordBtn have been found.
     */
    public final ConstraintLayout changePasswordContainer;

    /**
     * Comes from R.id.changePasswordIV and must be an ImageView or a subclass. Any other class at
     * that ID throws from the cast inside bind.
     */
    public final ImageView changePasswordIcon;

    /**
     * Comes from R.id.changePasswordLine with no cast, so any View class in the layout satisfies
     * it. Only its absence can make bind fail at this step.
     */
    public final View changePasswordDivider;

    /**
     * Comes from R.id.changePasswordTV, the last of the change-password lookups, which run in the
     * order Btn, CL, IV, Line, TV.
     */
    public final TextView changePasswordText;

    /**
     * Comes from R.id.checkBoxCL. The two check boxes are found by their own IDs, agreeTCCB and
     * subscribeCB, not through this container.
     */
    public final ConstraintLayout checkBoxContainer;

    /**
     * Comes from R.id.confirmBtn and is cast to AppCompatButton, so the view at that ID must be
     * that class or a subclass of it.
     */
    public final AppCompatButton confirmButton;

    /**
     * Comes from R.id.confirmPasswordTF. It holds the TextInputLayout wrapper, so the text inside
     * is reached through that layout's own API, such as getEditText, rather than through a field
     * here.
     */
    public final TextInputLayout confirmPasswordField;

    /**
     * Comes from R.id.confirmPasswordTV, checked right after confirmPasswordTF. If either view of
     * the pair is missing, bind stops at that point.
     */
    public final TextView confirmPasswordText;

    /**
     * Comes from R.id.dateOfBirthCL, the first of three date-of-birth lookups: the container, then
     * dateOfBirthError, then dateOfBirthTF.
     */
    public final ConstraintLayout dateOfBirthContainer;

    /**
     * Comes from R.id.dateOfBirthError, an ID with no suffix naming its widget type. It is still
     * cast to TextView, so the view must be one.
     */
    public final TextView dateOfBirthError;

    /**
     * Comes from R.id.dateOfBirthTF, a TextInputLayout. yearOfBirthField is a separate
     * TextInputLayout found at the very end of bind.
     */
    public final TextInputLayout dateOfBirthField;

    /**
     * Comes from R.id.displayBirthTV, the first of four display text views bound in sequence:
     * Birth, Email, MemberID, Phone.
     */
    public final TextView displayBirthText;

    /**
     * Comes from R.id.displayEmailTV. It is a different view from emailText, which is bound from
     * R.id.emailTV later in the chain.
     */
    public final TextView displayEmailText;

    /**
     * Comes from R.id.displayMemberIDTV. The resource name uses upper-case ID while the field name
     * uses Id, so searching for one spelling will not find the other.
     */
    public final TextView displayMemberIdText;

    /**
     * Comes from R.id.displayPhoneTV, cast to TextView. It closes the four display lookups before
     * the email and phone containers are searched.
     */
    public final TextView displayPhoneText;

    /**
     * Comes from R.id.editEmailAndPhoneCL, which is looked up before R.id.emailAndPhoneCL. The two
     * containers are separate fields with separate IDs.
     */
    public final ConstraintLayout editEmailAndPhoneContainer;

    /**
     * Comes from R.id.emailAndPhoneCL, a ConstraintLayout bound right after
     * editEmailAndPhoneContainer.
     */
    public final ConstraintLayout emailAndPhoneContainer;

    /**
     * Comes from R.id.emailTF, a TextInputLayout. The typed value is reached through the layout's
     * getEditText, because no edit text is bound for email.
     */
    public final TextInputLayout emailField;

    /**
     * Comes from R.id.emailTV, cast to TextView and looked up just after emailTF.
     */
    public final TextView emailText;

    /**
     * Comes from R.id.existingPasswordCL, the container looked up just before its field,
     * existingPasswordTF.
     */
    public final ConstraintLayout existingPasswordContainer;

    /**
     * Comes from R.id.existingPasswordTF. It is distinct from passwordField and
     * confirmPasswordField, which makes three password TextInputLayouts in all.
     */
    public final TextInputLayout existingPasswordField;

    /**
     * Comes from R.id.firstNameTF, which bind checks after R.id.femaleRB. That radio button must
     * exist but is not stored.
     */
    public final TextInputLayout firstNameField;

    /**
     * Has no lookup of its own. bind passes rootScrollView into this slot, so it is the same
     * object as the root and as the view given to bind.
     */
    public final NestedScrollView formScrollView;

    /**
     * Comes from R.id.genderError, the first lookup after the root is cast. A root of the wrong
     * class therefore fails just before this step.
     */
    public final TextView genderError;

    /**
     * Comes from R.id.genderRG. bind also requires R.id.femaleRB, R.id.genderTV and R.id.maleRB,
     * but keeps none of them as a field.
     */
    public final RadioGroup genderRadioGroup;

    /**
     * Comes from R.id.lastNameTF, which is bound between the genderTV presence check and the
     * R.id.maleRB check.
     */
    public final TextInputLayout lastNameField;

    /**
     * Comes from R.id.mobileCodeTF, a TextInputLayout looked up before the mobile phone edit text,
     * its error text and its field.
     */
    public final TextInputLayout mobileCodeField;

    /**
     * Comes from R.id.mobilePhoneError. It follows the R.id.mobilePhoneET check, a
     * TextInputEditText that must be present but is not stored.
     */
    public final TextView mobilePhoneError;

    /**
     * Comes from R.id.mobilePhoneTF. bind finds this layout after mobilePhoneET, so a missing edit
     * text is reported before a missing layout.
     */
    public final TextInputLayout mobilePhoneField;

    /**
     * Comes from R.id.nameError, cast to TextView and looked up after the mobile phone views.
     */
    public final TextView nameError;

    /**
     * Comes from R.id.passwordTF. The R.id.passwordCL container checked just before it is required
     * but not stored.
     */
    public final TextInputLayout passwordField;

    /**
     * Comes from R.id.passwordTV, cast to TextView and checked right after passwordTF.
     */
    public final TextView passwordText;

    /**
     * Comes from R.id.placeOfResidenceTF, the last text field found before the remove-account
     * group.
     */
    public final TextInputLayout placeOfResidenceField;

    /**
     * Comes from R.id.removeAccountLine without a cast. bind also requires R.id.removeAccountCL,
     * R.id.removeAccountIV and R.id.removeAccountTV, none of which is kept.
     */
    public final View removeAccountDivider;

    /**
     * Comes from R.id.removeAccountTopLine, also uncast, so any View class at that ID is accepted.
     */
    public final View removeAccountTopDivider;

    /**
     * Comes from R.id.resendEmailBtn and is cast to AppCompatButton, with the same class rule as
     * confirmButton.
     */
    public final AppCompatButton resendEmailButton;

    /**
     * Comes from R.id.subscribeCB, the second CheckBox bound after agreeTermsCheckBox.
     */
    public final CheckBox subscribeCheckBox;

    /**
     * Comes from R.id.yearOfBirthTF, the final lookup. bind constructs the binding only once this
     * one is non-null.
     */
    public final TextInputLayout yearOfBirthField;

    /**
     * Stores each argument in the field at the same position. bind's call must match this order
     * exactly, because the runs of TextView and TextInputLayout parameters would accept swapped
     * arguments without a compile error. Nothing is null-checked here, so only a binding made
     * through bind is sure to have non-null fields.
     */
    public AccountSettingsBinding(NestedScrollView rootView, CheckBox agreeTermsCheckBox,
                              TextView agreeTermsError, LabeledSwitch airportStaffSwitch,
                              ConstraintLayout changePasswordButton,
                              ConstraintLayout changePasswordContainer,
                              ImageView changePasswordIcon, View changePasswordDivider,
                              TextView changePasswordText, ConstraintLayout checkBoxContainer,
                              AppCompatButton confirmButton,
                              TextInputLayout confirmPasswordField, TextView confirmPasswordText,
                              ConstraintLayout dateOfBirthContainer, TextView dateOfBirthError,
                              TextInputLayout dateOfBirthField, TextView displayBirthText,
                              TextView displayEmailText, TextView displayMemberIdText,
                              TextView displayPhoneText, ConstraintLayout editEmailAndPhoneContainer,
                              ConstraintLayout emailAndPhoneContainer, TextInputLayout emailField,
                              TextView emailText, ConstraintLayout existingPasswordContainer,
                              TextInputLayout existingPasswordField, TextInputLayout firstNameField,
                              NestedScrollView formScrollView, TextView genderError,
                              RadioGroup genderRadioGroup, TextInputLayout lastNameField,
                              TextInputLayout mobileCodeField, TextView mobilePhoneError,
                              TextInputLayout mobilePhoneField, TextView nameError,
                              TextInputLayout passwordField, TextView passwordText,
                              TextInputLayout placeOfResidenceField, View removeAccountDivider,
                              View removeAccountTopDivider, AppCompatButton resendEmailButton,
                              CheckBox subscribeCheckBox, TextInputLayout yearOfBirthField) {

        this.rootScrollView = rootView;
        this.agreeTermsCheckBox = agreeTermsCheckBox;
        this.agreeTermsError = agreeTermsError;
        this.airportStaffSwitch = airportStaffSwitch;
        this.changePasswordButton = changePasswordButton;
        this.changePasswordContainer = changePasswordContainer;
        this.changePasswordIcon = changePasswordIcon;
        this.changePasswordDivider = changePasswordDivider;
        this.changePasswordText = changePasswordText;
        this.checkBoxContainer = checkBoxContainer;
        this.confirmButton = confirmButton;
        this.confirmPasswordField = confirmPasswordField;
        this.confirmPasswordText = confirmPasswordText;
        this.dateOfBirthContainer = dateOfBirthContainer;
        this.dateOfBirthError = dateOfBirthError;
        this.dateOfBirthField = dateOfBirthField;
        this.displayBirthText = displayBirthText;
        this.displayEmailText = displayEmailText;
        this.displayMemberIdText = displayMemberIdText;
        this.displayPhoneText = displayPhoneText;
        this.editEmailAndPhoneContainer = editEmailAndPhoneContainer;
        this.emailAndPhoneContainer = emailAndPhoneContainer;
        this.emailField = emailField;
        this.emailText = emailText;
        this.existingPasswordContainer = existingPasswordContainer;
        this.existingPasswordField = existingPasswordField;
        this.firstNameField = firstNameField;
        // bind passes rootScrollView in this position as well, so this assignment stores the root
        // a second time.
        this.formScrollView = formScrollView;
        this.genderError = genderError;
        this.genderRadioGroup = genderRadioGroup;
        this.lastNameField = lastNameField;
        this.mobileCodeField = mobileCodeField;
        this.mobilePhoneError = mobilePhoneError;
        this.mobilePhoneField = mobilePhoneField;
        this.nameError = nameError;
        this.passwordField = passwordField;
        this.passwordText = passwordText;
        this.placeOfResidenceField = placeOfResidenceField;
        this.removeAccountDivider = removeAccountDivider;
        this.removeAccountTopDivider = removeAccountTopDivider;
        this.resendEmailButton = resendEmailButton;
        this.subscribeCheckBox = subscribeCheckBox;
        this.yearOfBirthField = yearOfBirthField;
    }

    /**
     * Requires view to be the inflated root: every lookup is passed view, and the cast at the
     * firstNameTF step assumes it is a NestedScrollView. The nested ifs stop at the first null and
     * skip every later lookup. Two kinds of failure are possible: a missing ID leads to a
     * NullPointerException at the end of the method, while a view of the wrong class throws
     * ClassCastException at its cast.
     */
    public static AccountSettingsBinding bind(View view) {
        // id is reassigned before every lookup and never after, so at any exit it names the lookup
        // that just returned null.
        int id = R.id.agreeTCCB;
        // A null result means the ID is absent. Casting null passes it through, so the null check
        // below is what detects the absence.
        CheckBox agreeTermsCheckBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        // Each if opens one more level. Only the innermost branch returns, and every other path
        // falls out to the throw at the end of the method.
        if (agreeTermsCheckBox != null) {
            id = R.id.agreeTCError;
            // The second lookup, reached only when agreeTCCB was found; every later step likewise
            // depends on all the earlier ones.
            TextView agreeTermsError = (TextView) ViewBindings.findChildViewById(view, id);
            if (agreeTermsError != null) {
                id = R.id.airportStaffLS;
                // The cast requires the view at airportStaffLS to be a LabeledSwitch or a subclass
                // of it.
                LabeledSwitch airportStaffSwitch = (LabeledSwitch) ViewBindings.findChildViewById(view, id);
                if (airportStaffSwitch != null) {
                    id = R.id.airportStaffTV;
                    // Looked up only to require its presence. airportStaffText is never passed to
                    // the constructor, yet a layout lacking airportStaffTV still fails bind here.
                    TextView airportStaffText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (airportStaffText != null) {
                        id = R.id.changePasswordBtn;
                        // Cast to ConstraintLayout, not to a button class, to match the field
                        // type.
                        ConstraintLayout changePasswordButton = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (changePasswordButton != null) {
                            id = R.id.changePasswordCL;
                            // Sixth lookup, cast to ConstraintLayout like the one before it.
                            ConstraintLayout changePasswordContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (changePasswordContainer != null) {
                                id = R.id.changePasswordIV;
                                ImageView changePasswordIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (changePasswordIcon != null) {
                                    id = R.id.changePasswordLine;
                                    // Has no cast, so this check only proves that some view exists
                                    // at changePasswordLine.
                                    View changePasswordDivider = ViewBindings.findChildViewById(view, id);
                                    if (changePasswordDivider != null) {
                                        id = R.id.changePasswordTV;
                                        TextView changePasswordText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (changePasswordText != null) {
                                            id = R.id.checkBoxCL;
                                            // This is the tenth lookup. For example, if only
                                            // checkBoxCL were missing, bind would run ten lookups,
                                            // leave id at R.id.checkBoxCL and throw with that
                                            // resource's name.
                                            ConstraintLayout checkBoxContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                            if (checkBoxContainer != null) {
                                                id = R.id.confirmBtn;
                                                // Cast to AppCompatButton. A view of another class
                                                // here raises ClassCastException before the null
                                                // check runs.
                                                AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                                if (confirmButton != null) {
                                                    id = R.id.confirmPasswordTF;
                                                    // Every TF ID follows the same cast rule: the view
                                                    // must be the TextInputLayout class itself or a
                                                    // subclass, not the edit text inside it.
                                                    TextInputLayout confirmPasswordField = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                    if (confirmPasswordField != null) {
                                                        id = R.id.confirmPasswordTV;
                                                        // confirmPasswordTV is cast and stored, unlike the
                                                        // gender and airport staff labels.
                                                        TextView confirmPasswordText = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (confirmPasswordText != null) {
                                                            id = R.id.dateOfBirthCL;
                                                            ConstraintLayout dateOfBirthContainer =
                                                                    (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                            if (dateOfBirthContainer != null) {
                                                                id = R.id.dateOfBirthError;
                                                                // Unlike most IDs in this method, dateOfBirthError
                                                                // has no widget-type suffix, yet it is still cast to
                                                                // TextView.
                                                                TextView dateOfBirthError = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (dateOfBirthError != null) {
                                                                    id = R.id.dateOfBirthTF;
                                                                    // dateOfBirthTF is the last of the date-of-birth
                                                                    // trio. A missing field here is reported even if the
                                                                    // container and the error text exist.
                                                                    TextInputLayout dateOfBirthField =
                                                                            (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (dateOfBirthField != null) {
                                                                        id = R.id.displayBirthTV;
                                                                        // The four display lookups start here and run
                                                                        // without a break through displayPhoneTV.
                                                                        TextView displayBirthText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (displayBirthText != null) {
                                                                            id = R.id.displayEmailTV;
                                                                            TextView displayEmailText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (displayEmailText != null) {
                                                                                // The resource is named displayMemberIDTV. Renaming
                                                                                // it in the layout without changing this line would
                                                                                // make bind throw at this step.
                                                                                id = R.id.displayMemberIDTV;
                                                                                TextView displayMemberIdText =
                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (displayMemberIdText != null) {
                                                                                    id = R.id.displayPhoneTV;
                                                                                    TextView displayPhoneText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (displayPhoneText != null) {
                                                                                        id = R.id.editEmailAndPhoneCL;
                                                                                        // Looked up before emailAndPhoneCL, so when both are
                                                                                        // absent the error names this one.
                                                                                        ConstraintLayout editEmailAndPhoneContainer =
                                                                                                (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                        if (editEmailAndPhoneContainer != null) {
                                                                                            id = R.id.emailAndPhoneCL;
                                                                                            ConstraintLayout emailAndPhoneContainer =
                                                                                                    (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (emailAndPhoneContainer != null) {
                                                                                                id = R.id.emailTF;
                                                                                                // First of the email pair; the TextView at emailTV
                                                                                                // follows directly.
                                                                                                TextInputLayout emailField =
                                                                                                        (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (emailField != null) {
                                                                                                    id = R.id.emailTV;
                                                                                                    // emailTV, a TextView, completes the email pair.
                                                                                                    TextView emailText =
                                                                                                            (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (emailText != null) {
                                                                                                        id = R.id.existingPasswordCL;
                                                                                                        // existingPasswordCL comes before
                                                                                                        // existingPasswordTF, and both are kept.
                                                                                                        ConstraintLayout existingPasswordContainer =
                                                                                                                (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (existingPasswordContainer != null) {
                                                                                                            id = R.id.existingPasswordTF;
                                                                                                            TextInputLayout existingPasswordField =
                                                                                                                    (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                            if (existingPasswordField != null) {
                                                                                                                // femaleRB is required but not kept. The constructor
                                                                                                                // has no RadioButton parameter, so the radio buttons
                                                                                                                // can be reached only from the view tree.
                                                                                                                id = R.id.femaleRB;
                                                                                                                RadioButton femaleButton =
                                                                                                                        (RadioButton) ViewBindings.findChildViewById(view, id);
                                                                                                                if (femaleButton != null) {
                                                                                                                    id = R.id.firstNameTF;
                                                                                                                    // firstNameTF is the last lookup before the root
                                                                                                                    // cast below.
                                                                                                                    TextInputLayout firstNameField =
                                                                                                                            (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (firstNameField != null) {
                                                                                                                        // The root cast sits mid-chain, after firstNameTF.
                                                                                                                        // For example, with agreeTCCB missing and a root of
                                                                                                                        // some other class, bind throws NullPointerException
                                                                                                                        // naming agreeTCCB and never reaches this cast.
                                                                                                                        NestedScrollView rootScrollView = (NestedScrollView) view;
                                                                                                                        id = R.id.genderError;
                                                                                                                        // This is the first lookup after the root is cast.
                                                                                                                        // rootScrollView is not used again until the
                                                                                                                        // constructor call.
                                                                                                                        TextView genderError =
                                                                                                                                (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (genderError != null) {
                                                                                                                            id = R.id.genderRG;
                                                                                                                            // The RadioGroup is kept, while the male and female
                                                                                                                            // buttons around it are only required.
                                                                                                                            RadioGroup genderRadioGroup =
                                                                                                                                    (RadioGroup) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (genderRadioGroup != null) {
                                                                                                                                id = R.id.genderTV;
                                                                                                                                // genderTV is another presence-only check, and
                                                                                                                                // genderText is not passed on.
                                                                                                                                TextView genderText =
                                                                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (genderText != null) {
                                                                                                                                    id = R.id.lastNameTF;
                                                                                                                                    // lastNameTF sits between two presence-only checks,
                                                                                                                                    // genderTV and maleRB.
                                                                                                                                    TextInputLayout lastNameField =
                                                                                                                                            (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (lastNameField != null) {
                                                                                                                                        id = R.id.maleRB;
                                                                                                                                        // maleRB, like femaleRB, must exist for bind to
                                                                                                                                        // succeed but has no field.
                                                                                                                                        RadioButton maleButton =
                                                                                                                                                (RadioButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (maleButton != null) {
                                                                                                                                            id = R.id.mobileCodeTF;
                                                                                                                                            // mobileCodeTF opens the mobile group of four
                                                                                                                                            // lookups, in this order: code, edit text, error,
                                                                                                                                            // field.
                                                                                                                                            TextInputLayout mobileCodeField =
                                                                                                                                                    (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (mobileCodeField != null) {
                                                                                                                                                id = R.id.mobilePhoneET;
                                                                                                                                                // The only TextInputEditText lookup. It is required
                                                                                                                                                // but not stored, and it runs before
                                                                                                                                                // mobilePhoneError and mobilePhoneTF.
                                                                                                                                                TextInputEditText mobilePhoneEditText =
                                                                                                                                                        (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (mobilePhoneEditText != null) {
                                                                                                                                                    id = R.id.mobilePhoneError;
                                                                                                                                                    // mobilePhoneError is kept, unlike mobilePhoneET
                                                                                                                                                    // just before it.
                                                                                                                                                    TextView mobilePhoneError =
                                                                                                                                                            (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (mobilePhoneError != null) {
                                                                                                                                                        id = R.id.mobilePhoneTF;
                                                                                                                                                        // mobilePhoneTF closes the mobile group.
                                                                                                                                                        TextInputLayout mobilePhoneField =
                                                                                                                                                                (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (mobilePhoneField != null) {
                                                                                                                                                            id = R.id.nameError;
                                                                                                                                                            // nameError is the fifth and last error TextView
                                                                                                                                                            // bound, after agreeTCError, dateOfBirthError,
                                                                                                                                                            // genderError and mobilePhoneError.
                                                                                                                                                            TextView nameError =
                                                                                                                                                                    (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (nameError != null) {
                                                                                                                                                                id = R.id.passwordCL;
                                                                                                                                                                // passwordCL must exist, but unlike
                                                                                                                                                                // existingPasswordCL it has no matching field.
                                                                                                                                                                ConstraintLayout passwordContainer =
                                                                                                                                                                        (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (passwordContainer != null) {
                                                                                                                                                                    id = R.id.passwordTF;
                                                                                                                                                                    // The second of three password fields;
                                                                                                                                                                    // confirmPasswordTF and existingPasswordTF were
                                                                                                                                                                    // found earlier.
                                                                                                                                                                    TextInputLayout passwordField =
                                                                                                                                                                            (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (passwordField != null) {
                                                                                                                                                                        id = R.id.passwordTV;
                                                                                                                                                                        TextView passwordText =
                                                                                                                                                                                (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (passwordText != null) {
                                                                                                                                                                            id = R.id.placeOfResidenceTF;
                                                                                                                                                                            // placeOfResidenceTF is a TextInputLayout like the
                                                                                                                                                                            // name and phone fields.
                                                                                                                                                                            TextInputLayout placeOfResidenceField =
                                                                                                                                                                                    (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (placeOfResidenceField != null) {
                                                                                                                                                                                id = R.id.removeAccountCL;
                                                                                                                                                                                // Starts the remove-account group. Of its five
                                                                                                                                                                                // lookups (CL, IV, Line, TV, TopLine), only the two
                                                                                                                                                                                // lines are kept.
                                                                                                                                                                                ConstraintLayout removeAccountContainer =
                                                                                                                                                                                        (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (removeAccountContainer != null) {
                                                                                                                                                                                    id = R.id.removeAccountIV;
                                                                                                                                                                                    // removeAccountIV is checked for presence only.
                                                                                                                                                                                    ImageView removeAccountIcon =
                                                                                                                                                                                            (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (removeAccountIcon != null) {
                                                                                                                                                                                        id = R.id.removeAccountLine;
                                                                                                                                                                                        // Kept as removeAccountDivider. There is no cast, so
                                                                                                                                                                                        // any View class works.
                                                                                                                                                                                        View removeAccountDivider =
                                                                                                                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (removeAccountDivider != null) {
                                                                                                                                                                                            id = R.id.removeAccountTV;
                                                                                                                                                                                            // removeAccountTV is required but dropped.
                                                                                                                                                                                            TextView removeAccountText =
                                                                                                                                                                                                    (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (removeAccountText != null) {
                                                                                                                                                                                                id = R.id.removeAccountTopLine;
                                                                                                                                                                                                // Kept as removeAccountTopDivider and, like the
                                                                                                                                                                                                // other line, not cast.
                                                                                                                                                                                                View removeAccountTopDivider =
                                                                                                                                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (removeAccountTopDivider != null) {
                                                                                                                                                                                                    id = R.id.resendEmailBtn;
                                                                                                                                                                                                    // The second AppCompatButton after confirmBtn, with
                                                                                                                                                                                                    // the same cast rule.
                                                                                                                                                                                                    AppCompatButton resendEmailButton =
                                                                                                                                                                                                            (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (resendEmailButton != null) {
                                                                                                                                                                                                        id = R.id.subscribeCB;
                                                                                                                                                                                                        // subscribeCB is the second CheckBox, and its cast
                                                                                                                                                                                                        // requires a CheckBox or a subclass.
                                                                                                                                                                                                        CheckBox subscribeCheckBox =
                                                                                                                                                                                                                (CheckBox) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (subscribeCheckBox != null) {
                                                                                                                                                                                                            id = R.id.useForVerifyTV;
                                                                                                                                                                                                            // useForVerifyTV and the useInfoTV that follows are
                                                                                                                                                                                                            // the last two presence-only checks.
                                                                                                                                                                                                            TextView useForVerifyText =
                                                                                                                                                                                                                    (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (useForVerifyText != null) {
                                                                                                                                                                                                                id = R.id.useInfoTV;
                                                                                                                                                                                                                TextView useInfoText =
                                                                                                                                                                                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (useInfoText != null) {
                                                                                                                                                                                                                    id = R.id.yearOfBirthTF;
                                                                                                                                                                                                                    // The final lookup. On success, control reaches the
                                                                                                                                                                                                                    // only return in bind.
                                                                                                                                                                                                                    TextInputLayout yearOfBirthField =
                                                                                                                                                                                                                            (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (yearOfBirthField != null) {
                                                                                                                                                                                                                        // Arguments are positional. rootScrollView appears
                                                                                                                                                                                                                        // twice: first as the root, then again in the
                                                                                                                                                                                                                        // formScrollView slot after firstNameField. The
                                                                                                                                                                                                                        // order must follow the constructor exactly, since
                                                                                                                                                                                                                        // swapping two TextViews or two TextInputLayouts
                                                                                                                                                                                                                        // still compiles but binds the wrong views.
                                                                                                                                                                                                                        return new AccountSettingsBinding(rootScrollView, agreeTermsCheckBox,
                                                                                                                                                                                                                                agreeTermsError, airportStaffSwitch, changePasswordButton,
                                                                                                                                                                                                                                changePasswordContainer, changePasswordIcon, changePasswordDivider,
                                                                                                                                                                                                                                changePasswordText, checkBoxContainer, confirmButton, confirmPasswordField,
                                                                                                                                                                                                                                confirmPasswordText, dateOfBirthContainer, dateOfBirthError, dateOfBirthField,
                                                                                                                                                                                                                                displayBirthText, displayEmailText, displayMemberIdText, displayPhoneText,
                                                                                                                                                                                                                                editEmailAndPhoneContainer, emailAndPhoneContainer, emailField, emailText,
                                                                                                                                                                                                                                existingPasswordContainer, existingPasswordField, firstNameField, rootScrollView,
                                                                                                                                                                                                                                genderError, genderRadioGroup, lastNameField, mobileCodeField,
                                                                                                                                                                                                                                mobilePhoneError, mobilePhoneField, nameError, passwordField, passwordText,
                                                                                                                                                                                                                                placeOfResidenceField, removeAccountDivider, removeAccountTopDivider,
                                                                                                                                                                                                                                resendEmailButton, subscribeCheckBox, yearOfBirthField);
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached after any failed lookup, with id holding that lookup's ID. getResourceName
        // returns the package:type/entry form, so a missing airportStaffLS gives a name ending in
        // id/airportStaffLS. An ID unknown to these resources would make it throw
        // Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        // Throws an unchecked NullPointerException carrying that name, so callers of bind are not
        // forced to catch anything.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Returns the view passed to bind, the same object that formScrollView holds.
        return rootScrollView;
    }
}
