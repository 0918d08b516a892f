/*
 * Turns Android view callbacks into DropInLifecycle calls. Attaching creates and detaching stops
 * and destroys. Changes in window focus, window visibility or the view's own visibility go through
 * moveToState, which starts, resumes, pauses or stops according to the current LifecycleState. The
 * last seen focus and visibilities are cached so each callback can pair its new value with the
 * other two. The state field keeps any transition from firing twice.
 */
package com.bramerel.dropin.core.lifecycle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bramerel.dropin.api.DropInLifecycle
import com.bramerel.dropin.core.lifecycle.LifecycleState.*
import com.bramerel.dropin.core.utils.logD

open class LifecycleFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), DropInLifecycle {

    private val tag = "LifecycleFrameLayout"
    /**
     * Only moveToState, attach and detach change this, and every transition checks it first, so
     * each DropInLifecycle callback fires once per step.
     */
    private var lifecycleState: LifecycleState = INITIALED
    /**
     * Both visibilities start GONE, so nothing starts until the window reports VISIBLE.
     */
    private var lastViewVisibility = GONE
    private var lastWindowVisibility = GONE
    private var windowFocus = false

    // Derives the lifecycle transition from window focus and window/view visibility.
    private fun moveToState(
        windowFocus: Boolean,
        windowVisibility: Int,
        viewVisibility: Int
    ) {
        when {
            windowVisibility == VISIBLE && viewVisibility == VISIBLE -> {
                // Start happens only from created or stopped; in INITIALED, before attach, nothing
                // happens, and an already started view is left alone.
                if (lifecycleState in arrayOf(ON_CREATED, ON_STOPPED)) {
                    onStart()
                    lifecycleState = ON_STARTED
                }

                // Resume needs window focus or focus on this view. For example, after attach,
                // window VISIBLE, view VISIBLE and focus true give onStart and then onResume in
                // one call.
                if (windowFocus || isFocused) {
                    if (lifecycleState in arrayOf(ON_STARTED, ON_PAUSED)) {
                        onResume()
                        lifecycleState = ON_RESUMED
                    }
                } else {
                    if (lifecycleState == ON_RESUMED) {
                        onPause()
                        lifecycleState = ON_PAUSED
                    }
                }
            }
            // Window INVISIBLE matches no branch, so it leaves the state unchanged.
            windowVisibility == GONE -> {
                if (lifecycleState == ON_RESUMED) {
                    onPause()
                    lifecycleState = ON_PAUSED
                }

                // Stop also needs the view itself VISIBLE or INVISIBLE, as when the app goes to
                // the background; a GONE view with a GONE window stays paused until detach.
                if (viewVisibility != GONE && lifecycleState == ON_PAUSED) {
                    onStop()
                    lifecycleState = ON_STOPPED
                }
            }
        }
    }

    /**
     * Gives the log label for a visibility constant; any other value gets no label.
     */
    private fun getViewStatus(value: Int): String = when (value) {
        GONE -> "GONE"
        INVISIBLE -> "INVISIBLE"
        VISIBLE -> "VISIBLE"
        else -> ""
    }

    override fun onAttachedToWindow() {
        logD("onAttachedToWindow()", tag)
        super.onAttachedToWindow()
        // Creation runs on every attach, so a reattached view goes from ON_DESTROYED back to
        // ON_CREATED.
        onCreate()
        lifecycleState = ON_CREATED
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        logD("onVisibilityChanged: ${getViewStatus(visibility)}", tag)
        super.onVisibilityChanged(changedView, visibility)
        // The new value is passed in before it is cached, so moveToState sees it alongside the
        // last cached values of the other two inputs.
        moveToState(windowFocus, lastWindowVisibility, visibility)
        lastViewVisibility = visibility
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        logD("onWindowFocusChanged(): $hasWindowFocus", tag)
        super.onWindowFocusChanged(hasWindowFocus)
        moveToState(hasWindowFocus, lastWindowVisibility, lastViewVisibility)
        windowFocus = hasWindowFocus
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        logD("onWindowVisibilityChanged: ${getViewStatus(visibility)}", tag)
        super.onWindowVisibilityChanged(visibility)
        moveToState(windowFocus, visibility, lastViewVisibility)
        lastWindowVisibility = visibility
    }

    override fun onDetachedFromWindow() {
        logD("onDetachedFromWindow()", tag)

        // A resumed view is paused first; onStop then runs from ON_PAUSED or ON_STARTED.
        if (lifecycleState == ON_RESUMED) {
            onPause()
            lifecycleState = ON_PAUSED
        }

        if (lifecycleState == ON_PAUSED || lifecycleState == ON_STARTED) {
            onStop()
            lifecycleState = ON_STOPPED
        }

        onDestroy()
        lifecycleState = ON_DESTROYED

        // super runs last, after the destroy callback.
        super.onDetachedFromWindow()
    }
}
