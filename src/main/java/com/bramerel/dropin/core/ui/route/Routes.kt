/*
 * Navigates by class: each Routes object maps to the route named by its runtime class's qualified
 * name.
 */
package com.bramerel.dropin.core.ui.route

import androidx.navigation.NavController

/**
 * Marker of every screen's route. A route's destination name is its class's qualified name.
 */
interface Routes {
    companion object {
        /**
         * Destination name of the route class T, e.g. Routes.routerName<RouteNavigationRoute>().
         */
        inline fun <reified T : Routes> routerName(): String = T::class.qualifiedName!!
    }
}

/**
 * 中文：
 * 用于实现页面跳转，以路由对象运行时类的全限定名作为目标路由。
 *
 * English:
 * Navigates to the destination whose route is the fully qualified class name
 * of the given routes object's runtime class.
 */
internal fun NavController.goTo(routes: Routes) {
    navigate(routes::class.qualifiedName!!){}
}
