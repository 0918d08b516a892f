/*
 * Holds one fixed composable lambda that draws a full-width hint banner: white text from the
 * selected_location_tips string on a translucent black background in the search bar shape.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme

object ComposableSingletonsSelectLocationOnMapScreenKt {

    @Suppress("ktlint:standard:function-naming")
    internal val lambda_1: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = mainHorizontalPadding)
                .background(Color.Black.copy(0.6f), DropInTheme.shapes.searchBarShape)
                .padding(horizontal = 20.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // White text keeps the hint readable against the dark background.
            Text(
                text = stringResource(id = R.string.selected_location_tips),
                color = Color.White,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular),
            )
        }
    }
}
