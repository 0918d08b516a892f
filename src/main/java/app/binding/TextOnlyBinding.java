/*
 * Pairs a ConstraintLayout root with one TextView. getRoot returns the root, and both views come
 * through the constructor because there is no factory method.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final TextView textLabel;

	public TextOnlyBinding(ConstraintLayout constraintLayout, TextView textView) {
		this.root = constraintLayout;
		this.textLabel = textView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
