/*
 * Shows a dialog for browsing server folders one level at a time, creating a folder and confirming
 * a destination, and hands the chosen real path to a result handler as Message.obj. A path
 * provider supplies the default path, the root and child folder lists, folder info, user info and
 * folder creation. mLinkedCurrentFolderPath holds the chain of folders from the root, and its size
 * is the depth, with 0 meaning root. mCurrentPathFolderList holds the children that are shown.
 * Loads run on a worker kept in mThread. A newer load interrupts the older one, and results posted
 * from a thread that is no longer mThread are dropped.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonFunctions;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;
import java.util.LinkedList;

public class PathSelectorFragment extends DialogFragment {
    private final static int CHILD_TAG = 1;
    /**
     * Compared with getFolderDepth(): a depth of 0 means no folder is entered and the root list is
     * shown.
     */
    private final static int ROOT_TAG = 0;
    private final static int MSG_INVALIDATE_FOLDER_LIST = 0;
    /**
     * The most recent loader thread. Posted callbacks compare it by identity with their own
     * thread, so a result from a superseded load is ignored.
     */
    Thread mThread = null;

    // set while a folder creation or confirm check is running, to block other actions
    private boolean mAddFolderInFlight = false;
    private boolean mConfirmInFlight = false;

    /**
     * Receives a Message whose obj is the chosen real path String, sent after a confirmed
     * destination or a successful folder creation. It must be set before either can happen.
     */
    Handler resultHandler= null;

    private Context mContext;

    private int mMode = MODE_SELECT_UPLOAD_PATH;

    private Toolbar mToolbar = null;
    private MenuItem mAddButton = null;
    private RelativeLayout mFileTypeArea = null;
    private TextView tvNoSourceContent = null;
    private ImageView imgNoSourceContent = null;
    private LinearLayout mPathLayout = null;
    private RelativeLayout mPathConfirm = null;
    private ListView mListView = null;//path container listview
    /**
     * Written by loader threads and shown by updateUI through setPath. It is empty at the root, so
     * the path text reads "/".
     */
    private String currentDisplayPath = "";
    private String currentRealPath = "";
    private Button mConfirmButton = null;
    private ImageView mAddFodlerButton = null;
    private RelativeLayout mProgressLayout = null;
    private ProgressBar mHorizontalProgress = null;


    /**
     * A what of 1 shows the loading overlay, and any other value (2 is used) hides it. It is bound
     * to the main looper so worker threads can send to it.
     */
    Handler mProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int show = msg.what;
            mProgressLayout.setVisibility((show == 1) ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Fires invalidateFolders 500 ms after a successful first-pass load from getPathFolder or
     * getRootPathFolder.
     */
    Handler mInvalidateFoldersHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE_FOLDER_LIST) {
                invalidateFolders();
            }
        }
    };

    /**
     * Same show/hide protocol as mProgressHandler, but for the thin bar used during the background
     * refresh in invalidateFolders.
     */
    Handler mHorizontalProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int show = msg.what;
            int visibility = (show == 1) ? View.VISIBLE : View.GONE;
            mHorizontalProgress.setVisibility(visibility);
        }
    };

    private TextView mPathTextView = null;

    /**
     * setFodlerList receives the child list and a flag that is true below the root, where the item
     * click handler treats position 0 as the row for going up.
     */
    private PathSelectorApadter mFolderAdapter = null;

    private Runnable mCustomAddFolderEvent = null;
    // supplies folder lists and performs folder operations
    private PathProviderInterface mPathProvider = null;

    // the folders from the root down to the current folder
    private LinkedList<PathContainer> mLinkedCurrentFolderPath = null;
    // the sub-folders of the current folder shown in the list
    private ArrayList<PathContainer> mCurrentPathFolderList = null;

    // whether the root level can be confirmed as destination
    private boolean UploadAtRootPath = false;


    /**
     * Must be called before the view is created or resumed. Without a provider, prepareFolderPath
     * starts no load and the list stays empty.
     */
    public void setPathProvider(PathProviderInterface provider) {
        this.mPathProvider = provider;
    }

    public final static int MODE_SELECT_UPLOAD_PATH = 0;

    public void setResultHandler(Handler resultHandler){
        this.resultHandler = resultHandler;
    }

    public PathSelectorFragment(){
         if (getArguments() != null) {
              mMode = getArguments().getInt("mode", MODE_SELECT_UPLOAD_PATH);
         }
    }

    /**
     * Caches the context used for dialogs and toasts, and applies a no-title dialog style.
     */
    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        mContext = getContext();
        setStyle(STYLE_NO_TITLE, R.style.PathSelectorDialogTheme);
    }

    /**
     * The title feature must be requested on the dialog window before the content view is set, so
     * it happens here before inflation.
     */
    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.hd_upload_folder_selector, container, false);
    }

    /**
     * prepareFolderPath allocates mCurrentPathFolderList synchronously. Because of that, the calls
     * from initViewComponents, here and in onResume start only one load until resetPathInfo nulls
     * the list again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewComponents(view);
        if(mCurrentPathFolderList == null)
            prepareFolderPath();
    }

    /**
     * Binds views and listeners. The toolbar's add-folder item starts hidden, and updateUI shows
     * it only below the root.
     */
    private void
        initViewComponents(View RootView) {
        mFolderAdapter = new PathSelectorApadter(mContext);
        mToolbar = (Toolbar) RootView.findViewById(R.id.qbu_tb_toolbar);
        // the area include the file types, zip,video,music,photo
        mFileTypeArea = (RelativeLayout) RootView.findViewById(R.id.fileTypeGroup);
        // the area show the path of upload folder
        mPathLayout = (LinearLayout) RootView.findViewById(R.id.ll_path);
        mPathLayout.setVisibility(View.GONE);
        mPathConfirm = (RelativeLayout) RootView.findViewById(R.id.rl_upload_path_confirm);

        mFileTypeArea.setVisibility(View.GONE);
        if(mCurrentPathFolderList == null)
            prepareFolderPath();
        mToolbar.inflateMenu(R.menu.action_menu_folder_selector);
        mToolbar.setTitle(R.string.str_select_folder);
        mToolbar.setNavigationIcon(R.drawable.icons_navigation_bar_and_toolbar_back_dark);
        // Back navigation is ignored while a folder creation or a confirm check is running, so the
        // dialog stays open until the posted result clears the flags.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddFolderInFlight || mConfirmInFlight) {
                    return;
                }
                dismiss();
            }
        });
        // Forwards to the add-folder image's click listener, so the menu item goes through the
        // same in-flight and writability checks.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.add_folder) {
                    mAddFodlerButton.performClick();
                }
                return false;
            }
        });
        // This lookup runs before enableAddFolder can be called, because enableAddFolder
        // dereferences mAddButton whenever the image button exists.
        mAddButton = mToolbar.getMenu().findItem(R.id.add_folder);
        mAddButton.setVisible(false);

        mListView = (ListView) RootView.findViewById(R.id.UploadFolderListView);
        mListView.setAdapter(mFolderAdapter);
        // Below the root, row 0 goes up and children are shifted by one. For example, at depth 2,
        // position 3 picks child index 2, while at the root, position 3 picks index 3. The picked
        // child is appended to the chain and then reloaded.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAddFolderInFlight || mConfirmInFlight) {
                    return;
                }
                if (position == 0 && getFolderDepth() != ROOT_TAG) {
                    backToUpperLevel();
                } else {
                    mLinkedCurrentFolderPath.add(mCurrentPathFolderList.get(getFolderDepth() != ROOT_TAG ? position - 1 : position));
                    onPathChange();
                }
            }
        });

        mConfirmButton = (Button) RootView.findViewById(R.id.UploadPathConfirmButton);
        mConfirmButton.setOnClickListener(confirmButtonEvent);
        View cancel = RootView.findViewById(R.id.CancelButton);
        // Cancel dismisses straight away, without the in-flight checks that back navigation uses.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        mAddFodlerButton = (ImageView) RootView.findViewById(R.id.imageView_AddFolderButton);
        mAddFodlerButton.setOnClickListener(enterAddFolderEvent);
        mProgressLayout = (RelativeLayout) RootView.findViewById(R.id.folder_lsit_progress_layout);
        mHorizontalProgress = (ProgressBar)RootView.findViewById(R.id.loading_progress);

        mPathTextView = (TextView)RootView.findViewById(R.id.IDTV_CURRENT_FOLDER);
        tvNoSourceContent = (TextView) RootView.findViewById(R.id.tv_no_source_content_added_text);
        tvNoSourceContent.setVisibility(View.GONE);
        imgNoSourceContent = (ImageView) RootView.findViewById(R.id.tv_no_source_content_added_img);
        imgNoSourceContent.setVisibility(View.GONE);
    }

    /**
     * Reloads only when nothing has been loaded yet or resetPathInfo has cleared the state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mCurrentPathFolderList == null)
            prepareFolderPath();
    }

    /**
     * Removes the last folder from the chain and reloads its parent's children. It does nothing at
     * the root.
     */
    private void backToUpperLevel(){
        int level = getFolderDepth();
        if(level == ROOT_TAG)
            return;
        else if(level > ROOT_TAG)
        {
            mLinkedCurrentFolderPath.removeLast();
            onPathChange();

            return;
        }
    }

    // enable save button and add folder button
    public void enableAddFolder(boolean enabled){
        // Returns early when the view is not created yet. Otherwise it toggles both the image
        // button and the toolbar menu item together.
        if(mAddFodlerButton != null) {
            if (enabled == false) {
                mAddFodlerButton.setVisibility(View.INVISIBLE);
                mAddButton.setVisible(false);
            } else {
                mAddFodlerButton.setVisibility(View.VISIBLE);
                mAddButton.setVisible(true);
            }
        }
    }

    // enable add folder function when custom path location
    public void enableCustomAddFolder(boolean enabled){
            // Toggles only the image button and leaves the toolbar menu item as it is.
            if (mAddFodlerButton != null) {
                if (enabled == false)
                    mAddFodlerButton.setVisibility(View.INVISIBLE);
                else
                    mAddFodlerButton.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Takes effect on the next updateUI, where the confirm controls at the root are shown only if
     * this is true.
     */
    public void enableUploadAtRootPath(boolean enabled){
        UploadAtRootPath = enabled;
    }

    /**
     * @Function starts a thread that loads the default path and its folder list
     *
     */

    private void prepareFolderPath(){
        // Reuses or creates both lists and empties them, so a reload starts from the default path
        // rather than the folder the user was browsing.
        if(mCurrentPathFolderList == null)
            mCurrentPathFolderList = new ArrayList<PathContainer>();
        else
            mCurrentPathFolderList.clear();

        if(mLinkedCurrentFolderPath == null)
            mLinkedCurrentFolderPath = new LinkedList<PathContainer>();
        else
            mLinkedCurrentFolderPath.clear();

        if (mPathProvider != null) {
            // Interrupts any running load so its posted results fail the mThread identity checks
            // elsewhere.
            if (mThread != null) {
                mThread.interrupt();
                mThread = null;
            }

            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mProgressHandler.sendEmptyMessage(1); // start progress
                    // Fills the chain from the provider's default path. Each entry's writable flag
                    // then comes from folder info, and missing info counts as "1".
                    mLinkedCurrentFolderPath.addAll(mPathProvider.getDefaultFolderPath());
                    for (PathContainer pathContainer: mLinkedCurrentFolderPath) {
                        QCL_MediaEntry mediaEntry = mPathProvider.getFolderInfo(pathContainer.realPath);
                        pathContainer.writable = mediaEntry != null ? mediaEntry.getWritable() : "1";
                    }

                    ArrayList<PathContainer> list = null;

                    // With a default path, its children are listed. With an empty chain, the root
                    // list is used and currentDisplayPath keeps its previous value.
                    if(mLinkedCurrentFolderPath.size() > 0)//have default path
                    {
                        currentDisplayPath = getPath(false);
                        // Passes a copy, so the provider never iterates the live chain that the UI
                        // thread may change.
                        ArrayList<PathContainer> params = new ArrayList<PathContainer>(mLinkedCurrentFolderPath);
                        list = getPathFolder(params);
                    }
                    else
                    {
                        list = getRootPathFolder();
                    }


                    // A null list leaves the children empty. updateUI is still called so the path
                    // text and buttons reflect the loaded chain.
                    if(list != null)
                    {
                        mCurrentPathFolderList.addAll(list);
                    }
                    updateUI();
                    mProgressHandler.sendEmptyMessage(2); // stop progress
                }
            });
            mThread.start();
        }
    }

    /**
     * Asks the provider with mode 1 first. A null result falls back to mode 2 at once. A non-null
     * result is returned and a mode 2 reload is scheduled 500 ms later through invalidateFolders,
     * which then replaces the list.
     */
    private ArrayList<PathContainer> getPathFolder(ArrayList<PathContainer> currentPath) {
        ArrayList<PathContainer> result = mPathProvider.getPathFolder(currentPath, 1);
        if (null == result) {
            return mPathProvider.getPathFolder(currentPath, 2);
        }
        mInvalidateFoldersHandler.sendEmptyMessageDelayed(MSG_INVALIDATE_FOLDER_LIST, 500);
        return result;
    }

    /**
     * Root counterpart of getPathFolder, with the same mode 1, fallback and 500 ms refresh
     * sequence.
     */
    private ArrayList<PathContainer> getRootPathFolder() {
        ArrayList<PathContainer> result = mPathProvider.getRootPathFolder(1);
        if (null == result) {
            return mPathProvider.getRootPathFolder(2);
        }
        mInvalidateFoldersHandler.sendEmptyMessageDelayed(MSG_INVALIDATE_FOLDER_LIST, 500);
        return result;
    }

    /**
     * Snapshots the chain and display path on the calling thread, then reloads with mode 2 on a
     * worker. The result is applied only if that worker is still mThread and the list is non-null,
     * so a null answer keeps the current children.
     */
    private void invalidateFolders() {
        if (this.mPathProvider != null) {
            if (mThread != null) {
                mThread.interrupt();
                mThread = null;
            }
            final ArrayList<PathContainer> params = new ArrayList<PathContainer>(mLinkedCurrentFolderPath);
            final String displayPath = getPath(false);
            mThread = new Thread(() -> {
                mHorizontalProgressHandler.sendEmptyMessage(1);
                ArrayList<PathContainer> list = null;

                if (params.size() != 0) {
                    currentDisplayPath = displayPath;
                    list = mPathProvider.getPathFolder(params, 2);
                } else {
                    currentDisplayPath = "";
                    list = mPathProvider.getRootPathFolder(2);
                }


                final ArrayList<PathContainer> result = list;
                // Captured so the posted block can tell whether a newer load replaced this one
                // before it ran.
                final Thread self = Thread.currentThread();
                mHorizontalProgressHandler.post(() -> {
                    if (mThread != self || result == null) {
                        return;
                    }
                    mCurrentPathFolderList.clear();
                    mCurrentPathFolderList.addAll(result);
                    updateUI();
                });
                // Sent after the post, so the bar hides only after the block that applies the
                // result is queued ahead of it.
                mHorizontalProgressHandler.sendEmptyMessage(2);
            });
            mThread.start();
        }
    }

    /**
    * @Function: updateUI refreshes the current path text, current folder list
    * and other display components on the UI thread
    */
    private void updateUI()
    {
        // When the fragment has no activity, the refresh is skipped entirely.
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFolderAdapter.notifyDataSetChanged();

                    setPath(currentDisplayPath);
                    // At the root, confirm is offered only if enableUploadAtRootPath(true) was
                    // called, and adding a folder is disabled. Below the root, both are available,
                    // and checkSourceContentExistAndUpdateUI may then hide them again.
                    if (getFolderDepth() == ROOT_TAG) {
                        mFolderAdapter.setFodlerList(mCurrentPathFolderList, false);
                        mConfirmButton.setVisibility(UploadAtRootPath ? View.VISIBLE : View.GONE);
                        mPathConfirm.setVisibility(UploadAtRootPath ? View.VISIBLE : View.GONE);
                        enableAddFolder(false);
                    } else {
                        mFolderAdapter.setFodlerList(mCurrentPathFolderList, true);
                        mConfirmButton.setVisibility(View.VISIBLE);
                        mPathConfirm.setVisibility(View.VISIBLE);
                        enableAddFolder(true);
                    }
                    checkSourceContentExistAndUpdateUI();
                }
            });
        }
    }

    /**
     * @Function: shows the no content source hint and hides confirm and add folder
     * when the user has neither a default upload folder nor a writable folder
     */
    private void checkSourceContentExistAndUpdateUI(){
        QuMagieLoginInfo qumagieLoginInfo = null;
        if(mPathProvider != null){
            qumagieLoginInfo = mPathProvider.getUserInfo();
        }
        // The hint appears only when both the default upload and writable values are empty. An
        // admin flag of 1 selects the admin wording.
        if(qumagieLoginInfo != null){
            if(TextUtils.isEmpty(qumagieLoginInfo.getDefaultUpload()) && TextUtils.isEmpty(qumagieLoginInfo.getWritable())) {
                tvNoSourceContent.setText((qumagieLoginInfo.getIsAdmin() == 1) ? R.string.str_no_source_content_admin : R.string.str_no_source_content_non_admin);
                tvNoSourceContent.setVisibility(View.VISIBLE);
                imgNoSourceContent.setVisibility(View.VISIBLE);
                mFolderAdapter.setFodlerList(mCurrentPathFolderList, getFolderDepth() != ROOT_TAG);
                mConfirmButton.setVisibility(View.GONE);
                mPathConfirm.setVisibility(View.GONE);
                enableAddFolder(false);
            }
        }
    }

    /**
     * @Function: display current path at upload folder selector ,base on display path(name)
     */
    private void setPath(String path){
        // Prefixes a slash to the display path. For example, "Photos/Trips/" is shown as
        // "/Photos/Trips/".
        mPathTextView.setText("/" + path);
    }

    /**
     * @Function: get the current real(server) and display path
     */
    private String getPath(boolean realPathRequired){
        // Joins each chain entry's real or display path and adds "/" whenever the result does not
        // already end with one. For example, "/Multimedia" and "Trips/" give "/Multimedia/Trips/".
        // An empty chain gives "", while a null chain gives "/".
        String path = "";
        String item = "";
        if(mLinkedCurrentFolderPath != null){
            for(PathContainer pathContainer: mLinkedCurrentFolderPath){
                item = realPathRequired ? pathContainer.realPath : pathContainer.displayPath;
                path += item;
                if (!path.endsWith("/"))
                    path += "/";
            }
        }else{
            path = "/";
        }
        return path;
    }

    /**
     * The depth is the chain's length, or 0 when the chain is null.
     */
    private int getFolderDepth(){
        if(mLinkedCurrentFolderPath != null)
        {
            return mLinkedCurrentFolderPath.size();
        }
        return ROOT_TAG;
    }

    /**
     * An empty chain always shows the no-permission dialog, even if the confirm controls are
     * visible at the root. With user info, the writability check runs synchronously. Without it, a
     * blocking check runs on a worker while the flag and the disabled button stop repeat taps.
     */
    private View.OnClickListener confirmButtonEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mConfirmInFlight) {
                return;
            }
            if (mLinkedCurrentFolderPath == null || mLinkedCurrentFolderPath.isEmpty()) {
                showNoPermissionDialog();
                return;
            }
            String realPath = getPath(true);
            // The writable flag of the deepest folder is passed in as the starting value for the
            // writability check.
            String initialWritable = mLinkedCurrentFolderPath.getLast().writable;
            QuMagieLoginInfo userInfo = mPathProvider != null ? mPathProvider.getUserInfo() : null;
            if (userInfo != null) {
                Utils.PathWritableResult result = Utils.checkPathWritable(
                        userInfo, userInfo.getUserName(), realPath, initialWritable);
                applyConfirmResult(realPath, result);
                return;
            }
            // without user info, check writability off the main thread before confirming
            mConfirmInFlight = true;
            mConfirmButton.setEnabled(false);
            new Thread(() -> {
                mProgressHandler.sendEmptyMessage(1);
                Utils.PathWritableResult result = Utils.checkPathWritableBlocking(
                        null, "", realPath, initialWritable);
                mProgressHandler.sendEmptyMessage(2);
                // Posted to the main thread. The flag is cleared even if the fragment was detached
                // meanwhile, but views are touched only while it is still added.
                mProgressHandler.post(() -> {
                    mConfirmInFlight = false;
                    if (!isAdded()) {
                        return;
                    }
                    mConfirmButton.setEnabled(true);
                    applyConfirmResult(realPath, result);
                });
            }).start();
        }
    };

    /**
     * Passes the real path straight to the provider, without the writability check that the
     * confirm button performs.
     */
    private View.OnClickListener backEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mPathProvider != null)
                mPathProvider.confirmPathSelected(getPath(true));
        }
    };

    /**
     * Only the deepest folder's flag counts, and it must equal "1" exactly. At the root, the
     * result is false.
     */
    private boolean isCurrentFolderWritable(){
        if(mLinkedCurrentFolderPath != null && !mLinkedCurrentFolderPath.isEmpty()){
            return mLinkedCurrentFolderPath.getLast().writable.equals("1");
        }
        else
            return false;
    }

    /**
     * Sends the selected path to the result handler when it can be a destination,
     * otherwise shows the refusal message. Runs on the main thread.
     */
    private void applyConfirmResult(String realPath, Utils.PathWritableResult result) {
        if (!result.getCanBeDestination()) {
            // Showing a DialogFragment after the state is saved throws IllegalStateException, so
            // the refusal is silently skipped then.
            if (!getChildFragmentManager().isStateSaved()) {
                showNoPermissionDialog(result.getRefusalMessageRes());
            }
            return;
        }
        // A pooled Message carries the real path. dismissAllowingStateLoss lets the dialog close
        // even after the state is saved.
        Message message = Message.obtain();
        message.obj = realPath;
        resultHandler.sendMessage(message);
        dismissAllowingStateLoss();
    }

    /**
     * Blocked while another operation is running. A folder that is not writable shows the
     * permission dialog, and otherwise an empty name dialog opens.
     */
    private View.OnClickListener enterAddFolderEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAddFolderInFlight || mConfirmInFlight) {
                return;
            }
            if (!isCurrentFolderWritable()) {
                showNoPermissionDialog();
                return;
            }
            showCreateFolderDialog("");
        }
    };

    /**
     * Empties the list and adapter at once so the old children cannot be clicked while the new
     * level loads.
     */
    private void onPathChange()
    {
        if(mPathProvider != null)
        {
            mCurrentPathFolderList.clear();
            mFolderAdapter.setFodlerList(mCurrentPathFolderList,false);
            mFolderAdapter.notifyDataSetChanged();

            if(mThread != null)
            {
                mThread.interrupt();
                mThread = null;
            }

             mThread = new Thread(new Runnable() {
                 @Override
                 public void run() {
                     mProgressHandler.sendEmptyMessage(1); // start progress

                     ArrayList<PathContainer> list = null;

                     // The chain is read on the worker. Its length decides whether the children of
                     // the current folder or the root list are requested.
                     if(mLinkedCurrentFolderPath.size() != 0)
                     {
                         currentDisplayPath = getPath(false);
                         ArrayList<PathContainer> params = new ArrayList<PathContainer>(mLinkedCurrentFolderPath);
                         list = getPathFolder(params);
                     }
                     else
                     {
                         currentDisplayPath = "";
                         list = getRootPathFolder();
                     }

                     final ArrayList<PathContainer> result = list;
                     final Thread self = Thread.currentThread();
                     mProgressHandler.post(() -> {
                         // A load superseded by a newer navigation is discarded here. A null
                         // result still triggers updateUI, so the path text and buttons match the
                         // new level.
                         if (mThread != self) {
                             return;
                         }
                         if (result != null) {
                             mCurrentPathFolderList.addAll(result);
                         }
                         updateUI();
                     });
                     // Queued after the apply block, so the overlay hides after the list is
                     // updated.
                     mProgressHandler.sendEmptyMessage(2); // stop progress
                 }
             });

             mThread.start();
                    
        }
    }

    /**
     * Nulls both lists so the next onViewCreated or onResume reloads from the provider's default
     * path.
     */
    public void resetPathInfo()
    {
        mLinkedCurrentFolderPath = null;
        mCurrentPathFolderList = null;

    }

    /**
     * A non-empty initialErrorFolder prefills the name for a retry after a duplicate-name error.
     * In that case OK starts enabled, and for an empty name it starts disabled.
     */
    private void showCreateFolderDialog(final String initialErrorFolder){
        AlertDialog.Builder createFolderBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.qumagie_edittext_dialog, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_album_name);
        final TextView tvError = (TextView) view.findViewById(R.id.tv_error_message);
        tvError.setVisibility(View.GONE);
        
        editText.setSingleLine(true);
        editText.setHint(R.string.str_enter_to_create_new_folder);
        if (!initialErrorFolder.isEmpty()) {
            editText.setText(initialErrorFolder);
            editText.setSelection(initialErrorFolder.length());
        }
        createFolderBuilder.setTitle(R.string.new_a_folder)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    // the real click handler is set after show() so the dialog stays open
                })
                .setNegativeButton(android.R.string.cancel, null);
        editText.requestFocus();
        AlertDialog dialog = createFolderBuilder.create();
        dialog.show();
        // AlertDialog buttons exist only after show(), so the button is fetched and its listener
        // replaced here. That keeps the dialog open when validation rejects a click.
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveBtn.setEnabled(!initialErrorFolder.isEmpty());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is trimmed before it is checked. Longer than 255 characters counts as
                // too long, and validateFileName decides on illegal characters. For example, "   "
                // trims to empty, which shows no error but leaves OK disabled.
                String input = s.toString().trim();
                boolean isNameTooLong = input.length() > 255;
                boolean hasIllegalChars = !input.isEmpty() && !CommonFunctions.validateFileName(input);
                if (isNameTooLong) {
                    tvError.setText(R.string.str_name_too_long);
                    tvError.setVisibility(View.VISIBLE);
                } else if (hasIllegalChars) {
                    tvError.setText(R.string.str_name_contains_illegal_characters);
                    tvError.setVisibility(View.VISIBLE);
                } else {
                    tvError.setVisibility(View.GONE);
                }
                positiveBtn.setEnabled(!input.isEmpty() && !isNameTooLong && !hasIllegalChars);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        positiveBtn.setOnClickListener(v -> {
            String newFolder = editText.getText().toString().trim();
            if (newFolder.isEmpty()) return;
            // Names starting with "." are refused with a toast, and the dialog stays open for
            // editing.
            if (newFolder.startsWith(".")) {
                Toast.makeText(mContext, R.string.qcl_cannot_support_beginning_char, Toast.LENGTH_SHORT).show();
                return;
            }
            // Appends the name and a trailing slash to the current real path. For example,
            // "/Multimedia/" and "Trips" give "/Multimedia/Trips/".
            final String folderPath = getPath(true) + newFolder + "/";
            dialog.dismiss();
            mAddFodlerButton.setEnabled(false);
            mConfirmButton.setEnabled(false);
            // Set before the worker starts, so back navigation, list clicks, confirm and add are
            // ignored until the posted result clears it.
            mAddFolderInFlight = true;
            new Thread(() -> {
                mProgressHandler.sendEmptyMessage(1);
                // Without a provider, the status is 2, which falls through to the unknown-error
                // message.
                int status = mPathProvider != null ? mPathProvider.addFolder(folderPath) : 2;
                mProgressHandler.sendEmptyMessage(2);
                // Runs on the main thread. The flag is cleared even if the fragment was detached,
                // but views and dialogs are touched only while it is still added.
                mProgressHandler.post(() -> {
                    mAddFolderInFlight = false;
                    if (!isAdded()) {
                        return;
                    }
                    mAddFodlerButton.setEnabled(true);
                    mConfirmButton.setEnabled(true);
                    // Status 0 delivers the new folder path as the result and closes. Status 3
                    // reloads the list, 4 offers a retry with the same name, 5 shows the
                    // permission dialog, 1 shows the content-source message, and any other value
                    // shows an unknown error.
                    if (status == 0) {
                        Message message = Message.obtain();
                        message.obj = folderPath;
                        resultHandler.sendMessage(message);
                        dismissAllowingStateLoss();
                        return;
                    }
                    if (status == 3) {
                        invalidateFolders();
                        return;
                    }
                    if (status == 4) {
                        // name already exists: offer to retry with the same name
                        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                                .setMessage(R.string.str_name_already_exists)
                                .setPositiveButton(R.string.retry, (d, w) -> showCreateFolderDialog(newFolder))
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                        return;
                    }
                    if (status == 5) {
                        if (!getChildFragmentManager().isStateSaved()) {
                            showNoPermissionDialog();
                        }
                        return;
                    }
                    // Both messages are formatted with the attempted folder name as the argument.
                    int messageId = (status == 1) ? R.string.str_create_folder_fail_with_need_content_source
                            : R.string.str_unknown_error;
                    new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                            .setMessage(getString(messageId, newFolder))
                            .setPositiveButton(R.string.confirm, null)
                            .show();
                });
            }).start();
        });
    }

    /**
     * Uses the generic message about having no write permission to the folder.
     */
    private void showNoPermissionDialog() {
        showNoPermissionDialog(R.string.str_no_write_permission_to_folder);
    }

    /**
     * Shows the message dialog through the child fragment manager, so it is tied to this
     * fragment's lifecycle. Only the message resource varies between callers.
     */
    private void showNoPermissionDialog(int messageRes) {
        MessageDialog.Companion.newInstance("", 0, "",
                messageRes,
                "", null, true, false,
                R.string.confirm, R.string.cancel, true)
                .show(getChildFragmentManager(), null);
    }

}
