/*
 * Supplies the folder tree for an upload path picker backed by a photo station server.
 * getDefaultFolderPath builds the starting breadcrumb from the default menu value,
 * getRootPathFolder lists the top-level folders from the server's folder settings plus fixed
 * private collection and Qsync entries, and getPathFolder joins a breadcrumb's real paths into one
 * path and lists the subfolders under it. The inherited mPath and mCurrentFodlerList are cleared
 * and refilled on every call and returned directly, so a caller gets the same list object each
 * time and should copy it if it must survive the next call. The user home path comes from the
 * stored login info when that gives a non-empty value, and otherwise falls back to
 * homes/<username>/.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector;

import android.content.Context;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttp.photostation.PhotoLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;

public class QphotoPathProvider {
    /**
     * Each fixed entry pairs a localized label as its display path with a server path as its real
     * path, and getPathFolder later uses that label to choose the folder type.
     */
    public static class UploadPathProvider extends BasePathProvider{
        private Context mContext = null;
        private int mDefaultMenu = -1;
        PhotoStationAPI mPhotoStationAPI = null;
        QCL_Server mServer = null;
        String defaultUploadPath = null;
        /**
         * These flags start true and keep their values between getRootPathFolder calls, which
         * first lowers them from the server's user-home and Qsync settings and then raises them
         * again when a listed folder matches the home or Qsync path.
         */
        boolean hasPrivateCollect = true;
        boolean hasQsync = true;
        /**
         * One cancel controller is shared by every server request this provider makes.
         */
        QtsHttpCancelController mCancelController = null;
        /**
         * Both labels are loaded in the constructor and are compared by equals in getPathFolder,
         * so a breadcrumb's first display path must be exactly one of them to select folder type 1
         * or 2.
         */
        private String QSYNC_STRING = "";
        private String PRIVATE_COLLECTION_STRING = "";

        public UploadPathProvider(Context context, int defaultMenu, QCL_Server server, String uploadPath) {
            mContext = context;
            mDefaultMenu = defaultMenu;
            mServer = server;
            defaultUploadPath = uploadPath;
            mCurrentFodlerList = new ArrayList<>();
            mPath = new LinkedList<>();
            mPhotoStationAPI = new PhotoStationAPI(context,server);
            mCancelController = new QtsHttpCancelController();

            QSYNC_STRING = context.getString(R.string.menu_qsync);
            PRIVATE_COLLECTION_STRING = context.getString(R.string.menu_private_collection);

        }
        @Override
        public int addFolder(String fileName) {
            return 0;
        }

        @Override
        public LinkedList<PathContainer> getDefaultFolderPath() {
            // The breadcrumb is reset so it holds only the default folder, or nothing when no
            // default applies.
            mPath.clear();
            PhotoLoginInfo info = QPhotoManager.getInstance().getNasInfoHelper().getInfo(mServer.getUniqueID());
            String userHome = "";
            if (info != null) {
                userHome = info.getUserHomePath();
            } else {
                userHome = "";
            }

            // 1 = private collection, 2 = Qsync
            if (mDefaultMenu == 1) {
                // With user home "home/user1" the real path becomes "home/user1/", and with no
                // home path for username user1 it becomes "homes/user1/".
                if (userHome != null && !userHome.isEmpty()) {
                    mPath.add(new PathContainer(PRIVATE_COLLECTION_STRING,
                            userHome + "/"));
                } else {
                    mPath.add(new PathContainer(PRIVATE_COLLECTION_STRING, "homes/"
                            + mServer.getUsername() + "/"));
                }

            } else if (mDefaultMenu == 2) {

                if (userHome != null && !userHome.isEmpty()) {
                    mPath.add(new PathContainer(QSYNC_STRING,
                            userHome + "/.Qsync/"));
                } else {
                    mPath.add(new PathContainer(QSYNC_STRING, "homes/"
                            + mServer.getUsername() + "/.Qsync/"));
                }
            } else {
                // For any other menu value the upload path serves as both label and real path, and
                // a null or empty upload path leaves the returned breadcrumb empty.
                if(defaultUploadPath != null && !defaultUploadPath.isEmpty()) {
                    mPath.add(new PathContainer(defaultUploadPath,defaultUploadPath));
                }
            }
            return  mPath;
        }

        @Override
        public ArrayList<PathContainer> getRootPathFolder() {
            ArrayList<String> folders = new ArrayList<>();

            // The server's folder settings are written into the local folders list, which the loop
            // below walks.
            mPhotoStationAPI.getFolderSetting(folders, mCancelController);
            // A server without a user home drops both fixed entries and one with Qsync disabled
            // drops only Qsync, though a matching folder in the loop below can still turn either
            // back on.
            if(!mServer.isUserHome()){
                hasPrivateCollect = false;
                hasQsync = false;
            } else {
                if(!mServer.isQsyncFolderEnable()) {
                    hasQsync = false;
                }
            }
            mCurrentFodlerList.clear();

            String userHomePath = "";
            String userHome = "";
            String userQsyncPath = "";
            PhotoLoginInfo info = QPhotoManager.getInstance().getNasInfoHelper().getInfo(mServer.getUniqueID());
            if(info != null) {
                userHome = info.getUserHomePath();
            }
            // For user home "home/user1" this yields "home/user1/" and "home/user1/.Qsync/", and
            // these strings must match the server's folder entries exactly, trailing slash
            // included.
            if(userHome != null && ! userHome.isEmpty()){
                userHomePath = userHome + "/";
                userQsyncPath = userHome + "/.Qsync/";
            } else {
                userHomePath = "homes/" + mServer.getUsername() + "/";
                userQsyncPath = "homes/" + mServer.getUsername() + "/.Qsync/";
            }

            for (String folderPath : folders) {
                // Matching folders are not listed as plain entries; they only set a flag so they
                // appear once, as the fixed private collection or Qsync entries added last.
                if (folderPath.equals(userHomePath) || folderPath.equals("homes/") ) {
                    hasPrivateCollect = true;
                }  else if(folderPath.equals(userQsyncPath)) {
                    hasQsync = true;
                } else {
                    mCurrentFodlerList.add(new PathContainer(folderPath, folderPath));
                }
            }

            // The fixed entries are appended after all plain folders, private collection before
            // Qsync.
            if(hasPrivateCollect) {
                mCurrentFodlerList.add(new PathContainer(PRIVATE_COLLECTION_STRING, userHomePath));
            }
            if(hasQsync) {
                mCurrentFodlerList.add(new PathContainer(QSYNC_STRING, userQsyncPath));
            }

            return mCurrentFodlerList;
        }

        @Override
        public ArrayList<PathContainer> getPathFolder(ArrayList<PathContainer> path) {
            mCurrentFodlerList.clear();
            String modelPath = "";
            PhotoListData data = new PhotoListData();
            // The type string is "0" for a plain folder, "1" when the breadcrumb starts at the
            // private collection label and "2" when it starts at the Qsync label.
            String folderTypeString = "0";
            if(path != null && path.size() > 0) {
                String folderName = path.get(0).displayPath;
                if(folderName.equals(PRIVATE_COLLECTION_STRING)) {
                    folderTypeString = "1";
                } else if (folderName.equals(QSYNC_STRING)) {
                    folderTypeString = "2";
                }
            }
            // Real paths are joined with a slash added after each one that lacks it, so
            // ["homes/user1/", "Photos"] becomes "homes/user1/Photos/".
            for(PathContainer container : path) {
                modelPath += container.realPath;
                if(!modelPath.endsWith("/"))
                    modelPath+="/";
            }
            mPhotoStationAPI.getFileListXML(data,"","ASC", modelPath ,folderTypeString, mCancelController);
            ArrayList<QCL_MediaEntry> folderList = data.getList();
            for(int i=0;i<folderList.size();i++) {

                // Only entries whose media type is "folder" are kept, and the title is used as
                // both label and real path, so descending into one appends that title to the
                // joined path.
                if(folderList.get(i).getMediaType().equals("folder")){
                    mCurrentFodlerList.add(new PathContainer(folderList.get(i).getPictureTitle(),folderList.get(i).getPictureTitle()));
                }
            }

            return mCurrentFodlerList;
        }

        @Override
        public void confirmPathSelected(String path) {
            // Selection is only logged here and no other state changes.
            DebugLog.log("Select Path :" + path);
        }

        @Override
        public PhotoLoginInfo getUserInfo() {
            // Login info is looked up afresh by the server's unique ID on each call and can be
            // null.
            return QPhotoManager.getInstance().getNasInfoHelper().getInfo(mServer.getUniqueID());
        }
    }
}
