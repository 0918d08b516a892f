/*
 * Click listener for AWEHomeFragment that sends the clicked view to one of five static
 * setOnClickable handlers, picked by the action id given when the listener is built.
 */
package com.prisavex.awe.ui.main;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWEHomeFragment fragment;

    public HomeClickListener(AWEHomeFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 3 map in order to lambda1, lambda3, lambda4 and lambda5; lambda2 is the
        // fallback for every other id, so id 4 reaches it, and so would 7.
        switch (this.actionId) {
            case 0:
                AWEHomeFragment.setOnClickable$lambda1(this.fragment, view);
                return;
            case 1:
                AWEHomeFragment.setOnClickable$lambda3(this.fragment, view);
                return;
            case 2:
                AWEHomeFragment.setOnClickable$lambda4(this.fragment, view);
                return;
            case 3:
                AWEHomeFragment.setOnClickable$lambda5(this.fragment, view);
                return;
            default:
                AWEHomeFragment.setOnClickable$lambda2(this.fragment, view);
                return;
        }
    }
}
