/*
 * Binds the promotion dialog (dialog_promotion): the advertisement image and its close button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;

public final class DialogPromotionBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView closeBtn;

	@NonNull
	public final ImageView promotionIV;

	/**
	 * Takes the views already found by bind and does no lookup of its own, so a caller building it
	 * directly must pass the matching children of rootView.
	 */
	public DialogPromotionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn, @NonNull ImageView promotionIV) {
		this.rootView = rootView;
		this.closeBtn = closeBtn;
		this.promotionIV = promotionIV;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	/**
	 * Inflates detached so that parent only supplies layout parameters, then adds the view by hand
	 * when asked. A true attachToParent needs a non-null parent, or addView throws a
	 * NullPointerException.
	 */
	@NonNull
	public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.dialog_promotion, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogPromotionBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.closeBtn;
		// findChildViewById searches below rootView. A null here means the layout has no closeBtn,
		// and the promotionIV lookup is skipped.
		ImageView closeBtn = ViewBindings.findChildViewById(rootView, i);
		if (closeBtn != null) {
			i = R.id.promotionIV;
			ImageView promotionIV = ViewBindings.findChildViewById(rootView, i);
			if (promotionIV != null) {
				// The cast needs the layout's root to be a ConstraintLayout; any other root type
				// throws ClassCastException.
				return new DialogPromotionBinding((ConstraintLayout) rootView, closeBtn, promotionIV);
			}
		}
		// Reached only after a null lookup, so i holds that ID. getResourceName gives the
		// package:id/name form, for example ending in id/promotionIV when only that view is
		// missing.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
