package com.lanmetro.common.library.util

import android.content.Context
import com.lanmetro.common.library.database.room.QCL_RoomDatabase
import com.lanmetro.common.library.login.QCL_CloudUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Utility functions to read QID account info, falling back to the Room database.
 */
object QCL_RoomMigrationUtil {

    /**
     * Get display name, falling back to the Room database when the nick info is empty
     */
    suspend fun getQidDisplayName(ctx: Context, userId: String?): String? = withContext(Dispatchers.IO) {
        if (userId.isNullOrEmpty()) return@withContext null

        // Try CloudUtil first
        val nickInfo = QCL_CloudUtil.getNickInfo(ctx, userId)
        if (nickInfo != null) {
            // An empty nick falls back to Room. A null nick returns null without consulting Room.
            if (nickInfo.isEmpty()) {
                // Try Room as fallback
                val db = QCL_RoomDatabase.getInstance(ctx)
                db.qidAccount().getQidAccount(userId)?.displayName
            } else {
                nickInfo
            }
        } else null
    }

    /**
     * Get email/phone info, falling back to the Room database
     */
    suspend fun getQidAccount(ctx: Context, userId: String?): String? = withContext(Dispatchers.IO) {
        if (userId.isNullOrEmpty()) return@withContext null

        // Try CloudUtil first
        val emailOrPhone = QCL_CloudUtil.getEmailorPhoneInfo(ctx, userId)
        // A blank result from CloudUtil, meaning non-empty but whitespace, is returned as is and
        // does not fall back.
        if (emailOrPhone.isNotEmpty()) {
            return@withContext emailOrPhone
        }

        // Try Room as fallback
        val db = QCL_RoomDatabase.getInstance(ctx)
        val account = db.qidAccount().getQidAccount(userId)
        // The phone is used only when an email is present but empty. A null email yields null, not
        // the phone.
        account?.firstEmail?.ifEmpty { account?.firstPhone }
    }
}
