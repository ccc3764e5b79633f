/*
 * Hosts the background-transfer screen and always shows the download status fragment, whatever
 * page type the intent carries. On back press it either swaps in a new status fragment, pops the
 * back stack or finishes, depending on the visible fragment and a back flag from the intent. Two
 * nested AsyncTasks take one queued transfer and check on a worker thread whether its local file
 * exists. On the UI thread they then either open the file in the photo player as a one-item play
 * list or show a snackbar. The progress view and snackbar helper are shared with the tasks through
 * weak references.
 */
package com.zendavel.mobile.qumagie.backgroundtask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.photoplay.QphotoListNativePlayerActivityV2;
import com.zendavel.mobile.qumagie.qsync.QsyncUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagieV2.ui.menu.QuMagieDownloadStatusFragmentV3;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.swipeview.transferview.fragment.QBU_BGTaskSwipeDetailFragment;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background transfer tasks
 */
public class QphotoBackgroundTaskActivityV3 extends QBU_Toolbar {
    /**
     * Whether back from a swipe detail page stays in the activity. It is read from
     * BG_TASK_CAN_BACK_TO_SUMMARY and defaults to true.
     */
    boolean canBack = true;
    /**
     * Intent extra key for the page type. The value is read but has no effect on which fragment is
     * shown.
     */
    public static final String BG_TASK_PAGE_TYPE = "bg_task_page_type";
    public static final int BACKGROUND_FROM_SUMMARY = 0;
    public static final int BACKGROUND_FROM_OTHER = 1;
    public static final String BG_TASK_CAN_BACK_TO_SUMMARY = "bg_task_back_to_summary";

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives 0; getFragmentByCondition ignores the value either way.
        int pageType = intent.getIntExtra(BG_TASK_PAGE_TYPE, 0);
        canBack = intent.getBooleanExtra(BG_TASK_CAN_BACK_TO_SUMMARY, true);
        getSupportActionBar().setTitle(R.string.qbu_background_task);
        replaceFragmentToMainContainer(getFragmentByCondition(pageType));
        return true;
    }

    /**
     * Page-type constants kept for callers; getFragmentByCondition does not branch on them.
     */
    public static final int BACKGROUND_TASK_SUMMARY = 0;
    public static final int BACKGROUND_TASK_DOWNLOAD_DETAIL = 1;
    public static final int BACKGROUND_TASK_UPLOAD_DETAIL = 2;
    public static final int BACKGROUND_TASK_AUTOUPLOAD_DETAIL = 3;

    /**
     * Ignores pageType and returns a new QuMagieDownloadStatusFragmentV3 on every call, so back
     * from a detail page also gets a fresh instance.
     */
    public Fragment getFragmentByCondition(int pageType) {
        return new QuMagieDownloadStatusFragmentV3();
    }

    @Override
    protected boolean processBackPressed() {
        if (getBackStackEntryCountFromMainContainer() == 0) {
            Fragment visibleFragment = getVisibleFragmentFromMainContainer();
            // Any visible fragment other than a swipe detail page finishes the activity.
            if(visibleFragment instanceof QBU_BGTaskSwipeDetailFragment) {
                if (canBack) {
                    if(canBack) {
                        // Example: with canBack true, back from a detail page swaps in a new
                        // status fragment and the activity stays open.
                        replaceFragmentToMainContainer(getFragmentByCondition(BACKGROUND_FROM_SUMMARY), false);
                        return true;
                    }
                    else {
                        finishAffinity();
                        return true;
                    }
                } else {
                    // canBack false: the detail page closes the activity.
                    finish();
                }
            }
            else
                finish();
        } else {
            popFragmentBackStackFromParentFragment(mMainFrameFragment);
        }
        return true;
    }

    /**
     * A cached thread pool that onDestroy shuts down.
     */
    private ExecutorService executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow interrupts running work and drops queued work when the activity is
            // destroyed.
            executor.shutdownNow();
        }
    }

    /**
     * Shown while a play task checks its file and hidden on completion or cancellation. The tasks
     * reach it through a weak reference.
     */
    private RelativeLayout mProgressBar;

    /**
     * The bottom inset the current snackbar was sized for. When mSystemWindowRect.bottom differs,
     * setSnackBar rebuilds the snackbar.
     */
    private int mNavigationHeight = 0;
    private Snackbar mSnackbar;

    private void setSnackBar(String messageString) {
        /*
         *  1.New snackbar if it is undefined or changing navigation bar state
         *  2.Change message if keeping show navigation bar.
         * */
        if (mSnackbar == null || mNavigationHeight != mSystemWindowRect.bottom) {
            mNavigationHeight = mSystemWindowRect.bottom;
            mSnackbar = Snackbar.make(findViewById(android.R.id.content), messageString, Snackbar.LENGTH_SHORT);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSnackbar.getView().getLayoutParams();
            // The bottom margin drops by the inset, for example 0 minus 48 gives -48. This runs
            // only when the snackbar is built.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - mNavigationHeight);
            mSnackbar.getView().setLayoutParams(params);
        } else {
            mSnackbar.setText(messageString);
        }
        mSnackbar.show();
    }

    /**
     * Resolves a QsyncUploadTask to its local file on a worker thread, then plays it or reports
     * why it cannot.
     */
    private static class PlayQsyncUploadTask extends AsyncTask<QsyncUploadTask, Void, String> {
        /**
         * A weak reference, so an unfinished task does not hold a destroyed activity.
         */
        WeakReference<QphotoBackgroundTaskActivityV3> mActivity;
        WeakReference<RelativeLayout> mProgressbar;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
         */
        QCL_MediaEntry tEntry;
        QsyncUploadTask mItem;
        File mCheckFile;

        PlayQsyncUploadTask(QphotoBackgroundTaskActivityV3 activity) {
            super();
            mActivity = new WeakReference<>(activity);
            // Needs a non-null activity, since get() is dereferenced immediately.
            mProgressbar = new WeakReference<>(mActivity.get().mProgressBar);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            // Cancelling hides the progress bar.
            super.onCancelled();
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(QsyncUploadTask... params) {
            // Only params[0] is used; calling with no argument throws
            // ArrayIndexOutOfBoundsException.
            mItem = params[0];
            tEntry = TransferHelper.getMediaEntryFromTransferTask(mItem);
            mCheckFile = new File(tEntry.getPath());
            // A path is returned only for an existing local file; null means missing.
            if (mCheckFile.exists()) {
                return tEntry.getPath();
            } else {
                CommonResource.getSelectedSession();
                mItem.getRemoteFolderPath().replace(mItem.getLocalFileName(), "");
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress view is hidden even if the activity has already been collected.
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.GONE);
            // Held in a local so the activity cannot be collected between the several uses below.
            QphotoBackgroundTaskActivityV3 activity = mActivity.get();
            if (activity == null)
                return;
            // RAW files get the unsupported-format snackbar before the path is checked.
            if (MimeHelper.isRawPhoto(tEntry.getFileName())) {
                activity.setSnackBar(activity.getString(R.string.str_unsupport_format));
            } else {
                if (!TextUtils.isEmpty(s)) {
                    ArrayList<QCL_MediaEntry> qcl_RemoteMediaEntryList = new ArrayList<>();
                    if (mCheckFile.exists()) {
                        tEntry.setFileSize(String.valueOf(mCheckFile.length()));
                        tEntry.setImageUrl("file://" + s);
                        tEntry.setLocalFile(true);
                    } else {
                        tEntry.setFileSize(String.valueOf(mItem.getLocalFileSizeInBytes()));
                        tEntry.setImageUrl(s);
                        tEntry.setId(mItem.getFileID());
                        tEntry.setLocalFile(false);
                    }
                    qcl_RemoteMediaEntryList.add(tEntry);
                    // Builds a one-entry list starting at index 0 and hands it to the player's
                    // static setter before starting the player.
                    QphotoListNativePlayerActivityV2.setPlayList(MediaPlayListV2.prepareList()
                            .withSource(1)
                            .setContents(qcl_RemoteMediaEntryList)
                            .atIndex(0).Build(activity), 0);
                    Intent bgIntent = new Intent(activity, QphotoListNativePlayerActivityV2.class);
                    bgIntent.putExtras(new Bundle());
                    bgIntent.putExtra("IsFromQphoto", true);
                    activity.startActivity(bgIntent);
                } else {
                    // A null or empty path means no local file was found.
                    activity.setSnackBar(activity.getString(R.string.error_file_does_not_exists));
                }
            }
        }
    }

    /**
     * Follows the same flow as PlayQsyncUploadTask, but for a TransferTask, using getName,
     * getRemoteFilePath, getFileSize and getFileId.
     */
    private static class PlayTransferTask extends AsyncTask<TransferTask, Void, String> {
        WeakReference<QphotoBackgroundTaskActivityV3> mActivity;
        WeakReference<RelativeLayout> mProgressbar;
        QCL_MediaEntry tEntry;
        File mCheckFile;
        TransferTask mItem;

        PlayTransferTask(QphotoBackgroundTaskActivityV3 activity) {
            super();
            mActivity = new WeakReference<>(activity);
            mProgressbar = new WeakReference<>(mActivity.get().mProgressBar);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            // AsyncTask does not call onPostExecute after cancellation, so the progress view is
            // hidden here.
            super.onCancelled();
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(TransferTask... params) {
            mItem = params[0];
            tEntry = TransferHelper.getMediaEntryFromTransferTask(mItem);
            mCheckFile = new File(tEntry.getPath());
            // Returns the path only when the local file exists, otherwise null.
            if (mCheckFile.exists()) {
                return tEntry.getPath();
            } else {
                CommonResource.getSelectedSession();
                mItem.getRemoteFilePath().replace(mItem.getName(), "");
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.GONE);
            if (mActivity.get() == null)
                return;
            // RAW files are rejected before the path is used.
            if (MimeHelper.isRawPhoto(tEntry.getFileName())) {
                mActivity.get().setSnackBar(mActivity.get().getString(R.string.str_unsupport_format));
            } else {
                if (!TextUtils.isEmpty(s)) {
                    ArrayList<QCL_MediaEntry> qcl_RemoteMediaEntryList = new ArrayList<>();
                    if (mCheckFile.exists()) {
                        tEntry.setFileSize(String.valueOf(mCheckFile.length()));
                        tEntry.setImageUrl("file://" + s);
                        tEntry.setLocalFile(true);
                    } else {
                        // The remote fallback takes its size and id from the TransferTask.
                        tEntry.setFileSize(String.valueOf(mItem.getFileSize()));
                        tEntry.setImageUrl(s);
                        tEntry.setId(mItem.getFileId());
                        tEntry.setLocalFile(false);
                    }
                    qcl_RemoteMediaEntryList.add(tEntry);
                    QphotoListNativePlayerActivityV2.setPlayList(MediaPlayListV2.prepareList()
                            .withSource(1)
                            .setContents(qcl_RemoteMediaEntryList)
                            .atIndex(0).Build(mActivity.get()), 0);
                    Intent bgIntent = new Intent(mActivity.get(), QphotoListNativePlayerActivityV2.class);
                    bgIntent.putExtras(new Bundle());
                    bgIntent.putExtra("IsFromQphoto", true);
                    mActivity.get().startActivity(bgIntent);
                } else {
                    mActivity.get().setSnackBar(mActivity.get().getString(R.string.error_file_does_not_exists));
                }
            }
        }
    }

    public void playItem(QsyncUploadTask item) {
    }

    public void playItem(TransferTask item) {
    }

}
