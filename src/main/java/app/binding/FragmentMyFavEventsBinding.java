/*
 * Binds the favourite-events screen: the list of favourite events, the placeholder text shown when
 * there are none, and the divider under the app bar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMyFavEventsBinding implements ViewBinding {
	public final View dividerView;
	public final RecyclerView myFavRV;
	public final TextView noFavTV;
	public final ConstraintLayout root;

	/**
	 * Parameter order is root, myFavRV, noFavTV, dividerView.
	 */
	public FragmentMyFavEventsBinding(ConstraintLayout root, RecyclerView myFavRV, TextView noFavTV, View dividerView) {
		this.root = root;
		this.myFavRV = myFavRV;
		this.noFavTV = noFavTV;
		this.dividerView = dividerView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.root;
	}

	public static FragmentMyFavEventsBinding inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	public static FragmentMyFavEventsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.fragment_my_fav_events, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	public static FragmentMyFavEventsBinding bind(View view) {
		// i always holds the ID being looked up, so the failure message names the first view
		// that was not found.
		int i;
		i = R.id.myFavRV;
		RecyclerView v0 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.myFavRV);
		if (v0 != null) {
			i = R.id.noFavTV;
			TextView v1 = (TextView) ViewBindings.findChildViewById(view, R.id.noFavTV);
			if (v1 != null) {
				i = R.id.view;
				View v2 = ViewBindings.findChildViewById(view, R.id.view);
				if (v2 != null) {
					return new FragmentMyFavEventsBinding((ConstraintLayout) view, v0, v1, v2);
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
