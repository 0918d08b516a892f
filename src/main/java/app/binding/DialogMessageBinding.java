/*
 * Binds the message dialog (dialog_message): optional icon, title, message, the positive and close
 * buttons in their rows, and the login button that replaces the button row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;

/**
 * Exposes eight views of the message dialog plus its root; every one must exist in the layout,
 * even if a given dialog uses only some of them.
 */
public final class DialogMessageBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout btnCL;

	@NonNull
	public final AppCompatButton closeBtn;

	@NonNull
	public final ImageView iconIV;

	@NonNull
	public final AppCompatButton loginBtn;

	@NonNull
	public final TextView msgTV;

	@NonNull
	public final AppCompatButton positiveBtn;

	@NonNull
	public final ConstraintLayout positiveBtnCL;

	@NonNull
	public final TextView titleTV;

	/**
	 * Stores the views unchecked; bind is the path that ensures each one came from the inflated
	 * layout.
	 */
	public DialogMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnCL, @NonNull AppCompatButton closeBtn, @NonNull ImageView iconIV, @NonNull AppCompatButton loginBtn, @NonNull TextView msgTV, @NonNull AppCompatButton positiveBtn, @NonNull ConstraintLayout positiveBtnCL, @NonNull TextView titleTV) {
		this.rootView = rootView;
		this.btnCL = btnCL;
		this.closeBtn = closeBtn;
		this.iconIV = iconIV;
		this.loginBtn = loginBtn;
		this.msgTV = msgTV;
		this.positiveBtn = positiveBtn;
		this.positiveBtnCL = positiveBtnCL;
		this.titleTV = titleTV;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is given, so the root is inflated without container layout parameters and is
		// not attached anywhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Attachment is left to the code below, so the parent only supplies layout parameters;
		// attachToParent true with a null parent throws from addView.
		View root = inflater.inflate(R.layout.dialog_message, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogMessageBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		// Lookups run in the order btnCL, closeBtn, iconIV, loginBtn, msgTV, positiveBtn,
		// positiveBtnCL, titleTV; the first null stops the search, and later views are not looked
		// up.
		i = R.id.btnCL;
		ConstraintLayout btnCL = ViewBindings.findChildViewById(rootView, i);
		if (btnCL != null) {
			i = R.id.closeBtn;
			AppCompatButton closeBtn = ViewBindings.findChildViewById(rootView, i);
			if (closeBtn != null) {
				// Only the view's presence in the tree is checked, not its visibility, so a hidden
				// iconIV still satisfies this lookup.
				i = R.id.iconIV;
				ImageView iconIV = ViewBindings.findChildViewById(rootView, i);
				if (iconIV != null) {
					i = R.id.loginBtn;
					AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, i);
					if (loginBtn != null) {
						i = R.id.msgTV;
						TextView msgTV = ViewBindings.findChildViewById(rootView, i);
						if (msgTV != null) {
							i = R.id.positiveBtn;
							AppCompatButton positiveBtn = ViewBindings.findChildViewById(rootView, i);
							if (positiveBtn != null) {
								i = R.id.positiveBtnCL;
								ConstraintLayout positiveBtnCL = ViewBindings.findChildViewById(rootView, i);
								if (positiveBtnCL != null) {
									i = R.id.titleTV;
									TextView titleTV = ViewBindings.findChildViewById(rootView, i);
									if (titleTV != null) {
										// Requires the dialog layout's root to be a
										// ConstraintLayout; any other root type causes a
										// ClassCastException here.
										return new DialogMessageBinding((ConstraintLayout) rootView, btnCL, closeBtn, iconIV, loginBtn, msgTV, positiveBtn, positiveBtnCL, titleTV);
									}
								}
							}
						}
					}
				}
			}
		}
		// i holds the ID of the failed lookup. For example, if msgTV is absent, i is R.id.msgTV
		// when control falls through, so the message names msgTV even though btnCL through
		// loginBtn were found.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
