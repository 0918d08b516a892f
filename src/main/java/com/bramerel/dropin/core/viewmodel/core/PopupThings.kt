/*
 * The floating window over the map (search results or see-more): whether it shows, and what opened it.
 */
package com.bramerel.dropin.core.viewmodel.core

import kotlinx.coroutines.flow.StateFlow

interface PopupThings {
    val triggerSource: StateFlow<Trigger>
    val floatingWindowState: StateFlow<Boolean>

    fun popupFloatingWindow(trigger: Trigger, enable: Boolean)

    enum class Trigger {
        NONE, SearchBar, SeeMore
    }
}
