/*
 * Installs native libraries from a zip archive in the public Downloads folder into a private
 * folder under the app's files directory. installExternalVlcLib is the entry point: it compares
 * the zip's modification time with one kept in SharedPreferences and unzips only when the zip is
 * newer. If the zip is gone, it deletes the installed folder instead. Unzipping makes two passes
 * over the archive: the first picks the device ABI listed earliest in VLCUtil's list that has a
 * directory in the zip, and the second copies the files under that directory. The static flag read
 * by isSupported holds the result of the last install call.
 */
package org.videolan.libvlc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.videolan.libvlc.util.VLCUtil;

public class ExternalLibVLC {
    private final static String TAG = "ExternalMediaLib";
    private final static String SHARED_PREFERENCES_NAME = "external_media_lib";
    private final static String SHARED_PREFERENCES_KEY_NAME = "external_media_lib_time";

    private final static String EXTERNAL_VLC_LIB_ZIP_FILE = "medialibs.zip";
    private final static String INSTALLED_EXTERNAL_VLC_LIB_SUBFOLDER = "medialibs";

    /**
     * Only installExternalVlcLib sets this; it stays false until a call finds an installed or
     * freshly unzipped library.
     */
    private static boolean mSupportExternaVlclLib = false;

    public static boolean isSupported() {
        return mSupportExternaVlclLib;
    }

    /**
     * Returns false when context is null, leaving the support flag as it was.
     */
    public static boolean installExternalVlcLib(Context context) {
        if (context == null) {
            return false;
        }
        boolean success = false;

        /* check if we have an external media lib file */
        mSupportExternaVlclLib = false;

        // The support flag was just cleared, so any path below that does not set it leaves it
        // false.
        SharedPreferences shared = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String libZipFilePath = getExternalVlcLibZipFilePath();
        Log.i(TAG, "installExternalLib: libZipFilePath=" + libZipFilePath);
        File libZipFile = null;
        if (libZipFilePath != null)
            libZipFile = new File(libZipFilePath);
        if (libZipFile != null && libZipFile.exists() && !libZipFile.isDirectory()) {
            // For example, a zip modified at 6000 ms against a saved 5000 ms is unzipped. An
            // unchanged zip at 5000 ms is treated as already installed, without checking that the
            // installed files still exist.
            long lastModified = libZipFile.lastModified();
            long saved = shared.getLong(SHARED_PREFERENCES_KEY_NAME, 0);

            if (lastModified <= saved) {
                success = true;
                mSupportExternaVlclLib = true;

                Log.i(TAG, "installExternalLib: medialibs zip file is the newest");
            } else {
                /* zip media libs file is newer than the installed one */
                Log.i(TAG, "installExternalLib: ready to unzip ExternalLib");
                // On success, the wrapper stores this zip's modification time, so a failed unzip
                // is retried on the next call.
                if (unzipExternalVlcLib(context, shared, libZipFile)) {
                    mSupportExternaVlclLib = true;
                    success = true;
                } else {
                    mSupportExternaVlclLib = false;
                    success = false;
                }
            }
        } else {
            /* remove all installed media lib files if present */
            Log.i(TAG, "installExternalLib: removeInstalledExternalLib - medialibs zip file is not in download folder");
            // The saved time is reset to 0, so any zip placed in Downloads later counts as newer
            // and gets unzipped.
            updateZipExternalVlcLibFileTime(shared, 0);
            // deleteDir returns false when the folder does not exist, so this branch reports
            // failure when nothing was installed.
            if (removeInstalledExternalVlcLib(context))
                success = true;
            else
                success = false;
        }

        return success;
    }

    public static String getExternalVlcLibPath(Context context) {
        String path = null;
        if (context != null)
            path = context.getFilesDir().getAbsolutePath() + File.separator + INSTALLED_EXTERNAL_VLC_LIB_SUBFOLDER;
        return path;
    }

    private static String getExternalVlcLibZipFilePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + EXTERNAL_VLC_LIB_ZIP_FILE;
    }

    private static boolean isFileExist(String filePath) {
        File f = new File(filePath);
        return f.exists() && !f.isDirectory();
    }

    /**
     * Deletes depth-first and stops at the first child that fails, which can leave part of the
     * tree in place. Returns false for a null or empty path.
     */
    private static boolean deleteDir(String path) {
        if (path == null || path.length() <= 0)
            return false;

        File dir = new File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(path + File.separator + children[i]);
                if (!success) {
                    return false;
                }
            }
        }
        // The path is now a file or an empty directory, so delete it
        Log.i(TAG, "deleteDir: remove file => " + dir.getName());
        // By this point a directory's children are gone, since File.delete removes only files or
        // empty directories.
        return dir.delete();
    }

    private static boolean removeInstalledExternalVlcLib(Context context) {
        return deleteDir(getExternalVlcLibPath(context));
    }

    /**
     * The pass order matters: the second pass needs the index chosen by the first. It also depends
     * on each ABI directory entry appearing in the archive before that directory's files.
     */
    private static boolean unzipExternalVlcLib(Context context) {
        ZipInputStream zis = null;
        try {
            int bestAbiIndex = 0;
            int targetAbiIndex = 0;
            boolean needCopy = false;

            // The list order is the preference order: a lower index means a more preferred ABI.
            String[] abis = VLCUtil.getABIList21();
            if (abis == null || abis.length <= 0)
                return false;

            for (int i = 0; i < abis.length; i++) {
                Log.i(TAG, "unzipExternalLib: abis["+i+"] = " + abis[i]);
            }

            String libDstPath = getExternalVlcLibPath(context);
            File libDstDir = new File(libDstPath);
            if (!libDstDir.exists() && !libDstDir.mkdirs()) {
                return false;
            }

            /* find the max support abi level from the current device */
            bestAbiIndex = abis.length + 1;
            // bestAbiIndex starts past the end of abis, so it stays out of range unless some
            // directory matches.
            zis = new ZipInputStream(new FileInputStream(new File(getExternalVlcLibZipFilePath())));
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    String[] dirs = ze.getName().split("/");
                    // Because of the break below, only the last segment of each directory name is
                    // tested. For example, "lib/arm64-v8a/" is tested as "arm64-v8a".
                    for (int i = dirs.length, k = dirs.length-1, j = 0; k >= 0; k--) {
                        if (dirs[k] == null && dirs[k].length() <= 0)
                            continue;
                        for (j = 0; j < abis.length; j++) {
                            if (dirs[k].equals(abis[j])) {
                                Log.i(TAG, "unzipExternalLib: system match abis["+j+"] ="  + abis[j]);
                                // Keeps the lowest index seen, so with abis {arm64-v8a,
                                // armeabi-v7a} a zip holding both directories picks index 0.
                                if (j < bestAbiIndex)
                                    bestAbiIndex = j;
                                break;
                            }
                        }
                        break;
                    }
                    // Index 0 is the most preferred ABI, so no later entry can improve the choice.
                    if (bestAbiIndex == 0) {
                        zis.closeEntry();
                        break;
                    }
                }
                zis.closeEntry();
            }
            zis.close();
            // No directory named after a supported ABI was found, so nothing is extracted.
            if (bestAbiIndex >= abis.length) {
                return false;
            }

            /* unzip media libs for the current device system */
            byte[] buf = new byte[1024];
            targetAbiIndex = bestAbiIndex;
            needCopy = false;
            zis = new ZipInputStream(new FileInputStream(new File(getExternalVlcLibZipFilePath())));
            unzipLoop:
            while ((ze = zis.getNextEntry()) != null) {
                /* just leave the abi that system supports the most */
                if (ze.isDirectory()) {
                    String[] dirs = ze.getName().split("/");
                    for (int i = dirs.length, k = dirs.length-1, j = 0; k >= 0; k--) {
                        if (dirs[k] == null && dirs[k].length() <= 0)
                            continue;
                        // Copying starts at the target ABI's directory entry. The next directory
                        // entry with a different name ends the pass.
                        if (dirs[k].equals(abis[targetAbiIndex])) {
                            needCopy = true;
                        } else if (needCopy) {
                            /* the target abi directory has ended, stop scanning */
                            zis.closeEntry();
                            break unzipLoop;
                        }
                        break;
                    }
                } else if (needCopy) {
                    /* just leave one single copy for all files */
                    String[] dirs = ze.getName().split("/");
                    Log.i(TAG, "unzipExternalLib: unzip file = " + ze.getName());
                    // The zip's folder structure is dropped. Each file lands directly in the
                    // install folder under its last name segment, and a file with the same name is
                    // overwritten.
                    File newFile = new File(getExternalVlcLibPath(context) + File.separator + dirs[dirs.length-1]);

                    FileOutputStream fos = new FileOutputStream(newFile);
                    try {
                        int len;
                        // Reads until the end of the current entry, 1024 bytes at a time.
                        while ((len = zis.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                }

                zis.closeEntry();
            }
            zis.close();
        } catch (Exception ex) {
            // Any I/O or zip error makes the whole unzip report failure. Files already written
            // stay in the install folder.
            System.out.println(ex);
            return false;
        } finally {
            // Closes the stream again whether the method returns early or throws; errors from a
            // second close are ignored.
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e) {
                }
            }
        }

        return true;
    }

    private static boolean unzipExternalVlcLib(Context context, SharedPreferences shared, File libZipFile) {
        // The zip is reopened by its fixed path; libZipFile supplies only the timestamp to save.
        boolean unzipSuccessfully = unzipExternalVlcLib(context);
        /* really unzip and update the saved modification time */
        if (unzipSuccessfully) {
            updateZipExternalVlcLibFileTime(shared, libZipFile.lastModified());
        }

        return unzipSuccessfully;
    }

    /**
     * Returns false only when shared is null.
     */
    private static boolean updateZipExternalVlcLibFileTime(SharedPreferences shared, long timeMS) {
        if (shared == null)
            return false;
        /* save timestamp from zip file to SharedPreferences*/
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(SHARED_PREFERENCES_KEY_NAME, timeMS);
        // commit writes synchronously, so the saved time is on disk before the install result is
        // returned.
        editor.commit();
        return true;
    }
}
