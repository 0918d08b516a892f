/*
 * Passes a biometric error code and message to the receiver's onBiometricUpdateEncryptFailed; a
 * receiver that is not an AWEBaseActivity makes the cast throw.
 */
package com.prisavex.awe.activity.base

class BiometricUpdateEncryptFailedReference(private val receiver: Any) : Function2<Int, CharSequence, Unit> {
    override fun invoke(errorCode: Int, message: CharSequence) {
        (receiver as AWEBaseActivity).onBiometricUpdateEncryptFailed(errorCode, message)
    }
}
