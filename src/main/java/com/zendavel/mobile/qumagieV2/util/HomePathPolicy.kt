/*
 * Decides whether a NAS path lies in a home-type share and finds the user ID for the selected
 * session. It also builds the localized home-folder warning, either as a plain map or wrapped as a
 * chat prefix tagged "home_warning".
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.Context

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.lanmetro.base.uiv2.aichat.core.ChatItemPrefix
import com.lanmetro.base.uiv2.fragment.mmc.QBU_MMCListFolderFragment

/**
 * Shared policy for detecting home directory paths and generating warning banners.
 */
object HomePathPolicy {

    fun isHomePath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        // Only one leading slash is removed and matching is case-sensitive: "/homes/a" matches,
        // while "//home/a", "Home/a" and a bare "home" do not.
        val normalized = if (path.startsWith("/")) path.substring(1) else path
        return normalized.startsWith("home/") ||
               normalized.startsWith("homes/") ||
               normalized.startsWith("Qsync/")
    }

    fun currentUserId(): String? {
        val session = CommonResource.getSelectedSession() ?: return null
        // Any Throwable from the lookup becomes null, the same as having no session or no stored
        // info.
        return try {
            QPhotoManager.getInstance().nasInfoHelper.getInfo(session.server.uniqueID)?.userId
        } catch (e: Throwable) {
            null
        }
    }

    fun buildHomeWarningPayload(context: Context): Map<String, Any> = mapOf(
        "homeWarningTitle" to context.getString(R.string.str_share_file_include_home_path_title),
        "homeWarningDesc" to context.getString(R.string.str_share_file_include_home_path_desc),
        "homeWarningLearnMoreText" to context.getString(R.string.qbu_learn_more),
        "homeWarningLearnMoreUrl" to QBU_MMCListFolderFragment.setHomePathFaqUrl,
        "homeWarningNote" to context.getString(R.string.str_remind_home_folder, context.getString(com.zendavel.media.R.string.app_name))
    )

    fun buildHomeWarningPrefix(context: Context): ChatItemPrefix =
        ChatItemPrefix("home_warning", buildHomeWarningPayload(context))
}
