/*
 * Host callbacks of route planning and turn-by-turn navigation; start and end are optional.
 */
package com.bramerel.dropin.core.event

import com.bramerel.dropin.core.event.base.CloseListener

interface NavigationEventListener : CloseListener<Void?> {
    fun onNavigationStart() {}

    fun onNavigationEnd() {}
}
