/*
 * Binds the existing-member screen: the e-mail field and the confirm button. subTitle and title
 * must exist but are not kept.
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

public final class ExistingMemberBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AppCompatButton confirmBtn;
	public final TextInputLayout emailTF;

	public ExistingMemberBinding(ConstraintLayout root, AppCompatButton confirmBtn, TextInputLayout emailTF) {
		this.root = root;
		this.confirmBtn = confirmBtn;
		this.emailTF = emailTF;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static ExistingMemberBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ExistingMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_existing_member, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static ExistingMemberBinding bind(View view) {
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
		id = R.id.subTitle;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = com.bramerel.dropin.R.id.title;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		return new ExistingMemberBinding((ConstraintLayout) view, confirmBtn, emailTF);
	}

	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
