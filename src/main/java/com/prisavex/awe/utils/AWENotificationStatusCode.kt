/*
 * Notification read states as single-digit string codes.
 */
package com.prisavex.awe.utils

enum class AWENotificationStatusCode(val code: String) {
    UNREAD("0"),
    READ("1"),
    DELETED("2")
}
