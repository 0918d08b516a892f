/*
 * Click listener that passes its fragment, a stored LoginItem and the clicked view to one of two
 * static bindViewForReUse handlers on AWELoginSignUpSameTimeFragment, chosen by the action id.
 */
package com.prisavex.awe.ui.login;

import android.view.View;

import app.binding.LoginItem;

public final class SameTimeLoginItemClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWELoginSignUpSameTimeFragment fragment;

    /**
     * Set once in the constructor, so every click on this listener instance hands the same
     * LoginItem to the handler.
     */
    public final LoginItem loginItem;

    public SameTimeLoginItemClickListener(AWELoginSignUpSameTimeFragment fragment, LoginItem loginItem, int i) {
        this.actionId = i;
        this.fragment = fragment;
        this.loginItem = loginItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects lambda0; all other ids select lambda1.
        switch (this.actionId) {
            case 0:
                AWELoginSignUpSameTimeFragment.bindViewForReUse$lambda0(this.fragment, this.loginItem, view);
                return;
            default:
                AWELoginSignUpSameTimeFragment.bindViewForReUse$lambda1(this.fragment, this.loginItem, view);
                return;
        }
    }
}
