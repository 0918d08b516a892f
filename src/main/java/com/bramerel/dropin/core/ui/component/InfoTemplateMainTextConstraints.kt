/*
 * Positions an element to the left of the main text in a ConstraintLayout, sharing the main text's
 * top line and keeping a 10dp gap before it.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints for the element placed before [mainText]: start to parent's start, top to the top of [mainText],
 * end to the start of [mainText] with a 10dp margin.
 *
 * @param mainText The main text reference this element is placed before
 */
class InfoTemplateMainTextConstraints(
    private val mainText: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(mainText.top)
        // The margin is on the end side, so the 10dp separates this element's end from mainText's
        // start.
        constrainAs.end.linkTo(mainText.start, margin = 10.dp)
    }
}
