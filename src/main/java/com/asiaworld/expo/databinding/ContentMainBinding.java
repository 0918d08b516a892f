/*
 * Binds the main content (content_main): the navigation host of the tabs and the bottom bar.
 */
package com.asiaworld.expo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

/**
 * Holds typed references into an inflated content_main tree. bind builds it only after finding
 * every required child, so a binding from bind never has a missing view.
 */
public final class ContentMainBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final BottomNavigationViewEx bottomNavView;

	public ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationViewEx bottomNavView) {
		this.rootView = rootView;
		this.bottomNavView = bottomNavView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		// Returns the same view that bind cast to ConstraintLayout, so the layout's root must be a
		// ConstraintLayout or bind throws ClassCastException.
		return this.rootView;
	}

	@NonNull
	public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout params from the XML are not applied.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates detached and attaches by hand with addView, so the root becomes the parent's
		// last child before bind runs.
		View root = inflater.inflate(R.layout.content_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ContentMainBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.bottom_nav_view;
		BottomNavigationViewEx bottomNavView = ViewBindings.findChildViewById(rootView, i);
		if (bottomNavView != null) {
			i = R.id.nav_host_fragment;
			// nav_host_fragment is only checked for presence. No field keeps it.
			View navhostfragmentCheck = ViewBindings.findChildViewById(rootView, i);
			if (navhostfragmentCheck != null) {
				return new ContentMainBinding((ConstraintLayout) rootView, bottomNavView);
			}
		}
		// Reached only after a lookup returned null. For example, if bottom_nav_view is found but
		// nav_host_fragment is not, i holds R.id.nav_host_fragment and the message names that
		// resource.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
