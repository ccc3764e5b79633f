/*
 * Wraps java.io.File so that file operations on Android go through the Storage Access Framework
 * (SAF) when direct path access is not available, and through the plain File methods otherwise.
 * Each overridden operation first asks shouldGetPermission whether the path needs SAF. If it does,
 * getPermissionInfo finds and caches the granted tree that contains the path. The work then goes
 * to QCL_SAFFunc with that grant, the parent directory path and the file name. When SAF is needed
 * but no grant covers the path, most operations fall back to the plain File call. Listing and
 * parent lookups wrap their results in QCL_File with the same Context, so children follow the same
 * rules.
 */
package com.lanmetro.common.library.sdcard;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class QCL_File extends File
{
    /**
     * Context passed to every QCL_SAFFunc call and to every QCL_File this object creates.
     */
    private Context mContext = null;
    /**
     * Cached grant covering this path, filled by getPermissionInfo. It stays null while no grant
     * matches, so the lookup is repeated on each later call.
     */
    private QCL_ExternalStoragePermissionInfo mPermissionInfo = null;
    /**
     * Copy of getPath taken at construction; getAbsolutePath returns it as is, so a relative path
     * is not resolved.
     */
    private String mPath = null;
    /**
     * Internal storage root, fetched lazily by shouldGetPermission on Android 10 and below.
     */
    private String mLocalStorageRoot = null;

    /**
     * Result of Environment.isExternalStorageManager at construction time; all-files access
     * granted afterwards is seen only by instances created later.
     */
    private boolean mIsGetScopedStoragePermission = false;

    /**
     * Static, so one lock is shared by every instance, and exists, existsAndPermission, mkdir and
     * mkdirs never run at the same time on different threads. The monitor is reentrant, which lets
     * mkdirs call exists and mkdirs on its parent while holding it.
     */
    private static Object mFileExistLock = new Object();

    public QCL_File(Context context, File file)
    {
        super(file.getPath());
        constructorCommon(context);
    }

    public QCL_File(Context context, String path)
    {
        super(path);
        constructorCommon(context);
    }

    public QCL_File(Context context, String dirPath, String name)
    {
        super(dirPath, name);
        constructorCommon(context);
    }

    /**
     * Must run in every constructor: it fills mPath and the all-files-access flag that the other
     * methods read.
     */
    private void constructorCommon(Context context)
    {
        mContext = context;
        mPath = getPath();
        mIsGetScopedStoragePermission = isGetScopedStoragePermission();
    }

    public Context getContext()
    {
        return mContext;
    }

    /**
     * Decides whether this path must go through SAF. On Android 11 and later the answer depends
     * only on all-files access. On Android 10 and below, paths outside internal storage need SAF:
     * with root /storage/emulated/0, /storage/emulated/0/a.txt gives false and
     * /storage/sdcard1/a.txt gives true.
     */
    public boolean shouldGetPermission()
    {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        {
            return !mIsGetScopedStoragePermission;
        }
        else
        {
            if(mLocalStorageRoot == null)
            {
                QCL_SAFFunc.getStorageInfo(mContext);
                mLocalStorageRoot = QCL_SAFFunc.getInternalStorageRoot();
            }
            // A root that cannot be found is treated as needing SAF and is not cached, so the next
            // call asks QCL_SAFFunc again.
            if(mLocalStorageRoot == null)
            {
                return true;
            }

            return !mPath.startsWith(mLocalStorageRoot);
        }
    }

    /**
     * True when SAF is needed but no granted tree covers this path, so SAF operations cannot work
     * until a grant for it exists.
     */
    public boolean needGrantSafPermission()
    {
        return(shouldGetPermission() && getPermissionInfo() == null);
    }

    /**
     * Below Android 11 this always returns false, even where needGrantSafPermission would return
     * true.
     */
    public boolean needGrantSafReadPermission()
    {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        {
            return needGrantSafPermission();
        }
        else
        {
            return false;
        }
    }

    /**
     * Looks up the first granted tree for which QCL_StorageHelper.isHasSubPath accepts this path's
     * directory, and caches it. A directory is tested by its own path. Anything else, including a
     * path that does not exist yet, is tested by its parent from FilenameUtils.getFullPath, so
     * /storage/sdcard1/dir/a.txt becomes /storage/sdcard1/dir/.
     */
    public QCL_ExternalStoragePermissionInfo getPermissionInfo()
    {
        if(mPermissionInfo == null)
        {
            String inputPath = (isDirectory()? mPath: FilenameUtils.getFullPath(mPath));
            List<QCL_ExternalStoragePermissionInfo> infoList = QCL_SAFFunc.getExternalStoragePermissionInfo(mContext);
            if(infoList != null && infoList.size() > 0)
            {
                // List order decides which grant wins when several match.
                for(QCL_ExternalStoragePermissionInfo info : infoList)
                {
                    if(QCL_StorageHelper.isHasSubPath(inputPath, info.mAbsolutePath))
                    {
                        mPermissionInfo = info;
                        break;
                    }
                }
            }
            else
            {
                mPermissionInfo = null;
            }
        }

        return mPermissionInfo;
    }

    /**
     * Delegates to getOutputStream(false, position) and turns a FileNotFoundException into a
     * printed trace and a null result.
     */
    public OutputStream seek(long position)
    {
        try
        {
            return getOutputStream(false, position);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * When SAF is needed, the answer is only whether a granted tree covers the path; the file
     * itself is not checked.
     */
    @Override
    public boolean canWrite()
    {
        if(shouldGetPermission() == false)
        {
            return super.canWrite();
        }
        else
        {
            getPermissionInfo();
            return(mPermissionInfo != null);
        }
    }

    @Override
    public String getAbsolutePath()
    {
        return mPath;
    }

    /**
     * Without a matching grant the plain File call is made; with one, the file is created by
     * opening and closing a SAF stream.
     */
    @Override
    public boolean createNewFile() throws IOException
    {
        if(shouldGetPermission() == false)
        {
            return super.createNewFile();
        }
        else
        {
            getPermissionInfo();

            if(mPermissionInfo == null)
            {
                DebugLog.log("CreateNewFile not get permission");
                return super.createNewFile();
            }
            else
            {
                // Opening a SAF output stream is what creates the document. The stream returned
                // here is closed by this method.
                OutputStream outputStream = getOutputStream(false);
                if(outputStream == null)
                {
                    // A null stream means the SAF open failed or threw a RuntimeException, and
                    // this is reported as false instead of an exception.
                    return false;
                }
                outputStream.close();
                return true;
            }
        }
    }

    /**
     * An identical target path counts as success with no work done.
     */
    @Override
    public boolean renameTo(File targetFile)
    {
        if(mPath.equals(targetFile.getPath()))
        {
            return true;
        }

        if(shouldGetPermission() == false)
        {
            // A rename that changes only letter case, such as /a/Photo.jpg to /a/photo.jpg, is
            // done in two steps through /a/photo.jpg-<current millis>, since a case-insensitive
            // file system can treat both names as one file. The second step runs this class's
            // renameTo on the temporary file; its path differs by more than case, so it reaches
            // the plain rename.
            if(mPath.equalsIgnoreCase(targetFile.getPath()))
            {
                File tmpFile = new QCL_File(mContext, new StringBuilder(targetFile.getParent() + File.separator + targetFile.getName() + "-" + System.currentTimeMillis()).toString());
                if(super.renameTo(tmpFile))
                {
                    return tmpFile.renameTo(targetFile);
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return super.renameTo(targetFile);
            }
        }
        else
        {
            getPermissionInfo();

            if(mPermissionInfo == null)
            {
                DebugLog.log("Rename not get permission");
                return super.renameTo(targetFile);
            }
            else
            {
                // The SAF rename receives the target directory (ending in a separator), this
                // file's name and the new name, and uses the grant found for this file.
                String targetPath = FilenameUtils.getFullPath(targetFile.getPath());
                return QCL_SAFFunc.renameExternalStorageDocumentFile(mContext, mPermissionInfo, targetPath, getName(), targetFile.getName());
            }
        }
    }

    /**
     * Exceptions from any branch, including the SAF lookup, are logged and reported as false.
     */
    @Override
    public boolean exists()
    {
        synchronized (mFileExistLock)
        {
            try
            {
                if(shouldGetPermission() == false)
                {
                    return super.exists();
                }
                else
                {
                    getPermissionInfo();

                    if(mPermissionInfo == null)
                    {
                        DebugLog.log("Exists not get permission");
                        return super.exists();
                    }
                    else
                    {
                        // A directory whose path plus a trailing slash equals the grant's
                        // mAbsolutePath counts as existing without a SAF query. For example,
                        // /storage/sdcard1 matches a grant of /storage/sdcard1/.
                        if(isDirectory() && mPermissionInfo.mAbsolutePath.equals(getPath() + "/"))
                        {
                            return true;
                        }

                        String inputDirectoryName = FilenameUtils.getFullPath(getPath());
                        if(QCL_SAFFunc.existExternalStorageDocumentFile(mContext, mPermissionInfo, inputDirectoryName, getName()))
                        {
                            return true;
                        }
                        return false;
                    }
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                return false;
            }
        }
    }

    /**
     * Like exists, but it tells a missing grant apart. It returns 1 when the file exists, 0 when
     * it is missing or on any exception, and -1 when SAF is needed and no granted tree covers the
     * path. Unlike exists, it does not fall back to the plain check when the grant is missing.
     */
    public int existsAndPermission()
    {
        synchronized (mFileExistLock)
        {
            try
            {
                if(shouldGetPermission() == false)
                {
                    return (super.exists()? 1: 0);
                }
                else
                {
                    getPermissionInfo();

                    if(mPermissionInfo == null)
                    {
                        DebugLog.log("Exists not get permission");
                        return -1;
                    }
                    else
                    {
                        if(isDirectory() && mPermissionInfo.mAbsolutePath.equals(getPath() + "/"))
                        {
                            return 1;
                        }

                        String inputDirectoryName = FilenameUtils.getFullPath(getPath());
                        return (QCL_SAFFunc.existExternalStorageDocumentFile(mContext, mPermissionInfo, inputDirectoryName, getName())? 1: 0);
                    }
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                return 0;
            }
        }
    }

    /**
     * SAF deletion is addressed by the parent directory path and this file's name rather than by
     * the full path.
     */
    @Override
    public boolean delete()
    {
        if(shouldGetPermission() == false)
        {
            return super.delete();
        }
        else
        {
            getPermissionInfo();

            if(mPermissionInfo == null)
            {
                DebugLog.log("Delete not get permission");
                return super.delete();
            }
            else
            {
                String inputDirectoryName = FilenameUtils.getFullPath(getPath());
                return QCL_SAFFunc.deleteExternalStorageDocumentFile(mContext, mPermissionInfo, inputDirectoryName, getName());
            }
        }
    }

    @Override
    public void deleteOnExit()
    {
        super.deleteOnExit();
    }

    /**
     * Only the last path component is created, from the parent directory path and this name; any
     * exception is logged and gives false.
     */
    @Override
    public boolean mkdir()
    {
        synchronized (mFileExistLock)
        {
            boolean bResult = false;
            try
            {
                if(shouldGetPermission() == false)
                {
                    return super.mkdir();
                }
                else
                {
                    getPermissionInfo();

                    if(mPermissionInfo == null)
                    {
                        DebugLog.log("mkdir not get permission");
                        bResult = super.mkdir();
                    }
                    else
                    {
                        String inputDirectoryName = FilenameUtils.getFullPath(getPath());
                        bResult = QCL_SAFFunc.mkdirExternalStorageDocumentFile(mContext, mPermissionInfo, inputDirectoryName, getName());
                        DebugLog.log("20200724-mkdir-3, path:" + mPath + ", result:" + bResult);
                    }
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return bResult;
        }
    }

    @Override
    public boolean mkdirs()
    {
        synchronized (mFileExistLock)
        {
            boolean bResult = false;
            try
            {
                if(shouldGetPermission() == false)
                {
                    return super.mkdirs();
                }
                else
                {
                    getPermissionInfo();

                    if(mPermissionInfo == null)
                    {
                        DebugLog.log("mkdirs not get permission");
                        bResult = super.mkdirs();
                    }
                    else
                    {
                        String inputDirectoryName = FilenameUtils.getFullPath(getPath());
                        // Missing parent directories are created first, then the last path
                        // component.
                        File parentFile = getParentFile();
                        // parentFile is a QCL_File, so its exists and mkdirs take the same SAF
                        // route and recurse upward until an ancestor exists. They re-enter
                        // mFileExistLock, which this thread already holds. The parent's result is
                        // ignored, so bResult reflects only the last component.
                        if(parentFile != null && !parentFile.exists())
                        {
                            parentFile.mkdirs();
                        }
                        bResult = QCL_SAFFunc.mkdirExternalStorageDocumentFile(mContext, mPermissionInfo, inputDirectoryName, getName());
                        DebugLog.log("20200724-mkdirs-3, path:" + mPath + ", result:" + bResult);
                    }
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return bResult;
        }
    }

    /**
     * Wraps every entry in a QCL_File with this Context, keeping order and length; the returned
     * array's runtime type is QCL_File[].
     */
    private File[] convertToQCLFile(File[] inputFileArray)
    {
        File[] qclFileArray = null;
        int fileCount = inputFileArray.length;
        List<File> qclFileArrayList = new ArrayList<File>();

        for(int i=0; i<fileCount; i++)
        {
            qclFileArrayList.add(new QCL_File(mContext, inputFileArray[i].getPath()));
        }
        qclFileArray = qclFileArrayList.toArray(new QCL_File[fileCount]);
        qclFileArrayList.clear();
        qclFileArrayList = null;

        return qclFileArray;
    }

    /**
     * SAF listing is used only on Android 11 and later without all-files access. On Android 10 and
     * below, the plain listing is used even for paths that shouldGetPermission sends to SAF.
     */
    @Override
    public File[] listFiles()
    {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && mIsGetScopedStoragePermission == false)
        {
            File qclFileArray[] = null;
            getPermissionInfo();
            if(mPermissionInfo == null)
            {
                DebugLog.log("listFiles not get permission");
                File fileArray[] = super.listFiles();
                return fileArray;
            }
            else
            {
                QCL_ExternalStoragePermissionInfo info = mPermissionInfo;
                // Each DocumentFile URI is turned back into an absolute path so that the children
                // can be wrapped as ordinary QCL_File objects. A null listing gives null, and an
                // empty one gives an empty array.
                DocumentFile allFileList[] = QCL_SAFFunc.listFile(mContext, info, mPath);
                if(allFileList != null)
                {
                    List<File> qclFileArrayList = new ArrayList<File>();
                    for(DocumentFile file : allFileList)
                    {
                        String path = QCL_SAFFunc.getAbsolutePath(mContext, file.getUri(), false);
                        qclFileArrayList.add(new QCL_File(mContext, path));
                    }
                    qclFileArray = qclFileArrayList.toArray(new QCL_File[0]);
                }
                allFileList = null;
                return qclFileArray;
            }
        }
        else
        {
            // File.listFiles returns null for a non-directory or an I/O error, and that null is
            // passed on unchanged.
            File fileArray[] = super.listFiles();
            if(fileArray == null)
            {
                return fileArray;
            }
            File qclFileArray[] = convertToQCLFile(fileArray);
            Arrays.fill(fileArray, null);
            fileArray = null;

            return qclFileArray;
        }
    }

    /**
     * Always lists through plain File access, with no SAF branch, even where shouldGetPermission
     * would ask for SAF.
     */
    @Override
    public File[] listFiles(FilenameFilter filter)
    {
        File fileArray[] = super.listFiles(filter);

        // The entries are wrapped in QCL_File whether or not a filter is given.
        if(fileArray == null)
        {
            return fileArray;
        }

        File qclFileArray[] = convertToQCLFile(fileArray);
        Arrays.fill(fileArray, null);
        fileArray = null;

        return qclFileArray;
    }

    /**
     * Filters the result of listFiles(), so it follows that method's SAF rules and the filter sees
     * QCL_File entries. A null filter returns the whole listing.
     */
    @Override
    public File[] listFiles(FileFilter filter)
    {
        File qclFileArray[] = listFiles();
        if(filter == null || qclFileArray == null)
        {
            return qclFileArray;
        }

        List<File> filterQCLFileArrayList = new ArrayList<File>(qclFileArray.length);
        for(File file : qclFileArray)
        {
            if(filter.accept(file))
            {
                filterQCLFileArrayList.add(file);
            }
        }
        qclFileArray = filterQCLFileArrayList.toArray(new QCL_File[filterQCLFileArrayList.size()]);
        filterQCLFileArrayList.clear();
        filterQCLFileArrayList = null;
        filter = null;
        return qclFileArray;
    }

    @Override
    public File getParentFile()
    {
        File file = super.getParentFile();
        // super.getParentFile() returns null for a path with no parent, and so does this method.
        if(file == null)
        {
            return null;
        }
        return new QCL_File(mContext, file.getPath());
    }

    /**
     * A position of -1 means no seek, which selects the stream that starts at the beginning of the
     * file.
     */
    public OutputStream getOutputStream(boolean append) throws FileNotFoundException
    {
        return getOutputStream(append, -1);
    }

    /**
     * With a grant, the stream comes from QCL_SAFFunc, which receives the full path and the append
     * flag, and a RuntimeException there gives null. When SAF is needed but no grant covers the
     * path, execution falls through to the plain branch below.
     */
    public OutputStream getOutputStream(boolean append, long position) throws FileNotFoundException
    {
        if(shouldGetPermission() == true)
        {
            getPermissionInfo();
            if(mPermissionInfo != null)
            {
                try
                {
                    return QCL_SAFFunc.openExternalStorageDocumentFile(mContext, mPermissionInfo, getPath(), append);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        // No SAF permission available: fall back to plain file access
        try
        {
            // A positive offset opens the file read-write without truncating it and seeks there,
            // so position 1024 makes the first byte written replace byte 1024. Closing the
            // returned stream closes the channel. An offset of 0 or less uses FileOutputStream,
            // which truncates the file.
            if(position > 0)
            {
                RandomAccessFile randomAccessFile = new RandomAccessFile(this,"rw");
                randomAccessFile.seek(position);
                return Channels.newOutputStream(randomAccessFile.getChannel());
            }
            else
            {
                return new FileOutputStream(this);
            }
        }
        catch (IOException e)
        {
            // Any IOException, including a missing file, is printed and becomes a null result
            // rather than propagating.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors getOutputStream for reading. Here the SAF call receives the position itself, and an
     * IOException there gives null.
     */
    public InputStream getInputStream(long position)
    {
        if(shouldGetPermission() == true)
        {
            getPermissionInfo();
            if(mPermissionInfo != null)
            {
                try
                {
                    return QCL_SAFFunc.openExternalStorageDocumentFileInputStream(mContext, mPermissionInfo, getPath(), position);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        // No SAF permission available: fall back to plain file access
        try
        {
            // A positive offset seeks a read-only RandomAccessFile, so position 1024 makes byte
            // 1024 the first one read; otherwise reading starts at byte 0.
            if(position > 0)
            {
                RandomAccessFile randomAccessFile = new RandomAccessFile(this,"r");
                randomAccessFile.seek(position);
                return Channels.newInputStream(randomAccessFile.getChannel());
            }
            else
            {
                return new FileInputStream(this);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls Environment.isExternalStorageManager through reflection, so on platform versions
     * without that method the lookup fails quietly and the result stays false. The method is
     * static, so the receiver passed to invoke is ignored.
     */
    private boolean isGetScopedStoragePermission()
    {
        boolean result = false;
        try
        {
            Method managerMethod = null;
            try
            {
                managerMethod= Environment.class.getMethod("isExternalStorageManager");
            }
            catch (NoSuchMethodException e)
            {
            }
            catch (SecurityException e)
            {
            }

            if(managerMethod != null)
            {
                result = (boolean)managerMethod.invoke(Environment.class);
            }
        }
        catch (IllegalAccessException e)
        {//调用isExternalStorageManager方法失败
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {//调用isExternalStorageManager方法失败
            e.printStackTrace();
        }
        return result;
    }
}
