/*
 * Builds a background-task summary screen with three entries, download, upload and auto upload,
 * each drawn by a refresh callback that fills a rate cell and an incomplete-count cell.
 * prepareSummary adds each entry once and then asks QPhotoManager for the transfer service. When
 * the service arrives, task lists and TaskListSummary count snapshots are stored in fields and
 * every entry is refreshed. Between onResume and onPause the fragment listens to upload and
 * download transfer state: structure changes rebuild the count snapshots and progress changes
 * store average speeds, each followed by a refresh. Auto-upload counts and speed come from
 * CommonResource through a listener registered in prepareSummary and removed in onDestroy, and
 * tapping an entry asks the hosting activity for a detail fragment.
 */
package com.zendavel.mobile.qumagie.backgroundtask;

import android.content.res.Configuration;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.qsync.OnAutoPhotoUploadTransferListener;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskListSummary;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager;
import com.lanmetro.base.ui.activity.backgroundtask.QBU_BGTaskSummaryFragment;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;

public class QphotoBackgroundTaskSummaryV2 extends QBU_BGTaskSummaryFragment implements TransferStateListener, OnAutoPhotoUploadTransferListener {

    public QphotoBackgroundTaskSummaryV2() {
        // Required empty public constructor
    }
    private Boolean isInited = false;
    /**
     * Entry ids start at -1, meaning the entry is not yet added; prepareSummary checks them so
     * that running it on every resume adds each entry only once, and OnSummaryItemClicked matches
     * clicked positions against them.
     */
    private int UploadSummaryID = -1;
    private int DownloadSummaryID = -1;
    private int AutoUploadSummayID=-1;

    /**
     * Count snapshot for the upload entry; it stays null until the transfer service arrives, and
     * the upload refresh callback returns early, leaving the cells untouched, while it is null.
     */
    private TaskListSummary UploadSummary = null;
    private UploadTaskManager.UploadTaskList uploadTaskList;
    /**
     * Last average speed reported for task group 0 by onTaskProgressChange; the refresh callback
     * resets it to 0 when no uncompleted task has a matching status.
     */
    private float uploadAvgSpeed = 0;
    private TaskListSummary DownloadSummary = null;
    private TaskManager.TaskList downloadTaskList;
    private float downloadAvgSpeed = 0;

    /**
     * Set when the service arrives; the upload refresh callback uses it to reread the current
     * upload task list.
     */
    private TransferServiceV2 mTransferService=null;

    @Override
    protected boolean init(ViewGroup containerView) {
        // If the base init fails, the action bar's up setting is skipped and false is passed back.
        if(!super.init(containerView))
            return false;
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void deinit() {

    }

    /**
     * The order matters: entries are added first so their ids exist, and only then is the service
     * requested, whose callback refreshes those ids.
     */
    public void prepareSummary() {
        String label = getActivity().getString(R.string.download);
        if (DownloadSummaryID == -1)
            DownloadSummaryID = addTaskSummaryItem(label, R.layout.qbu_base_backgroundtask_summary_item, QphotoSummaryHolder.class, new OnCustomLayoutRefreshListener() {
                @Override
                public void OnCustomLayoutRefresh(RecyclerView.ViewHolder holder, int viewpostion) {
                    // The base adapter may hand over other holder types; those are skipped instead
                    // of cast.
                    if(holder instanceof QphotoSummaryHolder == false)
                        return;
                    QphotoSummaryHolder summaryHolder = (QphotoSummaryHolder)holder;
                    if(DownloadSummary == null)
                        return;
                    summaryHolder.summaryContent2.setText(Integer.toString(DownloadSummary.getUncompletedCount()));
                    //若任務列表為空或是沒有uncompleted, 則直接設定為0
                    if(downloadTaskList == null || DownloadSummary.getUncompletedCount() == 0) {
                        // With no list or no uncompleted tasks, the stored speed is cleared so
                        // that a rate left from an earlier transfer is not shown.
                        if(downloadAvgSpeed>0)
                            downloadAvgSpeed = 0;
                        String temp = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), (long) downloadAvgSpeed);
                        summaryHolder.summaryContent1.setText(temp);
                        return;
                    }
                    // The first uncompleted task whose status is 3, 0 or 2 keeps the last reported
                    // speed on screen; if none match, for example two tasks with statuses 1 and 5,
                    // the loop ends and the speed drops to 0.
                    for(TransferTask task: downloadTaskList.uncompleted) {
                        if (task.getStatus() == 3 ||
                                task.getStatus() == 0 ||
                                task.getStatus() == 0 ||
                                task.getStatus() == 2) {
                            String temp = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), (long) downloadAvgSpeed);
                            summaryHolder.summaryContent1.setText(temp);
                            return;
                        }
                    }
                    if(downloadAvgSpeed>0)
                        downloadAvgSpeed = 0;
                    String temp = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), (long) downloadAvgSpeed);
                    summaryHolder.summaryContent1.setText(temp);
                }
            });

        label = getActivity().getString(R.string.upload);
        if (UploadSummaryID == -1)
            UploadSummaryID = addTaskSummaryItem(label, R.layout.qbu_base_backgroundtask_summary_item, QphotoSummaryHolder.class, new OnCustomLayoutRefreshListener() {
                @Override
                public void OnCustomLayoutRefresh(RecyclerView.ViewHolder holder, int viewpostion) {
                    if(holder instanceof QphotoSummaryHolder == false)
                        return;
                    QphotoSummaryHolder summaryHolder = (QphotoSummaryHolder)holder;
                    if(UploadSummary == null)
                        return;
                    // Same layout as the download entry, using UploadSummary, whose count includes
                    // instant-upload tasks.
                    summaryHolder.summaryContent2.setText(Integer.toString(UploadSummary.getUncompletedCount()));
                    //若任務列表為空或是沒有uncompleted, 則直接設定為0
                    if(uploadTaskList == null || UploadSummary.getUncompletedCount() == 0) {
                        uploadAvgSpeed = 0;
                        String temp = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), (long) uploadAvgSpeed);
                        summaryHolder.summaryContent1.setText(temp);
                        return;
                    }
                    // The task list is reread from the service on every refresh, so the loop below
                    // scans the current uncompleted tasks rather than the list captured when the
                    // service first arrived.
                    if(mTransferService != null) {
                        uploadTaskList = mTransferService.doWith(TransferServiceV2.Upload).getTaskList();
                    }
                    for(TransferTask task: uploadTaskList.uncompleted) {
                        if (task.getStatus() == 3 ||
                                task.getStatus() == 0 ||
                                task.getStatus() == 0 ||
                                task.getStatus() == 2) {
                            String temp = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), (long) uploadAvgSpeed);
                            summaryHolder.summaryContent1.setText(temp);
                            return;
                        }
                    }
                    uploadAvgSpeed = 0;
                    String temp = QCL_FileSizeConvert.convertToStringRepresentation(getActivity(), (long) uploadAvgSpeed);
                    summaryHolder.summaryContent1.setText(temp);
                }

            });

        label = getActivity().getString(R.string.auto_upload);
        if (AutoUploadSummayID == -1){
            // The fragment registers as the auto-upload listener only together with adding the
            // entry, so repeated calls do not register it again; onDestroy removes it.
            CommonResource.setOnAutoPhotoUploadTransferListener(this, true);
            AutoUploadSummayID = addTaskSummaryItem(label, R.layout.qbu_base_backgroundtask_summary_item, QphotoSummaryHolder.class, new OnCustomLayoutRefreshListener() {
                @Override
                public void OnCustomLayoutRefresh(RecyclerView.ViewHolder holder, int viewpostion) {
                    if(holder instanceof QphotoSummaryHolder == false)
                        return;
                    QphotoSummaryHolder summaryHolder = (QphotoSummaryHolder)holder;
                    CommonResource.getAutoPhotoUploadAllCompletedCount();
                    // The incomplete count arrives as a string and is parsed with Integer.valueOf
                    // below; a non-numeric string there would throw NumberFormatException out of
                    // the refresh.
                    String incompleteCount = CommonResource.getAutoPhotoUploadIncompleteCount();
                    String displayCount = incompleteCount;
                    // While QsyncService is not ready, the count cell shows the faked total
                    // followed by the loading string in parentheses, e.g. 12 and then the loading
                    // label.
                    if(!QsyncService.isReady()){
                        displayCount = Integer.valueOf(QsyncService.getFakedMediaTotalCount()).toString() + " (" + getString(R.string.loading) + ")";
                    }
                    int temp = Integer.valueOf(incompleteCount).intValue();
                    // The zero-rate text is built from "0 " and the KB unit resource and is used
                    // whenever nothing is transferring.
                    String speed = ("0 " + getResources().getString(R.string.qcl_str_size_kb));
                    // A negative count is shown as loading in the count cell, with a zero speed.
                    if(temp < 0){
                        summaryHolder.summaryContent2.setText(R.string.loading);
                        summaryHolder.summaryContent1.setText(speed);
                    }
                    else{
                        summaryHolder.summaryContent2.setText(displayCount);
                        // A count of 0 shows the fixed zero rate, while a positive count shows the
                        // average speed CommonResource formats for the activity.
                        if(temp == 0)
                            summaryHolder.summaryContent1.setText(speed);
                        else
                            summaryHolder.summaryContent1.setText(CommonResource.getAllAutoPhotoUploadAverageSpeed(getActivity()));
                    }
                }
            });
        }

        // The callback may run after prepareSummary has returned; until it does, the upload and
        // download callbacks see null summaries and return early.
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 transferServiceV2) {
                mTransferService = transferServiceV2;
                uploadTaskList = transferServiceV2.doWith(TransferServiceV2.Upload).getTaskList();
                // Upload counts add the regular and instant-upload uncompleted lists, e.g. 3
                // uncompleted, 2 instant and 10 complete give TaskListSummary(5, 10).
                UploadSummary = new TaskListSummary(uploadTaskList.uncompleted.size() + uploadTaskList.instantUploadUncompleted.size(), uploadTaskList.complete.size());
                downloadTaskList = transferServiceV2.doWith(TransferServiceV2.Download).getTaskList();
                DownloadSummary = new TaskListSummary(downloadTaskList.uncompleted.size(),downloadTaskList.complete.size());

                // Speeds are zeroed before each refresh so that a rate from an earlier visit is
                // not shown until new progress arrives; the auto-upload speed is reset in
                // CommonResource in the same way.
                uploadAvgSpeed = 0;
                refreshSummary(UploadSummaryID);
                downloadAvgSpeed = 0;
                refreshSummary(DownloadSummaryID);
                CommonResource.setAutoPhotoUploadAverageSpeed(0,-1);
                refreshSummary(AutoUploadSummayID);
            }
        });
    }

    @Override
    public String getActionBarTitleString() {
        return getActivity().getString(R.string.qbu_background_task);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    public static class QphotoSummaryHolder extends DefaultChildViewHolder {
        /**
         * Both cells of every entry share the same two titles: the current transfer rate and the
         * incomplete task count.
         */
        public QphotoSummaryHolder(View itemView) {
            super(itemView);
            this.summaryTittle1.setText(itemView.getContext().getString(R.string.str_current_transfer_rate));
            this.summaryTittle2.setText(itemView.getContext().getString(R.string.str_incomplete_tasks));
        }
    }

    @Override
    public void OnSummaryItemClicked(int postion) {
        Log.i("OnSummaryItemClicked", "position:"+postion);
        if (postion == UploadSummaryID) {
            if (getActivity() instanceof QphotoBackgroundTaskActivityV2) {
                Fragment fragment = ((QphotoBackgroundTaskActivityV2) getActivity()).getFragmentByCondition(2);
                ((QphotoBackgroundTaskActivityV2) getActivity()).replaceFragmentToMainContainer(fragment, true);
            }
        }
        else if(postion == DownloadSummaryID){
            if (getActivity() instanceof QphotoBackgroundTaskActivityV2) {
                Fragment fragment = ((QphotoBackgroundTaskActivityV2) getActivity()).getFragmentByCondition(1);
                ((QphotoBackgroundTaskActivityV2) getActivity()).replaceFragmentToMainContainer(fragment, true);
            }
        }
        else if(postion == AutoUploadSummayID){
            if (getActivity() instanceof QphotoBackgroundTaskActivityV2) {
                Fragment fragment = ((QphotoBackgroundTaskActivityV2) getActivity()).getFragmentByCondition(3);
                ((QphotoBackgroundTaskActivityV2) getActivity()).replaceFragmentToMainContainer(fragment, true);
            }
        }
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public void onTaskStructChange(int taskGroup, TaskManager.TaskList taskList) {
        // task group 0 is upload, 1 is download
        switch (taskGroup) {
            case 0:
                // For group 0 the list is cast to UploadTaskList to read its instant-upload part;
                // any other list type here would throw ClassCastException.
                UploadSummary = new TaskListSummary(taskList.uncompleted.size() + ((UploadTaskManager.UploadTaskList)taskList).instantUploadUncompleted.size(), taskList.complete.size());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSummary(UploadSummaryID);
                    }
                });
                break;
            case 1:
                DownloadSummary = new TaskListSummary(taskList.uncompleted.size(), taskList.complete.size());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSummary(DownloadSummaryID);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskStatusChange(int taskGroup, int taskId, int status) {
    }

    @Override
    public void onTaskProgressChange(int taskGroup, int taskId, long transferredFileSize, long totalFileSize, float averageSpeed) {
        switch (taskGroup) {
            case 0:
                uploadAvgSpeed = averageSpeed;
                refreshSummary(UploadSummaryID);
                break;
            case 1:
                downloadAvgSpeed = averageSpeed;
                refreshSummary(DownloadSummaryID);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAutoPhotoUploadTransfer(int incomplete, float transferRate, long itemId) {
        try {
            // Updates that arrive before the entry exists or after the fragment has left its
            // activity are ignored, and any exception from posting is printed, not thrown.
            if(AutoUploadSummayID != -1 && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSummary(AutoUploadSummayID);
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        prepareSummary();
        //註冊Listener
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 transferServiceV2) {
                transferServiceV2.doWith(TransferServiceV2.Upload).addTransStateListener(QphotoBackgroundTaskSummaryV2.this);
                transferServiceV2.doWith(TransferServiceV2.Download).addTransStateListener(QphotoBackgroundTaskSummaryV2.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The auto-upload listener is removed before the base teardown, pairing with its
        // registration in prepareSummary.
        CommonResource.setOnAutoPhotoUploadTransferListener(this, false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Removing both listeners pairs with onResume, so progress and structure callbacks stop
        // reaching this fragment while it is paused.
        super.onPause();
        //移除Listener
        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
            @Override
            public void OnServiceAvailable(TransferServiceV2 transferServiceV2) {
                transferServiceV2.doWith(TransferServiceV2.Upload).removeTransferStateListener(QphotoBackgroundTaskSummaryV2.this);
                transferServiceV2.doWith(TransferServiceV2.Download).removeTransferStateListener(QphotoBackgroundTaskSummaryV2.this);
            }
        });
    }
}
