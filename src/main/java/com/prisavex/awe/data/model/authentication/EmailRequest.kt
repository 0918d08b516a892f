/*
 * Wraps a single email; with no SerializedName, Gson uses the key email.
 */
package com.prisavex.awe.data.model.authentication

data class EmailRequest(
    val email: String?
)
