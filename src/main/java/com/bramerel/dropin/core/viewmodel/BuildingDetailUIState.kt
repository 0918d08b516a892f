package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi

/**
 *
 * @param buildingInfo The venue detail information.
 * @param categories The categories of the building.
 * @param shops The shops of the building.
 * @param isPHToday Whether today is a public holiday.
 */
data class BuildingDetailUIState(
    val buildingInfo: Building? = null,
    val categories: List<CategoryInfo> = listOf(),
    val shops: List<Poi> = listOf(),
    val isPHToday: Boolean = false
)
