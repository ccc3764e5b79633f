/*
 * Backs a swipeable, grouped list of background tasks in which each group has a header row and
 * child rows that hold QBU_TransferTaskData. init registers the header layout and the default
 * child layout before the base setup runs. The addGroup overloads wrap raw values in group or task
 * data objects, and the update overloads change stored task data in place, rebuilding the status
 * object through OnAcquireUIStatusItem only when the status code changes. The main row holder asks
 * an OnTransferStatusChangeCallback whether a status is stale and for its text and color, while
 * the right holder picks its button state from the status and action. The fragment also runs a
 * storage permission request and passes its outcome to the last callback it was given.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask;

import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.media.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager;
import com.zendavel.mobile.qumagieV2.common.ext.FileExtKt;
import com.zendavel.mobile.qumagieV2.util.PermissionCallback;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionDefineValue;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_ViewHolder_Interface;
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStringHelper;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferGroupData;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData;
import com.lanmetro.base.ui.widget.swipeview.transferview.viewholder.QBU_TransferItemRightHolder;
import com.lanmetro.base.ui.widget.swipeview.transferview.viewholder.QBU_TransferListItemMainHolder;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_HelperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The two final callback methods send the holder's questions to the overridable
 * OnAcquireUIStatusItem and checkShouldRecreateStatusItem, so subclasses customize status handling
 * through those two hooks.
 */
public abstract class QuMagieBGTaskSwipeDetailFragment
        extends QuMagieBaseBGTask_SwipeDetailFragment
        implements QuMagieBaseBGTask_SwipeDetailFragment.OnTransferStatusChangeCallback {

    /**
     * Static, so one value is shared by every instance of every subclass for the life of the
     * process.
     */
    protected static BackgroundTaskViewModel mbgTaskViewModel = null;

    /**
     * Built in init and passed by every addGroupParent overload here, so init has to run before
     * any group is added through this class.
     */
    private BG_Task_SwipeView_Config defaultTransferChildConfig = null;

    /**
     * Holds only the most recent callback given to checkPermissions; each grant, each denial and
     * each denied-dialog query goes to that one object.
     */
    private PermissionCallback mPermissionCallback = null;

    @Override
    protected boolean init(ViewGroup containerView) {
        // The header and default child configs are prepared first, then the base init runs and its
        // result is returned unchanged.
        QBU_HolderLayoutPair headerConfig = new QBU_HolderLayoutPair(QBU_TransferListGroupHeaderHolder.class, R.layout.qbu_widget_bg_task_header);
        // Pairs the main-row wrapper holder with the item layout; every child row added through
        // these overloads uses this pairing.
        defaultTransferChildConfig = new BG_Task_SwipeView_Config(new QBU_HolderLayoutPair(QBU_SwipeMainHolderWrapper.class, com.zendavel.mobile.qumagie.R.layout.transfer_list_item_main));
        setGroupHeaderLayout(headerConfig);
        return super.init(containerView);
    }

    /**
     * Header hidden, with the group uid picked by the base overload; returns whatever uid the base
     * call returns.
     */
    public long addGroupParent(String tittle) {
        return addGroupParent(new QBU_TransferGroupData(tittle), false, defaultTransferChildConfig);
    }

    /**
     * Same as the overload above, except that the caller picks the group uid.
     */
    public long addGroupParent(String tittle, long GroupUid) {
        return addGroupParent(new QBU_TransferGroupData(tittle), GroupUid, false, defaultTransferChildConfig);
    }

    public long addGroupParent(String tittle, long GroupUid, boolean showHeader) {
        return addGroupParent(new QBU_TransferGroupData(tittle), GroupUid, showHeader, defaultTransferChildConfig);
    }

    /**
     * The status object is derived from the status code through OnAcquireUIStatusItem, and the
     * task is built with a null speed summary.
     */
    public long addGroupChild(long GroupUid, String tittle, String startDate, String targetNas, String path, int statusCode, int progress, Object attached) {
        return addGroupChild(GroupUid, new QBU_TransferTaskData(tittle, startDate, targetNas, path, statusCode, OnAcquireUIStatusItem(statusCode, attached), null, attached));
    }

    /**
     * Sizes, average speed and progress go into one speed summary, which the main holder later
     * reads to show progress and the size and speed line.
     */
    public long addGroupChild(long GroupUid, long ChildUid, String tittle, String startDate, String targetNas, String path, int statusCode, int progress, long currentSize, long totalSize, float averageSpeed, Object attached) {
        return addGroupChild(GroupUid, ChildUid, new QBU_TransferTaskData(tittle, startDate, targetNas, path, statusCode, OnAcquireUIStatusItem(statusCode, attached), new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress), attached));
    }

    /**
     * Here the caller's status object is stored as given instead of being derived from the code,
     * and showInfoMenu decides whether the right holder shows its info menu.
     */
    public long addGroupChild(long GroupUid, long ChildUid, String tittle, String startDate, String targetNas, String path, int statusCode, QBU_BGTaskStatus status, int progress, long currentSize, long totalSize, float averageSpeed, boolean showInfoMenu, Object attached) {
        return addGroupChild(GroupUid, ChildUid, new QBU_TransferTaskData(tittle, startDate, targetNas, path, statusCode, status, new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress), showInfoMenu, attached));
    }

    /**
     * Delegates with isLoggedOut set to false.
     */
    public long addGroupChild(long GroupUid, long ChildUid, String tittle, String startDate, String targetNas, String path, int statusCode, int progress, long currentSize, long totalSize, float averageSpeed, Object attached, String account, String remotePath) {
        return addGroupChild(GroupUid, ChildUid, tittle, startDate, targetNas, path, statusCode, progress, currentSize, totalSize, averageSpeed, attached, account, remotePath, false);
    }

    /**
     * isLoggedOut is kept on the task, and during binding it can add the logged-out suffix after
     * the NAS name.
     */
    public long addGroupChild(long GroupUid, long ChildUid, String tittle, String startDate, String targetNas, String path, int statusCode, int progress, long currentSize, long totalSize, float averageSpeed, Object attached, String account, String remotePath, boolean isLoggedOut) {
        return addGroupChild(GroupUid, ChildUid, new QBU_TransferTaskData(tittle, startDate, targetNas, path, statusCode, OnAcquireUIStatusItem(statusCode, attached), new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress), attached, account, remotePath, isLoggedOut));
    }

    /**
     * Overwrites every field of the stored task, using the status object as given. Returns
     * childUid on success, or -1 when the row is missing, holds something that is not a task, or
     * the lookup throws.
     */
    public long updateGroupChild(long groupUid, long childUid, String tittle, String startDate, String targetNas, String path, int statusCode, QBU_BGTaskStatus status, int progress, long currentSize, long totalSize, float averageSpeed, Object attached) {
        try {
            Object dataObj = getGroupChildData(groupUid, childUid);
            if (dataObj instanceof QBU_TransferTaskData) {
                QBU_TransferTaskData data = (QBU_TransferTaskData) dataObj;
                data.tittle = tittle;
                data.startDate = startDate;
                data.targetNas = targetNas;
                data.path = path;
                data.statusCode = statusCode;
                data.status = status;
                // A new summary object replaces the old one, and the old object is left unchanged.
                final QBU_TransferTaskData.TransferSpeedSummary speedSummary = new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress);
                data.transferSpeedSummary = speedSummary;
                data.attached = attached;
                return childUid;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Passing null keeps the attached object that is already stored.
     */
    public long updateGroupChild(long groupUid, long childUid, int statusCode) {
        return updateGroupChild(groupUid, childUid, statusCode, null);
    }

    /**
     * The status object is rebuilt only when the code differs. For example, if the stored code is
     * 3 and the call passes 3 with a new attached object, the attached object is replaced but the
     * old status object stays. Returns childUid, or -1 on any lookup failure.
     */
    public long updateGroupChild(long groupUid, long childUid, int statusCode, Object attached) {
        try {
            Object dataObj = getGroupChildData(groupUid, childUid);
            if (dataObj instanceof QBU_TransferTaskData) {
                QBU_TransferTaskData data = (QBU_TransferTaskData) dataObj;
                if (attached != null) {
                    data.attached = attached;
                }
                if (statusCode != data.statusCode) {
                    data.statusCode = statusCode;
                    // Uses data.attached after the possible replacement above, so a new attached
                    // object takes part in deriving the status.
                    data.status = OnAcquireUIStatusItem(statusCode, data.attached);
                }
                return childUid;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Uses int uids, replaces the speed summary on every successful call and rebuilds the status
     * only when the code changes. Returns childUid, or updateCount (-1) when the row is not a task
     * or the lookup throws.
     */
    public int updateGroupChild(int groupUid, int childUid, int newStatus, int progress, long currentSize, long totalSize, float averageSpeed) {
        int updateCount = -1;
        try {
            Object dataObj = getGroupChildData(groupUid, childUid);
            if (dataObj instanceof QBU_TransferTaskData) {
                QBU_TransferTaskData data = (QBU_TransferTaskData) dataObj;
                if (newStatus != data.statusCode) {
                    data.statusCode = newStatus;
                    data.status = OnAcquireUIStatusItem(newStatus, data.attached);
                }
                final QBU_TransferTaskData.TransferSpeedSummary speedSummary = new QBU_TransferTaskData.TransferSpeedSummary(currentSize, totalSize, averageSpeed, progress);
                data.transferSpeedSummary = speedSummary;
                return childUid;
            }
        } catch (Exception e) {

        }
        return updateCount;
    }

    /**
     * Renames the group's header data and asks the list to redraw that row; a missing group, wrong
     * data type or lookup exception is ignored without any effect.
     */
    public void updateGroupTitle(String title, long groupUid) {
        try {
            Object dataObj = getGroupParentData(groupUid);
            if (dataObj instanceof QBU_TransferGroupData) {
                ((QBU_TransferGroupData)dataObj).tittle = title;
                notifyItemChanged(groupUid, true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * By default the status comes only from the code, and extraData is ignored; subclasses can
     * override this to take the attached object into account.
     */
    protected QBU_BGTaskStatus OnAcquireUIStatusItem(int newStatusCode, Object extraData) {
        return QBU_BGTaskStringHelper.getTaskStatusByStatusCode(newStatusCode);
    }

    /**
     * Final, so subclasses change the result by overriding OnAcquireUIStatusItem.
     */
    @Override
    public final QBU_BGTaskStatus OnCreateNewStatusItem(int oldStatusCode, Object attached) {
        return OnAcquireUIStatusItem(oldStatusCode, attached);
    }

    /**
     * When the main holder binds a row and this returns true, the holder builds a new status and
     * writes it back into the task data.
     */
    @Override
    public final Boolean OnCheckStatusItemFreshness(int oldStatusCode, QBU_BGTaskStatus oldStatus, Object attached) {
        return checkShouldRecreateStatusItem(oldStatusCode, oldStatus, attached);
    }

    /**
     * The callback is kept until the next call and receives the grant or denial for the storage
     * permission request.
     */
    public void checkPermissions(boolean isPermissionForUpload, PermissionCallback callback) {
        mPermissionCallback = callback;
        // Which storage permissions are requested depends on whether the request is for upload.
        ArrayList<Integer> storagePermissions = DynamicPermissionManager.getStoragePermissionList(isPermissionForUpload);
        ArrayList<Integer> deniedForeverPermissions = null;
        if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            // On Tiramisu and later, the push notification permission is added. The second list is
            // created with initial capacity 220, not containing it, so it starts out empty.
            storagePermissions.add(QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION);
            deniedForeverPermissions = new ArrayList<>(220);
        }
        // Both dialog messages are formatted with the application's name.
        checkPermission(DynamicPermissionManager.REQUEST_STORAGE_PERMISSION,
                storagePermissions,
                deniedForeverPermissions,
                getString(DynamicPermissionManager.getUploadDownloadFilesUserRejectDlgMsgResId(), QCL_HelperUtil.getApplicationName(requireContext())),
                null,
                getString(DynamicPermissionManager.getUploadDownloadFilesRedirectSettingDlgMsgResId(), QCL_HelperUtil.getApplicationName(requireContext())));
    }

    /**
     * The request code and the list of granted codes are ignored, so any grant reaches the stored
     * callback in the same way.
     */
    @Override
    protected void doOnDynamicPermissionGranted(int requestCode, List<Integer> grantedPermissionCodes) {
        if (mPermissionCallback != null) {
            mPermissionCallback.onPermissionGranted();
        }
    }

    /**
     * As with grants, the request code and the denied codes are not passed on.
     */
    @Override
    protected void doOnDynamicPermissionDenied(int requestCode, List<Integer> deniedPermissionCodes) {
        if (mPermissionCallback != null) {
            mPermissionCallback.onPermissionDenied();
        }
    }

    /**
     * With a callback stored, it alone decides whether the denied dialog is skipped; without one,
     * the base class decides.
     */
    @Override
    protected boolean deniedDialogIgnored(int requestCode) {
        if (mPermissionCallback != null) {
            return mPermissionCallback.ignoreDeniedDialog();
        } else {
            return super.deniedDialogIgnored(requestCode);
        }
    }

    /**
     * Returns false by default, so unless a subclass overrides it, status objects are never
     * rebuilt during binding.
     */
    protected boolean checkShouldRecreateStatusItem(int statusCode, QBU_BGTaskStatus oldStatus, Object attached) {
        return false;
    }

    /**
     * Holder for group header rows; its only job is to show the group title.
     */
    public static class QBU_TransferListGroupHeaderHolder extends RecyclerView.ViewHolder implements QBU_ViewHolder_Interface {
        public TextView mTitleText = null;

        public QBU_TransferListGroupHeaderHolder(View itemView) {
            super(itemView);
            mTitleText = itemView.findViewById(R.id.qbu_widget_bg_task_header_textview);
        }

        @Override
        public QBU_BaseViewHolder createNewHolder(View itemView) {
            // Returns null instead of building a new holder.
            return null;
        }

        @Override
        public void extraDataBind(Object extraData) {
            // Only group data sets the title; any other object leaves the previous text on the
            // reused view.
            if (extraData instanceof QBU_TransferGroupData) {
                mTitleText.setText(((QBU_TransferGroupData) extraData).tittle);
            }
        }
    }

    /**
     * SwipeDetail view main holder wrapper
     */
    public static class QBU_SwipeMainHolderWrapper extends QBU_TransferListItemMainHolder implements
            TransferItemImageLoadingInterface, TransferStatusInterface{
        /**
         * Both listeners are set only through the setters below.
         */
        private OnTransferStatusChangeCallback mTransferStatusChangeCallback = null;
        private OnImageLoadingListener mImageLoadingListener = null;

        public QBU_SwipeMainHolderWrapper(View itemView) {
            super(itemView);
        }

        /**
         * Binding order: text fields first, then the status freshness check, progress and summary,
         * the overflow menu, status text and color, and last the image request. Every later step
         * reads the status that may have been replaced in the freshness step.
         */
        @Override
        public void extraDataBind(Object extraData) {
            super.extraDataBind(extraData);
            if (extraData instanceof QBU_TransferTaskData) {
                QBU_TransferTaskData data = (QBU_TransferTaskData) extraData;
                setFileName(data.tittle);
                setPath(CommonResource.getFolderPath(data.path, false));
                setPathColor(ContextCompat.getColor(itemView.getContext(), com.zendavel.mobile.qumagie.R.color.transfer_status_nas_name_target_path));
                setNasNameSpannable(data.targetNas, data.status, data.isLoggedOut);
                setTextStartTime(data.startDate);
                setNasAccount(data.account);

                // This runs before anything else reads data.status, so the rest of the bind uses
                // the refreshed object. The new object is stored on the shared task data, so later
                // binds start from it.
                if (mTransferStatusChangeCallback.OnCheckStatusItemFreshness(data.statusCode, data.status, data.attached)) {
                    data.status = mTransferStatusChangeCallback.OnCreateNewStatusItem(data.statusCode, data.attached);
                }

                // With a null status, all status-dependent widgets keep whatever the reused view
                // showed before.
                if (data.status != null) {
                    int internalStatusCode = data.status.status;
                    int internalCommand = data.status.action;
                    // Without a speed summary the progress value and the size line are left
                    // unchanged.
                    if (data.transferSpeedSummary != null) {
                        setProgress(data.transferSpeedSummary.progress);
                        updateTransferStatusSummary(internalCommand, internalStatusCode, data.transferSpeedSummary);
                    }
                    // The progress bar is shown only while processing, which is the same
                    // status that enables the size and speed summary.
                    if (internalStatusCode != QBU_BGTaskStatus.PROCESSING) {
                        showProgress(false);
                    } else {
                        showProgress(true);
                    }

                    // Merging and generating a thumbnail hide the overflow menu; every other status shows
                    // it and rebuilds its entries from menuDataOf.
                    if (internalStatusCode == QBU_BGTaskStatus.MERGING || internalStatusCode == QBU_BGTaskStatus.GENERATING_THUMBNAIL) {
                        showIconMore(false);
                    } else {
                        showIconMore(true);
                        setIconMoreMenu(itemView.getContext(), menuDataOf(data));
                    }

                    String statusString = QBU_BGTaskStringHelper.getStatusStringByTaskStatus(data.status, itemView.getContext());
                    int statusColorId = QuMagieBGTaskStringHelper.getStatusColorByStatus(data.status);

                    // The callback can replace the default text and color; it receives the text
                    // and color already worked out so it can keep or change them.
                    if (mTransferStatusChangeCallback != null) {
                        statusString = mTransferStatusChangeCallback.OnAcquireStatusString(statusString, data.statusCode, data.status, data);
                        statusColorId = mTransferStatusChangeCallback.OnAcquireStatusColor(statusColorId, data.statusCode, data.status);
                    }

                    // A color id of 0 is passed on as the color value 0 instead of being looked up
                    // as a resource.
                    int textColor = (statusColorId != 0) ? itemView.getContext().getResources().getColor(statusColorId) : 0;
                    setTextStatus(statusString);
                    setTextStatusColor(textColor);
                }

                // The image request comes last and receives the main icon view together with the
                // attached object.
                if (mImageLoadingListener != null) {
                    mImageLoadingListener.onImageLoadingRequest(iconMain, data.attached);
                }
            }
        }

        /**
         * Returns the same object when the data is null, has no status, or its status is not the
         * uploaded-AI-write-failed one; only in that last case is the menu given a changed copy.
         */
        private QBU_TransferTaskData menuDataOf(QBU_TransferTaskData fullData) {
            if (fullData == null || fullData.status == null) {
                return fullData;
            }
            if (!TransferTask.isUploadedAiWriteFailedStatus(fullData.status.status)) {
                return fullData;
            }
            QBU_TransferTaskData copy = new QBU_TransferTaskData();
            copy.tittle = fullData.tittle;
            copy.startDate = fullData.startDate;
            copy.targetNas = fullData.targetNas;
            copy.path = fullData.path;
            copy.statusCode = fullData.statusCode;
            copy.transferSpeedSummary = fullData.transferSpeedSummary;
            copy.account = fullData.account;
            copy.remotePath = fullData.remotePath;
            copy.isLoggedOut = fullData.isLoggedOut;
            copy.attached = fullData.attached;
            copy.showInfoMenu = fullData.showInfoMenu;
            // The menu gets a copy whose status keeps the original action but uses the stopped
            // status, while the row keeps showing the real status. A copy is used so that binding the
            // menu never alters the bound data; the speed summary and attached object are shared
            // with the original, not copied.
            copy.status = new QBU_BGTaskStatus(fullData.status.action, QBU_BGTaskStatus.STOPPED);

            return copy;
        }

        /**
         * Reads only the three size and speed values of the summary; progress is set separately by
         * the caller.
         */
        private void updateTransferStatusSummary(int internalCommand, int internalStatusCode, final QBU_TransferTaskData.TransferSpeedSummary transferSpeedSummary) {
            // The summary is shown only while processing and the action is not delete, move, copy,
            // zip or unzip. The right holder groups the same five actions as background transfers.
            if (internalStatusCode == QBU_BGTaskStatus.PROCESSING) {
                if (internalCommand == QBU_BGTaskStatus.DELETE
                        || internalCommand == QBU_BGTaskStatus.COPY
                        || internalCommand == QBU_BGTaskStatus.MOVE
                        || internalCommand == QBU_BGTaskStatus.ZIP
                        || internalCommand == QBU_BGTaskStatus.UNZIP) {
                    showTransferSummary(false);
                } else {
                    // All three values being zero counts as no data yet and hides the summary. For
                    // example, 0, 0 and 0 hide it, while a current size of 0 with a total of
                    // 1048576 shows it.
                    if (transferSpeedSummary.currentSize == 0 && transferSpeedSummary.averageSpeed == 0 && transferSpeedSummary.totalSize == 0) {
                        showTransferSummary(false);
                    } else {
                        setTextTransferedSize(FileExtKt.toSizeString(transferSpeedSummary.currentSize, itemView.getContext()));
                        setTextTotalSize(FileExtKt.toSizeString(transferSpeedSummary.totalSize, itemView.getContext()));
                        // The speed is cut to a whole number before formatting, so 1536.7 becomes
                        // 1536, which is then shown in parentheses with "/s".
                        setAverageSpeed("(" + FileExtKt.toSizeString((long) transferSpeedSummary.averageSpeed, itemView.getContext()) + "/s)");
                        showTransferSummary(true);
                    }
                }
            } else {
                showTransferSummary(false);
            }
        }

        /**
         * Reports the command right away with the whole task object, then clears any pending
         * delayed report and schedules a new one 125 ms later with only the attached object. If
         * commands come faster than that, only the last delayed report runs.
         */
        @Override
        protected void notifyCommand(final int command) {
            if ((transferActionNotifyListener != null) && (data instanceof QBU_TransferTaskData)) {
                transferActionNotifyListener.actionExecuted(command, data);
            }
            if (nofityActionCommandDelay != null) {
                nofityActionCommandDelay.removeCallbacksAndMessages(null);
            } else {
                // Created on first use with the no-argument constructor, so it posts to the looper
                // of the thread that first calls this method.
                nofityActionCommandDelay = new Handler();
            }
            // The delayed task reads data when it runs, so it sees whatever the holder is bound to
            // at that moment.
            nofityActionCommandDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    transferActionNotifyListener.actionDelayExecuted(command, ((QBU_TransferTaskData)data).attached);
                }
            }, 125);
        }

        @Override
        public void setOnImageLoadingListener(OnImageLoadingListener listener) {
            mImageLoadingListener = listener;
        }

        @Override
        public void setOnTransferStatusInfoCallback(OnTransferStatusChangeCallback callback) {
            mTransferStatusChangeCallback = callback;
        }

        /**
         * A tap first closes an open swipe view; only a tap on a closed row reports command 7 with
         * the task. With no parent swipe view, nothing happens.
         */
        @Override
        public void onClick(View v) {
            if (mParentSwipeView != null) {
                if( mParentSwipeView.isSwipeViewOpened() ) {
                    mParentSwipeView.smoothCloseSwipeView();
                } else {
                    if( (transferActionNotifyListener != null) && (data instanceof QBU_TransferTaskData) ) {
                        transferActionNotifyListener.actionExecuted(7, data);
                    }
                }
            }
        }

        /**
         * The span covers the whole text and is exclusive on both ends, so text appended next to
         * it does not pick up its color.
         */
        private SpannableString getSpannedStringWithColor(Context context, String text, int stringColor){
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, stringColor));
            SpannableString spannedString = new SpannableString(text);
            spannedString.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannedString;
        }

        /**
         * The check is on the holder's name view field, not on the parameter; with no such view
         * nothing is drawn.
         */
        private void setNasNameSpannable(String nasName, QBU_BGTaskStatus status, boolean isLoggedOut){
            if(this.nasName != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The NAS name uses the same color as the target path.
                builder.append(getSpannedStringWithColor(itemView.getContext(), nasName, com.zendavel.mobile.qumagie.R.color.transfer_status_nas_name_target_path));

                // The "logged out" suffix needs all three conditions: the flag is set, a status
                // exists and its internal status is paused.
                if (isLoggedOut
                        && status != null
                        && status.status == QBU_BGTaskStatus.PAUSED) {
                    builder.append(" ");
                    builder.append(getSpannedStringWithColor(itemView.getContext(), itemView.getContext().getString(R.string.str_server_status_logged_out), com.zendavel.mobile.qumagie.R.color.dn_btn_remove));
                }

                // SPANNABLE keeps the colored spans in the view's text.
                this.nasName.setText(builder, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * SwipeDetail view right holder wrapper
     */
    public static class QBU_SwipeRightHolderWrapper extends QBU_TransferItemRightHolder {
        public QBU_SwipeRightHolderWrapper(View itemView) {
            super(itemView);
        }

        /**
         * Action code 8 always shows the loading state whatever the status, and in that case the
         * info menu visibility is not updated.
         */
        @Override
        public void extraDataBind(Object extraData) {
            super.extraDataBind(extraData);
            if (extraData instanceof QBU_TransferTaskData) {
                QBU_TransferTaskData data = (QBU_TransferTaskData)extraData;
                if (data.status != null) {
                    int internalStatusCode = data.status.status;
                    int internalCommand = data.status.action;

                    if (internalCommand == 8) {
                        showLoadingStatus();
                    } else {
                        // Applies the task's showInfoMenu flag before the status-specific state is
                        // chosen.
                        showInfoMenu(data.showInfoMenu);
                        switch (internalStatusCode) {
                            case QBU_BGTaskStatus.DONE_SUCCESS:
                                showSuccessStatus();
                                break;
                            case QBU_BGTaskStatus.WAITING:
                                showWaitingStatus();
                                break;
                            // While processing, the five file operations get the
                            // background-transfer view and every other action gets the normal
                            // transferring view.
                            case QBU_BGTaskStatus.PROCESSING:
                                if (internalCommand == QBU_BGTaskStatus.DELETE
                                        || internalCommand == QBU_BGTaskStatus.COPY
                                        || internalCommand == QBU_BGTaskStatus.MOVE
                                        || internalCommand == QBU_BGTaskStatus.ZIP
                                        || internalCommand == QBU_BGTaskStatus.UNZIP) {
                                    showBackgroundTransferringStatus();
                                } else {
                                    showTransferringStatus();
                                }
                                break;
                            case QBU_BGTaskStatus.SKIPPED:
                                showTransferSkippedStatus();
                                break;
                            case QBU_BGTaskStatus.STOPPED:
                                showTransferStoppedStatus();
                                break;
                            // The Wi-Fi only and charge only failures share the Wi-Fi-only failure view.
                            case QBU_BGTaskStatus.FAILED_WIFI_ONLY:
                            case QBU_BGTaskStatus.FAILED_BATTERY_CHARGE_ONLY:
                                showTransferFailedWifiOnlyStatus();
                                break;
                            case QBU_BGTaskStatus.FAILED_TARGET_ITEM_NOT_EXIST:
                                showTransferFailedUnableToRetryStatus();
                                break;
                            case QBU_BGTaskStatus.GENERATING_THUMBNAIL:
                                showDefaultButtonStatus();
                                break;
                            case QBU_BGTaskStatus.LOADING:
                            case QBU_BGTaskStatus.MERGING:
                                showLoadingStatus();
                                break;
                            // Any status without its own case counts as a failure. The background
                            // set here also includes encrypt and decrypt, which the transferring
                            // case does not.
                            default:
                                if (internalCommand == QBU_BGTaskStatus.DELETE
                                        || internalCommand == QBU_BGTaskStatus.COPY
                                        || internalCommand == QBU_BGTaskStatus.MOVE
                                        || internalCommand == QBU_BGTaskStatus.ZIP
                                        || internalCommand == QBU_BGTaskStatus.UNZIP
                                        || internalCommand == QBU_BGTaskStatus.QENC_ENCRYPT
                                        || internalCommand == QBU_BGTaskStatus.QENC_DECRYPT) {
                                    showBackgroundTransferFailedStatus();
                                } else {
                                    showTransferFailedStatus();
                                }
                                break;
                        }
                    }
                }
            }
        }

        /**
         * Unlike the main holder, the immediate report here carries only the attached object, not
         * the whole task. The delayed report works the same way as in the main holder: a new
         * command cancels the pending one and a new report is scheduled 125 ms later.
         */
        @Override
        protected void notifyCommand(final int command) {
            if ((transferActionNotifyListener != null) && (data instanceof QBU_TransferTaskData)){
                transferActionNotifyListener.actionExecuted(command, ((QBU_TransferTaskData) data).attached);
            }
            if (nofityActionCommandDelay != null) {
                nofityActionCommandDelay.removeCallbacksAndMessages(null);
            } else {
                nofityActionCommandDelay = new Handler();
            }
            nofityActionCommandDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    transferActionNotifyListener.actionDelayExecuted(command, ((QBU_TransferTaskData) data).attached);
                }
            }, 125);
        }
    }
}
