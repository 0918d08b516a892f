/*
 * Groups a ConstraintLayout root with a nested AccountSettingsBinding, both set once by the
 * constructor. getRoot exposes only the outer layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarIncludeBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final AccountSettingsBinding toolbar;

	public ToolbarIncludeBinding(ConstraintLayout constraintLayout, AccountSettingsBinding toolbarViewBinding) {
		this.root = constraintLayout;
		this.toolbar = toolbarViewBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
