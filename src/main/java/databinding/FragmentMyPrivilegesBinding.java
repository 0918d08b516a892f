/*
 * Binds the my-privileges screen, which is a single list of privileges under the app bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMyPrivilegesBinding implements ViewBinding {
	public final RecyclerView privilegesRV;
	public final ConstraintLayout root;

	/**
	 * Parameter order is root, privilegesRV.
	 */
	public FragmentMyPrivilegesBinding(ConstraintLayout root, RecyclerView privilegesRV) {
		this.root = root;
		this.privilegesRV = privilegesRV;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.root;
	}

	public static FragmentMyPrivilegesBinding inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	public static FragmentMyPrivilegesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.fragment_my_privileges, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	public static FragmentMyPrivilegesBinding bind(View view) {
		// i always holds the ID being looked up, so the failure message names the first view
		// that was not found.
		int i;
		i = R.id.privilegesRV;
		RecyclerView v0 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.privilegesRV);
		if (v0 != null) {
			return new FragmentMyPrivilegesBinding((ConstraintLayout) view, v0);
		}
		String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
