/*
 * Body of the verification request; Keep stops shrinking from renaming its fields.
 */
package com.bramerel.map.auth.user

import androidx.annotation.Keep

@Keep
data class UserVerificationRequest(
    var appId: String = "",
    var packageName: String = "",
    var secret: String = "",
    var sha1: String = "")
