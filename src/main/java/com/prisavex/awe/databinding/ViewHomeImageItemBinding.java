/*
 * Binds one banner image of the home event pager (view_home_image_item).
 */
package com.prisavex.awe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;

/**
 * Instances come from the inflate and bind methods below, which check that the banner image view
 * exists before calling this constructor.
 */
public final class ViewHomeImageItemBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView bannerIV;

	public ViewHomeImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerIV) {
		this.rootView = rootView;
		this.bannerIV = bannerIV;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ViewHomeImageItemBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout parameters from the XML are not resolved against any
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewHomeImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static ViewHomeImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The layout is always inflated unattached and added by hand afterwards, so the root
		// passed to bind is the layout's own root; with attachToParent true and a null parent,
		// addView throws a NullPointerException.
		View root = inflater.inflate(R.layout.view_home_image_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewHomeImageItemBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.bannerIV;
		ImageView bannerIV = ViewBindings.findChildViewById(rootView, i);
		if (bannerIV != null) {
			// The cast requires the layout's root to be a ConstraintLayout; any other root type
			// throws ClassCastException here.
			return new ViewHomeImageItemBinding((ConstraintLayout) rootView, bannerIV);
		}
		// Reached only when the image view is absent; getResourceName turns the id into its
		// package:type/name form for the message.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
