/*
 * Lets the user browse the folders on a chosen server, one level at a time, and confirm one of
 * them. A background LoadFile run acquires a session and builds the folder path by joining the
 * segments in mLinkedCurrentFolderPath. It then fetches one page of that folder's listing and
 * posts the list updates to the UI thread. After that it messages handler, which rebuilds the
 * adapter and breadcrumb for a fresh listing, or handlerUpdateUI, which only refreshes after an
 * extra page. Tapping a folder row, a breadcrumb slot or back edits the segment stack and starts a
 * fresh load, while ShareNowListAdapter.getView starts loading the next page as the list scrolls.
 */
package com.zendavel.mobile.qumagie.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.BaseActivity;
import com.zendavel.mobile.qumagie.fragment.QphotoBasePageFragment;
import com.zendavel.mobile.qumagie.uicomponent.ItemListAdapter;
import com.zendavel.mobile.qumagie.widget.dialog.sort.QphotoListSortFunctionWrapper;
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
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Browse state lives in fields that the loader thread writes and the UI thread reads: the path
 * stack, the page counter, the lists and the counts.
 */
@Deprecated
public class ShareNowSelectFolderActivity extends BaseActivity {
    private static final int ROOT_TAG = 0;
    private static final int CHILD_TAG = 1;
    /**
     * Values for the "function" intent extra, which is stored in method; the confirm button acts
     * on MODE_PICK_FOLDER_TO_SAVE_DATA and MODE_PICK_FOLDER_TO_SAVE_DATAS and does nothing for the
     * rest.
     */
    public static final int MODE_COPY_FILE = 1;
    public static final int MODE_MOVE_FILE = 2;
    public static final int MODE_PICK_FOLDER = 3;
    public static final int MODE_MULTICOPY_FILE = 4;
    public static final int MODE_MULTIMOVE_FILE = 5;
    public static final int MODE_PICK_PHOTO_AUTO_UPLOAD_FOLDER = 6;
    public static final int MODE_PICK_FOLDER_TO_SAVE_DATA = 7;
    public static final int MODE_PICK_FOLDER_TO_EXTRACT = 8;
    public static final int MODE_PICK_FOLDER_TO_SAVE_DATAS = 9;

    private QCL_Server mSelServer = null;
    private ListView mListFolder;
    private Button mButtonConfirm = null;
    protected Thread mProcessThread = null;
    /**
     * Set by each LoadFile run and handed to every adapter that showPhotos builds.
     */
    private QCL_Session session = null;
    private boolean needRefresh = true;
    protected RelativeLayout nofileLayoutAll = null;
    private PhotoStationAPI mPhotoStationAPI = null;
    /**
     * Collects the entries of every page fetched since the last fresh listing; the page-loading
     * check compares its size with allCount.
     */
    private ArrayList<QCL_MediaEntry> allList = new ArrayList<>();
    /**
     * Backs the list view, and the adapter methods read this field directly; after each non-empty
     * page it is repointed to Constants.FOLDER_LIST rather than filled in place.
     */
    private ArrayList<QCL_MediaEntry> folderList = new ArrayList<>();
    public QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
    public QtsHttpCancelController cancelController = new QtsHttpCancelController();
    /**
     * A single page buffer that is reused: it is cleared before every fetch and copied into
     * allList on the UI thread afterwards.
     */
    private PhotoListData ListAllData = null;
    private ShareNowListAdapter mDataAdapter = null;
    private String sortItem = "";
    private String sortOrder = "";
    /**
     * Result code of the last folder fetch; both handlers treat zero as success.
     */
    private int queryResult = 0;
    /**
     * Path as a stack of segments, each pushed as a folder title plus "/", so joining them gives
     * the request path, e.g. ["Trip/", "Day1/"] gives "Trip/Day1/"; an empty stack means the root.
     */
    private LinkedList<String> mLinkedCurrentFolderPath = new LinkedList<>();
    private int method;
    /**
     * Path of the last finished fetch; backtoRoot finishes the activity only while this is empty.
     */
    private String lastFolderPath = "";
    private TextView currentPathTitle = null;
    /**
     * Same path, split by setPath and pathEvent to build and handle the breadcrumb.
     */
    private String currentPath = "";
    /**
     * Same path again; the confirm button ignores taps while it is empty or "/".
     */
    private String mUploadPath = "";

    DisplayImageOptions optionsPhoto;
    DisplayImageOptions optionsVideo;
    protected ImageLoader imageLoader = null;
    /**
     * These counts stay at -1 until a first page arrives; they are reset to 0 for each fresh
     * listing and filled from page 1's totals.
     */
    private int photoCount = -1;
    private int videoCount = -1;
    private int folderCount = -1;
    private int allCount = -1;
    /**
     * Page number of the last request: a fresh listing sets it to 1, each extra page adds one, and
     * handlerUpdateUI takes one back when that request fails.
     */
    private int currentPage = 0;

    private ProgressDialog loadingDialog = null;

    private Thread mDownloadThread = null;
    private QphotoBasePageFragment.PrepareDownloadListRunnable prepareDownload = null;

    private FrameLayout pathInfoLayout = null;
    /**
     * Passed to the folder fetch as the keyword; never reassigned in this class.
     */
    private String keyWord = "";
    private int firstImageIdx = 0;
    private int menuType = 0;

    private RelativeLayout progressLayoutAll = null;
    private RelativeLayout progressLayout = null;

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState){
        getSupportActionBar().setTitle(R.string.selectFolder);
        Intent intent = getIntent();
        if (intent != null){
            mSelServer = intent.getParcelableExtra("server");
            // Expects the intent to carry extras; a missing "function" key reads as 0, which
            // matches no MODE_ constant.
            method = getIntent().getExtras().getInt("function");
        }
        initLayout();
        mProcessThread = new Thread(new LoadFile(true));
        mProcessThread.start();
        return true;
    }

    private void initLayout() {
        // The full overlay starts visible because the first load begins as soon as the layout is
        // set up; its empty click listener, like the one on the no-file layout, takes taps so they
        // don't reach the views beneath.
        progressLayout = (RelativeLayout) this.findViewById(R.id.progLayout);
        progressLayoutAll = (RelativeLayout) this.findViewById(R.id.progLayoutAll);
        progressLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if(progressLayoutAll!=null)progressLayoutAll.setVisibility(View.VISIBLE);
        if(progressLayout!=null)progressLayout.setVisibility(View.INVISIBLE);
        mListFolder = (ListView) this.findViewById(R.id.selectfolderlist);
        mButtonConfirm = (Button) this.findViewById(R.id.button_confirm);
        mButtonConfirm.setOnClickListener(confirmButtonEvent);
        nofileLayoutAll = (RelativeLayout) this.findViewById(R.id.noFileLayoutAll);
        nofileLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Drops the old adapter and reloads the folder now on the stack from page 1.
     */
    public void refresh() {
        mDataAdapter = null;
        startLoadData(true);
    }

    @Override
    protected int getIdMainContentLayout() { return R.layout.sharenow_select_folder_activity; }

    @Override
    protected boolean processBackPressed() { return false; }

    @Override
    public void onBackPressed(){
        backtoRoot();
    }

    /**
     * Back steps up one level instead of leaving: at the root (lastFolderPath empty) it finishes
     * and returns true, otherwise it pops one segment and reloads, e.g. "A/B/" becomes "A/" and
     * false is returned.
     */
    public boolean backtoRoot(){
        if(lastFolderPath.isEmpty()) {
            this.finish();
            return true;
        }else{
            if(mLinkedCurrentFolderPath.size() >0) {
                mLinkedCurrentFolderPath.removeLast();
            }
            refresh();
            return false;
        }
    }

    /**
     * Builds a new adapter over the current folderList for each fresh listing; with items unable
     * to take focus, row taps reach ContentOnItemClickListener.
     */
    private void showPhotos(){
        ShareNowListAdapter adapter = new ShareNowListAdapter(this, R.layout.photos_list_sub, folderList, session);
        mDataAdapter = adapter;
        if (mListFolder != null){
            mListFolder.setAdapter(adapter);
            mListFolder.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mListFolder.setItemsCanFocus(false);
            mListFolder.setOnItemClickListener(new ContentOnItemClickListener());
        }
    }

    /**
     * Fills a breadcrumb of four slots, where slot 1 is the root or an ancestor and slots 2 to 4
     * hold the deepest segments; the slot for the current folder gets the highlighted ("_o")
     * image.
     */
    private void setPath() {
        currentPathTitle = (TextView) this.findViewById(R.id.CurrentPath);
        TextView bitTitle = (TextView) this.findViewById(R.id.CurrentPath2);
        TextView bit2Title = (TextView) this.findViewById(R.id.CurrentPath3);
        TextView bit3Title = (TextView) this.findViewById(R.id.CurrentPath4);
        this.findViewById(R.id.PathView1).setBackgroundResource(R.drawable.path_01_o);
        // The leading "/" makes element 0 empty, and split drops trailing empty strings: "" gives
        // an empty array, and "A/B/" gives ["", "A", "B"], length 3.
        String[] totalPath = "/".concat(new String(currentPath)).split("/");

        // Root case: only slot 1 is shown, labelled "/".
        if (totalPath.length == 0) {
            currentPathTitle.setText("/");
            ((ImageView) this.findViewById(R.id.PathView1)).setImageResource(R.drawable.path_01_o);
            bitTitle.setVisibility(View.INVISIBLE);
            bit2Title.setVisibility(View.INVISIBLE);
            bit3Title.setVisibility(View.INVISIBLE);
            this.findViewById(R.id.PathView2).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.PathView3).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.PathView4).setVisibility(View.INVISIBLE);
            return;
        } else {
            // Slot 1 always reads "/" for paths of up to two segments; only deeper paths relabel
            // it below.
            currentPathTitle.setText("/");
            switch (totalPath.length) {
                case 1:
                    bitTitle.setVisibility(View.INVISIBLE);
                    bit2Title.setVisibility(View.INVISIBLE);
                    bit3Title.setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.PathView2).setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.PathView3).setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.PathView4).setVisibility(View.INVISIBLE);
                    ((ImageView) this.findViewById(R.id.PathView1)).setImageResource(R.drawable.path_01_o);
                    ((ImageView) this.findViewById(R.id.PathView2)).setImageResource(R.drawable.path_02);
                    ((ImageView) this.findViewById(R.id.PathView3)).setImageResource(R.drawable.path_03);
                    ((ImageView) this.findViewById(R.id.PathView4)).setImageResource(R.drawable.path_04);
                    break;
                case 2:
                    bitTitle.setVisibility(View.VISIBLE);
                    bit2Title.setVisibility(View.INVISIBLE);
                    bit3Title.setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.PathView2).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.PathView3).setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.PathView4).setVisibility(View.INVISIBLE);
                    ((ImageView) this.findViewById(R.id.PathView1)).setImageResource(R.drawable.path_01);
                    ((ImageView) this.findViewById(R.id.PathView2)).setImageResource(R.drawable.path_02_o);
                    ((ImageView) this.findViewById(R.id.PathView3)).setImageResource(R.drawable.path_03);
                    ((ImageView) this.findViewById(R.id.PathView4)).setImageResource(R.drawable.path_04);
                    // totalPath[1] is the first segment, since element 0 is the empty string
                    // before the leading "/".
                    bitTitle.setText(totalPath[1]);
                    break;
                case 3:
                    bitTitle.setVisibility(View.VISIBLE);
                    bit2Title.setVisibility(View.VISIBLE);
                    bit3Title.setVisibility(View.INVISIBLE);
                    this.findViewById(R.id.PathView2).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.PathView3).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.PathView4).setVisibility(View.INVISIBLE);
                    ((ImageView) this.findViewById(R.id.PathView1)).setImageResource(R.drawable.path_01);
                    ((ImageView) this.findViewById(R.id.PathView2)).setImageResource(R.drawable.path_02);
                    ((ImageView) this.findViewById(R.id.PathView3)).setImageResource(R.drawable.path_03_o);
                    ((ImageView) this.findViewById(R.id.PathView4)).setImageResource(R.drawable.path_04);
                    bitTitle.setText(totalPath[1]);
                    bit2Title.setText(totalPath[2]);
                    break;

                // Three or more segments: the last three fill slots 2 to 4, and slot 1 shows the
                // segment before them. For "A/B/C/" that is element 0, which is empty, so it reads
                // "/"; for "A/B/C/D/" slot 1 reads "A".
                default:
                    bitTitle.setVisibility(View.VISIBLE);
                    bit2Title.setVisibility(View.VISIBLE);
                    bit3Title.setVisibility(View.VISIBLE);
                    this.findViewById(R.id.PathView2).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.PathView3).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.PathView4).setVisibility(View.VISIBLE);
                    ((ImageView) this.findViewById(R.id.PathView1)).setImageResource(R.drawable.path_01);
                    ((ImageView) this.findViewById(R.id.PathView2)).setImageResource(R.drawable.path_02);
                    ((ImageView) this.findViewById(R.id.PathView3)).setImageResource(R.drawable.path_03);
                    ((ImageView) this.findViewById(R.id.PathView4)).setImageResource(R.drawable.path_04_o);
                    if (totalPath[totalPath.length - 4].equals("")) {
                        currentPathTitle.setText("/");
                    } else {
                        currentPathTitle.setText(totalPath[totalPath.length - 4]);
                    }
                    bitTitle.setText(totalPath[totalPath.length - 3]);
                    bit2Title.setText(totalPath[totalPath.length - 2]);
                    bit3Title.setText(totalPath[totalPath.length - 1]);
                    break;
            }
        }
        ((ImageView) this.findViewById(R.id.PathView1)).setOnClickListener(pathEvent);
        ((ImageView) this.findViewById(R.id.PathView2)).setOnClickListener(pathEvent);
        ((ImageView) this.findViewById(R.id.PathView3)).setOnClickListener(pathEvent);
        ((ImageView) this.findViewById(R.id.PathView4)).setOnClickListener(pathEvent);

    }

    /**
     * Shows the full overlay, then runs a new loader; needAllList true replaces the lists from
     * page 1, false appends the next page.
     */
    public void startLoadData(boolean needAllList) {
        if(progressLayoutAll!=null)progressLayoutAll.setVisibility(View.VISIBLE);
        mProcessThread = new Thread(new LoadFile(needAllList));
        mProcessThread.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only a non-root folder can be confirmed; for the two save modes, confirming closes the
     * activity.
     */
    private View.OnClickListener confirmButtonEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mUploadPath.isEmpty() && !mUploadPath.equals("/")){
                try{
                    String copyToPath = "";
                    Intent mReturnIntent = new Intent();
                    Iterator<String> iterator = mLinkedCurrentFolderPath.iterator();
                    while(iterator.hasNext()){
                        copyToPath += iterator.next();
                    }
                    switch (method) {
                        case MODE_PICK_FOLDER_TO_SAVE_DATA:
                            finish();
                            break;
                        case MODE_PICK_FOLDER_TO_SAVE_DATAS:
                            finish();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any failure while handling the tap is logged and the activity is closed.
                    DebugLog.log(e);
                    finish();
                }
            }
        }
    };

    /**
     * Handles the end of an extra-page load. On failure it steps currentPage back so the next load
     * asks for the same page again: a failed page 2 returns it to 1, and the next LoadFile(false)
     * asks for 2 again.
     */
    private Handler handlerUpdateUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (queryResult != 0){
                currentPage--;
            }
            if(mDataAdapter!=null){
                mDataAdapter.notifyDataSetChanged();
            }
            if(progressLayoutAll!=null)progressLayoutAll.setVisibility(View.INVISIBLE);
            if(progressLayout!=null)progressLayout.setVisibility(View.INVISIBLE);
        }

    };

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Clears pending messages so neither handler touches views after the activity is
        // destroyed.
        if(handlerUpdateUI!=null)handlerUpdateUI.removeCallbacksAndMessages(null);
        if(handler!=null)handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles the end of a fresh listing: a non-empty folderList gets a new adapter, while an
     * empty one shows the no-file layout. Its text asks the user to choose this folder when the
     * query succeeded and reports a load error when it failed. The breadcrumb is redrawn in both
     * cases.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An empty folderList keeps the previous adapter on the list view, since showPhotos is
            // not called.
            if (folderList.size() > 0) {
                showPhotos();
                if(nofileLayoutAll!=null)nofileLayoutAll.setVisibility(View.INVISIBLE);
            } else {
                if(nofileLayoutAll!=null)nofileLayoutAll.setVisibility(View.VISIBLE);
                TextView textAlert = (TextView) findViewById(R.id.NoSuchTypeofFileTextView);
                if (queryResult == 0) {
                    textAlert.setText(R.string.str_choose_this_folder);
                } else {
                    textAlert.setText(R.string.str_there_was_an_error_loading_the_current_folder);
                }
            }
            setPath();
            if(progressLayoutAll!=null)progressLayoutAll.setVisibility(View.INVISIBLE);
            if(progressLayout!=null)progressLayout.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Maps a tapped breadcrumb slot to a depth and pops the stack down to it. needRWD marks paths
     * of three or more segments (split length of 4 or more), where the slots show a window over
     * the deepest levels. There, slot 3 pops one segment, slot 2 pops two and slot 1 pops three.
     */
    private View.OnClickListener pathEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int checkId = v.getId();
            String[] totalPath = "/".concat(new String(currentPath)).split("/");
            boolean needRWD = false;
            // Example: "A/B/C/D/" splits to length 5, so tapping slot 1 (showing "A") pops three
            // segments and leaves "A/".
            needRWD = totalPath.length >= 4;
            switch (checkId) {
                case R.id.PathView4:
                    // Slot 4 is visible only at length 4 or more, where it is always the current
                    // folder, so the tap just returns.
                    if (totalPath.length == 4) {
                        return;
                    } else if (totalPath.length > 4) {
                        return;
                    }
                    break;
                case R.id.PathView3:
                    // At length 3, slot 3 is the current folder and the tap is ignored.
                    if (totalPath.length == 3) {
                        return;
                    }
                    if (needRWD == true) {
                        mLinkedCurrentFolderPath.removeLast();
                        Utils.setCurrentFolderPath(mLinkedCurrentFolderPath);
                    } else {
                        // For shallow paths slot k keeps k-1 segments; pops run while i is below
                        // the split length.
                        for (int i = 3; i < totalPath.length; i++) {
                            mLinkedCurrentFolderPath.removeLast();
                        }
                    }
                    break;
                case R.id.PathView2:
                    if (totalPath.length == 2) {
                        return;
                    }
                    if (needRWD == true) {
                        mLinkedCurrentFolderPath.removeLast();
                        mLinkedCurrentFolderPath.removeLast();
                        Utils.setCurrentFolderPath(mLinkedCurrentFolderPath);
                    } else {
                        // Example: at "A/B/" (length 3), slot 2 shows "A", so one pop leaves "A/".
                        for (int i = 2; i < totalPath.length; i++) {
                            mLinkedCurrentFolderPath.removeLast();
                        }
                    }
                    break;
                case R.id.PathView1:
                    if (needRWD == true) {
                        mLinkedCurrentFolderPath.removeLast();
                        mLinkedCurrentFolderPath.removeLast();
                        mLinkedCurrentFolderPath.removeLast();
                        Utils.setCurrentFolderPath(mLinkedCurrentFolderPath);
                    } else {
                        // Slot 1 pops every segment; at the root the loop doesn't run and the root
                        // is reloaded.
                        for (int i = 1; i < totalPath.length; i++) {
                            mLinkedCurrentFolderPath.removeLast();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Stores the trimmed path through Utils, then reloads it from page 1.
            Utils.setCurrentFolderPath(mLinkedCurrentFolderPath);
            startLoadData(true);

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * One load of the current folder on a background thread; newData true means a fresh listing
     * from page 1 that replaces the lists, false means the next page added to them.
     */
    private class LoadFile implements Runnable {
        public boolean newData = false;

        public LoadFile(boolean getNewList) {
            newData = getNewList;
        }

        @Override
        public void run() {
            // Cancellation is checked before setup and again before the fetch, so a cancelled
            // controller skips the request and sends no handler message.
            if (!mCommandResultController.isCancelled()) {
                // A session is acquired on every run and kept in session for the adapters built
                // later.
                session = QBW_SessionManager.getSingletonObject().acquireSession(mSelServer, mCommandResultController);
                if (mPhotoStationAPI == null){
                    mPhotoStationAPI = new PhotoStationAPI(ShareNowSelectFolderActivity.this, mSelServer);
                }

                if (ListAllData == null) {
                    ListAllData = new PhotoListData();
                } else {
                    ListAllData.clear();
                }
                // Sort field and order are read from the saved preferences on each run, so a
                // changed preference affects the next page request.
                int sortItemIndex = QphotoListSortFunctionWrapper.getPreferenceSortByIndex(ShareNowSelectFolderActivity.this);
                int sortOrderIndex = QphotoListSortFunctionWrapper.getPreferenceSortOrder(ShareNowSelectFolderActivity.this);
                sortItem = QphotoListSortFunctionWrapper.getSortByStringByIndex(sortItemIndex);
                sortOrder = QphotoListSortFunctionWrapper.getSortOrderStringByOrderIndex(sortOrderIndex);

                if (!mCommandResultController.isCancelled()) {
                    Iterator<String> iterator = mLinkedCurrentFolderPath.iterator();
                    String currentFolderPath = "";
                    while(iterator.hasNext()){
                        currentFolderPath += iterator.next();
                    }
                    Utils.setCurrentFolderPath(mLinkedCurrentFolderPath);
                    // Keeps the page from going negative before it is reset or incremented below.
                    if (currentPage < 0) {
                        currentPage = 0;
                    }
                    // A fresh listing always starts at page 1. Otherwise the next page is fetched
                    // and the small progress indicator is shown, on the UI thread.
                    if (newData) {
                        currentPage = 1;
                    } else {
                        currentPage++;
                        if (progressLayout != null) {
                            runOnUiThread(() -> progressLayout.setVisibility(View.VISIBLE));
                        }
                    }

                    // Links the HTTP cancel controller to the command controller that getView
                    // resets before each extra-page load.
                    cancelController.setObject(mCommandResultController);
                    // Blocking request for one page of the folder view; its return code goes into
                    // queryResult for the handlers to check.
                    queryResult = mPhotoStationAPI.getFolderViewListXML(ListAllData, currentFolderPath + "", sortItem, sortOrder, "0", currentPage, keyWord, cancelController);
                    // The three path fields are set even when the query fails, so back, the
                    // breadcrumb and the confirm button all follow the folder just requested.
                    lastFolderPath = currentFolderPath;
                    currentPath = currentFolderPath;
                    mUploadPath = currentFolderPath + "";
                    // The lists are changed on the UI thread, where the adapter reads them; the post
                    // runs before the handler message sent below.
                    runOnUiThread(() -> {
                        if (newData) {
                            allList.clear();
                            photoCount = 0;
                            videoCount = 0;
                            folderCount = 0;
                            allCount = 0;
                            folderList.clear();
                        }
                        // An empty page leaves allList, the counts and folderList as they were,
                        // apart from the reset done for a fresh listing.
                        if (ListAllData.getList().size() > 0) {
                            allList.addAll(ListAllData.getList());
                            // Totals are taken only from page 1, so allCount stays fixed while
                            // later pages are added.
                            if (currentPage == 1) {
                                photoCount = ListAllData.getPhotoCount();
                                videoCount = ListAllData.getVideoCount();
                                folderCount = ListAllData.getFolderCount();
                                allCount = photoCount + videoCount + folderCount;
                            }
                            // folderList is taken from Constants.FOLDER_LIST after
                            // Utils.toMediaList processes allList.
                            Utils.toMediaList(allList);
                            folderList = Constants.FOLDER_LIST;
                        }
                    });
                    // The handler is chosen by load type: handler rebuilds the adapter and
                    // breadcrumb, while handlerUpdateUI only refreshes the adapter.
                    if (newData) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handlerUpdateUI.sendEmptyMessage(0);
                    }
                }

            }
        }
    }

    /**
     * Only rows whose media type is "folder" navigate, by pushing the title plus "/" and loading
     * that folder fresh; taps on other rows are ignored.
     */
    class ContentOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            QCL_MediaEntry mediaEntry = folderList.get(position);
            if ("folder".equals(mediaEntry.getMediaType())) {
                mLinkedCurrentFolderPath.add(mediaEntry.getPictureTitle() + "/");
                startLoadData(true);
            }
        }
    }

    /**
     * Adapter over the activity's folderList with two view types; this class sets up a row layout
     * only for the folder type.
     */
    public class ShareNowListAdapter extends ItemListAdapter {
        private int FOLDER_TYPE_LAYOUT = 0;
        private int PHOTO_TYPE_LAYOUT = 1;
        private int lineNum = -1;

        public ShareNowListAdapter(Context context, int textViewResourceId, ArrayList<QCL_MediaEntry> photoList, QCL_Session session) {
            super(context, textViewResourceId, photoList, session);
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the activity's folderList field, not the list given to the constructor, so it
            // follows the field when LoadFile repoints it.
            if (folderList.get(position).getMediaType().equals("folder")) {
                return FOLDER_TYPE_LAYOUT;
            } else {
                return PHOTO_TYPE_LAYOUT;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A position beyond the current folderList yields null instead of a row.
            if (folderList != null && (folderList == null || folderList.size() > position)) {
                QCL_MediaEntry mediaEntry = folderList.get(position);
                if (currentPage < 1) {
                    currentPage = 1;
                }
                // load the next page when the list scrolls near the end of the loaded items
                if ((currentPage * 99) - 9 == (Constants.MEDIA_LIST.size() + position) && allList.size() != allCount) {
                    mCommandResultController.reset();
                    if (mProcessThread != null)
                        mProcessThread.interrupt();
                    mProcessThread = new Thread(new LoadFile(false));
                    mProcessThread.start();
                }

                int type = getItemViewType(position);
                Object viewHolder = null;
                FolderViewHolder folderViewHolder = null;
                // A folder row is inflated from folder_list_sub, and its holder is kept in the
                // view tag for reuse; since getViewTypeCount returns 2, the list view recycles a
                // view only into a row of the same type.
                if (convertView == null) {
                    if (type == FOLDER_TYPE_LAYOUT) {
                        // inflate the layout
                        convertView = View.inflate(ShareNowSelectFolderActivity.this, R.layout.folder_list_sub, null);

                        // well set up the ViewHolder
                        folderViewHolder = new FolderViewHolder();
                        folderViewHolder.imgVideo = (ImageView) convertView.findViewById(R.id.imgVideo);
                        folderViewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

                        // store the holder with the view.
                        convertView.setTag(folderViewHolder);
                    }
                } else {
                    if (type == FOLDER_TYPE_LAYOUT) {
                        // well set up the ViewHolder
                        folderViewHolder = (FolderViewHolder) convertView.getTag();

                    } else {
                        viewHolder = convertView.getTag();
                    }

                }

                if (type == FOLDER_TYPE_LAYOUT) {

                    // Only folder rows get a title; for other types the convertView is returned as
                    // it came.
                    if(mediaEntry != null && "folder".equals(mediaEntry.getMediaType())){
                        folderViewHolder.txtTitle.setText(mediaEntry.getPictureTitle());
                    }

                }


                return convertView;
            }
            return null;
        }

        @Override
        public int getCount() {
            return folderList.size();
        }

        @Override
        public Object getItem(int position) {
            return folderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    /**
     * Cached views of a folder row, stored in the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    public static class FolderViewHolder {
        public ImageView imgVideo = null;
        public TextView txtTitle = null;
    }

}
