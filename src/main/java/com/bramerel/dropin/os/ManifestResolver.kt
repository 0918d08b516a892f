/*
 * Records, once at construction, whether each permission requested in the app manifest is granted,
 * and answers later checks from that record. Grants that change afterwards are seen only when a
 * caller reports them through updateUsesPermissionAccessState.
 */
package com.bramerel.dropin.os

import android.app.Application
import android.content.pm.PackageManager

class ManifestResolver(private val application: Application) {

    // Key - a permission requested in the manifest
    // Value - whether that permission is granted.
    private val usesPermissionAccessStateMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Runs during construction, so the map is full before any method can read it.
     */
    init {
        application.packageManager.resolveUsesPermission()
    }

    @Suppress("DEPRECATION")
    private fun PackageManager.resolveUsesPermission() {
        val packageName = application.packageName
        val flags = PackageManager.GET_PERMISSIONS
        getPackageInfo(packageName, flags).requestedPermissions.forEach { perm ->
            usesPermissionAccessStateMap[perm] =
                checkPermission(perm, packageName) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun checkPermissionGranted(perm: String): Boolean {
        // A permission the manifest does not request is reported as not granted.
        return usesPermissionAccessStateMap.entries.firstOrNull { it.key == perm }?.value
            ?: false
    }

    fun updateUsesPermissionAccessState(perm: String, granted: Boolean) {
        // Permissions missing from the map are ignored, so its keys stay exactly the manifest's
        // requested list.
        if (usesPermissionAccessStateMap.entries.firstOrNull { it.key == perm } != null) {
            usesPermissionAccessStateMap[perm] = granted
        }
    }
}
