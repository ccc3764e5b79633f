/*
 * Runs the media player's option-menu actions for one media entry: mail, clipboard, share, map
 * location, download to a local folder and copy to the NAS. doAciotn stores the action, activity,
 * server and entry in fields of one shared executer from instance. It then queues a transfer task,
 * starts a worker thread (DownloadImage or LoadExif), or sends a message to a Handler. The workers
 * fetch data over a session from QBW_SessionManager and then signal handSave or handMap, which
 * read CurrentActionType and the stored entry to build an intent or show a toast. Uploads run
 * through selectDestinationAndUpload and startUpload, ending in handRefreshAfterUpload.
 * setLifecycleOwner must run before any path that launches on lifeCycleScope.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV2
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.component.FileItem
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.controller.FileUploadController
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only the companion's instance getter builds this class, so every caller shares these fields. A
 * new doAciotn call overwrites the entry, activity and action that a still-running worker thread
 * from an earlier call will read when it finishes.
 */
class QphotoPlayerOptionMenuFunctionExecuter private constructor() {

    /**
     * Holds -1 until the first doAciotn call. handSave reads this value when its message is
     * handled, not when the message is sent, so a later action changes what a pending message
     * does.
     */
    var CurrentActionType = -1
    /**
     * Set by each doAciotn call and cleared by releaseResource; most uses dereference it with !!,
     * and only some handlers return early when it is null.
     */
    var mActivity: Activity? = null
    private var currentPhotoItem: QCL_MediaEntry? = null
    /**
     * Supplies the ssl flag and the session for the download workers, and the uniqueID for
     * transfer and upload tasks; those uses dereference it with !!.
     */
    var SelServer: QCL_Server? = null
    /**
     * The loading dialog shown for map, mail, share and upload work. It is dismissed by handSave,
     * handMap, handRefreshAfterUpload or the finally block of DownloadImage.
     */
    private var prog: ProgressDialog? = null
    private var useImageLoader = false
    /**
     * Local copy of the entry, set only when its path does not start with "http". handSave prefers
     * it over the file written by downloadImg when it exists on disk.
     */
    private var mShareFile: File? = null
    private var mDeleteFBPhotoFile = false
    private var loadExif: LoadExif? = null
    /**
     * Its fileName is read by handSave and doTwitter whenever mShareFile is absent, so a download
     * must have run before those branches are reached.
     */
    private var downloadImg: DownloadImage? = null
    /**
     * Each message's what field is a string resource id, such as
     * R.string.str_only_support_photo_type. The handler shows it in an alert titled with the app
     * name.
     */
    private val handlerWarning: Handler = object : Handler() {
        override fun handleMessage(submitMsg: Message) {
            Utils.showAlertDialog(
                mActivity,
                mActivity!!.getString(R.string.app_name),
                mActivity!!.getString(submitMsg.what),
                mActivity!!.getString(R.string.btnOK)
            )
        }
    }
    /**
     * Overwritten by every worker that acquires a session, so it reflects the most recent
     * acquisition only.
     */
    var session: QCL_Session? = null
    /**
     * Passed to acquireSession by each worker thread; releaseResource sets it to null along with
     * the singleton.
     */
    private var mCommandResultController: QBW_CommandResultController? = QBW_CommandResultController()

    /**
     * Clears the singleton, so the next instance call builds a fresh executer. Handlers and
     * threads of this object keep running with their own references.
     */
    fun releaseResource() {
        singleton = null
        mCommandResultController = null
        session = null
        mActivity = null
    }

    private var isFacebookWorking = false
    private var mIsXiaomiDevice = false
    /**
     * Runs once the file for the current action is available locally, either at once for an
     * existing local file or after DownloadImage finishes. It dispatches on CurrentActionType
     * among mail, clipboard, the "twi" share path and the generic share.
     */
    private val handSave: Handler = object : Handler() {
        override fun handleMessage(submitMsg: Message) {
            // The dialog is dismissed before the activity check, so it closes even when the
            // activity has already been released.
            if (prog != null) prog!!.dismiss()
            if (mActivity == null) return
            if (CurrentActionType == ACTION_MAIL) {
                try {
                    val email = Intent("android.intent.action.SEND")
                    email.putExtra(
                        Intent.EXTRA_TEXT,
                        mActivity!!.resources.getString(R.string.txtMailTitle)
                    )
                    email.putExtra(
                        Intent.EXTRA_SUBJECT,
                        mActivity!!.getString(R.string.txtMailTitle)
                    )
                    // Uses the entry's own local file when it exists; otherwise it attaches the
                    // file that DownloadImage wrote to downloadImg.fileName.
                    if (mShareFile != null && mShareFile!!.exists()) {
                        email.putExtra(
                            Intent.EXTRA_STREAM, QCL_Uri.fromFile(
                                mShareFile!!,
                                mActivity!!,
                                email
                            )
                        )
                    } else {
                        val file = File(downloadImg!!.fileName)
                        email.putExtra(
                            Intent.EXTRA_STREAM, QCL_Uri.fromFile(
                                file,
                                mActivity!!,
                                email
                            )
                        )
                    }
                    email.type = "image/*"
                    mActivity!!.startActivity(email)
                } catch (e: ActivityNotFoundException) {
                    mActivity!!.runOnUiThread {
                        Toast.makeText(
                            mActivity,
                            R.string.txtMailWarning,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else if (CurrentActionType == ACTION_COPY_CLIPBOARD) {
                DebugLog.log("Android 3.0 or above")
                // Unlike mail and share, the clipboard gets a plain file URI from Uri.fromFile and
                // not the result of QCL_Uri.fromFile.
                val clipboard =
                    mActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newUri(
                    mActivity!!.contentResolver,
                    "URI",
                    Uri.fromFile(File(downloadImg!!.fileName))
                )
                clipboard.setPrimaryClip(clip)
            } else if (CurrentActionType == ACTION_TWITTER) {
                doTwitter()
            } else if (CurrentActionType == ACTION_SHARE) {
                try {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "image/*"
                    mActivity!!.contentResolver
                    MimeTypeMap.getSingleton()
                    // A local file is not shared in place. It is first copied into
                    // availableCacheDir under its sanitized file name, and that copy is attached.
                    if (mShareFile != null && mShareFile!!.exists()) {
                        // Share a copy placed in the cache directory.
                        val availableCacheDir = availableCacheDir
                        val noDirectoryName = availableCacheDir.absolutePath
                        val destination = File(
                            noDirectoryName,
                            localFileName(currentPhotoItem!!.fileName)
                        )
                        // A leftover copy from an earlier share is removed first. If the delete
                        // fails, the share is abandoned with no toast and no chooser.
                        if (destination.exists()) {
                            if (!destination.delete()) return
                        }
                        copyFileUsingFileStreams(mShareFile!!, destination)
                        val shareFile = File(destination.absolutePath)
                        share.putExtra(
                            Intent.EXTRA_STREAM, QCL_Uri.fromFile(
                                shareFile,
                                mActivity!!,
                                share
                            )
                        )
                    } else {
                        val file = File(downloadImg!!.fileName)
                        share.putExtra(
                            Intent.EXTRA_STREAM, QCL_Uri.fromFile(
                                file,
                                mActivity!!,
                                share
                            )
                        )
                        // Read permission is added only for the downloaded-file branch; the
                        // cache-copy branch attaches its URI without this flag.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    mActivity!!.startActivity(
                        Intent.createChooser(
                            share,
                            mActivity!!.resources.getString(R.string.str_share_file)
                        )
                    )
                } catch (ex: Exception) {
                    DebugLog.log(ex)
                    mActivity!!.runOnUiThread {
                        Toast.makeText(
                            mActivity,
                            R.string.str_message_failed,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }
    /**
     * Handles the end of LoadExif. It reads the first entry of Constants.GPSINFO_LIST, falling
     * back to a fresh QCL_MediaEntry when the list is empty, and shows txtNoLocation when either
     * coordinate is blank.
     */
    private val handMap: Handler = object : Handler() {
        override fun handleMessage(submitMsg: Message) {
            if (prog != null) prog!!.dismiss()
            var mediaEntry = QCL_MediaEntry()
            if (Constants.GPSINFO_LIST.size > 0) {
                mediaEntry = Constants.GPSINFO_LIST[0]
            }
            if (mediaEntry.latitude != "" && mediaEntry.longitude != "") {
                Handler().postDelayed({
                }, 10)
            } else {
                Toast.makeText(
                    mActivity,
                    mActivity!!.getString(R.string.txtNoLocation),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    /**
     * Sent once per startUpload. When the AI review callback has set mAiReviewTookOver, the
     * handler resets the flag for the next upload and returns; otherwise it opens the background
     * task page.
     */
    private val handRefreshAfterUpload: Handler = object : Handler() {
        override fun handleMessage(submitMsg: Message) {
            if (prog != null) prog!!.dismiss()
            // The AI review session has taken over, so the task page is not opened here.
            if (mAiReviewTookOver) {
                mAiReviewTookOver = false
                return
            }
            if (mActivity == null) return
            val it = Intent(
                mActivity,
                QphotoBackgroundTaskActivityV2::class.java
            )
            // CLEAR_TOP reuses an open task page instead of stacking a second one; page type 2 is
            // used after uploads and type 1 after downloads.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            it.putExtra(
                "bg_task_page_type",
                2
            )
            mActivity!!.startActivity(it)
        }
    }

    /**
     * Synchronized on this instance, but only the setup is serialized: worker threads and handler
     * messages run after the method returns. The when block does the per-action checks and starts
     * map, download and NAS work. The trailing if blocks then do the real work for mail and share.
     * ACTION_COPY_CLIPBOARD and ACTION_TWITTER match no branch here, so this method only records
     * them.
     */
    @Synchronized
    fun doAciotn(
        actionType: Int,
        activity: Activity?,
        server: QCL_Server?,
        currentDisplay: QCL_MediaEntry?
    ) {
        currentPhotoItem = currentDisplay
        CurrentActionType = actionType
        mActivity = activity
        SelServer = server
        when (actionType) {
            // Both download actions hand the entry to doDownloadItem; they differ only in the
            // folder, and the camera folder gets a trailing "/" added here.
            ACTION_DOWNLOAD_TO_DOWNLOAD_FOLDER -> doDownloadItem(
                Utils.getDownloadFolder(
                    activity
                ), currentPhotoItem!!
            )
            ACTION_DOWNLOPAD_TO_DCIM -> doDownloadItem(
                Utils.getCameraFolder(
                    mActivity!!
                ) + "/", currentPhotoItem!!
            )
            ACTION_COPY_TO_NAS -> {
                if (currentPhotoItem!!.mediaType == "photo") {
                    val downloadW = currentPhotoItem!!.width.toInt()
                    val downloadH = currentPhotoItem!!.height.toInt()
                }
                doCopyItemToNAS(currentPhotoItem)
            }
            // For mail this block only checks the download status; the trailing ACTION_MAIL block
            // below builds and sends the mail.
            ACTION_MAIL ->
                if (!Utils.checkDownloadStatus(activity, true)) {
                    return
                }
            ACTION_SHARE -> {
                if (currentPhotoItem!!.mediaType != "photo") {
                    handlerWarning.sendEmptyMessage(R.string.str_only_support_photo_type)
                    return
                }
                if (!Utils.checkDownloadStatus(mActivity, true)) {
                    return
                }
            }
            // Map works only for photos and needs network. It shows the loading dialog and starts
            // LoadExif, which signals handMap when it is done.
            ACTION_MAP ->
                if (currentPhotoItem!!.mediaType != "photo") {
                    handlerWarning.sendEmptyMessage(R.string.str_only_support_photo_type)
                    return
                } else {
                    if (!QCL_NetworkCheck.networkIsAvailable(mActivity!!.getApplicationContext())) {
                        mActivity!!.runOnUiThread {
                            Toast.makeText(mActivity, R.string.noNetwork, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        useImageLoader = true
                        prog = ProgressDialog.show(
                            mActivity,
                            "",
                            mActivity!!.getString(R.string.dialogLoading),
                            false
                        )
                        loadExif = LoadExif()
                        val Loading = Thread(loadExif)
                        Loading.start()
                    }
                }
        }

        // Only photos qualify. A path starting with "http" names a remote item, so no local file
        // is used and the item is downloaded instead.
        if (actionType == ACTION_MAIL) {
            var shareFile: File? = null
            if (currentPhotoItem!!.mediaType == "photo") {
                if (!currentPhotoItem!!.path.startsWith("http")) {
                    shareFile = File(
                        currentPhotoItem!!.path
                    )
                }
            } else {
                handlerWarning.sendEmptyMessage(R.string.str_only_support_photo_type)
                return
            }
            mShareFile = shareFile
            // An existing local file goes straight to handSave with no dialog; otherwise a dialog
            // is shown and DownloadImage(true) fetches the file into the temp folder first.
            if (shareFile != null && shareFile.exists()) {
                useImageLoader = true
                handSave.sendEmptyMessage(0)
            } else {
                useImageLoader = false
                prog = ProgressDialog.show(
                    mActivity,
                    "",
                    mActivity!!.getString(R.string.dialogLoading),
                    false
                )
                downloadImg = DownloadImage(true)
                val Loading = Thread(downloadImg)
                Loading.start()
            }
        } else if (actionType == ACTION_SHARE) {
            // Same flow as mail, but handSave then builds the share chooser instead of a mail
            // intent.
            var shareFile: File? = null
            if (currentPhotoItem!!.mediaType == "photo") {
                if (!currentPhotoItem!!.path.startsWith("http")) {
                    shareFile = File(
                        currentPhotoItem!!.path
                    )
                }
            } else {
                handlerWarning.sendEmptyMessage(R.string.str_only_support_photo_type)
                return
            }
            mShareFile = shareFile
            if (shareFile != null && shareFile.exists()) {
                useImageLoader = true
                handSave.sendEmptyMessage(0)
            } else {
                useImageLoader = false
                prog = ProgressDialog.show(
                    mActivity,
                    "",
                    mActivity!!.getString(R.string.dialogLoading),
                    false
                )
                downloadImg = DownloadImage(true)
                val Loading = Thread(downloadImg)
                Loading.start()
            }
        }
    }

    /**
     * Safe to call from the worker threads, because the toast is posted with runOnUiThread. It
     * returns silently when no activity is stored.
     */
    private fun showDownloadFailed() {
        val activity = mActivity ?: return
        activity.runOnUiThread {
            Toast.makeText(activity, R.string.str_message_failed, Toast.LENGTH_LONG).show()
        }
    }

    // External cache directory, or the internal one when it is unavailable.
    val availableCacheDir: File
        get() {
            var cacheDir = mActivity!!.externalCacheDir
            if (cacheDir == null) {
                cacheDir = mActivity!!.cacheDir
            }
            return cacheDir
        }

    /**
     * Lists every activity that accepts a SEND intent of type image/jpeg and keeps the first whose
     * package or activity name, lowercased, contains "twi". It sends the entry's file name as text
     * and the downloaded file as a file URI. When the query returns no activities, nothing happens
     * at all.
     */
    private fun doTwitter() {
        val shareTwitter = ArrayList<Intent>()
        val emailIntent = Intent("android.intent.action.SEND")
        emailIntent.type = "image/jpeg"
        val resInfos: List<ResolveInfo> = mActivity!!.packageManager.queryIntentActivities(emailIntent, 0)
        if (resInfos.isNotEmpty()) {
            // Just for twitter.
            var isHasFacebook = false
            for (ri in resInfos) {
                var tweet = Intent("android.intent.action.SEND")
                tweet.type = "image/jpeg"
                if (ri.activityInfo.packageName.lowercase(Locale.ROOT)
                        .contains("twi") || ri.activityInfo.name.lowercase(Locale.ROOT)
                        .contains("twi")
                ) {
                    tweet.putExtra(Intent.EXTRA_TEXT, currentPhotoItem!!.fileName)
                    tweet.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.fromFile(File(downloadImg!!.fileName)) as Parcelable
                    )
                    tweet.setPackage(ri.activityInfo.packageName)
                    shareTwitter.add(tweet)
                    isHasFacebook = true
                    // The loop stops at the first match, so shareTwitter holds at most one intent.
                    // removeAt(0) makes it the chooser target and leaves EXTRA_INITIAL_INTENTS an
                    // empty array.
                    break
                }
            }
            val txtTwitter = mActivity!!.getString(R.string.str_twitter)
            if (isHasFacebook) {
                val chooser = Intent.createChooser(
                    shareTwitter.removeAt(0),
                    mActivity!!.getString(R.string.txtPostToAP, txtTwitter)
                )
                chooser.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    shareTwitter.toTypedArray<Parcelable>()
                )
                mActivity!!.startActivity(chooser)
            } else {
                mActivity!!.runOnUiThread {
                    Toast.makeText(
                        mActivity,
                        mActivity!!.getString(R.string.txtNoInstallAP, txtTwitter),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Downloads the display-size image of the current entry into the folder from Utils.getFBFolder
     * and signals handSave. A file already present at that path is reused without another
     * download.
     */
    private inner class FaceBookDownloadImage : Runnable {
        private val saveToDoadloadfolder = true
        var fileName = ""
            private set

        override fun run() {
            val localPath: String
            val localFolder = Utils.getFBFolder(mActivity)
            localPath = localFolder + localFileName(currentPhotoItem!!.fileName)
            DebugLog.log("FB foder localPath: $localPath")
            fileName = localPath
            val extFile = File(localPath)
            if (extFile.exists()) {
                DebugLog.log("The photo is exist, no need to download again!")
                handSave.sendEmptyMessage(0)
            } else {
                try {
                    // The protocol is added to the URL separately: the formatted string from
                    // getQuMagieUrl begins after the scheme.
                    val protocol =
                        if (SelServer!!.ssl == "1") "https" else "http"
                    session =
                        QBW_SessionManager.getSingletonObject()
                            .acquireSession(SelServer, mCommandResultController!!)
                    var imageUrl = ""
                    // The URL is built only when the firmware passes validNASFWversion against
                    // "4.0.0"; otherwise imageUrl keeps its initial value.
                    if (QCL_FirmwareParserUtil.validNASFWversion(
                            "4.0.0",
                            session!!.firmwareVersion
                        )
                    ) {
                        if ("photo" == currentPhotoItem!!.mediaType) {
                            // String.format fills placeholders in argument order: server host and
                            // port, then f as the entry id, sid and h as the selected policy.
                            imageUrl = String.format(
                                HTTPRequestConfig.getQuMagieUrl(
                                    session!!.nasAppVersion,
                                    "thumb.php?m=display&f=%s&sid=%s&from=gphone&h=%s"
                                ),
                                session!!.serverHost,
                                session!!.portInt,
                                currentPhotoItem!!.id,
                                session!!.sid,
                                SystemConfig.NOW_SELECT_POLICY
                            )
                            imageUrl = protocol + imageUrl
                        } else {
                            imageUrl = String.format(
                                HTTPRequestConfig.getQuMagieUrl(
                                    session!!.nasAppVersion,
                                    "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"
                                ), session!!.serverHost,
                                session!!.portInt,
                                currentPhotoItem!!.id,
                                session!!.sid,
                                SystemConfig.NOW_SELECT_POLICY
                            )
                            imageUrl = protocol + imageUrl
                        }
                    }
                    DebugLog.log("FaceBookDownloadImage imageUrl:$imageUrl")
                    val conn = Utils.getAndGetConnection(imageUrl, session!!)
                    if (conn != null) {
                        val iStream = conn.inputStream
                        if (iStream != null) {
                            val output =
                                BufferedOutputStream(FileOutputStream(File(localPath)))
                            var length: Int
                            val tmp = ByteArray(8192)
                            // Copies in 8192-byte chunks until read returns 0 or -1.
                            while (iStream.read(tmp).also { length = it } > 0) {
                                output.write(tmp, 0, length)
                            }
                            output.flush()
                            DebugLog.log("-----------End of Transfer------------")
                            handSave.sendEmptyMessage(0)
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    DebugLog.log(e)
                } catch (e: FileNotFoundException) {
                    DebugLog.log(e)
                } catch (e: MalformedURLException) {
                    DebugLog.log(e)
                } catch (e: IOException) {
                    DebugLog.log(e)
                }
            }
        }
    }

    /**
     * Downloads the current entry on a worker thread and signals handSave when the whole file is
     * written. With isDownloadTempFolder set it writes photos to the download temp folder and
     * videos to the download folder; otherwise it writes to the camera folder.
     */
    private inner class DownloadImage(isDownloadTempFolder: Boolean) : Runnable {
        private var saveToDownloadTempfolder = isDownloadTempFolder
        var fileName = ""
            private set

        override fun run() {
            val localPath: String
            localPath = if (saveToDownloadTempfolder) {
                if ("photo" == currentPhotoItem!!.mediaType) {
                    Utils.getDownloadTempFolder(mActivity) + localFileName(currentPhotoItem!!.fileName)
                } else {
                    val videoName = currentPhotoItem!!.fileName
                    val realVideoName = Utils.changeVideoFileName(videoName)
                    Utils.getDownloadFolder(mActivity) + localFileName(realVideoName)
                }
            } else {
                val localFolder = Utils.getCameraFolder(mActivity!!)
                localFolder + localFileName(currentPhotoItem!!.fileName)
            }
            DebugLog.log("localPath: $localPath")
            // fileName is published before the transfer starts, and handSave and doTwitter later
            // read it as the path of the finished file.
            fileName = localPath
            try {
                val protocol =
                    if (SelServer!!.ssl == "1") "https" else "http"
                session =
                    QBW_SessionManager.getSingletonObject()
                        .acquireSession(SelServer, mCommandResultController!!)
                var imageUrl = ""
                if (QCL_FirmwareParserUtil.validNASFWversion(
                        "4.0.0",
                        session!!.firmwareVersion
                    )
                ) {
                    // Photos use the photo.php download endpoint. Its query lists sid before f, so
                    // the arguments are session id then entry id, the reverse of the thumb.php
                    // video URL below.
                    if ("photo" == currentPhotoItem!!.mediaType) {
                        imageUrl = String.format(
                            HTTPRequestConfig.getQuMagieUrl(
                                session!!.nasAppVersion,
                                "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"
                            ),
                            session!!.serverHost,
                            session!!.portInt,
                            session!!.sid,
                            currentPhotoItem!!.id,
                            SystemConfig.NOW_SELECT_POLICY
                        )
                        imageUrl = protocol + imageUrl
                    } else {
                        imageUrl = String.format(
                            HTTPRequestConfig.getQuMagieUrl(
                                session!!.nasAppVersion,
                                "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"
                            ),
                            session!!.serverHost,
                            session!!.portInt,
                            currentPhotoItem!!.id,
                            session!!.sid,
                            SystemConfig.NOW_SELECT_POLICY
                        )
                        imageUrl = protocol + imageUrl
                    }
                }
                DebugLog.log("DownloadImage imageUrl:$imageUrl")
                val conn = Utils.getAndGetConnection(imageUrl, session!!)
                if (conn != null) {
                    try {
                        val iStream = conn.inputStream
                        if (iStream != null) {
                            // use closes both the response stream and the file, and the outer
                            // finally disconnects, even when the copy throws.
                            iStream.use {
                                BufferedOutputStream(FileOutputStream(File(localPath))).use { output ->
                                    var length: Int
                                    val tmp = ByteArray(8192)
                                    while (iStream.read(tmp).also { length = it } > 0) {
                                        output.write(tmp, 0, length)
                                    }
                                    output.flush()
                                }
                            }
                            DebugLog.log("-----------End of Transfer------------")
                            // Sent only after a successful copy, so a failed download never
                            // triggers the mail, clipboard or share step.
                            handSave.sendEmptyMessage(0)
                        }
                    } finally {
                        conn.disconnect()
                    }
                }
            } catch (e: SocketTimeoutException) {
                DebugLog.log(e)
                showDownloadFailed()
            } catch (e: FileNotFoundException) {
                DebugLog.log(e)
                showDownloadFailed()
            } catch (e: MalformedURLException) {
                DebugLog.log(e)
                showDownloadFailed()
            } catch (e: IOException) {
                DebugLog.log(e)
                showDownloadFailed()
            } finally {
                // Runs on every outcome, so the loading dialog opened by doAciotn is closed even
                // when the download fails.
                if (prog != null) prog!!.dismiss()
            }
        }
    }

    /**
     * Acquires a session and, when the firmware fails validNASFWversion against "4.1.0", signals
     * handMap without adding GPS data. Otherwise, including when no session is returned, it passes
     * the entry's latitude and longitude to Utils.addGPSData and then signals handMap.
     */
    private inner class LoadExif : Runnable {
        override fun run() {
            DebugLog.log("LoadExif")
            session =
                QBW_SessionManager.getSingletonObject()
                    .acquireSession(SelServer, mCommandResultController!!)
            if (session != null) {
                if (session == null || !QCL_FirmwareParserUtil.validNASFWversion(
                        "4.1.0",
                        session!!.firmwareVersion
                    )
                ) {
                    handMap.sendEmptyMessage(0)
                    return
                }
            }
            val lat =
                currentPhotoItem!!.latitude
            val lon =
                currentPhotoItem!!.longitude
            Utils.addGPSData(lat, lon, true)
            handMap.sendEmptyMessage(0)
        }
    }

    /**
     * The network check is skipped when QBW_NetworkUtil.needCheckNetwork returns false. An
     * activity that is not a FragmentActivity goes straight to selectDestinationAndUpload.
     * Otherwise the closure runs on lifeCycleScope with Dispatchers.Main.immediate, so it starts
     * without a dispatch when already on the main thread.
     */
    private fun doCopyItemToNAS(mediaEntry: QCL_MediaEntry?) {
        try {
            if (!QBW_NetworkUtil.needCheckNetwork(SelServer) || QCL_NetworkCheck.networkIsAvailable(mActivity)) {
                val fragmentActivity: FragmentActivity? = mActivity as? FragmentActivity
                if (fragmentActivity == null){
                    selectDestinationAndUpload(mediaEntry)
                    return
                }
                lifeCycleScope.launch(Dispatchers.Main.immediate) {
                    QphotoPlayerOptionMenuFunctionExecuterDoCopyItemToNASClosure(fragmentActivity, mediaEntry, this@QphotoPlayerOptionMenuFunctionExecuter).invoke(this)
                }
            } else {
                Toast.makeText(mActivity, R.string.noNetwork, Toast.LENGTH_LONG).show()
            }
        } catch (ex: Resources.NotFoundException) {
            DebugLog.log(ex)
        }
    }

    /**
     * allowAsk defaults to true and is passed unchanged through startUpload to
     * UploadAiReviewSession.
     */
    internal fun selectDestinationAndUpload(mediaEntry: QCL_MediaEntry?, allowAsk: Boolean = true) {
        try {
            val uploadDestinationConfig = SystemConfig.getUploadDestinationConfig(mActivity)
            // A config of 0 means the user picks the folder each time; any other value uses the
            // saved destination path after checking that it is writable. The folder picker needs
            // a FragmentActivity; given null for any other activity, it shows nothing.
            if (uploadDestinationConfig == 0) {
                UploadPathSelector.showUploadPathSelector(
                    mActivity as? FragmentActivity,
                    SelServer,
                    object : Handler() {
                        override fun handleMessage(msg: Message) {
                            // The selector reports a chosen folder as what == 1 with the path in
                            // obj; any other message is ignored and no upload starts.
                            if (msg.what == 1) {
                                val destinationPath = msg.obj as String
                                startUpload(destinationPath, mediaEntry, null, allowAsk)
                            }
                        }
                    }, -1
                )
            } else {
                // Launches on the static lifeCycleScope, so setLifecycleOwner must have run
                // already. The coroutine stops if that fragment's lifecycle is destroyed first.
                lifeCycleScope.launch {
                    val destinationPath = SystemConfig.getUploadDestinationPath(mActivity)
                    val reason = Utils.checkPathWritable(destinationPath)

                    if (reason.canBeDestination) {
                        startUpload(destinationPath!!, mediaEntry, null, allowAsk)
                    } else {
                        val activity = mActivity
                        // The refusal dialog is shown only for an activity that is neither
                        // finishing nor destroyed; otherwise the upload is dropped silently.
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                            QBU_DialogManagerV2.showMessageDialog_1Btn(
                                activity,
                                0,
                                "",
                                activity.getString(reason.refusalMessageRes),
                                R.string.ok
                            ) { dialog, which -> dialog.dismiss() }
                        }
                    }
                }
            }
        } catch (ex: Resources.NotFoundException) {
            DebugLog.log(ex)
        }
    }

    /**
     * Shows a loading dialog, then builds the upload item on a background thread. The AI review
     * step runs on handRefreshAfterUpload's looper, and every path ends with exactly one refresh
     * message, which closes the dialog.
     */
    private fun startUpload(
        targetPath: String,
        mediaEntry: QCL_MediaEntry?,
        album: String?,
        allowAsk: Boolean
    ) {
        val activity = mActivity ?: return
        prog = ProgressDialog.show(
            activity,
            "",
            activity.getString(R.string.dialogLoading),
            false
        )
        Thread {
            if (mediaEntry != null) {
                val mediaItem =
                    FileUploadController.getGalleryMediaFileItem(mediaEntry.path)
                // A null or empty album leaves the item's album untouched; each call shown here
                // passes null.
                if (album != null && album.isNotEmpty()) {
                    mediaItem.albumId = album
                }
                mediaItem.userPolicy = SystemConfig.NOW_SELECT_POLICY
                mediaItem.targetPath = targetPath
                // The AI review session decides whether the task is queued here.
                val uploadTaskConfig = UploadTaskConfig(
                    SelServer!!.uniqueID,
                    mediaItem.name,
                    mediaItem.path,
                    targetPath,
                    album,
                    mediaEntry.bucketId ?: "",
                    0L,
                    6
                )
                // A null entry or a missing activity skips the task entirely and falls through to
                // a plain refresh message.
                val safeActivity = mActivity
                if (safeActivity != null) {
                    // Posted to the handler so the consent flow runs on that handler's looper and
                    // not on this worker thread.
                    handRefreshAfterUpload.post {
                        UploadAiReviewSession.interceptWithConsentAsync(
                            safeActivity as? FragmentActivity,
                            safeActivity,
                            listOf(uploadTaskConfig),
                            allowAsk,
                            object : UploadAiReviewSession.OnUploadDecided {
                                // When review cancels the downstream work, no tasks are added. The
                                // flag is set before the refresh message is sent, so
                                // handRefreshAfterUpload sees it and skips the task page.
                                override fun onDecided(shouldCancelDownstream: Boolean, toAdd: List<UploadTaskConfig>) {
                                    if (!shouldCancelDownstream) {
                                        toAdd.forEach { UploadTaskUtil.addTask(safeActivity, it) }
                                    }
                                    if (shouldCancelDownstream) mAiReviewTookOver = true
                                    handRefreshAfterUpload.sendEmptyMessage(0)
                                }
                            })
                    }
                    // Returning here keeps the trailing refresh message from being sent a second
                    // time; the callback sends its own.
                    return@Thread
                }
            }
            handRefreshAfterUpload.sendEmptyMessage(0)
        }.start()
    }

    @Volatile
    private var mAiReviewTookOver: Boolean = false

    /**
     * Queues one download through the transfer service instead of fetching the file in this class.
     * Each branch builds a PhotoDownloadTask with action 2, whose local path is the folder plus
     * the sanitized name. Once the task is added, the task page opens with type 1. Nothing happens
     * when the availability check or the download status check fails.
     */
    private fun doDownloadItem(downloadToFolder: String, mediaEntry: QCL_MediaEntry) {
        val isVideo = (mediaEntry.mediaType == "video")
        val list = ArrayList<QCL_MediaEntry>()
        list.add(mediaEntry)
        if (CommonResource.checkMediaFileListDownlodAvailable(
                mActivity,
                list,
                downloadToFolder
            )
        ) {
            if (!Utils.checkDownloadStatus(mActivity, true)) {
                return
            }
            useImageLoader = false
            val fileItem: FileItem = Utils.toFileItem(mediaEntry)
            fileItem.setDownloadDestPath(downloadToFolder)
            val prefs =
                mActivity!!.getSharedPreferences(
                    "qumagie_preferences",
                    Context.MODE_PRIVATE
                )
            // The stored setting defaults to "64" when it is absent.
            var downloadResolutionFromSetting = prefs.getString(
                "download_resolution_for_image",
                "64"
            )
            if (isVideo) {
                downloadResolutionFromSetting = "32" // Video use 32
            }
            val valueSet =
                mActivity!!.resources.getStringArray(R.array.image_download_resolution_value_set)
            // For a photo whose setting is "64", the resolution is asked for each time. For
            // example, choosing the second row in the dialog gives which = 1, and valueSet[1]
            // becomes the task's resolution. Any other stored value is used directly.
            if (downloadResolutionFromSetting == "64") {
                if (!isVideo) {
                    PhotoDisplayUtil.showDownloadImageResolutionDialog(mActivity) { dialog, which ->
                        val downloadResolution = valueSet[which]
                        val taskPolicy = TransferHelper.getNetworkPolicy(mActivity)
                        val task = PhotoDownloadTask.Builder()
                            .setName(fileItem.name)
                            .setServerID(SelServer!!.uniqueID)
                            .setAction(2)
                            .setLocalFilePath(downloadToFolder + localFileName(fileItem.name))
                            .setRemoteFilePath(fileItem.path)
                            .setFileId(fileItem.fileId)
                            .setFileSize(fileItem.size.toLong())
                            .setImgDLResolution(downloadResolution)
                            .setNetworkPolicy(taskPolicy)
                            .setCode(mediaEntry.code)
                            .Build()
                        QPhotoManager.getInstance().acquireTransferService { transferServiceV2 ->
                            transferServiceV2.doAsyncWith(TransferServiceV2.Download)
                                .addTask(task)
                            val it = Intent(
                                mActivity,
                                QphotoBackgroundTaskActivityV2::class.java
                            )
                            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            it.putExtra("bg_task_page_type", 1)
                            mActivity!!.startActivity(it)
                        }
                    }
                } else {
                    val taskPolicy = TransferHelper.getNetworkPolicy(mActivity)
                    val task = PhotoDownloadTask.Builder()
                        .setName(fileItem.name)
                        .setServerID(SelServer!!.uniqueID)
                        .setAction(2)
                        .setLocalFilePath(downloadToFolder + localFileName(fileItem.name))
                        .setRemoteFilePath(fileItem.path)
                        .setFileId(fileItem.fileId)
                        .setFileSize(fileItem.size.toLong())
                        .setImgDLResolution(downloadResolutionFromSetting)
                        .setNetworkPolicy(taskPolicy)
                        .setCode(mediaEntry.code)
                        .Build()
                    QPhotoManager.getInstance().acquireTransferService { transferServiceV2 ->
                        transferServiceV2.doAsyncWith(TransferServiceV2.Download)
                            .addTask(task)
                        val it = Intent(
                            mActivity,
                            QphotoBackgroundTaskActivityV2::class.java
                        )
                        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        it.putExtra("bg_task_page_type", 1)
                        mActivity!!.startActivity(it)
                    }
                }
            } else {
                val taskPolicy =
                    TransferHelper.getNetworkPolicy(mActivity)
                val task = PhotoDownloadTask.Builder()
                    .setName(fileItem.name)
                    .setServerID(SelServer!!.uniqueID)
                    .setAction(2)
                    .setLocalFilePath(downloadToFolder + localFileName(fileItem.name))
                    .setRemoteFilePath(fileItem.path)
                    .setFileId(fileItem.fileId)
                    .setFileSize(fileItem.size.toLong())
                    .setImgDLResolution(downloadResolutionFromSetting)
                    .setNetworkPolicy(taskPolicy)
                    .setCode(mediaEntry.code)
                    .Build()
                QPhotoManager.getInstance().acquireTransferService { transferServiceV2 ->
                    transferServiceV2.doAsyncWith(TransferServiceV2.Download).addTask(task)
                    val it = Intent(
                        mActivity,
                        QphotoBackgroundTaskActivityV2::class.java
                    )
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    it.putExtra("bg_task_page_type", 1)
                    mActivity!!.startActivity(it)
                }
            }
        }
    }

    companion object {
        const val ACTION_MAIL = 1
        const val ACTION_COPY_CLIPBOARD = 2
        const val ACTION_TWITTER = 3
        const val ACTION_SHARE = 4
        const val ACTION_MAP = 5
        const val ACTION_DOWNLOAD_TO_DOWNLOAD_FOLDER = 6
        const val ACTION_DOWNLOPAD_TO_DCIM = 7
        const val ACTION_COPY_TO_NAS = 8

        /**
         * Copies through a 1024-byte buffer. FileOutputStream truncates an existing destination,
         * and use closes both streams even when a read or write throws.
         */
        @Throws(IOException::class)
        private fun copyFileUsingFileStreams(source: File, dest: File) {
            FileInputStream(source).use { `is` ->
                FileOutputStream(
                    dest
                ).use { os ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (`is`.read(buffer).also { length = it } > 0) {
                        os.write(buffer, 0, length)
                    }
                }
            }
        }

        /**
         * Keeps only the last path segment, so "a/b/c.jpg" and "../c.jpg" both become "c.jpg". A
         * bare "." or "..", including "dir/.." whose name is "..", becomes "_", so every built
         * path stays inside the chosen folder.
         */
        private fun localFileName(name: String): String {
            val base = File(name).name
            return if (base == "." || base == "..") "_" else base
        }

        /**
         * Cleared by releaseResource, after which the instance getter creates a new executer.
         */
        private var singleton: QphotoPlayerOptionMenuFunctionExecuter? = null
        /**
         * Static and lateinit: reading it before setLifecycleOwner throws
         * UninitializedPropertyAccessException. It survives releaseResource and always points at
         * the most recently registered fragment.
         */
        private lateinit var lifeCycleScope: LifecycleCoroutineScope

        /**
         * Creates the executer on first use, or after releaseResource, and returns the same one on
         * every later call.
         */
        @JvmStatic
        val instance: QphotoPlayerOptionMenuFunctionExecuter
            get() {
                if (singleton == null) {
                    singleton = QphotoPlayerOptionMenuFunctionExecuter()
                }
                return singleton!!
            }

        /**
         * Must be called before NAS copy or destination checks run, because both launch on
         * lifeCycleScope.
         */
        @JvmStatic
        fun setLifecycleOwner(miniPlayerFragment: MiniPlayerFragment){
            lifeCycleScope = miniPlayerFragment.lifecycleScope
        }
    }
}
