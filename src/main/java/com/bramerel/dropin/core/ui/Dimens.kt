/*
 * Sizes shared by the drop-in screens: paddings, button and search bar sizes, the map's floor
 * selector and location button area, the navigation cards and the fixed video height.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.core.ui.theme.DropInTheme

val mainHorizontalPadding: Dp = 16.dp

val mainVerticalPadding: Dp = 12.dp

val buttonSize: Dp = 40.dp

val searchBarSize: Dp = 44.dp

/**
 * The search bar shape of the current theme.
 */
val searchBarShape: Shape
    @Composable
    get() = DropInTheme.shapes.searchBarShape

val floorSelectorSize: Dp = 40.dp

val floorSelectorMargin: Dp = 16.dp

val locationAreaHorizontalMargin: Dp = 16.dp

val locationAreaVerticalMargin: Dp = 16.dp

val navigatingCardMinHeight: Dp = 120.dp

val navigationPlanningUIHeight: Dp = 220.dp

val videoFixHeight: Dp = 220.dp
