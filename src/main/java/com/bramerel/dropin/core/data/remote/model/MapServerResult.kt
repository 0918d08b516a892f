package com.bramerel.dropin.core.data.remote.model

/**
 * 服务器请求返回的对象
 */
data class MapServerResult<T>(
    val code: Int,
    val message: String,
    val result: T,
)
