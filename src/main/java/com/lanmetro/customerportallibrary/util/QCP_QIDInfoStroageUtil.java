package com.lanmetro.customerportallibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the customer portal's signed-in account (its tokens and profile) and the last case's
 * choices (e-mail, country, time zone, language) in the app's preferences.
 */
public class QCP_QIDInfoStroageUtil {
    private static final String PREF_NAME = "QCP_QID_INFO";
    private static final String KEY_USER_ID = "qcp_user_id";
    private static final String KEY_EMAIL = "qcp_email";
    private static final String KEY_PHONE = "qcp_phone";
    private static final String KEY_DISPLAY_NAME = "qcp_display_name";
    private static final String KEY_LAST_NAME = "qcp_last_name";
    private static final String KEY_SIGNIN_URL_SITE = "qcp_signin_url_site";
    private static final String KEY_ACCESS_TOKEN = "qcp_access_token";
    private static final String KEY_REFRESH_TOKEN = "qcp_refresh_token";
    private static final String KEY_SENT_EMAIL = "qcp_sent_email";
    private static final String KEY_COUNTRY = "qcp_country";
    private static final String KEY_TIMEZONE = "qcp_timezone";
    private static final String KEY_LANGUAGE = "qcp_language";
    private static final String KEY_LOG_NEW_FLOW_ENABLED = "qcp_log_new_flow_enabled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setQCPQIDUserInfo(Context context, String userId, String email, String phone,
                                         String displayName, String lastName, String signinUrlSite) {
        prefs(context).edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_EMAIL, email)
                .putString(KEY_PHONE, phone)
                .putString(KEY_DISPLAY_NAME, displayName)
                .putString(KEY_LAST_NAME, lastName)
                .putString(KEY_SIGNIN_URL_SITE, signinUrlSite)
                .apply();
    }

    public static void setQCPQIDTokenInfo(Context context, String accessToken, String refreshToken) {
        prefs(context).edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .apply();
    }

    public static String getQCPUserId(Context context) {
        return get(context, KEY_USER_ID);
    }

    public static String getQCPQidEmail(Context context) {
        return get(context, KEY_EMAIL);
    }

    public static String getQCPPhone(Context context) {
        return get(context, KEY_PHONE);
    }

    public static String getQCPDisplayName(Context context) {
        return get(context, KEY_DISPLAY_NAME);
    }

    public static String getQCPLastName(Context context) {
        return get(context, KEY_LAST_NAME);
    }

    public static String getQCPSigninUrlSite(Context context) {
        return get(context, KEY_SIGNIN_URL_SITE);
    }

    public static String getQCPAccessToken(Context context) {
        return get(context, KEY_ACCESS_TOKEN);
    }

    public static String getQCPRefreshToken(Context context) {
        return get(context, KEY_REFRESH_TOKEN);
    }

    public static void setQCPSentEmail(Context context, String email) {
        put(context, KEY_SENT_EMAIL, email);
    }

    public static String getQCPSentEmail(Context context) {
        return get(context, KEY_SENT_EMAIL);
    }

    public static void setCountryKey(Context context, String key) {
        put(context, KEY_COUNTRY, key);
    }

    public static String getCountryKey(Context context) {
        return get(context, KEY_COUNTRY);
    }

    public static void setTimezoneKey(Context context, String key) {
        put(context, KEY_TIMEZONE, key);
    }

    public static String getTimeZoneKey(Context context) {
        return get(context, KEY_TIMEZONE);
    }

    public static void setLanguageKey(Context context, String key) {
        put(context, KEY_LANGUAGE, key);
    }

    public static String getLanguageKey(Context context) {
        return get(context, KEY_LANGUAGE);
    }

    /** Marks that a case was sent through the new log flow. */
    public static void setAlreadyEnableLogNewFlow(Context context) {
        prefs(context).edit().putBoolean(KEY_LOG_NEW_FLOW_ENABLED, true).apply();
    }

    public static boolean isFirstTimeEnableLogNewFlow(Context context) {
        return !prefs(context).getBoolean(KEY_LOG_NEW_FLOW_ENABLED, false);
    }

    /** Signs the portal account out: its tokens and profile go, the case choices stay. */
    public static void clear(Context context) {
        prefs(context).edit()
                .remove(KEY_USER_ID).remove(KEY_EMAIL).remove(KEY_PHONE).remove(KEY_DISPLAY_NAME)
                .remove(KEY_LAST_NAME).remove(KEY_SIGNIN_URL_SITE)
                .remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN)
                .apply();
    }
}
