/*
 * The view a host puts in its layout to show the drop-in map. start hands it the configuration and
 * composes the drop-in UI inside; the callback receives the navigation controller once the
 * navigation graph exists, and the host opens screens through it. The view's own lifecycle (from
 * LifecycleFrameLayout) is passed on to the map once the map has registered for it.
 */
package com.bramerel.dropin.core.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.DISdk
import com.bramerel.dropin.api.DropInLifecycle
import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.lifecycle.LifecycleFrameLayout
import com.bramerel.dropin.core.ui.theme.BramerelDropInSDKTheme
import org.koin.core.context.GlobalContext

class DropInView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleFrameLayout(context, attrs, defStyleAttr) {

    /**
     * The map's lifecycle receiver, set by the map when it is created; null before that.
     */
    private var dropInLifecycle: DropInLifecycle? = null

    /**
     * Starts the drop-in UI with the given configuration. The SDK is initialised first if no host
     * did so. onNaviReady runs once, when the navigation controller is ready.
     */
    fun start(config: DIConfig, onNaviReady: (INaviController) -> Unit) {
        if (GlobalContext.getOrNull() == null) {
            DISdk.init(context)
        }
        DISdk.setConfig(config)
        removeAllViews()
        addView(ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                BramerelDropInSDKTheme(config.colors, config.textStyles, config.shapes) {
                    BramerelUIScreen(
                        diConfig = config,
                        onDropInLifecycleReady = { dropInLifecycle = it },
                        onNaviControllerReady = onNaviReady,
                    )
                }
            }
        })
    }

    override fun onCreate() {
        dropInLifecycle?.onCreate()
    }

    override fun onStart() {
        dropInLifecycle?.onStart()
    }

    override fun onResume() {
        dropInLifecycle?.onResume()
    }

    override fun onPause() {
        dropInLifecycle?.onPause()
    }

    override fun onStop() {
        dropInLifecycle?.onStop()
    }

    override fun onDestroy() {
        dropInLifecycle?.onDestroy()
    }
}
