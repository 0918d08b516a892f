/*
 * Binds the main screen's bar and content (app_bar_main): the app bar above content_main.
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
import com.prisavex.awe.ui.components.AppBarView;

public final class AppBarMainBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppBarView appBarView;

	/**
	 * A nested binding built from the content_main include, not a view; its own views are reached
	 * through it.
	 */
	@NonNull
	public final ContentMainBinding contentMain;

	/**
	 * Stores the arguments unchecked; bind is the path that supplies them.
	 */
	public AppBarMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView appBarView, @NonNull ContentMainBinding contentMain) {
		this.rootView = rootView;
		this.appBarView = appBarView;
		this.contentMain = contentMain;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.app_bar_main, parent, false);
		if (attachToParent) {
			// Requires a non-null parent when attachToParent is true, or addView throws a
			// NullPointerException.
			parent.addView(root);
		}
		// bind runs after attaching, so a missing child throws with the view already in parent.
		return bind(root);
	}

	@NonNull
	public static AppBarMainBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.appBarView;
		AppBarView appBarView = ViewBindings.findChildViewById(rootView, i);
		if (appBarView != null) {
			i = R.id.contentMain;
			// Found as a plain View by its include ID, then handed to ContentMainBinding.bind once
			// both lookups succeed.
			View contentMainView = ViewBindings.findChildViewById(rootView, i);
			if (contentMainView != null) {
				// ContentMainBinding.bind runs last, and any exception from it passes through
				// unchanged. The root cast throws ClassCastException for a root that is not a
				// ConstraintLayout.
				return new AppBarMainBinding((ConstraintLayout) rootView, appBarView, ContentMainBinding.bind(contentMainView));
			}
		}
		// Reached only when a lookup returns null; i holds that ID, never the starting 0.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
