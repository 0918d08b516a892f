/*
 * Positions an element at the top, between an icon and the right edge of a ConstraintLayout,
 * stretching it across that span and ending it where the extra element begins.
 */
package com.bramerel.dropin.core.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for the element between [icon] and [extra]. Links top to parent.top, start to icon.end, end to parent.end
 * and bottom to extra.top; the width fills the constraints.
 *
 * @param icon The icon element (linked via its [ConstrainedLayoutReference.end])
 * @param extra The element below, whose [ConstrainedLayoutReference.top] the bottom links to
 */
class InfoTemplateExtraConstraints(
    private val icon: ConstrainedLayoutReference,
    private val extra: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(icon.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(extra.top)
        // Without fillToConstraints the width would wrap its content and sit centered between
        // icon.end and parent.end; with it the element spans exactly that gap.
        constrainAs.width = Dimension.fillToConstraints
    }
}
