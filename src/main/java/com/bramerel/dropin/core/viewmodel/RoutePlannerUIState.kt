/*
 * Holds route planner screen state: candidate routes, each with a path, optional label, duration
 * and distance, plus an optional web navigation link.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

data class RoutePlannerUIState(
    val routes: List<Routes> = listOf<Routes>(),
    val goWebNavigationUrl: String? = null,
) {
    data class Routes(
        val path: PathDto,
        val selectedInfo: String? = null,
        val duration: Duration = 0.seconds,
        val distance: Double = 0.0,
    )
}
