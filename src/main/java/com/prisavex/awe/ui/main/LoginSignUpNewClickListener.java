/*
 * Click listener for AWELoginSignUpNewFragment that routes a click to one of eight static
 * setUpView handlers by the action id stored at construction, so one class stands in for eight
 * separate listeners.
 */
package com.prisavex.awe.ui.main;

import android.view.View;

public final class LoginSignUpNewClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWELoginSignUpNewFragment fragment;

    public LoginSignUpNewClickListener(AWELoginSignUpNewFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 through 6 map in order to lambda6 through lambda12, so the handler suffix is the
        // id plus 6; the default, lambda13, takes id 7 and any out-of-range id such as 9 or -1.
        switch (this.actionId) {
            case 0:
                AWELoginSignUpNewFragment.setUpView$lambda6(this.fragment, view);
                return;
            case 1:
                AWELoginSignUpNewFragment.setUpView$lambda7(this.fragment, view);
                return;
            case 2:
                AWELoginSignUpNewFragment.setUpView$lambda8(this.fragment, view);
                return;
            case 3:
                AWELoginSignUpNewFragment.setUpView$lambda9(this.fragment, view);
                return;
            case 4:
                AWELoginSignUpNewFragment.setUpView$lambda10(this.fragment, view);
                return;
            case 5:
                AWELoginSignUpNewFragment.setUpView$lambda11(this.fragment, view);
                return;
            case 6:
                AWELoginSignUpNewFragment.setUpView$lambda12(this.fragment, view);
                return;
            default:
                AWELoginSignUpNewFragment.setUpView$lambda13(this.fragment, view);
                return;
        }
    }
}
