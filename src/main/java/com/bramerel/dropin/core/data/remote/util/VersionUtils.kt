/*
 * Checks compare only the version field, so any ApiVersion with an equal version matches that
 * constant.
 */
package com.bramerel.dropin.core.data.remote.util

fun ApiVersion.equalV1() = version == ApiVersion.V1.version
fun ApiVersion.equalV2() = version == ApiVersion.V2.version
fun ApiVersion.equalV3() = version == ApiVersion.V3.version
fun ApiVersion.equalV4() = version == ApiVersion.V4.version
