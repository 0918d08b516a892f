/*
 * Binds the home tab (fragment_home): the event banner pager with its texts and button, the quick links,
 * the important-notice strip, and the promotion and privilege pagers. bind also requires importantNoticeTV,
 * infoCL, privilegeTV, promotionsTV, text_home and todayEventsCL, which it does not keep.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.asiaworld.expo.R;

/**
 * Holds final references to views found once at bind time, so the fields belong to this inflated
 * tree only. Inflating again yields a new instance with new views.
 */
public final class FragmentHomeBinding implements ViewBinding {
	/**
	 * Root of the inflated tree, typed ConstraintLayout because bind casts the root to that type;
	 * getRoot hands it back for the caller to attach.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout closeNoticeBtn;

	@NonNull
	public final ConstraintLayout diningBtn;

	@NonNull
	public final ConstraintLayout eventBtn;

	@NonNull
	public final TextView eventDescriptionTV;

	@NonNull
	public final TextView eventLocationTV;

	@NonNull
	public final TextView eventTitleTV;

	@NonNull
	public final TextView eventTypeTV;

	@NonNull
	public final ImageView homeBannerIV;

	@NonNull
	public final ViewPager2 homeBannerVP;

	@NonNull
	public final ConstraintLayout importantNoticeBtn;

	@NonNull
	public final ConstraintLayout importantNoticeCL;

	@NonNull
	public final ViewPager2 importantNoticeVP;

	@NonNull
	public final TextView privilegeSeeAllBtn;

	@NonNull
	public final ViewPager2 privilegeVP;

	@NonNull
	public final TextView promotionsSeeAllBtn;

	@NonNull
	public final ViewPager2 promotionsVP;

	@NonNull
	public final RecyclerView quickLinkRV;

	@NonNull
	public final TextView todayEventsTV;

	@NonNull
	public final ConstraintLayout transportationBtn;

	/**
	 * Nineteen children follow the root, in the same alphabetical ID order bind uses. Several
	 * share a type, so swapping two TextView or ConstraintLayout arguments still compiles but
	 * binds the wrong view to a field.
	 */
	public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout closeNoticeBtn, @NonNull ConstraintLayout diningBtn, @NonNull ConstraintLayout eventBtn, @NonNull TextView eventDescriptionTV, @NonNull TextView eventLocationTV, @NonNull TextView eventTitleTV, @NonNull TextView eventTypeTV, @NonNull ImageView homeBannerIV, @NonNull ViewPager2 homeBannerVP, @NonNull ConstraintLayout importantNoticeBtn, @NonNull ConstraintLayout importantNoticeCL, @NonNull ViewPager2 importantNoticeVP, @NonNull TextView privilegeSeeAllBtn, @NonNull ViewPager2 privilegeVP, @NonNull TextView promotionsSeeAllBtn, @NonNull ViewPager2 promotionsVP, @NonNull RecyclerView quickLinkRV, @NonNull TextView todayEventsTV, @NonNull ConstraintLayout transportationBtn) {
		this.rootView = rootView;
		this.closeNoticeBtn = closeNoticeBtn;
		this.diningBtn = diningBtn;
		this.eventBtn = eventBtn;
		this.eventDescriptionTV = eventDescriptionTV;
		this.eventLocationTV = eventLocationTV;
		this.eventTitleTV = eventTitleTV;
		this.eventTypeTV = eventTypeTV;
		this.homeBannerIV = homeBannerIV;
		this.homeBannerVP = homeBannerVP;
		this.importantNoticeBtn = importantNoticeBtn;
		this.importantNoticeCL = importantNoticeCL;
		this.importantNoticeVP = importantNoticeVP;
		this.privilegeSeeAllBtn = privilegeSeeAllBtn;
		this.privilegeVP = privilegeVP;
		this.promotionsSeeAllBtn = promotionsSeeAllBtn;
		this.promotionsVP = promotionsVP;
		this.quickLinkRV = quickLinkRV;
		this.todayEventsTV = todayEventsTV;
		this.transportationBtn = transportationBtn;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	@NonNull
	public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout_ attributes are not turned into layout parameters
		// until it is added to a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		// Same as the three-argument form with attachToParent false: parent only shapes the layout
		// parameters and is never added to.
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates detached, whatever attachToParent says, so bind runs on the same tree in
		// both cases; attaching is done by hand below.
		View root = inflater.inflate(R.layout.fragment_home, parent, false);
		// A true flag with a null parent makes parent.addView throw a NullPointerException before
		// bind runs.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any addView, so if a child is missing the exception is thrown with the
		// root already inside parent.
		return bind(root);
	}

	@NonNull
	public static FragmentHomeBinding bind(@NonNull View rootView) {
		// i names the lookup under way, so a missing view is reported by its resource name.
		int i = 0;
		// Lookups run in alphabetical ID order and stop at the first null, so one missing view
		// ends the search. With both diningBtn and quickLinkRV absent, only diningBtn is named.
		i = R.id.closeNoticeBtn;
		ConstraintLayout closeNoticeBtn = ViewBindings.findChildViewById(rootView, i);
		if (closeNoticeBtn != null) {
			i = R.id.diningBtn;
			ConstraintLayout diningBtn = ViewBindings.findChildViewById(rootView, i);
			if (diningBtn != null) {
				i = R.id.eventBtn;
				ConstraintLayout eventBtn = ViewBindings.findChildViewById(rootView, i);
				if (eventBtn != null) {
					i = R.id.eventDescriptionTV;
					TextView eventDescriptionTV = ViewBindings.findChildViewById(rootView, i);
					if (eventDescriptionTV != null) {
						i = R.id.eventLocationTV;
						TextView eventLocationTV = ViewBindings.findChildViewById(rootView, i);
						if (eventLocationTV != null) {
							i = R.id.eventTitleTV;
							TextView eventTitleTV = ViewBindings.findChildViewById(rootView, i);
							if (eventTitleTV != null) {
								i = R.id.eventTypeTV;
								TextView eventTypeTV = ViewBindings.findChildViewById(rootView, i);
								if (eventTypeTV != null) {
									i = R.id.homeBannerIV;
									ImageView homeBannerIV = ViewBindings.findChildViewById(rootView, i);
									if (homeBannerIV != null) {
										i = R.id.homeBannerVP;
										// The generic lookup's type is enforced at this
										// assignment, so a different widget under homeBannerVP
										// fails with ClassCastException rather than the
										// missing-view message.
										ViewPager2 homeBannerVP = ViewBindings.findChildViewById(rootView, i);
										if (homeBannerVP != null) {
											i = R.id.importantNoticeBtn;
											ConstraintLayout importantNoticeBtn = ViewBindings.findChildViewById(rootView, i);
											if (importantNoticeBtn != null) {
												i = R.id.importantNoticeCL;
												ConstraintLayout importantNoticeCL = ViewBindings.findChildViewById(rootView, i);
												if (importantNoticeCL != null) {
													i = R.id.importantNoticeTV;
													TextView importantNoticeTVCheck = ViewBindings.findChildViewById(rootView, i);
													if (importantNoticeTVCheck != null) {
														i = R.id.importantNoticeVP;
														ViewPager2 importantNoticeVP = ViewBindings.findChildViewById(rootView, i);
														if (importantNoticeVP != null) {
															i = R.id.infoCL;
															ConstraintLayout infoCLCheck = ViewBindings.findChildViewById(rootView, i);
															if (infoCLCheck != null) {
																i = R.id.privilegeSeeAllBtn;
																TextView privilegeSeeAllBtn = ViewBindings.findChildViewById(rootView, i);
																if (privilegeSeeAllBtn != null) {
																	i = R.id.privilegeTV;
																	TextView privilegeTVCheck = ViewBindings.findChildViewById(rootView, i);
																	if (privilegeTVCheck != null) {
																		i = R.id.privilegeVP;
																		ViewPager2 privilegeVP = ViewBindings.findChildViewById(rootView, i);
																		if (privilegeVP != null) {
																			i = R.id.promotionsSeeAllBtn;
																			TextView promotionsSeeAllBtn = ViewBindings.findChildViewById(rootView, i);
																			if (promotionsSeeAllBtn != null) {
																				i = R.id.promotionsTV;
																				TextView promotionsTVCheck = ViewBindings.findChildViewById(rootView, i);
																				if (promotionsTVCheck != null) {
																					i = R.id.promotionsVP;
																					ViewPager2 promotionsVP = ViewBindings.findChildViewById(rootView, i);
																					if (promotionsVP != null) {
																						i = R.id.quickLinkRV;
																						// The binding only finds quickLinkRV; it sets no
																						// adapter or layout manager, so the caller must set
																						// both before the list shows anything.
																						RecyclerView quickLinkRV = ViewBindings.findChildViewById(rootView, i);
																						if (quickLinkRV != null) {
																							i = R.id.text_home;
																							TextView texthomeCheck = ViewBindings.findChildViewById(rootView, i);
																							if (texthomeCheck != null) {
																								i = R.id.todayEventsCL;
																								ConstraintLayout todayEventsCLCheck = ViewBindings.findChildViewById(rootView, i);
																								if (todayEventsCLCheck != null) {
																									i = R.id.todayEventsTV;
																									TextView todayEventsTV = ViewBindings.findChildViewById(rootView, i);
																									if (todayEventsTV != null) {
																										i = R.id.transportationBtn;
																										ConstraintLayout transportationBtn = ViewBindings.findChildViewById(rootView, i);
																										if (transportationBtn != null) {
																											// Reached only when all 25 lookups succeed. Six of
																											// the found views are not passed on, so the
																											// constructor receives the root plus 19 children in
																											// its own parameter order.
																											return new FragmentHomeBinding((ConstraintLayout) rootView, closeNoticeBtn, diningBtn, eventBtn, eventDescriptionTV, eventLocationTV, eventTitleTV, eventTypeTV, homeBannerIV, homeBannerVP, importantNoticeBtn, importantNoticeCL, importantNoticeVP, privilegeSeeAllBtn, privilegeVP, promotionsSeeAllBtn, promotionsVP, quickLinkRV, todayEventsTV, transportationBtn);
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
				}
			}
		}
		// Every failed branch falls through to here with i still set to the ID that returned null;
		// getResourceName turns it into the package:id/name form for the message.
		String missingId = rootView.getResources().getResourceName(i);
		// A NullPointerException is thrown even though no null was dereferenced, so callers that
		// handle binding failures must catch that type.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
