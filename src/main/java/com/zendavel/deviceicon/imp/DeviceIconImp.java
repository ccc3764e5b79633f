/*
 * Serves device icons by model name from a SQLite icon database stored under a shared root folder,
 * and keeps that database current in the background. On construction, init() opens a local copy
 * that is refreshed from the app's assets, and checkUseDb() picks either that copy or a downloaded
 * copy as mDb. The lookup methods read mDb under the instance lock. A miss on a model queues a
 * CheckUpdate on a single-thread executor, which queries update info, downloads a newer database,
 * switches mDb to it, reloads the style color and notifies the registered callbacks. Style state
 * is guarded by styleLock and the callback list by its own monitor.
 */
package com.zendavel.deviceicon.imp;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zendavel.deviceicon.R;
import com.zendavel.deviceicon.db.DeviceIconDatabase;
import com.zendavel.deviceicon.db.DeviceIconDbUtil;
import com.zendavel.deviceicon.update.DownloadDatabaseTask;
import com.zendavel.deviceicon.update.QueryUpdateInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceIconImp implements IDeviceIcon {

    private static final boolean USE_SEPARATE_FOLDER = false;

    private Context mCtx;
    private ExecutorService mExecutor;
    /**
     * Chooses which update source QueryUpdateInfo uses when no debug site is configured.
     */
    private boolean isInChina = false;
    private String mStyle;
    private String mStyleColor;
    /**
     * Guards mStyle and mStyleColor so that getCurrentStyleColor can read them without taking the
     * instance lock that the database methods hold.
     */
    private final Object styleLock = new Object();

    /**
     * mDb is the database in use, and it always points at either mLocalDb (asset copy) or mDlDB
     * (downloaded copy).
     */
    private DeviceIconDatabase mDb;
    private DeviceIconDatabase mLocalDb;
    private DeviceIconDatabase mDlDB;

    /**
     * Volatile because it is replaced from the executor thread in done() and read from caller
     * threads in checkUpdate().
     */
    volatile CheckUpdateFutureTask mCheckUpdateTask;

    private final List<CallbackWrapper> mCallbacks = new ArrayList<>();

    private DebugConfig debugCfg;

    /**
     * Last seen WRITE_EXTERNAL_STORAGE check result; a change triggers a full re-init.
     */
    private int cachePermission;

    /**
     * Versions of the database selected by checkUseDb; they are baked into IconPath.cacheName so
     * cached renders change when the database does.
     */
    private int dbVersion;
    private int styleVersion;
    private String mShareDBFolder;

    public DeviceIconImp(Context context) {
        mCtx = context.getApplicationContext();
        // One core thread and one max thread with an unbounded queue, so update tasks run one at a
        // time in submit order; allowCoreThreadTimeOut lets the thread exit after 30 seconds idle.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
                30000L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);

        mExecutor = executor;
        init();
    }

    /**
     * Store the database root folder, load the debug config and open the database.
     * @param folderPath
     * @return true if the database is ready.
     */
    private boolean checkUsableDBData(String folderPath) {
        mShareDBFolder = folderPath;
        if (TextUtils.isEmpty(mShareDBFolder))
            return false;

        checkDebugConfig();
        // The debug config must be loaded first, because ensureLocalDB reads debugCfg.customDbPath
        // to choose which file to open.
        if (checkUseDb(false, mShareDBFolder)) {
            return true;
        }

        return false;
    }

    private void init() {
        String folderPath = DeviceIconDbUtil.getDatabaseRootFolder(mCtx);
        Log.w("DeviceIconImp", "Device Icon db root folder: " + folderPath);
        // An empty root folder is fatal here, so a constructed instance always has a non-empty
        // folder path to pass on.
        if (TextUtils.isEmpty(folderPath))
            throw new RuntimeException("Device Icon library, Can't get root folder path!");
        // Releases the previously opened local database before a re-init reopens it, so that a
        // permission change does not leave a second open handle.
        if (mLocalDb != null) {
            mLocalDb.release();
            mLocalDb = null;
        }
        checkUsableDBData(folderPath);
        Log.w("DeviceIconImp", "init()>>> mShareDBFolder : " + mShareDBFolder);
        // Must follow database selection because the style color is read from mDb; if no database
        // opened, the style fields stay unchanged.
        checkDefaultStyleColor();

        cachePermission = PermissionChecker.checkSelfPermission(mCtx,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Check if permission changed.
     * Reload database when permission changed.
     */
    private void checkRuntimePermission() {
        int lastPermission = PermissionChecker.checkSelfPermission(mCtx,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs on every get/getPath, so granting or revoking the storage permission makes the next
        // lookup reopen the databases.
        if (lastPermission != cachePermission) {
            cachePermission = lastPermission;
            init();
        }
    }

    /**
     * Check local database exists and is up to date. If not, copy it from asset.
     * @param folderPath
     * @return true if database exists and is opened
     */
    private boolean ensureLocalDB(String folderPath) {
        File data = null;
        String tempPath = null;
        if (debugCfg != null && !TextUtils.isEmpty(debugCfg.customDbPath)) {
            tempPath = folderPath + File.separator + debugCfg.customDbPath;
            data = new File(tempPath);
        }

        /* check custom debug db path is usable or not */
        if (data == null || !data.exists()) {
            // Falls back to the default file name when no debug path is set or the debug file does
            // not exist.
            tempPath = folderPath + File.separator + "deviceicon.db";
            data = new File(tempPath);
        }

        try {
            boolean exists = data != null && data.exists();
            // && binds tighter than ||, so the asset copy is made when the file is missing, or
            // when it opens and its version is below the bundled R.integer.device_icon_db_version;
            // e.g. file version 4 vs resource 5 triggers a recopy.
            if (!exists || (mLocalDb = DeviceIconDbUtil.openDatabase(tempPath)) != null && mLocalDb.getDBVersion() < mCtx.getResources().getInteger(R.integer.device_icon_db_version)) {
                if (exists && mLocalDb != null) {
                    mLocalDb.release();
                    mLocalDb = null;
                }
                try {
                    // Cached SVG files are cleared after a recopy because they were extracted from
                    // the old database.
                    DeviceIconDbUtil.copyAssetDb(mCtx, folderPath, "deviceicon.db");
                    DeviceIconDbUtil.clearAllSVGFolder(folderPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        } catch (Exception e){
            e.printStackTrace();

        }

        // Covers the paths where no handle was opened above (after a fresh copy or an exception)
        // by opening tempPath now.
        if(mLocalDb == null)
            mLocalDb = DeviceIconDbUtil.openDatabase(tempPath);

        return (mLocalDb != null);
    }


    /**
     * Select the downloaded or the local database as the current one.
     * @return true if the local database is ready.
     */
    private synchronized boolean checkUseDb(boolean forceDlDB, String dbFolderPath) {
        // Without a usable local database nothing is selected and mDb keeps its previous value.
        if (!ensureLocalDB(dbFolderPath) || mLocalDb == null) return false;
        try {
            File dl = new File(dbFolderPath + File.separator + "deviceicon_dl.db");
            if (dl.exists()) {
                // forceDlDB is used after a download, so the old handle is dropped and the new
                // file is reopened even if the path is unchanged.
                if (forceDlDB) {
                    if (mDlDB != null)
                        mDlDB.release();
                    mDlDB = null;
                }

                // Reopens if the cached downloaded handle points at a different folder.
                if (mDlDB != null && !mDlDB.getDBPath().equals(dl.getPath())) {
                    mDlDB.release();
                    mDlDB = null;
                }

                if(mDlDB == null)
                    mDlDB = DeviceIconDbUtil.openDatabase(dbFolderPath + File.separator + "deviceicon_dl.db");

                if (forceDlDB) {
                    mDb = mDlDB;
                    return true;
                }

                // use the downloaded db if it is not older than the local one
                if (mDlDB != null && (mDlDB.getStyleVersion() >= mLocalDb.getStyleVersion()
                        && mDlDB.getDBVersion() >= mLocalDb.getDBVersion())) {
                    mDb = mDlDB;
                    return true;
                }
            }
            // Reached when no downloaded file exists or it is older in either version; e.g.
            // downloaded db 7 / style 2 vs local db 7 / style 3 selects the local copy.
            mDb = mLocalDb;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs even after an exception, so the cached versions always match whatever mDb ended
            // up pointing to.
            if(mDb != null) {
                dbVersion = mDb.getDBVersion();
                styleVersion = mDb.getStyleVersion();
            }
        }

        return true;
    }

    private void checkDebugConfig() {
        try {
            // The debug config is only created while debug mode is enabled in preferences; the
            // stored URL becomes the custom update site, and the custom db path is left empty.
            if (Setting.isNASIconDebugModeEnable(mCtx)) {
                try {
                    String url = Setting.getDebugModeUrl(mCtx);
                    debugCfg = new DebugConfig(url, "");
                }catch (Exception e){
                    e.printStackTrace();

                }finally {
                    // Guarantees a non-null config with empty fields when debug mode is on but
                    // reading the URL failed.
                    if (debugCfg == null) {
                        debugCfg = new DebugConfig(null, null);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Load the stored style and its color from the current database
     */
    private void checkDefaultStyleColor() {
        if (mDb == null) return;

        SharedPreferences pref = Setting.getPreference(mCtx);
        // Defaults to "light" when no style was saved by setColorStyle.
        String style = pref.getString(Setting.PREF_ICON_STYLE, "light");
        String styleColor = mDb.getColor(style);
        synchronized (styleLock) {
            mStyle = style;
            mStyleColor = styleColor;
        }
    }

    // for supporting public API

    @Override
    public synchronized IconData get(String modelName) {
        checkRuntimePermission();

        if (mDb == null)
            return null;

        IconData data = mDb.getIcon(modelName);
        // An unknown model falls back to the "default" entry and also queues a database-version
        // check, since a newer database may contain the model.
        if (data == null) {
            data = mDb.getIcon("default");
            checkUpdate(CHECK_DATABASE_VERSION);
        }

        return data;
    }

    @Override
    public synchronized IconPath getPath(String modelName) {
        checkRuntimePermission();

        if (mDb == null)
            return null;

        IconData data = mDb.getIcon(modelName);
        if (data == null) {
            data = mDb.getIcon("default");
            checkUpdate(CHECK_DATABASE_VERSION);
        }

        String cacheName = null, path = null;
        synchronized (styleLock) {
            // Held under styleLock so the file write and the version read pair up consistently;
            // each icon name is extracted to Icons/<name>.svg once and reused until the SVG
            // folders are cleared.
            File iconFolder = new File(mShareDBFolder, "Icons");
            if (!iconFolder.exists()) iconFolder.mkdirs();
            String iconName = data.name;
            File Icon = new File(iconFolder, iconName + ".svg");
            if(!Icon.exists()) {
                DeviceIconDbUtil.saveSVGFile(data.svg, Icon);
            }
            path = Icon.getAbsolutePath();
            // E.g. icon "router" with dbVersion 12 and styleVersion 3 gives "DI_router_12_3".
            cacheName = String.format(Locale.ENGLISH, "DI_%s_%d_%d",
                    iconName, dbVersion, styleVersion);
        }

        return new IconPath(modelName, cacheName, path);
    }

    @Override
    public synchronized String getStyleColorString(String key) {
        if (mDb == null)
            return null;
        return mDb.getColor(key);
    }

    @Override
    public synchronized boolean setColorStyle(String style) {
        // Only these three exact lowercase styles are accepted; anything else returns false with
        // no change, and a null style throws NullPointerException from the switch.
        switch (style) {
            case "dark":
            case "light":
            case "androidtv":
                break;
            default:
                return false;
        }

        // A style matching the current one (ignoring case), or a missing database, leaves
        // everything unchanged but still returns true.
        if (mDb != null && !style.equalsIgnoreCase(mStyle)) {
            String styleColor = mDb.getColor(style);
            SharedPreferences pref = Setting.getPreference(mCtx);
            pref.edit()
                    .putString(Setting.PREF_ICON_STYLE, style)
                    .apply();

            synchronized (styleLock) {
                mStyle = style;
                mStyleColor = styleColor;
            }
        }
        return true;
    }

    @Override
    public String getCurrentStyleColor() {
        synchronized (styleLock) {
            return mStyleColor;
        }
    }

    @Override
    public void setChinaRegion(boolean isChinaRegion) {
        isInChina = isChinaRegion;
    }

    @Override
    public void addCallback(LifecycleOwner lifecycleOwner, DataChangeCallback callback) {
        synchronized (mCallbacks) {
            // Equality is by callback identity, so the same callback registered twice is kept
            // once, and the existing entry keeps its original lifecycle binding.
            if (!mCallbacks.contains(new CallbackWrapper(callback)))
                mCallbacks.add(new CallbackWrapper(callback, lifecycleOwner.getLifecycle()));
        }
    }

    @Override
    public void addCallback(DataChangeCallback callback) {
        synchronized (mCallbacks) {
            if (!mCallbacks.contains(new CallbackWrapper(callback)))
                mCallbacks.add(new CallbackWrapper(callback));
        }
    }

    @Override
    public void removeCallback(DataChangeCallback callback) {
        synchronized (mCallbacks) {
            // The lookup wrapper matches the stored one through CallbackWrapper.equals on the
            // callback identity.
            int idx = mCallbacks.indexOf(new CallbackWrapper(callback));
            if (idx >= 0 && idx < mCallbacks.size())
                mCallbacks.remove(idx);
        }
    }

    @Override
    public void checkUpdate(int checkType) {
        // While a task is pending or running, the new type is recorded for a follow-up run instead
        // of starting a parallel check; only the last type recorded is kept.
        if (mCheckUpdateTask != null && !mCheckUpdateTask.isDone()) {
            mCheckUpdateTask.setAdditionalCheckType(checkType);
            return;
        }

        // The task is stored before submission so later calls see it as pending.
        mCheckUpdateTask = new CheckUpdateFutureTask(checkType, new CheckUpdate(checkType));
        mExecutor.submit(mCheckUpdateTask);
    }

    @Override
    public DebugConfig getDebugConfig() {
        return debugCfg;
    }

    @Override
    public synchronized IDeviceIcon.DbInfo getDbInfo() {
        if (mDb != null)
            return new IDeviceIcon.DbInfo(mDb.getDBPath(),
                    mDb.getDBVersion(),
                    mDb.getStyleVersion(),
                    mStyleColor);

        return null;
    }

    @Override
    public void deleteNASIconFolder() {
        try {
            File iconFolder = new File(mShareDBFolder);
            if (iconFolder.exists()) {
                DeviceIconDbUtil.deleteContentsAndDir(iconFolder);
            }
        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Class to wrap DataChangeCallback with LifecycleObserver.
     * The callback is invoked immediately unless the lifecycle is paused;
     * a notification received while paused is delivered on ON_RESUME.
     */
    private class CallbackWrapper implements LifecycleObserver {
        private final DataChangeCallback callback;

        /**
         * Written by lifecycle events and read in notifyCallback, which runs on the executor
         * thread after a download.
         */
        boolean isPause = false;
        boolean notifiedDuringPause = false;

        public CallbackWrapper(DataChangeCallback callback) {
            this.callback = callback;
        }

        public CallbackWrapper(DataChangeCallback callback, Lifecycle lifecycle) {
            this.callback = callback;
            // Only lifecycle-bound wrappers register as observers, so plain wrappers are never
            // paused or self-removed.
            lifecycle.addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            isPause = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            isPause = false;
            if (notifiedDuringPause) {
                notifiedDuringPause = false;
                notifyCallback();
            }
        }

        /**
         * For lifecycleOwner.
         * It will remove itself from mCallbacks when calling ON_DESTROY event.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void selfUnregister() {
            synchronized (mCallbacks) {
                mCallbacks.remove(this);
            }
        }

        public void notifyCallback() {
            // A paused owner gets at most one deferred notification, however many arrive while
            // paused.
            if (isPause) {
                notifiedDuringPause = true;
                return;
            }

            callback.onDeviceIconDataChanged();
        }

        @Override
        public boolean equals(Object o) {
            // Also matches a bare DataChangeCallback, comparing by reference in both cases.
            if (o instanceof CallbackWrapper)
                return callback == ((CallbackWrapper)o).callback;

            if (o instanceof DataChangeCallback)
                return callback == o;

            return super.equals(o);
        }
    }

    /**
     * Queries update information and downloads a newer database if needed.
     */
    private class CheckUpdate implements Callable<HashMap<String, String>> {
        private int checkType;
        private HashMap<String, String> cachedResult;

        public CheckUpdate(int checkType) {
            this.checkType = checkType;
        }

        public CheckUpdate(int checkType, HashMap<String, String> result) {
            this.checkType = checkType;
            this.cachedResult = result;
        }

        @Override
        public HashMap<String, String> call() throws Exception {
            // A non-empty debug site overrides the region-based update source.
            QueryUpdateInfo query = debugCfg != null && !debugCfg.customSite.isEmpty()
                    ? new QueryUpdateInfo(debugCfg.customSite)
                    : new QueryUpdateInfo(isInChina);

            HashMap<String, String> result;
            // A result handed over by a previous task is reused, which skips the network query.
            if (cachedResult != null)
                result = cachedResult;
            else
                result = query.call();

            // Returns null when there is no database to compare against or the query gave nothing.
            if (mDb == null || result == null) return null;

            // check db/style version
            String downloadURL = checkVersion(result);
            if (downloadURL != null && !downloadURL.isEmpty()) {
                Callable<Boolean> task = new DownloadDatabaseTask(mShareDBFolder, downloadURL);
                if (task.call()) {
                    // After a successful download, the downloaded file is forced in as mDb, the
                    // style color is reloaded from it, stale SVGs are cleared, and every callback
                    // is notified while the list is locked.
                    checkUseDb(true, mShareDBFolder);
                    checkDefaultStyleColor();
                    DeviceIconDbUtil.clearAllSVGFolder(mShareDBFolder);
                    synchronized (mCallbacks) {
                        for (CallbackWrapper cb : mCallbacks) {
                            cb.notifyCallback();
                        }
                    }
                }
            }

            return result;
        }

        private String checkVersion(HashMap<String, String> result) {
            int version;
            String versionStr, downloadURL = null;
            // Compares only the version selected by checkType; a local version of -1 never
            // triggers a download. E.g. local db version 3 with result "version"="5" yields the
            // downloadURL.
            switch(checkType) {
                case CHECK_DATABASE_VERSION:
                    version = mDb.getDBVersion();

                    versionStr = result.get("version");
                    if (version != -1 && versionStr != null && version < Integer.parseInt(versionStr))
                        downloadURL = result.get("downloadURL");

                    break;

                case CHECK_STYLE_VERSION:
                    version = mDb.getStyleVersion();
                    versionStr = result.get("styleVersion");

                    if (versionStr != null) {
                        int newVer = Integer.parseInt(versionStr);
                        if (version != -1 && version < newVer)
                            downloadURL = result.get("downloadURL");
                    }
                    break;
            }

            return downloadURL;
        }
    }

    private class CheckUpdateFutureTask extends FutureTask<HashMap<String, String>> {
        private int originalCheckType;
        private int additionalCheckType;

        public CheckUpdateFutureTask(int originalCheckType, CheckUpdate callable) {
            super(callable);

            additionalCheckType = 0;
            this.originalCheckType = originalCheckType;
        }

        /**
         * Set additional check type to CheckUpdateFutureTask.
         * This will send check update task again after current check update task done
         * if 1) additional check type was set, and
         *    2) current running check update task doesn't contain expected check type.
         *
         * e.g., setAdditionalCheckType(IDeviceIcon.CHECK_STYLE_VERSION);
         *
         * @param checkType
         */
        public void setAdditionalCheckType(int checkType) {
            additionalCheckType = checkType;
        }

        @Override
        protected void done() {
            // Runs when the task finishes; a different recorded type starts one follow-up check
            // that reuses this task's result, so no second query is made. E.g. a running database
            // check followed by checkUpdate(CHECK_STYLE_VERSION) leads to a style check on the
            // same response.
            if (additionalCheckType != 0 && additionalCheckType != originalCheckType) {
                try {
                    mCheckUpdateTask = new CheckUpdateFutureTask(additionalCheckType,
                            new CheckUpdate(additionalCheckType, get()));
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // If this task threw, the follow-up runs with a fresh query.
                    mCheckUpdateTask = new CheckUpdateFutureTask(additionalCheckType,
                            new CheckUpdate(additionalCheckType));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Also reached after an InterruptedException, which resubmits the previous
                // mCheckUpdateTask.
                mExecutor.submit(mCheckUpdateTask);
            }
        }
    }
}
