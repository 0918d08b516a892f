/*
 * Binds the my-account screen: the membership card (face: background, logos, name, member ID and
 * small QR code; back: background and enlarged QR code), the account buttons and the grid of valid
 * coupons with its placeholder text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;

import androidx.viewbinding.ViewBindings;

/**
 * Every view that bind requires is kept as a field; none is checked and then dropped.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
	public final ImageView bigQRCode;
	public final ImageView cardBG;
	public final ConstraintLayout cardCL;
	public final RecyclerView couponsRV;
	public final AppCompatButton editProfileBtn;
	public final ImageView logoBarWhiteIV;
	public final ImageView logoClubIV;
	public final TextView memberIDTV;
	public final AppCompatButton myBookingBtn;
	public final AppCompatButton myCouponsBtn;
	public final AppCompatButton myEventsBtn;
	public final AppCompatButton myPrivilegesBtn;
	public final TextView noCouponTV;
	public final ImageView qrCode;
	public final ImageView qrCodeBG;
	/**
	 * Public and final, and the same object getRoot returns, so callers may read the root either
	 * way.
	 */
	public final ConstraintLayout root;
	public final TextView userNameTV;
	public final AppCompatButton verifyAirportStaffBtn;
	public final AppCompatButton wifiBtn;

	/**
	 * Parameter order is root, bigQRCode, cardBG, cardCL, couponsRV, editProfileBtn, logoBarWhiteIV, logoClubIV, memberIDTV, myBookingBtn, myCouponsBtn, myEventsBtn, myPrivilegesBtn, noCouponTV, qrCode, qrCodeBG, userNameTV, verifyAirportStaffBtn, wifiBtn.
	 */
	public FragmentMyProfileBinding(ConstraintLayout root, ImageView bigQRCode, ImageView cardBG, ConstraintLayout cardCL, RecyclerView couponsRV, AppCompatButton editProfileBtn, ImageView logoBarWhiteIV, ImageView logoClubIV, TextView memberIDTV, AppCompatButton myBookingBtn, AppCompatButton myCouponsBtn, AppCompatButton myEventsBtn, AppCompatButton myPrivilegesBtn, TextView noCouponTV, ImageView qrCode, ImageView qrCodeBG, TextView userNameTV, AppCompatButton verifyAirportStaffBtn, AppCompatButton wifiBtn) {
		// Plain field copies with no lookup or null check, so a null argument is stored as is and
		// fails only when that field is used.
		this.root = root;
		this.bigQRCode = bigQRCode;
		this.cardBG = cardBG;
		this.cardCL = cardCL;
		this.couponsRV = couponsRV;
		this.editProfileBtn = editProfileBtn;
		this.logoBarWhiteIV = logoBarWhiteIV;
		this.logoClubIV = logoClubIV;
		this.memberIDTV = memberIDTV;
		this.myBookingBtn = myBookingBtn;
		this.myCouponsBtn = myCouponsBtn;
		this.myEventsBtn = myEventsBtn;
		this.myPrivilegesBtn = myPrivilegesBtn;
		this.noCouponTV = noCouponTV;
		this.qrCode = qrCode;
		this.qrCodeBG = qrCodeBG;
		this.userNameTV = userNameTV;
		this.verifyAirportStaffBtn = verifyAirportStaffBtn;
		this.wifiBtn = wifiBtn;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.root;
	}

	public static FragmentMyProfileBinding inflate(LayoutInflater layoutInflater) {
		// A null parent means the root's layout_ attributes are not applied as layout parameters
		// until it is added to a container.
		return inflate(layoutInflater, null, false);
	}

	public static FragmentMyProfileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		// Inflated detached in every case. The flag only decides whether the view is then added to
		// viewGroup, which must be non-null when it is true.
		View inflate = layoutInflater.inflate(R.layout.fragment_my_profile, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		// bind runs after any addView, so a missing child throws with the root already in
		// viewGroup.
		return bind(inflate);
	}

	public static FragmentMyProfileBinding bind(View view) {
		// i always holds the ID being looked up, so the failure message names the first view
		// that was not found.
		int i;
		// Lookups go in alphabetical ID order from bigQRCode to wifiBtn and stop at the first
		// null. With myBookingBtn and wifiBtn both absent, the message names myBookingBtn.
		i = R.id.bigQRCode;
		// If the view under this ID is not an ImageView, the cast throws ClassCastException before
		// the null test; a missing view gives null, which passes the cast.
		ImageView v0 = (ImageView) ViewBindings.findChildViewById(view, R.id.bigQRCode);
		if (v0 != null) {
			i = R.id.cardBG;
			ImageView v1 = (ImageView) ViewBindings.findChildViewById(view, R.id.cardBG);
			if (v1 != null) {
				i = R.id.cardCL;
				// Lookups start at the root, not at cardCL, so views drawn inside the card are
				// found wherever they sit in the tree below the root.
				ConstraintLayout v2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cardCL);
				if (v2 != null) {
					i = R.id.couponsRV;
					RecyclerView v3 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.couponsRV);
					if (v3 != null) {
						i = R.id.editProfileBtn;
						AppCompatButton v4 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.editProfileBtn);
						if (v4 != null) {
							i = R.id.logoBarWhiteIV;
							ImageView v5 = (ImageView) ViewBindings.findChildViewById(view, R.id.logoBarWhiteIV);
							if (v5 != null) {
								i = R.id.logoClubIV;
								ImageView v6 = (ImageView) ViewBindings.findChildViewById(view, R.id.logoClubIV);
								if (v6 != null) {
									i = R.id.memberIDTV;
									TextView v7 = (TextView) ViewBindings.findChildViewById(view, R.id.memberIDTV);
									if (v7 != null) {
										i = R.id.myBookingBtn;
										AppCompatButton v8 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.myBookingBtn);
										if (v8 != null) {
											i = R.id.myCouponsBtn;
											AppCompatButton v9 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.myCouponsBtn);
											if (v9 != null) {
												i = R.id.myEventsBtn;
												AppCompatButton v10 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.myEventsBtn);
												if (v10 != null) {
													i = R.id.myPrivilegesBtn;
													AppCompatButton v11 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.myPrivilegesBtn);
													if (v11 != null) {
														i = R.id.noCouponTV;
														TextView v12 = (TextView) ViewBindings.findChildViewById(view, R.id.noCouponTV);
														if (v12 != null) {
															i = R.id.qrCode;
															ImageView v13 = (ImageView) ViewBindings.findChildViewById(view, R.id.qrCode);
															if (v13 != null) {
																i = R.id.qrCodeBG;
																ImageView v14 = (ImageView) ViewBindings.findChildViewById(view, R.id.qrCodeBG);
																if (v14 != null) {
																	i = R.id.userNameTV;
																	TextView v15 = (TextView) ViewBindings.findChildViewById(view, R.id.userNameTV);
																	if (v15 != null) {
																		i = R.id.verifyAirportStaffBtn;
																		AppCompatButton v16 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.verifyAirportStaffBtn);
																		if (v16 != null) {
																			i = R.id.wifiBtn;
																			AppCompatButton v17 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.wifiBtn);
																			if (v17 != null) {
																				// Reached only when all 18 lookups succeed. v0 to
																				// v17 line up with the constructor's parameters
																				// after root, which follow the same alphabetical
																				// order.
																				return new FragmentMyProfileBinding((ConstraintLayout) view, v0, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16, v17);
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
		}
		// Reached from any failed branch; getResourceName gives the package:id/name form for the
		// ID still held in i.
		String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
		// The failure is a NullPointerException carrying that name, not a null dereference.
		throw new NullPointerException(concat);
	}
}
