/*
 * Pairs a ConstraintLayout root with a nested AccountSettingsBinding. getRoot returns only the outer
 * root, and both parts are passed to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asiaworld.expo.R;

public final class ToolbarContainerBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AccountSettingsBinding toolbar;

	public ToolbarContainerBinding(ConstraintLayout constraintLayout, AccountSettingsBinding toolbarViewBinding) {
		this.root = constraintLayout;
		this.toolbar = toolbarViewBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	/**
	 * Inflates fragment_register_form (attaching it to parent when asked) and binds it.
	 */
	public static ToolbarContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_register_form, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Binds the root ConstraintLayout and the membership form included under view_membership_form;
	 * a missing form fails with its resource name.
	 */
	public static ToolbarContainerBinding bind(View rootView) {
		int id = R.id.view_membership_form;
		View membershipFormView = ViewBindings.findChildViewById(rootView, id);
		if (membershipFormView != null) {
			return new ToolbarContainerBinding((ConstraintLayout) rootView, AccountSettingsBinding.bind(membershipFormView));
		}
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

}
