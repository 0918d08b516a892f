/*
 * Host callbacks of the building detail screen; onClose gets the building, or null.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.event.base.CloseListener
import com.bramerel.dropin.core.event.base.DirectListener
import com.bramerel.dropin.core.event.base.GoToSearchListener
import com.bramerel.dropin.core.event.base.ShareListener
import com.bramerel.dropin.core.event.base.ShopClickListener

interface BuildingEventListener : CloseListener<BuildingInfo?>, DirectListener, ShopClickListener,
    ShareListener<BuildingInfo>, GoToSearchListener
