/*
 * Grant and deny callbacks; ignoreDeniedDialog returns false unless overridden.
 */
package com.zendavel.mobile.qumagieV2.util

interface PermissionCallback {
    fun onPermissionGranted()

    fun onPermissionDenied()

    fun ignoreDeniedDialog() = false
}
