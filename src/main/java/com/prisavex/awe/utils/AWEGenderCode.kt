/*
 * Gender options, each carried as a single-digit string code.
 */
package com.prisavex.awe.utils

enum class AWEGenderCode(val code: String) {
    MALE("1"),
    FEMALE("2")
}
