/*
 * Hands a successful biometric authentication result to the receiver's encryptAndStoreServerToken;
 * the receiver must be an AWEBaseActivity or the cast throws ClassCastException.
 */
package com.prisavex.awe.activity.base

import androidx.biometric.BiometricPrompt

class EncryptAndStoreServerTokenReference(private val receiver: Any) : Function1<BiometricPrompt.AuthenticationResult, Unit> {
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {
        (receiver as AWEBaseActivity).encryptAndStoreServerToken(result)
    }
}
