/*
 * Pairs a ConstraintLayout root with a nested ToolbarViewBinding. getRoot returns only the outer
 * root, and both parts are passed to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarContainerBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final ToolbarViewBinding toolbar;

	public ToolbarContainerBinding(ConstraintLayout constraintLayout, ToolbarViewBinding toolbarViewBinding) {
		this.root = constraintLayout;
		this.toolbar = toolbarViewBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
