/*
 * Lets the host move between the drop-in screens: push a route, pop back (to a named screen), ask
 * whether a screen is on the back stack and which screen is on top.
 */
package com.bramerel.dropin.api.interfaces

import com.bramerel.dropin.core.ui.route.Routes

interface INaviController {

    fun navigateTo(route: Routes)

    /**
     * Pops one screen when name is null, else pops back to the screen of that name (and that
     * screen too when inclusive).
     */
    fun navigateUp(name: String? = null, inclusive: Boolean = false)

    fun contains(name: String): Boolean

    fun getCurrentScreenName(): String?
}
