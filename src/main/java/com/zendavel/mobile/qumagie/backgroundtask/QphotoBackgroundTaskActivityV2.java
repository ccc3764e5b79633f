/*
 * Hosts the background-transfer screen. It reads a page type and a back flag from the launching
 * intent, and puts a download, upload or auto-upload detail fragment into the main container. On
 * back press it either swaps the fragment, pops the back stack or finishes. Two nested AsyncTasks
 * take one queued transfer and check on a worker thread whether its local file exists. Then, on
 * the UI thread, they either open the file in the photo player as a one-item play list or show a
 * snackbar. Both tasks reach the activity's progress view and snackbar helper through weak
 * references.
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
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.swipeview.transferview.fragment.QBU_BGTaskSwipeDetailFragment;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QphotoBackgroundTaskActivityV2 extends QBU_Toolbar {
    /**
     * Whether back from a detail page stays in the activity instead of finishing. It is read from
     * BG_TASK_CAN_BACK_TO_SUMMARY and defaults to true.
     */
    boolean canBack = true;
    /**
     * Intent extra key for the int page type passed to getFragmentByCondition. When the extra is
     * missing, the page type is 0.
     */
    public static final String BG_TASK_PAGE_TYPE = "bg_task_page_type";
    public static final int BACKGROUND_FROM_SUMMARY = 0;
    /**
     * BACKGROUND_FROM_SUMMARY is the page type passed to getFragmentByCondition when back leaves a
     * detail page.
     */
    public static final int BACKGROUND_FROM_OTHER = 1;
    public static final String BG_TASK_CAN_BACK_TO_SUMMARY = "bg_task_back_to_summary";

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no extra, pageType is 0, which has no case in getFragmentByCondition and so maps to
        // null.
        int pageType = intent.getIntExtra(BG_TASK_PAGE_TYPE, 0);
        canBack = intent.getBooleanExtra(BG_TASK_CAN_BACK_TO_SUMMARY, true);
        getSupportActionBar().setTitle(R.string.qbu_background_task);
        replaceFragmentToMainContainer(getFragmentByCondition(pageType));
        return true;
    }

    /**
     * Page types for getFragmentByCondition. Only 1 to 3 have a matching case.
     */
    public static final int BACKGROUND_TASK_SUMMARY = 0;
    public static final int BACKGROUND_TASK_DOWNLOAD_DETAIL = 1;
    public static final int BACKGROUND_TASK_UPLOAD_DETAIL = 2;
    public static final int BACKGROUND_TASK_AUTOUPLOAD_DETAIL = 3;

    /**
     * Creates a new fragment on each call: 1 gives the download detail, 2 the upload detail and 3
     * the auto-upload detail. Any other value, 0 included, returns null.
     */
    public Fragment getFragmentByCondition(int pageType) {
        Fragment fragment = null;
        switch (pageType) {
            case BACKGROUND_TASK_DOWNLOAD_DETAIL:
                fragment = new QphotoDownloadDetail();
                break;
            case BACKGROUND_TASK_UPLOAD_DETAIL:
                fragment = new QphotoUploadDetailV2();
                break;
            case BACKGROUND_TASK_AUTOUPLOAD_DETAIL:
                fragment = new QuMagieAutoUploadDetail();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    protected boolean processBackPressed() {
        if (getBackStackEntryCountFromMainContainer() == 0) {
            Fragment visibleFragment = getVisibleFragmentFromMainContainer();
            // Only a swipe detail fragment can lead back inside the activity; any other visible
            // fragment finishes it.
            if (visibleFragment instanceof QBU_BGTaskSwipeDetailFragment) {
                if (canBack) {
                    if (canBack) {
                        // Example: launched with canBack true on an upload detail page, back
                        // replaces it with getFragmentByCondition(0) and the activity stays open.
                        replaceFragmentToMainContainer(getFragmentByCondition(BACKGROUND_FROM_SUMMARY), false);
                        return true;
                    } else {
                        finishAffinity();
                        return true;
                    }
                } else {
                    // canBack false: the detail page closes the activity.
                    finish();
                }
            } else {
                finish();
            }
        } else {
            popFragmentBackStackFromParentFragment(mMainFrameFragment);
        }
        return true;
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow interrupts running work and drops queued work, so this pool does not
            // outlive the activity.
            executor.shutdownNow();
        }
    }

    /**
     * Shown while a play task checks its file, and hidden when the task ends or is cancelled. The
     * tasks read it only through a weak reference.
     */
    private RelativeLayout mProgressBar;

    /**
     * The bottom inset the current snackbar was laid out for. When the inset changes, setSnackBar
     * builds a new snackbar.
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
            // Lowers the bottom margin by the inset: a margin of 0 with an inset of 48 becomes
            // -48. This runs only on creation, so a reused snackbar keeps the offset it was built
            // with.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - mNavigationHeight);
            mSnackbar.getView().setLayoutParams(params);
        } else {
            mSnackbar.setText(messageString);
        }
        mSnackbar.show();
    }

    /**
     * Finds the local file for a QsyncUploadTask and opens it in the player, or shows a snackbar.
     * It is executed with one task as its argument.
     */
    private static class PlayQsyncUploadTask extends AsyncTask<QsyncUploadTask, Void, String> {
        /**
         * Weak, so a pending task does not keep a closed activity alive; once the activity is
         * collected, the result is dropped.
         */
        WeakReference<QphotoBackgroundTaskActivityV2> mActivity;
        WeakReference<RelativeLayout> mProgressbar;
        /**
         * These fields are set in doInBackground and read in onPostExecute. AsyncTask runs those
         * two steps in that order, so the fields are filled before use.
         */
        QCL_MediaEntry tEntry;
        QsyncUploadTask mItem;
        File mCheckFile;

        PlayQsyncUploadTask(QphotoBackgroundTaskActivityV2 activity) {
            super();
            mActivity = new WeakReference<>(activity);
            // The activity passed in must be non-null, because get() is dereferenced right after
            // wrapping it.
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
            // Only the first argument is used; an empty argument list throws
            // ArrayIndexOutOfBoundsException.
            mItem = params[0];
            tEntry = TransferHelper.getMediaEntryFromTransferTask(mItem);
            mCheckFile = new File(tEntry.getPath());
            // Returns the local path only when that file exists. Otherwise it returns null, which
            // onPostExecute reports as a missing file.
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
            // The progress view is hidden before the activity check, so it is cleared even when
            // the activity is gone.
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.GONE);
            if (mActivity.get() == null)
                return;
            // The RAW check comes first, so a RAW file gets the unsupported-format message whether
            // or not it exists.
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
                        tEntry.setFileSize(String.valueOf(mItem.getLocalFileSizeInBytes()));
                        tEntry.setImageUrl(s);
                        tEntry.setId(mItem.getFileID());
                        tEntry.setLocalFile(false);
                    }
                    qcl_RemoteMediaEntryList.add(tEntry);
                    // The one-entry list, starting at its only item, goes to the player through a
                    // static setter rather than the intent, just before the player is launched.
                    QphotoListNativePlayerActivityV2.setPlayList(MediaPlayListV2.prepareList()
                            .withSource(1)
                            .setContents(qcl_RemoteMediaEntryList)
                            .atIndex(0).Build(mActivity.get()), 0);
                    Intent bgIntent = new Intent(mActivity.get(), QphotoListNativePlayerActivityV2.class);
                    bgIntent.putExtras(new Bundle());
                    bgIntent.putExtra("IsFromQphoto", true);
                    mActivity.get().startActivity(bgIntent);
                } else {
                    // A null or empty path means the file was not found locally.
                    mActivity.get().setSnackBar(mActivity.get().getString(R.string.error_file_does_not_exists));
                }
            }
        }
    }

    /**
     * Follows the same flow as PlayQsyncUploadTask, but for a TransferTask, using that type's
     * name, path, size and id getters.
     */
    private static class PlayTransferTask extends AsyncTask<TransferTask, Void, String> {
        WeakReference<QphotoBackgroundTaskActivityV2> mActivity;
        WeakReference<RelativeLayout> mProgressbar;
        QCL_MediaEntry tEntry;
        File mCheckFile;
        TransferTask mItem;

        PlayTransferTask(QphotoBackgroundTaskActivityV2 activity) {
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
            // AsyncTask skips onPostExecute after cancellation, so the progress view is hidden
            // here instead.
            super.onCancelled();
            if (mProgressbar.get() != null)
                mProgressbar.get().setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(TransferTask... params) {
            mItem = params[0];
            tEntry = TransferHelper.getMediaEntryFromTransferTask(mItem);
            mCheckFile = new File(tEntry.getPath());
            // Only an existing local file yields a path; null leads to the missing-file snackbar.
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
            // RAW files are rejected before the path is checked.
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
                        // The remote fallback uses getFileSize and getFileId, the TransferTask
                        // counterparts of the upload-task getters.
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
                    // The player is started from the activity that launched the task, if it has
                    // not been collected.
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
