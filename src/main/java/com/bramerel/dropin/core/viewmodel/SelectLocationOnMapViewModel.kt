/*
 * Turns the map's current screen centre into a chosen location and hands it to a callback, giving
 * it a default name when the point has none.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.DirectPoint

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class SelectLocationOnMapViewModel(application: Application) : BaseViewModel(application) {
    fun confirmLocation(mapController: IMapController, onGetLocation: (DirectPoint) -> Unit) {
        viewModelScope.launch {
            // take(1) ends collection after the first point, so the callback runs once for each
            // confirm even if the flow keeps emitting.
            mapController.getScreenCenterDirectPoint().take(1).collect { directPoint ->
                val location = if (directPoint.name.isEmpty()) directPoint.copy(
                    name = getString(R.string.selected_location)
                ) else directPoint
                onGetLocation.invoke(location)
            }
        }
    }
}
