/*
 * Route to universal search. Its only argument is the region string.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.ui.route.Routes

class UniversalSearchRoute(
    val region: String
) : Routes
