package com.lanmetro.base.wrapper2.helpdesk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_Attachment;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads an attachment from the Service Portal and hands it to the
 * phone's own viewer.
 */
final class QBW_AttachmentViewer {

    private QBW_AttachmentViewer() {
        // Utility class: no instances.
    }

    /** Set while a download is in flight, so a second tap cannot start a
     *  second one on top of it. */
    private static final AtomicBoolean sRunning = new AtomicBoolean(false);

    /**
     * Open the attachment: if it lives on the Service Portal, fetch its
     * bytes (with the user's QNAP Account token) and let the phone's own
     * viewer open that temporary file; otherwise hand the url to the
     * phone's own viewer.
     */
    static void open(Context context, QBW_Attachment attachment) {
        if (attachment == null || TextUtils.isEmpty(attachment.attachmentLink)) {
            return;
        }
        final Activity activity = activityOf(context);
        // Only a link reachable from an Activity goes through the download path; without one, even
        // a Service Portal link is opened directly below.
        if (activity != null && QBW_AttachmentLink.isServicePortalLink(attachment.attachmentLink)) {
            // It can take a while, so let the user know it is on its way.
            Toast.makeText(activity, R.string.please_wait, Toast.LENGTH_SHORT).show();
            // The application context is passed so the background work does not hold on to the
            // activity itself.
            final Fetch fetch = new Fetch(activity.getApplicationContext(),
                    attachment.attachmentLink,
                    QBW_AttachmentLink.safeFileName(attachment.attachmentName));
            final Handler main = new Handler(Looper.getMainLooper());
            new QBW_AttachmentDownload<>(
                    fetch,
                    new WaitingUi(activity),
                    // Each download runs on its own background thread.
                    runnable -> new Thread(runnable, "QBW_AttachmentViewer").start(),
                    main::post)
                    .start(sRunning);
            return;
        }
        // Any other link is handed to the phone's own viewer instead.
        final Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.attachmentLink));
        if (activity == null) {
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("[Helpdesk] attachment open failed: " + e.getClass().getSimpleName());
        }
    }

    /** Largest attachment that is downloaded (64 MiB). */
    private static final long MAX_BYTES = 64 * 1024 * 1024;

    /** The header the QNAP Account token travels in. */
    private static final String QID_AUTHORIZATION_HEADER = "X-Qid-Authorization";

    /** How far in to look when the server answered OK anyway but is
     *  actually sending an error instead of the file; see
     *  {@link QBW_AttachmentLink#isServicePortalError}. */
    private static final int ERROR_PROBE_BYTES = 512;

    /** Tells the server which app is asking for the attachment. */
    private static final String APP_NAME_HEADER = "X-App-Name";

    /** How long to wait to reach the server at all. */
    private static final int CONNECT_TIMEOUT_MS = 15_000;

    /** How long to wait for data once connected. */
    private static final int READ_TIMEOUT_MS = 60_000;

    private static final String FOLDER = "helpdesk_attachments";

    /** A saved file and the content type the server sent for it. */
    private static final class Downloaded {
        final File file;
        final String mimeType;

        Downloaded(File file, String mimeType) {
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    /**
     * A single attachment download to a temporary file that is later
     * handed to the viewer.
     */
    private static final class Fetch implements QBW_AttachmentDownload.Downloader<Downloaded> {
        private final Context appContext;
        private final String link;
        private final String fileName;

        /** Set by {@link #abort}; the transfer stops at the next buffer it
         *  sees this at, and nothing is delivered to the user. */
        private volatile boolean aborted;

        /** Held once it exists, so {@link #abort} can cut the request
         *  short. */
        private volatile HttpURLConnection connection;

        Fetch(Context appContext, String link, String fileName) {
            this.appContext = appContext;
            this.link = link;
            this.fileName = fileName;
        }

        @Override
        public Downloaded download() {
            try {
                return QBW_AttachmentViewer.download(appContext, link, fileName, this);
            } catch (Throwable t) {
                DebugLog.log("[Helpdesk] attachment download "
                        + (aborted ? "aborted" : "error: " + t.getClass().getSimpleName()));
                return null;
            }
        }

        @Override
        public void abort() {
            aborted = true;
            // Read once into a local so a concurrent change cannot make the null check and the
            // disconnect use different values.
            final HttpURLConnection c = connection;
            if (c != null) {
                // Disconnect on its own thread so the caller is not blocked.
                new Thread(c::disconnect, "QBW_AttachmentViewer-abort").start();
            }
        }
    }

    private static final class WaitingUi implements QBW_AttachmentDownload.Ui<Downloaded> {
        /** Held weakly so a download that outlives the screen that asked
         *  for it does not keep that screen alive. */
        private final WeakReference<Activity> activityRef;

        private Dialog waiting;

        /**
         * The screen being destroyed while the file is still downloading
         * stops the download too; removed again in {@link #hideWaiting}.
         */
        private LifecycleEventObserver destroyObserver;

        WaitingUi(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void showWaiting(Runnable cancel) {
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A key press or cancelling the dialog cancels the download.
            waiting = QBU_DialogManagerV2.showTransparentDialog(
                    activity, false, true, "",
                    (dialog, keyCode, event) -> {
                        cancel.run();
                        // Returning false leaves the key event unconsumed, so the dialog still
                        // handles it after the download is cancelled.
                        return false;
                    });
            if (waiting != null) {
                waiting.setOnCancelListener(dialog -> cancel.run());
            }
            if (activity instanceof LifecycleOwner) {
                destroyObserver = (lifecycleOwner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        cancel.run();
                    }
                };
                ((LifecycleOwner) activity).getLifecycle().addObserver(destroyObserver);
            }
        }

        @Override
        public void hideWaiting() {
            final Activity activity = activityRef.get();
            // The observer is removed only while the activity is still reachable; if it was
            // already collected, its lifecycle goes with it.
            if (destroyObserver != null && activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().removeObserver(destroyObserver);
            }
            destroyObserver = null;

            // The activity may already be gone by the time the download
            // finishes, so a dismissal failure is only logged.
            if (waiting != null && waiting.isShowing()) {
                try {
                    waiting.dismiss();
                } catch (IllegalArgumentException e) {
                    DebugLog.log("[Helpdesk] attachment waiting dismiss failed: "
                            + e.getClass().getSimpleName());
                }
            }
            waiting = null;
        }

        @Override
        public void deliver(Downloaded f) {
            show(activityRef.get(), f);
        }
    }

    /**
     * Download the attachment into the cache folder, first deleting any
     * attachment downloaded before. Returns null when there is no token,
     * the server refuses, the download is aborted or too large.
     */
    private static Downloaded download(Context context, String link, String fileName, Fetch canceler) throws Exception {
        final String token = QCP_QIDInfoStroageUtil.getQCPAccessToken(context);
        if (TextUtils.isEmpty(token)) {
            // No QNAP Account, so no token to send.
            DebugLog.log("[Helpdesk] attachment: no QNAP Account token");
            return null;
        }
        final File dir = new File(context.getCacheDir(), FOLDER);
        // Every earlier attachment in the folder is deleted first, so at most one downloaded
        // attachment is kept in the cache at a time.
        final File[] previous = dir.listFiles();
        if (previous != null) {
            for (File old : previous) {
                old.delete();
            }
        }
        // The folder is created only after the old files are cleared; if it cannot be made there
        // is nowhere to save, so the download returns null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        final File out = new File(dir, fileName);
        final HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        // Published before the aborted check, so an abort either sees this connection and
        // disconnects it, or has already set the flag that is tested next.
        canceler.connection = connection;
        try {
            // An abort that came in before the connection was stored could not disconnect it, so
            // it is caught here before any request goes out.
            if (canceler.aborted) {
                return null;
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Redirects are not followed, so a redirect answer fails the HTTP_OK check rather than
            // reaching another host.
            connection.setInstanceFollowRedirects(false);
            // The token is sent as a header on every attempt; with no token the method has already
            // returned null without touching the network.
            connection.setRequestProperty(QID_AUTHORIZATION_HEADER, token);
            connection.setRequestProperty(APP_NAME_HEADER, appName(context));
            final int status = connection.getResponseCode();
            final String contentType = connection.getContentType();
            if (status != HttpURLConnection.HTTP_OK) {
                DebugLog.log("[Helpdesk] attachment download failed: HTTP " + status + ", " + contentType);
                return null;
            }
            // The first bytes are kept to tell an error answer apart from
            // a real file; reading stops once MAX_BYTES is exceeded.
            final byte[] head = new byte[ERROR_PROBE_BYTES];
            int headSize = 0;
            long total = 0;
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream os = new FileOutputStream(out)) {
                final byte[] buf = new byte[65_536];
                int n;
                // The loop checks aborted before each read, so a set flag ends the transfer at the
                // next buffer; a read already blocked ends only when abort() disconnects the
                // request.
                while (!canceler.aborted && (n = in.read(buf)) != -1) {
                    // Only the first ERROR_PROBE_BYTES bytes across all reads are kept; e.g. reads
                    // of 300 and 400 bytes copy 300 and then 212, leaving headSize at 512.
                    if (headSize < ERROR_PROBE_BYTES) {
                        final int copy = Math.min(n, ERROR_PROBE_BYTES - headSize);
                        System.arraycopy(buf, 0, head, headSize, copy);
                        headSize += copy;
                    }
                    os.write(buf, 0, n);
                    total += n;
                    // The buffer that crosses MAX_BYTES is still written, so the file can briefly
                    // hold up to one buffer more than the limit before it is deleted below.
                    if (total > MAX_BYTES) {
                        break;
                    }
                }
            } catch (IOException e) {
                // abort() disconnects the request from another
                // thread, which is what unblocks a read that would
                // otherwise sit here; only report the failure
                // as an error if nothing asked to stop.
                if (!canceler.aborted) {
                    throw e;
                }
            }
            // Checked after the stream is closed, so an abort that turned a read into an
            // IOException still removes the partial file instead of handing it on.
            if (canceler.aborted) {
                DebugLog.log("[Helpdesk] attachment download aborted");
                out.delete();
                return null;
            }
            if (total > MAX_BYTES) {
                DebugLog.log("[Helpdesk] attachment download stopped: over " + MAX_BYTES + " bytes");
                out.delete();
                return null;
            }
            // Only a body no larger than ERROR_PROBE_BYTES is probed, so a larger body is never
            // treated as an error answer, and head then holds the whole body.
            if (total <= ERROR_PROBE_BYTES && QBW_AttachmentLink.isServicePortalError(
                    Arrays.copyOf(head, headSize))) {
                DebugLog.log("[Helpdesk] attachment download refused by Service Portal: "
                        + contentType + ", " + total + " bytes");
                out.delete();
                return null;
            }
            DebugLog.log("[Helpdesk] attachment downloaded: " + contentType + ", " + total + " bytes");
            return new Downloaded(out, contentType);
        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // released; a second disconnect after abort() is harmless.
            connection.disconnect();
        }
    }

    /** Name of the app as sent with the download request. */
    private static String appName(Context context) {
        try {
            final String label = context.getString(
                    context.getApplicationInfo().labelRes);
            if (TextUtils.isEmpty(label)) {
                return "Others";
            }
            // Both "Qsync Pro" and "Qsync" are sent as "Qsync"; the same holds for Qfile Pro and
            // Qfile.
            if (label.equalsIgnoreCase("Qsync Pro")) {
                return "Qsync";
            }
            if (label.equalsIgnoreCase("Qfile Pro")) {
                return "Qfile";
            }
            return label;
        } catch (Exception e) {
            return "Others";
        }
    }

    /**
     * How a saved file is identified to the phone's own viewer: by its
     * extension first, and the content type the server sent only to fall
     * back on.
     */
    private static String mimeTypeOf(String fileName, String downloadedType) {
        // An extension wins over the server type, since file names give a more specific type than
        // the server often does; e.g. "report.PDF" gives "application/pdf".
        final int dot = fileName.lastIndexOf('.');
        if (dot >= 0) {
            final String byExtension = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (byExtension != null) {
                return byExtension;
            }
        }
        if (!TextUtils.isEmpty(downloadedType)) {
            // Can be "text/plain; charset=..." rather than just the type
            // itself, which is not what an intent's data type expects on its
            // own.
            final String type = downloadedType.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
            // A generic octet-stream or a value with no slash says nothing useful, so the wildcard
            // is used instead.
            if (type.contains("/") && !"application/octet-stream".equals(type)) {
                return type;
            }
        }
        // The wildcard lets the chooser offer every viewer when no type could be found.
        return "*/*";
    }

    private static void show(Activity activity, Downloaded f) {
        // A screen that finished while the download ran gets nothing, not even the failure toast.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // null covers every failure from download(): no token, HTTP error, abort, oversize or
        // Service Portal error answer.
        if (f == null) {
            Toast.makeText(activity, R.string.downloading_fail, Toast.LENGTH_LONG).show();
            return;
        }
        final File file = f.file;
        try {
            // The authority must match the app's own FileProvider declaration, or the mapping
            // fails with IllegalArgumentException, which is handled below.
            final Uri uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeTypeOf(file.getName(), f.mimeType));
            // Grants the chosen viewer read access to this one URI only, since the cache file is
            // private to the app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Always let the user pick the viewer through the chooser.
            activity.startActivity(Intent.createChooser(intent, file.getName()));
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            // IllegalArgumentException is FileProvider failing to map the
            // file to a URI; not worth crashing for.
            DebugLog.log("[Helpdesk] attachment open failed: " + e.getClass().getSimpleName());
            Toast.makeText(activity, R.string.downloading_fail, Toast.LENGTH_LONG).show();
        }
    }

    private static Activity activityOf(Context context) {
        Context current = context;
        // Unwraps nested ContextWrappers until an Activity is found; a context that is not a
        // wrapper, such as a plain application context, ends the search with null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
