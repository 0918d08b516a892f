/*
 * Supplies two fixed Phantom positions as read-only properties.
 */
package com.bramerel.dropin.core.location

interface GhostShadows {
    val hongKongUniversity: Phantom
    val twSomewhere: Phantom
}
