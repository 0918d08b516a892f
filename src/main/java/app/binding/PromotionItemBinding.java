/*
 * Binds a promotion list item. inflate creates the layout without attaching it, then looks up
 * seven children in a fixed order. It stops at the first one not found and throws a
 * NullPointerException that names that ID. On success the root is cast to ConstraintLayout and the
 * nested member icon view is bound through MemberIconBinding.bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class PromotionItemBinding implements ViewBinding {
	public final ImageView banner;
	public final AppCompatButton couponButton;
	public final TextView descriptionLabel;
	public final View disableView;
	public final MemberIconBinding memberIcon;
	public final ConstraintLayout root;
	public final TextView titleLabel;

	/**
	 * Parameter order is root, banner, coupon button, description, disable view, title, member
	 * icon, which differs from the field declaration order.
	 */
	public PromotionItemBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatButton appCompatButton, TextView textView, View view, TextView textView2, MemberIconBinding memberIconBinding) {
		this.root = constraintLayout;
		this.banner = imageView;
		this.couponButton = appCompatButton;
		this.descriptionLabel = textView;
		this.disableView = view;
		this.titleLabel = textView2;
		this.memberIcon = memberIconBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static PromotionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// Passing false means viewGroup only supplies layout parameters; the returned view is not
		// yet added to it.
		View inflate = layoutInflater.inflate(R.layout.view_promotion_item, viewGroup, false);
		int i = R.id.bannerIV;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.bannerIV);
		if (imageView != null) {
			i = R.id.couponStatus;
			AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.couponStatus);
			if (appCompatButton != null) {
				i = R.id.descriptionTV;
				TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.descriptionTV);
				if (textView != null) {
					i = R.id.disableView;
					// disableView is kept as a plain View, so only its presence matters, not its
					// type.
					View find = ViewBindings.findChildViewById(inflate, R.id.disableView);
					if (find != null) {
						i = R.id.titleTV;
						TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleTV);
						if (textView2 != null) {
							i = R.id.typeTV;
							// typeTV must be present but is not stored in the binding.
							if (((TextView) ViewBindings.findChildViewById(inflate, R.id.typeTV)) != null) {
								i = R.id.view_member_icon;
								View find2 = ViewBindings.findChildViewById(inflate, R.id.view_member_icon);
								if (find2 != null) {
									return new PromotionItemBinding((ConstraintLayout) inflate, imageView, appCompatButton, textView, find, textView2, MemberIconBinding.bind(find2));
								}
							}
						}
					}
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
