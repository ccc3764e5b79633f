/*
 * Builds SharedPreferences whose keys and values are encrypted under an AES-256-GCM master key
 * held in the Android Keystore.
 */
package com.lanmetro.base.wrapper.utility

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * This is a util to get encrypted shared preferences for storing data in local storage safely.
 */
object QBW_EncryptSharePreference {
    @JvmStatic
    fun getEncryptedSharedPreferences(mContext: Context?, preferencesName: String?) : SharedPreferences {
        // Both arguments are forced non-null, so a null context or name throws
        // NullPointerException.
        val mainKey = MasterKey.Builder(mContext!!)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Keys use deterministic AES256_SIV so the same key name always maps to the same stored
        // entry; values use AES256_GCM.
        val sharedPreferences = EncryptedSharedPreferences.create(
            mContext,
            preferencesName!!,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        return sharedPreferences
    }
}
