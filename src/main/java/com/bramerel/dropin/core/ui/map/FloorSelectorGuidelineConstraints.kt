/*
 * Links the element's bottom edge to the given horizontal guideline, so it sits directly above it.
 * Linking both start and end to the parent centers it horizontally, and it keeps its default
 * wrap-content size.
 */
package com.bramerel.dropin.core.ui.map

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class FloorSelectorGuidelineConstraints(private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            bottom.linkTo(guideline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
