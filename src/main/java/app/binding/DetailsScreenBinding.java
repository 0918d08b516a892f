/*
 * Holds the views of a details screen under a ConstraintLayout root: an app bar, an inner content
 * layout, three icons, an action button and three text labels. It has no factory method, so
 * callers build it with the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisavex.awe.ui.components.AppBarView;

public final class DetailsScreenBinding implements ViewBinding {
	public final AppBarView appBar;
	public final AppCompatButton actionButton;
	public final ConstraintLayout content;
	public final TextView descriptionLabel;
	public final AppCompatImageView iconFirst;
	public final AppCompatImageView iconSecond;
	public final AppCompatImageView iconThird;
	public final ConstraintLayout root;
	public final TextView subtitleLabel;
	public final TextView titleLabel;

	/**
	 * Parameter order differs from field order. It is root, app bar, content, the icons first to
	 * third, the button, then the title, subtitle and description labels. Swapping same-typed
	 * arguments compiles but binds the wrong views.
	 */
	public DetailsScreenBinding(ConstraintLayout constraintLayout, AppBarView appBarView, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatButton appCompatButton, TextView textView, TextView textView2, TextView textView3) {
		this.root = constraintLayout;
		this.appBar = appBarView;
		this.content = constraintLayout2;
		this.iconFirst = appCompatImageView;
		this.iconSecond = appCompatImageView2;
		this.iconThird = appCompatImageView3;
		this.actionButton = appCompatButton;
		this.titleLabel = textView;
		this.subtitleLabel = textView2;
		this.descriptionLabel = textView3;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
