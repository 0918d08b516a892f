/*
 * Sets up a global logger and offers logging functions, on any value or on a plain message. Each
 * line goes to logcat under the tag given (or "UISDK") and, once setupLog has named a folder, is
 * also appended to that folder's log file of the day. String receivers flagged as JSON are
 * pretty-printed first; every other value is logged through its toString.
 */
package com.bramerel.dropin.core.utils

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

// 全局日志配置：默认 tag 与日志目录
private const val DEFAULT_TAG = "UISDK"

@Volatile
private var logDir: File? = null

private fun formatJson(text: String): String = try {
    if (text.trimStart().startsWith("[")) JSONArray(text).toString(4) else JSONObject(text).toString(4)
} catch (e: Exception) {
    text
}

private fun print(priority: Int, tag: String?, msg: String, t: Throwable? = null) {
    val theTag = tag ?: DEFAULT_TAG
    Log.println(priority, theTag, if (t == null) msg else msg + "\n" + Log.getStackTraceString(t))
    val dir = logDir ?: return
    // 指定了路径时同时输出到文件，一天一个文件
    try {
        val now = Date()
        val file = File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log")
        val level = when (priority) { Log.DEBUG -> "D"; Log.INFO -> "I"; Log.WARN -> "W"; Log.ERROR -> "E"; else -> "V" }
        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
        synchronized(DEFAULT_TAG) {
            file.appendText("$time $level/$theTag: $msg\n" + (t?.let { Log.getStackTraceString(it) + "\n" } ?: ""))
        }
    } catch (e: Exception) {
        Log.w(DEFAULT_TAG, "log file not written", e)
    }
}

private fun Any.logText(isJson: Boolean): String = if (this is String && isJson) formatJson(this) else toString()

/**
 * isJson is checked before isXml, so passing both formats the text as JSON. XML text is logged as
 * it is. A receiver that is not a String ignores both flags.
 */
fun Any.logD(tag: String? = null, isJson: Boolean = false, isXml: Boolean = false) {
    print(Log.DEBUG, tag, logText(isJson))
}

/**
 * Logs at error level; a non-null throwable is logged after the message.
 */
fun Any.logE(tag: String? = null, t: Throwable? = null,isJson: Boolean = false, isXml: Boolean = false){
    print(Log.ERROR, tag, logText(isJson), t)
}

fun Any.logI(tag: String? = null, isJson: Boolean = false, isXml: Boolean = false){
    print(Log.INFO, tag, logText(isJson))
}

fun Any.logW(tag: String? = null, t: Throwable? = null,isJson: Boolean = false, isXml: Boolean = false){
    print(Log.WARN, tag, logText(isJson), t)
}

/**
 * Receiverless forms: a message and an optional tag (and throwable).
 */
fun logD(msg: String, tag: String? = null) = print(Log.DEBUG, tag, msg)

fun logI(msg: String, tag: String? = null) = print(Log.INFO, tag, msg)

fun logW(msg: String, tag: String? = null, t: Throwable? = null) = print(Log.WARN, tag, msg, t)

fun logE(msg: String, tag: String? = null, t: Throwable? = null) = print(Log.ERROR, tag, msg, t)

fun setupLog(filePath: String){
    // 指定了路径时输出到文件，否则只输出到 logcat
    if (logDir != null) {
        // A second call only warns, then replaces the folder.
        Log.w(DEFAULT_TAG, "XLog is already initialized, do not initialize again")
    }
    logDir = if (filePath.isNotEmpty()) File(filePath).apply { mkdirs() } else null
}
