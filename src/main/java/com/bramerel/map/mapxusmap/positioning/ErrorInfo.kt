/*
 * Describes a positioning failure or warning as a parcelable pair of an integer code and a
 * message. When no message is given, the init block picks a default text from the code.
 */
package com.bramerel.map.mapxusmap.positioning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 声明了一些错误类型的数据结构
 */
@Parcelize
data class ErrorInfo(
    var errorCode: Int,
    var errorMessage: String = ""
) : Parcelable {

    /**
     * A blank message, including one of only spaces, is replaced. Only the network and server
     * codes have their own text, so ErrorInfo(101) reads "Network error" while ErrorInfo(102)
     * reads "Unknown error".
     */
    init {
        if (errorMessage.isBlank()) {
            errorMessage = when (errorCode) {
                ERROR_NETWORK -> "Network error"
                ERROR_SERVER_EXCEPTION -> "Server exception"
                else -> "Unknown error"
            }
        }
    }

    companion object {
        const val ERROR_UNKNOWN = 100
        const val ERROR_NETWORK = 101
        const val ERROR_LACKS_PERMISSION = 102
        const val ERROR_WIFI_DISABLED = 103
        const val ERROR_LOCATION_SERVICE_DISABLED = 104
        const val ERROR_LACKS_SENSOR = 105
        const val ERROR_NONSUPPORT = 106
        const val ERROR_SERVER_EXCEPTION = 107
        const val WARNING = 108
    }
}
