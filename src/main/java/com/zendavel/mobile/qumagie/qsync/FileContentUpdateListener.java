/*
 * Receives change reports; DetectFileChange calls notifyFileContentChanged once per newly listed
 * path, with a directory flag.
 */
package com.zendavel.mobile.qumagie.qsync;

public interface FileContentUpdateListener {

    void notifyFileContentChanged(String fullPath, boolean isFolder);

    void notifyFolderNameChanged(String folderName, String oldFolderName, String newFolderName, boolean isFolder);
}
