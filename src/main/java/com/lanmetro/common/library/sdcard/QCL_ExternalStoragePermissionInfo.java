package com.lanmetro.common.library.sdcard;

/**
 * A folder tree the user granted through the storage access framework: its tree URI and the
 * absolute path it stands for (ending with "/").
 */
public class QCL_ExternalStoragePermissionInfo {
    public String mTreeUri = "";
    public String mAbsolutePath = "";
}
