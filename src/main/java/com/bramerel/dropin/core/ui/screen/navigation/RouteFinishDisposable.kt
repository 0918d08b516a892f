/*
 * Ends navigation when the owning Compose effect is disposed, reading the route state from the
 * same kind of reference that storeRouteState writes.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.runtime.DisposableEffectResult

import com.bramerel.dropin.core.viewmodel.RouteStartUIState
import com.bramerel.dropin.core.viewmodel.core.NavigationThings

import kotlin.jvm.internal.Ref

internal class RouteFinishDisposable(
  private val navigationThings: NavigationThings,
  private val routeState: Ref.ObjectRef<RouteStartUIState?>
) : DisposableEffectResult {
  override fun dispose() {
    // A null element yields false, so an unstored state counts as incomplete.
    navigationThings.finishNavigation(routeState.element?.isComplete == true)
  }
}
