/*
 * Holds an IP address with a user ID and user type, each of which may be null.
 */
package com.prisavex.awe.data.model.wifi

data class WiFiRequest(
    val ip: String?,
    val userId: String?,
    val userType: String?
)
