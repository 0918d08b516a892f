/*
 * Binds one line of the important-notice pager (view_important_notice).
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
 * Instances come from the inflate and bind methods below, which check that the notice text view
 * exists first.
 */
public final class ViewImportantNoticeBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView importantTV;

	public ViewImportantNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView importantTV) {
		this.rootView = rootView;
		this.importantTV = importantTV;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ViewImportantNoticeBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflated without a parent, so the XML root's layout parameters are not resolved against
		// a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewImportantNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static ViewImportantNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The third argument stays false and the view is added separately, so bind receives the
		// inflated root rather than the parent; attachToParent true with a null parent throws a
		// NullPointerException at addView.
		View root = inflater.inflate(R.layout.view_important_notice, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewImportantNoticeBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.importantTV;
		TextView importantTV = ViewBindings.findChildViewById(rootView, i);
		if (importantTV != null) {
			// The cast requires a ConstraintLayout root; another root type throws
			// ClassCastException.
			return new ViewImportantNoticeBinding((ConstraintLayout) rootView, importantTV);
		}
		// Only reached when importantTV is absent from the inflated layout; the resource name
		// makes the message readable.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
