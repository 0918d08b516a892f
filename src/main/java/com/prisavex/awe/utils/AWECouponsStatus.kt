/*
 * The two states a coupon can be in: normal or redeemed.
 */
package com.prisavex.awe.utils

enum class AWECouponsStatus {
    Normal,
    Redeemed
}
