/*
 * Finds entries newly added under a folder by saving recursive ls -aR listings into the app's
 * external files directory and diffing them. Each folder maps to two listing files, a before one
 * (".b") and a current one (".c"), named from a suffix taken from its path.
 * createBeforeCompareFile records a baseline. Each doCompare then moves the current listing into
 * the before slot and writes a fresh current listing. When the two CRC32 checksums differ, it
 * parses both listings into path sets and sends each path found only in the new one to the
 * listener. A single shared instance holds the context, the listener and both sets between calls.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_FileUtils;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class DetectFileChange {
    /**
     * The folder suffix is appended straight after these prefixes, so a suffix of "DCIM" gives
     * "/.cDCIM" and "/.bDCIM" under the app folder.
     */
    private static final String CURRENT_RESULT_PATH = "/.c";
    private static final String BEFORE_RESULT_PATH = "/.b";
    private static DetectFileChange ourInstance = null;

    private FileContentUpdateListener mFileContentUpdateListener = null;
    private Context mContext = null;
    private Set<String> mBeforeSet = new HashSet<>();
    private Set<String> mAfterSet = new HashSet<>();

    /**
     * Only the first call's context and listener are kept; later calls return the existing
     * instance and ignore their arguments.
     */
    public static DetectFileChange getInstance(final Context context, final FileContentUpdateListener _listener) {
        if (ourInstance == null) {
            ourInstance = new DetectFileChange(context, _listener);
            return ourInstance;
        } else {
            return ourInstance;
        }
    }

    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    private static File getExternalOfflineFileDestDir(final Context context) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        dir = new File(dir, context.getPackageName());

        if ((!dir.exists() && !dir.mkdirs())) {
            return null;
        }

        return dir;
    }

    /**
     * A null or empty folder path yields an empty suffix, so every such folder shares the bare
     * "/.c" and "/.b" files.
     */
    protected String createUnitFileName(String folderPath) {
        String result = "";
        if (folderPath != null && !folderPath.isEmpty()) {
            String fileName = CommonResource.getFileName(folderPath);
            result = fileName;
        }
        return result;
    }

    protected String getCurrentFileName(String folderPath) {
        return CURRENT_RESULT_PATH + createUnitFileName(folderPath);
    }

    protected String getBeforeFileName(String folderPath) {
        return BEFORE_RESULT_PATH + createUnitFileName(folderPath);
    }

    protected void createBeforeCompareFile(String folderPath) {
        // Without storage permission, or with a missing or empty folder, this returns silently and
        // leaves any old baseline in place.
        if (!DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false)) {
            DebugLog.log("[SYNC] - Does not has storage permission");
            return;
        }
        if (folderPath == null || folderPath.isEmpty()) return;

        // Stripping the trailing slash makes the listing root and the file-name suffix the same as
        // those getCurrentFileList uses.
        if (folderPath.endsWith("/")) {
            folderPath = folderPath.substring(0, folderPath.length() - 1);
        }
        File file = new File(folderPath);
        if (!file.exists()) {
            return;
        }

        try {
            String fileName = getBeforeFileName(folderPath);
            File f = new File(getAppFolder() + fileName);
            try {
                // do_exec appends to its target, so a stale before file must be removed first, or
                // the new baseline would be joined onto the old one.
                if (f.exists()) {
                    FileUtils.forceDelete(f);
                }
            } catch (IOException e) {
                DebugLog.log(e);
            }

            // -a includes hidden entries together with . and .., and -R recurses into every
            // subfolder.
            do_exec(new String[]{"ls", "-aR", folderPath}, getAppFolder() + fileName);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Removes both listing files for the folder. A failed delete is logged, and the other file is
     * still tried.
     */
    protected void deleteAllCompareFile(String folderPath){
        if (!DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false)) {
            DebugLog.log("[SYNC] - Does not has storage permission");
            return;
        }
        File f = new File(getAppFolder() + getBeforeFileName(folderPath));
        if (f.exists()) {
            try {
                if (f.exists()) {
                    FileUtils.forceDelete(f);
                }
            } catch (IOException e) {
                DebugLog.log(e);
            }
        }

        f = new File(getAppFolder() + getCurrentFileName(folderPath));
        if (f.exists()) {
            try {
                if (f.exists()) {
                    FileUtils.forceDelete(f);
                }
            } catch (IOException e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Checks only that the before file exists; unlike the other methods, it does no permission
     * check.
     */
    protected boolean hasBeforeCompareFile(String folderPath){
        File f = new File(getAppFolder() + getBeforeFileName(folderPath));
        if(f.exists())
            return true;
        else
            return false;
    }

    protected void doCompare(final Context context, String folderPath) {
        try {
            if (!DynamicPermissionManager.INSTANCE.hasStoragePermission(mContext, false)) {
                DebugLog.log("[SYNC] - Does not has storage permission");
                return;
            }

            long currentTime = System.currentTimeMillis();
            //compare file
            getCurrentFileList(context, folderPath);
            String unitName = createUnitFileName(folderPath);

            long crc1 = getFileCRC(getAppFolder() + getBeforeFileName(folderPath));
            long crc2 = getFileCRC(getAppFolder() + getCurrentFileName(folderPath));

            // Equal checksums are taken to mean unchanged listings, so parsing is skipped.
            // getFileCRC returns 0 on a read error, and an empty file also checksums to 0, so a 0
            // on either side skips the compare.
            if(crc1 != crc2 && crc1 != 0 && crc2 != 0) {
                mBeforeSet = generateList(getAppFolder() + getBeforeFileName(folderPath));
                mAfterSet = generateList(getAppFolder() + getCurrentFileName(folderPath));
                compareList();
                printResult();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private void getCurrentFileList(final Context context, String folderPath) {
        if (folderPath == null || folderPath.isEmpty()) return;
        try {
            if (folderPath.endsWith("/")) {
                folderPath = folderPath.substring(0, folderPath.length() - 1);
            }
            QCL_File f = new QCL_File(context, folderPath);
            if (!f.exists()) {
                return;
            }
            String unitName = createUnitFileName(folderPath);

            // The previous "current" listing becomes the new "before" listing
            QCL_File beforeFile = new QCL_File(context, getAppFolder() + getBeforeFileName(folderPath));
            QCL_File currentFile = new QCL_File(context, getAppFolder() + getCurrentFileName(folderPath));
            // With no current listing yet, the before file is left alone and serves as the
            // baseline for this round.
            if (currentFile.exists()) {
                try {
                    if (beforeFile.exists()) {
                        QCL_FileUtils.forceDelete(beforeFile);
                    }
                    // If the delete or the move throws, the old current file stays, and the
                    // do_exec below appends the new listing to it.
                    QCL_FileUtils.moveFile(currentFile, beforeFile);
                } catch (IOException e) {
                    DebugLog.log(e);
                }
            }

            do_exec(new String[]{"ls", "-aR", folderPath}, getAppFolder() + getCurrentFileName(folderPath));

        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private long getFileCRC(String filePath){
        File file = new File(filePath);
        long l = 0;
        try {
            l = FileUtils.checksumCRC32(file);
        } catch (IOException e) {
            DebugLog.log(e);
        }
        return l;
    }

    // Parses "ls -aR" output into a set of full paths
    private Set<String> generateList(String filePath){
        File readFile = new File(filePath);
        if (!readFile.exists()) {
            // doCompare calls this only after both checksums are nonzero, so in that path the file
            // exists.
            return null;
        }
        List<String> fileList = new ArrayList<String>();
        try {
            fileList = FileUtils.readLines(readFile);
        } catch (IOException e) {
            DebugLog.log(e);
        }
        Set<String> resultList = new HashSet<>();
        try {
            String folerName = "";
            Iterator<String> iterator = fileList.iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                if (value.equals("")) continue;
                // ls -aR prints each directory as a header line ending in ':' and then its
                // entries. For example, "/sdcard/DCIM:" followed by "a.jpg" and "." yields
                // "/sdcard/DCIM/a.jpg" and "/sdcard/DCIM/.". Entries that come before any header
                // get just a leading "/".
                if (value.endsWith(":")) {
                    String clean_str = value.substring(0, value.length() - 1);
                    folerName = clean_str;
                } else {
                    String pathName = folerName + "/" + value;
                    resultList.add(pathName);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        fileList.clear();

        return resultList;

    }

    // Leaves only entries that are new in mAfterSet
    private void compareList(){
        Iterator<String> iterator = mBeforeSet.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            // Removing the shared entries from both sets leaves mAfterSet holding paths found only
            // in the new listing, and mBeforeSet holding those only in the old one. For example,
            // before {a,b} and after {b,c} end as before {a} and after {c}. Vanished paths are
            // never reported.
            if (mAfterSet.remove(value) ) {
                iterator.remove();
            }
        }
    }

    private void printResult(){

        if (mAfterSet == null || mAfterSet.size() == 0) {
            DebugLog.log(" DetectFileChange, mAfterSet == null || mAfterSet.size() == 0");
            return;
        }
        // HashSet order is unspecified, so notifications arrive in no fixed order. isDirectory is
        // checked on disk at this moment, so a path deleted since the listing reports false.
        for (Object str : mAfterSet) {

            String pPath = str.toString();

            if(mFileContentUpdateListener != null){
                File file = new File(pPath);
                mFileContentUpdateListener.notifyFileContentChanged(pPath, file.isDirectory());
            }
        }
    }

    private DetectFileChange(final Context context, final FileContentUpdateListener _listener) {
        mFileContentUpdateListener = _listener;
        this.mContext = context;
    }

    // Runs the command and appends its output lines to the given file
    private void do_exec(String[] cmd, String saveFilePath) {

        for (int i = 0; i < cmd.length; i++) {
        }

        Process process = null;
        FileWriter fw = null;
        BufferedWriter bw = null;
        BufferedReader in = null;
        try {
            // An argument array runs ls without a shell, so a folder path containing spaces stays
            // a single argument.
            process = Runtime.getRuntime().exec(cmd);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Opened in append mode, which is why callers delete the target when they want a fresh
            // listing. Only stdout is saved; stderr is closed unread.
            fw = new FileWriter(saveFilePath, true);
            bw = new BufferedWriter(fw);
            String value;
            while ((value = in.readLine()) != null) {
                bw.append(value);
                bw.newLine();
            }
            bw.flush();
            bw.close();
            in.close();
        } catch (IOException e) {
            DebugLog.log(e);
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(bw);
            IOUtils.closeQuietly(fw);
            if (process != null) {
                IOUtils.closeQuietly(process.getOutputStream());
                IOUtils.closeQuietly(process.getErrorStream());
                process.destroy();
            }
        }
    }

    private String getAppFolder() {
        String path = "";
        try {
            // If there is no context or the external files directory is unavailable, this returns
            // "", and listing paths resolve to names such as "/.b" plus the suffix at the
            // filesystem root.
            if (mContext != null && mContext.getExternalFilesDir(null) != null) {
                path = mContext.getExternalFilesDir(null).getAbsolutePath();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return path;
    }
}
