/*
 * Pairs a ConstraintLayout root with a single TextView. Both views are set by the constructor, and
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final TextView textLabel;

	public SimpleTextBinding(ConstraintLayout constraintLayout, TextView textView) {
		this.root = constraintLayout;
		this.textLabel = textView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
