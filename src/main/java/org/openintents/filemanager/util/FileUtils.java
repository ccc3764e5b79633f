package org.openintents.filemanager.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.lanmetro.debugtools.DebugLog;

import java.io.File;

/**
 * File name and path helpers of the local file browser.
 */
public class FileUtils {

    /** The extension with its dot, e.g. ".jpg"; "" when the name has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        return dot > slash ? fileName.substring(dot) : "";
    }

    /** The last part of a path: "/a/b.jpg" gives "b.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file of a file: URI (or a bare path); null for null or another scheme. */
    public static File getFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            return null;
        }
        String path = uri.getPath();
        return path == null ? null : new File(path);
    }

    public static File getFile(String curdir, String file) {
        String separator = curdir.endsWith("/") ? "" : "/";
        return new File(curdir + separator + file);
    }

    public static File getFile(File curdir, String file) {
        return getFile(curdir.getAbsolutePath(), file);
    }

    /** A folder as it is, a file's folder otherwise. */
    public static File getPathWithoutFilename(File file) {
        if (file == null || file.isDirectory()) {
            return file;
        }
        File parent = file.getParentFile();
        return parent == null ? file : parent;
    }

    /** The file of that name in the app's private files folder (not created here). */
    public static File createFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    /** The length of a local video in whole seconds; 0 when it can't be read. */
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration) / 1000;
        } catch (Exception e) {
            DebugLog.log(e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }
}
