/*
 * Builds the QuMagie API base URL from a session's scheme prefix, host and port, and maps the
 * device's default locale to a three-letter language code for album titles. Both are stateless
 * static helpers on the companion. The companion also holds the result codes as strings. Neither
 * helper depends on the other, so they can be called in any order.
 */
package com.zendavel.mobile.qumagie.network.api

import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.util.Locale

open class BaseApi {

    companion object{
        @JvmStatic
        fun getQuMagieBaseUrl(session :QCL_Session?):String{
            try {
                val sslPrefix = session?.ssl
                val serverHost = session?.serverHost
                val serverPort = session?.port
                // An empty version string skips the version check and takes the "/qumagie/api"
                // path.
                if (session?.nasAppVersion?.length == 0){
                    return "$sslPrefix$serverHost$serverPort/qumagie/api"
                }
                // When validQpkgVersion accepts the version against "2.0.0", the path is
                // "/qumagie/api"; otherwise "/apps" is inserted before it.
                return if(QCL_FirmwareParserUtil.validQpkgVersion("2.0.0",session?.nasAppVersion)){
                    "$sslPrefix$serverHost$serverPort/qumagie/api"
                }else{
                    "$sslPrefix$serverHost$serverPort/apps/qumagie/api"
                }
            }catch (ex :Exception){
                DebugLog.log(ex.message)
            }
            // Reached only after an exception, so callers get an empty string rather than a URL
            // and must check for it.
            return ""
        }

        @JvmStatic
        fun mapAlbumTitleLanguage(): String {
            // Stays "ENG" for any language that no branch below matches.
            var deviceLocale = "ENG"
            var deviceLang = ""
            var deviceRegion = ""
            try {
                deviceLang = Locale.getDefault().language
                deviceRegion = Locale.getDefault().country
            } catch (ex: Exception) {
                deviceRegion = ""
                // "ENG" is not a two-letter code, so it matches no branch and the result stays
                // "ENG".
                deviceLang = "ENG"
            }
            // Unlike the other branches, this comparison is case-sensitive. Chinese is split by
            // region: "TW" or "HK" in any case gives "TCH", and any other region, including an
            // empty one, gives "SCH".
            if (deviceLang == "zh") {
                if (deviceRegion.equals("TW", ignoreCase = true) || deviceRegion.equals("HK", ignoreCase = true)) {
                    deviceLocale = "TCH"
                } else {
                    deviceLocale = "SCH"
                }
            } else if (deviceLang.equals("cs", ignoreCase = true)) {
                deviceLocale = "CZE"
            } else if (deviceLang.equals("da", ignoreCase = true)) {
                deviceLocale = "DAN"
            } else if (deviceLang.equals("de", ignoreCase = true)) {
                deviceLocale = "GER"
            } else if (deviceLang.equals("es", ignoreCase = true)) {
                deviceLocale = "SPA"
            } else if (deviceLang.equals("fr", ignoreCase = true)) {
                deviceLocale = "FRE"
            } else if (deviceLang.equals("it", ignoreCase = true)) {
                deviceLocale = "ITA"
            } else if (deviceLang.equals("ja", ignoreCase = true)) {
                deviceLocale = "JPN"
            } else if (deviceLang.equals("ko", ignoreCase = true)) {
                deviceLocale = "KOR"
            } else if (deviceLang.equals("nb", ignoreCase = true)) {
                deviceLocale = "NOR"
            } else if (deviceLang.equals("pl", ignoreCase = true)) {
                deviceLocale = "POL"
            } else if (deviceLang.equals("ru", ignoreCase = true)) {
                deviceLocale = "RUS"
            } else if (deviceLang.equals("fi", ignoreCase = true)) {
                deviceLocale = "FIN"
            } else if (deviceLang.equals("sv", ignoreCase = true)) {
                deviceLocale = "SWE"
            } else if (deviceLang.equals("nl", ignoreCase = true)) {
                deviceLocale = "DUT"
            } else if (deviceLang.equals("tr", ignoreCase = true)) {
                deviceLocale = "TUR"
            } else if (deviceLang.equals("th", ignoreCase = true)) {
                deviceLocale = "THA"
            } else if (deviceLang.equals("hu", ignoreCase = true)) {
                deviceLocale = "HUN"
            } else if (deviceLang.equals("pt", ignoreCase = true)) {
                deviceLocale = "POR"
            } else if (deviceLang.equals("el", ignoreCase = true)) {
                deviceLocale = "GRK"
            } else if (deviceLang.equals("ro", ignoreCase = true)) {
                deviceLocale = "ROM"
            }
            return deviceLocale
        }

        // Generic Api Call Errors
        const val ERROR_NO_SOURCE      = "-999"
        const val ERROR_NO_CONTENT      = "-998"
        /**
         * Codes are String constants, so a comparison must use their text form, such as "0", not
         * an Int.
         */
        const val SUCCESS               = "0"
        const val INDEXING              = "25"
        // Authorization or Permission errors
        const val SESSION_EXPIRED       = "98"
        /**
         * Each permission code is separate for albums, photos and videos, so a caller can tell
         * which kind of item was refused.
         */
        const val ALBUM_NO_PERMISSION   = "-4"
        const val PHOTO_NO_PERMISSION   = "-102"
        const val VIDEO_NO_PERMISSION   = "-202"
    }
}
