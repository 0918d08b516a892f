/*
 * Loads the native "keys" library when the object is first used, before either external getter can
 * run.
 */
package com.prisavex.awe.utils

// TODO: should not have encryption key
object AppConstant {
    init {
        System.loadLibrary("keys")
    }
    external fun getCaptchaCodeKey(): String
    external fun getCaptchaCodeIV(): String
}
