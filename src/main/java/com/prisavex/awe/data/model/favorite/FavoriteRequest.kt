/*
 * Event and member IDs, serialized by Gson under their property names.
 */
package com.prisavex.awe.data.model.favorite

data class FavoriteRequest(
    val eventID: String?,
    val memberId: String?
)
