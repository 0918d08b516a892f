/*
 * Binds the splash screen (activity_splash_screen): the logo in the middle of the screen.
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

/**
 * Holds the splash layout's views once bind has found them; instances come from inflate or bind,
 * while the constructor takes views the caller has already located.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView logoIV;

	public ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoIV) {
		this.rootView = rootView;
		this.logoIV = logoIV;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	/**
	 * Inflates with no parent, so the root gets no layout parameters from a container and stays
	 * detached.
	 */
	@NonNull
	public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed with attach set to false so it only supplies layout parameters;
		// attaching is done by hand below, which needs a non-null parent whenever attachToParent
		// is true.
		View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.logoIV;
		ImageView logoIV = ViewBindings.findChildViewById(rootView, i);
		if (logoIV != null) {
			// The cast requires the layout root to be a ConstraintLayout; any other root type ends
			// in a ClassCastException instead of a binding.
			return new ActivitySplashScreenBinding((ConstraintLayout) rootView, logoIV);
		}
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
