/*
 * Binds the combined login and sign-up screen: the e-mail field or the mobile code and number
 * (switched by changeLoginBtn), the login and register buttons, the about link and the club logo.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;
import com.google.android.material.textfield.TextInputLayout;
import com.prisavex.awe.ui.components.AWETextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_login_sign_up. It keeps 11 child views in fields, while bind also checks that 20
 * more views exist and drops them after the check.
 */
public final class LoginItem implements ViewBinding {
	public final ConstraintLayout root;
	public final ConstraintLayout aboutBtn;
	public final TextView activitiesTitle;
	public final TextView changeLoginBtn;
	public final AppCompatButton loginBtn;
	/**
	 * Typed as AWETextInputLayout, not the TextInputLayout used by the mobile fields, so a plain
	 * TextInputLayout under this ID makes bind fail on the cast.
	 */
	public final AWETextInputLayout loginViaEmailTF;
	/**
	 * A ConstraintLayout, so callers get the container of the phone login views as a whole rather
	 * than a single field.
	 */
	public final ConstraintLayout loginViaPhoneCL;
	public final ImageView logoClubIV;
	public final TextInputLayout mobileCodeTF;
	public final TextView mobilePhoneError;
	public final TextInputLayout mobilePhoneTF;
	/**
	 * A ConstraintLayout rather than a button, like aboutBtn.
	 */
	public final ConstraintLayout registerBtn;

	/**
	 * Takes its arguments as they are, with no null checks. The guarantee that each view exists
	 * comes only from bind.
	 */
	public LoginItem(ConstraintLayout root, ConstraintLayout aboutBtn, TextView activitiesTitle, TextView changeLoginBtn, AppCompatButton loginBtn, AWETextInputLayout loginViaEmailTF, ConstraintLayout loginViaPhoneCL, ImageView logoClubIV, TextInputLayout mobileCodeTF, TextView mobilePhoneError, TextInputLayout mobilePhoneTF, ConstraintLayout registerBtn) {
		this.root = root;
		this.aboutBtn = aboutBtn;
		this.activitiesTitle = activitiesTitle;
		this.changeLoginBtn = changeLoginBtn;
		this.loginBtn = loginBtn;
		this.loginViaEmailTF = loginViaEmailTF;
		this.loginViaPhoneCL = loginViaPhoneCL;
		this.logoClubIV = logoClubIV;
		this.mobileCodeTF = mobileCodeTF;
		this.mobilePhoneError = mobilePhoneError;
		this.mobilePhoneTF = mobilePhoneTF;
		this.registerBtn = registerBtn;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	/**
	 * Inflates with no parent and without attaching, so the root has no layout parameters from a
	 * parent.
	 */
	public static LoginItem inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * When attachToParent is true, parent must be non-null, because addView is called on it.
	 */
	public static LoginItem inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_login_sign_up, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static LoginItem bind(View view) {
		// Before each check, id is set to the ID being sought, so missing always names the view
		// whose lookup just failed.
		int id;
		// The checks run one after another, and the first missing view throws at once. When
		// several views are absent, this order decides which one the message names.
		id = R.id.aboutBtn;
		ConstraintLayout aboutBtn = ViewBindings.findChildViewById(view, id);
		if (aboutBtn == null) {
			throw missing(view, id);
		}
		// aboutTV is only checked for presence. Deleting it from the layout makes bind throw,
		// although no field holds it.
		id = R.id.aboutTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.activitiesBtn;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.activitiesIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.activitiesTitle;
		// The assignment casts the found view to TextView, so a view with this ID but a different
		// type throws ClassCastException instead of the missing-view message.
		TextView activitiesTitle = ViewBindings.findChildViewById(view, id);
		if (activitiesTitle == null) {
			throw missing(view, id);
		}
		id = R.id.arrowRightIV;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.asiaworldClubIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.btnCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.changeLoginBtn;
		TextView changeLoginBtn = ViewBindings.findChildViewById(view, id);
		if (changeLoginBtn == null) {
			throw missing(view, id);
		}
		id = R.id.loginBtn;
		AppCompatButton loginBtn = ViewBindings.findChildViewById(view, id);
		if (loginBtn == null) {
			throw missing(view, id);
		}
		// loginCL, loginTitle and loginTitleTV are checked but not kept. The layout must still
		// contain each of them for bind to succeed.
		id = R.id.loginCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.loginTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.loginTitleTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// The email field is looked up with its own AWETextInputLayout type, the only lookup here
		// that uses that class.
		id = R.id.loginViaEmailTF;
		AWETextInputLayout loginViaEmailTF = ViewBindings.findChildViewById(view, id);
		if (loginViaEmailTF == null) {
			throw missing(view, id);
		}
		id = R.id.loginViaPhoneCL;
		ConstraintLayout loginViaPhoneCL = ViewBindings.findChildViewById(view, id);
		if (loginViaPhoneCL == null) {
			throw missing(view, id);
		}
		id = R.id.logoBarWhiteIV;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.logoClubIV;
		ImageView logoClubIV = ViewBindings.findChildViewById(view, id);
		if (logoClubIV == null) {
			throw missing(view, id);
		}
		id = R.id.mobileCodeTF;
		TextInputLayout mobileCodeTF = ViewBindings.findChildViewById(view, id);
		if (mobileCodeTF == null) {
			throw missing(view, id);
		}
		id = R.id.mobilePhoneError;
		TextView mobilePhoneError = ViewBindings.findChildViewById(view, id);
		if (mobilePhoneError == null) {
			throw missing(view, id);
		}
		id = R.id.mobilePhoneTF;
		TextInputLayout mobilePhoneTF = ViewBindings.findChildViewById(view, id);
		if (mobilePhoneTF == null) {
			throw missing(view, id);
		}
		// The parking, restaurants and activities groups are each checked as a container, an icon
		// and a title, and none of them is kept.
		id = R.id.parkingBtn;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.parkingIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.parkingTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.registerBtn;
		ConstraintLayout registerBtn = ViewBindings.findChildViewById(view, id);
		if (registerBtn == null) {
			throw missing(view, id);
		}
		id = R.id.registerTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.registerTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.restaurantsBtn;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.restaurantsIcon;
		if (ViewBindings.<ImageView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.restaurantsTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// topBG and topCL are the last two checks. A layout without them fails only after every
		// earlier view has been found.
		id = R.id.topBG;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.topCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// Reached only when all 31 lookups succeeded. The root must be a ConstraintLayout, or the
		// cast throws ClassCastException.
		return new LoginItem((ConstraintLayout) view, aboutBtn, activitiesTitle, changeLoginBtn, loginBtn, loginViaEmailTF, loginViaPhoneCL, logoClubIV, mobileCodeTF, mobilePhoneError, mobilePhoneTF, registerBtn);
	}

	/**
	 * Returns rather than throws, so each call site can write throw and the compiler treats that
	 * branch as ending. getResourceName turns the failed numeric ID into its resource name for the
	 * message.
	 */
	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
