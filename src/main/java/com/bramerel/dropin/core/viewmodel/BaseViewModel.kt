/*
 * Gives screen view models a shared base: one StateFlow of loading and error state that the UI
 * collects, plus helpers for strings, today's date, location permission and Wi-Fi checks. Services
 * come from the Koin global context, so Koin must be started before a subclass is built. A task
 * calls sendLoading, then sendNotLoading with an optional message; the UI shows it, then calls
 * errorMessageShown to clear it.
 */
package com.bramerel.dropin.core.viewmodel

import android.Manifest
import android.app.Application

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.os.ManifestResolver
import com.bramerel.dropin.os.SystemMonitor

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import org.koin.core.context.GlobalContext

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Resolved once at construction; construction fails if Koin holds no such binding.
     */
    private val monitor: SystemMonitor = GlobalContext.get().get()
    private val resolver: ManifestResolver = GlobalContext.get().get()

    var mapController: IMapController? = null

    /**
     * event for events (errors, loading)
     */
    private val _event = MutableStateFlow(UIEvent())
    val event: StateFlow<UIEvent> = _event

    data class UIEvent(
        val isLoading: Boolean = false,
        val errorMessage: String? = null
    )

    /**
     * To be called when to update UI with the loading state.
     * The current error message is kept.
     *
     * @see sendNotLoading
     */
    fun sendLoading() {
        /**
         * update applies the change atomically, and copy leaves errorMessage as it was.
         */
        _event.update {
            it.copy(
                isLoading = true
            )
        }
    }

    /**
     * To be called when to update UI when the loading/task is done.
     * A non-null error message is sent afterwards via [sendError].
     */
    fun sendNotLoading(errorMessage: String? = null) {
        // Loading is cleared first and the error set in a second update, so collectors may see a
        // not-loading state before the message arrives.
        _event.update { it.copy(isLoading = false) }
        errorMessage?.let { message -> sendError(message) }
    }

    /**
     * to be called when to update UI for show error message.
     *
     * @param errorMessage the message to show
     * @see errorMessageShown
     */
    fun sendError(errorMessage: String) {
        _event.update {
            it.copy(
                errorMessage = errorMessage
            )
        }
    }

    /**
     * to be called when error is shown to the user
     */
    fun errorMessageShown() {
        _event.update { it.copy(errorMessage = null) }
    }

    fun getDateTime(): String {
        // The Calendar comes from Koin on each call, so its time is whatever that binding
        // supplies.
        val calendar: Calendar = GlobalContext.get().get()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(calendar.time)
    }

    fun getString(@StringRes id: Int): String {
        return getApplication<Application>().getString(id)
    }

    /**
     * Set the Map Controller to the viewmodel.
     */
    fun setTheMapController(iMapController: IMapController) {
        this.mapController = iMapController
    }

    internal fun grantedLocationPermission(): Boolean {
        // Non-short-circuit and: both checks always run, and the result is true only when fine and
        // coarse location are both granted.
        return resolver.checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) and resolver.checkPermissionGranted(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * Update the uses permission access status
     */
    internal fun updateUsesPermissionAccessState(
        perm: String,
        granted: Boolean
    ) {
        resolver.updateUsesPermissionAccessState(perm, granted)
    }

    /**
     * Check whether the wifi is enabled
     */
    internal fun isWifiEnable(): Boolean = monitor.isWifiEnabled()
}
