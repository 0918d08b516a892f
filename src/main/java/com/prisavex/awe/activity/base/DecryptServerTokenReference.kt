/*
 * Hands a successful biometric authentication result to the receiver's
 * decryptServerTokenFromStorage; the receiver must be an AWEBaseActivity or the cast throws
 * ClassCastException.
 */
package com.prisavex.awe.activity.base

import androidx.biometric.BiometricPrompt

class DecryptServerTokenReference(private val receiver: Any) : Function1<BiometricPrompt.AuthenticationResult, Unit> {
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {
        (receiver as AWEBaseActivity).decryptServerTokenFromStorage(result)
    }
}
