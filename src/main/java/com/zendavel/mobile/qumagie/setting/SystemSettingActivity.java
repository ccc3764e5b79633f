/*
 * Hosts the app's settings screen: it places a SettingFragment in the content frame and reacts to
 * preference clicks by key, opening dialogs, activities or sub-fragments. Sub-fragments go on the
 * back stack, so back presses pop them before the activity handles back itself. Slow work runs on
 * worker threads: clearing the cache, retrying transfers, QID sign-out and acquiring a NAS
 * session. Results come back to the UI through handlers or runOnUiThread. The waiting-dialog
 * handler gets message 1 before a background task and message 2 after it. Static helpers read
 * values from the "qumagie_preferences" store for other classes.
 */
package com.zendavel.mobile.qumagie.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v4.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.CacheParse;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.servermanager.QidLoginActivity;
import com.zendavel.mobile.qumagie.servermanager.ServerControlManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.activity.debuglog.QBU_DevelopFragment;
import com.lanmetro.base.ui.activity.startupwizard.region.QBU_RegionFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.File;
import java.util.ArrayList;

public class SystemSettingActivity extends QBU_Toolbar implements PreferenceFragment.OnPreferenceStartFragmentCallback {

	private SharedPreferences mSharedPreferences;

	/**
	 * Set only in createCacheSettingDialog; mHandlerCache dereferences it, which works because
	 * that dialog's worker is the only sender of the handler's message.
	 */
	private Preference mPreCache = null;
	/**
	 * Obtained in initControl; the QID sign-out thread and clearCloudDeviceBelongType read and
	 * update servers through it.
	 */
	private QBW_ServerController mServerController;
	
	/**
	 * Created in initMainFrameControl; onActivityResult and the sign-out thread call its QID
	 * database and account-list methods.
	 */
	private SettingFragment mSettingFragment = null;
	/**
	 * Set to null after dismissal, so closeQidSignoutDialog does nothing when called again.
	 */
	private AlertDialog mQidSignoutDialog = null;
	/**
	 * Created lazily on the sign-out worker thread and reused by later sign-outs.
	 */
	private VlinkController1_1 mVlinkController = null;
	private Handler mProgressHandler = null;
	private Thread mSignoutQidThread = null;

	/**
	 * The handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread. It ignores the message contents and recomputes the cache size after
	 * deletion.
	 */
	private Handler mHandlerCache = new Handler() {
		public void handleMessage(Message msg) {
			mPreCache.setSummary(QCL_FileSizeConvert.convertToStringRepresentation(getApplicationContext(), getCacheSize()));
		}
	};
	
	/**
	 * Passed to session acquisition and cancelled when back is released on the waiting dialog, so
	 * the user can abort a pending command.
	 */
	protected QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();

	/**
	 * commitAllowingStateLoss avoids an exception when called after state is saved, but the change
	 * can be lost if the activity is recreated. Only entries added with addToBackStack true can be
	 * popped by processBackPressed.
	 */
	public void switchContent(Fragment newFragment, boolean addToBackStack) {
		DebugLog.log("[Qphoto]---SystemSettingActivity switchContent()");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.log("[Qphoto]---onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.log("[Qphoto]---onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected boolean initControl() {
		// If the base class fails to initialise, the server controller is not fetched and the
		// failure is passed on.
		if(!super.initControl())
			return false;

		mServerController = ServerControlManager.getInstance(this);

		return true;
	}

	@Override
	protected boolean initMainFrameControl(Bundle savedInstanceState) {
		
		// The key listener returns true for every key, so the waiting dialog never handles keys
		// itself. Releasing back only cancels the running command.
		mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(this, "", false, new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keycode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keycode == KeyEvent.KEYCODE_BACK && mCommandResultController != null) {
						mCommandResultController.cancel();
					}
				}
				return true;
			}
		});

		// Mode 0 is Context.MODE_PRIVATE, the same store the static getters below read.
		mSharedPreferences = getSharedPreferences("qumagie_preferences", 0);
		getSupportActionBar().setTitle(R.string.settings);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		mSettingFragment = new SettingFragment();

		// The root fragment is not added to the back stack, so with no sub-screen open the back
		// stack is empty and back is left to the base class.
		switchContent(mSettingFragment, false);

		return true;
	}

	@Override
	protected boolean processBackPressed() {
		// Example: with the develop fragment open, count is 1, so one pop returns to the settings
		// list and the press counts as handled.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count > 0) {
			getSupportFragmentManager().popBackStack();
			return true;
		}
		return false;
	}	

	@Override
	public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
		DebugLog.log("[Qphoto]---SystemSettingActivity onPreferenceStartFragment() pref.getKey():" + pref.getKey());
		if (pref.getKey().equals("local_folder_size")) {
			if (pref instanceof ListPreference) {
				ListPreference preL = (ListPreference) pref;
				// findIndexOfValue gives -1 when the current value is not among the entries; that
				// index is stored in the static field for SettingFragment to read.
				int prevecc = preL.findIndexOfValue(preL.getValue());
				SettingFragment.prevSelectIndex = prevecc;
			}

		} else if (pref.getKey().equals("cacheSetting")) {
			createCacheSettingDialog(caller);
		} else if (pref.getKey().equals("wifi_only")) {
			showDialogWifiOnlyRuleChange();
		} else if (pref.getKey().equals("bgm")) {
			// The picker opens, and the BGM list is flagged for reload, only when
			// Utils.checkDownloadStatus returns true.
			if (Utils.checkDownloadStatus(this, true)) {
				Intent intent = new Intent(this, PickBGMActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.rl1, R.anim.rl2);
				CommonResource.loadBGMList = true;
			}
		} else if (pref.getKey().equals("qid_signin")) {
			Intent intent = new Intent();
			intent.setClass(this, QidLoginActivity.class);
			// Request code 1 is matched in onActivityResult to refresh the QID account list.
			startActivityForResult(intent, 1);
		} else if (pref.getKey().equals("qid_account_list")) {
			createQidSignoutDialog(pref);
		}	
		else if (pref.getKey().equals("camera_instant_upload_path")) {
			prepareUploadPathSelector(pref);
		}
		else if(pref.getKey().equals("develop_mode")){
			QBU_DevelopFragment fragment = new QBU_DevelopFragment();
			switchContent(fragment, true);
		}
		else if(pref.getKey().equals("region_setting")){
			QBU_RegionFragment fragment = new QBU_RegionFragment();
			switchContent(fragment, true);
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// The account list is rebuilt whether login succeeded or not; only success forces a
			// server list refresh.
			mSettingFragment.initQidAccountList();
			if (resultCode == RESULT_OK) {
				DebugToast.show(this, "QID Login Success!", Toast.LENGTH_LONG);
				SystemConfig.UPDATE_SERVERLIST = true; // Force update server list
			} else {
				DebugToast.show(this, "QID Login Failed!", Toast.LENGTH_LONG);
			}

		}
	}
	
	private void createCacheSettingDialog(PreferenceFragment caller) {
		mPreCache = caller.findPreference("cacheSetting");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.confirm_to_delete_cache).setCancelable(false)
				.setPositiveButton(R.string.str_clear_cache, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Deletion runs off the UI thread, then an empty message makes
						// mHandlerCache refresh the summary on the main thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								CacheParse.deleteCache(SystemSettingActivity.this);
								mHandlerCache.sendEmptyMessage(0);
							}
						}).start();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Adds the lengths of the direct entries in the internal and external cache folders without
	 * descending into subfolders. Example: internal files of 1000 and 2000 bytes with no external
	 * cache dir gives 3000.
	 */
	private long getCacheSize() {
		File internalCache = this.getCacheDir();
		long size = 0;
		if (internalCache != null) {
			for (File file : internalCache.listFiles()) {
				size += file.length();
			}
		}

		File externalCache = this.getExternalCacheDir();
		if (externalCache != null) {
			for (File file : externalCache.listFiles()) {
				size += file.length();
			}
		}
		return size;
	}

	public static String getFolderSize(Context context, int folderSize) {
		SharedPreferences settings = context.getSharedPreferences("qumagie_preferences", 0);
		// Returns the stored string as is, "0" when the key was never set.
		String size = settings.getString("local_folder_size", "0");
		return size;
	}

	@Override
	protected int getIdMainContentLayout() {
		return R.layout.preferences_layout;
	}

	public static long getSlideshowTimer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("qumagie_preferences", 0);
		// The stored string is parsed as milliseconds: the default "5000" gives 5000L; a
		// non-numeric value would throw NumberFormatException.
		String timer = prefs.getString("slideshow_timer", "5000");
		return Long.parseLong(timer);
	}
	
	private void showDialogWifiOnlyRuleChange() {
		// Upload and download retries are requested on a worker thread, so the dialog appears
		// without waiting for the transfer service.
		new Thread(new Runnable() {
			@Override
			public void run() {
				QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
					@Override
					public void OnServiceAvailable(TransferServiceV2 tsService) {
						tsService.doAsyncWith(TransferServiceV2.Upload).retryAllUncompletedTask();
						tsService.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask();
					}
				});
			}
		}).start();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.str_wifi_only_rule_change_message).setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void createQidSignoutDialog(final Preference pref) {
		// The preference title holds the account name, which fills the sign-out prompt and is
		// passed to signoutQidAccount.
		final String qid_account = pref.getTitle().toString();
		View view = View.inflate(this, R.layout.qbu_qid_logout_dialog, null);

		TextView txt = view.findViewById(R.id.textView_Qid_Account);
		txt.setText(String.format(getResources().getString(R.string.qid_signout_title), qid_account));
		mQidSignoutDialog = new AlertDialog.Builder(this).
						setView(view).
						create();
		
		mQidSignoutDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Releasing back closes the dialog and consumes the event; other keys get default
				// handling.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						closeQidSignoutDialog();
						return true;
					}
				}
				return false;
			}
		});
		Button button_DeleteDevice = view.findViewById(R.id.button_DeleteDevice);
		button_DeleteDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each button closes the dialog first; "delete device" signs out with isKeepDevice
				// false and "keep device" with true.
				closeQidSignoutDialog();
				signoutQidAccount(qid_account,false);
			}
		});
		Button button_KeepDevice = view.findViewById(R.id.button_KeepDevice);
		button_KeepDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeQidSignoutDialog();
				signoutQidAccount(qid_account,true);
			}
		});
		Button button_Cancel = view.findViewById(R.id.button_Cancel);
		button_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeQidSignoutDialog();
			}
		});
		mQidSignoutDialog.show();
	}
	
	private void signoutQidAccount(final String qid, final boolean isKeepDevice){
		// A null or empty account does nothing, and with no network only a toast is shown; in both
		// cases the server-list flag is not set.
		if(qid == null || qid.equals("")){
			return;
		}
		if (!QCL_NetworkCheck.networkIsAvailable(this)) {
			Toast.makeText(this, R.string.noNetwork, Toast.LENGTH_LONG).show();
			return;
		}
		// Without a waiting-dialog handler no sign-out work starts, but the refresh flag below is
		// still set.
		if(mProgressHandler != null){
			mProgressHandler.sendEmptyMessage(1);
			mSignoutQidThread = new Thread(){
				@Override
				public void run() {
					super.run();
					if (mVlinkController == null) {
						mVlinkController = new VlinkController1_1(SystemSettingActivity.this);
					}
					// The remote sign-out is sent only when the account is in the local database;
					// local records are deleted in either case.
					if(mSettingFragment.queryQidInfoFromDB(qid) != null){
						QCL_CloudInfo cloudInfo = new QCL_CloudInfo("", qid, "");
						mVlinkController.signOutQid(cloudInfo, true);// Sign out from Qid
					}
					mSettingFragment.deleteQidInfoFromDB(qid);
					mSettingFragment.deleteCloudDeviceListFromDB(qid);
					// Deleting devices drops each server's queued transfers and local settings,
					// then the servers themselves; keeping devices leaves the servers but clears
					// their QID link.
					if(!isKeepDevice){
						ArrayList<QCL_Server> serverList = mServerController.getServerList(qid);
						ServerLocalSettingDatabase serverLocalSettingDatabase = new ServerLocalSettingDatabase(SystemSettingActivity.this);
						// An exception stops the loop over the remaining servers, but the database
						// is still closed and deleteServerByQid still runs.
						try{					
							for (QCL_Server server : serverList) {
								QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
									@Override
									public void OnServiceAvailable(TransferServiceV2 tsService) {
										tsService.doAsyncWith(TransferServiceV2.Upload).removeAllWithServer(server.getUniqueID());
										tsService.doAsyncWith(TransferServiceV2.Download).removeAllWithServer(server.getUniqueID());
									}
								});		
								serverLocalSettingDatabase.deleteServer(server.getUniqueID());
							}
						} catch (Exception e){/*Do Nothing*/}
						finally{
							serverLocalSettingDatabase.close();
						}
						mServerController.deleteServerByQid(qid);
					}else{
						clearCloudDeviceBelongType(qid);
					}
					
					// List refresh and message 2 go through the UI thread because the fragment's
					// views are touched.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mSettingFragment.initQidAccountList();
							if(mProgressHandler != null){
								mProgressHandler.sendEmptyMessage(2);
							}
						}
					});
				}
			};
			mSignoutQidThread.start();
		}
		
		// Set right after the worker starts, before sign-out finishes.
		SystemConfig.UPDATE_SERVERLIST = true; // Force update server list
	}
	
	private void closeQidSignoutDialog() {
		// If the dialog exists but is not showing, the field is kept.
		if (mQidSignoutDialog != null && mQidSignoutDialog.isShowing()) {
			mQidSignoutDialog.dismiss();
			mQidSignoutDialog = null;
		}
	}
	
	private void clearCloudDeviceBelongType(String qid) {
		ArrayList<QCL_Server> serverList = mServerController.getServerList(qid);
		// Each server linked to the account has its QID info reset and is saved back without
		// changing its position in the list.
		for(int i = 0 ; i< serverList.size() ; i++){
			serverList.get(i).resetQIDInfo();
			mServerController.updateServerNoChangeOrderToDB(serverList.get(i).getUniqueID(), serverList.get(i));
		}
	}
	
	private void prepareUploadPathSelector(Preference pref)
	{
		try
		{
			// The target NAS comes from the launching intent's "server" extra; without it nothing
			// happens.
			final QCL_Server server = getIntent().getParcelableExtra("server");
			if(server != null)
			{
				new Thread(new Runnable() {
					@Override
					public void run() {
						//try to acquire a session from the NAS.
						mProgressHandler.sendEmptyMessage(1);
						QCL_Session session = QBW_SessionManager.acquireSingletonObject().acquireSession(server, mCommandResultController);
						mProgressHandler.sendEmptyMessage(2);
						// The selector opens only when a session with a non-empty session ID was
						// obtained.
						if((session != null) && (session.getSid().isEmpty() == false))
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									//show up the instant upload destination selector when get a session from NAS.
									UploadPathSelector.showUploadPathSelector( SystemSettingActivity.this,
											R.string.str_select_instant_destination,
											server,
											new Handler()
											{
												// The handler is created inside the UI-thread
												// runnable, so it runs on the main looper. Message
												// what 1 carries the chosen path as a String.
												@Override
												public void handleMessage(Message msg)
												{
													//when a checker clicked,set an instant upload path to DB.
													if(msg.what == 1)
													{
														String path = (String)msg.obj;
														// An empty path leaves the stored path and the
														// summary as they were; otherwise the path is saved
														// for this server's unique ID and shown.
														if(!path.isEmpty())
														{
															ServerLocalSettingDatabase settingDatabase = new ServerLocalSettingDatabase(SystemSettingActivity.this);
															settingDatabase.setInstantUploadPath(server.getUniqueID(), path);
															settingDatabase.close();
															if(pref != null) {
																pref.setSummary(path);
															}
															
														}
													}
												}
											},
											-1, 
											true);
								}
							});
						}
					}
				}).start();
			}
		}
		catch(Exception e)
		{
			//Do nothing
		}
	}

}
