/*
 * Holds an id token with the timing needed to judge its freshness.
 */
package com.bramerel.map.auth

import android.os.SystemClock

data class UserVerificationInfo(
    val idToken: String,
    val validityTime: Long,
    val responseTime: Long
) {
    /**
     * Counts as expired once less than five minutes of validity remain. With validityTime
     * 3,600,000 and responseTime 1,000, that happens when elapsedRealtime passes 3,301,000.
     */
    fun isExpire() = (validityTime - (SystemClock.elapsedRealtime() - responseTime)) < 5*60*1000
}
