/*
 * Builds the system biometric prompt for login: the prompt reports a success (with the unlocked
 * CryptoObject) or a final error (cancel, lockout, no biometrics) to the caller's functions.
 */
package com.prisavex.awe.utils.biometric

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.asiaworld.expo.R

object BiometricPromptUtils {
    private const val TAG = "BiometricPromptUtils"

    fun createBiometricPrompt(
        activity: FragmentActivity,
        processSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        processFail: (Int, CharSequence) -> Unit
    ): BiometricPrompt {
        val executor = ContextCompat.getMainExecutor(activity)

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errCode, errString)
                Log.d(TAG, "errCode is $errCode and errString is: $errString")
                processFail(errCode, errString)
            }

            // A biometric that does not match; the prompt stays open for another try.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Log.d(TAG, "User biometric rejected.")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Log.d(TAG, "Authentication was successful")
                processSuccess(result)
            }
        }
        return BiometricPrompt(activity, executor, callback)
    }

    /**
     * The prompt's texts; with a user name, the subtitle names whose login it unlocks.
     */
    fun createPromptInfo(activity: FragmentActivity, userName: String? = null): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(activity.getString(R.string.biometric_prompt_title))
            if (!userName.isNullOrEmpty()) setSubtitle(activity.getString(R.string.biometric_prompt_subtitle, userName))
            setDescription(activity.getString(R.string.biometric_prompt_description))
            setConfirmationRequired(false)
            setNegativeButtonText(activity.getString(R.string.biometric_prompt_use_password))
        }.build()
}
