/*
 * Shows one folder level from the NAS as a grid of folders, photos and videos, loads its listing
 * page by page from the photo station API, and lets the user open subfolders, play media or act on
 * a multi-selection. Each folder level opened is a new instance of this fragment: the server path
 * segments and their display names travel as two parallel lists inside the page-info argument, and
 * breadcrumb taps pop back-stack entries to climb. LoadFile runs on a worker thread, fills allList
 * and photoVideoList, then hands back to the main thread through handlerOnNasXmlDataFinished,
 * which calls showContents to rebuild the grid and the breadcrumb. Selection mode is driven by
 * ActionBarCallBack, SelectAllThread and mChangeActionModeHandler, which keep mMode and the
 * selected count in step. While resumed, the fragment listens to the upload transfer service and
 * draws pending instant uploads ahead of the folder entries.
 */
package com.zendavel.mobile.qumagie.fragment.folderview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.camera.FakeGraphDisplay;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.QphotoBasePageFragment;
import com.zendavel.mobile.qumagie.fragment.QphotoFolderViewPageInterface;
import com.zendavel.mobile.qumagie.fragment.ViewPageFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.zendavel.mobile.qumagie.search.QphotoSearchResultParent;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.BaseTransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.zendavel.mobile.qumagie.uicomponent.QphotoFolderView;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.BaseDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ColorLabelSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DialogResultCallback;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.TagChangeDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.sort.QphotoListSortFunctionWrapper;
import com.zendavel.mobile.qumagie.wrapper.AsyncAcquireSessionTask;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_MainFrameWithSlideMenu;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Grid item callbacks, swipe-to-refresh, the sort dialog and the tag, label and rating dialogs all
 * call back into this one class, so they all read and write the same allList, mSelectedList and
 * mMode fields inherited from the base page.
 */
public class QphotoFolderViewFragment extends QphotoBasePageFragment implements
        QphotoFolderViewPageInterface, QphotoListSortFunctionWrapper.OnSortItemListener, QBU_RecycleView.OnImageLoadingListener,
        QBU_RecycleView.OnItemLongClickListener, QBU_RecycleView.OnItemClickListener,
        QBU_RecycleView.OnItemSelectListener, QBU_RecycleView.OnItemInfoClickListener,
        QBU_RecycleView.OnDataEndReachedListener,
        SwipeRefreshLayout.OnRefreshListener, DialogResultCallback {
    /**
     * Builds a root-level instance. The page info gets an empty PathInfoWrapper, so onAttach adds
     * no path segments and the first load lists the top level. The page info is changed in place
     * before it is stored under "page_content".
     */
    public static QphotoFolderViewFragment newInstance(PSPageWrapperEntry pageInfo) {
        QphotoFolderViewFragment fragment = new QphotoFolderViewFragment();
        pageInfo.setPathInfo(new PathInfoWrapper());
        Bundle bundle = new Bundle();
        bundle.putParcelable("page_content", pageInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds an instance for a subfolder. Both lists are copied into new ArrayLists, so the caller
     * can pop its own entries afterwards, as enteringFolder does, without changing what the child
     * receives. A null list leaves that part of the PathInfoWrapper unset.
     */
    public static QphotoFolderViewFragment newInstance(PSPageWrapperEntry pageInfo, LinkedList<String> svrFolder,
                                                       LinkedList<String> displayFolder) {
        QphotoFolderViewFragment fragment = new QphotoFolderViewFragment();
        PathInfoWrapper pathInfoWrapper = new PathInfoWrapper();
        if (svrFolder != null) {
            pathInfoWrapper.setPathList(new ArrayList<String>(svrFolder));
        }
        if (displayFolder != null) {
            pathInfoWrapper.setDisplayPathList(new ArrayList<String>(displayFolder));
        }
        pageInfo.setPathInfo(pathInfoWrapper);
        Bundle bundle = new Bundle();
        bundle.putParcelable("page_content", pageInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Server-side title of the synthetic home entry added at the root; showContents matches on it
     * to show the localized display name instead.
     */
    private static final String PRIVATE_COLLECTION_FOLDER_NAME = "home";
    /**
     * The display names and real paths below are static, so every instance shares them, and initUI
     * overwrites them each time a view is built.
     */
    private static String PRIVATE_COLLECTION_FOLDER_DISPLAY_NAME = "";
    /**
     * Segment pushed when the home entry is opened at the root, e.g. a home path "homes/guest"
     * gives "homes/guest/". It is also compared with a tapped entry's prefix to choose policy "1".
     */
    private static String PRIVATE_COLLECTION_REAL_PATH = "";
    private static final String QSYNC_FOLDER_NAME = "Qsync";
    private static String QSYNC_FOLDER_DISPLAY_NAME = "";
    /**
     * Built like PRIVATE_COLLECTION_REAL_PATH with "/.Qsync/" appended to the home path; a tapped
     * entry with this prefix chooses policy "2".
     */
    private static String QSYNC_REAL_PATH = "";

    /**
     * Grid display mode shared by all instances. The viewMode menu toggles it between 0 and 1, and
     * both onResume and showContents apply it again.
     */
    private static int folderViewDisPlayMode = 0;

    int folderCount = 0;
    /**
     * Holds the latest load or delete worker. refreshContents(1) and the transfer listener check
     * isAlive on it, so they neither start a second page load nor rebuild the grid in the middle
     * of a load.
     */
    private Thread mProcessThread = null;

    /**
     * Set by DeleteFile once at least one item has been sent for deletion; handDel reloads the
     * listing only when it is true.
     */
    private boolean needRefresh = false;
    /**
     * Holds only the entries copied from Constants.MEDIA_LIST after each load. The position of a
     * tapped photo or video in this list is the start index handed to the media player.
     */
    private ArrayList<QCL_MediaEntry> photoVideoList = new ArrayList<>();

    private QphotoFolderView mGridView = null;
    private TextView currentPathTitle = null;
    private TextView noSuchTypeofFileTextView = null;
    private FrameLayout pathInfoLayout = null;
    protected RelativeLayout nofileLayoutAll = null;
    protected TextView numberofFiles = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;

    /**
     * Four breadcrumb arrow images and four labels, filled by initUI in on-screen order; setPath
     * and pathEvent both expect exactly four of each.
     */
    ArrayList<ImageView> mPathImage = null;
    ArrayList<TextView> mPathText = null;

    /**
     * Server path segments from the root down to this folder, each ending in "/"; LoadFile joins
     * them into the request path. mLinkedDisplayFolderPath runs in parallel and holds the text the
     * breadcrumb shows, so both lists must grow and shrink together.
     */
    private LinkedList<String> mLinkedCurrentFolderPath = new LinkedList<String>();
    private LinkedList<String> mLinkedDisplayFolderPath = new LinkedList<String>();

    private String lastFolderPath = "";
    /**
     * Path of the folder LoadFile last loaded; the write-permission checks take their share name
     * from it.
     */
    private String currentPath = "";
    private MenuItem mediaRouteMenuItem;

    /**
     * Tracks instant-upload tasks from the transfer service. Its display list is drawn in front of
     * the folder entries, and its finish count drives the refresh holder.
     */
    FakeGraphDisplay mFakeGraphList = null;
    private ViewPageFragmentCallback mCallbacks = null;
    /**
     * Latest select-all worker. selectAll interrupts it and waits for it to end before it starts a
     * new one.
     */
    private SelectAllThread selectAllThread;

    // 0: single item toggled, 4: select-all count updated, 5: leave action mode
    public Handler mChangeActionModeHandler = new Handler() {
        // Runs on the looper of the thread that constructed the fragment, so count updates from
        // SelectAllThread and from the item callbacks are applied one at a time on that thread.
        // For what 0, arg1 1 adds one and any other value removes one; after every message the
        // action-mode title shows the new count, e.g. three selects and one deselect show "2".
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 1) {
                        mSelectItemCount++;
                    } else {
                        mSelectItemCount--;
                    }
                    break;
                case 4:
                    mSelectItemCount = msg.arg1;
                    break;
                // Arrives 300 ms after the action mode is destroyed. It clears every selection
                // flag first, and only then sets mMode to 0 and tells the grid to leave selection
                // mode.
                case 5:
                    selectAll(false);
                    mMode = 0;
                    if (mGridView != null) {
                        mGridView.setActionMode(mMode == 1);
                    }
                    break;
            }
            // Delayed messages can arrive after the fragment has been detached, so the title is
            // updated only while it is added.
            if (isAdded()) {
                setActionModeTittle("" + mSelectItemCount);
            }
        }
    };

    private Handler handlerOnNasXmlDataFinished = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Receives the end of each LoadFile run on the main thread, with what 0 for a fresh
            // first-page load and 1 for a further page. Completion is reported, and the dynamic UI
            // controller is sent message -1, only while an activity is attached and not finishing.
            if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()) {
                mCallbacks.onDataComplete();
                handlerDynamicUIComponentController.sendEmptyMessage(-1);
            }

            // Only a fresh load calls userRefresh on the placeholder tracker and asks showContents
            // to scroll back to the top.
            if (msg.what == 0) {
                mFakeGraphList.userRefresh();
            }

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            showContents(msg.what == 0);
        }
    };

    @Override
    public void onItemClick(int position, Object attached) {
        onItemClick(position, attached, "photo");
    }

    /**
     * In selection mode a tap toggles the flag on photos and videos and shows a hint for folders.
     * Outside selection mode, a folder tap builds the next page info and opens a child fragment,
     * while a photo or video tap starts playback of photoVideoList at that item.
     */
    public void onItemClick(final int position, Object clickItem, String mediatype) {
        if (!(clickItem instanceof QCL_MediaEntry) || mPageInfo == null) {
            // non support type
            return;
        } else if (mMode == 1) {
            QCL_MediaEntry mediaEntry = (QCL_MediaEntry) clickItem;
            if ("photo".equals(mediaEntry.getMediaType())
                    || "video".equals(mediaEntry.getMediaType())) {
                mediaEntry.setSelect(!mediaEntry.isSelect());
            } else if (getActivity() != null) {
                Toast.makeText(this.getActivity(), R.string.str_folder_view_select, Toast.LENGTH_SHORT).show();
            }
        } else if (!"photo".equals(((QCL_MediaEntry) clickItem).getMediaType())
                && !"video".equals(((QCL_MediaEntry) clickItem).getMediaType())) {
            // folder type
            PSPageWrapperEntry nextPageInfo = new PSPageWrapperEntry.Builder().copyWithoutPositionInfo(mPageInfo).build();
            // At the root, the first segment also fixes the policy, both in the next page info and
            // in the global SystemConfig: the home entry gives "1", the sync entry "2" and
            // anything else "0". The two special entries push their prefix, a full real path, as
            // the server segment and a localized name for display; ordinary folders push their
            // title plus "/" to both lists.
            if (mLinkedCurrentFolderPath.size() == 0) {
                if (((QCL_MediaEntry) clickItem).getPrefix().equals(PRIVATE_COLLECTION_REAL_PATH)) {
                    SystemConfig.NOW_SELECT_POLICY = "1";
                    nextPageInfo.setPolicy("1");
                    mLinkedCurrentFolderPath.add(((QCL_MediaEntry) clickItem).getPrefix());
                    mLinkedDisplayFolderPath.add(PRIVATE_COLLECTION_FOLDER_DISPLAY_NAME);
                } else if (((QCL_MediaEntry) clickItem).getPrefix().equals(QSYNC_REAL_PATH)) {
                    SystemConfig.NOW_SELECT_POLICY = "2";
                    nextPageInfo.setPolicy("2");
                    mLinkedCurrentFolderPath.add(((QCL_MediaEntry) clickItem).getPrefix());
                    mLinkedDisplayFolderPath.add(QSYNC_FOLDER_DISPLAY_NAME);
                } else {
                    nextPageInfo.setPolicy("0");
                    SystemConfig.NOW_SELECT_POLICY = "0";
                    mLinkedCurrentFolderPath.add(((QCL_MediaEntry) clickItem).getPictureTitle() + "/");
                    mLinkedDisplayFolderPath.add(((QCL_MediaEntry) clickItem).getPictureTitle() + "/");
                }
            } else {
                // Below the root the policy is not touched, so the child keeps the one copied by
                // copyWithoutPositionInfo.
                mLinkedCurrentFolderPath.add(((QCL_MediaEntry) clickItem).getPictureTitle() + "/");
                mLinkedDisplayFolderPath.add(((QCL_MediaEntry) clickItem).getPictureTitle() + "/");
            }
            // enteringFolder copies the lists into the child and then pops the segment pushed
            // here, which returns this fragment's path to its own level.
            enteringFolder(nextPageInfo);
        } else {
            // photo/video type
            int index = 0;
            // Looks up the tapped entry by uid. If no uid matches, index ends equal to
            // photoVideoList.size().
            for (QCL_MediaEntry m : photoVideoList) {
                if (m.getUid().equals(((QCL_MediaEntry) clickItem).getUid())) {
                    break;
                }
                index++;
            }

            PSPageWrapperEntry nextPageInfo = new PSPageWrapperEntry(mPageInfo);
            // The player is given the photo and video totals the server reported with page 1, not
            // just the number of entries loaded so far.
            nextPageInfo.setTotalItemNumber(photoCount + videoCount);
            nextPageInfo.setSelectedIndex(index);

            MediaPlayListV2 playList = MediaPlayListV2.prepareList().withSource(ListSource.NAS_PAGE)
                    .setContents(photoVideoList).withPageInfo(nextPageInfo).atIndex(index).Build(getActivity());
            MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), playList, index);
        }
    }

    /**
     * Only a host that is a slide-menu frame can navigate. This instance's upload listener is
     * removed and its placeholder list reset before the child is added; onResume registers the
     * listener again when this fragment returns to the front.
     */
    protected void enteringFolder(PSPageWrapperEntry nextPageInfo) {
        if (getActivity() instanceof QBU_MainFrameWithSlideMenu) {
            QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                @Override
                public void OnServiceAvailable(final TransferServiceV2 transferService) {
                    transferService.doWith(TransferServiceV2.Upload).removeTransferStateListener(mTransferStateListener);
                }
            });
            mFakeGraphList.reset();
            // The child must be created before the pops below: newInstance copies the lists, and
            // the pops then undo the segment onItemClick pushed. Example: with ["A/"] and a tap on
            // "B", the child gets ["A/", "B/"] and this fragment is back to ["A/"].
            QphotoFolderViewFragment folderFragment = QphotoFolderViewFragment.newInstance(nextPageInfo, mLinkedCurrentFolderPath, mLinkedDisplayFolderPath);
            mLinkedCurrentFolderPath.removeLast();
            mLinkedDisplayFolderPath.removeLast();
            ((QBU_MainFrameWithSlideMenu) getActivity()).addFragmentToMainContainer(folderFragment, true);
        }
    }

    @Override
    public void onItemLongClick(int position, Object clickItem) {
        startActionMode(new ActionBarCallBack());
    }

    /**
     * Drives multi-selection. Creation sets mMode to 1 and turns off swipe refresh; destruction
     * resets the counters at once and schedules the rest of the reset through
     * mChangeActionModeHandler.
     */
    class ActionBarCallBack implements ActionMode.Callback {
        public int mActionDestroyCount = 0;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mActionDestroyCount++;
            mMode = 1;
            if (mGridView != null) {
                mGridView.setActionMode(mMode == 1);
            }
            // A reload during selection would rebuild allList and lose the flags on its entries;
            // onDestroyActionMode turns refresh back on.
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(getActionModeMenuID(), menu);
            // The map entry is removed from the selection menu on TAS devices, the same rule
            // doPrepareOptionsMenu applies to the normal menu.
            if(QCL_BoxServerUtil.isTASDevice()) {
                menu.removeItem(R.id.map_mode);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // When nothing is listed, select-all is consumed without effect and every other action
            // shows the empty-selection dialog.
            if (allList.size() == 0) {
                if(item.getItemId() == R.id.select_all_menu){
                    return true;
                }
                showEmptySelectDlg();
                return true;
            } else {
                // mSelectedList is rebuilt from the flags in allList on every action, so it
                // matches the items marked as selected at the moment of the click.
                if (mSelectedList.size() > 0) {
                    mSelectedList.clear();
                }
                for (int j = 0; j < allList.size(); j++) {
                    if (allList.get(j).isSelect()) {
                        mSelectedList.add(allList.get(j));
                    }
                }

                switch (item.getItemId()) {
                    case R.id.select_all_menu:
                        // The toggle reads selectAllMode, which SelectAllThread sets: a first
                        // press selects everything, the next clears it.
                        if (selectAllMode == SelectAllMode.NOT_SELECT_ALL) {
                            selectAll(true);
                        } else {
                            selectAll(false);
                        }
                        return true;

                    case R.id.action_mode_play_item: {
                        if (mSelectedList.size() == 0) {
                            showEmptySelectDlg();
                            return true;
                        }
                        // Plays only the selected items, starting from the first, then leaves
                        // selection mode.
                        MediaPlayListV2 playList = MediaPlayListV2.prepareList().withSource(ListSource.NAS_PAGE)
                                .setContents(mSelectedList).atIndex(0).Build(getActivity());
                        MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), playList, 0);
                        mode.finish();
                        return true;
                    }
                    case R.id.copy_to_album_menu:
                        if (mSelectedList.size() == 0) {
                            showEmptySelectDlg();
                            return true;
                        }
                        startCopyToAlbumActivity(mSelectedList);
                        return true;

                    // startDownloadItems decides the return value; true sends the items to the
                    // DCIM folder and false to the download folder.
                    case R.id.download_to_downloadfolder:
                        return startDownloadItems(mSelectedList, false);

                    case R.id.download_to_dcim:
                        return startDownloadItems(mSelectedList, true);

                    case R.id.share_link:
                        if (mSelectedList.size() == 0) {
                            showEmptySelectDlg();
                            return true;
                        }
                        addToSharingLinks(mServer, mSelectedList);
                        return true;
                    // Deleting needs a non-empty selection and write permission on the current
                    // folder's share; deleteData then asks for confirmation.
                    case R.id.delete_menu:
                        if (mSelectedList.size() == 0) {
                            showEmptySelectDlg();
                            return true;
                        }

                        if (!checkWritableFolderAuthority(mSession, currentPath)) {
                            Toast.makeText(getActivity(), R.string.str_albums_no_permission, Toast.LENGTH_LONG).show();
                            return true;
                        }
                        deleteData();
                        return true;
                    // Tagging checks permission but not the selection size; OnDialogConfirm
                    // applies the dialog result to mSelectedList.
                    case R.id.add_tags:
                        if (!checkWritableFolderAuthority(mSession, currentPath)) {
                            Toast.makeText(getActivity(), R.string.str_albums_no_permission, Toast.LENGTH_LONG).show();
                            return true;
                        }
                        showAddTagDialogs();
                        return true;
                    case R.id.share_now:
                        if (mSelectedList.size() == 0) {
                            showEmptySelectDlg();
                            return true;
                        }
                        addToSharingNow(mServer, mSelectedList);
                        return true;
                    case R.id.map_mode:
                        if (mSelectedList.size() == 0) {
                            showEmptySelectDlg();
                            return true;
                        }
                        // A false result from addToMapView is reported with the no-location toast.
                        if (isAdded()) {
                            if (!addToMapView(mServer, mSelectedList)) {
                                Toast.makeText(getActivity(), getString(R.string.txtNoLocation), Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Counters, grid mode and swipe refresh are reset at once, but mMode stays 1 and the
            // entries' selection flags stay set until message 5 is handled 300 ms later.
            mActionDestroyCount = 0;
            mSelectItemCount = 0;
            mGridView.setActionMode(false);
            mSwipeRefreshLayout.setEnabled(true);
            selectAllMode = SelectAllMode.NOT_SELECT_ALL;
            Message msg = mChangeActionModeHandler.obtainMessage();
            msg.what = 5;
            mChangeActionModeHandler.sendMessageDelayed(msg, 300);
        }
    }

    @Override
    public void onItemSelect(int position, boolean isSelect, Object attached) {
        // Checkbox changes count only in selection mode; folders are refused with a hint and keep
        // their flag.
        if (mMode == 1) {

            if (!"photo".equals(((QCL_MediaEntry) attached).getMediaType())
                    && !"video".equals(((QCL_MediaEntry) attached).getMediaType())) {
                if (this.getActivity() != null) {
                    Toast.makeText(this.getActivity(), R.string.str_folder_view_select, Toast.LENGTH_SHORT).show();
                }
                return;
            }

            ((QCL_MediaEntry) attached).setSelect(isSelect);

            Message msg = mChangeActionModeHandler.obtainMessage();
            msg.what = 0;
            // arg1 1 means selected and 2 deselected; the handler turns these into +1 or -1 on
            // mSelectItemCount.
            msg.arg1 = isSelect ? 1 : 2;
            mChangeActionModeHandler.sendMessage(msg);
        }
    }

    @Override
    public void onImageLoadingRequest(int position, ImageView imageView, Object attached) {
        if (attached instanceof FakeGraphDisplay.FakeGraphWrapper) {
            TransferTask task = ((FakeGraphDisplay.FakeGraphWrapper) attached).task;
            boolean isImage = task.getMineType().startsWith("image/");

            String cachename = ExtraThumbnailHelper.getLocalCacheName(task.getUid(), task.getName());

            if (ExtraThumbnailHelper.getThumbnailFile(getActivity(), cachename) == null) {
                try {
                    if (task.getFileId() != null && !task.getFileId().isEmpty()) {
                        QSRequestConfig.formatThumbnailRequestString(mSession, task.getFileId(),
                                isImage ? "photo" : "video", "1", "display");
                    } else {
                        task.getLocalFilePath();
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }

        } else {
            // Any object that is not an upload placeholder is cast to a media entry and passed to
            // PhotoDisplayUtil with the session's server and ic_photo_list as the fallback image.
            PhotoDisplayUtil.getInstance().DisplayThumbImage((QCL_MediaEntry) attached, mSession.getServer(),
                    imageView, null, R.drawable.ic_photo_list);
        }
    }

    @Override
    public void OnDataEndReached(int lastPosition) {
        // Loads the next page only while the last reached position is below the server total, e.g.
        // reaching 60 of 75 asks for more, reaching 75 of 75 does not.
        if (mPageInfo != null && lastPosition < mPageInfo.getTotalItemNumber()) {
            refreshContents(1);
        }
    }

    @Override
    public void OnDialogDismiss() {
        // Closing any of the input dialogs also ends selection mode.
        closeActionMode();
    }

    @Override
    public void OnDialogConfirm(BaseDialogItem dataItem) {
        // Each dialog type maps to one batch change on mSelectedList.
        if (dataItem instanceof TagChangeDialogItem) {
            TagChangeDialogItem dialog = (TagChangeDialogItem) dataItem;
            String data = dialog.inputText;
            doAddTagChange(this.mSelectedList, data, dialog.getTagType());
        } else if (dataItem instanceof ColorLabelSelectDialogItem) {
            ColorLabelSelectDialogItem dialog = (ColorLabelSelectDialogItem) dataItem;
            // The loop keeps the label of the last key the iterator returns. If nothing is
            // selected, colorLabel stays null and is passed on as null.
            Iterator<Integer> selectedIndexIterator = dialog.getSeletIndexMap().keySet().iterator();
            String colorLabel = null;
            while (selectedIndexIterator.hasNext()) {
                int selectIndex = selectedIndexIterator.next();
                colorLabel = dialog.getSelectableList().get(selectIndex);
            }
            doColorLabelChange(this.mSelectedList, colorLabel);
        } else if (dataItem instanceof RatingSelectDialogItem) {
            RatingSelectDialogItem dialog = (RatingSelectDialogItem) dataItem;
            // Stars become a value from 0 to 100: 3 stars give 3 × 100 / 5 = 60, 4.5 give 90, and
            // the int cast drops any fraction.
            int rattingValue = (int) ((dialog.rating * 100F) / 5F);
            String ratingString = Integer.toString(rattingValue);
            doRattingChange(this.mSelectedList, ratingString);
        }
    }

    @Override
    public void OnItemInfoClick(int position, View infoIcon, Object clickItem) {
        // The tapped entry is kept in mCurrentMenuItem because the popup listener reads it when
        // the user picks a menu item.
        if (!(clickItem instanceof QCL_MediaEntry) || mInfoItemCallBack == null) {
            return;
        }

        mCurrentMenuItem = (QCL_MediaEntry) clickItem;
        mInfoItemCallBack.OnInfoIconClick((QCL_MediaEntry) clickItem, checkWritableAuthority(mSession), getPopupMenuID(), this);
    }

    @Override
    public void OnSortInvoke(String itemToSort, String sortOrder) {
        // The chosen sort is written into the page info and a full reload from page 1 applies it;
        // without page info the choice is dropped.
        if (mPageInfo != null) {
            mPageInfo.setSortItem(itemToSort);
            mPageInfo.setSortOrder(sortOrder);
            refreshContents(0);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts the listing at page 1.
        refreshContents(0);
    }

    /**
     * Updates the grid's own check state at once, then sets the entries' flags on a worker. join
     * blocks the calling thread until any earlier worker has ended, so the final flags and count
     * come from the newest request.
     */
    private void selectAll(boolean isSelectAll) {
        if (mGridView != null) {
            mGridView.selectAll(isSelectAll);
        }

        if (selectAllThread != null) {
            selectAllThread.interrupt();
            try {
                selectAllThread.join();
            } catch (Exception e) {
                DebugLog.log("[Tomas]---selectAll:" + this.getClass().getSimpleName() + " can't join selectAllThread back");
                DebugLog.log(e);
            }
        }
        selectAllThread = new SelectAllThread(isSelectAll);
        selectAllThread.start();
    }

    private class SelectAllThread extends Thread {
        private boolean selectAll = true;
        private boolean isStop = false;

        public void interrupt() {
            isStop = true;
            super.interrupt();
        }

        public SelectAllThread(final boolean selectAll) {
            super();
            this.selectAll = selectAll;
        }

        /**
         * Folders are skipped, so the count sent with what 4 is the number of photos and videos in
         * allList, e.g. 3 folders and 7 files give 7. When clearing, the count sent is 0.
         */
        public void run() {
            final int NOT_SELECTE_ANY = 0;

            int selectItem = NOT_SELECTE_ANY;

            if (selectAll) {
                selectAllMode = SelectAllMode.SELECT_ALL;
                selectItem = 0;
                for (QCL_MediaEntry info : allList) {

                    if (info.getMediaType().equals("folder")) {
                        continue;
                    }

                    info.setSelect(true);
                    selectItem = selectItem + 1;
                }
            } else {
                selectAllMode = SelectAllMode.NOT_SELECT_ALL;
                for (QCL_MediaEntry info : allList) {

                    if (info.getMediaType().equals("folder")) {
                        continue;
                    }

                    info.setSelect(false);
                }
            }
            Message msg = mChangeActionModeHandler.obtainMessage();
            msg.what = 4;
            msg.arg1 = selectAll ? selectItem : NOT_SELECTE_ANY;
            mChangeActionModeHandler.sendMessage(msg);
        }
    }

    /**
     * Returns false without building anything when the base page cannot initialise. Sort settings
     * from preferences replace whatever the page info carried. The placeholder tracker is created
     * before initUI because initUI may call showContents, which reads it.
     */
    @Override
    protected boolean init(ViewGroup view) {
        if (!super.init(view)) {
            return false;
        }
        if (mCommandResultController == null) {
            mCommandResultController = new QBW_CommandResultController();
        } else {
            mCommandResultController.reset();
        }
        if (mPageInfo != null) {
            int sortItemIndexInPref = QphotoListSortFunctionWrapper.getPreferenceSortByIndex(getActivity());
            int sortOrderIndexInPref = QphotoListSortFunctionWrapper.getPreferenceSortOrder(getActivity());
            mPageInfo.setSortItem(QphotoListSortFunctionWrapper.getSortByStringByIndex(sortItemIndexInPref));
            mPageInfo.setSortOrder(QphotoListSortFunctionWrapper.getSortOrderStringByOrderIndex(sortOrderIndexInPref));
        }
        mFakeGraphList = new FakeGraphDisplay(getCurrentPageInfo());
        initUI(view);

        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.fragment_folderview_grid_list_layout;
    }

    @Override
    protected void initUI(ViewGroup view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mGridView = view.findViewById(R.id.folder_grid_list_view);
        // Every grid callback is wired to this fragment, so taps, selection, thumbnail requests
        // and the end-of-data signal all arrive at the methods above.
        mGridView.setHasStableId(true);
        mGridView.prepare();
        mGridView.avoidRedundantImageLoad();
        mGridView.setOnItemSelectListener(this);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setOnImageLoadingListener(this);
        mGridView.setOnItemInfoClickListener(this);
        mGridView.setOnDataEndReachedListener(this);
        mGridView.setTitleTextEllipsizeMarqueeEnable(true);

        final Configuration configuration = getResources().getConfiguration();
        // The column count depends on the orientation and on whether the slide menu stays pinned;
        // see getFolderViewColumns.
        mGridView.setColumnCount(getFolderViewColumns(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE));
        mGridView.enableTouchDrag(true);

        nofileLayoutAll = view.findViewById(R.id.noFileLayoutAll);
        // A click listener, even an empty one, makes the empty-state layout clickable, so it takes
        // the taps instead of the views beneath it.
        nofileLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Real paths for the two synthetic root folders come from the NAS user home path when one
        // is known, otherwise from "homes/" plus the login name, e.g. user "guest" gives
        // "homes/guest/" and "homes/guest/.Qsync/".
        if (mServer != null) {
            String userHomePath = QPhotoManager.getInstance().getNasInfoHelper().getUserHomePath();
            if (userHomePath != null && !userHomePath.isEmpty()) {
                PRIVATE_COLLECTION_REAL_PATH = userHomePath + "/";
                QSYNC_REAL_PATH = userHomePath + "/.Qsync/";
            } else {
                PRIVATE_COLLECTION_REAL_PATH = "homes/" + mServer.getUsername() + "/";
                QSYNC_REAL_PATH = "homes/" + mServer.getUsername() + "/.Qsync/";
            }
        }
        numberofFiles = view.findViewById(R.id.photoCountInfo);
        numberofFiles.setVisibility(View.GONE);

        pathInfoLayout = view.findViewById(R.id.ShowPath);
        noSuchTypeofFileTextView = view.findViewById(R.id.NoSuchTypeofFileTextView);
        setPopupMenuItemListener(new OnGridModePopupMenuItemClickListener());

        // Search result pages hide the breadcrumb and take the folder path list from Utils instead
        // of the one in the page info.
        if (mPageInfo != null && mPageInfo.hasSearchFilter()) {
            pathInfoLayout.setVisibility(View.GONE);
            mLinkedCurrentFolderPath = Utils.getCurrentFolderPathList();
        }

        if (mPageInfo != null && mPageInfo.hasSearchFilter()) {
            mActionBar.setTitle(getActivity().getString(R.string.label04));
        } else {
            final String actionTitleString = Utils.getSelectMenuString(getActivity(), SystemConfig.SELECTMENU_TYPE);
            mActionBar.setTitle(actionTitleString);
        }
        mActionBar.setDisplayShowTitleEnabled(true);

        // The display names are loaded before any showContents call below, since the root listing
        // shows them in place of the raw folder titles.
        PRIVATE_COLLECTION_FOLDER_DISPLAY_NAME = getResources().getString(R.string.menu_private_collection);
        QSYNC_FOLDER_DISPLAY_NAME = getResources().getString(R.string.menu_qsync);

        mPathImage = new ArrayList<>();

        mPathImage.add((ImageView) view.findViewById(R.id.PathView1));
        mPathImage.add((ImageView) view.findViewById(R.id.PathView2));
        mPathImage.add((ImageView) view.findViewById(R.id.PathView3));
        mPathImage.add((ImageView) view.findViewById(R.id.PathView4));

        for (int c = 0; c < mPathImage.size(); c++) {
            ImageView iv = mPathImage.get(c);
            iv.setOnClickListener(pathEvent);
        }

        mPathText = new ArrayList<TextView>();

        currentPathTitle = (TextView) view.findViewById(R.id.CurrentPath);
        mPathText.add(currentPathTitle);
        mPathText.add((TextView) view.findViewById(R.id.CurrentPath2));
        mPathText.add((TextView) view.findViewById(R.id.CurrentPath3));
        mPathText.add((TextView) view.findViewById(R.id.CurrentPath4));

        // A null ListAllData means nothing has been loaded yet, so a fresh load starts, with the
        // breadcrumb drawn first when a path exists. Otherwise the view was rebuilt and the data
        // already held is drawn again.
        if (ListAllData == null) {
            if (mLinkedCurrentFolderPath.size() != 0) {
                setPath();
            }
            refreshContents(0);
        } else {
            showContents();
        }
    }

    @Override
    protected void deInitUI() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Appends the path lists carried in the page info, so a subfolder instance knows its depth
        // before its view is built. The display list is read together with the path list and has
        // to be present whenever the path list is.
        if (mPageInfo != null
                && mPageInfo.getPathInfo() != null
                && mPageInfo.getPathInfo().getPathList() != null) {
            mLinkedCurrentFolderPath.addAll(mPageInfo.getPathInfo().getPathList());
            mLinkedDisplayFolderPath.addAll(mPageInfo.getPathInfo().getDisplayPathList());
        }
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof ViewPageFragmentCallback)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (ViewPageFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that results arriving after detach skip the host callbacks, which are called
        // only behind null checks.
        mCallbacks = null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
        // Applies the column rule again on rotation.
        if (mGridView != null) {
            mGridView.setColumnCount(getFolderViewColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
        }
    }

    @Override
    public void notifyColumnCountChanged(Configuration configuration) {
        // A null configuration means the current one is used; nothing changes until the fragment
        // is added and the grid exists.
        if (configuration == null) {
            configuration = getResources().getConfiguration();
        }
        if (isAdded()) {
            if (mGridView != null) {
                mGridView.setColumnCount(getFolderViewColumns(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE));
            }
        }
    }

    /**
     * Starts from the resource span count and subtracts a second resource value only in landscape
     * with a host whose slide menu stays pinned; in every other case the base count is returned.
     */
    private int getFolderViewColumns(boolean isLandscape) {
        int columns = getResources().getInteger(R.integer.qbu_folder_view_grid_span_count);
        if ((getActivity() instanceof QBU_MainFrameWithSlideMenu) && isLandscape) {
            if (((QBU_MainFrameWithSlideMenu) getActivity()).willFixSlideMenuDisplayOnLandscapeMode()) {
                columns -= getResources().getInteger(R.integer.qbu_fix_slide_menu_existing_substraction_span_count);
            }
        }
        return columns;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu normalMenu) {
        // The menu is rebuilt only on the main page or inside a search result parent, and it is
        // left untouched while the mini player reports state 2.
        if (getActivity() == null || mPageInfo == null) {
            return;
        }
        if (!(getActivity() instanceof QphotoMainPageActivity)
                && !(getParentFragment() instanceof QphotoSearchResultParent)) {
            return;
        }
        if (((QphotoMainPageActivity) getActivity()).getMiniPlayerControlInterface().isState(2)) {
            return;
        }
        normalMenu.clear();
        MenuInflater inflater = getActivity().getMenuInflater();

        // After clearing, search pages get no items, a subfolder gets the folder menu with a
        // search item, and the root gets its own root menu.
        if (!mPageInfo.hasSearchFilter()) {
            if (mLinkedCurrentFolderPath != null && mLinkedCurrentFolderPath.size() > 0) {
                inflater.inflate(R.menu.action_menu_folder, normalMenu);
                setActionMenuSearchItem(normalMenu.findItem(R.id.search));
            } else {
                inflater.inflate(R.menu.action_menu_folder_root, normalMenu);
            }
        }
        // The map entry is hidden on TAS devices in whichever menu was inflated.
        MenuItem mapModeItem = normalMenu.findItem(R.id.map_mode);
        if (mapModeItem != null) {
            if(QCL_BoxServerUtil.isTASDevice()) {
                mapModeItem.setVisible(false);
            }
        }

    }

    @Override
    protected void doCreateOptionsMenu(Menu normalMenu, MenuInflater inflater) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        // The host must be a QphotoMainPageActivity; a detached fragment returns false.
        QphotoMainPageActivity activity = (QphotoMainPageActivity) getActivity();
        if (activity == null) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.refresh:
                refreshContents(0);
                return true;
            case R.id.multiple_select:
                startActionMode(new ActionBarCallBack());
                return true;
            case R.id.sort:
                QphotoListSortFunctionWrapper.showSortDialog(getActivity(), this);
                return true;
            case R.id.adv_search:
                // Advanced search and upload are handed to the activity as action codes 4 and 3,
                // together with the current page info.
                activity.doAction(4, mPageInfo);
                return true;
            case R.id.upload:
                activity.doAction(3, mPageInfo);
                return true;
            case R.id.viewMode:
                if (mGridView != null) {
                    // Flips 0 to 1 and back; the static value carries over to later instances.
                    folderViewDisPlayMode = (++folderViewDisPlayMode) % 2;
                    mGridView.setDisPlayMode(folderViewDisPlayMode);
                }
                return true;
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean processBackPressed() {
        return super.processBackPressed();
    }

    // 0: reload from first page, 1: load next page, 2: redraw current data
    @Override
    public void refreshContents(int from) {
        // The file count is hidden whenever any refresh starts.
        if (numberofFiles != null) {
            numberofFiles.setVisibility(View.INVISIBLE);
        }
        switch (from) {
            case 0:
                // A fresh load first ends selection mode, since the load rebuilds allList.
                closeActionMode();
                if (mCallbacks != null) {
                    mCallbacks.onDataStart();
                }
                mProcessThread = new Thread(new LoadFile(true));
                mProcessThread.start();
                break;
            case 1:
                // A further page is skipped while a load or delete thread is running. It is also
                // skipped when the total is zero, unknown (the -1 a fresh load sets before its
                // result) or already reached; e.g. a total of 75 with 50 loaded starts the next
                // page, 75 loaded does not.
                if (mProcessThread != null && mProcessThread.isAlive()) {
                    DebugLog.log("timeline view mProcessThread != null && mProcessThread.isAlive()");
                    return;
                } else {
                    int totalItem = mPageInfo.getTotalItemNumber();
                    int pageNo = mPageInfo.getPage();
                    if (totalItem != 0 && allList.size() < totalItem) {
                        if (pageNo >= 1) {
                            if (totalItem != 0) {
                                if (allList.size() < totalItem) {
                                    handlerDynamicUIComponentController.sendEmptyMessage(1);
                                }
                            }
                        }
                        // The controller is reset so that a cancel from an earlier operation does
                        // not stop this load, which checks isCancelled at its start.
                        mCommandResultController.reset();
                        mProcessThread = new Thread(new LoadFile(false));
                        mProcessThread.start();
                    }
                }
                break;
            case 2:
                showContents();
                break;

        }
    }

    /**
     * Breadcrumb taps climb by popping entries from both path lists in place, since these locals
     * are the fields themselves, and then popping as many back-stack fragments as entries were
     * removed. Below depth four, arrow N keeps N-1 levels: at depth 3, arrow 1 goes to the root,
     * arrow 2 to depth 1 and arrow 3 to depth 2. From depth four on the arrows show the last four
     * levels, so arrow 1 removes 3, arrow 2 removes 2 and arrow 3 removes 1; e.g. arrow 1 at depth
     * 6 leaves depth 3 and pops 3 fragments.
     */
    private View.OnClickListener pathEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            LinkedList<String> pathWeNow = mLinkedCurrentFolderPath;
            LinkedList<String> pathWeNowToShow = mLinkedDisplayFolderPath;
            int current = pathWeNow.size();
            boolean isOverFourFolder = pathWeNow.size() >= 4;
            switch (id) {
                case R.id.PathView1:
                    if (isOverFourFolder) {
                        pathWeNow.removeLast();
                        pathWeNow.removeLast();
                        pathWeNow.removeLast();

                        pathWeNowToShow.removeLast();
                        pathWeNowToShow.removeLast();

                        pathWeNowToShow.removeLast();
                        // Only the deep branches store the shortened path through Utils; the
                        // shallow branches leave the stored path as it was.
                        Utils.setCurrentFolderPath(pathWeNow);
                    } else {
                        for (int c = 1; c <= current; c++) {
                            pathWeNow.removeLast();
                            pathWeNowToShow.removeLast();
                        }
                        // Returning to the root resets the global policy to "0", since no special
                        // root folder is open any more.
                        SystemConfig.NOW_SELECT_POLICY = "0";
                    }
                    break;
                case R.id.PathView2:
                    if (current < 2) {
                        return;
                    }
                    if (isOverFourFolder) {
                        pathWeNow.removeLast();
                        pathWeNow.removeLast();

                        pathWeNowToShow.removeLast();
                        pathWeNowToShow.removeLast();
                        Utils.setCurrentFolderPath(pathWeNow);
                    } else {
                        for (int c = 2; c <= current; c++) {
                            pathWeNow.removeLast();
                            pathWeNowToShow.removeLast();
                        }
                    }
                    break;
                case R.id.PathView3:
                    if (current < 3) {
                        return;
                    }
                    if (isOverFourFolder) {
                        pathWeNow.removeLast();
                        pathWeNowToShow.removeLast();
                        Utils.setCurrentFolderPath(pathWeNow);
                    } else {
                        for (int c = 3; c <= current; c++) {
                            pathWeNow.removeLast();
                            pathWeNowToShow.removeLast();
                        }
                    }
                    break;
                case R.id.PathView4:
                    // At depth four or more arrow 4 is the current folder and does nothing. At a
                    // smaller depth the tap falls through with nothing removed, so zero fragments
                    // are popped.
                    if (current == 4 || current > 4) {
                        return;
                    }
                    break;
            }

            if (getActivity() instanceof QphotoMainPageActivity) {
                // The difference between the old and the new depth is the number of child
                // fragments to pop.
                int backStackCount = current - pathWeNow.size();
                ((QphotoMainPageActivity) getActivity()).popFragmentBackStackFromMainFrameParentFragment(backStackCount);
            }
        }
    };

    @Override
    public void onResume() {
        // Applies the shared display mode again, then reads the current upload task lists,
        // rebuilds the grid only if the number of placeholders changed, and registers the transfer
        // listener until onPause removes it.
        super.onResume();
        if (mGridView != null) {
            mGridView.setDisPlayMode(folderViewDisPlayMode);
        }
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(final TransferServiceV2 transferService) {
                final int oldInstantUploadListSize = mFakeGraphList.getDisplayList().size();
                UploadTaskManager.UploadTaskList uploadTaskList = transferService.doWith(TransferServiceV2.Upload).getTaskList();
                getInstantList(uploadTaskList.instantUploadUncompleted, uploadTaskList.complete);
                if (oldInstantUploadListSize != mFakeGraphList.getDisplayList().size()) {
                    showContents();
                }
                transferService.doWith(TransferServiceV2.Upload).addTransStateListener(mTransferStateListener);
            }
        });
    }

    /**
     * Called by the transfer service when its task lists change. The placeholder list is updated
     * on the calling thread, and the UI work is posted to the main looper.
     */
    private TransferStateListener mTransferStateListener = new BaseTransferStateListener() {
        @Override
        public void onTaskStructChange(final int transferType, TaskManager.TaskList taskList) {
            final int oldInstantUploadListSize = mFakeGraphList.getDisplayList().size();
            UploadTaskManager.UploadTaskList uploadTaskList = (UploadTaskManager.UploadTaskList) taskList;
            getInstantList(uploadTaskList.instantUploadUncompleted, uploadTaskList.complete);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mInstantUploadCompleteRefreshHolder != null) {
                        mInstantUploadCompleteRefreshHolder.setCompleteCount(mFakeGraphList.getFinishCount());
                        mInstantUploadCompleteRefreshHolder.show(mFakeGraphList.getFinishCount() > 0);
                    }
                    if (oldInstantUploadListSize != mFakeGraphList.getDisplayList().size()) {
                        // If the count changed while a load is running, only the adapter is
                        // notified, and the load's own completion message later rebuilds the grid;
                        // otherwise the grid is rebuilt now.
                        if (mProcessThread != null && mProcessThread.isAlive()) {
                            mGridView.notifyDataSetChanged();
                        } else {
                            showContents();
                        }
                    } else {
                        mGridView.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public void onPause() {
        // Stops listening and empties the placeholder list; onResume fills it again from the
        // service.
        super.onPause();
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(final TransferServiceV2 transferService) {
                transferService.doWith(TransferServiceV2.Upload).removeTransferStateListener(mTransferStateListener);
            }
        });
        mFakeGraphList.reset();
    }

    /**
     * Both the running instant uploads and the completed tasks are passed on; callers compare the
     * display list size before and after this call to decide whether to redraw.
     */
    private void getInstantList(ArrayList<TransferTask> instantUploadUncompleted, ArrayList<TransferTask> complete) {
        mFakeGraphList.updateCurrentRunningTask(instantUploadUncompleted, complete);
        mFakeGraphList.getDisplayList();
    }

    /**
     * Deletes mSelectedList one entry at a time on a worker thread and messages handDel once every
     * entry has been sent. A cancel found before or after any entry ends the run at once with
     * onDataComplete, handDel gets no message and no reload follows.
     */
    private class DeleteFile implements Runnable {
        @Override
        public void run() {
            if (mPhotoStationAPI == null) {
                mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
            }
            PhotoListData deletedList = new PhotoListData();

            needRefresh = false;
            if (mCallbacks != null) {
                mCallbacks.onDataStart();
            }

            cancelController.setObject(mCommandResultController);
            for (int j = 0; j < mSelectedList.size(); j++) {
                // make sure user Cancel the process
                if (mCommandResultController.isCancelled()) {
                    if (mCallbacks != null) {
                        mCallbacks.onDataComplete();
                    }
                    return;
                }

                final QCL_MediaEntry info = mSelectedList.get(j);

                needRefresh = true;

                String ID = "";
                // Folders are addressed by the current stack path plus their file name, other
                // entries by their id.
                if ("folder".equals(info.getMediaType())) {
                    ID = Constants.STACK.getCurrent() + info.getFileName();
                } else {
                    ID = info.getId();
                }

                // delete photo or video from photo station
                if ("photo".equals(info.getMediaType())) {
                    // Only photos go through deleteFile; every other type, folders included, goes
                    // through deleteVideo. Both calls use the global policy set when a root folder
                    // was entered.
                    mPhotoStationAPI.deleteFile(deletedList, ID, SystemConfig.NOW_SELECT_POLICY, cancelController);
                } else {
                    mPhotoStationAPI.deleteVideo(deletedList, ID, SystemConfig.NOW_SELECT_POLICY, cancelController);
                }

                // make sure user Cancel the process
                if (mCommandResultController.isCancelled()) {
                    if (mCallbacks != null) {
                        mCallbacks.onDataComplete();
                    }
                    return;
                }
            }
            handDel.sendEmptyMessage(0);
        }
    }

    /**
     * Runs on the main thread after a finished delete: reports completion, then reloads from page
     * 1 if anything was sent.
     */
    private Handler handDel = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mCallbacks != null) {
                mCallbacks.onDeleteComplete();
            }
            if (needRefresh) {
                refreshContents(0);
            }
        }

    };

    /**
     * Loads one page of the current folder into allList. A fresh load (newData) first resets the
     * page to 0, the total to -1 and all lists and counts, so it requests page 1; a further load
     * requests the stored page plus one. Each run holds the fragment's monitor, so two loads on
     * the same fragment cannot interleave.
     */
    private class LoadFile implements Runnable {

        public boolean newData = false;

        public LoadFile(boolean getNewList) {
            newData = getNewList;
        }

        public void run() {
            synchronized (QphotoFolderViewFragment.this) {
            // A cancelled controller, missing page info or a detached fragment ends the run here,
            // and no completion message is sent.
            if (mPageInfo == null || mCommandResultController.isCancelled() || getActivity() == null) {
                return;
            }
            // A session is acquired on this worker thread before any request, and the photo
            // station API is created the first time it is needed.
            mSession = QBW_SessionManager.getSingletonObject().acquireSession(mServer, mCommandResultController);

            if (mPhotoStationAPI == null && getActivity() != null) {
                mPhotoStationAPI = new PhotoStationAPI(getActivity(), mServer);
            }

            // ListAllData is reused and cleared, so it holds only the page just fetched while
            // allList collects every page.
            if (ListAllData == null) {
                ListAllData = new PhotoListData();
            } else {
                ListAllData.clear();
            }
            final String sortItem = mPageInfo.getSortItem();
            final String sortOrder = mPageInfo.getSortOrder();

            if (mCommandResultController.isCancelled()) {
                return;
            }
            // The request path is all server segments joined, e.g. ["Multimedia/", "Trip/"] gives
            // "Multimedia/Trip/"; at the root it is empty.
            String currentPath = "";
            for (String path : mLinkedCurrentFolderPath) {
                currentPath += path;
            }
            Utils.setCurrentFolderPath(mLinkedCurrentFolderPath);

            if (newData) {
                if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()) {
                    mCallbacks.onDataStart();
                }
            } else {
                if (mCallbacks != null && getActivity() != null && !getActivity().isFinishing()) {
                    handlerDynamicUIComponentController.sendEmptyMessage(1);
                }
            }
            if (newData) {
                mPageInfo.setPage(0);
                mPageInfo.setTotalItemNumber(-1);
                allList.clear();
                photoCount = 0;
                videoCount = 0;
                folderCount = 0;
                photoVideoList.clear();
            }

            int page = mPageInfo.getPage();
            page++;
            mPageInfo.setPage(page);
            if (currentPath.equals("")) {
            }
            cancelController.setObject(mCommandResultController);
            // The page info supplies the policy and the filter. The listing is written into
            // ListAllData, whose status 0 marks success and later picks the empty-state message.
            mPhotoStationAPI.getFolderViewListXML(ListAllData, currentPath, sortItem, sortOrder, mPageInfo.getPolicy(), page, mPageInfo.getFilterString(), cancelController);
            queryResult = ListAllData.getStatus() == 0 ? 0 : -1;
            // The currentPath field is updated only after the request, so the permission checks
            // use the folder that was actually loaded.
            lastFolderPath = currentPath;
            QphotoFolderViewFragment.this.currentPath = currentPath;
            if (ListAllData.getList().size() > 0) {
                allList.addAll(ListAllData.getList());
                // Counts and the total come only from page 1, e.g. 40 photos, 10 videos and 5
                // folders give a total of 55, which then limits later page loads.
                if (page == 1) {
                    photoCount = ListAllData.getPhotoCount();
                    videoCount = ListAllData.getVideoCount();
                    folderCount = ListAllData.getFolderCount();
                    int totalItem = photoCount + videoCount + folderCount;
                    mPageInfo.setTotalItemNumber(totalItem);
                }
                QCL_MediaEntry mediaItem;
                // photoVideoList is rebuilt in full after every page from Constants.MEDIA_LIST,
                // taking a new QCL_MediaEntry copy of each element.
                Utils.toMediaList(allList);
                photoVideoList.clear();
                for (int i = 0; i < Constants.MEDIA_LIST.size(); i++) {
                    mediaItem = new QCL_MediaEntry(Constants.MEDIA_LIST.get(i));
                    photoVideoList.add(mediaItem);
                }
            }

            // When the login is not version 5, the root listing gets synthetic home and sync
            // folders appended if the server reports them. Their real paths go into the prefix,
            // which onItemClick reads.
            if (!QPhotoManager.getInstance().isLoginPSVersion5()) {
                if (mLinkedCurrentFolderPath.size() == 0) {

                    if (mServer.isUserHome()) {
                        QCL_MediaEntry entry = new QCL_MediaEntry();
                        entry.setMediaType("folder");
                        entry.setPictureTitle(PRIVATE_COLLECTION_FOLDER_NAME);
                        entry.setPrefix(PRIVATE_COLLECTION_REAL_PATH);
                        allList.add(entry);
                    }

                    if (mServer.isQsyncFolderEnable()) {
                        QCL_MediaEntry entry = new QCL_MediaEntry();
                        entry.setMediaType("folder");
                        entry.setPictureTitle(QSYNC_FOLDER_NAME);
                        entry.setPrefix(QSYNC_REAL_PATH);
                        allList.add(entry);
                    }
                }
            }
            // Reports back on the main thread: 0 after a fresh load, 1 after a further page.
            handlerOnNasXmlDataFinished.sendEmptyMessage(newData ? 0 : 1);
            }
        }
    }

    /**
     * Looks for any photo or video in allList; if one exists, switches to selection mode and
     * redraws. The flag turns false only after a non-media entry with no media found first, so a
     * list of only folders returns false, while an empty list keeps the starting true.
     */
    public boolean deletePrepare() {
        boolean hasFileSelect = true;
        for (int i = 0; i < allList.size(); i++) {
            if ("photo".equals(allList.get(i).getMediaType())
                    || "video".equals(allList.get(i).getMediaType())) {
                hasFileSelect = true;
                break;
            }
            hasFileSelect = false;
        }

        if (!hasFileSelect) {
            return hasFileSelect;
        }

        mMode = 1;

        showContents();
        return hasFileSelect;
    }

    /**
     * Asks for confirmation only when something is selected; otherwise the empty-selection dialog
     * appears.
     */
    public void deleteData() {
        if (mSelectedList != null && mSelectedList.size() > 0) {
            showDeleteConfirmDlg();
        } else {
            showEmptySelectDlg();
        }
    }

    /**
     * Confirming resets the cancel controller and starts DeleteFile on mProcessThread, which also
     * blocks next-page loads while it runs. Cancelling ends selection mode, reports completion to
     * the host and redraws.
     */
    protected void showDeleteConfirmDlg() {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setMessage(R.string.confirm_to_delete_file_into_trash)
                .setCancelable(false).setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getString(R.string.dialogProcessing);
                        mCommandResultController.reset();
                        mProcessThread = new Thread(new DeleteFile());
                        mProcessThread.start();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        closeActionMode();
                        mCallbacks.onDeleteComplete();
                        showContents();

                    }
                });
        AlertDialog ad = b.show();
    }

    @Override
    public void showContents() {
        showContents(false);
    }

    /**
     * Rebuilds the grid from scratch: upload placeholders first, then allList in order, with the
     * root's synthetic folders shown under their localized names. Callers in this class pass true
     * only after a fresh load, which scrolls the grid back to the start. With nothing to show, the
     * empty layout appears and its text tells an empty folder (queryResult 0) apart from a failed
     * load. The breadcrumb is redrawn at the end in both cases.
     */
    public void showContents(boolean needJumpToTop) {
        if (getActivity() == null) {
            return;
        }

        if (mGridView != null) {
            mGridView.clearAllChild();
            if (mFakeGraphList.getDisplayList().size() > 0) {
                for (FakeGraphDisplay.FakeGraphWrapper wrapper : mFakeGraphList.getDisplayList()) {
                    mGridView.addFakeGraph(wrapper.task.getName(), false, wrapper);
                }
                mInstantUploadCompleteRefreshHolder.setCompleteCount(mFakeGraphList.getFinishCount());
                mInstantUploadCompleteRefreshHolder.show(mFakeGraphList.getFinishCount() > 0);
            } else {
                if (mInstantUploadCompleteRefreshHolder != null)
                    mInstantUploadCompleteRefreshHolder.show(false);
            }
            if (allList.size() > 0) {
                for (QCL_MediaEntry info : allList) {
                    if (info.getMediaType().equals("folder")) {
                        if (mLinkedCurrentFolderPath.size() == 0) {
                            String displayFolderName = info.getPictureTitle();
                            switch (displayFolderName) {
                                case PRIVATE_COLLECTION_FOLDER_NAME:
                                    displayFolderName = PRIVATE_COLLECTION_FOLDER_DISPLAY_NAME;
                                    break;
                                case QSYNC_FOLDER_NAME:
                                    displayFolderName = QSYNC_FOLDER_DISPLAY_NAME;
                                    break;
                            }
                            mGridView.addFolder(displayFolderName, false, info);
                        } else {
                            mGridView.addFolder(info.getPictureTitle(), false, info);
                        }
                    } else {
                        mGridView.addFile(info.getPictureTitle(), info.isSelect(), info);
                    }
                }
                mGridView.setDisPlayMode(folderViewDisPlayMode);
            }

            mGridView.notifyDataSetChanged(needJumpToTop);
            getActivity().supportInvalidateOptionsMenu();
        }
        if (allList.size() > 0 || mFakeGraphList.getDisplayList().size() > 0) {

            // At most one toast is shown, when any photo or video still has no scanned thumbnail.
            for (QCL_MediaEntry info : allList) {
                if (!info.isScanned() && !info.getMediaType().equals("folder")) {
                    Toast.makeText(getActivity(), R.string.thumbnail_is_not_ready_listmode, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            if (nofileLayoutAll != null) {
                nofileLayoutAll.setVisibility(View.INVISIBLE);
            }
        } else {
            if (nofileLayoutAll != null) {
                nofileLayoutAll.setVisibility(View.VISIBLE);
            }
            if (isAdded()) {
                if (queryResult == 0) {
                    noSuchTypeofFileTextView.setText(R.string.noAll);
                } else {
                    noSuchTypeofFileTextView.setText(R.string.str_there_was_an_error_loading_the_current_folder);
                }
                if (numberofFiles != null) {
                    numberofFiles.setVisibility(View.INVISIBLE);
                }
            }
        }
        setPath();
    }

    /**
     * Shows up to four breadcrumb levels. The first label reads "/" at depths 0 to 3 and shows the
     * oldest of the four visible folders at depth 4 or more; the arrow image ending in "_o" marks
     * the current level. E.g. depth 2 shows "/", entry 0 and entry 1 with arrow 3 marked, and
     * depth 5 shows entries 1 to 4 with arrow 4 marked.
     */
    private void setPath() {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        final TextView path2 = mPathText.get(1);
        final TextView path3 = mPathText.get(2);
        final TextView path4 = mPathText.get(3);

        final ImageView piv1 = mPathImage.get(0);
        final ImageView piv2 = mPathImage.get(1);
        final ImageView piv3 = mPathImage.get(2);
        final ImageView piv4 = mPathImage.get(3);
        piv1.setBackgroundResource(R.drawable.path_01_o);
        String st = new String(currentPath);
        st = "/" + st;
        String[] p = st.split("/");
        currentPathTitle.setText("/");
        if (mLinkedDisplayFolderPath.size() == 0) {
            currentPathTitle.setText("/");
            piv1.setImageResource(R.drawable.path_01_o);
            path2.setVisibility(View.INVISIBLE);
            path3.setVisibility(View.INVISIBLE);
            path4.setVisibility(View.INVISIBLE);

            piv2.setVisibility(View.INVISIBLE);
            piv3.setVisibility(View.INVISIBLE);
            piv4.setVisibility(View.INVISIBLE);
        } else {
            currentPathTitle.setText("/");
            switch (mLinkedDisplayFolderPath.size() + 1) {
                case 1:
                    path2.setVisibility(View.INVISIBLE);
                    path3.setVisibility(View.INVISIBLE);
                    path4.setVisibility(View.INVISIBLE);

                    piv2.setVisibility(View.INVISIBLE);
                    piv3.setVisibility(View.INVISIBLE);
                    piv4.setVisibility(View.INVISIBLE);
                    piv1.setImageResource(R.drawable.path_01_o);
                    piv2.setImageResource(R.drawable.path_02);
                    piv3.setImageResource(R.drawable.path_03);
                    piv4.setImageResource(R.drawable.path_04);

                    break;
                case 2:
                    path2.setVisibility(View.VISIBLE);
                    path3.setVisibility(View.INVISIBLE);
                    path4.setVisibility(View.INVISIBLE);

                    piv2.setVisibility(View.VISIBLE);
                    piv3.setVisibility(View.INVISIBLE);
                    piv4.setVisibility(View.INVISIBLE);
                    piv1.setImageResource(R.drawable.path_01);
                    piv2.setImageResource(R.drawable.path_02_o);
                    piv3.setImageResource(R.drawable.path_03);
                    piv4.setImageResource(R.drawable.path_04);
                    setPathText(path2, mLinkedDisplayFolderPath.get(0));

                    break;
                case 3:
                    path2.setVisibility(View.VISIBLE);
                    path3.setVisibility(View.VISIBLE);
                    path4.setVisibility(View.INVISIBLE);

                    piv2.setVisibility(View.VISIBLE);
                    piv3.setVisibility(View.VISIBLE);
                    piv4.setVisibility(View.INVISIBLE);
                    piv1.setImageResource(R.drawable.path_01);
                    piv2.setImageResource(R.drawable.path_02);
                    piv3.setImageResource(R.drawable.path_03_o);
                    piv4.setImageResource(R.drawable.path_04);
                    setPathText(path2, mLinkedDisplayFolderPath.get(0));
                    setPathText(path3, mLinkedDisplayFolderPath.get(1));

                    break;
                default:
                    path2.setVisibility(View.VISIBLE);
                    path3.setVisibility(View.VISIBLE);
                    path4.setVisibility(View.VISIBLE);

                    piv2.setVisibility(View.VISIBLE);
                    piv3.setVisibility(View.VISIBLE);
                    piv4.setVisibility(View.VISIBLE);
                    piv1.setImageResource(R.drawable.path_01);
                    piv2.setImageResource(R.drawable.path_02);
                    piv3.setImageResource(R.drawable.path_03);
                    piv4.setImageResource(R.drawable.path_04_o);

                    int currentFolderNum = mLinkedDisplayFolderPath.size();
                    if (currentFolderNum < 4) {
                    } else {
                        setPathText(currentPathTitle, mLinkedDisplayFolderPath.get(currentFolderNum - 4));
                    }
                    setPathText(path2, mLinkedDisplayFolderPath.get(currentFolderNum - 3));
                    setPathText(path3, mLinkedDisplayFolderPath.get(currentFolderNum - 2));
                    setPathText(path4, mLinkedDisplayFolderPath.get(currentFolderNum - 1));
                    break;
            }
        }
    }

    private void setPathText(TextView view, String contnet) {
        view.setText(contnet);
    }

    /**
     * A null session is treated as writable. For menu type 3 the share is the first path segment:
     * "Multimedia/Photos/" gives "Multimedia"; a path without "/" is taken whole. Types 1 and 2
     * check write access to "homes".
     */
    protected boolean checkWritableFolderAuthority(QCL_Session session, String fileFolderName) {
        if (session == null) {
            return true;
        }
        int currentMenuType = getCurrentPageInfo().getMenuType();
        if (currentMenuType == 3) {
            int slashIndex = fileFolderName.indexOf("/");
            String folderName = slashIndex >= 0 ? fileFolderName.substring(0, slashIndex) : fileFolderName;
            return session.getWritable().contains(folderName);
        } else if (currentMenuType == 1
                || currentMenuType == 2) {
            return session.getWritable().contains("homes");
        }
        // Any other menu type counts as writable.
        return true;
    }

    private int getPolicyRelativeMenuType(String policy) {
        switch (policy) {
            case "1":
                return 1;

            case "2":
                return 2;
        }
        return 0;
    }

    @Override
    public boolean backtoRoot() {
        return true;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public int getActionModeMenuID() {
        return R.menu.multi_select_mode_folder;
    }

    /**
     * Handles the per-item popup opened from OnItemInfoClick; every action works on a one-element
     * list holding mCurrentMenuItem.
     */
    private class OnGridModePopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        ArrayList<QCL_MediaEntry> menuItemList = new ArrayList<>();

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            menuItemList.clear();
            menuItemList.add(mCurrentMenuItem);
            switch (menuItem.getItemId()) {
                case R.id.share_link:
                    addToSharingLinks(mServer, menuItemList);
                    return true;
                case R.id.share_now:
                    addToSharingNow(mServer, menuItemList);
                    return true;
                case R.id.download_to_dcim:
                    return startDownloadItems(menuItemList, true);
                case R.id.download_to_downloadfolder:
                    return startDownloadItems(menuItemList, false);
                case R.id.copy_to_album:
                    startCopyToAlbumActivity(menuItemList);
                    return true;
                case R.id.delete_item:
                    // Delete replaces the multi-selection with this single item because DeleteFile
                    // reads mSelectedList.
                    mSelectedList.clear();
                    mSelectedList.add(mCurrentMenuItem);
                    if (!checkWritableFolderAuthority(mSession, currentPath)) {
                        Toast.makeText(getActivity(), R.string.str_albums_no_permission, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    deleteData();
                    return true;
                // Map mode and detail are consumed here and do nothing.
                case R.id.map_mode:
                    return true;
                case R.id.play_with_other_app:
                    (new AsyncAcquireSessionTask() {
                        @Override
                        protected void onPostExecute(QCL_Session session) {
                            String playUrl = VideoPlayBackUtilV2.getVideoPlayUrl(session, mCurrentMenuItem, 64);
                            MediaPlaybackUtils.doActionSendExcludeQphoto(getActivity(), playUrl, "video/*");
                        }
                    }).execute(new QCL_Server[]{mServer});
                    return true;
                case R.id.detail_item:
                    return true;
            }
            return false;
        }
    }
}
