/*
 * Invoking it calls AWEMainActivity.goToMain with the held activity and the flag true.
 */
package com.prisavex.awe.activity.base

import com.prisavex.awe.activity.AWEMainActivity

class LoginGoToMainCallback(private val activity: AWEBaseActivity) : () -> Unit {
    override fun invoke() {
        AWEMainActivity.goToMain(activity, true)
    }
}
