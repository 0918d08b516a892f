/*
 * Shows the verification failure for a missing record: reuses the result screen's setup, swaps in
 * the failure texts and shows the contact section, without the base's hiddenLeftBtn call.
 */
package com.prisavex.awe.ui.verify

import android.view.View
import com.asiaworld.expo.R

class AWEVerifyAirportStaffNoRecordFragment : AWEVerifyAirportStaffSuccessFragment() {

    override fun setupAppBar() {
        appBar?.run {
            setTitle()
            hiddenRightBtn()
        }
    }

    override fun setupUI() {
        super.setupUI()
        binding.title.text = getString(R.string.title_airport_staff_verified_fail)
        binding.subTitle.text = getString(R.string.msg_airport_staff_verified_fail)
        binding.contactCL.visibility = View.VISIBLE
    }
}
