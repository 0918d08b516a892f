/*
 * Pairs a ConstraintLayout root with a nested AccountSettingsBinding. getRoot returns the outer root,
 * and both parts arrive through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AccountSettingsBinding toolbar;

	public ToolbarBinding(ConstraintLayout constraintLayout, AccountSettingsBinding toolbarViewBinding) {
		this.root = constraintLayout;
		this.toolbar = toolbarViewBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
