/*
 * Click listener for AWEMyProfileFragment that forwards the clicked view to one of eight static
 * bindViewForReUse handlers, chosen by the action id given when the listener is made.
 */
package com.prisavex.awe.ui.main;

import android.view.View;

public final class MyProfileClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWEMyProfileFragment fragment;

    public MyProfileClickListener(AWEMyProfileFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mapping does not follow numeric order: 0 to lambda1, 1 to lambda4, 2 to lambda11, 3
        // to lambda3, 4 to lambda7, 5 to lambda12, 6 to lambda13, and anything else to lambda2.
        // Changing an id where a listener is built therefore changes the behaviour in ways the
        // suffixes give no hint of.
        switch (this.actionId) {
            case 0:
                AWEMyProfileFragment.bindViewForReUse$lambda1(this.fragment, view);
                return;
            case 1:
                AWEMyProfileFragment.bindViewForReUse$lambda4(this.fragment, view);
                return;
            case 2:
                AWEMyProfileFragment.bindViewForReUse$lambda11(this.fragment, view);
                return;
            case 3:
                AWEMyProfileFragment.bindViewForReUse$lambda3(this.fragment, view);
                return;
            case 4:
                AWEMyProfileFragment.bindViewForReUse$lambda7(this.fragment, view);
                return;
            case 5:
                AWEMyProfileFragment.bindViewForReUse$lambda12(this.fragment, view);
                return;
            case 6:
                AWEMyProfileFragment.bindViewForReUse$lambda13(this.fragment, view);
                return;
            default:
                AWEMyProfileFragment.bindViewForReUse$lambda2(this.fragment, view);
                return;
        }
    }
}
