/*
 * Dispatches clicks on the remove-account screen to five static AWERemoveAccountFragment handlers,
 * each given the stored fragment and the clicked view. The final mode picks one: 0 is detail
 * privacy policy, 1 is detail club terms, 2 is confirm and 3 is privacy policy.
 */
package com.prisavex.awe.ui.remove;

import android.view.View;

public final class RemoveAccountClickListener implements View.OnClickListener {
    public final AWERemoveAccountFragment fragment;
    public final int mode;

    public RemoveAccountClickListener(AWERemoveAccountFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AWERemoveAccountFragment.onDetailPrivacyPolicyClick(this.fragment, view);
                return;
            case 1:
                AWERemoveAccountFragment.onDetailClubTermsClick(this.fragment, view);
                return;
            case 2:
                AWERemoveAccountFragment.onConfirmClick(this.fragment, view);
                return;
            case 3:
                AWERemoveAccountFragment.onPrivacyPolicyClick(this.fragment, view);
                return;
            // Modes 4 and above, and any negative mode, reach onClubTermsClick.
            default:
                AWERemoveAccountFragment.onClubTermsClick(this.fragment, view);
                return;
        }
    }
}
