/*
 * Holds a screen's app bar, bottom navigation bar and frame container under a ConstraintLayout
 * root. inflate builds it from the activity_nav layout; the constructor takes all four views, root
 * first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asiaworld.expo.R;

import com.prisavex.awe.ui.components.AppBarView;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

public final class MainScreenBinding implements ViewBinding {
	public final AppBarView appBar;
	public final BottomNavigationViewEx bottomNav;
	public final FrameLayout container;
	public final ConstraintLayout root;

	/**
	 * Arguments match assignment order: root, appBar, bottomNav, container.
	 */
	public MainScreenBinding(ConstraintLayout constraintLayout, AppBarView appBarView, BottomNavigationViewEx bottomNavigationViewEx, FrameLayout frameLayout) {
		this.root = constraintLayout;
		this.appBar = appBarView;
		this.bottomNav = bottomNavigationViewEx;
		this.container = frameLayout;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static MainScreenBinding inflate(LayoutInflater layoutInflater) {
		View inflate = layoutInflater.inflate(R.layout.activity_nav, null, false);
		int i = R.id.appBarView;
		AppBarView appBarView = (AppBarView) ViewBindings.findChildViewById(inflate, R.id.appBarView);
		if (appBarView != null) {
			i = R.id.bottom_nav_view;
			BottomNavigationViewEx bottomNav = (BottomNavigationViewEx) ViewBindings.findChildViewById(inflate, R.id.bottom_nav_view);
			if (bottomNav != null) {
				i = R.id.container;
				FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.container);
				if (container != null) {
					return new MainScreenBinding((ConstraintLayout) inflate, appBarView, bottomNav, container);
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
