/*
 * Extends the platform permission-result callback with two hooks that report, per request code,
 * which permissions were granted and which were denied.
 */
package com.lanmetro.base.uiv2.permission

import androidx.core.app.ActivityCompat

interface QBU_PermissionCallbacks : ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * permissions that granted
     */
    fun onPermissionsGranted(requestCode: Int, perms: List<String>)

    /**
     * permissions that denied
     */
    fun onPermissionsDenied(requestCode: Int, perms: List<String>)
}
