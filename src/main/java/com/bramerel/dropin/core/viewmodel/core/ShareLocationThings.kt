/*
 * What the shared-location screen reads from the shared view model: the location shared.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute

interface ShareLocationThings {
    val shareLocationInfo: ShareLocationInfo

    fun setShareLocationRoute(route: ShareLocationRoute)
}
