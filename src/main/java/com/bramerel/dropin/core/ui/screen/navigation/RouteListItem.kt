/*
 * Renders one row of the route list: it formats the route's duration and distance as text, shows
 * them in a RouteItem whose click reports the matching entry of list, and ends with a divider.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.component.MyDivider
import com.bramerel.dropin.core.viewmodel.RoutePlannerUIState

import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun LazyItemScope.RouteListItem(
    index: Int,
    items: List<RoutePlannerUIState.Routes>,
    onRouteClick: (RoutePlannerUIState.Routes) -> Unit,
    list: List<RoutePlannerUIState.Routes>
) {
    val routes = items[index]
    val duration = routes.duration

    // A zero duration means no route; for example, 135 minutes gives 2 hours and 15 minutes.
    val time = when {
        duration == 0.toDuration(DurationUnit.SECONDS) -> stringResource(id = R.string.no_route)
        duration.inWholeMinutes < 1 -> stringResource(id = R.string.less_than_1_minute)
        duration.inWholeMinutes < 60 -> pluralStringResource(
            id = R.plurals.minutes,
            count = duration.inWholeMinutes.toInt(),
            duration.inWholeMinutes
        )

        else -> {
            stringResource(
                id = R.string.hours_with_minute,
                duration.inWholeHours,
                duration.inWholeMinutes % 60
            )
        }
    }
    val distance = when {
        // Only distances above 1000 use kilometres, so exactly 1000 shows as 1000 m, and 1499
        // rounds down to 1 km.
        routes.distance > 1000 -> "${(routes.distance / 1000).roundToInt()} km"
        else -> "${routes.distance.roundToInt()} m"
    }
    RouteItem(
        time,
        distance
    ) {
        // Reads from list, not items, at the same index.
        onRouteClick(list[index])
    }
    MyDivider()
}
