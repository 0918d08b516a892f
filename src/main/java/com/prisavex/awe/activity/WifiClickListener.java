/*
 * One listener class serves the WiFi screen's four buttons; the action index chosen at
 * construction picks which static AWEWifiActivity handler gets the activity and view.
 */
package com.prisavex.awe.activity;

import android.view.View;

/** Routes a click to the WiFi activity handler selected by the action index. */
public final class WifiClickListener implements View.OnClickListener {
    public final int action;

    public final AWEWifiActivity activity;

    public WifiClickListener(AWEWifiActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AWEWifiActivity.onLoginButtonClick(activity, view);
                break;
            case 1:
                AWEWifiActivity.onSignUpButtonClick(activity, view);
                break;
            case 2:
                AWEWifiActivity.onBackButtonClick(activity, view);
                break;
            // Indexes 0 to 2 are login, sign-up and back; 3 and any other value reach
            // onFreeWifiButtonClick.
            default:
                AWEWifiActivity.onFreeWifiButtonClick(activity, view);
                break;
        }
    }
}
