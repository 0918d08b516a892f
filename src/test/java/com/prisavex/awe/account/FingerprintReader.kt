package com.prisavex.awe.account

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

/**
 * The phone's fingerprint reader (a device), for BiometricLoginTest and the start command's "fingerprint": a touch on
 * the open prompt hands its crypto object back unlocked, as the device does.
 */
@Implements(BiometricPrompt::class)
class FingerprintReader : ShadowBiometricPrompt() {
    @Implementation
    override fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
            ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto), ClassParameter.from(Int::class.javaPrimitiveType, 2))
        prompt = { executor.execute { callback.onAuthenticationSucceeded(result) } }
    }

    companion object {
        private var prompt: (() -> Unit)? = null

        val isPromptOpen get() = prompt != null

        /** The member touches the reader: the open prompt succeeds and closes; null when none is open. */
        fun touch(): Unit? = prompt?.let { prompt = null; it() }
    }
}
