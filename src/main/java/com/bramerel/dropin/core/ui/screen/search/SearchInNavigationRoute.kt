/*
 * Route type for the in-navigation search screen. It takes no arguments.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.ui.route.Routes

class SearchInNavigationRoute : Routes
