/*
 * Landing page route arguments: default display bounds, all region elements and the default region
 * element, stored without validation.
 */
package com.bramerel.dropin.core.ui.screen.landing

import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.RegionElement
import com.bramerel.dropin.core.ui.route.Routes

class LandingPageRoute(
    internal val defaultDisplayBounds: Bounds,
    internal val allRegionElement: List<RegionElement>,
    internal val defaultRegionElement: RegionElement
) : Routes
