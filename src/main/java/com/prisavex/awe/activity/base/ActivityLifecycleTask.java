/*
 * Runnable that runs one AWEBaseActivity action on the held activity, chosen by id: 0 calls
 * logoutOnForbidden and any other value calls runDeepLinkAction.
 */
package com.prisavex.awe.activity.base;

public final class ActivityLifecycleTask implements Runnable {
    public final int id;

    public final AWEBaseActivity activity;

    public ActivityLifecycleTask(AWEBaseActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.id != 0) {
            AWEBaseActivity.runDeepLinkAction(this.activity);
        } else {
            AWEBaseActivity.logoutOnForbidden(this.activity);
        }
    }
}
