/*
 * Binds the welcome-back screen: its title, the privileges message and the confirm button.
 * titleCL must exist but is not kept.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class WelcomeBackBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AppCompatButton confirmBtn;
	public final TextView enjoyPrivilegesTV;
	public final TextView title;

	public WelcomeBackBinding(ConstraintLayout root, AppCompatButton confirmBtn, TextView enjoyPrivilegesTV, TextView title) {
		this.root = root;
		this.confirmBtn = confirmBtn;
		this.enjoyPrivilegesTV = enjoyPrivilegesTV;
		this.title = title;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static WelcomeBackBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static WelcomeBackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_welcome_back, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static WelcomeBackBinding bind(View view) {
		int id;
		id = R.id.confirmBtn;
		AppCompatButton confirmBtn = ViewBindings.findChildViewById(view, id);
		if (confirmBtn == null) {
			throw missing(view, id);
		}
		id = R.id.enjoyPrivilegesTV;
		TextView enjoyPrivilegesTV = ViewBindings.findChildViewById(view, id);
		if (enjoyPrivilegesTV == null) {
			throw missing(view, id);
		}
		id = com.bramerel.dropin.R.id.title;
		TextView title = ViewBindings.findChildViewById(view, id);
		if (title == null) {
			throw missing(view, id);
		}
		id = R.id.titleCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		return new WelcomeBackBinding((ConstraintLayout) view, confirmBtn, enjoyPrivilegesTV, title);
	}

	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
