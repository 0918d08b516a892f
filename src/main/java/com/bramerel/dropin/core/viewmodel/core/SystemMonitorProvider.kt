/*
 * Function object that builds a fresh SystemMonitor for the application on every invoke call.
 */
package com.bramerel.dropin.core.viewmodel.core

import android.app.Application
import com.bramerel.dropin.os.SystemMonitor

internal class SystemMonitorProvider(private val app: Application) : () -> SystemMonitor {
    override fun invoke(): SystemMonitor {
        return SystemMonitor(app)
    }


}
