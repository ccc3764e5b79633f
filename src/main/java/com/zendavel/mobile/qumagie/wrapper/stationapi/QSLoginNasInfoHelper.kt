/*
 * Keeps per-server login info and station objects in two maps keyed by server unique ID, each
 * guarded by its own lock. It also remembers which server the main page shows. Most query methods
 * read the cached login info of that main-page server. They fall back to defaults (false, 0, an
 * empty string, a 400 by 400 minimum or an empty info) when no server is set or nothing is cached
 * for it. Queries reflect a server only after updateMainPageServer and cacheLoginInfo have both
 * run for its ID.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStation
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil

class QSLoginNasInfoHelper {
    /**
     * The server whose cached login info the query methods read; null until updateMainPageServer
     * is called.
     */
    var mainPageServer: QCL_Server? = null
        private set
    private val infoMap = HashMap<String, QuMagieLoginInfo?>()
    private val quMagieStationHashMap = HashMap<String, QuMagieStation?>()

    fun updateMainPageServer(server: QCL_Server) {
        mainPageServer = server
    }

    fun clearMainPageServer() {
        // Only the cached login info for this server is dropped; its entry in the station map
        // stays.
        mainPageServer?.let {
            synchronized(infoMap) {
                infoMap.remove(it.uniqueID)
            }
        }
        mainPageServer = null
    }

    fun cacheLoginInfo(serverUid: String, info: QuMagieLoginInfo?) {
        synchronized(infoMap) {
            infoMap.put(serverUid, info)
        }
    }

    fun getInfo(serverUid: String?): QuMagieLoginInfo? {
        synchronized(infoMap) {
            return infoMap[serverUid]
        }
    }

    fun getQuMagieStation(serverUid: String?): QuMagieStation? {
        synchronized(quMagieStationHashMap) {
            return quMagieStationHashMap[serverUid]
        }
    }

    fun setQuMagieStation(serverUid: String, quMagieStation: QuMagieStation?) {
        synchronized(quMagieStationHashMap) {
            quMagieStationHashMap[serverUid] = quMagieStation
        }
    }

    private fun getInfoOnLoginServer(): QuMagieLoginInfo? {
        // Returns null when no main-page server is set or no info was cached for its ID.
        mainPageServer?.let {
            return getInfo(it.uniqueID)
        }
        return null
    }

    fun isSupportRealTimeTranscode(context: Context): Boolean {
        val info = getInfoOnLoginServer()
        if (info != null && !TextUtils.isEmpty(info.rtTranscode)) {
            // Requires rtTranscode to equal "TRUE" exactly and xRtt to equal 1.
            return info.rtTranscode == "TRUE" && info.xRtt == 1
        }
        return false
    }

    fun isSupportFaceRecognition(): Boolean {
        val info = getInfoOnLoginServer()
        if (info != null) {
            return info.qfaceReg == "1"
        }
        return false
    }

    fun isSupportMultiZone(): Boolean {
        val info = getInfoOnLoginServer()
        // Multi-zone counts as supported when the parser's comparison of the cached app version
        // against "5.0.0" returns zero or more.
        return info != null && QCL_FirmwareParserUtil.validAPPversion(
            "5.0.0",
            info.appVersion
        ) >= 0
    }

    fun getAppVersion(): String {
        val info = getInfoOnLoginServer()
        if (info != null && info.appVersion != null) {
            return info.appVersion
        }
        return ""
    }

    fun getServerDefaultMenu(): Int {
        val info = getInfoOnLoginServer()
        if (info != null) {
            // Only the MANAGE start mode uses the server's default node; any other mode, or no
            // info, gives menu 0.
            if (info.startMode == "MANAGE") {
                val startNode = info.defaultNode
                return getMenuByDefaultNode(startNode)
            }
        }

        return 0
    }

    fun canPhotoUpload(width: Int, height: Int): Boolean {
        val info = getInfoOnLoginServer()
        return if (info != null) {
            // Both sides must meet their minimums. For example, with limits of 400 by 400, a 400
            // by 300 image fails on height.
            width >= info.minPhotoWidth && height >= info.minPhotoHeight
        } else {
            width >= 400 && height >= 400
        }
    }

    fun getUploadRestrictString(context: Context): String {
        val info = getInfoOnLoginServer()

        // Uses the same limits as canPhotoUpload, so the message matches the check, including the
        // 400 by 400 fallback.
        return info?.let {
            context.getString(
                R.string.file_is_too_small,
                it.minPhotoWidth,
                it.minPhotoHeight
            )
        } ?: context.getString(R.string.file_is_too_small, 400, 400)
    }

    fun getWritableFolderPath(): String {
        val info = getInfoOnLoginServer()
        if (info != null && info.writable != null) {
            return info.writable
        }
        return ""
    }

    fun getCurrentLoginInfo(): QuMagieLoginInfo {
        val info = getInfoOnLoginServer()
        // Never returns null; a new default-constructed info is returned when nothing is cached.
        return info ?: QuMagieLoginInfo()
    }

    fun getUserHomePath(): String {
        val info = getInfoOnLoginServer()
        if (info != null && info.userHomePath != null) {
            return info.userHomePath
        }
        return ""
    }

    // maps the server's start node to a menu type
    private fun getMenuByDefaultNode(startNode: String): Int {
        // Both "#folder" and "#folderRoot" map to 3. Unknown nodes give 0, the same as the
        // non-MANAGE default.
        return when (startNode) {
            "#photo" -> 0
            "#qsync" -> 2
            "#folder" -> 3
            "#face" -> 6
            "#private" -> 1
            "#album" -> 4
            "#recentlyImport" -> 9
            "#recycle" -> 11
            "#recentlyTaken" -> 10
            "#folderRoot" -> 3
            else -> 0
        }
    }

    fun getCurrentFragment(context: Context?): Fragment? {
        return null
    }
}
