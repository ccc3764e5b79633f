/*
 * Shows a remote folder's contents as one grid list: folder slots first, padded to whole rows,
 * then file slots. Each slot is created with an empty ID and filled page by page as the view asks.
 * A load runs as a chain of callbacks: user info, then a one-item folder query for the folder
 * count, then a file count, after which placeholder lists are built and pushed to the view.
 * getFolderList and getFileList then fetch pages, and an AsyncTask stores their items in the media
 * database before writing their IDs into the shared combined list. Play, download, share and trash
 * actions read each item's Media from that database by ID, and all list fields are shared between
 * network callbacks, the AsyncTasks' main-thread steps and the view.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.folders;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.database.qumagie.media.Media;
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.DownloadShareImageTask;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.folder.FolderData;
import com.zendavel.mobile.qumagie.network.model.folder.FolderDataList;
import com.zendavel.mobile.qumagie.network.model.folder.FolderList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.DataList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The constructor only stores the context and view; nothing is fetched until loadFoldersFiles
 * runs.
 */
public class QuMagieFolderPresenter implements QuMagieFolderContract.Presenter {
    private QuMagieFolderContract.View mView;

    private Context mContext;

    /**
     * Holds the one-item folder query result, and checkDataExist reports whether it is set.
     * getFolderList writes its current page here, so it must be non-null before folder paging
     * starts.
     */
    private FolderList mFolderList;

    /**
     * Holds the file-count response; getFileList stores its requested page on it, and
     * UpdateFileTask reads that page when it is created.
     */
    private PhotoList mPhotoList;

    /**
     * Combined list handed to the view: folder slots, then file slots. Index arithmetic in
     * playFile, updateFolderFileList and UpdateFileTask relies on the folders coming first.
     */
    private ArrayList<FolderData> mFolderFileArrayList;
    /**
     * Folder slots plus row padding; its size is the index at which files begin in the combined
     * list.
     */
    private ArrayList<FolderData> mFolderArrayList;
    /**
     * One slot per photo or video in the folder, in the same order as the file section of the
     * combined list.
     */
    private ArrayList<FolderData> mFileArrayList;

    /**
     * Page size used by every page-to-index calculation; page N covers slots (N-1)*size up to
     * N*size-1 of its section.
     */
    private int mFolderFileSingleCount = Constants.PHOTOAPI_MAX_COUNT;
    /**
     * Path after URL encoding with spaces as %20, reused by every folder and file query.
     */
    private String mFolderPath;

    /**
     * Pages with a request in flight; each queue holds at most one entry, since a new request
     * clears it before adding its page.
     */
    private ArrayList<String> mFolderAPIQueue;
    private ArrayList<String> mFileAPIQueue;
    private UpdateFolderTask mUpdateFolderTask;
    private UpdateFileTask mUpdateGridFileTask;

    /**
     * Kept so that a new share request can cancel the previous share download.
     */
    private DownloadShareImageTask mDownloadShareImageTask;

    /**
     * Background thread that builds transfer tasks; replaced on each download request.
     */
    private Thread mDownloadThread;

    /**
     * The items being trashed, split by ID prefix. They are kept in fields so the photo request's
     * callback can go on to the videos.
     */
    private ArrayList<FolderData> mPhotos;
    private ArrayList<FolderData> mVideos;

    public QuMagieFolderPresenter(Context context, QuMagieFolderContract.View fragment){
        mContext = context;
        mView = fragment;
    }

    @Override
    public void loadFoldersFiles(String folderPath) {
        // Cancels outstanding requests, including the paged "folder" and "file" ones, and stops
        // the database-writing tasks. This keeps late responses for the previous folder from
        // writing IDs into the lists that are about to be reset.
        RetrofitManager.getInstance().cancelAllRequest();
        RetrofitManager.getInstance().cancelAllRequestWithTag("folder");
        RetrofitManager.getInstance().cancelAllRequestWithTag("file");
        stopUpdateFileTask();
        setLoadingProgress(View.VISIBLE);
        // Clears lists and queues before the new path is set, so the view shows an empty list at
        // once.
        resetFolderFileList();

        try {
            mFolderPath = folderPath;
            // URLEncoder turns spaces into "+", which replaceBlank then rewrites; for example "My
            // Photos" becomes "My+Photos" and then "My%20Photos".
            mFolderPath = replaceBlank(URLEncoder.encode(mFolderPath, "UTF-8"));
            // The folder count is requested only after the user info call succeeds; the user info
            // itself is not used here.
            getUserInfo(() -> getFolderCount());
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run; if it does, the error page is shown and loading stops.
            mView.setErrorPage(true);
            setLoadingProgress(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkDataExist() {
        // True once a folder-count response has been stored, even if later file queries failed.
        return !(mFolderList == null);
    }

    @Override
    public void playFile(int position, PSPageWrapperEntry entry) {
        // Skips the folder section to get a position among files, then splits it into a page and
        // an index within that page. Example with a page size of 100 and 12 folder slots: position
        // 262 gives playIndex 250, page 2, index 50, and a 1-based page number of 3.
        int playIndex = position - getFolders().size();
        int page = playIndex / mFolderFileSingleCount;
        int index = playIndex - (page * mFolderFileSingleCount);
        PSPageWrapperEntry psPageWrapperEntry = new PSPageWrapperEntry(entry);
        psPageWrapperEntry.setTotalItemNumber(mFileArrayList.size());
        psPageWrapperEntry.setSelectedIndex(index);
        psPageWrapperEntry.setPage((playIndex/mFolderFileSingleCount)+1);
        // Total pages is the file count divided by the page size, plus one; 250 files at 100 per
        // page gives 3.
        psPageWrapperEntry.setTotalPage((mFileArrayList.size()/mFolderFileSingleCount)+1);

        // Only the page holding the tapped file becomes media entries. The player also receives
        // every file ID through setAllContents and a current-page list holding one page number.
        ArrayList<QCL_MediaEntry> mediaEntries = getMediaEntryList(playIndex, mFileArrayList);
        ArrayList<Integer> pages = new ArrayList<>();
        pages.add((playIndex/mFolderFileSingleCount)+1);
        psPageWrapperEntry.setCurrentPages(pages);
        MediaPlayListV2 list = MediaPlayListV2.prepareList().withSource(ListSource.NAS_PAGE)
                .withPageInfo(psPageWrapperEntry)
                .setAllContents(getFolderDataIds(mFileArrayList))
                .setContents(mediaEntries)
                .atIndex(index)
                .Build(mContext);
        mView.showPlayer(list, index);
    }

    /**
     * Returns one ID per slot in list order, so its indexes line up with the file section.
     */
    private ArrayList<String> getFolderDataIds(ArrayList<FolderData> folderDataArrayList) {
        ArrayList<String> files = new ArrayList<>();
        for(FolderData item : folderDataArrayList){
            files.add(item.getId());
        }
        return files;
    }

    private ArrayList<QCL_MediaEntry> getMediaEntryList(int position, ArrayList<FolderData> folderDataArrayList) {
        // Rounds the position down to the start of its page and stops at the page end or the list
        // end, whichever comes first. At a page size of 100, position 250 in a 280-item list
        // covers indexes 200 to 279.
        int start = (position / mFolderFileSingleCount) * mFolderFileSingleCount;
        int size = (folderDataArrayList.size() < (start + mFolderFileSingleCount))?folderDataArrayList.size():(start + mFolderFileSingleCount);
        ArrayList<QCL_MediaEntry> mediaEntries = new ArrayList<>();
        while (start < size){
            // A slot with an empty ID gets a blank entry, so the result keeps one entry per slot
            // and the index passed to the player stays valid. Database reads happen on the calling
            // thread.
            if(!TextUtils.isEmpty(folderDataArrayList.get(start).getId())) {
                Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(folderDataArrayList.get(start).getId());
                mediaEntries.add(media.getMediaEntry());
            }else{
                mediaEntries.add(new QCL_MediaEntry());
            }
            start++;
        }
        return mediaEntries;
    }

    @Override
    public ArrayList<FolderData> getFolders() {
        // Returns a fresh empty list rather than null before any folder count has been converted,
        // so callers that use its size as the folder offset get 0. Changes made to that fresh list
        // are not kept.
        if (mFolderArrayList == null) {
            return new ArrayList<>();
        } else {
            return mFolderArrayList;
        }
    }

    @Override
    public void stopUpdateFileTask() {
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a cancelled
        // task never writes its IDs into the lists.
        if (mUpdateFolderTask != null) {
            mUpdateFolderTask.cancel(true);
        }
        if (mUpdateGridFileTask != null) {
            mUpdateGridFileTask.cancel(true);
        }
    }

    private void resetFolderFileList() {
        // The queues are first created here, so getFolderList and getFileList depend on
        // loadFoldersFiles having run.
        if (mFolderAPIQueue != null) {
            mFolderAPIQueue.clear();
        } else {
            mFolderAPIQueue = new ArrayList<>();
        }

        if (mFileAPIQueue != null) {
            mFileAPIQueue.clear();
        } else {
            mFileAPIQueue = new ArrayList<>();
        }

        if (mFolderArrayList != null) {
            mFolderArrayList.clear();
        }

        if (mFileArrayList != null) {
            mFileArrayList.clear();
        }

        // An existing combined list is cleared in place and sent with updateData; before any load,
        // fullData receives a new empty list instead.
        if (mFolderFileArrayList != null) {
            mFolderFileArrayList.clear();
            mView.updateData(mFolderFileArrayList);
        } else {
            mView.fullData(new ArrayList<>());
        }
    }

    private void getUserInfo(Runnable callback) {
        // Only success matters here. On error, the error page is shown, loading is hidden and the
        // callback never runs.
        GetFolderAPI.getUserInfo(CommonResource.getSelectedSession(), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo response) {
                callback.run();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setErrorPage(true);
                setLoadingProgress(View.GONE);
            }
        });
    }

    private void getFolderCount() {
        // Asks for page 1 with a single item. Only the response's folder count is used, to size
        // the placeholders; the folder items arrive later through getFolderList.
        GetFolderAPI.getFolder(CommonResource.getSelectedSession(), "1", "1", mFolderPath,
                new ApiCallback<FolderList>() {
                    @Override
                    public void onSuccess(FolderList response) {
                        mView.setSnackBar(null);

                        // A no-source status stops the chain before mFolderList is stored.
                        if (response.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                            setLoadingProgress(View.GONE);
                            mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                            mView.showNoSourceContent(true);
                            return;
                        } else {
                            mView.setErrorCode(PhotoList.NO_ERROR);
                        }

                        mFolderList = response;
                        // When folders exist, their placeholders are built first so
                        // convertFileList can append files after them. With no folders, a
                        // non-empty path still goes on to count files, while an empty path shows
                        // the error page.
                        if (mFolderList.getFolderCount() > 0) {
                            convertFolderList(mFolderList);

                            getFileCount();
                        } else if(!mFolderPath.isEmpty()){
                            getFileCount();
                        }else{
                            mView.setErrorPage(true);
                            setLoadingProgress(View.GONE);
                        }
                    }

                    @Override
                    public void onError(QCL_Session session, VolleyError error) {
                        setLoadingProgress(View.GONE);

                        // The error page appears only if nothing has been shown yet; when earlier
                        // data exists, the view keeps it and only gets the snackbar.
                        if (mFolderList == null) {
                            mView.setErrorPage(true);
                        } else {
                            if (mFolderFileArrayList == null || mFolderFileArrayList.size() == 0) {
                                mView.setErrorPage(true);
                            }
                        }
                        mView.setSnackBar(error);
                    }
                });
    }

    @Override
    public void getFolderList(String page, String maxCount) {
        // The page is recorded even when the request below is skipped as a duplicate;
        // UpdateFolderTask reads this value when it is constructed in onSuccess.
        mFolderList.setCurrentPage(page);
        // A page already in flight is not requested again. Any other folder request is cancelled
        // and forgotten, so only the most recent page's response is expected.
        if (!mFolderAPIQueue.contains(page)) {
            setLoadingProgress(View.VISIBLE);
            RetrofitManager.getInstance().cancelAllRequestWithTag("folder");
            mFolderAPIQueue.clear();
            mFolderAPIQueue.add(page);

            GetFolderAPI.getFolder(CommonResource.getSelectedSession(), page, maxCount, mFolderPath,
                    new ApiCallback<FolderList>() {

                        @Override
                        public void onSuccess(FolderList response) {
                            if (response.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                                setLoadingProgress(View.GONE);
                                mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                                mView.showNoSourceContent(true);
                                return;
                            } else {
                                mView.setErrorCode(PhotoList.NO_ERROR);
                            }

                            for (FolderDataList dataList : response.getFolderDataList()) {
                            }

                            // Removing the page from the queue lets the same page be requested
                            // again.
                            mFolderAPIQueue.remove(page);
                            mUpdateFolderTask = new UpdateFolderTask();
                            mUpdateFolderTask.execute(response);
                        }

                        @Override
                        public void onError(QCL_Session session, VolleyError error) {
                            setLoadingProgress(View.GONE);

                            mFolderAPIQueue.remove(page);
                            if (mFolderFileArrayList == null || mFolderFileArrayList.size() == 0) {
                                mView.setErrorPage(true);
                            }
                            mView.setSnackBar(error);
                        }
                    }
            );
        }
    }

    private void convertFolderList(FolderList folderList) {
        // Column count for the current width, computed by Utils.calculateNoOfColumns from the
        // folder grid size resource.
        int colSize = Utils.calculateNoOfColumns(mContext, mContext.getResources().getInteger(R.integer.grid_folder_int_size));

        if (mFolderArrayList == null) {
            mFolderArrayList = new ArrayList<>();
        } else {
            mFolderArrayList.clear();
        }

        if (mFolderFileArrayList == null) {
            mFolderFileArrayList = new ArrayList<>();
        } else {
            mFolderFileArrayList.clear();
        }

        // Adds one empty-ID placeholder per folder; UpdateFolderTask later sets their IDs page by
        // page.
        for (int index = 0; index < folderList.getFolderCount(); index++) {
            mFolderArrayList.add(new FolderData("", 0));
        }

        // Pad the last row with placeholder folders
        if (mFolderArrayList.size() % colSize != 0) {
            // Seven folders in 3 columns leave 7 % 3 = 1, so 2 entries typed "fake_folder" are
            // added, making 9 slots.
            int emptyItemSize = colSize - (mFolderArrayList.size() % colSize);
            for (int index = 0; index < emptyItemSize; index++) {
                QCL_MediaEntry mediaEntry = new QCL_MediaEntry();
                mediaEntry.setMediaType("fake_folder");
                mFolderArrayList.add(new FolderData(mediaEntry));
            }
        }

        // At this point the combined list holds only folders; convertFileList appends the files.
        mFolderFileArrayList.addAll(mFolderArrayList);
    }

    /**
     * Re-pads the folder section for a new column count and rebuilds the combined list. Entries
     * whose type is 1 are dropped first, then padding is added until the count divides evenly; 7
     * remaining entries with 4 columns get 1 more. A column count of 0 would make the modulo throw
     * ArithmeticException.
     */
    public void updateFolderList(int noOfColums) {
        // Does nothing when there are no folder entries, leaving the view unchanged.
        if (mFolderArrayList != null && mFolderArrayList.size() != 0) {
            ArrayList<FolderData> removeList = new ArrayList<>();
            for (FolderData item : mFolderArrayList) {
                if (item.getType() == 1) {
                    removeList.add(item);
                }
            }
            mFolderArrayList.removeAll(removeList);

            if (mFolderArrayList.size() % noOfColums != 0) {
                int emptyItemSize = noOfColums - (mFolderArrayList.size() % noOfColums);
                for (int index = 0; index < emptyItemSize; index++) {
                    QCL_MediaEntry mediaEntry = new QCL_MediaEntry();
                    mediaEntry.setMediaType("fake_folder");
                    mFolderArrayList.add(new FolderData(mediaEntry));
                }
            }

            if (mFolderFileArrayList == null) {
                mFolderFileArrayList = new ArrayList<>();
            } else {
                mFolderFileArrayList.clear();
            }
            mFolderFileArrayList.addAll(mFolderArrayList);

            if (mFileArrayList != null && mFileArrayList.size() != 0) {
                mFolderFileArrayList.addAll(mFileArrayList);
            }

            mView.updateData(mFolderFileArrayList);
        }
    }

    private void getFileCount() {
        // Counts the photos and videos in the folder; only the counts are used, to size the file
        // placeholders.
        GetFolderAPI.getFileCount(CommonResource.getSelectedSession(), mFolderPath, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList response) {
                if (response.getStatus().equals(PhotoList.ERROR_NO_SOURCE)) {
                    setLoadingProgress(View.GONE);
                    mView.setErrorCode(PhotoList.ERROR_NO_SOURCE);
                    mView.showNoSourceContent(true);
                    return;
                } else {
                    mView.setErrorCode(PhotoList.NO_ERROR);
                }

                mPhotoList = response;
                // The counts arrive as strings; a non-numeric value makes Integer.valueOf throw
                // NumberFormatException inside the callback.
                int fileCount = Integer.valueOf(mPhotoList.getPhotoCount()) + Integer.valueOf(mPhotoList.getVideoCount());
                // When there are files, the lists are rebuilt and pushed, and pages are fetched
                // later through getFileList. With no files, folders alone are shown if present;
                // otherwise the error page appears.
                if (fileCount > 0) {
                    convertFileList();

                    mView.updateData(mFolderFileArrayList);
                } else {
                    if (mFolderFileArrayList != null && mFolderFileArrayList.size() > 0) {
                        mView.updateData(mFolderFileArrayList);
                    } else {
                        setLoadingProgress(View.GONE);
                        mView.setErrorPage(true);
                    }
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                setLoadingProgress(View.GONE);

                // Same rule as the folder count: the error page appears only when nothing is on
                // screen yet.
                if (mPhotoList == null) {
                    mView.setErrorPage(true);
                } else {
                    if (mFolderFileArrayList == null || mFolderFileArrayList.size() == 0) {
                        mView.setErrorPage(true);
                    }
                }
                mView.setSnackBar(error);
            }
        });
    }

    @Override
    public void getFileList(String page, String maxCount) {
        // The page is recorded before the duplicate check; UpdateFileTask reads it when it is
        // constructed.
        mPhotoList.setPage(page);
        // Same single-flight rule as getFolderList, under the "file" tag; unlike folders, a
        // no-source status is not checked here.
        if (!mFileAPIQueue.contains(page)) {
            setLoadingProgress(View.VISIBLE);
            RetrofitManager.getInstance().cancelAllRequestWithTag("file");
            mFileAPIQueue.clear();
            mFileAPIQueue.add(page);
            GetFolderAPI.getFile(CommonResource.getSelectedSession(), page, maxCount, mFolderPath, new ApiCallback<PhotoList>() {
                        @Override
                        public void onSuccess(PhotoList response) {
                            mFileAPIQueue.remove(page);
                            mUpdateGridFileTask = new UpdateFileTask();
                            mUpdateGridFileTask.execute(response);
                        }

                        @Override
                        public void onError(QCL_Session session, VolleyError error) {
                            setLoadingProgress(View.GONE);
                            mFileAPIQueue.remove(page);
                            if (mFolderFileArrayList == null || mFolderFileArrayList.size() == 0) {
                                mView.setErrorPage(true);
                            }
                            mView.setSnackBar(error);
                        }
                    }
            );
        }
    }

    /**
     * Returns each given item's ID in order, with no filtering.
     */
    @Override
    public ArrayList<String> getSelectedFilesId(ArrayList<FolderData> folderFileArrayList) {
        ArrayList<String> selectedFiles = new ArrayList<>();
        for (FolderData item : folderFileArrayList) {
            selectedFiles.add(item.getId());
        }
        return selectedFiles;
    }

    /**
     * Photos are trashed first, and the photo callback then trashes any videos, so the view
     * refresh comes at the end of the chain. With no photos, the video call runs directly. Items
     * whose IDs start with neither "p" nor "v" are not sent.
     */
    @Override
    public void moveToTrashCan(ArrayList<FolderData> folderDataList, boolean isFromViewer) {
        mView.showDeletingProgress(View.VISIBLE);
        setupPhotoVideoList(folderDataList);
        if (mPhotos.size() != 0) {
            movePhotoToTrashCan(mPhotos, isFromViewer);
        } else {
            moveVideoToTrashCan(mVideos, isFromViewer);
        }
    }

    @Override
    public void checkDownloadResolution(ArrayList<FolderData> folderFileArrayList, boolean isCameraFile) {
        boolean hasPhotoType = false;
        // A single ID starting with "p" is enough to offer the resolution choice.
        for (FolderData item : folderFileArrayList) {
            if (item.getId().startsWith("p")) {
                hasPhotoType = true;
                break;
            }
        }

        // The resolution is stored as a string, defaulting to "32". Only the stored value "64"
        // together with at least one photo opens the dialog; otherwise the download starts with
        // the stored value.
        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String resolution = preferences.getString("download_resolution_for_image", "32");
        if (resolution.equals("64") && hasPhotoType) {
            mView.showSelectResolutionDialog(isCameraFile);
        } else {
            downloadFiles(folderFileArrayList, resolution, isCameraFile);
        }
    }

    @Override
    public void rememberDownloadResolution(int resolution_index) {
        // The index selects a value from the array resource and must lie within its bounds, or the
        // array access throws.
        String[] imgDownloadResolutionValSet = mContext.getResources().getStringArray(R.array.image_download_resolution_value_set);

        SharedPreferences preferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        preferences.edit().putString("download_resolution_for_image", imgDownloadResolutionValSet[resolution_index]).apply();
    }

    @Override
    public void downloadFiles(ArrayList<FolderData> folderFileArrayList, String resolution, boolean isCameraFile) {
        if (mDownloadThread != null) {
            mDownloadThread.interrupt();
            mDownloadThread = null;
        }
        // Database lookups and task building run off the calling thread.
        mDownloadThread = new Thread(() -> {
            String downloadDest;
            // A trailing separator is appended to the camera destination, while the download
            // folder is used as returned; file names are joined directly onto either.
            if (isCameraFile) {
                downloadDest = Utils.getCameraFolder(mContext)+"/";
            } else {
                downloadDest = Utils.getDownloadFolder(mContext);
            }

            // The whole batch is skipped if CommonResource.checkFilesDownloadPathAvailable rejects
            // the destination for these file sizes.
            if (checkDownloadPathAvailable(folderFileArrayList, downloadDest)) {
                for (FolderData folderData : folderFileArrayList) {
                    Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(folderData.getId());
                    QCL_MediaEntry mediaEntry = media.getMediaEntry();
                    FileItem fileItem = Utils.toFileItem(mediaEntry);
                    // Skips any file whose name resolves outside the destination, for example one
                    // containing "../".
                    if (!isInsideFolder(downloadDest, downloadDest + fileItem.getName())) {
                        continue;
                    }
                    fileItem.setDownloadDestPath(downloadDest);

                    TransferTask transferTask = null;

                    int networkPolicy = TransferHelper.getNetworkPolicy(mContext);

                    // Photos go through PhotoDownloadTask so the chosen resolution is applied;
                    // every other media type uses a plain TransferTask, which has no resolution.
                    if (mediaEntry.getMediaType().equals("photo")) {
                        transferTask = new PhotoDownloadTask.Builder()
                                .setName(fileItem.getName())
                                .setServerID(CommonResource.getSelectedSession().getServer().getUniqueID())
                                .setAction(2)
                                .setLocalFilePath(downloadDest + fileItem.getName())
                                .setRemoteFilePath(fileItem.getPath())
                                .setFileId(mediaEntry.getId())
                                .setFileSize(Long.parseLong(mediaEntry.getFileSize()))
                                .setCode(mediaEntry.getCode())
                                .setImgDLResolution(resolution)
                                .setNetworkPolicy(networkPolicy)
                                .Build();
                    } else {
                        transferTask = new TransferTask.Builder()
                                .setName(fileItem.getName())
                                .setServerID(CommonResource.getSelectedSession().getServer().getUniqueID())
                                .setAction(2)
                                .setLocalFilePath(downloadDest + fileItem.getName())
                                .setRemoteFilePath(fileItem.getPath())
                                .setFileId(mediaEntry.getId())
                                .setFileSize(Long.parseLong(mediaEntry.getFileSize()))
                                .setCode(mediaEntry.getCode())
                                .setNetworkPolicy(networkPolicy)
                                .Build();
                    }

                    if (transferTask != null) {
                        // A separate final local is needed because transferTask is reassigned, and
                        // a lambda can capture only effectively final locals.
                        TransferTask finalTransferTask = transferTask;
                        // Each task is added to the transfer service's Download path once the
                        // manager supplies the service.
                        QPhotoManager.getInstance().acquireTransferService((iTransferService -> iTransferService.doAsyncWith(TransferServiceV2.Download).addTask(finalTransferTask)));
                    }
                }
                // Runs only when the path check passed, after the loop has handed every file that
                // stays inside the destination to the transfer service.
                mView.showBackgroundTask();
            }
        });
        mDownloadThread.start();
    }

    @Override
    public void shareFiles(ArrayList<FolderData> folderFileArrayList) {
        // The loop stops at the first non-photo, so any video in the selection blocks the whole
        // share with a toast.
        boolean hasVideo = false;
        ArrayList<QCL_MediaEntry> mediaEntries = new ArrayList<>();
        for (FolderData item : folderFileArrayList) {
            QCL_MediaEntry mediaEntry = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.getId()).getMediaEntry();
            if(!mediaEntry.getMediaType().equals("photo")){
                hasVideo = true;
                break;
            }else{
                mediaEntries.add(mediaEntry);
            }
        }

        if (hasVideo) {
            mView.toastMessage(mContext.getString(R.string.str_only_support_photo_type));
            return;
        }

        // Selections of more than 10 photos are refused.
        if (mediaEntries.size() > 10) {
            mView.toastMessage(mContext.getString(R.string.str_only_support_10_photo));
            return;
        }

        // Any earlier share download is cancelled before the new one starts.
        if (mDownloadShareImageTask != null) {
            mDownloadShareImageTask.cancel(true);
        }
        // The context is passed as a weak reference. The deletion progress indicator also serves
        // as the busy state while images download, and sharing happens only if at least one URI
        // comes back.
        mDownloadShareImageTask = new DownloadShareImageTask(new WeakReference<>(mContext), new DownloadShareImageTask.TaskCallback() {
            @Override
            public void onPreExecute() {
                mView.showDeletingProgress(View.VISIBLE);
            }

            @Override
            public void onPostExecute(ArrayList<Uri> uris) {
                mView.showDeletingProgress(View.GONE);

                if (!uris.isEmpty()) {
                    mView.shareFiles(uris);
                }
            }
        });
        mDownloadShareImageTask.execute(mediaEntries);
    }

    private void movePhotoToTrashCan(ArrayList<FolderData> folderDataList, boolean isFromViewer) {
        // Server IDs come from each item's stored Media, and getId is called on that result, so
        // every item needs a Media row.
        ArrayList<String> selectedFiles = new ArrayList<>();
        for (FolderData item : folderDataList) {
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.getId());
            selectedFiles.add(media.getId());
        }

        GetPhotoAPI.movePhotoToTrashCan(CommonResource.getSelectedSession(), selectedFiles, null, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData response) {
                // Removes the trashed photos from the local lists; the view is refreshed only at
                // the end of the chain.
                updateFolderFileList(folderDataList);

                // Continues the chain with the videos; the final refresh, toast and viewer notice
                // then happen in moveVideoToTrashCan.
                if (mVideos.size() != 0) {
                    moveVideoToTrashCan(mVideos, isFromViewer);
                } else {
                    mView.updateData(mFolderFileArrayList);
                    mView.showDeletingProgress(View.GONE);
                    mView.toastMessage(mContext.getString(R.string.str_items_removed));
                    if (isFromViewer) {
                        mView.deleteViewerItemComplete();
                    }
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                // On failure, the videos are not trashed and the local lists still hold the
                // photos.
                mView.showDeletingProgress(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    private void moveVideoToTrashCan(ArrayList<FolderData> folderDataList, boolean isFromViewer) {
        ArrayList<String> selectedFiles = new ArrayList<>();
        for (FolderData item : folderDataList) {
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.getId());
            selectedFiles.add(media.getId());
        }

        GetPhotoAPI.moveVideoToTrashCan(CommonResource.getSelectedSession(), selectedFiles, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData response) {
                // Ends the chain: drops the items locally, refreshes the view and hides the
                // progress indicator.
                updateFolderFileList(folderDataList);

                mView.updateData(mFolderFileArrayList);
                mView.showDeletingProgress(View.GONE);
                mView.toastMessage(mContext.getString(R.string.str_items_removed));
                if (isFromViewer) {
                    mView.deleteViewerItemComplete();
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.showDeletingProgress(View.GONE);
                mView.setSnackBar(error);
            }
        });
    }

    private boolean checkDownloadPathAvailable(ArrayList<FolderData> folderFileArrayList, String downloadDest) {
        // Reads each item's file size from the database, one per item, and leaves the decision to
        // CommonResource.
        ArrayList<String> fileSizes = new ArrayList<>();
        for(FolderData item : folderFileArrayList){
            Media media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.getId());
            fileSizes.add(media.getFileSize());
        }

        return CommonResource.checkFilesDownloadPathAvailable(mContext, fileSizes, downloadDest);
    }

    private void convertFileList() {
        if (mFileArrayList == null) {
            mFileArrayList = new ArrayList<>();
        } else {
            mFileArrayList.clear();
        }

        if (mFolderFileArrayList == null) {
            mFolderFileArrayList = new ArrayList<>();
        } else {
            mFolderFileArrayList.clear();
        }

        // Uses the same photo-plus-video total as getFileCount, giving one empty slot per file; 40
        // photos and 5 videos make 45 slots of type 2.
        int fileCount = Integer.valueOf(mPhotoList.getPhotoCount()) + Integer.valueOf(mPhotoList.getVideoCount());
        for (int index = 0; index < fileCount; index++) {
            mFileArrayList.add(new FolderData("", 2));
        }

        // Folders are added back first so the files start right after them, at index
        // getFolders().size().
        if (mFolderArrayList != null && mFolderArrayList.size() != 0) {
            mFolderFileArrayList.addAll(mFolderArrayList);
        }
        mFolderFileArrayList.addAll(mFileArrayList);
    }

    private void setupPhotoVideoList(ArrayList<FolderData> folderFileArrayList) {
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        } else {
            mPhotos.clear();
        }

        if (mVideos == null) {
            mVideos = new ArrayList<>();
        } else {
            mVideos.clear();
        }

        for (FolderData item : folderFileArrayList) {
            // The ID prefix decides the kind: "p" for photo and "v" for video; any other ID lands
            // in neither list.
            if (item.getId().startsWith("p")) {
                mPhotos.add(item);
            } else if (item.getId().startsWith("v")) {
                mVideos.add(item);
            }
        }
    }

    private void updateFolderFileList(ArrayList<FolderData> folderDataArrayList) {
        for (FolderData dataItem : folderDataArrayList) {
            // The search starts past the folder section so only file slots match, and it stops at
            // the first matching slot for each item.
            for (int index = getFolders().size(); index < mFolderFileArrayList.size(); index++) {
                if (dataItem.getId().equals(mFolderFileArrayList.get(index).getId())) {
                    mFolderFileArrayList.remove(mFolderFileArrayList.get(index));
                    break;
                }
            }
        }

        // The same items are removed from mFileArrayList so it matches the file section of the
        // combined list again, which playFile's index math depends on.
        for (FolderData dataItem : folderDataArrayList) {
            for (FolderData fileItem : mFileArrayList) {
                if (dataItem.getId().equals(fileItem.getId())) {
                    mFileArrayList.remove(fileItem);
                    break;
                }
            }
        }
    }

    private static boolean isInsideFolder(String folder, String filePath) {
        try {
            // Canonical paths resolve ".." and symbolic links before the comparison.
            String base = new File(folder).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // The separator is added before the prefix test so that a sibling such as "/dl2/a" is
            // not counted as inside "/dl".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so that file is skipped.
            return false;
        }
    }

    private String replaceBlank(String string) {
        // Any "+" here comes from an encoded space, because URLEncoder encodes a literal plus as
        // %2B.
        if (string.contains("+")) {
            string = string.replace("+", "%20");
        }
        return string;
    }

    private void setLoadingProgress(int mode) {
        mView.setLoadingProgress(mode);
    }

    /**
     * Stores one page of folder items in the media database off the main thread, then writes their
     * IDs into the folder slots on the main thread.
     */
    private class UpdateFolderTask extends AsyncTask<FolderList, Void, Boolean> {
        private final ArrayList<String> mIds = new ArrayList<>();
        /**
         * Read when the task is constructed in getFolderList's onSuccess, which fixes the page
         * before later requests can change it.
         */
        private final String mPage = mFolderList.getCurrentPage();

        @Override
        protected Boolean doInBackground(FolderList... response) {
            FolderList folderList = response[0];

            // A cancelled task, or one with no folder count, stores nothing and reports false, so
            // no IDs are written.
            if (isCancelled() || mFolderList == null) {
                return false;
            }

            ArrayList<Media> mediaList = new ArrayList<>();
            for (FolderDataList dataItem : folderList.getFolderDataList()) {
                mediaList.add(new Media(dataItem.getFileItem()));
                // mIds keeps the response order, so the Nth ID goes into the Nth slot of the page.
                mIds.add(dataItem.getFileItem().getUid());
            }

            QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaList);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // Folder placeholders fill the head of mFolderFileArrayList, so page N writes from
                // slot (N-1)*mFolderFileSingleCount; page 3 at a page size of 100 starts at index 200.
                // The page is the one current when this response arrived, as a later request may
                // change mFolderList's current page while the task runs.
                int start = (Integer.valueOf(mPage) - 1) * mFolderFileSingleCount;
                for (String id : mIds) {
                    if (start >= mFolderFileArrayList.size()) {
                        break;
                    }
                    mFolderFileArrayList.get(start).setId(id);
                    start++;
                }
                mView.updateData(mFolderFileArrayList);
            }
            // Loading is hidden even when nothing was written.
            setLoadingProgress(View.GONE);
        }
    }

    /**
     * Works like UpdateFolderTask for one page of files, whose slots start after the folder
     * section.
     */
    private class UpdateFileTask extends AsyncTask<PhotoList, Void, Boolean> {
        private final ArrayList<String> mIds = new ArrayList<>();
        /**
         * Read when the task is constructed in getFileList's onSuccess.
         */
        private final String mPage = mPhotoList.getPage();

        @Override
        protected Boolean doInBackground(PhotoList... result) {
            PhotoList photoList = result[0];

            if (mPhotoList == null || isCancelled()) {
                return false;
            }

            ArrayList<Media> mediaList = new ArrayList<>();
            for (DataList dataItem : photoList.getDataList()) {
                mediaList.add(new Media(dataItem.getFileItem()));
                mIds.add(dataItem.getFileItem().getUid());
            }
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaList);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            setLoadingProgress(View.GONE);

            if (aBoolean) {
                // Files sit after the folders, so the folder count is added: page 2 at a page size
                // of 100 with 9 folder slots starts at 109. Writing stops at the end of the list
                // if the page has more IDs than remaining slots.
                int start = (Integer.valueOf(mPage) - 1) * mFolderFileSingleCount + getFolders().size();
                for (String id : mIds) {
                    if (start >= mFolderFileArrayList.size()) {
                        break;
                    }
                    mFolderFileArrayList.get(start).setId(id);
                    start++;
                }
                mView.updateData(mFolderFileArrayList);
            }
        }
    }
}
