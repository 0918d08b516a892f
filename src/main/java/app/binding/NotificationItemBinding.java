/*
 * Binds an already inflated notification row by finding seven required children under the given
 * view. That view must itself be a ConstraintLayout and becomes root. The lookups run in a fixed
 * order and stop at the first null result. The binding is built only when all seven are found;
 * otherwise a NullPointerException names the ID that failed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class NotificationItemBinding implements ViewBinding {
	public final ImageView arrow;
	public final View divider;
	public final TextView notificationDate;
	public final TextView notificationDescription;
	public final ConstraintLayout notificationBg;
	public final TextView notificationTitle;
	public final ConstraintLayout root;
	public final ImageView unreadDot;

	/**
	 * Parameter order is root, arrow, divider, background, date, description, title, unread dot.
	 * Several of these share a type, so a swapped argument still compiles.
	 */
	public NotificationItemBinding(ConstraintLayout constraintLayout, ImageView imageView, View view, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3, ImageView imageView2) {
		this.root = constraintLayout;
		this.arrow = imageView;
		this.divider = view;
		this.notificationBg = constraintLayout2;
		this.notificationDate = textView;
		this.notificationDescription = textView2;
		this.notificationTitle = textView3;
		this.unreadDot = imageView2;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static NotificationItemBinding bind(View view) {
		// Example: if arrowIV is found but divider is not, i already equals R.id.divider when
		// control falls through, so the message names divider.
		int i = R.id.arrowIV;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.arrowIV);
		if (imageView != null) {
			i = R.id.divider;
			View find = ViewBindings.findChildViewById(view, R.id.divider);
			if (find != null) {
				i = R.id.notificationBG;
				ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.notificationBG);
				if (constraintLayout != null) {
					i = R.id.notificationDateTV;
					TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.notificationDateTV);
					if (textView != null) {
						i = R.id.notificationDescriptionTV;
						TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.notificationDescriptionTV);
						if (textView2 != null) {
							i = R.id.notificationTitleTV;
							TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.notificationTitleTV);
							if (textView3 != null) {
								i = R.id.unreadDot;
								ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.unreadDot);
								if (imageView2 != null) {
									return new NotificationItemBinding((ConstraintLayout) view, imageView, find, constraintLayout, textView, textView2, textView3, imageView2);
								}
							}
						}
					}
				}
			}
		}
		// getResourceName turns the numeric ID into its package:type/entry name for the message.
		String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
