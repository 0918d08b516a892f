/*
 * Binds the main activity (activity_main): a drawer layout holding app_bar_main and, in the side
 * navigation view, the drawer menu nav_main_drawer.
 */
package com.asiaworld.expo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Exposes two nested bindings for the included layouts alongside the drawer and the navigation
 * view.
 */
public final class ActivityMainBinding implements ViewBinding {
	@NonNull
	private final DrawerLayout rootView;

	@NonNull
	public final AppBarMainBinding appBarMainView;

	/**
	 * This is the same object as rootView: bind passes the cast root for both, so getRoot and
	 * drawerLayout return one DrawerLayout.
	 */
	@NonNull
	public final DrawerLayout drawerLayout;

	@NonNull
	public final NavMainDrawerBinding navMainDrawer;

	@NonNull
	public final NavigationView navView;

	/**
	 * Nothing is checked here; bind supplies each argument, including the root twice.
	 */
	public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMainView, @NonNull DrawerLayout drawerLayout, @NonNull NavMainDrawerBinding navMainDrawer, @NonNull NavigationView navView) {
		this.rootView = rootView;
		this.appBarMainView = appBarMainView;
		this.drawerLayout = drawerLayout;
		this.navMainDrawer = navMainDrawer;
		this.navView = navView;
	}

	@Override
	@NonNull
	public DrawerLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached; with a null parent, layout parameters on the root element are not
		// applied.
		View root = inflater.inflate(R.layout.activity_main, parent, false);
		if (attachToParent) {
			// attachToParent true requires a non-null parent, or addView throws a
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityMainBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.appBarMainView;
		// The included layout is found by its include ID and kept as a plain View until the nested
		// bind below.
		View appBarMainViewView = ViewBindings.findChildViewById(rootView, i);
		if (appBarMainViewView != null) {
			i = R.id.navMainDrawer;
			View navMainDrawerView = ViewBindings.findChildViewById(rootView, i);
			if (navMainDrawerView != null) {
				i = R.id.navView;
				NavigationView navView = ViewBindings.findChildViewById(rootView, i);
				if (navView != null) {
					// Nested binds run only after all three lookups succeed, and any exception
					// from them passes through as is. The root cast throws ClassCastException if
					// activity_main does not start with a DrawerLayout.
					return new ActivityMainBinding((DrawerLayout) rootView, AppBarMainBinding.bind(appBarMainViewView), (DrawerLayout) rootView, NavMainDrawerBinding.bind(navMainDrawerView), navView);
				}
			}
		}
		// i holds the last ID tried, which is the one not found; its starting 0 is never used.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
