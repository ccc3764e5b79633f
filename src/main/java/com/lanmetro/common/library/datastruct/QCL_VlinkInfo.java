/*
 * Plain holder of app identity strings, all starting empty, and two int settings starting at 3 and
 * 1; fields are public and written directly.
 */
package com.lanmetro.common.library.datastruct;

public class QCL_VlinkInfo {
    public String mAppPackageName = "";
    public String mAppName = "";
    public String mAppId = "";
    public String mAppKey = "";
    public String mRedUrl = "";
    public String mAuthAppId = "";
    public String mAppDisplayName = "";
    public int mFetchQidInfoVerion = 3;
    public int cloudManagementMode = 1;

    public QCL_VlinkInfo() {
    }
}
