/*
 * Builds and shows bottom-sheet dialogs that describe a single background transfer task: file
 * name, server name, date, a colored status, size and source and destination folders. Each
 * overload inflates the same task-info layout, fills its views from a task object and calls show.
 * The first overload also stores the inflated view in a shared companion field, which the getter
 * hands to other code. The getter must not run before that overload has been called at least once.
 */
package com.zendavel.mobile.qumagie.backgroundtask

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.qsync.QsyncUploadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask.CompleteDownloadTaskFragmentV3
import com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask.InCompleteDownloadTaskFragmentV3
import com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask.QuMagieBGTaskSwipeDetailFragment
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStringHelper
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData
import com.lanmetro.base.ui.widget.swipeview.transferview.fragment.QBU_BGTaskSwipeDetailFragment
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.debugtools.DebugLog

/**
 * Only the companion object carries members, so callers use these functions statically, and from
 * Java through the JvmStatic annotations.
 */
class Util {
    companion object {
        /**
         * Only the first showInfoPage overload assigns this field, and it is overwritten on each
         * call. The second overload's local view of the same name shadows it and leaves it
         * unchanged.
         */
        private lateinit var bottomDialogView: View

        @JvmStatic
        fun getTaskInfoBottomDialog(): View {
            return bottomDialogView
        }

        @Deprecated("Use FullScreenTaskInfoFragment to show task info instead")
        @JvmStatic
        fun showInfoPage(
            context: Context,
            qbuTransferTaskData: QBU_TransferTaskData,
            detailPage: QuMagieBGTaskSwipeDetailFragment
        ) {

            // The attached object must be a TransferTask, or the cast throws ClassCastException
            // before any view is built.
            val transferTask = qbuTransferTaskData.attached as TransferTask
            // the instant upload group tasks are uploads
            var isUpload:Boolean = false;
            // Only the three instant-upload group actions set the flag. Every other action is
            // shown with the full set of download fields.
            if((transferTask.action == TransferTask.Action.INSTANT_UPLOAD_TIMELAPSE_GROUP_TASK) || (transferTask.action == TransferTask.Action.INSTANT_UPLOAD_BURST_PHOTO_GROUP_TASK) || (transferTask.action == TransferTask.Action.INSTANT_UPLOAD_VIDEO_GROUP_TASK)) {
                isUpload = true;
            }

            val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            // The context must be an Activity, or this cast throws. The layout is inflated with no
            // parent, and the dialog becomes its parent at setContentView.
            bottomDialogView = (context as Activity).layoutInflater.inflate(R.layout.bottom_dialog_qumagie_task_info, null)

            // The same loader call appears in both branches because each concrete fragment type
            // declares its own onImageLoadingRequest. For any other fragment type, detail_img
            // keeps its layout default.
            if (detailPage is CompleteDownloadTaskFragmentV3) {
                detailPage.onImageLoadingRequest(bottomDialogView.findViewById<View>(R.id.detail_img) as ImageView?, transferTask)
            }else if(detailPage is InCompleteDownloadTaskFragmentV3){
                detailPage.onImageLoadingRequest(bottomDialogView.findViewById<View>(R.id.detail_img) as ImageView?, transferTask)
            }

            (bottomDialogView.findViewById<View>(R.id.file_name) as TextView).text = transferTask.name
            val qsw  = QBW_ServerController(context).getServerByUniqueID(transferTask.getServerID());
            (bottomDialogView.findViewById<View>(R.id.nas_name) as TextView).text = qsw.getName()

            val createDate = Utils.convertTime(transferTask.createTime)
            (bottomDialogView.findViewById<View>(R.id.download_date) as TextView).text = createDate

            // A fresh status object is built from the action and status of the wrapped data, and
            // both the string and the color lookup read from it.
            val bgTaskStatus = QBU_BGTaskStatus(qbuTransferTaskData.status.action, qbuTransferTaskData.status.status)


            val taskStatusStringID = QBU_BGTaskStringHelper.getStringIDByTaskStatus(bgTaskStatus)
            (bottomDialogView.findViewById<View>(R.id.status_value) as TextView).setText(taskStatusStringID)


            val color =  context.getResources().getColor(QBU_BGTaskStringHelper.getStatusColorByStatus(bgTaskStatus))
            (bottomDialogView.findViewById<View>(R.id.status_value) as TextView).setTextColor(color);

            val fileSize = QCL_FileSizeConvert.convertToStringRepresentation(context,transferTask.getLocalFileLength())
            var localFileSize = ""
            // Appending to an empty string gives the converted size text unchanged.
            localFileSize+= fileSize;
            (bottomDialogView.findViewById<View>(R.id.size_value) as TextView).text = localFileSize

            // The text up to the last "/" is kept, so "/Multimedia/a.jpg" becomes "/Multimedia",
            // and "/a.jpg" gives an empty string. The path must contain a "/", because lastIndexOf
            // returns -1 otherwise and substring(0, -1) throws.
            val sourceFolder = transferTask.getRemoteFilePath().substring(0, transferTask.getRemoteFilePath().lastIndexOf("/"))
            (bottomDialogView.findViewById<View>(R.id.source_folder_value) as TextView).text = sourceFolder

            val destFolder = transferTask.getLocalFilePath().substring(0, transferTask.getLocalFilePath().lastIndexOf("/"))
            (bottomDialogView.findViewById<View>(R.id.dest_folder_value) as TextView).text = destFolder

            // hide size and source folder for uploads
            if(isUpload){
                (bottomDialogView.findViewById<View>(R.id.size_value) as TextView).visibility = View.GONE
                (bottomDialogView.findViewById<View>(R.id.size_title) as TextView).visibility = View.GONE
                (bottomDialogView.findViewById<View>(R.id.source_folder_title) as TextView).visibility = View.GONE
                (bottomDialogView.findViewById<View>(R.id.source_folder_value) as TextView).visibility = View.GONE
            }

            // The view is fully populated, including the hidden fields, before it is attached and
            // the sheet is shown.
            bottomSheetDialog.setContentView(bottomDialogView)
            bottomSheetDialog.show()
        }

        @Deprecated("Use FullScreenTaskInfoFragment to show task info instead")
        @JvmStatic
        fun showInfoPage(
            context: Context,
            task: QsyncUploadTask,
            status: QBU_BGTaskStatus,
            quMagieAutoUploadDetail: QuMagieAutoUploadDetail
        ) {
            val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            // This local view is never stored, so getTaskInfoBottomDialog does not see dialogs
            // opened through this overload.
            val bottomDialogView =
                (context as Activity).layoutInflater.inflate(R.layout.bottom_dialog_qumagie_task_info, null)

            quMagieAutoUploadDetail.onImageLoadingRequest(bottomDialogView.findViewById<View>(R.id.detail_img) as ImageView?, task)

            (bottomDialogView.findViewById<View>(R.id.file_name) as TextView).text = task.getRealFileName()
            (bottomDialogView.findViewById<View>(R.id.nas_name) as TextView).text = task.getServer()!!.getName()
            (bottomDialogView.findViewById<View>(R.id.download_date) as TextView).text = task.getInsertTime()?.replace("-", "/")

            // This writes into the caller's status object, so the change outlives this call. The
            // string lookup and the color lookup that follow both use the modified action.
            status.action = 2
            val statusString = QBU_BGTaskStringHelper.getStatusStringByTaskStatus(status, context)
            (bottomDialogView.findViewById<View>(R.id.status_value) as TextView).text = statusString
            DebugLog.log("[OnAcquireStatusString] status code= " + task.getStatus() + ", value= " + statusString)

            // set text color for status
            val statusColorID =  QBU_BGTaskStringHelper.getStatusColorByStatus(status)

            // The color falls back to the secondary text color in two cases: when the lookup
            // returns 0, and when resolving the id throws.
            val color = if(statusColorID != 0){
                try {
                    context.getResources().getColor(statusColorID)
                } catch (ex:Exception){
                    DebugLog.log(ex.toString())
                    context.getResources().getColor(R.color.textview_color_secondary)
                }
            }else{
                context.getResources().getColor(R.color.textview_color_secondary)
            }

            (bottomDialogView.findViewById<View>(R.id.status_value) as TextView).setTextColor(color);
            (bottomDialogView.findViewById<View>(R.id.size_value) as TextView).text = QCL_FileSizeConvert.convertToStringRepresentation(context,task.getLocalFileSizeInBytes())
            // For this upload task, the source folder is the local path cut at its last "/", under
            // the same rule as above. The remote folder path is used unchanged as the destination.
            val sourceFolder = task.localFilePath.substring(0, task.localFilePath.lastIndexOf("/"))
            (bottomDialogView.findViewById<View>(R.id.source_folder_value) as TextView).text = sourceFolder
            val destFolder = task.getRemoteFolderPath()
            (bottomDialogView.findViewById<View>(R.id.dest_folder_value) as TextView).text = destFolder

            bottomSheetDialog.setContentView(bottomDialogView)
            bottomSheetDialog.show()
        }
        /**
         * The body is empty, so a call that resolves to this overload returns without building or
         * showing any dialog.
         */
        @JvmStatic
        fun showInfoPage(
            context: Context,
            qbuTransferTaskData: QBU_TransferTaskData,
            detailPage: QBU_BGTaskSwipeDetailFragment
        ) {
        }
    }
}
