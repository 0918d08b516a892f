/*
 * Renders a clickable show-more row made of a localized label, an 8dp gap and a drop-down arrow,
 * with the label and arrow drawn in the theme's subtitle color. Tapping anywhere on the row writes
 * false into the shared show-more flag.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.R
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme

/**
 * Displays the clickable "show more" label and chevron; a tap clears the show-more state.
 */
class EventOfPoiShowMoreContent(
    private val isShowMoreButton: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The lambda is remembered per state object, so recomposition keeps one click handler
        // instance for clickable; passing a different state object creates a new handler.
        val onClick = remember(isShowMoreButton) { { isShowMoreButton.value = false } }
        Row(
            modifier = Modifier.clickable(
                onClick = onClick
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.text_show_more),
                color = DropInTheme.colors.subTitleTextColor,
                style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Regular)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The empty content description gives the arrow no spoken label of its own; the text
            // beside it carries the meaning.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = "",
                tint = DropInTheme.colors.subTitleTextColor
            )
        }
    }
}
