/*
 * Holds one nullable code string, the whole payload of this response.
 */
package com.prisavex.awe.data.model.newcoupon

data class AuthorizeCodeResponse(
    val code: String?

)
