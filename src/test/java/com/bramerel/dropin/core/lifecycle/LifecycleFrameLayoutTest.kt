/*
 * The drop-in view's own lifecycle (LifecycleFrameLayout, which DropInView hands on to the map) as the
 * phone drives it: the app going to the background hides the window while the view stays visible.
 */
package com.bramerel.dropin.core.lifecycle

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LifecycleFrameLayoutTest {

    @Test
    fun theViewStopsInTheBackgroundAndStartsAgainOnReturn() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val view = object : LifecycleFrameLayout(activity) {
            override fun onStart() { calls += "start" }
            override fun onResume() { calls += "resume" }
            override fun onPause() { calls += "pause" }
            override fun onStop() { calls += "stop" }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        // the screen is shown and takes the focus
        view.dispatchWindowVisibilityChanged(View.VISIBLE)
        view.dispatchWindowFocusChanged(true)
        assertEquals(listOf("start", "resume"), calls)

        // the app goes to the background
        calls.clear()
        view.dispatchWindowVisibilityChanged(View.GONE)
        assertEquals(listOf("pause", "stop"), calls)

        calls.clear()
        view.dispatchWindowVisibilityChanged(View.VISIBLE)
        assertEquals(listOf("start", "resume"), calls)
    }
}
