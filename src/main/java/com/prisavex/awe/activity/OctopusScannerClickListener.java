/*
 * One listener class serves the scanner screen's two buttons, choosing a static
 * AWEOctopusScannerActivity handler by the action index.
 */
package com.prisavex.awe.activity;

import android.view.View;

/** Routes a click to the scanner activity handler selected by the action index. */
public final class OctopusScannerClickListener implements View.OnClickListener {
    public final int action;

    public final AWEOctopusScannerActivity activity;

    public OctopusScannerClickListener(AWEOctopusScannerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AWEOctopusScannerActivity.onOpenPermissionsClick(activity, view);
                break;
            // Any index other than 0, negative or large, reaches launchMlkitSettings.
            default:
                AWEOctopusScannerActivity.launchMlkitSettings(activity, view);
                break;
        }
    }
}
