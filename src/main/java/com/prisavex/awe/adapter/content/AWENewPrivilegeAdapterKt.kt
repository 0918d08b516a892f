/*
 * Sets the member badge inside a promotion row's member-icon layout. It picks a badge drawable
 * from the activity's language preference and loads it with Glide into the verified-staff icon. It
 * then hides both icons and shows the staff icon only when the item's member tier equals the
 * verified airport staff code.
 */
@file:JvmName("AWENewPrivilegeAdapterKt")

package com.prisavex.awe.adapter.content

import android.view.View
import com.asiaworld.expo.R
import com.bumptech.glide.Glide
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import app.binding.MemberIconBinding
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.utils.AWECouponMemberTiers

fun MemberIconBinding.updateMemberIcon(
    a: AWEBaseActivity?,
    data: NewCouponItem?
) {

    // This default badge stays for any other language, and also when the activity is null.
    var memberIcon = R.drawable.new_club_badge
    val isVerifiedStaff = a?.dataManager?.contact?.isVerifiedAirportStaff == true
    val isLogin = a?.accessTokenManager?.isLogin() == true

    // Badge drawable depends on the preferred language
    when (a?.localeManager?.getLanguagePref()) {
        LocaleManager.Language.TRADITIONAL_CHINESE -> {
            memberIcon = 2131231269
        }

        LocaleManager.Language.SIMPLIFIED_CHINESE -> {
            memberIcon = 2131231268
        }

        else -> {
        }
    }

    // Without an activity no image is loaded, but visibility is still reset below.
    a?.let {
        Glide.with(it)
            .load(memberIcon).into(verifiedStaffIcon)
    }
    // Both icons are hidden first, so a recycled row never keeps a badge from an earlier item. A
    // null data leaves both hidden.
    general_memberIcon.visibility = View.GONE
    verifiedStaffIcon.visibility = View.GONE
    if (data?.memberTies == AWECouponMemberTiers.VERIFIED_AIRPORT_STAFF.code) verifiedStaffIcon.visibility =
        View.VISIBLE

}
