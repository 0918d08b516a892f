/*
 * Binds the welcome screen (activity_welcome): the intro pager and the buttons to log in or go on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.asiaworld.expo.R;

/**
 * Gives typed access to the welcome layout's root and three required children; each field is set
 * once through the constructor and never changes.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatButton loginBtn;

	@NonNull
	public final AppCompatButton skipBtn;

	@NonNull
	public final ViewPager2 welcomeVP;

	public ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton loginBtn, @NonNull AppCompatButton skipBtn, @NonNull ViewPager2 welcomeVP) {
		this.rootView = rootView;
		this.loginBtn = loginBtn;
		this.skipBtn = skipBtn;
		this.welcomeVP = welcomeVP;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		// The two-argument form never attaches, even when a parent is given, so the caller adds
		// the root itself.
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation is told not to attach, so the parent only shapes the root's layout parameters;
		// with attachToParent true, a null parent makes addView throw.
		View root = inflater.inflate(R.layout.activity_welcome, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityWelcomeBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		// Children are looked up in a fixed order: login button, skip button, pager. Only when all
		// three are found is the binding built.
		i = R.id.loginBtn;
		AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, i);
		if (loginBtn != null) {
			i = R.id.skipBtn;
			AppCompatButton skipBtn = ViewBindings.findChildViewById(rootView, i);
			if (skipBtn != null) {
				i = R.id.welcomeVP;
				ViewPager2 welcomeVP = ViewBindings.findChildViewById(rootView, i);
				if (welcomeVP != null) {
					return new ActivityWelcomeBinding((ConstraintLayout) rootView, loginBtn, skipBtn, welcomeVP);
				}
			}
		}
		// Reached when any lookup returned null, with i still holding that lookup's ID. For
		// example, if loginBtn is found but skipBtn is not, the message names skipBtn in the form
		// package:id/skipBtn, and welcomeVP is never searched.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
