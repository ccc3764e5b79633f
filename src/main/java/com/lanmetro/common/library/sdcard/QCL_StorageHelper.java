/*
 * Finds the device's storage volumes through QCL_SAFFunc.getStorageInfo and caches their paths,
 * labels and the first internal and external roots in static fields. determineStorageOptions
 * refreshes that cache under the class lock, and getPaths and getStorageRoot read it under the
 * same lock. The remaining static helpers read free, used and total space with StatFs, pick a
 * cache directory, test a folder for writability with a probe file, and count the items in a
 * folder tree. Most space helpers report failure as -1 rather than throwing.
 */
package com.lanmetro.common.library.sdcard;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class QCL_StorageHelper {

    // Size units in bytes.
    public static final long SIZE_KB = 1024;
    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    public static final long SIZE_MB = SIZE_KB * 1024;
    /**
     * 1024^3 = 1,073,741,824 bytes, which still fits easily in a long.
     */
    public static final long SIZE_GB = SIZE_MB * 1024;

    private static final String TAG = "StorageHelper -- ";

    /**
     * Scratch list shared by the refresh steps: updateStorageInfo fills it and setProperties reads
     * it, then determineStorageOptions clears it, so it is empty between refreshes.
     */
    private static final ArrayList<String> mMounts = new ArrayList<String>();
    /**
     * Filled by readVoldFile and emptied by compareMountsWithVold; nothing here reads it back into
     * the cached results.
     */
    private static final ArrayList<String> mVold = new ArrayList<String>();
    /**
     * Snapshot of the mount list taken by updateStorageInfo; stays null until a refresh finds
     * storage info, and keeps its previous value when a later refresh finds none.
     */
    private static String[] mPaths;
    /**
     * One label per mount path, built by setProperties in the same order as the mount list.
     */
    private static String[] mLabels;
    /**
     * Set by readMountsFile to the primary external storage path and used by both file readers to
     * skip duplicates of it.
     */
    private static String mDefaultSdPath;
    /**
     * Reset to null at the start of each refresh, then set to the path of the first emulated
     * volume found.
     */
    private static String mInternalRootPath;
    /**
     * Reset to null at the start of each refresh, then set to the path of the first non-emulated
     * volume whose subsystem is not "usb".
     */
    private static String mExternalRootPath;
    /**
     * Start of the probe file names that canWrite creates and deletes; it is public and not final,
     * so other code can change it.
     */
    public static String DUMMY_PREFIX = ".dummy0f3a";
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * The order matters. The roots are cleared so that the first-match checks in updateStorageInfo
     * can fill them again. setProperties must run before the clear because it labels mMounts.
     * Without the final clear, the next refresh would append every path a second time.
     */
    public synchronized static void determineStorageOptions(Context context) {
        mInternalRootPath = null;
        mExternalRootPath = null;
        updateStorageInfo(context);
        setProperties();
        mMounts.clear();
    }

    /**
     * With a null context or an empty info list this returns before mPaths is rebuilt, so callers
     * keep the previous snapshot.
     */
    private static void updateStorageInfo(Context context) {
        if (context == null) {
            return;
        }

        List<QCL_StorageInfo> infoList = QCL_SAFFunc.getStorageInfo(context);
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        for (QCL_StorageInfo storageInfo : infoList) {
            mMounts.add(storageInfo.mAbsolutePath);

            // Fill the cached values of mInternalRootPath and mExternalRootPath.
            if (storageInfo.mIsEmulated.equals(QCL_StorageInfo.IS_YES)
                    && TextUtils.isEmpty(mInternalRootPath)) {
                mInternalRootPath = storageInfo.mAbsolutePath;
            } else if (storageInfo.mIsEmulated.equals(QCL_StorageInfo.IS_NO)
                    && (storageInfo.mSubSystem == null || !storageInfo.mSubSystem.equals("usb"))
                    && TextUtils.isEmpty(mExternalRootPath)) {
                mExternalRootPath = storageInfo.mAbsolutePath;
            }
        }

        // The array is sized to the list, so toArray fills it and returns the same array.
        mPaths = new String[mMounts.size()];
        mPaths = mMounts.toArray(mPaths);
    }

    private static void readMountsFile() {
        /**
         * Scan the /proc/mounts file and look
         * for lines like this:
         * /dev/block/vold/179:1 /mnt/sdcard vfat rw,dirsync,nosuid,nodev,noexec,
         * relatime,uid=1000,gid=1015,fmask=0602,dmask=0602,allow_utime=0020,
         * codepage=cp437,iocharset=iso8859-1,shortname=mixed,utf8,errors=remount-ro 0 0
         *
         * When the line is found, the second element is saved as a mount point.
         */
        mDefaultSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The primary path is seeded first so the duplicate check below keeps it only once and at
        // the front.
        mMounts.add(mDefaultSdPath);

        // Any exception, such as a missing file or a matching line with no second field, is logged
        // and ends the scan; paths added before it stay in the list.
        try {
            Scanner scanner = new Scanner(new File("/proc/mounts"));
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                DebugLog.log(TAG + "/proc/mounts - line: " + line);
                if (line.startsWith("/dev/block/vold/")) {
                    String[] lineElements = line.split(" ");
                    // The second space-separated field is the mount point, as in the example line
                    // above.
                    String element = lineElements[1];

                    DebugLog.log(TAG + "element: " + element);

                    // don't add the default mount path
                    // it's already in the list.
                    if (!element.equals(mDefaultSdPath)) {
                        mMounts.add(element);
                        DebugLog.log(TAG + "mMounts.add(element):" + element);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private static void readVoldFile() {
        /**
         * Scan the /system/etc/vold.fstab file and look for lines like this:
         * dev_mount sdcard /mnt/sdcard 1 /devices/platform/s3c-sdhci.0/mmc_host/mmc0
         * When one is found, split it into its elements
         * and then pull out the path to the that mount point
         * and add it to the arraylist
         */
        // Make sure the list always includes the default sdcard path.

        mVold.add(mDefaultSdPath);

        try {
            Scanner scanner = new Scanner(new File("/system/etc/vold.fstab"));
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                DebugLog.log(TAG + "/system/etc/vold.fstab - line: " + line);
                if (line.startsWith("dev_mount")) {
                    String[] lineElements = line.split(" ");
                    // The third field is the mount path in a dev_mount line.
                    String element = lineElements[2];

                    DebugLog.log(TAG + "element: " + element);

                    // Text from the first colon onward is dropped, so "x:y" becomes "x".
                    if (element.contains(":"))
                        element = element.substring(0, element.indexOf(":"));

                    // don't add the default vold path
                    // it's already in the list.
                    if (!element.equals(mDefaultSdPath)) {
                        mVold.add(element);
                        DebugLog.log(TAG + "mVold.add(element):" + element);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private static void compareMountsWithVold() {
        // Only the vold list is emptied; mMounts is left as it is.
        mVold.clear();
    }

    /**
     * Iterate over the list of mount points and test
     * if each mount point exists on the system with
     * File.exists(), then test if its directory and
     * writable with File.isDirectory() and File.canWrite()
     */
    private static void testAndCleanMountsList() {

        // Removed paths are collected first so that a substitute under /storage can be tried for
        // each one after the scan.
        ArrayList<String> removePathArray = new ArrayList<String>();

        for (int i = 0; i < mMounts.size(); i++) {
            String mount = mMounts.get(i);
            File root = new File(mount);
            if (!root.exists() || !root.isDirectory() || !root.canWrite()) {
                // Decrementing i keeps the next entry from being skipped: for [A, B, C] with B
                // failing at i=1, i drops to 0 and then rises to 1, which is now C.
                String removePath = mMounts.remove(i--); //remove removePath and adjust i value.
                if(removePath!=null) {
                    DebugLog.log(TAG + "removePath: " + removePath);
                    removePathArray.add(removePath);
                }
            }
        }

        for(int k=0;k<removePathArray.size();k++) {
            // Only the last segment is reused: for "/mnt/ext1" the candidate is "/storage/ext1".
            // split drops trailing empty strings, so "/mnt/ext1/" gives the same result, and "/"
            // gives an empty array that the length check skips.
            String[] parts = removePathArray.get(k).split("/");
            if(parts!=null && parts.length > 0) {
                String lastPathStr = parts[parts.length - 1];
                if (!lastPathStr.equals("")) {
                    File addPath = new File("/storage/" + lastPathStr);
                    // Substitutes are appended at the end and are checked only for existence and
                    // being a directory, not for write access.
                    if (addPath.exists() && addPath.isDirectory()) {
                        DebugLog.log("TAG + addPath: " + addPath.toString());
                        mMounts.add(addPath.toString());
                    }
                }
            }
        }
    }

    private static void setProperties() {

        ArrayList<String> labelList = new ArrayList<String>();

        // When there are no mounts, mLabels ends up as an empty array.
        if (!mMounts.isEmpty()) {
            int extGroup = 0;
            // The first label depends on whether primary external storage is removable, not on the
            // first path itself. extGroup shifts the numbering of the other labels.
            if(!Environment.isExternalStorageRemovable()) {
                labelList.add("Internal Storage");
            } else {
                labelList.add("External SD Card 1");
                extGroup = 1;
            }


            // more than one mount point found
            if (mMounts.size() > 1) {
                // With three mounts on non-removable primary storage the labels are "Internal
                // Storage", "External SD Card 1" and "External SD Card 2". On removable storage
                // they are "External SD Card 1", "External SD Card 2" and "External SD Card 3".
                for (int i = 1; i < mMounts.size(); i++) {
                    labelList.add("External SD Card " + (i + extGroup));
                }
            }
        }
        mLabels = new String[labelList.size()];
        mLabels = labelList.toArray(mLabels);
    }

    /**
     * Method to acquire the available space of the ExternalStorage.
     * The return value unit is bytes.
     * @return  <0:Can not read.  other:The available space of external storage.
     */
    public static long getExternalAvailableSpaceInBytes() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long availableBlocks = stat.getAvailableBlocksLong();
            long blockSize = stat.getBlockSizeLong();

            // Blocks available to apps times block size: 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000 bytes.
            return availableBlocks * blockSize;
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return -1;
    }

    /**
     * Method to acquire the total space of the ExternalStorage.
     * The return value unit is bytes.
     * @return  <0:Can not read.  other:The total space of external storage.
     */
    public static long getExternalTotalSpaceInBytes() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blocks = stat.getBlockCountLong();
            long blockSize = stat.getBlockSizeLong();

            // Counts every block on the volume, including blocks that are in use.
            return blocks * blockSize;
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return -1;
    }

    /**
     * Method to acquire the available space of the ExternalStorage.
     * The return value unit is Kilobytes.
     * @return  <0:Can not read.  other:The available space of external storage.
     */
    public static long getExternalAvailableSpaceInKB() {
        // Integer division truncates: 5000 bytes give 4 KB, and a -1 failure result gives 0.
        return (getExternalAvailableSpaceInBytes() / SIZE_KB);
    }

    /**
     * Method to acquire the available space of the ExternalStorage.
     * The return value unit is Megabytes.
     * @return  <0:Can not read.  other:The available space of external storage.
     */
    public static long getExternalAvailableSpaceInMB() {
        // 5,368,709,120 bytes give 5120 MB, and a -1 failure result gives 0.
        return (getExternalAvailableSpaceInBytes() / SIZE_MB);
    }

    /**
     * Method to acquire the available space of the ExternalStorage.
     * The return value unit is Gigabytes.
     * @return  <0:Can not read.  other:The available space of external storage.
     */
    public static long getExternalAvailableSpaceInGB() {
        // 5,368,709,120 bytes give 5 GB, and anything under 1 GB, including the -1 failure result,
        // gives 0.
        return (getExternalAvailableSpaceInBytes() / SIZE_GB);
    }

    public static long getExternalStorageAvailableBlocks() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Returns a raw block count; multiply by the block size to get bytes.
            long availableBlocks = stat.getAvailableBlocksLong();

            return availableBlocks;
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return -1;
    }

    public static long getSystemFreeSpaceInBytes() {
        try {
            // Measures the data partition rather than external storage.
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long availableBlocks = stat.getAvailableBlocksLong();
            long blockSize = stat.getBlockSizeLong();

            return availableBlocks * blockSize;
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return -1;
    }

    public static long getSystemTotalSpaceInBytes()
    {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blocks = stat.getBlockCountLong();
            long blockSize = stat.getBlockSizeLong();

            return blocks * blockSize;
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return -1;
    }


    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasExternalStoragePermission(context)) {
            // The directory is named by cacheDir under the primary external storage root.
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        // Falls back to the app's internal cache directory when external storage is not eligible
        // or the folder cannot be created.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds the path <external root>/Android/data/<package name>/cache.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                DebugLog.log("Unable to create external cache directory");
                return null;
            }
            try {
                // The .nomedia marker is added only when the folder is first created; if that
                // fails the error is just logged, and the folder is still returned.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                DebugLog.log("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        // With no context the permission counts as not granted.
        if(context==null)
            return false;

        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasExternalStoragePermission(context)) {
            // Returns null when the external cache folder cannot be created, which triggers the
            // internal fallback below.
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        if (appCacheDir == null) {
            DebugLog.log("Can't define system cache directory! The app should be re-installed.");
        }

        return appCacheDir;
    }

    // Method to get the free size of the path.
    public static long getCacheAvailableSpaceInBytes(String specifyPath) {
        try {
            StatFs statFs = new StatFs(specifyPath);
            // These int-returning StatFs getters are used here; because availableBlocks is a long,
            // the product is computed in long arithmetic. An invalid path throws, and the method
            // then returns -1.
            long availableBlocks = statFs.getAvailableBlocks();
            int block_size = statFs.getBlockSize();
            return (availableBlocks * block_size);
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return -1;
    }

    /**
     * Returns true when path equals subPath or lies under it; note the argument order, where the
     * container is the second argument.
     */
    public static boolean isHasSubPath(String path, String subPath) {
        if (path == null || path.isEmpty()
                || subPath == null || subPath.isEmpty()) {
            return false;
        }

        try {
            // A trailing separator is added to both so that prefixes match whole segments only:
            // "/a/bc/" does not start with "/a/b/", but "/a/b/c/" does.
            if (path.lastIndexOf(File.separator) != path.length() - 1) {
                path += File.separator;
            }

            if (subPath.lastIndexOf(File.separator) != subPath.length() - 1) {
                subPath += File.separator;
            }

            if (path.startsWith(subPath)) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return false;
    }

    @Deprecated
    public static boolean canWrite(String path) {
        // With a null context the SAF check is skipped and only the file probe runs.
        return canWrite(null, path);
    }

    public static boolean canWrite(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }

        // One trailing slash is removed, so "/x/y/" becomes "/x/y" before the probe name is
        // appended.
        if (path.lastIndexOf("/") == (path.length() - 1)) {
            path = path.substring(0, path.length() - 1);
        }

        // To detect the SAF path is writable or not here depend on external storage permissions.
        if (context != null && QCL_AndroidVersion.isLolliPopOrLater()) {
            List<QCL_ExternalStoragePermissionInfo> infoList = QCL_SAFFunc.getExternalStoragePermissionInfo(context);
            if (infoList == null || infoList.isEmpty()) {
                // Do nothing.
            } else {
                // Only the first permission entry whose root contains the path is tried. If the
                // SAF open fails, the loop breaks and the plain file probe below decides the
                // result.
                for (QCL_ExternalStoragePermissionInfo info : infoList) {
                    if (isHasSubPath(path, info.mAbsolutePath)) {
                        String fileName = DUMMY_PREFIX + "81hu";
                        Object os = QCL_SAFFunc.openExternalStorageDocumentFile(context, info, path + "/" + fileName, false);
                        if (os != null) {
                            // The result of the delete is only logged; once the probe opened, the
                            // folder counts as writable.
                            boolean isTrue = QCL_SAFFunc.deleteExternalStorageDocumentFile(context, info, path, fileName);
                            DebugLog.log("canWrite create ok > delete externalFolderPath > " + path);
                            DebugLog.log("canWrite create ok > delete fileName > " + fileName);
                            DebugLog.log("canWrite create ok > delete file ok ?> " + isTrue);
                            return true;
                        } else {
                            DebugLog.log("canWrite os == null: path > " + path + "/" + fileName);
                        }
                        break;
                    }
                }
            }
        }

        QCL_File f = new QCL_File(context, path);
        if (f.exists()) {
            QCL_File tempFile = null;
            boolean canWrite = false;
            try {
                String fileName = DUMMY_PREFIX + "81hu";
                tempFile = new QCL_File(context, path + "/" + fileName);
                // If the fixed probe name already exists, a name with a random number from 0 to 79
                // is used instead.
                if (tempFile.exists()) {
                    int prefix = new Random().nextInt(80);
                    String temFileName = DUMMY_PREFIX + Integer.toString(prefix) + "hu";
                    tempFile = new QCL_File(context, path + "/" + temFileName);
                    tempFile.createNewFile();
                } else {
                    tempFile.createNewFile();
                }

                // The result is whether the probe file exists after creation; the probe is deleted
                // either way.
                canWrite = tempFile.exists();
            } catch (Exception e) {
                DebugLog.log(e);
            }

            if (tempFile != null) {
                tempFile.delete();
            }

            return canWrite;
        } else {
            boolean canWrite = false;
            try {
                // For a missing folder, writability means mkdirs succeeds. The delete that follows
                // removes only the last directory, and any parent directories that mkdirs created
                // stay.
                canWrite = f.mkdirs();
            } catch (Exception e) {
                DebugLog.log(e);
            }
            f.delete();
            return canWrite;
        }
    }

    @SuppressLint("SdCardPath")
    private static ArrayList<String> getMultiStorage() {
        ArrayList<ClipData.Item> pathList = new ArrayList<>();

        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        double totalSize = 0;
        int fileCount = 0, folderCount = 0;
        if (sdcardPath != null && sdcardPath != "") {
            File sdcardFile = new File(sdcardPath);
            try {
                pathList.add(new ClipData.Item(sdcardFile.getCanonicalPath()));
                File[] fileArray = sdcardFile.listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    for (File mFile : fileArray) {
                        if (mFile.isDirectory()) {
                            ++folderCount;
                        } else {
                            ++fileCount;
                        }
                        // This sums the lengths of the top-level entries only and does not descend
                        // into subfolders.
                        totalSize += mFile.length();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File mdirFile = new File("/mnt");
        File[] mdirArray = mdirFile.listFiles();
        if (mdirArray != null && mdirArray.length > 0) {
            for (File mFile : mdirArray) {
                try {
                    ClipData.Item cpItem = new ClipData.Item(mFile.getCanonicalPath());
                    if (mFile.canWrite() && !checkContainPath(pathList, cpItem.getText().toString())) {
                        double FsAll = 0;
                        int cFile = 0, cFolder = 0;
                        File[] childList = mFile.listFiles();
                        for (File cFile2 : childList) {
                            if (cFile2.isDirectory()) {
                                ++cFolder;
                            } else {
                                ++cFile;
                            }
                            FsAll += cFile2.length();
                        }
                        // A child whose counts and size match the primary's is treated as another
                        // view of it and skipped; for example, a primary with 3 folders, 2 files
                        // and 500 bytes skips any child with the same three values.
                        if (cFolder != folderCount || cFile != fileCount || FsAll != totalSize) {
                            pathList.add(cpItem);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        mdirFile = new File("/storage");
        mdirArray = mdirFile.listFiles();
        if (mdirArray != null) {
            for (File mFile : mdirArray) {
                try {
                    ClipData.Item cpItem = new ClipData.Item(mFile.getCanonicalPath());
                    if (mFile.canWrite() && !checkContainPath(pathList, cpItem.getText().toString())) {
                        double FsAll = 0;
                        int cFile = 0, cFolder = 0;
                        File[] childList = mFile.listFiles();
                        for (File cFile2 : childList) {
                            if (cFile2.isDirectory()) {
                                ++cFolder;
                            } else {
                                ++cFile;
                            }
                            FsAll += cFile2.length();
                        }
                        if (cFolder != folderCount || cFile != fileCount || FsAll != totalSize) {
                            pathList.add(cpItem);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        mdirFile = new File("/Removable");
        mdirArray = mdirFile.listFiles();
        if (mdirArray != null) {
            for (File mFile : mdirArray) {
                try {
                    ClipData.Item cpItem = new ClipData.Item(mFile.getCanonicalPath());
                    if (mFile.canWrite() && !checkContainPath(pathList, cpItem.getText().toString())) {
                        double FsAll = 0;
                        int cFile = 0, cFolder = 0;
                        File[] childList = mFile.listFiles();
                        for (File cFile2 : childList) {
                            if (cFile2.isDirectory()) {
                                ++cFolder;
                            } else {
                                ++cFile;
                            }
                            FsAll += cFile2.length();
                        }
                        if (cFolder != folderCount || cFile != fileCount || FsAll != totalSize) {
                            pathList.add(cpItem);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // pathList already holds the primary path whenever that path is non-null and non-empty and
        // its canonical form resolves, so null comes back only when those steps fail and no other
        // root is found.
        if (pathList.size() == 0) {
            return null;
        }

        ArrayList<String> ALPathList = new ArrayList<>();
        for (ClipData.Item mitem : pathList) {
            ALPathList.add(mitem.getText().toString());
        }

        return ALPathList;
    }

    private static boolean checkContainPath(ArrayList<ClipData.Item> pathList, String sPath) {
        // A linear search that compares each stored item's text with sPath.
        for (int i = 0; i < pathList.size(); ++i) {
            if (pathList.get(i).getText().equals(sPath)) {
                return true;
            }
        }

        return false;
    }

    public synchronized static String[] getPaths() {
        // Returns the cached array itself, so changes made by a caller alter the cache; it is null
        // before the first refresh that finds storage info.
        return mPaths;
    }

    public synchronized static String getStorageRoot(boolean isInternal) {
        // Either root can be null if the last refresh found no matching volume.
        return isInternal ? mInternalRootPath : mExternalRootPath;
    }

    /**
     * Queries the storage info each time instead of using the cache, with the same selection rules
     * as updateStorageInfo. It returns null when the info is null or when no entry matches,
     * including an empty list.
     */
    public static String getSDRoot(Context context, boolean isInternalSD) {
        String SDRootPath = "";
        List<QCL_StorageInfo> infoList = QCL_SAFFunc.getStorageInfo(context);
        if (infoList == null) {
            DebugLog.log("storageInfo is null");
            return null;
        }

        for (QCL_StorageInfo storageInfo : infoList) {
            if (isInternalSD && storageInfo.mIsEmulated.equals(QCL_StorageInfo.IS_YES)) {
                SDRootPath = storageInfo.mAbsolutePath;
                break;
            } else if (!isInternalSD && storageInfo.mIsEmulated.equals(QCL_StorageInfo.IS_NO)
                    && (storageInfo.mSubSystem == null || !storageInfo.mSubSystem.equals("usb"))) {
                SDRootPath = storageInfo.mAbsolutePath;
                break;
            }
        }

        if (SDRootPath.isEmpty()) {
            DebugLog.log("Can not find any correct SD path.");
            return null;
        }

        return SDRootPath;
    }

    public static long getFreeSDSizeByPath(Context context, String sdPath) {
        if (sdPath == null) {
            return -1;
        }

        // A path under the primary external storage root selects the internal volume, and any
        // other path selects the external one.
        return getFreeSDSize(context, sdPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
    }

    public static long getFreeSDSize(Context context, boolean isInternalSD) {
        String SDRootPath = getSDRoot(context, isInternalSD);
        if (SDRootPath == null) {
            return -1;
        }

        // Unlike the byte helpers near the top, this has no catch, so a StatFs failure on the root
        // reaches the caller.
        StatFs stat = new StatFs(SDRootPath);

        long freeSize = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        DebugLog.log(String.format("%s SD freeSize: %s", (isInternalSD ? "Internal" : "External"), freeSize));

        return freeSize;
    }

    public static long getTotalSize(Context context, boolean isInternalSD) {
        String SDRootPath = getSDRoot(context, isInternalSD);
        if (SDRootPath == null) {
            return -1;
        }

        StatFs stat = new StatFs(SDRootPath);

        long totalSize = stat.getTotalBytes();

        DebugLog.log(String.format("%s SD getTotalSize: %s", (isInternalSD ? "Internal" : "External"), totalSize));

        return totalSize;
    }

    public static long getTotalAvailableSize(Context context, boolean isInternalSD) {
        String SDRootPath = getSDRoot(context, isInternalSD);
        if (SDRootPath == null) {
            return -1;
        }

        StatFs stat = new StatFs(SDRootPath);

        long totalAvailableSize = stat.getAvailableBytes();

        DebugLog.log(String.format("%s SD getTotalAvailableSize: %s", (isInternalSD ? "Internal" : "External"), totalAvailableSize));

        return totalAvailableSize;
    }

    public static long getUseSize(Context context, boolean isInternalSD) {
        String SDRootPath = getSDRoot(context, isInternalSD);
        if (SDRootPath == null) {
            return -1;
        }

        StatFs stat = new StatFs(SDRootPath);

        // Total minus the blocks available to apps, so reserved space counts as used:
        // 64,000,000,000 total with 10,000,000,000 available gives 54,000,000,000.
        long useSize = stat.getTotalBytes() - (stat.getAvailableBlocksLong() * stat.getBlockSizeLong());

        DebugLog.log(String.format("%s SD getUseSize: %s", (isInternalSD ? "Internal" : "External"), useSize));

        return useSize;
    }

    /**
     * Counts every descendant, both files and folders, but not the folder itself. A folder holding
     * file B and subfolder A with 2 files gives 2 + 2 = 4. A missing path returns 0, and a file
     * returns 0 because listFiles returns null for it.
     */
    public static long getFolderItems(Context context, String folderPath) {
        long itemCount = 0;
        QCL_File folder = new QCL_File(context, folderPath);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files == null) {
                return 0;
            }
            itemCount += files.length;
            for (File file : files) {
                itemCount += getFolderItems(context, file.getPath());
            }
        }

        return itemCount;
    }
}
