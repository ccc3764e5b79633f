/*
 * Keeps two promotion flags in one private preference file, each stored as an int through the
 * shared delegate using QID_PROMOTED and QID_NOT_PROMOTE, and hands out a single lazily created
 * instance.
 */
package com.lanmetro.common.library.startupwizard

import android.content.Context
import android.content.SharedPreferences
import com.lanmetro.common.library.util.QCL_SharedPreferenceDelegates

class QCL_QidPromoteUtil(val ctx: Context) : QCL_SharedPreferenceDelegates.SharedPreferenceProvider {

    /**
     * Ignores preferenceKey, so both delegated properties read and write the same PREFERENCE_NAME
     * file.
     */
    override fun getSharedPreferences(preferenceKey: String): SharedPreferences {
        return ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    var isQidPromoted: Boolean by QCL_SharedPreferenceDelegates.intAsBoolean(
        QID_NOT_PROMOTE,
        PREFERENCE_KEY_QID_PROMOTE_STATUS,
        QID_PROMOTED,
        QID_NOT_PROMOTE
    )

    var isQidBiometricLoginPromoted: Boolean by QCL_SharedPreferenceDelegates.intAsBoolean(
        QID_NOT_PROMOTE,
        PREFERENCE_KEY_QID_BIOMETRIC_LOGIN_PROMOTE_STATUS,
        QID_PROMOTED,
        QID_NOT_PROMOTE
    )

    companion object {
        const val QID_PROMOTED = 1
        const val QID_NOT_PROMOTE = 0
        const val PREFERENCE_KEY_QID_PROMOTE_STATUS = "QidPromoteStatus"
        const val PREFERENCE_KEY_QID_BIOMETRIC_LOGIN_PROMOTE_STATUS =
            "QidBiometricLoginPromoteStatus"
        const val PREFERENCE_NAME = "QidPromotion"

        @Volatile
        private var instance: QCL_QidPromoteUtil? = null
        // The first caller's context is kept for the process's lifetime; later calls return that
        // instance whatever context they pass.
        fun getInstance(ctx: Context): QCL_QidPromoteUtil =
            synchronized(this) {
                instance ?: QCL_QidPromoteUtil(ctx).also {
                    instance = it
                }
            }
    }
}
