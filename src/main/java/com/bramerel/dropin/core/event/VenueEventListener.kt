/*
 * Host callbacks of the venue detail screen.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.DirectListener
import com.bramerel.dropin.core.event.base.GoToSearchListener
import com.bramerel.dropin.core.event.base.ShareListener
import com.bramerel.dropin.core.event.base.ShopClickListener

/**
 * Joins the host callbacks of the venue screen into one type. Closing hands back no value (Void?),
 * sharing carries a VenueInfo, and one extra callback reports a tapped building id.
 */
interface VenueEventListener : CloseListener<Void?>, DirectListener, ShopClickListener, ShareListener<VenueInfo>,
    GoToSearchListener {
    fun onBuildingClick(buildingId: String)
}
