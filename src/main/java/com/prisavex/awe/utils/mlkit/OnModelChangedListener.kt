/*
 * Callbacks from the ML Kit frame processors to the screen that owns them: onModelChanged takes a
 * success message ("Object Detect Success", "Detection Success") or the name of the next model,
 * isTextCheckSuccess judges recognised text, and isHideDebugInfo says whether labels are drawn.
 */
package com.prisavex.awe.utils.mlkit

import com.google.mlkit.vision.text.Text

interface OnModelChangedListener {
    fun onModelChanged(detection: String)

    fun isTextCheckSuccess(text: Text): Boolean

    fun isHideDebugInfo(): Boolean
}
