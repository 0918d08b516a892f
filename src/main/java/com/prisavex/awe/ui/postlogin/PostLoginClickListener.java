/*
 * Routes a view click to a static handler picked by the mode fixed at construction. Mode 0 calls
 * onSuccessButtonClick and every other mode calls onFailureButtonClick, each given the clicked
 * view.
 */
package com.prisavex.awe.ui.postlogin;

import android.view.View;

public final class PostLoginClickListener implements View.OnClickListener {
    public final int mode;

    public PostLoginClickListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AWEEditProfileFragment$callResendEmailAPI$1.onSuccessButtonClick(view);
                return;
            default:
                AWEEditProfileFragment$callResendEmailAPI$1.onFailureButtonClick(view);
                return;
        }
    }
}
