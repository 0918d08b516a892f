/*
 * Click listener for AWESettingFragment that routes the clicked view to one of nine static
 * setOnClickListener handlers by action id. Suffixes 2 and 3 are absent because
 * SettingCheckedChangeListener calls those.
 */
package com.prisavex.awe.ui.menu;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWESettingFragment fragment;

    public SettingClickListener(AWESettingFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mapping: 0 to lambda4, 1 to lambda5, 2 to lambda7, 3 to lambda8, 4 to lambda9, 5 to
        // lambda1, 6 to lambda10, 7 to lambda11, and any other id, such as 8, to lambda6.
        switch (this.actionId) {
            case 0:
                AWESettingFragment.setOnClickListener$lambda4(this.fragment, view);
                return;
            case 1:
                AWESettingFragment.setOnClickListener$lambda5(this.fragment, view);
                return;
            case 2:
                AWESettingFragment.setOnClickListener$lambda7(this.fragment, view);
                return;
            case 3:
                AWESettingFragment.setOnClickListener$lambda8(this.fragment, view);
                return;
            case 4:
                AWESettingFragment.setOnClickListener$lambda9(this.fragment, view);
                return;
            case 5:
                AWESettingFragment.setOnClickListener$lambda1(this.fragment, view);
                return;
            case 6:
                AWESettingFragment.setOnClickListener$lambda10(this.fragment, view);
                return;
            case 7:
                AWESettingFragment.setOnClickListener$lambda11(this.fragment, view);
                return;
            default:
                AWESettingFragment.setOnClickListener$lambda6(this.fragment, view);
                return;
        }
    }
}
