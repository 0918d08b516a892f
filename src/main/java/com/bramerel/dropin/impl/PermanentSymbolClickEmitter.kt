/*
 * Suspending path that sends a POI id into the same poiFromMapClickFlow used for symbol clicks.
 */
package com.bramerel.dropin.impl

internal suspend fun MapControllerImp.emitPermanentSymbolClick(id: String) {
    poiFromMapClickFlow.emit(id)
}
