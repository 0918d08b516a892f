/*
 * Lays out a step card by sizing it to its first child and stretching its last child behind that
 * child as a background.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object StepCardMeasurePolicy : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    // The list must be non-empty, because first() throws otherwise.
    val contentMeasurable = measurables.first()
    val contentPlaceable = contentMeasurable.measure(constraints)
    val backgroundMeasurable = measurables.last()
    // The background is at least as large as the content and drawn beneath it
    val backgroundPlaceable = backgroundMeasurable.measure(
      Constraints(
        minWidth = contentPlaceable.width,
        minHeight = contentPlaceable.height
      )
    )
    // The background has no maximum constraint, so for 200x80 content it measures at least 200x80,
    // yet the layout stays 200x80.
    return layout(
      contentPlaceable.width,
      contentPlaceable.height
    ) {
      backgroundPlaceable.placeRelative(0, 0)
      contentPlaceable.placeRelative(0, 0)
    }
  }
}
