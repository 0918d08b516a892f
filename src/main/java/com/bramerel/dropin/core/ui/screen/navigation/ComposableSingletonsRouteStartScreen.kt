/*
 * Keeps fixed composable lambdas as object vals, created once and reused, for the follow-mode
 * shortcut and a step card. The largest one builds a six-step list in place and hands it to
 * StepCard together with a pager state whose page count follows that list.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.viewmodel.RouteStartUIState
import com.bramerel.map.mapxusmap.api.map.model.LatLng

object ComposableSingletonsRouteStartScreenKt {

    @Suppress("ktlint:standard:function-naming")
    internal val lambda_1: @Composable () -> Unit = {}

    /**
     * Lays out the icon, a 6 dp gap and one bold footnote line in the receiving row; maxLines = 1
     * cuts off text too long for the row instead of wrapping it.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(R.drawable.icon_follow_shortcut), contentDescription = "")
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(R.string.use_follow_mode),
            maxLines = 1,
            style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Bold),
        )
    }

    /**
     * Shows FollowModeShortcut with an empty trailing lambda.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_3: @Composable BoxScope.() -> Unit = {
        FollowModeShortcut {}
    }

    /**
     * The opt-in is required because rememberPagerState is part of the experimental foundation
     * pager API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_4: @Composable BoxScope.() -> Unit = {
        val steps :MutableList<RouteStartUIState.Step> = mutableListOf()
        steps.add(RouteStartUIState.Step(R.drawable.icon_elevator_up, "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa",
            "aaa", LatLng(0.0, 0.0),
            "aaa"))
        steps.add(RouteStartUIState.Step(R.drawable.icon_elevator_up, "aaa",
            "aaa", LatLng(0.0, 0.0),
            "aaa", isLastPoint = true))
        steps.add(RouteStartUIState.Step(R.drawable.icon_elevator_up, "aaa",
            "aaa", LatLng(0.0, 0.0),
            "aaa"))
        steps.add(RouteStartUIState.Step(R.drawable.icon_elevator_up, "aaa",
            "aaa", LatLng(0.0, 0.0),
            "aaa"))
        steps.add(RouteStartUIState.Step(R.drawable.icon_elevator_up, "aaa",
            "aaa", LatLng(0.0, 0.0),
            "aaa", isLastPoint = true))
        steps.add(RouteStartUIState.Step(R.drawable.icon_elevator_up, "aaa",
            "aaa", LatLng(0.0, 0.0),
            "aaa"))
        StepCard(this,steps,rememberPagerState(initialPage = 2, pageCount = {
            steps.size
        }),0, 0, true, false, {}, {}, {})
    }
}
