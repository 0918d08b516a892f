/*
 * Binds the web view screen (fragment_web_view): the web view, its loading indicator and a back button
 * that only some screens show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;
import com.prisavex.awe.utils.LollipopFixedWebView;

/**
 * Unlike the other bindings, this keeps its root in a private field and exposes it only through
 * getRoot.
 */
public final class FragmentWebViewBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatButton backBtn;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final LollipopFixedWebView webView;

	/**
	 * Stores the views without checking them. Only bind ensures that none is null.
	 */
	public FragmentWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton backBtn, @NonNull ProgressBar progressBar, @NonNull LollipopFixedWebView webView) {
		this.rootView = rootView;
		this.backBtn = backBtn;
		this.progressBar = progressBar;
		this.webView = webView;
	}

	/**
	 * Returns the ConstraintLayout type itself, so callers can use layout methods without a cast.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Same as the three-argument form with attachToParent false: parent lends only its layout
	 * parameters.
	 */
	@NonNull
	public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
		// parent must be non-null here, since addView is called on it.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentWebViewBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		i = R.id.backBtn;
		AppCompatButton backBtn = ViewBindings.findChildViewById(rootView, i);
		// The checks are nested: each later lookup runs only if the earlier one succeeded.
		if (backBtn != null) {
			i = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, i);
			if (progressBar != null) {
				i = R.id.webView;
				LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, i);
				// Reached only when all three lookups succeed. The cast needs the root to be a
				// ConstraintLayout.
				if (webView != null) {
					return new FragmentWebViewBinding((ConstraintLayout) rootView, backBtn, progressBar, webView);
				}
			}
		}
		// Reached only after a lookup returned null. Later IDs were never assigned, so i still
		// holds the failed one. With backBtn present but progressBar absent, for example, i is
		// R.id.progressBar and the message names progressBar.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
