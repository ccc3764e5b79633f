package com.lanmetro.base.ui.permission

import androidx.core.app.ActivityCompat

/**
 * Callback interface for when permissions are granted and denied.
 */
interface QBU_PermissionCallbacks : ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * perms lists the permissions of this request that were granted; elements may be null.
     */
    fun onPermissionsGranted(requestCode: Int, perms: List<String?>)
    /**
     * Called with the permissions of this request that were refused.
     */
    fun onPermissionsDenied(requestCode: Int, perms: List<String?>)
}
