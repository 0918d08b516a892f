/*
 * Click listener that casts its stored fragment and content to the types the chosen handler needs:
 * a highlighted promotion or event for the home fragment, or a contact for the profile fragment.
 * The action id decides both the handler and the casts.
 */
package com.prisavex.awe.ui.main;

import android.view.View;

import com.prisavex.awe.data.model.authentication.UserResponse;
import com.prisavex.awe.data.model.event.EventResponse;
import com.prisavex.awe.data.model.promotion.HighlightedPromotion;
import com.prisavex.awe.ui.base.AWEBaseFragment;

public final class HomeContentClickListener implements View.OnClickListener {

    public final int actionId;

    /**
     * Declared as the base fragment type so the same class can carry either a home or a profile
     * fragment; the real type must match the action id.
     */
    public final AWEBaseFragment fragment;

    // Promotion, event or contact, depending on actionId
    public final Object content;

    public HomeContentClickListener(AWEBaseFragment fragment, Object content, int i) {
        this.actionId = i;
        this.fragment = fragment;
        this.content = content;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A mismatched pair fails at the cast with ClassCastException before any handler runs; for
        // example, id 0 with an AWEMyProfileFragment throws on the AWEHomeFragment cast. Any id
        // other than 0 or 1 needs an AWEMyProfileFragment and a Contact.
        switch (this.actionId) {
            case 0:
                AWEHomeFragment$callHightlightedTopBannerAPI$1.onEventSuccess$lambda0((AWEHomeFragment) this.fragment, (HighlightedPromotion) content, view);
                return;
            case 1:
                AWEHomeFragment$updateHomeEventItem$1.onEventSuccess$lambda0((AWEHomeFragment) this.fragment,
                        (EventResponse.Data.HighlightedEvents.Event) content, view);
                return;
            default:
                AWEMyProfileFragment.onChangePasswordClick$lambda6$lambda5((AWEMyProfileFragment) this.fragment, (UserResponse.Data.Contact) content, view);
                return;
        }
    }
}
