/*
 * Route type of the blank start destination of the navigation graph. It takes no arguments.
 */
package com.bramerel.dropin.core.ui.screen.dispatch

import com.bramerel.dropin.core.ui.route.Routes

class DispatchRoute : Routes
