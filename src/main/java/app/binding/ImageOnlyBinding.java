/*
 * Pairs a ConstraintLayout root with one ImageView. getRoot returns the root, and both views are
 * supplied to the constructor since there is no factory method.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageOnlyBinding implements ViewBinding {
	public final ImageView image;
	public final ConstraintLayout root;

	public ImageOnlyBinding(ConstraintLayout constraintLayout, ImageView imageView) {
		this.root = constraintLayout;
		this.image = imageView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
