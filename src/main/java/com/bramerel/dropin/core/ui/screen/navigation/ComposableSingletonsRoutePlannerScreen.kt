/*
 * Keeps four fixed composable lambdas as vals on one object, so each is created once and the same
 * instance is reused wherever it is passed.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.foundation.Image
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.res.painterResource
import com.bramerel.dropin.R

object ComposableSingletonsRoutePlannerScreenKt {

    /**
     * Draws only the collapse icon, with an empty content description.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_1: @Composable () -> Unit = {
        Image(painter = painterResource(R.drawable.icon_collapse), contentDescription = "")
    }

    /**
     * Takes the tab positions, ignores them and draws nothing.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_2: @Composable (List<TabPosition>) -> Unit = { _ -> }

    @Suppress("ktlint:standard:function-naming")
    internal val lambda_3: @Composable () -> Unit = {}

    /**
     * Calls FromAndToSection with fixed labels, a one-item result list and eight empty lambdas.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_4: @Composable BoxScope.() -> Unit = {
        FromAndToSection(fromLabel0 = "aaa", toLabel0 = "bbb", result = listOf("111") ,{},{},{},{},{},{},{},{})
    }
}
