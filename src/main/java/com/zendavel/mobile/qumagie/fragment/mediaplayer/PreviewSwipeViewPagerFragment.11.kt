package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.util.onnxutil.AssetUtils
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_Faces
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The child page fragment runs the per-item actions of the media viewer: AI image search,
// favorite, set as cover, delete, face data refresh, and the visibility of the bottom sheet
// action icons.
// Members used here but declared elsewhere in this class:
//   companion object
//   var mFaceDataList: ArrayList<QCL_Face>
//   val mGlobalVm: GlobalViewModel
//   val aiSearchViewModel: AISearchViewModel
//   fun updateRemoveFromAlbumIconVisibility(view: View?, albumPermission: String?, albumType: Int?)
//   fun updateDeleteIconVisibility(view: View?, albumPermission: String?, albumType: Int?)
//   fun updateEditPhotoIconVisibility(view: View?, isLocalFile: Boolean?, mediaType: Int?)
//   fun showDeleteConfirmDialog(context: Context, entry: QCL_MediaEntry, pageNum: Int)
//   fun setSnackBar(mBaseView: View?, error: Any?)
class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo>  {

    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {


        protected var mProgressBar: ProgressBar? = null
        var mInfo: PlayInfo? = null
        private var mediaEntry: QCL_MediaEntry? = null
        private var mediaType: String? = null
        private var mPageInfo: PSPageWrapperEntry? = null

        private var mPhotoViewModel: QuMagiePhotoViewModelV2? = null

        private var mFolderFileViewModel: FolderFileViewModelV2? = null
        private var mDetailViewModel: DetailViewModel? = null


        fun actionAIImageSearch(entry: QCL_MediaEntry?) {
            if (entry == null) {
                return
            }

            // A local file has no server-side index, so its image vector is computed on the
            // device. This needs the model assets to be ready first.
            if (entry.isLocalFile) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // If the assets cannot be prepared, the search is dropped with a log line only
                    // and the user gets no message.
                    if (!AssetUtils.getAsset(viewLifecycleOwner.lifecycleScope)) {
                        Log.e(TAG, "[actionAIImageSearch] Asset preparation failed.")
                        return@launch
                    }

                    mProgressBar?.visibility = View.VISIBLE
                    Log.e(TAG, "[actionAIImageSearch] start extract image")
                    mGlobalVm.imageVector = aiSearchViewModel.extractImageVector(entry)
                    // The cached model is released right after one extraction, so each local
                    // search reloads it.
                    aiSearchViewModel.removeCacheImageModel()

                    mProgressBar?.visibility = View.GONE

                    // An empty vector means extraction failed. The user gets a "not supported"
                    // snackbar and no navigation happens.
                    if (mGlobalVm.imageVector.isEmpty()) {
                        Log.e(TAG, "[actionAIImageSearch] extract image feature failed")
                        setSnackBar(view, context?.getString(R.string.not_supported))
                    } else {
                        openSearchPage(entry, mGlobalVm.imageVector)
                    }
                }
            } else {
                // A server item can only be searched if the server accepts its MIME type and has
                // finished scanning it. The search then goes by media id and an empty vector.
                if (!com.zendavel.mobile.qumagie.common.util.Utils.qsirchNotSupportImageSearchFormat(entry.mime) && entry.scannedFlag == PlayInfo.SCANNED_FLAG_COMPLETE) {
                    mGlobalVm.imageSearchMediaID = entry.id
                    openSearchPage(entry, "")
                } else {
                    setSnackBar(view, context?.getString(R.string.not_supported))

                }
            }
        }

        /**
         * The search screen reads "entry", "imageSearch" and "vectorData" from the bundle, so
         * these keys must match what that destination expects.
         */
        fun openSearchPage(entry: QCL_MediaEntry, imageVector: String? = null) {
            val bundle = Bundle().apply {
                putParcelable("entry", entry)
                putBoolean("imageSearch", true)
                putString("vectorData", imageVector)
            }
            findNavController().navigate(R.id.action_open_searchview_1_x, bundle)
            (requireActivity() as? QuMagieMainActivity)?.mMiniPlayerFragment?.changeViewState(
                0
            )
        }

        fun actionSetFavorite(entry: QCL_MediaEntry) {
            mDetailViewModel?.setFavoriteState(entry)
        }

        fun actionSetAsCover(entry: QCL_MediaEntry) {
            // Album type 24 sets the cover through the folder view model, keyed by folder id. If
            // the folder id is null, an empty string is sent. All other types go through the photo
            // view model by file id and media type.
            if (mPageInfo?.albumType == 24) {
                mFolderFileViewModel?.let {
                    val folderID = mPageInfo?.folderID ?: ""
                    it.setAsAlbumCover(folderId = folderID, fileId = entry.id)
                }
            } else {
                mPhotoViewModel?.setAsAlbumCover(entry.id, entry.mediaType)
            }
        }

        /**
         * A local file is deleted through the grandparent MiniPlayerFragment's dialog. If that
         * grandparent is not a MiniPlayerFragment, the call does nothing.
         */
        fun actionDelete(context: Context, entry: QCL_MediaEntry, pageNum: Int) {
            if (entry.isLocalFile) {
                ((parentFragment?.parentFragment) as? MiniPlayerFragment)?.showDeleteLocalFileConfirmDialog(
                    entry
                )
            } else {
                showDeleteConfirmDialog(context, entry, pageNum)
            }
        }

        fun updateFaceData() {
            lifecycleScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher, so the cache load stays off the main thread. mInfo
                // must be set before this is called, or the !! throws.
                val entry = mInfo!!.entry
                val qumagiedata = QuMagieCacheUtil.loadMedia(entry.uid)
                val mediaEntry: QCL_MediaEntry? = qumagiedata?.mediaEntry

                // If the cache has no entry for this uid, nothing changes: the existing face list
                // and the entry's faces are kept.
                if (mediaEntry != null) {

                    val faceList: ArrayList<QCL_Face> = ArrayList()
                    val faces: ArrayList<QCL_Faces> = mediaEntry.faces
                    faces.forEach { it ->
                        faceList.add(it.face)
                    }
                    // The PlayInfo entry takes the cached face records, so later reads of mInfo
                    // see the same faces as mFaceDataList.
                    mInfo!!.entry.faces = mediaEntry.faces
                    mFaceDataList = faceList
                    // Only the UI step switches back to the main thread. The face list built above
                    // is handed to the closure as is.
                    withContext(
                        Dispatchers.Main,
                        PreviewSwipeViewPagerFragmentChildPageFragmentUpdateFaceDataClosure1x2(this@ChildPageFragment, faceList)
                    )
                }
            }
        }


        /**
         * Attaches the click listener first, then works out every action icon's visibility from
         * the current page and item. A null view leaves every icon unchanged.
         */
        fun setUpBottomSheetActionButtonListener(mContext: Context?, view: View?, id: Int, clickListener: View.OnClickListener) {
            view?.findViewById<LinearLayout>(id)?.apply {
                setOnClickListener(
                    clickListener
                )
            }
            val isLocal = mInfo?.isLocalFile
            val albumType = mPageInfo?.albumType
            val albumPermission = mPageInfo?.albumPermission
            val mediaType = mInfo?.type
            //face tag
            updateEditFaceIconVisibility(
                mContext,
                view?.findViewById(R.id.ll_action_face_tag),
                isLocal,
                mediaType
            )

            //edit face
            updateEditFaceIconInFaceRegionVisibility(
                mContext,
                view?.findViewById(R.id.iv_edit_face),
                isLocal
            )

            //set as cover
            updateSetCoverIconVisibility(
                view?.findViewById<LinearLayout>(R.id.ll_action_set_as_cover),
                albumType,
                mediaType,
                albumPermission
            )

            //remove from album icon
            updateRemoveFromAlbumIconVisibility(
                view?.findViewById<LinearLayout>(R.id.ll_action_remove),
                albumPermission, albumType
            )
            //delete icon
            updateDeleteIconVisibility(
                view?.findViewById<LinearLayout>(R.id.ll_action_delete),
                albumPermission, albumType
            )

            //edit photo icon
            updateEditPhotoIconVisibility(
                view?.findViewById<LinearLayout>(R.id.ll_action_photo_editor),
                isLocal, mediaType
            )

        }

        //edit face menu
        fun updateEditFaceIconVisibility(
            mContext: Context?,
            view: View?,
            isLocalFile: Boolean?,
            mediaType: Int?
        ) {
            // Shown only when AI Core is both enabled and supported, the item is not local (null
            // counts as not local), and the media type is 1 or 3.
            view?.visibility =
                if (CommonResource.isAICoreEnabled(mContext) && CommonResource.isAICoreSupport(mContext) && isLocalFile != true && (mediaType == 3 || mediaType == 1))
                    View.VISIBLE
                else
                    View.GONE
        }

        fun updateEditFaceIconInFaceRegionVisibility(
            mContext: Context?,
            view: View?,
            isLocalFile: Boolean?
        ) {
            // Same AI Core and non-local rule as the face tag icon, but without any media type
            // check.
            view?.visibility =
                if (CommonResource.isAICoreEnabled(mContext) && CommonResource.isAICoreSupport(mContext) && isLocalFile != true)
                    View.VISIBLE
                else
                    View.GONE
        }


        fun updateSetCoverIconVisibility(
            view: View?,
            albumType: Int?,
            mediaType: Int?,
            albumPermission: String?
        ) {
            // Visible for album types 5, 6 and 15 unless the permission is read-only; for type 24
            // only when the media type is 1; and always for type 0. A null album type hides it.
            view?.visibility =
                if (((albumType == 5 ||
                            albumType == 6 ||
                            albumType == 15) &&
                            albumPermission != MyAlbumItem.PERMISSION_READ) ||
                    (albumType == 24 && mediaType == 1) ||
                    albumType == 0
                )
                    View.VISIBLE
                else
                    View.GONE
        }

    }
}
