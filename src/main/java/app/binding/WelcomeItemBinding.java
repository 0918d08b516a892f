/*
 * Binds one page of the welcome pager (view_welcome_item): a background image and a banner image.
 */
package app.binding;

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

public final class WelcomeItemBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView banner;

	@NonNull
	public final ImageView background;

	public WelcomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner, @NonNull ImageView background) {
		this.rootView = rootView;
		this.banner = banner;
		this.background = background;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_welcome_item, parent, false);
		if (attachToParent) {
			// Reached only with attachToParent true, which needs a non-null parent or addView
			// throws a NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WelcomeItemBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		// The starting 0 is always replaced before any lookup, so the error message never asks for
		// resource 0.
		i = R.id.bannerIV;
		ImageView banner = ViewBindings.findChildViewById(rootView, i);
		if (banner != null) {
			i = R.id.bgIV;
			ImageView background = ViewBindings.findChildViewById(rootView, i);
			if (background != null) {
				// The lookups search only the root's descendants; the root is cast here and throws
				// ClassCastException if it is not a ConstraintLayout.
				return new WelcomeItemBinding((ConstraintLayout) rootView, banner, background);
			}
		}
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
