/*
 * Host callbacks for the Shoplus SDK: the building environment changed, or Shoplus should start.
 */
package com.bramerel.dropin.core.event

import android.os.Bundle

interface ShoplusEventListener {
    fun updateBuildingEnvironment(bundle: Bundle)

    fun startShoplus(bundle: Bundle)
}
