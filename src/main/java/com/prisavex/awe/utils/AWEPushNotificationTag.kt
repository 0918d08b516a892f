/*
 * Push tags for membership and airport-staff groups, as hyphenated strings.
 */
package com.prisavex.awe.utils

enum class AWEPushNotificationTag(val code: String) {
    NON_MEMBER("non-member"),
    MEMBER("member"),
    NON_AIRPORT_STAFF("non-airport-staff"),
    AIRPORT_STAFF("airport-staff"),
    VERIFIED_AIRPORT_STAFF("verified-airport-staff")
}
