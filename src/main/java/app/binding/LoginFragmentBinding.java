/*
 * Binds the login screen: e-mail field, mobile code and number fields with their error text, the
 * biometric login button and the confirm button. orTV, subTitle and title must exist but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Exposes the views of fragment_login that callers read. Each field is final and set once by the
 * constructor, so the binding never switches to other views.
 */
public final class LoginFragmentBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AppCompatButton confirmBtn;
	public final TextInputLayout emailTF;
	/**
	 * loginBtn is typed as a ConstraintLayout, not a button, so callers get a layout container
	 * under this name.
	 */
	public final ConstraintLayout loginBtn;
	public final TextInputLayout mobileCodeTF;
	public final TextView mobilePhoneError;
	public final TextInputLayout mobilePhoneTF;

	/**
	 * Accepts any values, including null, without checking. Only bind enforces that each view
	 * exists.
	 */
	public LoginFragmentBinding(ConstraintLayout root, AppCompatButton confirmBtn, TextInputLayout emailTF, ConstraintLayout loginBtn, TextInputLayout mobileCodeTF, TextView mobilePhoneError, TextInputLayout mobilePhoneTF) {
		this.root = root;
		this.confirmBtn = confirmBtn;
		this.emailTF = emailTF;
		this.loginBtn = loginBtn;
		this.mobileCodeTF = mobileCodeTF;
		this.mobilePhoneError = mobilePhoneError;
		this.mobilePhoneTF = mobilePhoneTF;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	/**
	 * Inflates without a parent, so the root takes no layout parameters from a container.
	 */
	public static LoginFragmentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * If attachToParent is true, parent must be non-null, because addView is called on it after
	 * inflation.
	 */
	public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_login, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static LoginFragmentBinding bind(View view) {
		// The value of id before each null check is the ID that missing reports, so every lookup
		// sets it first.
		int id;
		id = R.id.confirmBtn;
		AppCompatButton confirmBtn = ViewBindings.findChildViewById(view, id);
		if (confirmBtn == null) {
			throw missing(view, id);
		}
		id = R.id.emailTF;
		TextInputLayout emailTF = ViewBindings.findChildViewById(view, id);
		if (emailTF == null) {
			throw missing(view, id);
		}
		id = R.id.loginBtn;
		// The typed assignment casts the found view, so a view with this ID that is not a
		// ConstraintLayout throws ClassCastException, not the missing-view message.
		ConstraintLayout loginBtn = ViewBindings.findChildViewById(view, id);
		if (loginBtn == null) {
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
		// orTV and subTitle are only checked for presence. Removing either from the layout makes
		// bind throw, even though no field refers to them.
		id = R.id.orTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.subTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// title's ID comes from com.bramerel.dropin.R, unlike the other IDs here, which come from
		// the app's R.
		id = com.bramerel.dropin.R.id.title;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// The root of fragment_login must be a ConstraintLayout for this cast. Any other root type
		// throws ClassCastException.
		return new LoginFragmentBinding((ConstraintLayout) view, confirmBtn, emailTF, loginBtn, mobileCodeTF, mobilePhoneError, mobilePhoneTF);
	}

	/**
	 * Builds the exception and returns it rather than throwing, so callers write throw and the
	 * compiler knows that path ends. getResourceName gives the ID's resource name, such as one
	 * ending in id/orTV.
	 */
	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
