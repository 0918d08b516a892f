/*
 * Wraps a lone ConstraintLayout so it can serve as a ViewBinding; getRoot returns it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
	public final ConstraintLayout root;

	public RootOnlyBinding(ConstraintLayout constraintLayout) {
		this.root = constraintLayout;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
