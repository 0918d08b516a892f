/*
 * Filters for coupon lists: all, valid, used or expired.
 */
package com.prisavex.awe.utils

enum class AWECouponsType {
    All,
    Valid,
    Used,
    Expiry
}
