/*
 * Carries the single boolean navigation argument for the settings screen and converts it to and
 * from a Bundle or a SavedStateHandle under the same key. Both readers fall back to false when the
 * key is absent, so the argument is optional, and only the SavedStateHandle reader rejects a key
 * that is present but holds null.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class QuMagieSettingsFragmentV3Args(
    val openUploadFileNameDialog: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("openUploadFileNameDialog", openUploadFileNameDialog)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("openUploadFileNameDialog", openUploadFileNameDialog)
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): QuMagieSettingsFragmentV3Args {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = QuMagieSettingsFragmentV3Args::class.java.classLoader
            val __openUploadFileNameDialog: Boolean
            if (bundle.containsKey("openUploadFileNameDialog")) {
                __openUploadFileNameDialog = bundle.getBoolean("openUploadFileNameDialog")
            } else {
                __openUploadFileNameDialog = false
            }
            return QuMagieSettingsFragmentV3Args(__openUploadFileNameDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuMagieSettingsFragmentV3Args {
            val __openUploadFileNameDialog: Boolean?
            if (savedStateHandle.contains("openUploadFileNameDialog")) {
                __openUploadFileNameDialog = savedStateHandle["openUploadFileNameDialog"]
                // A key that is present but holds null throws instead of defaulting, because a
                // Boolean argument has no null form.
                if (__openUploadFileNameDialog == null) {
                    throw IllegalArgumentException("Argument \"openUploadFileNameDialog\" of type boolean does not support null values")
                }
            } else {
                __openUploadFileNameDialog = false
            }
            return QuMagieSettingsFragmentV3Args(__openUploadFileNameDialog)
        }
    }
}
