/*
 * Builds and runs the app's settings screen on top of the "qumagie_preferences" shared-preferences
 * file. onCreatePreferences inflates the XML tree, strips entries that do not apply to the device,
 * and then adds the entries that are built at runtime. While the fragment is resumed, preference
 * changes are copied into static fields of SystemConfig, Constants and CommonResource. Clicks open
 * QID login or detail activities or dialogs, and onActivityResult either refreshes the QID account
 * list or starts sign-out on a worker thread. Cache measuring and clearing run on
 * mBackgroundThread, QID icons load in an AsyncTask, and every result is applied to the
 * preferences back on the UI thread.
 */
package com.zendavel.mobile.qumagie.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.CacheParse;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.zendavel.mobile.qumagie.servermanager.ServerControlManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.activity.preference.QBU_PreferenceFragment;
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.qid.QBW_QidDetailActivity;
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;
import com.lanmetro.debugtools.LogReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Listens to its own preferences file only between onResume and onPause, and reacts to several
 * keys besides the base fragment's handling.
 */
public class QphotoSettingFragment extends QBU_PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Request codes that onActivityResult switches on: the login activity returns under the first,
     * and the account detail activity under the second.
     */
    public static final int REQUEST_CODE_QID_LOGIN = 1;
    public static final int REQUEST_CODE_QID_LOGOUT = 2;
    /**
     * Extras key under which each QID account row stores its account id. onPreferenceTreeClick
     * reads it under the same literal, and updateQidAccountList uses it to match existing rows
     * with database rows.
     */
    public static final String QID_ACCOUNT = "QID_ACCOUNT";
    public static final int REQUEST_GET_SERVER_AND_PATH = 100;
    /**
     * Read from the hosting activity's "server" extra in onAttach and may stay null. When it is
     * null, handleDynamicCreatePreference treats camera backup as unsupported.
     */
    private QCL_Server mServer = null;
    /**
     * Cache measuring and cache clearing are both posted to this thread's handler, and their
     * results come back through runOnUiThread.
     */
    private QCL_EasyHandlerThread mBackgroundThread = new QCL_EasyHandlerThread();
    private SharedPreferences mSharedPreferences;
    /**
     * Index of the local_folder_size value, recorded when that list is clicked so the earlier
     * choice can be put back later.
     */
    private int prevSelectIndex = 0;

    /*****************Qid**************************/
    private AlertDialog mQidSignoutDialog = null;
    /**
     * Worker started by signoutQidAccount. The field is overwritten on each sign-out.
     */
    private Thread mSignoutQidThread = null;
    /**
     * Waiting-dialog handler created in onViewCreated. signoutQidAccount sends what=1 before it
     * starts its thread and what=2 when done, and starts no thread while this is null.
     */
    private Handler mProgressHandler = null;
    /**
     * Created lazily inside the sign-out thread and reused by later sign-outs.
     */
    private VlinkController1_1 mVlinkController = null;
    /**
     * Cancelled when back is released while the waiting dialog is up.
     */
    protected QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
    /**
     * Cached in handleDynamicCreatePreference so that the change listener and onStart can turn a
     * stored value into an entry index.
     */
    private ListPreference mLocalFolderSizePreference;
    private Preference mBtnLocalFolderUsed;
    private Preference mCacheSizePreference;
    /*************QID************************/
    private AsyncGetQidIconTask mQidTask = null;
    /**
     * Account id to row preference. Being a LinkedHashMap keeps database row order, which sets the
     * order in which rows are re-added on a rebuild. The same instance is handed to the icon task.
     */
    private HashMap<String, Preference> qidAccountListMap = new LinkedHashMap<String, Preference>();

    private QBW_ServerController mServerController;

    /**
     * Set in onPause, so the region summary is refreshed in onViewCreated only when the view comes
     * back after the fragment has paused.
     */
    private boolean needRefreshPreference = false;

    /**
     * Runs before onCreate, so mServer and mServerController are ready when onCreatePreferences
     * builds the tree.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if(getActivity() != null)
        {
            Intent intent = getActivity().getIntent();
            if(intent != null)
            {
                mServer = intent.getParcelableExtra("server");
            }
        }

        // The shared controller that sign-out uses to list, delete and update servers that belong
        // to a QID account.
        mServerController = ServerControlManager.getInstance(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The key listener returns true for every key, so no key dismisses the waiting dialog
        // itself. Releasing back only cancels the pending command.
        mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_UP)
                {
                  if (keyCode == KeyEvent.KEYCODE_BACK)
                  {
                      if(mCommandResultController != null)
                      {
                          mCommandResultController.cancel();
                      }
                  }
                }
                return true;
            }
        });


        // handleDynamicCreatePreference sets this summary the first time. This block reapplies it
        // from QCL_RegionUtil when the view is created again after a pause.
        if(needRefreshPreference == true)
        {
            Preference regionSettingPreference = findPreference("region_setting");
            if(regionSettingPreference != null)
            {
                if(QCL_RegionUtil.isInChina(getContext()))
                {
                    regionSettingPreference.setSummary(getResources().getString(R.string.qbu_region_china));
                }
                else
                {
                    regionSettingPreference.setSummary(getResources().getString(R.string.qbu_region_global));
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Runs on every change, whatever the key, so SystemConfig.AUTO_LOGIN always follows the
        // stored "auto_login" value (false when it is absent).
        SystemConfig.AUTO_LOGIN = mSharedPreferences.getBoolean("auto_login", false);

        if(key.equals("local_folder_size"))
        {
            // Reads "0" when the key is missing. findIndexOfValue then returns the entry position,
            // or -1 when the value is not among the entry values.
            String limitSize = mSharedPreferences.getString("local_folder_size", "0");
            DebugLog.log("[Qphoto]---limitSize:" + limitSize);

            SystemConfig.SETTING_LOCALFOLDER_SIZE = limitSize;

            int pos = mLocalFolderSizePreference.findIndexOfValue(limitSize);
            DebugLog.log("[Qphoto]---localFolderSize list index:" + pos);

            startGetDownloadFolderUsedSizeThread(pos);
        }

        if(key.equals("BGMOrder")) {
            // Falls back to "seq" when nothing is stored, and pushes the value into the shared
            // system-setting object.
            String BGMOrder = mSharedPreferences.getString("BGMOrder", "seq");
            Constants.SYSTEMSETTING_INFO.setBgmOrder(BGMOrder);
        }

        if(key.equals("slideshow_timer")) {
            // Only raises a static flag; code outside this fragment is expected to read it.
            CommonResource.isSettingSlideShowDurationChanged = true;
        }
        if(key.equals("video_playback_resolution")) {
            // The quality value is recomputed first, so the comparison below sees the new
            // selection.
            SystemConfig.updateVideoQualitySetting(getActivity());
            // When the new value is "64", "remember_video_playback_resolution" is set to false and
            // committed synchronously in the same file.
            if(SystemConfig.VIDEO_PLAYBACK_RESOLUTION_VALUE.equals("64"))
            {
                SharedPreferences sp = getActivity().getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = sp.edit();
                    /* store SharedPreferences */
                edt.putBoolean("remember_video_playback_resolution", false);
                edt.commit();
            }
            DebugLog.log("[Qphoto]---onSharedPreferenceChanged VIDEO_PLAYBACK_RESOLUTION_VALUE:"+SystemConfig.VIDEO_PLAYBACK_RESOLUTION_VALUE);
        }
        if(key.equals("")) {
            mSharedPreferences.getString("", "0");
        }
    }


    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

        // Must run before the XML is inflated so that inflated preferences read and write
        // "qumagie_preferences" rather than the default file.
        getPreferenceManager().setSharedPreferencesName("qumagie_preferences");
        setPreferencesFromResource(R.xml.setting_v2, "qumagie_preferences");
        // Opens the same file the preference manager uses, so the change listener registered in
        // onResume sees every edit made on this screen. This must be assigned before
        // handleDynamicCreatePreference, which reads stored values through it.
        mSharedPreferences = getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // Removal runs before the dynamic entries are added, so the later steps never add to a
        // category that is about to be dropped.
        modifyPreferenceByCondition();
        handleDynamicCreatePreference();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        // Returning true marks the click handled and skips the base handling. Keys not listed
        // here, such as reset_all_warning, fall through to super.
        switch (preference.getKey())
        {
            case "qid_signin":
                Intent intent = new Intent();
                intent.setClass(getActivity(), QidLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_QID_LOGIN);
                return true;

            case "local_folder_size":
                // Stores the current index before the list dialog changes it. For example, with
                // entries "0","500","1000" and value "500", prevSelectIndex becomes 1.
                if(preference instanceof ListPreference)
                {
                    ListPreference lanPref = (ListPreference)preference;
                    int index = lanPref.findIndexOfValue(lanPref.getValue());
                    prevSelectIndex = index;
                }
                return true;

            case "wifi_only":
                // By the time this runs the checkbox has already toggled and persisted its new
                // value, because a preference's own click handling comes before the tree click.
                showDialogWifiOnlyRuleChange();
                return true;

            case "cacheSetting":
                createCacheSettingDialog();
                return true;

            case "qid_account_list":
                // Every account row shares the key "qid_account_list", so the account can only be
                // told apart through the extras filled in updateQidAccountList.
                String qidAccount = preference.getExtras().getString("QID_ACCOUNT");
                Intent i = new Intent();
                i.putExtra("ACCOUNT_INFO", qidAccount);
                i.setClass(getActivity(), QBW_QidDetailActivity.class);
                startActivityForResult(i, REQUEST_CODE_QID_LOGOUT);
                return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    //setting filter category for TAS devices.
    public void modifyPreferenceByCondition()
    {
        // On TAS devices the "wifi_only" checkbox is taken out of the transfer category. Its
        // default is set to false before it is removed.
        if(QCL_BoxServerUtil.isTASDevice())
        {
            PreferenceCategory transferCat = (PreferenceCategory)findPreference("policy_upload_download");
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference)findPreference("wifi_only");;
            if(checkBoxPreference != null)
                checkBoxPreference.setDefaultValue(false);
            if(transferCat != null)
                transferCat.removePreference(checkBoxPreference);
        }

        // remove Application setting(App log record) from setting page when the log report UI isn't shown
        PreferenceCategory appCat = (PreferenceCategory)getPreferenceManager().findPreference("application_category");
        // The "application_category" section stays only when LogReporter reports that its UI is
        // shown.
        boolean showLogRportUI = LogReporter.isShowLogReportUI(getActivity());
        if(appCat != null && !showLogRportUI)
            getPreferenceScreen().removePreference(appCat);
    }

    /**
     * Adjusts the inflated tree with entries that depend on the server, stored values and runtime
     * data, then fills the QID account list.
     */
    private void handleDynamicCreatePreference()
    {
        boolean isSupportCameraBackup = false;
        // Camera backup counts as supported only when a server was passed in and isSupport(1L)
        // returns true. Otherwise "camera_setting" is removed from the general category.
        if(mServer != null && mServer.isSupport(1L)){
            isSupportCameraBackup = true;
        }

        PreferenceCategory generalcat = (PreferenceCategory)findPreference("general_setting");

        if(!isSupportCameraBackup)
        {
            Preference camerasetting = generalcat.findPreference("camera_setting");
            if(camerasetting != null)
                generalcat.removePreference(camerasetting);
        }

        Preference warningPreference = findPreference("reset_all_warning");
        // The confirm dialog calls resetWarnimgMessage only on OK. Returning false lets the normal
        // click handling go on to onPreferenceTreeClick.
        warningPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                QBU_DialogManagerV2.showMessageDialog2(getActivity(), getResources().getString(R.string.reset_all_warning_messages), null, false, null, null,
                        getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                resetWarnimgMessage();
                            }
                        }, getResources().getString(R.string.cancel), null);
                return false;
            }
        });

        // These references must be set before any change callback or onStart uses them.
        // mCacheSizePreference in particular must be set before startGetCacheSizeThread, whose UI
        // step writes its summary.
        mLocalFolderSizePreference = (ListPreference) findPreference("local_folder_size");
        mBtnLocalFolderUsed = getPreferenceManager().findPreference("local_folder_size_used");

        mCacheSizePreference = getPreferenceManager().findPreference("cacheSetting");
        startGetCacheSizeThread();

        Preference regionSettingPreference = getPreferenceManager().findPreference("region_setting");
        if(regionSettingPreference != null)
        {
            if(QCL_RegionUtil.isInChina(getContext()))
            {
                regionSettingPreference.setSummary(getResources().getString(R.string.qbu_region_china));
            }
            else
            {
                regionSettingPreference.setSummary(getResources().getString(R.string.qbu_region_global));
            }
        }

        // Each of these helpers looks up its own category by key and adds or removes children
        // inside it.
        prepareShareFileToNasPreference();
        createVideoQualityPreference();
        createSideMenuCheckBoxPrference();
        updateQidAccountList();
    }

    /**
     * Rebuilds the share-target category from scratch: it is emptied first, so repeated calls
     * never stack rows.
     */
    private void prepareShareFileToNasPreference()
    {
        PreferenceCategory shareFileSetting = (PreferenceCategory) findPreference("share_file_setting");
        shareFileSetting.removeAll();
        if(mSharedPreferences != null)
        {
            QBW_ServerController serverController = new QBW_ServerController(getActivity().getApplicationContext());
            // With no saved servers at all, the whole category is removed from the screen and
            // nothing else is built.
            if(serverController.getServerList().size() == 0) {
                getPreferenceScreen().removePreference(shareFileSetting);
                return;
            }
            // The stored target id is resolved through the server list. A missing or unknown id
            // gives an empty name, which falls into the placeholder case below.
            QCL_Server server = serverController.getServer(mSharedPreferences.getString("action_send_target_nas", ""));
            final String nasName = (server == null) ? "" : server.getName();
            String maunalPath = mSharedPreferences.getString("action_send_target_path", "");
            Preference shareFileSettingPreference = null;
            // For example, a stored server with an empty "action_send_target_path" still shows the
            // placeholder, because both a name and a path are needed for the detailed row.
            if (nasName.isEmpty() || maunalPath.isEmpty()) { //if either one is empty, just set init state
                shareFileSettingPreference = getShareFileSettingInitPreference();
                shareFileSetting.addPreference(shareFileSettingPreference);
            } else {
                shareFileSettingPreference = new PreferenceShareFileToNasAndPathV2(getActivity()) {
                    @Override
                    public void onChangeCLick() {

                    }

                    @Override
                    public void onResetCLick() {
                        QBU_DialogManagerV2.showMessageDialog2(getActivity(), nasName, getActivity().getString(R.string.str_are_you_sure_to_remove_this_setting), false, "", null,
                                getActivity().getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both keys are cleared with a synchronous commit, and the
                                        // row is swapped for the placeholder so the screen matches
                                        // what the next rebuild would show.
                                        mSharedPreferences.edit().putString("action_send_target_nas", "").putString("action_send_target_path", "").commit();
                                        shareFileSetting.removeAll();
                                        Preference preference = getShareFileSettingInitPreference();
                                        shareFileSetting.addPreference(preference);
                                    }
                                },
                                getActivity().getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    }
                };
                ((PreferenceShareFileToNasAndPathV2)shareFileSettingPreference).setNasNameAndPath(nasName, maunalPath);
                shareFileSetting.addPreference(shareFileSettingPreference);
            }
        }
    }

    /**
     * Builds the placeholder row titled "NAS". Its click listener returns true, which consumes the
     * click so it never reaches onPreferenceTreeClick.
     */
    private Preference getShareFileSettingInitPreference() {
        Preference preference = new Preference(getActivity());
        preference.setTitle("NAS");
        preference.setLayoutResource(R.layout.custom_preference_pick_nas);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return true;
            }
        });
        return preference;
    }

    /**
     * Measures the cache off the UI thread and writes the formatted size into the cacheSetting
     * summary.
     */
    private void startGetCacheSizeThread()
    {
        mBackgroundThread.useHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                final String cacheSize = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), getCacheSize());

                // Checked after the slow measurement, because the activity may have gone away
                // while it ran. In that case no UI update is posted.
                if(getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }

                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        mCacheSizePreference.setSummary(cacheSize);
                    }
                });
            }
        });
    }

    /**
     * Sums the app's internal and external cache directories. A directory that is null is skipped
     * and adds nothing.
     */
    private long getCacheSize()
    {
        long cacheSize = 0;

        Context context = getContext();

        if(context != null)
        {
            File cacheDir = context.getCacheDir();

            if(cacheDir != null)
            {
                // For example, a cache holding a 2000-byte file, an extra_thumb_cache folder
                // totalling 5000 bytes and another folder of 9000 bytes gives 7000.
                for(File cacheSubFolder : cacheDir.listFiles())
                {
                    // Subfolders are skipped except "extra_thumb_cache", whose contents are summed
                    // recursively, together with the top-level files.
                    cacheSize += (cacheSubFolder.isDirectory()) ? (cacheSubFolder.getName().equals("extra_thumb_cache") ? getFolderSize(cacheSubFolder) : 0) : (cacheSubFolder.length());
                }
            }

            File extralCacheDir = context.getExternalCacheDir();

            if(extralCacheDir != null)
            {
                // Same rule as for the internal cache: top-level files plus the recursive size of
                // extra_thumb_cache only.
                for(File externalCacheSubFolder : extralCacheDir.listFiles())
                {
                    cacheSize += (externalCacheSubFolder.isDirectory()) ? (externalCacheSubFolder.getName().equals("extra_thumb_cache") ? getFolderSize(externalCacheSubFolder) : 0) : (externalCacheSubFolder.length());
                }
            }
        }
        return cacheSize;
    }

    /**
     * Any exception while walking the folder counts the folder as 0, so one unreadable folder
     * cannot abort the whole total.
     */
    private long getFolderSize(File folder)
    {
        try
        {
            return QCL_FileSizeConvert.getFileListSize(folder);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Writes 1 to each of the four warning keys and commits synchronously. Called only from the OK
     * button of the reset confirmation.
     */
    void resetWarnimgMessage(){
        getActivity().getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit()
                .putInt("show_realtime_transcode_warning_message", 1)
                .putInt("show_open_video_message", 1)
                .putInt("show_slideshow_timer_message", 1)
                .putInt("show_video_hd_quality_message", 1)
                .commit();
    }

    /**
     * On TAS devices the whole "resolution_category" is removed. Elsewhere the quality list is
     * built in code only when the XML did not supply one.
     */
    void createVideoQualityPreference(){
        PreferenceCategory resolutionCategory = (PreferenceCategory)findPreference("resolution_category");
        ListPreference videoQualitypreference = (ListPreference)resolutionCategory.findPreference("video_playback_resolution");

        if (QCL_BoxServerUtil.isTASDevice()){
            if(resolutionCategory == null) {
                return;
            }
            getPreferenceScreen().removePreference((PreferenceGroup) findPreference("resolution_category"));
            return;
        }

        if (videoQualitypreference == null) {
            videoQualitypreference = new ListPreference(getActivity());
            // Entry names and values come from VideoPlayBackUtilV2, and the two arrays are
            // expected to line up index by index.
            final CharSequence[] qualityEntryNames = VideoPlayBackUtilV2.getVideoQualityNameEntries(getActivity(), true);
            final CharSequence[] pref_qualityArray = VideoPlayBackUtilV2.getVideoQualityEntriesValue();
            videoQualitypreference.setEntries(qualityEntryNames);
            videoQualitypreference.setEntryValues(pref_qualityArray);
            videoQualitypreference.setDefaultValue("64");
            // Uses the same key that onSharedPreferenceChanged watches, so selecting a quality
            // here triggers the SystemConfig update.
            videoQualitypreference.setKey("video_playback_resolution");
            videoQualitypreference.setTitle(getResources().getString(R.string.str_playback_resolution_title));
            videoQualitypreference.setDialogTitle(R.string.str_playback_resolution_title);
            videoQualitypreference.setLayoutResource(R.layout.qbu_base_preference);
            // A ListPreference summary of "%s" is replaced by the currently selected entry name.
            videoQualitypreference.setSummary("%s");
            videoQualitypreference.setPersistent(true);
            resolutionCategory.addPreference(videoQualitypreference);
        }
    }

    /**
     * Appends a persisted checkbox stored under "show_left_panel_large" at the end of the general
     * category.
     */
    void createSideMenuCheckBoxPrference()
    {
        CheckBoxPreference leftPanelPreference = new CheckBoxPreference(getActivity());
        if(getResources().getBoolean(R.bool.qbu_large_screen))
            leftPanelPreference.setDefaultValue(false);
        else
            leftPanelPreference.setDefaultValue(true);
        leftPanelPreference.setDefaultValue(true);
        leftPanelPreference.setTitle(getResources().getString(R.string.pin_the_left_panel_in_landscape_mode));
        leftPanelPreference.setKey("show_left_panel_large");
        leftPanelPreference.setPersistent(true);
        leftPanelPreference.setLayoutResource(R.layout.qbu_base_preference);

        PreferenceCategory generalcat = (PreferenceCategory)findPreference("general_setting");
        generalcat.addPreference(leftPanelPreference);
    }

    /************ QID **********************/
    public void updateQidAccountList()
    {
        PreferenceCategory qidaccountcat = (PreferenceCategory)findPreference("qid_manage");

        // Opens the local QID database "qhoto_db" at version 4. The manager is closed in the
        // finally block whatever happens.
        QCL_QidInfoDatabaseManager qidDatabaseManager = new QCL_QidInfoDatabaseManager(getActivity(), "qhoto_db",
                                                                                null, 4);
        Cursor cursor = null;
        try
        {
            cursor = qidDatabaseManager.query();
            qidAccountListMap.clear();
            // Walks every row from the first until the cursor passes the last. An empty cursor
            // adds nothing, and any exception leaves the map with whatever rows were read before
            // it.
            if( cursor != null){
                cursor.moveToFirst();
                if(cursor.getCount() > 0){
                    while(true){
                        String qidAccount = cursor.getString(cursor.getColumnIndex("qid"));

                        String nickName = QCL_CloudUtil.getNickInfo(getActivity(), qidAccount);

                        // Falls back to the raw account id when no nickname is cached.
                        if(nickName == null || nickName.isEmpty()) {
                            nickName = qidAccount;
                        }

                        Preference pref = new Preference(getActivity());
                        pref.setTitle(nickName);
                        pref.setKey("qid_account_list");
                        pref.setLayoutResource(R.layout.qbu_base_preference_qid_account_item);
                        // Only a locally available icon is used at this point. Without one, the
                        // row shows a placeholder icon and the first character of the nickname as
                        // its summary.
                        Drawable icon = QCL_CloudUtil.getQIDIconDrawable(getActivity(), qidAccount, false);
                        if(icon == null) {
                            pref.setSummary(String.valueOf(new StringBuffer(nickName).charAt(0)));
                            pref.setIcon(R.drawable.qbu_qid_usericon);
                        }else{
                            pref.setIcon(icon);
                        }
                        // Saves the account id in the row's extras, so clicks and the matching
                        // step below can find the account.
                        pref.getExtras().putString(QID_ACCOUNT, qidAccount);

                        cursor.moveToNext();
                        qidAccountListMap.put(qidAccount, pref);
                        if(cursor.isAfterLast()){
                            break;
                        }
                    }

                }
                cursor.close();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        finally{
            if(cursor != null){
                cursor.close();
            }
            qidDatabaseManager.close();
        }

        // One row in the category is the sign-in button, so it is subtracted. On the first call
        // the category is empty, the count becomes -1, no map size can equal it, and the list is
        // rebuilt.
        int accountCount = qidaccountcat.getPreferenceCount()-1;
        boolean needRebuild = (qidAccountListMap.size() != accountCount);

        if(!needRebuild)
        {
            // Pairs each row already on screen with the new row for the same account. For example,
            // database rows A and B against on-screen rows A, B and sign-in give two matches, so
            // the rows are updated in place.
            HashMap<Preference, Preference> matchMap = new HashMap<Preference, Preference>();  //<PreferenceInList, PreferenceInDataBase>
            for(int i=0;i<qidaccountcat.getPreferenceCount();i++)
            {
                Preference p = qidaccountcat.getPreference(i);
                String account = p.getExtras().getString(QID_ACCOUNT);
                Preference pp = qidAccountListMap.get(account);
                if(pp != null){
                    matchMap.put(p, pp);
                }else{
                    // The sign-in row has no account in its extras and is simply skipped. Any
                    // other unmatched row means an account is gone, which forces a rebuild.
                    if(!p.getKey().equals("qid_signin"))
                    {
                        needRebuild = true;
                        break;
                    }
                }
            }

            if(!needRebuild && (matchMap.size() == accountCount))
            {
                for(Preference key : matchMap.keySet())
                {
                    Preference value = matchMap.get(key);
                    // Only title and summary are copied to the existing rows, so the icons already
                    // shown on screen are kept.
                    key.setTitle(value.getTitle());
                    key.setSummary(value.getSummary());
                }
            }else{

                needRebuild = true;
            }
        }

        if(needRebuild)
        {
            // The rebuild adds accounts in map order and the sign-in row last, which keeps the
            // minus-one count valid on the next call.
            qidaccountcat.removeAll();
            Iterator<Preference> it = qidAccountListMap.values().iterator();
            while(it.hasNext()) {
                qidaccountcat.addPreference(it.next());
            }
            Preference btn = new Preference(getActivity());
            btn.setKey("qid_signin");
            btn.setTitle(R.string.qid_signin);
            btn.setIcon(R.drawable.qbu_setting_myqnapcloud);
            btn.setLayoutResource(R.layout.qbu_base_preference_signin_qid_item);
            qidaccountcat.addPreference(btn);

        }

        // AsyncTask does not deliver onPostExecute after a cancel, so a stale load cannot
        // overwrite icons from the newer list.
        if(mQidTask != null) {
            mQidTask.cancel(true);
        }

        if(qidAccountListMap.size() > 0)
        {
            mQidTask = new AsyncGetQidIconTask();
            mQidTask.execute(qidAccountListMap);
        }
    }
    /**
     * Returns the access and refresh tokens from the first row for the account, or null when there
     * is no row or the query throws. signoutQidAccount only tests the result for null.
     */
    public ContentValues queryQidInfoFromDB(String qidAccount)
    {
        ContentValues tokens = new ContentValues();
        Cursor cursor = null;
        QCL_QidInfoDatabaseManager qidDatabaseManager = new QCL_QidInfoDatabaseManager(getActivity(), "qhoto_db",
                                                                    null, 4);
        try
        {
            cursor = qidDatabaseManager.query(qidAccount);

            if( cursor != null && cursor.moveToFirst()){
                tokens.put("access_token", cursor.getString(cursor.getColumnIndex("access_token")));
                tokens.put("refresh_token", cursor.getString(cursor.getColumnIndex("refresh_token")));
                cursor.close();
                qidDatabaseManager.close();
                return tokens;
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        finally{
            if(cursor != null){
                cursor.close();
            }
        }

        qidDatabaseManager.close();
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputes the list index from the value stored now, each time the fragment starts.
        if(mLocalFolderSizePreference != null)
        {
            String limitSize = mLocalFolderSizePreference.getValue();

            int pos = mLocalFolderSizePreference.findIndexOfValue(limitSize);
            startGetDownloadFolderUsedSizeThread(pos);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed. Edits made while this screen is paused are not copied
        // into the static fields through this listener.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
        needRefreshPreference = true; // refresh if close QphotoSettingFragment
    }

    @Override
    public DialogFragment onDisplayCustomPreferenceDialogFragment(Preference preference) {
        // No custom dialog fragment is supplied for any preference.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
            case REQUEST_CODE_QID_LOGIN:
                updateQidAccountList();

                // The list is refreshed first whatever the outcome.
                if( resultCode == Activity.RESULT_OK)
                {
                    DebugToast.show(getActivity(), "QID Login Success!", Toast.LENGTH_LONG);
                    SystemConfig.UPDATE_SERVERLIST = true;
                }
                else{
                    DebugToast.show(getActivity(), "QID Login Failed!", Toast.LENGTH_LONG);
                }

                break;

            // Without result data the account stays null, and signoutQidAccount then returns at
            // once. The keep-devices flag defaults to true.
            case REQUEST_CODE_QID_LOGOUT:
                if(resultCode == Activity.RESULT_OK)
                {
                    String qidAccount = null;
                    boolean keepLogout = true;
                    
                    if(data != null)
                    {
                        qidAccount = data.getStringExtra("ACCOUNT_INFO");
                        keepLogout = data.getBooleanExtra("KEEP_LOGOUT_DEVICE", true);
                    }

                    signoutQidAccount(qidAccount, keepLogout);
                }
                else
                {
                    // A cancelled or failed detail screen still refreshes the list and flags the
                    // server list for update.
                    updateQidAccountList();
                    SystemConfig.UPDATE_SERVERLIST = true;
                }
                break;

        }
    }

    /**
     * Asks the transfer service to stop and then retry every uncompleted upload and download task,
     * then shows a dialog that can only be closed with its confirm button.
     */
    private void showDialogWifiOnlyRuleChange()
    {
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 service) {
                // Stop comes before retry on each queue, so every uncompleted task is restarted
                // rather than left running.
                service.doAsyncWith(TransferServiceV2.Upload).stopAllUncompletedTask();
                service.doAsyncWith(TransferServiceV2.Upload).retryAllUncompletedTask();

                service.doAsyncWith(TransferServiceV2.Download).stopAllUncompletedTask();
                service.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.str_wifi_only_rule_change_message).setCancelable(false).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert =  builder.create();
        alert.show();
    }
    
    /**
     * Builds the sign-out choice dialog. The delete button signs out with isKeepDevice false, the
     * keep button with true, and cancel or a released back key just closes the dialog.
     */
    private void createQidSignoutDialog(final Preference pref)
    {
        // The account passed to sign-out is the row's title text.
        final String qidAccount = pref.getTitle().toString();

        View rootView = View.inflate(getActivity(), R.layout.qbu_qid_logout_dialog, null);

        TextView draftBox = (TextView)rootView.findViewById(R.id.textView_Qid_Account);
        draftBox.setText(String.format(getResources().getString(R.string.qid_signout_title), qidAccount));
        mQidSignoutDialog = new AlertDialog.Builder(getActivity()).setView(rootView).create();
        mQidSignoutDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closeQidSignoutDialog();
                        return true;
                    }
                }
                return false;
            }
        });
        Button btnDeleteAll = (Button)rootView.findViewById(R.id.button_DeleteDevice);
        btnDeleteAll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                closeQidSignoutDialog();
                signoutQidAccount(qidAccount, false);
            }
        });

        Button btnKeepServer = (Button)rootView.findViewById(R.id.button_KeepDevice);
        btnKeepServer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                closeQidSignoutDialog();
                signoutQidAccount(qidAccount, true);
            }
        });

        Button btnCancel = (Button)rootView.findViewById(R.id.button_Cancel);
        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                closeQidSignoutDialog();
            }
        });

        mQidSignoutDialog.show();
    }
    /**
     * Returns without any effect for a null or empty account, and with only a toast when there is
     * no network. Otherwise it shows the waiting dialog and does the work on a new thread.
     */
    private void signoutQidAccount(final String qidAccount, final boolean isKeepDevice)
    {
        if(qidAccount == null || qidAccount.equals("")){
            return;
        }

        if(!QCL_NetworkCheck.networkIsAvailable(getActivity())){
            Toast.makeText(getActivity(), R.string.noNetwork, Toast.LENGTH_LONG).show();
            return;
        }

        if(mProgressHandler != null){
            mProgressHandler.sendEmptyMessage(1);
            mSignoutQidThread = new Thread(){
                @Override
                public void run() {
                    super.run();

                    if(mVlinkController == null){
                        mVlinkController = new VlinkController1_1(getActivity());
                    }

                    // Without keeping devices, each server linked to the account has its transfers
                    // removed and its local settings deleted. The servers are then deleted by
                    // account; otherwise the servers stay but lose their QID link.
                    if(isKeepDevice == false)
                    {
                        ArrayList<QCL_Server> serverList = mServerController.getServerList(qidAccount);

                        ServerLocalSettingDatabase database = new ServerLocalSettingDatabase(getActivity());
                        try {
                            for(QCL_Server account:serverList)
                            {
                                // The transfer removal runs when the service becomes available, so
                                // it is not awaited. The local settings row is deleted straight
                                // after the request.
                                QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                                    @Override
                                    public void OnServiceAvailable(TransferServiceV2 service) {
                                        service.doAsyncWith(TransferServiceV2.Upload).removeAllWithServer(account.getUniqueID());
                                        service.doAsyncWith(TransferServiceV2.Download).removeAllWithServer(account.getUniqueID());
                                    }
                                });
                                database.deleteServer(account.getUniqueID());
                            }
                        }catch(Exception ex){
                        }
                        finally {
                            // The settings database is closed whether or not the loop throws.
                            database.close();
                        }
                        mServerController.deleteServerByQid(qidAccount);
                    }else {
                        clearCloudDeviceBelongType(qidAccount);
                    }

                    // The stored tokens only decide whether the remote sign-out is attempted. The
                    // call itself is given a QCL_CloudInfo holding just the account.
                    ContentValues qidInfo = queryQidInfoFromDB(qidAccount);
                    if(qidInfo != null){
                        QCL_CloudInfo cloudInfo = new QCL_CloudInfo("", qidAccount, "");
                        mVlinkController.signOutQid(cloudInfo, true);
                    }
                  
                    // The account's cached cloud device list is deleted in both branches, before
                    // the UI refresh.
                    QCL_CloudUtil.deleteCloudDeviceListFromDB(getActivity(), qidAccount);
                    // The list refresh and the what=2 message run on the UI thread after all the
                    // background work.
                    getActivity().runOnUiThread(new Runnable(){
                        @Override
                        public void run() {

                            updateQidAccountList();
                            if(mProgressHandler != null){
                                mProgressHandler.sendEmptyMessage(2);
                            }
                        }
                    });
                }
            };
            mSignoutQidThread.start();
        }

        // Set as soon as the thread is started, not when it finishes. It is also set when no
        // progress handler exists.
        SystemConfig.UPDATE_SERVERLIST = true;
    }
    /**
     * The field is cleared only when a dialog was actually showing.
     */
    private void closeQidSignoutDialog(){
        if(mQidSignoutDialog != null && mQidSignoutDialog.isShowing() == true){
            mQidSignoutDialog.dismiss();
            mQidSignoutDialog = null;
        }
    }

    /**
     * Resets the QID info on every server linked to the account and writes each one back by its
     * unique id without changing the stored order.
     */
    private void clearCloudDeviceBelongType(String qidAccount){
        ArrayList<QCL_Server> serverList = mServerController.getServerList(qidAccount);
        for(int i=0;i<serverList.size();i++){
            serverList.get(i).resetQIDInfo();
            mServerController.updateServerNoChangeOrderToDB(serverList.get(i).getUniqueID(), serverList.get(i));
        }
    }


    ////-------------------------Cache--------------------////
    private void createCacheSettingDialog(){
        Preference cachePreference = findPreference("cacheSetting");
        if(cachePreference != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.confirm_to_delete_cache).setCancelable(false).setPositiveButton(R.string.str_clear_cache, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {

                    mBackgroundThread.useHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            CacheParse.deleteCacheIngoreFirstLevelFolder(getContext().getApplicationContext());

                            final String cacheSize = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), getCacheSize());

                            // Same check as in startGetCacheSizeThread: no summary update is
                            // posted once the activity is gone or finishing.
                            if(getActivity() == null || getActivity().isFinishing())
                            {
                                return;
                            }

                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run() {
                                    findPreference("cacheSetting").setSummary(cacheSize);
                                }
                            });
                        }
                    });
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                }
            });
            final AlertDialog alert =  builder.create();
            alert.show();
        }
    }
    
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Returns the base result unchanged and only logs it.
        boolean show = super.shouldShowRequestPermissionRationale(permission);
        Log.i("Hk 0716", "shouldShowRequestPermissionRationale : " + show);
        return show;
    }

    /**
     * Downloads each account's icon in the background and applies the ones found to the matching
     * rows on the UI thread.
     */
    private class AsyncGetQidIconTask extends AsyncTask<HashMap<String, Preference>, Void, HashMap<Preference, Drawable> >
    {
        @Override
        protected HashMap<Preference, Drawable> doInBackground(HashMap<String, Preference>... params) {
            HashMap<Preference, Drawable> iconList = new HashMap<Preference, Drawable>();

            HashMap<String, Preference> preferneceList = (HashMap)params[0];
            Iterator<String> i = preferneceList.keySet().iterator();
            while(i.hasNext()){
                String qid = i.next();
                Drawable icon = null;
                Preference pf = preferneceList.get(qid);

                // Stops at the first account checked while the network is unavailable. Icons
                // gathered before that point are still applied.
                if(QCL_NetworkCheck.networkIsAvailable(getActivity())){
                    icon = QCL_CloudUtil.getQIDIconDrawable(getActivity(), qid, true);
                    // A null icon leaves that row's current icon in place.
                    if(icon != null) {
                        iconList.put(pf, icon);
                    }
                }else{
                    break;
                }
            }

            return iconList;
        }

        @Override
        protected void onPostExecute(HashMap<Preference, Drawable> icons) {
            // Runs on the UI thread, so setting icons on the preferences here does not touch them
            // from a worker thread.
            Iterator<Preference> iter = icons.keySet().iterator();
            while(iter.hasNext()){
                Preference pf = iter.next();
                pf.setIcon(icons.get(pf));
            }
        }
    }
    
    private void startGetDownloadFolderUsedSizeThread(final int index)
    {
    }

    /**
     * Meant for an out-of-space message dialog. The positive button puts the folder-size list back
     * to the index saved in prevSelectIndex.
     */
    class OutOfSpaceClickPositiveButtonListener implements QBU_MessageDialog.onClickPositiveButtonListener{
        int mPreviousSelection=0;
        public OutOfSpaceClickPositiveButtonListener(int prev)
        {
            mPreviousSelection=prev;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(mLocalFolderSizePreference != null) {
                // setValueIndex persists the value, and while the fragment is resumed this fires
                // the local_folder_size branch of onSharedPreferenceChanged.
                mLocalFolderSizePreference.setValueIndex(prevSelectIndex);
            }
        }
    }
}
