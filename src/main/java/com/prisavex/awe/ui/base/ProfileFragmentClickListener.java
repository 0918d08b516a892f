/*
 * Sends a click to either the privacy policy handler or the terms handler on
 * AWEBaseProfileFragment, as chosen by the type given at construction.
 */
package com.prisavex.awe.ui.base;

import android.view.View;

/** Forwards a click to the profile fragment handler chosen by {@link #type}. */
public final class ProfileFragmentClickListener implements View.OnClickListener {
    public final int type;
    public final AWEBaseProfileFragment fragment;

    public ProfileFragmentClickListener(AWEBaseProfileFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 reaches the privacy policy handler. Any other value, such as 1 or -1, falls
        // through to terms.
        switch (type) {
            case 0:
                AWEBaseProfileFragment.onPrivacyPolicyClick(fragment, view);
                return;
            default:
                AWEBaseProfileFragment.onTermsClick(fragment, view);
                return;
        }
    }
}
