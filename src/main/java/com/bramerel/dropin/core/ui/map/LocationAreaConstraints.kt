/*
 * Pins the location area to the parent's end edge. The placeSearchBarShadow flag picks its top
 * anchor: below the search bar placeholder when true, otherwise the parent's top, with the same
 * vertical margin either way.
 */
package com.bramerel.dropin.core.ui.map

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.bramerel.dropin.core.ui.locationAreaHorizontalMargin
import com.bramerel.dropin.core.ui.locationAreaVerticalMargin

private class LocationAreaConstraints(private val placeSearchBarShadow: Boolean, private val searchBarPlaceHolder: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            end.linkTo(parent.end, margin = locationAreaHorizontalMargin)
            // When the flag is false, the searchBarPlaceHolder reference is never used.
            if (placeSearchBarShadow) {
                top.linkTo(searchBarPlaceHolder.bottom, margin = locationAreaVerticalMargin)
            } else {
                top.linkTo(parent.top, margin = locationAreaVerticalMargin)
            }
        }
    }
}
