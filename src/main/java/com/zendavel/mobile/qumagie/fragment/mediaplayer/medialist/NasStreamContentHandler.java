/*
 * Keeps the list of media entries a player steps through, seeded from the caller's list and,
 * unless it is fixed, extended or refreshed page by page from the station API. getMoreData and
 * refreshData start a LoadFile runnable on a new thread unless one reports it is loading,
 * interrupting any earlier thread. The runnable gets a session, advances the page number held in a
 * private copy of the page info, and picks one list query from viewType, menuType and fileType. It
 * then posts the result to the main looper, where it is added to mPageData and message 0 goes to
 * the caller's handler. The page counter, the reused ListAllData buffer and the cancel controller
 * are shared by successive loads.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist;

import android.os.Handler;
import android.os.Looper;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class NasStreamContentHandler {

    QCL_Server              mServer = null;
    /**
     * A copy of the caller's page entry; every load increments its page number, so the caller's
     * own entry never changes.
     */
    PSPageWrapperEntry      mPageInfo = null;
    int                     selectedIndex = 0;
    int                     totalItemCount = 0;
    /**
     * The list object is created once and then only cleared and refilled, so references returned
     * by getPageData stay current.
     */
    volatile ArrayList<QCL_MediaEntry> mPageData = null;
    int                     fileType = 0;
    int                     viewType = 0;
    boolean                 hasAuthority = false;
    /**
     * When true, getMoreData does nothing because the whole list is taken to be present already.
     */
    boolean                 fixedData = false;

    private Thread              mProcessThread = null;
    private LoadFile            mLoadFileRunnable = null;
    /**
     * Each load points this at its own command controller before querying, and every list request
     * receives it.
     */
    private QtsHttpCancelController cancelController = new QtsHttpCancelController();
    /**
     * One result buffer reused across loads and cleared at the start of each run.
     */
    private PhotoListData ListAllData = null;

    /**
     * The list counts as fixed only when it already holds totalItemCount entries and its size is
     * not a multiple of 99. For example, 150 entries with a total of 150 give 150 % 99 = 51, so
     * the list is fixed. 99 entries with a total of 99 give 0, so it stays pageable.
     */
    public NasStreamContentHandler(QCL_Server server, int menuType, int fileType, int vewType, PSPageWrapperEntry page, boolean hasAuthority, ArrayList<QCL_MediaEntry> playdata){
        this.mServer = server;
        this.mPageInfo = new PSPageWrapperEntry(page);
        this.selectedIndex =page.getSelectedIndex();
        this.totalItemCount = page.getTotalItemNumber();
        this.fileType = fileType;
        this.viewType =vewType;
        this.hasAuthority =hasAuthority;
        if ((playdata.size()%99!=0)&&(playdata.size()==this.totalItemCount)){
            fixedData = true;
        }
        setPlayListData(playdata);
    }

    /**
     * Builds a list that never pages: the total is the size of the given list.
     */
    public NasStreamContentHandler(QCL_Server server, ArrayList<QCL_MediaEntry> playdata){
        this.mServer = server;
        setPlayListData(playdata);
        this.totalItemCount =playdata.size();
        fixedData = true;
    }

    /**
     * Copies the entries into the existing list rather than adopting the caller's list, so later
     * loads do not modify the caller's object.
     */
    public void setPlayListData(ArrayList<QCL_MediaEntry> playdata){
        if (this.mPageData == null){
            this.mPageData = new ArrayList<>();
        }
        this.mPageData.clear();
        this.mPageData.addAll(playdata);
    }
    public QCL_Server getListStreamSource()                    { return mServer; }
    public void setSelectedIndex(int index)                     { this.selectedIndex = index; }
    public int getSelectedIndex()                               { return this.selectedIndex; }
    public int getTotalItemCount()                              { return this.totalItemCount; }
    /**
     * Floors at zero, so repeated calls on an empty count leave it at 0.
     */
    public void minusTotalItemCount(){ if (this.totalItemCount>0){this.totalItemCount-=1;} }
    public QCL_Server getServer()                                   { return this.mServer; }
    public boolean isFixedList(){ return fixedData; }

    public QCL_MediaEntry getSelectedMediaEntry()
    {
        // Returns null whenever the selected index is not below the number of entries loaded so
        // far.
        if( (this.mPageData != null)  && (this.mPageData.size()>selectedIndex) )
        {
            return this.mPageData.get( selectedIndex );
        }
        return null;
    }

    /**
     * Returns the media entries loaded so far.
     */
    public ArrayList<QCL_MediaEntry> getPageData()
    {
        // Hands out the live list, not a copy; loads clear or append to this same object on the
        // main thread.
        return this.mPageData;
    }

    public void getMoreData(Handler onLoadFinshedHandler){
        if (!fixedData) {
            // A load still in progress wins: the request is dropped, not queued.
            if (mLoadFileRunnable != null && mLoadFileRunnable.isLoading())
                return;
            if (mProcessThread != null) {
                mProcessThread.interrupt();
                mProcessThread = null;
            }
            DebugLog.log("~ getMoreItem()");
            // false means the new page is appended to the existing entries.
            mLoadFileRunnable = new LoadFile(false, onLoadFinshedHandler);
            mProcessThread = new Thread(mLoadFileRunnable);
            mProcessThread.start();
        }
    }

    /**
     * Works even on a fixed list. The page number still advances from mPageInfo and is not reset
     * here; only the clearing of mPageData on arrival differs from paging.
     */
    public void refreshData(Handler onLoadFinshedHandler){
        if (mLoadFileRunnable != null && mLoadFileRunnable.isLoading())
            return;
        if (mProcessThread != null) {
            mProcessThread.interrupt();
            mProcessThread = null;
        }
        DebugLog.log("~ getMoreItem()");
        mLoadFileRunnable = new LoadFile(true, onLoadFinshedHandler);
        mProcessThread = new Thread(mLoadFileRunnable);
        mProcessThread.start();
    }

    /**
     * Runs one page request off the main thread and hands the result back through a main-looper
     * post.
     */
    private class LoadFile implements Runnable {
        private Handler onLoadFinshedHandler;
        private boolean newData;
        private volatile boolean isLoading = false;
        private PhotoStationAPI mPhotoStationAPI = null;
        private QCL_Session mSession = null;
        public LoadFile(boolean getNewList, Handler handler){
            this.newData = getNewList;
            this.onLoadFinshedHandler = handler;
        }

        public boolean isLoading(){ return isLoading; }

        @Override
        public void run() {
            try {
                isLoading = true;
                QBW_CommandResultController userInfoController = new QBW_CommandResultController();
                mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, userInfoController);
                // Session acquisition can block; an interrupt that arrives meanwhile ends the run
                // without notifying the handler.
                if (Thread.currentThread().isInterrupted())
                    return;
                if (mPageInfo == null)
                    return;
                mPhotoStationAPI = CommonResource.getPhotoStationAPI();
                if (mPhotoStationAPI == null)
                    return;
                // The buffer is reused, so it must be emptied, or the previous page's entries
                // would be posted again.
                if (ListAllData == null) {
                    ListAllData = new PhotoListData();
                } else {
                    ListAllData.clear();
                }

                int currentPage = 0;
                // Example: a stored page of 2 makes this run request page 3 and store 3, so the
                // next run asks for page 4.
                currentPage = mPageInfo.getPage() + 1;
                mPageInfo.setPage(currentPage);

                DebugLog.log("~viewType:" + viewType + ",currentPage : " + currentPage);
                cancelController.setObject(userInfoController);

                int menuType = mPageInfo.getMenuType();

                String sortItem = mPageInfo.getSortItem();
                String sortOrder = mPageInfo.getSortOrder();
                mPageInfo.getAlbumContent();
                String albumId = "";
                String nameId = "";
                // Without album content, album and name ids stay empty strings for every query
                // below.
                if (mPageInfo.getAlbumContent() != null) {
                    albumId = mPageInfo.getAlbumContent().getAlbumId();
                    nameId = mPageInfo.getAlbumContent().getNameId();
                }
                String policy = mPageInfo.getPolicy();

                DebugLog.log("~Constants.ALBUMID:" + albumId);

                // Only viewType values 0, 1, 5, 7 and 6 issue a request; any other leaves the
                // buffer empty.
                if (viewType == 0){
                    mPhotoStationAPI.getAllPhotoListXML(ListAllData, sortItem, sortOrder, "", policy, currentPage, cancelController);
                }else if (viewType == 1){
                    DebugLog.log("~Constants.ALBUMID:" + albumId);
                    mPhotoStationAPI.getAlbumPhotoVideoListXML(ListAllData, currentPage, 2, albumId, nameId, sortItem, sortOrder, "",policy, cancelController);
                }else if (viewType==5){
                    if (!mPageInfo.hasSearchFilter()) {
                        mPhotoStationAPI.getTimelineItemListXML(ListAllData, currentPage, fileType, albumId, nameId, "", policy, cancelController);
                    } else {
                        mPhotoStationAPI.searchTimelineItemListXML(ListAllData, currentPage, fileType, mPageInfo.getFilterString(), albumId, nameId, "", policy, cancelController);
                    }
                }else if (viewType==7){
                    String fullPath = "";
                    // Any failure reading the path leaves fullPath empty, and the folder query
                    // still runs.
                    try{
                        fullPath = mPageInfo.getPathInfo().getfullPathFromList();
                    }catch (Exception e){}
                    mPhotoStationAPI.getFolderViewListXML(ListAllData, fullPath, sortItem, sortOrder, policy, currentPage, mPageInfo.getFilterString(), cancelController);
                }else if (viewType==6){
                    // A menuType outside the listed cases issues no request, so paging posts
                    // nothing and a refresh empties the list.
                    switch (menuType) {
                        case 0:
                        case 1:
                        case 2:
                            if (fileType == 0) {//0:photo
                                mPhotoStationAPI.getAllPhotoListXML(ListAllData, sortItem, sortOrder, mPageInfo.getFilterString(), policy, currentPage, cancelController);
                            } else if (fileType == 1) {//1:video
                                mPhotoStationAPI.getAllVidoeListXML(ListAllData, sortItem, sortOrder, mPageInfo.getFilterString(), policy, currentPage, cancelController);
                            } else {//all media
                                mPhotoStationAPI.getAllMediaListXML(ListAllData, sortItem, sortOrder, mPageInfo.getFilterString(), policy, currentPage, cancelController);
                            }
                            break;
                        case 4:
                        case 5:
                            mPhotoStationAPI.getAlbumPhotoVideoListXML(ListAllData, currentPage, fileType, albumId, nameId, sortItem, sortOrder, mPageInfo.getFilterString(),policy, cancelController);
                            break;
                        case 9:
                        case 10:
                            mPhotoStationAPI.getAllRecentlyListXML(ListAllData, fileType, albumId,sortItem, sortOrder,mPageInfo.getFilterString(),policy, currentPage, cancelController);
                            break;
                        case 11:
                            mPhotoStationAPI.getTrashListXML(ListAllData, sortItem, sortOrder, mPageInfo.getFilterString(), policy, currentPage, cancelController);
                            break;
                    }
                }
                // A thread interrupted during the request discards its result, so a newer load's
                // data is not mixed with it.
                if (Thread.currentThread().isInterrupted())
                    return;

                // Snapshot taken before posting, so a later load clearing ListAllData cannot
                // change what the main thread adds.
                final ArrayList<QCL_MediaEntry> pageResult = new ArrayList<>(ListAllData.getList());
                // mPageData is only modified inside this posted runnable, so all list changes
                // happen on the main thread.
                Handler PLhandler = new Handler(Looper.getMainLooper());
                PLhandler.post(new Runnable() {
                    public void run() {
                        if (newData) {
                            mPageData.clear();
                        }
                        // An empty page from paging sends no message, so the listener is not told
                        // when paging reaches the end; a refresh always sends one.
                        if (pageResult.size() > 0 || newData) {
                            DebugLog.log("~" + "!! photoList.size():" + mPageData.size());
                            mPageData.addAll(pageResult);
                            DebugLog.log("~" + "!! photoList.size():" + mPageData.size());
                            onLoadFinshedHandler.sendEmptyMessage(0);
                        }
                    }
                });
            } catch (Exception e) {
                // A failed load is only logged; the caller's handler receives no message.
                DebugLog.log(e);
                isLoading = false;
            }
            isLoading = false;
        }
    }
}
