/*
 * Coupon member tiers, each pairing a label with a numeric-string value.
 */
package com.prisavex.awe.utils

enum class AWECouponMemberTiers(val code: String, val value: String = "") {
    All("All"),
    GENERAL("General", "1"),
    VIP("VIP", "2"),
    VERIFIED_AIRPORT_STAFF ("Verified Airport Staff", "3")
}
