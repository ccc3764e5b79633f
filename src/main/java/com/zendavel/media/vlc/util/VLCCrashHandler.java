package com.zendavel.media.vlc.util;

import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import com.zendavel.media.util.Util;
import com.zendavel.media.vlc.tools.Logcat;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installed as the process-wide uncaught exception handler; it logs the crash and then hands off
 * to the handler it replaced.
 */
public class VLCCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "VLC/VlcCrashHandler";
	private Thread.UncaughtExceptionHandler defaultUEH;

	/*
	 * Capture the existing default UncaughtExceptionHandler so it can be
	 * invoked after the crash has been logged.
	 */
	public VLCCrashHandler() {
		// Read at construction time, so this must be created before it is set as the default
		// handler, or it would capture itself.
		this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	}

	/*
	 * This is the method that gets executed in case of a fatal exception. Use
	 * this opportunity to log diagnostic data for later retrieval.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable e) {

		/* Add useful system information to the stack trace. */
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		final StackTraceElement[] oldStack = e.getStackTrace();
		// Three extra frames carry the device model, OS release and build fingerprint, so they
		// appear wherever the trace is printed.
		final StackTraceElement[] stack = new StackTraceElement[oldStack.length + 3];
		System.arraycopy(oldStack, 0, stack, 0, oldStack.length);

		stack[stack.length - 3] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
		stack[stack.length - 2] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
		stack[stack.length - 1] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
		// Replaces the stack on the live throwable, so the handler called afterwards also sees the
		// added device frames.
		e.setStackTrace(stack);

		/* Dump the stack trace to a string. */
		e.printStackTrace(printWriter);
		final String stacktrace = result.toString();
		printWriter.close();

		/* Display the stack trace in logcat. */
		Log.e(TAG, stacktrace);

		// Files are written only when external storage is mounted; otherwise the crash goes to
		// logcat alone.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// for crash log
			writeLog(stacktrace,
					VLC_ContextHelper.get().getExternalFilesDir(null).getAbsolutePath()
							+ "/vlc_crash");
			// for logcat
			writeLogcat(VLC_ContextHelper.get().getExternalFilesDir(null).getAbsolutePath()
					+ "/vlc_logcat");
		}

		// Always forwarded so the platform still handles the crash normally once logging is done.
		defaultUEH.uncaughtException(thread, e);
	}

	private void writeLog(String stacktrace, String fileName) {
		FileOutputStream fileOutputStream = null;
		OutputStreamWriter outputStreamWriter = null;
		BufferedWriter bufferedWriter = null;

		long now = System.currentTimeMillis();
		// The kk pattern gives hours 1 to 24, so a name looks like vlc_crash_20240101_241500.log
		// for a crash just after midnight.
		CharSequence nowStringFull = DateFormat.format("yyyyMMdd_kkmmss", now);

		fileName = fileName + "_" + nowStringFull + ".log";

		try {
			fileOutputStream = new FileOutputStream(fileName);
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
			// If the file cannot be opened, nothing is written and the crash handling continues.
			return;
		}
		outputStreamWriter = new OutputStreamWriter(fileOutputStream);
		bufferedWriter = new BufferedWriter(outputStreamWriter);

		try {
			bufferedWriter.write(stacktrace);
			bufferedWriter.newLine();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// Closing the buffered writer flushes it before the underlying writer is closed.
			Util.close(bufferedWriter);
			Util.close(outputStreamWriter);
		}
	}

	private void writeLogcat(String fileName) {
		long now = System.currentTimeMillis();
		CharSequence nowStringFull = DateFormat.format("yyyyMMdd_kkmmss", now);
		fileName = fileName + "_" + nowStringFull + ".log";
		try {
			Logcat.writeLogcat(fileName);
		} catch (IOException e1) {
			Log.e(TAG, "Cannot write logcat to disk");
		}
	}

}
