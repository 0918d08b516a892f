/*
 * Declares two callbacks, one taking a PLFeedback and one taking a PLLocation.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.api.constant.PLFeedback
import com.bramerel.dropin.api.constant.PLLocation

interface PhysicalLayerLocationListener {
    fun feedback(info: PLFeedback)

    fun locationInTime(location: PLLocation)
}
