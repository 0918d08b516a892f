/*
 * Declares a single callback that is invoked when sharing is clicked.
 */
package com.prisavex.awe.listener

interface ShareListener {
    fun onClickSharing()
}
