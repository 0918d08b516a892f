/*
 * Binds the notification detail screen: date, title, the plain-text description, the web view
 * used for HTML descriptions and the learn-more button. The scroll view and the details container
 * must be present but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.prisavex.awe.utils.LollipopFixedWebView;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

public final class NotificationDetailsBinding implements ViewBinding {
	public final TextView dateTV;
	public final TextView descriptionTV;
	public final LollipopFixedWebView descriptionWV;
	public final AppCompatButton learnMoreBtn;
	public final ConstraintLayout root;
	public final TextView titleTV;

	/**
	 * Parameter order is root, dateTV, descriptionTV, descriptionWV, learnMoreBtn, titleTV.
	 */
	public NotificationDetailsBinding(ConstraintLayout root, TextView dateTV, TextView descriptionTV, LollipopFixedWebView descriptionWV, AppCompatButton learnMoreBtn, TextView titleTV) {
		this.root = root;
		this.dateTV = dateTV;
		this.descriptionTV = descriptionTV;
		this.descriptionWV = descriptionWV;
		this.learnMoreBtn = learnMoreBtn;
		this.titleTV = titleTV;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.root;
	}

	public static NotificationDetailsBinding inflate(LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	public static NotificationDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View inflate = layoutInflater.inflate(R.layout.fragment_notification_details, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	public static NotificationDetailsBinding bind(View view) {
		// i always holds the ID being looked up, so the failure message names the first view
		// that was not found.
		int i;
		i = R.id.dateTV;
		TextView v0 = (TextView) ViewBindings.findChildViewById(view, R.id.dateTV);
		if (v0 != null) {
			i = R.id.descriptionTV;
			TextView v1 = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionTV);
			if (v1 != null) {
				i = R.id.descriptionWV;
				LollipopFixedWebView v2 = (LollipopFixedWebView) ViewBindings.findChildViewById(view, R.id.descriptionWV);
				if (v2 != null) {
					i = R.id.detailsCL;
					ConstraintLayout v3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.detailsCL);
					if (v3 != null) {
						i = R.id.detailsSV;
						NestedScrollView v4 = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.detailsSV);
						if (v4 != null) {
							i = R.id.learnMoreBtn;
							AppCompatButton v5 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.learnMoreBtn);
							if (v5 != null) {
								i = R.id.titleTV;
								TextView v6 = (TextView) ViewBindings.findChildViewById(view, R.id.titleTV);
								if (v6 != null) {
									return new NotificationDetailsBinding((ConstraintLayout) view, v0, v1, v2, v5, v6);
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
