/*
 * Request body pairing an item identifier with a member identifier.
 */
package com.prisavex.awe.data.model.notification

data class MemberIDAndItemIDRequest(
    val itemID: String?,
    val memberID: String?
)
