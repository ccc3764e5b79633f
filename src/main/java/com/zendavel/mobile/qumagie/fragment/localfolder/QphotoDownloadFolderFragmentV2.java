/*
 * Lists the media files found in one fixed folder on external storage, and lets the user play
 * them, open one in another app, or multi-select and delete them. A rescan runs in stages:
 * browseTo starts a DirectoryScanner, whose result comes back as message 500, and prepareDataList
 * then starts AsyncEntryConvertTask. That task turns each scanned item into a QCL_MediaEntry and
 * waits up to one second per file for FillDataCallable to read its size, orientation or duration
 * on mMetaDataThread. When it finishes it replaces allList and showContents redraws the view.
 * Selection lives in each entry's select flag, in mSelectItemCount and in selectAllMode, which
 * change through mChangeActionModeHandler messages 0, 4 and 5 while mMode is 1. Deletion asks for
 * confirmation, then RecursiveDeleteTask removes the files and their MediaStore rows, and on
 * success rescans.
 */
package com.zendavel.mobile.qumagie.fragment.localfolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.photoplay.QphotoListNativePlayerActivityV2;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.zendavel.mobile.qumagie.uicomponent.QphotoLocalFileView;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.openintents.filemanager.DirectoryContents;
import org.openintents.filemanager.DirectoryScanner;
import org.openintents.filemanager.IconifiedText;
import org.openintents.filemanager.util.MimeTypeParser;
import org.openintents.filemanager.util.MimeTypes;
import org.xmlpull.v1.XmlPullParserException;

public class QphotoDownloadFolderFragmentV2 extends QphotoBasePageFragment implements PageContentControlInterface, SwipeRefreshLayout.OnRefreshListener,
        QBU_RecycleView.OnImageLoadingListener, QBU_RecycleView.OnItemLongClickListener, QBU_RecycleView.OnItemClickListener,
        QBU_RecycleView.OnItemSelectListener, QBU_RecycleView.OnItemInfoClickListener, QBU_RecycleView.OnDataEndReachedListener {

    /**
     * Pull-to-refresh container; it may be absent from the layout, so the scan path checks it for
     * null. A pull calls onRefresh, which rescans the folder.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout=null;
    private QphotoLocalFileView mFileListView=null;
    /**
     * Scanned items kept after filtering. Each scan clears and refills this same list and hands it
     * to a new conversion task, after the previous task has been cancelled.
     */
    private ArrayList<IconifiedText> mRawDataList =new ArrayList<>();
    private MimeTypes mMimeTypes = null;
    private DirectoryScanner mDirectoryScanner=null;
    private ViewPageFragmentCallback mCallbacks;
    /**
     * Conversion task in flight, or null. A newer scan result cancels it, and its own
     * onPostExecute sets this back to null.
     */
    private AsyncEntryConvertTask mTask =null;
    private RecursiveDeleteTask mDeleteTask = null;
    /**
     * Handler thread that runs every FillDataCallable and every parse-failure toast. It is created
     * once, in init, and reused by every later scan.
     */
    private QCL_EasyHandlerThread mMetaDataThread = null;
    /**
     * Last thread started by selectAll. It is interrupted and joined before a new one starts, so
     * two passes over allList never run at once.
     */
    private SelectAllThread selectAllThread = null;
    private RelativeLayout mNoItemLayout = null;
    /**
     * List position of the row whose info button opened the popup menu. The popup listener reads
     * it when the user picks an item.
     */
    private int mInfoClickPosition = 0;

    /**
     * 1 while the multi-select action mode is open, 0 otherwise. onItemSelect ignores selection
     * changes unless this is 1.
     */
    protected int mMode = 0;

    /**
     * Puts the page entry into the fragment arguments under "page_content", so it survives when
     * the framework recreates the fragment.
     */
    public static QphotoDownloadFolderFragmentV2 newInstance(PSPageWrapperEntry page_content) {
        QphotoDownloadFolderFragmentV2 fragment = new QphotoDownloadFolderFragmentV2();
        Bundle args = new Bundle();
        args.putParcelable("page_content", page_content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.fragment_download_folder_v2;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host activity does not implement the page callback
        // interface, instead of failing later on use.
        if (!(activity instanceof ViewPageFragmentCallback)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (ViewPageFragmentCallback) activity;
    }

    @Override
    protected boolean init(ViewGroup container) {
        // The base init must succeed first. The metadata thread is created only when absent, so a
        // repeated init reuses the existing one.
        if(!super.init(container)) {
            return false;
        }
        if(mMetaDataThread == null){
            mMetaDataThread = new QCL_EasyHandlerThread("MetaDataThread", Thread.NORM_PRIORITY, 150 * 1000);
        }
        initUI(container);
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected void deInitUI() {

    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.local_list);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void initUI(ViewGroup container) {
        // Only the swipe layout is null-checked. The list view and the no-item layout are used
        // directly here and in showContents.
        mSwipeRefreshLayout = container.findViewById(R.id.swipe_refresh_layout);
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mNoItemLayout = container.findViewById(R.id.noFileLayoutAll);
        mFileListView = container.findViewById(R.id.fileListView);

        mFileListView.setHasStableId(true);
        mFileListView.prepare();
        mFileListView.avoidRedundantImageLoad();
        mFileListView.setOnItemSelectListener(this);
        mFileListView.setOnItemClickListener(this);
        mFileListView.setOnItemLongClickListener(this);
        mFileListView.setOnImageLoadingListener(this);
        mFileListView.setOnItemInfoClickListener(this);
        mFileListView.setOnDataEndReachedListener(this);
        mFileListView.setTitleTextEllipsizeMarqueeEnable(true);
        mFileListView.enableTouchDrag(true);

        // The mime map is parsed only once. If parsing failed it stays null, browseTo then does
        // nothing, and the next initUI tries again.
        if(mMimeTypes == null) {
            mMimeTypes = prepareMimeTypeMap();
        }
    }

    private void prepareRootFolderByCondition() {
        // Scan root is the external storage root plus a fixed subfolder. For example, a root of
        // /sdcard gives /sdcard/QuMagie/localfolder/.
        String qphoto_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        qphoto_path += "/QuMagie/localfolder/";

        File directory = new File(qphoto_path);
        browseTo(directory);
    }

    private void browseTo(File directory) {
        // Returns without scanning when the mime map or the directory is missing. The loading
        // dialog then stays as it was.
        if (mMimeTypes == null || directory == null) {
            return;
        }
        // Sets the cancel flag of any running scanner and drops it, so its late result does not
        // start a second conversion over this one.
        if(mDirectoryScanner != null) {
            mDirectoryScanner.cancel = true;
            mDirectoryScanner = null;
        }
        // The dialog is hidden in AsyncEntryConvertTask.onPostExecute. Cancelling it runs
        // mDialogCancelListener.
        showLoadingDialog(true, mDialogCancelListener);

        // This check always passes, because the block above has just cleared the scanner.
        if(mDirectoryScanner == null) {
            // The scanner reports back through a ResultHandler wrapping
            // mDirectoryScannedResultCallback, which receives the result as message 500.
            mDirectoryScanner = new DirectoryScanner(directory, getContext(),
                    new DirectoryScanner.ResultHandler(mDirectoryScannedResultCallback),
                    mMimeTypes, "", false, false);
            DebugLog.log("[Qphoto]---mDirectoryScanner.start()");
            mDirectoryScanner.start();
        }
    }

    /**
     * Cancelling the loading dialog stops both stages: it flags and drops the scanner and cancels
     * any conversion task in progress.
     */
    private DialogInterface.OnCancelListener mDialogCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if(mDirectoryScanner != null) {
                mDirectoryScanner.cancel = true;
                mDirectoryScanner = null;
            }
            if(mTask != null) {
                mTask.cancel(true);
            }
        }
    };

    @Override
    public void refreshContents(int refreshType) {
        // Type 0 rescans the folder from disk. Type 2 only redraws the list from allList as it
        // stands. Every other type is ignored.
        switch (refreshType)
        {
            case 0:
                prepareRootFolderByCondition();
                break;
            case 2:
                showContents();
                break;
            default:
                break;
        }
    }

    private Handler.Callback mDirectoryScannedResultCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 500 carries a result; every other message is consumed with no effect.
            // The result is dropped if the fragment is no longer added, so no conversion starts
            // for a detached fragment.
            if (msg.what == 500) {
                DirectoryContents result = (DirectoryContents) msg.obj;
                if (isAdded()) {
                    prepareDataList(result);
                }
            }
            return true;
        }
    };

    public void prepareDataList(DirectoryContents result) {
        // Cancels the previous conversion first, so an older scan cannot finish later and
        // overwrite the newer list.
        if(mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        List<IconifiedText> entries = result.listFile;
        // A result with no file list leaves mRawDataList and allList exactly as they were.
        if(entries == null){
            return;
        }
        mRawDataList.clear();
        mRawDataList.ensureCapacity(entries.size());
        for (IconifiedText item : entries) {
            // On TAS devices, entries whose mime starts with "video" are dropped. For example,
            // "video/mp4" is dropped and "image/jpeg" is kept. Elsewhere every entry is kept.
            if(QCL_BoxServerUtil.isTASDevice()) {//exclude all the videos on TAS devices
                if(!item.getMime().startsWith("video")) {
                    mRawDataList.add(item);
                }
            } else {
                mRawDataList.add(item);
            }
        }

        // The task reads mRawDataList in place; a later prepareDataList cancels this task before
        // it clears that list.
        mTask =new AsyncEntryConvertTask();
        mTask.execute(mRawDataList);
    }

    @Override
    public void showContents() {
        // Rebuilds the whole view from allList. Each entry's own select flag is passed in, so
        // selections survive a redraw.
        if (allList == null) {
            return;
        }
        mFileListView.clearAllChild();
        // An empty list still notifies the view, so old rows disappear, and then the no-item
        // layout is shown.
        if (allList.size() > 0) {
            QCL_MediaEntry item = null;

            for (int index=0; index<allList.size(); index++) {
                item = allList.get(index);
                mFileListView.addLocalFile(item, item.isSelect());
            }
            mFileListView.notifyDataSetChanged();
            mNoItemLayout.setVisibility(View.GONE);
        } else {
            mFileListView.notifyDataSetChanged();
            mNoItemLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start with a ready session asks for storage permission and rescans only when it is
        // granted. When it is denied, the list is left as it was.
        if(QBW_SessionManager.getSingletonObject().isInited()) {
            checkStoragePermission(new PermissionCallback() {
                @Override
                public void checkPermissionStatus(boolean isGranted) {
                    if(isGranted) {
                        refreshContents(0);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        refreshContents(0);
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        if(getActivity() == null) {
            return ;
        }
        if (getActivity() instanceof QphotoMainPageActivity){
            // While the mini player reports state 2, the menu is left untouched.
            if (((QphotoMainPageActivity) getActivity()).getMiniPlayerControlInterface().isState(2)) {
                return ;
            }
        }
        // Clears the menu before inflating, so repeated prepares do not add duplicate items.
        menu.clear();
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.download_folder_menu, menu);
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu,MenuInflater menuInflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem menuItem) {
        // Multi-select opens the action mode but still reports false; refresh rescans and reports
        // true.
        switch (menuItem.getItemId()) {
            case R.id.action_multi_select:
                startActionMode(mActionModeCallback);
                break;
            case R.id.refresh:
                refreshContents(0);
                return true;
        }
        return false;
    }

    @Override
    protected boolean hasFragmentOptionsMenu(){
        return true;
    }

    /**
     * Parses the mimetypes XML resource into the map the directory scanner uses. An XML or IO
     * error is logged and gives null.
     */
    private MimeTypes prepareMimeTypeMap() {
        MimeTypeParser mtp = new MimeTypeParser();
        XmlResourceParser in = getResources().getXml(R.xml.mimetypes);
        try {
            return mtp.fromXmlResource(in);
        } catch (XmlPullParserException e) {
           DebugLog.log(e);
        } catch (IOException e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Turns scanned items into media entries on a background thread. It checks for cancellation
     * before each item, and returns null when cancelled so that onCancelled runs instead of
     * onPostExecute.
     */
    private class AsyncEntryConvertTask extends AsyncTask<List<IconifiedText>, Void, List<QCL_MediaEntry>> {
        @Override
        protected List<QCL_MediaEntry> doInBackground(List<IconifiedText>... lists) {
            List<IconifiedText> deviceItemList = lists[0];
            ArrayList<QCL_MediaEntry> entryList = new ArrayList<QCL_MediaEntry>();
            for (IconifiedText item : deviceItemList) {
                if(isCancelled()) return null;

                QCL_MediaEntry entry = new QCL_MediaEntry();
                DebugLog.log("List File Info :" + item.getInfo());
                DebugLog.log("List File Path :" + item.getPath());
                entry.setPath(item.getPath());
                // Prefix is the path up to and including its last slash, set only when that slash
                // is neither first nor last. "/a/b.jpg" has its slash at 2, giving "/a/". "/b.jpg"
                // has its slash at 0 and "/a/" ends in a slash, so neither gets a prefix.
                int index = item.getPath().lastIndexOf("/");
                if(index > 0 && index < item.getPath().length() -1) {
                    entry.setPrefix(item.getPath().substring(0, index + 1));
                }
                entry.setImageUrl("file://" + item.getPath());
                entry.setPlayUrl("file://" + item.getPath());
                entry.setFileName(item.getText());
                entry.setPictureTitle(item.getText());
                entry.setFileSize(item.getInfo());
                entry.setDateModified(item.getTime());
                entry.setLocalFile(true);
                entry.setMime(item.getMime());

                // The metadata fill runs on mMetaDataThread while this thread waits for it. Items
                // are therefore read one at a time, in order.
                FutureTask<Boolean> futureTask = new FutureTask<>(new FillDataCallable(entry, item));
                mMetaDataThread.useHandler().post(futureTask);
                boolean isSuccess;
                try {
                    // Waits at most 1000 ms. On a timeout the future is not cancelled, so it can
                    // still write fields into this entry after the entry has been added to the
                    // list.
                    isSuccess = futureTask.get(1000L, TimeUnit.MILLISECONDS);
                }catch(InterruptedException e){
                    isSuccess = false;
                    DebugLog.log(e);
                } catch (ExecutionException e) {
                    isSuccess = false;
                    DebugLog.log(e);
                } catch (TimeoutException e) {
                    isSuccess = false;
                    DebugLog.log(e);
                }
                // A failed or timed-out fill does not drop the entry. The debug toast naming the
                // file is queued on the metadata handler behind the fill itself.
                if(!isSuccess){
                    final String errorToast = String.format("%s\nParse Fail!!", entry.getFileName());
                    mMetaDataThread.useHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DebugToast.show(getActivity(), errorToast, Toast.LENGTH_SHORT);
                        }
                    });

                }
                // Every item not reached by cancellation yields one entry, so the result has as
                // many entries as mRawDataList.
                entryList.add(entry);
            }
            return entryList;
        }

        @Override
        protected void onPostExecute(final List<QCL_MediaEntry> photos) {
            // allList is replaced, not merged. The refresh indicator and the loading dialog are
            // both stopped before the redraw.
            allList.clear();
            if(mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            showLoadingDialog(false, null);
            if (photos != null) {
                allList.addAll(photos);
            }
            // Clearing mTask here marks that no conversion is in flight. onCancelled compares
            // against mTask for the same reason.
            mTask = null;
            showContents();
        }

        @Override
        protected void onCancelled(List<QCL_MediaEntry> photos) {
            // A task replaced by a newer scan leaves the indicator to that scan.
            if(mTask == this && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Fills type, size, duration or orientation and mime into one entry, on the metadata thread.
     * It returns false only when an exception escapes the outer block. A video read error is
     * caught inside, so it still returns true with "--" sizes.
     */
    private class FillDataCallable implements Callable<Boolean> {
        private QCL_MediaEntry tItem;
        private IconifiedText mIconifiedText;
        private String debugMsg;

        public FillDataCallable(QCL_MediaEntry tEntry, IconifiedText file){
            tItem = tEntry;
            mIconifiedText= file;
        }

        public FillDataCallable(QCL_MediaEntry tEntry, IconifiedText file, String debugMsg) {
            tItem = tEntry;
            mIconifiedText= file;
            this.debugMsg = debugMsg;
        }


        @Override
        public Boolean call() {
            try {
                // Video versus photo is decided from the file path alone, not from the scanned
                // mime.
                if (CommonResource.isVideo(mIconifiedText.getPath())) {
                    tItem.setMediaType("video");
                    MediaMetadataRetriever retriever = null;
                    try {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mIconifiedText.getPath());
                        // Values are stored as the strings the retriever returns; a key missing
                        // from the file gives null.
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        tItem.setWidth(width);
                        tItem.setHeight(height);
                        tItem.setDuration(duration);
                    } catch (Exception e) {
                        // A failed video read leaves width and height as "--" and the duration
                        // unset.
                        tItem.setWidth("--");
                        tItem.setHeight("--");
                    } finally {
                        // The retriever is released whether or not extraction worked. A failure
                        // during release is only logged.
                        if (retriever != null) {
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                DebugLog.log(e);
                            }
                        }
                    }
                } else {
                    tItem.setMediaType("photo");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding reads the pixel size without allocating a bitmap. When
                    // the file cannot be decoded, outWidth and outHeight are -1, so the entry gets
                    // "-1".
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(tItem.getPath(), options);
                    tItem.setWidth(Integer.toString(options.outWidth));
                    tItem.setHeight(Integer.toString(options.outHeight));
                    ExifInterface exif = null;
                    // If EXIF cannot be read, the error is logged and orientation falls back to
                    // normal, leaving the entry's orientation unset.
                    try {
                        exif = new ExifInterface(tItem.getPath());
                    } catch (IOException e) {
                        DebugLog.log(e);
                    }
                    int orientation = exif != null
                            ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                            : ExifInterface.ORIENTATION_NORMAL;
                    // Only plain 90, 180 and 270 degree rotations are recorded. Normal, flipped
                    // and transposed values leave the orientation unset.
                    switch (orientation){
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            tItem.setOrientation(Integer.toString(90));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            tItem.setOrientation(Integer.toString(180));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            tItem.setOrientation(Integer.toString(270));
                            break;
                        default:
                            break;
                    }
                    Log.i("Image decode format", String.format("width:%s height:%s mime:%s", options.outWidth,options.outHeight, options.outMimeType));
                    // A mime detected by the decoder replaces the scanner's mime. For example, a
                    // file named .jpg that decodes as PNG gets "image/png".
                    if(options.outMimeType != null){
                        tItem.setMime(options.outMimeType);
                    }
                }
                // Runs for photos and videos alike, after every field above has been set.
                MediaPlaybackUtils.fillLocalFileProjectionType(tItem);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        // A plain tap uses the overload below with "photo" as the media type.
        onItemClick(position, item, "photo");
    }

    public void onItemClick(int position, Object item, String mediaType) {
        if(item instanceof QCL_MediaEntry) {
            QCL_MediaEntry entry = (QCL_MediaEntry) item;
            // RAW photos are handed to another app with their file URL and mime. Every other file
            // starts playback over the whole allList at the tapped position.
            if(MimeHelper.isRawPhoto(entry.getFileName())) {
                MediaPlaybackUtils.doActionSendExcludeQphoto(getActivity(), entry.getPlayUrl(), entry.getMime());
            } else {
                MediaPlayListV2 playlist = MediaPlayListV2.prepareList()
                        .withSource(ListSource.DEVICES_LOCAL_FILE)
                        .setContents(allList)
                        .atIndex(position)
                        .Build(getActivity());
                // Hosts that implement the mini-player callback play through the shared player
                // manager. Otherwise the playlist is put on the player activity statically before
                // it is launched, so setPlayList must come before startActivity.
                if (getActivity() instanceof MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback) {
                    MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), playlist, position);
                } else {//start up the player directly
                    QphotoListNativePlayerActivityV2.setPlayList(playlist, position);
                    Intent intent = new Intent(getActivity(), QphotoListNativePlayerActivityV2.class);
                    Bundle extras = new Bundle();
                    intent.putExtras(extras);
                    intent.putExtra("IsFromQphoto", true);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemSelect(int position, boolean isSelected, Object item) {
        // Ignored outside action mode. The count changes only when the flag really flips, so a
        // repeated notification is not counted twice.
        if(mMode != 1)
            return;

        if(item instanceof QCL_MediaEntry){
            QCL_MediaEntry tItem = (QCL_MediaEntry)item;
            if(tItem.isSelect() != isSelected){
                tItem.setSelect(isSelected);
                // Message 0 carries 1 for a select and 2 for a deselect. The handler adjusts the
                // count from it and refreshes the title and menu.
                Message message = mChangeActionModeHandler.obtainMessage();
                message.what = 0;
                message.arg1 = isSelected ? 1 : 2;
                mChangeActionModeHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onItemLongClick(int position, Object item) {
        // A long press only opens action mode; the pressed item is not selected by it.
        startActionMode(mActionModeCallback);
    }

    @Override
    public void onImageLoadingRequest(int position, ImageView imageView, Object item) {
        // The cache key uses the file's modification time, and File.lastModified gives 0 for a
        // missing file.
        if (item instanceof QCL_MediaEntry) {
            QCL_MediaEntry entry = (QCL_MediaEntry) item;
            File file = new File(entry.getPath());
            // A thumbnail is loaded only when no extra cached thumbnail exists for this name and
            // modification time; otherwise the cached thumbnail is shown.
            String key = ExtraThumbnailHelper.getLocalCacheName(entry.getFileName(), file.lastModified());
            File extraFile = ExtraThumbnailHelper.getThumbnailFile(getActivity(), key);
            if(extraFile == null) {
                PhotoDisplayUtil.getInstance().DisplayThumbImage(entry, null, imageView, null, R.drawable.ic_photo_list);
            } else {
                PhotoDisplayUtil.getInstance().DisplayBackgroundServiceImage(extraFile.getAbsolutePath(), imageView, !CommonResource.isVideo(entry.getPath()));
            }
        }
    }

    @Override
    public void OnItemInfoClick(int position, View view, Object item) {
        // A new popup is built for each click. The position is stored here and read only when a
        // popup item is chosen.
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.getMenuInflater().inflate(R.menu.download_folder_popupmenu, popup.getMenu());
        popup.setOnMenuItemClickListener(new OnPopupMenuItemClickListener());
        popup.show();
        mInfoClickPosition = position;
    }

    @Override
    public void OnDataEndReached(int size) {

    }

    /**
     * Handles the info popup for the row at mInfoClickPosition. The playlist over allList is built
     * before the switch for every choice, even for opening in another app.
     */
    private class OnPopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            DebugLog.log("[Qphoto]---OnPopupMenuItemClickListener onMenuItemClick()");

            MediaPlayListV2 playlist = MediaPlayListV2.prepareList()
                    .withSource(ListSource.DEVICES_LOCAL_FILE)
                    .setContents(allList)
                    .atIndex(mInfoClickPosition)
                    .Build(getActivity());

            switch (item.getItemId()) {
                case R.id.play_with_quality:
                    // Same routing as a tap: through the player manager when the host supports the
                    // mini player, otherwise by launching the player activity with a static
                    // playlist.
                    if (getActivity() instanceof MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback) {
                        MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), playlist, mInfoClickPosition);
                    } else {//start up the player directly
                        QphotoListNativePlayerActivityV2.setPlayList(playlist, mInfoClickPosition);
                        Intent intent = new Intent(getActivity(), QphotoListNativePlayerActivityV2.class);
                        Bundle extras = new Bundle();
                        intent.putExtras(extras);
                        intent.putExtra("IsFromQphoto", true);
                        startActivity(intent);
                    }
                    return true;
                case R.id.play_with_other_app:
                    // The stored position is checked against allList first, because the list may
                    // have been rebuilt since the popup opened.
                    if(mInfoClickPosition >= 0 && mInfoClickPosition < allList.size()) {
                        QCL_MediaEntry entry = allList.get(mInfoClickPosition);
                        MediaPlaybackUtils.doActionSendExcludeQphoto(getActivity(), entry.getPlayUrl(), entry.getMime());
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Drives multi-select. Opening it sets mMode to 1, turns on selection in the list and disables
     * pull-to-refresh, so a rescan cannot be started by pulling down while items are selected.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            mFileListView.setActionMode(true);
            mode.getMenuInflater().inflate(R.menu.download_folder_multi_select_menu, menu);
            mMode = 1;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // With at least one selection, play and delete are shown. With none, every item except
            // select-all is hidden. For example, deselecting the last item leaves only select-all.
            if(mSelectItemCount > 0) {
                menu.findItem(R.id.action_mode_play_item).setVisible(true);
                menu.findItem(R.id.action_delete).setVisible(true);
            } else {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if(item.getItemId() != R.id.action_select_all) {
                        item.setVisible(false);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_select_all:
                    // Select-all acts as a toggle driven by selectAllMode, which message 0 keeps
                    // in step with the count.
                    if (selectAllMode == SelectAllMode.NOT_SELECT_ALL){
                        selectAll(true);
                    }else{
                        selectAll(false);
                    }
                    break;
                case R.id.action_mode_play_item:
                    // The selection is collected in allList order and played from index 0. The
                    // action mode closes afterwards even when nothing was selected.
                    final ArrayList<QCL_MediaEntry> selectList = new ArrayList<QCL_MediaEntry>();
                    for (QCL_MediaEntry entry : allList) {
                        if (entry.isSelect()) {
                            selectList.add(entry);
                        }
                    }
                    if(selectList.size() != 0) {
                        MediaPlayListV2 APlayList = MediaPlayListV2.prepareList()
                                .withSource(ListSource.DEVICES_LOCAL_FILE)
                                .setContents(selectList)
                                .atIndex(0)
                                .Build(getActivity());
                        if(getActivity() instanceof MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback) {
                            MediaPlayerManagerV2.getInstance().prepareToPlay(getActivity(), APlayList, 0);
                        } else {
                            QphotoListNativePlayerActivityV2.setPlayList(APlayList, 0);
                            Intent intent = new Intent(getActivity(), QphotoListNativePlayerActivityV2.class);
                            Bundle extras = new Bundle();
                            intent.putExtras(extras);
                            intent.putExtra("IsFromQphoto", true);
                            startActivity(intent);
                        }
                    }
                    mode.finish();
                    break;
                case R.id.action_delete:
                    // Action mode stays open during the dialog and the deletion; it is closed only
                    // when RecursiveDeleteTask succeeds.
                    final ArrayList<QCL_MediaEntry> selectedList = new ArrayList<QCL_MediaEntry>();
                    for (QCL_MediaEntry entry : allList) {
                        if (entry.isSelect()) {
                            selectedList.add(entry);
                        }
                    }
                    showDeleteConfirmDialog(selectedList);
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Counters and mode are reset at once. Message 5, sent 300 ms later, then clears the
            // select flags in the view and in every entry through selectAll(false).
            mMode = 0;
            mFileListView.setActionMode(false);
            mSwipeRefreshLayout.setEnabled(true);
            mSelectItemCount = 0;
            selectAllMode = QphotoBasePageFragment.SelectAllMode.NOT_SELECT_ALL;
            Message message = mChangeActionModeHandler.obtainMessage();
            message.what= 5;
            mChangeActionModeHandler.sendMessageDelayed(message, 300L);
        }
    };


    /**
     * Updates the view's selection and posts message 4 with the new count, either allList.size()
     * or 0. It then stops any earlier flag thread by interrupting and joining it, and starts a new
     * one that sets every entry's flag.
     */
    private void selectAll(final boolean selectAll){
        if(mFileListView != null){
            mFileListView.selectAll(selectAll);
            Message message = mChangeActionModeHandler.obtainMessage();
            message.what= 4;
            message.arg1 = selectAll?allList.size() : 0;
            mChangeActionModeHandler.sendMessage(message);
        }
        if(selectAllThread != null) {
            selectAllThread.interrupt();
            try{
                selectAllThread.join();
            }catch (Exception e){
                DebugLog.log(e );
            }
        }
        selectAllThread = new SelectAllThread(selectAll);
        selectAllThread.start();
    }

    /**
     * Sets selectAllMode and then the select flag of every entry in allList, off the calling
     * thread.
     */
    private class SelectAllThread extends Thread{
        private boolean selectAll;
        private boolean isStop = false;
        public SelectAllThread(boolean selectAll){
            this.selectAll = selectAll;
        }
        @Override
        public void interrupt() {
            // interrupt also sets isStop, and then defers to the normal thread interrupt.
            isStop = true;
            super.interrupt();
        }
        @Override
        public void run(){
            if(selectAll){
                selectAllMode = QphotoBasePageFragment.SelectAllMode.SELECT_ALL;
                for (int index=0; index< allList.size(); index++) {
                    allList.get(index).setSelect(true);
                }
            }else{
                selectAllMode = QphotoBasePageFragment.SelectAllMode.NOT_SELECT_ALL;
                for (int index=0; index< allList.size(); index++) {
                    allList.get(index).setSelect(false);
                }
            }
        }
    }

    private void showDeleteConfirmDialog(final ArrayList<QCL_MediaEntry> selectedList) {
        // Counts only entries still flagged. Exactly one uses the name-based message; any other
        // count, zero included, uses the count-based one. For example, three flagged entries give
        // "3".
        String deleteString = "";
        int num = 0;
        for(QCL_MediaEntry entry : selectedList) {
            if(entry.isSelect()){
                deleteString = entry.getFileName();
                num++;
            }
        }

        if(num == 1) {
            deleteString = getString(R.string.really_delete, deleteString);
        }
        else {
            deleteString = getString(R.string.really_delete_multiselect, Integer.toString(num));
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(deleteString)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<File> selectedFileList = new ArrayList<File>();
                        for(QCL_MediaEntry entry : selectedList) {
                            if(entry.isSelect()) {
                                File targetFile = new File(entry.getPath());
                                selectedFileList.add(targetFile);
                                // The thumbnail cache entry is removed before the file is deleted,
                                // because the key needs the file's modification time, which reads
                                // as 0 once the file is gone.
                                String key = ExtraThumbnailHelper.getLocalCacheName(entry.getFileName(), targetFile.lastModified());
                                ExtraThumbnailHelper.deleteCacheInfo(getActivity(), key);
                            }
                        }

                        mDeleteTask =
                                new RecursiveDeleteTask();
                        // Files are deleted off the main thread. The task's onPostExecute closes
                        // action mode and rescans when it succeeds.
                        mDeleteTask.execute((Object)selectedFileList);
                    }}
                ).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog; selections and action mode stay as they were.
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Applies selection changes and sets the action mode title to the count after every message it
     * handles. Message 4 sets the count outright, message 5 clears the selection, and message 0
     * adds or removes one.
     */
    public Handler mChangeActionModeHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    mSelectItemCount = msg.arg1;
                    invalidateActionMode();
                    break;
                case 5:
                    mMode = 0;
                    selectAll(false);
                    break;
                case 0:
                    if(msg.arg1 == 1){
                        // arg1 of 1 adds a selection; any other value, 2 as sent by onItemSelect,
                        // removes one.
                        mSelectItemCount++;
                    }else{
                        mSelectItemCount--;
                    }

                    if(allList != null) {
                        // Select-all state follows the count. With 10 items, a count of 9 gives
                        // NOT_SELECT_ALL and a count of 10 gives SELECT_ALL.
                        selectAllMode = mSelectItemCount < allList.size() ? QphotoBasePageFragment.SelectAllMode.NOT_SELECT_ALL : QphotoBasePageFragment.SelectAllMode.SELECT_ALL;
                    }
                    invalidateActionMode();
                    break;
            }
            setActionModeTittle(""+mSelectItemCount);
        }
    };

    /**
     * Deletes the chosen files and their MediaStore rows in the background. errorFile keeps the
     * file or folder that failed, for the error message.
     */
    private class RecursiveDeleteTask extends AsyncTask<Object, Void, Integer> {
        /**
         * Success must stay 0 and errors positive: doInBackground stops on any non-zero code, and
         * recursiveDelete stops on a code above 0.
         */
        private final static int success = 0;
        private final static int err_deleting_folder = 1;
        private final static int err_deleting_child_file = 2;
        private final static int err_deleting_file=3;

        private File errorFile;

        private int recursiveDelete(File deleteRoot) {
            // A listable directory has its files deleted and its subdirectories handled
            // recursively, stopping at the first failure. The directory itself is not deleted in
            // this branch.
            if (deleteRoot.isDirectory() && deleteRoot.listFiles() != null) {
                for (File child : deleteRoot.listFiles()) {
                    if (child.isDirectory()) {
                        int errorCode = recursiveDelete(child);
                        if (errorCode > 0) {
                            return errorCode;
                        }
                    } else {
                        if (!child.delete()) {
                            this.errorFile = child;
                            return err_deleting_child_file;
                        } else {
                            // Each deleted file's row is removed from both the image and the video
                            // MediaStore tables by matching its path, since its type is not
                            // checked here.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?", new String[] { child.getAbsolutePath() });
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Video.Media.DATA + "=?", new String[] { child.getAbsolutePath() });
                        }
                    }
                }
            } else {
                // A plain file, or a directory that cannot be listed, is deleted directly. A
                // failure gives code 3 if it is still a file, otherwise code 1.
                if (!deleteRoot.delete()) {
                    this.errorFile = deleteRoot;
                    if (deleteRoot.isFile()) {
                        return err_deleting_file;
                    }
                    else {
                        return err_deleting_folder;
                    }

                } else {
                    getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?", new String[] { deleteRoot.getAbsolutePath() });
                    getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.DATA + "=?", new String[] { deleteRoot.getAbsolutePath() });
                }
            }

            return success;
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(getActivity(), R.string.deleting_files, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Integer doInBackground(Object... actionParam) {
            // A list is processed in order and stops at the first failing file; any other argument
            // is treated as one File.
            Object actionTarget = actionParam[0];
            if (actionTarget instanceof List) {
                for (File target: (List<File>)actionTarget) {
                    int deletionError = recursiveDelete(target);
                    if (deletionError != 0) {
                        return deletionError;
                    }
                }
                return 0;
            }
            return recursiveDelete((File)actionTarget);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only success closes action mode, rescans and shows the done toast. Every error
            // leaves the selection open and shows a toast, which names the failed path except when
            // the error is a plain file.
            switch (result) {
                case success:
                    closeActionMode();
                    refreshContents(0);
                    Toast.makeText(getActivity(), R.string.deleteDone, Toast.LENGTH_SHORT).show();
                    break;
                case err_deleting_file:
                    Toast.makeText(getActivity(), getString(R.string.error_deleting_file),
                            Toast.LENGTH_LONG).show();
                    break;
                case err_deleting_folder:
                    Toast.makeText(getActivity(), getString(R.string.error_deleting_folder,
                            errorFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                    break;
                case err_deleting_child_file:
                    Toast.makeText(getActivity(), getString(R.string.error_deleting_child_file,
                            errorFile.getAbsolutePath()), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
