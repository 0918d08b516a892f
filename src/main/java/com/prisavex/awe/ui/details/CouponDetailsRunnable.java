/*
 * Runnable that calls one of two static loginAndGenerateQRCode helpers on
 * AWECouponDetailsFragment, chosen by the action id fixed at construction, so one class serves as
 * two different tasks.
 */
package com.prisavex.awe.ui.details;

public final class CouponDetailsRunnable implements Runnable {
    public final int actionId;

    public final AWECouponDetailsFragment fragment;

    public CouponDetailsRunnable(AWECouponDetailsFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only 0 runs lambda3; any other id, such as 1 or a negative value, runs lambda2.
        switch (this.actionId) {
            case 0:
                AWECouponDetailsFragment.loginAndGenerateQRCode$lambda3(this.fragment);
                return;
            default:
                AWECouponDetailsFragment.loginAndGenerateQRCode$lambda2(this.fragment);
                return;
        }
    }
}
