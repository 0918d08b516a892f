/*
 * Marks a screen's Navi composable with the route class it serves. The navigation graph in
 * com.bramerel.ksp.AutoNavi registers each marked composable under that class's qualified name.
 */
package com.bramerel.dropin.annotations

import com.bramerel.dropin.core.ui.route.Routes
import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class UINavi(val route: KClass<out Routes>)
