/*
 * Shows the files of a local folder as a list, lets the user open or play them, select several in
 * an action mode, and delete or rename them. A DirectoryScanner thread scans currentDirectory and
 * posts its result to currentHandler; showDirectoryContents then builds the adapter and starts a
 * second thread that turns the file entries into media entries for photoList. Playback uses
 * photoList, whose order follows the scanned file list, so the two must stay in step. The path
 * mode picks the root folder, and the state fields decide how taps, checkboxes and menus behave.
 */
package com.zendavel.mobile.qumagie.fragment.localfolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.exifinterface.media.ExifInterface;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.fragment.PageContentControlInterface;
import com.zendavel.mobile.qumagie.fragment.QphotoBasePageFragment;
import com.zendavel.mobile.qumagie.fragment.ViewPageFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerViewStateCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.photoplay.QphotoListNativePlayerActivityV2;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.openintents.filemanager.DirectoryContents;
import org.openintents.filemanager.DirectoryScanner;
import org.openintents.filemanager.FileManagerActivity;
import org.openintents.filemanager.IconifiedText;
import org.openintents.filemanager.IconifiedTextListAdapter;
import org.openintents.filemanager.IconifiedTextView;
import org.openintents.filemanager.ThumbnailLoader;
import org.openintents.filemanager.util.FileUtils;
import org.openintents.filemanager.util.MimeTypeParser;
import org.openintents.filemanager.util.MimeTypes;
import com.zendavel.media.util.WeakHandler;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A page fragment that lists a local folder and hands its photos and videos to the in-app player
 * or to other apps. It also answers swipe-to-refresh and page content requests by rescanning the
 * current directory.
 */
@Deprecated
public class QphotoDownloadFolderFragment extends QphotoBasePageFragment implements PageContentControlInterface, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Builds the fragment with the page entry stored under "page_content" in its arguments. No
     * "MODE" key is added here, so onActivityCreated falls back to PATH_BROWSE_DOWNLOAD_FOLDER
     * when it reads the arguments.
     */
    public static QphotoDownloadFolderFragment newInstance(PSPageWrapperEntry pageContent)
    {
        QphotoDownloadFolderFragment fragment = new QphotoDownloadFolderFragment();

        Bundle args = new Bundle();
        args.putParcelable("page_content", pageContent);
        fragment.setArguments(args);
        return fragment;
    }

    protected Bundle mBundle;
    private static final String TAG = "[QNAP]---";
    /**
     * Selects the folder path and the selection rules: 0 and 1 browse the app's download folder, 4
     * a folder passed in the intent, 3 the system root, and 5 changes checkbox rules so that only
     * directories can be checked.
     */
    private int mListPathMode = PATH_UPLOAD_FROM_DOWNLOAD_FOLDER;
    /**
     * Compared against the PATH_ constants by the action-mode menu and by showDirectoryContents.
     * Its starting value, OPERATION_NONE, matches neither upload mode.
     */
    private int mOperationMode = OPERATION_NONE;

    public static final int PATH_UPLOAD_FROM_DOWNLOAD_FOLDER = 0;
    public static final int PATH_BROWSE_DOWNLOAD_FOLDER = 1;
    public static final int PATH_CHOOSE_DOWNLOAD_SPECIFIC_LOCAL_FOLDER = 5;
    public static final int PATH_ROOT_FOLDER = 3;
    public static final int PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER = 4;

    public static final int OPERATION_NONE = 6;

    private static final int PLAY_WITH_NATIVE_PLAYER = 1;
    private static final int PLAY_WITH_OTHER_APP = 2;
    private static final int PLAY_WITH_NATIVE_PLAYER_FORCE = 3;

    private AppCompatActivity mActivity;
    private ViewPageFragmentCallback mCallbacks;

    private static final String BUNDLE_CURRENT_DIRECTORY = "current_directory";
    private static final String BUNDLE_CONTEXT_FILE = "context_file";
    private static final String BUNDLE_CONTEXT_TEXT = "context_text";
    private static final String BUNDLE_SHOW_DIRECTORY_INPUT = "show_directory_input";
    private static final String BUNDLE_STEPS_BACK = "steps_back";

    /**
     * Backing list of the adapter, holding storage entries, then directories, then files. It is
     * cleared at the start of every rescan.
     */
    private ArrayList<IconifiedText> directoryEntries = new ArrayList<IconifiedText>();

    private TextView mEmptyText;
    private ProgressBar mProgressBar;

    public static final int MESSAGE_SHOW_DIRECTORY_CONTENTS = 500;
    public static final int MESSAGE_SET_PROGRESS = 501;
    public static final int MESSAGE_ICON_CHANGED = 502;

    private IconifiedTextListAdapter itla;
    List<IconifiedText> mListDir = new ArrayList<IconifiedText>();
    List<IconifiedText> mListFile = new ArrayList<IconifiedText>();
    List<IconifiedText> mListSdCard = new ArrayList<IconifiedText>();
    /**
     * Array copy of directoryEntries made when a listing is shown. The selection counters,
     * select-all, multi-delete and multi-play all loop over it and assume it holds the same items
     * as the adapter.
     */
    private IconifiedText[] mDirectoryEntries;
    /**
     * Starts as an empty path so that the first browseTo never equals it and always triggers a
     * scan.
     */
    private File currentDirectory = new File("");
    private String mSdCardRootPath="";
    private String mSdCardPath = "";
    /**
     * Target of the context-menu delete dialog. It is set in onContextItemSelected before any
     * dialog is shown.
     */
    private File mContextFile =  new File("");
    private String mContextText;
    private boolean mWritableOnly;
    private boolean mNoMedia;
    private boolean multiDelFlag = false;
    private Thread mProcessThread;
    /**
     * Depth below the first directory. It is reset to 0 in getFolderRootContent, raised by one for
     * each directory tapped, and saved in onSaveInstanceState.
     */
    private int mStepsBack;
    /**
     * Directory that was shown before the current one. showDirectoryContents scrolls to the entry
     * with its name, so going up a level lands on the folder just left.
     */
    private File mPreviousDirectory;
    private ThumbnailLoader mThumbnailLoader;
    private ListView mListViewFile =  null;
    private static final int STATE_BROWSE = 1;
    private static final int STATE_PICK_FILE = 2;
    private static final int STATE_PICK_DIRECTORY = 3;

    /**
     * One of the STATE_ values. STATE_MULTI_SELECT is set only while the action mode is open, and
     * browseTo opens files only in STATE_BROWSE or STATE_PICK_DIRECTORY.
     */
    private int mState;
    private DirectoryScanner mDirectoryScanner;
    private Handler currentHandler;

    private int mSelectCount = 0;
    /**
     * How openFile plays a file. It is reset to the native player on every list tap, and the popup
     * menu sets it just before calling browseTo.
     */
    private int mPlayMode = PLAY_WITH_NATIVE_PLAYER;
    private int mMode = PATH_UPLOAD_FROM_DOWNLOAD_FOLDER;

    /**
     * Media entries for the files of the current listing, in mListFile order. It is replaced with
     * an empty list when a listing is shown, then swapped for the finished list on the main
     * thread.
     */
    private ArrayList<QCL_MediaEntry> photoList = new ArrayList<>();
    /**
     * The latest media-list thread. generateLocalMediaList compares against it so that results
     * from a thread started for an older listing are thrown away.
     */
    private Thread mGetListThread = null;

    private static final int STATE_MULTI_SELECT = 4;
    private static final int REQUEST_CODE_MULTI_SELECT = 3;
    private static final int REQUEST_CODE_MULTI_UPLOAD = 4;
    protected static final int REQUEST_CODE_MOVE = 1;
    protected static final int REQUEST_CODE_COPY = 2;
    protected MimeTypeParser mtp;
    private MimeTypes mMimeTypes;

    QBW_CommandResultController mCommandResultController = null;

    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    // Context Menu
    private static final int MENU_DELETE = 6;
    private static final int MENU_RENAME = 7;
    private static final int MENU_SEND = 8;
    private static final int MENU_OPEN = 9;

    // Dialogs.
    private static final int DIALOG_DELETE = 2;
    private static final int DIALOG_RENAME = 3;
    private static final int DIALOG_MULTI_DELETE = 4;

    @Override
    protected boolean init(ViewGroup containerView) {
        if (!super.init(containerView)) {
            return false;
        }
        initUI(containerView);
        return true;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void initUI(ViewGroup containerView) {
        // Only the file-manager activity gets the up arrow in the action bar.
        if(getActivity() instanceof FileManagerActivity) {
            setActionBarDisplayHomeAsUpEnabled(true);
        }
        // Messages from the directory scanner arrive on this handler on the main thread and are
        // forwarded to handleMessage, so all list changes happen on the UI thread.
        currentHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                QphotoDownloadFolderFragment.this.handleMessage(msg);
            }
        };
        mEmptyText = containerView.findViewById(R.id.empty_text);
        mProgressBar = containerView.findViewById(R.id.scan_progress);
        // Must run before any scan, because getFolderRootContent and refreshContents read the
        // mSdCardPath it sets.
        getLocalFolderPath();


        View empty = containerView.findViewById(R.id.empty);
        mListViewFile = containerView.findViewById(android.R.id.list);
        if(mListViewFile != null){
            mListViewFile.setEmptyView(empty);
            mListViewFile.setTextFilterEnabled(true);
            mListViewFile.setOnItemClickListener(new ContentOnItemClickListener());
            mListViewFile.setOnItemLongClickListener(new ContentOnItemLongClickListener());
            // The list stays hidden here; the empty view set above is what ListView shows while it
            // has no items.
            mListViewFile.setVisibility(View.GONE);
        }

        mSwipeRefreshLayout = containerView.findViewById(R.id.swipe_refresh_layout);
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setTitle(R.string.local_list);
        // Loads the MIME table that openFile and the scanner need. A parse failure throws, so the
        // page fails here instead of later on a null table.
        getMimeTypes();

        setHasOptionsMenu(true);
    }

    @Override
    protected void deInitUI(){}

    @Override
    protected void deinit(){}

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.fragment_download_folder;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        if(getActivity() == null ){
            return;
        }
        if(getActivity() instanceof QphotoMainPageActivity)
        {
            if(((QphotoMainPageActivity)getActivity()).getMiniPlayerControlInterface().isState(2)){
                return;
            }
        }
        menu.clear();
        MenuInflater mMenuInflater = getActivity().getMenuInflater();
        // The output-device item is inflated first, so it comes before the page's own items.
        if (MediaPlayerManagerV2.getInstance().canShowMultiZoneIcon()) {
            mMenuInflater.inflate(R.menu.action_menu_multizone_item, menu);
            menu.findItem(R.id.action_select_output_device);
        }

        mMenuInflater.inflate(R.menu.download_folder_menu, menu);
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_multi_select:
                this.startActionMode(mActionModeCallback);
                break;
            case R.id.refresh:
                if(mCallbacks != null){
                    mCallbacks.onDataStart();
                }
                refreshList();
                return true;
        }
        return false;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(mCommandResultController == null){
            mCommandResultController = new QBW_CommandResultController();
        }else{
            mCommandResultController.reset();
        }
        mActivity = (AppCompatActivity) activity;
        if(!(activity instanceof ViewPageFragmentCallback))
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        mCallbacks = (ViewPageFragmentCallback) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.log("[Qphoto]---onActivityCreated()");
        if (getArguments() != null) {
            mBundle = getArguments();
            if (mBundle != null) {
                mListPathMode = mBundle.getInt("MODE", PATH_BROWSE_DOWNLOAD_FOLDER);
                DebugLog.log("[Qphoto]---DownloadFolder mListPathMode:" + mListPathMode);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(QBW_SessionManager.getSingletonObject().isInited()){
            checkStoragePermission(new PermissionCallback() {
                @Override
                public void checkPermissionStatus(boolean have) {
                    if(have) {
                        if(mCallbacks != null) {
                            mCallbacks.onDataStart();
                        }
                        getFolderRootContent();
                    }else{
                        if(mCallbacks != null)
                            mCallbacks.onDataComplete();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("[Qphoto]---onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("[Qphoto]---onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_CURRENT_DIRECTORY, currentDirectory.getAbsolutePath());
        outState.putString(BUNDLE_CONTEXT_FILE, mContextFile.getAbsolutePath());
        outState.putString(BUNDLE_CONTEXT_TEXT, mContextText);
        outState.putBoolean(BUNDLE_SHOW_DIRECTORY_INPUT, false);
        outState.putInt(BUNDLE_STEPS_BACK, mStepsBack);
    }

    /**
     * Picks the first directory to show and starts browsing it. The root defaults to "/" and is
     * replaced by mSdCardPath when that is set. A missing path is created, and if it can neither
     * be created nor found as a directory, a toast is shown and nothing is scanned.
     */
    private void getFolderRootContent() {
        DebugLog.log("[Qphoto]---initializeValue()");
        Intent intent = mActivity.getIntent();

        File intentFileOrFolder;
        File rootFolder = new File("/");

        if (!TextUtils.isEmpty(mSdCardPath)) {
            rootFolder = new File(mSdCardPath);
            if (!rootFolder.exists()) {
                if (rootFolder.mkdirs() || rootFolder.isDirectory()) {
                } else {
                    Toast.makeText(mActivity, R.string.str_no_available_storage, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        mState = STATE_BROWSE;
        mWritableOnly = false;
        // If the activity was opened with a file URI, its parent folder becomes the starting
        // point, but only when that folder exists as a directory.
        intentFileOrFolder = FileUtils.getFile(intent.getData());
        if (intentFileOrFolder != null) {
            intentFileOrFolder = FileUtils.getPathWithoutFilename(intentFileOrFolder);
        }

        File firstDirectory = rootFolder;
        if (intentFileOrFolder != null && intentFileOrFolder.isDirectory()) {
            firstDirectory = intentFileOrFolder;
        }

        // Depth restarts at zero because browsing begins again from the chosen root.
        mStepsBack = 0;
        browseTo(firstDirectory);
    }

/**
 * Handles taps on list rows. In multi-select mode a tap toggles the row's selection; otherwise it
 * navigates into a directory or opens a file through browseTo.
 */
class ContentOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
            IconifiedTextListAdapter adapter = (IconifiedTextListAdapter)adapterView.getAdapter();
            if(adapter == null){
                return;
            }
            DebugLog.log("[Qphoto]---DownloadFolder ContentOnItemClickListener()");
            IconifiedText select = (IconifiedText)adapter.getItem(position);
            mPlayMode = PLAY_WITH_NATIVE_PLAYER;

            if(mState == STATE_MULTI_SELECT){
                // In the upload modes and the browse mode, folders cannot be selected; tapping one
                // clears it and shows a toast. The other modes toggle any row.
                if(mListPathMode == PATH_UPLOAD_FROM_DOWNLOAD_FOLDER || mListPathMode == PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER
                        || mListPathMode == PATH_BROWSE_DOWNLOAD_FOLDER){
                    if(select.isDirectory()){
                        select.setSelected(false);
                        Toast.makeText(mActivity, mActivity.getString(R.string.str_folder_view_select), Toast.LENGTH_SHORT).show();
                    }else{
                        select.setSelected(!select.isSelected());
                    }

                }else{
                    select.setSelected(!select.isSelected());
                }
                adapter.notifyDataSetChanged();

                // The count is rebuilt by scanning every entry instead of being adjusted by one,
                // so it stays right even when a tap on a folder was refused.
                int nSelectCount = 0;
                for (IconifiedText s : mDirectoryEntries) {
                    if (s.isSelected()) {
                        nSelectCount += 1;
                    }
                }
                selectCountChanged(nSelectCount);
            }else{
                String filename = select.getText();
                // The file is rebuilt from the current directory and the row text, so a row whose
                // text is not a name in that directory would not resolve.
                File sel = FileUtils.getFile(currentDirectory.getAbsolutePath(), filename);
                if (sel != null) {
                    if (sel.isDirectory()) {
                        mStepsBack ++;
                    }
                    browseTo(sel);
                }
            }
        }
    }

    /**
     * A long press on any row starts multi-select mode. Returning false lets the list go on with
     * its own long-click handling.
     */
    class ContentOnItemLongClickListener implements AdapterView.OnItemLongClickListener{

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
            startActionMode(mActionModeCallback);
            return false;
        }
    }

    /**
     * Drives multi-select mode: it turns row checkboxes on and popup menus off, stops swipe
     * refresh while selecting, and undoes all of this when the mode ends.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Without an adapter there is nothing to select, so the action mode is refused until a
            // listing has been shown.
            if(itla == null){
                return false;
            }
            mState = STATE_MULTI_SELECT;
            itla.enableCheckBox(true);
            itla.enablePopupMenu(false);
            itla.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(R.menu.download_folder_multi_select_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // With at least one selection, the upload modes show only Upload, while the other
            // modes show Play and Delete. With nothing selected, every item except Select all is
            // hidden; for example, after deselecting the last file only Select all remains.
            if (mSelectCount > 0) {
                if ((mOperationMode == PATH_UPLOAD_FROM_DOWNLOAD_FOLDER)
                        || (mOperationMode == PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER)) {
                    menu.findItem(R.id.action_mode_play_item).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_upload).setVisible(true);
                } else {
                    menu.findItem(R.id.action_mode_play_item).setVisible(true);
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_upload).setVisible(false);
                }
            } else {
                for(int i = 0 ; i < menu.size() ; i++){
                    MenuItem item = menu.getItem(i);
                    if(item.getItemId() == R.id.action_select_all)
                        continue;
                    item.setVisible(mSelectCount > 0);
                }
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            switch(menuItem.getItemId()){
                case R.id.action_select_all:
                    selectAllEvent.onClick(null);
                    break;
                case R.id.action_mode_play_item:
                    // Entry i is mapped to photoList.get(i), which is valid only when both have
                    // the same length. That happens when the listing holds no storage or directory
                    // rows and addAllElements dropped nothing. For example, 5 rows and 5 media
                    // entries play the checked ones, while 2 folders plus 3 files against 3 media
                    // entries play nothing and leave the mode open.
                    if(photoList.size() == mDirectoryEntries.length)
                    {
                        ArrayList<QCL_MediaEntry> selectEntry = new ArrayList<>();
                        int index = 0;
                        for (IconifiedText s : mDirectoryEntries) {
                            if(s.isSelected())
                            {
                                selectEntry.add(photoList.get(index));
                            }
                            index++;
                        }
                        if(selectEntry.size() != 0) {
                            // Plays only the checked items, starting from the first one, through
                            // the mini player when the activity supports it, or else in the
                            // full-screen player activity.
                            MediaPlayListV2 playList = MediaPlayListV2.prepareList().withSource(1).setContents(selectEntry).atIndex(0).Build(getActivity());
                            if (getActivity() instanceof MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback){
                                MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), playList, 0);
                            }else{
                                QphotoListNativePlayerActivityV2.setPlayList(playList, 0);
                                Intent mIntent = new Intent(getActivity(), QphotoListNativePlayerActivityV2.class);
                                mIntent.putExtras(new Bundle());
                                mIntent.putExtra("IsFromQphoto",true);
                                startActivity(mIntent);
                            }
                        }
                        actionMode.finish();
                    }
                    break;
				case R.id.action_delete:
					deleteMultiFileEvent.onClick(null);
					break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Both branches clear every entry, so closing the mode always leaves nothing selected.
            // The count is reset and the adapter redrawn to match.
            mState = STATE_BROWSE;
            for (IconifiedText s : mDirectoryEntries) {
                if (mListPathMode == PATH_UPLOAD_FROM_DOWNLOAD_FOLDER
                        || mListPathMode == PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER)
                {
                    if (s.isDirectory()) {
                        s.setSelected(false);
                    } else {
                        s.setSelected(false);
                    }
                }else{
                    s.setSelected(false);
                }

            }
            selectCountChanged(0);
            IconifiedTextListAdapter adapter = (IconifiedTextListAdapter)mListViewFile.getAdapter();
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }

            mSwipeRefreshLayout.setEnabled(true);
            itla.enableCheckBox(false);
            itla.enablePopupMenu(true);
            itla.notifyDataSetChanged();
        }
    };

    /**
     * Toggles select-all. If every selectable entry is already selected, all are cleared;
     * otherwise all are selected. In the upload modes, folders are skipped and always cleared. For
     * example, with 3 files of which 2 are checked, all 3 become checked; pressing again clears
     * them.
     */
    private View.OnClickListener selectAllEvent = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            if (mDirectoryEntries != null) {
                boolean isAllSelected = true;
                for (IconifiedText s : mDirectoryEntries) {
                    if (s.isSelected())
                        continue;
                    if ((mListPathMode == PATH_UPLOAD_FROM_DOWNLOAD_FOLDER || mListPathMode == PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER)
                            && s.isDirectory())
                        continue;
                    isAllSelected = false;
                    break;
                }
                for (IconifiedText s : mDirectoryEntries) {
                    if ((mListPathMode == PATH_UPLOAD_FROM_DOWNLOAD_FOLDER || mListPathMode == PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER)
                            && s.isDirectory()) {
                        s.setSelected(false);
                    } else {
                        s.setSelected(!isAllSelected);
                    }
                }
                int nSelectCount = 0;
                for (IconifiedText s : mDirectoryEntries) {
                    if (s.isSelected()) {
                        nSelectCount += 1;
                    }
                }
                IconifiedTextListAdapter adapter = (IconifiedTextListAdapter)mListViewFile.getAdapter();
                if (adapter == null)
                    return;
                adapter.notifyDataSetChanged();
                selectCountChanged(nSelectCount);
            }
        }
    };

    /**
     * Asks for confirmation only when at least one entry is selected; checkSelection shows a toast
     * otherwise.
     */
    private View.OnClickListener deleteMultiFileEvent = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            if (checkSelection()) {
                showDialog(DIALOG_MULTI_DELETE);
            }
        }
    };

    /**
     * Runs on mGetListThread. It builds the media list and then signals the handler, which tells
     * the host that loading is complete.
     */
    private Runnable mGetListRunnable = new Runnable() {
        @Override
        public void run() {
            generateLocalMediaList();
            mPlayListFileHandler.sendEmptyMessage(0);
        }
    };

    private Handler mPlayListFileHandler = new PlayListFileHandler(this);

    /**
     * Ends the loading state once the media list thread has finished: the host gets onDataComplete
     * and the swipe-refresh spinner is stopped.
     */
    private class PlayListFileHandler extends WeakHandler<QphotoDownloadFolderFragment>{
        public PlayListFileHandler(QphotoDownloadFolderFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QphotoDownloadFolderFragment qPhotoDownloadFolderFragment = getOwner();

            if(qPhotoDownloadFolderFragment.mCallbacks != null)
                qPhotoDownloadFolderFragment.mCallbacks.onDataComplete();

            if(mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);


        }
    }

    /**
     * Outside the action mode the count is not stored. Inside it, the title shows the count and
     * the menu is invalidated, so onPrepareActionMode runs again with the new value.
     */
    private void selectCountChanged(int nSelectCount) {
        DebugLog.log("[Qphoto]--- selectCountChanged()");
        if(!isInActionMode())
            return;

        mSelectCount = nSelectCount;
        setActionModeTittle(mSelectCount+"");
        invalidateActionMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (mDirectoryScanner != null)
        {
            mDirectoryScanner.cancel = true;
        }
        mDirectoryScanner = null;

        if (mThumbnailLoader != null)
        {
            mThumbnailLoader.cancel = true;
            mThumbnailLoader = null;
        }

    }


    /**
     * Dispatches scanner messages: a finished listing, a progress update (arg1 is the progress,
     * arg2 the maximum), or a changed thumbnail. Any other message is ignored.
     */
    private void handleMessage(Message msg) {
        DebugLog.log("[Qphoto]--- - Received message " + msg.what);
        switch (msg.what) {
            case MESSAGE_SHOW_DIRECTORY_CONTENTS:
                showDirectoryContents((DirectoryContents) msg.obj);
                break;
            case MESSAGE_SET_PROGRESS:
                setProgress(msg.arg1, msg.arg2);
                break;
            case MESSAGE_ICON_CHANGED:
                notifyIconChanged((IconifiedText) msg.obj);
                break;
        }
    }

    /**
     * Redraws the whole list for a changed icon; the icon argument itself is not used to find a
     * row.
     */
    private void notifyIconChanged(IconifiedText icon) {
        if (mListViewFile.getAdapter() != null)
            ((BaseAdapter) mListViewFile.getAdapter()).notifyDataSetChanged();
    }

    private void setProgress(int what, int max) {
        mProgressBar.setMax(max);
        mProgressBar.setProgress(what);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void showDirectoryContents(DirectoryContents dc) {
        // Clearing this marks the scan as finished, so the next refreshList has no old scanner to
        // cancel.
        mDirectoryScanner = null;

        if (dc.listDir != null)
        {
            DebugLog.log("[Qphoto]---contents.listDir.size(): " + dc.listDir.size());
        }

        // The fields now point at the scanner's lists. refreshList empties the directory and
        // storage lists and replaces the file list, which the media list thread may still read.
        mListSdCard = dc.listSdCard;
        mListDir = dc.listDir;
        mListFile = dc.listFile;
        mNoMedia = dc.noMedia;
        // Capacity is reserved for all three lists, even when directories are skipped below.
        directoryEntries.ensureCapacity(mListSdCard.size() + mListDir.size()
                + mListFile.size());

        addAllElements(directoryEntries, mListSdCard);
        // Directory rows are added only when the operation mode is neither the
        // specific-local-folder upload mode nor OPERATION_NONE. Storage and file rows are always
        // added, subject to the filter in addAllElements.
        if(mOperationMode != QphotoDownloadFolderFragment.PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER && mOperationMode != QphotoDownloadFolderFragment.PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER&& mOperationMode != OPERATION_NONE) {
            addAllElements(directoryEntries, mListDir);
        }

        addAllElements(directoryEntries, mListFile);

        mDirectoryEntries = directoryEntries.toArray(new IconifiedText[0]);
        // A new adapter is built for every listing, so the selection flags live on the entry
        // objects and not in the adapter.
        itla = new IconifiedTextListAdapter(mActivity);
        itla.setListItems(directoryEntries, mListViewFile.hasTextFilter());
        itla.setIconifiedTextViewActionNotifyListener(new OnItemCheckBoxClickedActionNotifyListener());
        itla.setPupumMenuNotifyListener(new OnItemPupumMenuNotifyListener());
        mListViewFile.setAdapter(itla);

        // Keeps the checkboxes on when a rescan finishes during multi-select. Popup menus are off
        // in multi-select and in the two upload operation modes.
        if(mState == STATE_MULTI_SELECT){
            itla.enableCheckBox(true);
            itla.enablePopupMenu(false);
        }else{
            itla.enableCheckBox(false);
            if(mOperationMode == PATH_UPLOAD_FROM_DOWNLOAD_FOLDER
                    || mOperationMode == PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER){
                itla.enablePopupMenu(false);
            }else{
                itla.enablePopupMenu(true);
            }
        }
        mListViewFile.setTextFilterEnabled(true);
        if (mPreviousDirectory != null) {
            // if we reach a directory and have a previous directory to
            // select, select it
            selectInList(mPreviousDirectory);
        }
        mActivity.setProgressBarIndeterminateVisibility(false);
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
        // An empty list is set before the new thread starts, so openFile ignores taps until this
        // listing's media entries arrive.
        photoList = new ArrayList<>();
        mGetListThread = new Thread(mGetListRunnable);
        mGetListThread.start();
    }

    @Override
    public void refreshContents(int operationPage){
        if(operationPage == 0)
        {
            currentDirectory = new File(mSdCardPath);
            refreshList();
        }
    }

    @Override
    public void showContents() {
        refreshList();
    }

    @Override
    public void onRefresh() {
        refreshContents(0);
    }

    /**
     * Handles checkbox taps inside a row during multi-select. Upload modes refuse folders, the
     * choose-folder mode refuses files, and any other mode toggles freely. The count is then
     * rebuilt from every entry.
     */
    class OnItemCheckBoxClickedActionNotifyListener implements IconifiedTextView.IconifiedTextViewActionNotifyListener{

        @Override
        public void actionExecuted(int command, int position, IconifiedTextView iconifiedTextView) {
            IconifiedTextListAdapter adapter = (IconifiedTextListAdapter)mListViewFile.getAdapter();
            if(adapter == null){
                return;
            }
            DebugLog.log("[Qphoto]---DownloadFolder OnItemCheckBoxClickedActionNotifyListener()");
            IconifiedText select = (IconifiedText)adapter.getItem(position);

            if(mState == STATE_MULTI_SELECT){
                if(mListPathMode == PATH_UPLOAD_FROM_DOWNLOAD_FOLDER || mListPathMode == PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER ){
                    if(select.isDirectory()){
                        select.setSelected(false);
                        Toast.makeText(mActivity, mActivity.getString(R.string.str_cannot_upload_folder), Toast.LENGTH_SHORT).show();

                    }else{
                        select.setSelected(!select.isSelected());
                    }
                }else if(mListPathMode == PATH_CHOOSE_DOWNLOAD_SPECIFIC_LOCAL_FOLDER){
                    if(select.isDirectory()){
                        select.setSelected(!select.isSelected());
                    }else{
                        select.setSelected(false);
                    }
                }else{
                    select.setSelected(!select.isSelected());
                }
                adapter.notifyDataSetChanged();

                int nSelectCount = 0;
                for (IconifiedText s : mDirectoryEntries) {
                    if (s.isSelected()) {
                        nSelectCount += 1;
                    }
                }
                selectCountChanged(nSelectCount);
            }
        }
    }


    /**
     * Opens the per-row popup menu. The tapped file is stored in mPopupClickFile so the chosen
     * menu item can play it with the requested player.
     */
    class OnItemPupumMenuNotifyListener implements IconifiedTextView.PupumMenuNotifyListener{

        @Override
        public void onItemClick(int position, IconifiedTextView iconifiedTextView, View menuClickView) {
            IconifiedTextListAdapter adapter = (IconifiedTextListAdapter)mListViewFile.getAdapter();
            if(adapter == null){
                return;
            }
            DebugLog.log("[Qphoto]---DownloadFolder OnItemCheckBoxClickedActionNotifyListener()");
            IconifiedText select = (IconifiedText)adapter.getItem(position);
            String filename = select.getText();
            String absolutePath = currentDirectory.getAbsolutePath();
            mPopupClickFile = FileUtils.getFile(absolutePath, filename);
            DebugLog.log("[Qphoto]---OnItemPupumMenuNotifyListener onItemClick position: "+ position);
            PopupMenu pupumMenu = new PopupMenu(mActivity, menuClickView);
            pupumMenu.getMenuInflater().inflate(R.menu.download_folder_popupmenu, pupumMenu.getMenu());
            pupumMenu.setOnMenuItemClickListener(new OnPopupMenuItemClickListener());
            pupumMenu.show();
        }
    }
    /**
     * For a directory, a change of folder starts a rescan and remembers the old folder; going to
     * the current folder only tells the host that loading is complete. A non-directory is opened
     * only in browse or pick-directory state; in any other state it is ignored.
     */
    private void browseTo(final File dirFile) {
        if (dirFile.isDirectory()) {
            if (dirFile.equals(currentDirectory)) {

                DebugLog.log("[Qphoto]---showDirectoryInput(true)");
                if(mCallbacks!= null)
                    mCallbacks.onDataComplete();
            } else {
                mPreviousDirectory = currentDirectory;
                currentDirectory = dirFile;
                DebugLog.log("[Qphoto]---++++++ refreshList()");
                refreshList();
                DebugLog.log("[Qphoto]--------- refreshList()");
            }
        } else if (mState == STATE_BROWSE || mState == STATE_PICK_DIRECTORY) {
            DebugLog.log("[Qphoto]---++++++ openFile(aDirectory)");
            openFile(dirFile);
            DebugLog.log("[Qphoto]--------- openFile(aDirectory)");
        }
    }

    private File mPopupClickFile;
    /**
     * Finds the tapped file's position in photoList by name and plays from there. Non-raw photos
     * and videos go to the in-app player with the whole folder as the playlist. Raw photos go to
     * other apps unless the forced native mode was picked from the popup menu.
     */
    private void openFile(File dirFile) {
        if (!dirFile.exists()) {
            Toast.makeText(mActivity, R.string.error_file_does_not_exists, Toast.LENGTH_SHORT).show();
            return;
        }

        String type = mMimeTypes.getMimeType(dirFile.getName());
        if (type.equals("*/*")) {
            type = MimeHelper.getMimeType(dirFile.getName());
        }

        String path = dirFile.getPath();
        DebugLog.log("[Qphoto]---Local video type:" + type);
        DebugLog.log("[Qphoto]---Local video path:" + path);

        // findCurrentPickedItem falls back to index 0 when no file name matches, so an unmatched
        // file opens at the first entry. photoList is filled once the background thread started in
        // showDirectoryContents finishes; a tap before then is ignored.
        int selectedIndex = findCurrentPickedItem(dirFile);
        if (photoList.isEmpty()) {
            return;
        }
        QCL_MediaEntry mQCL_MediaEntry = photoList.get(selectedIndex);
        DebugLog.log("[Qphoto]---Local video selectedIndex:" + selectedIndex);

        if (mPlayMode == PLAY_WITH_NATIVE_PLAYER|| mPlayMode == PLAY_WITH_NATIVE_PLAYER_FORCE) {
            // A raw photo in normal native mode falls through to the other-app branch below by
            // switching the play mode.
            if (!MimeHelper.isRawPhoto(mQCL_MediaEntry.getFileName()) || mPlayMode == PLAY_WITH_NATIVE_PLAYER_FORCE) {
                MediaPlayListV2 playList = MediaPlayListV2.prepareList().withSource(1).setContents(photoList).atIndex(selectedIndex).Build(getActivity());
                if (getActivity() instanceof MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback){
                    MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), playList, selectedIndex);
                }else{
                    QphotoListNativePlayerActivityV2.setPlayList(playList, selectedIndex);
                    Intent mIntent = new Intent(getActivity(), QphotoListNativePlayerActivityV2.class);
                    mIntent.putExtras(new Bundle());
                    mIntent.putExtra("IsFromQphoto",true);
                    startActivity(mIntent);
                }
                return;
            } else {
                mPlayMode = PLAY_WITH_OTHER_APP;
            }
        }

        if (mPlayMode == PLAY_WITH_OTHER_APP) {
            MediaPlaybackUtils.doActionSendExcludeQphoto(getActivity(), path, type);
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        photoList.clear();
    }

    /**
     * Cancels any running scan and thumbnail load, clears the shown lists, removes the adapter and
     * starts a new scanner for currentDirectory. The result comes back as
     * MESSAGE_SHOW_DIRECTORY_CONTENTS.
     */
    private void refreshList() {
        DebugLog.log("[Qphoto]---++++++refreshList");

        // Directories-only scanning is requested only in pick-directory state.
        final boolean directoriesOnly = mState == STATE_PICK_DIRECTORY;

        if (mDirectoryScanner != null)
        {
            mDirectoryScanner.cancel = true;
        }

        if (mThumbnailLoader != null)
        {
            mThumbnailLoader.cancel = true;
            mThumbnailLoader = null;
        }


        DebugLog.log("[Qphoto]---directoryEntries.clear(), mListDir.clear(), mListFile.clear(), mListSdCard.clear()");
        directoryEntries.clear();
        mListDir.clear();
        mListFile = new ArrayList<IconifiedText>();
        mListSdCard.clear();

        mActivity.setProgressBarIndeterminateVisibility(true);
        mEmptyText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        // Detaching the adapter empties the list at once, so stale rows cannot be tapped while the
        // scan runs.
        mListViewFile.setAdapter(null);

        DebugLog.log("[Qphoto]---mDirectoryScanner = new DirectoryScanner()");
        DebugLog.log("[Qphoto]---currentDirectory: " + currentDirectory);
        DebugLog.log("[Qphoto]---mSdCardPath: " + mSdCardPath);
        DebugLog.log("[Qphoto]---directoriesOnly: " + directoriesOnly);
        DebugLog.log("[Qphoto]---mWritableOnly: "+mWritableOnly);
        mDirectoryScanner = new DirectoryScanner(currentDirectory, mActivity, currentHandler, mMimeTypes, mSdCardPath, mWritableOnly, directoriesOnly);
        DebugLog.log("[Qphoto]---mDirectoryScanner.start()");
        mDirectoryScanner.start();
    }

    /**
     * Tries to select a {@link File} item in the directory list.
     *
     * @param file The item to try to select.
     */
    private void selectInList(File file) {
        // Matches on the bare name, so the first row with the same name is chosen. A missing
        // adapter raises NullPointerException, which is caught and only logged.
        String filename;
        try {
            filename = file.getName();
            IconifiedTextListAdapter adapter = (IconifiedTextListAdapter) mListViewFile.getAdapter();
            int count = adapter.getCount();

            for (int i = 0; i < count; i++) {
                IconifiedText entry = (IconifiedText) adapter.getItem(i);
                if (entry.getText().equals(filename)) {
                    mListViewFile.setSelection(i);
                    break;
                }
            }
        } catch (NullPointerException e) {
            DebugLog.log("[Qphoto]---NullPointerException");
            e.printStackTrace();
        }
    }

    /**
     * Copies entries in order. On a TAS device, entries whose MIME type starts with "video" are
     * left out, which makes the list shorter than the scanned file list.
     */
    private void addAllElements(List<IconifiedText> addTo, List<IconifiedText> addFrom) {
        int size = addFrom.size();
        for (int i = 0; i < size; i++) {
            IconifiedText ic = (IconifiedText) addFrom.get(i);
            if (QCL_BoxServerUtil.isTASDevice()) {
                if (!ic.getMime().startsWith("video"))
                    addTo.add(ic);
            } else
                addTo.add(ic);
        }
    }

    /**
     * Sets mSdCardPath from mListPathMode: the app's localfolder under external storage for the
     * two download-folder modes, the intent's "FOLDER" extra for the specific-folder upload mode,
     * and the system root directory otherwise.
     */
    private void getLocalFolderPath( ) {
        DebugLog.log("[Qphoto]---getLocalFolderPath");

        DebugLog.log("[Qphoto]---mListPathMode: " + mListPathMode);
        switch (mListPathMode) {
            case PATH_UPLOAD_FROM_DOWNLOAD_FOLDER:
            case PATH_BROWSE_DOWNLOAD_FOLDER:
                mSdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuMagie/localfolder/";
                break;
            case PATH_UPLOAD_FROM_SPECIFIC_LOCAL_FOLDER:
                String inputLocalFolderPath = mActivity.getIntent().getExtras().getString("FOLDER");
                mSdCardPath = inputLocalFolderPath;
                // A missing or empty "FOLDER" extra falls back to the system root directory. Only
                // this mode also records the path as mSdCardRootPath.
                if (mSdCardPath == null || mSdCardPath.equals("")) {
                    String filePath = Environment.getRootDirectory().getAbsolutePath();
                    mSdCardPath = filePath;
                }
                mSdCardRootPath = mSdCardPath;
                break;
            case PATH_ROOT_FOLDER:
                mSdCardPath = Environment.getRootDirectory().getAbsolutePath();
                break;
            default:
                mSdCardPath = Environment.getRootDirectory().getAbsolutePath();
                break;
        }

        DebugLog.log("[Qphoto]---mSdCardPath: " + mSdCardPath);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info;

        try {
            info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            Log.e(TAG, "bad menuInfo", e);
            return;
        }

        IconifiedTextListAdapter adapter = (IconifiedTextListAdapter) mListViewFile.getAdapter();
        if (adapter == null) return;

        IconifiedText text = (IconifiedText) adapter.getItem(info.position);

        // Context menu header with title and icon
        menu.setHeaderTitle(text.getText());
        menu.setHeaderIcon(text.getIcon());

        File file = FileUtils.getFile(currentDirectory, text.getText());
        if (!file.isDirectory()) {
            if (mState == STATE_PICK_FILE)
                menu.add(0, MENU_OPEN, 0, R.string.menu_open);
            menu.add(0, MENU_SEND, 0, R.string.menu_send);
        }
        file.isDirectory();
        menu.add(0, MENU_RENAME, 0, R.string.menu_rename);
        menu.add(0, MENU_DELETE, 0, R.string.menu_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        super.onContextItemSelected(item);

        AdapterView.AdapterContextMenuInfo info;

        IconifiedTextListAdapter adapter = (IconifiedTextListAdapter) mListViewFile.getAdapter();
        if (adapter == null) return false;

        info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        IconifiedText text = (IconifiedText) adapter.getItem(info.position);

        mContextText = text.getText();
        mContextFile = FileUtils.getFile(currentDirectory, text.getText());

        switch (item.getItemId()) {

            case MENU_DELETE:
                showDialog(DIALOG_DELETE);
                return true;

            case MENU_RENAME:
                showDialog(DIALOG_RENAME);
                return true;

            case MENU_OPEN:
                openFile(mContextFile);
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows a confirmation dialog for the given id. Only DIALOG_DELETE and DIALOG_MULTI_DELETE
     * build one; any other id shows nothing.
     */
    public void showDialog(int id) {
        DebugLog.log("[Qphoto]---showDialog");
        LayoutInflater factory = LayoutInflater.from(mActivity);
        String ferrorinfo;
        switch (id) {
            case DIALOG_DELETE:
                ferrorinfo = getString(R.string.really_delete, mContextText);
                new AlertDialog.Builder(mActivity).setTitle(ferrorinfo).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        deleteFileOrFolder(mContextFile);
                                    }
                                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();

                return;

            case DIALOG_MULTI_DELETE:
                int nSelectCount = 0;
                String strTemp = null;
                for (IconifiedText s : mDirectoryEntries) {
                    if (s.isSelected()) {
                        strTemp = s.getText();
                        nSelectCount += 1;
                    }
                }
                // The title names the file when exactly one is selected; otherwise it shows the
                // count, for example "3" for three entries.
                if (nSelectCount == 1)
                    ferrorinfo = getString(R.string.really_delete, strTemp);
                else
                    ferrorinfo = getString(R.string.really_delete_multiselect, Integer.toString(nSelectCount));

                new AlertDialog.Builder(mActivity).setTitle(ferrorinfo).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The flag is set right after the task starts, but
                                        // onPostExecute runs on the main thread only after this
                                        // click handler returns, so it still sees the flag and
                                        // closes the action mode.
                                        deleteMultiFile();
                                        multiDelFlag = true;
                                    }
                                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create().show();
        }

    }

    /**
     * Returns true on the first selected entry; with none selected it shows an error toast and
     * returns false.
     */
    private boolean checkSelection() {
        for (IconifiedText s : mDirectoryEntries) {
            if (s.isSelected()) {
                return true;
            }
        }
        Toast.makeText(mActivity, R.string.error_selection, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Collects the selected entries as files in the current directory and deletes them all in one
     * background task.
     */
    private void deleteMultiFile(){
        LinkedList<File> files = new LinkedList<File>();
        for (IconifiedText s : mDirectoryEntries) {
            if (s.isSelected()) {
                File file = FileUtils.getFile(currentDirectory, s.getText());
                files.add(file);
            }
        }

        new RecursiveDeleteTask().execute(files);
    }

    private void deleteFileOrFolder(File fileOrFolder) {
        new RecursiveDeleteTask().execute(fileOrFolder);
    }

    /**
     * Deletes files and folder trees off the main thread and reports the first failure by a status
     * code. On success it closes multi-select if it was a multi-delete, rescans and confirms with
     * a toast.
     */
    private class RecursiveDeleteTask extends AsyncTask<Object, Void, Integer> {
        private final static int success = 0;
        private final static int err_deleting_folder = 1;
        private final static int err_deleting_child_file = 2;
        private final static int err_deleting_file = 3;
        private Activity activity = mActivity;
        private File errorFile;

        /**
         * Deletes children depth-first, then the entry itself, stopping at the first failure and
         * recording the file that failed in errorFile. Each deleted entry is broadcast to the
         * media scanner so the system media index drops it.
         */
        private int recursiveDelete(File fileOrFolder) {
            if (fileOrFolder.isDirectory()) {
                File[] children = fileOrFolder.listFiles();
                if (children != null) {
                    for (File child : fileOrFolder.listFiles()) {
                        if (child.isDirectory()) {
                            int res = recursiveDelete(child);
                            if (res > success) return res;
                        } else if (!child.delete()) {
                            errorFile = child;
                            return err_deleting_child_file;
                        }
                    }
                }
            }
            if (!fileOrFolder.delete()) {
                // Deletion of the file or folder itself failed
                errorFile = fileOrFolder;
                // The type check runs after the failed delete, so an entry that still exists as a
                // file is reported as a file error and anything else as a folder error.
                if (fileOrFolder.isFile())
                    return err_deleting_file;
                else
                    return err_deleting_folder;
            } else {
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanFileIntent.setData(QCL_Uri.fromFile(fileOrFolder, getContext(), scanFileIntent));
                activity.sendBroadcast(scanFileIntent);
            }
            return success;
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(activity, R.string.deleting_files, Toast.LENGTH_SHORT).show();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Integer doInBackground(Object... fileOrFolder) {
            // Takes either a list of files from deleteMultiFile or a single file. For a list, the
            // first failing item ends the task and later items are not tried.
            if (fileOrFolder[0] instanceof java.util.List) {
                List<File> alFileOrFolder = (List<File>) fileOrFolder[0];
                for (File item : alFileOrFolder) {
                    int res = recursiveDelete(item);
                    if (res > success)
                        return res;
                }
                return success;
            } else {
                return recursiveDelete((File) fileOrFolder[0]);
            }
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            switch (statusCode) {
                case err_deleting_folder:
                    Toast.makeText(activity, getString(R.string.error_deleting_folder, errorFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                    break;
                case err_deleting_child_file:
                    Toast.makeText(activity, getString(R.string.error_deleting_child_file, errorFile.getAbsolutePath()), Toast.LENGTH_SHORT).show();
                    break;
                case err_deleting_file:
                    Toast.makeText(activity, getString(R.string.error_deleting_file, errorFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                    break;
                case success:
                    int mode = mListPathMode;
                    if (multiDelFlag) {
                        multiDelFlag = false;
                        closeActionMode();
                    }

                    refreshList();
                    Toast.makeText(activity, R.string.deleteDone, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    private void renameFileOrFolder(File fileOrFolder, String newFileName) {
        // add the extension if the user hasn't typed one in
        String newExtension = null;
        if (newFileName != null && newFileName.length() > 0 && newFileName.lastIndexOf('.') < 0) {
            newExtension = FileUtils.getExtension(fileOrFolder.getName());
            newFileName = newFileName + newExtension;
        }
        rename(fileOrFolder, FileUtils.getFile(currentDirectory, newFileName));
    }

    /**
     * Rescans only on success. On failure the message depends on whether the target path is now a
     * directory.
     */
    private void rename(File src, File dst) {
        int message = 0;
        if (src.renameTo(dst)) {
            message = R.string.renameSuccessful;
            refreshList();
        } else if (dst.isDirectory()) {
            message = R.string.error_renaming_folder;
        } else {
            message = R.string.error_renaming_file;
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MULTI_SELECT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    refreshList();
                }
                break;
        }
    }

    /**
     * use popup menu
     */
    private class OnPopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener{
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            DebugLog.log("[Qphoto]---OnPopupMenuItemClickListener onMenuItemClick()");
            switch (menuItem.getItemId()) {
                case R.id.play_with_other_app:
                    mPlayMode = PLAY_WITH_OTHER_APP;
                    browseTo(mPopupClickFile);
                    return true;
                case R.id.play_with_quality:
                    mPlayMode = PLAY_WITH_NATIVE_PLAYER_FORCE;
                    browseTo(mPopupClickFile);
                    return true;
            }
            return false;
        }
    }

    /**
     * Runs off the main thread over the file list that was current when it started. Each file
     * becomes a media entry with paths, name, size and date, plus video metadata or photo size,
     * orientation and MIME type.
     */
    private void generateLocalMediaList() {
        // A new list is built for every rescan, in mListFile order, and handed to photoList on the
        // main thread.
        final Thread listThread = Thread.currentThread();
        final ArrayList<QCL_MediaEntry> mediaList = new ArrayList<>();
        final List<IconifiedText> listFile = mListFile;
        DebugLog.log("generateCurrentPhotoItemList -- First Time Generate");
        if (listFile != null) {
            DebugLog.log("generateCurrentPhotoItemList - List current file number " + listFile.size());
            BitmapFactory.Options localFileBitmapOption =new BitmapFactory.Options();
            localFileBitmapOption.inJustDecodeBounds = true;
            for (int i = 0; i < listFile.size(); i++) {
                QCL_MediaEntry mQCL_MediaEntry = new QCL_MediaEntry();
                IconifiedText mTmpIconifiedText = listFile.get(i);
                DebugLog.log("List File Info :" + mTmpIconifiedText.getInfo());
                DebugLog.log("List File Path :" + mTmpIconifiedText.getPath());
                mQCL_MediaEntry.setPath(mTmpIconifiedText.getPath());
                // The prefix is the path up to and including the last slash, used only when that
                // slash is neither first nor last. For example, "/sdcard/a/b.jpg" gives
                // "/sdcard/a/".
                int index =mTmpIconifiedText.getPath().lastIndexOf("/");
                if(index > 0 && index < mTmpIconifiedText.getPath().length()-1){
                    mQCL_MediaEntry.setPrefix(mTmpIconifiedText.getPath().substring(0, index+1));
                }
                mQCL_MediaEntry.setImageUrl("file://" + mTmpIconifiedText.getPath());
                mQCL_MediaEntry.setPlayUrl("file://" + mTmpIconifiedText.getPath());
                mQCL_MediaEntry.setFileName(mTmpIconifiedText.getText());
                mQCL_MediaEntry.setPictureTitle(mTmpIconifiedText.getText());
                mQCL_MediaEntry.setFileSize(mTmpIconifiedText.getInfo());
                mQCL_MediaEntry.setDateModified(mTmpIconifiedText.getTime());
                mQCL_MediaEntry.setLocalFile(true);
                mQCL_MediaEntry.setMime(mTmpIconifiedText.getMime());
                DebugLog.log("List File Filetype :" + (mQCL_MediaEntry.getMime()));
                if (CommonResource.isVideo(mTmpIconifiedText.getPath())){
                    mQCL_MediaEntry.setMediaType("video");
                    String mVideoDuration = "";
                    String mVideoHeight  = "";
                    String mVideoWidth = "";
                    // Reads duration, width and height from the file. If that fails, width and
                    // height become "--" and no duration is set; the retriever is released in
                    // every case.
                    MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
                    try {
                        mMMR.setDataSource(mTmpIconifiedText.getPath());
                        mVideoDuration = mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        mVideoHeight =  mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        mVideoWidth = mMMR.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        mQCL_MediaEntry.setWidth(mVideoWidth);
                        mQCL_MediaEntry.setHeight(mVideoHeight);
                        mQCL_MediaEntry.setDuration(mVideoDuration);
                    }catch (Exception ex){
                        mQCL_MediaEntry.setWidth("--");
                        mQCL_MediaEntry.setHeight("--");
                    }finally {
                        try {
                            mMMR.release();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else{
                    mQCL_MediaEntry.setMediaType("photo");
                    // With inJustDecodeBounds set, only the image size and MIME type are read and
                    // no bitmap is created.
                    BitmapFactory.decodeFile(mQCL_MediaEntry.getPath(),localFileBitmapOption);
                    mQCL_MediaEntry.setWidth(Integer.toString(localFileBitmapOption.outWidth));
                    mQCL_MediaEntry.setHeight(Integer.toString(localFileBitmapOption.outHeight));
                    ExifInterface mExifInterface = null;
                    try {
                        mExifInterface = new ExifInterface(mQCL_MediaEntry.getPath());
                    }catch (IOException ie){
                        ie.printStackTrace();
                    }
                    int orientation = mExifInterface != null
                            ? mExifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL)
                            : ExifInterface.ORIENTATION_NORMAL;
                    // Only the 90, 180 and 270 rotations are stored; any other EXIF orientation,
                    // or an unreadable file, leaves the orientation unset.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            mQCL_MediaEntry.setOrientation(Integer.toString(90));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            mQCL_MediaEntry.setOrientation(Integer.toString(180));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            mQCL_MediaEntry.setOrientation(Integer.toString(270));
                            break;
                    }
                    String output = String.format("width:%s height:%s mime:%s",localFileBitmapOption.outWidth,localFileBitmapOption.outHeight,localFileBitmapOption.outMimeType);
                    Log.i("Image decode format", output);
                    // The MIME type found by the decoder replaces the scanner's type when the
                    // decoder found one.
                    if(localFileBitmapOption != null  && localFileBitmapOption.outMimeType !=null)
                        mQCL_MediaEntry.setMime(localFileBitmapOption.outMimeType);
                }
                MediaPlaybackUtils.fillLocalFileProjectionType(mQCL_MediaEntry);
                DebugLog.log("List File selected :" + (listFile.get(i).isSelected()));
                mediaList.add(mQCL_MediaEntry);
            }
        }
        mPlayListFileHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. If a newer listing has started another thread
                // meanwhile, this result belongs to an old folder and is dropped instead of
                // replacing photoList.
                if (listThread == mGetListThread) {
                    photoList = mediaList;
                }
            }
        });
    }

    /**
     * Returns the index of the first media entry whose file name equals the clicked file's name.
     * When nothing matches, or photoList is null, it returns 0.
     */
    private int findCurrentPickedItem(File _currentClikcedFile)
    {
        int tmpindex = 0;
        String tmpCurCLickedFileName = "";

        if(photoList != null){

            for (int i = 0; i < photoList.size(); i++) {
                tmpCurCLickedFileName = photoList.get(i).getFileName();

                if (tmpCurCLickedFileName.equals(_currentClikcedFile.getName())) {
                    tmpindex = i;
                    DebugLog.log("------------picked-----------item: " + tmpindex);
                    break;
                }
            }
            return tmpindex;
        }
        else
        {
            return tmpindex;
        }

    }

    private String getMineType (String filename)
    {
        if (mMimeTypes != null)
            return mMimeTypes.getMimeType(filename);
        else
            return "video/*";

    }

    /**
     * Looks for xml/mimetypes.xml and parses it.
     */
    protected void getMimeTypes()
    {
        // Parse errors are logged and rethrown as RuntimeException, so a bad or missing mimetypes
        // resource stops the page while it is being set up.
        mtp = new MimeTypeParser();
        XmlResourceParser in = getResources().getXml(R.xml.mimetypes);
        try
        {
            mMimeTypes = mtp.fromXmlResource(in);
        }
        catch (XmlPullParserException e)
        {
            Log.e("[Qphoto]---", "PreselectedChannelsActivity: XmlPullParserException", e);
            throw new RuntimeException("PreselectedChannelsActivity: XmlPullParserException");
        }
        catch (IOException e)
        {
            Log.e("[Qphoto]---", "PreselectedChannelsActivity: IOException", e);
            throw new RuntimeException("PreselectedChannelsActivity: IOException");
        }
    }

}
