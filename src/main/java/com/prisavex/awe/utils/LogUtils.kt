/*
 * Debug logging: writes to Logcat only in debug builds.
 */
package com.prisavex.awe.utils

import android.util.Log
import com.prisavex.awe.AppConfig

fun logD(tag: String?, vararg values: Any?) {
    if (AppConfig.isDebug) Log.d(tag ?: "AWE", values.joinToString(", "))
}

/**
 * Logs the values under this tag.
 */
fun String?.toLog(vararg values: Any?) = logD(this, *values)

fun String?.debug(vararg values: Any?) = logD(this, *values)
