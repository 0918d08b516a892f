/*
 * Click listener that holds only a FragmentHomeBinding, not the fragment, and passes it with the
 * clicked view to one of two static bindPromotionsContinuousSwitch handlers on AWEHomeFragment.
 */
package com.prisavex.awe.ui.main;

import android.view.View;

import app.binding.FragmentHomeBinding;

public final class HomeItemClickListener implements View.OnClickListener {
    public final int actionId;

    public final FragmentHomeBinding binding;

    public HomeItemClickListener(FragmentHomeBinding binding, int i) {
        this.actionId = i;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 runs lambda7; any other id runs lambda8.
        switch (this.actionId) {
            case 0:
                AWEHomeFragment.bindPromotionsContinuousSwitch$lambda7(this.binding, view);
                return;
            default:
                AWEHomeFragment.bindPromotionsContinuousSwitch$lambda8(this.binding, view);
                return;
        }
    }
}
