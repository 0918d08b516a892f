/*
 * Writes a route state into a shared mutable reference, replacing any earlier one, so a later
 * reader sees the latest.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.core.viewmodel.RouteStartUIState
import kotlin.jvm.internal.Ref

// Remembers the latest route state so it can be read when navigation is disposed
internal fun storeRouteState(stateRef: Ref.ObjectRef<RouteStartUIState?>, routeState: RouteStartUIState) {
  stateRef.element = routeState
}
