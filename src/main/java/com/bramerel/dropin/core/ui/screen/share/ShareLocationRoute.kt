/*
 * Route carrying the shared location details to the share-location screen.
 */
package com.bramerel.dropin.core.ui.screen.share

import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.ui.route.Routes

class ShareLocationRoute(
    internal val shareLocationInfo: ShareLocationInfo
) : Routes
