/*
 * Request body holding one nullable message identifier, named messageID.
 */
package com.prisavex.awe.data.model.notification

data class MessageIDRequest(
    val messageID: String?
)
