/*
 * Lets the user pick local files and queues them for upload to the selected server, or hands them
 * to an AI review session instead. onConfirmSelect shows a loading dialog and runs a consent
 * preflight. selectDestinationAndUpload then settles the target folder: the argument path, a
 * picker, or a configured path that passes a writability check.
 * checkNotificationPermissionForUpload and the permission callbacks lead to startUpload, and
 * onUploadDecided either queues the tasks or records that review took over. The handler then
 * closes the loading dialog and, unless review took over, posts a fragment result and closes all
 * dialogs; onResume finishes the review case.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession
import com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.breadcrumb.PathBreadcrumb
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionDefineValue
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_AndroidVersion
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.launch

class SelectLocalFileUploadFragment : BaseSelectLocalFileFragment(),
    PathBreadcrumb.PathLevelClickListener,
    QBU_RecycleView.OnItemClickListener,
    QBU_RecycleView.OnImageLoadingListener,
    QBU_RecycleView.OnItemSelectListener,
    QBU_RecycleView.OnItemLongClickListener {

    /**
     * Written by onUploadDecided and cleared in onResume, so the review close-out runs once per
     * decision.
     */
    private var mAiReviewTookOver = false   // set when AI review handled the upload; checked in onResume

    private var mContext: Context? = null
    private var mLoadingProgressDialog: ProgressDialog? = null
    /**
     * Empty means no destination is chosen yet; selectDestinationAndUpload uses that to decide
     * whether to resolve one.
     */
    private var mUploadTatgetPath: String = ""
    /**
     * Kept in a field because the upload continues after asynchronous picker or permission
     * callbacks, and startUpload reads it there.
     */
    private var mSelectedFiles: List<FileItem> = emptyList()
    /**
     * Non-null asserted, so reading it throws if the fragment was created without this bundle
     * entry; the full screen dialog supplies it.
     */
    val args: SelectLocalFileUploadDialogArgs by lazy {
        arguments?.getParcelable<SelectLocalFileUploadDialogArgs>(SelectLocalFileUploadFullScreenDialog.SELECT_LOCAL_FILE_ARGS)!!
    }
    /**
     * False only when the preflight just asked for consent, so the next interception is not
     * allowed to ask again.
     */
    private var mAllowAsk: Boolean = true

    companion object {
        /**
         * Matched in both permission callbacks to tell this request apart from those handled by
         * the base class.
         */
        const val REQUEST_NOTIFICATION_PERMISSION_UPLOAD = 100
    }

    /**
     * The message content is ignored, so any message closes the flow; a no-argument Handler binds
     * to the Looper of the thread creating the fragment.
     */
    private val prepareUploadCompleteHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mLoadingProgressDialog != null && mLoadingProgressDialog!!.isShowing) {
                mLoadingProgressDialog!!.dismiss()
            }

            // AI review took over the upload; onResume handles the navigation
            if (mAiReviewTookOver) return

            //set fragment result
            findDialogHost().getHostManager().setFragmentResult(
                "upload from local storage",
                bundleOf("upload from local storage" to true)
            )
            //pop all dialog
            findDialogHost().popAllDialog()
        }
    }

    override fun onConfirmSelect(selectFiles: List<FileItem>) {
        mContext = activity
        // A null argument path becomes empty, which makes selectDestinationAndUpload resolve a
        // destination.
        mUploadTatgetPath = args.uploadToString ?: ""   // guard nullable path

        // Creates the dialog once, or hides a showing one, before showUploadLoading reuses it.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = ProgressDialog(context)
        } else if (mLoadingProgressDialog!!.isShowing) {
            mLoadingProgressDialog!!.dismiss()
        }

        // Ask for AI review consent before choosing the destination
        showUploadLoading()
        lifecycleScope.launch {
            // Configs are built with an empty target because no destination is known yet; finally
            // hides the loading dialog even if the preflight throws or is cancelled.
            val allBatches = try {
                UploadAiReviewSession.preflightConsent(this@SelectLocalFileUploadFragment, buildUploadConfigs(selectFiles, ""), true)
            } finally {
                dismissPreflightLoading()
            }
            // For example, ASKED gives false and any other result gives true; startUpload consumes
            // this value.
            mAllowAsk = allBatches != UploadAiReviewSession.PreflightResult.ASKED
            // The fragment may have been detached while the preflight was suspended.
            if (!isAdded) return@launch
            // consent was just asked: refresh the tag search
            if (allBatches == UploadAiReviewSession.PreflightResult.ASKED) {
                refreshTagSearchForConsentChange()
            }
            selectDestinationAndUpload(selectFiles)
        }
    }

    private fun selectDestinationAndUpload(selectFiles: List<FileItem>) {
        if (TextUtils.isEmpty(mUploadTatgetPath)) {
            val type = SystemConfig.getUploadDestinationConfig(context)
            val session = CommonResource.getSelectedSession()
            val server: QCL_Server = session.server
            // A type of 0 shows the path picker; any other type uses the stored destination path.
            if (type == 0) {
                UploadPathSelector.showUploadPathSelector(activity, server, object : Handler() {
                    override fun handleMessage(msg: Message) {
                        // Only what == 1 carries a chosen path in obj; other messages leave the
                        // upload unstarted.
                        if (msg.what == 1) {
                            mUploadTatgetPath = msg.obj as String
                            mSelectedFiles = selectFiles
                            checkNotificationPermissionForUpload()
                        }
                    }
                }, SystemConfig.SELECTMENU_TYPE)
            } else {
                mUploadTatgetPath = SystemConfig.getUploadDestinationPath(context)
                // check that the configured destination can be written to
                lifecycleScope.launch {
                    // When the path cannot be a destination, the refusal dialog shows only while
                    // the fragment is still added; otherwise nothing happens.
                    val check = Utils.checkPathWritable(mUploadTatgetPath)
                    if (check.canBeDestination) {
                        mSelectedFiles = selectFiles
                        checkNotificationPermissionForUpload()
                    } else if (isAdded) {
                        QBU_DialogManagerV2.showMessageDialog_1Btn(
                            mContext, 0, "",
                            getString(check.refusalMessageRes), com.zendavel.qtshttp.R.string.ok,
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    }
                }
            }
            // Stops the method from also running the direct path below after an asynchronous
            // branch was started.
            return
        }
        mSelectedFiles = selectFiles
        checkNotificationPermissionForUpload()
    }

    private fun checkNotificationPermissionForUpload() {
        // On Android 13 and later the notification permission is requested first, and both
        // callbacks continue with startUpload.
        if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            checkPermission(REQUEST_NOTIFICATION_PERMISSION_UPLOAD, QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION)
        } else {
            startUpload()
        }
    }

    private fun startUpload() {
        // Read before the reset so this upload uses the preflight's outcome.
        val allowAsk = mAllowAsk
        mAllowAsk = true                              // consume the flag for this path
        showUploadLoading()
        lifecycleScope.launch {
            val configs = buildUploadConfigs(mSelectedFiles, mUploadTatgetPath)
            // True means the review session took the configs and will handle them itself.
            val aiReviewTookOver = UploadAiReviewSession.interceptWithConsent(this@SelectLocalFileUploadFragment, configs, true, allowAsk)
            onUploadDecided(aiReviewTookOver, configs)
        }
    }

    private fun showUploadLoading() {
        // requireContext throws if the fragment is no longer attached.
        val dialog = mLoadingProgressDialog ?: ProgressDialog(requireContext()).also { mLoadingProgressDialog = it }
        dialog.setMessage(getString(com.zendavel.media.R.string.loading))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun dismissPreflightLoading() {
        val dialog = mLoadingProgressDialog
        if (dialog != null && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: IllegalArgumentException) {
                DebugLog.log(e)
            }
        }
    }

    // Builds one upload task config per selected file; files that fail are logged and skipped
    private fun buildUploadConfigs(files: List<FileItem>, targetPath: String): List<UploadTaskConfig> {
        val selectedSession = CommonResource.getSelectedSession()
        val server: QCL_Server = selectedSession.server

        val configs = mutableListOf<UploadTaskConfig>()
        for (i in files.indices) {
            try {
                // The server's uniqueID serves as the host name for every config in the batch.
                val hostName: String = server.uniqueID
                configs.add(
                    UploadTaskConfig(
                        hostName,
                        files[i].name,
                        (files[i].parentPath?.toMutableList() ?: mutableListOf<Path>())
                            .apply { add(files[i].path) }
                            .toPathString(),
                        targetPath,
                        args.albumId,
                        action = 1,
                        videoOnly = args.videoOnly
                    )
                )
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
        return configs
    }

    /**
     * Called from startUpload and from a consent result restored in onCreate.
     */
    private fun onUploadDecided(aiReviewTookOver: Boolean, toQueue: List<UploadTaskConfig>) {
        mAiReviewTookOver = aiReviewTookOver
        if (!aiReviewTookOver) {
            // schedule upload task(s) in tasks queue
            for (uploadTaskConfig in toQueue) {
                UploadTaskUtil.addTask(context, uploadTaskConfig)
            }
        }
        // Posts to the handler so the loading dialog closes on the handler's thread after the
        // decision.
        prepareUploadCompleteHandler.sendEmptyMessage(0)
    }

    /**
     * Registers for a consent result restored by the review session so it still reaches
     * onUploadDecided.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // receive a consent result restored by the review session
        UploadAiReviewSession.restoreConsentResult(this) { aiReviewTookOver, toQueue ->
            onUploadDecided(aiReviewTookOver, toQueue)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mAiReviewTookOver) {
            mAiReviewTookOver = false
            // When the review did not upload, the dialogs stay open for the user.
            if (UploadAiReviewSession.lastReviewUploaded) {
                // review uploaded: the task page was already shown, close the dialogs
                findDialogHost().getHostManager().setFragmentResult(
                    "upload from local storage",
                    bundleOf(
                        "upload from local storage" to true,
                        "task page already shown" to true
                    )
                )
                findDialogHost().popAllDialog()
            }
        }
    }

    override fun useDownloadFolderAsRootFolder(): Boolean {
        // Taken from the launch arguments unchanged.
        return args.downloadFolderAsRoot
    }

    override fun showVideoOnly(): Boolean {
        return args.videoOnly
    }

    /**
     * The grant result is not checked; the upload continues.
     */
    override fun doOnDynamicPermissionGranted(requestCode: Int, grantedTypes: List<Int>) {
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION_UPLOAD) {
            // continue upload regardless of the notification permission
            startUpload()
        } else {
            super.doOnDynamicPermissionGranted(requestCode, grantedTypes)
        }
    }

    override fun doOnDynamicPermissionDenied(requestCode: Int, deniedTypes: List<Int>) {
        // Same as the granted case, so the upload never waits on this permission.
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION_UPLOAD) {
            // notification permission denied, proceed directly
            startUpload()
        } else {
            super.doOnDynamicPermissionDenied(requestCode, deniedTypes)
        }
    }

    override fun deniedDialogIgnored(requestCode: Int): Boolean {
        // Returns true for every request code.
        return true
    }
}
