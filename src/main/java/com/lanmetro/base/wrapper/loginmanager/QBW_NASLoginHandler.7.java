package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.common.library.util.QCL_WakeOnLan;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QBW_NASLoginHandler {
	private QBW_CommandResultController				mCommandResultController				= new QBW_CommandResultController(true);
	private Context									mContext								= null;
	private QCL_Server								mSelServer								= null;
	private QCL_Session mNewSession = null;
	private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
	private QBW_LoginStatusListener mLoginListener = null;
	private HashMap<Integer, doSelectConnectType>	mSelectMap								= new HashMap<Integer, doSelectConnectType>();
	// 1: app login, 2: edit server, 3: manual login
	private int										mLaunchFrom								= 1;
	private boolean					 	            mIsUserNamePasswordError				= false;
	private AlertDialog mLoginErrorAlertDlg = null;
	private AlertDialog mQidSuggestLoginDialog = null;

	public static class Builder {
		private Context context;
		private QBW_AuthenticationAPI authAPI = null;
		private int launchFrom = 1;
		private int buildOemType = 1;
		boolean supportRedirect = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI) {
			this.authAPI = authAPI;
			return this;
		}

		public Builder setOemType(int buildOemType) {
			this.buildOemType = buildOemType;
			return this;
		}

		public Builder setLaunchBehavior(int launchFrom) {
			this.launchFrom = launchFrom;
			return this;
		}

		public Builder setSupportRedirect(boolean supportRedirect){
			this.supportRedirect = supportRedirect;
			return this;
		}

		public QBW_NASLoginHandler create() {
			return new QBW_NASLoginHandler(this);
		}
	}

	/**
	 * Public entry point: stores the caller's listener, then routes results through the internal
	 * mNASLoginHandlerListener.
	 */
	public void showSelectConnectDlg(QBW_LoginStatusListener listener, QCL_Server serverNew) {
		mLoginListener = listener;
		showSelectConnectDlg(mNASLoginHandlerListener, serverNew);
	}

	/**
	 * Clears the connection-type map and points mSelServer at the new server before the dialog is
	 * built, so handlers that later read mSelServer see this server.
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
	 * Offers a QID sign-in after a failed connection. Yes reports result 60 with a new session for
	 * serverNew; No falls back to a dialog chosen by mLaunchFrom. Demo-site servers get the
	 * demo-site error dialog instead.
	 */
	protected void showQidLoginConfirmDlg(final LoginServerStatusListener listener, final QCL_Server serverNew) {
		if (serverNew.getIsDemoSite()) {
			showDemoSiteLoginConnectErrorDlg(listener, serverNew);
			return;
		}
		// The parts are joined with "<br>", so the choice dialog is expected to render the message
		// as HTML.
		String message = mContext.getResources().getString(R.string.qid_suggest_to_login_message) + "<br>" + mContext.getResources().getString(R.string.what_is_qid);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CharSequence[] items = {mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no)};
				QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure), message, true, items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int which) {
								QCL_Session t = new QCL_Session();
								t.setServer(serverNew);
								switch (which) {
									case 0: //QID signIn
										if (listener != null) {
											listener.loginFinished(60, t, mCommandResultController);
										}
										break;
									case 1:
										if (mLaunchFrom == 2) {
											DebugLog.log("FROM_EDIT_SERVER");
											// The fallback dialogs get mSelServer rather than
											// serverNew; the two only match when
											// showSelectConnectDlg last synced mSelServer to this
											// server.
											showEditModeConnectErrorDlg(listener, mSelServer);
										}
										else if (mLaunchFrom == 1) {
											DebugLog.log("FROM_APP_LOGIN");
											showAPPLoginConnectErrorDlg(listener, mSelServer);
										}
										else if (mLaunchFrom == 3) {
											DebugLog.log("FROM_MANUAL_LOGIN");
											// Manual login (mLaunchFrom 3) reuses mNewSession
											// instead of a fresh session, so it must be non-null
											// by this point; nothing shown here assigns it, and a
											// null value would throw inside the click handler.
											mNewSession.setServer(mSelServer);
											listener.loginFinished(51, mNewSession, mCommandResultController);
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
								if (listener != null) {
									listener.loginFinished(52, mNewSession, mCommandResultController);
								}
								return false;
							}
						}, false
						, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (listener != null) {
									listener.loginFinished(52, mNewSession, mCommandResultController);
								}
							}
						});
			}
		});
	}

	/**
	 * Tells the user the QID token for targetQid has expired. OK reports 61 so the caller can sign
	 * in again; Cancel falls back by mLaunchFrom, the same way as the No choice in
	 * showQidLoginConfirmDlg.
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
							listener.loginFinished(61, t, mCommandResultController);
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						if (mLaunchFrom == 2) {
							DebugLog.log("(Ethan)FROM_EDIT_SERVER");
							showEditModeConnectErrorDlg(listener, mSelServer);
						}
						else if (mLaunchFrom == 1) {
							DebugLog.log("(Ethan)FROM_APP_LOGIN");
							showAPPLoginConnectErrorDlg(listener, mSelServer);
						}
						else if (mLaunchFrom == 3) {
							DebugLog.log("(Ethan)FROM_MANUAL_LOGIN");
							mNewSession.setServer(mSelServer);
							listener.loginFinished(51, mNewSession, mCommandResultController);
						}
						else {
							showConnectErrorDlg(listener, mSelServer);
						}
					}
				});

				// Stored in mQidSuggestLoginDialog, so the reference points at whichever QID
				// dialog was shown last.
				mQidSuggestLoginDialog = builder.create();
				mQidSuggestLoginDialog.setCanceledOnTouchOutside(false);
				mQidSuggestLoginDialog.show();
			}
		});
	}

	/**
	 * Reports a QID server error. Its only button reports 52 with mNewSession; the session t built
	 * in the click handler is never passed on.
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
							listener.loginFinished(52, mNewSession, mCommandResultController);
					}
				});

				mQidSuggestLoginDialog = builder.create();
				mQidSuggestLoginDialog.setCanceledOnTouchOutside(false);
				mQidSuggestLoginDialog.show();
			}
		});
	}

	/**
	 * Connection-error dialog for app login. "Use other connection" reopens the connection
	 * chooser; Modify reports 54 when mIsUserNamePasswordError is set and 53 otherwise; Back or
	 * cancel reports 52. "Save anyway" is hidden here.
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
							// mLoginErrorAlertDlg is assigned only after these handlers are
							// attached, but they can only run once the dialog is shown, by which
							// time the field has been set.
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
									listener.loginFinished(54, t, mCommandResultController);
								else
									listener.loginFinished(53, t, mCommandResultController);
							}
							
						}
					});
					
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(R.string.connection_failure);
					builder.setCancelable(false);
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							DebugLog.log("onKey() called");
							if (keyCode==KeyEvent.KEYCODE_BACK) {
								dialog.dismiss();
								if (listener != null) {
									listener.loginFinished(52, mNewSession, mCommandResultController);
								}
							}
							return false;
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							// Unlike the other handlers, this one does not check listener for null
							// before calling it.
							listener.loginFinished(52, mNewSession, mCommandResultController);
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
									final ArrayList<byte[]> wolMacList= new ArrayList<byte[]>();
									try {
										// A length check of ">= 0" is true for any non-null
										// string, so MAC0 is always attempted; a null MAC0 or a
										// string getMacBytes rejects throws and is only logged,
										// and the list loop below still runs.
										if(serverNew.getMAC0().length() >= 0) {
											wolMacList.add(QCL_QNAPCommonResource.getMacBytes(serverNew.getMAC0()));
										}
									}catch(Exception e) {
										DebugLog.log(e);
									}
									
									// Each MAC list entry is converted on its own, so one
									// malformed address is logged and skipped without dropping the
									// rest; MAC0 may also appear in this list and then be sent
									// twice.
									for (int i = 0; i < serverNew.getMacList().size(); i++) {
										String mac = serverNew.getMacList().get(i);
										try {
											wolMacList.add(QCL_QNAPCommonResource.getMacBytes(mac));
										}catch(Exception e) {
											DebugLog.log(e);
										}
									}
									
									// The wake-up packets are sent on a new thread because this
									// click handler runs on the UI thread, where network I/O is
									// not allowed on Android; the dialog is dismissed right after
									// starting the thread, without waiting for the send.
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
					
					// Any failure while building the dialog, such as a missing view ID, is caught
					// below and only logged, so no dialog appears and no result is reported.
					mLoginErrorAlertDlg = builder.setView(convertView).create();
					mLoginErrorAlertDlg.show();
				} catch (Exception e) {
					DebugLog.log("Exception: " + e.toString());
				}
			}
		});
	}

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
										listener.loginFinished(52, mNewSession, mCommandResultController);
									}
								}
							});
					builder.setOnKeyListener(new DialogInterface.OnKeyListener()
					{
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Only Back dismisses the dialog, but the listener call below sits
							// outside that if and fires for every key event.
							if (keyCode==KeyEvent.KEYCODE_BACK)
								dialog.dismiss();
							if (listener != null) {
								listener.loginFinished(52, mNewSession, mCommandResultController);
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
	 * With isQidSignIn the menu adds a second "QID sign-in" item that reports 60, and the message
	 * gains QID wording; without it, item 0 (edit user and password) is the only choice.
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
		// Unlike the other dialogs, this method does not post to the UI thread, so it must be
		// called from the UI thread.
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
										listener.loginFinished(60, t, mCommandResultController);
									}
									break;
							}
						}
					},
					new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (listener != null) {
								listener.loginFinished(52, mNewSession, mCommandResultController);
							}
							return false;
						}
					}, false, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (listener != null) {
								listener.loginFinished(52, mNewSession, mCommandResultController);
							}
						}
					});
		} catch (Exception e) {
			DebugLog.log("Exception: " + e.toString());
		}
	}
}
