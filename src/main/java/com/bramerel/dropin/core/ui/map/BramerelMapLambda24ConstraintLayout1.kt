/*
 * Registers the ConstraintLayout Measurer as the design-info provider on the semantics receiver it
 * is invoked with, exposing the measurer's layout data through semantics.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class BramerelMapLambda24ConstraintLayout1(private val `$measurer`: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(`this`: SemanticsPropertyReceiver): Unit {
        `this`.setDesignInfoProvider(`$measurer`)
    }
}
