/*
 * Caches the last verification token in front of UserRemoteDataSource. The blocking path refetches
 * when the cache is empty or expired and stores the outcome, even null. The callback path returns
 * any cached value without checking expiry and leaves the cache untouched.
 */
package com.bramerel.map.auth.user

import android.content.Context
import androidx.annotation.WorkerThread
import com.bramerel.map.auth.UserVerificationInfo

internal class UserRepository(context: Context) {

    private val userRemoteDataSource: UserRemoteDataSource = UserRemoteDataSource(context)
    private var userVerificationInfo: UserVerificationInfo? = null

    fun getVerificationInfo(
        request: UserVerificationRequest,
        onSuccess: (UserVerificationInfo) -> Unit,
        onFailed: (Exception) -> Unit,
    ) {
        userVerificationInfo?.let(onSuccess) ?: let {
            userRemoteDataSource.getVerification(request, onSuccess) {
                onFailed(it)
            }
        }
    }

    @WorkerThread
    fun getVerificationInfo(request: UserVerificationRequest): UserVerificationInfo? {
        // True for null (null != false) or an expired entry; false only for a live one.
        if (userVerificationInfo?.isExpire() != false) {
            userVerificationInfo = userRemoteDataSource.getVerification(request)
        }
        return userVerificationInfo
    }
}
