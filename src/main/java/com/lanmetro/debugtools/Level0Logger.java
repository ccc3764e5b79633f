package com.lanmetro.debugtools;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Always-on log for background work, kept in a file under the app's files folder. */
public class Level0Logger {
    public enum LogFormatStyle { PLAIN, TIME, TIME_AND_CLASS_NAME }

    private static final String TAG = "Level0Logger";
    private static File sFile;

    public static synchronized void init(Context context) {
        sFile = new File(context.getFilesDir(), "level0.log");
    }

    public static void log(String message, LogFormatStyle style) {
        StringBuilder line = new StringBuilder();
        if (style != LogFormatStyle.PLAIN)
            line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())).append(' ');
        if (style == LogFormatStyle.TIME_AND_CLASS_NAME) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 1) line.append('[').append(stack[1].getClassName()).append("] ");
        }
        line.append(message);
        Log.i(TAG, line.toString());
        synchronized (Level0Logger.class) {
            if (sFile == null) return;
            try (FileWriter writer = new FileWriter(sFile, true)) {
                writer.write(line.append('\n').toString());
            } catch (IOException e) {
                Log.w(TAG, e);
            }
        }
    }
}
