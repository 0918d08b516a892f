/*
 * Binds the captcha step of sign-up: the captcha image, the code field (its end icon asks for a
 * new image), the error text and the confirm button. subTitle and title must exist but are not kept.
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

import androidx.viewbinding.ViewBindings;

public final class CaptchaCodeBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final TextView captchaCodeError;
	public final TextInputLayout captchaCodeTF;
	public final ImageView captchaIV;
	public final AppCompatButton confirmBtn;

	public CaptchaCodeBinding(ConstraintLayout root, TextView captchaCodeError, TextInputLayout captchaCodeTF, ImageView captchaIV, AppCompatButton confirmBtn) {
		this.root = root;
		this.captchaCodeError = captchaCodeError;
		this.captchaCodeTF = captchaCodeTF;
		this.captchaIV = captchaIV;
		this.confirmBtn = confirmBtn;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static CaptchaCodeBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static CaptchaCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_captcha_code, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static CaptchaCodeBinding bind(View view) {
		int id;
		id = R.id.captchaCodeError;
		TextView captchaCodeError = ViewBindings.findChildViewById(view, id);
		if (captchaCodeError == null) {
			throw missing(view, id);
		}
		id = R.id.captchaCodeTF;
		TextInputLayout captchaCodeTF = ViewBindings.findChildViewById(view, id);
		if (captchaCodeTF == null) {
			throw missing(view, id);
		}
		id = R.id.captchaIV;
		ImageView captchaIV = ViewBindings.findChildViewById(view, id);
		if (captchaIV == null) {
			throw missing(view, id);
		}
		id = R.id.confirmBtn;
		AppCompatButton confirmBtn = ViewBindings.findChildViewById(view, id);
		if (confirmBtn == null) {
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
		return new CaptchaCodeBinding((ConstraintLayout) view, captchaCodeError, captchaCodeTF, captchaIV, confirmBtn);
	}

	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
