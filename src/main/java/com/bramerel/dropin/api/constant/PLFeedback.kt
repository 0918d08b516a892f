/*
 * Holds feedback type, code and message; toString renders them as one labelled line.
 */
package com.bramerel.dropin.api.constant

// 反馈数据类
data class PLFeedback(
    val type: String,
    val code: String,
    val message: String? = ""
){
    override fun toString(): String {
        return "反馈 >>>>> 类型: $type, 代号: $code, 信息: $message \n"
    }
}
