/*
 * Which lifecycle drives the map: the host's Jetpack lifecycle, or the drop-in view's own
 * (DropInLifecycle calls).
 */
package com.bramerel.dropin.core.lifecycle

enum class LifecycleEngine {
    Jetpack,
    DropIn
}
