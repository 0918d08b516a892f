/*
 * Binds the event details fragment layout. inflate creates the view detached from its parent and
 * checks twenty-two child IDs one after another. It keeps eighteen of them plus a nested
 * MemberIconBinding; askPasscodeTV, passCodeTF and typeTV must be present but are not stored. Each
 * lookup sets i before it runs, so a null result falls through every enclosing if to a
 * NullPointerException naming that ID. On success the inflated root is cast to ConstraintLayout
 * and becomes root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.asiaworld.expo.R;
import com.prisavex.awe.ui.components.AWETextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentEventDetailsBinding implements ViewBinding {
	/**
	 * Filled from desForAirportTV.
	 */
	public final TextView airportDescription;
	/**
	 * Filled from availableTV.
	 */
	public final TextView availableLabel;
	public final ImageView banner;
	/**
	 * Filled from bigQRCode, while qrCodeBackground comes from the separate qrCodeBG.
	 */
	public final ImageView bigQrCode;
	public final AppCompatButton bookNowButton;
	public final ConstraintLayout cardLayout;
	public final TextView descriptionLabel;
	/**
	 * Filled from desForGeneralTV.
	 */
	public final TextView generalDescription;
	public final ConstraintLayout detailsLayout;
	/**
	 * Filled from passCodeCL.
	 */
	public final ConstraintLayout passCodeLayout;
	/**
	 * Filled from passcodeTV, a different view from the passCodeTF input, which is only checked
	 * for presence.
	 */
	public final TextView passcodeLabel;
	public final ImageView qrCodeBackground;
	public final ConstraintLayout root;
	public final TextView successLabel;
	public final TextView termsLabel;
	public final TextView termsTitle;
	public final TextView titleLabel;
	/**
	 * Filled from topBG and kept as a plain View.
	 */
	public final View topBackground;
	public final AppCompatButton verifyButton;
	/**
	 * Wraps the view_member_icon child through MemberIconBinding.bind.
	 */
	public final MemberIconBinding memberIcon;

	/**
	 * Parameter order differs from field order, and many neighbours share a type. After root come
	 * available, banner, big QR code, book button, card, airport description, general description,
	 * description, details layout, passcode layout, passcode label, QR background, success, terms,
	 * terms title, title, top background, verify button and member icon. Swapping two TextView
	 * arguments compiles but binds the wrong view.
	 */
	public FragmentEventDetailsBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, ImageView imageView2, AppCompatButton appCompatButton, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, TextView textView5, ImageView imageView3, TextView textView6, TextView textView7, TextView textView8, TextView textView9, View view, AppCompatButton appCompatButton2, MemberIconBinding memberIconBinding) {
		this.root = constraintLayout;
		this.availableLabel = textView;
		this.banner = imageView;
		this.bigQrCode = imageView2;
		this.bookNowButton = appCompatButton;
		this.cardLayout = constraintLayout2;
		this.airportDescription = textView2;
		this.generalDescription = textView3;
		this.descriptionLabel = textView4;
		this.detailsLayout = constraintLayout3;
		this.passCodeLayout = constraintLayout4;
		this.passcodeLabel = textView5;
		this.qrCodeBackground = imageView3;
		this.successLabel = textView6;
		this.termsLabel = textView7;
		this.termsTitle = textView8;
		this.titleLabel = textView9;
		this.topBackground = view;
		this.verifyButton = appCompatButton2;
		this.memberIcon = memberIconBinding;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static FragmentEventDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// false keeps the new view detached; viewGroup only supplies layout parameters.
		View inflate = layoutInflater.inflate(R.layout.fragment_event_details, viewGroup, false);
		int i = R.id.askPasscodeTV;
		// The passcode prompt is required but discarded after the check.
		if (((TextView) ViewBindings.findChildViewById(inflate, R.id.askPasscodeTV)) != null) {
			i = R.id.availableTV;
			TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.availableTV);
			if (textView != null) {
				i = R.id.bannerIV;
				ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.bannerIV);
				if (imageView != null) {
					i = R.id.bigQRCode;
					ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.bigQRCode);
					if (imageView2 != null) {
						i = R.id.bookNowBtn;
						AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.bookNowBtn);
						if (appCompatButton != null) {
							i = R.id.cardCL;
							ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cardCL);
							if (constraintLayout != null) {
								i = R.id.desForAirportTV;
								TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.desForAirportTV);
								if (textView2 != null) {
									i = R.id.desForGeneralTV;
									TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.desForGeneralTV);
									if (textView3 != null) {
										i = R.id.descriptionTV;
										TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.descriptionTV);
										if (textView4 != null) {
											i = R.id.detailsCL;
											ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.detailsCL);
											if (constraintLayout2 != null) {
												i = R.id.passCodeCL;
												ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.passCodeCL);
												if (constraintLayout3 != null) {
													i = R.id.passCodeTF;
													// The input layout is cast to AWETextInputLayout
													// only to test it for null; it is not passed to the
													// constructor.
													if (((AWETextInputLayout) ViewBindings.findChildViewById(inflate, R.id.passCodeTF)) != null) {
														i = R.id.passcodeTV;
														TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.passcodeTV);
														if (textView5 != null) {
															i = R.id.qrCodeBG;
															ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.qrCodeBG);
															if (imageView3 != null) {
																i = R.id.successTV;
																TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.successTV);
																if (textView6 != null) {
																	i = R.id.termsTV;
																	TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.termsTV);
																	if (textView7 != null) {
																		i = R.id.termsTitle;
																		TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.termsTitle);
																		if (textView8 != null) {
																			i = R.id.titleTV;
																			TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleTV);
																			if (textView9 != null) {
																				i = R.id.topBG;
																				View find = ViewBindings.findChildViewById(inflate, R.id.topBG);
																				if (find != null) {
																					i = R.id.typeTV;
																					// typeTV is required here but, as with
																					// askPasscodeTV, not stored.
																					if (((TextView) ViewBindings.findChildViewById(inflate, R.id.typeTV)) != null) {
																						i = R.id.verifyBtn;
																						AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.verifyBtn);
																						if (appCompatButton2 != null) {
																							i = R.id.view_member_icon;
																							View find2 = ViewBindings.findChildViewById(inflate, R.id.view_member_icon);
																							if (find2 != null) {
																								// The nested member icon is bound last, after every
																								// other lookup has succeeded.
																								return new FragmentEventDetailsBinding((ConstraintLayout) inflate, textView, imageView, imageView2, appCompatButton, constraintLayout, textView2, textView3, textView4, constraintLayout2, constraintLayout3, textView5, imageView3, textView6, textView7, textView8, textView9, find, appCompatButton2, MemberIconBinding.bind(find2));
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
					}
				}
			}
		}
		// Example: if every view up to topBG is found but typeTV is not, i equals R.id.typeTV here
		// and the message reads "Missing required view with ID: " followed by that ID's resource
		// name.
		String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
		throw new NullPointerException(concat);
	}
}
