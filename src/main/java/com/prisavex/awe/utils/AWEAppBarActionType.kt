/*
 * App bar actions, each paired with a display title.
 */
package com.prisavex.awe.utils

enum class AWEAppBarActionType(val title: String) {
    LEFT("Left"),
    SHARE("Share"),
    FAVORITE("Favorite"),
    WIFI("Wifi"),
    SCAN_QR_CODE("Scan QR Code"),
    NOTIFICATION("Notification")
}
