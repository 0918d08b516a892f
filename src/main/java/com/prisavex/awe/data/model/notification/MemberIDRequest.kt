/*
 * Request body holding one nullable member identifier, spelled memberId.
 */
package com.prisavex.awe.data.model.notification

data class MemberIDRequest(
    val memberId: String?
)
