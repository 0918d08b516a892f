/*
 * Response payload, from which the data source reads idToken to build verification info.
 */
package com.bramerel.map.auth.user

import androidx.annotation.Keep

@Keep
data class UserVerificationResult(var errorMessage: String, var idToken: String)
