/*
 * Runs the on-screen side of a NAS login. This covers the progress dialogs, the list of connection
 * routes, the credential and two-step prompts, the station enable and install prompts, and the
 * error dialogs, while subclasses do the login itself through the abstract methods at the end.
 * Background threads post PROGRESS_DIALOG_* codes to progressDialogHandler, which swaps the single
 * mLoginDialog on the main thread; most other dialogs are built inside runOnUiThread. Outcomes go
 * back through QBW_LoginStatusListener.loginFinished as LOGIN_* codes, often through
 * mNASLoginHandlerListener, which forwards to mLoginListener. The dialogs share mSelServer,
 * mNewSession and mCommandResultController, so mSelServer must be set before a progress or route
 * dialog opens, since both read it.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_LoginUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.search.udpsearch.QCL_UDPControllPoint;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.common.library.util.QCL_WakeOnLan;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Subclasses supply NASLogin and the other abstract hooks; this class calls them from dialog
 * buttons, connect types and the install thread. mContext is cast to Activity throughout, so it
 * must be an Activity for any dialog to appear.
 */
public abstract class QBW_NASLoginHandlerDialog{
	/**
	 * Keys for each row map in createConnectionDialog; the SimpleAdapter binds LOGIN_METHOD to the
	 * method label view and this key to the host text view.
	 */
	protected static final String LOGIN_HOST_NAME_INFO = "host_name";
	protected static final String LOGIN_METHOD = "login_method";
	/**
	 * Message codes for progressDialogHandler. Every code except DISMISS and
	 * UPDATE_INSTALLING_STATUS first dismisses the current mLoginDialog and then stores a newly
	 * built one in the same field.
	 */
	protected static final int PROGRESS_DIALOG_SHOW = 1;
	protected static final int PROGRESS_DIALOG_DISMISS = 2;
	protected static final int PROGRESS_DIALOG_ENABLEING_STATION = 3;
	protected static final int PROGRESS_DIALOG_ENABLEING_WEB_SERVER = 4;
	protected static final int PROGRESS_DIALOG_SEND_REQUEST = 5;
	protected static final int PROGRESS_DIALOG_INSTALLING_STATION = 6;
	protected static final int PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME = 7;
	protected static final int PROGRESS_DIALOG_SUPPORT_SELECT_VOLUME = 8;
	protected static final int PROGRESS_DIALOG_CONFIRM_INSTALLING_STATION = 9;
	/**
	 * Public, unlike the other progress codes, and handled without making a dialog: it only
	 * rewrites the status line of an install dialog that is already showing.
	 */
	public static final int PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS = 10;
	/**
	 * Status codes passed as the first argument of loginFinished; every dialog in this class ends
	 * by reporting one of them or by opening another dialog.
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
	/**
	 * Values for mLaunchFrom. When the user declines the ID sign-in offer or the token-expired
	 * prompt, these pick the error dialog that follows; any other value falls back to
	 * showConnectErrorDlg.
	 */
	public static final int FROM_APP_LOGIN = 1;
	public static final int FROM_EDIT_SERVER = 2;
	public static final int FROM_MANUAL_LOGIN = 3;
	public static final int FROM_CHOOSE_PHOTO_AUTO_UPLOAD_SERVER = 4;
	protected Context mContext   = null;
	/**
	 * One controller shared by all login steps. cancel(), reset() and resetCancel() are called on
	 * it at fixed points, and its error code, redirect target, volume list and install progress
	 * are read by the dialogs below.
	 */
	protected QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
	/**
	 * Session of the login in progress; the cancel paths remove it from QBW_SessionManager before
	 * reporting LOGIN_CANCEL, and most LOGIN_CANCEL reports carry it.
	 */
	QCL_Session mNewSession = null;
	QCL_Server  mSelServer = null;
	QBW_LoginStatusListener	mLoginListener = null;
	/**
	 * New address offered by showIPchangeDlg. Once the user answers No, mUseNewIP stays false for
	 * the life of this object, so later Yes answers skip adding mNewIP to the server.
	 */
	String      mNewIP     = "";
	boolean     mUseNewIP  = true;
	/**
	 * Interrupted by every cancel path and before the route list or two-step dialogs open.
	 */
	Thread		mLoginThread = null;
	/**
	 * Polling thread of showInstallStationConfirmDlg; the install dialog's cancel listener
	 * interrupts it and sets it to null, which the thread checks before it shows its confirm
	 * prompt.
	 */
	private Thread mInstallStationThread = null;
	Thread		mStartInstallStationThread = null;
	boolean 	mLoginTryTutkOnly = false;
	String		mSelectVolumeNo = "";
	/**
	 * Only ever cleared, by the first call to show2StepVerificationDlg; nothing in this class
	 * reads it back.
	 */
	private boolean isFirstTryTwoStep = true;
	QBW_AuthenticationAPI mAuthAPI = null;
	/**
	 * Internal listener handed to the connect types; it forwards loginFinished and the other
	 * callbacks to mLoginListener, which showSelectConnectDlg sets.
	 */
	LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
	/**
	 * Listener of the current install flow; set by showInstallStationConfirmDlg and used by the
	 * install dialogs' cancel listeners and by the volume list click.
	 */
	QBW_LoginStatusListener mLoginStatusListener;
	/**
	 * Read here only by showVerifyCertificateConfirmDlgV2; createConnectionDialog reads
	 * QBW_NASLoginHandlerV2.buildOemType instead, so the two can differ.
	 */
	static int buildOemType = 1;

	int mLaunchFrom = FROM_APP_LOGIN;
	/**
	 * Passed to QCL_LoginUtil.getConnetItem by the connect types when the server uses manual
	 * ports.
	 */
	String hostFullName = "";
	/**
	 * Maps a row position in the route list to the connect type that row starts. The rows and keys
	 * are added in the same order with one shared counter, so position N in the list always runs
	 * mSelectMap.get(N).
	 */
	private HashMap<Integer , QBW_NASLoginHandlerV2.doSelectConnectType> mSelectMap = new HashMap<Integer , QBW_NASLoginHandlerV2.doSelectConnectType>();
	/**
	 * Last text passed to notifyConnectionTypeChange, kept so that a repeated message does not
	 * update the view or raise another toast.
	 */
	private String lastDisplayMessage = "";
	/**
	 * Filled by the worker thread in getSecurityQuestion and then formatted into the question
	 * dialog, so that dialog must open only after the fetch succeeds.
	 */
	private String securityQuestion = "";
	/**
	 * UDP search objects torn down by stopUDPthread, which the cancel paths and the DISMISS
	 * message call.
	 */
	QCL_UDPControllPoint mUDPControllPoint = null;
	HandlerThread        mParsePacketHandlerThread = null;
	Handler              mParsePacketHandler = null;
	/**
	 * The one slot for progress and route dialogs. Each builder first dismisses and clears
	 * whatever dialog is here, so at most one of them is on screen.
	 */
	AlertDialog   mLoginDialog = null;
	View mView = null;
	EditText mEditTextSecurityCode = null;
	/**
	 * Set just before show(), so the button handlers, which only run after the dialog is visible,
	 * can dismiss it.
	 */
	private AlertDialog mLoginErrorAlertDlg = null;
	private AlertDialog mQidSuggestLoginDialog = null;
	/**
	 * Shared by the two-step code, security answer and user/password dialogs; each builder
	 * dismisses the previous one first, so only one edit dialog is open.
	 */
	private Dialog mEditDialog;
	private EditText mEditTextSecurityAnswer;
	private EditText mUserNameEditText;
	private EditText mUserPasswordEditText;
	private TextView mTextViewConnectionType = null;
	private TextView mTextViewConnectTo = null;
	private TextView mTextViewSecurityQuestion = null;
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds this object; messages can be sent from any thread.
	 */
	protected Handler progressDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// All UI work is skipped unless the message runs on the main Looper. A handler built
			// on another looper thread therefore receives the messages but shows nothing.
			Looper looper = Looper.myLooper();
			
			if (looper == Looper.getMainLooper()) {
				try {
					// Computed for every message, even those that do not use it; the value depends
					// only on the package name.
					String strStationName = getStationNameByPackageName();
					String strStation = "";
					switch (msg.what) {
						case PROGRESS_DIALOG_SHOW: {
							
							// Replaces any open progress or route dialog, so a new SHOW never
							// stacks a second dialog.
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							View layout = View.inflate(mContext, R.layout.qbu_login_dialog, null);
							// Reads mSelServer.getName(). If mSelServer is null this throws, the
							// outer catch logs it and no dialog appears.
							String szText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
							mTextViewConnectTo = (TextView) layout.findViewById(R.id.textView_Loading);
							mTextViewConnectTo.setText(szText);
							Button button_otherConnection = (Button) layout.findViewById(R.id.button_UseOtherConnection);
							button_otherConnection.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// Switches from the progress dialog to the route list;
									// createConnectionDialog cancels the controller, interrupts
									// mLoginThread and dismisses this dialog itself.
									createConnectionDialog();
								}
							});
							// Servers flagged isTVRemoteByAuto get no choice of route, so the
							// button is removed.
							if (mSelServer != null && mSelServer.isTVRemoteByAuto()) {
								button_otherConnection.setVisibility(View.GONE);
							}
							
							Button buttonCancel = (Button) layout.findViewById(R.id.button_Cancel);
							buttonCancel.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// Cancel order: stop UDP search, cancel the controller,
									// interrupt the login thread, close the dialog, drop the
									// session, then report LOGIN_CANCEL. The report comes last, so
									// the listener sees the session already removed.
									stopUDPthread();
									if (mCommandResultController != null)
										mCommandResultController.cancel();
									mLoginThread.interrupt();
									if (mLoginDialog != null && mLoginDialog.isShowing()) {
										mLoginDialog.dismiss();
										mLoginDialog = null;
									}
									if (mNewSession != null)
										QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
									mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
								}
							});
							
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mTextViewConnectionType = (TextView) layout.findViewById(R.id.textView_ConnectionType);
							mTextViewConnectionType.setText(mContext.getResources().getString(R.string.preparing));

							buBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									// Only the key-up of BACK is acted on, so one press runs the
									// cancel sequence once; the key-down still returns false.
									if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
										/**
										 * If set false: system work as default.
										 * If set true: cancel work, ignore default procedure!
										 */
										stopUDPthread();
										if (mCommandResultController != null)
											mCommandResultController.cancel();
										mLoginThread.interrupt();
										if (mLoginDialog != null && mLoginDialog.isShowing()) {
											mLoginDialog.dismiss();
											mLoginDialog = null;
										}
										if (mNewSession != null)
											QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
										mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
										return true;
									}
									return false;
								}
							});
							
							mLoginDialog = buBuilder.setView(layout).create();
							// Outside touches are ignored; the dialog closes only through Cancel,
							// BACK, the other-connection button or a DISMISS message.
							mLoginDialog.setCanceledOnTouchOutside(false);
							mLoginDialog.show();
							break;
						}
						// Both this dialog and the web-server one below set cancelable false and
						// have no buttons, so they stay until a later message replaces or
						// dismisses them.
						case PROGRESS_DIALOG_ENABLEING_STATION: {
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							View layout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
							String szText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
							TextView textViewConnectTo = (TextView) layout.findViewById(R.id.textView_Loading);
							textViewConnectTo.setText(szText);
							// Inserts the per-app station name from getStationNameByPackageName
							// into the enabling text.
							strStation = String.format(mContext.getResources().getString(R.string.enabling_station), strStationName);
							TextView textViewConnectionType = (TextView) layout.findViewById(R.id.textView_ConnectionType);
							textViewConnectionType.setText(strStation);
						
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mLoginDialog = buBuilder.setView(layout).create();
							mLoginDialog.setCanceledOnTouchOutside(false);
							mLoginDialog.setCancelable(false);
							mLoginDialog.show();
							break;
						}
						case PROGRESS_DIALOG_ENABLEING_WEB_SERVER: {
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							View layout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
							String szText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
							TextView textViewConnectTo = (TextView) layout.findViewById(R.id.textView_Loading);
							textViewConnectTo.setText(szText);
							strStation = mContext.getResources().getString(R.string.enabling_web);
							TextView textViewConnectionType = (TextView) layout.findViewById(R.id.textView_ConnectionType);
							textViewConnectionType.setText(strStation);
						
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mLoginDialog = buBuilder.setView(layout).create();
							mLoginDialog.setCanceledOnTouchOutside(false);
							mLoginDialog.setCancelable(false);
							mLoginDialog.show();
							break;
						}
						// Shows only a loading line, hiding the connect-to line;
						// getSecurityQuestion posts this before its request and DISMISS after it.
						case PROGRESS_DIALOG_SEND_REQUEST: {
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							View layout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
							String szText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
							TextView textViewConnectTo = (TextView) layout.findViewById(R.id.textView_Loading);
							textViewConnectTo.setText(szText);
							textViewConnectTo.setVisibility(View.GONE);
							strStation = mContext.getResources().getString(R.string.loading);
							TextView textViewConnectionType = (TextView) layout.findViewById(R.id.textView_ConnectionType);
							textViewConnectionType.setText(strStation);
							
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mLoginDialog = buBuilder.setView(layout).create();
							mLoginDialog.setCanceledOnTouchOutside(false);
							mLoginDialog.setCancelable(false);
							mLoginDialog.show();
							break;
						}
						// Unlike the other progress dialogs this one is cancelable by BACK. Its
						// cancel listener stops both install threads, removes the session and
						// reports LOGIN_CANCEL to mLoginStatusListener, not to
						// mNASLoginHandlerListener.
						case PROGRESS_DIALOG_INSTALLING_STATION: {
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							View layout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
							String szText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
							TextView textViewConnectTo = (TextView) layout.findViewById(R.id.textView_Loading);
							// Each view is null-checked, because findViewById returns null if the
							// layout lacks that id.
							if(textViewConnectTo != null)
								textViewConnectTo.setText(szText);
							strStation = mContext.getResources().getString(R.string.installing_station);
							String strStatus = mContext.getResources().getString(R.string.installing_status_preparing);
							TextView textViewConnectionType = (TextView) layout.findViewById(R.id.textView_ConnectionType);
							if(textViewConnectionType != null)
								textViewConnectionType.setText(strStation);
							TextView textViewConnectionStatusType = (TextView) layout.findViewById(R.id.textView_Status);
							if(textViewConnectionStatusType != null) 
							{
								textViewConnectionStatusType.setText(strStatus);
								textViewConnectionStatusType.setVisibility(View.VISIBLE);
							}
						
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mLoginDialog = buBuilder.setView(layout).create();
							mLoginDialog.setCanceledOnTouchOutside(false);  
							mLoginDialog.setCancelable(true);
							mLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									if(mInstallStationThread != null)
									{
										// Interrupting during Thread.sleep makes the polling
										// thread return at once, so no installStation or DISMISS
										// follows the cancel.
										mInstallStationThread.interrupt();
										mInstallStationThread = null;
									}
									if(mStartInstallStationThread != null)
									{
										mStartInstallStationThread.interrupt();
										mStartInstallStationThread = null;
									}
									QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
									mLoginStatusListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
								}
							});
							mLoginDialog.show();
							break;
						}
						// Lists the controller's volumes for the user to pick; a tap goes to
						// ListViewVolumeListOnItemClickListener, which maps the row back to a
						// volume.
						case PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME: {
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							
							View layout = View.inflate(mContext, R.layout.qbu_volume_select_install_station_dialog, null);
							
							TextView selectVolumeInstall = (TextView) layout.findViewById(R.id.select_volume);
							String szText = String.format(mContext.getResources().getString(R.string.select_volume_to_install_station), strStationName);
							selectVolumeInstall.setText(szText);
							
							ListView listViewVolumeList = (ListView) layout.findViewById(R.id.listView_Volume_list);
							ArrayAdapter<String> adapterView = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1);
							// Rows are added in list order, so row N matches
							// getVolumeInfoArrayList().get(N), which the click listener relies on.
							for (int i = 0; i < mCommandResultController.getVolumeInfoArrayList().size(); i++) {
								adapterView.add(((QCL_VolumeInfo) mCommandResultController.getVolumeInfoArrayList().get(i)).getVolumeLabel());
							}
							listViewVolumeList.setAdapter(adapterView);
							listViewVolumeList.setChoiceMode(ListView.CHOICE_MODE_NONE);
							listViewVolumeList.setOnItemClickListener(new ListViewVolumeListOnItemClickListener());
							
							Button buttonCancel = (Button) layout.findViewById(R.id.button_Cancel);
							buttonCancel.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// Cancel reports first and then dismisses; the dialog is not
									// cancelable, so this button is the only way to leave without
									// choosing a volume.
									if (mNewSession != null)
										QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
									mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
									if (mLoginDialog != null && mLoginDialog.isShowing())
									{
										mLoginDialog.dismiss();
										mLoginDialog = null;
									}
								}
							});
							
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mLoginDialog = buBuilder.setView(layout).create();
							mLoginDialog.setCanceledOnTouchOutside(false);
							mLoginDialog.setCancelable(false);
							mLoginDialog.show();
							break;
						}
						// Progress shown while the volume list for the install is fetched; like
						// the enabling dialogs it cannot be cancelled.
						case PROGRESS_DIALOG_SUPPORT_SELECT_VOLUME: {
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							View layout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
							String szText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
							TextView textViewConnectTo = (TextView) layout.findViewById(R.id.textView_Loading);
							textViewConnectTo.setText(szText);
							strStation = mContext.getResources().getString(R.string.get_volume_installing_station);
							TextView textViewConnectionType = (TextView) layout.findViewById(R.id.textView_ConnectionType);
							textViewConnectionType.setText(strStation);
						
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mLoginDialog = buBuilder.setView(layout).create();
							mLoginDialog.setCanceledOnTouchOutside(false);  
							mLoginDialog.setCancelable(false);
							mLoginDialog.show();
							break;
						}
						// Posted by the install thread when the first status read is 1, 2 or 3. It
						// uses the same layout, texts and cancel handling as
						// PROGRESS_DIALOG_INSTALLING_STATION, so a running install can be watched
						// and cancelled.
						case PROGRESS_DIALOG_CONFIRM_INSTALLING_STATION: {
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								mLoginDialog.dismiss();
								mLoginDialog = null;
							}
							View layout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
							String szText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
							TextView textViewConnectTo = (TextView) layout.findViewById(R.id.textView_Loading);
							if(textViewConnectTo != null)
								textViewConnectTo.setText(szText);
							strStation = mContext.getResources().getString(R.string.installing_station);
							String strStatus = mContext.getResources().getString(R.string.installing_status_preparing);
							TextView textViewConnectionType = (TextView) layout.findViewById(R.id.textView_ConnectionType);
							if(textViewConnectionType != null)
								textViewConnectionType.setText(strStation);
							TextView textViewConnectionStatusType = (TextView) layout.findViewById(R.id.textView_Status);
							if(textViewConnectionStatusType != null) 
							{
								textViewConnectionStatusType.setText(strStatus);
								textViewConnectionStatusType.setVisibility(View.VISIBLE);
							}
							
							AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
							mLoginDialog = buBuilder.setView(layout).create();
							mLoginDialog.setCanceledOnTouchOutside(false);
							mLoginDialog.setCancelable(true);
							mLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									if(mInstallStationThread != null)
									{
										mInstallStationThread.interrupt();
										mInstallStationThread = null;
									}
									if(mStartInstallStationThread != null)
									{
										mStartInstallStationThread.interrupt();
										mStartInstallStationThread = null;
									}
									QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
									mLoginStatusListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
								}
							});
							mLoginDialog.show();
							break;
						}
						case PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS: {
							// Does nothing when no dialog is showing, or when the showing dialog
							// has no textView_Status, such as the plain login dialog.
							if (mLoginDialog !=null && mLoginDialog.isShowing()) {
								TextView textViewConnectionStatusType = (TextView) mLoginDialog.findViewById(R.id.textView_Status);
								if(textViewConnectionStatusType != null && mCommandResultController != null) 
								{
									textViewConnectionStatusType.setVisibility(View.VISIBLE);
									// Maps the polled status to text. For example status 3 with
									// progress 40 formats the downloading string with 40, and
									// status 5 formats the installing string with the install
									// progress. Any status other than 2 to 5 leaves the text as it
									// was.
									int stationStatus = mCommandResultController.getStationInstallStatus();
									switch(stationStatus)
									{
									case 2:
										textViewConnectionStatusType.setText(mContext.getResources().getString(R.string.installing_status_preparing));
										break;
									case 3:
										textViewConnectionStatusType.setText(String.format(mContext.getResources().getString(R.string.installing_status_downloading), mCommandResultController.getStationDownloadingProgress()));
										break;
									case 4:
										textViewConnectionStatusType.setText(mContext.getResources().getString(R.string.dialogProcessing));
										break;
									case 5:
										textViewConnectionStatusType.setText(String.format(mContext.getResources().getString(R.string.installing_status_installing), mCommandResultController.getStationInstallingProgress()));
										break;
									}
								}
							}
							break;
						}
						case PROGRESS_DIALOG_DISMISS: {
							// DISMISS also ends the UDP search, so every path that closes the
							// progress dialog through here stops it too.
							stopUDPthread();
							if (mLoginDialog != null && mLoginDialog.isShowing()) {
								try {
									// Skips dismiss while the Activity is finishing. The field is
									// cleared either way, so a later SHOW does not touch the old
									// dialog.
									if(!((Activity)mContext).isFinishing())
										mLoginDialog.dismiss();
								} catch (Exception e) {
									DebugLog.log(e);
								}
							}
							mLoginDialog = null;
							break;
						}
					}
				} catch (Exception e) {
					DebugLog.log(e);
				}
			}
		}
	};

	/**
	 * The context is cast to Activity for runOnUiThread and the finishing check, so an Activity
	 * must be passed.
	 */
	public QBW_NASLoginHandlerDialog(Context context) {
		mContext = context;
	}
	
	/**
	 * Leaves mContext null; the two name lookups then return their defaults, "station" and "", and
	 * any dialog method would fail on the null context.
	 */
	QBW_NASLoginHandlerDialog() {
	}

	/**
	 * Stops the UDP search without waiting, then tears down the packet thread. The HandlerThread
	 * is also a Runnable, so it is passed as the callback to remove from the handler.
	 */
	public void stopUDPthread(){
		if(mUDPControllPoint != null)
		{
			mUDPControllPoint.asyncStop();
			mUDPControllPoint = null;
		}

		if(mParsePacketHandler != null && mParsePacketHandlerThread != null)
		{
			mParsePacketHandler.removeCallbacks(mParsePacketHandlerThread);
			mParsePacketHandler = null;

			// The thread is copied to a local before the field is cleared, so its looper can still
			// be quit after the field is null.
			HandlerThread tempThread = mParsePacketHandlerThread;
			mParsePacketHandlerThread = null;

			// Quitting the looper ends the HandlerThread's loop, and messages still queued on it
			// are not delivered.
			tempThread.getLooper().quit();
		}
	}
	
	/**
	 * Only posts DISMISS, so it can be called from any thread; the dialog closes later, when the
	 * main thread handles the message.
	 */
	public void disableProgressDialog() {
		progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
	}
	
	/**
	 * Stores the caller's listener in mLoginListener and builds the route list with the internal
	 * listener, so a chosen route reports through mNASLoginHandlerListener to this caller.
	 */
	public void showSelectConnectDlg(QBW_LoginStatusListener listener, QCL_Server server) {
		mLoginListener = listener;
		showSelectConnectDlg(mNASLoginHandlerListener, server);
		return ;
	}
	
	private void showSelectConnectDlg(LoginServerStatusListener listener, QCL_Server server) {
		// The map is cleared before createConnectionDialog refills it, so positions from an
		// earlier list cannot point at stale connect types.
		mSelectMap.clear();
		mSelServer = server;
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				createConnectionDialog();
			}
		});
	}
	
	/**
	 * Offers ID sign-in after a connection failure; demo-site servers get the demo error dialog
	 * instead and return at once.
	 */
	protected void showQidLoginConfirmDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew, final boolean isUserNameError) {
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		// The two strings are joined with an HTML line break tag for display in the choice dialog.
		String szMsg = mContext.getResources().getString(R.string.qid_suggest_to_login_message) + "<br>" +
				mContext.getResources().getString(R.string.what_is_qid);
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				CharSequence[] items = new CharSequence[] { mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no), };
				QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure),
						szMsg, true, items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								// Yes reports LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN with a fresh
								// session that carries serverNew.
								QCL_Session session = new QCL_Session();
								session.setServer(serverNew);
								if (item == 0) {// yes
									if (listener != null) {
										listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN, session,
												mCommandResultController);
									}
								} else if (item == 1) {// no
									// No picks the next dialog by mLaunchFrom and passes
									// mSelServer, not serverNew.
									// FROM_CHOOSE_PHOTO_AUTO_UPLOAD_SERVER and other values fall
									// through to showConnectErrorDlg.
									if (mLaunchFrom == FROM_EDIT_SERVER) {
										DebugLog.log("FROM_EDIT_SERVER");
										showEditModeConnectErrorDlg(listener, mSelServer, isUserNameError);
									} else if (mLaunchFrom == FROM_APP_LOGIN) {
										DebugLog.log("FROM_APP_LOGIN");
										showAPPLoginConnectErrorDlg(listener, mSelServer, isUserNameError, false);
									} else if (mLaunchFrom == FROM_MANUAL_LOGIN) {
										DebugLog.log("FROM_MANUAL_LOGIN");
										// The manual-login path writes mSelServer into
										// mNewSession, so mNewSession must be non-null by the time
										// the user answers.
										mNewSession.setServer(mSelServer);
										listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
									} else {
										showConnectErrorDlg(listener, mSelServer);
									}
								}
							}
						}, new OnKeyListener() {
							// Only the key-up of BACK closes the dialog, reports LOGIN_CANCEL once
							// and consumes the key.
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									if (listener != null)
										listener.loginFinished(LOGIN_CANCEL, mNewSession,
												mCommandResultController);
									return true;
								}
								return false;
							}
						}, false, new OnCancelListener() {
							// A cancel reports LOGIN_CANCEL with mNewSession, not the fresh
							// session made by the click handler.
							public void onCancel(DialogInterface dialog) {
								if (listener != null)
									listener.loginFinished(LOGIN_CANCEL, mNewSession,
											mCommandResultController);
							}
						});
			}
		});
	}
	
	/**
	 * Confirm resets the controller and calls enableStation. Cancel and a cancel by BACK or an
	 * outside touch both remove mNewSession and report LOGIN_CANCEL.
	 */
	protected void showEnableStationConfirmDlg(final QBW_LoginStatusListener listener, QCL_Server server, final String message) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(mContext)
						.setMessage(message)
						.setPositiveButton(
								mContext.getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										mCommandResultController.reset();
										dialog.dismiss();
										enableStation(listener);
									}
								})
						.setNegativeButton(
								mContext.getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										QBW_SessionManager.getSingletonObject()
												.removeSession(mNewSession);
										listener.loginFinished(LOGIN_CANCEL,
												mNewSession, mCommandResultController);
									}
								})
						.setOnCancelListener(new OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								QBW_SessionManager.getSingletonObject()
										.removeSession(mNewSession);
								listener.loginFinished(LOGIN_CANCEL, mNewSession,
										mCommandResultController);
							}
						}).create();
				alertDialog.show();
			}
		});
	}

	protected void showInstallStationConfirmDlg(final QBW_LoginStatusListener listener, final QCL_Server server, final String message, final QBW_AuthenticationAPI authAPI) {
		// Stored so that the install dialogs' cancel listeners and the volume list report to this
		// listener.
		this.mLoginStatusListener = listener;
		
		// The thread first reads the install status. If an install is already under way (1, 2 or
		// 3) it shows progress and polls; otherwise it asks the user to confirm starting one.
		mInstallStationThread = new Thread() {
			// Per-thread flags passed on to installStation or getVolumeForInstallStation. On the
			// confirm path both stay false, because the status is read only once.
			boolean reLogin = false;
			boolean showErrorMsg = false;
			int stationStatus = 0;
			@Override
			public void run() {
				stationStatus = authAPI.getStationInstallStatus(mCommandResultController);
				if(stationStatus == 1 ||
				   stationStatus == 3 ||
				   stationStatus == 2)
				{
					// Shows the cancelable install dialog; control then drops out of the if/else
					// into the polling loop.
					progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_CONFIRM_INSTALLING_STATION);
				}
				else
				{
					// A null field means the install dialog was cancelled, which clears it, so the
					// confirm prompt is skipped.
					if(mInstallStationThread != null)
					{
						// Volume choice is offered only when a firmware version is known and
						// validNASFWversion accepts it against "4.2.1"; an empty version skips the
						// parser call.
						boolean isSelectable = !server.getFWversion().isEmpty() && QCL_FirmwareParserUtil.validNASFWversion("4.2.1", server.getFWversion());
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								AlertDialog alertDialog = new AlertDialog.Builder(mContext)
										.setMessage(message)
										.setPositiveButton(
												mContext.getResources().getString(R.string.confirm),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int whichButton) {
														mCommandResultController.reset();
														dialog.dismiss();
														// With volume choice, getVolumeForInstallStation
														// continues the flow; without it, installStation
														// runs at once with the current mSelectVolumeNo,
														// which starts as "".
														if (isSelectable) {
															getVolumeForInstallStation(stationStatus, showErrorMsg, reLogin, listener);
														} else {
															installStation(stationStatus, showErrorMsg, reLogin, listener, mSelectVolumeNo);
														}
													}
												})
										.setNegativeButton(
												mContext.getResources().getString(R.string.cancel),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int whichButton) {
														dialog.dismiss();
														QBW_SessionManager.getSingletonObject()
																.removeSession(mNewSession);
														listener.loginFinished(LOGIN_CANCEL,
																mNewSession, mCommandResultController);
													}
												})
										.setOnCancelListener(new OnCancelListener() {
											public void onCancel(DialogInterface dialog) {
												QBW_SessionManager.getSingletonObject()
														.removeSession(mNewSession);
												listener.loginFinished(LOGIN_CANCEL, mNewSession,
														mCommandResultController);
											}
										}).create();
								alertDialog.show();
							}
						});
					}
					return;
				}
				
				// Keep polling the install status until the station starts installing
				while(stationStatus == 1 ||
					  stationStatus == 3 ||
					  stationStatus == 0 ||
					  stationStatus == 2)
				{
					// Each pass logs, re-reads the status, posts a status-text update and sleeps,
					// so the dialog text follows the server's progress.
					DebugLog.log("showInstallStationConfirmDlg: " + stationStatus);
					stationStatus = authAPI.getStationInstallStatus(mCommandResultController);
					if(stationStatus == 5)
					{
						break;
					}

					try {
						// Interrupting this thread during the sleep ends polling, because the
						// install progress dialog was cancelled.
						progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_UPDATE_INSTALLING_STATUS);
						// Polls about every three seconds, plus the time the status call takes.
						Thread.sleep(3000);
					} catch (InterruptedException e2) {
						// An interrupt comes from a cancel of the install dialog, which has
						// already removed the session and reported LOGIN_CANCEL, so the thread
						// just returns. Other exceptions during the sleep are ignored and polling
						// goes on.
						return;
					} catch (Exception e2) {
					}
				}

				// The loop ends either by the break on 5 or when the status leaves 0 to 3. For
				// example reads of 3, 3, 5 set reLogin; reads of 3, 4 post one update, sleep,
				// leave the loop with 4 and set showErrorMsg.
				if (stationStatus == 5)
					reLogin = true;
				else
					showErrorMsg = true;
				
				// installStation gets the final status and flags, then DISMISS closes the progress
				// dialog and stops UDP search.
				installStation(stationStatus, showErrorMsg, reLogin, listener, mSelectVolumeNo);
				progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
			}
		};
		mInstallStationThread.start();
	}
	
	/**
	 * Confirm calls enableWebServer; Cancel removes mNewSession and reports LOGIN_CANCEL. No
	 * cancel listener is set here.
	 */
	protected void showEnableWebServerConfirmDlg(final QBW_LoginStatusListener listener, QCL_Server server, final String message) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(mContext)
						.setMessage(message)
						.setPositiveButton(
								mContext.getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										enableWebServer(listener);
									}
								})
						.setNegativeButton(
								mContext.getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										QBW_SessionManager.getSingletonObject()
												.removeSession(mNewSession);
										listener.loginFinished(LOGIN_CANCEL,
												mNewSession, mCommandResultController);
									}
								}).create();
				alertDialog.show();
			}
		});
	}
	
	/**
	 * Credential-error dialog for edit mode. The choice list depends on the app and on
	 * isFromQidLogin. Unlike most dialogs in this class it is not posted with runOnUiThread.
	 */
	protected void showEditModeUsernamePasswordErrorDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew, final boolean isFromQidLogin) {
		final String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
		CharSequence[] items = new CharSequence[] { mContext.getResources().getString(R.string.edit_this_connect) };
		CharSequence[] items_withsave = new CharSequence[] { mContext.getResources().getString(R.string.edit_this_connect),
				mContext.getResources().getString(R.string.save_this_connection) };
		
		CharSequence[] items_withqid = new CharSequence[] { mContext.getResources().getString(R.string.edit_this_connect),
				mContext.getResources().getString(R.string.qid_signin) };
		CharSequence[] items_withqid_withsave = new CharSequence[] { mContext.getResources().getString(R.string.edit_this_connect),
				mContext.getResources().getString(R.string.qid_signin),
				mContext.getResources().getString(R.string.save_this_connection) };
		
		String szMsg = isFromQidLogin ? 
				mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid)+"<br>"+ mContext.getResources().getString(R.string.what_is_qid):
					mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);
		// Save-anyway is offered unless the vlink package name or this app's own package matches
		// one of the two fixed packages; isFromQidLogin adds the ID sign-in item in both cases.
		if(!appPackageName.equalsIgnoreCase("com.zendavel.qmail") && !mContext.getPackageName().equalsIgnoreCase("com.zendavel.qsyncpro")){
			items = items_withsave;
			if(isFromQidLogin){
				items = items_withqid_withsave;
			}
		}else if(isFromQidLogin){
			items = items_withqid;
		}
		
		CharSequence[] tmp = items;
		QBU_DialogManagerV2.showChoiceDialog(mContext,
				mContext.getResources().getString(R.string.connection_failure), szMsg, isFromQidLogin, tmp,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						QCL_Session session = new QCL_Session();
						session.setServer(serverNew);
						// The item index depends on which list was shown. With ID sign-in: 0 edit,
						// 1 ID web login, 2 save anyway. Without: 0 edit, 1 save anyway. When
						// save-anyway is not offered, index 1 or 2 never arrives.
						if(isFromQidLogin){
							if (item == 0) {
								if (listener != null)
									listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR,
											session, mCommandResultController);
							} else if (item == 1) {
								if (listener != null)
									listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN,
											session, mCommandResultController);
							} else if (item == 2) {
								if (listener != null)
									listener.loginFinished(LOGIN_SAVE_ANYWAY, session,
											mCommandResultController);
							}
						}else{
							if (item == 0) {
								if (listener != null)
									listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR,
											session, mCommandResultController);
							} else if (item == 1) {
								if (listener != null)
									listener.loginFinished(LOGIN_SAVE_ANYWAY, session,
											mCommandResultController);
							}
						}
					}
				}, new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// BACK reports LOGIN_CANCEL with mNewSession, while the item clicks report
						// a fresh session built on serverNew.
						if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							if (listener != null)
								listener.loginFinished(LOGIN_CANCEL, mNewSession,
										mCommandResultController);
							return true;
						}
						return false;
					}
				}, false, new OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (listener != null)
							listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
					}
				});
	}
	
	/**
	 * Shown when the account token has expired; demo-site servers get the demo error dialog
	 * instead.
	 */
	protected void showTokenExpiredConfirmDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew, final boolean isFromUsernamePasswordError) {
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.qid_expired);
				// The nickname shown comes from mSelServer's ID, not from serverNew.
				builder.setMessage(String.format(mContext.getResources().getString(R.string.qid_expired_message) , QCL_CloudUtil.getNickInfo(mContext, mSelServer.getQid()))	);
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						QCL_Session session = null;
						session = new QCL_Session();
						session.setServer(serverNew);
						if(listener != null){
							// OK reports LOGIN_FAIL_TOKEN_EXPIRED with a fresh session on
							// serverNew.
							listener.loginFinished(LOGIN_FAIL_TOKEN_EXPIRED, session, mCommandResultController);
						}
					}
					
				});
				builder.setNegativeButton(R.string.cancel, new AlertDialog.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Cancel follows the same mLaunchFrom routing as the No answer in
						// showQidLoginConfirmDlg, passing isFromUsernamePasswordError on as the
						// credential-error flag.
						if (mLaunchFrom == FROM_EDIT_SERVER) {
							DebugLog.log("(Corwin)FROM_EDIT_SERVER");
							showEditModeConnectErrorDlg(listener, mSelServer, isFromUsernamePasswordError);
						} else if (mLaunchFrom == FROM_APP_LOGIN) {
							DebugLog.log("(Corwin)FROM_APP_LOGIN");
							showAPPLoginConnectErrorDlg(listener, mSelServer, isFromUsernamePasswordError, false);
						} else if (mLaunchFrom == FROM_MANUAL_LOGIN) {
							DebugLog.log("(Corwin)FROM_MANUAL_LOGIN");
							mNewSession.setServer(mSelServer);
							listener.loginFinished(LOGIN_FAIL, mNewSession, mCommandResultController);
						} else {
							showConnectErrorDlg(listener, mSelServer);
						}
					}
				});
				
				// Shares mQidSuggestLoginDialog with showCloudServerErrorConfirmDlg; each call
				// overwrites the field without closing the older dialog.
				mQidSuggestLoginDialog = builder.create();
				mQidSuggestLoginDialog.show();
				
			}
		});
	}
	
	/**
	 * Credential-error dialog for app login; isLoginFail both adds the ID sign-in item and picks
	 * the message that mentions it.
	 */
	protected void showLoginUsernamePasswordErrorDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew, final boolean isLoginFail) {
		String szMsg = isLoginFail ? 
				mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid) + "<br>" + mContext.getResources().getString(R.string.what_is_qid):
					mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				
				CharSequence[] items = new CharSequence[] { mContext.getResources().getString(R.string.modifynasinfo)};
				CharSequence[] items_withqid = new CharSequence[] { mContext.getResources().getString(R.string.modifynasinfo), mContext.getResources().getString(R.string.qid_signin)};
				if(isLoginFail)
					items = items_withqid;
				QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure), szMsg,  isLoginFail, items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						QCL_Session session = new QCL_Session();
						session.setServer(serverNew);

						// Item 0 reports LOGIN_GOTO_EDIT_USERPASSWORD_ERROR; item 1 exists only
						// when isLoginFail is true and reports LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN.
						if (item == 0) {
							if (listener != null)
								listener.loginFinished(LOGIN_GOTO_EDIT_USERPASSWORD_ERROR, session,
										mCommandResultController);
						} else if (item == 1) {
							if (listener != null)
								listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN, session,
										mCommandResultController);
						}
					}
				}, new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							if (listener != null)
								listener.loginFinished(LOGIN_CANCEL, mNewSession,
										mCommandResultController);
							return true;
						}
						return false;
					}
				}, false, new OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (listener != null)
							listener.loginFinished(LOGIN_CANCEL, mNewSession,
									mCommandResultController);
					}
				});
			}
		});
	}
	/**
	 * One-button error for a guest-access refusal; OK and BACK both report LOGIN_CANCEL.
	 */
	protected void showQGenieGuestErrorDlg(final QBW_LoginStatusListener listener, QCL_Server serverNew) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(mContext.getResources().getString(R.string.connection_failure))
						.setMessage(mContext.getResources().getString(R.string.guest_access_has_been_disabled_on_this_qgenie))
						.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						    	dialog.dismiss();
						    	if (listener != null)
									listener.loginFinished(LOGIN_CANCEL, mNewSession,
											mCommandResultController);
						    }
						 });
				builder.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Only the key-up of BACK closes the dialog and reports LOGIN_CANCEL.
						if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							if (listener != null)
								listener.loginFinished(LOGIN_CANCEL, mNewSession,
										mCommandResultController);
							return true;
						}
						return false;
					}
				});
				builder.create().show();
			}
		});	 
	}
	
	
	/**
	 * Custom-layout error dialog for edit mode. Modify reports one of the two GOTO_EDIT codes, and
	 * save-anyway is offered except in one app; the other-connection button is always hidden here.
	 */
	protected void showEditModeConnectErrorDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew, final boolean isUserNamePasswordError) {

	((Activity) mContext).runOnUiThread(new Runnable() {
		public void run() {
			View layout = View.inflate(mContext, R.layout.qbu_widget_login_error_dialog, null);
			TextView error_info = (TextView) layout.findViewById(R.id.textView_error_info);
			error_info.setText(R.string.connect_fail_try_again);
			
			Button button_otherConnection = (Button) layout.findViewById(R.id.button_UseOtherConnection);
			button_otherConnection.setVisibility(View.GONE);
			
			Button modifyButton = (Button) layout.findViewById(R.id.button_Modify);
			modifyButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mLoginErrorAlertDlg.dismiss();
					QCL_Session session = new QCL_Session();
					session.setServer(serverNew);
					if (listener != null) {
						// The flag picks the code: true sends LOGIN_GOTO_EDIT_USERPASSWORD_ERROR,
						// false sends LOGIN_GOTO_EDIT_UNKNOWN_ERROR, each with a fresh session on
						// serverNew.
						if (isUserNamePasswordError)
							listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_GOTO_EDIT_USERPASSWORD_ERROR,
									session, mCommandResultController);
						else
							listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_GOTO_EDIT_UNKNOWN_ERROR,
									session, mCommandResultController);
					}
				}
			});
			modifyButton.setText(R.string.edit_this_connect);
			
			String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
			Button saveAnywayButton = (Button) layout.findViewById(R.id.button_Save_anyway);
			// The button is hidden for one fixed vlink package and wired to LOGIN_SAVE_ANYWAY for
			// all others.
			if(appPackageName.equalsIgnoreCase("com.zendavel.qmail") ){
				saveAnywayButton.setVisibility(View.GONE);
			}else{
				saveAnywayButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						mLoginErrorAlertDlg.dismiss();
						QCL_Session session = new QCL_Session();
						session.setServer(serverNew);
						if (listener != null) {
							listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_SAVE_ANYWAY, session,
									mCommandResultController);
						}
					}
				});
			}
						
			AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
			buBuilder.setTitle(R.string.connection_failure);
			// Because the dialog is not cancelable, BACK does not cancel it; the key listener
			// below handles BACK instead, and the cancel listener runs only if cancel() is called
			// directly.
			buBuilder.setCancelable(false);
			buBuilder.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
						DebugLog.log("onKey() called");
					if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
							if (listener != null)
								listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_CANCEL, mNewSession,
										mCommandResultController);
						return true;
					}
					return false;
				}
			});
			
			buBuilder.setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_CANCEL, mNewSession,
							mCommandResultController);
				}
			});
			// A failure to show, for example after the Activity has gone, is logged and no result
			// is reported.
			try {
				mLoginErrorAlertDlg = buBuilder.setView(layout).create();
				mLoginErrorAlertDlg.show();
			} catch(Exception e) {
				DebugLog.log("Exception: " + e.toString());
			}
		}
	});
	}
	
	/**
	 * Tells the user HTTPS is on. OK marks the server as SSL, saves it, notifies the listener and
	 * retries against the redirect target the controller recorded; Cancel reports LOGIN_CANCEL.
	 */
	protected void showForceSSLRedirectDlg(final QBW_LoginStatusListener listener, final QCL_Server server) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				String strApps = getAppNameByPackageName();
				String strMsg = mContext.getResources().getString(R.string.https_is_enable_on_your_nas);
				
				QBU_DialogManagerV2.showMessageDialog2(mContext, strApps, strMsg, false, "",
						null, mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
								{
					
							public void onClick(DialogInterface dialog, int which)
							{
								// The SSL flag is stored as the string "1", written to the
								// database and passed to updateServerAsForceSSL before the retry
								// starts.
								server.setSSL("1");
								QBW_ServerController mdbHandler = new  QBW_ServerController(mContext);
								mdbHandler.updateServer(server.getUniqueID(), server);
								if(listener!=null)
									listener.updateServerAsForceSSL(server);
								
								server.cleanAlreadyConnectList();
								// Read at click time, so they hold the redirect target from the
								// failed attempt that led to this dialog.
								final String redirectIpAddress = mCommandResultController.getRedirectIpAddress();
								final String redirectPort = mCommandResultController.getRedirectPort();
								// The retry runs on a new thread, so NASLogin is not called on the
								// main thread from this dialog.
								final Thread  tryConnectThread = new Thread(new Runnable(){
									public void run() {

										// A loopback redirect goes through doConnectTUTK.
										// Otherwise auto-port servers connect to the redirect
										// address and port, and manual-port servers call NASLogin
										// with no item.
										if (redirectIpAddress.equalsIgnoreCase("127.0.0.1")) {
											new doConnectTUTK(mNASLoginHandlerListener).connect();
										}
										else {
											if (server.isUseAutoPort()) {
												QCL_IPInfoItem connectItem = new QCL_IPInfoItem(redirectIpAddress, redirectPort, -1, 
														8, 1, true, false);
												NASLogin(listener, server, connectItem);
											}
											else {
												NASLogin(listener, server, null);
											}
										}
									}
									}); 
								tryConnectThread.start();
							}
						}, 
						mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
						 {
				
			                public void onClick(DialogInterface dialog, int which)
			                {
			                	if(listener!=null)
									listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
			                }
						 }
							);
				}
		});
	
	}
	
	/**
	 * Certificate prompt that retries the last address. Confirm sets error code 2, clears the
	 * tried list, accepts the certificate and connects to lastAddress, or auto-connects when it is
	 * null.
	 */
	protected void showVerifyCertificateConfirmDlgV3(final QBW_LoginStatusListener listener, final QCL_Server server, final String message, final QCL_IPInfoItem lastAddress) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				String strApps = getAppNameByPackageName();
				QBU_DialogManagerV2.showMessageDialog2(mContext, strApps, message, false, "",
						null, mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()
								{

							public void onClick(DialogInterface dialog, int which)
							{
								mCommandResultController.setErrorCode(2);
								server.cleanAlreadyConnectList();
								server.setSslCertificatePass(true);
								if(lastAddress != null) {
									NASLogin(listener, server, lastAddress);
								}
								else {
									new doAutoConnect(mNASLoginHandlerListener).connect();
								}
							}
						}, 
						mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
						 {

			                public void onClick(DialogInterface dialog, int which)
			                {
			                	if(listener!=null)
									listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
			                }
						 }
							);
				}
		});
	}
	
	/**
	 * Message-only certificate dialog whose single button closes it and reports LOGIN_CANCEL; no
	 * retry is offered.
	 */
	protected void showVerifyCertificateConfirmDlg(final QBW_LoginStatusListener listener, final QCL_Server server, final String message) {

	((Activity) mContext).runOnUiThread(new Runnable() {
		public void run() {
			AlertDialog alertDialog = new AlertDialog.Builder(mContext)
			.setMessage(message)
			.setNegativeButton(mContext.getResources().getString(R.string.ok),
				       new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int whichButton) {
				        	   dialog.dismiss();
				        	   if(listener!=null)
				        		   listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
				           }
				       }).create();
			alertDialog.show();
		}
	});
	}
	
	/**
	 * Like V3, but lastAddress is a string, and Confirm picks the connect type whose address it
	 * matches before retrying.
	 */
	protected void showVerifyCertificateConfirmDlgV2(final QBW_LoginStatusListener listener, final QCL_Server server, final String message, final String lastAddress) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				String strApps = getAppNameByPackageName();
				QBU_DialogManagerV2.showMessageDialog2(mContext, strApps, message, false, "",
						null, mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()
						{
			
							public void onClick(DialogInterface dialog, int which)
							{
								mCommandResultController.setErrorCode(2);	
								server.cleanAlreadyConnectList();
								server.setSslCertificatePass(true);
								if (QCL_QNAPCommonResource.checkHasQNAPcloudName(lastAddress)) {
									if (buildOemType == 1)
										new doConnectmyqnapcloud(mNASLoginHandlerListener, lastAddress).connect();
									else
										new doConnectDDNS(mNASLoginHandlerListener, lastAddress).connect();
								} else if (lastAddress.equals(server.getDDNS())) {
									new doConnectDDNS(mNASLoginHandlerListener, lastAddress).connect();
								} else if (lastAddress.equals(server.getExternalIP())) {
									new doConnectExternal(mNASLoginHandlerListener, lastAddress).connect();
								} else if ((!lastAddress.equalsIgnoreCase("127.0.0.1") && !lastAddress.equalsIgnoreCase("myQNAPcloud Link")
										&& !lastAddress.equalsIgnoreCase("myQNAPcloudLinkretry")) || buildOemType != 1) {
									boolean isLanIp = false;
									// An empty lastAddress skips the LAN scan and the host match
									// and ends in doAutoConnect.
									if (!lastAddress.isEmpty()) {
										Iterator<Map.Entry<String, String>> it = server.getLocalIP().entrySet().iterator();
										while (it.hasNext()) {
											Map.Entry<String, String> pairs = it.next();
											if (lastAddress.equals(pairs.getValue())) {
												new doConnectLanIP(mNASLoginHandlerListener, lastAddress).connect();
												isLanIp = true;
												break;
											}
										}
									}
									if (isLanIp == false) {
										if (!lastAddress.isEmpty() && lastAddress.equals(server.getHost()))
											new doConnectHost(mNASLoginHandlerListener, lastAddress).connect();
										else
											new doAutoConnect(mNASLoginHandlerListener).connect();
									}
								} else {
									new doConnectTUTK(mNASLoginHandlerListener).connect();
								}
							}
						}, 
						mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
						 {
							
			                public void onClick(DialogInterface dialog, int which)
			                {
			                	if(listener!=null)
									listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
			                }
						 }
							);
				}
		});
	
	}
	
	/**
	 * Asks the user to confirm before two-step login, with a message that names the app's station.
	 * Confirm sets error code 49 and opens the code dialog with an empty message; Cancel reports
	 * LOGIN_CANCEL.
	 */
	protected void show2StepBeforeEnableInstallConfirmDlg(final QBW_LoginStatusListener listener, final QCL_Server server) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.setTitle(mContext.getResources().getString(R.string.two_step_verification))
				.setMessage(String.format(mContext.getResources().getString(R.string.confirm_two_step_enable_install_station_msg), getStationNameByPackageName()))
				.setPositiveButton(mContext.getResources().getString(R.string.confirm), 
						new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int whichButton) {
				        	   mCommandResultController.setErrorCode(49);
								show2StepVerificationDlg(listener, server, "");
								dialog.dismiss();
				           }
				       }).setNegativeButton(mContext.getResources().getString(R.string.cancel), 
				    		   new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int whichButton) {
				        	   dialog.dismiss();
				        	   if(listener!=null)
				        		   listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
				           }
				       }).create();
				alertDialog.show();
			}
		});
	}
	
	/**
	 * Before the dialog is built, the controller is cancelled, the login thread interrupted and
	 * the progress dialog closed. These steps run on the caller's thread; the dialog itself is
	 * built in runOnUiThread.
	 */
	protected void show2StepVerificationDlg(final QBW_LoginStatusListener listener,
			final QCL_Server server, final String message) {

		if (mCommandResultController != null) {
			mCommandResultController.cancel();
		}
		if (mLoginThread != null)
			mLoginThread.interrupt();
		if (mLoginDialog != null && mLoginDialog.isShowing()) {
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}
		if (isFirstTryTwoStep) {
			isFirstTryTwoStep = false;
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.qbu_login_dialog_two_step_verification, null);
				if(mEditDialog != null){
					mEditDialog.dismiss();
					mEditDialog = null;
				}
				mEditDialog = new Dialog(mContext);
				mEditDialog.setContentView(layout);
				mEditDialog.setTitle(mContext.getResources().getString(R.string.two_step_verification));
				mEditTextSecurityCode = (EditText) mEditDialog.findViewById(R.id.edittext_SecurityCodeInput);
				// The hint shows only when the server remembers its password, flag "1".
				if(server.getDoRememberPassword().equals("1")){
					TextView warning_Hint = (TextView) mEditDialog.findViewById(R.id.textview_security_hint);
					warning_Hint.setVisibility(View.VISIBLE);
				}else
				{
					TextView warning_Hint = (TextView) mEditDialog.findViewById(R.id.textview_security_hint);
					warning_Hint.setVisibility(View.GONE);
				}
				// Tells the listener a two-step prompt is open; the Login click sends false again
				// after it hands the code on.
				if (listener != null)
					listener.notifyTwoStepVerification(true);
				Button mButtonLogin = (Button) mEditDialog.findViewById(R.id.button_Login);
				mButtonLogin.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// hasError is set only when the EditText is missing. An empty field still
						// passes with key "", and NASLoginWithTwoStepVerification receives the
						// empty code.
						String strErrorMsg = "";
						String key = "";
						boolean hasError = false;
						if (mEditTextSecurityCode != null) {
							if (String.valueOf(mEditTextSecurityCode.getText()).length() > 0) {
								key = String.valueOf(mEditTextSecurityCode.getText());
							}

						} else {
							strErrorMsg += mContext.getResources().getString(R.string.failed_to_check_security_code)+"\n";
							hasError = true;
						}
						if (!hasError)
							NASLoginWithTwoStepVerification(listener, server, message, key, 1);
						else
							alarm(listener, strErrorMsg, R.string.confirm, false, mView);

						// The keyboard is hidden using the field's window token before the dialog
						// closes, while the token still belongs to a live window.
						QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityCode.getWindowToken());
						mEditDialog.dismiss();
						
						if (listener != null)
							listener.notifyTwoStepVerification(false);
					}
				});

				Button mButtonVerifyAnotherWayLogin = (Button) mEditDialog.findViewById(R.id.button_VerifyAnotherWay);
				mButtonVerifyAnotherWayLogin.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						// Defaults of 0 and 99 apply when parsing fails. For example counts "3"
						// and "3" show the maximum-reached alarm, and an unreadable limit leaves
						// 99 so the other way stays available.
						int tryCount = 0;
						int tryLimit = 99;
						try {
							tryCount = Integer.parseInt(mCommandResultController.getEmergencyTryCount());
							tryLimit = Integer.parseInt(mCommandResultController.getEmergencyTryLimit());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (tryCount >= tryLimit) {
							String strErrorMsg = mContext.getResources().getString(R.string.have_reached_maximum);
							alarm(listener, strErrorMsg, R.string.confirm, false, mView);
							return;
						}
						// Lost-phone mode 1 asks to email a code through sendSecurityCodeByMail;
						// mode 2 closes this dialog and fetches the security question.
						if (mCommandResultController.getLostPhone() == 1) {
							DebugLog.log("sendSecurityCodeByMail");
							AlertDialog alertDialog = new AlertDialog.Builder(mContext)
									.setMessage(mContext.getResources().getString(R.string.are_you_sure_that_you_want_to_email_a_security_code))
									.setCancelable(false)
									.setPositiveButton(mContext.getResources().getString(R.string.confirm), 
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													sendSecurityCodeByMail(listener);
													dialog.dismiss();
												}
											})
									.setNegativeButton(mContext.getResources().getString(R.string.cancel), 
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													dialog.dismiss();
												}
											}).create();
							alertDialog.show();

						} else if (mCommandResultController.getLostPhone() == 2) {
							mEditDialog.dismiss();
							getSecurityQuestion(listener, server, message);
						}
					}
				});
				
				int status = mCommandResultController.getLostPhone();
				DebugLog.log("lostPhone = " + status);
				// The other-way button appears only for lost-phone modes 1 and 2, the two modes
				// its click handles.
				if(status == 1 || status == 2)
					mButtonVerifyAnotherWayLogin.setVisibility(View.VISIBLE);
				else
					mButtonVerifyAnotherWayLogin.setVisibility(View.GONE);
				
				Button mButtonGetSecuritycode = (Button) mEditDialog.findViewById(R.id.button_GetSecurityCode);
				mButtonGetSecuritycode.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Launches the authenticator app when isGoogleAuthenticatorInstalled says
						// it is present, otherwise starts the download; both are subclass hooks.
						if (isGoogleAuthenticatorInstalled()) {
							launchGoogleAuthenticator();
						} else
							downloadGoogleAuthenticator();
					}
				});

				Button mButtonCancel = (Button) mEditDialog.findViewById(R.id.button_Cancel);
				mButtonCancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityCode.getWindowToken());
						// Cancel reports LOGIN_CANCEL with mNewSession, then closes the dialog.
						if (listener != null) {
							listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
						}
						mEditDialog.dismiss();
					}

				});
				mEditDialog.show();
				try{
					// The dialog is sized to 80% of the screen width, for example 1080 px gives
					// 864 px; the height wraps its content.
					int width = QCL_ScreenUtil.getScreenWidth((Activity) mContext) * 8 / 10;
					mEditDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
				}
				catch (Exception e) {
					DebugLog.log(e);
				}
			}
		});

	}
	
	/**
	 * Security-question dialog reached from lost-phone mode 2. It runs the same cancel, interrupt
	 * and dismiss steps as the code dialog, then shows the question fetched into securityQuestion.
	 */
	protected void show2StepVerificationQuestionDlg(final QBW_LoginStatusListener listener,
			final QCL_Server server, final String message) {

		if (mCommandResultController != null) {
			mCommandResultController.cancel();
		}
		if (mLoginThread != null)
			mLoginThread.interrupt();
		if (mLoginDialog != null && mLoginDialog.isShowing()) {
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.qbu_login_dialog_two_step_verification_security_answer, null);
				if(mEditDialog != null){
					mEditDialog.dismiss();
					mEditDialog = null;
				}
				mEditDialog = new Dialog(mContext);
				mEditDialog.setContentView(layout);
				mEditDialog.setTitle(mContext.getResources().getString(R.string.two_step_verification));
				mTextViewSecurityQuestion = (TextView) mEditDialog.findViewById(R.id.textview_security_question);
				DebugLog.log("securityQuestion = " + securityQuestion);
				// The layout's own text is used as the format string, and securityQuestion fills
				// its placeholder.
				String question = String.format(mTextViewSecurityQuestion.getText().toString(), securityQuestion);
				if(mTextViewSecurityQuestion != null)
					mTextViewSecurityQuestion.setText(question);
				mEditTextSecurityAnswer = (EditText) mEditDialog.findViewById(R.id.edittext_SecurityAnswerInput);

				Button mButtonLogin = (Button) mEditDialog.findViewById(R.id.button_Login);
				mButtonLogin.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						// Closes the dialog before reading the answer; the answer field keeps its
						// text after dismiss.
						if (mEditDialog != null)
						mEditDialog.dismiss();
						String strErrorMsg = "";
						String key = "";
						boolean hasError = false;
						if (mEditTextSecurityAnswer != null) {
							if (String.valueOf(mEditTextSecurityAnswer.getText()).length() > 0) {
								key = String.valueOf(mEditTextSecurityAnswer.getText());
							}

						} else {
							strErrorMsg += mContext.getResources().getString(R.string.failed_to_check_security_answer)+"\n";
							hasError = true;
						}
						QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityAnswer.getWindowToken());
						if (!hasError) 
							NASLoginWithTwoStepVerification(listener, server, message, key, 0);
						else 
						{
							// Reached only when the answer field is missing: the user is sent back
							// to the code dialog once the limit is reached, and sees an error
							// alarm otherwise.
							int tryCount = Integer.parseInt(mCommandResultController.getEmergencyTryCount());
							int tryLimit = Integer.parseInt(mCommandResultController.getEmergencyTryLimit());
							if (tryCount >= tryLimit)
							{
								strErrorMsg = mContext.getResources().getString(R.string.have_reached_maximum);
								AlertDialog alertDialog = new AlertDialog.Builder(mContext)
										.setMessage(strErrorMsg)
										.setPositiveButton(mContext.getResources().getString(R.string.confirm),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int whichButton) {
														show2StepVerificationDlg(listener, server, message);
														dialog.dismiss();
													}
												})
										.setCancelable(false).create();
								alertDialog.show();
	
							}
							else
								alarm(listener, strErrorMsg, R.string.confirm, false, mView);
						}
						
					}
				});

				Button mButtonBack = (Button) mEditDialog.findViewById(R.id.button_Back);
				mButtonBack.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (mEditDialog != null)
						mEditDialog.dismiss();
						// Back reopens the code dialog, which cancels the controller and
						// interrupts the login thread again.
						show2StepVerificationDlg(listener, server, message);
					}
				});

				Button mButtonCancel = (Button) mEditDialog.findViewById(R.id.button_Cancel);
				mButtonCancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityAnswer.getWindowToken());
						if (listener != null) {
							listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
						}
						if (mEditDialog != null)
						mEditDialog.dismiss();
					}

				});
				mEditDialog.show();
				try{
					int width = QCL_ScreenUtil.getScreenWidth((Activity) mContext) * 8 / 10;
					mEditDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
				}
				catch (Exception e) {
					DebugLog.log(e);
				}
				
				
			}
		});

	}
	
	/**
	 * Two-item recovery list: item 0 reopens the route list for serverNew, item 1 opens the
	 * user/password editor.
	 */
	protected void showConnectErrorDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				CharSequence[] items = new CharSequence[] { mContext.getResources().getString(R.string.other_connection), mContext.getResources().getString(R.string.edit_user_pwd) };

				AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
				buBuilder.setTitle(mContext.getResources().getString(R.string.connect_fail_recommend_you_use_other_connection));
				buBuilder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						dialog.dismiss();
						if (item == 0) {
							showSelectConnectDlg(
									(QBW_LoginStatusListener) listener,
									(QCL_Server) serverNew);
						} else if (item == 1) {
							showEditUserPsdDlg(listener, serverNew);
						}
					}
				});
				buBuilder.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						DebugLog.log("onKey() called");
						if (event.getAction() == KeyEvent.ACTION_UP
								&& keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							if (listener != null)
								listener.loginFinished(LOGIN_CANCEL, mNewSession,
										mCommandResultController);
							return true;
						}
						return false;
					}
				});
				buBuilder.setOnCancelListener(new OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						if (listener != null)
							listener.loginFinished(LOGIN_CANCEL, mNewSession,
									mCommandResultController);
					}
				});
				try {
					AlertDialog alertDialog = buBuilder.create();
					alertDialog.show();
				} catch (Exception e) {
					DebugLog.log("Exception: " + e.toString());
				}
			}
		});

	}
	/**
	 * Offers to connect with a newly detected IP. Yes adds the IP to the server and retries with
	 * an item built for it; No either reopens the route list or reports LOGIN_FAIL.
	 */
	protected void showIPchangeDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
				buBuilder.setMessage(mContext.getResources().getString(R.string.ip_change_detected_whether_to_connect_with_the_new_ip,mNewIP))
						.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
										// The IP is added only when mUseNewIP is still true and
										// mNewIP is not empty. For one server type it replaces the
										// external IP; for the rest it is put in the LAN IP map,
										// keyed by itself.
										if (mUseNewIP && !mNewIP.equals("")) {
											if (serverNew.isQGenie()) {
												serverNew.setExternalIP(mNewIP);
											} else {
												serverNew.getLocalIP().put(
														mNewIP, mNewIP);
											}
										}
										// Clears the login-related lists before the retry, so
										// addresses tried earlier do not affect it.
										serverNew.cleanLoginRelatedList();
										QCL_IPInfoItem connectItem = null;
										// Manual-port servers use the user's internal or external
										// port; auto-port servers use getPort(). Either way the
										// item carries mNewIP.
										if (!mSelServer.isUseAutoPort()) {
											if (serverNew.isQGenie()) {
												connectItem = new QCL_IPInfoItem(
														mNewIP, mSelServer
																.getUserInputExternalPort(),
														-1, 2,
														2, true, true);
											} else {
												connectItem = new QCL_IPInfoItem(
														mNewIP, mSelServer
																.getUserInputInternalPort(),
														-1, 1,
														1, true, true);
											}
										} else {
											if (serverNew.isQGenie()) {
												connectItem = new QCL_IPInfoItem(
														mNewIP, mSelServer.getPort(), -1,
														2,
														2, true, false);
											} else {
												connectItem = new QCL_IPInfoItem(
														mNewIP, mSelServer.getPort(), -1,
														1,
														1, true, false);
											}
										}
										NASLogin(listener, serverNew, connectItem);
									}
								}).setNegativeButton(
								R.string.no, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										mUseNewIP = false;
										dialog.dismiss();
										// With more than one known connection the route list
										// reopens; with one or none the login ends as LOGIN_FAIL.
										if (serverNew.getConnectList().size() > 1) {
											showSelectConnectDlg(
													(QBW_LoginStatusListener) listener,
													(QCL_Server) serverNew);
										} else
											listener.loginFinished(LOGIN_FAIL, mNewSession,
													mCommandResultController);
									}
								});
				// This key listener has no null check, so a null listener throws when BACK is
				// pressed.
				buBuilder.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_UP
								&& keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							listener.loginFinished(LOGIN_CANCEL, mNewSession,
									mCommandResultController);
							return true;
						}
						return false;
					}
				});
				try {
					AlertDialog alertDialog = buBuilder.create();
					alertDialog.show();
				} catch (Exception e) {
					DebugLog.log("Exception: " + e.toString());
				}
			}
		});
	}

	/**
	 * Sign-in server error with one OK button that reports LOGIN_CANCEL with mNewSession;
	 * demo-site servers get the demo error dialog instead.
	 */
	protected void showCloudServerErrorConfirmDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew) {
		
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.qid_signin_failed_server_error);
				builder.setMessage(mContext.getResources().getString(R.string.qid_signin_failed_server_error_message));
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						QCL_Session session = null;
						session = new QCL_Session();
						session.setServer(serverNew);
						if (listener != null) {
							listener.loginFinished(LOGIN_CANCEL, mNewSession,
									mCommandResultController);
						}
					}

		
				});
				mQidSuggestLoginDialog = builder.create();
				mQidSuggestLoginDialog.show();
				
			}
		});
	}
	
	/**
	 * Custom-layout error dialog for app login. Modify reports a GOTO_EDIT code, the
	 * other-connection button appears only when showOtherServer is true, and a wake-on-LAN button
	 * is added for one app.
	 */
	protected void showAPPLoginConnectErrorDlg(final QBW_LoginStatusListener listener,
			final QCL_Server serverNew, final boolean isUserNamePasswordError, final boolean showOtherServer) {
		
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				try {

					View layout = View.inflate(mContext, R.layout.qbu_widget_login_error_dialog, null);
					TextView error_info = (TextView) layout.findViewById(R.id.textView_error_info);
					error_info.setText(R.string.connect_fail_recommend_you_use_other_connection);
					
					Button button_otherConnection = (Button) layout.findViewById(R.id.button_UseOtherConnection);
					// When shown, the other-connection button closes this dialog and rebuilds the
					// route list for serverNew.
					if(!showOtherServer)
						button_otherConnection.setVisibility(View.GONE);
					else
					{
						button_otherConnection.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								mLoginErrorAlertDlg.dismiss();
								showSelectConnectDlg(
										(QBW_LoginStatusListener) listener,
										(QCL_Server) serverNew);
							}
						});
					}
					
					Button modifyButton = (Button) layout.findViewById(R.id.button_Modify);
					modifyButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							mLoginErrorAlertDlg.dismiss();
							QCL_Session session = null;
							session = new QCL_Session();
							session.setServer(serverNew);
							if (listener != null) {
								if(isUserNamePasswordError)
									listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_GOTO_EDIT_USERPASSWORD_ERROR, session,
											mCommandResultController);
								else
									listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_GOTO_EDIT_UNKNOWN_ERROR, session,
										mCommandResultController);
							}
						}
					});
					// Save-anyway is always hidden in the app-login flow.
					Button saveAnywayButton = (Button) layout.findViewById(R.id.button_Save_anyway);
					saveAnywayButton.setVisibility(View.GONE);
					
					AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
					buBuilder.setTitle(R.string.connection_failure);
					buBuilder.setCancelable(false);
					buBuilder.setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							DebugLog.log("onKey() called");
							if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								if (listener != null)
									listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_CANCEL, mNewSession,
											mCommandResultController);
								return true;
							}
							return false;
						}
					});
					buBuilder.setOnCancelListener(new OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_CANCEL, mNewSession,
									mCommandResultController);
						}
					});
					String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
					// The wake-on-LAN button appears only for one fixed vlink package and only
					// when the server has at least one MAC address listed.
					if (appPackageName.equalsIgnoreCase("com.zendavel.qmanager")
							&& serverNew != null && serverNew.getMacList() != null
							&&serverNew.getMacList().size() > 0) {
						Button button_WOL = (Button) layout.findViewById(R.id.button_WOL);
						button_WOL.setText(R.string.wol);
						button_WOL.setVisibility(View.VISIBLE);
						button_WOL.setOnClickListener(new OnClickListener()
						{
							public void onClick(View v) {
								try {
									// MAC0 is tried first and then each listed MAC. A value that
									// fails to convert is logged and skipped, so the others are
									// still sent.
									final ArrayList<byte[]> wolMacList = new ArrayList<byte[]>();
									try {
										if (serverNew.getMAC0().length() >= 0)
											wolMacList.add(QCL_QNAPCommonResource.getMacBytes(serverNew.getMAC0()));
									}
									catch (Exception e1) {
										DebugLog.log(e1);
									}
									
									for(int i = 0; i < serverNew.getMacList().size(); i++) {
										try {
											wolMacList.add(QCL_QNAPCommonResource.getMacBytes((String) serverNew.getMacList().get(i)));
										}
										catch (Exception e1) {
											DebugLog.log(e1);
										}
									}
									
									Thread wolThread = new Thread(new Runnable()
									{
										public void run() {
											try {
												QCL_WakeOnLan wol = new QCL_WakeOnLan();
												// Five rounds of two wakeUp calls each, ten sends in
												// all, on a separate thread so the button does not
												// block the main thread.
												for(int i=0; i<5; i++) {
													DebugLog.log("start " + i);
													wol.wakeUp(wolMacList);
													wol.wakeUp(wolMacList);
													DebugLog.log("End " + i);
												}
												DebugLog.log("It Work!! : list size = " + wolMacList.size());
											}
											catch (Exception e) {
												DebugLog.log(e);
											}
										}
									});
									wolThread.start();

									// The dialog closes as soon as the sending thread starts, and
									// no loginFinished result is reported for this button.
									mLoginErrorAlertDlg.dismiss();
								} catch (Exception e) {
									DebugLog.log(e);
								}
							}
						});
					}
					mLoginErrorAlertDlg = buBuilder.setView(layout).create();
					mLoginErrorAlertDlg.show();
				} catch(Exception e) {
					DebugLog.log("Exception: " + e.toString());
				}
			}
		});

	}

	/**
	 * One-button error for demo-site servers; OK and BACK both report LOGIN_CANCEL with
	 * mNewSession.
	 */
	protected void showDemoSiteLoginConnectErrorDlg(final QBW_LoginStatusListener listener, final QCL_Server serverNew) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				try {
					AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);

					buBuilder.setTitle(mContext.getResources().getString(R.string.connection_failure))
					.setMessage(mContext.getResources().getString(R.string.str_connect_demo_site_fail_try_again))
					.setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (listener != null) {
								listener.loginFinished(LOGIN_CANCEL, mNewSession,
										mCommandResultController);
							}
						}
					});
					
					buBuilder.setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								if (listener != null)
									listener.loginFinished(LOGIN_CANCEL, mNewSession,
											mCommandResultController);
								return true;
							}
							return false;
						}
					});
					AlertDialog alertDialog = buBuilder.create();
					alertDialog.show();
				} catch (Exception e) {
					DebugLog.log("Exception: " + e.toString());
				}
			}
		});
	}
	
	/**
	 * Credential-error list: item 0 opens the user/password editor. With isFromQID, item 1 reports
	 * LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN. This dialog is built on the caller's thread.
	 */
	protected void showUsernamePasswordErrorDlg(final QBW_LoginStatusListener listener,
			final QCL_Server serverNew, final boolean isFromQID) {

		CharSequence[] items = new CharSequence[] { mContext.getResources().getString(R.string.edit_user_pwd) };
		CharSequence[] items_withqid = new CharSequence[] { mContext.getResources().getString(R.string.edit_user_pwd),
				mContext.getResources().getString(R.string.qid_signin) };
		String szMsg = isFromQID
				? mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid) + "<br>"
						+ mContext.getResources().getString(R.string.what_is_qid)
				: mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);
		if (isFromQID) {
			items = items_withqid;
		}
		CharSequence[] tmp = items;
		// An exception while building the choice dialog is logged and no result is reported.
		try {
			QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure),
					szMsg, isFromQID, tmp, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (!isFromQID) {
								if (item == 0) {
									showEditUserPsdDlg(listener, serverNew);
								}
							} else {
								if (item == 0) {
									showEditUserPsdDlg(listener, serverNew);
								} else if (item == 1) {
									QCL_Session session = new QCL_Session();
									session.setServer(serverNew);

									if (listener != null) {
										listener.loginFinished(LOGIN_FAIL_NEED_QID_WEBVIEW_LOGIN, session,
												mCommandResultController);
									}
								}
							}
						}
					}, new OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								if (listener != null) {
									listener.loginFinished(LOGIN_CANCEL, mNewSession,
											mCommandResultController);
								}
								return true;
							}
							return false;
						}
					}, false, new OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							if (listener != null) {
								listener.loginFinished(LOGIN_CANCEL, mNewSession,
										mCommandResultController);
							}
						}
					});

		} catch (Exception e) {
			DebugLog.log("Exception: " + e.toString());
		}
	}
	
	
	/**
	 * Used by the route list when credentials are needed. It passes a new internal listener and
	 * the chosen connect type, so OK retries that same route, and it hides the title.
	 */
	private void showEditUserPsDlg(final QBW_NASLoginHandlerV2.doSelectConnectType connectType) {
		showEditUserPsdDlg(new LoginServerStatusListener(), connectType, mSelServer , false);
	}
	
	/**
	 * No connect type is passed, so OK retries through NASLogin with an empty item; the title is
	 * shown.
	 */
	protected void showEditUserPsdDlg(final QBW_LoginStatusListener listener,
			final QCL_Server server) {
		
		showEditUserPsdDlg(listener, null, server , true);
	}

	/**
	 * Username/password editor. Its fields are filled from mSelServer rather than from the server
	 * parameter, and OK saves the new credentials, resets the controller and retries. Cancel and
	 * BACK report LOGIN_CANCEL.
	 */
	protected void showEditUserPsdDlg(final QBW_LoginStatusListener listener, final QBW_NASLoginHandlerV2.doSelectConnectType connectType, final QCL_Server server , final boolean showEditTitle) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(
						R.layout.qbu_edit_user_pwd_dialog, null);
				if(mEditDialog != null){
					mEditDialog.dismiss();
					mEditDialog = null;
				}
				mEditDialog = new Dialog(mContext);
				mEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mEditDialog.setContentView(layout);
				mUserNameEditText = (EditText) mEditDialog.findViewById(R.id.editText_username);
				mUserPasswordEditText = (EditText) mEditDialog.findViewById(R.id.editText_userpassword);
				Button mButtonOK = (Button) mEditDialog.findViewById(R.id.btn_ok);
				if(!showEditTitle)
				{
					TextView title = (TextView) mEditDialog.findViewById(R.id.title);
					View titleLine = (View) mEditDialog.findViewById(R.id.titleLine);
					if(title != null) title.setVisibility(View.GONE);
					if(titleLine != null) titleLine.setVisibility(View.GONE);
				}
				
				final TextView showpassworRadioButton = (TextView) 
									mEditDialog.findViewById(R.id.showpassword_toggle);
				showpassworRadioButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The toggle checks its own label. While it reads "show" the password is
						// made visible and the label switches to "hide", and the reverse.
						if (showpassworRadioButton.getText().equals(mContext.getResources().getString(R.string.show))) {
							mUserPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
							showpassworRadioButton.setText(R.string.hide);
						} 
						else{
							mUserPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
							showpassworRadioButton.setText(R.string.show);
						}
						// Changing the input type moves the cursor, so it is put back at the end
						// of the text.
						mUserPasswordEditText.setSelection(mUserPasswordEditText.getText().length());
					}
				});
				final CheckBox checkBoxRememberPassword = (CheckBox) mEditDialog.findViewById(R.id.checkBox_RememberPassword);
				// The box reflects the stored remember flag, "1" checked and any other value
				// unchecked.
				checkBoxRememberPassword.setChecked(mSelServer.getDoRememberPassword().equals("1"));

				mUserNameEditText.setText(mSelServer.getUsername());
				// The password field always starts empty; focus goes to it when a username is
				// already known, otherwise to the username field.
				mUserPasswordEditText.setText("");
				if (mSelServer.getUsername() != null && !mSelServer.getUsername().isEmpty()) {
					mUserPasswordEditText.requestFocus();
				}
				else
					mUserNameEditText.requestFocus();

				mButtonOK.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						String strErrorMsg = "";
						String password = "", username = "";
						boolean hasError = false;
						if (mUserNameEditText != null) {
							// An empty username is an error; an empty password is allowed and
							// saved as "".
							if (String.valueOf(mUserNameEditText.getText()).length() > 0) {
								username = String.valueOf(
										mUserNameEditText.getText());
							} else {
								strErrorMsg += mContext.getResources().getString(R.string.no_username)+"\n";
								hasError = true;
							}

						} else {
							strErrorMsg += mContext.getResources().getString(R.string.no_username)+"\n";
							hasError = true;
						}
						if (mUserPasswordEditText != null) {
							if (String.valueOf(mUserPasswordEditText.getText()).length() > 0)
								password = String.valueOf(mUserPasswordEditText.getText());
						} else {
							strErrorMsg +=mContext.getResources().getString(R.string.no_password)+"\n";
							hasError = true;
						}
						// The dialog closes before the error check, so on an error only the alarm
						// remains and the user has to start the editor again.
						QCL_ScreenUtil.hideSoftInput(mContext, mUserNameEditText.getWindowToken());
						mEditDialog.dismiss();

						if (!hasError) {
							mSelServer.setUsername(username);
							mSelServer.setPassword(password);
							boolean isChecked = false;
							if (checkBoxRememberPassword != null) {
								isChecked = checkBoxRememberPassword.isChecked();
							}
							// The remember flag is stored as "1" or "0" on mSelServer only.
							mSelServer.setRememberPassword(isChecked?  "1" : "0");
							
							QBW_ServerController mdbHandler = new QBW_ServerController(mContext);
							// The database copy receives only the new username and password; the
							// remember flag reaches storage later, when the route list dialog is
							// dismissed and saves mSelServer.
							QCL_Server setServer = mdbHandler.getServerByUniqueID(mSelServer.getUniqueID());
							setServer.setUsername(username);
							setServer.setPassword(password);
							mdbHandler.updateServer(mSelServer.getUniqueID(), setServer);

							// The controller is reset and the login lists cleared, so the retry
							// starts fresh.
							if (mCommandResultController != null)
							mCommandResultController.reset();
							mSelServer.cleanLoginRelatedList();
							// A connect type given by the route list retries that route; otherwise
							// NASLogin gets an empty item.
							if(connectType!=null){
								connectType.connect();
							}else{
								NASLogin(listener, mSelServer, new QCL_IPInfoItem());
							}
							
						} else 
							alarm(listener, strErrorMsg, R.string.confirm, false, mView);
					}
				});

				Button mButtonCancel = (Button) mEditDialog.findViewById(R.id.btn_cancel);
				mButtonCancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						QCL_ScreenUtil.hideSoftInput(mContext, mUserNameEditText.getWindowToken());
						// cancel(), not dismiss(), is used here, so any cancel listener fires.
						// LOGIN_CANCEL is sent from this button, as from BACK.
						mEditDialog.cancel();
						listener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
					}

				});
				// BACK closes the editor and reports LOGIN_CANCEL; the listener must not be null.
				mEditDialog.setOnKeyListener(new OnKeyListener() {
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
				mEditDialog.show();
			}
		});

	}

	/**
	 * A null or empty title is passed on as "", so alarmWithTitle always receives a non-null
	 * title.
	 */
	public void alarm(QBW_LoginStatusListener listener, String title, String message, int strId, boolean returnFail) {
		if(title != null && !title.isEmpty())
			alarmWithTitle(listener, title, message, strId, returnFail);
		else
			alarmWithTitle(listener, "", message, strId, returnFail);
	}

	/**
	 * isLongClick is passed on as returnFail, so true makes the alarm's positive button report
	 * LOGIN_CANCEL; the view parameter is not passed on.
	 */
	void alarm(QBW_LoginStatusListener listener, String strErrorMsg, int strId, boolean isLongClick, final View v) {
		alarmWithTitle(listener, "", strErrorMsg, strId, isLongClick);
	}
	
	/**
	 * Builds a message dialog through QBU_DialogMgr. The positive button reports LOGIN_CANCEL only
	 * when returnFail is true, and the negative button just closes the dialog.
	 */
	private void alarmWithTitle(final QBW_LoginStatusListener listener, final String title, final String message, final int strId, final boolean returnFail) {

				QBU_DialogMgr.getInstance()
				.createDialog(mContext, QBU_DialogDef.MessageDialog)
				.setTitle(title)
				.setMessage(message)
				.setPositiveBtnClickListener(new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(returnFail){
							if(listener != null){
								listener.loginFinished(QBW_NASLoginHandlerDialog.LOGIN_CANCEL, mNewSession, mCommandResultController);
							}
						}
						return;
					}
				}).setShowPositiveBtn(true).setPositiveBtnStringResId(strId)
				.setShowNegativeBtn(true).setNegativeBtnStringResId(android.R.string.cancel)
				.setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.show();
		return;
	}
	/**
	 * Builds the route list in a fixed order: host (unless its info is duplicated), each LAN IP,
	 * cloud name, cloud link, each DDNS entry, external IP. For example host, two LAN IPs and an
	 * external IP give rows 0 to 3 in mSelectMap.
	 */
	private void createConnectionDialog() {
		// Any login still running is cancelled and interrupted first, so it cannot finish while
		// the user picks another route.
		if (mCommandResultController != null)
			mCommandResultController.cancel();
		if (mLoginThread != null)
			mLoginThread.interrupt();
		if (mLoginDialog != null && mLoginDialog.isShowing()) {
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}

		View layout = View.inflate(mContext, R.layout.qbu_login_method_dialog,
				null);
		ListView listView = (ListView) layout.findViewById(R.id.listView_LoginMethod);
		listView.setOnItemClickListener(new ListViewLoginMethodsOnItemClickListener());
		final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox_LoginPriority);
		checkBox.setChecked(mSelServer.isRememberLoginFirstPriority());
		// The whole row toggles the check box and writes the choice to mSelServer; it is saved
		// when this dialog is dismissed.
		layout.findViewById(R.id.LoginPriority).setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				boolean checked = !checkBox.isChecked();
				checkBox.setChecked(checked);
				mSelServer.setRememberLoginFirstPriority(checked);
			}
		});

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		int priority = 0;
		String szText = "";
		if (!mSelServer.hasDuplicateHostInfo()) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_host));
			map.put(LOGIN_HOST_NAME_INFO, mSelServer.getHost());
			list.add(map);
			mSelectMap.put(priority, new doConnectHost(mNASLoginHandlerListener, mSelServer.getHost()));
			priority++;
		}

		Iterator<Map.Entry<String, String>> iter = mSelServer.getLocalIP().entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_lan_ip));
			map.put(LOGIN_HOST_NAME_INFO, entry.getValue());
			list.add(map);
			mSelectMap.put(priority, new doConnectLanIP(mNASLoginHandlerListener, (String) entry.getValue()));
			priority++;
		}

		// Entry shown when the server has a cloud name, its full host name passes the cloud-name
		// check, or, for buildOemType 1, its host contains "mycloudnas". The label depends on
		// buildOemType, but the same cloud-name connect type is used either way.
		if (!mSelServer.getMycloudnas().isEmpty()
				|| QCL_QNAPCommonResource.checkHasQNAPcloudName(QCL_QNAPCommonResource.getFullHostName(mSelServer))
				|| (mSelServer.getHost().contains("mycloudnas") && QBW_NASLoginHandlerV2.buildOemType == 1)) {
			String mycloudnasDDNS = "";
			// The stored cloud name is used when set, otherwise the host.
			if (!mSelServer.getMycloudnas().isEmpty()) {
				mycloudnasDDNS = mSelServer.getMycloudnas();
			} else {
				mycloudnasDDNS = mSelServer.getHost();
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (QBW_NASLoginHandlerV2.buildOemType == 1)
				map.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_myqnapcloud));
			else
				map.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_ddns));
			map.put(LOGIN_HOST_NAME_INFO, mycloudnasDDNS);
			list.add(map);
			mSelectMap.put(priority, new doConnectmyqnapcloud(mNASLoginHandlerListener, mycloudnasDDNS));
			priority++;
		}
		// Cloud-link entry, added only for buildOemType 1 when the cloud name or full host name
		// passes the cloud-name check; it always starts doConnectTUTK.
		if (QBW_NASLoginHandlerV2.buildOemType == 1
				&& (QCL_QNAPCommonResource.checkHasQNAPcloudName(mSelServer.getMycloudnas())
				|| QCL_QNAPCommonResource.checkHasQNAPcloudName(QCL_QNAPCommonResource.getFullHostName(mSelServer)))) {
			String strTemp = "";
			if (!mSelServer.getMycloudnas().isEmpty()) {
				strTemp = mSelServer.getMycloudnas();
				// Only the part before the first dot is shown; for example "nas1.example.net" is
				// shown as "nas1", and a name with no dot is shown whole.
				if (strTemp.indexOf(".") > -1) {
					strTemp = strTemp.substring(0, strTemp.indexOf("."));
				} else {
					strTemp = mSelServer.getMycloudnas();
				}
			} else {
				strTemp = mSelServer.getHost();
				if(strTemp.indexOf(".") > -1)
					strTemp = strTemp.substring(0, strTemp.indexOf(".")); 
				else
					strTemp = mSelServer.getHost();
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_cloudlink));
			map.put(LOGIN_HOST_NAME_INFO, strTemp);
			list.add(map);
			mSelectMap.put(priority, new doConnectTUTK(mNASLoginHandlerListener));
			priority++;
		}
		Iterator<String> it = mSelServer.getDdnsList().iterator();
		while (it.hasNext()) {
			szText = it.next();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_ddns));
			map.put(LOGIN_HOST_NAME_INFO, szText);
			list.add(map);
			mSelectMap.put(priority, new doConnectDDNS(mNASLoginHandlerListener, szText));
			priority++;

		}

		if (!mSelServer.getExternalIP().isEmpty()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(LOGIN_METHOD, mContext.getResources().getString(R.string.by_wan_ip));
			map.put(LOGIN_HOST_NAME_INFO, mSelServer.getExternalIP());
			list.add(map);
			// The external IP is always the last row, so the counter is not advanced after it.
			mSelectMap.put(priority, new doConnectExternal(mNASLoginHandlerListener, mSelServer.getExternalIP()));
		}
		Button mButtonCancel = (Button) layout.findViewById(R.id.button_Cancel);
		mButtonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Cancel posts DISMISS, which also stops UDP search, then removes the session and
				// reports LOGIN_CANCEL through the internal listener.
				progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
				if (mNewSession != null)
					QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
				mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
			}
		});
		SimpleAdapter adapter = new SimpleAdapter(mContext, list, R.layout.qbu_listview_item_login_method, new String[] {
				LOGIN_METHOD, LOGIN_HOST_NAME_INFO }, new int[] { R.id.textView_MethodDescriptor,
				R.id.textView_HostNameInfo });
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);

		AlertDialog.Builder buBuilder = new AlertDialog.Builder(mContext);
		mLoginDialog = buBuilder.setView(layout).create();
		// Every dismiss writes mSelServer to the database, keeping the first-priority check box
		// and any first priority set by a connect type.
		mLoginDialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				QBW_ServerController mdbHandler = new QBW_ServerController(mContext);
				mdbHandler.updateServer(mSelServer.getUniqueID(), mSelServer);
			}
			
		});
		mLoginDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// BACK runs the same cancel sequence as the progress dialog's Cancel button, with
				// null checks before the login thread is interrupted.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					stopUDPthread();
					if (mCommandResultController != null)
						mCommandResultController.cancel();
					if (mLoginThread != null)
						mLoginThread.interrupt();
					if (mLoginDialog != null && mLoginDialog.isShowing()) {
						mLoginDialog.dismiss();
						mLoginDialog = null;
					}
					if (mNewSession != null)
						QBW_SessionManager.getSingletonObject().removeSession(mNewSession);
					mNASLoginHandlerListener.loginFinished(LOGIN_CANCEL, mNewSession, mCommandResultController);
					return true;
				}
				return false;
			}
		});
		mLoginDialog.show();
	}

	/**
	 * Fetches the security question on a worker thread, showing the loading dialog meanwhile, then
	 * opens the question dialog or shows an error alarm.
	 */
	public void getSecurityQuestion(final QBW_LoginStatusListener listener, final QCL_Server server, final String message) {
		DebugLog.log("getSecurityQuestion");
		
		Thread getSecurityQuestionThread = new Thread() {

			@Override
			public void run() {
				progressDialogHandler.sendEmptyMessage(QBW_NASLoginHandlerDialog.PROGRESS_DIALOG_SEND_REQUEST);
				DebugLog.log("appPackageName = " + QCL_HelperUtil.getVlinkAppPackageName(mContext));

				// The two-step code dialog called cancel() on this controller before this request;
				// resetCancel() is called before the new request is made.
				mCommandResultController.resetCancel();
				securityQuestion = mAuthAPI.getSecurityQuestion(mSelServer, mCommandResultController);
				boolean isFail = false;
				// A null question counts as failure; any non-null string, even an empty one, opens
				// the question dialog.
				if (securityQuestion == null) {
					isFail = true;
				}
				progressDialogHandler.sendEmptyMessage(QBW_NASLoginHandlerDialog.PROGRESS_DIALOG_DISMISS);

				String title = mContext.getResources().getString(R.string.qmanager);
				if (!isFail) {
					// Called from the worker thread: the cancel, interrupt and dismiss steps at
					// the start of that method run here, and the dialog itself is posted to the
					// main thread.
					show2StepVerificationQuestionDlg(listener, server, message);
				} else if (isFail) {
					String strErrorMsg = mContext.getResources().getString(R.string.failed_to_get_security_question);
					// On failure the alarm is given returnFail true, so its positive button
					// reports LOGIN_CANCEL through mNASLoginHandlerListener.
					alarm(mNASLoginHandlerListener, strErrorMsg, R.string.confirm, true, mView);
				} 
			}
		};
		
		getSecurityQuestionThread.start();
		
	}
	
	/*
	 * return the station name of the package
	 */
	public String getStationNameByPackageName() {
		// Returns the localized station name for the current vlink package. The result stays
		// "station" when the context is null or the package is not in the list.
		String strStationName = "station";
		if (mContext != null) {
			String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);

			if (appPackageName.equalsIgnoreCase("com.zendavel.qfile")) {
				strStationName = mContext.getResources().getString(R.string.file_station);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
				strStationName =  mContext.getResources().getString(R.string.file_station);
			} else if (appPackageName.equalsIgnoreCase("com.fujitsu.nasexplorer")) {
				strStationName = mContext.getResources().getString(R.string.file_station);
			} else if (appPackageName.equalsIgnoreCase("com.mynasapp.genericqfile")) {
				strStationName = mContext.getResources().getString(R.string.file_station);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qmusic")) {
				strStationName = mContext.getResources().getString(R.string.music_station);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.mobile.qumagie")) {
				strStationName = mContext.getResources().getString(R.string.qumagie);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qphotohd")) {
				strStationName = mContext.getResources().getString(R.string.qumagie);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qsync")) { 
				strStationName = mContext.getResources().getString(R.string.qsync_station);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qmail")) { 
				strStationName = mContext.getResources().getString(R.string.qmail_agent);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qvideo")) { 
				strStationName = mContext.getResources().getString(R.string.video_station);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.com.qgetpro")) { 
				strStationName = mContext.getResources().getString(R.string.download_station);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qvrproclient")) { 
				strStationName = mContext.getResources().getString(R.string.qvr_pro);
			}
		}
		return strStationName;
	}
	
	/*
	 * return the app name of the package
	 */
	public final String getAppNameByPackageName() {
		// Returns the localized app name for the current vlink package, or "" when the context is
		// null or the package is not listed; used as the title of the SSL and certificate dialogs.
		String strApps = "";
		if (mContext != null) {
			String appPackageName = QCL_HelperUtil.getVlinkAppPackageName(mContext);

			if (appPackageName.equalsIgnoreCase("com.zendavel.qfile")) {
				strApps = mContext.getResources().getString(R.string.qfile);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qfilehd")) {
				strApps =  mContext.getResources().getString(R.string.qfilehd);
			} else if (appPackageName.equalsIgnoreCase("com.fujitsu.nasexplorer")) {
				strApps = mContext.getResources().getString(R.string.qfile_fuijitsu);
			} else if (appPackageName.equalsIgnoreCase("com.mynasapp.genericqfile")) {
				strApps = mContext.getResources().getString(R.string.qfile_generic);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qmusic")) {
				strApps = mContext.getResources().getString(R.string.qmusic);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.mobile.qumagie")) {
				strApps = mContext.getResources().getString(R.string.qumagie);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qmanager")) { 
				strApps = mContext.getResources().getString(R.string.qmanager);
			} else if (appPackageName.equalsIgnoreCase("com.fujitsu.fujitsumanager")) {
				strApps = mContext.getResources().getString(R.string.qmanager_fuijitsu);
			} else if (appPackageName.equalsIgnoreCase("com.mynasapp.genericqmanager")) {
				strApps = mContext.getResources().getString(R.string.qmanager_generic);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qremote")) { 
				strApps = mContext.getResources().getString(R.string.qremote);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qphotohd")) { 
				strApps = mContext.getResources().getString(R.string.qphotohd);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qvideo")) { 
				strApps = mContext.getResources().getString(R.string.qvideo);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qsync")) { 
				strApps = mContext.getResources().getString(R.string.qsync);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.qmail")) { 
				strApps = mContext.getResources().getString(R.string.qmailclient);
			} else if (appPackageName.equalsIgnoreCase("com.zendavel.com.qgetpro")) { 
				strApps = mContext.getResources().getString(R.string.qget);
			}
		}
		return strApps;
	}
	
	/**
	 * Runs the route chosen in the list. Positions beyond mSelectMap are ignored.
	 */
	class ListViewLoginMethodsOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position < mSelectMap.size() ){
				// When the password is not remembered ("0") or the username is empty, the editor
				// opens first and the route runs from its OK button.
				if(mSelServer.getDoRememberPassword().equals("0") ||
						mSelServer.getUsername().isEmpty()){
					showEditUserPsDlg(mSelectMap.get(position));
				}else{
					DebugLog.log("mSelectMap.get(position).connect()");
					// connect() sets the first priority before its login starts, and the DISMISS
					// posted next closes the list. The list's dismiss listener then saves
					// mSelServer, so the new priority is stored.
					mSelectMap.get(position).connect();
					progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
				}
			}
		}
	}

	/**
	 * Turns the tapped row into a volume number and starts the install with status 0 and both
	 * flags false.
	 */
	class ListViewVolumeListOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Row positions match the controller's volume list because
			// PROGRESS_DIALOG_INSTALLING_STATION_SELECT_VOLUME added the rows in that order; an
			// out-of-range position installs with volume "".
			if (position < mCommandResultController.getVolumeInfoArrayList().size()) {
				mSelectVolumeNo = ((QCL_VolumeInfo) mCommandResultController.getVolumeInfoArrayList().get(position)).getVolumeNumber();
			}
			else {
				mSelectVolumeNo = "";
			}
			installStation(0, false, false, mLoginStatusListener, mSelectVolumeNo);
		}
	}

	/**
	 * Internal listener that updates this dialog's views and forwards the login callbacks to
	 * mLoginListener when it is set.
	 */
	class LoginServerStatusListener implements QBW_LoginStatusListener {
		public void notifyConnectionTypeChange(final String message) {
			// Repeats are skipped. For example "A", "A", "B" updates the text twice. The last
			// message is stored even when the view is null, so a repeat of it is still skipped
			// later.
			if (!lastDisplayMessage.equals(message)) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						if(mTextViewConnectionType != null && message != null)
						{
							mTextViewConnectionType.setText(message);
							
							DebugToast.show(mContext, message , Toast.LENGTH_SHORT);
						}
					}
				});
			}
			lastDisplayMessage = message;

		}

		public void sendInformation(final String message) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					DebugToast.show(mContext, message,Toast.LENGTH_SHORT);
				}
			});
		}

		public void loginFinished(int status, QCL_Session session,QBW_CommandResultController cmdRet) {
			if (mLoginListener != null)
				mLoginListener.loginFinished(status, session, cmdRet);
		}
		
		@Override
		public void notifyTwoStepVerification(boolean isLoading) {
			if (mLoginListener != null)
				mLoginListener.notifyTwoStepVerification(isLoading);
		}

		@Override
		public void updateServerAsForceSSL(QCL_Server server) {
			if (mLoginListener != null)
				mLoginListener.updateServerAsForceSSL(server);
		}

		/**
		 * Warns about low battery. A missing level counts as 0, and the warning shows when
		 * charging is unknown or "0". For example level "15" shows the remaining-percent text,
		 * level "5" or "" shows the cannot-copy text, and charging "1" shows nothing.
		 */
		@Override
		public void notifyBatteryInfo(final String Level, final String isCharging) {
			try {
				int iLevel = 0;
				if (Level != null && !Level.equals("")) {
					iLevel = Integer.parseInt(Level);
				}
				
				boolean showNotification = false;
				if (isCharging == null || isCharging.equals("")) {
					showNotification = true;
				} else {
					if (isCharging.equals("0")) {
						showNotification = true;
					}
				}
				
				if (showNotification) {
					if (mContext != null) {
						// The two ranges do not overlap: 8 to 20 gives the first text, 7 or less
						// gives the second, and above 20 gives none.
						if (iLevel <= 20 && iLevel > 7) {
							QBU_DialogManagerV2.showMessageDialog(mContext,
									mContext.getString(R.string.low_battery_please_connect_your_charger), 
									String.format(mContext.getString(R.string.battery_remaining), Level));
						} else if (iLevel <= 7) {
							QBU_DialogManagerV2.showMessageDialog(mContext,
									mContext.getString(R.string.low_battery_please_connect_your_charger), 
									mContext.getString(R.string.you_cannot_copy_or_upload_when_there_is_less_than_7_of_battery_remaining));
						}				
					}
				}
			} catch (Exception e) {
				// A non-numeric level makes parseInt throw, so the warning is skipped and the
				// exception logged.
				DebugLog.log(e);
			}
		}

		@Override
		public void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem connectItem) {
		}

		@Override
		public void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem connectItem) {
		}
		
	}
	
	/**
	 * Host route: with remember-first-priority on it stores first priority 0, then calls NASLogin
	 * with no item. The address given to the constructor is stored in mConnectIP, which connect()
	 * does not read.
	 */
	protected class doConnectHost implements QBW_NASLoginHandlerV2.doSelectConnectType {
		String mConnectIP    = "";
		LoginServerStatusListener listener = null;
		
		public doConnectHost(LoginServerStatusListener listener,String ip){
			mConnectIP = ip;
			this.listener = listener;
		}
		
		@Override
		public void connect() {
			if (mSelServer.isRememberLoginFirstPriority()) {
				mSelServer.setLoginFirstPriority(0);
			}
			NASLogin(listener, mSelServer, null);
		}
	}
	
	/**
	 * Auto route: calls NASLogin with an empty item and leaves the stored first priority
	 * unchanged; used by the certificate retries.
	 */
	class doAutoConnect implements QBW_NASLoginHandlerV2.doSelectConnectType {
		LoginServerStatusListener listener = null;
		
		public doAutoConnect(LoginServerStatusListener listener){
			this.listener = listener;
		}
		
		@Override
		public void connect() {
			QCL_IPInfoItem connectItem = new QCL_IPInfoItem();
			NASLogin(listener, mSelServer, connectItem);
		}
	}
	
	/**
	 * LAN route, first priority 1. Manual-port servers get their item from
	 * QCL_LoginUtil.getConnetItem; auto-port servers get one built from the address and getPort().
	 */
	protected class doConnectLanIP implements QBW_NASLoginHandlerV2.doSelectConnectType {
		String connectIP    = "";
		LoginServerStatusListener listener = null;
		
		public doConnectLanIP(LoginServerStatusListener listener,String ip){
			connectIP = ip;
			this.listener = listener;
		}
		
		@Override
		public void connect() {
			if (mSelServer.isRememberLoginFirstPriority()) {
				mSelServer.setLoginFirstPriority(1);
			}
			QCL_IPInfoItem connectItem = null;
			
			if(!mSelServer.isUseAutoPort())
				connectItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 1, true);
			else
				connectItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort() , -1, 
						1, 1, true, false);
			
			NASLogin(listener, mSelServer, connectItem);
		}
	}
	
	/**
	 * External-IP route, first priority 2; it builds its item the same way as the LAN route, with
	 * type 2 arguments.
	 */
	protected class doConnectExternal implements QBW_NASLoginHandlerV2.doSelectConnectType {
		String connectIP    = "";
		LoginServerStatusListener listener = null;
		public doConnectExternal(LoginServerStatusListener listener,String ip){
			connectIP = ip;
			this.listener = listener;
		}
		
		@Override
		public void connect() {
			if (mSelServer.isRememberLoginFirstPriority()) {
				mSelServer.setLoginFirstPriority(2);
			}
			QCL_IPInfoItem connectItem = null;
			
			if(!mSelServer.isUseAutoPort())
				connectItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 2, false);
			else
				connectItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort() , -1, 
						2, 2, true, false);
			
			NASLogin(listener, mSelServer, connectItem);
		}
	}
	
	/**
	 * Cloud-name route, first priority 3. The auto-port item pairs 3 with 2 in its fourth and
	 * fifth arguments, where the LAN and external routes repeat the same number.
	 */
	class doConnectmyqnapcloud implements QBW_NASLoginHandlerV2.doSelectConnectType {
		String connectIP    = "";
		LoginServerStatusListener listener = null;
		public doConnectmyqnapcloud(LoginServerStatusListener listener,String ip){
			connectIP = ip;
			this.listener = listener;
		}
		@Override
		public void connect() {
			if (mSelServer.isRememberLoginFirstPriority()) {
				mSelServer.setLoginFirstPriority(3);
			}
			QCL_IPInfoItem connectItem = null;
			
			if(!mSelServer.isUseAutoPort())
			connectItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, connectIP, true, 3, false);
			else
				connectItem = new QCL_IPInfoItem(connectIP, mSelServer.getPort() , -1, 
						3, 2, true, false);
			NASLogin(listener, mSelServer, connectItem);
		}
	}
	
	/**
	 * DDNS route, first priority 7; the auto-port item uses the DDNS name as its address and
	 * getPort() as its port.
	 */
	protected class doConnectDDNS implements QBW_NASLoginHandlerV2.doSelectConnectType {
		String mConnectIP    = "";
		LoginServerStatusListener listener = null;
		public doConnectDDNS(LoginServerStatusListener listener,String ip){
			mConnectIP = ip;
			this.listener = listener;
		}
		
		@Override
		public void connect() {
			if (mSelServer.isRememberLoginFirstPriority()) {
				mSelServer.setLoginFirstPriority(7);
			}
			QCL_IPInfoItem connectItem = null;
			
			if(!mSelServer.isUseAutoPort())
			connectItem = QCL_LoginUtil.getConnetItem(mSelServer, hostFullName, mConnectIP, true, 7, false);
			else
				connectItem = new QCL_IPInfoItem(mConnectIP, mSelServer.getPort() , -1, 
						7, 2, true, false);
			NASLogin(listener, mSelServer, connectItem);
		}
	}
	
	/**
	 * Cloud-link route, first priority 4; its item uses a fixed address label and an empty port
	 * whatever the server's port mode.
	 */
	class doConnectTUTK implements QBW_NASLoginHandlerV2.doSelectConnectType {
		LoginServerStatusListener listener = null;
		public doConnectTUTK(LoginServerStatusListener listener){
			this.listener = listener;
		}
		
		@Override
		public void connect() {
			if (mSelServer.isRememberLoginFirstPriority()) {
				mSelServer.setLoginFirstPriority(4);
			}
			QCL_IPInfoItem connectItem = new QCL_IPInfoItem("myQNAPcloudLinkretry", "" , -1, 4, 3, true, false);
			NASLogin(listener, mSelServer, connectItem);
			// Cleared only after NASLogin returns, so the flag stays set for the whole of that
			// call.
			mLoginTryTutkOnly = false;
		}
	}
	
	//====================================================================
	// Abstract Method
	//====================================================================
	public abstract void NASLogin(QBW_LoginStatusListener listener, QCL_Server server, QCL_IPInfoItem selectItem);
	/**
	 * The three authenticator hooks are called only from the get-security-code button: launch when
	 * installed, download otherwise.
	 */
	public abstract boolean downloadGoogleAuthenticator();
	public abstract boolean isGoogleAuthenticatorInstalled();
	public abstract boolean launchGoogleAuthenticator();
	/**
	 * Called after the user confirms emailing a code, in lost-phone mode 1.
	 */
	public abstract void sendSecurityCodeByMail(QBW_LoginStatusListener listener);
	/**
	 * Both two-step dialogs call this with the typed code or answer as username and the dialog
	 * message as cookie; type is 1 for a code and 0 for a security answer.
	 */
	public abstract void NASLoginWithTwoStepVerification(QBW_LoginStatusListener listener, QCL_Server server, String cookie, String username, int type);
	/**
	 * Called after enableStation's confirm button, once the controller has been reset.
	 */
	public abstract void enableStation(QBW_LoginStatusListener listener);
	/**
	 * Called from the install confirm when the firmware allows volume choice, with the status read
	 * once and both flags false.
	 */
	public abstract void getVolumeForInstallStation(int stationStatus, boolean showErrorMsg, boolean reLogin, QBW_LoginStatusListener listener);
	/**
	 * Called by the polling thread, by the install confirm without volume choice, and by a
	 * volume-list tap. volumeNo may be "" when no volume was chosen.
	 */
	public abstract void installStation(int stationStatus, boolean showErrorMsg, boolean reLogin, QBW_LoginStatusListener listener, String volumeNo);
	/**
	 * Called after the web-server confirm button; no controller reset happens first.
	 */
	public abstract void enableWebServer(QBW_LoginStatusListener listener);
}
