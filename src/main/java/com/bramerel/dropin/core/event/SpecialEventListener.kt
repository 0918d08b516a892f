/*
 * Host callback for conditions the SDK cannot handle itself, such as a missing location permission.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.error.BramerelError

interface SpecialEventListener {
    fun onSpecialEvent(error: BramerelError)
}
