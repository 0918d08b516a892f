/*
 * Mutable holder pairing a home button type with an optional URL, navigation type and name.
 */
package com.prisavex.awe.data.model.event

import com.prisavex.awe.utils.AWEHomeButtonType
import com.prisavex.awe.utils.AWENavType

data class HighlightedButton(
    var buttonType: AWEHomeButtonType?,
    var url: String? = null,
    var navType: AWENavType? = null,
    var name: String? = null
)
