/*
 * Hosts the drop-in navigation graph inside a composition that rescales density and shares a
 * DropInContext bundling the view model, map controller, bottom sheet state and both navigation
 * controllers. Every destination built by autoImportNavi reads these through LocalDropInContext
 * and lays out against the overridden density.
 */
package com.bramerel.dropin.core.ui.route

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.ksp.autoImportNavi

/**
 * 中文：
 * 该Composable函数用于展示Mapxus DropIn的导航界面。
 *
 * @param initializedNavi 导航是否已初始化；若未初始化，则调用onNaviControllerReady。
 * @param bottomSheetState 底部抽屉状态
 * @param mapController 地图控制器
 * @param bramerelDropInViewModel ViewModel
 * @param navController 导航控制器
 * @param iNaviController 导航控制器接口
 * @param onNaviControllerReady 导航控制器准备好时的回调函数
 *
 * English:
 * Composable function for displaying the navigation interface for Bramerel DropIn.
 *
 * @param initializedNavi Whether navigation has already been initialized; if not,
 * onNaviControllerReady is invoked.
 * @param bottomSheetState Bottom sheet state
 * @param mapController Map controller
 * @param bramerelDropInViewModel ViewModel
 * @param navController Navigation controller
 * @param iNaviController Navigation controller interface
 * @param onNaviControllerReady Callback for when the navigation controller is ready
 */
@Composable
internal fun BramerelDropInNavi(
    initializedNavi: Boolean,
    bottomSheetState: MyBottomSheetState,
    mapController: IMapController,
    bramerelDropInViewModel: BramerelDropInViewModel,
    navController: NavHostController,
    iNaviController: INaviController,
    onNaviControllerReady: (INaviController) -> Unit,
) {
    // Pixels per dp are set so the screen is always 412 dp wide; for example, 1080 px / 412 ≈
    // 2.62, so one dp becomes about 2.62 px on that device.
    val scale = LocalContext.current.resources.displayMetrics.widthPixels / 412f
    // The system font scale is kept, so the user's text-size setting still applies on top of the
    // width-based density.
    val fontScale = LocalDensity.current.fontScale
    val density = Density(
        scale,
        fontScale
    )
    // Both provided values reach every NavHost destination composed inside this block.
    CompositionLocalProvider(
        LocalDropInContext provides DropInContext(
            bramerelDropInViewModel,
            mapController,
            bottomSheetState,
            navController,
            iNaviController
        ),
        LocalDensity provides density
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // The start route follows the qualified-class-name scheme that goTo uses for
            // navigation.
            NavHost(
                navController = navController,
                startDestination = "com.bramerel.dropin.core.ui.screen.dispatch.DispatchRoute",
                builder = {
                    autoImportNavi()
                }
            )
            // This runs during composition, so it fires on every recomposition until the caller
            // passes true.
            if(!initializedNavi){
                onNaviControllerReady(iNaviController)
            }
        }
    }
}
