/*
 * Holds private top-level composable blocks that lay out sample button arrangements. Each is a
 * receiver lambda on RowScope or ColumnScope, so it can only run inside a Row or Column and can
 * use that scope's modifiers such as weight. Every block is a single value set when the file's
 * values are first initialized. The click actions passed in are empty lambdas, so tapping does
 * nothing beyond what each button does by itself.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.theme.Grey_6
import com.bramerel.dropin.core.ui.theme.Grey_7
import kotlin.time.Duration

private val lambda1: @Composable() (RowScope.() -> Unit) = {
        DirectionButton()
}

/**
 * Stacks the enabled and disabled states of LoadingButton with a 10 dp gap between them so the two
 * can be compared.
 */
private val lambda2: @Composable() (ColumnScope.() -> Unit) = {
        LoadingButton(isEnable = true)

        Spacer(modifier = Modifier.height(10.dp))

        LoadingButton(isEnable = false)
}

/**
 * Passes the two ends of the Duration range, zero and infinite, to StartButton.
 */
private val lambda3: @Composable() (ColumnScope.() -> Unit) = {
        StartButton(duration = Duration.ZERO, isEnable = true)

        Spacer(modifier = Modifier.height(10.dp))

        StartButton(duration = Duration.INFINITE, isEnable = true)
}

/**
 * weight(1f) on both buttons splits the width left after the 10 dp spacer evenly between them; for
 * example, a 300 dp row gives each button 145 dp.
 */
private val lambda4: @Composable() (RowScope.() -> Unit) = {
        AlertConfirmButton(modifier = Modifier.weight(1f), text = "Confirm")
        Spacer(modifier = Modifier.width(10.dp))
        AlertCancelButton(modifier = Modifier.weight(1f), text = "Cancel")
}

private val lambda5: @Composable() (RowScope.() -> Unit) = {
        CancelButton(onCancel = {})

        Spacer(modifier = Modifier.width(10.dp))

        LeftArrowButton(onClick = {})
}

private val lambda6: @Composable() (RowScope.() -> Unit) = {
        Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icon_search),
                contentDescription = null,
        )
}

/**
 * The text takes weight(1f) so it fills the rest of the row after the icon and the 10 dp gap, and
 * it is centred vertically against the icon.
 */
private val lambda7: @Composable() (RowScope.() -> Unit) = {
        Icon(
                imageVector = ImageVector.vectorResource(R.drawable.icon_search),
                contentDescription = null,
                tint = Color(Grey_7),
        )

        Spacer(modifier = Modifier.size(10.dp))

        Text(
                text = stringResource(R.string.search_venue_and_building),
                modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                color = Color(Grey_6),
                style = MaterialTheme.typography.body2,
        )
}

/**
 * Padding comes before fillMaxWidth, so the button's content spans the full width minus 16 dp on
 * each side. heightIn keeps it at least 48 dp tall while still letting its content make it taller.
 */
private val lambda8: @Composable() (RowScope.() -> Unit) = {
        HintSearchButton(
                Modifier
                        .padding(
                                horizontal = 16.dp,
                                vertical = 10.dp,
                        )
                        .fillMaxWidth()
                        .heightIn(min = 48.dp),
                onClick = {},
        )
}

private val lambda9: @Composable() (RowScope.() -> Unit) = {
        ShareButton(
                onClick = {},
        )

        Spacer(modifier = Modifier.width(10.dp))

        SearchButton(
                onClick = {},
        )
}
