/*
 * onCreate reads the target server and mode from the intent and lists the share root. Each
 * loadFolder turns the breadcrumbs into a path and starts a worker thread. That thread gets one
 * session, created the first time under a lock on the activity, fetches the folder list and posts
 * it back to the UI thread. There, only the newest load's answer is turned into list rows. Back
 * pops a breadcrumb instead of leaving, until the root is reached. confirm picks the checked
 * folder or the current path and saves it according to the openin, tasktype and monitorfolder
 * extras.
 */
package com.zendavel.mobile.qumagie.uploadfile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.autouploadasetting.AutoUploadSettingsFragment;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the NAS folder that auto upload (or the upload from other apps) writes to: the server's
 * writable shares first, then their subfolders. FolderListSimpleAdapter moves into a folder by
 * adding its breadcrumb and sending handlerInit message 0, and records the checked folder with
 * setUploadFolderPath. Confirming stores the folder the way the path mode page stores a default
 * one: staged for the auto upload settings, or on the server for a direct photo or monitor-folder
 * setup, or as the share-to-NAS target.
 */
public class UploadFolderSelector extends AppCompatActivity {
    /**
     * Comes from the "server" extra; when it is null, loadFolder lists nothing and confirm saves
     * nothing.
     */
    private QCL_Server mServer;
    /**
     * Created once on the first load and then reused by every later load and every adapter.
     */
    private QCL_Session mSession;
    /**
     * Raised by every load. Example: open A (load 1), then press Back quickly (load 2); if load 1
     * answers last it is dropped, since 1 is not 2.
     */
    private int mLoadGeneration;
    private boolean mMonitorFolder;
    private boolean mOpenIn;
    /**
     * -1, the default when the extra is missing, makes confirm stage the choice instead of writing
     * it to the server.
     */
    private int mTaskType = -1;
    /** Breadcrumbs from the share root to the folder shown, e.g. "/Multimedia", "/2020". */
    private final ArrayList<String> mCurrentFolderPath = new ArrayList<>();
    /**
     * Empty means no folder is checked; confirm then uses the breadcrumb path.
     */
    private String mUploadFolderPath = "";
    /**
     * When not empty, every folder below the root is listed from this path instead of the
     * breadcrumb path.
     */
    private String mMyFavoriteRealPath = "";
    private ListView mListView;
    private TextView mCurrentPathView;

    /** Message 0 lists the folder that the breadcrumbs now name. */
    public final Handler handlerInit = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadFolder();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_upload_folder_selector);
        // Extras with fixed names; missing booleans read as false and a missing task type as -1.
        mServer = getIntent().getParcelableExtra("server");
        mMonitorFolder = getIntent().getBooleanExtra("monitorfolder", false);
        mOpenIn = getIntent().getBooleanExtra("openin", false);
        mTaskType = getIntent().getIntExtra("tasktype", -1);
        mListView = findViewById(R.id.UploadFolderListView);
        mCurrentPathView = findViewById(R.id.CurrentPath);
        findViewById(R.id.CancelButton).setOnClickListener(v -> finish());
        findViewById(R.id.UploadPathConfirmButton).setOnClickListener(v -> confirm());
        // The breadcrumbs are empty here, so this first load lists the writable share roots.
        loadFolder();
    }

    @Override
    public void onBackPressed() {
        // Back goes up one folder before it leaves the page.
        if (!mCurrentFolderPath.isEmpty()) {
            // The checked folder is cleared as well, so confirm cannot save a folder from the
            // level just left.
            mCurrentFolderPath.remove(mCurrentFolderPath.size() - 1);
            mUploadFolderPath = "";
            loadFolder();
        } else {
            super.onBackPressed();
        }
    }

    public ArrayList<String> getCurrentFolderPath() {
        // Returns the live list, not a copy; changes made through it decide what the next
        // loadFolder lists.
        return mCurrentFolderPath;
    }

    public String getUploadFolderPath() {
        return mUploadFolderPath;
    }

    public void setUploadFolderPath(String path) {
        mUploadFolderPath = path == null ? "" : path;
    }

    public void setMyFavoriteRealPath(String path) {
        mMyFavoriteRealPath = path == null ? "" : path;
    }

    /**
     * Joins crumbs with no separator, so each crumb carries its own leading slash: "/Multimedia" +
     * "/2020" gives "/Multimedia/2020". With no crumbs the result is "".
     */
    private String currentPath() {
        StringBuilder path = new StringBuilder();
        for (String crumb : mCurrentFolderPath) {
            path.append(crumb);
        }
        return path.toString();
    }

    private void loadFolder() {
        final String path = currentPath();
        // The root shows as "/" even though the path used below stays "".
        mCurrentPathView.setText(path.isEmpty() ? "/" : path);
        if (mServer == null) {
            return;
        }
        final int generation = ++mLoadGeneration;
        new Thread(() -> {
            final QCL_Session session;
            // The lock on the activity keeps two loads that start together from each acquiring a
            // session.
            synchronized (UploadFolderSelector.this) {
                if (mSession == null) {
                    mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, new QBW_CommandResultController());
                }
                session = mSession;
            }
            // With no session the load just ends, and the list keeps what it showed before.
            if (session == null) {
                return;
            }
            // An empty path lists the writable shares; any other path lists its subfolders.
            final ArrayList<FileItem> folders = path.isEmpty()
                    ? ListController.getWritableShareRootFolderList(session, UploadFolderSelector.this, null, false)
                    : ListController.getFolderList(session, mMyFavoriteRealPath.isEmpty() ? path : mMyFavoriteRealPath,
                            UploadFolderSelector.this, null, false);
            runOnUiThread(() -> {
                // A load that is no longer the newest is dropped here, on the UI thread, where
                // mLoadGeneration is raised.
                if (generation == mLoadGeneration) {
                    // A null answer is shown as an empty list, which clears the rows.
                    showFolders(folders == null ? new ArrayList<>() : folders);
                }
            });
        }).start();
    }

    private void showFolders(ArrayList<FileItem> folders) {
        // Answers that arrive while the page is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (FileItem folder : folders) {
            Map<String, Object> row = new HashMap<>();
            // Rows carry only the name; the adapter also gets the FileItem list and the session.
            row.put("name", folder.getName());
            rows.add(row);
        }
        mListView.setAdapter(new FolderListSimpleAdapter(this, rows, R.layout.hd_folder_listview_item,
                new String[]{"name"}, new int[]{R.id.ItemTitle}, this, folders, mSession));
    }

    private void confirm() {
        // A checked folder wins over the path being shown; in "/Multimedia" with nothing checked,
        // the path is "/Multimedia".
        String path = mUploadFolderPath.isEmpty() ? currentPath() : mUploadFolderPath;
        // At the root with nothing checked the path is "", so nothing is saved and the page stays
        // open.
        if (mServer == null || path.isEmpty()) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // openin is tested first and wins over the task type and the monitor flag.
        if (mOpenIn) {
            preferences.edit().putString("action_send_target_nas", mServer.getUniqueID())
                    .putString("action_send_target_path", path).apply();
        } else if (mTaskType == -1) {
            // Saved under temp keys for the auto upload settings; the status becomes 2 for a
            // monitor folder, 1 otherwise.
            preferences.edit().putString("auto_upload_select_nasid_temp", mServer.getUniqueID())
                    .putString("auto_upload_select_folder_temp", path).apply();
            AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = mMonitorFolder ? 2 : 1;
        } else {
            // Direct setup: status 4 and path mode 2 for a monitor folder; otherwise status 3 and
            // mode 1 for a QGenie server, 0 for any other.
            if (mMonitorFolder) {
                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 4;
                mServer.setMonitorFolderServer(true);
                mServer.setMonitorFolderUploadAllPath(path, "");
                CommonResource.updateAutoUploadMonitorPath(this, 2, path, "");
            } else {
                AutoUploadSettingsFragment.mShowUploadAllPhotoConfirmStatus = 3;
                mServer.setEnableAutoUpload(true);
                mServer.setPhotoAutoUploadAllPath(path, "");
                CommonResource.updateAutoUploadMonitorPath(this, mServer.isQGenie() ? 1 : 0, path, "");
            }
            // The changed server is written through the controller only if one exists; with null,
            // this step is skipped.
            QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
            if (serverController != null) {
                serverController.updateServer(mServer.getUniqueID(), mServer);
            }
        }
        // Reached after any of the three saves; no result is set for the caller.
        finish();
    }
}
