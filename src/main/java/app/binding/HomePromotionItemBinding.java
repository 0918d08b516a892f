/*
 * Binds a home screen promotion card. inflate creates the layout detached from its parent, finds
 * the banner, the event title and the member icon child in that order, and binds the icon child
 * through MemberIconBinding.bind. If any lookup yields null, it throws a NullPointerException
 * naming that ID.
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

public final class HomePromotionItemBinding implements ViewBinding {
	public final ImageView banner;
	public final TextView eventTitle;
	public final MemberIconBinding memberIcon;
	public final ConstraintLayout root;

	public HomePromotionItemBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, MemberIconBinding memberIconBinding) {
		this.root = constraintLayout;
		this.banner = imageView;
		this.eventTitle = textView;
		this.memberIcon = memberIconBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static HomePromotionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return inflate(layoutInflater, viewGroup, false);
	}

	public static HomePromotionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		// The view is inflated unattached; viewGroup only provides layout parameters unless
		// attachToParent adds it once bound.
		View inflate = layoutInflater.inflate(R.layout.view_home_promotion_item, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		int i = R.id.bannerIV;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.bannerIV);
		if (imageView != null) {
			i = R.id.eventTitleTV;
			TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.eventTitleTV);
			if (textView != null) {
				i = R.id.view_member_icon;
				View find = ViewBindings.findChildViewById(inflate, R.id.view_member_icon);
				if (find != null) {
					// The inflated root must be a ConstraintLayout, or this cast fails.
					return new HomePromotionItemBinding((ConstraintLayout) inflate, imageView, textView, MemberIconBinding.bind(find));
				}
			}
		}
		// i holds the ID of the lookup that failed, for example R.id.eventTitleTV when the banner
		// was found but the title was not.
		String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
