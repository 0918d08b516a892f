/*
 * A building callback that ignores its argument and does nothing.
 */
package com.bramerel.dropin.core.ui.screen.building

import com.bramerel.dropin.core.data.remote.model.Building

object BuildingDetailScreenNoOp : (Building) -> Unit {
    override fun invoke(building: Building) {
    }
}
