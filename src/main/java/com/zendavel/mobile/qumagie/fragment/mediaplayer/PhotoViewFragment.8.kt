package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.photoeditor.QuMagiePhotoEditorActivity
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_Faces
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * Page of the swipe pager that shows one photo and sends its toolbar and action-row clicks to the
 * shared actions. Most actions that touch the server are refused, with a snackbar, when the user
 * is not logged in.
 */
class PhotoViewFragment: PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    /**
     * Request codes used with startActivityForResult from this fragment.
     */
    companion object {
        private const val REQUEST_CODE_PHOTO_EDIT = 110
    }

    private lateinit var mContext: Context

    private var mView: View? = null

    /**
     * Updates this page's delete-mark UI whenever the parent pager changes the selection.
     */
    override fun notifyDeleteSelectStateChange(isMarkDelete: Boolean) {
        updateMarkDeleteUI(isMarkDelete)
    }

    /**
     * Every element of faces must be a QCL_Faces inside an ArrayList, or the cast throws
     * ClassCastException. An empty list gives an empty result, and the order of the input is kept.
     */
    fun getFaceTag(faces: Any): ArrayList<QCL_Face> {
        val faceTagAry = ArrayList<QCL_Face>()
        for (fTag in faces as ArrayList<*>) {
            faceTagAry.add((fTag as QCL_Faces).face)
        }

        return faceTagAry
    }

    override fun onClick(view: View) {
        val viewId: Int = view.id
        when (viewId) {
            R.id.action_delete,
            R.id.ll_action_delete -> {
                // Local files are deleted without a login check. Only an entry known to be remote
                // (isLocalFile() false) must pass the login check first.
                if (mInfo != null && mInfo?.entry?.isLocalFile() == true) {
                    qapFUVM.onFunctionTrigger("delete_from_my_device")
                } else {
                    qapFUVM.onFunctionTrigger("delete_photo")
                    if (mInfo != null && mInfo?.entry?.isLocalFile() == false) {
                        //check login state
                        if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                            return
                        }
                    }
                }

                actionDelete(mContext, mInfo!!.entry, pageNum)
            }
            R.id.action_download,
            R.id.ll_action_download -> {
                // As in the other actions, the trigger is recorded first and the login check
                // follows, so a refused download is still counted.
                qapFUVM.onFunctionTrigger("download")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionDownload(mContext, mInfo!!.entry)
            }
            R.id.action_favorite,
            R.id.ll_action_add_to_favorite -> {
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionSetFavorite(mInfo!!.entry)
            }
            R.id.action_upload,
            R.id.ll_action_upload -> {
                qapFUVM.onFunctionTrigger("upload_manual")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                showUploadSelectionDialog(mContext, mInfo!!.entry)
            }
            R.id.action_info -> {
                // Posting delays the scroll until the current click handling has finished. With no
                // view, nothing happens.
                mView?.post {
                    scrollToOpenInfo()
                }
            }
            R.id.iv_edit_face,
            R.id.ll_action_face_tag -> {
                qapFUVM.onFunctionTrigger("edit_face_tag")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionEditFace(mContext, mInfo!!.entry)
            }
            R.id.action_ocr -> {
                qapFUVM.onFunctionTrigger("ocr_text_recognition")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }
                actionOCR(mContext, mInfo!!.entry)
            }
            R.id.action_slideshow_next -> {
                BaseSlideShowPlayer.getInstance().playSlideShowNext()
            }
            R.id.action_slideshow_play_pause -> {
                // "1" is passed exactly as shown to the player's play/pause listener.
                BaseSlideShowPlayer.getInstance().slideShowPlayIconListener("1")
            }
            R.id.action_slideshow_previous -> {
                BaseSlideShowPlayer.getInstance().playSlideShowPrevious()
            }
            R.id.action_slideshow_random -> {
                BaseSlideShowPlayer.getInstance().enableSlideShowRandomMode(mView!!)
            }
            R.id.action_slideshow_setting -> {
                BaseSlideShowPlayer.getInstance().showSlideShowTimer(requireActivity())
            }
            R.id.iv_edit_date_time -> {
                qapFUVM.onFunctionTrigger("edit_date_time")
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }
                showTimePickerDialog(mInfo!!.entry)
            }
            R.id.ll_action_add_to_album -> {
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }
                addPhotoToMyAlbumDialog(mInfo!!.entry)
            }
            R.id.ll_action_photo_editor -> {
                // This runs in lifecycleScope, so the writability check and the editor launch are
                // cancelled once the fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    // The trigger is recorded before the login check, so the action is counted
                    // even when it is then refused.
                    qapFUVM.onFunctionTrigger("edit_photo")
                    //check login state
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        return@launch
                    }
                    // A null result does not block the editor. Only an explicit false stops it, so
                    // an unknown writability still opens the editor.
                    val isPathWriteable: Boolean? =
                        if (mPhotoViewModel != null) {
                            mPhotoViewModel?.checkFolderWritable(mInfo!!.entry)
                        } else {
                            mFolderFileViewModel?.checkFolderWritable(mInfo!!.entry)
                        }
                    if (isPathWriteable == false) {
                        (requireActivity() as? QuMagieMainActivity)?.setSnackbar(mContext.getString(
                            R.string.str_collection_no_permission
                        ))
                        return@launch
                    }
                    val intent = Intent()
                    intent.putExtra("entry", mInfo!!.entry as Parcelable)
                    intent.putExtra("page_content", mPageInfo as Parcelable)
                    intent.setClass(mContext, QuMagiePhotoEditorActivity::class.java)
                    // REQUEST_CODE_PHOTO_EDIT marks the editor's result when it comes back to this
                    // fragment.
                    startActivityForResult(intent, REQUEST_CODE_PHOTO_EDIT)
                }
            }
            R.id.ll_action_remove -> {
                //check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                showRemoveFromAlbumConfirmDialog(mContext, mInfo!!.entry, pageNum)
            }
            R.id.ll_action_set_as_cover -> {
                //Check login state
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return
                }

                actionSetAsCover(mInfo!!.entry)
            }
            R.id.ll_action_share -> {
                // Sharing a local file needs no login. Only a remote entry is checked.
                if (mInfo != null && mInfo?.entry?.isLocalFile() == false) {
                    //check login state
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        return
                    }
                }

                openSharePhotoPage(mContext)
            }
        }
    }


}
