/*
 * Route type for the turn-by-turn screen. It takes no arguments: the path comes from the view
 * model's startNavigate.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.core.ui.route.Routes

class RouteStartRoute : Routes
