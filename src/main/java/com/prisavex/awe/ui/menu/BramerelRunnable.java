/*
 * Runnable that runs either the setVenueMapView or the setupWebView helper of AWEBramerelFragment,
 * depending on the action id.
 */
package com.prisavex.awe.ui.menu;

public final class BramerelRunnable implements Runnable {
    public final int actionId;

    public final AWEBramerelFragment fragment;

    public BramerelRunnable(AWEBramerelFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only 0 reaches setVenueMapView$lambda9; any other id runs setupWebView$lambda3.
        switch (this.actionId) {
            case 0:
                AWEBramerelFragment.setVenueMapView$lambda9(this.fragment);
                return;
            default:
                AWEBramerelFragment.setupWebView$lambda3(this.fragment);
                return;
        }
    }
}
