/*
 * Wraps preview content in the SDK theme inside a Box, Column or Row that draws a background
 * colour, white by default, and 10 dp padding. Each wrapper passes its container's scope to the
 * content lambda, so previewed components can use scope modifiers such as align or weight.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.core.ui.theme.BramerelDropInSDKTheme

/**
 * Preview with a box.
 * @param background the background color.
 * @param content the content.
 */
@Composable
fun PreviewBox(
    background: Color = Color.White,
    content: @Composable BoxScope.() -> Unit
) {
    // The theme is the outermost layer, so the colours and typography it provides reach everything
    // inside the container.
    BramerelDropInSDKTheme {
        // The background is applied before the padding, so the colour also fills the 10 dp padding
        // area.
        Box(
            modifier = Modifier
                .background(background)
                .padding(10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The content runs with BoxScope as its receiver, so children can call align to
            // override the top-start alignment.
            content()
        }
    }
}

/**
 * Preview with a column.
 * @param background the background color.
 * @param content the content.
 */
@Composable
fun PreviewColumn(
    background: Color = Color.White,
    content: @Composable ColumnScope.() -> Unit
) {
    BramerelDropInSDKTheme {
        Column(
            modifier = Modifier
                .background(background)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Children stack from the top and can use ColumnScope modifiers such as weight.
            content()
        }
    }
}

/**
 * Preview with a row.
 * @param background the background color.
 * @param content the content.
 */
@Composable
fun PreviewRow(
    background: Color = Color.White,
    content: @Composable RowScope.() -> Unit
) {
    BramerelDropInSDKTheme {
        Row(
            modifier = Modifier
                .background(background)
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Children line up from the start edge and can use RowScope modifiers such as weight.
            content()
        }
    }
}

/**
 * Preview a compose component
 */
@Preview
@Composable
private fun PreviewComposeComponent() {
    BramerelDropInSDKTheme {
    }
}
