/*
 * General API result codes, kept as strings and compared by exact text, so the leading zero in
 * "01" matters. The ranges show a grouping by topic: 0x codes are server or CRM errors, 10 to 66
 * cover missing content and coupons, 70 to 75 cover push registration and 80 to 99 cover
 * authentication and passwords. Declaration order does not follow numeric order, so ordinals are
 * no guide to the codes.
 */
package com.prisavex.awe.utils

enum class AWEResponseCode(val code: String) {
    INTERNAL_SERVER_ERROR("00"),
    FAIL_CONNECT_TO_CRM("01"),
    ERROR_LIST("02"),
    NO_EVENTS("10"),
    NO_ADVERTISEMENTS("20"),
    NO_IMPORTANT_NOTICES("30"),
    NO_PROMOTIONS("40"),
    INVALID_PROMOTION_ID("41"),
    NO_PRIVILEGES("50"),
    INVALID_PRIVILEGE_ID("51"),
    NO_COUPONS("60"),
    INVALID_COUPON_ID("61"),
    INVALID_COUPON_PASSCODE("62"),
    REDEEMED_COUPON("63"),
    EXCEEDED_ATTEMPTS("64"),
    RESEND_VERIFICATION_CODE_LIMIT("65"),
    RESEND_VERIFICATION_EMAIL_LIMIT("66"),
    DEVICE_ALREADY_STORED("70"),
    FAILED_TO_CREATE_REGISTRATION_ID("71"),
    FAILED_TO_UPDATE_REGISTRATION_ID("72"),
    FAILED_TO_DELETE_REGISTRATION_ID("73"),
    FAILED_TO_RETRIEVE_DEVICE_HANDLE_TO_DELETE_THE_REGISTRATION("74"),
    FAILED_TO_RETRIEVE_REGISTRATION_ID_FORM_THE_NOTIFICATION_HUB("75"),
    GENERAL_ERROR_FOR_AUTHENTICATION("80"),
    EMAIL_REGISTERED_ALREADY("81"),
    EMAIL_EMPTY("82"),
    INVALID_EMAIL("83"),
    USER_LOGGED_IN_ALREADY("84"),
    USER_LOGIN_SESSION_EXPIRED("85"),
    USER_NOT_EXISTED("86"),
    USER_PASSWORD_INCORRECT("87"),
    INVALID_USER_PHONE_NUMBER("88"),
    FAILED_TO_RETRIEVE_VERIFICATION_CODE_FROM_SMS("89"),
    VERIFICATION_CODE_EXPIRED("90"),
    VERIFICATION_CODE_INCORRECT("91"),
    VERIFICATION_CODE_ALREADY_USED("92"),
    PHONE_NUMBER_ALREADY_REGISTERED("93"),
    PASSWORD_AND_CONFIRM_PASSWORD_MISMATCH("94"),
    INCORRECT_PASSWORD("95"),
    PASSWORD_REQUIRES_AT_LEAST_1_NUMBER("96"),
    PASSWORD_REQUIRES_AT_LEAST_1_UPPER_CASE_LETTER("97"),
    PASSWORD_REQUIRES_AT_LEAST_1_LOWER_CASE_LETTER("98"),
    PASSWORD_REQUIRES_AT_LEAST_8_CHARACTERS("99"),
    /**
     * The codes from 101 to 107 are failures, even though they sit numerically just above the
     * success code 100. A numeric threshold therefore cannot separate success from failure.
     */
    FAIL_DEVICE_NOT_EXIST("101"),
    FAIL_CAPTCHA_CODE_EXPIRED("102"),
    FAIL_CAPTCHA_CODE_INCORRECT("103"),
    FAIL_CAPTCHA_CODE_USED("104"),
    FAIL_SMS_DISABLED("105"),
    FAIL_REGISTER_FAIL_BUT_SMS_SENT("106"),
    FAIL_OCTOPUS_CARD_NUMBER_REGISTERED("107"),
    /**
     * Success is spread across "100" and the "110" to "113" login and registration variants. A
     * caller checking only SUCCESS_CODE will miss the other four.
     */
    SUCCESS_CODE("100"),
    SUCCESS_LOGGED_IN("110"),
    SUCCESS_EXISTING_USER_LOGGED_IN("111"),
    SUCCESS_NEW_USER_REGISTER("112"),
    SUCCESS_EXISTING_USER_REGISTER("113"),
    /**
     * HTTP-style status strings sit alongside the app-specific codes.
     */
    FORBIDDEN_CODE("403"),
    NOT_FOUND("404")
}
