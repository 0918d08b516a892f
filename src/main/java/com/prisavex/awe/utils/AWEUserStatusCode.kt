/*
 * Whether a user has registered, as a string code.
 */
package com.prisavex.awe.utils

enum class AWEUserStatusCode(val code: String) {
    NOT_REGISTERED("0"),
    REGISTERED("1")
}
