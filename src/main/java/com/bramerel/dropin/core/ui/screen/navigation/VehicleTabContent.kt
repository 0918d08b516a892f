/*
 * Renders one selectable tab for a navigation mode as a rounded row holding the mode's icon and
 * localized name on a background color supplied as Compose State. The holder captures the
 * background state, the mode and the selection flag when it is constructed, and Content must be
 * called inside a Column because it extends ColumnScope. Selection switches the icon tint and the
 * text color between two theme colors.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.utils.getIcon
import com.bramerel.dropin.core.utils.getNameWithLocale

class VehicleTabContent(
  private val bgDelegate: State<Color>,
  private val navigationMode: DIConfig.NavigationMode,
  private val isSelected: Boolean
) {

  @Composable
  fun ColumnScope.Content() {
    val mode = navigationMode
    val selected = isSelected
    // Delegating through State reads the value during composition, so a change to bgDelegate
    // recomposes this row.
    val bg by bgDelegate

    Row(
      modifier = Modifier
        .background(bg, shape = DropInTheme.shapes.buttonShape)
        .padding(
          horizontal = 10.dp,
          vertical = 6.dp
        ),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The icon tint switches immediately on selection, unlike the text color below.
      val iconColor =
        if (selected) DropInTheme.colors.primaryContentColor else DropInTheme.colors.primaryColor
      Image(
        painter = painterResource(getIcon(mode)),
        contentDescription = "",
        modifier = Modifier.fillMaxHeight(),
        contentScale = ContentScale.FillHeight,
        colorFilter = ColorFilter.tint(iconColor)
      )
      Spacer(Modifier.width(6.dp))
      // When selected changes, the text color animates from its current value to the new target
      // instead of jumping.
      val textColor by animateColorAsState(
        if (selected) DropInTheme.colors.tagTextSelected
        else DropInTheme.colors.primaryColor
      )
      Text(
        text = getNameWithLocale(mode),
        color = textColor,
        style = DropInTheme.textStyles.footnote(
          DropInTextStyles.Weight.Regular
        )
      )
    }
  }
}
