/*
 * Builds help, FAQ and community web addresses. Most of them append a `lang` query value taken
 * from QCL_HelperUtil.getLanguageString, or from getFaqWebsiteLanguage for one FAQ link. The
 * functions keep no state, so they can be called in any order. Those marked @JvmStatic are static
 * methods to Java callers.
 */
package com.lanmetro.common.library.util

import android.content.Context
import android.text.TextUtils
import java.util.Locale
import kotlin.jvm.JvmStatic

object QCL_UrlHelper {
    @JvmStatic
    fun getQidLearnMoreUrl(ctx: Context): String {
        // Calls getLanguageString() with no argument, while the FAQ builders pass true.
        return "https://www.nas-vendor.example/go/how-to/tutorial/con_show.php?cid=81&lang=${QCL_HelperUtil.getLanguageString()}"
    }

    @JvmStatic
    fun getAppFAQLink(appName : String): String {
        // The tags pair is added only for a non-empty appName: "Files" gives
        // "source=FAQ&tags=Files&mode=...", and "" gives "source=FAQ&mode=...".
        return "https://www.nas-vendor.example/go/how-to/search?source=FAQ${if(!TextUtils.isEmpty(appName))"&tags=${appName}" else""}&mode=mobile-app&lang=${QCL_HelperUtil.getLanguageString(true)}"
    }

    @JvmStatic
    fun getAppHelpUrl(appName: String, version: String): String {
        // appName goes into the path and version into the query, both unchanged.
        return "https://www.nas-vendor.example/go/docs/application/$appName?version=$version&lang=${QCL_HelperUtil.getLanguageString()}"
    }

    @JvmStatic
    fun getIcpLink(): String {
        return "https://beian.miit.gov.cn/"
    }

    fun getBiometricAuthLoginWhatsNewsLink():String{
        return "https://www.nas-vendor.example/go/how-to/faq/con_show.php?cid=3364&mode=mobile-app&lang=${QCL_HelperUtil.getLanguageString(true)}"
    }

    fun getQidBiometricLoginFAQLink(): String {
        return "https://www.nas-vendor.example/go/how-to/faq/con_show.php?cid=3363&mode=mobile-app&lang=${QCL_HelperUtil.getLanguageString(true)}"
    }

    fun getQidRegionMismatchFAQLink(): String {
        return "https://www.nas-vendor.example/go/how-to/faq/con_show.php?cid=3135&mode=mobile-app&lang=${QCL_HelperUtil.getLanguageString(true)}"
    }

    @JvmStatic
    fun getWeChatLinkFAQLink(): String {
        return "https://www.nas-vendor.example/go/how-to/faq/con_show.php?cid=3696&mode=mobile-app&lang=${QCL_HelperUtil.getLanguageString(true)}"
    }

    @JvmStatic
    fun getCommunityUrl(): String {
        return "https://community.nas-vendor.example/"
    }

    fun getMyQnapcloudSetupFAQLink(): String {
        return "https://www.nas-vendor.example/go/how-to/faq/con_show.php?cid=3669&mode=mobile-app&lang=${getFaqWebsiteLanguage()}"
    }

    // Maps a few locales to their FAQ site language codes; others use the default language string
    private fun getFaqWebsiteLanguage(): String {
        val loc = Locale.getDefault()
        // Only the language code is checked, except for "pt". Example: pt_BR gives "pt-br", while
        // pt_PT gets the same value as any unlisted language.
        return when (loc.language) {
            "da" -> "da-dk"
            "hu" -> "hu-hu"
            "th" -> "th-th"
            "tr" -> "tr-tr"
            "pt" -> {
                if (loc.country.equals("BR", ignoreCase = true)) {
                    "pt-br"
                } else {
                    QCL_HelperUtil.getLanguageString(true)
                }
            }
            else->QCL_HelperUtil.getLanguageString(true)
        }
    }
}
