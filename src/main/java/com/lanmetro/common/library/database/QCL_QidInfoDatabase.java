/*
 * Carries the QID account table across a schema upgrade, including columns that older schemas may
 * lack. beforeUpgradeVersion copies each row, newest time_used first, into a map keyed by column
 * name. It fills absent columns with an empty string, except token_refresh_behavior, which gets
 * null, and then drops the table even when it held no rows. afterUpgradeVersion recreates the
 * table with the current schema and inserts each map back, taking the email from the qid and the
 * site from the device region when those are empty. The same arrayData list must pass from the
 * first call to the second, and _id values are not kept, so restored rows get fresh ids.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_QidInfoDatabase implements QCL_IDatabaseInterface {
    /**
     * These column names are also the keys of the per-row maps passed between the two upgrade
     * methods.
     */
    public static final String TABLENAME_QIDINFOTABLE			= "qidinfotable";

    public static final String COLUMNNAME_ID 			= "_id";
    public static final String COLUMNNAME_QID 		= "qid";
    public static final String COLUMNNAME_ACCESS_TOKEN 	= "access_token";
    public static final String COLUMNNAME_REFRESH_TOKEN  = "refresh_token";
    public static final String COLUMNNAME_EMAIL = "qid_email";
    public static final String COLUMNNAME_DISPLAY_NAME = "qid_display_name";
    public static final String COLUMNNAME_PHONE = "qid_phone";
    public static final String COLUMNNAME_USER_ID = "qid_user_id";
    public static final String COLUMNNAME_SITE = "qid_site";
    public static final String COLUMNNAME_TIMEUSED 	= "time_used";
    public static final String COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID = "biometric_device_registration_id";

    public static final String COLUMNNAME_TOKEN_REFRESH_BEHAVIOR = "token_refresh_behavior";

    /**
     * Only qid, the two tokens and time_used are NOT NULL; the other seven text columns may hold
     * NULL.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_QIDINFOTABLE +
                                                         " (_id INTEGER primary key autoincrement, " + COLUMNNAME_QID + " text not null, "
                                                            + COLUMNNAME_ACCESS_TOKEN + " text not null, "
                                                            + COLUMNNAME_REFRESH_TOKEN + " text not null, "
                                                            + COLUMNNAME_EMAIL + " text, "
                                                            + COLUMNNAME_PHONE + " text, "
                                                            + COLUMNNAME_DISPLAY_NAME + " text, "
                                                            + COLUMNNAME_USER_ID + " text, "
                                                            + COLUMNNAME_SITE + " text, "
                                                            + COLUMNNAME_TIMEUSED + " DATETIME not null, "
                                                            + COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID + " text, "
                                                            + COLUMNNAME_TOKEN_REFRESH_BEHAVIOR + " text);";


    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        // The cursor is declared outside try so the finally block can close it on every exit path.
        Cursor cursor = null;
        DebugLog.log("[QNAP]---QCL_QidInfoDatabase beforeUpgradeVersion");
        try{
            // A null database or list returns false before anything is read or dropped.
            if(db == null || arrayData == null)
            {
                return false;
            }

            // No CREATE runs first, so a database without this table throws here; the exception is
            // logged, and false is returned with no drop.
            cursor = db.query(TABLENAME_QIDINFOTABLE, null, null, null, null, null, "" + COLUMNNAME_TIMEUSED + " DESC");
            if(cursor != null)
            {
                if(cursor.moveToFirst())
                {
                    // Each index is looked up once for the whole cursor; -1 marks a column that
                    // the old schema does not have.
                    int mQIDIndex = cursor.getColumnIndex(COLUMNNAME_QID);
                    int mAccessTokenIndex = cursor.getColumnIndex(COLUMNNAME_ACCESS_TOKEN);
                    int mRefreshTokenIndex = cursor.getColumnIndex(COLUMNNAME_REFRESH_TOKEN);
                    int mEmailIndex = cursor.getColumnIndex(COLUMNNAME_EMAIL);
                    int mPhoneIndex = cursor.getColumnIndex(COLUMNNAME_PHONE);
                    int mDisplayNameIndex = cursor.getColumnIndex(COLUMNNAME_DISPLAY_NAME);
                    int mUserIdIndex = cursor.getColumnIndex(COLUMNNAME_USER_ID);
                    int mSiteIndex = cursor.getColumnIndex(COLUMNNAME_SITE);
                    int mTimeUsedIndex = cursor.getColumnIndex(COLUMNNAME_TIMEUSED);
                    int mBiometricDeviceRegistrationId = cursor.getColumnIndex(COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID);
                    int mTokenRefreshBehavior = cursor.getColumnIndex(COLUMNNAME_TOKEN_REFRESH_BEHAVIOR);

                    while(true)
                    {
                        HashMap<String, Object> rulesMap = new HashMap<String, Object>();
                        // Every key is put even when its column is missing, defaulting to an empty
                        // string, so afterUpgradeVersion finds a value. A stored SQL NULL still
                        // comes back from getString as null.
                        String mQID = "";
                        if(mQIDIndex != -1)
                        {
                            mQID = cursor.getString(mQIDIndex);
                        }
                        rulesMap.put(COLUMNNAME_QID, mQID);

                        String mAccessToken = "";
                        if(mAccessTokenIndex != -1)
                        {
                            mAccessToken = cursor.getString(mAccessTokenIndex);
                        }
                        rulesMap.put(COLUMNNAME_ACCESS_TOKEN, mAccessToken);

                        String mRefreshToken = "";
                        if(mRefreshTokenIndex != -1)
                        {
                            mRefreshToken = cursor.getString(mRefreshTokenIndex);
                        }
                        rulesMap.put(COLUMNNAME_REFRESH_TOKEN, mRefreshToken);

                        String mTimeUsed = "";
                        if(mTimeUsedIndex != -1)
                        {
                            mTimeUsed = cursor.getString(mTimeUsedIndex);
                        }
                        rulesMap.put(COLUMNNAME_TIMEUSED, mTimeUsed);

                        String mEmail = "";
                        if(mEmailIndex != -1)
                        {
                            mEmail = cursor.getString(mEmailIndex);
                        }
                        rulesMap.put(COLUMNNAME_EMAIL, mEmail);

                        String mPhone = "";
                        if(mPhoneIndex != -1)
                        {
                            mPhone = cursor.getString(mPhoneIndex);
                        }
                        rulesMap.put(COLUMNNAME_PHONE, mPhone);

                        String mDisplayName = "";
                        if(mDisplayNameIndex != -1)
                        {
                            mDisplayName = cursor.getString(mDisplayNameIndex);
                        }
                        rulesMap.put(COLUMNNAME_DISPLAY_NAME, mDisplayName);

                        String mUserId = "";
                        if(mUserIdIndex != -1)
                        {
                            mUserId = cursor.getString(mUserIdIndex);
                        }
                        rulesMap.put(COLUMNNAME_USER_ID, mUserId);

                        String mSite = "";
                        if(mSiteIndex != -1)
                        {
                            mSite = cursor.getString(mSiteIndex);
                        }
                        rulesMap.put(COLUMNNAME_SITE, mSite);

                        String mBiometriDeviceRegistrationId = "";
                        if(mBiometricDeviceRegistrationId != -1)
                        {
                            mBiometriDeviceRegistrationId = cursor.getString(mBiometricDeviceRegistrationId);
                        }
                        rulesMap.put(COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID, mBiometriDeviceRegistrationId);

                        // Unlike the other columns, a missing token_refresh_behavior stays null,
                        // and afterUpgradeVersion keeps that null when it writes the row back.
                        String mTokenRefreshBehaviorValue = null;
                        if(mTokenRefreshBehavior != -1)
                        {
                            mTokenRefreshBehaviorValue = cursor.getString(mTokenRefreshBehavior);
                        }
                        rulesMap.put(COLUMNNAME_TOKEN_REFRESH_BEHAVIOR, mTokenRefreshBehaviorValue);

                        arrayData.add(rulesMap);

                        if(cursor.moveToNext() == false){ break; }
                    }
                }
            }
            // Also reached for an empty table or a null cursor, so the table is dropped and true
            // returned whenever the query succeeds. An exception inside the loop skips the drop.
            db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_QIDINFOTABLE);
            return true;
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, Context context, ArrayList<HashMap<String, Object>> arrayData, int oldVersion, int newVersion) {
        DebugLog.log("[QNAP]---QCL_QidInfoDatabase afterUpgradeVersion");
        // The null check comes before the CREATE below, so a null argument leaves the database
        // untouched.
        if(db == null || arrayData == null){
            return false;
        }
        // The table is recreated before the empty-list check, so after beforeUpgradeVersion
        // dropped it, a table exists even when false is returned for having no rows.
        db.execSQL(CREATE_TABLE_SQL);
        if(arrayData == null || arrayData.size() <= 0)
        {
            return false;
        }

        try{
            // arraySize is read once, which holds because the loop never changes the list.
            for(int i = 0, arraySize = arrayData.size(); i < arraySize; i ++)
            {
                HashMap<String, Object> rulesMap = arrayData.get(i);
                ContentValues values = new ContentValues();
                String qid = (String)rulesMap.get(COLUMNNAME_QID);
                values.put(COLUMNNAME_QID, qid);
                values.put(COLUMNNAME_ACCESS_TOKEN, (String)rulesMap.get(COLUMNNAME_ACCESS_TOKEN));
                values.put(COLUMNNAME_REFRESH_TOKEN, (String)rulesMap.get(COLUMNNAME_REFRESH_TOKEN));
                // The NOT NULL columns get their saved values unchanged. A null among them breaks
                // the constraint; SQLiteDatabase.insert then returns -1, which is not checked, and
                // the loop moves on.
                values.put(COLUMNNAME_TIMEUSED, (String)rulesMap.get(COLUMNNAME_TIMEUSED));

                String mEmail = rulesMap.get(COLUMNNAME_EMAIL) != null ? (String)rulesMap.get(COLUMNNAME_EMAIL) : "";
                // If the saved email is null or empty and the qid contains '@', the qid becomes
                // the email: qid "x@y" with email "" stores "x@y", while qid "abc123" keeps "".
                if( (mEmail == null || mEmail.isEmpty()) && (qid != null && !qid.isEmpty() && qid.indexOf("@") != -1) )
                {
                    mEmail = qid;
                }
                values.put(COLUMNNAME_EMAIL, mEmail);

                // Missing optional values are stored as an empty string rather than NULL.
                String mPhone = rulesMap.get(COLUMNNAME_PHONE) != null ? (String)rulesMap.get(COLUMNNAME_PHONE) : "";
                values.put(COLUMNNAME_PHONE, mPhone);

                String mDisplayName = rulesMap.get(COLUMNNAME_DISPLAY_NAME) != null ? (String)rulesMap.get(COLUMNNAME_DISPLAY_NAME) : "";
                values.put(COLUMNNAME_DISPLAY_NAME, mDisplayName);

                String mUserId = rulesMap.get(COLUMNNAME_USER_ID) != null ? (String)rulesMap.get(COLUMNNAME_USER_ID) : "";
                values.put(COLUMNNAME_USER_ID, mUserId);

                String mSite = rulesMap.get(COLUMNNAME_SITE) != null ? (String)rulesMap.get(COLUMNNAME_SITE) : "";
                // An empty or null site is replaced with what
                // QCL_RegionUtil.getCurrentRegionUpperCase returns for the given context, which is
                // why this method needs context.
                if(TextUtils.isEmpty(mSite))
                {
                    mSite = QCL_RegionUtil.getCurrentRegionUpperCase(context);
                }

                values.put(COLUMNNAME_SITE, mSite);

                String mBiometricDeviceRegistrationID = rulesMap.get(COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID) != null ? (String)rulesMap.get(COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID) : "";
                values.put(COLUMNNAME_BIOMETRIC_DEVICE_REGISTRATION_ID, mBiometricDeviceRegistrationID);

                // A null here is put as-is, so the column is stored as SQL NULL.
                String mTokenRefreshBehavior = rulesMap.get(COLUMNNAME_TOKEN_REFRESH_BEHAVIOR) != null ? (String)rulesMap.get(COLUMNNAME_TOKEN_REFRESH_BEHAVIOR) : null;
                values.put(COLUMNNAME_TOKEN_REFRESH_BEHAVIOR, mTokenRefreshBehavior);

                db.insert(TABLENAME_QIDINFOTABLE, null, values);
            }
            // True once every map has been passed to insert, whether or not each insert succeeded.
            // A non-String value throws ClassCastException, which ends the loop with earlier rows
            // already inserted and returns false.
            return true;
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }
}
