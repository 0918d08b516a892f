/*
 * Sets up a global logger and offers logging extensions on any value. Each extension gets a logger
 * for the optional tag from d_2. String receivers flagged as JSON or XML go through the formatters
 * held in config, and every other value is logged as an object. setupLog pairs p_2(8) with either
 * a printer built from filePath or a fallback printer, then stores config, an initialized flag and
 * the printer set as static state on d_2.
 */
package com.bramerel.dropin.core.utils

import app.core.f
import android.util.Log
import i9.p_2
import app.vision.j_2
import z6.a_2
import z6.d_2

// 全局日志配置：级别阈值与默认 tag
private val config = a_2().let { builder ->
    builder.a = Int.MAX_VALUE
    builder.b = "UISDK"
    builder.a()
}

/**
 * isJson is checked before isXml, so passing both formats the text as JSON. A receiver that is not
 * a String ignores both flags and goes through item.a. For example, "{}".logD(isJson = true)
 * passes through config.f.e before item.b.
 */
fun Any.logD(tag: String? = null, isJson: Boolean = false, isXml: Boolean = false) {
    val item = d_2.a(tag).a()
    if (this is String && isJson) {
        item.b(Log.DEBUG, config.f.e(this))
    } else if (this is String && isXml) {
        item.b(Log.DEBUG, config.g.e(this))
    } else {
        item.a(Log.DEBUG, this)
    }
}

/**
 * Routes values the same way as logD but at error level. On every branch, a non-null throwable is
 * logged after the message.
 */
fun Any.logE(tag: String? = null, t: Throwable? = null,isJson: Boolean = false, isXml: Boolean = false){
    val item=d_2.a(tag).a()
    if (this is String && isJson) {
        item.b(Log.ERROR, config.f.e(this))
        t?.let { item.c(Log.ERROR,it) }
    } else if (this is String && isXml) {
        item.b(Log.ERROR, config.g.e(this))
        t?.let { item.c(Log.ERROR,it) }
    } else {
        item.a(Log.ERROR, this)
        t?.let { item.c(Log.ERROR, it) }
    }}

fun Any.logI(tag: String? = null, isJson: Boolean = false, isXml: Boolean = false){
    val item=d_2.a(tag).a()
    if (this is String && isJson) {
        item.b(Log.INFO, config.f.e(this))
    } else if (this is String && isXml) {
        item.b(Log.INFO, config.g.e(this))
    } else {
        item.a(Log.INFO, this)
    }}

fun Any.logW(tag: String? = null, t: Throwable? = null,isJson: Boolean = false, isXml: Boolean = false){
    val item=d_2.a(tag).a()
    if (this is String && isJson) {
        item.b(Log.WARN, config.f.e(this))
        t?.let { item.c(Log.WARN,it) }
    } else if (this is String && isXml) {
        item.b(Log.WARN, config.g.e(this))
        t?.let { item.c(Log.WARN,it) }
    } else {
        item.a(Log.WARN, this)
        t?.let { item.c(Log.WARN, it) }
    }}
fun setupLog(filePath: String){
    val console = p_2(8)
    // 指定了路径时输出到文件，否则使用另一个默认输出
    val file: m7.a_2
    // An empty path selects the fallback a2.i_2(27). The null checks below fill only builder
    // fields that are still unset, so they never override the values assigned above.
    if (filePath.isNotEmpty()) {
        val builder = f()
        builder.b = filePath
        val component = q7.a_2()
        component.a = b0.f(4)
        builder.c = component
        if (builder.d == null) {
            val inner = kc.b_2(8)
            val wrapper = p5.d_2(25, false)
            wrapper.b = inner
            builder.d = wrapper
        }
        if (builder.e == null) {
            builder.e = j_2(8)
        }
        if (builder.a == null) {
            builder.a = kh.d_2(1)
        }
        file = n7.c(builder)
    } else {
        val fallback = a2.i_2(27)
        file = fallback
        fallback.b = kh.d_2(1)
    }
    val printers = arrayOf<m7.a_2>(console, file)
    // 初始化日志：重复初始化只给出警告
    if (d_2.c) {
        // A second call only warns, then goes on to replace the flag, config and printers.
        j7.b_2.a.d("XLog is already initialized, do not initialize again")
    }
    d_2.c = true
    if (config == null) {
        throw IllegalArgumentException("Please specify a LogConfiguration")
    }
    d_2.a = config
    val printerSet = p5.c(28, false)
    printerSet.b = printers
    d_2.b = printerSet
}
