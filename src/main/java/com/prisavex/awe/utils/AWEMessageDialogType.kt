/*
 * Dialog styles: success, fail or a neutral message.
 */
package com.prisavex.awe.utils

enum class AWEMessageDialogType {
    Success,
    Fail,
    Normal,
}
