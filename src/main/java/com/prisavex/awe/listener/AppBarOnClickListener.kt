/*
 * Callbacks for app bar buttons, where only onLeftBtnClick must be implemented and the others
 * default to doing nothing.
 */
package com.prisavex.awe.listener

interface AppBarOnClickListener {
    fun onLeftBtnClick()

    fun onFavBtnClick() {}//optional
    fun onShareBtnClick() {}//optional
    fun onWifiBtnClick() {}//optional
    fun onNotiClick() {}//optional
    fun onScanQRCodeBtnClick() {} //optional
}
