/*
 * Holds the constants for update checks: addresses of the release feeds, string status codes for a
 * check's result, and a template for the change-log address whose regional suffix is picked from a
 * string resource.
 */
package com.lanmetro.base.ui.activity.about;

import android.content.Context;

import com.lanmetro.base.ui.R;

public class QBU_SoftwareUpdateManager {
    
    public static final String SOFTWARE_RELEASE_SITE        = "https://update.vendor.example/SoftwareReleaseS.xml";
    public static final String SOFTWARE_RELEASE_SITE_CHINA  = "https://update.vendor-cn.example/SoftwareReleaseS.xml";
    public static final String SOFTWARE_RELEASE_TEST_SITE   = "http://192.168.83.240/SoftwareReleaseSSS.xml";
    public static final String SOFTWARE_CHANGE_LOG_SITE     = "https://www.vendor.example/%1s/product_x_down/firmware_log.php?kw=Vendor %2s Android";

    /**
     * Status codes are the digit strings "0" to "5", so compare them with equals, not as numbers.
     */
    public static final String STATUS_ALREADY_UPDATED       = "0";
    public static final String STATUS_HAS_NEW_VERSION       = "1";
    public static final String STATUS_CONNECTION_FAILED     = "2";
    public static final String STATUS_APP_UPGRADE_IN_PROGRESS = "3";
    public static final String STATUS_APP_UPGRADE_VERSION_DOWNLOADED = "4";
    public static final String STATUS_APP_UPGRADE_FAIL = "5";

    /**
     * Appends " CN" after the whole template, with its placeholders still unfilled, only when the
     * resource equals exactly "true"; any other value, such as "TRUE", returns the template
     * unchanged.
     */
    public static String getSoftwareChangeLogSite(Context context){
        String strSoftwareChangeLogSite = SOFTWARE_CHANGE_LOG_SITE;
        String strSite = context.getResources().getString(R.string.IS_CHINA_DISTRIBUTION_EDITION);
        if("true".equals(strSite)){
            strSoftwareChangeLogSite = strSoftwareChangeLogSite + " CN";
        }
        return strSoftwareChangeLogSite;
    }
}
