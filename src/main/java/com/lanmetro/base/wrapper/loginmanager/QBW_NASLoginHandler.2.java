package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

public class QBW_NASLoginHandler {

	private QBW_LoginStatusListener mLoginStatusListener;
	private AlertDialog mLoginDialog = null;
	private Thread mLoginThread = null;
	private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
	private Context mContext = null;
	private QCL_Server mSelServer = null;
	private QCL_Session mNewSession = null;
	private LoginServerStatusListener mNASLoginHandlerListener = new LoginServerStatusListener();
	private TextView mTextViewConnectionType = null;
	private TextView mTextViewConnectTo = null;
	private String lastDisplayMessage = "";
	private Thread mStartInstallStationThread = null;
	private Thread mInstallStationThread = null;

	class ListViewVolumeListOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			if (pos < mCommandResultController.getVolumeInfoArrayList().size()) {
				mSelectVolumeNo = mCommandResultController.getVolumeInfoArrayList().get(pos).getVolumeNumber();
			}else {
				mSelectVolumeNo = "";
			}
			installStation(0, false, false, mLoginStatusListener);
		}
	}

	private Handler progressDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// handleMessage returns without doing anything off the main thread, so messages sent
			// to this handler from a worker thread are dropped unless the handler was built on the
			// main looper. Every dialog change below therefore happens on the UI thread only.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				try {
					int stationInstallStatus;
					String loadingText;
		        	View dialogLayout;
		        	Button button_cancel_login;
		        	Button button_change_connection_type;
		        	AlertDialog.Builder builder1;
		        	String stationName = getStationNameByPackageName();
		        	TextView textView_connect_to;
		            TextView textView_ConnectionType;
		            TextView textView_status;
					// msg.what picks the dialog state. Cases 1, 3 to 9 replace the current dialog,
					// case 2 hides it, and cases 10 to 13 only update text in a dialog that is
					// already showing, so they do nothing if no dialog is open.
					switch (msg.what) {
	                case 3:		// enable station server dialog

	            		// Any showing dialog is dismissed and dropped before a new one is built,
	            		// so at most one login dialog is tracked in mLoginDialog at a time.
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
	            		// The dialog cannot be cancelled by touch or back key, so it stays up
	            		// until another message replaces or hides it.
	            		mLoginDialog.setCancelable(false);
	        			mLoginDialog.show();
	        			break;

	                case 4:		// enable web dialog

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
	                case 5:		// loading dialog

	                	if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	        			dialogLayout = View.inflate(mContext, R.layout.qbu_enable_stationserver_dialog, null);
	        			loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	            		textView_connect_to = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	            		textView_connect_to.setText(loadingText);
	            		// The loading dialog keeps the "connect to" text set but hidden, so only
	            		// the loading text is visible.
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
	                case 1:		// connect mode dialog

	                	if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	                	dialogLayout = View.inflate(mContext, R.layout.qbu_login_dialog, null);
	                	loadingText = String.format(mContext.getResources().getString(R.string.connect_to), mSelServer.getName());
	    				mTextViewConnectTo = (TextView) dialogLayout.findViewById(R.id.textView_Loading);
	    				mTextViewConnectTo.setText(loadingText);

	    				button_change_connection_type = (Button) dialogLayout.findViewById(R.id.button_UseOtherConnection);
	    				button_change_connection_type.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								createConnectionDialog();
							}
	    				});

	    				// A server flagged by isTVRemoteByAuto cannot switch connection type, so
	    				// the button is hidden for it.
	    				if(mSelServer!=null && mSelServer.isTVRemoteByAuto()){
	    					button_change_connection_type.setVisibility(View.GONE);
	    				}

					    button_cancel_login = (Button) dialogLayout.findViewById(R.id.button_Cancel);
					    button_cancel_login.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Cancel order matters: the UDP thread and pending commands are
								// stopped and the login thread interrupted before the session is
								// removed and the listener is told, so no worker keeps using the
								// session after loginFinished(52) reports the cancel.
								stopUDPthread();

								if (mCommandResultController != null) {
									mCommandResultController.cancel();
								}

								// mLoginThread is not checked for null here, so this button
								// assumes a login thread was started before message 1 was sent.
								mLoginThread.interrupt();

								if (mLoginDialog != null && mLoginDialog.isShowing()) {
									mLoginDialog.dismiss();
									mLoginDialog = null;
								}

								// clear the session created for this login
			                	if(mNewSession!=null)
			                		QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

								mNASLoginHandlerListener.loginFinished(52, mNewSession, mCommandResultController);
							}

					    });

	                	mTextViewConnectionType = (TextView) dialogLayout.findViewById(R.id.textView_ConnectionType);
	                	mTextViewConnectionType.setText(mContext.getResources().getString(R.string.preparing));
	                	// lastDisplayMessage is kept in step with the text shown in
	                	// mTextViewConnectionType.
	                	lastDisplayMessage = mContext.getResources().getString(R.string.preparing);

	    				builder1 = new AlertDialog.Builder(mContext);

	                    builder1.setOnKeyListener(new DialogInterface.OnKeyListener() {
	                        @Override
	                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
	                            // Only the key-up event is handled, so one back press runs the
	                            // cancel path once and not for both down and up.
	                            if(arg2.getAction() == KeyEvent.ACTION_UP)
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

											mNASLoginHandlerListener.loginFinished(52, mNewSession, mCommandResultController);
											// Returning true consumes the back key so the dialog
											// does not also run its default cancel; this dialog is
											// left cancelable, and this listener is what turns
											// back into a full login cancel.
											return true;
	                                    }
	                                }

	                            }
	                            return false;
	                        }
	                    });

					    mLoginDialog = builder1.setView(dialogLayout).create();
					    mLoginDialog.setCanceledOnTouchOutside(false);
					    mLoginDialog.show();

						break;
	                // Hiding skips dismiss while the activity is finishing, but mLoginDialog is
	                // cleared in every case so later messages build a fresh dialog. The cast
	                // assumes mContext is an Activity; a failure is caught and logged.
	                case 2:		// hide dialog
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
	                case 8:		// get volume dialog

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
	                case 7:		// select volume dialog


	        			if(mLoginDialog != null && mLoginDialog.isShowing()){
	        	    		mLoginDialog.dismiss();
	        	    		mLoginDialog = null;
	        	    		}

	        			dialogLayout = View.inflate(mContext, R.layout.qbu_volume_select_install_station_dialog, null);

	        			TextView textView_SelectVolume = (TextView) dialogLayout.findViewById(R.id.select_volume);

	        			ArrayAdapter<String> array_adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);

	        			// Adapter rows follow the order of getVolumeInfoArrayList(), so a clicked
	        			// position maps straight back to the same volume entry.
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
		        		// Cancelling volume selection removes the session and reports 52 but does
		        		// not dismiss this dialog here.
		        		button_cancel_Install_Station.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								if(mNewSession!=null)
									QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

								mNASLoginHandlerListener.loginFinished(52, mNewSession, mCommandResultController);
							}
		        		});

		        		builder1 = new AlertDialog.Builder(mContext);
	    				mLoginDialog = builder1.setView(dialogLayout).create();
	    				mLoginDialog.setCanceledOnTouchOutside(false);
	    				mLoginDialog.setCancelable(false);
	    				mLoginDialog.show();
						break;

						case 6:		// installing station dialog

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
	                    		// Unlike the other progress dialogs, the install dialogs are
	                    		// cancelable so the user can back out of a long install.
	                    		mLoginDialog.setCancelable(true);

								mLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// Both install threads are interrupted and their fields
										// cleared, so a later cancel does not interrupt them
										// again.
										if(mInstallStationThread!=null){
											mInstallStationThread.interrupt();
											mInstallStationThread = null;
										}

										if(mStartInstallStationThread!=null){
											mStartInstallStationThread.interrupt();
											mStartInstallStationThread = null;
										}

										// removeSession is called without a null check here,
										// unlike the other cancel paths, so mNewSession is
										// expected to be set by the time an install dialog is
										// shown.
										QBW_SessionManager.getSingletonObject().removeSession(mNewSession);

										// This path reports to mLoginStatusListener directly,
										// while the login and volume cancel paths go through
										// mNASLoginHandlerListener.
										mLoginStatusListener.loginFinished(52, mNewSession, mCommandResultController);
									}

								});
	                			mLoginDialog.show();
	                			break;

						// Case 9 builds the same install dialog as case 6.
						case 9:		// installing station dialog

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

										mLoginStatusListener.loginFinished(52, mNewSession, mCommandResultController);
									}

								});
	                			mLoginDialog.show();
	                			break;


				case 10:		// update station install status

					// Status cases read the views from the dialog already showing, so they only
					// work when the current dialog uses the layout that has textView_Status, as
					// cases 6 and 9 do.
					if(mLoginDialog!=null && mLoginDialog.isShowing()){

						loadingText = String.format(mContext.getResources().getString(R.string.installing_station), stationName);

						textView_ConnectionType = (TextView) mLoginDialog.findViewById(R.id.textView_ConnectionType);
						if(textView_ConnectionType!=null)
							textView_ConnectionType.setText(loadingText);

						textView_status = (TextView) mLoginDialog.findViewById(R.id.textView_Status);
						if(textView_status!=null && mCommandResultController!=null){
		        			textView_status.setVisibility(View.VISIBLE);
		    	    		stationInstallStatus = mCommandResultController.getStationInstallStatus();
		        			// Install status 2 shows preparing, 3 shows download progress, 5 shows
		        			// install progress and 4 shows processing; any other value leaves the
		        			// last text unchanged.
		        			switch(stationInstallStatus)
		        			{
		        			case 2:
	        					loadingText = mContext.getResources().getString(R.string.installing_status_preparing);
		        				textView_status.setText(loadingText);
		        				break;
		        			case 3:
		        				int cur_station_downloading_progress = mCommandResultController.getStationDownloadingProgress();
	        					// The progress value is passed as an argument to String.format, so
	        					// the string resource decides how it is shown; a value of 42 is
	        					// formatted into that resource's placeholder as given.
	        					loadingText = String.format(mContext.getResources().getString(R.string.installing_status_downloading), cur_station_downloading_progress);
		        				textView_status.setText(loadingText);break;
		        			case 5:

			        			int total_persentage_of_install = mCommandResultController.getStationInstallingProgress();
		        				loadingText = String.format(mContext.getResources().getString(R.string.installing_status_installing), total_persentage_of_install);

		        				textView_status.setText(loadingText);break;
		        			case 4:
		        				loadingText = mContext.getResources().getString(R.string.dialogProcessing);
		        				textView_status.setText(loadingText);break;
		        			}
						}
					}
					break;

				case 11:		// multimedia console installation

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
			        			int total_persentage_of_install = mCommandResultController.getStationInstallingProgress();
		        				loadingText = String.format(mContext.getResources().getString(R.string.installing_status_installing), total_persentage_of_install);

		        				textView_status.setText(loadingText);break;
		        			case 4:
		        				loadingText = mContext.getResources().getString(R.string.dialogProcessing);
		        				textView_status.setText(loadingText);break;
		        			}
						}
					}
					break;

				case 12:		// enable multimedia console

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

				case 13:		// enabling station message

					if(mLoginDialog!=null && mLoginDialog.isShowing()){

						loadingText = String.format(mContext.getResources().getString(R.string.enabling_station), stationName);
						textView_ConnectionType = (TextView) mLoginDialog.findViewById(R.id.textView_ConnectionType);
						// This case has no null check on the view, so a dialog without
						// textView_ConnectionType throws here; the exception is caught and logged
						// below.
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
	 * Builder collects the options for a new handler. Fields left unset keep their defaults:
	 * launch behaviour 1, OEM type 1, redirect off and no authentication API.
	 */
	public static class Builder {
		private QBW_AuthenticationAPI authAPI = null;
		private int launchFrom = 1;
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
		 * Each call to create builds a new handler from the current builder values.
		 */
		public QBW_NASLoginHandler create(){

			QBW_NASLoginHandler handler = new QBW_NASLoginHandler(this);

			return handler;
		}
	}
}
