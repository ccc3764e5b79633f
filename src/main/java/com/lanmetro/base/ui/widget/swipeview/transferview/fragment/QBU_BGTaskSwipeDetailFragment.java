/*
 * Shows background transfer tasks as a grouped, swipeable list: group headers carry
 * QBU_TransferGroupData titles, and each child row pairs a main holder with a right-hand action
 * holder, both bound to the same QBU_TransferTaskData. Callers build the list through the
 * addGroupParent and addGroupChild overloads, which wrap plain arguments into data objects and
 * attach the child holder config created in init, so init has to succeed first. Status objects
 * come from OnAcquireUIStatusItem; the fragment also implements the status-change callback that
 * the main holder consults on each bind, so a subclass can rebuild a stale status there. The
 * updateGroupChild overloads change the stored data in place and return the task serial, or -1
 * when nothing was updated. The permission helpers keep one QBU_DynamicPermission checker and pass
 * system and PermissionX results back to it.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview.fragment;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.permissionx.guolindev.PermissionX;
import com.lanmetro.base.ui.permission.QBU_PermissionCallbacks;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_ViewHolder_Interface;
import com.lanmetro.base.ui.widget.swipeview.R;
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStringHelper;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferGroupData;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData;
import com.lanmetro.base.ui.widget.swipeview.transferview.viewholder.QBU_TransferItemRightHolder;
import com.lanmetro.base.ui.widget.swipeview.transferview.viewholder.QBU_TransferListItemMainHolder;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;

import java.util.ArrayList;
import java.util.List;

public abstract class QBU_BGTaskSwipeDetailFragment  extends QBU_BaseBGTask_SwipeDetailFragment  implements QBU_BaseBGTask_SwipeDetailFragment.OnTransferStatusChangeCallback, QBU_PermissionCallbacks {

    /**
     * Holder for a group header row; it only fills in the title text.
     */
    public static class QBU_TransferListGroupHeaderHolder extends RecyclerView.ViewHolder implements QBU_ViewHolder_Interface {
        public TextView mTittleText=null;
        public QBU_TransferListGroupHeaderHolder(@NonNull View itemView) {
            super(itemView);
            mTittleText = (TextView) itemView.findViewById(R.id.qbu_widget_bg_task_header_textview);
        }

        @Override
        public void extraDataBind(Object data) {
            // Data that is not group data is ignored, so a recycled header keeps the title it had
            // before.
            if (data instanceof QBU_TransferGroupData) {
                mTittleText.setText(((QBU_TransferGroupData) data).tittle);
            }
        }

        @Override
        public QBU_BaseViewHolder createNewHolder(View view) {
            return null;
        }
    }

    /**
     * Holder for the swiped-open action area of a task row; it picks which button state to show
     * from the task's status code and action.
     */
    public static class QBU_SwipeRightHolderWrapper extends QBU_TransferItemRightHolder {
        public QBU_SwipeRightHolderWrapper(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void extraDataBind(Object data) {
            // The base bind runs first, and then the status-specific state below is applied over
            // it.
            super.extraDataBind(data);
            if (data instanceof QBU_TransferTaskData) {
                QBU_TransferTaskData nData=(QBU_TransferTaskData) data;

                QBU_BGTaskStatus OnAcquireStatus =nData.status;
                // With no status object the method returns before showInfoMenu, so the buttons and
                // info menu keep their previous state.
                if (OnAcquireStatus==null) {
                    return;
                }
                final int TransferStatusCode = OnAcquireStatus.status;
                final int action = OnAcquireStatus.action;

                // Action 8 returns early with the loading state whatever the status code, and it
                // also skips showInfoMenu.
                if (action== 8) {
                    showLoadingStatus();
                    return;
                }

                showInfoMenu(nData.showInfoMenu);
                // Worked cases: status 3 with action 6 shows the background transferring state,
                // status 3 with action 1 shows the plain transferring state, and status 2 shows
                // waiting.
                switch(TransferStatusCode) {
                    case 3:
                        // background task actions use the background variant of the status
                        if (action == 6 || action == 9 || action == 7 || action == 10 || action == 11) {
                            showBackgroundTransferringStatus();
                        } else {
                            showTransferringStatus();
                        }
                        break;
                    case 1:
                        showSuccessStatus();
                        break;
                    case 4:
                        showTransferSkippedStatus();
                        break;
                    case 2:
                        showWaitingStatus();
                        break;
                    case 5:
                        showTransferStoppedStatus();
                        break;
                    case 24:
                        showDefaultButtonStatus();
                        break;
                    case 15:
                        showTransferFailedUnableToRetryStatus();
                        break;
                    case 21:
                    case 22:
                        showLoadingStatus();
                        break;
                    // Codes 10 and 28 share one state.
                    case 10:
                    case 28:
                        showTransferFailedWifiOnlyStatus();
                        break;
                    // Any code without its own case lands here, for example 6 or 23, which the
                    // main holder lists by name. Here actions 12 and 13 count as background
                    // actions as well, which the status 3 branch does not do.
                    default:
                        if (action == 6 || action == 9 || action == 7 || action == 10 || action == 11
                                || action == 12 || action == 13) {
                            showBackgroundTransferFailedStatus();
                        } else {
                            showTransferFailedStatus();
                        }
                        break;
                }

            }

        }

        @Override
        protected void notifyCommand(final int action)
        {
            if (transferActionNotifyListener!=null && data instanceof QBU_TransferTaskData) {
                transferActionNotifyListener.actionExecuted(action, ((QBU_TransferTaskData)data).attached);
            }
            if (nofityActionCommandDelay!=null) nofityActionCommandDelay.removeCallbacksAndMessages(null);
            else nofityActionCommandDelay = new Handler();
            nofityActionCommandDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // data is read when the runnable runs, not when it is posted, so if the holder
                    // is rebound within 125 ms the delayed call reports the new row's attached
                    // object.
                    if (transferActionNotifyListener!=null && data instanceof QBU_TransferTaskData) {
                        transferActionNotifyListener.actionDelayExecuted(action, ((QBU_TransferTaskData)data).attached);
                    }
                }
            }, 125L);
        }

    }

    /**
     * Holder for the visible face of a task row: file name, path, NAS name, start time, account,
     * status text, color, progress and the more-menu icon.
     */
    public static class QBU_SwipeMainHolderWrapper extends QBU_TransferListItemMainHolder implements TransferItemImageLoadingInterface, TransferStatusInterface {

        /**
         * Set by the owner and used at the end of each bind to ask for the row icon to be loaded
         * into iconMain.
         */
        private OnImageLoadingListener mImageLoadingListener=null;
        /**
         * Supplies status freshness checks, replacement status objects and overrides for the
         * status text and color during bind.
         */
        private OnTransferStatusChangeCallback mTransferStatusChangeCallback;

        @Override
        public void setOnImageLoadingListener(OnImageLoadingListener imageLoadingListener) {
            mImageLoadingListener=imageLoadingListener;
        }

        @Override
        public void setOnTransferStatusInfoCallback(OnTransferStatusChangeCallback callback) {
            mTransferStatusChangeCallback=callback;
        }

        public QBU_SwipeMainHolderWrapper(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Tapping an open row closes its swipe menu and does not report a click. With no parent
         * swipe view the tap does nothing. Otherwise action 7 is sent with the row's attached
         * object.
         */
        @Override
        public void onClick(View v) {
            if(mParentSwipeView != null){
                if(mParentSwipeView.isSwipeViewOpened() == true){
                    mParentSwipeView.smoothCloseSwipeView();
                }else{
                    if (transferActionNotifyListener!=null) {
                        if ((data instanceof QBU_TransferTaskData)) transferActionNotifyListener.actionExecuted(7, ((QBU_TransferTaskData)data).attached);
                    }
                }
            }
        }

        @Override
        public void extraDataBind(Object data) {
            super.extraDataBind(data);
            if (data instanceof QBU_TransferTaskData){
                QBU_TransferTaskData nData=(QBU_TransferTaskData) data;
                setFileName(nData.tittle);
                setPath(nData.path);
                setNasName(nData.targetNas);
                setTextStartTime(nData.startDate);
                setNasAccount(nData.account);

                final int InnerCode;
                QBU_BGTaskStatus OnAcquireStatus;
                // The freshness check runs before the status is read, so a replacement status
                // object is stored back into the data and used for the rest of this bind and for
                // later binds.
                if (mTransferStatusChangeCallback.OnCheckStatusItemFreshness(nData.statusCode, nData.status, nData.attached)) {
                    nData.status = mTransferStatusChangeCallback.OnCreateNewStatusItem(nData.statusCode, nData.attached);
                }
                OnAcquireStatus = nData.status;
                if (OnAcquireStatus!=null) {
                    InnerCode = OnAcquireStatus.status;
                    final int action = OnAcquireStatus.action;

                    // When there is no speed summary, for example rows added through the
                    // addGroupChild overload without progress, the progress and summary views keep
                    // whatever a recycled holder showed before.
                    if (nData.transferSpeedSummary != null) {

                        setProgress(nData.transferSpeedSummary.progress);
                        updateTransferStatusSummary(action, InnerCode, nData.transferSpeedSummary);
                    }

                    // only the in-progress state shows the progress bar
                    switch(InnerCode) {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                        case 10:
                        case 28:
                        case 21:
                        case 22:
                        case 23:
                            showProgress(false);
                            break;
                        case 3:
                            showProgress(true);
                            break;
                        default:
                            showProgress(false);
                            break;
                    }

                    // Codes 22 and 24 hide the more icon. Every other code shows it and rebuilds
                    // its menu from the current data.
                    if (InnerCode==22 || InnerCode==24) {
                        showIconMore(false);
                    }else {
                        showIconMore(true);
                        setIconMoreMenu(itemView.getContext(), nData);
                    }

                    // The helper supplies the default text and color resource, and the callback
                    // may replace either one, keyed on both the raw statusCode and the status
                    // object.
                    String status=QBU_BGTaskStringHelper.getStatusStringByTaskStatus(OnAcquireStatus, itemView.getContext());
                    int colorID=QBU_BGTaskStringHelper.getStatusColorByStatus(OnAcquireStatus);


                    if (mTransferStatusChangeCallback!=null) {
                        status=mTransferStatusChangeCallback.OnAcquireStatusString(status, nData.statusCode, OnAcquireStatus, (QBU_TransferTaskData)nData);
                        colorID=mTransferStatusChangeCallback.OnAcquireStatusColor(colorID, nData.statusCode, OnAcquireStatus);
                    }
                    int color=0;
                    // A color id of 0 skips the resource lookup, which would throw for id 0, and
                    // passes color 0 to the text instead.
                    if (colorID!=0) color=itemView.getContext().getResources().getColor(colorID);
                    setTextStatus(status);
                    setTextStatusColor(color);
                }
                // The icon request is made even when the status is null, so every row of task data
                // asks for its image.
                if (mImageLoadingListener!=null) mImageLoadingListener.onImageLoadingRequest(iconMain, nData.attached);

            }
        }

        /**
         * Shows the size and speed line only for status 3 with an action outside the background
         * set, and only when at least one figure is nonzero. For example currentSize 512,
         * totalSize 0 and speed 0 still shows the line. Speed is cast to long before formatting,
         * so 1536.7 becomes 1536 and is shown in parentheses with "/s".
         */
        private void updateTransferStatusSummary(int AutoBackupAction, int statusCode, QBU_TransferTaskData.TransferSpeedSummary summary) {
            switch (statusCode) {
                case 3:
                    // background task actions never show the size/speed summary
                    if (AutoBackupAction == 6 || AutoBackupAction == 9 || AutoBackupAction == 7 ||
                            AutoBackupAction == 10 || AutoBackupAction == 11) {
                        showTransferSummary(false);
                    } else {
                        if (summary.currentSize != 0 || summary.averageSpeed != 0 || summary.totalSize != 0) {
                            setTextTransferedSize(QCL_FileSizeConvert.convertToStringRepresentation(itemView.getContext(), summary.currentSize));
                            setTextTotalSize(QCL_FileSizeConvert.convertToStringRepresentation(itemView.getContext(), summary.totalSize));
                            setAverageSpeed("(" + QCL_FileSizeConvert.convertToStringRepresentation(itemView.getContext(), (long) summary.averageSpeed) + "/s" + ")");
                            showTransferSummary(true);
                        } else {
                            showTransferSummary(false);
                        }
                    }
                    break;
                default:
                    showTransferSummary(false);
                    break;
            }
        }
    }


    /**
     * Static, so one view model is shared by every instance of every subclass.
     */
    protected static BackgroundTaskViewModel mbgTaskViewModel;

    @Override
    protected boolean init(ViewGroup container) {
        if (!super.init(container)) return false;
        QBU_HolderLayoutPair defaultTransferParentPair = new QBU_HolderLayoutPair(QBU_TransferListGroupHeaderHolder.class, R.layout.qbu_widget_bg_task_header);


        defaultTransferChildConfig = new BG_Task_SwipeView_Config(new QBU_HolderLayoutPair(QBU_SwipeMainHolderWrapper.class, R.layout.qbu_transfer_list_item_main), new QBU_HolderLayoutPair(QBU_SwipeRightHolderWrapper.class, R.layout.qbu_transfer_list_item_right));

        //将Config设置到组件中
        setGroupHeaderLayout(defaultTransferParentPair);

        return true;
    }

    /**
     * The default maps a code to a status through the helper and ignores attached. Subclasses
     * override it to give per-task status objects, and every add and update path that derives a
     * status goes through it.
     */
    protected QBU_BGTaskStatus OnAcquireUIStatusItem(int statusCode, Object attached) {
        return QBU_BGTaskStringHelper.getTaskStatusByStatusCode(statusCode);
    }

    /**
     * The default answer is false, so bound rows keep their stored status unless a subclass
     * decides it is stale.
     */
    protected boolean checkShouldRecreateStatusItem(int statusCode, QBU_BGTaskStatus status, Object attached) {
        return false;
    }

    /**
     * Final, so subclasses customize through OnAcquireUIStatusItem instead and the holder callback
     * and the add paths stay the same.
     */
    @Override
    public final QBU_BGTaskStatus OnCreateNewStatusItem(int statusCode, Object attached) {
        return OnAcquireUIStatusItem(statusCode, attached);
    }

    /**
     * Final bridge from the holder's freshness query to the overridable
     * checkShouldRecreateStatusItem.
     */
    @Override
    public final Boolean OnCheckStatusItemFreshness(int statusCode, QBU_BGTaskStatus status, Object attached) {
        return checkShouldRecreateStatusItem(statusCode, status, attached);
    }


    /**
     * Holder-class and layout pairs for the main and right parts of a task row, passed with every
     * group this fragment adds.
     */
    private BG_Task_SwipeView_Config defaultTransferChildConfig=null;


    /**
     * This overload gives no serial and passes false where the serial overloads pass true or the
     * caller's defaultExpand.
     */
    public long addGroupParent(String tittle) {
        return addGroupParent(new QBU_TransferGroupData(tittle), false, defaultTransferChildConfig);
    }

    public long addGroupParent(String tittle, long groupSerial) {
        return addGroupParent(new QBU_TransferGroupData(tittle), groupSerial, true, defaultTransferChildConfig);
    }

    public long addGroupParent(String tittle, long groupSerial, boolean defaultExpand) {
        return addGroupParent(new QBU_TransferGroupData(tittle), groupSerial, defaultExpand, defaultTransferChildConfig);
    }

    /**
     * Creates task data with no speed summary and a status derived from the code, and adds it
     * without a task serial.
     */
    public long addGroupChild(long groupSerial, String tittle, String creationDate, String isoFrom, String isoTo, int statusCode, int transferSize, Object attached) {
        return addGroupChild(groupSerial, new QBU_TransferTaskData(tittle, creationDate, isoFrom, isoTo, statusCode, OnAcquireUIStatusItem(statusCode, attached), null, attached));
    }

    public long addGroupChild(long groupSerial, long taskSerial, String tittle, String creationDate, String isoFrom, String isoTo, int statusCode, int progress, long currentSize, long totalSize, float averageSpeed, Object attached) {
        return addGroupChild(groupSerial, taskSerial, new QBU_TransferTaskData(tittle, creationDate, isoFrom, isoTo, statusCode, OnAcquireUIStatusItem(statusCode, attached), new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress), attached));
    }

    /**
     * Uses the caller's status object as given instead of deriving one, and also carries the
     * hasMenuButton flag.
     */
    public long addGroupChild(long groupSerial, long taskSerial, String tittle, String creationDate, String isoFrom, String isoTo, int statusCode, QBU_BGTaskStatus status, int progress, long currentSize, long totalSize, float averageSpeed, boolean hasMenuButton, Object attached) {
        return addGroupChild(groupSerial, taskSerial, new QBU_TransferTaskData(tittle, creationDate, isoFrom, isoTo, statusCode, status, new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress), hasMenuButton, attached));
    }

    /**
     * Same as the serial overload with progress, and also stores the account name and id on the
     * task data.
     */
    public long addGroupChild(long groupSerial, long taskSerial, String tittle, String creationDate, String isoFrom, String isoTo, int statusCode, int progress, long currentSize, long totalSize, float averageSpeed, Object attached, String account, String accountId) {
        return addGroupChild(groupSerial, taskSerial, new QBU_TransferTaskData(tittle, creationDate, isoFrom, isoTo, statusCode, OnAcquireUIStatusItem(statusCode, attached), new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress), attached, account, accountId));
    }

    /**
     * Overwrites every field, including status, even when status is null. isoFrom goes into
     * targetNas and isoTo into path. It returns taskSerial on success and -1 when the child is
     * missing, is not task data, or the lookup throws. Nothing here asks the list to redraw.
     */
    public long updateGroupChild(long groupSerial, long taskSerial, String tittle, String creationDate, String isoFrom, String isoTo, int statusCode, QBU_BGTaskStatus status, int progress, long currentSize, long totalSize, float averageSpeed, Object attached) {
        long completedSerial=-1;
        try
        {
            Object data=getGroupChildData(groupSerial, taskSerial);
            if (data instanceof QBU_TransferTaskData)
            {
                QBU_TransferTaskData newData=(QBU_TransferTaskData)data;
                newData.tittle=tittle;
                newData.startDate=creationDate;
                newData.targetNas=isoFrom;
                newData.path=isoTo;
                newData.statusCode=statusCode;
                newData.status=status;
                newData.transferSpeedSummary=new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress);
                newData.attached=attached;
                completedSerial=taskSerial;
            }
        }catch (Exception e)
        {
            completedSerial=-1;
        }
        return completedSerial;
    }

    public long updateGroupChild(long groupSerial, long taskSerial, int statusCode) {
        // Passes null for attached, which keeps the task's existing attached object.
        return updateGroupChild(groupSerial, taskSerial, statusCode, null);
    }

    public long updateGroupChild(long groupSerial, long taskSerial, int statusCode, Object attached) {
        long completedSerial=-1;
        try
        {
            Object data=getGroupChildData(groupSerial, taskSerial);
            if (data instanceof QBU_TransferTaskData)
            {
                QBU_TransferTaskData newData=(QBU_TransferTaskData)data;
                if (attached!=null) newData.attached=attached;
                // The status object is rebuilt only when the code changes. Updating code 3 to 3
                // with a new attached keeps the old status, even though a derived status may
                // depend on attached.
                if (statusCode!=newData.statusCode)
                {
                    newData.statusCode=statusCode;
                    newData.status = OnAcquireUIStatusItem(statusCode, newData.attached);
                }
                completedSerial=taskSerial;
            }
        }catch (Exception e)
        {
            completedSerial=-1;
        }
        return completedSerial;
    }

    /**
     * Int variant that also replaces the speed summary every time. Serials are ints in and out,
     * and -1 again means nothing was updated.
     */
    public int updateGroupChild(int groupSerial, int taskSerial, int statusCode, int progress, long currentSize, long totalSize, float averageSpeed) {
        int completedSerial=-1;
        try
        {
            Object data=getGroupChildData(groupSerial, taskSerial);
            if (data instanceof QBU_TransferTaskData)
            {
                QBU_TransferTaskData newData=(QBU_TransferTaskData)data;
                if (statusCode!=newData.statusCode)
                {
                    newData.statusCode=statusCode;
                    newData.status = OnAcquireUIStatusItem(statusCode, newData.attached);
                }
                newData.transferSpeedSummary=new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress);
                completedSerial=taskSerial;
            }
        }catch (Exception e)
        {
            completedSerial=-1;
        }
        return completedSerial;
    }

    /**
     * Renames a group header in place and refreshes that header row. A missing group or any
     * exception leaves the list unchanged.
     */
    public void updateGroupTitle(String tittle, long groupSerial) {
        try {
            Object data = getGroupParentData(groupSerial);
            if (data instanceof QBU_TransferGroupData) {
                ((QBU_TransferGroupData) data).tittle = tittle;
                notifyItemChanged(groupSerial, true);
            }
        }catch(Exception e){

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (mPermissionChecker!=null)
            mPermissionChecker.onPermissionsDenied(requestCode, list);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    private QBU_DynamicPermission mPermissionChecker=null;
    /**
     * A null callback returns before touching the previous checker. Otherwise each call replaces
     * the checker, so results reach only the latest callback. The varargs request codes are boxed
     * into a list for the checker.
     */
    public void checkPermission(QBU_DynamicPermissionCallback callback, int... requestCodes) {
        if (callback == null) return;
        mPermissionChecker=new QBU_DynamicPermission(this, callback);

        ArrayList<Integer> arrayIntList = new ArrayList<Integer>(requestCodes.length);
        for (int i = 0; i < requestCodes.length; i++) {
            arrayIntList.add(requestCodes[i]);
        }
        mPermissionChecker.checkPermission(arrayIntList);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionChecker!=null)
            PermissionX.init(this)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        mPermissionChecker.onPermissionsGranted(requestCode, grantedList);
                    } else {
                        mPermissionChecker.onPermissionsDenied(requestCode, deniedList);
                    }
                });
    }

}
