/*
 * Told when the user shares the shown item (T) or a location; link is the share link.
 */
package com.bramerel.dropin.core.event.base

import com.bramerel.dropin.core.beans.ShareLocationInfo

interface ShareListener<T> {
    fun onShare(param: T, link: String)

    fun onShareLocation(shareLocationInfo: ShareLocationInfo, link: String)
}
