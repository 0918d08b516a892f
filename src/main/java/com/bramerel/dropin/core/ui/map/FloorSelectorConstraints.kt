/*
 * Pins an element 16dp in from the parent's start, top and end edges. It takes the parent's width
 * and has a fixed height of 50dp.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object FloorSelectorConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(parent.top, margin = 16.dp)
            end.linkTo(parent.end, margin = 16.dp)
            width = Dimension.matchParent
            height = Dimension.value(50.dp)
        }
    }
}
