/*
 * Stores software-update settings in one private SharedPreferences file: an auto-check flag, an
 * ignored version, a downloaded file name and an old version. It also provides two AsyncTasks that
 * share the external-storage "/download/" folder. DownloadAndInstallTask fetches one URL over HTTP
 * or HTTPS into a ".tmp" file while showing a progress dialog, and renames the file only if its
 * size matches the server's length. On success it registers the file, records its name through
 * setSoftwareName and opens the system downloads screen. deleteFileTask later removes that file by
 * name and clears the stored name. Both tasks must be started from the UI thread, because their
 * pre and post steps touch dialogs and preferences.
 */
package com.lanmetro.common.library.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import com.lanmetro.common.library.R;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 *
 * Keeps the software update settings and downloads a new software version
 * into the download folder.
 *
 */
public class QCL_SoftwareUpdateHelper {
    /**
     * Every setter and getter below opens this same private preferences file, so changing its name
     * or any key loses the values saved earlier.
     */
    public static final String PREFERENCE_SOFTWARE_UPDATE_NAME = "QBU_SOFTWARE_UPDATE_PROPERTY";
    public static final String PREFERENCE_SOFTWARE_UPDATE_KEY_AUTO_UPDATE = "QBU_SOFTWARE_UPDATE_AUTO_UPDATE";
    public static final String PREFERENCE_SOFTWARE_UPDATE_KEY_IGNORE_VERSION = "QBU_SOFTWARE_UPDATE_IGNORE_VERSION";
    public static final String PREFERENCE_SOFTWARE_UPDATE_KEY_SOFTWARE_NAME = "QBU_SOFTWARE_UPDATE_SOFTWARE_NAME";
    public static final String PREFERENCE_SOFTWARE_UPDATE_KEY_SOFTWARE_OLD_VERSION = "QBU_SOFTWARE_UPDATE_SOFTWARE_OLD_VERSION";

    /**
     * Prefixed to the DebugLog messages from both tasks so their lines can be told apart.
     */
    public static final String DEBUG_TAG = "[SOFWARE UPDATE HELPER]--- ";

    //set the setting of auto-check new software version
    public static boolean setAutoSoftwareUpdate(Context context, boolean bIsAutoUpdate) {
        // Each setter returns false for a null context; otherwise it returns true unless an
        // exception is thrown, because the boolean from commit() is not consulted.
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(PREFERENCE_SOFTWARE_UPDATE_KEY_AUTO_UPDATE, bIsAutoUpdate);
            // commit() writes synchronously, so the value is on disk when this returns, and a call
            // from the UI thread waits for the write.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    //check the setting of auto-check new software version is enable or disable
    public static boolean isAutoSoftwareUpdateEnabled(Context context) {
        // There is no null check here; a null context throws inside the try and the method returns
        // false.
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            // The default is true, so auto-check counts as on until false is stored; only the
            // exception path yields false without a stored value.
            return preferences.getBoolean(PREFERENCE_SOFTWARE_UPDATE_KEY_AUTO_UPDATE, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    //set software's name
    public static boolean setSoftwareName(Context context, String strApkName) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Holds the file name that DownloadAndInstallTask.onPostExecute writes after a
            // successful download and that deleteFileTask resets to "" once the file is deleted.
            editor.putString(PREFERENCE_SOFTWARE_UPDATE_KEY_SOFTWARE_NAME, strApkName);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    //get software's name
    public static String getSoftwareName(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            // Returns "" both when nothing is stored and when the read fails or the context is
            // null, so callers cannot tell these cases apart.
            return preferences.getString(PREFERENCE_SOFTWARE_UPDATE_KEY_SOFTWARE_NAME, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    //set software's old version
    public static boolean setSoftwareVersion(Context context, String strVersion) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The string is saved exactly as given; no parsing or comparison of versions happens
            // here.
            editor.putString(PREFERENCE_SOFTWARE_UPDATE_KEY_SOFTWARE_OLD_VERSION, strVersion);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    //get software's old version
    public static String getSoftwareVersion(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            return preferences.getString(PREFERENCE_SOFTWARE_UPDATE_KEY_SOFTWARE_OLD_VERSION, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    //set the auto-check update version to ignore
    public static boolean setAutoSoftwareUpdateIgnoreVersion(Context context, String strVersion) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The ignored version is kept as an opaque string; any comparison with a newly found
            // version is done by the caller.
            editor.putString(PREFERENCE_SOFTWARE_UPDATE_KEY_IGNORE_VERSION, strVersion);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    //get the auto-check update version that is ignored
    public static String getSoftwareUpdateIgnoreVersion(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    PREFERENCE_SOFTWARE_UPDATE_NAME, Context.MODE_PRIVATE);
            context.getPackageName();
            // "" means no version has been ignored yet, or the read failed.
            return preferences.getString(PREFERENCE_SOFTWARE_UPDATE_KEY_IGNORE_VERSION, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Deletes one file by name from the external-storage download folder and clears the stored
     * software name only when the delete succeeds.
     */
    public static class deleteFileTask extends AsyncTask<String, String, Boolean> {

        private Context context;
        private boolean isCancel = false;

        public deleteFileTask(Context context) {
            this.context = context;
        }

        /**
         * Delete the downloaded file from the download folder
         **/
        @Override
        protected Boolean doInBackground(String... softwareName) {
            try {
                DebugLog.log(DEBUG_TAG + "softwareName = " + softwareName);
                // Only the first argument is used; if execute gets no name, softwareName[0]
                // throws, the exception is logged, and the result is false.
                File f = new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + softwareName[0]);
                // A missing file gives false, so the stored name stays as it was.
                if (f.exists()) {
                    return f.delete();
                }
            } catch (Exception ex) {
                DebugLog.log(DEBUG_TAG + ex);
            }
            return false;
        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // doInBackground returns a boxed boolean on every path, so unboxing here does not meet
            // null.
            if (result) {
                setSoftwareName(context, "");
            }
        }
    }

    /**
     * Downloads one URL into the download folder and returns the saved file name, or "" on failure
     * or cancel; onPostExecute compares sourceSize with downloadSize to choose between the retry
     * message and the downloads screen.
     */
    public static class DownloadAndInstallTask extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        private Context context;
        /**
         * Set by the dialog's Cancel button on the UI thread and polled by the background loop
         * between reads.
         */
        private boolean isCancel = false;
        /**
         * Content length reported by the server, -1 when it is unknown; after a full, uncancelled
         * read it becomes the byte count actually received.
         */
        private int sourceSize = 0;
        /**
         * Length of the file on disk, measured before and after the transfer and compared against
         * sourceSize.
         */
        private int downloadSize = 0;

        public DownloadAndInstallTask(Context context) {
            this.context = context;
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        public void onPreExecute() {
            // Built before doInBackground starts, so progress updates have a dialog to update;
            // this needs the UI thread and a context that can show a dialog.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.str_download_file_please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The back key and outside taps cannot close it, so the Cancel button is the only way
            // to stop the download from the dialog.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isCancel = true;
                    dialog.dismiss();
                }
            });
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         * note:
         * the doInBackground() will run in a background thread not the main thread.
         * it is the best place that we can implement heavy tasks logic here,
         * such as database io, file io, connect to server or download files.
         */
        @Override
        protected String doInBackground(final String... f_url) {
            int count;
            try {
                boolean isHttps = f_url[0].regionMatches(true, 0, "https:", 0, 6);
                DebugLog.log(DEBUG_TAG + "url = " + f_url);
                String fileName = "";
                // Log file paths.
                String[] paths = f_url[0].split("/");
                DebugLog.log("fileName = " + paths);
                fileName = paths[paths.length - 1];

                // Open URL and save file
                URL url = new URL(f_url[0]);
                HttpURLConnection conn = null;
                HttpsURLConnection httpsConn = null;
                if (isHttps) {
                    // Both branches issue the same GET; the connection that was opened is kept for
                    // reading the body and for disconnecting in the finally block.
                    httpsConn = (HttpsURLConnection) url.openConnection();
                    httpsConn.setRequestMethod("GET");
                    httpsConn.connect();
                    sourceSize = httpsConn.getContentLength();
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    sourceSize = conn.getContentLength();
                }
                DebugLog.log(DEBUG_TAG + "sourceSize = " + sourceSize);

                String localDownloadFile_path = Environment.getExternalStorageDirectory() + "/download/";
                File f = new File(Environment.getExternalStorageDirectory().getPath() +
                        "/download/" + fileName);
                // length() is 0 for a missing file; the long value is turned into an int through
                // its decimal string.
                downloadSize =
                        Integer.parseInt(String.valueOf(f.length()));
                // A complete copy of the same size is reused without downloading; because
                // downloadSize then equals sourceSize, onPostExecute takes the success path.
                if (f.exists() && downloadSize == sourceSize) {
                    if (isCancel) {
                        return "";
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return fileName;
                }

                File streamFile;
                OutputStream output;
                File download = new File(localDownloadFile_path);
                download.mkdirs();
                // Data goes to name.tmp first, so a partial download never sits under the final
                // name.
                streamFile = new File(download, fileName + ".tmp");
                // Above API level Q, the output stream comes from a new MediaStore Downloads entry
                // with the .tmp name instead of a direct FileOutputStream.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Downloads.DISPLAY_NAME, streamFile.getName());
                    values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                    Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    output = context.getContentResolver().openOutputStream(uri);
                } else {
                    output = new FileOutputStream(streamFile);
                }

                InputStream input = null;
                try {
                    if (isHttps) {
                        input = httpsConn.getInputStream();
                    } else {
                        input = conn.getInputStream();
                    }
                    long total = 0;
                    byte data[] = new byte[1024];
                    // isCancel is checked after each read, so a cancel stops the loop within one
                    // more 1024-byte chunk, and that chunk is not written.
                    while ((count = input.read(data)) != -1 && !isCancel) {
                        total += count;

                        if (sourceSize > 0) {
                            // Worked example: total 512000 of sourceSize 1024000 gives 51200000 /
                            // 1024000 = 50. Because total is a long, total*100 stays exact; when
                            // the size is unknown nothing is published.
                            publishProgress("" + (int) ((total * 100) / sourceSize));
                        }

                        output.write(data, 0, count);
                    }
                    output.flush();
                    // When the server sent no length (-1), the received byte count becomes the
                    // expected size so the later size check can pass; after a cancel it stays -1.
                    if (sourceSize < 0 && !isCancel) {
                        sourceSize = (int) total;
                    }
                } finally {
                    // The nested finally closes the output first, and still closes the input and
                    // disconnects even if closing the output throws.
                    try {
                        output.close();
                    } finally {
                        if (input != null) {
                            input.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (httpsConn != null) {
                            httpsConn.disconnect();
                        }
                    }
                }

                try {
                    Thread.sleep(500);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                File ft = new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName + ".tmp");
                downloadSize = Integer.parseInt(String.valueOf(ft.length()));
                if (ft.exists()) {
                    // Equal sizes rename the temp file to its final name; otherwise it is deleted.
                    // Example: 400 of 1000 bytes is deleted, and the mismatch makes onPostExecute
                    // show the retry message unless the user cancelled.
                    if (downloadSize == sourceSize) {
                        ft.renameTo(new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName));
                    } else {
                        //download file is not completed
                        ft.delete();
                    }
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A cancelled run returns "" only after the temp file has been renamed or deleted,
                // so no name is stored.
                if (isCancel) {
                    return "";
                }
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName;
                try {
                    // On Q and later, the file path is passed to the media scanner as an APK.
                    // Earlier versions add the file to DownloadManager as a completed download
                    // that is scannable and shows a notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Downloads.TITLE, fileName);
                        values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                        values.put(MediaStore.Downloads.MIME_TYPE, "application/vnd.android.package-archive");
                        values.put(MediaStore.Downloads.SIZE, downloadSize);

                        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"application/vnd.android.package-archive"}, null);
                    } else {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        if (downloadManager != null) {
                            downloadManager.addCompletedDownload(fileName, fileName, true, "application/vnd.android.package-archive", filePath, downloadSize, true);
                        }
                    }
                }catch (Exception ex){
                    // A registration failure is only printed; the file name is still returned as a
                    // success.
                    ex.printStackTrace();
                }
                return fileName;
            } catch (FileNotFoundException fe) {
                // Any failure, such as a bad URL, a connection error or a storage error, falls
                // through to "", which onPostExecute reports as a failure unless the user
                // cancelled.
                DebugLog.log(DEBUG_TAG + fe);
            } catch (Exception e) {
                DebugLog.log(DEBUG_TAG + e);
            }

            // Error to download file
            return "";
        }

        /**
         * Updating progress bar
         * updating UI thread
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            if (progressDialog != null) {
                // Progress values arrive as strings of whole percentages from 0 to 100, which
                // matches setMax(100).
                progressDialog.setProgress(Integer.parseInt(progress[0]));
            }
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String f_local_path) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // The failure message appears when the sizes differ or no name came back, unless
                // the user cancelled; for example, sourceSize 1000 with downloadSize 400 shows it.
                if ((downloadSize != sourceSize || TextUtils.isEmpty(f_local_path)) && !isCancel) {
                    AlertDialog.Builder build = new AlertDialog.Builder(context);
                    build.setMessage(R.string.connect_fail_try_again);
                    build.setCancelable(true);
                    build.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    try {
                        AlertDialog alert = build.create();
                        alert.show();
                    } catch (WindowManager.BadTokenException exception) {
                        DebugLog.log(exception);
                    }
                } else {
                    if (!TextUtils.isEmpty(f_local_path)) {
                        // Saves the name so deleteFileTask can later remove the same file, then
                        // opens the system downloads screen.
                        setSoftwareName(context, f_local_path);
                        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        context.startActivity(intent);
                    }
                }
            }
        }

        /**
         * Uses a "cachefolder" directory on external storage when it is mounted and the directory
         * exists or can be created; otherwise it falls back to the app's own cache directory.
         */
        public File getCacheFolder(Context context) {
            File cacheFolder = null;
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                cacheFolder = new File(Environment.getExternalStorageDirectory(), "cachefolder");
                if (!cacheFolder.isDirectory()) {
                    cacheFolder.mkdirs();
                }
            }

            if (cacheFolder == null || !cacheFolder.isDirectory()) {
                cacheFolder = context.getCacheDir();
            }
            return cacheFolder;
        }
    }
}
