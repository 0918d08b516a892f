/*
 * Which source drives the map views' lifecycle: the host's Jetpack lifecycle observers, or the
 * DropInLifecycle calls of the drop-in view once those have started.
 */
package com.bramerel.dropin.core.lifecycle

enum class LifecycleEngine {
    Jetpack, DropIn
}
