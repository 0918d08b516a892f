/*
 * Binds the top navigation bar (view_nav_top_bar) that AppBarView shows: left button, logo, title,
 * important-notice area and the right-hand Wi-Fi, QR scan, notification, share and favourite buttons.
 * navView is the layout's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asiaworld.expo.R;

/**
 * Exposes thirteen views of the top bar plus its root; navView and rootView hold the same
 * ConstraintLayout because bind passes the root for both.
 */
public final class AppBarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView appLogoIV;

	@NonNull
	public final ImageView favBtn;

	@NonNull
	public final ConstraintLayout importantNoticeCL;

	@NonNull
	public final ImageView leftBtn;

	/**
	 * The same object that getRoot returns, so changes made through navView act on the whole bar.
	 */
	@NonNull
	public final ConstraintLayout navView;

	/**
	 * Typed as a ConstraintLayout, as is wifiBtn, so code using these fields gets a container, not
	 * a Button widget.
	 */
	@NonNull
	public final ConstraintLayout notificationBtn;

	@NonNull
	public final ImageView notificationIcon;

	@NonNull
	public final ImageView scanQRCodeBtn;

	@NonNull
	public final ImageView shareBtn;

	@NonNull
	public final TextView titleTV;

	@NonNull
	public final TextView unreadIndicator;

	@NonNull
	public final TextView unreadNo;

	@NonNull
	public final ConstraintLayout wifiBtn;

	/**
	 * Stores the views as given without checking them; only bind guarantees that every argument
	 * was actually found in the layout.
	 */
	public AppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogoIV, @NonNull ImageView favBtn, @NonNull ConstraintLayout importantNoticeCL, @NonNull ImageView leftBtn, @NonNull ConstraintLayout navView, @NonNull ConstraintLayout notificationBtn, @NonNull ImageView notificationIcon, @NonNull ImageView scanQRCodeBtn, @NonNull ImageView shareBtn, @NonNull TextView titleTV, @NonNull TextView unreadIndicator, @NonNull TextView unreadNo, @NonNull ConstraintLayout wifiBtn) {
		this.rootView = rootView;
		this.appLogoIV = appLogoIV;
		this.favBtn = favBtn;
		this.importantNoticeCL = importantNoticeCL;
		this.leftBtn = leftBtn;
		this.navView = navView;
		this.notificationBtn = notificationBtn;
		this.notificationIcon = notificationIcon;
		this.scanQRCodeBtn = scanQRCodeBtn;
		this.shareBtn = shareBtn;
		this.titleTV = titleTV;
		this.unreadIndicator = unreadIndicator;
		this.unreadNo = unreadNo;
		this.wifiBtn = wifiBtn;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only lends layout parameters here; when attachToParent is true, the parent
		// must be non-null or addView throws.
		View root = inflater.inflate(R.layout.view_nav_top_bar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AppBarBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		// appLogo2IV is only checked for presence: its result is not kept, yet a layout without it
		// still makes bind fail. The same holds for freeTV, importantNoticeIV, importantNoticeTV
		// and wifiNoTextIcon.
		i = R.id.appLogo2IV;
		ImageView appLogo2IVCheck = ViewBindings.findChildViewById(rootView, i);
		if (appLogo2IVCheck != null) {
			i = R.id.appLogoIV;
			ImageView appLogoIV = ViewBindings.findChildViewById(rootView, i);
			if (appLogoIV != null) {
				i = R.id.favBtn;
				ImageView favBtn = ViewBindings.findChildViewById(rootView, i);
				if (favBtn != null) {
					i = R.id.freeTV;
					TextView freeTVCheck = ViewBindings.findChildViewById(rootView, i);
					if (freeTVCheck != null) {
						i = R.id.importantNoticeCL;
						ConstraintLayout importantNoticeCL = ViewBindings.findChildViewById(rootView, i);
						if (importantNoticeCL != null) {
							i = R.id.importantNoticeIV;
							ImageView importantNoticeIVCheck = ViewBindings.findChildViewById(rootView, i);
							if (importantNoticeIVCheck != null) {
								i = R.id.importantNoticeTV;
								TextView importantNoticeTVCheck = ViewBindings.findChildViewById(rootView, i);
								if (importantNoticeTVCheck != null) {
									i = R.id.leftBtn;
									ImageView leftBtn = ViewBindings.findChildViewById(rootView, i);
									if (leftBtn != null) {
										// Lookups run strictly in this nested order, and each one
										// happens only if all earlier ones succeeded.
										i = R.id.notificationBtn;
										ConstraintLayout notificationBtn = ViewBindings.findChildViewById(rootView, i);
										if (notificationBtn != null) {
											i = R.id.notificationIcon;
											ImageView notificationIcon = ViewBindings.findChildViewById(rootView, i);
											if (notificationIcon != null) {
												i = R.id.scanQRCodeBtn;
												ImageView scanQRCodeBtn = ViewBindings.findChildViewById(rootView, i);
												if (scanQRCodeBtn != null) {
													i = R.id.shareBtn;
													ImageView shareBtn = ViewBindings.findChildViewById(rootView, i);
													if (shareBtn != null) {
														i = R.id.titleTV;
														TextView titleTV = ViewBindings.findChildViewById(rootView, i);
														if (titleTV != null) {
															i = R.id.unreadIndicator;
															TextView unreadIndicator = ViewBindings.findChildViewById(rootView, i);
															if (unreadIndicator != null) {
																i = R.id.unreadNo;
																TextView unreadNo = ViewBindings.findChildViewById(rootView, i);
																if (unreadNo != null) {
																	i = R.id.wifiBtn;
																	ConstraintLayout wifiBtn = ViewBindings.findChildViewById(rootView, i);
																	if (wifiBtn != null) {
																		// This is the last of seventeen lookups;
																		// wifiNoTextIcon is required but, like the other
																		// presence-only views, cannot be reached through the
																		// binding afterwards.
																		i = R.id.wifiNoTextIcon;
																		ImageView wifiNoTextIconCheck = ViewBindings.findChildViewById(rootView, i);
																		if (wifiNoTextIconCheck != null) {
																			// The root is passed twice, as rootView and as
																			// navView, so both need the layout root to be a
																			// ConstraintLayout; any other root type makes the
																			// cast throw ClassCastException.
																			return new AppBarBinding((ConstraintLayout) rootView, appLogoIV, favBtn, importantNoticeCL, leftBtn, (ConstraintLayout) rootView, notificationBtn, notificationIcon, scanQRCodeBtn, shareBtn, titleTV, unreadIndicator, unreadNo, wifiBtn);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Any failed lookup falls through to here with i still set to its ID. For example, if
		// appLogo2IV and appLogoIV are found but favBtn is missing, i is R.id.favBtn, the message
		// names favBtn, and the fourteen lookups after it never run.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
