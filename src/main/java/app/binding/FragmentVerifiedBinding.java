/*
 * Binds the verified screen that asks whether the user is already a member: the yes and no
 * buttons. askIsRegisteredTV, title and titleCL must exist but are not kept.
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

import androidx.viewbinding.ViewBindings;

public final class FragmentVerifiedBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AppCompatButton noBtn;
	public final AppCompatButton yesBtn;

	public FragmentVerifiedBinding(ConstraintLayout root, AppCompatButton noBtn, AppCompatButton yesBtn) {
		this.root = root;
		this.noBtn = noBtn;
		this.yesBtn = yesBtn;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static FragmentVerifiedBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentVerifiedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_verified, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static FragmentVerifiedBinding bind(View view) {
		int id;
		id = R.id.askIsRegisteredTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.noBtn;
		AppCompatButton noBtn = ViewBindings.findChildViewById(view, id);
		if (noBtn == null) {
			throw missing(view, id);
		}
		id = com.bramerel.dropin.R.id.title;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.titleCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.yesBtn;
		AppCompatButton yesBtn = ViewBindings.findChildViewById(view, id);
		if (yesBtn == null) {
			throw missing(view, id);
		}
		return new FragmentVerifiedBinding((ConstraintLayout) view, noBtn, yesBtn);
	}

	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
