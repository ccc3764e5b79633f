/*
 * run calls scan on this thread and hands the finished DirectoryContents to the given handler.
 * Progress goes out per entry while scanning. The cancel flag is written by the caller's thread
 * and read here, which is why it is volatile. scan returns null only when it sees cancel inside
 * its loop, and run posts nothing in that case. Entry filtering happens in a fixed order: first
 * the ".nomedia" note, then hidden and unwritable entries are skipped, then each entry is sorted
 * into storage root, folder or file.
 */
package org.openintents.filemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.zendavel.mobile.qumagie.R;

import org.openintents.filemanager.util.MimeTypes;

import java.io.File;
import java.util.Collections;
import java.util.Date;

/**
 * Lists a folder off the main thread: its subfolders, its files (with size, time and MIME type)
 * and, when it holds the storage root given, that root; hidden entries are left out. Posts
 * {@link #MESSAGE_SET_PROGRESS} while it reads and one {@link #MESSAGE_SHOW_DIRECTORY_CONTENTS}
 * with the {@link DirectoryContents} at the end, unless {@link #cancel} was set before.
 */
public class DirectoryScanner extends Thread {

    /**
     * These values go in Message.what, which is how the handler tells results from progress. For
     * MESSAGE_SET_PROGRESS, arg1 is the number of entries seen so far and arg2 is the total, e.g.
     * 3 and 10.
     */
    public static final int MESSAGE_SHOW_DIRECTORY_CONTENTS = 500;
    public static final int MESSAGE_SET_PROGRESS = 501;

    /** Set to stop the scan; nothing is posted after it is seen. */
    public volatile boolean cancel = false;

    private final File mDirectory;
    private final Context mContext;
    private final Handler mHandler;
    private final MimeTypes mMimeTypes;
    private final String mSdCardPath;
    private final boolean mWritableOnly;
    private final boolean mDirectoriesOnly;

    /** A handler on the main thread that hands the scanner's messages to a callback. */
    public static class ResultHandler extends Handler {
        /**
         * Bound to the main looper whatever thread builds it, so the callback runs on the UI
         * thread even though the messages are sent from the scanner thread.
         */
        public ResultHandler(Handler.Callback callback) {
            super(Looper.getMainLooper(), callback);
        }
    }

    public DirectoryScanner(File directory, Context context, Handler handler, MimeTypes mimeTypes,
                            String sdCardPath, boolean writableOnly, boolean directoriesOnly) {
        super("DirectoryScanner");
        mDirectory = directory;
        mContext = context;
        mHandler = handler;
        mMimeTypes = mimeTypes;
        mSdCardPath = sdCardPath;
        mWritableOnly = writableOnly;
        mDirectoriesOnly = directoriesOnly;
    }

    @Override
    public void run() {
        DirectoryContents contents = scan();
        // contents is null only when scan stopped on cancel. The extra cancel check also drops a
        // result that finished just as cancel was set.
        if (!cancel && contents != null) {
            Message.obtain(mHandler, MESSAGE_SHOW_DIRECTORY_CONTENTS, contents).sendToTarget();
        }
    }

    DirectoryContents scan() {
        DirectoryContents contents = new DirectoryContents();
        // Gives empty contents for a null folder, or when listFiles returns null because the path
        // is not a folder or cannot be read. run still posts those empty contents.
        File[] files = mDirectory == null ? null : mDirectory.listFiles();
        if (files == null) {
            return contents;
        }
        String parent = mDirectory.getAbsolutePath();
        int progress = 0;
        for (File file : files) {
            // Checked before each entry, so a cancel takes effect within one entry and the partly
            // filled lists are discarded.
            if (cancel) {
                return null;
            }
            // Sent before any filtering, so progress counts hidden and skipped entries too and
            // always ends at files.length.
            Message.obtain(mHandler, MESSAGE_SET_PROGRESS, ++progress, files.length).sendToTarget();
            String name = file.getName();
            // Noted before the hidden check. On Unix-like file systems isHidden is true for names
            // starting with a dot, so ".nomedia" would otherwise be skipped first.
            if (".nomedia".equals(name)) {
                contents.noMedia = true;
            }
            if (file.isHidden() || (mWritableOnly && !file.canWrite())) {
                continue;
            }
            Date modified = new Date(file.lastModified());
            if (file.isDirectory()) {
                // Both sides are compared as absolute paths, so a relative mSdCardPath is resolved
                // against the same working folder as the entry.
                boolean isStorageRoot = mSdCardPath != null && !mSdCardPath.isEmpty()
                        && file.getAbsolutePath().equals(new File(mSdCardPath).getAbsolutePath());
                if (isStorageRoot) {
                    contents.listSdCard.add(new IconifiedText(name, "", icon(R.drawable.qbu_ic_filetype_sd), modified, true, parent));
                } else {
                    contents.listDir.add(new IconifiedText(name, "", icon(R.drawable.icons_folder_default), modified, true, parent));
                }
            } else if (!mDirectoriesOnly) {
                // With no MIME table the type is "", which fileIcon maps to the unknown icon.
                String mimeType = mMimeTypes == null ? "" : mMimeTypes.getMimeType(name);
                IconifiedText item = new IconifiedText(name, Formatter.formatFileSize(mContext, file.length()),
                        icon(fileIcon(mimeType)), modified, false, parent);
                item.setMime(mimeType);
                contents.listFile.add(item);
            }
        }
        // Each list is sorted on its own by IconifiedText name, ignoring case, so storage roots,
        // folders and files stay in separate groups.
        Collections.sort(contents.listSdCard);
        Collections.sort(contents.listDir);
        Collections.sort(contents.listFile);
        return contents;
    }

    private static int fileIcon(String mimeType) {
        // Only the top-level type decides the icon. For example, "image/jpeg" gets the photo icon
        // and "application/pdf" gets the unknown one.
        if (mimeType.startsWith("image/")) {
            return R.drawable.ic_icon_file_type_photo;
        } else if (mimeType.startsWith("video/")) {
            return R.drawable.ic_icon_file_type_video;
        } else if (mimeType.startsWith("audio/")) {
            return R.drawable.qbu_ic_filetype_audio;
        }
        return R.drawable.qbu_ic_filetype_unknow;
    }

    private Drawable icon(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }
}
