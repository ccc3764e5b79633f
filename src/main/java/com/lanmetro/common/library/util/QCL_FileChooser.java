/*
 * Launches the system document picker (ACTION_OPEN_DOCUMENT) from an activity or fragment and
 * turns the returned picks into local path strings. getChooser builds the intent and points it at
 * a starting folder derived from a local storage path. The caller's onActivityResult must forward
 * results here, where each returned URI is resolved to an absolute path through QCL_SAFFunc or,
 * failing that, copied into the app cache. Each resulting path is remembered with its URI in one
 * map on the shared singleton, which getUriByPath later hands back once and removes.
 */
package com.lanmetro.common.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QCL_FileChooser {
    private static QCL_FileChooser sInstance;
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int REQUEST_OPEN_FILE_CHOOSER = 25879;
    /**
     * Maps each picked local path to the URI it came from; filled by onActivityResult and
     * setUriPath, drained entry by entry by getUriByPath.
     */
    private HashMap<String, Uri> mPathToUriMap = new HashMap();

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * build two instances, each with its own map.
     */
    public static synchronized QCL_FileChooser getInstance() {
        if (sInstance == null) {
            sInstance = new QCL_FileChooser();
        }

        return sInstance;
    }

    /**
     * Opens the picker filtered to the MIME type of the given extension; any exception from
     * building or starting the intent, such as no app handling it, is discarded so the call does
     * nothing.
     */
    public void openChooser(Activity activity, String path, String fileExtension) {
        try {
            activity.startActivityForResult(this.getChooser(activity.getApplicationContext(), path, fileExtension), REQUEST_OPEN_FILE_CHOOSER);
        } catch (Exception e) {
        }

    }

    /**
     * Same as above with every type allowed; the intent is built with the application context.
     */
    public void openChooser(Activity activity, String path) {
        try {
            activity.startActivityForResult(this.getChooser(activity.getApplicationContext(), path), REQUEST_OPEN_FILE_CHOOSER);
        } catch (Exception e) {
        }

    }

    /**
     * Fragment variant; the result is delivered to the fragment's onActivityResult with the same
     * request code.
     */
    public void openChooser(Fragment fragment, String path) {
        try {
            fragment.startActivityForResult(this.getChooser(fragment.getContext(), path), REQUEST_OPEN_FILE_CHOOSER);
        } catch (Exception e) {
        }

    }

    /**
     * Returns and removes the URI recorded for a path, so a second call for the same path returns
     * null until the path is recorded again.
     */
    public Uri getUriByPath(String path) {
        return this.mPathToUriMap.remove(path);
    }

    /**
     * Records or replaces the URI for a path, recreating the map first if it is null.
     */
    public void setUriPath(String path, Uri uri) {
        if (this.mPathToUriMap == null) {
            this.mPathToUriMap = new HashMap();
        }

        this.mPathToUriMap.put(path, uri);
    }

    /**
     * Resolves a picker result into local paths in pick order: a single pick comes in getData,
     * several picks come in the clip data. Any exception, including one from a null resultData, is
     * logged and leaves the list holding the paths gathered so far; an empty list means nothing
     * usable was picked.
     */
    public ArrayList<String> onActivityResult(Context context, int requestCode, int resultCode, Intent resultData) {
        ArrayList<String> pathList = new ArrayList();
        if (requestCode == REQUEST_OPEN_FILE_CHOOSER) {
            try {
                Uri uri = resultData.getData();
                if (uri != null) {
                    this.setPathToUriMap(context, pathList, uri, QCL_SAFFunc.getAbsolutePath(context, uri, false));
                } else if (resultData.getClipData() != null && resultData.getClipData().getItemCount() > 0) {
                    int i = 0;

                    for(int mutableFilesCount = resultData.getClipData().getItemCount(); i < mutableFilesCount; ++i) {
                        uri = resultData.getClipData().getItemAt(i).getUri();
                        this.setPathToUriMap(context, pathList, uri, QCL_SAFFunc.getAbsolutePath(context, uri, false));
                    }
                }

                DebugLog.log("pathList:" + pathList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pathList;
    }

    /**
     * Uses the path from QCL_SAFFunc when it is non-empty, otherwise copies the content into the
     * cache and uses the copy's path. A URI that yields neither is dropped; a path picked twice
     * keeps the later URI.
     */
    private void setPathToUriMap(Context context, ArrayList<String> pathList, Uri uri, String path) {
        if (TextUtils.isEmpty(path)) {
            QCL_File file = this.writeFileFromUri(context, uri);
            if (file != null) {
                path = file.getPath();
            }
        }

        if (!TextUtils.isEmpty(path)) {
            pathList.add(path);
            this.mPathToUriMap.put(path, uri);
        }

    }

    /**
     * Reads the display-name column from the first row of a query on the URI; returns null when
     * the query has no rows, lacks the column or fails.
     */
    private String getFileDisplayName(Context context, Uri uri) {
        String displayName = null;

        try {
            Cursor cursor = context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null, (CancellationSignal)null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    DebugLog.log("Display Name {}" + displayName);
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }

                throw e;
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return displayName;
    }

    /**
     * Copies the URI's content into a per-URI subdirectory of the internal cache directory under
     * its display name, overwriting a file of that name there; returns null on any failure.
     */
    private QCL_File writeFileFromUri(Context context, Uri uri) {
        String displayName = this.getFileDisplayName(context, uri);
        // Keep only the last path segment so a provider-supplied name cannot leave the cache directory
        if (displayName != null) {
            displayName = new File(displayName).getName();
        }
        File cacheDir = QCL_StorageUtils.getInternalCacheDir(context, (String)null);
        if (cacheDir == null) {
            return null;
        } else {
            QCL_File file = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Naming the subdirectory by the hex hash of the URI string keeps same-named files
                // from different URIs apart, while picking the same URI again reuses its
                // directory.
                File copyDir = new File(cacheDir, Integer.toHexString(uri.toString().hashCode()));
                copyDir.mkdirs();
                file = new QCL_File(context, copyDir.getAbsolutePath() + "/" + displayName);
                inputStream = context.getContentResolver().openInputStream(uri);
                outputStream = file.getOutputStream(true);
                // Copies the content in 1 KB chunks until read signals end of stream with -1.
                byte[] buffer = new byte[1024];

                int len;
                while((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }

                // The finally block still closes both streams before the file is returned.
                return file;
            } catch (FileNotFoundException e) {
                DebugLog.log("File not found");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Reached only after an I/O failure was logged.
            return null;
        }
    }

    public Intent getChooser(Context context, String path) {
        return this.getChooser(context, path, (String)null);
    }

    private Intent getChooser(Context context, String path, String fileExtension) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        QCL_SAFFunc.getStorageInfo(context);
        Uri uri = null;
        if (path == null || path.isEmpty()) {
            path = QCL_SAFFunc.getInternalStorageRoot();
        }

        // Example: "/storage/ABCD-1234/Music" becomes "/storage/ABCD-1234/Music/", so the relative
        // part encoded below keeps a trailing slash.
        path = formatDir(path);
        // Map the local path to an initial document URI of the external storage provider
        if (QCL_SAFFunc.isInternalStorageRoot(path)) {
            uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + Uri.encode(path.replace(QCL_SAFFunc.getInternalStorageRoot() + "/", "")));
        } else {
            // A removable-volume path such as "/storage/ABCD-1234/Music/" gives group 1
            // "ABCD-1234" and group 2 "Music/", producing a document ID of "ABCD-1234", the
            // encoded colon, then "Music%2F". A path matching neither branch leaves uri null for
            // both the data and the initial-URI extra.
            Pattern pattern = Pattern.compile("/storage/([^/]+)/(.*)");
            Matcher matcher = pattern.matcher(path);
            if (matcher.matches()) {
                uri = Uri.parse("content://com.android.externalstorage.documents/document/" + matcher.group(1) + "%3A" + Uri.encode(matcher.group(2)));
            }
        }

        intent.addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        // Allowing multiple selection is why onActivityResult also reads clip data.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        String type = "*/*";
        // The extension is lowercased before the MIME lookup, so "PDF" is looked up as "pdf".
        if (!TextUtils.isEmpty(fileExtension)) {
            try {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DebugLog.log("getChooser type: " + type);
        intent.setDataAndType(uri, type);
        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        return intent;
    }

    /**
     * Returns an empty string for null or empty input, otherwise the path with a slash appended
     * when it does not already end in one.
     */
    private static String formatDir(String dirPath) {
        if (dirPath != null && !dirPath.isEmpty()) {
            boolean needEndTag = dirPath.charAt(dirPath.length() - 1) != '/';
            return needEndTag ? dirPath + "/" : dirPath;
        } else {
            return "";
        }
    }
}
