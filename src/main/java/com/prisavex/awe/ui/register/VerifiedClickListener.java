/*
 * Forwards clicks to static AWEVerifiedFragment handlers along with the stored fragment and the
 * clicked view. Mode 0 goes to onExistingMemberClick; any other value, including negative ones,
 * goes to onRegisterClick.
 */
package com.prisavex.awe.ui.register;

import android.view.View;

public final class VerifiedClickListener implements View.OnClickListener {
    public final AWEVerifiedFragment fragment;
    public final int mode;

    public VerifiedClickListener(AWEVerifiedFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AWEVerifiedFragment.onExistingMemberClick(this.fragment, view);
                return;
            default:
                AWEVerifiedFragment.onRegisterClick(this.fragment, view);
                return;
        }
    }
}
