/*
 * Binds one quick link of the home screen (view_quick_link_item): a label with its icon on top.
 */
package com.prisavex.awe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;

/**
 * Instances come from the inflate and bind methods below, which check that menuBtn exists before
 * constructing.
 */
public final class ViewQuickLinkItemBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView menuBtn;

	public ViewQuickLinkItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView menuBtn) {
		this.rootView = rootView;
		this.menuBtn = menuBtn;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ViewQuickLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is given, so the root's XML layout parameters are not resolved against any
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewQuickLinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static ViewQuickLinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflated unattached, then added by hand when asked, so bind gets the layout root;
		// attachToParent true with a null parent throws a NullPointerException at addView.
		View root = inflater.inflate(R.layout.view_quick_link_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewQuickLinkItemBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.menuBtn;
		TextView menuBtn = ViewBindings.findChildViewById(rootView, i);
		if (menuBtn != null) {
			// The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
			return new ViewQuickLinkItemBinding((ConstraintLayout) rootView, menuBtn);
		}
		// Only reached when menuBtn is missing; the id becomes its package:type/name form for the
		// error.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
