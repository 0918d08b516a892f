/*
 * Click listener for AWELoginSignUpSameTimeFragment that passes the clicked view to one of three
 * static bindViewForReUse handlers, picked by the id given at construction, so one class stands in
 * for three separate listeners.
 */
package com.prisavex.awe.ui.login;

import android.view.View;

public final class SameTimeLoginClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWELoginSignUpSameTimeFragment fragment;

    public SameTimeLoginClickListener(AWELoginSignUpSameTimeFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 and 1 have their own handlers; every other value, whether 2 or negative, goes to
        // lambda8.
        switch (this.actionId) {
            case 0:
                AWELoginSignUpSameTimeFragment.bindViewForReUse$lambda6(this.fragment, view);
                return;
            case 1:
                AWELoginSignUpSameTimeFragment.bindViewForReUse$lambda7(this.fragment, view);
                return;
            default:
                AWELoginSignUpSameTimeFragment.bindViewForReUse$lambda8(this.fragment, view);
                return;
        }
    }
}
