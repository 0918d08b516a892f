/*
 * User registration and verification stages as single-digit string codes.
 */
package com.prisavex.awe.utils

enum class AWEStatusCode(val code: String) {
    EXISTING_USER("1"),
    NEW_REGISTER("2"),
    VERIFIED_EXISTING_USER("3"),
    VERIFIED_NEW_REGISTER("4"),
    ACTIVE("5")
}
