/*
 * Checked-change listener for AWESettingFragment that passes the toggled button and its new
 * checked state to setOnClickListener$lambda2 or lambda3, the two handlers the click listener does
 * not use.
 */
package com.prisavex.awe.ui.menu;

import android.widget.CompoundButton;

public final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int actionId;

    public final AWESettingFragment fragment;

    public SettingCheckedChangeListener(AWESettingFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The checked flag is passed on unchanged; 0 selects lambda2 and any other id selects
        // lambda3.
        switch (this.actionId) {
            case 0:
                AWESettingFragment.setOnClickListener$lambda2(this.fragment, compoundButton, z);
                return;
            default:
                AWESettingFragment.setOnClickListener$lambda3(this.fragment, compoundButton, z);
                return;
        }
    }
}
