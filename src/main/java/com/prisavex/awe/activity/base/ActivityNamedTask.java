/*
 * Runnable that hands its text to a static AWEBaseActivity method chosen by id. Id 0 calls
 * showToastLater and any other id calls showLoginErrorToast, so one class serves both message
 * paths with the same activity and text.
 */
package com.prisavex.awe.activity.base;

public final class ActivityNamedTask implements Runnable {
    public final int id;
    public final AWEBaseActivity activity;

    public final String text;

    public ActivityNamedTask(AWEBaseActivity activity, String text, int id) {
        this.id = id;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        if (this.id != 0) {
            AWEBaseActivity.showLoginErrorToast(this.activity, this.text);
        } else {
            AWEBaseActivity.showToastLater(this.activity, this.text);
        }
    }
}
