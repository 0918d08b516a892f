/*
 * Binds the password step of login: the password field, the forgot-password link, the
 * activate-biometric check box and the confirm button. title must exist but is not kept.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_password. bind requires five IDs but keeps only four of those views.
 */
public final class FragmentPasswordBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final CheckBox activateTouchCB;
	public final AppCompatButton confirmBtn;
	public final TextView forgotPasswordBtn;
	/**
	 * This is the TextInputLayout container; the editable field is its child.
	 */
	public final TextInputLayout passwordTF;

	public FragmentPasswordBinding(ConstraintLayout root, CheckBox activateTouchCB, AppCompatButton confirmBtn, TextView forgotPasswordBtn, TextInputLayout passwordTF) {
		this.root = root;
		this.activateTouchCB = activateTouchCB;
		this.confirmBtn = confirmBtn;
		this.forgotPasswordBtn = forgotPasswordBtn;
		this.passwordTF = passwordTF;
	}

	/**
	 * Unlike ActivityWifiBinding, this returns plain View, so callers that need the
	 * ConstraintLayout type use the root field.
	 */
	@Override
	public View getRoot() {
		return this.root;
	}

	public static FragmentPasswordBinding inflate(LayoutInflater inflater) {
		// A null parent with attachToParent false returns a detached view that has no parent
		// layout parameters.
		return inflate(inflater, null, false);
	}

	public static FragmentPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_password, parent, false);
		// attachToParent as true with a null parent fails at addView.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static FragmentPasswordBinding bind(View view) {
		int id;
		id = R.id.activateTouchCB;
		// The generic lookup takes its type from the variable. A view of another type under this
		// ID throws ClassCastException at this assignment instead of reaching missing.
		CheckBox activateTouchCB = ViewBindings.findChildViewById(view, id);
		if (activateTouchCB == null) {
			// missing only builds the exception, so each failure point throws it itself.
			throw missing(view, id);
		}
		id = R.id.confirmBtn;
		AppCompatButton confirmBtn = ViewBindings.findChildViewById(view, id);
		if (confirmBtn == null) {
			throw missing(view, id);
		}
		id = R.id.forgotPasswordBtn;
		TextView forgotPasswordBtn = ViewBindings.findChildViewById(view, id);
		if (forgotPasswordBtn == null) {
			throw missing(view, id);
		}
		id = R.id.passwordTF;
		TextInputLayout passwordTF = ViewBindings.findChildViewById(view, id);
		if (passwordTF == null) {
			throw missing(view, id);
		}
		// This ID comes from the com.bramerel.dropin package's R class, not the app's. The type
		// argument is written out because no variable supplies it.
		id = com.bramerel.dropin.R.id.title;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// The cast fails if the layout root is not a ConstraintLayout.
		return new FragmentPasswordBinding((ConstraintLayout) view, activateTouchCB, confirmBtn, forgotPasswordBtn, passwordTF);
	}

	/**
	 * Every failed lookup shares this helper. It turns the ID into its full resource name for the
	 * message.
	 */
	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
