/*
 * Starts the customer portal flow. It either fetches account info for a saved account or sends the
 * user to the login screen when no account is saved. The setters fill fields that
 * createIntentWithData copies into a fresh Intent on each launch path: that intent becomes the
 * info task's last-page intent, or it is retargeted to the login activity. start first checks the
 * tokens held by the storage util. Only when one is empty does it query the shared database and
 * branch on the row count. getQidInfo turns cursor rows into ContentValues, and getNickInfo
 * derives each row's label.
 */
package com.lanmetro.customerportallibrary.support;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.database.QCL_SQLiteDatabaseManager;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.qid.QCP_GetQidInfoTask;
import com.lanmetro.customerportallibrary.qid.QCP_QidLogin;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;

import java.io.File;
import java.util.ArrayList;

public class QCP_CustomerPortal {
    /**
     * These empty-string defaults mean the matching extra is left out of the intent until a setter
     * supplies a non-empty value; a setter given null is skipped the same way.
     */
    private String mFirmware = "";
    private String mNasModel = "";
    private String mNasDisplay = "";
    private String mStationName = "";
    private String mStationVersion = "";
    private String mAppVersion = "";
    private String mSigninUrlSite = "";
    /**
     * Unlike the string fields, the page type is always written to the intent, so it has no empty
     * default and comes only from the constructor.
     */
    private int mPageType;

    public QCP_CustomerPortal(int pageType) {
        this.mPageType = pageType;
    }

    public void setFirmware(String firmware) {
        this.mFirmware = firmware;
    }

    public void setNasModel(String nasModel) {
        this.mNasModel = nasModel;
    }

    public void setNasDisplay(String nasDisplay) {
        this.mNasDisplay = nasDisplay;
    }

    public void setStationName(String stationName) {
        this.mStationName = stationName;
    }

    public void setStationVersion(String stationVersion) {
        this.mStationVersion = stationVersion;
    }

    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }

    public void setSigninUrlSite(String signinUrlSite) {
        this.mSigninUrlSite = signinUrlSite;
    }

    /**
     * Passes a null result activity class straight through to the info task.
     */
    public void start(Context context) {
        start(context, null);
    }

    public void start(Context context, Class<?> resultActivityClass) {
        if (context != null) {
            String userId = QCP_QIDInfoStroageUtil.getQCPUserId(context);
            String userAccessToken = QCP_QIDInfoStroageUtil.getQCPAccessToken(context);
            String userRefreshToken = QCP_QIDInfoStroageUtil.getQCPRefreshToken(context);
            // All three stored values must be non-empty to skip the database; isEmpty is called
            // directly, so the storage util is expected to return non-null strings.
            if (!userId.isEmpty() && !userAccessToken.isEmpty() && !userRefreshToken.isEmpty()) {
                setGetQidInfoTask(context, userId, userAccessToken, userRefreshToken, resultActivityClass);
            }
            else {
                // This is the fallback: accounts saved by the common library are read from its
                // database, opened with the default name and version.
                String databaseName = QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context);
                int databaseVersion = QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context);
                QCL_QidInfoDatabaseManager defaultQidInfoDatabaseManager = null;
                Cursor cursor = null;
                try {
                    defaultQidInfoDatabaseManager = new QCL_QidInfoDatabaseManager(context, databaseName, null, databaseVersion);
                    cursor = defaultQidInfoDatabaseManager.query();
                    if (cursor != null) {
                        // Positioning on the first row lets the single-row branch read it through
                        // getQidInfo; getCount does not depend on position.
                        cursor.moveToFirst();
                        int count = cursor.getCount();
                        // Example: two saved rows open the chooser, one row fetches info with that
                        // row's tokens directly, and zero rows lead to the login page.
                        if (count > 1) {
                            //show ChoiceQidDialog
                            showChoiceQidDialog(context, cursor, resultActivityClass);
                        } else if (count == 1) {
                            startGetQidInfoTask(context, getQidInfo(cursor), resultActivityClass);
                        } else {
                            try {
                                //to login page
                                Intent callbackIntent = createIntentWithData();
                                // The login screen receives the same page type and device extras
                                // as the info task would, because only the target class is
                                // changed.
                                setQidLoginIntent(context, callbackIntent);
                                context.startActivity(callbackIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing here is safe for the chooser because showChoiceQidDialog reads every
                    // row synchronously and stores each row's values as a view tag, so later
                    // clicks never touch this cursor.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (defaultQidInfoDatabaseManager != null) {
                        defaultQidInfoDatabaseManager.close();
                    }
                }
            }
        }
    }

    /**
     * Builds a bottom sheet with one tappable item per cursor row; tapping an item starts the info
     * task for that account and closes the sheet.
     */
    protected void showChoiceQidDialog(Context context, Cursor cursor, Class<?> resultActivityClass) {
        if (context != null && cursor != null) {
            final BottomSheetDialog dialog = new BottomSheetDialog(context);
            View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qcp_choice_qid_dialog, null);
            LinearLayout manageQidLayout = rootView.findViewById(R.id.manage_qid);
            View accountItemView;
            TextView accountInfo;
            TextView shortNicknameTextView;
            ImageView accountImgView;
            ImageView accoutImgTransparentView;
            LinearLayout accountAreaLayout;

            // The cursor is rewound so the list always starts at row 0, and the do-while handles
            // the first row before moveToNext is checked.
            cursor.moveToFirst();
            do {
                ContentValues contentValues = getQidInfo(cursor);
                // Rows that getQidInfo cannot read (closed cursor or read error) produce no item.
                if (contentValues != null) {
                    accountItemView = View.inflate(context, R.layout.qcp_custom_setting_qid_account_item, null);
                    accountInfo = accountItemView.findViewById(R.id.qid_account_info);
                    shortNicknameTextView = accountItemView.findViewById(R.id.short_nickname);
                    accountImgView = accountItemView.findViewById(R.id.accout_img);
                    accoutImgTransparentView = accountItemView.findViewById(R.id.accout_img_transparent);
                    accountAreaLayout = accountItemView.findViewById(R.id.qid_account_area);

                    String qid = contentValues.getAsString("qid");
                    String nickName = getNickInfo(contentValues);
                    StringBuffer shortNickname = new StringBuffer(nickName);
                    if (accountInfo != null) {
                        accountInfo.setText(nickName);
                    }

                    if (shortNicknameTextView != null) {
                        // The first character of the label is the placeholder avatar, e.g. "Alice"
                        // shows "A".
                        shortNicknameTextView.setText(String.valueOf(shortNickname.charAt(0)));
                    }

                    if (accountImgView != null) {
                        // The icon is looked up per qid; when the file exists, its bitmap replaces
                        // the initial letter.
                        File qidIconFile = QCL_CloudUtil.getQIDIconPath(context, qid);
                        if (qidIconFile != null && qidIconFile.exists()) {
                            accountImgView.setImageBitmap(BitmapFactory.decodeFile(qidIconFile.getAbsolutePath()));
                            if (shortNicknameTextView != null) {
                                shortNicknameTextView.setVisibility(View.GONE); //icon available, hide the initial letter
                            }
                            if (accoutImgTransparentView != null) {
                                accoutImgTransparentView.setVisibility(View.VISIBLE); //show the transparent overlay over the icon
                            }
                        } else {
                            if (accoutImgTransparentView != null) {
                                accoutImgTransparentView.setVisibility(View.GONE); //no icon, hide the overlay
                            }
                        }
                    }
                    if (accountAreaLayout != null) {
                        // The row values travel on the tag so the click handler can use them after
                        // the cursor has been closed by start.
                        accountAreaLayout.setTag(contentValues);
                        accountAreaLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v != null) {
                                    if (v.getTag() instanceof ContentValues) {
                                        ContentValues values = (ContentValues) v.getTag();
                                        // The view's own context is used, and the dialog is
                                        // dismissed below even when the tag is not ContentValues.
                                        startGetQidInfoTask(v.getContext(), values, resultActivityClass);
                                    }
                                }

                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                    manageQidLayout.addView(accountItemView);
                }
            } while (cursor.moveToNext() && !cursor.isAfterLast());

            dialog.setContentView(rootView);

            // The root view has a parent only after setContentView, so this lookup must follow it;
            // expanding shows the whole list at once.
            final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rootView
                    .getParent());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The height is read on show, after layout; the peek height then matches the
                    // full content.
                    behavior.setPeekHeight(rootView.getHeight());
                }
            });
            dialog.show();
        }
    }

    /**
     * values must be non-null; a missing qid or token key yields null, which is passed to the task
     * as is.
     */
    protected void startGetQidInfoTask(Context context, ContentValues values, Class<?> resultActivityClass) {
        String qid = values.getAsString("qid");
        String accessToken = values.getAsString("access_token");
        String refreshToken = values.getAsString("refresh_token");
        QCP_GetQidInfoTask getQidInfoTask = new QCP_GetQidInfoTask(context, qid, accessToken, refreshToken, resultActivityClass);
        // The task gets the portal intent and a reference to this object, so it carries the page
        // type and device extras forward.
        getQidInfoTask.setLastPageIntent(createIntentWithData());
        getQidInfoTask.setCustomerPortal(this);
        getQidInfoTask.execute();
    }

    /**
     * Copies up to eight known columns from the current row, skipping any the query did not return
     * (index -1) instead of failing. The method returns null only when the cursor is null or
     * closed, or when reading throws; otherwise it returns a possibly empty ContentValues.
     */
    protected ContentValues getQidInfo(Cursor cursor) {
        ContentValues contentValues = new ContentValues();
        if (cursor != null) {
            try {
                if (!cursor.isClosed()) {
                    int accessTokenIndex = cursor.getColumnIndex("access_token");
                    int refreshTokenIndex = cursor.getColumnIndex("refresh_token");
                    int qidIndex = cursor.getColumnIndex("qid");
                    int qidEmailIndex = cursor.getColumnIndex("qid_email");
                    int qidPhoneIndex = cursor.getColumnIndex("qid_phone");
                    int qidDisplayNameIndex = cursor.getColumnIndex("qid_display_name");
                    int qidUserIdIndex = cursor.getColumnIndex("qid_user_id");
                    int qidSiteIndex = cursor.getColumnIndex("qid_site");

                    if(accessTokenIndex != -1){
                        contentValues.put("access_token", cursor.getString(accessTokenIndex));
                    }
                    if(refreshTokenIndex != -1){
                        contentValues.put("refresh_token", cursor.getString(refreshTokenIndex));
                    }
                    if(qidIndex != -1){
                        contentValues.put("qid", cursor.getString(qidIndex));
                    }
                    if(qidEmailIndex != -1){
                        contentValues.put("qid_email", cursor.getString(qidEmailIndex));
                    }
                    if(qidPhoneIndex != -1){
                        contentValues.put("qid_phone", cursor.getString(qidPhoneIndex));
                    }
                    if(qidDisplayNameIndex != -1){
                        contentValues.put("qid_display_name", cursor.getString(qidDisplayNameIndex));
                    }
                    if(qidUserIdIndex != -1){
                        contentValues.put("qid_user_id", cursor.getString(qidUserIdIndex));
                    }
                    if(qidSiteIndex != -1){
                        contentValues.put("qid_site", cursor.getString(qidSiteIndex));
                    }
                    return contentValues;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The label falls back from the display name to the first email, then the first phone, then
     * the qid, then "". Example: with an empty display name and an email field converting to [a@x,
     * b@y], the result is "a@x". A conversion that throws jumps straight to the qid.
     */
    protected String getNickInfo(ContentValues contentValues) {
        if (contentValues == null) {
            return "";
        }
        try {
            String nickName = contentValues.getAsString("qid_display_name");
            if (nickName != null && !nickName.isEmpty()) {
                return nickName;
            }
            ArrayList<String> emailList = QCL_CloudUtil.converStringToDataArrayList(contentValues.getAsString("qid_email"));
            if (emailList != null && emailList.size() > 0) {
                return emailList.get(0);
            }
            ArrayList<String> phoneList = QCL_CloudUtil.converStringToDataArrayList(contentValues.getAsString("qid_phone"));
            if (phoneList != null && phoneList.size() > 0) {
                return phoneList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String qid = contentValues.getAsString("qid");
        if (qid != null) {
            return qid;
        } else {
            return "";
        }
    }

    /**
     * Each call builds a new intent with no target component, so callers must set the class
     * themselves. Blank or null fields leave their key absent rather than empty.
     */
    public Intent createIntentWithData() {
        Intent intent = new Intent();
        //set type
        intent.putExtra(QCP_DefineValue.KEY_PAGE_TYPE, mPageType);
        //set firmware info to intent
        if (mFirmware != null && !mFirmware.isEmpty()) {
            intent.putExtra(QCP_DefineValue.KEY_FIRMWARE_VERSION, mFirmware);
        }
        //set nas model to intent
        if (mNasModel != null && !mNasModel.isEmpty()) {
            intent.putExtra(QCP_DefineValue.KEY_NAS_MODEL, mNasModel);
        }
        //set nas display to intent
        if (mNasDisplay != null && !mNasDisplay.isEmpty()) {
            intent.putExtra(QCP_DefineValue.KEY_NAS_DISPLAY, mNasDisplay);
        }
        //set station name to intent
        if (mStationName != null && !mStationName.isEmpty()) {
            intent.putExtra(QCP_DefineValue.KEY_STATION_NAME, mStationName);
        }
        //set station version to intent
        if (mStationVersion != null && !mStationVersion.isEmpty()) {
            intent.putExtra(QCP_DefineValue.KEY_STATION_VERSION, mStationVersion);
        }
        //set signin url site to intent
        if (mSigninUrlSite != null && !mSigninUrlSite.isEmpty()) {
            intent.putExtra(QCP_DefineValue.KEY_QID_SIGNIN_URL_SITE, mSigninUrlSite);
        }
        //set app version to intent
        if (mAppVersion != null && !mAppVersion.isEmpty()) {
            intent.putExtra(QCP_DefineValue.KEY_APP_VERSION, mAppVersion);
        }

        return intent;
    }

    /**
     * Does the same as startGetQidInfoTask but takes the account values as separate strings; start
     * uses it for the tokens kept by the storage util.
     */
    public void setGetQidInfoTask(Context context, String qid, String userAccessToken, String userRefreshToken, Class<?> resultActivityClass) {
        QCP_GetQidInfoTask getQidInfoTask = new QCP_GetQidInfoTask(context, qid, userAccessToken, userRefreshToken, resultActivityClass);
        getQidInfoTask.setLastPageIntent(createIntentWithData());
        getQidInfoTask.setCustomerPortal(this);
        getQidInfoTask.execute();
    }

    public void setQidLoginIntent(Context context, Intent calllbackIntent) {
        // The passed intent is changed in place: its extras stay, and only the explicit target
        // becomes the login activity.
        calllbackIntent.setClass(context, QCP_QidLogin.class);
    }

}
