/*
 * Binds one row of the favourite-events list (view_my_fav_event_item): title, location,
 * description, the heart button that removes the favourite, and the divider. The background and the
 * two shortcut icons must be present but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class FavoriteEventOwner implements ViewBinding {
	public final View divider;
	public final TextView eventDescription;
	public final TextView eventLocation;
	public final TextView eventTitle;
	public final ImageView favBtn;
	public final ConstraintLayout root;

	/**
	 * Parameter order is root, divider, eventDescription, eventLocation, eventTitle, favBtn.
	 */
	public FavoriteEventOwner(ConstraintLayout root, View divider, TextView eventDescription, TextView eventLocation, TextView eventTitle, ImageView favBtn) {
		this.root = root;
		this.divider = divider;
		this.eventDescription = eventDescription;
		this.eventLocation = eventLocation;
		this.eventTitle = eventTitle;
		this.favBtn = favBtn;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.root;
	}

	public static FavoriteEventOwner inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	public static FavoriteEventOwner inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.view_my_fav_event_item, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	public static FavoriteEventOwner bind(View view) {
		// i always holds the ID being looked up, so the failure message names the first view
		// that was not found.
		int i;
		i = R.id.divider;
		View v0 = ViewBindings.findChildViewById(view, R.id.divider);
		if (v0 != null) {
			i = R.id.eventBG;
			ConstraintLayout v1 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.eventBG);
			if (v1 != null) {
				i = R.id.eventDescriptionTV;
				TextView v2 = (TextView) ViewBindings.findChildViewById(view, R.id.eventDescriptionTV);
				if (v2 != null) {
					i = R.id.eventLocationTV;
					TextView v3 = (TextView) ViewBindings.findChildViewById(view, R.id.eventLocationTV);
					if (v3 != null) {
						i = R.id.eventTitleTV;
						TextView v4 = (TextView) ViewBindings.findChildViewById(view, R.id.eventTitleTV);
						if (v4 != null) {
							i = R.id.favBtn;
							ImageView v5 = (ImageView) ViewBindings.findChildViewById(view, R.id.favBtn);
							if (v5 != null) {
								i = R.id.restaurantBtn;
								ImageView v6 = (ImageView) ViewBindings.findChildViewById(view, R.id.restaurantBtn);
								if (v6 != null) {
									i = R.id.transportationBtn;
									ImageView v7 = (ImageView) ViewBindings.findChildViewById(view, R.id.transportationBtn);
									if (v7 != null) {
										return new FavoriteEventOwner((ConstraintLayout) view, v0, v2, v3, v4, v5);
									}
								}
							}
						}
					}
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
