/*
 * Route type for picking a route point at the map's centre. It takes no arguments.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.core.ui.route.Routes

class SelectLocationOnMapRoute : Routes
