/*
 * Constants and static helpers for calling a container management HTTP API. A caller picks a base
 * path with generateUrl or generateQNEUrl from the server's version string, appends one of the
 * path constants, and sends the header map from generateRequestHeader or generateRequestHeaderQne.
 * getLanguage turns the device locale into a three-letter code. decodePasswod reads a security
 * version from a local SQLite table to decode a stored password. The class holds no state, so its
 * methods can be called in any order.
 */
package com.zendavel.qdk.qtshttp.system.containerstation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanmetro.common.library.database.QCL_GlobalValueDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.database.util.QCL_DatabaseUtil;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;

public class ContainerHelper
{
    /**
     * Base paths: generateUrl uses C_BASE below 2.4.0 and C_BASE_VER_240 at or above it, while
     * generateQNEUrl uses C_BASE below 3.0.0 and C_BASE_VER_300 at or above it.
     */
    public static final String C_BASE = "/containerstation/api/v1";
    public static final String C_BASE_VER_240 = "/container-station/api/v1";
    public static final String C_BASE_VER_300 = "/container-station/api/v3";
    public static final String C_BASE_V2 = "/containerstation/api/v2";
    public static final String C_BASE_V3 = "/container-station/api/v3";
    /**
     * generateQNEUrl compares against this threshold, and generateUrl compares against
     * VERSION_V240 below.
     */
    public static final String CONTAINER_STATION_VERSION_300 = "3.0.0";
    public static final String C_LOGIN = "/login?";
    public static final String C_QNE_LOGIN_PARAM_USERNAME = "username";
    public static final String C_QNE_LOGIN_PARAM_PASSWORD = "password";
    public static final String C_QNE_LOGIN_PARAM_TYPE = "type";
    public static final String VERSION_V240 = "2.4.0";
    public static final String C_CONTAINER_APP_LIST = "/apps?";
    public static final String C_CONTAINER_LIST = "/container?";
    public static final String CONTAINER_TYPE_APPS = "apps";
    /**
     * C_CONTROL_NOT_APP and C_CONTROL_APP take two %s values filled in order, so
     * String.format(C_CONTROL_NOT_APP, "x", "y") gives "/container/x/y/". C_CONTROL_APP_V3 takes
     * one.
     */
    public static final String C_CONTROL_NOT_APP = "/container/%s/%s/";
    public static final String C_CONTROL_APP = "/%s/%s/";
    public static final String C_CONTROL_APP_V2 = "/containerstation/api/v2/%s/%s/";
    public static final String C_CONTROL_APP_V3 = "/container-station/api/v3/%s/";
    /**
     * Action names; useCSV3 returns true only for restart, pause and unpause (CONTROL_RESUME).
     */
    public static final String CONTROL_START = "start";
    public static final String CONTROL_STOP = "stop";
    public static final String CONTROL_RESTART = "restart";
    public static final String CONTROL_PAUSE = "pause";
    public static final String CONTROL_UP = "up";
    public static final String CONTROL_DOWN = "down";
    public static final String CONTROL_RESUME = "unpause";
    public static final String C_DATA = "data";
    public static final String C_CONTAINERS = "containers";
    public static final String C_ITEMS = "items";
    public static final String C_CONTENT_TYPE_JSON = "application/json";
    public static final String C_CONTENT_TYPE_URLENCODED = "application/x-www-form-urlencoded;charset=UTF-8";
    public static final String C_CONTENT_TYPE_CHARSET_UTF8 = "charset=UTF-8";
    public static final String C_TRANSLATION = "i18n.qnap.me/api/v1/project/locales-data/json/container-station/";
    public static final String C_TRANSLATION_QNE = "i18n.qnap.me/api/v1/project/locales-data/json/container-station-ui/";
    public static final String C_TRANSLATION_OLD = "/containerstation/i18n/%s.json";
    public static final String C_CTYPE = "ctype";
    public static final String C_CID = "cid";

    /**
     * Builds a header map holding one "Cookie" entry made by joining each cookie's name=value pair
     * with "; " between them. A null or empty list gives an empty map, and any exception
     * is logged while the map built so far is returned.
     */
    public static HashMap<String,String> generateRequestHeader(List<Cookie> cookieList) {
        HashMap<String,String> requestMap = new HashMap<>();
        try {
            if (cookieList != null && cookieList.size() > 0) {
                StringBuilder cookieBuffer = new StringBuilder();
                for(Cookie cookie : cookieList) {
                    // The separator goes only before the second and later pairs, so cookies a=1
                    // and b=2 give "a=1; b=2" with no leading or trailing "; ".
                    if (cookieBuffer.length() > 0) cookieBuffer.append("; ");
                    cookieBuffer.append(cookie.name()).append("=").append(cookie.value());
                }
                requestMap.put("Cookie", cookieBuffer.toString());
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return requestMap;
    }

    /**
     * Builds the same "Cookie" entry as generateRequestHeader and, when sid is non-empty, an
     * "authorization" entry holding sid as given. The two entries are independent: an empty cookie
     * list with sid "s" gives only {authorization=s}, and cookies a=1, b=2 with sid "s" give both
     * entries. Any exception is logged and the map built so far is returned.
     */
    public static HashMap<String,String> generateRequestHeaderQne(List<Cookie> cookieList, String sid) {
        HashMap<String,String> requestMap = new HashMap<>();
        try {
            if (cookieList != null && cookieList.size() > 0) {
                StringBuilder cookieBuffer = new StringBuilder();
                for(Cookie cookie : cookieList) {
                    if (cookieBuffer.length() > 0) cookieBuffer.append("; ");
                    cookieBuffer.append(cookie.name()).append("=").append(cookie.value());
                }
                requestMap.put("Cookie", cookieBuffer.toString());
            }

            if(!TextUtils.isEmpty(sid)) {
                requestMap.put("authorization", sid);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return requestMap;
    }

    /**
     * Maps the default Locale to a three-letter code. For language "zh" the country is checked as
     * well, each other listed language maps directly, and anything unlisted returns "ENG". For
     * example, zh with country TW or HK gives "CHT", while zh with CN or an empty country gives
     * "SCH".
     */
    public static String getLanguage(){
        String language="";
        String area="";

        try{
            language= Locale.getDefault().getLanguage();

            DebugLog.log("language = "+language);

            area=Locale.getDefault().getCountry();

            DebugLog.log("country is "+area);
        }catch(Exception e)
        {
            DebugLog.log("e = "+e);
            // After a failure, area stays "" and "ENG" matches no branch below, so the result
            // falls through to the final "ENG".
            language="ENG";
        }

        // Only this branch compares with case-sensitive equals; the later branches use
        // equalsIgnoreCase.
        if(language.equals("zh"))
        {
            //chinese
            if(area.equalsIgnoreCase("TW") || area.equalsIgnoreCase("HK"))
            {
                return "CHT";
            }
            else{
                return "SCH";
            }
        }
        else if (language.equalsIgnoreCase("ja"))
        {
            //Japan
            return "JPN";
        }
        else if(language.equalsIgnoreCase("ro"))
        {
            return "ROM";
        }
        else if(language.equalsIgnoreCase("el"))
        {
            return "GRK";
        }
        else if(language.equalsIgnoreCase("de"))
        {
            return "GER";
        }
        else if(language.equalsIgnoreCase("es"))
        {
            return "SPA";
        }
        else if(language.equalsIgnoreCase("pl"))
        {
            return "POL";
        }
        else if(language.equalsIgnoreCase("nl"))
        {
            return "DUT";
        }
        else if(language.equalsIgnoreCase("cs"))
        {
            return "CZE";
        }
        else if(language.equalsIgnoreCase("it"))
        {
            return "ITA";
        }
        else if(language.equalsIgnoreCase("pt"))
        {
            return "POR";
        }
        else if(language.equalsIgnoreCase("hu"))
        {
            return "HUN";
        }
        else if(language.equalsIgnoreCase("fi"))
        {
            return "FIN";
        }
        else if(language.equalsIgnoreCase("fr"))
        {
            return "FRE";
        }
        else if(language.equalsIgnoreCase("ko"))
        {
            return "KOR";
        }
        else if(language.equalsIgnoreCase("th"))
        {
            return "THA";
        }
        else if(language.equalsIgnoreCase("ru"))
        {
            return "RUS";
        }
        else if(language.equalsIgnoreCase("da"))
        {
            return "DAN";
        }
        else if(language.equalsIgnoreCase("nb"))
        {
            // Only "nb" maps to NOR; another Norwegian code such as "no" reaches the final else
            // and gives "ENG".
            return "NOR";
        }
        else if(language.equalsIgnoreCase("tr"))
        {
           return "TUR";
        }
        else if(language.equalsIgnoreCase("sv"))
        {
            return "SWE";
        }
        else if(language.equalsIgnoreCase("en"))
        {
            return "ENG";
        }
        else
        {
            //ENG
            return "ENG";
        }
    }

    /**
     * Opens the default global-value database at schema version 4 and decodes encPwd using the
     * security version stored there. The database handle is closed before returning.
     */
    @Deprecated
    public static String decodePasswod(Context context, String encPwd){
        QCL_SQLiteDatabaseManager qcl_sqLiteDatabaseManager = new QCL_SQLiteDatabaseManager(context, QCL_GlobalValueDatabaseManager.getDefaultDatabaseName(context), null, 4);
        SQLiteDatabase db = qcl_sqLiteDatabaseManager.getWritableDatabase();
        int securityVersion;
        try {
            // The finally closes db even when the query throws, because getSecurityVersion does
            // not catch exceptions from db.query itself.
            securityVersion = ContainerHelper.getSecurityVersion(db);
        } finally {
            db.close();
        }
        String decPwd = QCL_DatabaseUtil.passwordDecode(encPwd, securityVersion);
        return decPwd;
    }

    /**
     * Returns security_version from the first row of the globalvalue table. It returns 0 when the
     * cursor is null, the table has no rows, the stored value is -1, or reading the column throws
     * (for example when getColumnIndexOrThrow finds no such column). The cursor is closed on every
     * path that opened one.
     */
    public static int getSecurityVersion(SQLiteDatabase db) {
        Cursor cursor = db.query("globalvalue", null, null, null, null, null, null);
        if(cursor != null) {
            try {
                int securityVersion = 0;
                if (cursor.moveToFirst()) {
                    securityVersion = cursor.getInt(cursor.getColumnIndexOrThrow("security_version"));
                } else {
                    securityVersion = 0;
                }
                // -1 is folded into 0, so callers never receive -1 from this method.
                if(securityVersion == -1) {
                    securityVersion = 0;
                }
                return securityVersion;
            }  catch (Exception e) {
                DebugLog.log(e);
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Joins host, base path and path with no separator added, so path must start with "/" as the
     * constants here do. A null or empty version, or one that compareVersion ranks below 2.4.0,
     * selects C_BASE: version "" with host H and C_LOGIN gives H +
     * "/containerstation/api/v1/login?".
     */
    public static String generateUrl(String version, String host, String path) {
        DebugLog.log("version = " + version);
        if(!TextUtils.isEmpty(version) && (QCL_CommonFunctions.compareVersion(version, VERSION_V240) >= 0)) {
            return host + C_BASE_VER_240 + path;
        } else {
            return host + C_BASE + path;
        }
    }

    /**
     * Works like generateUrl but with a 3.0.0 threshold. A version below 3.0.0, even one at or
     * above 2.4.0, gets C_BASE here, not C_BASE_VER_240.
     */
    public static String generateQNEUrl(String version, String host, String path) {
        DebugLog.log("version = " + version);
        if(!TextUtils.isEmpty(version) && (QCL_CommonFunctions.compareVersion(version, CONTAINER_STATION_VERSION_300) >= 0)) {
            return host + C_BASE_VER_300 + path;
        } else {
            return host + C_BASE + path;
        }
    }

    /**
     * Matching ignores case, so "Pause" gives true, while start, stop, up, down, null and "" give
     * false.
     */
    public static boolean useCSV3(String controlType) {
        if(TextUtils.isEmpty(controlType)) return false;
        return controlType.equalsIgnoreCase(CONTROL_RESTART) ||
               controlType.equalsIgnoreCase(CONTROL_PAUSE) ||
               controlType.equalsIgnoreCase(CONTROL_RESUME);
    }
}
