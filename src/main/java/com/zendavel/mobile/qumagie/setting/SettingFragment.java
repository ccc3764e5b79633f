/*
 * Builds a preference screen stored in "qumagie_preferences" and keeps it in step with saved
 * values and static runtime settings. onCreate loads the XML screen and then removes or adds items
 * based on QCL_BoxServerUtil.isTASDevice(), the server passed in the launching intent and database
 * contents: a row for each stored qid plus a sign-in row, and either the saved share-to-NAS target
 * or a row that opens the picker. Two worker threads measure the cache and download folder sizes
 * and post the results back to the UI thread, one through a Handler and one through runOnUiThread.
 * The fragment is registered as a preference listener during setup and again in onResume, and
 * unregistered in onPause and onDestroy. While registered, it copies changed values into
 * SystemConfig, Constants and CommonResource and refreshes list summaries. A folder picked through
 * onActivityResult is saved, and the share section is rebuilt from it.
 */
package com.zendavel.mobile.qumagie.setting;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v4.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.zendavel.mobile.qumagie.uploadfile.PickServerFolderPathActivity;
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.camera2lib.camera.CameraConfig;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.database.QCL_CloudDeviceListDatabaseManager;
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Fragment built on android.preference. Its preference changes go both to the XML-backed store and
 * to process-wide static settings.
 */
@Deprecated
public class SettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static final int	REQUEST_CODE_QID_LOGIN = 1;
	/**
	 * Request code that PickServerFolderPathActivity.startForResult receives and that
	 * onActivityResult matches. Only a result with this code and RESULT_OK is stored.
	 */
	public static final int	REQUEST_GET_SERVER_AND_PATH	= 100;
	private static final int DIALOG_LOGOUT_CONFIRM = 3;
	/**
	 * Set in both onAttach and onCreate. The worker threads read it, so it must be set before
	 * either thread starts.
	 */
	private AppCompatActivity mActivity;
	private SharedPreferences mSharedPreferences;
	private Preference mBtnLocalFolderUsed = null;
	private Preference mBtnCache = null;
	private Preference mBtnResetWarning = null;
	/**
	 * Kept as a field because onSharedPreferenceChanged and the out-of-space dialog listener both
	 * use it after setup.
	 */
	private ListPreference mLocalFolderSizePrefrence = null;
	private PreferenceCategory mBtnDevelopMode;
	/**
	 * Assigned on a worker thread each time the used-size thread runs. The UI thread does not read
	 * it.
	 */
	private File localFolder;
	public static final int MSG_GET_CACHE                           = 100;
	public static final int MSG_DELETE_CACHE                        = 101;
	/**
	 * Static, so it is shared by every instance. It is passed as the selection to restore when a
	 * local_folder_size change starts the used-size check.
	 */
	public static int prevSelectIndex;

	/**
	 * Listener for the out-of-space dialog. On confirm it puts the local folder size list back to
	 * the index it was given when created.
	 */
	class OutOfSpaceClickPositiveButtonListener implements QBU_MessageDialog.onClickPositiveButtonListener{
		int mPreviousSelection = 0;

		public OutOfSpaceClickPositiveButtonListener(int previousSelection)
		{
			mPreviousSelection = previousSelection;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Guard against the dialog being confirmed before initPreferenceUI has looked up the
			// list.
			if (mLocalFolderSizePrefrence != null) {
				mLocalFolderSizePrefrence.setValueIndex(mPreviousSelection);
			}
		}        
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (AppCompatActivity) getActivity();
		// Must run before addPreferencesFromResource so the XML preferences read and persist into
		// this named file, not the default one.
		getPreferenceManager().setSharedPreferencesName("qumagie_preferences");
		addPreferencesFromResource(R.xml.setting);
		DebugLog.log("onCreate");
		// Opens the same named file directly, so the values read here and the listener
		// registration match what the XML preferences write.
		mSharedPreferences = mActivity.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
		// These steps run after the XML is inflated because each one looks up keys that it
		// defines. initPreferenceUI comes last because it reads list values and registers the
		// change listener.
		changeSettingDefaultValueByCondition();
		createVideoQualityPreference();
		createSideMenuCheckBoxPrference();
		initQidAccountList();
		initPreferenceUI();
	}

	private void changeSettingDefaultValueByCondition() {
		// On a TAS device, the wifi_only checkbox gets a default of false and is then removed from
		// the policy_upload_download category.
		if(QCL_BoxServerUtil.isTASDevice()){
            //remove the wifi-only preference
            PreferenceCategory applicationCategory = (PreferenceCategory)findPreference("policy_upload_download");
            CheckBoxPreference wifiOnly = (CheckBoxPreference)findPreference("wifi_only");
            if(wifiOnly != null){
                wifiOnly.setDefaultValue(false);
            }
            if(applicationCategory != null) {
                applicationCategory.removePreference(wifiOnly);
            }
        }
	}
	@Override
	public void onAttach(final Context activity) {
		super.onAttach(activity);
		// Refreshed on attach so the field points at the current host activity.
		mActivity = (AppCompatActivity) getActivity();
	}

	private void initPreferenceUI(){
		DebugLog.log("initPreferenceUI");

		Intent intent = getActivity().getIntent();
		QCL_Server server = null;
		if (intent != null) {
			// The server comes from the launching activity's intent. Without it, the camera upload
			// section is always removed.
			server = intent.getParcelableExtra("server");
		}
		boolean supportCameraDirectlyUpload = false;
		// Camera direct upload is shown only when the server reports support for feature bit 1L
		// and the device runs Lollipop or newer.
		if (server != null && server.isSupport(1L)) {
			supportCameraDirectlyUpload = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		}

		if (!supportCameraDirectlyUpload) {
			PreferenceCategory camera_diectly_upload_setting = (PreferenceCategory) findPreference("camera_directly_upload_setting");
			getPreferenceScreen().removePreference(camera_diectly_upload_setting);
		} else {
			Preference preference = findPreference("camera_instant_upload_path");
			if (server != null) {
				// The database is opened for a single lookup by the server's unique ID and closed
				// straight away.
				ServerLocalSettingDatabase db = new ServerLocalSettingDatabase(getContext());
				String path = db.getInstantUploadPath(server.getUniqueID());
				db.close();
				// A null or empty stored path leaves the XML summary unchanged.
				if(path != null && !path.isEmpty()) {
					preference.setSummary(path);
				}
			}
		}

		mBtnResetWarning = (Preference) findPreference("reset_all_warning");
		// Asks for confirmation before clearing warnings. Returning false lets the default click
		// handling run as well.
		mBtnResetWarning.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(final Preference preference) {
				QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(
						SettingFragment.this.getActivity(), getResources().getString(R.string.reset_all_warning_messages), null, false, null, null,
						getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								resetWarnimgMessage();
							}
						}, getResources().getString(R.string.cancel), null);
				return false;
			}
		});

		mLocalFolderSizePrefrence = (ListPreference)findPreference("local_folder_size");
		String localfolder_size = mLocalFolderSizePrefrence.getValue();
		// findIndexOfValue returns -1 when the stored value matches none of the entry values. That
		// index is passed on unchanged.
		int localFolderSize = mLocalFolderSizePrefrence.findIndexOfValue(localfolder_size);
		DebugLog.log("[Qphoto]---SettingFragment initPreferenceUI() mLocalFolderSizePrefrence index:"+localFolderSize);
		mBtnLocalFolderUsed = (Preference) getPreferenceManager().findPreference("local_folder_size_used");
		mBtnCache = (Preference) getPreferenceManager().findPreference("cacheSetting");

		// Both size measurements run off the UI thread. Their summaries fill in once each thread
		// finishes.
		startGetDownloadFolderSizeThread();
		startGetDownloadFolderUsedSizeThread(localFolderSize);
		Preference regionSetting = getPreferenceManager().findPreference("region_setting");
		if (regionSetting != null) {
			// The region summary is only text; it does not change the region.
			if (QCL_RegionUtil.isInChina(getContext())) {
				regionSetting.setSummary(getResources().getString(R.string.qbu_region_china));
			} else {
				regionSetting.setSummary(getResources().getString(R.string.qbu_region_global));
			}
		}
		prepareShareFileToNasPreference();
		initPreferenceDate();
	}

	void createVideoQualityPreference(){
		PreferenceCategory  category = (PreferenceCategory) findPreference("resolution_category");
		ListPreference qualityPreference = (ListPreference)category.findPreference("video_playback_resolution");
		// On a TAS device, the whole resolution category is removed and no quality list is built.
		if(QCL_BoxServerUtil.isTASDevice()){
			if(category == null)
				return;
			getPreferenceScreen().removePreference(findPreference("resolution_category"));
			return;
		}
		// The quality list is built in code only when the XML does not define it. Entries and
		// values come from VideoPlayBackUtilV2, with "128" as the default.
		if(qualityPreference == null){
			ListPreference preference = new ListPreference(getActivity());
			CharSequence entries[] = VideoPlayBackUtilV2.getVideoQualityEntries(getActivity());
			CharSequence entryValues[] = VideoPlayBackUtilV2.getVideoQualityEntriesValue();
			preference.setEntries(entries);
			preference.setEntryValues(entryValues);
			preference.setDefaultValue("128");
			preference.setKey("video_playback_resolution");
			preference.setTitle(getResources().getString(R.string.str_playback_resolution_title));
			preference.setDialogTitle(R.string.str_playback_resolution_title);
			preference.setLayoutResource(R.layout.custom_preferece_item);
			preference.setSummary("video quality selection");
			// Persistent, so a selection is saved under video_playback_resolution and reaches
			// onSharedPreferenceChanged.
			preference.setPersistent(true);
			category.addPreference(preference);
		}
    }

	public void deleteCloudDeviceListFromDB(String serverUid) {
		// Opens the qhoto_db manager, deletes the rows for the given server UID and closes it
		// again.
		QCL_CloudDeviceListDatabaseManager dbManger = new QCL_CloudDeviceListDatabaseManager(getActivity(), "qhoto_db", null, 4);
		dbManger.delete(serverUid);
		dbManger.close();
	}

	public void deleteQidInfoFromDB(String qid) {
		QCL_QidInfoDatabaseManager dbManger = new QCL_QidInfoDatabaseManager(getActivity(), "qhoto_db", null, 4);
		dbManger.delete(qid);
		dbManger.close();
	}

	/**
	 * Returns the token pair only for the first matching row; null on no row or on error.
	 */
	public ContentValues queryQidInfoFromDB(String serverUid) {
		ContentValues values = new ContentValues();
		QCL_QidInfoDatabaseManager dbManger = new QCL_QidInfoDatabaseManager(getActivity(), "qhoto_db", null, 4);
		Cursor cursor = null;
		try {
		    cursor = dbManger.query(serverUid);
            if (cursor != null && cursor.moveToFirst()) {
                values.put("access_token", cursor.getString(cursor.getColumnIndex("access_token")));
                values.put("refresh_token", cursor.getString(cursor.getColumnIndex("refresh_token")));
                return values;
            }
		} catch(Exception e) {
            e.printStackTrace();
        } finally {
		    // Runs on every path, including the early return with values. Both the cursor and the
		    // manager are closed whether or not a row was found.
		    if (cursor != null) cursor.close();
		    dbManger.close();
        }
		return null;
	}


	public void initQidAccountList() {
		Cursor cursor = null;
		PreferenceCategory  category = (PreferenceCategory) findPreference("qid_manage");
		// Clears the category first, so calling this again rebuilds the list instead of adding
		// duplicate rows.
		category.removeAll();
		QCL_QidInfoDatabaseManager dbManger = new QCL_QidInfoDatabaseManager(getActivity(), "qhoto_db", null, 4);

		try {
			cursor = dbManger.query();
			if(cursor != null) {
				cursor.moveToFirst();
				// The count check stops the do-while from reading a row when the cursor is empty.
				// For example, two qid rows produce two account rows, and the loop stops when
				// moveToNext passes the last row.
				if (cursor.getCount() > 0) {
					do {
						Preference account = new Preference(getActivity());
						account.setTitle(cursor.getString(cursor.getColumnIndex("qid")));
						// Every account row uses the same key, so findPreference cannot tell them
						// apart.
						account.setKey("qid_account_list");
						account.setLayoutResource(R.layout.custom_preferece_qid_account_item);
						category.addPreference(account);
						cursor.moveToNext();
					} while (!cursor.isAfterLast());
				}
				cursor.close();
			}
		}catch (Exception e) {
			// A query failure is only logged. Any rows already added stay, and the sign-in row is
			// still appended.
			e.printStackTrace();
		}
		dbManger.close();

		// Always added last, so it appears below any account rows.
		Preference qidSignIn = new Preference(getActivity());
		qidSignIn.setKey("qid_signin");
		qidSignIn.setTitle(R.string.qid_signin);
		qidSignIn.setLayoutResource(R.layout.custom_preferece_item);
		category.addPreference(qidSignIn);

	}



	private void prepareShareFileToNasPreference() {
		PreferenceCategory fileManagement = (PreferenceCategory) findPreference("share_file_setting");
		fileManagement.removeAll();
		if (mSharedPreferences != null) {
			QBW_ServerController serverController = new QBW_ServerController(getActivity().getApplicationContext());
			// With no servers, the whole share category is removed and nothing else is built.
			if(serverController.getServerList().size() == 0){
				getPreferenceScreen().removePreference(fileManagement);
				return;
			}
			String storeTargetNasUniqueID = mSharedPreferences.getString("action_send_target_nas", "");
			QCL_Server targetBoxData = serverController.getServer(storeTargetNasUniqueID);
			// A stored ID that matches no server gives an empty name. For example, an ID for a
			// server that has been removed makes targetBoxName "", so the picker row is shown.
			String targetBoxName = targetBoxData == null ? "" : targetBoxData.getName();
			String targetPath = mSharedPreferences.getString("action_send_target_path", "");

			if (targetBoxName.isEmpty() || targetPath.isEmpty()) {
				fileManagement.addPreference(getShareFileSettingInitPreference());
			} else {
				// Copied into a final local so the anonymous reset dialog can use it.
				final String nasName = targetBoxName;
				PreferenceShareFileToNasAndPath preference = new PreferenceShareFileToNasAndPath(getActivity()) {
					@Override
					public void onChangeCLick() {
						PickServerFolderPathActivity.startForResult(getActivity(), SettingFragment.this, REQUEST_GET_SERVER_AND_PATH);
					}

					@Override
					public void onResetCLick() {
						QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(
								getActivity(),
								nasName,
								getActivity().getString(R.string.str_are_you_sure_to_remove_this_setting),
								false,
								"",
								null,
								getActivity().getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Reset clears both keys with a synchronous commit. Only
										// the row is swapped for the picker row; the rest of the
										// screen is not rebuilt.
										mSharedPreferences.edit().putString("action_send_target_nas", "").putString("action_send_target_path", "").commit();
										fileManagement.removeAll();
										Preference initPreference = getShareFileSettingInitPreference();
										fileManagement.addPreference(initPreference);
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
				preference.setNasNameAndPath(targetBoxName, targetPath);
				fileManagement.addPreference(preference);
			}
		}
	}

	private Preference getShareFileSettingInitPreference() {
		Preference specifyNASandFolderPreference = new Preference(getActivity());
		specifyNASandFolderPreference.setTitle("NAS");
		specifyNASandFolderPreference.setLayoutResource(R.layout.custom_preference_pick_nas);
		// Clicking opens the server and folder picker. Returning true marks the click as handled.
		specifyNASandFolderPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				PickServerFolderPathActivity.startForResult(getActivity(), SettingFragment.this, REQUEST_GET_SERVER_AND_PATH);
				return true;
			}
		});
		return specifyNASandFolderPreference;
	}

	void createSideMenuCheckBoxPrference(){
		// Adds a persistent checkbox with key show_left_panel_large under the general_setting
		// category.
		CheckBoxPreference preference = new CheckBoxPreference(getActivity());
		if(getResources().getBoolean(R.bool.qbu_large_screen)) {
			preference.setDefaultValue(false);
		} else {
			preference.setDefaultValue(true);
		}
		preference.setDefaultValue(true);
		preference.setTitle(getResources().getString(R.string.pin_the_left_panel_in_landscape_mode));
		preference.setKey("show_left_panel_large");
		preference.setPersistent(true);
		preference.setLayoutResource(R.layout.custom_preferece_item);
		PreferenceCategory category = (PreferenceCategory) findPreference("general_setting");
		category.addPreference(preference);
	}

	void initPreferenceDate(){
		// Goes through every stored key. findPreference returns null for keys with no matching
		// preference, and null fails the instanceof check.
		Map<String, ?> set = getPreferenceScreen().getSharedPreferences().getAll();
		Iterator<?> it = set.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, ?> enc = (Map.Entry<String, ?>) it.next();
			Preference mPreference = findPreference(enc.getKey());
			if (mPreference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference) mPreference;
				// A list summary shows the label of the chosen entry, not the stored value.
				mPreference.setSummary(listPreference.getEntry());
			}
		}
		// Registered here because initPreferenceDate runs during onCreate, before the first
		// onResume.
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	void resetWarnimgMessage() {
		//Show the warnings again after this reset
		SharedPreferences.Editor editor =  getActivity().getSharedPreferences("qumagie_preferences",
                Context.MODE_PRIVATE).edit();
		// All four flags are set to 1. The commit chained onto the last put writes all four
		// together.
		editor.putInt("show_realtime_transcode_warning_message",1);
		editor.putInt("show_open_video_message",1);
		editor.putInt("show_slideshow_timer_message",1);
		editor.putInt("show_video_hd_quality_message",1).commit();

        // reset Warning message when click the reset button
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Camera warning flags are reset only on Lollipop or newer.
            CameraConfig.resetWarningMessage(getActivity());
        }

	}
	@Override
	public void onResume(){
		super.onResume();
		DebugLog.log("onResume");
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The application category stays only while LogReporter.isShowLogReportUI allows it.
        // Otherwise it is removed from the screen each time the fragment resumes.
        mBtnDevelopMode = (PreferenceCategory) getPreferenceManager().findPreference("application_category");
		if (mBtnDevelopMode != null) {
			if( !LogReporter.isShowLogReportUI(mActivity)) {
				getPreferenceScreen().removePreference(mBtnDevelopMode);
			}
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		DebugLog.log("onPause");
		// While paused, the fragment stops listening, so changes made elsewhere in that time are
		// not copied into the static settings.
		mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		DebugLog.log("[Qphoto]---SettingFragment onSharedPreferenceChanged() key:"+key);
		// Refreshed on every change, whatever the key.
		SystemConfig.AUTO_LOGIN = mSharedPreferences.getBoolean("auto_login", false);
		if(key.equals("local_folder_size")){
			String limitSize = mSharedPreferences.getString("local_folder_size", "0");
			DebugLog.log("[Qphoto]---limitSize:"+limitSize);
			// The raw list value is copied into SystemConfig. Then the used-size thread re-checks
			// free space, using prevSelectIndex as the selection to restore.
			SystemConfig.SETTING_LOCALFOLDER_SIZE = limitSize;
			DebugLog.log("[Qphoto]---localFolderSize list index:"+mLocalFolderSizePrefrence.findIndexOfValue(limitSize));
			startGetDownloadFolderUsedSizeThread(prevSelectIndex);
		}

		if (key.equals("BGMOrder")) {
			String value = mSharedPreferences.getString("BGMOrder", "seq");
			// The background music order falls back to "seq" when the value is missing.
			Constants.SYSTEMSETTING_INFO.setBgmOrder(value);
		}
		if(key.equals("slideshow_timer")){
			// Only sets a flag; readers of CommonResource decide what to do with it.
			CommonResource.isSettingSlideShowDurationChanged = true;
		}
		if (key.equals("video_playback_resolution")) {
			SystemConfig.updateVideoQualitySetting(getActivity());
			// When the chosen resolution value is "128", the remember_video_playback_resolution
			// flag is saved as false.
			if (SystemConfig.VIDEO_PLAYBACK_RESOLUTION_VALUE.equals("128")) {
				SharedPreferences.Editor editor = getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).edit();
				editor.putBoolean("remember_video_playback_resolution", false);
				editor.commit();
			}
			DebugLog.log("[Qphoto]---onSharedPreferenceChanged VIDEO_PLAYBACK_RESOLUTION_VALUE:"+ SystemConfig.VIDEO_PLAYBACK_RESOLUTION_VALUE);
		}
		if (key.equals("show_transfer_status_notification")) {
			// Turning the setting on refreshes the transfer notification. Turning it off cancels
			// notification ID 555555.
			if (mSharedPreferences.getBoolean("show_transfer_status_notification", true)) {
				CommonResource.updateNotification(getActivity(), false);
			} else {
				NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(555555);
			}
		}
		if (key.equals("show_transfer_status_notification")) {
			if (mSharedPreferences.getBoolean("show_transfer_status_notification", true)) {
				CommonResource.updateNotification(getActivity(), false);
			} else {
				NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(555555);
			}
		}
		if (key.equals("store_video_when_network_speed_lag")) {
			mSharedPreferences.getBoolean("store_video_when_network_speed_lag", true);
		}

		if (key.equals("PREFERENCE_CAMERA2LIB_VIDEO_RECORD_QUALITY")) {
			mSharedPreferences.getString("PREFERENCE_CAMERA2LIB_VIDEO_RECORD_QUALITY", "0");
		}
		// Keeps a list's summary matching its new entry label. Other preference types keep their
		// summary.
		Preference connectionPref = findPreference(key);
		if ( connectionPref instanceof ListPreference) {
		    ListPreference listPref = (ListPreference) connectionPref;
			connectionPref.setSummary(listPref.getEntry());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled picker, or any other request code, leaves the stored target untouched.
		if (requestCode == REQUEST_GET_SERVER_AND_PATH && resultCode == Activity.RESULT_OK) {
			String uniqueID = intent.getStringExtra("Select_Sever_Id");
			String path = intent.getStringExtra("Upload Path");
			// Both values are committed before the section is rebuilt, so the rebuild reads the
			// new target.
			mSharedPreferences.edit().putString("action_send_target_nas", uniqueID).putString("action_send_target_path", path).commit();
			prepareShareFileToNasPreference();
		}
	}

// Cache Setting  --- start 

	private Handler mHandlerCache = new Handler() {

		// Received thread messages, update UI elements
		@Override
		public void handleMessage(final Message msg) {
			// Ignores what the message contains. It shows mCacheSize, which the worker thread sets
			// before sending the message.
			mBtnCache.setSummary(mCacheSize);
		}
	};
	
	/**
	 * Written on the worker thread and read on the UI thread when the handler message arrives.
	 */
	private String mCacheSize;
	
	/**
	 * Gets the Cache size information
	 * 
	 * @return the cache size
	 */
	private long getCacheSize() {
		// Adds up file.length() for each direct entry of the internal and external cache folders.
		// It does not go into subfolders.
		long cacheSize = 0;
		// Returns 0 when the fragment is not attached to an activity.
		if (mActivity == null) {
			return 0;
		}
		File cacheDir = mActivity.getCacheDir();
		if (cacheDir != null) {
			for (File file : cacheDir.listFiles()) {
				cacheSize += file.length();
			}
		}

		// getExternalCacheDir returns null when shared storage is unavailable. In that case only
		// the internal total is returned.
		cacheDir = mActivity.getExternalCacheDir();
		if (cacheDir != null) {
			for (File file : cacheDir.listFiles()) {
				cacheSize += file.length();
			}
		}

		return cacheSize;
	}
	
	private void startGetDownloadFolderSizeThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The byte count is turned into readable text on the worker thread. The handler
				// only sets the summary.
				mCacheSize = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), getCacheSize());
				mHandlerCache.sendEmptyMessage(0);
			}
		}).start();
	}
// Cache Setting  --- end
	
	private void startGetDownloadFolderUsedSizeThread(final int previousSelection) {
		new Thread(new Runnable() {			
			@Override
			public void run() {
				localFolder = new File(SystemConfig.getDownloadPath(mActivity));
				// Stays "0KB" when the download folder does not exist or measuring it throws.
				String localFolderSize = "0KB";
				if(localFolder != null && localFolder.exists()) {
					try {
						long size = QCL_FileSizeConvert.getFileListSize(localFolder);
						localFolderSize = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), size);
					}catch(Exception e ){
						e.printStackTrace();
					}
				}
				// Stops if the fragment was detached during the measurement, so the UI is not
				// updated for a gone screen.
				if(!isAdded()) return;
				final String sizeString = localFolderSize;
				mActivity.runOnUiThread(new Runnable() {          
					@Override
					public void run() {
						mBtnLocalFolderUsed.setSummary(sizeString);    
                    }          
				});

                // Runs after the summary is posted. If checkDownloadFolderAvailableSize with 0
                // reports too little space, a warning appears whose confirm button restores
                // previousSelection.
                if(mActivity!=null && !mActivity.isFinishing() && !CommonResource.checkDownloadFolderAvailableSize(mActivity, 0)){
                	mActivity.runOnUiThread(new Runnable() {
                		@Override
                		public void run() {
                			QBU_MessageDialog.show(mActivity, R.string.warning, R.string.str_out_of_space, R.string.confirm, new OutOfSpaceClickPositiveButtonListener(previousSelection));
                		}
                	});
                }
			}
		}).start();
	}
}
