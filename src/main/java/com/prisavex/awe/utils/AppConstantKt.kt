/*
 * Shared string constants for stored ciphertext, the preferences file and the auth header. The two
 * captcha properties call the native getters again on every read.
 */
@file:JvmName("AppConstantKt")

package com.prisavex.awe.utils

const val CIPHERTEXT_WRAPPER = "ciphertext_wrapper"
const val SHARED_PREFS_FILENAME = "biometric_awe_prefs"
const val AUTH_HEADER = "Authorization"

val CAPTCHA_CODE_KEY: String
    get() = AppConstant.getCaptchaCodeKey()
val CAPTCHA_CODE_IV: String
    get() = AppConstant.getCaptchaCodeIV()
