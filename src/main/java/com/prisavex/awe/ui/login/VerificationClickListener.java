/*
 * Click listener that hands AWEVerificationFragment, its FragmentVerificationBinding and the
 * clicked view to one of two static setUpView handlers, chosen by the id set in the constructor.
 */
package com.prisavex.awe.ui.login;

import android.view.View;

import app.binding.FragmentVerificationBinding;

public final class VerificationClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWEVerificationFragment fragment;

    public final FragmentVerificationBinding binding;

    public VerificationClickListener(AWEVerificationFragment fragment, FragmentVerificationBinding binding, int i) {
        this.actionId = i;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 picks setUpView$lambda2; any other id, not only 1, picks setUpView$lambda3.
        switch (this.actionId) {
            case 0:
                AWEVerificationFragment.setUpView$lambda2(this.fragment, this.binding, view);
                return;
            default:
                AWEVerificationFragment.setUpView$lambda3(this.fragment, this.binding, view);
                return;
        }
    }
}
