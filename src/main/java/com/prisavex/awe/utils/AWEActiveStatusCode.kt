/*
 * Account activity states, each carried as a single-digit string code.
 */
package com.prisavex.awe.utils

enum class AWEActiveStatusCode(val code: String) {
    ACTIVE("0"),
    DEACTIVATED("1"),
    DELETED("2"),
    RESIGNUP("3")
}
