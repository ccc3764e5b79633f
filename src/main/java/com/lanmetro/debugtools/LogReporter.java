/*
 * Keeps a recording switch, its filter and a write mode in shared preferences, and while recording
 * appends timestamped lines to one text file in the log folder. The static setters save the switch
 * first, then start or stop the shared instance and notify the optional listener. write drops
 * lines whenever no file is set. Lines go either straight to the file on the caller's thread or
 * through a single-thread executor, and append serialises both paths. initLogGenerateMode restores
 * the saved mode and recording at start, while zipLogger and cleanLoggerFile act on every file the
 * folder holds.
 */
package com.lanmetro.debugtools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Records the debug log into files under the app's "log" folder while the user has it on, and
 * zips them for a support ticket or mail.
 */
public class LogReporter {
    /**
     * onSettingChange fires after every setLogReorter call with the new switch value;
     * onAfterCleanLog fires after the folder's files are deleted.
     */
    public interface StateChangeListener {
        void onSettingChange(boolean on);

        void onAfterCleanLog();
    }

    private static final String KEY_ENABLED = "log_reporter_enabled";
    private static final String KEY_FILTER = "log_reporter_filter";
    private static final String KEY_SHOW_UI = "log_reporter_show_ui";
    private static final String KEY_WRITE_DIRECTLY = "log_reporter_write_directly";
    private static final String LOG_FILE = "debug_log.txt";
    private static final String TUTK_LOG_FILE = "tutk_log.txt";

    private static final LogReporter sInstance = new LogReporter();
    private static StateChangeListener sListener;

    /**
     * One worker thread, so queued lines reach the file in the order write was called.
     */
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
    /**
     * Null means not recording; write copies it to a local once so a concurrent StopRecord cannot
     * clear it halfway through.
     */
    private volatile File mFile;
    private volatile boolean mWriteToFileDirectly;

    public static LogReporter sharedInstance() {
        return sInstance;
    }

    public static void setStateChangeListener(StateChangeListener listener) {
        sListener = listener;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(DebugLog.PREFERENCES, Context.MODE_PRIVATE);
    }

    static File logFolder(Context context) {
        // The external files folder can be null when shared storage is unavailable, so the
        // internal files folder is used instead; mkdirs runs on every call so callers can rely on
        // the folder existing.
        File base = context.getExternalFilesDir(null);
        File folder = new File(base != null ? base : context.getFilesDir(), "log");
        folder.mkdirs();
        return folder;
    }

    public static void setLogReorter(Context context, boolean enable) {
        setLogReorter(context, enable, prefs(context).getString(KEY_FILTER, ""));
    }

    public static void setLogReorter(Context context, boolean enable, String filter) {
        // Settings are stored before recording is started or stopped, so the saved switch and
        // filter match the last call even if the listener throws.
        prefs(context).edit().putBoolean(KEY_ENABLED, enable).putString(KEY_FILTER, filter).apply();
        if (enable) sInstance.StartRecord(context, filter);
        else sInstance.StopRecord();
        if (sListener != null) sListener.onSettingChange(enable);
    }

    public static boolean getLogReorterEnabled(Context context) {
        return context != null && prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static boolean isLogReorterEnabled(Context context) {
        return getLogReorterEnabled(context);
    }

    /** Whether recording is on; when it is, recording (re)starts with the given filter. */
    public static boolean isLogReorterEnabled(Context context, String filter) {
        boolean enabled = getLogReorterEnabled(context);
        // Starts only when no file is set, so an ongoing record keeps running and gets no second
        // start line.
        if (enabled && sInstance.mFile == null) sInstance.StartRecord(context, filter);
        return enabled;
    }

    public static boolean isLogReporterEnabled(Context context, String filter) {
        return isLogReorterEnabled(context, filter);
    }

    public static void showLogReportUI(Context context) {
        prefs(context).edit().putBoolean(KEY_SHOW_UI, true).apply();
    }

    public static void closeLogReportUI(Context context) {
        if (context != null) prefs(context).edit().putBoolean(KEY_SHOW_UI, false).apply();
    }

    public static boolean isShowLogReportUI(Context context) {
        return context != null && prefs(context).getBoolean(KEY_SHOW_UI, false);
    }

    public static String getTutkLogFileName(Context context) {
        return new File(logFolder(context), TUTK_LOG_FILE).getPath();
    }

    public static boolean isExistLoggerFile(Context context) {
        File[] files = logFolder(context).listFiles();
        // Only a non-empty file counts; a folder holding just empty files gives false.
        if (files != null) for (File file : files) if (file.length() > 0) return true;
        return false;
    }

    public static void cleanLoggerFile(Context context) {
        File[] files = logFolder(context).listFiles();
        if (files != null) for (File file : files) file.delete();
        if (sListener != null) sListener.onAfterCleanLog();
    }

    /** Zips the log files into the cache folder; null when there is none or zipping fails. */
    public static Uri zipLogger(Context context) {
        File[] files = logFolder(context).listFiles();
        // listFiles returns null when the folder can't be read.
        if (files == null || files.length == 0) return null;
        // The name is fixed, so each call overwrites the previous zip.
        File zip = new File(context.getCacheDir(), "log.zip");
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    // read returns -1 at end of file, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            Log.w(DebugLog.TAG, e);
            // A partly written zip stays in the cache folder, but callers get null.
            return null;
        }
        return Uri.fromFile(zip);
    }

    /** Restores the kept settings at start: the write mode, and recording if it was on. */
    public void initLogGenerateMode(Context context) {
        mWriteToFileDirectly = prefs(context).getBoolean(KEY_WRITE_DIRECTLY, false);
        if (getLogReorterEnabled(context)) StartRecord(context, prefs(context).getString(KEY_FILTER, ""));
    }

    public void StartRecord(Context context, String filter) {
        // The same file name is reused and appended to, so earlier records stay until
        // cleanLoggerFile deletes them.
        mFile = new File(logFolder(context), LOG_FILE);
        write("I", "record start, filter: " + filter);
    }

    public void StopRecord() {
        // The stop line is written before mFile is cleared, since write ignores lines once it is
        // null.
        write("I", "record stop");
        mFile = null;
    }

    public boolean isWriteToFileDirectly() {
        return mWriteToFileDirectly;
    }

    public void setWriteToFileDirectly(Context context, boolean directly) {
        mWriteToFileDirectly = directly;
        prefs(context).edit().putBoolean(KEY_WRITE_DIRECTLY, directly).apply();
    }

    void write(String level, String message) {
        final File file = mFile;
        if (file == null) return;
        // Each call makes its own formatter because SimpleDateFormat instances are not thread-safe
        // and write can run on any thread.
        final String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + " " + message + "\n";
        // Direct mode blocks the caller on file I/O.
        if (mWriteToFileDirectly) append(file, line);
        else mWriter.execute(() -> append(file, line));
    }

    /**
     * Locking on the class keeps direct and queued appends from interleaving; the file is opened
     * and closed for every line.
     */
    private static synchronized void append(File file, String line) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.w(DebugLog.TAG, e);
        }
    }
}
