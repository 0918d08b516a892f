/*
 * Pairs a ConstraintLayout root with one AppCompatButton. getRoot returns the root, and both views
 * are given to the constructor because there is no factory method.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonBinding implements ViewBinding {
	public final AppCompatButton actionButton;
	public final ConstraintLayout root;

	public ActionButtonBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton) {
		this.root = constraintLayout;
		this.actionButton = appCompatButton;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
