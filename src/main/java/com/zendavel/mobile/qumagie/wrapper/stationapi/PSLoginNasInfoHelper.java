/*
 * Caches per-server login info and station objects under server IDs, and answers feature and
 * upload questions for the server currently on the main page. Each map is locked on itself for
 * every read and write. mainPageServer selects which cached info the query methods use, so
 * updateMainPageServer must come before them; with no server or no cached info, each query returns
 * a fixed fallback.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStation;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;

import java.util.HashMap;

public class PSLoginNasInfoHelper {
    QCL_Server mainPageServer = null;
    HashMap<String, QuMagieLoginInfo> infoMap = new HashMap<>();
    HashMap<String, QuMagieStation> quMagieStationHashMap = new HashMap<>();

    public  PSLoginNasInfoHelper(){
    }

    public void updateMainPageServer(QCL_Server server) {
        mainPageServer = server;
    }

    /**
     * Also drops that server's cached login info, so a later getInfo for it returns null until
     * cacheLoginInfo runs again.
     */
    public void clearMainPageServer() {
        if(mainPageServer != null) {
            synchronized (infoMap) {
                infoMap.remove(mainPageServer.getUniqueID());
            }
        }

        mainPageServer = null;
    }
    public QCL_Server getMainPageServer() {
        return mainPageServer;
    }

    public void cacheLoginInfo(String serverID, QuMagieLoginInfo info) {
        synchronized (infoMap) {
            infoMap.put(serverID, info);
        }
    }

    public QuMagieLoginInfo getInfo(String serverID) {
        synchronized (infoMap) {
            return infoMap.get(serverID);
        }
    }

    public QuMagieStation getQuMagieStation(String serverId) {
        synchronized (quMagieStationHashMap) {
            return quMagieStationHashMap.get(serverId);
        }
    }

    public void setQuMagieStation(String serverId,QuMagieStation quMagieStation) {
        synchronized (quMagieStationHashMap) {
            quMagieStationHashMap.put(serverId, quMagieStation);
        }
    }

    public Fragment getCurrentFragment(Context mContext){
        return null;
    }

    private QuMagieLoginInfo getInfoOnLoginServer() {
        QCL_Server server = mainPageServer;

        QuMagieLoginInfo info = null;

        if(server != null) {
            info = getInfo(server.getUniqueID());
        }

        return info;
    }

    public boolean isSupportRealTimeTranscode(Context mContext) {
        QuMagieLoginInfo info = getInfoOnLoginServer();

        if(info == null) {
            return false;
        }

        // Both conditions must hold: the transcode flag must be exactly "TRUE" and getXRtt must be
        // 1.
        if(TextUtils.isEmpty(info.getRtTranscode()) == false && info.getRtTranscode().equals("TRUE")) {
            if(info.getXRtt() == 1) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    public boolean isSupportFaceRecognition() {
        QuMagieLoginInfo info = getInfoOnLoginServer();
        boolean isSupport = false;

        if(info == null) {
            return isSupport;
        }

        // getQfaceReg must be non-null, and only "1" counts as supported.
        isSupport = info.getQfaceReg().equals("1");

        return isSupport;
    }

    public boolean isSupportMultiZone() {
        QuMagieLoginInfo info = getInfoOnLoginServer();

        if(info == null)
            return false;

        // Supported when validAPPversion compares the station's app version with "5.0.0" and
        // returns zero or more.
        if(QCL_FirmwareParserUtil.validAPPversion("5.0.0", info.getAppVersion()) >= 0)
            return true;

        return false;
    }

    public String getAppVersion() {
        QuMagieLoginInfo info = getInfoOnLoginServer();

        if(info != null) {
            return info.getAppVersion();
        }

        return "";
    }

    public int getServerDefaultMenu() {
        QuMagieLoginInfo info = getInfoOnLoginServer();

        if(info == null) {
            return 0;
        }

        // Only "MANAGE" start mode uses the server's default node; otherwise menu 0 is returned.
        if(info.getStartMode().equals("MANAGE")){
            return getMenuByDefaultNode(info.getDefaultNode());
        } else {
            return 0;
        }
    }

    public boolean canPhotoUpload(int photoWidth, int photoHeight) {
        boolean can_upload = true;
        QuMagieLoginInfo mPhotoLoginInfo = getInfoOnLoginServer();

        if (mPhotoLoginInfo != null) {
            if (photoWidth < mPhotoLoginInfo.getMinPhotoWidth() || photoHeight < mPhotoLoginInfo.getMinPhotoHeight()) {
                can_upload = false;
            }
        } else {
            // Without login info the minimum is 400 x 400, so 399 x 800 is rejected.
            // getUploadRestrictString reports the same limits.
            if (photoWidth < 400 || photoHeight < 400) {
                can_upload = false;
            }
        }

        return can_upload;
    }

    public String getUploadRestrictString(Context mContext) {
        QuMagieLoginInfo mPhotoLoginInfo = getInfoOnLoginServer();
        String toastStr = "";

        if (mPhotoLoginInfo != null) {
            toastStr = mContext.getString(R.string.file_is_too_small, mPhotoLoginInfo.getMinPhotoWidth(), mPhotoLoginInfo.getMinPhotoHeight());
        } else {
            toastStr = mContext.getString(R.string.file_is_too_small, 400, 400);
        }
        return toastStr;
    }

    public String getWritableFolderPath() {
        QuMagieLoginInfo mQuMagieLoginInfo = getInfoOnLoginServer();
        String writableFolderPath = "";

        if (mQuMagieLoginInfo != null) {
            writableFolderPath = mQuMagieLoginInfo.getWritable();
        }

        return writableFolderPath;
    }

    public QuMagieLoginInfo getCurrentLoginInfo() {
        QuMagieLoginInfo info = getInfoOnLoginServer();

        if(info == null) {
            // Never returns null; the fallback is a new, empty info object.
            info = new QuMagieLoginInfo();
        }

        return info;
    }

    public String getUserHomePath()
    {
        QuMagieLoginInfo info=getInfoOnLoginServer();
        String userHomePath="";
        if(info!=null) userHomePath=info.getUserHomePath();
        return  userHomePath;

    }

    /**
     * The numbers match the menu types in PSAuthorityHelper.getWritableAuthority. For example,
     * "#folder" gives 3, which gets the per-folder check there. defaultNode must be non-null,
     * since a switch on a null String throws, and unknown nodes map to 0.
     */
    private static int getMenuByDefaultNode(String defaultNode) {
        int menuType;
        switch (defaultNode) {
            case "#photo":
                menuType = 0;
                break;
            case "#qsync":
                menuType = 2;
                break;
            case "#private":
                menuType = 1;
                break;
            case "#folderRoot":
            case "#folder":
                menuType = 3;
                break;
            case "#album":
                menuType = 4;
                break;
            case "#recentlyImport":
                menuType = 9;
                break;
            case "#recentlyTaken":
                menuType = 10;
                break;
            case "#recycle":
                menuType = 11;
                break;
            case "#face":
                menuType = 6;
                break;
            default:
                menuType = 0;
        }
        return menuType;
    }
}
