/*
 * Reads and writes the account table through a QCL_QidInfoDatabaseManager built anew on each call,
 * plus a private preferences file for the avatar link, the region and a public access token.
 * Lookups go through getQidInfoFromDB, which first queries by qid and then, if that finds no row,
 * by user id. The single-column getters wrap it through column(), so a missing row or a null cell
 * reads as "". Every table write ends in the ContentValues overload of updateQidInfoIntoDB, which
 * updates the row for the qid if one exists and inserts otherwise.
 */
package com.lanmetro.common.library.login;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_QidInfoDatabase;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.util.QCL_HashUtil;
import com.lanmetro.debugtools.DebugLog;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;

/**
 * The signed-in cloud accounts (qid) kept in the account table: tokens, names, emails, phones and
 * sign-in site, read and written by qid. Email and phone lists are kept as JSON text.
 */
public class QCL_CloudUtil {
    /**
     * Preferences file for values kept beside the table: the public access token, plus a
     * per-account avatar link and region under a prefix followed by the qid, for example "avatar_"
     * + qid.
     */
    private static final String PREFERENCES = "qcl_cloud_preferences";
    private static final String KEY_PUBLIC_ACCESS_TOKEN = "public_access_token";
    private static final String KEY_AVATAR = "avatar_";
    private static final String KEY_REGION = "region_";

    /**
     * Each call builds a new manager on the default database name and version, so callers share no
     * instance.
     */
    public static QCL_QidInfoDatabaseManager getCloudInfoDatabaseManager(Context context) {
        return new QCL_QidInfoDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null,
                QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
    }

    private static QCL_CloudDeviceListDatabaseManager getCloudDeviceListDatabaseManager(Context context) {
        return new QCL_CloudDeviceListDatabaseManager(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null,
                QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored row of the account, found by qid, else by user id; null when none. */
    public static ContentValues getQidInfoFromDB(Context context, String qid) {
        if (context == null || TextUtils.isEmpty(qid)) return null;
        QCL_QidInfoDatabaseManager manager = getCloudInfoDatabaseManager(context);
        ContentValues values = null;
        // At most two lookups: attempt 0 by qid, then attempt 1 by user id. The loop ends as soon
        // as a row is found, and a null cursor skips straight to the next attempt.
        for (int attempt = 0; attempt < 2 && values == null; attempt++) {
            Cursor cursor = attempt == 0 ? manager.query(qid) : manager.queryByUserId(qid);
            if (cursor == null) continue;
            try {
                // Only the first matching row is copied, and the cursor is closed in finally even
                // if copying throws.
                if (cursor.moveToFirst()) {
                    values = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                }
            } finally {
                cursor.close();
            }
        }
        return values;
    }

    /**
     * Turns a missing row and a null cell alike into "", so callers can't tell them apart;
     * getNickInfo reads the row itself to keep that difference.
     */
    private static String column(Context context, String qid, String column) {
        ContentValues values = getQidInfoFromDB(context, qid);
        String value = values != null ? values.getAsString(column) : null;
        return value != null ? value : "";
    }

    /** The display name; null when the account is not stored, "" when it has none. */
    public static String getNickInfo(Context context, String qid) {
        ContentValues values = getQidInfoFromDB(context, qid);
        if (values == null) return null;
        String name = values.getAsString(QCL_QidInfoDatabase.COLUMNNAME_DISPLAY_NAME);
        return name != null ? name : "";
    }

    /** The first email of the account, else the qid itself when it is an email, else "". */
    public static String getEmailInfo(Context context, String qid) {
        ArrayList<String> emails = converStringToDataArrayList(column(context, qid, QCL_QidInfoDatabase.COLUMNNAME_EMAIL));
        if (!emails.isEmpty()) return emails.get(0);
        return qid != null && qid.contains("@") ? qid : "";
    }

    public static String getPhoneInfo(Context context, String qid) {
        ArrayList<String> phones = converStringToDataArrayList(column(context, qid, QCL_QidInfoDatabase.COLUMNNAME_PHONE));
        return phones.isEmpty() ? "" : phones.get(0);
    }

    public static String getEmailorPhoneInfo(Context context, String qid) {
        String email = getEmailInfo(context, qid);
        // Email comes first. The phone is looked up only when the email result is "", which costs
        // a second table read.
        return !email.isEmpty() ? email : getPhoneInfo(context, qid);
    }

    public static String getSigninSiteByQid(Context context, String qid) {
        return column(context, qid, QCL_QidInfoDatabase.COLUMNNAME_SITE);
    }

    public static String getUserIdByQid(Context context, String qid) {
        return column(context, qid, QCL_QidInfoDatabase.COLUMNNAME_USER_ID);
    }

    public static String getAccessToken(Context context, String qid, String deviceName) {
        return column(context, qid, QCL_QidInfoDatabase.COLUMNNAME_ACCESS_TOKEN);
    }

    public static String getRefreshToken(Context context, String qid) {
        return column(context, qid, QCL_QidInfoDatabase.COLUMNNAME_REFRESH_TOKEN);
    }

    /** A list kept as text: a JSON array, or a comma-separated list; "" gives an empty list. */
    public static ArrayList<String> converStringToDataArrayList(String text) {
        ArrayList<String> result = new ArrayList<>();
        // Null or "" gives an empty list. Text starting with "[" is parsed as a JSON array,
        // keeping only non-empty items; if parsing throws, the error is logged and the text falls
        // through to the comma split.
        if (TextUtils.isEmpty(text)) return result;
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) if (!array.optString(i).isEmpty()) result.add(array.optString(i));
                return result;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        // Each piece is trimmed and blank pieces are dropped, so "a@x, ,b@y" gives [a@x, b@y].
        for (String item : trimmed.split(",")) if (!item.trim().isEmpty()) result.add(item.trim());
        return result;
    }

    /** Whether two ids name one account: the same qid, or one is an email or user id of the other. */
    public static boolean compareTwoQidInfo(Context context, String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) return false;
        if (first.equalsIgnoreCase(second)) return true;
        // Checked both ways, because each call compares only the row found for its first id: the
        // other id matches if it equals that row's qid, its user id or any of its listed emails,
        // ignoring case.
        return sameAccount(context, first, second) || sameAccount(context, second, first);
    }

    private static boolean sameAccount(Context context, String qid, String other) {
        ContentValues values = getQidInfoFromDB(context, qid);
        if (values == null) return false;
        // equalsIgnoreCase gives false for a null cell, so absent columns simply don't match.
        if (other.equalsIgnoreCase(values.getAsString(QCL_QidInfoDatabase.COLUMNNAME_QID))) return true;
        if (other.equalsIgnoreCase(values.getAsString(QCL_QidInfoDatabase.COLUMNNAME_USER_ID))) return true;
        for (String email : converStringToDataArrayList(values.getAsString(QCL_QidInfoDatabase.COLUMNNAME_EMAIL)))
            if (other.equalsIgnoreCase(email)) return true;
        return false;
    }

    private static ArrayList<String> columnList(Context context, String column) {
        ArrayList<String> result = new ArrayList<>();
        // Walks every row the no-argument query returns, skipping null or empty cells.
        Cursor cursor = getCloudInfoDatabaseManager(context).query();
        if (cursor == null) return result;
        try {
            int index = cursor.getColumnIndex(column);
            // A column the cursor lacks gives index -1, which ends the loop at once and yields an
            // empty list.
            while (index >= 0 && cursor.moveToNext()) {
                String value = cursor.getString(index);
                if (!TextUtils.isEmpty(value)) result.add(value);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static ArrayList<String> getQidListFromDB(Context context) {
        return columnList(context, QCL_QidInfoDatabase.COLUMNNAME_QID);
    }

    public static ArrayList<String> getUserIdListFromDB(Context context) {
        return columnList(context, QCL_QidInfoDatabase.COLUMNNAME_USER_ID);
    }

    public static ArrayList<String> getEmailListFromDB(Context context) {
        ArrayList<String> result = new ArrayList<>();
        // Only the first email of each row is kept, so there is at most one entry per row, and
        // rows without an email add none.
        for (String emails : columnList(context, QCL_QidInfoDatabase.COLUMNNAME_EMAIL)) {
            ArrayList<String> list = converStringToDataArrayList(emails);
            if (!list.isEmpty()) result.add(list.get(0));
        }
        return result;
    }

    public static void updateQidInfoIntoDB(Context context, String qid, String accessToken, String refreshToken) {
        ContentValues values = new ContentValues();
        values.put(QCL_QidInfoDatabase.COLUMNNAME_QID, qid);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_ACCESS_TOKEN, accessToken);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_REFRESH_TOKEN, refreshToken);
        // Writes only the qid and both tokens, with updateTimeUsed true; on an existing row, the
        // columns not named here are left to the manager's update.
        updateQidInfoIntoDB(context, qid, values, true);
    }

    /** Keeps what a fresh sign-in tells of the account; the avatar link is kept beside the table. */
    public static void updateQidInfoIntoDB(Context context, String qid, String accessToken, String refreshToken, String userId,
                                           String email, String displayName, String avatar, String region) {
        ContentValues values = new ContentValues();
        values.put(QCL_QidInfoDatabase.COLUMNNAME_QID, qid);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_ACCESS_TOKEN, accessToken);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_REFRESH_TOKEN, refreshToken);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_USER_ID, userId);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_EMAIL, email);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_DISPLAY_NAME, displayName);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_SITE, region);
        // Avatar and region go to preferences under keys ending in the qid, and the region is also
        // written to the site column. apply() records them before the table write below, while the
        // disk write happens later.
        prefs(context).edit().putString(KEY_AVATAR + qid, avatar).putString(KEY_REGION + qid, region).apply();
        updateQidInfoIntoDB(context, qid, values, true);
    }

    public static void updateQidInfoIntoDB(Context context, String qid, String accessToken, String refreshToken, String displayName,
                                           String phone, String email, String userId, String site, boolean updateTimeUsed) {
        updateQidInfoIntoDB(context, qid, accountValues(qid, accessToken, refreshToken, displayName, phone, email, userId, site), updateTimeUsed);
    }

    public static void updateQidInfoIntoDB(Context context, String qid, String accessToken, String refreshToken, String displayName,
                                           String phone, String email, String userId, String site, String biometricDeviceRegistrationId,
                                           String refreshBehavior, boolean updateTimeUsed) {
        ContentValues values = accountValues(qid, accessToken, refreshToken, displayName, phone, email, userId, site);
        // Adds the biometric registration id and the refresh behavior to the eight columns that
        // accountValues fills.
        values.put(QCL_QidInfoDatabase.COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID, biometricDeviceRegistrationId);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_TOKEN_REFRESH_BEHAVIOR, refreshBehavior);
        updateQidInfoIntoDB(context, qid, values, updateTimeUsed);
    }

    private static ContentValues accountValues(String qid, String accessToken, String refreshToken, String displayName,
                                               String phone, String email, String userId, String site) {
        ContentValues values = new ContentValues();
        values.put(QCL_QidInfoDatabase.COLUMNNAME_QID, qid);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_ACCESS_TOKEN, accessToken);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_REFRESH_TOKEN, refreshToken);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_DISPLAY_NAME, displayName);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_PHONE, phone);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_EMAIL, email);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_USER_ID, userId);
        values.put(QCL_QidInfoDatabase.COLUMNNAME_SITE, site);
        return values;
    }

    public static void updateQidInfoIntoDB(Context context, String qid, ContentValues values, boolean updateTimeUsed) {
        // A null context or empty qid makes every write a no-op. Otherwise getCount(qid) chooses
        // between updating the existing row and inserting a new one, and updateTimeUsed reaches
        // only the update path.
        if (context == null || TextUtils.isEmpty(qid)) return;
        QCL_QidInfoDatabaseManager manager = getCloudInfoDatabaseManager(context);
        if (manager.getCount(qid) > 0) manager.update(values, qid, updateTimeUsed);
        else manager.insert(values);
    }

    public static void deleteQidInfoFromDB(Context context, String qid) {
        // Removes only the account row. The cloud device list and the preference entries for the
        // qid stay until they are removed by their own calls.
        if (context != null && !TextUtils.isEmpty(qid)) getCloudInfoDatabaseManager(context).delete(qid);
    }

    public static void deleteCloudDeviceListFromDB(Context context, String qid) {
        if (context != null && !TextUtils.isEmpty(qid)) getCloudDeviceListDatabaseManager(context).delete(qid);
    }

    public static int getCloudDeviceListCount(Context context) {
        return getCloudDeviceListDatabaseManager(context).getCount();
    }

    public static String getQIDAvatarLink(Context context, String qid) {
        // Gives "" when no avatar link was stored for that qid.
        return prefs(context).getString(KEY_AVATAR + qid, "");
    }

    /** Where the account's avatar is cached: the cache folder, named by the qid's SHA-256. */
    public static File getQIDIconPath(Context context, String qid) {
        // The file name is the SHA-256 hex of the qid, so the same qid maps to the same file name
        // and the name doesn't show the qid text itself.
        return new File(QCL_StorageHelper.getCacheDirectory(context), QCL_HashUtil.computeSha256HexString(qid));
    }

    public static Drawable getQIDIconDrawable(Context context, String qid, boolean fromCache) {
        File icon = getQIDIconPath(context, qid);
        // Null when the cached file is absent; Drawable.createFromPath can also return null for a
        // file it can't decode.
        return icon.exists() ? Drawable.createFromPath(icon.getPath()) : null;
    }

    public static void setPublicAccessToken(Context context, String accessToken) {
        prefs(context).edit().putString(KEY_PUBLIC_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getPublicAccessToken(Context context) {
        // Gives "" until setPublicAccessToken has stored a token.
        return prefs(context).getString(KEY_PUBLIC_ACCESS_TOKEN, "");
    }
}
