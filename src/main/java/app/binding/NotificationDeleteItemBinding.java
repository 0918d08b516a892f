/*
 * Binds a swipeable notification row. inflate builds the layout detached from its parent and
 * checks its required children by ID in a fixed order. It returns a binding that holds the delete
 * button wrapper and a nested NotificationItemBinding. The inflated SwipeLayout is used as both
 * root and swipeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;
import com.daimajia.swipe.SwipeLayout;

import androidx.viewbinding.ViewBindings;

public final class NotificationDeleteItemBinding implements ViewBinding {
	public final ConstraintLayout deleteBtnWrapper;
	public final NotificationItemBinding notificationItem;
	public final SwipeLayout root;
	public final SwipeLayout swipeLayout;

	public NotificationDeleteItemBinding(SwipeLayout swipeLayout, ConstraintLayout constraintLayout, SwipeLayout swipeLayout2, NotificationItemBinding notificationItemBinding) {
		this.root = swipeLayout;
		this.deleteBtnWrapper = constraintLayout;
		this.swipeLayout = swipeLayout2;
		this.notificationItem = notificationItemBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static NotificationDeleteItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		View inflate = layoutInflater.inflate(R.layout.view_notification_delete_item, viewGroup, false);
		// i always holds the ID currently being looked up, so the failure message names the first
		// view that was not found.
		int i = R.id.deleteBtn;
		// The delete button must be present but is not kept in any field.
		if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.deleteBtn)) != null) {
			i = R.id.delete_btn_wrapper;
			ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.delete_btn_wrapper);
			if (constraintLayout != null) {
				SwipeLayout swipeLayout = (SwipeLayout) inflate;
				i = R.id.view_notification_item;
				View find = ViewBindings.findChildViewById(inflate, R.id.view_notification_item);
				if (find != null) {
					// bind throws on its own if a child inside the included row is not found.
					return new NotificationDeleteItemBinding(swipeLayout, constraintLayout, swipeLayout, NotificationItemBinding.bind(find));
				}
			}
		}
		String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
