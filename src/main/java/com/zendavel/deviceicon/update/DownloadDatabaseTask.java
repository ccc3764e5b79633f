/*
 * Downloads a file from a URL into a temporary file in a destination folder. Only when the byte
 * count matches the server's reported content length does it rename the file to a fixed final name
 * and stamp its modification time. call() does the whole transfer on whichever thread runs it and
 * returns true only on that path; a failure, size mismatch or cancellation yields false. Another
 * thread can stop the copy by setting isCancel, which is checked after each buffer write, and the
 * finally block removes the temporary file on every exit.
 */
package com.zendavel.deviceicon.update;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

public class DownloadDatabaseTask implements Callable<Boolean> {
    /**
     * Volatile so that a write from another thread is seen by the copy loop. Once it is true, call
     * returns false at the next check and the partial temp file is deleted in finally.
     */
    volatile boolean isCancel = false;
    public final String destFolderPath;
    public final String url;

    public DownloadDatabaseTask(String destFolderPath, String url) {
        this.destFolderPath = destFolderPath;
        this.url = url;
    }

    public Boolean call() throws Exception {
        // Data goes to a temporary name first and is moved to the final name only after a complete
        // download, so the final path never holds a half-written file.
        String destPath = destFolderPath + File.separator+"deviceicon_tmp.db";
        String rename = destFolderPath + File.separator+"deviceicon_dl.db";
        File file = new File(destPath);
        File newFile = new File(rename);
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(10 * 60 * 1000);
            conn.setReadTimeout(10 * 60 * 1000);
            conn.connect();
            // getContentLength returns -1 when the length is unknown, so the size check fails,
            // nothing is renamed and call returns false.
            long fileSize = conn.getContentLength();
            // A leftover temp file from an earlier run is removed so the new data starts from an
            // empty file.
            if (file.exists())
                file.delete();
            in = conn.getInputStream();
            fos = new FileOutputStream(file);
            int count = 0;
            byte[] buffer = new byte[8192];
            while ((count = in.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
                if (isCancel) {
                    return false;
                }
            }
            if (isCancel) {
                return false;
            }
            fos.flush();
            // Example: a reported length of 1048576 with 1048576 bytes written passes, while
            // 1048000 bytes deletes the temp file and returns false.
            if (file.length() == fileSize) {
                if (newFile.exists()) {
                    newFile.delete();
                }
                // The old final file was deleted just above so nothing sits at the rename target.
                // The exists() check also accepts the case where renameTo reports false yet the
                // final file is present.
                if (file.renameTo(newFile) || newFile.exists()) {
                    // Formats the current time to whole seconds and parses it back, so the stamped
                    // time loses its milliseconds, e.g. 12:00:05.731 becomes 12:00:05.000.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
                    String dateStr = sdf.format(new Date(System.currentTimeMillis()));
                    Date date = new Date(dateStr);
                    newFile.setLastModified(date.getTime());
                    Log.d("Device Icon", "Download file success");
                } else {
                    return false;
                }
            } else {
                file.delete();
                return false;
            }
            return true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return false;
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            return Boolean.valueOf(false);
        } catch (ConnectException ex) {
            ex.printStackTrace();
            return Boolean.valueOf(false);
        } catch (IOException ex) {
            ex.printStackTrace();
            return Boolean.valueOf(false);
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            if (in != null)
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            if (conn != null)
                conn.disconnect();
            // Runs on every exit path. After a successful rename the temp path no longer exists,
            // so in practice this cleans up after failures and cancellation.
            if (file.exists())
                file.delete();
        }
    }
}
