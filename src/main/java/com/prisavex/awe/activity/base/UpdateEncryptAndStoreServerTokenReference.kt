/*
 * Hands a successful biometric authentication result to the receiver's
 * updateEncryptAndStoreServerToken; the receiver must be an AWEBaseActivity or the cast throws
 * ClassCastException, so nothing is stored.
 */
package com.prisavex.awe.activity.base

import androidx.biometric.BiometricPrompt

class UpdateEncryptAndStoreServerTokenReference(private val receiver: Any) : Function1<BiometricPrompt.AuthenticationResult, Unit> {
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {
        (receiver as AWEBaseActivity).updateEncryptAndStoreServerToken(result)
    }
}
