/*
 * Result codes for coupon calls, kept as strings so "00" and "100" stay distinct. Only SUCCESS is
 * "100", and every other entry is a failure reason.
 */
package com.prisavex.awe.utils

enum class AWECouponResponseCode(val code: String) {
    SUCCESS("100"),
    INTERNAL_SERVER_ERROR("00"),
    NO_OAUTH_TOKEN("01"),
    OAUTH_TOKEN_EXPIRED("02"),
    NO_THIS_USER("03"),
    INPUT_MISSING_PARAM("04"),
    MISSING_LANG_VALUE("05"),
    MISSING_VALUES_PARAM("10"),
    NO_COUPON("20"),
    COUPON_CODE_INVALID("21"),
    COUPON_USED_EXPIRY("22"),
    WRONG_MEMBER_TIERS_COUPON_TYPE("23"),
    COUPON_ALREADY_REDEEMED("24"),
    NO_PRIVILEGE("30"),
    COUPON_CODE_INVALID_2("31"),
    NOT_CALL_BEFORE_LOGIN("41"),
    API_LIMIT_IS_OVER("51"),
    DATABASE_ERROR("99")
}
