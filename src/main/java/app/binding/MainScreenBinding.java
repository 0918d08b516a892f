/*
 * Holds a screen's app bar, bottom navigation bar and frame container under a ConstraintLayout
 * root. It has no factory method, so whoever creates it passes all four views, root first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

}
