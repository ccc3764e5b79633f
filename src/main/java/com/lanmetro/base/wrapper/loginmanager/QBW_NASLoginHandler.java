/*
 * Runs an interactive login to a NAS server from an Android activity and turns each outcome into a
 * dialog, a follow-up action or a result code for the caller. A login attempt runs on a background
 * thread that asks the shared session manager for a session. The attempt's controller error code
 * then selects what happens next: enabling or installing a station, enabling the web server,
 * two-step verification, certificate confirmation, picking another connection, or reporting a
 * result. Background threads reach the UI through progressDialogHandler or runOnUiThread, so the
 * context must be an Activity. While some logins run, a UDP search parses reply packets on its own
 * HandlerThread and records a changed IP for the selected server, which a failed login later
 * offers to use. State is shared through fields such as mSelServer, mNewSession,
 * mCommandResultController, mLoginThread and mLoginDialog, and results travel through
 * LoginServerStatusListener to the caller's mLoginListener.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.search.udpsearch.QCL_UDPControllPoint;
import java.util.HashMap;
import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.common.library.datastruct.QCL_NASControlInfo;
import com.lanmetro.common.library.search.udp.protocol.QCL_Protocols;
import com.lanmetro.common.library.search.udpsearch.QCL_PacketReceivedEvent;
import com.lanmetro.common.library.search.udpsearch.QCL_PacketReceivedEventParam;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import java.util.Iterator;
import java.util.Map;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.util.QCL_CommandHelper;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginSingletonInfo;
import com.lanmetro.base.wrapper.securitylogin.QBW_InputPasswordFragment;
import com.lanmetro.base.wrapper.securitylogin.QBW_SecurityLoginFragment;
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Window;
import android.widget.CheckBox;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_WakeOnLan;
import java.util.ArrayList;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.zendavel.cloud.QnapCloud;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.SimpleAdapter;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import android.widget.Toast;
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo;
import com.lanmetro.debugtools.DebugToast;

/**
 * Instances come only from Builder, because the constructor is private. The constructor also
 * configures the shared session manager singleton with this instance's internal listener. A second
 * handler built later therefore takes over the listener that the singleton reports to.
 */
public class QBW_NASLoginHandler {
    /**
     * One connection choice offered to the user. Each implementation records its route as the
     * server's first priority when the server remembers priorities, and then calls NASLogin with
     * an address built for that route. createConnectionDialog stores these by list row in
     * mSelectMap.
     */
    public interface doSelectConnectType{
        void connect();
    }

    /**
     * Status codes this class passes as statusCode to loginFinished. They are a separate number
     * space from the controller error codes read in NASLogin: for example, controller error 75 can
     * be reported to the listener as LOGIN_FAIL_RESET_ADMIN, which is 72, while controller error
     * 72 only shows an alert.
     */
    public static final int LOGIN_SUCCESS = 50;
    public static final int LOGIN_FAIL = 51;
    public static final int LOGIN_CANCEL = 52;
    public static final int LOGIN_GOTO_EDIT_UNKNOWN_ERROR = 53;
    public static final int LOGIN_GOTO_EDIT_USERPASSWORD_ERROR = 54;
    public static final int LOGIN_SAVE_ANYWAY = 55;
    public static final int LOGIN_QSYNC_DEVICE_WIPED = 56;
    public static final int LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN = 60;
    public static final int LOGIN_FAIL_TOKEN_EXPIRED = 61;
    public static final int LOGIN_FAIL_QID_LOGIN_ERROR = 62;
    public static final int LOGIN_FAIL_PASSWORD_EXPIRY = 71;
    public static final int LOGIN_FAIL_RESET_ADMIN = 72;

    /**
     * Launch modes set through Builder.setLaunchBehavior. After a failed login, mLaunchFrom picks
     * the reaction. Edit-server and app-login each get their own error dialog, manual login
     * reports LOGIN_FAIL to the listener at once, and any other value, including
     * FROM_CHOOSE_PHOTO_AUTO_UPLOAD_SERVER, falls back to the generic connect or credential
     * dialogs.
     */
    public static final int FROM_APP_LOGIN = 1;
    public static final int FROM_EDIT_SERVER = 2;
    public static final int FROM_MANUAL_LOGIN = 3;
    public static final int FROM_CHOOSE_PHOTO_AUTO_UPLOAD_SERVER = 4;

    /**
     * Message what values for mLoadingDialogHandler. They only need to differ from each other
     * inside that handler.
     */
    private static final int LOADING_DIALOG_DISMISS = 0;
    private static final int LOADING_DIALOG_SHOW = 1;

    //ProgressDialogHandler
    private static final int PROGRESS_DIALOG_SHOW = 1;
    /**
     * Message what values for progressDialogHandler. That handler is also passed to the mAuthAPI
     * enable and install calls, and some values are public so other classes can name them. Values
     * only need to be unique within this handler.
     */
    private static final int PROGRESS_DIALOG_DISMISS = 2;
    public static final int PROGRESS_DIALOG_ENABLEING_STATION = 3;
    private static final int PROGRESS_DIALOG_ENABLEING_WEB_SERVER = 4;
    private static final int PROGRESS_DIALOG_SEND_REQUEST = 5;
    private static final int PROGRESS_DIALOG_INSTALLING_STATION = 6;
    private static final int PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME = 7;
    private static final int PROGRESS_DIALOG_SUPPORT_SELECT_VOLUME = 8;
    private static final int PROGRESS_DIALOG_CONFIRM_INSTALLING_STATION = 9;
    public static final int PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS = 10;
    public static final int PROGRESS_DIALOG_UPDATE_MMC_INSTALLING_STATUS = 11;   //for MMC
    public static final int PROGRESS_DIALOG_ENABLEING_MMC = 12;  //for MMC
    public static final int PROGRESS_DIALOG_UPDATE_ENABLEING_STATUS = 13;

    /**
     * Keys of the row maps that createConnectionDialog gives to its SimpleAdapter. They must match
     * the from array passed to that adapter, or the rows render blank.
     */
    private static final String LOGIN_HOST_NAME_INFO = "host_name";
    private static final String LOGIN_METHOD = "login_method";

    public static final int TWO_STEP_VERIFY_BY_CODE = 0;
    public static final int TWO_STEP_VERIFY_BY_ANSWER = 1;

    public static final String MYCLOUDNAS_LOWER_CASE = "mycloudnas";
    public static final String MYQNAPCLOUD_LOWER_CASE = "myqnapcloud";

    /**
     * Static, so the value from the most recently built handler applies to every instance. Value 1
     * adds the cloud-link row to the connection list and allows the cloud-link branch when a
     * certificate is accepted in showVerifyCertificateConfirmDlgV2.
     */
    private static int buildOemType = 1;

    public static final int showconfirmdlg =1;

    /**
     * Listener kept for the install-station flows. It is set in showInstallStationConfirmDlg and
     * getVolumeForInstallStation, and it is read by the volume list click and by the cancel
     * listener of the installing dialogs.
     */
    private QBW_LoginStatusListener mLoginStatusListener;
    /**
     * The one progress or connection dialog in use. Each progress case dismisses the previous
     * dialog before it creates a new one, so at most one is tracked, and cancel paths only need to
     * dismiss this field.
     */
    private AlertDialog mLoginDialog = null;
    /**
     * Background thread of the latest login or two-step request. Cancel paths interrupt it
     * together with cancelling the controller.
     */
    private Thread mLoginThread = null;
    /**
     * The parse thread and its handler are created together in startParsePacketHandlerThread and
     * cleared together in stopUDPthread. Both must be null before a new pair is created.
     */
    private HandlerThread mParsePacketHandlerThread = null;
    private Handler mParsePacketHandler = null;
    /**
     * Carries the inputs and results of one attempt: error code, redirect address, volume list,
     * install progress and two-step data. NASLogin usually swaps in a new instance, so code that
     * runs later must read this field and not keep an older reference.
     */
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private View mView = null;
    private Context mContext = null;
    /**
     * Server being logged in. Most dialogs and every connect strategy read this field rather than
     * a parameter, so it has to be set before any of them runs. NASLogin and showSelectConnectDlg
     * set it.
     */
    private QCL_Server mSelServer = null;
    /**
     * Session from the latest login attempt. It is passed back in loginFinished and removed from
     * the session manager when the user cancels.
     */
    private QCL_Session mNewSession = null;
    /**
     * Session from the latest two-step verification request. It is handed to checkLoginError,
     * which treats a non-empty sid as success.
     */
    private QCL_Session mNewSessionTwoStepVerification = null;
    /**
     * Internal listener that forwards to mLoginListener. NASLogin replaces it for every attempt
     * and registers the new one with the session manager, so callbacks created earlier keep a
     * reference to an older instance.
     */
    private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
    /**
     * Caller's listener, set by the public entry points. Every result this class reports ends up
     * here through LoginServerStatusListener.
     */
    private QBW_LoginStatusListener mLoginListener = null;
    private EditText mUserNameEditText = null;
    private EditText mUserPasswordEditText = null;
    /**
     * Dialog shared by the credential dialog and both two-step dialogs. Each of them dismisses the
     * previous one before creating its own, so only one is ever open.
     */
    private Dialog mEditDialog = null;
    /**
     * Written by the packet parser. A reply from an unknown IP sets mUseNewIP and mNewIP, and a
     * known IP clears both. A failed login with mNewIP non-empty shows showIPchangeDlg instead of
     * the connect-error dialogs.
     */
    boolean mUseNewIP = true;
    private String mNewIP = "";
    /**
     * Bound to the looper of the thread that builds this handler. It is only used to post the
     * delayed stop of the UDP search.
     */
    private Handler mHandler = new Handler();
    /**
     * Active UDP search, or null. It is stopped when a known IP answers, when the 30 second timer
     * fires, or when the user cancels.
     */
    private QCL_UDPControllPoint mUDPControllPoint = null;
    /**
     * Maps a row index in the connection list to its strategy. createConnectionDialog fills it,
     * showSelectConnectDlg clears it, and ListViewLoginMethodsOnItemClickListener reads it.
     */
    private HashMap<Integer, doSelectConnectType> mSelectMap = new HashMap<>();
    private TextView mTextViewConnectionType = null;
    private TextView mTextViewConnectTo = null;
    /**
     * Bounds of the latest attempt in milliseconds. Their difference is stored as the login
     * process time and sent to the analytics calls.
     */
    private long mStartTime = 0L;
    private long mEndTime = 0L;
    private QBW_AuthenticationAPI mAuthAPI = null;
    /**
     * Address item kept by the public UDP and cloud-link entry points. Enable-station,
     * install-station and enable-web flows pass it again when they log in once more.
     */
    private QCL_IPInfoItem mIPInfoItem = null;
    /**
     * Full host name computed inside the login thread when no address was given. The LAN, DDNS,
     * external and doConnectmyqnapcloud strategies pass it to getConnetItem, so it stays empty
     * until such a login has run.
     */
    private String hostFullName = "";
    private int mLaunchFrom = FROM_APP_LOGIN;
    /**
     * Set in the default error branch when the attempt's controller reports error 3. Every
     * finished attempt that was not cancelled resets it. The connect-error dialogs use it to
     * choose between LOGIN_GOTO_EDIT_USERPASSWORD_ERROR and LOGIN_GOTO_EDIT_UNKNOWN_ERROR.
     */
    private boolean mIsUserNamePasswordError = false;
    private AlertDialog mLoginErrorAlertDlg = null;
    private AlertDialog mQidSuggestLoginDialog = null;
    /**
     * True only while NASLoginWithTUTK starts its attempt. NASLogin copies it into the new
     * controller's break flag, which keeps the forced-verify retry from running. doConnectTUTK
     * clears it after NASLogin returns.
     */
    private boolean mLoginTryTutkOnly = false;
    private EditText mEditTextSecurityCode = null;
    private TextView mTextViewSecurityQuestion = null;
    private EditText mEditTextSecurityAnswer = null;
    /**
     * Security question fetched by getSecurityQuestion. show2StepVerificationQuestionDlg formats
     * it into the question text.
     */
    private String securityQuestion = "";
    private boolean isFirstTryTwoStep = true;
    /**
     * Last connection text shown. notifyConnectionTypeChange skips the UI update when the same
     * text arrives again, and PROGRESS_DIALOG_SHOW resets it to the preparing text.
     */
    private String lastDisplayMessage = "";
    /**
     * Volume number picked from the install list. It is empty when no valid row was chosen, and it
     * is passed as-is to mAuthAPI.installStation.
     */
    private String mSelectVolumeNo = "";
    boolean supportRedirect = false;

    // Stops the UDP search when run
    private Runnable waitResultRunnable = new Runnable() {
        @Override
        public void run() {
            // stopUDPthread also quits the parse looper, so packets that are still queued are
            // dropped rather than parsed.
            stopUDPthread();
        }
    };

    // Cancels the running login and reports LOGIN_CANCEL to the listener
    private DialogInterface.OnClickListener loginCancelButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The search is stopped and the controller cancelled before the thread is interrupted.
            // The login thread then sees isCancelled, logs the cancel and returns without
            // reporting, so LOGIN_CANCEL below is the only result.
            stopUDPthread();
            if (mCommandResultController != null) {
                mCommandResultController.cancel();
            }
            mLoginThread.interrupt();
            progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
            mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
        }
    };

    private LoadingDialogHandler mLoadingDialogHandler = new LoadingDialogHandler();
	private Thread mStartInstallStationThread = null;
	private Thread mInstallStationThread = null;

	/**
	 * Turns a tap in the volume list into an install. The row index is the index into
	 * getVolumeInfoArrayList, because PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME adds the
	 * labels in that same order.
	 */
	class ListViewVolumeListOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// A row beyond the list clears the selection, so installStation runs with an empty
			// volume number.
			if (pos < mCommandResultController.getVolumeInfoArrayList().size()) {
				mSelectVolumeNo = mCommandResultController.getVolumeInfoArrayList().get(pos).getVolumeNumber();
			}else {
				mSelectVolumeNo = "";
			}
			// Status 0 with both flags false takes the install branch of installStation. For
			// example, tapping row 1 of three volumes installs on the second volume's number and
			// then logs in again on success.
			installStation(0, false, false, mLoginStatusListener);
		}
	}

	/**
	 * Created with the no-argument Handler, so it runs on the looper of the thread that builds
	 * this handler. Background threads send what values here and never touch views themselves.
	 */
	private Handler progressDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages are handled only when this handler's looper is the main looper. If the
			// handler was built elsewhere, every message is dropped.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				try {
					int stationInstallStatus;
					String loadingText;
		        	View dialogLayout;
		        	Button button_cancel_login;
		        	Button button_change_connection_type;
		        	AlertDialog.Builder builder1;
		        	// Looked up for every message, because several cases format it into their
		        	// texts.
		        	String stationName = getStationNameByPackageName();
		        	TextView textView_connect_to;
		            TextView textView_ConnectionType;
		            TextView textView_status;
					switch (msg.what) {
	                // Each dialog case below follows the same pattern: dismiss the current dialog,
	                // inflate a layout, write "connect to" plus the server name, and show a dialog
	                // that neither outside touch nor back can close.
	                case PROGRESS_DIALOG_ENABLEING_STATION:		// enable station server dialog

	            		if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	                	dialogLayout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);

	            		loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	            		textView_connect_to = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	            		textView_connect_to.setText(loadingText);

	            		loadingText = String.format(mContext.getResources().getString(R.string.enabling_station), stationName);
	            		textView_ConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	            		textView_ConnectionType.setText(loadingText);


	            		builder1 = new AlertDialog.Builder(mContext);


	            		mLoginDialog = builder1.setView(dialogLayout).create();

	            		mLoginDialog.setCanceledOnTouchOutside(false);
	            		mLoginDialog.setCancelable(false);
	        			mLoginDialog.show();
	        			break;

	                // Same layout as the enabling-station case, but with a fixed enabling-web text
	                // and no station name.
	                case PROGRESS_DIALOG_ENABLEING_WEB_SERVER:		// enable web dialog

	                	if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	        			dialogLayout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);

	            		loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	            		textView_connect_to = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	            		textView_connect_to.setText(loadingText);

	        			loadingText = mContext.getResources().getString(R.string.enabling_web);
	            		textView_ConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	            		textView_ConnectionType.setText(loadingText);

	            		builder1 = new AlertDialog.Builder(mContext);


	            		mLoginDialog = builder1.setView(dialogLayout).create();

	            		mLoginDialog.setCanceledOnTouchOutside(false);
	            		mLoginDialog.setCancelable(false);
	        			mLoginDialog.show();
	        			break;
	                // Plain loading dialog used by the two-step and security code requests. The
	                // connect-to line is filled but hidden, so only the loading text shows.
	                case PROGRESS_DIALOG_SEND_REQUEST:		// loading dialog

	                	if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	        			dialogLayout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
	        			loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	            		textView_connect_to = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	            		textView_connect_to.setText(loadingText);
	            		textView_connect_to.setVisibility(View.GONE);

	        			loadingText = mContext.getResources().getString(R.string.loading);
	            		textView_ConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	            		textView_ConnectionType.setText(loadingText);

	            		builder1 = new AlertDialog.Builder(mContext);

	            		mLoginDialog = builder1.setView(dialogLayout).create();

	            		mLoginDialog.setCanceledOnTouchOutside(false);
	            		mLoginDialog.setCancelable(false);
	        			mLoginDialog.show();
	        			break;
	                // Connection dialog of a normal login. It keeps its status text view in
	                // mTextViewConnectionType so notifyConnectionTypeChange can rewrite it while
	                // the login thread runs.
	                case PROGRESS_DIALOG_SHOW:		// connect mode dialog

	                	if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	                	dialogLayout = View.inflate(mContext, R.layout.qbu_login_dialog, null);
	                	loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	    				mTextViewConnectTo = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	    				mTextViewConnectTo.setText(loadingText);

	    				// createConnectionDialog cancels the running attempt and replaces this
	    				// dialog with the list of connection choices.
	    				button_change_connection_type = (Button) dialogLayout.findViewById(R.id.button_UseOtherConnection);
	    				button_change_connection_type.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								createConnectionDialog();
							}
	    				});

	    				// Servers flagged by isTVRemoteByAuto get no way to switch connections
	    				// from this dialog.
	    				if(mSelServer!=null && mSelServer.isTVRemoteByAuto()){
	    					button_change_connection_type.setVisibility(View.GONE);
	    				}

					    // Cancel button: stop the search, cancel the controller, interrupt the
					    // thread, close the dialog, drop the session, then report LOGIN_CANCEL.
					    // Cancelling before interrupting keeps the login thread from reporting a
					    // second result.
					    button_cancel_login = (Button) dialogLayout.findViewById(R.id.button_Cancel);
					    button_cancel_login.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								stopUDPthread();

								if (mCommandResultController != null) {
									mCommandResultController.cancel();
								}

								mLoginThread.interrupt();

								if (mLoginDialog != null && mLoginDialog.isShowing()) {
									mLoginDialog.dismiss();
									mLoginDialog = null;
								}

								// clear the session created for this login
			                	if(mNewSession!=null)
			                		QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

								mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
							}

					    });

	                	// lastDisplayMessage is set to the same preparing text, so the first
	                	// connection text that differs from it updates the view and a repeat of
	                	// the preparing text does not.
	                	mTextViewConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	                	mTextViewConnectionType.setText(mContext.getResources().getString(R.string.preparing));
	                	lastDisplayMessage = mContext.getResources().getString(R.string.preparing);

	    				builder1 = new AlertDialog.Builder(mContext);

	                    // Back is handled on key release and does the same as the cancel button.
	                    // Returning true consumes the release so the dialog's own back handling
	                    // does not also run.
	                    builder1.setOnKeyListener(new DialogInterface.OnKeyListener() {
	                        @Override
	                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                            if(event.getAction() == KeyEvent.ACTION_UP)
	                            {
	                                switch(keyCode) {
	                                    case KeyEvent.KEYCODE_BACK:
	                                    {
	                                    	stopUDPthread();
											if (mCommandResultController != null) {
												mCommandResultController.cancel();
											}
											mLoginThread.interrupt();

											if (mLoginDialog != null && mLoginDialog.isShowing()) {
												mLoginDialog.dismiss();
												mLoginDialog = null;
											}

											// clear the session created for this login
						                	if(mNewSession!=null)
						                		QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

											mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
											return true;
	                                    }
	                                }

	                            }
	                            return false;
	                        }
	                    });

					    // Outside touches are ignored. Back still reaches the key listener above,
					    // because cancelable is left at its default here.
					    mLoginDialog = builder1.setView(dialogLayout).create();
					    mLoginDialog.setCanceledOnTouchOutside(false);
					    mLoginDialog.show();

						break;
	                // Besides closing the dialog, this also stops the UDP search. The dismiss is
	                // skipped while the activity is finishing, and the field is cleared in every
	                // case so later checks see no dialog.
	                case PROGRESS_DIALOG_DISMISS:		// hide dialog
	                	stopUDPthread();
	                	if (mLoginDialog != null && mLoginDialog.isShowing()) {
	                		try {
	                			if(!((Activity)mContext).isFinishing()){
											mLoginDialog.dismiss();
	                			}
							} catch (Exception e) {
								DebugLog.log(e);
							}
	                	}
						mLoginDialog = null;
	                    break;
	                // Waiting dialog shown while getVolumeForInstallStation asks whether the
	                // install volume can be chosen.
	                case PROGRESS_DIALOG_SUPPORT_SELECT_VOLUME:		// get volume dialog

						if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	                	dialogLayout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
	                	loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	    				textView_connect_to = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	    				textView_connect_to.setText(loadingText);

	                	loadingText = mContext.getResources().getString(R.string.get_volume_installing_station);
	                	textView_ConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	                	textView_ConnectionType.setText(loadingText);

	    				builder1 = new AlertDialog.Builder(mContext);


	    				mLoginDialog = builder1.setView(dialogLayout).create();

	    				mLoginDialog.setCanceledOnTouchOutside(false);
	            		mLoginDialog.setCancelable(false);
	        			mLoginDialog.show();
						break;
	                // Volume picker. A tap is handled by ListViewVolumeListOnItemClickListener,
	                // and the cancel button drops the session and reports LOGIN_CANCEL.
	                case PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME:		// select volume dialog


	        			if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	        			dialogLayout = View.inflate(mContext, R.layout.qbu_volume_select_install_station_dialog, null);

	        			TextView textView_SelectVolume = (TextView) dialogLayout.findViewById(R.id.select_volume);

	        			// Labels are added in list order, which keeps row positions equal to
	        			// indices into getVolumeInfoArrayList.
	        			ArrayAdapter<String> array_adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);

	        			for(int i=0; i < mCommandResultController.getVolumeInfoArrayList().size(); i++){
	        				boolean isZfs = mCommandResultController.getVolumeInfoArrayList().get(i).isZfs;
	        				array_adapter.add(mCommandResultController.getVolumeInfoArrayList().get(i).getVolumeLabel());
	        			}


						loadingText = String.format(mContext.getResources().getString(R.string.select_volume_to_install_station), stationName);
		        		textView_SelectVolume.setText(loadingText) ;

		        		ListView listViewVolumeList = (ListView) dialogLayout.findViewById(R.id.listView_Volume_list);
		        		listViewVolumeList.setAdapter(array_adapter);
		        		listViewVolumeList.setChoiceMode(ListView.CHOICE_MODE_NONE);
		        		listViewVolumeList.setOnItemClickListener(new ListViewVolumeListOnItemClickListener());

		        		Button button_cancel_Install_Station = (Button) dialogLayout.findViewById(R.id.button_Cancel);
		        		button_cancel_Install_Station.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// The session created for this login is removed before the cancel
								// is reported, the same as in the other cancel paths.
								if(mNewSession!=null)
									QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

								mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
							}
		        		});

		        		builder1 = new AlertDialog.Builder(mContext);
	    				mLoginDialog = builder1.setView(dialogLayout).create();
	    				mLoginDialog.setCanceledOnTouchOutside(false);
	    				mLoginDialog.setCancelable(false);
	    				mLoginDialog.show();
						break;

						// Installing dialog. Unlike the others it can be cancelled with back, and
						// cancelling interrupts both install threads and reports LOGIN_CANCEL
						// through mLoginStatusListener.
						case PROGRESS_DIALOG_INSTALLING_STATION:		// installing station dialog

	                    	if(mLoginDialog != null && mLoginDialog.isShowing()){
	                    	    		mLoginDialog.dismiss();
	                    	    		mLoginDialog = null;
	                    	    		}

	                    			dialogLayout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);

	                    		loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	                    		textView_connect_to = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	                    		if(textView_connect_to!=null)
	                    			textView_connect_to.setText(loadingText);

					    		loadingText = String.format(mContext.getResources().getString(R.string.installing_station), stationName);

	                    		textView_ConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	                    		if(textView_ConnectionType!=null)
	                    			textView_ConnectionType.setText(loadingText);

	                			textView_status = (TextView) dialogLayout.findViewById(R.id.textView_Status);
	                			if(textView_status!=null){
	                				textView_status.setText(mContext.getResources().getString(R.string.installing_status_preparing));
	                				textView_status.setVisibility(View.VISIBLE);
	                			}

	                    		builder1 = new AlertDialog.Builder(mContext);


	                    					mLoginDialog = builder1.setView(dialogLayout).create();

	                    		mLoginDialog.setCanceledOnTouchOutside(false);
	                    		mLoginDialog.setCancelable(true);

								mLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// Nulling the thread fields is what installStation checks
										// afterwards. Once mStartInstallStationThread is null, a
										// finished install reports nothing further.
										if(mInstallStationThread!=null){
											mInstallStationThread.interrupt();
											mInstallStationThread = null;
										}

										if(mStartInstallStationThread!=null){
											mStartInstallStationThread.interrupt();
											mStartInstallStationThread = null;
										}

										QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

										mLoginStatusListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
									}

								});
	                			mLoginDialog.show();
	                			break;

						// Same installing dialog as above, shown by showInstallStationConfirmDlg
						// while it polls an install that is already running.
						// PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS then updates its status line.
						case PROGRESS_DIALOG_CONFIRM_INSTALLING_STATION:		// installing station dialog

	                    	if(mLoginDialog != null && mLoginDialog.isShowing()){
	                    	    		mLoginDialog.dismiss();
	                    	    		mLoginDialog = null;
	                    	    		}

	                    			dialogLayout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);

	                    		loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	                    		textView_connect_to = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	                    		if(textView_connect_to!=null)
	                    			textView_connect_to.setText(loadingText);

					    		loadingText = String.format(mContext.getResources().getString(R.string.installing_station), stationName);

	                    		textView_ConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	                    		if(textView_ConnectionType!=null)
	                    			textView_ConnectionType.setText(loadingText);

	                			textView_status = (TextView) dialogLayout.findViewById(R.id.textView_Status);
	                			if(textView_status!=null){
	                				textView_status.setText(mContext.getResources().getString(R.string.installing_status_preparing));
	                				textView_status.setVisibility(View.VISIBLE);
	                			}

	                    		builder1 = new AlertDialog.Builder(mContext);


	                    					mLoginDialog = builder1.setView(dialogLayout).create();

	                    		mLoginDialog.setCanceledOnTouchOutside(false);
	                    		mLoginDialog.setCancelable(true);

								mLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										if(mInstallStationThread!=null){
											mInstallStationThread.interrupt();
											mInstallStationThread = null;
										}

										if(mStartInstallStationThread!=null){
											mStartInstallStationThread.interrupt();
											mStartInstallStationThread = null;
										}

										QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

										mLoginStatusListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
									}

								});
	                			mLoginDialog.show();
	                			break;


				// Updates the open installing dialog from the controller's install status and does
				// nothing when no dialog is showing. Status values 2, 3, 4 and 5 each select a
				// text, and any other value leaves the status line unchanged. For example, status
				// 3 with a downloading progress of 40 formats 40 into the downloading text.
				case PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS:		// update station install status

					if(mLoginDialog!=null && mLoginDialog.isShowing()){

						loadingText = String.format(mContext.getResources().getString(R.string.installing_station), stationName);

						textView_ConnectionType = (TextView) mLoginDialog.findViewById(R.id.textView_ConnectionType);
						if(textView_ConnectionType!=null)
							textView_ConnectionType.setText(loadingText);

						textView_status = (TextView) mLoginDialog.findViewById(R.id.textView_Status);
						if(textView_status!=null && mCommandResultController!=null){
		        			textView_status.setVisibility(View.VISIBLE);
		    	    		stationInstallStatus = mCommandResultController.getStationInstallStatus();
		        			switch(stationInstallStatus)
		        			{
		        			case 2:
	        					loadingText = mContext.getResources().getString(R.string.installing_status_preparing);
		        				textView_status.setText(loadingText);
		        				break;
		        			case 3:
		        				int cur_station_downloading_progress = mCommandResultController.getStationDownloadingProgress();
	        					loadingText = String.format(mContext.getResources().getString(R.string.installing_status_downloading), cur_station_downloading_progress);
		        				textView_status.setText(loadingText);break;
		        			case 5:

			        			int total_percentage_of_install = mCommandResultController.getStationInstallingProgress();
		        				loadingText = String.format(mContext.getResources().getString(R.string.installing_status_installing), total_percentage_of_install);

		        				textView_status.setText(loadingText);break;
		        			case 4:
		        				loadingText = mContext.getResources().getString(R.string.dialogProcessing);
		        				textView_status.setText(loadingText);break;
		        			}
						}
					}
					break;

				// Same status switch as above, but the heading uses the multimedia-console
				// installing text.
				case PROGRESS_DIALOG_UPDATE_MMC_INSTALLING_STATUS:		// multimedia console installation

					if(mLoginDialog!=null && mLoginDialog.isShowing()){

						loadingText = String.format(mContext.getResources().getString(R.string.installing_multimedia_console), stationName);

						textView_ConnectionType = (TextView) mLoginDialog.findViewById(R.id.textView_ConnectionType);
						if(textView_ConnectionType!=null)
							textView_ConnectionType.setText(loadingText);

						textView_status = (TextView) mLoginDialog.findViewById(R.id.textView_Status);
						if(textView_status!=null && mCommandResultController!=null){

							textView_status.setVisibility(View.VISIBLE);

		    	    		stationInstallStatus = mCommandResultController.getStationInstallStatus();
		        			switch(stationInstallStatus)
		        			{
		        			case 2:
	        					loadingText = mContext.getResources().getString(R.string.installing_status_preparing);
		        				textView_status.setText(loadingText);break;
		        			case 3:
		        				int cur_station_downloading_progress = mCommandResultController.getStationDownloadingProgress();
	        					loadingText = String.format(mContext.getResources().getString(R.string.installing_status_downloading), cur_station_downloading_progress);
		        				textView_status.setText(loadingText);break;
		        			case 5:
			        			int total_percentage_of_install = mCommandResultController.getStationInstallingProgress();
		        				loadingText = String.format(mContext.getResources().getString(R.string.installing_status_installing), total_percentage_of_install);

		        				textView_status.setText(loadingText);break;
		        			case 4:
		        				loadingText = mContext.getResources().getString(R.string.dialogProcessing);
		        				textView_status.setText(loadingText);break;
		        			}
						}
					}
					break;

				// Switches the open dialog to the enabling-multimedia-console text and resets the
				// status line to preparing. It creates no dialog of its own.
				case PROGRESS_DIALOG_ENABLEING_MMC:		// enable multimedia console

					if(mLoginDialog!=null && mLoginDialog.isShowing()){

						loadingText = String.format(mContext.getResources().getString(R.string.enableing_multimedia_console), stationName);
						textView_ConnectionType = (TextView) mLoginDialog.findViewById(R.id.textView_ConnectionType);
						if(textView_ConnectionType!=null)
							textView_ConnectionType.setText(loadingText);

						textView_status = (TextView) mLoginDialog.findViewById(R.id.textView_Status);
						if(textView_status!=null && mCommandResultController!=null){
		        			textView_status.setVisibility(View.VISIBLE);
	        				loadingText = mContext.getResources().getString(R.string.installing_status_preparing);
	        				textView_status.setText(loadingText);
						}

					}
					break;

				// Only rewrites the heading of an open dialog with the enabling-station text.
				case PROGRESS_DIALOG_UPDATE_ENABLEING_STATUS:		// enabling station message

					if(mLoginDialog!=null && mLoginDialog.isShowing()){

						loadingText = String.format(mContext.getResources().getString(R.string.enabling_station), stationName);
						textView_ConnectionType = (TextView) mLoginDialog.findViewById(R.id.textView_ConnectionType);
						textView_ConnectionType.setText(loadingText);
					}
					break;

				default:
					break;
				}

				}catch(Exception e){
					DebugLog.log(e);
				}

			}// only handled on the main thread
		}

	};

	/**
	 * Collects the construction options. Defaults are FROM_APP_LOGIN, OEM type 1, no redirect
	 * support and no authentication API. The context is required, because every dialog is built on
	 * it.
	 */
	public static class Builder {
		private QBW_AuthenticationAPI authAPI = null;
		private int launchFrom = FROM_APP_LOGIN;
		private int buildOemType = 1;
		boolean supportRedirect = false;

		private Context context;

		public Builder(Context context){
			this.context = context;
		}

		public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI){
			this.authAPI = authAPI;
			return this;
		}

		public Builder setOemType(int oemType){
			this.buildOemType = oemType;
			return this;
		}

		public Builder setLaunchBehavior(int behavior){
			this.launchFrom = behavior;
			return this;
		}

		public Builder setSupportRedirect(boolean supportRedirect){
			this.supportRedirect = supportRedirect;
			return this;
		}

		/**
		 * Each call builds a new handler, and every new handler reconfigures the shared session
		 * manager and its static OEM type.
		 */
		public QBW_NASLoginHandler create(){

			QBW_NASLoginHandler handler = new QBW_NASLoginHandler(this);

			return handler;
		}
	}

    // hands each received search packet over to the parse thread
    private QCL_PacketReceivedEvent mUDPPacketReceivedEvent = new QCL_PacketReceivedEvent() {
        @Override
        public void fire(QCL_PacketReceivedEventParam eventParam) {
            // Null events are ignored, and packets are dropped once stopUDPthread has cleared
            // mParsePacketHandler. what 0 is the value that checkMACandUDP removes when it
            // restarts the search.
            if (eventParam != null) {
                Message msg = Message.obtain();
                if (msg != null) {
                    msg.what = 0;
                    msg.obj = eventParam;
                    if (mParsePacketHandler != null)
                        mParsePacketHandler.sendMessage(msg);
                }
            }
        }
    };

    // shows the login error dialog that fits the launch mode
    private Handler showErrorMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // what 1 is sent by sendErrorMessage when its cloud-link check passes, and it
                // selects the QID sign-in variants of the error dialogs.
                boolean showQID = (msg.what == 1);
                LoginServerStatusListener listener = (LoginServerStatusListener) msg.obj;
                // Routing by launch mode. Manual login gets LOGIN_FAIL with mSelServer attached
                // and no dialog, and unknown modes get the generic credential dialog.
                if (mLaunchFrom == FROM_EDIT_SERVER) {
                    showEditModeUsernamePasswordErrorDlg(listener, mSelServer, showQID);
                } else if (mLaunchFrom == FROM_APP_LOGIN) {
                    showLoginUsernamePasswordErrorDlg(listener, mSelServer, showQID);
                } else if (mLaunchFrom == FROM_MANUAL_LOGIN) {
                    mNewSession.setServer(mSelServer);
                    listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
                } else {
                    showUsernamePasswordErrorDlg(listener, mSelServer, showQID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Copies the Builder options first, because the session manager configuration below needs
     * mContext, mAuthAPI and supportRedirect.
     */
    private QBW_NASLoginHandler(Builder builder) {
        mContext = builder.context;
        mAuthAPI = builder.authAPI;
        mLaunchFrom = builder.launchFrom;
        buildOemType = builder.buildOemType;
        supportRedirect = builder.supportRedirect;

        // Points the shared singleton at this handler's listener. NASLogin later swaps in a new
        // listener for each attempt.
        QBW_SessionManager.getSingletonObject().init(new QBW_SessionManagerConfiguration.Builder(mContext)
                .setAuthenticationAPI(mAuthAPI)
                .setSupportRedirect(supportRedirect)
                .seLoginStatusListener(mNASLoginHandlerListener).build());
        //for search local server
        startParsePacketHandlerThread();
    }

    // creates the parse thread and handler when they are not running
    private void startParsePacketHandlerThread() {
        // Both fields are null only at construction or after stopUDPthread, so repeated calls
        // while a thread runs create nothing.
        if (mParsePacketHandlerThread == null && mParsePacketHandler == null) {
            mParsePacketHandlerThread = new android.os.HandlerThread("SearchLocalServerParsePacketHandlerThread");
            mParsePacketHandlerThread.start();
            mParsePacketHandler = new Handler(mParsePacketHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    QCL_PacketReceivedEventParam eventParam = (QCL_PacketReceivedEventParam) msg.obj;
                    if (eventParam != null) {
                        byte[] byteArrayData = eventParam.getByteArrayData();
                        if (byteArrayData != null) {
                            String androidSocketInfo = eventParam.getLocalAddress();
                            String newIP = androidSocketInfo.substring(androidSocketInfo.indexOf("/") + 1, androidSocketInfo.length());

                            // Dashes become colons so the header MAC can match getMAC0 in the same
                            // format. The comparison below ignores letter case.
                            String macString = QCL_Protocols.getCmdHeaderMacAddress(byteArrayData).replaceAll("-", ":");

                            // Only replies from the selected server's MAC count. A reply from
                            // another device leaves mNewIP and mUseNewIP unchanged.
                            if (mSelServer.getMAC0().compareToIgnoreCase(macString) == 0) {
                                // a reply from an IP already in the local list stops the search, any other IP is taken as new
                                mNewIP = "";
                                // Reset before the scan, so a reply from a known IP ends with no
                                // new IP recorded.
                                mUseNewIP = false;

                                Iterator<Map.Entry<String, String>> mIter = mSelServer.getLocalIP().entrySet().iterator();
                                Map.Entry<String, String> tempEntry;
                                while (mIter.hasNext()) {
                                    tempEntry = mIter.next();
                                    if (tempEntry.getValue().equals(newIP)) {
                                        if (mUDPControllPoint != null) {
                                            mUDPControllPoint.asyncStop();
                                            mUDPControllPoint = null;
                                        }
                                        return;
                                    }
                                }
                                // The controller gets the new IP as well, and NASLogin's default
                                // error branch shows the IP-change dialog when mNewIP is
                                // non-empty.
                                mUseNewIP = true;
                                mNewIP = newIP;
                                if (mCommandResultController != null)
                                    mCommandResultController.setNewIP(mNewIP);
                                DebugLog.log("!!!!!! get new IP " + mNewIP);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Drops the context. Every dialog and resource lookup needs mContext, so setContext must run
     * again before this handler is reused.
     */
    public void release() {
        mContext = null;
    }

    /**
     * Stops the current attempt without reporting a result. The controller is cancelled only once,
     * and the thread is interrupted and forgotten. Any exception is printed and swallowed.
     */
    public void cancel() {
        try {
            if (!mCommandResultController.isCancelled())
                mCommandResultController.cancel();
            if (mLoginThread != null) {
                mLoginThread.interrupt();
                mLoginThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current controller, which NASLogin may already have replaced with a fresh one
     * whose code is not from the attempt the caller means.
     */
    public int getErrorCode() {
        return mCommandResultController.getErrorCode();
    }

    public long getLoginProcessTime() {
        return mCommandResultController.getLoginProcessTime();
    }

    /**
     * Stops the search and shuts down the parse thread. The fields are cleared before the looper
     * quits, so packets that arrive later find a null handler and are dropped.
     * startParsePacketHandlerThread can recreate both afterwards.
     */
    public void stopUDPthread() {
        if (mUDPControllPoint != null) {
            mUDPControllPoint.asyncStop();
            mUDPControllPoint = null;
        }
        if (mParsePacketHandler != null && mParsePacketHandlerThread != null) {
            mParsePacketHandler.removeCallbacks(mParsePacketHandlerThread);
            mParsePacketHandler = null;
            android.os.HandlerThread tempH = mParsePacketHandlerThread;
            mParsePacketHandlerThread = null;
            tempH.getLooper().quit();
        }
    }

    /**
     * Shows a one-button alert on the UI thread, with no title when the title is null or empty.
     * With retFail true the button reports LOGIN_CANCEL, not LOGIN_FAIL. With retFail false it
     * only closes, so the flow waits for further input.
     */
    private void alarmWithTitle(final LoginServerStatusListener listener, String title, String message, int btnString, boolean retFail, View view) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                if (title != null && !title.isEmpty()) {
                    dialogBuilder.setTitle(title);
                }
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(mContext.getResources().getString(btnString), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (retFail)
                            listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        });
    }

    /**
     * alarmWithTitle with an empty title, so no title row is shown.
     */
    private void alarm(final LoginServerStatusListener listener, String message, int btnString, boolean retFail, View view) {
        alarmWithTitle(listener, "", message, btnString, retFail, view);
    }

    /**
     * License alert with a title. Its button reports LOGIN_CANCEL when retFail is true.
     */
    private void alarmQtscloudLicenseInvailed(final LoginServerStatusListener listener, boolean retFail, View view) {
        alarmWithTitle(listener, mContext.getResources().getString(R.string.no_license_or_the_license_is_expired), mContext.getResources().getString(R.string.login_on_computer_to_check_the_license_status), R.string.dismiss, retFail, mView);
    }

    /**
     * Two caller packages install at once without a volume choice. All others first ask mAuthAPI
     * on a worker thread whether the volume can be chosen. If it can, the volume list opens and
     * the install starts from a row tap. If not, the waiting dialog closes and the install starts
     * directly.
     */
    public void getVolumeForInstallStation(final int stationStatus, final boolean isShowErrorMsg, final boolean isReLogin, final QBW_LoginStatusListener listener) {
        String callerPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        if (callerPackageName.equalsIgnoreCase("com.zendavel.qfile") || callerPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
            installStation(stationStatus, isShowErrorMsg, isReLogin, listener);
        } else {
            Thread checkInstallStationVolumeThread = new Thread() {
                public void run() {
                    progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_SUPPORT_SELECT_VOLUME);

                    boolean installStationHasSelectVolume = mAuthAPI.isInstallStationVolumeSelectable(mCommandResultController);
                    if (installStationHasSelectVolume) {
                        // Stored for the volume list's click handler, which calls installStation
                        // with mLoginStatusListener.
                        mLoginStatusListener = listener;

                        progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME);
                    } else {
                        progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);

                        installStation(stationStatus, isShowErrorMsg, isReLogin, listener);
                    }
                }
            };
            checkInstallStationVolumeThread.start();
        }
    }

    /**
     * Runs on a new thread, and mStartInstallStationThread is the handle that cancel paths null
     * out. Status 5 or either flag set skips the install step and goes straight to the outcome:
     * log in again, report success, or show an error.
     */
    public void installStation(final int stationStatus, final boolean isShowErrorMsg, final boolean isReLogin, final QBW_LoginStatusListener listener) {
        mStartInstallStationThread = new Thread() {
            boolean reLogin = isReLogin;
            boolean showErrorMsg = isShowErrorMsg;

            public void run() {
                String callerPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                // Example: the volume list calls this with status 0 and both flags false, so the
                // install runs. showInstallStationConfirmDlg passes status 5 with reLogin true, so
                // only the login runs again.
                if (stationStatus != 5 && !showErrorMsg && !reLogin) {
                    progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_INSTALLING_STATION);
                    if (callerPackageName.equalsIgnoreCase("com.zendavel.qfile") || callerPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
                        // For the two session-based caller packages the install result is not
                        // checked, and the flow goes on to report success.
                        mAuthAPI.installStation(mNewSession, mSelectVolumeNo, mCommandResultController, progressDialogHandler);
                    } else {
                        QCL_NASControlInfo nasControlInfo = new QCL_NASControlInfo.Builder().setConnectionIp(mCommandResultController.getLastConnectionIP())
                                .setConnectionPort(mCommandResultController.getLastConnectionPort())
                                .setServer(mSelServer).build();

                        // true means log in again. false while the thread handle still exists
                        // means show the install error. false after a cancel nulled the handle
                        // means close the dialog and report LOGIN_CANCEL.
                        if (mAuthAPI.installStation(nasControlInfo, mSelectVolumeNo, mCommandResultController, progressDialogHandler) == true)
                            reLogin = true;
                        else if (mStartInstallStationThread != null) {
                            showErrorMsg = true;
                        } else {
                            progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                            listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            return;
                        }
                    }
                    progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                }

                // A null handle means the user cancelled the installing dialog, and that cancel
                // already reported LOGIN_CANCEL, so nothing more is reported here.
                if (mStartInstallStationThread != null) {
                    if (reLogin) {
                        // Clearing the already-connected list lets the new login try every route
                        // again after the install.
                        mSelServer.cleanAlreadyConnectList();
                        NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem);
                        return;
                    } else if (!showErrorMsg)
                        listener.loginFinished(LOGIN_SUCCESS, mNewSession, mCommandResultController);
                    else if (showErrorMsg) {
                        String packagesName = getStationNameByPackageName();
                        String errorStr = "";
                        // Error 257 selects a different message text from every other install
                        // failure. Both texts include the station name.
                        if (mCommandResultController.getErrorCode() == 257)
                            errorStr = String.format(mContext.getResources().getString(R.string.query_installing_station_status_no_network), packagesName);
                        else
                            errorStr = String.format(mContext.getResources().getString(R.string.failed_install_station), packagesName);

                        // retFail is true, so dismissing this alert reports LOGIN_CANCEL.
                        alarm(mNASLoginHandlerListener, errorStr, R.string.dismiss, true, mView);
                    }
                }
            }
        };
        mStartInstallStationThread.start();
    }

    /**
     * Same outcomes as installStation, without a cancel check or volume choice. For the two
     * session-based caller packages neither flag is set, so the result is always LOGIN_SUCCESS.
     */
    public void enableStation(final QBW_LoginStatusListener listener) {
        new Thread() {
            public void run() {
                boolean reLogin = false;
                boolean fail = false;
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_ENABLEING_STATION);

                String callerPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                if (callerPackageName.equalsIgnoreCase("com.zendavel.qfile") || callerPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
                    mAuthAPI.enableStation(mNewSession, mCommandResultController, progressDialogHandler);
                } else {
                    QCL_NASControlInfo nasControlInfo = new QCL_NASControlInfo.Builder().setConnectionIp(mCommandResultController.getLastConnectionIP())
                            .setConnectionPort(mCommandResultController.getLastConnectionPort())
                            .setServer(mSelServer).build();

                    if (mAuthAPI.enableStation(nasControlInfo, mCommandResultController, progressDialogHandler) == true)
                        reLogin = true;
                    else
                        fail = true;
                }
                // The enabling dialog is closed before the next step, because the login that
                // follows opens its own connection dialog.
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);

                if (reLogin) {
                    mSelServer.cleanAlreadyConnectList();
                    NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, mIPInfoItem);
                    return;
                } else if (!fail)
                    listener.loginFinished(LOGIN_SUCCESS, mNewSession, mCommandResultController);
                else if (fail) {
                    Object[] packageInfoArray = {getStationNameByPackageName()};
                    String errorStr = "";
                    errorStr = String.format(mContext.getResources().getString(R.string.failed_enable_station), packageInfoArray);

                    alarm(mNASLoginHandlerListener, errorStr, R.string.dismiss, true, mView);
                }
            }
        }.start();
    }

    /**
     * Cloud-link route. It records priority 4 and logs in with a fixed marker address, port -1 and
     * connection type 4. notifyConnectionTypeChange later replaces that marker with the cloud-link
     * label.
     */
    private class doConnectTUTK implements doSelectConnectType {

        LoginServerStatusListener listener;
        public doConnectTUTK(LoginServerStatusListener listener) {
            this.listener = listener;
        }

        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(4);
            }
            QCL_IPInfoItem tutkCloudURL = new QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1, 4, QBW_LoginHelper.getPortType(4), true, false);
            NASLogin(listener, mSelServer, tutkCloudURL);
            // Cleared only after NASLogin has copied the flag into the new controller's break
            // flag. Later attempts then run without it.
            mLoginTryTutkOnly = false;
        }
    }

    /**
     * Host route. It records priority 0 and passes a null address, so the login thread resolves
     * the host from the server's stored data.
     */
    private class doConnectHost implements doSelectConnectType {

        String mConnectIP;
        LoginServerStatusListener listener;

        public doConnectHost(LoginServerStatusListener listener, String mConnectIP) {
            this.mConnectIP = mConnectIP;
            this.listener = listener;
        }

        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(0);
            }
            NASLogin(listener, mSelServer, null);
        }
    }

    /**
     * Automatic route. An empty address item takes the login thread's no-address branch, the same
     * as the host route.
     */
    private class doAutoConnect implements doSelectConnectType {

        LoginServerStatusListener listener;
        public doAutoConnect(LoginServerStatusListener listener) {
            this.listener = listener;
        }

        public void connect() {
            NASLogin(listener, mSelServer, new QCL_IPInfoItem());
        }
    }

    /**
     * Works on a worker thread. If the install is already running, it polls the install status
     * until it ends. If not, it asks the user to confirm a new install. It stores the listener for
     * the installing dialog's cancel.
     */
    protected void showInstallStationConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        mLoginStatusListener = listener;
        mInstallStationThread = new Thread() {
            int stationStatus = 0;
            boolean showErrorMsg = false, reLogin = false;
            public void run() {
                stationStatus = mAuthAPI.getStationInstallStatus(mCommandResultController);
                // Status 1, 2 or 3 means an install is already under way. The dialog is shown and
                // the loop polls it, and the loop also keeps going while the status reads 0.
                if (stationStatus == 1 ||
                        stationStatus == 3 ||
                        stationStatus == 2){
                    progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_CONFIRM_INSTALLING_STATION);
                    // Poll the install status until it leaves the installing states
                    while (stationStatus == 1 ||
                            stationStatus == 3 ||
                            stationStatus == 0 ||
                            stationStatus == 2) {
                        DebugLog.log("showInstallStationConfirmDlg: " + stationStatus);
                        stationStatus = mAuthAPI.getStationInstallStatus(mCommandResultController);
                        if (stationStatus == 5) {
                            break;
                        } else {
                            try {
                                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS);
                                // The status is polled every 3000 ms with no upper bound on
                                // attempts, so this thread runs as long as the status stays in 0
                                // to 3, or until it is interrupted.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                return;
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    // Status 5 continues with a new login through installStation. Any other exit,
                    // such as status 4, goes to installStation's error alert.
                    if (stationStatus == 5) {
                        reLogin = true;
                        installStation(stationStatus, showErrorMsg, reLogin, listener);
                    } else {
                        showErrorMsg = true;
                        installStation(stationStatus, showErrorMsg, reLogin, listener);
                    }
                    progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                } else if (mInstallStationThread == null) {
                    return;
                } else {
                    // Volume choice is offered only when the firmware string is non-empty and
                    // validNASFWversion accepts it against "4.2.1". An empty firmware string gives
                    // false.
                    Boolean isSelectable = (server.getFWversion().isEmpty()) || !QCL_FirmwareParserUtil.validNASFWversion("4.2.1", server.getFWversion()) ? false :true;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The controller is reset before the install so that error
                                    // codes from the failed login do not leak into the install's
                                    // result.
                                    mCommandResultController.reset();
                                    dialog.dismiss();
                                    if (isSelectable) {
                                        getVolumeForInstallStation(stationStatus, showErrorMsg, reLogin, listener);
                                    } else {
                                        installStation(stationStatus, showErrorMsg, reLogin, listener);
                                    }
                                }
                            }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                                    listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                                    listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                                }
                            }).create().show();
                        }
                    });
                }
            }
        };
        mInstallStationThread.start();

    }

    /**
     * Asks the user to enable the station. Confirm resets the controller and runs enableStation.
     * Cancel, or back, removes the session and reports LOGIN_CANCEL.
     */
    protected void showEnableStationConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCommandResultController.reset();
                        dialog.dismiss();
                        enableStation(listener);
                    }
                }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                        listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                        listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                    }
                }).create().show();
            }
        });
    }

    /**
     * Enables the web server through a copy of mSelServer. On success it logs in again with that
     * cleaned copy. On failure it shows an alert whose button reports LOGIN_CANCEL.
     */
    public void enableWebServer(final QBW_LoginStatusListener listener) {
        new Thread() {
            public void run() {
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_ENABLEING_WEB_SERVER);
                // The connection text is updated too, so the dialog that appears next starts from
                // the enabling-web text.
                mNASLoginHandlerListener.notifyConnectionTypeChange(mContext.getResources().getString(R.string.enabling_web));
                QCL_Server server = new QCL_Server(mSelServer);
                QCL_NASControlInfo nasControlInfo =
                        new QCL_NASControlInfo.Builder()
                                .setConnectionIp(mCommandResultController.getLastConnectionIP())
                                .setConnectionPort(mCommandResultController.getLastConnectionPort())
                                .setServer(server).build();
                int result = mAuthAPI.enableWebServer(nasControlInfo, mCommandResultController) ? 1 : 0;
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);

                if (result == 1) {
                    nasControlInfo.getServer().cleanAlreadyConnectList();
                    NASLoginWithUDP(mNASLoginHandlerListener, nasControlInfo.getServer(), mIPInfoItem);
                } else {
                    String msg = String.format(mContext.getResources().getString(R.string.enable_station_or_server_failed), mContext.getResources().getString(R.string.web_server));
                    alarm(mNASLoginHandlerListener, msg, R.string.dismiss, true, mView);
                }
            }
        }.start();
    }

    /**
     * Asks the user to enable the web server. Only confirm and cancel are handled, and cancel
     * removes the session and reports LOGIN_CANCEL.
     */
    protected void showEnableWebServerConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mContext).setMessage(message)
                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                enableWebServer(listener);
                            }
                        }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                                listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Turns on SSL for the server after the user accepts, saves it and reconnects. Cancel reports
     * LOGIN_CANCEL.
     */
    protected void showForceSSLRedirectDlg(final LoginServerStatusListener listener, final QCL_Server server) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                String title = QCL_CommandHelper.getAppNameByPackageName(mContext);
                String message = mContext.getResources().getString(R.string.https_is_enable_on_your_nas);
                QBU_DialogManagerV2.showMessageDialog2(mContext, title, message, false, "", null,
                        mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The server is switched to SSL and saved before reconnecting, and
                                // the listener gets the updated server.
                                server.setSSL("1");
                                QBW_ServerController serverController = new QBW_ServerController(mContext);
                                serverController.updateServer(server.getUniqueID(), server);
                                if (listener != null) {
                                    listener.updateServerAsForceSSL(server);
                                }

                                server.cleanAlreadyConnectList();
                                // The redirect values are read on the UI thread before the
                                // reconnect thread starts, because that thread's NASLogin may
                                // replace the controller.
                                final String redirectIpAddress = mCommandResultController.getRedirectIpAddress();
                                final String redirectPort = mCommandResultController.getRedirectPort();

                                new Thread(new Runnable() {
                                    public void run() {
                                        if (redirectIpAddress.equalsIgnoreCase("127.0.0.1")) {
                                            doConnectTUTK connectTUTK = new doConnectTUTK(mNASLoginHandlerListener);
                                            connectTUTK.connect();
                                        } else if (server.isUseAutoPort()) {
                                            QCL_IPInfoItem ipItem = new QCL_IPInfoItem(redirectIpAddress, redirectPort, -1, 8, QBW_LoginHelper.getPortType(8), true, false);
                                            NASLogin(listener, server, ipItem);
                                        } else {
                                            NASLogin(listener, server, null);
                                        }
                                    }
                                }).start();
                            }
                        }, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * After the user accepts the certificate, picks the strategy that matches the address of the
     * last attempt. The order is DDNS, external IP, cloud-link markers when OEM type is 1, LAN IP,
     * then host, and anything else uses auto.
     */
    protected void showVerifyCertificateConfirmDlgV2(final LoginServerStatusListener listener, final QCL_Server server, final String message, final String lastConnectType) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                String title = QCL_CommandHelper.getAppNameByPackageName(mContext);
                QBU_DialogManagerV2.showMessageDialog2(mContext, title, message, false, "", null,
                        mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resetting the error to 2 and marking the certificate as accepted
                                // makes NASLogin turn a repeated error 41 into 2 rather than ask
                                // again.
                                mCommandResultController.setErrorCode(2);
                                server.cleanAlreadyConnectList();
                                server.setSslCertificatePass(true);

                                if (server.containsDDNS(lastConnectType)) {
                                    doConnectDDNS connectDDNS = new doConnectDDNS(mNASLoginHandlerListener, lastConnectType);
                                    connectDDNS.connect();
                                } else if (lastConnectType.equals(server.getExternalIP())) {
                                    doConnectExternal connectExInfo = new doConnectExternal(mNASLoginHandlerListener, lastConnectType);
                                    connectExInfo.connect();
                                } else if ((lastConnectType.equalsIgnoreCase("127.0.0.1") || lastConnectType.equalsIgnoreCase("my_qnap_cloud_link") || lastConnectType.equalsIgnoreCase("my_qnap_cloud_link_retry")) && (buildOemType == 1)) {
                                    doConnectTUTK connectTUTK = new doConnectTUTK(mNASLoginHandlerListener);
                                    connectTUTK.connect();
                                } else {
                                    // An empty last address skips the LAN and host checks and
                                    // falls through to auto connect.
                                    if (!lastConnectType.isEmpty()) {
                                        for (Map.Entry<String, String> entry : server.getLocalIP().entrySet()) {
                                            if (lastConnectType.equals(entry.getValue())) {
                                                doConnectLanIP connectLanIP = new doConnectLanIP(mNASLoginHandlerListener,lastConnectType);
                                                connectLanIP.connect();
                                                return;
                                            }
                                        }

                                        if (lastConnectType.equals(server.getHost())) {
                                            doConnectHost connectHost = new doConnectHost(mNASLoginHandlerListener, lastConnectType);
                                            connectHost.connect();
                                            return;
                                        }
                                    }

                                    doAutoConnect autoConnect = new doAutoConnect(mNASLoginHandlerListener);
                                    autoConnect.connect();
                                }

                            }
                        }, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null)
                                    listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            }
                        }
                );
            }
        });
    }

    /**
     * Like the V2 variant, but it logs in to the same address item that failed. A null item falls
     * back to auto connect.
     */
    protected void showVerifyCertificateConfirmDlgV3(final LoginServerStatusListener listener, final QCL_Server server, final String message, final QCL_IPInfoItem connectAddr) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                String title = QCL_CommandHelper.getAppNameByPackageName(mContext);
                QBU_DialogManagerV2.showMessageDialog2(mContext, title, message, false, "", null,
                        mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCommandResultController.setErrorCode(2);
                                server.cleanAlreadyConnectList();
                                server.setSslCertificatePass(true);
                                if (connectAddr != null) {
                                    NASLogin(listener, server, connectAddr);
                                } else {
                                    doAutoConnect autoConnect = new doAutoConnect(mNASLoginHandlerListener);
                                    autoConnect.connect();
                                }
                            }
                        }, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null)
                                    listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            }
                        }
                );
            }
        });
    }
    /**
     * Information only: OK reports LOGIN_CANCEL, and no reconnect is offered.
     */
    protected void showVerifyCertificateConfirmDlg(final LoginServerStatusListener listener, final QCL_Server server, final String message) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(mContext).setMessage(message)
                        .setNegativeButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null)
                                    listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Replaces the context used for every dialog, resource lookup and runOnUiThread cast.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Opens the security login screen. It runs only when the context is a QBU_Toolbar, and
     * otherwise shows nothing and reports nothing. The shared objects go through
     * QBW_SecurityLoginSingletonInfo because a fragment only receives bundled arguments.
     */
    protected void showSecurityLoginFragment(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew,
            QBW_SecurityLoginPrepare prepare, doSelectConnectType type, QCL_IPInfoItem item) {
        if (mContext instanceof QBU_Toolbar) {
            ((Activity) mContext).runOnUiThread(() -> {
                QBW_SecurityLoginFragment fragment = createSecurityLoginFragment();
                QBW_SecurityLoginSingletonInfo.commandResultController = mCommandResultController;
                QBW_SecurityLoginSingletonInfo.authenticationAPI = mAuthAPI;
                QBW_SecurityLoginSingletonInfo.loginServerStatusListener = loginServerStatusListener;
                QBW_SecurityLoginSingletonInfo.securityLoginItem = item;
                QBW_SecurityLoginSingletonInfo.nasLoginHandler = QBW_NASLoginHandler.this;
                QBW_SecurityLoginSingletonInfo.selectConnectType = type;
                Bundle bundle = new Bundle();
                bundle.putParcelable("server", serverNew);
                // The last used verification type, the list of available types and the
                // password-less flag come from the prepare object sent by the server.
                bundle.putInt("LastVerifyType", prepare.last_auth_type);
                bundle.putIntegerArrayList("EnabledVerifyList", prepare.getAvailableTypeList());
                bundle.putBoolean("EnabledPasswordLess", prepare.needPasswordLess);
                fragment.setArguments(bundle);
                ((QBU_Toolbar) mContext).addFragmentToMainContainer(fragment, true);
            });
        }
    }

    /**
     * Password entry screen for the password-less probe result. The singleton is cleared first, so
     * fields that this call does not set are not left over from an earlier security login.
     */
    protected void showInputPasswordFragment(LoginServerStatusListener loginServerStatusListener, doSelectConnectType type,
            QCL_Server serverNew, QCL_IPInfoItem item) {
        if (mContext instanceof QBU_Toolbar) {
            QBU_Toolbar toolbar = (QBU_Toolbar) mContext;
            toolbar.runOnUiThread(() -> {
                QBW_InputPasswordFragment fragment = new QBW_InputPasswordFragment();
                QBW_SecurityLoginSingletonInfo.resetAll();
                QBW_SecurityLoginSingletonInfo.commandResultController = mCommandResultController;
                QBW_SecurityLoginSingletonInfo.authenticationAPI = mAuthAPI;
                QBW_SecurityLoginSingletonInfo.loginServerStatusListener = loginServerStatusListener;
                QBW_SecurityLoginSingletonInfo.securityLoginItem = item;
                QBW_SecurityLoginSingletonInfo.nasLoginHandler = QBW_NASLoginHandler.this;
                QBW_SecurityLoginSingletonInfo.selectConnectType = type;
                Bundle bundle = new Bundle();
                bundle.putParcelable("server", serverNew);
                fragment.setArguments(bundle);
                toolbar.addFragmentToMainContainer(fragment, true);
            });
        }
    }

    /**
     * Factory for the security login fragment, so a subclass can supply a different fragment.
     */
    protected QBW_SecurityLoginFragment createSecurityLoginFragment() {
        return new QBW_SecurityLoginFragment();
    }

    /**
     * Explains that two-step verification comes before enabling or installing. Confirm sets error
     * 49 and opens the code dialog. Cancel reports LOGIN_CANCEL.
     */
    private void show2StepBeforeEnableInstallConfirmDlg(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew) {
        ((Activity) mContext).runOnUiThread(() -> new AlertDialog.Builder(mContext,
                QCL_AndroidDevice.isSupportUiRounded() ? R.style.qbu_round_corners_dialog : 0)
                .setTitle(mContext.getResources().getString(R.string.two_step_verification))
                .setMessage(String.format(mContext.getResources().getString(R.string.confirm_two_step_enable_install_station_msg),
                        getStationNameByPackageName()))
                .setPositiveButton(mContext.getResources().getString(R.string.confirm), (dialog, id) -> {
                    mCommandResultController.setErrorCode(49);
                    show2StepVerificationDlg(loginServerStatusListener, serverNew, "");
                    dialog.dismiss();
                })
                .setNegativeButton(mContext.getResources().getString(R.string.cancel), (dialog, id) -> {
                    dialog.dismiss();
                    if (loginServerStatusListener != null)
                        loginServerStatusListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                })
                .create().show());
    }

    /**
     * Stops the current attempt and shows the security code dialog on the UI thread. The listener
     * is told the dialog is open, and told again with false once a code has been submitted.
     */
    protected void show2StepVerificationDlg(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew, String strMessage)
    {
        if (mCommandResultController != null)
            mCommandResultController.cancel();

        if (mLoginThread != null)
            mLoginThread.interrupt();


        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }

        if(isFirstTryTwoStep) {
            isFirstTryTwoStep = false;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.qbu_login_dialog_two_step_verification, null);
                if (mEditDialog != null) {
                    mEditDialog.dismiss();
                    mEditDialog = null;
                }

                mEditDialog = new Dialog(mContext);
                mEditDialog.setContentView(layout);
                mEditDialog.setTitle(mContext.getResources().getString(R.string.two_step_verification));

                mEditTextSecurityCode = (EditText) mEditDialog.findViewById(R.id.edittext_SecurityCodeInput);

                // The hint shows only when the server remembers the password, that is when its
                // flag is "1".
                if (serverNew.getDoRememberPassword().equals("1")) {
                    ((TextView) mEditDialog.findViewById(R.id.textview_security_hint)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) mEditDialog.findViewById(R.id.textview_security_hint)).setVisibility(View.GONE);
                }

                if (loginServerStatusListener != null)
                    loginServerStatusListener.notifyTwoStepVerification(true);

                Button ok_button = (Button) mEditDialog.findViewById(R.id.button_Login);
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field still passes: the code is sent as "", and the check fails
                        // only when the input view is missing.
                        boolean check_result = true;
                        String error_msg = "";
                        String security_code = "";

                        // check security code
                        if (mEditTextSecurityCode != null) {
                            if (String.valueOf(mEditTextSecurityCode.getText()).length() > 0) {
                                security_code = String.valueOf((mEditTextSecurityCode.getText()));
                            }
                        } else {
                            error_msg = mContext.getResources().getString(R.string.failed_to_check_security_code) + "\n";
                            check_result = false;
                        }
                        if (check_result == true) {
                            // security code, pass, login!
                            NASLoginWithTwoStepVerification(loginServerStatusListener, serverNew, strMessage, security_code, 1);
                        } else {
                            String msg = error_msg;
                            alarm(loginServerStatusListener, msg, R.string.confirm, false, mView);
                        }
                        // The keyboard is hidden and the dialog closed after the request starts.
                        // The request thread shows its own loading dialog.
                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityCode.getWindowToken());
                        mEditDialog.dismiss();
                        if (loginServerStatusListener != null)
                            loginServerStatusListener.notifyTwoStepVerification(false);
                    }
                });

                final Button button_VerifyAnotherWay = (Button) mEditDialog.findViewById(R.id.button_VerifyAnotherWay);
                button_VerifyAnotherWay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Defaults of 0 tries and a limit of 99 apply when the controller's
                        // strings do not parse. For example, a count of "3" with a limit of "3"
                        // shows the maximum-reached alert.
                        int _emergencyTryCount = 0;
                        int _emergencyTryLimit = 99;
                        try {
                            _emergencyTryCount = Integer.parseInt(mCommandResultController.getEmergencyTryCount());
                            _emergencyTryLimit = Integer.parseInt(mCommandResultController.getEmergencyTryLimit());
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }

                        if (_emergencyTryCount >= _emergencyTryLimit) {
                            String message = mContext.getResources().getString(R.string.have_reached_maximum);
                            String msg = message;
                            alarm(loginServerStatusListener, msg, R.string.confirm,false, mView);
                        } else {
                            // getLostPhone 1 offers to email a code, and 2 switches to the
                            // security question. Other values do nothing here, and they also hide
                            // this button below.
                            if (mCommandResultController.getLostPhone() == 1) {
                                DebugLog.log("sendSecurityCodeByMail");
                                new AlertDialog.Builder(mContext)
                                        .setMessage(mContext.getResources().getString(R.string.are_you_sure_that_you_want_to_email_a_security_code))
                                        .setCancelable(false)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        sendSecurityCodeByMail();
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton(mContext.getResources().getString(R.string.cancel),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                            } else if(mCommandResultController.getLostPhone() == 2){
                                mEditDialog.dismiss();
                                getSecurityQuestion(loginServerStatusListener, serverNew, strMessage);
                            }
                        }
                    }
                });

                int lostPhone = mCommandResultController.getLostPhone();
                DebugLog.log("lostPhone = " + lostPhone);

                if (lostPhone == 1 || lostPhone == 2) {
                    button_VerifyAnotherWay.setVisibility(View.VISIBLE);
                } else {
                    button_VerifyAnotherWay.setVisibility(View.GONE);
                }

                // Opens the authenticator app. setSecurtiyCode can later write a code into the
                // input field.
                Button get_security_code = (Button) mEditDialog.findViewById(R.id.button_GetSecurityCode);
                get_security_code.setVisibility(View.VISIBLE);
                get_security_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchQnapAuthenticator();
                    }
                });

                Button cancel_button = (Button) mEditDialog.findViewById(R.id.button_Cancel);
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityCode.getWindowToken());
                        // 52: user stopped the two-step verification
                        if (loginServerStatusListener != null)
                            loginServerStatusListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                        mEditDialog.dismiss();
                    }
                });

                mEditDialog.show();

                try {
                    // Dynamically adjust Edit Dialog Width
                    int width = QCL_ScreenUtil.getScreenWidth((Activity) mContext) * 8 / 10;
                    mEditDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        });
    }

    /**
     * Security question dialog. It stops the current attempt the same way the code dialog does,
     * and Back returns to the code dialog.
     */
    protected void show2StepVerificationQuestionDlg(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew, String strMessage)
    {
        if (mCommandResultController != null)
            mCommandResultController.cancel();

        if (mLoginThread != null)
            mLoginThread.interrupt();


        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.qbu_login_dialog_two_step_verification_security_answer, null);
                if (mEditDialog != null) {
                    mEditDialog.dismiss();
                    mEditDialog = null;
                }

                mEditDialog = new Dialog(mContext);
                mEditDialog.setContentView(layout);
                mEditDialog.setTitle(mContext.getResources().getString(R.string.two_step_verification));

                mTextViewSecurityQuestion = (TextView) mEditDialog.findViewById(R.id.textview_security_question);
                DebugLog.log("securityQuestion = " + securityQuestion);
                // The layout's text is used as a format template, and the fetched question is
                // filled in.
                String strQuestion = String.format(mTextViewSecurityQuestion.getText().toString(), securityQuestion);
                if (mTextViewSecurityQuestion != null)
                    mTextViewSecurityQuestion.setText(strQuestion);

                mEditTextSecurityAnswer = (EditText) mEditDialog.findViewById(R.id.edittext_SecurityAnswerInput);

                final Button ok_button = (Button) mEditDialog.findViewById(R.id.button_Login);
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean check_result = true;
                        String error_msg = "";
                        String security_answer = "";

                        // The dialog closes before the answer is checked, so an error alert shows
                        // on its own.
                        if (mEditDialog != null)
                            mEditDialog.dismiss();

                        // check security answer
                        if (mEditTextSecurityAnswer != null) {
                            if (String.valueOf(mEditTextSecurityAnswer.getText()).length() > 0) {
                                security_answer = String.valueOf((mEditTextSecurityAnswer.getText()));
                            }
                        } else {
                            error_msg = mContext.getResources().getString(R.string.failed_to_check_security_answer) + "\n";
                            check_result = false;
                        }

                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityAnswer.getWindowToken());
                        if (check_result == true) {
                            // security answer, pass, login!
                            NASLoginWithTwoStepVerification(loginServerStatusListener, serverNew, strMessage, security_answer, 0);
                        } else {

                            // In the error path, reaching the try limit sends the user back to the
                            // code dialog. Otherwise a plain alert is shown.
                            int _emergencyTryCount = Integer.parseInt(mCommandResultController.getEmergencyTryCount());
                            int _emergencyTryLimit = Integer.parseInt(mCommandResultController.getEmergencyTryLimit());
                            if (_emergencyTryCount>= _emergencyTryLimit) {
                                String message = mContext.getResources().getString(R.string.have_reached_maximum);
                                String msg = message;
                                new AlertDialog.Builder(mContext).setMessage(msg)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                show2StepVerificationDlg(loginServerStatusListener, serverNew, strMessage);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false)
                                        .create().show();
                            } else {
                                alarm(loginServerStatusListener, error_msg, R.string.confirm, false, mView);
                            }
                        }
                    }
                });

                final Button back_button = (Button) mEditDialog.findViewById(R.id.button_Back);
                back_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditDialog != null)
                            mEditDialog.dismiss();
                        // Goes back to the code dialog, which builds a new dialog in mEditDialog.
                        show2StepVerificationDlg(loginServerStatusListener, serverNew, strMessage);
                    }
                });


                final Button cancel_button = (Button) mEditDialog.findViewById(R.id.button_Cancel);
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityAnswer.getWindowToken());

                        // 52: user stopped the two-step verification
                        if (loginServerStatusListener != null)
                            loginServerStatusListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                        if (mEditDialog != null)
                            mEditDialog.dismiss();
                    }
                });


                mEditDialog.show();

                try {
                    // Dynamically adjust Edit Dialog Width
                    int width = QCL_ScreenUtil.getScreenWidth((Activity) mContext) * 8 / 10;
                    mEditDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        });

    }
    /**
     * Credential dialog built on the UI thread. OK saves the name and password and then runs the
     * given strategy, or an automatic login when none is given. Cancel and back report
     * LOGIN_CANCEL. The remember flag and the username prefill come from mSelServer.
     */
    protected void showEditUserPsdDlg(final LoginServerStatusListener listener, final doSelectConnectType selectConnectType, final QCL_Server server, final boolean showTitle)
    {
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.qbu_edit_user_pwd_dialog, null);

                if(mEditDialog != null)
                {
                    mEditDialog.dismiss();
                    mEditDialog = null;
                }
                mEditDialog = new Dialog(mContext);

                mEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mEditDialog.setContentView(dialogView);

                mUserNameEditText = (EditText)mEditDialog.findViewById(R.id.editText_username);
                mUserPasswordEditText = (EditText)mEditDialog.findViewById(R.id.editText_userpassword);
                // For one caller package the auto-login label gets different text. The checkbox
                // behaves the same.
                if (QCL_HelperUtil.getVlinkAppPackageName(mContext).equalsIgnoreCase("com.zendavel.qmanager"))
                {
                    TextView textviewLoginAutomatically = (TextView)mEditDialog.findViewById(R.id.textview_value_loginautomatically);
                    if(textviewLoginAutomatically != null)
                        textviewLoginAutomatically.setText(R.string.qbu_2sv_keep_me_logged_in);
                }
                Button btnOK = (Button)mEditDialog.findViewById(R.id.btn_ok);
                // Without a title, both the title and its divider line are hidden.
                if(!showTitle)
                {
                    TextView tvTitle = (TextView)mEditDialog.findViewById(R.id.title);
                    View tmpView = mEditDialog.findViewById(R.id.titleLine);
                    if(tvTitle != null)
                        tvTitle.setVisibility(View.GONE);
                    if(tmpView != null)
                        tmpView.setVisibility(View.GONE);
                }
                final TextView showPassword = (TextView)mEditDialog.findViewById(R.id.showpassword_toggle);

                showPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The label text shows the current state. "show" switches to visible text,
                        // and anything else switches back to hidden.
                        if (showPassword.getText().equals(mContext.getResources().getString(R.string.show))) {
                            mUserPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                            showPassword.setText(R.string.hide);
                        } else {
                            mUserPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            showPassword.setText(R.string.show);
                        }

                        // Setting the input type can move the cursor, so it is put back at the end
                        // of the password.
                        mUserPasswordEditText.setSelection(mUserPasswordEditText.getText().length());
                    }
                });
                final CheckBox checkBoxRememberPassword = (CheckBox)mEditDialog.findViewById(R.id.checkBox_RememberPassword);
                checkBoxRememberPassword.setChecked(mSelServer.getDoRememberPassword().equals("1"));


                // The password field always starts empty, even when a password is stored.
                mUserPasswordEditText.setText("");

                // For isQuWakeUpDevice servers, firmware that compareVersion puts at or above
                // "1.2.0" gets the saved name and can edit it. Older firmware is locked to
                // "admin". Unknown firmware gets an editable "admin".
                if (QCL_QNAPCommonResource.isQuWakeUpDevice(mSelServer)) {
                    // Lock username for legacy Quwake device
                    if (!TextUtils.isEmpty(mSelServer.getFWversion())) {
                        if(QCL_CommonFunctions.compareVersion(mSelServer.getFWversion(), "1.2.0") >= 0) {
                            mUserNameEditText.setText(mSelServer.getUsername());
                            mUserNameEditText.setEnabled(true);
                            mUserNameEditText.requestFocus();
                        }
                        else
                        {
                            mUserNameEditText.setText("admin");
                            mUserNameEditText.setEnabled(false);
                            mUserPasswordEditText.requestFocus();
                        }
                    }
                    else {
                        mUserNameEditText.setText("admin");
                        mUserNameEditText.setEnabled(true);
                        mUserPasswordEditText.requestFocus();
                    }
                }
                else {
                    mUserNameEditText.setText(mSelServer.getUsername());
                    if(mSelServer.getUsername() != null && !mSelServer.getUsername().isEmpty())
                        mUserPasswordEditText.requestFocus();
                    else
                        mUserNameEditText.requestFocus();
                }

                btnOK.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Only the username is required. An empty password is saved as "". The
                        // missing-password error appears only when the field itself is absent.
                        String strUserNameTextView, strUserPasswordTextView = "", strErrorMsg;
                        boolean isInputValid;
                        if (mUserNameEditText!=null&&String.valueOf(mUserNameEditText.getText()).length()>0) {
                            strUserNameTextView = String.valueOf(mUserNameEditText.getText());
                            strErrorMsg = "";
                            isInputValid = true;
                        }
                        else {
                            strUserNameTextView="";
                            strErrorMsg = mContext.getResources().getString(R.string.no_username) + "\n";
                            isInputValid = false;
                        }

                        if (mUserPasswordEditText!=null) {
                            if(String.valueOf(mUserPasswordEditText.getText()).length()>0) {
                                strUserPasswordTextView = String.valueOf(mUserPasswordEditText.getText());
                            }
                        }
                        else {
                            strErrorMsg = strErrorMsg + mContext.getResources().getString(R.string.no_password) + "\n";
                            isInputValid = false;
                        }

                        // The dialog closes before validation. An invalid input shows an alert
                        // with retFail false and waits, and no result is reported.
                        QCL_ScreenUtil.hideSoftInput(mContext, mUserNameEditText.getWindowToken());
                        mEditDialog.dismiss();

                        if (!isInputValid) {
                            alarm(listener, strErrorMsg, R.string.confirm, false, mView);
                            return;
                        }

                        // The in-memory server gets the name, password, remember flag and the
                        // password-UI marker. The stored record below gets only the name and
                        // password.
                        mSelServer.setUsername(strUserNameTextView);
                        mSelServer.setPassword(strUserPasswordTextView);
                        mSelServer.setPWUIShown(true);
                        boolean rememberPassword = false;

                        if(checkBoxRememberPassword != null) {
                            rememberPassword = checkBoxRememberPassword.isChecked();
                        }
                        mSelServer.setRememberPassword(rememberPassword? "1":"0");



                        QBW_ServerController serverController = new QBW_ServerController(mContext);
                        QCL_Server server = serverController.getServerByUniqueID(mSelServer.getUniqueID());
                        server.setUsername(strUserNameTextView);
                        server.setPassword(strUserPasswordTextView);

                        serverController.updateServer(mSelServer.getUniqueID(), server);

                        // A fresh controller state and cleared login lists let the next attempt
                        // try every route again.
                        if (mCommandResultController != null) {
                            mCommandResultController.reset();
                        }

                        mSelServer.cleanLoginRelatedList();

                        if(selectConnectType != null)
                            selectConnectType.connect();
                        else
                            NASLogin(listener, mSelServer, new QCL_IPInfoItem());
                    }
                });

                Button btnCancel = (Button)mEditDialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        QCL_ScreenUtil.hideSoftInput(mContext, mUserNameEditText.getWindowToken());
                        // cancel() closes the dialog, and LOGIN_CANCEL is then reported once
                        // through the given listener.
                        mEditDialog.cancel();
                        listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                    }
                });

                mEditDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back on key-up reports result 52 to the listener, as the Cancel button
                        // does.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            // Back on key release does the same as Cancel. Returning true stops
                            // the dialog's own back handling.
                            dialog.dismiss();
                            listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            return true;
                        }
                        return false;
                    }
                });

                mEditDialog.show();
            }
        });

    }

    /**
     * Title shown, no strategy: OK runs an automatic login.
     */
    protected void showEditUserPsdDlg(LoginServerStatusListener listener, QCL_Server server) {
        showEditUserPsdDlg(listener, null, server, true);
    }

    /**
     * Without a title, used from the connection list. The new listener instance forwards to
     * mLoginListener like any other.
     */
    protected void showEditUserPsDlg(doSelectConnectType selectConnectType)
    {
        showEditUserPsdDlg(new LoginServerStatusListener(), selectConnectType, mSelServer, false);
    }

    /**
     * Offers the IP that the UDP search found. Yes stores the IP and logs in to it directly. No
     * either offers the other connections, when the server has more than one, or reports
     * LOGIN_FAIL.
     */
    protected void showIPchangeDlg(final LoginServerStatusListener listener, final QCL_Server serverNew)
    {
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder
                    .setMessage(mContext.getResources().getString(R.string.ip_change_detected_whether_to_connect_with_the_new_ip, mNewIP))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();

                            // QGenie servers keep the new IP as their external IP. Others add it
                            // to the local IP map, with the IP as both key and value.
                            if(mUseNewIP&&!mNewIP.equals(""))
                            {
                                if(serverNew.isQGenie())
                                {
                                    serverNew.setExternalIP(mNewIP);
                                }
                                else
                                {
                                    serverNew.getLocalIP().put(mNewIP, mNewIP);
                                }
                            }
                            serverNew.cleanLoginRelatedList();
                            QCL_IPInfoItem connectAddr;
                            // Fixed-port servers use the user's own port with the direct-login
                            // flag set. Auto-port servers use the server's port without it.
                            // Connection type 2 is used for QGenie and 1 otherwise.
                            if(!mSelServer.isUseAutoPort()) {
                                if (serverNew.isQGenie())
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getUserInputExternalPort(), -1, 2, QBW_LoginHelper.getPortType(2), true, true);
                                else
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getUserInputInternalPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, true);
                            }
                            else {
                                if (serverNew.isQGenie())
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getPort(), -1, 2, QBW_LoginHelper.getPortType(2), true, false);
                                else
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, false);
                            }

                            NASLogin(listener, serverNew, connectAddr);
                        }

                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // After No, the found IP is no longer marked for use.
                            mUseNewIP = false;
                            dialog.dismiss();
                            if(serverNew.getConnectList().size() > 1)
                                showSelectConnectDlg(listener, serverNew);
                            else
                                listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
                        }
                    });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            return true;
                        }
                        return false;
                    }
                });

                try
                {
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                catch (Exception e)
                {
                    DebugLog.log("Exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Connect failure with two choices: item 0 opens the connection list and item 1 the credential
     * dialog. Back or cancel reports LOGIN_CANCEL.
     */
    protected void showConnectErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew)
    {
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final CharSequence[] items = {mContext.getResources().getString(R.string.other_connection), mContext.getResources().getString(R.string.edit_user_pwd)};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setTitle(mContext.getResources().getString(R.string.connect_fail_recommend_you_use_other_connection));
                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        switch(which) {
                            case 0:
                                showSelectConnectDlg(listener, serverNew);
                                break;
                            case 1:
                                showEditUserPsdDlg(listener, serverNew);
                                break;
                        }
                    }
                });

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        DebugLog.log("onKey() called");
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if(listener != null)
                                listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            return true;
                        }
                        return false;
                    }
                });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        if(listener != null)
                            listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                    }
                });

                try
                {
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                catch (Exception e)
                {
                    DebugLog.log("Exception: " + e.toString());
                }
            }

        });
    }
    /**
     * Credential failure for app login. With showQID, a QID sign-in item is added. Each item
     * reports a result carrying a new session that holds the server, so the caller can open the
     * matching screen.
     */
    protected void showLoginUsernamePasswordErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew, final boolean   showQID)
    {
        final String errorMsg;
        if(showQID) {
            errorMsg = mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid) + "<br>"
                    + mContext.getResources().getString(R.string.what_is_qid);
        }
        else
        {
            errorMsg = mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);
        }
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CharSequence [] items = {mContext.getResources().getString(R.string.modifynasinfo)};
                CharSequence [] items_qid = {mContext.getResources().getString(R.string.modifynasinfo), mContext.getResources().getString(R.string.qid_signin)};

                QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure), errorMsg,
                        showQID, showQID?items_qid:items, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                QCL_Session newSession = new QCL_Session();
                                newSession.setServer(serverNew);
                                switch(which) {
                                    case 0:
                                        if(listener != null)
                                            listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR, newSession, mCommandResultController);
                                        break;
                                    case 1:
                                        if(listener != null)
                                            listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN, newSession, mCommandResultController);
                                        break;
                                }
                            }
                        }
                        , new DialogInterface.OnKeyListener()
                        {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialog.dismiss();
                                    if(listener != null)
                                        listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                                    return true;
                                }
                                return false;
                            }
                        }, false
                        , new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if(listener != null)
                                    listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            }
                        });
            }
        });


    }

	/**
	 * Public entry: the caller's listener is stored, and the list then runs with the internal
	 * listener so its results are forwarded.
	 */
	public void showSelectConnectDlg(QBW_LoginStatusListener listener, QCL_Server serverNew) {
		mLoginListener = listener;
		showSelectConnectDlg(mNASLoginHandlerListener, serverNew);
	}

	/**
	 * The old choices are dropped and mSelServer is set before the list is built, because every
	 * strategy reads mSelServer.
	 */
	protected void showSelectConnectDlg(LoginServerStatusListener listener, QCL_Server serverNew) {
		mSelectMap.clear();
		// sync mSelServer context
		mSelServer = serverNew;
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				createConnectionDialog();
			}
		});
	}

	/**
	 * Suggests QID sign-in after a failure. Demo sites get the demo error instead. Yes reports
	 * LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN. No falls back to the launch-mode error handling.
	 */
	protected void showQidLoginConfirmDlg(final LoginServerStatusListener listener, final QCL_Server serverNew) {
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		String message = mContext.getResources().getString(R.string.qid_suggest_to_login_message) + "<br>" + mContext.getResources().getString(R.string.what_is_qid);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CharSequence[] items = {mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no)};
				QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure), message, true, items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								QCL_Session t = new QCL_Session();
								t.setServer(serverNew);
								switch (which) {
									case 0: //QID signIn
										if (listener != null) {
											listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN, t, mCommandResultController);
										}
										break;
									case 1:
										if (mLaunchFrom == FROM_EDIT_SERVER) {
											DebugLog.log("FROM_EDIT_SERVER");
											showEditModeConnectErrorDlg(listener, mSelServer);
										}
										else if (mLaunchFrom == FROM_APP_LOGIN) {
											DebugLog.log("FROM_APP_LOGIN");
											showAPPLoginConnectErrorDlg(listener, mSelServer);
										}
										else if (mLaunchFrom == FROM_MANUAL_LOGIN) {
											DebugLog.log("FROM_MANUAL_LOGIN");
											mNewSession.setServer(mSelServer);
											listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
										}
										else {
											showConnectErrorDlg(listener, mSelServer);
										}
										break;
									default:
										break;
								}
							}
						}
						, new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									if (listener != null) {
										listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
									}
									return true;
								}
								return false;
							}
						}, false
						, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (listener != null) {
									listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
								}
							}
						});
			}
		});
	}

	/**
	 * Says the QID token has expired. OK reports LOGIN_FAIL_TOKEN_EXPIRED with the server
	 * attached. Cancel goes to the launch-mode error dialogs. Demo sites get the demo error.
	 */
	protected void showTokenExpiredConfirmDlg(final LoginServerStatusListener listener, final QCL_Server serverNew, final String targetQid) {
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.qid_expired);
				builder.setMessage(String.format(mContext.getResources().getString(R.string.qid_expired_message), QCL_CloudUtil.getNickInfo(mContext, targetQid)));
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						QCL_Session t = new QCL_Session();
						t.setServer(serverNew);
						if (listener != null)
							listener.loginFinished(LOGIN_FAIL_TOKEN_EXPIRED, t, mCommandResultController);
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						if (mLaunchFrom == FROM_EDIT_SERVER) {
							DebugLog.log("(Ethan)FROM_EDIT_SERVER");
							showEditModeConnectErrorDlg(listener, mSelServer);
						}
						else if (mLaunchFrom == FROM_APP_LOGIN) {
							DebugLog.log("(Ethan)FROM_APP_LOGIN");
							showAPPLoginConnectErrorDlg(listener, mSelServer);
						}
						else if (mLaunchFrom == FROM_MANUAL_LOGIN) {
							DebugLog.log("(Ethan)FROM_MANUAL_LOGIN");
							mNewSession.setServer(mSelServer);
							listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
						}
						else {
							showConnectErrorDlg(listener, mSelServer);
						}
					}
				});

				mQidSuggestLoginDialog = builder.create();
				mQidSuggestLoginDialog.setCanceledOnTouchOutside(false);
				mQidSuggestLoginDialog.show();
			}
		});
	}

	/**
	 * Cloud server error. OK reports LOGIN_CANCEL with mNewSession. Stored in
	 * mQidSuggestLoginDialog, like the token-expired dialog.
	 */
	protected void showCloudServerErrorConfirmDlg(final LoginServerStatusListener listener, final QCL_Server serverNew) {
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.qid_signin_failed_server_error);
				builder.setMessage(mContext.getResources().getString(R.string.qid_signin_failed_server_error_message));
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						QCL_Session t = new QCL_Session();
						t.setServer(serverNew);
						if (listener != null)
							listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
					}
				});

				mQidSuggestLoginDialog = builder.create();
				mQidSuggestLoginDialog.setCanceledOnTouchOutside(false);
				mQidSuggestLoginDialog.show();
			}
		});
	}

	/**
	 * Connect failure during app login: other connection, edit, and Wake-on-LAN for one caller
	 * package. The save-anyway button is hidden. Modify reports one of two edit codes, depending
	 * on mIsUserNamePasswordError.
	 */
	protected void showAPPLoginConnectErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew) {
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				try {
					View convertView = View.inflate(mContext, R.layout.qbu_widget_login_error_dialog, null);

					TextView textViewView = (TextView) convertView.findViewById(R.id.textView_error_info);
					textViewView.setText(R.string.connect_fail_recommend_you_use_other_connection);

					Button button = (Button) convertView.findViewById(R.id.button_UseOtherConnection);
					button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							mLoginErrorAlertDlg.dismiss();
							showSelectConnectDlg(listener, serverNew);
						}
					});

					button = (Button) convertView.findViewById(R.id.button_Save_anyway);
					button.setVisibility(View.GONE);
					
					button = (Button) convertView.findViewById(R.id.button_Modify);
					button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							mLoginErrorAlertDlg.dismiss();
							QCL_Session t = new QCL_Session();
							t.setServer(serverNew);
							if (listener != null) {
								if (mIsUserNamePasswordError)
									listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR, t, mCommandResultController);
								else
									listener.loginFinished(LOGIN_GOTO_EDIT_UNKNOWN_ERROR, t, mCommandResultController);
							}
							
						}
					});
					
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(R.string.connection_failure);
					// Not cancelable, so only buttons and the back key listener close it.
					builder.setCancelable(false);
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							DebugLog.log("onKey() called");
							if (event.getAction() == KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								if (listener != null) {
									listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
								}
								return true;
							}
							return false;
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
						}
					});
					
					// Wake-on-LAN is offered in QManager for servers with known MAC addresses
					if(QCL_HelperUtil.getVlinkAppPackageName(mContext).equalsIgnoreCase("com.zendavel.qmanager") && serverNew != null && serverNew.getMacList()!=null && serverNew.getMacList().size() > 0 && !serverNew.isThisHostType(32L)) {
						Button buttonWOL = (Button) convertView.findViewById(R.id.button_WOL);
						buttonWOL.setText(R.string.wol);
						buttonWOL.setVisibility(View.VISIBLE);
						buttonWOL.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									// MAC0 goes first and every listed MAC follows. Any MAC that
									// cannot be converted is logged and skipped, and the packets
									// go out on a worker thread so the click returns at once.
									final ArrayList<byte[]> wolMacList= new ArrayList<byte[]>();
									try {
										if(serverNew.getMAC0().length() >= 0) {
											wolMacList.add(QCL_QNAPCommonResource.getMacBytes(serverNew.getMAC0()));
										}
									}catch(Exception e) {
										DebugLog.log(e);
									}
									
									for (int i = 0; i < serverNew.getMacList().size(); i++) {
										String mac = serverNew.getMacList().get(i);
										try {
											wolMacList.add(QCL_QNAPCommonResource.getMacBytes(mac));
										}catch(Exception e) {
											DebugLog.log(e);
										}
									}
									
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												(new QCL_WakeOnLan()).wakeUpTask(wolMacList);
											}catch(Exception e) {
												DebugLog.log(e);
											}
										}
									}).start();
									mLoginErrorAlertDlg.dismiss();
								}catch(Exception e) {
									DebugLog.log(e);
								}
							}
						});
					}
					
					mLoginErrorAlertDlg = builder.setView(convertView).create();
					mLoginErrorAlertDlg.show();
				} catch (Exception e) {
					DebugLog.log("Exception: " + e.toString());
				}
			}
		});
	}

	/**
	 * Demo site failure. OK and back both report LOGIN_CANCEL, with no retry offered.
	 */
	protected void showDemoSiteLoginConnectErrorDlg(final LoginServerStatusListener listener, final QCL_Server server) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				try {
					final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(mContext.getResources().getString(R.string.connection_failure))
							.setMessage(mContext.getResources().getString(R.string.str_connect_demo_site_fail_try_again))
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()	{
								@Override
								public void onClick(DialogInterface dialog, int which)	{
									dialog.dismiss();
									if (listener != null) {
										listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
									}
								}
							});
					builder.setOnKeyListener(new DialogInterface.OnKeyListener()
					{
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Only the key-up of Back dismisses the dialog and reports the cancel.
							if (event.getAction() == KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								if (listener != null) {
									listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
								}
								return true;
							}
							return false;
						}
					});
					final AlertDialog alertDialog = builder.create();
					alertDialog.show();
				} catch (Exception e) {
					DebugLog.log("Exception: " + e.toString());
				}
			}
		});
	}

	/**
	 * Generic credential failure. It is called straight from showErrorMessageHandler, not through
	 * runOnUiThread. Item 0 opens the credential dialog, and item 1, shown only when isQidSignIn
	 * is set, reports LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN.
	 */
	protected void showUsernamePasswordErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew, boolean isQidSignIn) {
		CharSequence[] items = { mContext.getResources().getString(R.string.edit_user_pwd) };
		CharSequence[] items2 = { mContext.getResources().getString(R.string.edit_user_pwd), mContext.getResources().getString(R.string.qid_signin) };
		CharSequence[] useMenuTable = items;
		String message = mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);
		if (isQidSignIn) {
			useMenuTable = items2;
			message = mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid) + "<br>" + mContext.getResources().getString(R.string.what_is_qid);
		}
		try {
			QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure),
					message, isQidSignIn, useMenuTable,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									showEditUserPsdDlg(listener, serverNew);
									break;
								case 1:
									QCL_Session t = new QCL_Session();
									t.setServer(serverNew);
									if (listener != null) {
										listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN, t, mCommandResultController);
									}
									break;
							}
						}
					},
					new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								if (listener != null) {
									listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
								}
								return true;
							}
							return false;
						}
					}, false, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (listener != null) {
								listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
							}
						}
					});
		} catch (Exception e) {
			DebugLog.log("Exception: " + e.toString());
		}
	}

    /**
     * QGenie guest access failure. OK, or back on release, reports LOGIN_CANCEL once.
     */
    protected void showQGenieGuestErrorDlg(final LoginServerStatusListener listener, QCL_Server server) {

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle(mContext.getResources().getString(R.string.connection_failure))
                        .setMessage(mContext.getResources().getString(R.string
                                .guest_access_has_been_disabled_on_this_qgenie))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.loginFinished(LOGIN_CANCEL,mNewSession,mCommandResultController);
                                }
                            }
                        });
                // Only the key-up of BACK is handled: it dismisses the dialog, reports code 52
                // once and consumes the key.
                alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.loginFinished(LOGIN_CANCEL,mNewSession,mCommandResultController);
                            }
                            return true;
                        }

                        return false;
                    }
                });

                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });
    }

    /**
     * Credential failure in edit mode. Two caller packages get no save choice: only edit, plus QID
     * when showQID. All others get edit, QID when showQID, and save. For example, showQID with
     * three items makes item 2 report LOGIN_SAVE_ANYWAY.
     */
    protected void showEditModeUsernamePasswordErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew, final boolean showQID) {
        String vlinkAppPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        CharSequence choice[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect)};
        CharSequence choiceLoginFail[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect),
                mContext.getResources().getString(R.string.save_this_connection)};
        CharSequence onlyQIDFail[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect),
                mContext.getResources().getString(R.string.qid_signin)};
        CharSequence choiceQIDFail[] = new CharSequence[]{mContext.getResources().getString(R.string.edit_this_connect),
                mContext.getResources().getString(R.string.qid_signin), mContext.getResources().getString(R.string.save_this_connection)};

        String errorPromptString = showQID ?
                mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid) + "<br>" + mContext.getResources().getString(R.string
                        .what_is_qid) :
                mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);


        // The second package check uses the app's own package name, not the vlink package name
        // used everywhere else.
        if (vlinkAppPackageName.equalsIgnoreCase("com.zendavel.qmail") ||
                mContext.getPackageName().equalsIgnoreCase("com.zendavel.qsyncpro")) {
            if (showQID) {
                choice = onlyQIDFail;
            }
        } else {
            choice = showQID ? choiceQIDFail : choiceLoginFail;
        }
        QBU_DialogManagerV2.showChoiceDialog(mContext,
                mContext.getResources().getString(R.string.connection_failure),
                errorPromptString,
                showQID,
                choice,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QCL_Session session = new QCL_Session();
                        session.setServer(serverNew);
                        // Item positions differ by showQID, so the same index maps to different
                        // results in the two branches.
                        if (!showQID) {
                            if (which == 0) {
                                if (listener != null) {
                                    listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR, session, mCommandResultController);
                                }
                            } else if (which == 1) {
                                if (listener != null) {
                                    listener.loginFinished(LOGIN_SAVE_ANYWAY, session, mCommandResultController);
                                }
                            }
                        } else {
                            if (which == 0) {
                                if (listener != null) {
                                    listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR, session, mCommandResultController);
                                }
                            } else if (which == 1) {
                                if (listener != null) {
                                    listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN, session, mCommandResultController);
                                }
                            } else if (which == 2) {
                                if (listener != null) {
                                    listener.loginFinished(LOGIN_SAVE_ANYWAY, session, mCommandResultController);
                                }
                            }
                        }
                    }
                },
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        // Only the key-up of BACK dismisses the dialog, reports 52 once and
                        // consumes the key.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            }
                            return true;
                        }

                        return false;
                    }
                }, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        if (listener != null) {
                            listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                        }

                    }
                });
    }

    /**
     * Connect failure in edit mode. There is no other-connection button. Save anyway is hidden for
     * two caller packages. Modify reports the edit code chosen by mIsUserNamePasswordError.
     */
    protected void showEditModeConnectErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew) {

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View alertView = View.inflate(mContext, R.layout.qbu_widget_login_error_dialog, null);

                TextView errorInfo = (TextView) alertView.findViewById(R.id.textView_error_info);
                errorInfo.setText(R.string.connect_fail_try_again);

                Button other = (Button) alertView.findViewById(R.id.button_UseOtherConnection);
                other.setVisibility(View.GONE);

                Button modify = (Button) alertView.findViewById(R.id.button_Modify);
                modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoginErrorAlertDlg.dismiss();

                        QCL_Session session = new QCL_Session();
                        session.setServer(serverNew);

                        if (listener != null) {
                            if (mIsUserNamePasswordError) {
                                listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR, session,mCommandResultController);
                            } else {
                                listener.loginFinished(LOGIN_GOTO_EDIT_UNKNOWN_ERROR, session,mCommandResultController);
                            }

                        }
                    }
                });

                modify.setText(R.string.edit_this_connect);

                Button ignore = (Button) alertView.findViewById(R.id.button_Save_anyway);
                String vlinkAppPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                if (vlinkAppPackageName.equalsIgnoreCase("com.zendavel.qmail") ||
                        vlinkAppPackageName.equalsIgnoreCase("com.zendavel.qsync")) {
                    ignore.setVisibility(View.GONE);
                } else {
                    ignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginErrorAlertDlg.dismiss();

                            QCL_Session session = new QCL_Session();
                            session.setServer(serverNew);

                            if (listener != null) {
                                listener.loginFinished(LOGIN_SAVE_ANYWAY, session,mCommandResultController);
                            }
                        }
                    });
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle(R.string.connection_failure);
                alert.setCancelable(false);
                alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        DebugLog.log("onKey() called");
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                            }
                            return true;
                        }
                        return false;
                    }
                });

                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                    }
                });

                try {
                    mLoginErrorAlertDlg = alert.setView(alertView).create();

                    mLoginErrorAlertDlg.show();
                } catch (Exception e) {
                    DebugLog.log("Exception: " +e.toString());
                }
            }
        });
    }



    /**
     * Posts the dismiss, so it is safe to call from a background thread. It also stops the UDP
     * search.
     */
    public void disableProgressDialog() {
        progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
    }

    /**
     * Reads the field directly without synchronisation, so call it on the UI thread for a reliable
     * answer.
     */
    public boolean progressDialogIsShowing() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Cloud-link-only login. It turns on priority remembering so doConnectTUTK records priority 4,
     * and sets the flag that blocks the forced-verify retry for this attempt.
     */
    public void NASLoginWithTUTK(QBW_LoginStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item) {
        try {
            server.setRememberLoginFirstPriority(true);
            mSelServer = server;
            mLoginListener = loginListener;
            mIPInfoItem = item;
            mLoginTryTutkOnly = true;
            doSelectConnectType selectConnectType = new doConnectTUTK(mNASLoginHandlerListener);
            selectConnectType.connect();
        } catch (Exception e) {
            DebugLog.log(e);
            if (mUDPControllPoint != null) {
                mUDPControllPoint.asyncStop();
            }
        }
    }

    /**
     * Public entries store the caller's listener and item, then run the private version with the
     * internal listener.
     */
    public void NASLoginWithUDP(QBW_LoginStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item) {
        mLoginListener = loginListener;
        mIPInfoItem = item;
        NASLoginWithUDP(mNASLoginHandlerListener, server, item);
    }

    public void NASLoginWithUDP(QBW_LoginStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item, boolean endAllConnect) {
        mLoginListener = loginListener;
        mIPInfoItem = item;
        NASLoginWithUDP(mNASLoginHandlerListener, server, item, endAllConnect);
    }

    /**
     * Starts the login and then the UDP search, so packets are compared against the server that
     * NASLogin has just set.
     */
    private void NASLoginWithUDP(LoginServerStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item) {

        try {
            NASLogin(loginListener, server, item);

            checkMACandUDP(server);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void NASLoginWithUDP(LoginServerStatusListener loginListener, QCL_Server server, QCL_IPInfoItem item, boolean endAllConnect) {

        try {
            NASLogin(loginListener, server, item);

            checkMACandUDP(server);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a 30 second UDP search, but only when the server has a MAC, at least one local IP,
     * and the device is on Wi-Fi or Ethernet. Any earlier search is stopped and its queued packets
     * are dropped first.
     */
    private void checkMACandUDP(QCL_Server server) {
        try {
            if (!server.getMAC0().isEmpty()) {

                String localIpCheck = "";

                if (server.getLocalIP().size() > 0) {
                    Iterator it = server.getLocalIP().entrySet().iterator();
                    while (it.hasNext()) {
                        // The loop walks the whole map but keeps only the first value. It only has
                        // to show that one non-empty local IP exists.
                        Map.Entry<String, String> pair = (Map.Entry) it.next();
                        if (localIpCheck.isEmpty()) {
                            localIpCheck = pair.getValue();
                        }
                    }
                }

                if (!localIpCheck.equals("") && QCL_NetworkCheck.getConnectiveType() == QCL_NetworkCheck.CONNECTIVE_TYPE_WIFI_ETHERENT) {

                    if (mUDPControllPoint != null) {
                        mUDPControllPoint.asyncStop();
                    }

                    if (mParsePacketHandler != null) {
                        mParsePacketHandler.removeMessages(0);
                    }
                    startParsePacketHandlerThread();
                    mUDPControllPoint = new QCL_UDPControllPoint();
                    mUDPControllPoint.asyncStart(mUDPPacketReceivedEvent);

                    // stop the UDP search after 30 seconds
                    mHandler.removeCallbacks(waitResultRunnable);
                    mHandler.postDelayed(waitResultRunnable, 30000L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mUDPControllPoint != null) {
                mUDPControllPoint.asyncStop();
            }
        }
    }


    /**
     * Sends the code or answer on a new thread and passes the outcome to checkLoginError. verifyBy
     * 1 means a security code and any other value an answer. The request uses mSelServer, and
     * server is used only for reporting.
     */
    public void NASLoginWithTwoStepVerification(final LoginServerStatusListener listener,
                                                final QCL_Server server,
                                                final String qid,
                                                final String data,
                                                final int verifyBy) {

        progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_SEND_REQUEST);

        mCommandResultController.setCallByUi(true);
        mLoginThread = new Thread() {
            @Override
            public void run() {
                // resetCancel runs before and after the data is set, so the cancel done when the
                // two-step dialog opened does not stop this request.
                mCommandResultController.resetCancel();
                mCommandResultController.setErrorCode(2);

                // verifyBy 1: security code, otherwise security answer
                if (verifyBy == 1) {
                    mCommandResultController.setSecurityCode(data);
                } else {
                    mCommandResultController.setSecurityAnswer(data);
                }
                mCommandResultController.resetCancel();
                mNewSessionTwoStepVerification = QBW_SessionManager.getSingletonObject().acquireSessionTwoStepVerification(mSelServer, mCommandResultController, verifyBy);
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);

                mEndTime = System.currentTimeMillis();

                checkLoginError(mNewSessionTwoStepVerification, listener, server, qid, verifyBy, mCommandResultController, true);
            }
        };
        mLoginThread.start();
    }

    /**
     * Maps the outcome of a two-step request. It returns true when a failure branch took over, and
     * false for success or an unmatched failure when p2pFlag is false. Failure analytics are
     * logged in both cases.
     */
    public boolean checkLoginError(QCL_Session session, LoginServerStatusListener nasLoginStatusListener, QCL_Server exceptServer, String sid, int verifyBy, final QBW_CommandResultController controller, boolean p2pFlag) {
        boolean isPState = false;
        String vlinkPackaging = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        // Error 770 keeps its own meaning only when the vlink package is "com.zendavel.qmanager"; for
        // every other app it is turned into 2 before anything reads it, so the 769/770 branch
        // below sees 770 only in that app.
        if (controller.getErrorCode() == 770) {
            if (!vlinkPackaging.equalsIgnoreCase("com.zendavel.qmanager")) {
                controller.setErrorCode(2);
            }
        }
        int errorCode = controller.getErrorCode();
        String errorMessage = QCL_PrivacyUtil.getLoginErrorResultString(controller.getErrorCode());
        DebugLog.log("mNewSessionTwoStepVerification sid = " + (session != null ? session.getSid() : null));
        // Success needs a non-empty sid: the listener gets LOGIN_SUCCESS, and analytics use the
        // session's server, or exceptServer when the session has none.
        if (session != null && session.getSid().length() > 0) {
            // Login Success
            nasLoginStatusListener.loginFinished(LOGIN_SUCCESS, session, controller);

            DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime) + "ms");
            controller.setLoginProcessTime(mEndTime - mStartTime);
            QCL_Server tempServer = session.getServer() != null ? session.getServer() : exceptServer;
            if (tempServer != null) {
                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime,
                        QCL_PrivacyUtil.getLogConnectType(
                                QCL_PrivacyUtil.getIPConnectType(session.getServerHost()),
                                session.getMyQNAPcloudLinkConnectType(), session.getMyQNAPcloudLinkVersion()), "Success", "",
                        exceptServer.getUniqueID(), exceptServer.isUseAutoPort(), session.getFirmwareVersion(),
                        tempServer.getDisplayModelName(), "UI", exceptServer.isSSL(),
                        session.getNASAppVersion(), exceptServer.getConnectMode());
            }
        } else {
            isPState = true;
            // Error 74 starts a new login with the UDP search, instead of showing a dialog.
            if (errorCode == 74) {
                NASLoginWithUDP(nasLoginStatusListener, mSelServer, mIPInfoItem);
            } else if (isStationNotEnableInstall(errorCode)) {
                String appName = getStationNameByPackageName();
                switch (errorCode) {
                    case 15:
                    case 19:
                    case 22:
                    case 34:
                    case 42:
                        alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.user_no_permission), appName), R.string.dismiss, true, mView);
                        break;
                    case 35:
                    case 36:
                    case 37:
                    case 43:
                    case 81:
                    case 100:
                        showInstallStationConfirmDlg(nasLoginStatusListener, mSelServer, String.format(mContext.getResources().getString(R.string.station_not_install_user_is_admin), appName));
                        break;
                    case 13:
                    case 17:
                    case 20:
                    case 32:
                    case 51:
                    case 83:
                    case 84:
                        showEnableStationConfirmDlg(nasLoginStatusListener, mSelServer, String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_admin), appName));
                        break;
                    case 14:
                    case 18:
                    case 21:
                    case 33:
                    case 82:
                    case 85:
                    case 101:
                    case 515:
                        alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_not_admin), appName), R.string.dismiss, true, mView);
                        break;
                    case 144:
                    case 145:
                        alarm(nasLoginStatusListener, mContext.getResources().getString(R.string.str_filestation_not_activated_warning_msg), R.string.dismiss, true, mView);
                        break;
                    case 87:
                    case 88:
                    case 89:
                    case 97:
                    case 98:
                    case 99:
                        // These codes open the install flow with an empty message. A confirm
                        // dialog shows it only if no install is already running.
                        showInstallStationConfirmDlg(nasLoginStatusListener, mSelServer, "");
                        break;
                    default:
                        break;
                }
            } else if (errorCode == 40) {
                alarm(nasLoginStatusListener, mContext.getResources().getString(R.string.str_isadmin_error), R.string.dismiss, true, mView);
            } else if (errorCode == 132) {
                alarmQtscloudLicenseInvailed(nasLoginStatusListener, true, mView);
            }else if (errorCode == 769 || errorCode == 770) {
                alarm(nasLoginStatusListener, mContext.getResources().getString(R.string.ha_station_status_invalid, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())), R.string.dismiss, true, mView);
            } else if (errorCode == 72) {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.4.1", exceptServer.getFWversion())) {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.str_media_console_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())), R.string.dismiss, true, mView);

                } else {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.str_media_Library_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())), R.string.dismiss, true, mView);
                }
            } else if (errorCode == 120) {
                if (controller.isAdminUser()) {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.no_media_folder_admin), getStationNameByPackageName()), R.string.dismiss, true, mView);
                } else {
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.no_media_folder_user), getStationNameByPackageName()), R.string.dismiss, true, mView);
                }
            } else if (errorCode == 11) {
                // The minimum firmware version comes from a fixed table of caller packages. For
                // example, a package mapped to "4.1.0" sees that version in the message. Packages
                // not in the table get LOGIN_FAIL.
                boolean isVesion = false;
                String minVersion = "4.0.0";
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qmusic")) {
                    isVesion = true;
                    minVersion = "4.0.0";
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qvideo")) {
                    minVersion = "4.1.0";
                    isVesion = true;
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qphoto")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qmanager")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if (vlinkPackaging.equalsIgnoreCase("com.zendavel.qmanagerhd")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.fujitsu.fujitsumanager")) {
                    minVersion = "4.0.0";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.mynasapp.genericqmanager")) {
                    minVersion = "3.8.0";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.zendavel.qmail")) {
                    minVersion = "4.2.2";
                    isVesion = true;
                }
                if(vlinkPackaging.equalsIgnoreCase("com.zendavel.com.qgetpro")) {
                    minVersion = "4.2.0";
                    isVesion = true;
                }
                if(isVesion){
                    alarm(nasLoginStatusListener, String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), minVersion), R.string.dismiss, true, mView);
                }else{
                    nasLoginStatusListener.loginFinished(LOGIN_FAIL, mNewSession,controller);
                }

            } else if (errorCode == 49) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // verifyBy 1: a wrong code reopens the code dialog. Otherwise a wrong
                        // answer reopens the question dialog, unless the try count has reached the
                        // limit, in which case the code dialog opens.
                        if (verifyBy == 1) {
                            String message = mContext.getResources().getString(R.string.incorrect_security_code_please_try_again);
                            new AlertDialog.Builder(mContext)
                                    .setMessage(message)
                                    .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            show2StepVerificationDlg(nasLoginStatusListener, exceptServer, sid);
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {// verifyBy ==
                            // QCL_TwoStepVerificationConst.LOGIN_VERIFY_BY_QUESTION
                            if (Integer.parseInt(controller.getEmergencyTryCount()) >= Integer.parseInt(controller.getEmergencyTryLimit())) {
                                String message = mContext.getResources().getString(R.string.have_reached_maximum);
                                new AlertDialog.Builder(mContext)
                                        .setMessage(message)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                show2StepVerificationDlg(nasLoginStatusListener, exceptServer, sid);
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            } else {
                                String message = mContext.getResources().getString(R.string.incorrect_answer);
                                new AlertDialog.Builder(mContext)
                                        .setMessage(message)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                show2StepVerificationQuestionDlg(nasLoginStatusListener, exceptServer, sid);
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            }
                        }
                    }
                });
            } else if (p2pFlag) {
                // With p2pFlag, any other failure uses the launch-mode routing that NASLogin also
                // uses.
                if (mLaunchFrom == FROM_EDIT_SERVER) {
                    showEditModeConnectErrorDlg(nasLoginStatusListener, mSelServer);
                } else if (mLaunchFrom == FROM_APP_LOGIN) {
                    if (mSelServer.getIsDemoSite()) {
                        showDemoSiteLoginConnectErrorDlg(nasLoginStatusListener, mSelServer);
                    } else
                        showAPPLoginConnectErrorDlg(nasLoginStatusListener, mSelServer);
                } else if (mLaunchFrom == FROM_MANUAL_LOGIN) {
                    mNewSession.setServer(mSelServer);
                    nasLoginStatusListener.loginFinished(LOGIN_FAIL,mNewSession,controller);
                } else {
                    showConnectErrorDlg(nasLoginStatusListener, mSelServer);
                }
            } else
                isPState = false;
        }
        // Failure analytics are logged only when the login above failed and exceptServer is set.
        if (exceptServer != null && (session == null || session.getSid().length() <= 0)) {
            // For analytics, the "Login Error" label is recorded as "Need Two Step".
            if (errorMessage.equals("Login Error")) {
                errorMessage = "Need Two Step";
            }
            QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime,
                    QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()),
                            mCommandResultController.getLastMyQNAPcloudLinkConnectType(), mCommandResultController.getLastMyQNAPcloudLinkVersion()),
                    "Failure", errorMessage, exceptServer.getUniqueID(), exceptServer.isUseAutoPort(),
                    exceptServer.getFWversion(), exceptServer.getDisplayModelName(), "UI",
                    exceptServer.isSSL(), "", exceptServer.getConnectMode());
        }
        return isPState;
    }

    /**
     * Shows the login error through showErrorMessageHandler. When a device name exists but the
     * controller's cloud-link status is still 0 and the server is not confirmed, the thread is
     * held back until the controller runs it, and a loading dialog is shown whose back key can
     * also start it.
     */
    protected void sendErrorMessage(final String vlinkDeviceName, final LoginServerStatusListener nasLoginStatusListener) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                mLoadingDialogHandler.sendEmptyMessage(LOADING_DIALOG_DISMISS);
                // what 1 requires a device name, cloud-link status 1, an empty QID and an
                // unconfirmed server. For example, status 1 with an empty QID shows the QID
                // variants.
                boolean vlinkCheck = !TextUtils.isEmpty(vlinkDeviceName)
                        && mCommandResultController.getCloudWithVlinkStatus() == 1
                        && TextUtils.isEmpty(mSelServer.getQid()) && !mSelServer.isSameNasConfirmSuccess();
                Message message = new Message();
                message.what = (vlinkCheck) ? 1 : 0;
                message.obj = nasLoginStatusListener;
                showErrorMessageHandler.sendMessage(message);
            }
        };

        // Wait for the vlink status before reporting the error
        if (!TextUtils.isEmpty(vlinkDeviceName)
                && mCommandResultController.getCloudWithVlinkStatus() == 0
                && !mSelServer.isSameNasConfirmSuccess()) {
            mCommandResultController.setAfterVlinkStatusInitedThread(thread);
            mLoadingDialogHandler.setOnCanceledThread(thread);
            mLoadingDialogHandler.sendEmptyMessage(LOADING_DIALOG_SHOW);
        } else {
            thread.start();
        }
    }


    /**
     * One login attempt. Setup happens on the caller's thread: the dialog, cancelling the old
     * attempt, the new controller and listener, and mSelServer. The attempt itself runs on
     * mLoginThread and ends in exactly one of these: a result, a dialog, a follow-up flow, or a
     * silent return when cancelled.
     */
    private void NASLogin(final LoginServerStatusListener listener, final QCL_Server server, final QCL_IPInfoItem connectAddr)
    {
        // A null server is ignored without a result, and no dialog is shown.
        if (server == null){
            return; //do nothing;
        }

        try {
            mStartTime = System.currentTimeMillis();
            lastDisplayMessage = mContext.getString(R.string.preparing);

            // The connection dialog is requested first, so it is on screen while the session is
            // acquired.
            progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_SHOW);

            // The previous attempt's controller is cancelled and its thread interrupted. That
            // thread then sees isCancelled and returns without reporting.
            mCommandResultController.cancel();
            if(mLoginThread != null) {
                mLoginThread.interrupt();
                mLoginThread = null;
            }

            // Placeholder session, so cancel paths and LOGIN_FAIL reports have a non-null session
            // before acquire returns.
            mNewSession = new QCL_Session();

            // A new internal listener for every attempt, registered with the session manager, so
            // callbacks from earlier attempts go to older instances.
            mNASLoginHandlerListener = new LoginServerStatusListener();
            QBW_SessionManager.getSingletonObject().setLoginStatusListener(mNASLoginHandlerListener);

            String autoPortLoginAddress = "";
            String autoPortLoginPort = "";
            boolean autoPortLoginIsQNE = false;
            if(connectAddr == null || !connectAddr.isLoginDirect()) {
                if (mCommandResultController.getRedirectIpAddress() != null && mCommandResultController.getRedirectPort() != null
                         && server.getSSL().equals("1") && server.isUseAutoPort()) {
                    autoPortLoginAddress = mCommandResultController.getRedirectIpAddress();
                    autoPortLoginPort = mCommandResultController.getRedirectPort();
                    autoPortLoginIsQNE = mCommandResultController.isQNE();
                }
                mCommandResultController = new QBW_CommandResultController(true); //create a new mCommandResultController.
                mCommandResultController.setBreakFlag(mLoginTryTutkOnly);

                mCommandResultController.resetCancel();
                mCommandResultController.resetVlinkErrorCode();

                mCommandResultController.setRedirectIpAddress(autoPortLoginAddress);
                mCommandResultController.setRedirectPort(autoPortLoginPort);
                mCommandResultController.setQNE(autoPortLoginIsQNE);
            }

            mSelServer = server;

            // The device name decides below whether a QID lookup runs now and whether
            // sendErrorMessage waits for the cloud-link status.
            String vlinkDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(server);
            // fill in the device qid from the cloud device list when it is missing
            if (mSelServer.getQid().isEmpty() && !vlinkDeviceName.isEmpty()) {
                updateServerQidInfoFromCloudDeviceList();
            }

            mLoginThread = new Thread() {
                public void run() {
                    try {
                        // A local reference, so the cancel and error checks in this thread stay on
                        // this attempt's controller even if a newer NASLogin replaces the field.
                        QBW_CommandResultController commandResultController = mCommandResultController;

                        if(mLoginListener != null){
                            mLoginListener.notifyOnNasLoginStart(server,connectAddr);
                        }

                        // No address given: a server that only has a host name that is not a
                        // device name gets a single built item. DDNS uses type 7, a LAN IP uses
                        // type 1 with auto port or 0 without it, and anything else uses type 0.
                        // All other servers try their stored routes with forced verification.
                        if(connectAddr == null ||  connectAddr.getAddress().isEmpty()){
                            hostFullName = QCL_QNAPCommonResource.getFullHostName(mSelServer);
                            if(!QCL_QNAPCommonResource.checkIsDeviceName(hostFullName) && mSelServer.getLocalIP().size() == 0
                                    && mSelServer.getExternalIP().equals("") && mSelServer.getDdnsList().isEmpty()){
                                QCL_IPInfoItem loginAddr;
                                if(QCL_QNAPCommonResource.checkIsDDNS(hostFullName)){
                                    if(!mSelServer.isUseAutoPort()){
                                        loginAddr = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 7, false);
                                    }else {
                                        loginAddr = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 7, QBW_LoginHelper.getPortType(7), true, false);
                                    }
                                }else if(QCL_QNAPCommonResource.checkIsLanIP(hostFullName)){
                                    if(!mSelServer.isUseAutoPort()){
                                        loginAddr = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 0, true);
                                    }else {
                                        loginAddr = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, false);
                                    }
                                }else{
                                    if(!mSelServer.isUseAutoPort()){
                                        loginAddr = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, hostFullName, true, 0, true);
                                    }else{
                                        loginAddr = new QCL_IPInfoItem(hostFullName, mSelServer.getPort(), -1, 0, QBW_LoginHelper.getPortType(0), true, false);
                                    }
                                }
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, loginAddr, commandResultController);
                            }else{
                                QBW_SessionManager.getSingletonObject().setForceSessionVerify(true);
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, commandResultController, true);
                            }

                        }else{
                            // A direct item continues an earlier login through continueLogin, with
                            // the cancel and vlink error state cleared. Any other item starts a
                            // new session on that address.
                            if(connectAddr.isLoginDirect()){
                                commandResultController.resetCancel();
                                commandResultController.resetVlinkErrorCode();
                                mNewSession = QBW_SessionManager.getSingletonObject().continueLogin(mSelServer, connectAddr, commandResultController);
                            }else{
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, connectAddr, commandResultController);
                            }

                            mEndTime = System.currentTimeMillis();

                            // A cancelled attempt logs a "Cancel" failure for analytics and
                            // returns without a result, because the canceller already reported
                            // LOGIN_CANCEL.
                            if (commandResultController.isCancelled())
                            {
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext,mStartTime,mEndTime
                                        , QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP())
                                                ,mCommandResultController.getLastMyQNAPcloudLinkConnectType()
                                                ,mCommandResultController.getLastMyQNAPcloudLinkVersion())
                                        ,"Failure","Cancel",mSelServer.getUniqueID(),mSelServer.isUseAutoPort(),mSelServer.getFWversion(),mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL(),"",mSelServer.getConnectMode());

                                return;
                            }

                            // retry with forced session verification unless the error needs the user's action
                            if(commandResultController.getErrorCode() != 20 &&
                                    commandResultController.getErrorCode() != 21 &&
                                    commandResultController.getErrorCode() != 37 &&
                                    commandResultController.getErrorCode() != 98 &&
                                    commandResultController.getErrorCode() != 32 &&
                                    commandResultController.getErrorCode() != 33 &&
                                    commandResultController.getErrorCode() != 35 &&
                                    commandResultController.getErrorCode() != 87 &&
                                    commandResultController.getErrorCode() != 17 &&
                                    commandResultController.getErrorCode() != 18 &&
                                    commandResultController.getErrorCode() != 36 &&
                                    commandResultController.getErrorCode() != 97 &&
                                    commandResultController.getErrorCode() != 23 &&
                                    commandResultController.getErrorCode() != 24 &&
                                    commandResultController.getErrorCode() != 40 &&
                                    commandResultController.getErrorCode() != 41 &&
                                    commandResultController.getErrorCode() != 129 &&
                                    commandResultController.getErrorCode() != 49 &&
                                    commandResultController.getErrorCode() != 86 &&
                                    commandResultController.getErrorCode() != 72 &&
                                    commandResultController.getErrorCode() != 84 &&
                                    commandResultController.getErrorCode() != 85 &&
                                    commandResultController.getErrorCode() != 43 &&
                                    commandResultController.getErrorCode() != 88 &&
                                    commandResultController.getErrorCode() != 89 &&
                                    commandResultController.getErrorCode() != 83 &&
                                    commandResultController.getErrorCode() != 82 &&
                                    commandResultController.getErrorCode() != 81 &&
                                    commandResultController.getErrorCode() != 99 &&
                                    commandResultController.getErrorCode() != 51 &&
                                    commandResultController.getErrorCode() != 101 &&
                                    commandResultController.getErrorCode() != 515 &&
                                    commandResultController.getErrorCode() != 100 &&
                                    commandResultController.getErrorCode() != 112 &&
                                    commandResultController.getErrorCode() != 113 &&
                                    commandResultController.getErrorCode() != 135 &&
                                    commandResultController.getErrorCode() != 136 &&
                                    commandResultController.getErrorCode() != 115 &&
                                    commandResultController.getErrorCode() != 63 &&
                                    commandResultController.getErrorCode() != 144 &&
                                    commandResultController.getErrorCode() != 145 &&
                                    commandResultController.getErrorCode() != 120 &&
                                    commandResultController.getErrorCode() != 259 &&
                                    commandResultController.getErrorCode() != 261 &&
                                    commandResultController.getErrorCode() != 769 &&
                                    commandResultController.getErrorCode() != 770 &&
                                    commandResultController.getErrorCode() != 260 &&
                                    commandResultController.getErrorCode() != 75 &&
                                    commandResultController.getErrorCode() != 76 &&
                                    !commandResultController.getBreakFlag() && !connectAddr.isLoginDirect() && (mNewSession == null || mNewSession.getSid().length() <= 0)){
                                // Example: error 2 with no sid and no break flag gets one more
                                // acquire through every stored route. Error 49 is on the list, so
                                // the two-step dialog shows without a retry.
                                commandResultController.setReturnNow(false);
                                QBW_SessionManager.getSingletonObject().setForceSessionVerify(true);
                                mNewSession = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, commandResultController, true);
                            }
                        }

                        if(mLoginListener != null) {
                            mLoginListener.notifyOnNasLoginEnd(server, connectAddr);
                        }

                        mEndTime = System.currentTimeMillis();

                        // The second cancel check also covers the no-address branch, which skipped
                        // the check above.
                        if (commandResultController.isCancelled())
                        {
                            QCL_PrivacyUtil.addLoginProcessAnalytics(mContext,mStartTime,mEndTime
                                    , QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP())
                                            ,mCommandResultController.getLastMyQNAPcloudLinkConnectType()
                                            ,mCommandResultController.getLastMyQNAPcloudLinkVersion())
                                    ,"Failure","Cancel",mSelServer.getUniqueID(),mSelServer.isUseAutoPort(),mSelServer.getFWversion(),mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL(),"",mSelServer.getConnectMode());
                            return;
                        }else {
                            mIsUserNamePasswordError = false;
                        }
                        progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                        //check the login result
                        //if error, display the matching error message.
                        if (mNewSession == null || mNewSession.getSid().length() <= 0 || mCommandResultController.getErrorCode() != 0)
                        {
                            DebugLog.log("[Analysis] Login time failed: " + (mEndTime - mStartTime) + "ms");
                            mCommandResultController.setLoginProcessTime(mEndTime - mStartTime);

                            String packageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
                            String appName = QCL_CommandHelper.getAppNameByPackageName(mContext);
                            // Error 41 after the certificate was accepted becomes 2, so the
                            // certificate dialog is not shown again and the generic branch handles
                            // it.
                            if(mCommandResultController.getErrorCode() == 41 && mSelServer.isSslCertificatePass()){
                                mCommandResultController.setErrorCode(2);
                            }
                            if(mSelServer != null && mCommandResultController != null){
                                String errorCode = QCL_PrivacyUtil.getLoginErrorResultString(mCommandResultController.getErrorCode());
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime,
                                        QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mCommandResultController.getLastConnectionIP()),
                                                mCommandResultController.getLastMyQNAPcloudLinkConnectType(),
                                                mCommandResultController.getLastMyQNAPcloudLinkVersion()),
                                        "Failure", errorCode,
                                        mSelServer.getUniqueID(), mSelServer.isUseAutoPort(), mSelServer.getFWversion(), mSelServer.getDisplayModelName(), "UI", mSelServer.isSSL(),"",mSelServer.getConnectMode());
                            }

                            // Error 770 is remapped to 2 in every app except com.zendavel.qmanager.
                            // Only that app reaches the HA-status dialog for 770. The others get
                            // the generic failure path.
                            if(mCommandResultController.getErrorCode() == 770 && !packageName.equalsIgnoreCase("com.zendavel.qmanager")){
                                mCommandResultController.setErrorCode(2);
                            }

                            // Each error code selects one reaction. Codes shared with
                            // checkLoginError behave the same here, and this switch also handles
                            // 63 and 112 to 115.
                            switch (mCommandResultController.getErrorCode()) {
                                case 1:
                                    listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
                                    break;
                                case 3:
                                    // Error 3 goes through sendErrorMessage, which may wait for
                                    // the cloud-link status before choosing the dialog.
                                    sendErrorMessage(vlinkDeviceName, listener);
                                    break;
                                case 72: {
                                    String message = QCL_FirmwareParserUtil.validNASFWversion("4.4.1", server.getFWversion())
                                            ? String.format(mContext.getResources().getString(R.string.str_media_console_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
                                            : String.format(mContext.getResources().getString(R.string.str_media_Library_should_be_enabled), mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 73: {
                                    String message = String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), "1.1.2");
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 75:
                                case 76: {
                                    // Only com.zendavel.qmanager receives 75 and 76 as listener result
                                    // 72. Other apps get the generic error message for the device
                                    // name.
                                    if (packageName.equalsIgnoreCase("com.zendavel.qmanager")) {
                                        listener.loginFinished(LOGIN_FAIL_RESET_ADMIN, mNewSession, mCommandResultController);
                                    } else {
                                        sendErrorMessage(vlinkDeviceName, listener);
                                    }
                                }
                                break;
                                case 11: {
                                    String qtsVersion = "";
                                    boolean showErrorMessage = false;
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmusic")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qvideo")){
                                        qtsVersion = "4.1.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qphoto")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmanager")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmanagerhd")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.fujitsu.fujitsumanager")){
                                        qtsVersion = "4.0.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.mynasapp.genericqmanager")){
                                        qtsVersion = "3.8.0";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.qmail")){
                                        qtsVersion = "4.2.2";
                                        showErrorMessage = true;
                                    }
                                    if(packageName.equalsIgnoreCase("com.zendavel.com.qgetpro")){
                                        qtsVersion = "4.2.0";
                                        showErrorMessage = true;
                                    }
                                    if(showErrorMessage){
                                        String message = String.format(mContext.getResources().getString(R.string.only_support_nas_firmware_version_and_above), qtsVersion);
                                        alarm(listener, message, R.string.dismiss, true, mView);
                                    }else{
                                        listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
                                    }
                                }
                                break;
                                case 16:
                                    listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
                                    break;
                                case 13:
                                case 17:
                                case 20:
                                case 32:
                                case 51:
                                case 83:
                                case 84:
                                case 112: {

                                    String message = String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_admin),getStationNameByPackageName());
                                    showEnableStationConfirmDlg(listener, mSelServer, message);
                                }

                                break;
                                case 14:
                                case 18:
                                case 21:
                                case 515:
                                case 33:
                                case 82:
                                case 85:
                                case 101:
                                case 113: {

                                    String message2 = String.format(mContext.getResources().getString(R.string.station_not_enable_user_is_not_admin),getStationNameByPackageName());
                                    alarm(listener, message2, R.string.dismiss, true, mView);
                                }

                                break;
                                case 15:
                                case 19:
                                case 22:
                                case 34:
                                case 42:
                                case 114: {

                                    String message3 = String.format(mContext.getResources().getString(R.string.user_no_permission), getStationNameByPackageName());
                                    alarm(listener, message3, R.string.dismiss, true, mView);
                                }

                                break;
                                case 35:
                                case 36:
                                case 37:
                                case 43:
                                case 81:
                                case 100:
                                case 115: {
                                    String message4 = String.format(mContext.getResources().getString(R.string.station_not_install_user_is_admin), getStationNameByPackageName());
                                    showInstallStationConfirmDlg(listener, mSelServer, message4);
                                }
                                break;
                                case 63:
                                case 87:
                                case 88:
                                case 89:
                                case 97:
                                case 98:
                                case 99:
                                    // Install with an empty message. The confirm dialog shows that
                                    // empty text if no install is already running.
                                    showInstallStationConfirmDlg(listener, mSelServer, "");
                                    break;
                                case 23: {
                                    String message = mContext.getResources().getString(R.string.web_is_not_enable);
                                    showEnableWebServerConfirmDlg(listener, mSelServer, message);
                                }
                                break;
                                case 24: {
                                    String message = mContext.getResources().getString(R.string.web_server_is_disable);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 25: {
                                    String message = String.format(mContext.getResources().getString(R.string.please_update_the_app_to_the_latest_version), appName);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 49: {
                                    // When the server sent security login data, the security login
                                    // screen opens with the last address. Otherwise the classic
                                    // code dialog opens.
                                    if (mCommandResultController.getSecurityLoginPrepare() != null)
                                        showSecurityLoginFragment(listener, mSelServer, mCommandResultController.getSecurityLoginPrepare(), null, mCommandResultController.getLastConnectItem());
                                    else
                                        show2StepVerificationDlg(listener, mSelServer, "");
                                }
                                break;
                                case 120: {
                                    String message7 = "";
                                    if(mCommandResultController.isAdminUser())
                                        message7 = String.format(mContext.getResources().getString(R.string.no_media_folder_admin),getStationNameByPackageName());
                                    else
                                        message7 = String.format(mContext.getResources().getString(R.string.no_media_folder_user),getStationNameByPackageName());
                                    alarm(listener, message7, R.string.dismiss, true, mView);
                                }
                                break;
                                case 144:
                                case 145: {
                                    // The file station warning is shown for 144 and 145.
                                    String message = mContext.getResources().getString(R.string.str_filestation_not_activated_warning_msg);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 260: {
                                    if (packageName.equalsIgnoreCase("com.zendavel.qmanager")) {
                                        listener.loginFinished(LOGIN_FAIL_PASSWORD_EXPIRY, mNewSession, mCommandResultController);
                                    } else {
                                        showConnectErrorDlg(listener, mSelServer);
                                    }
                                }
                                break;
                                case 261: {
                                    // With password-less login enabled, the security login screen
                                    // opens. Without it, the password screen opens, but only in a
                                    // QBU_Toolbar.
                                    QBW_ProbeUserInfo passwordLessInfo = mCommandResultController.getProbeUserInfo();
                                    QCL_IPInfoItem lastConnectAddress = mCommandResultController.getLastConnectItem();
                                    if (passwordLessInfo != null && passwordLessInfo.isPasswordlessEnable()) {
                                        showSecurityLoginFragment(listener, mSelServer, new QBW_SecurityLoginPrepare(passwordLessInfo), null, lastConnectAddress);
                                    } else {
                                        if (mContext instanceof QBU_Toolbar) {
                                            showInputPasswordFragment(listener, null, mSelServer, lastConnectAddress);
                                        }
                                    }
                                }
                                break;
                                case 769:
                                case 770:
                                    // Error 769 or 770 shows an information dialog with the app's
                                    // label. Its button only closes it and reports no result.
                                    QBU_DialogManagerV2.showMessageDialog(mContext, "",
                                            mContext.getResources().getString(R.string.ha_station_status_invalid, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())),
                                            R.string.str_ok, (dialog, which) -> dialog.dismiss());
                                    break;
                                case 1025:
                                case 1027:
                                    // These QID errors show one message, and its OK reports
                                    // LOGIN_FAIL_QID_LOGIN_ERROR.
                                    QBU_DialogManagerV2.showMessageDialog(mContext, mContext.getString(R.string.unable_to_login),
                                            mContext.getString(R.string.qid_login_failed_not_configured), R.string.str_ok,
                                            (dialog, which) -> listener.loginFinished(LOGIN_FAIL_QID_LOGIN_ERROR, mNewSession, mCommandResultController));
                                    break;
                                case 1026:
                                    QBU_DialogManagerV2.showMessageDialog(mContext, mContext.getString(R.string.unable_to_login),
                                            mContext.getString(R.string.qid_login_requires_2step_verification), R.string.str_ok,
                                            (dialog, which) -> listener.loginFinished(LOGIN_FAIL_QID_LOGIN_ERROR, mNewSession, mCommandResultController));
                                    break;
                                case 1029:
                                    QBU_DialogManagerV2.showMessageDialog(mContext, mContext.getString(R.string.unable_to_login),
                                            mContext.getString(R.string.qid_login_authentication_failed), R.string.str_ok,
                                            (dialog, which) -> listener.loginFinished(LOGIN_FAIL_QID_LOGIN_ERROR, mNewSession, mCommandResultController));
                                    break;
                                case 39:
                                    showQGenieGuestErrorDlg(listener, mSelServer);
                                    break;
                                case 40: {
                                    String message = mContext.getResources().getString(R.string.str_isadmin_error);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 41: {
                                    String message6 = mContext.getResources().getString(R.string.cannot_confirm_address_is_secure);
                                    // The same address item is passed on, so accepting the
                                    // certificate retries exactly that address.
                                    showVerifyCertificateConfirmDlgV3(listener, mSelServer, message6, connectAddr);
                                }
                                break;
                                case 52: {
                                    String message = mContext.getResources().getString(R.string.you_are_not_a_qsync_user);
                                    alarm(listener, message, R.string.dismiss, true, mView);
                                }
                                break;
                                case 53:
                                    sendErrorMessage(vlinkDeviceName, listener);
                                    break;
                                case 54: {
                                    String message = mContext.getResources().getString(R.string.failed_to_initialize);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 55: {
                                    String message = mContext.getResources().getString(R.string.failed_to_access_the_nas_home_folder);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 56: {
                                    String message = mContext.getResources().getString(R.string.this_device_is_blocked_by_the_nas_administrator);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 57: {
                                    String message = mContext.getResources().getString(R.string.this_device_is_wiped_by_the_nas_administrator);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 58: {
                                    String message = mContext.getResources().getString(R.string.force_ssl_redirect);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 59: {
                                    String message = mContext.getResources().getString(R.string.qsync_is_not_compatible_with_the_firmware);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 60: {
                                    String message = mContext.getResources().getString(R.string.your_nas_account_authentication_failed);
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 61: {
                                    String message = mContext.getResources().getString(R.string.the_qsync_client_is_not_compatible_with_the_firmware_of_the_nas, "4.3.4");
                                    alarm(listener, message, R.string.str_dismiss, true, mView);
                                }
                                break;
                                case 86:
                                    show2StepBeforeEnableInstallConfirmDlg(listener, mSelServer);
                                    break;
                                case 129:
                                    showForceSSLRedirectDlg(listener, mSelServer);
                                    break;
                                case 130: {
                                    String message14 = mContext.getResources().getString(R.string.you_do_not_have_the_correct_permission_storage_full);
                                    alarm(listener, message14, R.string.dismiss, true, mView);
                                }

                                break;
                                case 131:{
                                    String message15 = mContext.getResources().getString(R.string.qsyncpro_is_not_compatible_with_the_firmware);

                                    alarm(listener, message15, R.string.str_dismiss, true, mView);
                                }

                                break;
                                case 132:
                                    alarmQtscloudLicenseInvailed(listener, true, mView);
                                    break;
                                case 133: {
                                    String message16 = mContext.getResources().getString(R.string.hbs_is_working);
                                    alarm(listener, message16, R.string.dismiss, true, mView);
                                }

                                break;
                                case 134: {
                                    String message17 = mContext.getResources().getString(R.string.login_should_setup_two_step_login);
                                    alarm(listener, message17, R.string.ok, true, mView);
                                }

                                break;
                                case 135:
                                case 136: {
                                    String temp = String.format(mContext.getResources().getString(R.string.Install_and_enable_the_surveillance_server), "QVR Pro / QVR Elite / QVR Guard") + "\n\n";
                                    String message18 = temp + String.format(mContext.getResources().getString(R.string.If_your_server_is_download_and_use), "Surveillance Station", "Vmobile");
                                    alarm(listener, message18, R.string.dismiss, true, mView);
                                }

                                break;
                                default:
                                    // Any code not listed lands here. With no new IP found, the
                                    // error dialogs run. With a new IP, the IP-change dialog runs.
                                    if(commandResultController.getErrorCode() == 3){
                                        mIsUserNamePasswordError = true;
                                    }
                                    if(mNewIP.equals("")){
                                        DebugLog.log("QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED");
                                        int VlinkErrorCode = mCommandResultController.getVlinkErrorCode();
                                        boolean tryQidLogin = false;
                                        String qidLoginUserId = "";
                                        // For vlink errors 9000001 and 1013001, a credential whose
                                        // refresh behaviour is not "biometric" leads to the
                                        // token-expired dialog below. A "biometric" one reports
                                        // LOGIN_FAIL_TOKEN_EXPIRED at once.
                                        if(VlinkErrorCode == 9000001 || VlinkErrorCode == 1013001){
                                            QCL_CloudInfo cloudInfo = new QCL_CloudInfo("", server.getQid(), "");
                                            String refreshBehavior = QnapCloud.Companion.getCredentialModel(mContext).getCredential(cloudInfo.getQid()).getRefreshBehavior();
                                            if (refreshBehavior == null || !refreshBehavior.equals("biometric")) {
                                                tryQidLogin = true;
                                            } else {
                                                QCL_Session session = new QCL_Session();
                                                session.setServer(mSelServer);
                                                if (listener != null) {
                                                    listener.loginFinished(LOGIN_FAIL_TOKEN_EXPIRED, session, mCommandResultController);
                                                }
                                            }
                                        }else if(VlinkErrorCode == 9000002){
                                            //qid cloud server error
                                            showCloudServerErrorConfirmDlg(listener, mSelServer);
                                        }
                                        else if(!TextUtils.isEmpty(vlinkDeviceName) && mCommandResultController.getCloudWithVlinkStatus() == 1
                                                && mSelServer.getQid().isEmpty()) {
                                            DebugLog.log("(Robin)QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED: is myQNAPcloud");

                                            if (updateServerFromCloudDeviceList()) { // try to login again

                                                NASLoginWithUDP(mNASLoginHandlerListener, mSelServer, new QCL_IPInfoItem(), true);
                                            } else {
                                                // display message to user about login failed
                                                showQidLoginConfirmDlg(listener, mSelServer);
                                            }
                                        }
                                        else if(mLaunchFrom == FROM_EDIT_SERVER){
                                            showEditModeConnectErrorDlg(listener, mSelServer);
                                        }else if(mLaunchFrom == FROM_APP_LOGIN) {
                                            if(mSelServer.getIsDemoSite()){//isDemoSite;
                                                showDemoSiteLoginConnectErrorDlg(listener, mSelServer);
                                            }else {
                                                showAPPLoginConnectErrorDlg(listener, mSelServer);
                                            }
                                        }else  {
                                            if(mLaunchFrom == FROM_MANUAL_LOGIN){
                                                mNewSession.setServer(mSelServer);
                                                listener.loginFinished(LOGIN_FAIL,mNewSession, mCommandResultController);
                                                // Manual login leaves the switch here, so the
                                                // token-expired check below does not run for it.
                                                break;
                                            }else{
                                                showConnectErrorDlg(listener, mSelServer);
                                            }
                                        }
                                        // A token-expired dialog follows for tryQidLogin using the
                                        // server's QID, or for error 1028 using its QID login user
                                        // ID. An empty ID shows nothing.
                                        if(tryQidLogin)
                                        {
                                            qidLoginUserId = server.getQid();
                                        } else if (getErrorCode() == 1028) {
                                            qidLoginUserId = server.getQidLoginUserId();
                                        }
                                        if(!TextUtils.isEmpty(qidLoginUserId)) {
                                            showTokenExpiredConfirmDlg(listener, mSelServer, qidLoginUserId);
                                        }
                                    }else{
                                        showIPchangeDlg(listener, mSelServer);
                                    }

                                    break;
                            }
                        }
                        else
                        {
                            // The listener is told first, and then the duration and analytics are
                            // recorded. Analytics use the session's server, or mSelServer when the
                            // session has none.
                            listener.loginFinished(LOGIN_SUCCESS, mNewSession, mCommandResultController);
                            DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime) + "ms");
                            mCommandResultController.setLoginProcessTime(mEndTime - mStartTime);

                            QCL_Server serverInfo = null;
                            if (mNewSession.getServer() != null)
                                serverInfo = mNewSession.getServer();
                            else
                                serverInfo = mSelServer;
                            if(serverInfo!=null) {
                                QCL_PrivacyUtil.addLoginProcessAnalytics(mContext, mStartTime, mEndTime
                                        , QCL_PrivacyUtil.getLogConnectType(QCL_PrivacyUtil.getIPConnectType(mNewSession.getServerHost())
                                                , mNewSession.getMyQNAPcloudLinkConnectType()
                                                , mNewSession.getMyQNAPcloudLinkVersion())
                                        , "Success", ""
                                        , serverInfo.getUniqueID(), serverInfo.isUseAutoPort(), serverInfo.getFWversion(), serverInfo.getDisplayModelName(), "UI", serverInfo.isSSL(), mNewSession.getNASAppVersion(), serverInfo.getConnectMode());
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions in the thread are only printed, so such an attempt reports no
                        // result.
                        e.printStackTrace();
                    }
                }
            };
            mLoginThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the tapped route. When no password is remembered ("0") or no username is saved, the
     * credential dialog opens first and runs the route after OK. Rows past the map are ignored.
     */
    class ListViewLoginMethodsOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // ask for user & password when the password is not remembered
            if ((position < mSelectMap.size())) {
                if ((mSelServer.getDoRememberPassword().equals("0")) || (mSelServer.getUsername().isEmpty())) {
                    showEditUserPsDlg(mSelectMap.get(position));
                } else {
                    DebugLog.log("mSelectMap.get(position).connect()");
                    mSelectMap.get(position).connect();
                }
            }
        }

    }

    private String getStationNameByPackageName() {
        return QCL_HelperUtil.getStationNameByPackageName(mContext);
    }

    /**
     * Public entry. It only runs with the internal listener type, and any other listener is
     * ignored without a result. Unlike the UDP entries it does not change mLoginListener.
     */
    public synchronized void NASLogin(QBW_LoginStatusListener listener, QCL_Server server, QCL_IPInfoItem connectAddr) {
        if (listener instanceof LoginServerStatusListener) {
            LoginServerStatusListener tmpListener = (LoginServerStatusListener) listener;
            NASLogin(tmpListener, server, connectAddr);
        }
    }

    /**
     * Cancels the current attempt and shows the list of routes. Rows are added in a fixed order
     * and each row index is its key in mSelectMap: host unless duplicated, each LAN IP, cloud link
     * when OEM type is 1 and a device name exists, each DDNS, then the external IP. For example, a
     * host, two LAN IPs and one DDNS give rows 0 to 3.
     */
    private void createConnectionDialog() {
        if (mCommandResultController != null)
            mCommandResultController.cancel();
        if (mLoginThread != null)
            mLoginThread.interrupt();
        if ((mLoginDialog != null) && (mLoginDialog.isShowing())) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }

        View view = View.inflate(mContext, R.layout.qbu_login_method_dialog, null);
        ListView listWiewLoginMethods = (ListView) view.findViewById(R.id.listView_LoginMethod);
        listWiewLoginMethods.setOnItemClickListener(new ListViewLoginMethodsOnItemClickListener());
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox_LoginPriority);
        checkBox.setChecked(mSelServer.isRememberLoginFirstPriority());
        View viewLoginPriority = view.findViewById(R.id.LoginPriority);
        // Tapping the priority row flips both the checkbox and the server's remember flag. The
        // server is saved when the dialog closes.
        viewLoginPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                boolean bCheck = !checkBox.isChecked();
                checkBox.setChecked(bCheck);
                mSelServer.setRememberLoginFirstPriority(bCheck);
            }
        });

        ArrayList<HashMap<String, String>> listMapIP = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> tmpMapData = null;
        int startIndex = 0;
        // the host entry is only listed when it is not duplicated elsewhere
        if (!mSelServer.hasDuplicateHostInfo()) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_host));
            tmpMapData.put(LOGIN_HOST_NAME_INFO, mSelServer.getHost());
            listMapIP.add(tmpMapData);
            mSelectMap.put(startIndex, new doConnectHost(mNASLoginHandlerListener, mSelServer.getHost()));
            startIndex++;
        }

        for (Map.Entry<String, String> ip : mSelServer.getLocalIP().entrySet()) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_lan_ip));
            tmpMapData.put(LOGIN_HOST_NAME_INFO, ip.getValue());
            listMapIP.add(tmpMapData);
            mSelectMap.put(startIndex, new doConnectLanIP(mNASLoginHandlerListener, ip.getValue()));
            startIndex++;
        }

        if (buildOemType == 1) {
            String cloudLinkCloudDeviceName = QCL_QNAPCommonResource.getDeviceNameFromServer(mSelServer);
            if (!TextUtils.isEmpty(cloudLinkCloudDeviceName)) {
                tmpMapData = new HashMap<String, String>();
                tmpMapData.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_cloudlink));
                tmpMapData.put(LOGIN_HOST_NAME_INFO, cloudLinkCloudDeviceName);
                listMapIP.add(tmpMapData);
                mSelectMap.put(startIndex, new doConnectTUTK(mNASLoginHandlerListener));
                startIndex++;
            }

        }

        ArrayList<String> ddnsList = mSelServer.getDdnsList();
        for (String ddns : ddnsList) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_ddns));
            tmpMapData.put(LOGIN_HOST_NAME_INFO, ddns);
            listMapIP.add(tmpMapData);
            mSelectMap.put(startIndex, new doConnectDDNS(mNASLoginHandlerListener, ddns));
            startIndex++;
        }

        if (!mSelServer.getExternalIP().isEmpty()) {
            tmpMapData = new HashMap<String, String>();
            tmpMapData.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_wan_ip));
            tmpMapData.put(LOGIN_HOST_NAME_INFO, mSelServer.getExternalIP());
            listMapIP.add(tmpMapData);
            mSelectMap.put(startIndex, new doConnectExternal(mNASLoginHandlerListener, mSelServer.getExternalIP()));
        }

        Button button_Cancel = (Button) view.findViewById(R.id.button_Cancel);
        button_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                //tear down session now.
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);

                if (mNewSession != null) {
                    QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                }
                mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
            }
        });

        SimpleAdapter listItemAdapter = new SimpleAdapter(mContext, listMapIP,
                R.layout.qbu_listview_item_login_method, new String[]{LOGIN_METHOD, LOGIN_HOST_NAME_INFO}, new int[]{R.id.textView_MethodDescriptor, R.id.textView_HostNameInfo});
        listWiewLoginMethods.setAdapter(listItemAdapter);
        listWiewLoginMethods.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        mLoginDialog = new AlertDialog.Builder(mContext).setView(view).create();

        mLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every close saves mSelServer, including the priority choice and any priority
                // recorded by the chosen route.
                new QBW_ServerController(mContext).updateServer(mSelServer.getUniqueID(), mSelServer);
            }
        });

        mLoginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    stopUDPthread();
                    if (mCommandResultController != null)
                        mCommandResultController.cancel();
                    if (mLoginThread != null)
                        mLoginThread.interrupt();
                    if ((mLoginDialog != null) && (mLoginDialog.isShowing())) {
                        mLoginDialog.dismiss();
                        mLoginDialog = null;
                    }
                    if (mNewSession != null) {
                        QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
                    }
                    //Tear down session now.
                    mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
                    return true;
                }
                return false;
            }
        });
        mLoginDialog.show();
    }

    /**
     * Requests an emailed code on a worker thread. Result 1 shows the sent text, 0 the failure
     * text, and any other value the disabled-service text. The alert does not end the flow.
     */
    public void sendSecurityCodeByMail() {
        Thread t = new Thread() {
            @Override
            public void run() {
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_SEND_REQUEST);
                DebugLog.log("appPackageName = " + QCL_HelperUtil.getVlinkAppPackageName(mContext));
                mCommandResultController.resetCancel();
                int sendResult = mAuthAPI.sendSecurityCodeByMail(mSelServer, mCommandResultController);
                DebugLog.log("sendResult = " + sendResult);
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                int wordID = sendResult == 1 ? R.string.a_security_code_has_been_emailed_to_you :
                        sendResult == 0 ? R.string.failed_to_email_the_security_code : R.string.the_email_notification_service_is_currently_disabled;
                String securityCode = mContext.getString(wordID);
                alarm(mNASLoginHandlerListener, securityCode, R.string.confirm, false, mView);
            }
        };
        t.start();
    }

    /**
     * Fetches the question on a worker thread. A null question shows an alert whose button reports
     * LOGIN_CANCEL. Any other value opens the question dialog with it.
     */
    public void getSecurityQuestion(final LoginServerStatusListener listener, final QCL_Server server, final String managerServerHost) {
        DebugLog.log("getSecurityQuestion");
        Thread t = new Thread() {
            @Override
            public void run() {
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_SEND_REQUEST);
                DebugLog.log("appPackageName = " + QCL_HelperUtil.getVlinkAppPackageName(mContext));
                mCommandResultController.resetCancel();
                securityQuestion = mAuthAPI.getSecurityQuestion(mSelServer, mCommandResultController);
                boolean getSecurityQuestionFail = securityQuestion == null;
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                if (!getSecurityQuestionFail) {
                    show2StepVerificationQuestionDlg(listener, server, managerServerHost);
                } else if (getSecurityQuestionFail) {
                    String content = mContext.getResources().getString(R.string.failed_to_get_security_question);
                    alarm(mNASLoginHandlerListener, content, R.string.confirm, true, mView);
                }
            }
        };
        t.start();
    }

    /**
     * Opens a fixed authenticator activity by explicit component. If it cannot start, for example
     * because it is not installed, a message dialog is shown.
     */
    private void launchQnapAuthenticator() {

        if (mContext == null) {
            return;
        }

        String pkgName = "com.zendavel.qnapauthenticator";
        String clsName = "com.zendavel.qnapauthenticator.OTP.ui.OTPActivity";
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(pkgName, clsName);
        intent.setComponent(cn);

        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            String error_msg = mContext.getString(R.string.failed_open_qnap_authenticator);
            QBU_DialogManagerV2.showMessageDialog(mContext, "", error_msg, R.string.ok, null);
            DebugLog.log(e);
        }

    }


    /**
     * Fills the code field if the two-step dialog has been built. Otherwise it only logs.
     */
    public void setSecurtiyCode(String securityCode) {
        if (mEditTextSecurityCode != null)
            mEditTextSecurityCode.setText(securityCode);
        else
            DebugLog.log("mEditTextSecurityCode = " + mEditTextSecurityCode);
    }

    /**
     * Only runs when the cloud device list is non-empty. mSelServer is replaced by the returned
     * server and saved when it has a QID. The return value reports whether a QID is now present.
     */
    private boolean updateServerQidInfoFromCloudDeviceList() {
        QBW_QidController qidCtrl = new QBW_QidController(mContext);
        boolean hasQid = false;
        if (qidCtrl.getCloudDeviceListCount() != 0) {
            mSelServer = qidCtrl.updateSimilarCloudDeviceQidInfoToServer(mSelServer);
            if ((mSelServer.getQid() != null) && (!mSelServer.getQid().isEmpty())) {
                hasQid = true;
                QBW_ServerController serverCtrl = new QBW_ServerController(mContext);
                serverCtrl.updateServer(mSelServer.getUniqueID(), mSelServer);
            }
        }

        return hasQid;
    }

    /**
     * Same pattern as the QID-only update, but it copies more of the matched cloud device.
     * NASLogin logs in again only when this returns true.
     */
    private boolean updateServerFromCloudDeviceList() {
        QBW_QidController qidCtrl = new QBW_QidController(mContext);
        boolean hasQid = false;
        if (qidCtrl.getCloudDeviceListCount() != 0) {
            mSelServer = qidCtrl.updateSimilarCloudDeviceToServer(mSelServer);
            if ((mSelServer.getQid() != null) && (!mSelServer.getQid().isEmpty())) {
                hasQid = true;
                QBW_ServerController serverCtrl = new QBW_ServerController(mContext);
                serverCtrl.updateServer(mSelServer.getUniqueID(), mSelServer);
            }
        }

        return hasQid;
    }

    /**
     * Codes that checkLoginError sends to its station switch, where each one has a case.
     */
    private boolean isStationNotEnableInstall(int stationId) {
        return (stationId == 13) ||
                (stationId == 14) ||
                (stationId == 15) ||
                (stationId == 17) ||
                (stationId == 18) ||
                (stationId == 19) ||
                (stationId == 36) ||
                (stationId == 97) ||
                (stationId == 20) ||
                (stationId == 21) ||
                (stationId == 22) ||
                (stationId == 37) ||
                (stationId == 98) ||
                (stationId == 32) ||
                (stationId == 33) ||
                (stationId == 35) ||
                (stationId == 34) ||
                (stationId == 87) ||
                (stationId == 83) ||
                (stationId == 82) ||
                (stationId == 81) ||
                (stationId == 89) ||
                (stationId == 84) ||
                (stationId == 85) ||
                (stationId == 43) ||
                (stationId == 42) ||
                (stationId == 88) ||
                (stationId == 51) ||
                (stationId == 101) ||
                (stationId == 515) ||
                (stationId == 100) ||
                (stationId == 99) ||
                (stationId == 144) ||
                (stationId == 145);
    }

    /**
     * Internal listener. Results, two-step state and SSL updates are forwarded only when
     * mLoginListener is set. Start and end notices are dropped.
     */
    public class LoginServerStatusListener implements QBW_LoginStatusListener {

        @Override
        public void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem address) {
        }

        @Override
        public void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem address) {
        }

        @Override
        public void loginFinished(int statusCode, QCL_Session session, QBW_CommandResultController controller) {

            if (mLoginListener != null) {
                mLoginListener.loginFinished(statusCode, session, controller);
            }

        }

        @Override
        public void notifyTwoStepVerification(boolean isOnlyTwoStep) {
            if (mLoginListener != null) {
                mLoginListener.notifyTwoStepVerification(isOnlyTwoStep);
            }
        }

        @Override
        public void updateServerAsForceSSL(QCL_Server server) {
            if (mLoginListener != null) {
                mLoginListener.updateServerAsForceSSL(server);
            }
        }

        @Override
        public void notifyBatteryInfo(String battery_level, String Charging) {
            try {
                // An empty or null level counts as 0. A non-numeric level throws, and the
                // exception is logged below.
                int intBatteryLevel = 0;
                if (battery_level != null && !battery_level.equals(""))
                    intBatteryLevel = Integer.parseInt(battery_level);

                // A missing charging state counts as not charging
                boolean notCharging = (Charging == null || Charging.equals("")) || Charging.equals("0");
                if (notCharging && mContext != null) {
                    // Not charging with a level from 8 to 20, for example "15", shows the
                    // remaining percentage. A level of 7 or lower, or a missing level, shows the
                    // text about copying and uploading.
                    if (intBatteryLevel <= 20 && intBatteryLevel > 7) {
                        QBU_DialogManagerV2.showMessageDialog(mContext,
                                mContext.getString(R.string.low_battery_please_connect_your_charger),
                                String.format(mContext.getString(R.string.battery_remaining), battery_level));
                    } else if (intBatteryLevel <= 7) {
                        QBU_DialogManagerV2.showMessageDialog(mContext,
                                mContext.getString(R.string.low_battery_please_connect_your_charger),
                                mContext.getString(R.string.you_cannot_copy_or_upload_when_there_is_less_than_7_of_battery_remaining));
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }

        @Override
        public void notifyConnectionTypeChange(final String connectionText) {
            // The UI is updated only when the text changes, but lastDisplayMessage is updated
            // every time, even when no view is bound.
            if (!lastDisplayMessage.equals(connectionText)) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTextViewConnectionType != null) {
                            if (connectionText != null) {
                                // The longer marker is replaced first, because the shorter marker
                                // is its prefix and would otherwise leave a stray suffix after the
                                // label.
                                String dispText = connectionText.replace("my_qnap_cloud_link_retry", mContext.getString(R.string.str_connect_via_cloudlink));
                                dispText = dispText.replace("my_qnap_cloud_link", mContext.getString(R.string.str_connect_via_cloudlink));
                                mTextViewConnectionType.setText(dispText);
                                DebugToast.show(mContext, dispText, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
            lastDisplayMessage = connectionText;
        }

        /**
         * Shows the message as a debug toast on the UI thread. A context that is not an Activity
         * throws, and that is printed.
         */
        @Override
        public void sendInformation(final String message) {
            try {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DebugToast.show(mContext, message, Toast.LENGTH_SHORT);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * LAN route with priority 1. Fixed-port servers build the item through getConnetItem with
     * hostFullName, and auto-port servers use the server port with type 1.
     */
    private class doConnectLanIP implements doSelectConnectType {

        String connectIP;
        LoginServerStatusListener listener;

        public doConnectLanIP(LoginServerStatusListener _listener, String _connectIP) {
            super();
            connectIP = _connectIP;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(1);
            }
            QCL_IPInfoItem ipItem;
            if (!mSelServer.isUseAutoPort()) {
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 1, true);
            } else {
                ipItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    /**
     * DDNS route with priority 7 and connection type 7. Ports come from getConnetItem, or from the
     * server when auto port is on.
     */
    private class doConnectDDNS implements doSelectConnectType {

        String mConnectIP;
        LoginServerStatusListener listener;

        public doConnectDDNS(LoginServerStatusListener _listener, String _host) {
            super();
            mConnectIP = _host;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(7);
            }
            QCL_IPInfoItem ipItem = null;
            if (!mSelServer.isUseAutoPort()) {
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, mConnectIP, true, 7, false);
            } else {
                ipItem = new QCL_IPInfoItem(mConnectIP, mSelServer.getPort(), -1, 7, QBW_LoginHelper.getPortType(7), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    /**
     * External IP route with priority 2 and connection type 2. It builds the item the same way as
     * the LAN route.
     */
    private class doConnectExternal implements doSelectConnectType {

        String connectIP;
        LoginServerStatusListener listener;

        public doConnectExternal(LoginServerStatusListener _listener, String _connectIP) {
            super();
            connectIP = _connectIP;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(2);
            }
            QCL_IPInfoItem ipItem ;
            if (!mSelServer.isUseAutoPort()) {
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 2, false);
            } else {
                ipItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort(), -1, 2, QBW_LoginHelper.getPortType(2), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    /**
     * Route with priority 3 and connection type 3. createConnectionDialog does not add it to the
     * list.
     */
    private class doConnectmyqnapcloud implements doSelectConnectType {

        String connectIP;
        LoginServerStatusListener listener;

        public doConnectmyqnapcloud(LoginServerStatusListener _listener, String _connectIP) {
            super();
            connectIP = _connectIP;
            listener = _listener;
        }

        @Override
        public void connect() {
            if (mSelServer.isRememberLoginFirstPriority()) {
                mSelServer.setLoginFirstPriority(3);
            }
            QCL_IPInfoItem ipItem;
            if (!mSelServer.isUseAutoPort()) {
                ipItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 3, false);
            } else {
                ipItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort(), -1, 3, QBW_LoginHelper.getPortType(3), true, false);
            }
            NASLogin(listener, mSelServer, ipItem);
        }
    }

    /**
     * Loading dialog used while sendErrorMessage waits. Back starts the waiting thread, and
     * dismiss clears it so a later back press does not start it.
     */
    private class LoadingDialogHandler extends Handler {

        private Dialog loadingDialog = null;
        private Thread onCanceledThread = null;

        @Override
        public void handleMessage(Message msg) {
            if (Looper.myLooper() != Looper.getMainLooper())
                return;
            switch (msg.what) {
                case LOADING_DIALOG_SHOW:
                    // Shown only when no dialog is open, so repeated show messages do not stack
                    // dialogs.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog = QBU_DialogManagerV2.showTransparentDialog(mContext, false, true, "", new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (onCanceledThread != null) {
                                        try {
                                            onCanceledThread.start();
                                        } catch (IllegalThreadStateException ex) {
                                            // no need to print exception for this specific exception, it's because this thread has already been executed.
                                        } finally {
                                            onCanceledThread = null;
                                        }
                                    }
                                }
                                // Returns false so the dialog's own back handling still runs after
                                // the thread starts.
                                return false;
                            }
                        });
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }
                    break;
                case LOADING_DIALOG_DISMISS:
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        DebugLog.log(ex);
                    }
                    loadingDialog = null;
                    onCanceledThread = null;
                    break;
            }
        }

        public void setOnCanceledThread(Thread thread) {
            onCanceledThread = thread;
        }
    }

}
