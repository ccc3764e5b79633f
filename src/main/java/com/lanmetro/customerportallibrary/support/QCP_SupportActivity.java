/*
 * Shows a form that sends either a support case or feedback, as chosen by the "key_page_type"
 * extra, to a remote service and can also upload a zipped app log. onCreate fills a QCP_CaseData
 * from stored user data, build properties and intent extras. initUI then starts
 * GetSupportInfoListTask, which loads the country, timezone and product lists in the background
 * and, back on the UI thread, preselects an entry in each picker. The send menu item checks the
 * email and description, then runs SendMailTask, which creates the case, may update the contact id
 * and uploads the log. Both tasks share mCaseData and the key fields, and each sends message 1 to
 * the waiting dialog handler before its work and message 2 after it.
 */
package com.lanmetro.customerportallibrary.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.dataStruct.QCP_CaseData;
import com.lanmetro.customerportallibrary.dataStruct.QCP_DataObject;
import com.lanmetro.customerportallibrary.dataStruct.QCP_ProductInfoObject;
import com.lanmetro.customerportallibrary.dataStruct.QCP_Response;
import com.lanmetro.customerportallibrary.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Keeps all form state in fields. The same mCaseData instance is passed to every SendMailTask, so
 * case ids and upload results from a failed attempt carry over into the next attempt.
 */
public class QCP_SupportActivity extends AppCompatActivity {
    protected ActionBar mActionBar = null;
    protected Toolbar mToolbar = null;
    /**
     * Created in initUI before either task starts. Both tasks send it message 1 in onPreExecute
     * and message 2 when they end.
     */
    private Handler mWaitingDialogHandler;
    /**
     * Filled by initCaseData and read by GetSupportInfoListTask for the NAS display name and
     * model. SendMailTask updates it with the email, description, keys and server results.
     */
    private QCP_CaseData mCaseData = new QCP_CaseData();

    private int mPageType = 2; // default: 2 is contact support, otherwise feedback
    /**
     * True only while the log section is shown and its row is checked. It decides whether send
     * asks for consent and whether SendMailTask zips and uploads the log.
     */
    private boolean mWithSystemLog = false;
    /**
     * Kept so that a new send, or the back key on the waiting dialog, can cancel the running task.
     * It is reset to null after a send that failed without being cancelled.
     */
    private SendMailTask mSendMailTask = null;

    private GetSupportInfoListTask mGetSupportInfoListTask = null;
    private LinearLayout mBasicSystemInfoDetail, mSystemLogDetail, mSystemLogLayout;
    private RelativeLayout mBasicSystemInfoHeader,mSystemLogHeader;
    private ImageView mBasicSystemInfoArrowIv, mSystemLogArrowIv;
    private EditText mEmailEt, mDescriptionEt;
    private TextInputLayout mEmailLayout;
    private TextView mSystemInfoHeaderTv,mSystemLogHeaderTv, mPickCountry, mPickTimeZone, mPickProductModel;

    /**
     * "N/A" means no value. GetSupportInfoListTask replaces an "N/A" country or timezone key with
     * the device location before matching it against the lists, and each picker writes the user's
     * choice back here.
     */
    private String mCountryKey = "N/A";
    private String mTimezoneKey = "N/A";
    private String mProductModelKey = "N/A";
    /**
     * Set only when the country or timezone key was missing. It is used as a fallback when no
     * timezone key matches.
     */
    private String mUTCOffset = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcp_support_activity);

        Intent intent = getIntent();
        // Any value other than 2 selects the feedback variant. The value is read before
        // initCaseData, initActionBar and initUI because each of them branches on it.
        mPageType = intent.getIntExtra("key_page_type", 2);
        // initCaseData must run before initUI, because initUI starts GetSupportInfoListTask with
        // mCaseData and that task reads the NAS fields set here.
        initCaseData();
        initActionBar();
        initUI();
    }
    /**
     * Copies identity, build and intent data into mCaseData. The subject combines the app label,
     * the page action and the current time, for example "MyApp Android - Feedback [<now>]" when
     * mPageType is not 2.
     */
    protected void initCaseData(){
        String appName = getString(getApplicationContext().getApplicationInfo().labelRes);
        String now = QCL_HelperUtil.getDateTimeNow();
        mCaseData.setQid(QCP_QIDInfoStroageUtil.getQCPUserId(this));
        mCaseData.setDisplayName(QCP_QIDInfoStroageUtil.getQCPDisplayName(this));
        mCaseData.setLastName(QCP_QIDInfoStroageUtil.getQCPLastName(this));
        String issueType, caseSubjectAction;
        if(mPageType == 2){
            issueType = "Function does not work correctly";
            caseSubjectAction = "Contact Support";
        }else{
            issueType = "Feature request";
            caseSubjectAction = "Feedback";
        }
        mCaseData.setIssueType(issueType);//Function does not work correctly --- Feature request
        mCaseData.setIssueSubject(appName+" Android - "+caseSubjectAction+" ["+ now+ "]");
        // If the package lookup fails, the app version in the case stays unset and the error is
        // only logged.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mCaseData.setAppNameVersion(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log(e);
        }
        mCaseData.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL);
        mCaseData.setDeviceOsVersion(Build.VERSION.RELEASE);
        String StationName;
        String StationVersion ;
        Intent intent = getIntent();
        // The intent extras are optional, and a missing string extra reaches its setter as null.
        if(intent != null){
            mCaseData.setFirmwareVersion(intent.getStringExtra("key_firmware_version"));
            mCaseData.setNasModel(intent.getStringExtra("key_nas_model"));
            mCaseData.setNasDisplay(intent.getStringExtra("key_nas_display"));
            StationName = intent.getStringExtra("key_station_name");
            StationVersion = intent.getStringExtra("key_station_version");
            // The combined station version is stored only when the name is non-empty and the
            // version is non-null. For example, name "Foo" and version "1.0" give "Foo 1.0".
            if(StationName != null  && !StationName.isEmpty() && StationVersion != null) {
                mCaseData.setQpkgVersion(StationName + " " + StationVersion);
            }
            // The contact id is set only when the extra exists. SendMailTask later compares the
            // server's contact id with this value, which may be null.
            if(intent.hasExtra("key_contact_id")) {
                mCaseData.setContactId(intent.getStringExtra("key_contact_id"));
            }
        }
    }
    /**
     * Makes the toolbar the action bar, with an up arrow that runs onBackPressed and a title
     * chosen by page type. If the toolbar view is missing, it logs and returns with mActionBar
     * still null; any other exception is printed and swallowed.
     */
    protected void initActionBar() {
        try{
            mToolbar = (Toolbar)findViewById(R.id.qcp_tb_toolbar);
            if(null == mToolbar){
                DebugLog.log("Fail to get toolbar control ( toolbar id: qbu_tb_toolbar )");
                return;
            }
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            mActionBar = getSupportActionBar();
            if (null != mActionBar) {
                mActionBar.setElevation(0);
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setHomeButtonEnabled(true);
                mActionBar.setShowHideAnimationEnabled(true);
                int title;
                if(mPageType == 2){
                    title = R.string.contact_support;
                }else{
                    title = R.string.feedback;
                }
                mActionBar.setTitle(title);
            }
        }catch (Exception excp){
            excp.printStackTrace();
        }
    }
    /**
     * Binds the views, starts the list task, sets up email checking and prefill, decides whether
     * the log section appears, and finally builds the system info rows.
     */
    protected void initUI(){
        // The handler must exist before GetSupportInfoListTask.execute below, because that task's
        // onPreExecute sends message 1 to it. The key listener passed here is what lets the back
        // key cancel a running send.
        mWaitingDialogHandler = QBU_DialogManagerV2.getWaitingDialogHandler(this, getString(R.string.dialogProcessing),false, mOnBackKeyListener);
        mBasicSystemInfoHeader = (RelativeLayout)findViewById(R.id.layout_basic_system_info_header);
        mBasicSystemInfoDetail = (LinearLayout)findViewById(R.id.layout_basic_system_info_detail);
        mBasicSystemInfoArrowIv = (ImageView)findViewById(R.id.iv_basic_system_info_arrow);
        mSystemLogHeader = (RelativeLayout)findViewById(R.id.layout_system_log_header);
        mSystemLogDetail = (LinearLayout)findViewById(R.id.layout_system_log_detail);
        mSystemLogLayout = (LinearLayout)findViewById(R.id.layout_system_log);
        mSystemLogArrowIv = (ImageView)findViewById(R.id.iv_system_log_arrow);
        mEmailEt = (EditText)findViewById(R.id.et_email);
        mEmailLayout = (TextInputLayout)findViewById(R.id.layout_email);
        mDescriptionEt = (EditText)findViewById(R.id.et_description);
        mSystemInfoHeaderTv = (TextView)findViewById(R.id.tv_basic_system_info_title);
        mSystemLogHeaderTv = (TextView)findViewById(R.id.tv_system_log_card_title);
        mPickCountry =  findViewById(R.id.pick_country);
        mPickTimeZone =  findViewById(R.id.pick_time_zone);
        mPickProductModel = findViewById(R.id.pick_product_model);

        mBasicSystemInfoHeader.setOnClickListener(mClickListener);
        mSystemLogHeader.setOnClickListener(mClickListener);
        try{
            // The stored keys are loaded before the task starts, because its doInBackground uses
            // them to decide whether to look up the device location.
            mCountryKey = QCP_QIDInfoStroageUtil.getCountryKey(this);
            mTimezoneKey = QCP_QIDInfoStroageUtil.getTimeZoneKey(this);
            mGetSupportInfoListTask = new GetSupportInfoListTask(mCaseData);
            mGetSupportInfoListTask.execute();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(mEmailEt != null){
            mEmailEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Checks on every change, so the error label and the end-side error icon
                    // follow the text as it is typed. An empty field also counts as invalid.
                    if( isValidEmailAddress(s.toString()) ){
                        mEmailLayout.setError(null);
                        mEmailEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 0, 0);
                    }else{
                        mEmailLayout.setError(getString(R.string.email_address_format_is_not_correct));
                        mEmailEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.qcp_ic_error, 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
            /*
                Get the email which user typed last time, otherwise fall back to the QID email.
             */
            String currentSentEmail = QCP_QIDInfoStroageUtil.getQCPSentEmail(getApplicationContext());
            // Prefers the last email that a successful send stored, and falls back to the account
            // email.
            if(currentSentEmail == null || currentSentEmail.isEmpty()){
                currentSentEmail = QCP_QIDInfoStroageUtil.getQCPQidEmail(getApplicationContext());
            }
            // Focus moves to the description only when an email was filled in.
            if(currentSentEmail != null && !currentSentEmail.isEmpty()) {
                mEmailEt.setText(currentSentEmail);
                mDescriptionEt.requestFocus();
            }
        }
        if(mSystemLogLayout != null) {
            // The log section appears only on the contact-support page and only when a log file
            // exists. In that case sending the log starts out enabled.
            if (mPageType == 2 && LogReporter.isExistLoggerFile(this)){
                if(mSystemLogDetail != null) {
                    mWithSystemLog = true;
                    mSystemLogLayout.setVisibility(View.VISIBLE);
                    createSystemLogView();

                }else{
                    mWithSystemLog = false;
                    mSystemLogLayout.setVisibility(View.GONE);
                }

            }else{
                mWithSystemLog = false;
                mSystemLogLayout.setVisibility(View.GONE);
            }
        }
        // Runs last, after the log section has been decided.
        initBasicSystemInfo();
    }

    /**
     * Adds one row per known property to the basic info section and shows the row count in its
     * header.
     */
    private void initBasicSystemInfo(){
        if(mBasicSystemInfoDetail != null){
            LayoutInflater inflater = getLayoutInflater();
            /*
                System - App Version
             */
            String appName = getString(getApplicationContext().getApplicationInfo().labelRes);
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                createSystemInfoItemView(inflater, mBasicSystemInfoDetail, appName+" Version: ", packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                createSystemInfoItemView(inflater, mBasicSystemInfoDetail, appName+" Version: ", "?");
                DebugLog.log(e);
            }
            /*
                System - Device Information
             */
            createSystemInfoItemView(inflater, mBasicSystemInfoDetail, "Device Information: ", Build.MANUFACTURER + " " + Build.MODEL);

            /*
                System - Android Version
             */
            createSystemInfoItemView(inflater, mBasicSystemInfoDetail, "Android Version: ", Build.VERSION.RELEASE);
            // The three rows above are always added, and each optional row below adds one. For
            // example, with firmware and NAS display present and no station, the header shows 5.
            int systemInfoNumber = 3;
            Intent intent = getIntent();
            if(intent != null){
                String qpkgVersion;
                /*
                    Firmware Version
                 */
                qpkgVersion = intent.getStringExtra("key_firmware_version");
                if(qpkgVersion != null  && !qpkgVersion.isEmpty()) {
                    createSystemInfoItemView(inflater, mBasicSystemInfoDetail, "Firmware Version: ", qpkgVersion);
                    systemInfoNumber ++;
                }

                /*
                    NAS Model
                 */
                qpkgVersion = intent.getStringExtra("key_nas_display");
                if(qpkgVersion != null  && !qpkgVersion.isEmpty()) {
                    createSystemInfoItemView(inflater, mBasicSystemInfoDetail, "NAS Model: ", qpkgVersion);
                    systemInfoNumber ++;
                }

                /*
                    QPKG
                */
                String StationName = intent.getStringExtra("key_station_name");
                String StationVersion = intent.getStringExtra("key_station_version");
                // Uses the same condition as initCaseData for the station version, so the row
                // shown matches what is stored in the case.
                if(StationName != null  && !StationName.isEmpty() && StationVersion != null) {
                    createSystemInfoItemView(inflater, mBasicSystemInfoDetail, StationName+": ", StationVersion);
                    systemInfoNumber ++;
                }
            }

            if(mSystemInfoHeaderTv != null){
                // basic_system_info takes the row count as a format argument.
                String headerText =  getString(R.string.basic_system_info, systemInfoNumber);
                mSystemInfoHeaderTv.setText(headerText);
            }
        }
    }
    /**
     * Inflates one title/detail row and appends it to parentGroup. Because the root is null,
     * LayoutInflater ignores the layout parameters of the row's root element, and addView gives
     * the row the parent's default parameters.
     */
    private void createSystemInfoItemView(LayoutInflater inflater, ViewGroup parentGroup, String title, String detail){
        View systemInfoItemView = inflater.inflate(R.layout.qcp_basic_system_info_item, null);
        TextView systemInfoTitleTv = systemInfoItemView.findViewById(R.id.tv_system_info_title);
        TextView systemInfoDetailTv = systemInfoItemView.findViewById(R.id.tv_system_info_detail);
        systemInfoTitleTv.setText(title);
        systemInfoDetailTv.setText(detail);
        parentGroup.addView(systemInfoItemView);
    }
    /**
     * Builds the single log row. Its checkbox starts checked to match mWithSystemLog being true,
     * and the header count starts at 1.
     */
    private void createSystemLogView(){
        View systemLogItemView = (View) getLayoutInflater().inflate(R.layout.qcp_system_log_item, null);
        String logzipTitle = getLogFileName();
        TextView tv = systemLogItemView.findViewById(R.id.qcp_item_tittle);
        tv.setText(logzipTitle);

        AppCompatCheckBox checkBox = systemLogItemView.findViewById(R.id.checkbox_select);
        checkBox.setChecked(true);

        String headerText =  getString(R.string.sending_system_log, 1);
        mSystemLogHeaderTv.setText(headerText);
        // A tap anywhere on the row flips mWithSystemLog and mirrors the new value in the checkbox
        // and in the header count: 1 when the log is included, 0 when not.
        systemLogItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox != null){
                    mWithSystemLog = !mWithSystemLog;
                    checkBox.setChecked(mWithSystemLog);
                    String headerText =  getApplicationContext().getString(R.string.sending_system_log, mWithSystemLog ? 1 : 0);
                    mSystemLogHeaderTv.setText(headerText);
                }
            }
        });
        mSystemLogDetail.addView(systemLogItemView);
    }

    /**
     * Builds a label of the form app-version-manufacturer.model-release-Log.zip, used here only as
     * the row's text. It returns an empty string when the package lookup fails.
     */
    private String getLogFileName(){
        String log ="";
        try {
            String versionName = "";
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            String appName = getString(getApplicationInfo().labelRes);
            log = appName + "-" + versionName +"-"+ Build.MANUFACTURER + "." + Build.MODEL + "-" + Build.VERSION.RELEASE + "-Log.zip";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return log;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.qcp_support_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_send) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the plain-text system info that SendMailTask appends to the description, one
     * bracketed line per row, with the same rows and conditions as initBasicSystemInfo. With only
     * the firmware extra present, for example, there are four lines and the last is "[Firmware
     * Version: <value>]".
     */
    protected String getSystemInfoDataEng(){
        String dataEng = "";
        String appName = getString(getApplicationContext().getApplicationInfo().labelRes);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            dataEng ="["+ appName+" Version: "+ packageInfo.versionName+"]\n";
        } catch (PackageManager.NameNotFoundException e) {
            dataEng ="["+ appName+" Version: ? ]\n";
            DebugLog.log(e);
        }
        dataEng += "[Device Information: "+Build.MANUFACTURER + " " + Build.MODEL+"]\n";
        dataEng += "[Android Version: "+Build.VERSION.RELEASE+"]\n";

        Intent intent = getIntent();
        if(intent != null){
            String qpkgVersion;
            /*
                Firmware Version
             */
            qpkgVersion = intent.getStringExtra("key_firmware_version");
            if(qpkgVersion != null  && !qpkgVersion.isEmpty()) {
                dataEng+= "[Firmware Version: "+qpkgVersion+"]\n";
            }

            /*
                NAS Model
             */
            qpkgVersion = intent.getStringExtra("key_nas_display");
            if(qpkgVersion != null  && !qpkgVersion.isEmpty()) {
                dataEng+= "[NAS Model: "+qpkgVersion+"]\n";
            }

            /*
                QPKG
            */
            String StationName = intent.getStringExtra("key_station_name");
            String StationVersion = intent.getStringExtra("key_station_version");
            if(StationName != null  && !StationName.isEmpty() && StationVersion != null) {
                dataEng+= "["+StationName+": "+StationVersion+"]\n";
            }
        }
        return dataEng;
    }
    /**
     * Hides the keyboard and stops if the form needs more input. Otherwise it cancels any earlier
     * send and starts a new SendMailTask, asking for consent first when the log is included.
     */
    private void send(){
        // getCurrentFocus() returns null when no view has focus, and in that case the keyboard
        // is not hidden.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            QCL_ScreenUtil.hideSoftInput(this, focusView.getWindowToken());
        }
        if(checkAndShowNeedMoreInfoDialog())return;
        if(mSendMailTask != null){
            // Once the old task is cancelled, AsyncTask runs its onCancelled instead of
            // onPostExecute, so only the new attempt reports a result.
            mSendMailTask.cancel(true);
        }
        if(mWithSystemLog){
            // The task starts only from the confirm button. The cancel button just closes the
            // dialog and nothing is sent.
            showLargeMessageDialog(getString(R.string.agree_transmit_system_log), new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSendMailTask = new SendMailTask(mCaseData);
                    mSendMailTask.execute();
                }
            },true);
        }else {
            mSendMailTask = new SendMailTask(mCaseData);
            mSendMailTask.execute();
        }
    }
    // Need more information dialog show checking
    private boolean checkAndShowNeedMoreInfoDialog() {
        // only not finished
        String needMoreInfoStr;
        // Returns false only when the activity is not finishing and both fields pass the checks.
        // While finishing it returns true without a dialog, so send does nothing.
        if(!isFinishing()){
            needMoreInfoStr = "";// dafault, initial to not show dialog
            // Spaces, tabs and newlines are removed before the length test, so a description of
            // only whitespace counts as empty. An empty email reports missing information rather
            // than a bad format.
            if(mEmailEt == null || mEmailEt.getText().length() == 0 || mDescriptionEt == null || (mDescriptionEt.getText().toString().replaceAll("[\\n\\t\\s]","")).length() == 0){
                needMoreInfoStr = getString(R.string.need_more_info_detail_for_problem);
            }else if(!isValidEmailAddress(mEmailEt.getText().toString())){
                needMoreInfoStr = getString(R.string.email_address_format_is_not_correct);
            }
            if(needMoreInfoStr.isEmpty()){
               return false;
            }else{
                String needMoreInfoTitleStr = getString(R.string.need_more_info);
                showMessageDialog(needMoreInfoTitleStr, needMoreInfoStr, null);
            }
        }
        return true;
    }
    /**
     * Like showMessageDialog, but with no title, an optional cancel button and a larger message
     * font. The font is changed through reflection on the appcompat AlertDialog's private mAlert
     * controller and its mMessageView field, read after show(). If either field is absent, the
     * exception is printed and the default size stays.
     */
    protected void showLargeMessageDialog(String message, DialogInterface.OnClickListener dialogPositiveListener, boolean isNeedCneclButton) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.confirm, dialogPositiveListener);
        if(isNeedCneclButton)dlgBuilder.setNegativeButton(R.string.cancel,null);
        AlertDialog dlg = dlgBuilder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dlg);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageTextView = (TextView) mMessage.get(mAlertController);
            // getDimension returns pixels, so COMPLEX_UNIT_PX is passed to keep the size from
            // being scaled a second time.
            float textSize = getResources().getDimension(R.dimen.abc_text_size_medium_material);
            mMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
    /**
     * Touching outside the dialog does not close it. With a null listener, the confirm button
     * still dismisses the dialog.
     */
    protected void showMessageDialog(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.confirm, listener);
        AlertDialog dlg = dlgBuilder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }
    /**
     * Matches the whole string against Android's built-in address pattern. An empty string does
     * not match.
     */
    private boolean isValidEmailAddress(String email){
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Shared by both section headers. It hides the keyboard, then switches the matching detail
     * section between GONE and VISIBLE and swaps its arrow icon.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getCurrentFocus() may be null here too, and then the keyboard is not hidden.
            View focusView = getCurrentFocus();
            if (focusView != null) {
                QCL_ScreenUtil.hideSoftInput(QCP_SupportActivity.this, focusView.getWindowToken());
            }
            if(v.getId() == R.id.layout_basic_system_info_header) {
                if (mBasicSystemInfoDetail.getVisibility() == View.GONE) {
                    mBasicSystemInfoDetail.setVisibility(View.VISIBLE);
                    mBasicSystemInfoArrowIv.setImageResource(R.drawable.qcp_ic_tree_arrow_on);
                } else {
                    mBasicSystemInfoDetail.setVisibility(View.GONE);
                    mBasicSystemInfoArrowIv.setImageResource(R.drawable.qcp_ic_tree_arrow_off);
                }
            } else if(v.getId() == R.id.layout_system_log_header){
                if (mSystemLogDetail.getVisibility() == View.GONE) {
                    mSystemLogDetail.setVisibility(View.VISIBLE);
                    mSystemLogArrowIv.setImageResource(R.drawable.qcp_ic_tree_arrow_on);
                } else {
                    mSystemLogDetail.setVisibility(View.GONE);
                    mSystemLogArrowIv.setImageResource(R.drawable.qcp_ic_tree_arrow_off);
                }
            }
        }
    };
    /**
     * Runs one send attempt on the shared case data. It returns true only when a case exists and,
     * if the log is included, its upload URL is known.
     */
    class SendMailTask extends AsyncTask<Void, Void, Boolean> {

        QCP_CaseData caseData;

        public SendMailTask(QCP_CaseData caseData){
            super();
            this.caseData = caseData;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Message 2 follows from either onPostExecute or onCancelled, whichever runs.
            mWaitingDialogHandler.sendEmptyMessage(1);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String email = mEmailEt.getText().toString();
            // The description sent is the typed text, then a blank line, then the system info
            // block.
            String desception = mDescriptionEt.getText().toString() + "\n\n" +getSystemInfoDataEng();
            QCP_LinkController controller = new QCP_LinkController();
            String caseId,recordId;
            String contactId = null;
            // A new case is created when the email or description differs from the last attempt,
            // or when either server id is missing. Otherwise the existing case is reused, so a
            // retry after a failed log upload does not create a second case.
            if(caseData.getEmail()  == null || !caseData.getEmail().equals(email) || caseData.getDesception() == null || !mCaseData.getDesception().equals(desception)
                    || caseData.getCaseId() == null || caseData.getReplyRecordId() == null){ // must be the something info is change.
                caseData.setEmail(email);
                caseData.setDesception(desception);
                caseData.setCountry(mCountryKey);
                caseData.setTimezone(mTimezoneKey);
                caseData.setProductModel(mProductModelKey);
                QCP_Response response =  controller.createCase(QCP_SupportActivity.this, caseData);

                // A null response fails the attempt before any preference is saved.
                if(response == null){
                    return false;
                }else{
                    caseId = response.getCaseId();
                    recordId = response.getReplyRecordId();
                    caseData.setCaseId(caseId);
                    caseData.setReplyRecordId(recordId);
                    // Email, country and timezone are saved only after the server has accepted the
                    // case, so the next visit fills them in.
                    QCP_QIDInfoStroageUtil.setQCPSentEmail(getApplicationContext(), email);
                    QCP_QIDInfoStroageUtil.setCountryKey(getApplicationContext(), mCountryKey);
                    QCP_QIDInfoStroageUtil.setTimezoneKey(getApplicationContext(), mTimezoneKey);
                    contactId = response.getContactId();
                }
            }
            // Both ids are needed for the log upload below, so a case without them fails here.
            if(caseData.getCaseId() == null || caseData.getReplyRecordId() == null){
                DebugLog.log("No caseId or replyRecordId");
                return false;
            }else{
                caseId = caseData.getCaseId();
                recordId = caseData.getReplyRecordId();
            }
            try {
                // Runs only when this attempt created a case and the server returned a contact id
                // that differs from the stored one. A reused case leaves contactId null and skips
                // this step. Exceptions are printed and do not fail the send.
                if (!TextUtils.isEmpty(contactId) && !contactId.equals(caseData.getContactId())) {
                    String qcpUserId = QCP_QIDInfoStroageUtil.getQCPUserId(getApplicationContext());
                    String qcpAccessToken = QCP_QIDInfoStroageUtil.getQCPAccessToken(getApplicationContext());
                    VlinkController1_1 vlinkController1_1 = new VlinkController1_1(getApplicationContext());
                    boolean ret = vlinkController1_1.putContactId(qcpUserId, qcpAccessToken, contactId);
                    if (ret) {
                        caseData.setContactId(contactId);
                    } else {
                        DebugLog.log("putContactId failed");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if(mWithSystemLog){
                // Checked before zipping and uploading, so a cancel stops the slow steps.
                if(isCancelled())return false;

                String uploadedFileUrl = caseData.getUploadedFileUrl();
                // A URL stored by an earlier attempt is reused instead of zipping and uploading
                // again.
                if(uploadedFileUrl == null ){
                    Uri zippedLogger = LogReporter.zipLogger(QCP_SupportActivity.this);
                    if(zippedLogger == null){
                        DebugLog.log("zip fail");
                        return false;
                    }
                    uploadedFileUrl = controller.uploadLog(QCP_SupportActivity.this, zippedLogger.getPath(), caseId, recordId);
                }
                if(uploadedFileUrl == null || uploadedFileUrl.isEmpty()){
                    DebugLog.log("Upload log fail");
                    return false;
                }else{
                    caseData.setUploadedFileUrl(uploadedFileUrl);
                }

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Message 2 is sent before any result dialog appears.
            mWaitingDialogHandler.sendEmptyMessage(2);
            String dialogMsg;
            if(success){
                dialogMsg = getString(R.string.send_customer_problem_success);
                // Confirming the success dialog closes the activity, and this dialog has no cancel
                // button.
                showLargeMessageDialog(dialogMsg, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                },false);
            }else if(!success && !isCancelled()){
                // On failure the form stays open and mSendMailTask is cleared so the next send
                // starts fresh. The case ids and upload URL already stored in the shared case data
                // remain.
                dialogMsg = getString(R.string.send_customer_sheet_fail);
                showLargeMessageDialog(dialogMsg, null, false);
                mSendMailTask = null;
            }
        }

        /**
         * Runs instead of onPostExecute after a cancel. It closes the waiting dialog without
         * showing a result.
         */
        @Override
        protected void onCancelled(Boolean success) {
            super.onCancelled(success);
            mWaitingDialogHandler.sendEmptyMessage(2);
        }
    }
    /**
     * Loads the pick lists off the UI thread, then fills the country, timezone and product model
     * pickers on the UI thread. Each list gets an "N/A" entry at index 0, and one entry is
     * preselected from the current keys or the NAS info.
     */
    class GetSupportInfoListTask extends AsyncTask<Void,Void,Boolean>{

        ArrayList<QCP_DataObject> timezoneList = null;
        ArrayList<QCP_DataObject> countryList = null;
        ArrayList<QCP_ProductInfoObject> productInfoList = null;
        QCP_CaseData caseData;
        String aidKey ="";

        /**
         * Preselected entries for the single-choice dialogs. They are set after matching and
         * updated by each choice.
         */
        int dialogIdxCountry = 0;
        int dialogIdxTimezone = 0;
        int dialogIdxProductModel = 0;

        public GetSupportInfoListTask(){
            super();
        }
        public GetSupportInfoListTask(QCP_CaseData caseData){
            super();
            this.caseData = caseData;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitingDialogHandler.sendEmptyMessage(1);
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // An exception in any of these calls skips the rest and leaves those lists null,
                // which onPostExecute then shows as not applicable.
                QCP_LinkController controller = new QCP_LinkController();
                timezoneList = controller.getTimezoneList(QCP_SupportActivity.this);
                countryList = controller.getCountryList(QCP_SupportActivity.this);
                aidKey = controller.getAidKey();
                productInfoList = controller.getProductModelList(QCP_SupportActivity.this, aidKey);
                // The device location is looked up only when the stored country or timezone is
                // missing. Each missing key is replaced, and the UTC offset is kept for the
                // timezone fallback.
                if (TextUtils.isEmpty(mCountryKey) || mCountryKey.equals("N/A")
                        || TextUtils.isEmpty(mTimezoneKey) || mTimezoneKey.equals("N/A")) {
                    VlinkController1_1 vlinkController1_1 = new VlinkController1_1(QCP_SupportActivity.this);

                    vlinkController1_1.updateLocationInfos();
                    if (TextUtils.isEmpty(mTimezoneKey) || mTimezoneKey.equals("N/A")) {
                        mTimezoneKey = vlinkController1_1.getDeviceTimeZone();
                    }
                    if (TextUtils.isEmpty(mCountryKey) || mCountryKey.equals("N/A")) {
                        mCountryKey = vlinkController1_1.getDeviceCountryName();
                        // The device name "Czechia" is replaced with "Czech Republic" before it is
                        // matched against the country list.
                        if (mCountryKey.equals("Czechia")) {
                            mCountryKey = "Czech Republic";
                        }
                    }
                    mUTCOffset = vlinkController1_1.getUTCoffset();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // onPostExecute ignores its argument, so this result is not used.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            DebugLog.log("QCP createCase 1 mCountryKey: " + mCountryKey);
            DebugLog.log("QCP createCase 1 mTimezoneKey: " + mTimezoneKey);
            boolean match = false;
            try{
                // Reads the key after doInBackground may have replaced it.
                String countryKey = mCountryKey;
                if(countryList != null && countryList.size() != 0){
                    QCP_DataObject naItem = new QCP_DataObject();
                    naItem.setAPI_KEY("N/A");
                    naItem.setVALUE("N/A");
                    // Inserting "N/A" first moves every server entry up by one, so the picker
                    // indexes and keyItems line up with the list that includes it.
                    countryList.add(0, naItem);
                    final CharSequence[] startItems = new CharSequence[countryList.size()]; // it is necessary to convert CharSequence for AlertDlalog
                    final CharSequence[] keyItems = new CharSequence[countryList.size()];
                    int ii = 0;
                    for(QCP_DataObject qid_object:countryList){
                        String value = qid_object.getVALUE();
                        startItems[ii] = value;
                        keyItems[ii] = qid_object.getAPI_KEY();
                        ii++;
                    }

                    ii = 0;
                    // An empty key skips matching, and ii stays 0, which selects "N/A".
                    if(countryKey != null && !countryKey.isEmpty()) {
                        int containsIdx = -1;
                        for (QCP_DataObject qid_object : countryList) {
                            String key = qid_object.getAPI_KEY();
                            // This is a case-insensitive match on the API key. An exact match
                            // wins; otherwise the first entry that contains the key wins. For
                            // example, a stored key "Japan" would match any key that contains
                            // "japan". Stored key "N/A" matches the inserted entry at index 0.
                            if (key.equalsIgnoreCase(countryKey)) {
                                match = true;
                                break;
                            }
                            if (containsIdx < 0 && key.toLowerCase().contains(countryKey.toLowerCase())) {
                                containsIdx = ii;
                            }
                            ii++;
                        }
                        if (!match && containsIdx >= 0) {
                            match = true;
                            ii = containsIdx;
                        }
                    }
                    // If nothing matched, ii equals the list size after the loop, so it falls back
                    // to 0, the "N/A" entry.
                    if(!match) ii = 0; // reset
                    final int finalIdx = ii;
                    // dialogIdxCountry starts at 0 and the list has at least one entry, so on this
                    // first run finalIdx becomes the dialog's preselection.
                    if(dialogIdxCountry >= countryList.size()){
                        dialogIdxCountry = 0;
                    }else{
                        dialogIdxCountry = finalIdx;
                    }
                    mPickCountry.setText(startItems[finalIdx]);
                    // mCountryKey becomes the full key of the selected entry, so a stored key that
                    // matched only by containment is replaced by the list's own key.
                    mCountryKey = keyItems[finalIdx].toString();
                    DebugLog.log("QCP createCase 2 mCountryKey: "+mCountryKey);
                    ViewGroup countryPickView = (ViewGroup)findViewById(R.id.pick_country_parent);
                    // Each tap opens a single-choice dialog preselected at dialogIdxCountry.
                    // Picking an entry updates the text, the key and the index, then closes the
                    // dialog.
                    countryPickView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            AlertDialog ad = new AlertDialog.Builder(QCP_SupportActivity.this)
                                    .setSingleChoiceItems(startItems, dialogIdxCountry, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPickCountry.setText(startItems[which]);
                                            mCountryKey = keyItems[which].toString();
                                            dialogIdxCountry = which;
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                }else{
                    // A null or empty list leaves the not-applicable text and no click handler,
                    // and mCountryKey keeps its previous value.
                    mPickCountry.setText(R.string.not_applictable);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try{
                String timezoneKey = mTimezoneKey;
                match = false;
                if(timezoneList != null && timezoneList.size() != 0){
                    QCP_DataObject naItem = new QCP_DataObject();
                    naItem.setAPI_KEY("N/A");
                    naItem.setVALUE("N/A");
                    timezoneList.add(0, naItem);
                    final CharSequence[] startItems = new CharSequence[timezoneList.size()]; // it is necessary to convert CharSequence for AlertDlalog
                    final CharSequence[] keyItems = new CharSequence[timezoneList.size()];
                    int ii = 0;
                    for(QCP_DataObject qid_object:timezoneList){
                        String value = qid_object.getVALUE();
                        startItems[ii] = value;
                        keyItems[ii] = qid_object.getAPI_KEY();
                        ii++;
                    }

                    ii = 0;
                    // Timezone keys match by containment only, ignoring case, and the first entry
                    // whose key contains the stored key wins. A stored "N/A" matches the inserted
                    // entry at 0.
                    if(timezoneKey != null && !timezoneKey.isEmpty()) {
                        for (QCP_DataObject qid_object : timezoneList) {
                            String key = qid_object.getAPI_KEY();
                            if (key.toLowerCase().contains(timezoneKey.toLowerCase())) {
                                match = true;
                                break;
                            }
                            ii++;
                        }
                    }
                    // no key match: fall back to matching by the device UTC offset
                    if(!match && timezoneKey != null && !timezoneKey.isEmpty()){
                        // The first loop leaves ii at the list size when nothing matched, so the
                        // index is reset before the offset search.
                        ii = 0;
                        String subUTC = null;
                        DebugLog.log("updateLocationInfos mUTCOffset: " + mUTCOffset);
                        if (!TextUtils.isEmpty(mUTCOffset)) {
                            // Expects an offset of at least five characters, such as "+0800",
                            // which becomes "+08:00" for matching.
                            subUTC = mUTCOffset.substring(0, 3) + ":" + mUTCOffset.substring(3, 5);
                            DebugLog.log("updateLocationInfos subUTC: " + subUTC);

                            for (QCP_DataObject qid_object : timezoneList) {
                                String key = qid_object.getAPI_KEY();
                                // En dashes in keys become hyphens before comparison, so a key
                                // written with "–08:00" still matches an offset of "-08:00".
                                if (key.replace("–", "-").toLowerCase().contains(subUTC)) {
                                    match = true;
                                    break;
                                }
                                ii++;
                            }
                        }
                    }
                    if(!match) ii = 0; // reset
                    final int finalIdx = ii;
                    if(dialogIdxTimezone >= timezoneList.size()){
                        dialogIdxTimezone = 0;
                    }else{
                        dialogIdxTimezone = finalIdx;
                    }
                    mPickTimeZone.setText(startItems[finalIdx]);
                    // mTimezoneKey becomes the full key of the selected entry, so a match by
                    // offset replaces the stored key with that entry's key.
                    mTimezoneKey = keyItems[finalIdx].toString();
                    DebugLog.log("QCP createCase 2 mTimezoneKey: "+mTimezoneKey);
                    ViewGroup timezonePickView = (ViewGroup)findViewById(R.id.pick_time_zone_parent);

                    timezonePickView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            AlertDialog ad = new AlertDialog.Builder(QCP_SupportActivity.this)
                                    .setSingleChoiceItems(startItems, dialogIdxTimezone, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPickTimeZone.setText(startItems[which]);
                                            mTimezoneKey = keyItems[which].toString();
                                            dialogIdxTimezone = which;
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                }else{
                    mPickTimeZone.setText(R.string.not_applictable);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try{
                if(productInfoList != null && productInfoList.size() != 0){
                    QCP_ProductInfoObject naItem = new QCP_ProductInfoObject();
                    naItem.setPRODUCTMODELNAME("N/A");
                    naItem.setDISPLAYNAME("N/A");
                    // The same "N/A" entry goes at index 0. Only display names are kept, so the
                    // picker text is also the value sent as the product model.
                    productInfoList.add(0, naItem);
                    final CharSequence[] startItems = new CharSequence[productInfoList.size()]; // it is necessary to convert CharSequence for AlertDlalog
                    int ii = 0;
                    for(QCP_ProductInfoObject qid_object:productInfoList){
                        String qnapMainDisplayName = qid_object.getDISPLAYNAME();

                        startItems[ii] = qnapMainDisplayName;
                        ii++;
                    }

                    String nasDisplay = caseData.getNasDisplay();
                    String productModelName = "";
                    ii = 0;
                    // First tries an exact, case-insensitive match of the NAS display name against
                    // each entry's display name; on a match, ii holds that entry's index.
                    if(!TextUtils.isEmpty(nasDisplay)) {
                        boolean nasModelFit= false;
                        for (QCP_ProductInfoObject qid_object : productInfoList) {
                            String qnapMainDisplayName = qid_object.getDISPLAYNAME();
                            if(!TextUtils.isEmpty(qnapMainDisplayName) && qnapMainDisplayName.equalsIgnoreCase(nasDisplay)) {
                                productModelName = qnapMainDisplayName;
                                nasModelFit = true;
                                break;
                            }
                            ii++;
                        }
                        if (!nasModelFit) {
                            ii = 0;
                        }
                    }
                    // Falls back to matching the NAS model against each entry's model name, but
                    // the stored key is still the display name. For example, nasModel "ab-1" equal
                    // to an entry's model name "AB-1" selects that entry's display name.
                    if(TextUtils.isEmpty(productModelName)){
                        String nasModel = caseData.getNasModel();
                        if(!TextUtils.isEmpty(nasModel)) {
                            boolean nasModelFit= false;
                            for (QCP_ProductInfoObject qid_object : productInfoList) {
                                String qnapMainModelName = qid_object.getPRODUCTMODELNAME();
                                if(!TextUtils.isEmpty(qnapMainModelName) && nasModel.equalsIgnoreCase(qnapMainModelName)) {
                                    productModelName = qid_object.getDISPLAYNAME();
                                    nasModelFit = true;
                                    break;
                                }
                                ii++;
                            }
                            if (!nasModelFit) {
                                ii = 0;
                            }
                        }
                    }
                    // With neither match, the key is "N/A" and the picker shows the inserted entry
                    // at 0.
                    if(TextUtils.isEmpty(productModelName)){
                        mProductModelKey = "N/A";
                        ii = 0;
                    }else{
                        mProductModelKey = productModelName;
                    }

                    final int finalIdx = ii;
                    if(dialogIdxProductModel >= productInfoList.size()){
                        dialogIdxProductModel = 0;
                    }else{
                        dialogIdxProductModel = finalIdx;
                    }
                    mPickProductModel.setText(startItems[finalIdx]);
                    ViewGroup countryPickView = (ViewGroup)findViewById(R.id.pick_product_model_parent);
                    countryPickView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            AlertDialog ad = new AlertDialog.Builder(QCP_SupportActivity.this)
                                    .setSingleChoiceItems(startItems, dialogIdxProductModel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPickProductModel.setText(startItems[which]);
                                            // The key is taken from the display text, so choosing
                                            // the first entry sets "N/A".
                                            mProductModelKey = startItems[which].toString();
                                            dialogIdxProductModel = which;
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                }else{
                    mPickProductModel.setText(R.string.not_applictable);

                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Sent after all three pickers, even when one section threw, because each section has
            // its own try.
            mWaitingDialogHandler.sendEmptyMessage(2);
        }

    }

    /**
     * Consumes every key on the waiting dialog, so the dialog cannot be dismissed with the back
     * key. Back only cancels a running send task. The dialog still closes in onCancelled, and a
     * cancelled task shows no result.
     */
    private DialogInterface.OnKeyListener mOnBackKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                // Before the first send, mSendMailTask is null, so back does nothing and the
                // dialog stays until loading finishes.
                if(mSendMailTask != null){
                    mSendMailTask.cancel(true);
                }
            }
            return true;
        }
    };
}
