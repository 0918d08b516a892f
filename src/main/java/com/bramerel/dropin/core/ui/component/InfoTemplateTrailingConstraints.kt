/*
 * Positions trailing content directly below the main text, left-aligned with it and stretched to
 * the layout's right edge, with its bottom held to the parent's bottom.
 */
package com.bramerel.dropin.core.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for the trailing content. Links top to bottom of [mainText], start to start of [mainText], end to parent.end
 * and bottom to parent.bottom; the width fills the constraints.
 *
 * @param mainText The preceding element whose bottom we anchor to (typically the main text reference)
 */
class InfoTemplateTrailingConstraints(
    private val mainText: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(mainText.bottom)
        constrainAs.start.linkTo(mainText.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Filling the constraints makes the width run from mainText.start to parent.end, so long
        // trailing content wraps inside that span.
        constrainAs.width = Dimension.fillToConstraints
    }
}
