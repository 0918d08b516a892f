/*
 * Shows the verification failure for mismatched details: reuses the result screen's setup, swaps
 * in failure texts and shows tryAgainBtn, which goes back, without the base's hiddenLeftBtn call.
 */
package com.prisavex.awe.ui.verify

import android.view.View
import com.asiaworld.expo.R

class AWEVerifyAirportStaffNotMatchFragment : AWEVerifyAirportStaffSuccessFragment() {

    override fun setupAppBar() {
        appBar?.run {
            setTitle()
            hiddenRightBtn()
        }
    }

    override fun setupUI() {
        super.setupUI()
        binding.title.text = getString(R.string.title_airport_staff_verified_fail)
        binding.subTitle.text = getString(R.string.msg_airport_staff_not_match)
        binding.tryAgainBtn.visibility = View.VISIBLE
    }
}
