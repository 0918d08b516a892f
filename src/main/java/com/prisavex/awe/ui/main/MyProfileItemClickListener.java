/*
 * Click listener that passes a FragmentMyProfileBinding, the AWEMyProfileFragment and the clicked
 * view to one of two bindViewForReUse handlers; the binding comes first here, unlike the
 * fragment-first listeners.
 */
package com.prisavex.awe.ui.main;

import android.view.View;

import app.binding.FragmentMyProfileBinding;

public final class MyProfileItemClickListener implements View.OnClickListener {
    public final int actionId;

    public final FragmentMyProfileBinding binding;

    public final AWEMyProfileFragment fragment;

    public MyProfileItemClickListener(FragmentMyProfileBinding binding, AWEMyProfileFragment fragment, int i) {
        this.actionId = i;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 selects lambda14; all other ids select lambda16.
        switch (this.actionId) {
            case 0:
                AWEMyProfileFragment.bindViewForReUse$lambda14(this.binding, this.fragment, view);
                return;
            default:
                AWEMyProfileFragment.bindViewForReUse$lambda16(this.binding, this.fragment, view);
                return;
        }
    }
}
