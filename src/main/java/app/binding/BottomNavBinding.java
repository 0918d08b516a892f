/*
 * Pairs a ConstraintLayout root with a BottomNavigationViewEx bar. getRoot returns the root, not
 * the bar, and both views are passed in through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yh.bottomnavigationex.BottomNavigationViewEx;

public final class BottomNavBinding implements ViewBinding {
	public final BottomNavigationViewEx bottomNav;
	public final ConstraintLayout root;

	public BottomNavBinding(ConstraintLayout constraintLayout, BottomNavigationViewEx bottomNavigationViewEx) {
		this.root = constraintLayout;
		this.bottomNav = bottomNavigationViewEx;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
