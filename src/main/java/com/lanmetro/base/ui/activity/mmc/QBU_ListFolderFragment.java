/*
 * Displays the folders in shareFolderList as a checkable grid inside a support action mode and
 * hands the checked ones to a subclass through setMMCContent. init builds the grid, starts the
 * action mode and calls refreshList, which shows a progress dialog and calls getShareFolderList.
 * When mUpdateListHandler gets a message, it redraws the grid from shareFolderList, keeps checks
 * whose path is still listed, and closes the dialog. Checked folders are held in mSelectFileMap
 * keyed by path, and checking the FOLDER_HOMES or FOLDER_HOME folder also adds other named folders
 * as locked entries. The action_set item sends the unlocked entries on, and mclosePageHandler then
 * finishes the activity or shows an error.
 */
package com.lanmetro.base.ui.activity.mmc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the icons, the floating button drawable and the four operations
 * getShareFolderList, setMMCContent, gotoCreateShareFolderPage and cancel; the host activity must
 * be an AppCompatActivity for the action mode to start.
 */
public abstract class QBU_ListFolderFragment extends QBU_BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mRootView = null;
    private Activity mActivity = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Grid with two header groups; every folder item this class adds goes into the folderGroupId
     * group.
     */
    private QBU_HeaderGridListViewCustom mGridListView;
    private LinearLayout listViewLayout = null;
    private int fileItemViewType = 0;
    private int folderItemViewType = 0;

    private FloatingActionButton mBtnAddFolder;

    private int mSelectCount = 0;
    private ActionMode mActionMode = null;

    /**
     * Checked folders keyed by path; the values are copies, not the list items, and
     * isCheckButNoEnable on a value marks an entry added by the FOLDER_HOMES/FOLDER_HOME cascade,
     * which processSet leaves out.
     */
    public ConcurrentHashMap<String, ShareFolder> mSelectFileMap =  new ConcurrentHashMap<>();

    /**
     * Folders to display; mUpdateListHandler and the selection cascade read it, and each redraw
     * copies it into QBU_ShareFolderData.
     */
    protected List<ShareFolder> shareFolderList = new ArrayList<>();

    /**
     * onActivityResult reloads the list only when this request code comes back with
     * RESULT_CREATE_SHARE_FOLDER_OK.
     */
    public static final int REQUEST_CREATE_SHARE_FOLDER = 0x700;
    public static final int RESULT_CREATE_SHARE_FOLDER_OK = 0x710;
    /**
     * Folder names are matched against these three case-insensitively, so a folder named HOMES
     * also triggers the cascade.
     */
    private static final String FOLDER_HOMES = "homes";
    private static final String FOLDER_HOME = "home";
    private static final String FOLDER_QSYNC = "Qsync";
    public static final int REQUEST_SET_MMC_FOLDER = 0x500;
    /**
     * folderItemConfig is used for ordinary items; folderItemNoCheckConfig, which differs only in
     * its second flag, is used for locked entries during a cascade redraw.
     */
    private QBU_DisplayConfig folderItemConfig = new QBU_DisplayConfig(false, true);
    private QBU_DisplayConfig folderItemNoCheckConfig = new QBU_DisplayConfig(false, false);
    /**
     * Only one dialog at a time: showProgressDlg creates it when null, and dismissProgressDlg
     * resets it to null.
     */
    private Dialog mProgressDialog;
    private int fileGroupId, folderGroupId;

    /**
     * One folder as name plus path; isCheckButNoEnable marks a folder that is checked only because
     * the FOLDER_HOMES or FOLDER_HOME folder was checked, so it is drawn dimmed and not sent to
     * setMMCContent.
     */
    public static class ShareFolder{
        public ShareFolder(String name, String path, boolean isCheckButNoEnable){
            this.name = name;
            this.path = path;
            this.isCheckButNoEnable = isCheckButNoEnable;
        }
        /**
         * Leaves isCheckButNoEnable false.
         */
        public ShareFolder(String name, String path){
            this.name = name;
            this.path = path;
        }
        public String name;
        public String path;
        public boolean isCheckButNoEnable = false;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_fragment_sharefolderview;
    }

    protected abstract int getAppSelectNormalIcon();
    protected abstract int getAppSelectedIcon();
    protected abstract Drawable getFABBgDrawable();
    /**
     * Called when the floating button is tapped; the returned boolean is ignored.
     */
    protected abstract boolean gotoCreateShareFolderPage();
    /**
     * Called by refreshList after the progress dialog is requested; the result is ignored, and the
     * grid only changes once mUpdateListHandler receives a message.
     */
    protected abstract boolean getShareFolderList();
    /**
     * Receives the checked, unlocked folders from processSet; its result is ignored.
     */
    protected abstract boolean setMMCContent(List<ShareFolder> folders);
    /**
     * Runs from the progress dialog's dismiss listener, so it fires on every dismissal, including
     * those made by dismissProgressDlg.
     */
    protected abstract void cancel();
    /**
     * Posts to the UI thread so it can be called from any thread; a call while a dialog exists
     * does nothing, so repeated calls never stack dialogs.
     */
    protected void showProgressDlg() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == mProgressDialog) {
                        mProgressDialog = QBU_DialogManagerV2.showTransparentDialog(mActivity, false, true, "");
                        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cancel();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});
    }

    /**
     * Posted to the UI thread like showProgressDlg, so a show and a dismiss issued in that order
     * also run in that order; clearing the field lets the next show build a fresh dialog.
     */
    protected void dismissProgressDlg() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    mProgressDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        try {
            mRootView = rootView;
            mActivity = getActivity();
            // Empties the shared static folder list, so no earlier folders remain there while this
            // load runs.
            QBU_ShareFolderData.setSystemShareFolderList(null);
            mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.filelist_swipeRefresh);
            if (null != mSwipeRefreshLayout) {
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }
            // Pull-to-refresh is turned off; onRefresh has no body.
            mSwipeRefreshLayout.setEnabled(false);
            mGridListView = mRootView.findViewById(R.id.fileContentListView);
            mGridListView.setAppSelectIcon(getAppSelectedIcon(), getAppSelectNormalIcon());
            listViewLayout = mRootView.findViewById(R.id.MediaCenterListLayout);
            if (mGridListView != null) {
                mGridListView.prepare();
                // The column count comes from the qbu_folder_view_grid_span_count integer
                // resource, which can hold different values per configuration.
                mGridListView.setColumnCount(getFolderViewColumns(
                        getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
                // Each holder class gets a layout id, and each id is then mapped to one view type
                // used for both view modes.
                int gridItemLayoutId = mGridListView.registerLayoutPair(GridListHolder.class, R.layout.qbu_custom_list_file_item);

                int gridFolderLayoutId = mGridListView.registerLayoutPair(GridFolderHolder.class, R.layout.qbu_base_grid_folder_item);

                fileItemViewType = mGridListView.registerViewModeLayoutMapping(gridItemLayoutId, gridItemLayoutId);
                folderItemViewType = mGridListView.registerViewModeLayoutMapping(gridFolderLayoutId, gridFolderLayoutId);

                folderGroupId = mGridListView.addHeaderGroup("",
                        folderItemViewType,
                        new QBU_DisplayConfig(false, false),
                        null,
                        0,
                        160);
                fileGroupId = mGridListView.addHeaderGroup("",
                        fileItemViewType,
                        new QBU_DisplayConfig(false, true),
                        null);
                mGridListView.setDisPlayMode(1);

                mGridListView.setOnItemClickListener(new QBU_RecycleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object object) {

                    }
                });

                mGridListView.setOnImageLoadingListener(new QBU_RecycleView.OnImageLoadingListener() {
                    @Override
                    public void onImageLoadingRequest(int position, ImageView imageView, Object data) {

                    }
                });

                // Keeps mSelectFileMap in step with the user's checks. For the FOLDER_HOMES and
                // FOLDER_HOME folders, it also cascades to other named folders and redraws the
                // whole grid so that locked ones show dimmed.
                mGridListView.setOnItemSelectListener(new QBU_RecycleView.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position, boolean isChecked, Object object) {
                        // A null item is ignored, and the selection stays unchanged.
                        ShareFolder temp = (ShareFolder)object;
                        if(temp == null) {
                            return;
                        }
                        String folderPath = temp.path;
                        // A user check stores an unlocked copy only when the path has no entry
                        // yet, so a path already locked by a cascade stays locked.
                        if (isChecked) {
                            if (null == mSelectFileMap.get(folderPath)) {
                                mSelectFileMap.put(folderPath, new ShareFolder(temp.name, temp.path, false));
                            }
                        } else {
                            // Unchecking removes the entry whether it was locked or not.
                            if (null != mSelectFileMap.get(folderPath)) {
                                mSelectFileMap.remove(folderPath);
                            }
                        }
                        String folderName = temp.name;
                        // Example: checking the folder named homes adds home and the FOLDER_QSYNC
                        // folder as locked entries, and unchecking it removes both; checking home
                        // locks only the FOLDER_QSYNC folder.
                        if (folderName.equalsIgnoreCase(FOLDER_HOMES)){
                            updateSelectMap(FOLDER_HOME, isChecked);
                            updateSelectMap(FOLDER_QSYNC, isChecked);
                        } else if (folderName.equalsIgnoreCase(FOLDER_HOME)) {
                            updateSelectMap(FOLDER_QSYNC, isChecked);
                        } else {
                            // Other folders need no redraw; only the action mode's enabled state
                            // is refreshed.
                            selectCountChanged(mSelectFileMap.size());
                            return;
                        }
                        // Rebuilds every item so each one picks up the current locked state.
                        mGridListView.clearAllChild();
                        mGridListView.setActionMode(true);
                        for(ShareFolder shareFolder : shareFolderList) {
                            ShareFolder folderTemp = shareFolder;
                            boolean isChecked2 = false;
                            // Looks up the selection entry for this path; if one is found, that
                            // copy is drawn, so its isCheckButNoEnable decides the config and the
                            // dim icon.
                            if (mSelectFileMap != null && mSelectFileMap.size() > 0) {
                                for(String key : mSelectFileMap.keySet()) {
                                    folderTemp = mSelectFileMap.get(key);
                                    if (folderTemp != null) {
                                        if(folderTemp.path.equals(shareFolder.path)) {
                                            isChecked2 = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Unchecked folders draw the list item itself.
                            if (!isChecked2) {
                                folderTemp = shareFolder;
                            }
                            DebugLog.log(" folderTemp.name: "+folderTemp.name);
                            DebugLog.log(" folderTemp.isCheckButNoEnable: "+folderTemp.isCheckButNoEnable);
                            // Locked entries use folderItemNoCheckConfig; every other item,
                            // checked or not, uses folderItemConfig.
                            if (folderTemp.isCheckButNoEnable) {
                                mGridListView.addItem(folderTemp.name, isChecked2, folderTemp, folderItemNoCheckConfig, folderGroupId);
                            } else {
                                mGridListView.addItem(folderTemp.name, isChecked2, folderTemp, folderItemConfig, folderGroupId);
                            }
                        }
                        mGridListView.notifyDataSetChanged(false);
                        mGridListView.setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.NoSuchTypeFileNoticeLayout).setVisibility(View.GONE);
                        selectCountChanged(mSelectFileMap.size());
                    }
                });
            }

            // getFABBgDrawable is used only when it returns non-null; otherwise the layout's own
            // image stays.
            mBtnAddFolder = (FloatingActionButton) rootView.findViewById(R.id.fab);
            if (null != mBtnAddFolder) {
                if (null != getFABBgDrawable()) {
                    mBtnAddFolder.setImageDrawable(getFABBgDrawable());
                }
                mBtnAddFolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoCreateShareFolderPage();
                    }
                });
            }
            resetData();
            // Starts the action mode now, so the title and the set action are shown before any
            // folders load.
            mActionMode = getActionMode();
            if (mActionMode != null) mActionMode.setTitle(R.string.str_select_content_folder);
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Finds the first folder named name in shareFolderList. Checking adds a locked copy or locks
     * an existing entry; unchecking removes the entry outright. Example: if the user checked home
     * and then homes, home becomes locked, and unchecking homes then drops home from the selection
     * too. With no matching folder, nothing changes.
     */
    private void updateSelectMap(String name, boolean isChecked) {
        try {
            ShareFolder folderTemp = getFolderItem(name);
            if (folderTemp != null) {
                if (isChecked) {
                    if (null == mSelectFileMap.get(folderTemp.path)) {
                        mSelectFileMap.put(folderTemp.path, new ShareFolder(folderTemp.name, folderTemp.path, true));
                    } else {
                        mSelectFileMap.get(folderTemp.path).isCheckButNoEnable = true;
                    }
                } else {
                    if (null != mSelectFileMap.get(folderTemp.path)) {
                        mSelectFileMap.remove(folderTemp.path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first case-insensitive name match, or null for an empty list or no match.
     */
    private ShareFolder getFolderItem(String name) {
        if (shareFolderList == null || shareFolderList.size() == 0) {
            return null;
        }

        for (ShareFolder folder: shareFolderList) {
            if (folder.name.equalsIgnoreCase(name)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment, so
     * messages are handled there. Each message redraws the grid from shareFolderList and ends by
     * dismissing the progress dialog, even if drawing threw.
     */
    protected Handler mUpdateListHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            try {
                mGridListView.clearAllChild();
                // Copies the current list into the static store in QBU_ShareFolderData.
                QBU_ShareFolderData.setSystemShareFolderList(shareFolderList);
                // An empty or null list drops every selection and shows the no-folder notice
                // instead of the grid.
                if (shareFolderList == null || shareFolderList.size() <= 0) {
                    mSelectFileMap.clear();
                    mGridListView.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.NoSuchTypeFileNoticeLayout).setVisibility(View.VISIBLE);
                } else {
                    // Selections are rebuilt from a snapshot, so paths no longer listed are
                    // dropped. Example: with /a and /b checked and a new list of /a and /c, the
                    // map ends as just /a. Rebuilt entries take isCheckButNoEnable from the list
                    // item, and every item is drawn with folderItemConfig.
                    ConcurrentHashMap<String, ShareFolder> tempFileMap = new ConcurrentHashMap<>();
                    tempFileMap.putAll(mSelectFileMap);
                    mSelectFileMap.clear();
                    mGridListView.setActionMode(true);
                    for (ShareFolder shareFolder: shareFolderList) {
                        ShareFolder folderTemp = shareFolder;
                        boolean isChecked = false;
                        if (tempFileMap.size() > 0) {
                            for(String key : tempFileMap.keySet()) {
                                folderTemp = tempFileMap.get(key);
                                if (folderTemp != null) {
                                    if(folderTemp.path.equals(shareFolder.path)) {
                                        mSelectFileMap.put(shareFolder.path, new ShareFolder(shareFolder.name, shareFolder.path, shareFolder.isCheckButNoEnable));
                                        isChecked = true;
                                        break;
                                    }
                                }
                            }
                        }
                        DebugLog.log(" folder.name: "+shareFolder.name);
                        mGridListView.addItem(shareFolder.name, isChecked, shareFolder, folderItemConfig, folderGroupId);
                    }
                    mGridListView.notifyDataSetChanged(false);
                    mGridListView.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.NoSuchTypeFileNoticeLayout).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissProgressDlg();
        }
    };

    /**
     * The grid is not changed here; it updates when mUpdateListHandler later receives a message.
     */
    private void refreshList() {
        showProgressDlg();
        getShareFolderList();
    }

    /**
     * Does nothing without an action mode; invalidate makes onPrepareActionMode run again so the
     * set action follows the count.
     */
    private void selectCountChanged(int selectCount) {
        try {
            if (null != mActionMode) {
                mSelectCount = selectCount;
                mActionMode.setTitle(R.string.str_select_content_folder);
                mActionMode.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.qbu_select_folders_list_actions, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            try {
                // The set action is enabled only while mSelectFileMap has at least one entry,
                // locked entries included. Only itemIdArray's length is used: menu.getItem picks
                // items by position, so the first that many menu items are toggled.
                mSelectCount = mSelectFileMap == null ? 0 : mSelectFileMap.size();
                final int[] itemIdArray = new int[]{
                        R.id.action_set,
                };

                for (int i = 0; i < itemIdArray.length; i++) {
                    MenuItem item = menu.getItem(i);
                    item.setEnabled(mSelectCount > 0);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            // Any other item id is ignored but still reported as handled.
            if (itemId == R.id.action_set) {
                processSet();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            DebugLog.log("1121 1 onDestroyActionMode : ");
            // Ignores the end of a mode this fragment no longer holds; ending the current one, for
            // example when the user closes it, finishes the activity.
            if (mActionMode != mode) return;
            mActionMode = null;
            processBackPressed();
        }
    };

    /**
     * Starts the action mode at most once and then reuses it. If the cast to AppCompatActivity
     * fails, the exception is printed and null is returned, so selectCountChanged and the title
     * setup do nothing.
     */
    protected ActionMode getActionMode() {
        try {
            if (null == mActionMode) {
                mActionMode = ((AppCompatActivity) mActivity).startSupportActionMode(mActionModeCallback);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return mActionMode;
    }

    /**
     * Selections always start empty; a null map is replaced rather than cleared.
     */
    private void resetData() {
        if (null == mSelectFileMap) {
            mSelectFileMap = new ConcurrentHashMap<>();
        } else {
            mSelectFileMap.clear();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The back key is reported as consumed, so the caller does not handle it further; every other
     * key returns false.
     */
    public boolean keyDownEvent(int keyCode, KeyEvent event) {
        DebugLog.log("0621 frg keyDownEvent ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected void doConfigurationChanged(Configuration configuration) {

    }

    /**
     * Locked cascade entries are skipped, so only folders the user checked directly are passed on.
     * The local shareFolderList hides the field of the same name. The progress dialog stays up
     * until dismissProgressDlg runs, for example from mclosePageHandler.
     */
    private void processSet(){
        showProgressDlg();
        List<ShareFolder> shareFolderList = new ArrayList<>();
        for(String	key : mSelectFileMap.keySet())
        {
            ShareFolder shareFolder = mSelectFileMap.get(key);
            if (!shareFolder.isCheckButNoEnable) {
                shareFolderList.add(shareFolder);
            }
        }
        setMMCContent(shareFolderList);
    }

    /**
     * Acts only when handled on the main looper. A what of 1 means success, and the activity
     * finishes with RESULT_OK; any other value shows an error alert whose button finishes the
     * activity without setting a result here.
     */
    protected Handler mclosePageHandler = new Handler(){
        @Override
        public void handleMessage(Message message)
        {
            if(Looper.myLooper() == Looper.getMainLooper()){
                try {
                    dismissProgressDlg();
                    if (message.what == 1) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        String errorMsg = getResources().getString(R.string.str_unknown_error);
                        QBU_DialogManagerV2.showAlertDialog3(mActivity,
                                getResources().getString(R.string.error),
                                errorMsg,
                                -1,
                                false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mActivity.finish();
                                    }
                                },
                                null,
                                null,
                                true,
                                false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                dismissProgressDlg();
            }
        }
    };

    private int getFolderViewColumns(boolean isLandscape) {
        return getResources().getInteger(R.integer.qbu_folder_view_grid_span_count);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Back always finishes the activity, and the true result reports the press as handled.
     */
    @Override
    public boolean processBackPressed() {
        try {
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reloads the folders after the create page returns the OK code, then still passes the result
     * to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CREATE_SHARE_FOLDER && resultCode == RESULT_CREATE_SHARE_FOLDER_OK) {
            refreshList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holder for the file item layout; it binds the size and duration views and, like
     * GridFolderHolder, shows the check icon at 0.3 alpha for locked folders and at full alpha
     * otherwise.
     */
    public static class GridListHolder extends QBU_GraphViewHolder {
        public TextView mDuration = null;
        public TextView mSize = null;

        public GridListHolder(View layout) {
            super(layout);
            mSize = (TextView) layout.findViewById(R.id.qbu_base_item_media_size_info);
            mDuration = (TextView) layout.findViewById(R.id.qbu_base_item_media_time_info);
        }

        @Override
        public void extraDataBind(Object data) {
            if (data != null) {
                try {
                    ShareFolder folderItem = (ShareFolder) data;
                    // The check icon is made visible for every item, checked or not.
                    mCheckIcon.setVisibility(View.VISIBLE);
                    if (folderItem != null) {
                        if (folderItem.isCheckButNoEnable) {
                            mCheckIcon.setAlpha(0.3f);
                        } else {
                            mCheckIcon.setAlpha(1f);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder for the folder grid items, which are the items this class adds; locked folders get a
     * check icon at 0.3 alpha.
     */
    public static class GridFolderHolder extends QBU_GraphViewHolder {
        public TextView mTitle = null;

        public GridFolderHolder(View layout) {
            super(layout);
            mTitle = (TextView) layout.findViewById(R.id.qbu_base_item_tittle);
        }

        @Override
        public void extraDataBind(Object data) {
            if (data != null) {
                try {
                    ShareFolder folderItem = (ShareFolder) data;
                    mCheckIcon.setVisibility(View.VISIBLE);
                    if (folderItem != null) {
                        if (folderItem.isCheckButNoEnable) {
                            mCheckIcon.setAlpha(0.3f);
                        } else {
                            mCheckIcon.setAlpha(1f);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
