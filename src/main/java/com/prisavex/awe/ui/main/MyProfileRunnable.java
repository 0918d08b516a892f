/*
 * Runnable that holds a FragmentMyProfileBinding and runs either the flipToFront or the flipToBack
 * helper of AWEMyProfileFragment on it, by action id.
 */
package com.prisavex.awe.ui.main;

import app.binding.FragmentMyProfileBinding;

public final class MyProfileRunnable implements Runnable {
    public final int actionId;

    public final FragmentMyProfileBinding binding;

    public MyProfileRunnable(FragmentMyProfileBinding binding, int i) {
        this.actionId = i;
        this.binding = binding;
    }

    @Override
    public final void run() {
        // 0 flips to the front; every other id flips to the back.
        switch (this.actionId) {
            case 0:
                AWEMyProfileFragment.flipToFront$lambda17(this.binding);
                return;
            default:
                AWEMyProfileFragment.flipToBack$lambda15(this.binding);
                return;
        }
    }
}
