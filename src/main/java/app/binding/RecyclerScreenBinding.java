/*
 * Pairs a ConstraintLayout root with the RecyclerView inside it. getRoot returns the root, and the
 * caller of the constructor supplies both views.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerScreenBinding implements ViewBinding {
	public final RecyclerView recyclerView;
	public final ConstraintLayout root;

	public RecyclerScreenBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
		this.root = constraintLayout;
		this.recyclerView = recyclerView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

}
