package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto.SharePhotoPageActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.QuMagieFaceTagActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.ocr.ui.QuMagieOCRActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession
import com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet
import com.lanmetro.base.ui.widget.bottomsheet.QBU_Utils
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    //single child
    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {
        private var mInfo: PlayInfo? = null
        private var mPageInfo: PSPageWrapperEntry? = null
        private var pageNum = 0
        private var checkNoSourceContentTask: CheckNoSourceContentTask? = null

        fun showUploadSelectionDialog(context: Context, entry: QCL_MediaEntry) {
            QBU_Utils.newInstance().showBottomSheetWithHeaderTextDialog(context, context.getString(R.string.upload), R.menu.menu_my_device_upload, object : IMenuBottomSheet {
                override fun itemCallback(itemID: Int) {
                    when (itemID) {
                        R.id.item_copy_to_nas -> checkSourceContent { uploadItem(entry = entry) }
                        R.id.item_add_to_album -> {
                            qapFUVM.onFunctionTrigger(mFunctionKey = "add_to_album")
                            checkSourceContent { addPhotoToMyAlbumDialog(entry) }
                        }
                    }
                }
            })
        }

        private fun uploadItem(albumId: String? = null, entry: QCL_MediaEntry) {
            // Uploading needs a context and a lifecycle scope, so a detached fragment does
            // nothing.
            if (!isAdded) return
            // Without a network the user is told at once and neither consent nor destination
            // selection starts.
            if (!QCL_NetworkCheck.networkIsAvailable(QuMagieApp.context)) {
                Toast.makeText(requireContext(), R.string.noNetwork, Toast.LENGTH_LONG).show()
                return
            }
            // Ask AI review consent before choosing the upload destination
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                val preflightResult = UploadAiReviewSession.preflightConsent(
                    this@ChildPageFragment,
                    UploadAiReviewSession.preflightConfigsOf(listOfNotNull(entry.path))
                )
                // The fragment can be detached while the consent prompt is suspended; continuing
                // would call requireActivity or requireContext on a detached fragment and throw.
                if (!isAdded) return@launch
                // If consent was already asked during preflight, the later AI handoff is told not
                // to ask again, so the user sees the prompt at most once per upload.
                selectDestinationAndUpload(albumId, entry, preflightResult != UploadAiReviewSession.PreflightResult.ASKED)
            }
        }

        private fun selectDestinationAndUpload(albumId: String?, entry: QCL_MediaEntry, allowAsk: Boolean) {
            // allowAsk is false when consent was already asked during preflight
            val onAiHandoff: (List<UploadTaskConfig>) -> Unit =
                { configs -> decideUploadWithConsent(configs, allowAsk) }
            val autoOrSelf = SystemConfig.getUploadDestinationConfig(QuMagieApp.context)
            // A non-zero config means a fixed destination path is used without asking; zero means
            // the user picks a path through the selector below.
            if (autoOrSelf != 0) {
                // Upload only when the configured destination can be written to
                lifecycleScope.launch {
                    val uploadPath = SystemConfig.getUploadDestinationPath(QuMagieApp.context)
                    val validation = com.zendavel.mobile.qumagie.common.util.Utils.checkPathWritable(uploadPath)
                    // The path is checked before every upload, because the stored destination may
                    // have become unwritable since it was configured.
                    if (validation.canBeDestination) {
                        mMyPhoneViewModel.upload(uploadPath, albumId, listOf(entry), onAiHandoff)
                    } else if (isAdded) {
                        QBU_DialogManagerV2.showMessageDialog_1Btn(requireContext(), 0, "", getString(validation.refusalMessageRes), R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
                }
            } else {
                UploadPathSelector.showUploadPathSelector(requireActivity(), CommonResource.getSelectedSession().server, object : Handler() {
                    override fun handleMessage(msg: Message) {
                        when (msg.what) {
                            // Only message code 1 carries a chosen path in msg.obj; any other code
                            // is ignored and nothing is uploaded.
                            1 -> {
                                val path = msg.obj as String
                                mMyPhoneViewModel.upload(path, albumId, listOf(entry), onAiHandoff)
                            }

                            else -> {}
                        }
                    }
                }, -1)
            }
        }

        private fun checkSourceContent(action: () -> Unit) {
            // Any earlier check still running is cancelled first, so only the latest menu choice
            // can run its action.
            if (checkNoSourceContentTask != null) {
                checkNoSourceContentTask!!.cancel(true)
            }
            checkNoSourceContentTask = null

            checkNoSourceContentTask = CheckNoSourceContentTask()

            checkNoSourceContentTask!!.setErrorShowType(2)
            checkNoSourceContentTask!!.setActivity(requireActivity())
            checkNoSourceContentTask!!.setResource(resources)
            // The listener receives the task it belongs to, so it can tell its own result apart
            // from a task that was replaced by a later call.
            checkNoSourceContentTask!!.setListener(PreviewSwipeViewPagerFragmentChildPageFragmentCheckSourceContentClosure1x1(action, this, checkNoSourceContentTask!!))
            checkNoSourceContentTask!!.execute()
        }

        fun actionShare(context: Context, entry: QCL_MediaEntry) {
            val shareEntries: ArrayList<QCL_MediaEntry> = ArrayList<QCL_MediaEntry>()
            shareEntries.add(entry)
            // Videos can only be shared as a link; photos offer a choice between a link and the
            // file itself.
            if (entry.mediaType == "video") {
                createShareLink(context, shareEntries)
            } else {
                // Show selection dialog for photos
                ShareManager.showSharePhotoDialog(context, entry.isLocalFile, object : OnShareSelectListener {
                    override fun onCreateLinkSelected() {
                        createShareLink(context, shareEntries)
                    }

                    override fun onShareFileSelected() {
                        // Check if file is local or remote
                        if (entry.isLocalFile) {
                            // Local file: share through the ViewModel
                            mMyPhoneViewModel.shareFiles(context, shareEntries)
                        } else {
                            // Remote file: use prepareShareFile
                            prepareShareFile(context, shareEntries)
                        }
                    }
                })
            }
        }

        fun openSharePhotoPage(context: Context) {
            val intent = Intent()
            // mInfo must be set before this is called, or the non-null assertion throws.
            intent.putExtra("entry", mInfo!!.entry as Parcelable)
            intent.putExtra("page_content", mPageInfo as Parcelable?)
            intent.putExtra("PageNum", pageNum)
            intent.putExtra("vectorData", mGlobalVm.imageVector)
            intent.putExtra("mediaId", mGlobalVm.imageSearchMediaID)
            // The share page runs in image-search mode when either a search media ID or a search
            // vector is present.
            intent.putExtra("imageSearch", mGlobalVm.imageSearchMediaID.isNotEmpty() || mGlobalVm.imageVector.isNotEmpty())
            // Album type 24 marks a folder page, so the entry's prefix is passed along as the
            // folder path.
            if (mPageInfo?.albumType == 24) {
                intent.putExtra("folderPath", mInfo!!.entry.prefix)
                intent.putExtra("isFolderPage", true)
            }
            intent.setClass(context, SharePhotoPageActivity::class.java)
            startActivityForResult(intent, 120)
        }

        fun actionEditFace(context: Context, entry: QCL_MediaEntry) {
            try {
                //show edit face activity
                val intent = Intent()
                intent.putExtra("photoID", entry.id)
                intent.putExtra("page_info", mPageInfo as Parcelable?)
                // The face tag page gets fragmentIndex here, whereas the share page gets pageNum.
                intent.putExtra("PageNum", fragmentIndex)
                intent.putExtra("entry", entry as Parcelable)
                intent.putExtra("mediaType", entry.mediaType)
                intent.setClass(context, QuMagieFaceTagActivity::class.java)
                startActivityForResult(intent, 100)
            } catch (e: IllegalStateException) {
                DebugLog.log(e.message)
            }
        }

        fun actionOCR(context: Context, entry: QCL_MediaEntry) {
            try {
                //show ocr activity
                val intent = Intent()
                intent.putExtra("photoID", entry.id)
                intent.putExtra("entry", entry as Parcelable)
                intent.setClass(context, QuMagieOCRActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                DebugLog.log(e.message)
            }
        }
    }
}
