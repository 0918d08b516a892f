/*
 * Binds the my-coupons screen: the tab strip that picks the coupon group, the coupon list, the
 * placeholder text shown when the group is empty and the divider under the tabs. The fragment
 * builds it through the constructor; bind/inflate look the same children up by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMyCouponsBinding implements ViewBinding {
	public final RecyclerView couponsRV;
	public final TabLayout couponsTL;
	public final View dividerView;
	public final TextView noCouponTV;
	public final ConstraintLayout root;

	/**
	 * Parameter order is root, couponsRV, couponsTL, noCouponTV, dividerView.
	 */
	public FragmentMyCouponsBinding(ConstraintLayout root, RecyclerView couponsRV, TabLayout couponsTL, TextView noCouponTV, View dividerView) {
		this.root = root;
		this.couponsRV = couponsRV;
		this.couponsTL = couponsTL;
		this.noCouponTV = noCouponTV;
		this.dividerView = dividerView;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.root;
	}

	public static FragmentMyCouponsBinding inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	public static FragmentMyCouponsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.fragment_my_coupons, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	public static FragmentMyCouponsBinding bind(View view) {
		// i always holds the ID being looked up, so the failure message names the first view
		// that was not found.
		int i;
		i = R.id.couponsCL;
		ConstraintLayout v0 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.couponsCL);
		if (v0 != null) {
			i = R.id.couponsRV;
			RecyclerView v1 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.couponsRV);
			if (v1 != null) {
				i = R.id.couponsTL;
				TabLayout v2 = (TabLayout) ViewBindings.findChildViewById(view, R.id.couponsTL);
				if (v2 != null) {
					i = R.id.noCouponTV;
					TextView v3 = (TextView) ViewBindings.findChildViewById(view, R.id.noCouponTV);
					if (v3 != null) {
						i = R.id.view;
						View v4 = ViewBindings.findChildViewById(view, R.id.view);
						if (v4 != null) {
							return new FragmentMyCouponsBinding((ConstraintLayout) view, v1, v2, v3, v4);
						}
					}
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
