/*
 * Picks the endpoint strings the app uses for account sign-in, auth tokens, the vlink host and the
 * software release feed. Each choice depends on a site type and on whether the device is judged to
 * be in China. Sign-in also depends on a version read from a freshly built controller. Methods
 * taking a siteType branch on the alpha value and treat everything else as production, except the
 * sign-in lookup, which returns an empty string for an unknown type. The China-suffixed variants
 * skip the region check and always return a China host.
 */
package com.zendavel.qvpn.api.qid

import android.content.Context
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.definevalue.QCA_CloudServerSiteType
import kotlin.jvm.JvmStatic

/**
 * Utility for getting the QID login, account, vlink and software update URLs by site type and region.
 * Site type 2 is the alpha site, 3 the production site.
 */
object QIDUtils {
    private const val QID_LOGIN_ALPHA_SITE = "https://alpha-account.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val QID_LOGIN_ALPHA_SITE_CHINA = "https://alpha-account.vendor-cn.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val QID_LOGIN_ALPHA_SITE_V2 = "https://alpha-account.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val QID_LOGIN_ALPHA_SITE_CHINA_V2 = "https://alpha-account.vendor-cn.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val QID_LOGIN_PRODUCTION_SITE = "https://account.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val QID_LOGIN_PRODUCTION_SITE_CHINA = "https://account.vendor-cn.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val QID_LOGIN_PRODUCTION_SITE_V2 = "https://account.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val QID_LOGIN_PRODUCTION_SITE_CHINA_V2 = "https://account.vendor-cn.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private const val ACCOUNT_HOST_ALPHA_SITE = "https://auth.alpha.vendorcloud.example"
    private const val ACCOUNT_HOST_ALPHA_SITE_CHINA = "https://auth.api.alpha.vendorcloud-cn.example"
    private const val ACCOUNT_HOST_PRODUCTION_SITE = "https://auth.vendorcloud.example"
    private const val ACCOUNT_HOST_PRODUCTION_SITE_CHINA = "https://auth.api.vendorcloud-cn.example"

    private const val VLINK_HOST_ALPHA_SITE = "https://core2.alpha.vendorcloud.example"
    private const val VLINK_HOST_ALPHA_SITE_CHINA = "https://core2.api.alpha.vendorcloud-cn.example"
    private const val VLINK_HOST_PRODUCTION_SITE = "https://core2.vendorcloud.example"
    private const val VLINK_HOST_PRODUCTION_SITE_CHINA = "https://core2.api.vendorcloud-cn.example"

    /**
     * Public and not const, unlike the hosts above, so callers can read these feed URLs directly;
     * getSoftwareUpdateUrl chooses between them by region.
     */
    val SOFTWARE_RELEASE_SITE = "https://update.vendor.example/SoftwareReleaseS.xml"

    val SOFTWARE_RELEASE_SITE_CHINA = "https://update.vendor-cn.example/SoftwareReleaseS.xml"

    /**
     * Chooses among eight sign-in links by site type, then region, then version. A version of 1
     * gives the plain path; any other value gives the /v2 path. Example: production site, device
     * in China, version 2 gives QID_LOGIN_PRODUCTION_SITE_CHINA_V2.
     */
    @JvmStatic
    fun getLoginLink(context: Context, siteType: Int): String {
        // A new controller is built on every call, and here it is only read for its
        // mFetchQidInfoVerion.
        val controller = VlinkController1_1(context)
        return when (siteType) {
            QCA_CloudServerSiteType.ALPHA_SITE -> if (QCL_RegionUtil.isInChina(context))
                if (controller.mFetchQidInfoVerion == 1)
                    QID_LOGIN_ALPHA_SITE_CHINA else QID_LOGIN_ALPHA_SITE_CHINA_V2
            else
                if (controller.mFetchQidInfoVerion == 1)
                    QID_LOGIN_ALPHA_SITE else QID_LOGIN_ALPHA_SITE_V2
            QCA_CloudServerSiteType.PRODUCTION_SITE -> if (QCL_RegionUtil.isInChina(context))
                if (controller.mFetchQidInfoVerion == 1)
                    QID_LOGIN_PRODUCTION_SITE_CHINA else QID_LOGIN_PRODUCTION_SITE_CHINA_V2
            else
                if (controller.mFetchQidInfoVerion == 1)
                    QID_LOGIN_PRODUCTION_SITE else QID_LOGIN_PRODUCTION_SITE_V2
            else -> ""
        }
    }

    /**
     * Any site type other than alpha, including unknown ones, gets the production auth host,
     * unlike getLoginLink.
     */
    @JvmStatic
    fun getAuthTokenURL(context: Context, siteType: Int): String {
        return if (siteType == QCA_CloudServerSiteType.ALPHA_SITE) {
            getAlphaAuthTokenURL(context)
        } else {
            getProductionAuthTokenURL(context)
        }
    }

    @JvmStatic
    fun getAlphaAuthTokenURL(context: Context): String {
        return if (QCL_RegionUtil.isInChina(context)) ACCOUNT_HOST_ALPHA_SITE_CHINA else ACCOUNT_HOST_ALPHA_SITE
    }

    @JvmStatic
    fun getProductionAuthTokenURL(context: Context): String {
        return if (QCL_RegionUtil.isInChina(context)) ACCOUNT_HOST_PRODUCTION_SITE_CHINA else ACCOUNT_HOST_PRODUCTION_SITE
    }

    /**
     * Ignores region and always returns a China host, picking alpha or production by site type
     * alone.
     */
    @JvmStatic
    fun getAuthTokenURLChina(siteType: Int): String {
        return if (siteType == QCA_CloudServerSiteType.ALPHA_SITE) ACCOUNT_HOST_ALPHA_SITE_CHINA else ACCOUNT_HOST_PRODUCTION_SITE_CHINA
    }

    /**
     * Same alpha-or-production split as getAuthTokenURL, but the region is checked against
     * QuMagieApp.context, so no Context argument is taken.
     */
    @JvmStatic
    fun getVlinkHostURL(siteType: Int): String {
        return if (siteType == QCA_CloudServerSiteType.ALPHA_SITE) {
            getAlphaVlinkHostURL()
        } else {
            getProductionVlinkHostURL()
        }
    }

    @JvmStatic
    fun getAlphaVlinkHostURL(): String {
        return if (QCL_RegionUtil.isInChina(QuMagieApp.context)) {
            VLINK_HOST_ALPHA_SITE_CHINA
        } else {
            VLINK_HOST_ALPHA_SITE
        }
    }

    @JvmStatic
    fun getProductionVlinkHostURL(): String {
        return if (QCL_RegionUtil.isInChina(QuMagieApp.context)) {
            VLINK_HOST_PRODUCTION_SITE_CHINA
        } else {
            VLINK_HOST_PRODUCTION_SITE
        }
    }

    /**
     * China-only counterpart of getVlinkHostURL; region is never checked.
     */
    @JvmStatic
    fun getVlinkHostURLChina(siteType: Int): String {
        return if (siteType == QCA_CloudServerSiteType.ALPHA_SITE) VLINK_HOST_ALPHA_SITE_CHINA else VLINK_HOST_PRODUCTION_SITE_CHINA
    }

    /**
     * Returns the China feed when the region check says the device is in China, otherwise the
     * default feed; no site type is involved.
     */
    @JvmStatic
    fun getSoftwareUpdateUrl(context: Context): String {
        return if (QCL_RegionUtil.isInChina(context)) {
            SOFTWARE_RELEASE_SITE_CHINA
        } else {
            SOFTWARE_RELEASE_SITE
        }
    }
}
