/*
 * Wraps an optional list of entries, each giving an IP address, MAC address, session end time,
 * user ID and user type.
 */
package com.prisavex.awe.data.model.wifi

data class WiFiResponse(
    val data: List<Data>?
) {
    data class Data(
        val ip: String?,
        val macAddress: String?,
        val sessionEndTime: String?,
        val userId: String?,
        val userType: String?
    )
}
