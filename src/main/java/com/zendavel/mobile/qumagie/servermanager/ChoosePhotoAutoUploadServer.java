/*
 * Presents a list of saved servers, lets the user pick one as an upload target, logs in to it, and
 * then opens the next upload screen. The chooseFrom and function extras set mode flags in
 * onCreate. onResume handles a one-shot intent action and reloads the list through
 * AsyncGetServerListTask, which filters the servers and fills the adapter. A row tap goes through
 * clickServerItemHandler or serverListOnItemClick to processLoginNas. That method either logs in
 * automatically through a QBW_NASLoginHandler or hands over to ManualLogin. Results come back to
 * AuthLoginListener.loginFinished, which posts to loginHandler; loginHandler reports errors or
 * starts the next activity chosen by the mode flags.
 */
package com.zendavel.mobile.qumagie.servermanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.chooseuploadpathmode.ChooseUploadPathModeActivity;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.uicomponent.ServerListAdapter;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.zendavel.mobile.qumagie.controller.autoupload.AuthController;
import com.zendavel.mobile.qumagie.controller.autoupload.GoogleAuthenticatorAutoPasteCtrl;
import com.zendavel.mobile.qumagie.login.ManualLogin;
import com.zendavel.mobile.qumagie.uploadfile.UploadFolderSelector;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_NASLoginHandler;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Comparator;

public class  ChoosePhotoAutoUploadServer extends QuMagie_Toolbar {
	public final int SERVER_DELETE_CONTENT = 0;
	public final int SERVER_EDIT_CONTENT = 1;
	private Toolbar mToolbar;
	private ServerListAdapter mServerListAdapter;
	/**
	 * Monitor guarding mLogoutServerUpdated: the logout thread sets the flag and calls notifyAll
	 * under it, and the list task waits on it before it reads the server list.
	 */
	private final Object mThreadLock = new Object();
	protected QBW_CommandResultController mCommandResultController = null;

	private ListView mServerListView;
	private Button mCancelButton;

	/**
	 * Moves focus onto the newly selected row. The previously focused child is made non-focusable
	 * first, so only one row keeps focus.
	 */
	AdapterView.OnItemSelectedListener serverListOnItemSelected = new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id){
			if(parent.getFocusedChild()!=null)
				parent.getFocusedChild().setFocusable(false);

			if(view!=null){
				view.setFocusable(true);
				view.requestFocus();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent){
		}
	};
	private QCL_Server mCurrentServer = null;


	/**
	 * Written in AsyncGetServerListTask.doInBackground and read in onPostExecute. After loading it
	 * holds the already filtered list.
	 */
	private ArrayList<QCL_Server> serverList                = null;
	private ArrayList<QCL_Server> serverListRemoveESNAS     = null;


	private static final int ACTIVITY_REQUEST_CODE_MANUAL_LOGIN  = 0;
	private static final int REQUEST_CODE_QID_LOGIN             = 10;
	private static final int REQUEST_CODE_SYSTEMSETTING         = 11;
	private static final int PROGRESS_DIALOG_SHOW               = 1;
	private static final int PROGRESS_DIALOG_DISMISS            = 2;

	private Dialog progressDialog                               = null;
	private QCL_Session mSession                                = null;

	private View view                                           = null;

	// for NAS login
	private String serverID                                     = null;
	/**
	 * True while a login started here is in progress. loginFinished posts to loginHandler only
	 * while it is set, so clearing it, as the cancel listener does, drops a late result.
	 */
	private boolean logingFlag                                  = false;
	private QBW_NASLoginHandler mNasLoginHandler                = null;
	private AuthLoginListener mLoginListener                    = new AuthLoginListener();
	private Thread updateDomainListThread;
	/**
	 * Set by the logout action in onResume so that the next list load first waits for the logout
	 * thread's server update.
	 */
	private boolean mUpdateLogout = false;
	private boolean mLogoutServerUpdated = false;
	private boolean chooseQGenieAutoUploadServer = false;
	private boolean chooseOpenInUploadServer = false;
	private boolean chooseMonitorFolderServer = false;
	/**
	 * Task type passed on to ChooseUploadPathModeActivity. It keeps -1 unless a
	 * login_with_selectserver action supplies one, and loginHandler treats -1 as no task type.
	 */
	private int setupToSelectPathDirect = -1;
	/**
	 * Set only in OpenInManual mode. Leaving through back or Cancel then reports RESULT_CANCELED
	 * to the caller.
	 */
	private boolean backToQfileLogin = false;
	private int method = 6;
	private GoogleAuthenticatorAutoPasteCtrl mGoogleAuthenticatorAutoPasteCtrl = new GoogleAuthenticatorAutoPasteCtrl();
	/**
	 * Set by notifyTwoStepVerification. While true, onResume and onPause forward to the auto-paste
	 * controller, and onResume copies a changed clipboard into the login handler's security code.
	 */
	private boolean isShowDlg = false;
	private String chooseFrom = "";
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP makes a running instance of this activity come to the front, and the
	 * activities above it are finished, instead of a second copy being stacked.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(context, ChoosePhotoAutoUploadServer.class);
		return intent;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hd_layout_choose_photo_auto_upload_server);
		Intent intent = getIntent();
		if (intent != null) {
			// This flag is the isFileStation argument later given to chooseServer. It is true only
			// when chooseFrom matches this value, ignoring case.
			chooseQGenieAutoUploadServer = intent.getStringExtra("chooseFrom") != null && intent.getStringExtra("chooseFrom").equalsIgnoreCase("QGenie");
			if (intent.getStringExtra("chooseFrom") != null) {
				chooseFrom = intent.getStringExtra("chooseFrom");
				if (intent.getStringExtra("chooseFrom").equalsIgnoreCase("OpenIn")) {
					chooseOpenInUploadServer = true;
				} else if (intent.getStringExtra("chooseFrom").equalsIgnoreCase("OpenInManual")) {
					chooseOpenInUploadServer = true;
					this.backToQfileLogin = true;
					// Here the value comes from Bundle.getInt, which gives 0 when the extra is
					// absent. The no-chooseFrom branch below falls back to 6 instead.
					method = getIntent().getExtras().getInt("function");
				} else if (intent.getStringExtra("chooseFrom").equalsIgnoreCase("MonitorFolder")) {
					chooseMonitorFolderServer = true;
				} else {
					chooseOpenInUploadServer = false;
				}
			} else {
				method = intent.getIntExtra("function", 6);
				chooseOpenInUploadServer = intent.getBooleanExtra("openin", false);
			}
		}

		getWindowManager().getDefaultDisplay();
		DebugLog.log("Locale:"+getResources().getConfiguration().locale.toString());

		// Installs a controller bound to this activity as the shared one. loginHandler and
		// onActivityResult later read servers through it.
		ServerRuntimeDataManager.setServerController(new QBW_ServerController(this));

		mToolbar = (Toolbar) findViewById(R.id.qbu_tb_toolbar);
		mToolbar.setTitle(R.string.str_select_nas);
		setToolbar(mToolbar);
		this.getSupportActionBar().setHomeAsUpIndicator (ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)); //set the icon

		mServerListView = (ListView)findViewById(R.id.realServerListView);
		mCancelButton = (Button) findViewById(R.id.cancelButton);
		if(mCancelButton!=null)
			mCancelButton.setOnClickListener(onClickCancelButtonEvent);
		
		mGoogleAuthenticatorAutoPasteCtrl = GoogleAuthenticatorAutoPasteCtrl.build(this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
    protected void onDestroy() {
        if (clickServerItemHandler != null) {
            clickServerItemHandler.removeCallbacksAndMessages(null);
        }
        if (loginHandler != null) {
            loginHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.log("requestCode: " + requestCode + ", resultCode: " + resultCode);

		// Requests are told apart by code: 0 is manual login and 10 is the Qid sign-in; other
		// codes are ignored.
		switch (requestCode) {
		case ACTIVITY_REQUEST_CODE_MANUAL_LOGIN:
			if (resultCode == Activity.RESULT_OK) { // Activity.RESULT_OK = -1
				DebugLog.log("finishing...");
				finish();
			}
			break;
		case REQUEST_CODE_QID_LOGIN:
			try {
				if (resultCode == Activity.RESULT_OK) { // Activity.RESULT_OK = -1
					DebugLog.log("[Qphoto]---ServerLogin onActivityResult() " + "Activity.RESULT_OK");
				} else if (resultCode == QidLoginActivity.RESULT_CODE_TARGET_SERVER_MATCH) {
					DebugLog.log("[Qphoto]---ServerLogin onActivityResult() " + "Target match");
					// Reloads the stored server by unique ID so the retry uses what the sign-in
					// saved. The -1 passed next makes serverListOnItemClickProcess use
					// mCurrentServer instead of a list row.
					mCurrentServer = ServerRuntimeDataManager.getServerController().getServer(this.mCurrentServer.getUniqueID());
					serverListOnItemClickProcess(-1);
				} else if (resultCode == QidLoginActivity.RESULT_CODE_TARGET_SERVER_NOT_MATCH) {
					DebugLog.log("[Qphoto]---ServerLogin onActivityResult() " + "Target not match");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

    private void showServerList() {
        new AsyncGetServerListTask().execute();
    }

	private void showMessageAlarm (String title, String message, View view) {
		new AlertDialog.Builder(this)
			.setCancelable(false)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.create()
			.show();
	}
	
	/**
	 * Returns a new list and never the input. Null or empty input gives an empty list. In OpenIn
	 * or OpenInManual mode every server is kept; otherwise a server is kept only when isQGenie()
	 * equals isFileStation. For example, servers A (isQGenie true) and B (false) with
	 * isFileStation false give [B].
	 */
	private ArrayList<QCL_Server> chooseServer(ArrayList<QCL_Server> serverList, boolean isFileStation) {
		ArrayList<QCL_Server> chooseList = new ArrayList<QCL_Server>();
		if (serverList != null && serverList.size() != 0) {
			for (QCL_Server server : serverList) {

					if (chooseFrom != null && !chooseFrom.isEmpty() && (chooseFrom.equalsIgnoreCase("OpenInManual") ||  chooseFrom.equalsIgnoreCase("OpenIn"))) {
						chooseList.add(server);
					} else if (isFileStation) {
						if (server.isQGenie()) {
							chooseList.add(server);
						}
					} else {
						if(!server.isQGenie())
							chooseList.add(server);
					}
			}
		} 
		return chooseList;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the adapter on every configuration change, because the activity handles the
		// change itself.
		showServerList();

		super.onConfigurationChanged(newConfig);
	}

    /**
     * Posted to by ServerListAdapter, which puts the tapped row's position in arg1. A row tap then
     * follows the same login path as a list click.
     */
    public Handler clickServerItemHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.arg1;
            serverListOnItemClickProcess(position);
        }
    };

    /**
     * Builds the Qid sign-in request: the target server and a non-empty qid go into the extras,
     * and an empty or null qid is left out. The outcome returns through onActivityResult under
     * REQUEST_CODE_QID_LOGIN.
     */
    private void signinQID (QCL_Server server, String qid) {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        if(server!=null)
            bundle.putParcelable("targetServer", server);
        if(qid!=null&&!qid.isEmpty())
            bundle.putString("assignedQid", qid);
        it.putExtras(bundle);
        it.setClass(this, QidLoginActivity.class);
        startActivityForResult(it, REQUEST_CODE_QID_LOGIN);
    }

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = this.getIntent();
		// Each recognised action is cleared to "" right away, so the same intent does not repeat
		// its work on a later onResume.
		if (intent != null && intent.getAction() != null) {

			if (intent.getAction().equals("connecttutk")) {
				getIntent().setAction("");
				serverLoginWithTUTK();
			} else if (intent.getAction().equals("qidlogin")) {
				getIntent().setAction("");
				mCurrentServer = getIntent().getParcelableExtra("targetServer");
				// The server from the intent is passed through cleanSever before sign-in is
				// started with no preset qid.
				mCurrentServer = QCL_QNAPCommonResource.cleanSever(mCurrentServer, ChoosePhotoAutoUploadServer.this);
				signinQID(mCurrentServer, "");
			} else if (intent.getAction().equals("logout")) {
				getIntent().setAction("");
				mSession = CommonResource.getSelectedSession();
				if (mSession != null) {
					serverID = CommonResource.getSelectedSession().getServer().getUniqueID();
					mCurrentServer = CommonResource.getSelectedSession().getServer();
					QBW_SessionManager.getSingletonObject().removeSession(mSession);
					mLogoutServerUpdated = false;
					// Cleans and saves the logged-out server off the main thread. Setting
					// mLogoutServerUpdated and calling notifyAll under the lock releases a list
					// task that is waiting in doInBackground.
					new Thread(new Runnable() {
						@Override
						public void run() {
							mCurrentServer = QCL_QNAPCommonResource.cleanSever(mCurrentServer, ChoosePhotoAutoUploadServer.this);
							ServerRuntimeDataManager.getServerController().updateServer(mCurrentServer.getUniqueID(), mCurrentServer);
							synchronized (mThreadLock) {
								mLogoutServerUpdated = true;
								mThreadLock.notifyAll();
							}
						}
					}).start();
					// Set after the thread starts. showServerList below then launches a task that
					// first waits for that thread's update.
					mUpdateLogout = true;
				}
			} else if(intent.getAction().equals("login_with_selectserver")){
				getIntent().setAction("");
				setupToSelectPathDirect = getIntent().getIntExtra("tasktype", 0);
				mCurrentServer = getIntent().getParcelableExtra("targetServer");
				processLoginNas(mCurrentServer);
			}
		}

		// The list is reloaded on every resume, after any action above has changed stored servers.
		showServerList();
		if (isShowDlg) {
			mGoogleAuthenticatorAutoPasteCtrl.activityOnResume();
			DebugLog.log("isClipboardChanged = " + mGoogleAuthenticatorAutoPasteCtrl.isClipboardChanged());
			if (mGoogleAuthenticatorAutoPasteCtrl.isClipboardChanged()) {
				// The copied text is handed to the login handler as the security code for the
				// two-step check.
				mNasLoginHandler.setSecurtiyCode(mGoogleAuthenticatorAutoPasteCtrl.getClipboardText().toString());
			}
		}
	}

	/**
	 * Logs in again to the server of the currently selected session. It drops that session, cleans
	 * the server, cancels any earlier handler so only one login runs, and starts a login marked as
	 * manual.
	 */
	private void serverLoginWithTUTK() {
		try {
			logingFlag = true;
			mSession = CommonResource.getSelectedSession();
			serverID = CommonResource.getSelectedSession().getServer().getUniqueID();
			mCurrentServer = CommonResource.getSelectedSession().getServer();
			if (mSession != null) {
				QBW_SessionManager.getSingletonObject().removeSession(mSession);
			}
			mCurrentServer = QCL_QNAPCommonResource.cleanSever(mCurrentServer, ChoosePhotoAutoUploadServer.this);
			if(mNasLoginHandler != null) {
			    mNasLoginHandler.cancel();
                mNasLoginHandler = null;
            }
			mNasLoginHandler = new QBW_NASLoginHandler.Builder(this).setQBW_AuthenticationAPI(new AuthController())
					.setLaunchBehavior(QBW_NASLoginHandler.FROM_MANUAL_LOGIN)
					.setSupportRedirect(true)
					.create();

			mNasLoginHandler.NASLoginWithUDP(new AuthLoginListener(), mCurrentServer, new QCL_IPInfoItem());
		} catch (Exception e) {
			DebugLog.log(e);
			ChoosePhotoAutoUploadServer.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Runs on the UI thread because the failure may come from any step above. It
					// skips the dialog when mNasLoginHandler was not built yet.
					if (mNasLoginHandler != null) {
						mNasLoginHandler.disableProgressDialog();
					}
				}
			});
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(isShowDlg) {
			mGoogleAuthenticatorAutoPasteCtrl.activityOnPause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this screen and consumes the key. The result is set to cancelled
		// only in OpenInManual mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(backToQfileLogin) {
				setResult(Activity.RESULT_CANCELED);  
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Does nothing for a null server. A server with the remembered-password value "1" is logged in
     * automatically and answers through AuthLoginListener. Any other value opens ManualLogin with
     * the stored credentials and the next activity's class name, and this screen finishes.
     */
    private void processLoginNas(QCL_Server server) {
        if (server != null) {
            try {
                mCurrentServer = server;
                // should update WebDAV port to system config once switch to new server.
                SystemConfig.WEBDAV_PORT = server.getWebDavPort();
                // check server Connectivity first
                if (QBW_NetworkUtil.needCheckNetwork(server) && !QCL_NetworkCheck.networkIsAvailable(this)) {
                    Toast.makeText(this, R.string.noNetwork, Toast.LENGTH_LONG).show();
                } else {
                    logingFlag = true;
                    serverID = server.getUniqueID();
					// Login-related lists from an earlier attempt are cleared before a new one
					// starts.
					server.cleanLoginRelatedList();
                    if(mNasLoginHandler != null) {
                        mNasLoginHandler.cancel();
                        mNasLoginHandler = null;
                    }
                    if (mCurrentServer.getDoRememberPassword().equals("1")) {
                        mNasLoginHandler = new QBW_NASLoginHandler.Builder(this).setQBW_AuthenticationAPI(new AuthController())
                                .setLaunchBehavior(QBW_NASLoginHandler.FROM_CHOOSE_PHOTO_AUTO_UPLOAD_SERVER)
                                .setSupportRedirect(true)
                                .create();

                        mNasLoginHandler.NASLoginWithUDP(new AuthLoginListener(), mCurrentServer, new QCL_IPInfoItem());
                    } else {
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("serverID", mCurrentServer.getUniqueID());
                        bundle.putString("userName", mCurrentServer.getUsername());
                        bundle.putString("password", mCurrentServer.getPassword());


                        DebugLog.log("classMe.getName(): " + ChoosePhotoAutoUploadServer.class.getName());
                        bundle.putString("previousActivityClassName", ChoosePhotoAutoUploadServer.class.getName());
						// ManualLogin moves on to the upload folder selector in open-in mode and
						// to the upload path mode screen otherwise.
						if (!chooseOpenInUploadServer) {
							bundle.putString("nextActivityClassName", "com.zendavel.mobile.qumagie.chooseuploadpathmode.ChooseUploadPathModeActivity");
						} else {
							bundle.putString("nextActivityClassName", "com.zendavel.mobile.qumagie.uploadfile.UploadFolderSelector");
						}

                        it.putExtras(bundle);

                        it.putExtra("server", mCurrentServer);
						it.putExtra("function", method);
						it.putExtra("openin",chooseOpenInUploadServer);
						it.putExtra("monitorfolder",chooseMonitorFolderServer);
						it.putExtra("tasktype",setupToSelectPathDirect);
                        it.setClass(this, ManualLogin.class);
                        startActivity(it);
                        finish();
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Runs on the main thread after a login that was still flagged. A missing or empty sid, or a
	 * non-zero handler error code, shows an alert chosen by that code. Otherwise it starts a
	 * same-server check in the background and opens the next screen. logingFlag is cleared at the
	 * end in every case.
	 */
	public Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			QBW_ServerController controller = ServerRuntimeDataManager.getServerController();

			mNasLoginHandler.disableProgressDialog();
			if (logingFlag) {
				if (mSession == null || mSession.getSid().equals("") || !logingFlag || mNasLoginHandler.getErrorCode()!=0) {
					DebugLog.log("Login failed");
					DebugLog.log("mNasLoginHandler.getErrorCode(): "+mNasLoginHandler.getErrorCode());
					// Codes 1, 2, 11 and 3 each show their own message. Code 13 and every other
					// code show the connection-failed message.
					switch(mNasLoginHandler.getErrorCode()){
						case 1: {
							showMessageAlarm(
									mSession.getServerName(),
									getResources().getString(R.string.noNetwork),
									view);
							break;
						}
						case 2: {
							showMessageAlarm(
									mSession.getServerName(),
									getResources().getString(R.string.str_connection_failed),
									view);
							break;
						}
						case 11: {
							DebugLog.log("FW version error");
							showMessageAlarm(
									mSession.getServerName(),
									getResources().getString(R.string.str_only_support_nas_firmware_version_and_above, "3.6.1"),
									view);
							break;
						}
						case 3: {
							showMessageAlarm(
									mSession.getServerName(),
									getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid),
									view);
							break;
						}
						case 13:
						default: {
							showMessageAlarm(
									mSession.getServerName(),
									getResources().getString(R.string.str_connection_failed),
									view);
						}
					}
				} else {
					DebugLog.log("Login succeeded");
					SystemConfig.UPDATE_SERVERLIST = true;
					if(mCurrentServer!=null && serverID!=null && logingFlag){
						// threadServerID copies serverID when the Runnable is built and reads it
						// again when run starts. The thread fetches the domain list and shows a
						// confirmation dialog when checkIsSameNAS returns a non-empty message.
						updateDomainListThread = new Thread(new Runnable() {
							String threadServerID = serverID;

							@Override
							public void run() {
								threadServerID = serverID;
								QCL_Server server = controller.getServer(threadServerID);
								QCL_DomainIPList domainList = ListController.getDomainListEX(mSession, mCommandResultController);
								String errorMsg = "";
								// The comparison is skipped once the session's server has a
								// confirmed same-server result, so errorMsg stays empty and no
								// dialog is shown.
								if(mSession.getServer().isSameNasConfirmSuccess() == false) {
									errorMsg = QCL_QNAPCommonResource.checkIsSameNAS(ChoosePhotoAutoUploadServer.this, server, domainList);
								}
								if (!errorMsg.isEmpty()) {
									String title = getResources().getString(R.string.warning);
									CommonResource.showConfirmDialog(ChoosePhotoAutoUploadServer.this, title, errorMsg, server, mCurrentServer, mSession, serverID, domainList, 2, mCommandResultController);
								}
							}
						});
						updateDomainListThread.start();

						// The first matching mode decides the next screen: open-in, then monitor
						// folder, then a set task type, then the default path screen. Each one
						// gets the logged-in server, and this activity then finishes.
						if (mCurrentServer != null) {
							if (chooseOpenInUploadServer) {
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setClass(ChoosePhotoAutoUploadServer.this, UploadFolderSelector.class);
								intent.putExtra("function", method);
								intent.putExtra("openin", true);
								intent.putExtra("server", mCurrentServer);
								startActivity(intent);
							} else if (chooseMonitorFolderServer) {
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setClass(ChoosePhotoAutoUploadServer.this, ChooseUploadPathModeActivity.class);
								intent.putExtra("monitorfolder", true);
								intent.putExtra("server", mCurrentServer);
								startActivity(intent);
							} else if(setupToSelectPathDirect!=-1) {
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setClass(ChoosePhotoAutoUploadServer.this, ChooseUploadPathModeActivity.class);
								intent.putExtra("tasktype", setupToSelectPathDirect);
								intent.putExtra("server", mCurrentServer);
								startActivity(intent);
							} else{
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setClass(ChoosePhotoAutoUploadServer.this, ChooseUploadPathModeActivity.class);
								intent.putExtra("server", mCurrentServer);
								startActivity(intent);
							}
							finish();
						}
					}
				}
			} else {
				if (mNasLoginHandler != null) {
					mNasLoginHandler.cancel();
				}
				if (updateDomainListThread != null) {
					updateDomainListThread.interrupt();
				}
			}
			logingFlag = false;
		}
	};

	/**
	 * A position at or past the row count is ignored. A negative position, as in the -1 used for
	 * retries, logs in to mCurrentServer; for example, with 3 rows, position 3 does nothing and -1
	 * reuses the current server.
	 */
	private void serverListOnItemClickProcess(int position) {
		DebugLog.log("position: " + position);
		DebugLog.log("position: " + position);
		if (position < mServerListView.getCount()) {
			QCL_Server server = null;
			if (position >= 0) {
				server = (QCL_Server) mServerListView.getItemAtPosition(position);
			} else {
				server = mCurrentServer;
			}
			processLoginNas(server);
		}
	}

	AdapterView.OnItemClickListener serverListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			serverListOnItemClickProcess(position);

		}
	};

	// for toolbar Cancel
	private View.OnClickListener onClickCancelButtonEvent = new View.OnClickListener() {
        @Override
		public void onClick(View v) {
			try {
		    	if(backToQfileLogin) {
		    		setResult(Activity.RESULT_CANCELED);
		    	}
				finish();
			} catch (Exception e) {
				DebugLog.log(e);
				finish();
			}
		}
	};



	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////  implement of QBW_LoginStatusListener for DropDownList type listview login  ////////////////////////
	
	
	class AuthLoginListener implements QBW_LoginStatusListener {

		@Override
		public void sendInformation(String userInfo) {
		}

		@Override
		public void updateServerAsForceSSL(QCL_Server server) {
			// The SSL flag is set on mCurrentServer, not on the server passed in.
			mCurrentServer.setSSL(String.valueOf(1));
		}

		@Override
		public void notifyConnectionTypeChange(String status) {
		}

		@Override
		public void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem ipInfoItem) {
		}

		@Override
		public void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem ipInfoItem) {
		}

		@Override
		public void loginFinished(int errorCode, QCL_Session session, QBW_CommandResultController commandResultController) {
			// The result controller is stored before the isFinishing check, so the domain-list
			// thread in loginHandler can use it.
			try {
				mCommandResultController = commandResultController;

				if (isFinishing()) {
					return;
				}
				// On a cancelled NAS login the handler is stopped and its progress dialog
				// hidden, and no message is posted to loginHandler.
				if (errorCode == QBW_NASLoginHandler.LOGIN_CANCEL) {
					if (mNasLoginHandler != null) {
						mNasLoginHandler.cancel();
						mNasLoginHandler.disableProgressDialog();
					}
					logingFlag = false;
				}
				else if (errorCode == QBW_NASLoginHandler.LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN) { // QID login only
					// When cloud devices are known, the current server is merged with a matching
					// device. A server that then has a qid is retried at once; otherwise, or with
					// no devices, the Qid sign-in screen opens with no preset qid.
					QBW_QidController controller = QidControllerManager.getInstance(ChoosePhotoAutoUploadServer.this);
					if (controller != null && controller.getCloudDeviceListCount() != 0) {
						mCurrentServer = controller.updateSimilarCloudDeviceToServer(mCurrentServer);
						if (mCurrentServer.getQid() != null && !mCurrentServer.getQid().isEmpty()) {
							serverListOnItemClickProcess(-1);
						} else {
							signinQID(mCurrentServer, "");
						}
					} else {
						signinQID(mCurrentServer, "");
					}
				}
				else if (errorCode == QBW_NASLoginHandler.LOGIN_FAIL_TOKEN_EXPIRED) { // QID login only
					// An expired token reopens sign-in with the server's current qid filled in.
					signinQID(mCurrentServer, mCurrentServer.getQid());
				}
				else {
					mSession = session;
					serverID = session.getServer().getUniqueID();
					mCurrentServer = session.getServer();
					// The shared selected session is replaced by a copy only when the new session
					// matches the current one.
					if(CommonResource.checkIsSameAsCurrentSession(session)){
						CommonResource.setSelectedSession(new QCL_Session(session));
					}

					// The server returned by the login is saved so the stored entry matches the
					// session.
					QPhotoManager.getServerController(ChoosePhotoAutoUploadServer.this).updateServer(mCurrentServer.getUniqueID(), mCurrentServer);
					CommonResource.checkOverwriteInfoAfterLogin(ChoosePhotoAutoUploadServer.this, mCurrentServer);
					if (logingFlag) {
						loginHandler.sendEmptyMessage(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void notifyTwoStepVerification(boolean flag) {
			isShowDlg = flag;

		}

		@Override
		public void notifyBatteryInfo(String status, String message) {
		}

	}

	/**
	 * Compares the modified-time strings in reverse, case-insensitive string order rather than as
	 * parsed times. For example "b" sorts before "a", because "a".compareTo("b") is negative.
	 */
	class DateModifiedComparator implements Comparator<Object> {
		// Sorts servers by modification time, newest first.
		@Override
		public int compare(Object arg0, Object arg1) {
			QCL_Server firstValue =(QCL_Server) arg0;
			QCL_Server secondValue =(QCL_Server) arg1;
			String firstDataString = firstValue.getModifiedTime();
			String secondDataString = secondValue.getModifiedTime();
			return secondDataString.toLowerCase().compareTo( firstDataString.toLowerCase() );
		}
	}

	class AsyncGetServerListTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_SHOW);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The flag is reset before waiting, so only the first load after a logout waits.
			if (mUpdateLogout) {
				mUpdateLogout = false;
				// wait for the logout thread to finish updating the server
				synchronized (mThreadLock) {
					try {
						if (!mLogoutServerUpdated) {
							// Waits at most 30000 ms for the logout thread. The flag is checked
							// under the lock, so a notify that came before this point is not
							// missed.
							mThreadLock.wait(30000L);
						}
					} catch (InterruptedException e) {
						DebugLog.log(e);
					}
				}
			}
			QBW_ServerController controller = new QBW_ServerController(ChoosePhotoAutoUploadServer.this);
			serverList = controller.getServerList();
			serverListRemoveESNAS = new ArrayList<QCL_Server>();
			// The list is replaced by a copy without null entries and without servers whose
			// internal model name isESNAS matches. An empty list is left as it is.
			if (serverList.size() > 0) {
				for (int i = 0; i < serverList.size(); i++) {
					QCL_Server server = serverList.get(i);
					if(server!=null && !QCL_QNAPCommonResource.isESNAS(server.getInternalModelName())){
						serverListRemoveESNAS.add(server);
					}
				}
				serverList = null;
				serverList = serverListRemoveESNAS;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
			// An empty result leaves the adapter and listeners as they were, so the list is not
			// refreshed.
			if (serverList != null && serverList.size() > 0) {
				ArrayList<QCL_Server> chooseList = chooseServer(serverList, chooseQGenieAutoUploadServer);
				mServerListAdapter = new ServerListAdapter(ChoosePhotoAutoUploadServer.this, chooseList);
				mServerListAdapter.setClickItemNotifyHandler(clickServerItemHandler);
				mServerListView.setAdapter(mServerListAdapter);
				mServerListView.setVisibility(View.VISIBLE);
				mServerListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
				mServerListView.setOnItemClickListener(serverListOnItemClick);
				mServerListView.setOnItemSelectedListener(serverListOnItemSelected);
				mServerListView.setItemsCanFocus(true);
				mServerListAdapter.setMode(ServerListAdapter.MODE_NORMAL);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
	}

	/**
	 * Clearing logingFlag before cancelling stops a result that still arrives from being posted to
	 * loginHandler.
	 */
	private DialogInterface.OnClickListener loginCancelButtonListener = new DialogInterface.OnClickListener() {
        @Override
		public void onClick(DialogInterface dialog, int which) {
			logingFlag = false;
			if (mNasLoginHandler != null) {
				mNasLoginHandler.cancel();
			}
		}
	};

	private Handler progressDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that are not handled on the main thread are ignored, so the dialog is only
			// touched on the UI thread.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				try {
					switch (msg.what) {
						case PROGRESS_DIALOG_SHOW:
							// A new dialog is created only when none is showing, so repeated SHOW
							// messages from several list loads do not stack dialogs. It cannot be
							// cancelled by touch or back.
							if (progressDialog == null || !progressDialog.isShowing()) {
								progressDialog = QBU_DialogManagerV2.showTransparentDialog(ChoosePhotoAutoUploadServer.this, false,
										false, "");
								if (progressDialog != null) {
									progressDialog.setCanceledOnTouchOutside(false);
									progressDialog.setCancelable(false);
									progressDialog.show();
								}
							}
							break;

						case PROGRESS_DIALOG_DISMISS:
							// Dismissal also runs while finishing.
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							break;

						default:
							break;
					}
				} catch (Exception e) {
					DebugLog.log(e);
				}
			}
		}
	};

}
