/*
 * Takes the content URIs shared into the activity, copies each one into the app's external cache
 * directory on an AsyncTask, and builds one UploadTaskConfig per copied file for the server and
 * upload path named in the Intent extras. The finished list goes to UploadAiReviewSession. Its
 * callback, onUploadDecided, either enqueues the selected configs through UploadTaskUtil or leaves
 * them to AI review, and then finishes the activity. Prepared configs are saved in instance state
 * as three index-aligned arrays, so a recreated activity rebuilds them without copying again. If
 * the terms sheet is still showing, the recreated activity re-attaches to that sheet's pending
 * result.
 */
package com.zendavel.mobile.qumagie.uploadfile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil;
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsGate;
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsSource;
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ActionSendActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate; both values are needed before any file is turned into an
     * upload config.
     */
    public static final String UPLOAD_PATH = "Upload Path";
    public static final String SELECT_SERVER_ID = "Select_Sever_Id";

    /**
     * Bundle keys for three parallel arrays; index i of each array describes the same prepared
     * file.
     */
    private static final String KEY_PROCESSED_FILE_NAMES = "ai_terms_processed_file_names";
    private static final String KEY_PROCESSED_FILE_PATHS = "ai_terms_processed_file_paths";
    private static final String KEY_PROCESSED_FILE_SIZES = "ai_terms_processed_file_sizes";

    /**
     * Kept so onDestroy can cancel the copy; it stays null when the activity was rebuilt from
     * saved configs.
     */
    AsyncProcessActionSendTask mTask;
    ArrayList<Uri> uriArrayList;

    /**
     * Non-null once the copy task has handed over its list or saved state was restored;
     * onSaveInstanceState persists nothing while it is null.
     */
    private ArrayList<UploadTaskConfig> mProcessedConfigs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbu_transparent_dialog);
        Intent intent = getIntent();
        uriArrayList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        String serverId = intent.getStringExtra(SELECT_SERVER_ID);
        String uploadPath = intent.getStringExtra(UPLOAD_PATH);

        // Null means start fresh: there was no saved state, or the saved arrays were missing or of
        // unequal length. An empty list means state existed but the server or path could not be
        // resolved, and it still goes through the decision step below.
        ArrayList<UploadTaskConfig> restored = restoreProcessedConfigs(savedInstanceState, serverId, uploadPath);
        if (restored != null) {
            mProcessedConfigs = restored;
            if (AiTermsGate.isShowing(getSupportFragmentManager(), AiTermsSource.UPLOAD)) {
                // terms sheet is still showing; re-attach to its result without re-evaluating
                UploadAiReviewSession.restoreConsentResult(this, restored, this::onUploadDecided);
            } else {
                // The sheet is gone, so the consent decision is started again for the restored
                // list.
                decideUpload(restored);
            }
            // Returning here keeps a recreated activity from copying the shared files a second
            // time.
            return;
        }

        mTask = new AsyncProcessActionSendTask(serverId, uploadPath, uriArrayList);
        mTask.execute();
    }

    /**
     * Hands the prepared uploads to {@link UploadAiReviewSession}; the outcome is returned via
     * {@link #onUploadDecided}.
     */
    private void decideUpload(@NonNull ArrayList<UploadTaskConfig> tasks) {
        // Stored before the decision starts so a configuration change during the decision saves
        // these configs and does not redo the copy.
        mProcessedConfigs = tasks;
        UploadAiReviewSession.interceptWithConsentAsync(this, this, tasks, this::onUploadDecided);
    }

    /** Enqueues the uploads unless AI review took over, then closes the activity. */
    private void onUploadDecided(boolean aiReviewTookOver, @NonNull List<UploadTaskConfig> selected) {
        // When AI review took over, the selected configs are not enqueued here; the activity
        // finishes in both cases.
        if (!aiReviewTookOver) {
            for (UploadTaskConfig task : selected) {
                UploadTaskUtil.INSTANCE.addTask(this, task);
            }
        }
        finish();
    }

    /**
     * Persists the already-prepared upload configs so that a recreated activity does not re-run
     * {@link AsyncProcessActionSendTask}. Only file name, local path and size are stored; the server
     * and upload path are re-derived from the Intent on restoration.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the copy has not finished yet, nothing is saved, so the recreated activity copies
        // everything again.
        if (mProcessedConfigs == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        long[] sizes = new long[mProcessedConfigs.size()];
        for (int i = 0; i < mProcessedConfigs.size(); i++) {
            UploadTaskConfig cfg = mProcessedConfigs.get(i);
            names.add(cfg.getFileName());
            paths.add(cfg.getFullLocalPath());
            sizes[i] = cfg.getFileSize();
        }
        outState.putStringArrayList(KEY_PROCESSED_FILE_NAMES, names);
        outState.putStringArrayList(KEY_PROCESSED_FILE_PATHS, paths);
        outState.putLongArray(KEY_PROCESSED_FILE_SIZES, sizes);
    }

    /**
     * Rebuilds configs from the saved arrays with the same fixed arguments the copy task uses. For
     * example, 2 names, 2 paths and 3 sizes fail the length check and yield null. A missing server
     * id, missing path or unknown server yields an empty list instead.
     */
    private ArrayList<UploadTaskConfig> restoreProcessedConfigs(@Nullable Bundle saved,
                                                                @Nullable String serverId,
                                                                @Nullable String uploadPath) {
        if (saved == null) {
            return null;
        }
        ArrayList<String> names = saved.getStringArrayList(KEY_PROCESSED_FILE_NAMES);
        ArrayList<String> paths = saved.getStringArrayList(KEY_PROCESSED_FILE_PATHS);
        long[] sizes = saved.getLongArray(KEY_PROCESSED_FILE_SIZES);
        if (names == null || paths == null || sizes == null
                || names.size() != paths.size() || names.size() != sizes.length) {
            return null;
        }
        ArrayList<UploadTaskConfig> list = new ArrayList<>();
        if (serverId == null || uploadPath == null) {
            return list;
        }
        QBW_ServerController controller = new QBW_ServerController(getApplicationContext());
        QCL_Server server = controller.getServer(serverId);
        if (server == null) {
            return list;
        }
        for (int i = 0; i < names.size(); i++) {
            list.add(new UploadTaskConfig(
                    server.getUniqueID(),
                    names.get(i),
                    paths.get(i),
                    uploadPath,
                    null,
                    "",
                    sizes[i],
                    1,
                    false,
                    false));
        }
        return list;
    }

    /**
     * Copies the URIs off the main thread and collects configs in mPendingConfigs, which
     * onPostExecute passes to decideUpload on the main thread.
     */
    class AsyncProcessActionSendTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written only from doInBackground and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        final ArrayList<UploadTaskConfig> mPendingConfigs = new ArrayList<>();
        String mServerId;
        String mUploadPath;
        ArrayList<Uri> uriList;

        AsyncProcessActionSendTask(String serverId, String uploadPath, ArrayList<Uri> uris) {
            this.mServerId = serverId;
            this.mUploadPath = uploadPath;
            // Private copy, so later changes to the activity's list do not affect the iteration.
            uriList = new ArrayList<>();
            uriList.addAll(uris);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Without a server id or upload path nothing is copied, and onPostExecute still calls
            // decideUpload with an empty list.
            if (mServerId != null && mUploadPath != null) {
                QBW_ServerController controller = new QBW_ServerController(getApplicationContext());
                // The server may be null; doProcessUri still copies each file but then adds no
                // config.
                QCL_Server server = controller.getServer(mServerId);

                ContentResolver cr = getContentResolver();
                for (Uri uri : uriList) {
                    doProcessUri(ActionSendActivity.this, uri, server, cr, mUploadPath);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The activity may have been finished or destroyed while files were copying; no
            // decision is started then.
            if (!isFinishing() && !isDestroyed()) {
                decideUpload(mPendingConfigs);
            }
        }

        /**
         * Handles one URI. A failure is logged and only that URI is skipped, so the loop goes on
         * with the rest.
         */
        private void doProcessUri(Context context, Uri uri, QCL_Server server, ContentResolver cr, String uploadPath) {
            InputStream is = null;
            OutputStream os = null;
            try {
                if (uri == null || uri.equals("") || cr == null) {
                    DebugLog.log("Save file to Nas failed");
                    return;
                }

                is = new BufferedInputStream(cr.openInputStream(uri));

                String filename = CommonResource.getFileNameByUri(uri, cr);
                File cacheDir = context.getExternalCacheDir();
                // The provider-supplied name may contain path segments, so the resolved file is
                // checked before anything is written.
                File file = new File(cacheDir, filename);
                // A name that resolves outside the cache directory skips this URI; the already
                // opened input stream is closed in finally.
                if (!isInsideDir(cacheDir, file)) {
                    DebugLog.log("Save file to Nas failed, invalid file name: " + filename);
                    return;
                }

                os = new BufferedOutputStream(new FileOutputStream(file));

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024]; //Buffer
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.flush();

                // The stream is flushed before the file length is read, so all copied data is
                // counted.
                if (server != null) {
                    UploadTaskConfig uploadTaskConfig = new UploadTaskConfig(
                            server.getUniqueID(),
                            filename,
                            file.getAbsolutePath(),
                            uploadPath,
                            null,
                            "",
                            file.length(),
                            1,
                            false,
                            false);
                    mPendingConfigs.add(uploadTaskConfig);
                } else {
                    DebugLog.log("QCL_Session == nullSave file failed");
                }
            } catch (FileNotFoundException e) {
                DebugLog.log(e);
            } catch (IOException e) {
                DebugLog.log(e);
            } finally {
                // Each stream is closed in its own try so a failure closing one still closes the
                // other; close errors are ignored.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Compares canonical paths with a trailing separator added to the base, so a sibling such
         * as "cache2" does not match "cache". Example: base /a/cache and name "../x" give /a/x,
         * which fails the prefix /a/cache/. A null dir falls back to the current directory's
         * canonical path. IOException from canonicalisation reaches doProcessUri's catch.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTask != null) {
            // cancel(true) interrupts the worker thread, and AsyncTask then skips onPostExecute,
            // so no decision starts after destruction.
            mTask.cancel(true);
            mTask = null;
        }
        super.onDestroy();
    }

    /**
     * The empty body keeps back presses from closing the activity; it ends only through
     * onUploadDecided.
     */
    @Override
    public void onBackPressed() {
    }

}
