/*
 * Lets one listener class serve nine buttons: the action index fixed at construction picks which
 * static AWEMainActivity handler receives the activity and the clicked view.
 */
package com.prisavex.awe.activity;

import android.view.View;

/** Routes a click to the main activity handler selected by the action index. */
public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * 0 to 7 select the named handlers; any other value, 8 included, falls to the default.
     */
    public final int action;

    public final AWEMainActivity activity;

    public MainActivityClickListener(AWEMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AWEMainActivity.onLoginOrProfileClick(activity, view);
                break;
            case 1:
                AWEMainActivity.onLoginClick(activity, view);
                break;
            case 2:
                AWEMainActivity.onSignUpClick(activity, view);
                break;
            case 3:
                AWEMainActivity.onAboutClick(activity, view);
                break;
            case 4:
                AWEMainActivity.onGettingHereClick(activity, view);
                break;
            case 5:
                AWEMainActivity.onGuestServicesClick(activity, view);
                break;
            case 6:
                AWEMainActivity.onVenueMapsClick(activity, view);
                break;
            case 7:
                AWEMainActivity.onSettingsClick(activity, view);
                break;
            // Every unmatched index lands here, so an out-of-range index opens onWebViewTestClick
            // instead of failing.
            default:
                AWEMainActivity.onWebViewTestClick(activity, view);
                break;
        }
    }
}
