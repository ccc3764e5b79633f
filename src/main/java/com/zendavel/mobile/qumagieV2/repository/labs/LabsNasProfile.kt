package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context
import com.zendavel.mobile.qumagie.QPhotoManager

/**
 * Read-only NAS-profile probe for Labs.
 *
 * Returns true iff at least one configured NAS profile exists.
 */
object LabsNasProfile {
    /**
     * applicationContext is passed so that the server controller does not keep a reference to an
     * Activity.
     */
    fun exists(context: Context): Boolean =
            QPhotoManager.getServerController(context.applicationContext).serverList.isNotEmpty()
}
