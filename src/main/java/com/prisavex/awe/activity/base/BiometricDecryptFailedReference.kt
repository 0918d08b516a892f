/*
 * Passes a biometric error code and message to the receiver's onBiometricDecryptFailed; a receiver
 * that is not an AWEBaseActivity makes the cast throw.
 */
package com.prisavex.awe.activity.base

class BiometricDecryptFailedReference(private val receiver: Any) : Function2<Int, CharSequence, Unit> {
    override fun invoke(errorCode: Int, message: CharSequence) {
        (receiver as AWEBaseActivity).onBiometricDecryptFailed(errorCode, message)
    }
}
