/*
 * Binds the drawer menu (nav_main_drawer): the guest header with log-in and register buttons, the
 * member header with the user's name, and the menu entries.
 */
package com.asiaworld.expo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;

/**
 * Typed access to the twelve children of nav_main_drawer plus its root. As in the other bindings,
 * bind is the checked way to build one. The constructor stores whatever it is given without
 * checks.
 */
public final class NavMainDrawerBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView aboutBtn;

	@NonNull
	public final TextView gettingHereBtn;

	@NonNull
	public final TextView guestServicesBtn;

	@NonNull
	public final AppCompatButton loginBtn;

	/**
	 * loginCL and postLoginCL are separate containers in the same tree. Both are always bound
	 * whichever one is showing, so callers can switch their visibility without new lookups.
	 */
	@NonNull
	public final ConstraintLayout loginCL;

	@NonNull
	public final ImageView logoBarIV;

	@NonNull
	public final TextView menuMsgTV;

	@NonNull
	public final ConstraintLayout postLoginCL;

	@NonNull
	public final AppCompatButton registerBtn;

	@NonNull
	public final TextView settingBtn;

	@NonNull
	public final TextView userNameOnMenuTV;

	@NonNull
	public final TextView venueMapsBtn;

	/**
	 * Argument order matches the field order, which is alphabetical by id. A new view in the
	 * layout means a new parameter here, a field, and a lookup in bind.
	 */
	public NavMainDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutBtn, @NonNull TextView gettingHereBtn, @NonNull TextView guestServicesBtn, @NonNull AppCompatButton loginBtn, @NonNull ConstraintLayout loginCL, @NonNull ImageView logoBarIV, @NonNull TextView menuMsgTV, @NonNull ConstraintLayout postLoginCL, @NonNull AppCompatButton registerBtn, @NonNull TextView settingBtn, @NonNull TextView userNameOnMenuTV, @NonNull TextView venueMapsBtn) {
		this.rootView = rootView;
		this.aboutBtn = aboutBtn;
		this.gettingHereBtn = gettingHereBtn;
		this.guestServicesBtn = guestServicesBtn;
		this.loginBtn = loginBtn;
		this.loginCL = loginCL;
		this.logoBarIV = logoBarIV;
		this.menuMsgTV = menuMsgTV;
		this.postLoginCL = postLoginCL;
		this.registerBtn = registerBtn;
		this.settingBtn = settingBtn;
		this.userNameOnMenuTV = userNameOnMenuTV;
		this.venueMapsBtn = venueMapsBtn;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static NavMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as inflate(inflater, null, false): no parent, so the XML layout params of the root
		// are not applied.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static NavMainDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static NavMainDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated detached, then added with addView when attachToParent is set, so bind always
		// sees the finished root.
		View root = inflater.inflate(R.layout.nav_main_drawer, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static NavMainDrawerBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		// Lookups run in field order. Each nested if stops the chain at the first null.
		// findChildViewById is generic, so a view whose type differs from the local's type fails
		// with ClassCastException rather than null.
		i = R.id.aboutBtn;
		TextView aboutBtn = ViewBindings.findChildViewById(rootView, i);
		if (aboutBtn != null) {
			i = R.id.gettingHereBtn;
			TextView gettingHereBtn = ViewBindings.findChildViewById(rootView, i);
			if (gettingHereBtn != null) {
				i = R.id.guestServicesBtn;
				TextView guestServicesBtn = ViewBindings.findChildViewById(rootView, i);
				if (guestServicesBtn != null) {
					i = R.id.loginBtn;
					AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, i);
					if (loginBtn != null) {
						i = R.id.loginCL;
						ConstraintLayout loginCL = ViewBindings.findChildViewById(rootView, i);
						if (loginCL != null) {
							i = R.id.logoBarIV;
							ImageView logoBarIV = ViewBindings.findChildViewById(rootView, i);
							if (logoBarIV != null) {
								i = R.id.menuMsgTV;
								TextView menuMsgTV = ViewBindings.findChildViewById(rootView, i);
								if (menuMsgTV != null) {
									i = R.id.postLoginCL;
									ConstraintLayout postLoginCL = ViewBindings.findChildViewById(rootView, i);
									if (postLoginCL != null) {
										i = R.id.registerBtn;
										AppCompatButton registerBtn = ViewBindings.findChildViewById(rootView, i);
										if (registerBtn != null) {
											i = R.id.settingBtn;
											TextView settingBtn = ViewBindings.findChildViewById(rootView, i);
											if (settingBtn != null) {
												i = R.id.userNameOnMenuTV;
												TextView userNameOnMenuTV = ViewBindings.findChildViewById(rootView, i);
												if (userNameOnMenuTV != null) {
													i = R.id.venueMapsBtn;
													TextView venueMapsBtn = ViewBindings.findChildViewById(rootView, i);
													if (venueMapsBtn != null) {
														// Reached only when all twelve lookups are non-null.
														// The root itself is cast to ConstraintLayout here.
														return new NavMainDrawerBinding((ConstraintLayout) rootView, aboutBtn, gettingHereBtn, guestServicesBtn, loginBtn, loginCL, logoBarIV, menuMsgTV, postLoginCL, registerBtn, settingBtn, userNameOnMenuTV, venueMapsBtn);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Only the first missing id is reported. For example, if everything through menuMsgTV is
		// found but postLoginCL is not, i is R.id.postLoginCL and the later lookups never run.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
