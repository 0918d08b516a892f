/*
 * Binds the account-removal screen: the header image, the description with its links, the
 * consent check box and the confirm button. checkBoxCL, noCouponTV, reminderTV, title and titleCL
 * must exist but are not kept.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Keeps the root and four of the nine children that bind requires; the other five are checked and
 * then dropped.
 */
public final class RemoveAccountBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final ImageView accountCancellationIV;
	public final CheckBox agreeTCCB;
	public final AppCompatButton confirmBtn;
	public final TextView detailTV;

	/**
	 * Stores the views as given with no null checks; bind is the path that guarantees each one is
	 * present.
	 */
	public RemoveAccountBinding(ConstraintLayout root, ImageView accountCancellationIV, CheckBox agreeTCCB, AppCompatButton confirmBtn, TextView detailTV) {
		this.root = root;
		this.accountCancellationIV = accountCancellationIV;
		this.agreeTCCB = agreeTCCB;
		this.confirmBtn = confirmBtn;
		this.detailTV = detailTV;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static RemoveAccountBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static RemoveAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated detached; parent only lends its layout parameters until it is added.
		View view = inflater.inflate(R.layout.fragment_remove_account, parent, false);
		// attachToParent true needs a non-null parent, or addView throws a NullPointerException.
		if (attachToParent) {
			parent.addView(view);
		}
		// bind runs after any attachment, so when a child is missing the exception leaves the view
		// already added to parent.
		return bind(view);
	}

	/**
	 * Looks every required child up in turn; the first one missing is named in the exception.
	 */
	public static RemoveAccountBinding bind(View view) {
		// Lookups run in a fixed order and each sets id first, so only the first missing ID in
		// that order is reported.
		int id;
		id = R.id.accountCancellationIV;
		ImageView accountCancellationIV = ViewBindings.findChildViewById(view, id);
		if (accountCancellationIV == null) {
			throw missing(view, id);
		}
		id = R.id.agreeTCCB;
		CheckBox agreeTCCB = ViewBindings.findChildViewById(view, id);
		if (agreeTCCB == null) {
			throw missing(view, id);
		}
		id = R.id.checkBoxCL;
		// Only compared with null, so no cast happens and a view of any class with this ID passes.
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.confirmBtn;
		// Kept lookups are cast on assignment; a view of another class here throws
		// ClassCastException, not the missing-view error.
		AppCompatButton confirmBtn = ViewBindings.findChildViewById(view, id);
		if (confirmBtn == null) {
			throw missing(view, id);
		}
		id = R.id.detailTV;
		TextView detailTV = ViewBindings.findChildViewById(view, id);
		if (detailTV == null) {
			throw missing(view, id);
		}
		id = R.id.noCouponTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.reminderTV;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// The title ID is read from a different R class than the others; the lookup only matches
		// if the layout's title view carries that same ID value.
		id = com.bramerel.dropin.R.id.title;
		if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		id = R.id.titleCL;
		if (ViewBindings.<ConstraintLayout>findChildViewById(view, id) == null) {
			throw missing(view, id);
		}
		// The root is cast here; a layout root other than ConstraintLayout throws
		// ClassCastException.
		return new RemoveAccountBinding((ConstraintLayout) view, accountCancellationIV, agreeTCCB, confirmBtn, detailTV);
	}

	/**
	 * Returns rather than throws, so each call site's throw ends its branch; an ID unknown to the
	 * resources makes getResourceName throw Resources.NotFoundException instead.
	 */
	private static NullPointerException missing(View view, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
