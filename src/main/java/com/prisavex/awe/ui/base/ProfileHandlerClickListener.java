/*
 * Sends a click on the account settings screen to one of two static handlers on
 * AWEBaseProfileFragment, passing the fragment, the binding and the clicked view.
 */
package com.prisavex.awe.ui.base;

import android.view.View;

import app.binding.AccountSettingsBinding;

/** Forwards a click to the profile fragment handler chosen by {@link #type}. */
public final class ProfileHandlerClickListener implements View.OnClickListener {
    /**
     * Set only by which constructor is used and never changed afterwards: 0 means change password,
     * and 1 means confirm.
     */
    public final int type;
    public final AWEBaseProfileFragment fragment;
    public final AccountSettingsBinding binding;

    /**
     * The argument order (fragment, binding) selects type 1, which is the confirm handler.
     */
    public ProfileHandlerClickListener(AWEBaseProfileFragment fragment, AccountSettingsBinding binding) {
        this.type = 1;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AWEBaseProfileFragment.onChangePasswordClick(fragment, binding, view);
                return;
            default:
                AWEBaseProfileFragment.onConfirmButtonClick(fragment, binding, view);
                return;
        }
    }

    /**
     * The reversed order (binding, fragment) selects type 0, the change-password handler. Swapping
     * the arguments at a call site silently changes which handler runs.
     */
    public ProfileHandlerClickListener(AccountSettingsBinding binding, AWEBaseProfileFragment fragment) {
        this.type = 0;
        this.binding = binding;
        this.fragment = fragment;
    }
}
