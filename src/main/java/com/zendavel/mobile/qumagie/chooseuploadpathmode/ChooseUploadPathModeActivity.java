/*
 * Lets the user pick where photos are auto-uploaded on a selected server: a default sync-share
 * folder, a folder under the home share, one under Multimedia, or a folder browsed by hand.
 * onCreate reads the server, a monitor-folder flag and a task-type code from the launching intent,
 * wires the buttons, hides the three default-path buttons and starts ValidatePathAsyncTask. That
 * task opens a session, checks which shares are writable and fills mHomeFolderPath and
 * mQsyncFolderPath before revealing the matching buttons. In chooser mode (task type -1) a click
 * stores the server ID and folder as temporary preferences. In direct modes (0 or 1) it writes the
 * path onto the server object, pushes it through CommonResource and the server controller, sets
 * the static confirm status in AutoUploadSettingsFragment and finishes.
 */
package com.zendavel.mobile.qumagie.chooseuploadpathmode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.autouploadasetting.AutoUploadSettingsFragment;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.zendavel.mobile.qumagie.controller.autoupload.AuthController;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.servermanager.ChoosePhotoAutoUploadServer;
import com.zendavel.mobile.qumagie.uploadfile.UploadFolderSelector;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

/**
 * Extends the shared toolbar activity base, which supplies mToolbar and setToolbar. The click
 * handlers and the back key all read the same fields: onCreate sets them from the intent, and the
 * background task fills in the share paths later.
 */
public class ChooseUploadPathModeActivity extends QuMagie_Toolbar {
    private Button backButton;
    private View buttonUseDefaultPath, buttonUseDefaultHomePath, buttonUseDefaultMultimediaPath, buttonChooseManualPath;

    /**
     * Server the upload folder is being chosen for, taken from the "server" parcelable extra.
     * Direct modes change this object and hand it to the server controller to persist.
     */
    private QCL_Server SelServer = null;
    /**
     * Task-type code from the "tasktype" extra. -1, the default when the extra is absent, is the
     * chooser flow that stashes choices in preferences. 0 applies a camera-upload path directly. 1
     * applies a monitor-folder path directly and forces isMonitorFolderServer on.
     */
    private int isSelectPathDirect = -1;

    /**
     * Original paths of the home and sync shares as reported by the background listing. They stay
     * empty until then, in which case the click handlers fall back to built-in defaults. They are
     * joined to a folder name with no separator added.
     */
    private String mHomeFolderPath = "";
    private String mQsyncFolderPath = "";
    private RelativeLayout rlNoSourceContent;
    private ImageView imgNoSourceContent;
    private TextView tvNoSourceContent;
    /**
     * When true, every default-path choice targets an "Auto Upload" folder and uses the
     * monitor-folder setters instead of "Camera Uploads" and the photo auto-upload setters.
     */
    private boolean isMonitorFolderServer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hd_activity_qsync_choose_upload_path_mode);
        mToolbar = findViewById(R.id.qbu_tb_toolbar);
        mToolbar.setTitle(R.string.selectFolder);
        setToolbar(mToolbar);

        // If the intent is null, the method returns before any button gets a listener or the
        // validation task starts, so the screen shows its layout but does nothing.
        Intent thisIntent = getIntent();
        if (thisIntent != null) {
            SelServer = thisIntent.getParcelableExtra("server");
            isMonitorFolderServer =thisIntent.getExtras().getBoolean("monitorfolder");
            //isSelectPathDirect = 0：直接到 Camera Uploads頁面.
            //isSelectPathDirect = 1：直接到 Auto Upload頁面.
            //isSelectPathDirect != 0, != 1：原本流程，到選 path的頁面.
            isSelectPathDirect = thisIntent.getExtras().getInt("tasktype", -1);
            // Task type 1 is the monitor-folder direct flow, so it overrides whatever the
            // "monitorfolder" extra said.
            if(isSelectPathDirect == 1){
                isMonitorFolderServer = true;
            }
        } else {
            return;
        }

        backButton = findViewById(R.id.backButton);

        rlNoSourceContent = findViewById(R.id.rl_no_source_content);
        imgNoSourceContent = findViewById(R.id.tv_no_source_content_added_img);
        tvNoSourceContent = findViewById(R.id.tv_no_source_content_added_text);

        if(backButton != null){
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In either direct mode there is no chooser to go back to, so the screen just
                    // closes; in chooser mode it reopens the server chooser.
                    if(isSelectPathDirect != -1) {
                        finish();
                    }else {
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing chooser instance in the back
                        // stack to the front and removes everything above it, instead of stacking
                        // another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("server", SelServer);
                        intent.setClass(ChooseUploadPathModeActivity.this, ChoosePhotoAutoUploadServer.class);

                        // The chooseFrom tag is added only when a server is present. Monitor mode
                        // takes precedence over the server-type check, giving three possible
                        // values.
                        if (SelServer != null) {
                            if (isMonitorFolderServer) {
                                intent.putExtra("chooseFrom", "MonitorFolder");
                            } else {
                                if (SelServer.isQGenie()) {
                                    intent.putExtra("chooseFrom", "QGenie");
                                } else {
                                    intent.putExtra("chooseFrom", "QNAP");
                                }
                            }
                        }

                        startActivity(intent);
                        finish();
                    }
                }

            });
        }

        // Default sync-share path button. It is revealed only when the background task found a
        // sync session ID or a share whose name matches CommonResource.QSYNC_FOLDERNAME.
        buttonUseDefaultPath = findViewById(R.id.buttonUseDefaultPath);
        if (buttonUseDefaultPath != null) {
            buttonUseDefaultPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mEditor stays null unless in chooser mode, so every later write guarded by
                    // mEditor != null happens only when isSelectPathDirect is -1.
                    SharedPreferences.Editor mEditor = null;
                    if(SelServer != null) {
                        //將NAS ID 存起來
                        SharedPreferences mPreferences = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                        // The server's unique ID is saved as a temporary selection only in chooser
                        // mode; direct modes apply the change to the server itself instead.
                        if(mPreferences != null && isSelectPathDirect == -1) {
                            mEditor = mPreferences.edit();
                            mEditor.putString("auto_upload_select_nasid_temp", SelServer.getUniqueID());
                            mEditor.commit();
                        }
                        DebugLog.log("server.getUniqueID(): " + SelServer.getUniqueID());
                        if (isMonitorFolderServer) {
                            // A monitor-folder server in task type 0 changes nothing here and just
                            // closes.
                            if (isSelectPathDirect == 0) {
                                finish();
                                return;
                            }
                            String mQsyncPath;
                            // Without a discovered sync share, the server's own monitor default is
                            // used. Otherwise the share path is joined directly: for example,
                            // mQsyncFolderPath "Share/" gives "/Share/Auto Upload", while "Share"
                            // would give "/ShareAuto Upload".
                            if (TextUtils.isEmpty(mQsyncFolderPath)) {
                                mQsyncPath = SelServer.getMonitorDefaultCameraUploadPath();
                            } else {
                                mQsyncPath = "/" + mQsyncFolderPath + "Auto Upload";
                            }
                            // Direct monitor flow: marks the server as a monitor-folder server,
                            // sets the upload-all path with an empty second argument and records
                            // it via CommonResource with type 2. It then sets confirm status 4 and
                            // persists the server through the controller when one exists.
                            if (isSelectPathDirect == 1) {
                                SelServer.setMonitorFolderServer(true);
                                SelServer.setMonitorFolderUploadAllPath(mQsyncPath, "");
                                CommonResource.updateAutoUploadMonitorPath(ChooseUploadPathModeActivity.this, 2,mQsyncPath,"");

                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 4;
                                QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
                                if(serverController != null){
                                    serverController.updateServer(SelServer.getUniqueID(), SelServer);
                                }
                            }else {
                                // Chooser flow: confirm status 2 and the folder go into the
                                // temporary preference only when the editor exists.
                                if(mEditor != null) {
                                    AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 2;
                                    mEditor.putString("auto_upload_select_folder_temp", mQsyncPath);
                                    mEditor.commit();
                                }
                            }
                        } else {
                            // Outside monitor mode, task type 1 has nothing to apply here and just
                            // closes.
                            if(isSelectPathDirect == 1){
                                finish();
                                return;
                            }
                            // This server type always uses its own default camera-upload path,
                            // ignores the discovered sync share path, and passes CommonResource
                            // the type code 1.
                            if (SelServer.isQGenie()) {
                                if (isSelectPathDirect == 0) {
                                    SelServer.setEnableAutoUpload(true);
                                    SelServer.setPhotoAutoUploadAllPath(SelServer.getQGenieQsyncDefaultCameraUploadPath(), "");
                                    CommonResource.updateAutoUploadMonitorPath(ChooseUploadPathModeActivity.this,1,SelServer.getQGenieQsyncDefaultCameraUploadPath(),"");
                                }else {
                                    if(mEditor != null) {
                                        mEditor.putString("auto_upload_select_folder_temp", SelServer.getQGenieQsyncDefaultCameraUploadPath());
                                        mEditor.commit();
                                    }
                                }
                            } else {
                                String mQsyncPath;
                                // Same fallback rule as the monitor branch, but with "Camera
                                // Uploads": "Share/" becomes "/Share/Camera Uploads", and an empty
                                // path uses the server default. The type code here is 0.
                                if (TextUtils.isEmpty(mQsyncFolderPath)) {
                                    mQsyncPath = SelServer.getQsyncDefaultCameraUploadPath();
                                } else {
                                    mQsyncPath = "/" + mQsyncFolderPath + "Camera Uploads";
                                }
                                if (isSelectPathDirect == 0) {
                                    SelServer.setEnableAutoUpload(true);
                                    SelServer.setPhotoAutoUploadAllPath(mQsyncPath, "");
                                    CommonResource.updateAutoUploadMonitorPath(ChooseUploadPathModeActivity.this,0,mQsyncPath,"");
                                } else {
                                    if(mEditor != null) {
                                        mEditor.putString("auto_upload_select_folder_temp", mQsyncPath);
                                        mEditor.commit();
                                    }
                                }
                            }
                            // Only task type 0 persists the server, with confirm status 3; chooser
                            // mode gets status 1. No status is set when no controller is
                            // available.
                            QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
                            if(serverController != null){
                                if (isSelectPathDirect == 0) {
                                    serverController.updateServer(SelServer.getUniqueID(), SelServer);
                                    AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 3;
                                }else {
                                    AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 1;
                                }
                            }
                        }
                    }
                    // Reached in every mode once the choice is handled, including when SelServer
                    // is null.
                    finish();
                }
            });
        }
        // Home share button, shown only when the listing reported a writable share named exactly
        // "home".
        buttonUseDefaultHomePath = findViewById(R.id.buttonUseDefaultHomePath);
        if (buttonUseDefaultHomePath != null) {
            buttonUseDefaultHomePath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SelServer != null) {
                        String mHomePath;
                        // Falls back to "/home/" when the share path was not found, so the targets
                        // become "/home/Auto Upload" or "/home/Camera Uploads". A found path is
                        // prefixed with "/" and then joined to the folder name with no separator
                        // added.
                        if (TextUtils.isEmpty(mHomeFolderPath)) {
                            mHomePath = "/home/";
                        } else {
                            mHomePath = "/" + mHomeFolderPath;
                        }
                        DebugLog.log("server.getUniqueID(): " + SelServer.getUniqueID());
                        DebugLog.log("server.getUniqueID(): " + SelServer.getUniqueID());
                        //將NAS ID 存起來
                        SharedPreferences.Editor mEditor = null;
                        SharedPreferences mPreferences = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                        if(mPreferences != null && isSelectPathDirect == -1) {
                            mEditor = mPreferences.edit();
                            mEditor.putString("auto_upload_select_nasid_temp", SelServer.getUniqueID());
                            mEditor.commit();
                        }
                        // Same mode table as the sync-path button: monitor mode with type 0, or
                        // non-monitor mode with type 1, closes without changes.
                        if(isMonitorFolderServer) {
                            if (isSelectPathDirect == 0) {
                                finish();
                                return;
                            }
                            // Here confirm status 2 is set before the editor check, so it is set
                            // even if no editor was obtained.
                            if(isSelectPathDirect == -1) {
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 2;
                                if(mEditor != null) {
                                    mEditor.putString("auto_upload_select_folder_temp", mHomePath.concat("Auto Upload"));
                                    mEditor.commit();
                                }
                            }
                            else {
                                // Direct monitor flow with confirm status 4 and CommonResource
                                // type 2, matching the sync-path button.
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 4;
                                SelServer.setMonitorFolderServer(true);
                                SelServer.setMonitorFolderUploadAllPath(mHomePath.concat("Auto Upload"), "");
                                CommonResource.updateAutoUploadMonitorPath(ChooseUploadPathModeActivity.this,2,mHomePath.concat("Auto Upload"),"");
                                QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
                                if (serverController != null) {
                                    serverController.updateServer(SelServer.getUniqueID(), SelServer);
                                }
                            }
                        }
                        else {
                            if (isSelectPathDirect == 1) {
                                finish();
                                return;
                            }
                            // The chooser flow stores the home target in the temporary preference
                            // and sets status 1. Type 0 instead enables auto upload, writes the
                            // path onto the server and sets status 3 before persisting.
                            if(isSelectPathDirect == -1) {
                                if(mEditor != null) {
                                    mEditor.putString("auto_upload_select_folder_temp", mHomePath.concat("Camera Uploads"));
                                    mEditor.commit();
                                }
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 1;
                            }else {
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 3;
                                SelServer.setEnableAutoUpload(true);
                                SelServer.setPhotoAutoUploadAllPath(mHomePath.concat("Camera Uploads"), "");
                                // The path passed here is the same one set on the server just
                                // above.
                                CommonResource.updateAutoUploadMonitorPath(ChooseUploadPathModeActivity.this,SelServer.isQGenie() ? 1 : 0, mHomePath.concat("Camera Uploads"), "");
                                QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
                                if (serverController != null) {
                                    serverController.updateServer(SelServer.getUniqueID(), SelServer);
                                }
                            }
                        }
                    }
                    finish();
                }
            });
        }
        // Multimedia share button, shown only when a writable share named exactly "Multimedia" was
        // listed. Its target paths are fixed strings and never depend on the fields filled by the
        // background task.
        buttonUseDefaultMultimediaPath = findViewById(R.id.buttonUseDefaultMultimediaPath);
        if (buttonUseDefaultMultimediaPath != null) {
            buttonUseDefaultMultimediaPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SelServer != null) {
                        // Declared once here and assigned in whichever direct branch runs.
                        QBW_ServerController serverController;
                        DebugLog.log("server.getUniqueID(): " + SelServer.getUniqueID());
                        //將NAS ID 存起來
                        SharedPreferences.Editor mEditor = null;
                        SharedPreferences mPreferences = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                        if(mPreferences != null && isSelectPathDirect == -1 ) {
                            mEditor = mPreferences.edit();
                            mEditor.putString("auto_upload_select_nasid_temp", SelServer.getUniqueID());
                            mEditor.commit();
                        }
                        // Same mode table as the other two default buttons: a mismatched direct
                        // mode closes without changes.
                        if(isMonitorFolderServer) {
                            if (isSelectPathDirect == 0) {
                                finish();
                                return;
                            }
                            if(isSelectPathDirect == -1 ) {
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 2;
                                if(mEditor != null) {
                                    mEditor.putString("auto_upload_select_folder_temp", "/Multimedia/Auto Upload");
                                    mEditor.commit();
                                }
                            }
                            else {
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 4;
                                SelServer.setMonitorFolderServer(true);
                                SelServer.setMonitorFolderUploadAllPath("/Multimedia/Auto Upload", "");
                                CommonResource.updateAutoUploadMonitorPath(ChooseUploadPathModeActivity.this,2,"/Multimedia/Auto Upload","");
                                serverController = ServerRuntimeDataManager.getServerController();
                                if (serverController != null) {
                                    serverController.updateServer(SelServer.getUniqueID(), SelServer);
                                }
                            }
                        }
                        else {
                            if (isSelectPathDirect == 1) {
                                finish();
                                return;
                            }
                            // In chooser mode the status is set even if no editor exists, and only
                            // the folder write depends on it.
                            if(isSelectPathDirect == -1) {
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 1;
                                if(mEditor != null) {
                                    mEditor.putString("auto_upload_select_folder_temp", "/Multimedia/Camera Uploads");
                                    mEditor.commit();
                                }
                            }else {
                                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 3;
                                SelServer.setEnableAutoUpload(true);
                                SelServer.setPhotoAutoUploadAllPath("/Multimedia/Camera Uploads", "");
                                // The CommonResource type code follows the server-type check, as
                                // in the home button: 1 when it is true, 0 otherwise.
                                CommonResource.updateAutoUploadMonitorPath(ChooseUploadPathModeActivity.this,SelServer.isQGenie() ? 1 : 0, "/Multimedia/Camera Uploads", "");
                                serverController = ServerRuntimeDataManager.getServerController();
                                if (serverController != null) {
                                    serverController.updateServer(SelServer.getUniqueID(), SelServer);
                                }
                            }
                        }
                    }

                    finish();
                }
            });
        }
        // The manual choice hands the decision to UploadFolderSelector. It passes the monitor flag
        // only when true, the task type unchanged, function code 6 and the server. This screen
        // then finishes, so the selector does not return to it.
        buttonChooseManualPath = findViewById(R.id.buttonChooseManualPath);
        if (buttonChooseManualPath != null) {
            buttonChooseManualPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // setFlags replaces any flags already on the intent, whereas the back
                    // navigation uses addFlags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(ChooseUploadPathModeActivity.this, UploadFolderSelector.class);
                    if(isMonitorFolderServer){
                        intent.putExtra("monitorfolder",true);
                    }
                    intent.putExtra("tasktype", isSelectPathDirect);
                    intent.putExtra("function", 6);
                    intent.putExtra("server", SelServer);
                    startActivity(intent);
                    finish();
                }
            });
        }

        // All three default buttons start hidden, so none can be clicked before the background
        // task has filled in the share paths. Only the manual button is visible meanwhile, and
        // onPostExecute reveals the others.
        buttonUseDefaultPath.setVisibility(View.GONE);
        buttonUseDefaultHomePath.setVisibility(View.GONE);
        buttonUseDefaultMultimediaPath.setVisibility(View.GONE);

        // In monitor mode each of the three path labels is rewritten from "Camera Uploads" to
        // "Auto Upload" by a literal, case-sensitive replace. A label without that text gets a
        // fixed monitor default instead. Outside monitor mode only the home and Multimedia labels
        // are set, and the sync label keeps its layout text.
        if(isMonitorFolderServer) {
            String mTempString = ((TextView) findViewById(R.id.qsynDefaultPath)).getText().toString();
            if(mTempString.contains("Camera Uploads")){
                mTempString =  mTempString.replace("Camera Uploads", "Auto Upload");
                ((TextView) findViewById(R.id.qsynDefaultPath)).setText(mTempString);
            }else {
                ((TextView) findViewById(R.id.qsynDefaultPath)).setText(R.string.qcl_str_monitor_auto_upload_default_path);
            }
            mTempString = ((TextView) findViewById(R.id.homeDefaultPath)).getText().toString();
            if(mTempString.contains("Camera Uploads")){
                mTempString =  mTempString.replace("Camera Uploads", "Auto Upload");
                ((TextView) findViewById(R.id.homeDefaultPath)).setText(mTempString);
            }else {
                mTempString = "(" + getString(R.string.default_path) + "：/home/Auto upload)";
                ((TextView) findViewById(R.id.homeDefaultPath)).setText(mTempString);
            }
            mTempString = ((TextView) findViewById(R.id.multimediaDefaultPath)).getText().toString();
            if(mTempString.contains("Camera Uploads")){
                mTempString =  mTempString.replace("Camera Uploads", "Auto Upload");
                ((TextView) findViewById(R.id.multimediaDefaultPath)).setText(mTempString);
            }else {
                mTempString = "(" + getString(R.string.default_path) + "：/Multimedia/Auto upload)";
                ((TextView) findViewById(R.id.multimediaDefaultPath)).setText(mTempString);
            }
        }
        else {
            ((TextView) findViewById(R.id.homeDefaultPath)).setText("(" + getString(R.string.default_path) + "：/home/Camera Uploads)");
            ((TextView) findViewById(R.id.multimediaDefaultPath)).setText("(" + getString(R.string.default_path) + "：/Multimedia/Camera Uploads)");
        }
        // Started last, after every listener exists, so its result only has to toggle visibility
        // and focus.
        new ValidatePathAsyncTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed rather than the onKeyDown handling
        // below, and the super result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the on-screen back button, the hardware back key only finishes in direct mode and
        // otherwise returns to the server chooser.
        if ((keyCode == KeyEvent.KEYCODE_BACK )) {
            // Direct modes just finish. Returning true in both branches consumes the key, so the
            // default back handling never runs for it.
            if (isSelectPathDirect != -1) {
                finish();
                return true;
            }

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("server", SelServer);
            intent.setClass(this, ChoosePhotoAutoUploadServer.class);

            if (SelServer != null) {
                if (isMonitorFolderServer) {
                    intent.putExtra("chooseFrom", "MonitorFolder");
                } else {
                    if (SelServer.isQGenie()) {
                        intent.putExtra("chooseFrom", "QGenie");
                    } else {
                        intent.putExtra("chooseFrom", "QNAP");
                    }
                }
            }

            startActivity(intent);
            finish();
            return true;
        } else {
            // Keys other than back keep their default behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs once per onCreate. It shows a cancellable progress dialog and opens a session for
     * SelServer off the UI thread. From the server's sync state and writable shares it decides
     * which default-path buttons to reveal, and it writes the found share paths into the
     * activity's fields for the click handlers.
     */
    private class ValidatePathAsyncTask extends AsyncTask<Void, Void, Void> {
        Dialog mProgressDialog;

        /**
         * Results computed in doInBackground and read in onPostExecute. All start false, so a
         * missing server, failed session or empty listing leaves every default button hidden.
         */
        boolean mIsHomeFolderWritable = false;
        boolean mIsMultimediaFolderWritable = false;
        /**
         * Reset before use and passed to acquireSession; its error code must be 0 for the session
         * to count.
         */
        QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
        private boolean mShowQsyncPathButton = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The back key dismisses the dialog, which cancels the task, while tapping outside
                // does nothing. If showing the dialog throws, the task is cancelled immediately,
                // so onCancelled runs instead of onPostExecute.
                mProgressDialog = QBU_DialogManagerV2.showTransparentDialog(ChooseUploadPathModeActivity.this, false, true, "");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                // onPostExecute also dismisses the dialog, which calls cancel(true) after the task
                // has already finished; at that point the call has no effect.
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cancel(true);
                    }
                });
            } catch (Exception e) {
                DebugLog.log(e);
                cancel(true);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (SelServer != null) {
                mCommandResultController.reset();
                // The session manager singleton is initialised here only if it is not yet inited,
                // with redirects allowed and no login status listener.
                if(!QBW_SessionManager.getSingletonObject().isInited()){
                    QBW_SessionManager.getSingletonObject().init(new QBW_SessionManagerConfiguration.Builder(ChooseUploadPathModeActivity.this)
                            .setAuthenticationAPI(new AuthController())
                            .seLoginStatusListener(null)
                            .setSupportRedirect(true)
                            .build()
                    );
                }
                QCL_Session session = QBW_SessionManager.getSingletonObject().acquireSession(SelServer, mCommandResultController);
                // A session counts only with a non-empty session ID and error code 0. Otherwise no
                // flag is set and all default buttons stay hidden.
                if (session != null && session.getSid().length() > 0 && mCommandResultController.getErrorCode() == 0) {

                    // An existing sync session ID is re-verified. If verifyQsyncSid returns 1 and
                    // the ID is empty afterwards, a new one is requested with a throwaway result
                    // controller. The button is shown only if an ID is present after that.
                    if (session.getQsyncSid().length() > 0) {
                        //檢查是否有開啟Qsync
                        QBW_CommandResultController commandResultController = new QBW_CommandResultController();
                        if(AuthController.verifyQsyncSid(session, commandResultController) == 1){
                            if (session.getQsyncSid().length() == 0) {
                                AuthController authController = new AuthController();
                                authController.getQsyncSid(session, new QBW_CommandResultController());
                            }
                        }
                        if (session.getQsyncSid().length() > 0) {
                            mShowQsyncPathButton = true;
                        }
                    }

                    // Share names are matched case by case: "home" and "Multimedia" must match
                    // exactly, while the sync share ignores case. Only "home" and the sync share
                    // record their original path, and a later match overwrites an earlier one. A
                    // sync share match shows its button even without a sync session ID.
                    ArrayList<FileItem> mShareFolder = ListController.getWritableShareRootFolderList(session, ChooseUploadPathModeActivity.this, localErrorHandler, false);
                    if (mShareFolder != null) {
                        for (FileItem item : mShareFolder) {
                            if (item.getName().compareTo("home") == 0) {
                                mIsHomeFolderWritable = true;
                                mHomeFolderPath = item.getOriginalPath();
                            }
                            if (item.getName().compareTo("Multimedia") == 0) {
                                mIsMultimediaFolderWritable = true;
                            }
                            if (item.getName().compareToIgnoreCase(CommonResource.QSYNC_FOLDERNAME) == 0) {
                                mShowQsyncPathButton = true;
                                mQsyncFolderPath = item.getOriginalPath();
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Passed to the share listing as its error handler; it does nothing beyond Handler's
         * default. It is created when the task object is built on the UI thread in onCreate, so it
         * binds to the main looper.
         */
        private Handler localErrorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }

        };

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each default button's visibility follows exactly one flag computed in
            // doInBackground.
            if (mShowQsyncPathButton) {
                buttonUseDefaultPath.setVisibility(View.VISIBLE);
            } else {
                buttonUseDefaultPath.setVisibility(View.GONE);
            }
            if (mIsHomeFolderWritable) {
                buttonUseDefaultHomePath.setVisibility(View.VISIBLE);
            } else {
                buttonUseDefaultHomePath.setVisibility(View.GONE);
            }
            if (mIsMultimediaFolderWritable) {
                buttonUseDefaultMultimediaPath.setVisibility(View.VISIBLE);
            } else {
                buttonUseDefaultMultimediaPath.setVisibility(View.GONE);
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Focus goes to the first visible choice in screen order: sync, home, Multimedia, then
            // manual, which is always shown.
            if(mShowQsyncPathButton){
                buttonUseDefaultPath.requestFocus();
            }else if(mIsHomeFolderWritable){
                buttonUseDefaultHomePath.requestFocus();
            }else if(mIsMultimediaFolderWritable){
                buttonUseDefaultMultimediaPath.requestFocus();
            }else {
                buttonChooseManualPath.requestFocus();
            }

        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so the default buttons stay hidden and only
            // the manual choice and back remain.
            super.onCancelled();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        /**
         * Shows the no-source placeholder by running a CheckNoSourceContentTask on the activity's
         * placeholder layout, image and text views with PhotoList.ERROR_NO_SOURCE as its error
         * code.
         */
        public void showNoSourceContent() {
            CheckNoSourceContentTask task = new CheckNoSourceContentTask();
            task.setParentView(rlNoSourceContent);
            task.setImgView(imgNoSourceContent);
            task.setTextView(tvNoSourceContent);
            task.setActivity(ChooseUploadPathModeActivity.this);
            task.setErrorCode(PhotoList.ERROR_NO_SOURCE);
            task.execute();
        }

    }
}
