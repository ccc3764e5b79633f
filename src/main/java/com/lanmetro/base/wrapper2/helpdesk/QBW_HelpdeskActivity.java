/*
 * Hosts the helpdesk screen on top of the toolbar activity, with QBW_HelpdeskFrag as its first
 * fragment. On creation it fetches the HelodeskViewModel and then, in that order, fills the case
 * data and copies it into the environment info the fragments read. The view model also holds the
 * lazily loaded country, language and product lists, the list of cases and the state of the submit
 * page. The activity offers shared helpers for a waiting dialog, a no-network alert and a default
 * subject line.
 */
package com.lanmetro.base.wrapper2.helpdesk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity;
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity;
import com.lanmetro.base.wrapper2.helpdesk.base.QBW_HelpdeskFrag;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_EnvironmentInfo;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_SubmitAttachmentItem;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_Ticket;
import com.lanmetro.base.wrapper2.helpdesk.util.QBW_HelpdeskUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.customerportallibrary.dataStruct.QCP_CaseData;
import com.lanmetro.customerportallibrary.dataStruct.QCP_DataObject;
import com.lanmetro.customerportallibrary.dataStruct.QCP_ProductInfoObject;
import com.lanmetro.customerportallibrary.support.QCP_LinkController;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class QBW_HelpdeskActivity extends QBU_ToolbarActivity {

    /**
     * Obtained through ViewModelProvider, so its fields outlive a recreation of the activity and
     * are not rebuilt from scratch by onCreate.
     */
    public static class HelodeskViewModel extends ViewModel {
        /**
         * Values stored in SubmitTickePageType through initSubmitPageData.
         */
        public static int PAGE_TYPE_RESPONSE = 1;
        public static int PAGE_TYPE_SUBMIT_TICKET = 0;
        public Integer dialogIdxCountry = 0, dialogIdxLanguage = 0, dialogIdxProductModel = 0;
        public boolean isRegionInitialize = false, isLanguageInitialize = false, isModelInitialize = false;
        public int ITEM_LIMIT = 100;
        /**
         * Placeholder keys used until real values are loaded; initEnvironmentInfo copies
         * mCountryKey and mLanguageKey as they stand.
         */
        public String mCountryKey = "N/A", mLanguageKey = "N/A", mProductModelKey = "N/A";
        /**
         * While lockLoading is true, nowLoading neither shows nor hides the waiting dialog.
         */
        public boolean mGetNewTicketList = true, lockLoading = false;
        public QBW_Ticket selectTicket = null;
        public QBW_EnvironmentInfo environmentInfo = new QBW_EnvironmentInfo();
        public QCP_LinkController linkController = null;
        public QCP_CaseData mCaseData = new QCP_CaseData();
        public List<QBW_Ticket> mTicketList = new ArrayList<>();
        public ArrayList<QCP_DataObject> languageList = null;
        public ArrayList<QCP_DataObject> countryList = null;
        public ArrayList<QCP_ProductInfoObject> productInfoList = null;
        public boolean isSubmitTicketCheckLogDone = false;
        public List<QBW_SubmitAttachmentItem> SubmitTicketAttachmentItemList = new ArrayList<>();
        public QBW_SubmitAttachmentItem SubmitTicketDeleteItem = null;
        public int SubmitTickePageType = PAGE_TYPE_SUBMIT_TICKET;

        /**
         * True for null, empty, or text equal, ignoring case, to the localized not-applicable
         * string.
         */
        public boolean isInvalidValue(Context context, String value){
            String notApplicable = context.getString(com.lanmetro.customerportallibrary.R.string.not_applictable);
            return TextUtils.isEmpty(value) || value.equalsIgnoreCase(notApplicable);
        }

        /**
         * Loads the country list once; if the load throws, the error is logged and countryList
         * stays null, so the next call tries again.
         */
        public void getSupportInfoRegion(Context context) {
            try {
                if(linkController == null) {
                    linkController = new QCP_LinkController();
                }
                if (countryList == null) {
                    countryList = linkController.getLocalCountryList(context);
                }
            }catch (Exception ex){
                DebugLog.log(ex);
            }
        }

        /**
         * Unlike the country list, an empty result also triggers a reload on the next call.
         */
        public void getSupportInfoLanguage(Context context) {
            try {
                if (languageList == null || languageList.size() == 0) {
                    languageList = QBW_HelpdeskUtil.getLanguageList(context);
                }
            }catch (Exception ex){
                DebugLog.log(ex);
            }
        }

        public void getSupportInfoModel(Context context) {
            try {
                if (linkController == null) {
                    linkController = new QCP_LinkController();
                }
                // The aid key is read on every call, even when productInfoList is already cached.
                String aidKey = linkController.getAidKey();
                if (productInfoList == null) {
                    productInfoList = linkController.getProductModelList(context, aidKey);
                }
            }catch (Exception ex){
                DebugLog.log(ex);
            }
        }

        /**
         * The environment page comes first when region or model is unusable, or when the
         * first-time log flow flag is set. For example, region "" gives true whatever the model
         * is. Any exception gives false.
         */
        public boolean showEnvironmentFirst(Context context) {
            try {
                String region = environmentInfo.getRegion();
                String model = environmentInfo.getModel();
                return isInvalidValue(context, region) || isInvalidValue(context, model) || QCP_QIDInfoStroageUtil.isFirstTimeEnableLogNewFlow(context);
            } catch (Exception ex) {
                DebugLog.log(ex);
            }
            return false;
        }

        /**
         * Only checks that the values are non-empty, so the "N/A" placeholder counts as present
         * here, while isInvalidValue may reject it.
         */
        public boolean checkEnvironment(){
            if( environmentInfo == null ){
                return false;
            }
            return !TextUtils.isEmpty(environmentInfo.getRegion()) && !TextUtils.isEmpty(environmentInfo.getLanguage()) && !TextUtils.isEmpty(environmentInfo.getModel());
        }

        /**
         * Resets the submit page state before it is shown again, because the view model keeps the
         * previous attachments and log check.
         */
        public void initSubmitPageData(int type){
            isSubmitTicketCheckLogDone = false;
            SubmitTicketAttachmentItemList.clear();
            SubmitTicketDeleteItem = null;
            SubmitTickePageType = type;
        }
    }

    public static final int CREATE_TICKET_REPORT_PROBLEM = 10, CREATE_TICKET_PROVIDE_FEEDBACK = 11;


    public Handler waitingHandler = null;

    /**
     * Set in onCreate; if the provider throws, it stays null, and every helper below catches the
     * resulting exception inside its own try block.
     */
    protected HelodeskViewModel vm;


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Collects the case data from stored account info, the package version, Build values and the
     * launch intent extras.
     */
    private void initCaseData() {
        try {
            vm.mCaseData.setQid(QCP_QIDInfoStroageUtil.getQCPUserId(this));
            vm.mCaseData.setDisplayName(QCP_QIDInfoStroageUtil.getQCPDisplayName(this));
            vm.mCaseData.setLastName(QCP_QIDInfoStroageUtil.getQCPLastName(this));
            vm.mCaseData.setIssueSubject(getDefaultSubject());
            //set application info
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                // If the package lookup fails, the app version stays unset and initEnvironmentInfo
                // later stores "" for it.
                vm.mCaseData.setAppNameVersion(version);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.log(e);
            }
            vm.mCaseData.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL);
            vm.mCaseData.setDeviceOsVersion(Build.VERSION.RELEASE);

            //NAS firmware info
            Intent intent = getIntent();
            if (intent != null) {
                // get firmware info
                vm.mCaseData.setFirmwareVersion(intent.getStringExtra("key_firmware_version"));
                vm.mCaseData.setNasModel(intent.getStringExtra("key_nas_model"));
                vm.mCaseData.setNasDisplay(intent.getStringExtra("key_nas_display"));
                String stationName = intent.getStringExtra("key_station_name");
                String stationVersion = intent.getStringExtra("key_station_version");
                // Station name and version are joined with a space, for example "X" and "1.0" give
                // "X 1.0". An empty name or a null version leaves the value unset.
                if (stationName != null && !stationName.isEmpty() && stationVersion != null) {
                    vm.mCaseData.setQpkgVersion(stationName + " " + stationVersion);
                }

                // The contact id is overwritten only when the extra exists, so an absent key keeps
                // any earlier value.
                if (intent.hasExtra("key_contact_id"))
                    vm.mCaseData.setContactId(intent.getStringExtra("key_contact_id"));
            }

            // The sent email takes priority over the account email; if both are empty, the email
            // is left unset.
            String email = QCP_QIDInfoStroageUtil.getQCPSentEmail(getApplicationContext());
            if (TextUtils.isEmpty(email)) {
                email = QCP_QIDInfoStroageUtil.getQCPQidEmail(getApplicationContext());
            }
            if (!TextUtils.isEmpty(email)) {
                vm.mCaseData.setEmail(email);
            }

            // get region info
            vm.mCountryKey = QCP_QIDInfoStroageUtil.getCountryKey(this);
            vm.mLanguageKey = QCP_QIDInfoStroageUtil.getLanguageKey(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the case data into environment info, replacing nulls with "N/A" for region and
     * language and "" for the rest.
     */
    private void initEnvironmentInfo() {
        try {
            if (vm.environmentInfo == null) {
                vm.environmentInfo = new QBW_EnvironmentInfo();
            }
            vm.environmentInfo.setRegion( vm.mCountryKey != null ? vm.mCountryKey : "N/A" );
            vm.environmentInfo.setLanguage( vm.mLanguageKey != null ? vm.mLanguageKey : "N/A" );
            // The NAS display name wins when non-empty; otherwise the product model key, which is
            // "N/A" until something changes it.
            String model = !TextUtils.isEmpty(vm.mCaseData.getNasDisplay()) ? vm.mCaseData.getNasDisplay() : vm.mProductModelKey;
            vm.environmentInfo.setModel( model != null ? model : "" );
            vm.environmentInfo.setAppVersion(vm.mCaseData.getAppNameVersion() != null ? vm.mCaseData.getAppNameVersion() : "");
            vm.environmentInfo.setDeviceInfo(vm.mCaseData.getDeviceInfo() != null ? vm.mCaseData.getDeviceInfo() : "" );
            vm.environmentInfo.setOsVersion(vm.mCaseData.getDeviceOsVersion() != null ? vm.mCaseData.getDeviceOsVersion() : "" );
            vm.environmentInfo.setFirmwareVersion( vm.mCaseData.getFirmwareVersion() != null ? vm.mCaseData.getFirmwareVersion() : "");
            vm.environmentInfo.setNasModel(vm.mCaseData.getNasModel() != null ? vm.mCaseData.getNasModel() : "");
            vm.environmentInfo.setEmail(vm.mCaseData.getEmail() != null ? vm.mCaseData.getEmail() : "");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Returns the same instance when the activity is recreated, which keeps the loaded
            // lists and the case list.
            vm = new ViewModelProvider(this).get(HelodeskViewModel.class);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: initEnvironmentInfo reads what initCaseData stored.
        initCaseData();
        initEnvironmentInfo();
    }

    protected QBW_HelpdeskFrag mMainHelpdeskFrag = null;

    /**
     * Creates the waiting dialog handler on first use and reuses it afterwards.
     */
    public void nowLoading(boolean isStart) {
        try {
            if( !vm.lockLoading ){
                if (waitingHandler == null) {
                    waitingHandler = QBU_DialogManagerV2.getWaitingDialogHandler(this, "", false, null);
                }
                if (waitingHandler != null) {
                    try {
                        // 1 shows the waiting dialog, 2 dismisses it
                        if (isStart) {
                            waitingHandler.sendEmptyMessage(1);
                        } else {
                            waitingHandler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        DebugLog.log(e);
                    }

                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void connectionFailedAlert(final boolean isFinishIt){
        // Runs on the UI thread so background callers can use it; the waiting dialog is hidden
        // before the alert appears.
        runOnUiThread(()->{
            nowLoading(false);
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.qid_signin_failed_no_network))
                    .setMessage(getResources().getString(R.string.qid_signin_failed_no_network_message))
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (isFinishIt) {
                                finish();
                            }
                            dialog.dismiss();
                        }
                    })
                    .create();
            // The alert can only be closed with the confirm button, so the optional finish always
            // happens.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        });
    }

    /**
     * Builds the app label plus " Android - [" and the current date and time plus "]". If that
     * fails, it returns "".
     */
    public String getDefaultSubject() {
        String appName = "";
        try{
            appName = getString(getApplicationContext().getApplicationInfo().labelRes) + " Android - [" + QCL_HelperUtil.getDateTimeNow() + "]";
        }catch (Exception ex){
            DebugLog.log(ex);
        }
        return appName;
    }

    @Override
    public Fragment createInitialFragment() {
        // Kept in mMainHelpdeskFrag so subclasses can reach the main fragment.
        mMainHelpdeskFrag = new QBW_HelpdeskFrag();
        return mMainHelpdeskFrag;
    }

    @Override
    protected Boolean showHomeAtRoot() {
        return true;
    }

    @Override
    protected QBU_BaseActivity.Config.Builder createConfig(QBU_BaseActivity.Config.Builder builder) {
        return super.createConfig(builder)
                .setFullScreen(true)
                .setFullScreenMarginStatus(true)
                .setFullScreenMarginNavigation(true);
    }

    @Override
    protected void doOnViewCreated(View rootView, Bundle savedInstanceState) {
        super.doOnViewCreated(rootView, savedInstanceState);
        // Sets the helpdesk page background color on the content root after the base view setup.
        this.findViewById(android.R.id.content).setBackgroundResource(com.lanmetro.base.wrapper2.R.color.dn_helpdesk_page_background);
    }
}
