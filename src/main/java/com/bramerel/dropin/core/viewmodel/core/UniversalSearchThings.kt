/*
 * What the universal search reads from the shared view model: its route and the region searched.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.core.ui.screen.search.UniversalSearchRoute

interface UniversalSearchThings {
    val universalSearchTarget: UniversalSearchRoute?
    val region: String

    fun changeTarget(newTarget: UniversalSearchRoute)
}
