/*
 * Forwards clicks to static handlers on AWECaptchaCodeFragment, passing the fragment captured at
 * construction and the clicked view. Mode 0 selects onCaptchaClick; any other mode, negatives
 * included, selects onSignUpClick.
 */
package com.prisavex.awe.ui.register;

import android.view.View;

public final class CaptchaCodeClickListener implements View.OnClickListener {
    public final AWECaptchaCodeFragment fragment;
    public final int mode;

    public CaptchaCodeClickListener(AWECaptchaCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AWECaptchaCodeFragment.onCaptchaClick(this.fragment, view);
                return;
            default:
                AWECaptchaCodeFragment.onSignUpClick(this.fragment, view);
                return;
        }
    }
}
