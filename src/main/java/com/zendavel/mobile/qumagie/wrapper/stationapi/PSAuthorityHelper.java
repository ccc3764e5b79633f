/*
 * Decides whether the logged-in user may write (upload) in the current view of a NAS photo
 * station, and whether an album is locked to them. Most checks compare the login's writable folder
 * string against a target. Before comparing, that string has its "/^(" and ")/" wrappers removed
 * and its escaped slashes turned into "/", then it is split on "|" or read as one folder. The
 * result depends on the server firmware check, user home and Qsync settings, and the menu type of
 * the current page.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.qdk.qtshttp.photostation.PhotoLoginInfo;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class PSAuthorityHelper {

    /**
     * mPhotoLoginInfo must be non-null, since it is read before any check. A page entry's menu
     * type overrides the menuType argument.
     */
    public static boolean getWritableAuthority(final PhotoLoginInfo mPhotoLoginInfo, final QCL_Server server, PSPageWrapperEntry psPageWrapperEntry, int menuType) {
        DebugLog.log("getWritableAuthority() :" + mPhotoLoginInfo.getWritable());
        boolean result = false;
        PathInfoWrapper pathInfowrapper;
        if (server == null) {
            return false;
        }
        if (psPageWrapperEntry != null) {
            menuType = psPageWrapperEntry.getMenuType();
        }
        switch (menuType) {
            case 0:
            case 2:
            case 1:
            case 4:
                // For menus 0, 1, 2 and 4, a server that passes the 4.2.0 firmware check grants
                // write for user home or Qsync. Otherwise it denies only when a single writable
                // folder is absent from the photo shares. For example, writable "/^Multimedia//"
                // with shares "/^(Multimedia|Photos)/" gives "Multimedia" found in
                // "Multimedia|Photos", so the result is true.
                if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", server.getFWversion())) {
                    if (server.isUserHome()) {
                        return true;
                    } else if (server.isQsyncFolderEnable()) {
                        return true;
                    }

                    //compare upload folder
                    String str_writable = mPhotoLoginInfo.getWritable();
                    String photoShares = mPhotoLoginInfo.getPhotoShares();

                    str_writable = str_writable.replace("/^(", "");
                    str_writable = str_writable.replace(")/", "");
                    str_writable = str_writable.replace("\\/", "/");
                    photoShares = photoShares.replace("/^(", "");
                    photoShares = photoShares.replace(")/", "");
                    photoShares = photoShares.replace("\\/", "/");
                    if (!str_writable.contains("|") && str_writable.startsWith("/^") && str_writable.endsWith("//")) {
                        String temp = str_writable.replace("/^", "");
                        temp = temp.replace("//", "");
                        if (!photoShares.contains(temp)) {
                            return false;
                        }
                    }

                    result = true;
                } else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.7", server.getFWversion())) {
                    if (mPhotoLoginInfo.getDefaultUpload() != null && !mPhotoLoginInfo.getDefaultUpload().equals("")) {
                        String str_writable = mPhotoLoginInfo.getWritable();
                        str_writable = str_writable.replace("/^(", "");
                        str_writable = str_writable.replace(")/", "");
                        str_writable = str_writable.replace("\\/", "/");
                        result = str_writable.contains(mPhotoLoginInfo.getDefaultUpload());
                    } else {
                        result = false;
                    }
                } else {
                    // Older firmware only looks for the Multimedia or Qmultimedia share names in
                    // the raw string.
                    result = mPhotoLoginInfo.getWritable().contains("Multimedia") || mPhotoLoginInfo.getWritable().contains("Qmultimedia");
                }
                break;
            case 3:
                // A null entry with menu type 3 has no path, so no write access is granted.
                if (psPageWrapperEntry == null) {
                    break;
                }
                pathInfowrapper = psPageWrapperEntry.getPathInfo();
                // An empty path, the folder root, is writable; deeper paths go through the
                // per-folder prefix check.
                String currentPath = pathInfowrapper.getfullPathFromList();
                if (currentPath == null || currentPath.isEmpty())
                    result = true;
                else
                    result = getFolderWritableAuthority(mPhotoLoginInfo.getWritable(), server, currentPath);
                break;
            case 11:
                // Menu 11, which PSLoginNasInfoHelper maps from "#recycle", never allows writes,
                // while unlisted menu types always do.
                result = false;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Returns the writable folders as a list. For example, "/^(Multimedia|Photos)/" becomes
     * [Multimedia, Photos], "/^Multimedia//" becomes [Multimedia], and null or empty input gives
     * an empty list.
     */
    public static ArrayList<String> splitNasRegularString(String nasPathString) {
        ArrayList<String> resultPathList = new ArrayList<String>();
        if (nasPathString == null || nasPathString.isEmpty()) {
             return resultPathList;
        }


        String regualString = nasPathString.replace("/^(", "");
        regualString = regualString.replace(")/", "");
        regualString = regualString.replace("\\/", "/");

        if(regualString.isEmpty()) {
            return resultPathList;
        } else if (regualString.contains("|")) {
            resultPathList.addAll(Arrays.asList(regualString.split("\\|")));
        } else {
            //is single folder?
            if (nasPathString.startsWith("/^") && nasPathString.endsWith("//")) {
                String signalFolder = nasPathString.replace("/^", "");
                signalFolder = signalFolder.replace("//", "");
                if (signalFolder == null || signalFolder.isEmpty()) {
                    return resultPathList;
                }
                resultPathList.add(signalFolder);
            }
        }
        return resultPathList;
    }


    /**
     * Returns false whenever the 4.2.0 firmware check fails.
     */
    public static boolean getFolderWritableAuthority(final String nasRegFolderString, final QCL_Server server, final String targetPath) {
        boolean hasWritable = false;
        if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", server.getFWversion())) {
            hasWritable = true;
            String currentPath = new String(targetPath);
            // Drops the leading slash so the path compares against bare folder names.
            if (targetPath.startsWith("/")) {
                // Drop the leading slash so the path compares against plain folder names.
                currentPath = currentPath.substring(1);
            }

            DebugLog.log("getFolderWritableAuthority() TargetPath :" + currentPath);
            QuMagieLoginInfo loginInfo = QPhotoManager.getInstance().getNasInfoHelper().getInfo(server.getUniqueID());
            String userHomePath = "";
            if (loginInfo != null) {
                userHomePath = loginInfo.getUserHomePath();
            }

            // When the server reports no user home path, the fallback prefix for both cases is
            // "homes/<username>/.Qsync/".
            if (server.isUserHome()) {
                String temp = "";
                if (userHomePath == null || userHomePath.isEmpty()) {
                    temp = "homes/" + server.getUsername() + "/.Qsync/";
                } else {
                    temp = userHomePath + "/";
                }
                if (currentPath.startsWith(temp)) {
                    return true;
                }
            }
            if (server.isQsyncFolderEnable()) {
                String temp = "";
                if (userHomePath == null || userHomePath.isEmpty()) {
                    temp = "homes/" + server.getUsername() + "/.Qsync/";
                } else {
                    temp = userHomePath + "/.Qsync/";
                }
                if (currentPath.startsWith(temp)) {
                    return true;
                }
            }

            String nasRegString = nasRegFolderString.replace("/^(", "");
            nasRegString = nasRegString.replace(")/", "");
            nasRegString = nasRegString.replace("\\/", "/");

            // A single folder allows any path that starts with it. For a list, the first non-empty
            // folder that prefixes the path wins. For example, "/Photos/2020" against
            // "Multimedia|Photos" matches Photos.
            if (!nasRegString.contains("|")) {
                if (nasRegString.startsWith("/^") && nasRegString.endsWith("//")) {
                    nasRegString = nasRegString.replace("/^", "");
                    nasRegString = nasRegString.replace("//", "");
                }
                DebugLog.log("getFolderWritableAuthority() singleFolder :" + nasRegString);
                hasWritable = currentPath.startsWith(nasRegString);
            } else {
                String[] uploadFolders = nasRegString.split("\\|");
                hasWritable = false;
                for (int index = 0; index < uploadFolders.length; index++) {
                    DebugLog.log("getFolderWritableAuthority() uploadFolders :" + uploadFolders[index]);
                    if (uploadFolders[index].length() > 0 && currentPath.startsWith(uploadFolders[index])) {
                        DebugLog.log("getFolderWritableAuthority() " + uploadFolders[index] + " matched!");
                        return true;
                    }
                }
            }
        }
        return hasWritable;
    }
    /**
     * Protected only when protection is non-zero, the user is not an admin, and the username
     * differs from the owner. username must be non-null.
     */
    public static boolean checkAlbumProtection(PSAlbumWrapperEntry currentAlbumEntry, String username, boolean isAdmin) {
        if(currentAlbumEntry.getAlbumProtection() == 0) {
            return false;
        }

        if(isAdmin) {
            return false;
        }

        if(username.equals(currentAlbumEntry.getAlbumOwner())) {
            return false;
        }
        return true;
    }

}
