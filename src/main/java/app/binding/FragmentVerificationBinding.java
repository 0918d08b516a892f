/*
 * Binds the one-time code screen: the code entry, its error text, the subtitle naming where the
 * code went, and the verify and resend buttons. title must exist but is not kept.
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
import com.prisavex.awe.ui.components.PinEntryEditText;

import androidx.viewbinding.ViewBindings;

public final class FragmentVerificationBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final TextView errorTV;
	public final PinEntryEditText otp;
	public final AppCompatButton resendBtn;
	public final TextView subTitle;
	public final AppCompatButton verifyBtn;

	public FragmentVerificationBinding(ConstraintLayout root, TextView errorTV, PinEntryEditText otp, AppCompatButton resendBtn, TextView subTitle, AppCompatButton verifyBtn) {
		this.root = root;
		this.errorTV = errorTV;
		this.otp = otp;
		this.resendBtn = resendBtn;
		this.subTitle = subTitle;
		this.verifyBtn = verifyBtn;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static FragmentVerificationBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_verification, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static FragmentVerificationBinding bind(View view) {
		int id;
		id = R.id.errorTV;
		TextView errorTV = ViewBindings.findChildViewById(view, id);
		if (errorTV == null) {
			throw missing(view, id);
		}
		id = R.id.otp;
		PinEntryEditText otp = ViewBindings.findChildViewById(view, id);
		if (otp == null) {
			throw missing(view, id);
		}
		id = R.id.resendBtn;
		AppCompatButton resendBtn = ViewBindings.findChildViewById(view, id);
		if (resendBtn == null) {
			throw missing(view, id);
		}
		id = R.id.subTitle;
		TextView subTitle = ViewBindings.findChildViewById(view, id);
		if (subTitle == null) {
			throw missing(view, id);
		}
		id = com.bramerel.dropin.R.id.title;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.verifyBtn;
		AppCompatButton verifyBtn = ViewBindings.findChildViewById(view, id);
		if (verifyBtn == null) {
			throw missing(view, id);
		}
		return new FragmentVerificationBinding((ConstraintLayout) view, errorTV, otp, resendBtn, subTitle, verifyBtn);
	}

	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
