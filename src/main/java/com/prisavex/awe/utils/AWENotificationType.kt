/*
 * Notification categories as lowercase string codes.
 */
package com.prisavex.awe.utils

enum class AWENotificationType(val code: String) {
    PROMOTIONAL("promotional"),
    PERSONAL("personal")
}
