package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.DeleteEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import de.greenrobot.event.EventBus

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {
    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {
        private var downloadMediaEntry: QCL_MediaEntry? = null
        private var mPhotoViewModel: QuMagiePhotoViewModelV2? = null
        private var mFolderFileViewModel: FolderFileViewModelV2? = null
        private var mSlideShowHudActionLayout: LinearLayout? = null
        private var mHudActionLayout: LinearLayout? = null
        private var mSlideShowRandom: ImageView? = null
        private var mPageInfo: PSPageWrapperEntry? = null
        private var mIsShowPanel = false
        private var mVideoZoomScale: Float = 0f


        /**
         * A read-only album of type 5, 6 or 15 always hides the icon. Otherwise the page's own
         * album type decides: only 5 or 15 shows it, so type 6 stays hidden even with write
         * permission.
         */
        fun updateRemoveFromAlbumIconVisibility(removeFromAlbumView: View?, albumPermission: String?, albumType: Int?) {
            removeFromAlbumView?.let {
                it.visibility =
                    if (albumPermission == MyAlbumItem.PERMISSION_READ &&
                        (albumType == 5 ||
                                albumType == 6 ||
                                albumType == 15)) {
                        View.GONE
                    } else if (mPageInfo?.albumType == 5) {
                        View.VISIBLE
                    } else if (mPageInfo?.albumType == 15) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }

        /**
         * Unlike removal from an album, delete is hidden only for read-only albums of type 5, 6 or
         * 15; every other case, including a null permission or type, shows it.
         */
        fun updateDeleteIconVisibility(deleteView: View?, albumPermission: String?, albumType: Int?) {
            deleteView?.let {
                it.visibility =
                    if (albumPermission == MyAlbumItem.PERMISSION_READ &&
                        (albumType == 5 ||
                                albumType == 6 ||
                                albumType == 15)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }

        fun updateEditPhotoIconVisibility(editPhotoView: View?, isLocalFile: Boolean?, mediaType: Int?) {
            editPhotoView?.let {
                it.visibility =
                        if (isLocalFile != true && mediaType == 1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
            }
        }

        fun updateImageSearchIconVisibility(imageSearchView: View?, mediaType: Int?) {
            val photoManager = QPhotoManager.getInstance()
            val myQnapCloudInfoHelper = photoManager?.nasInfoHelper
            val nasUniqueID =
                myQnapCloudInfoHelper?.getInfo(CommonResource.getSelectedSession().server.uniqueID)
            // The icon needs image-search support on the selected NAS, a logged-in state and media
            // type 1 or 3. Note this reads the selected session, so it expects one to exist.
            imageSearchView?.visibility =
                if (com.zendavel.mobile.qumagie.common.util.Utils.supportImageSearch(nasUniqueID) &&
                    !Utils.inNonLoginedState(requireContext()) &&
                    (mediaType == 1 || mediaType == 3)
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        fun updateFavoriteView(context: Context, hudActionLayout: LinearLayout?, actionLayout: View?, favoriteFlagValue: String?) {
            if (!TextUtils.isEmpty(favoriteFlagValue)) {
                // Flag "0" means the item is not yet a favorite, so the icons and text offer to
                // add it; any other non-empty value offers removal. An empty or null flag leaves
                // every view unchanged.
                val isAddToFavorite = favoriteFlagValue == "0"
                val videoPlayIconRes = if (isAddToFavorite) R.drawable.icon_menu_bookmark_off_white else R.drawable.icon_menu_bookmark_on
                val photoViewIconRes = if (favoriteFlagValue == "0") R.drawable.icon_menu_bookmark_off else R.drawable.icon_menu_bookmark_on

                hudActionLayout?.let { layout ->
                    // Update Video Play Favorite Menu
                    val videoPlayActionFavorite = layout.findViewById<ImageView>(R.id.action_favorite)
                    videoPlayActionFavorite?.setImageResource(videoPlayIconRes)
                }

                actionLayout?.let { layout ->
                    val addToFavoriteLayout = layout.findViewById<LinearLayout>(R.id.ll_action_add_to_favorite)
                    addToFavoriteLayout?.let { menuLayout ->
                        // Update Photo View Favorite Menu
                        val menuIcon = menuLayout.findViewById<ImageView>(R.id.action_item_icon)
                        menuIcon?.setImageResource(photoViewIconRes)

                        val menuText = menuLayout.findViewById<TextView>(R.id.action_item_text)
                        menuText?.text = if (favoriteFlagValue == "0") {
                            context.getString(R.string.str_add_to_favorite)
                        } else {
                            context.getString(R.string.str_remove_from_favorite)
                        }
                    }
                }
            }
        }

        fun updateSlideShowUI() {
            // Play mode 2 is the slideshow mode
            if (MediaPlayerManagerV2.getInstance().getPlayMode() == 2) {
                mSlideShowHudActionLayout?.let {
                    // The active HUD follows mIsShowPanel while the other is made INVISIBLE rather
                    // than GONE, keeping its layout space.
                    it.visibility = if (mIsShowPanel) View.VISIBLE else View.INVISIBLE
                }
                mHudActionLayout?.let {
                    it.visibility = View.INVISIBLE
                }
            }
            else {
                mSlideShowHudActionLayout?.let {
                    it.visibility = View.INVISIBLE
                }
                mHudActionLayout?.let {
                    it.visibility = if (mIsShowPanel) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        fun updateSlideShowRandomIcon(isOn: Boolean) {
            mSlideShowRandom?.let {
                if (isOn) it.setImageResource(R.drawable.icon_menu_shuffle_on)
                else it.setImageResource(R.drawable.icon_menu_shuffle)

            }
        }

        fun updateSlideShowPlayIcon(mediaType: String = "1", playState: Int = 3) {
            // Returns quietly when the view is not created yet or has no slideshow button.
            var slideShowPlayButton = view?.findViewById(R.id.action_slideshow_play_pause) as ImageView?
            slideShowPlayButton?.let { playButton ->
                val isSlideShowPause = MediaPlayerManagerV2.getInstance().isSlideshowPaused() == true
                // Type "2" is paused only by playState, other than 3; types "1" and "3" follow the
                // slideshow pause flag. Any other type, including the default-free empty string,
                // always shows the play icon.
                if ((mediaType == "2" && playState == 3) ||
                    ((mediaType == "1" || mediaType == "3") && !isSlideShowPause)) {
                    playButton.setImageResource(R.drawable.icon_menu_slideshow_pause_2_normal)
                } else {
                    playButton.setImageResource(R.drawable.icon_menu_slideshow_play_normal)
                }
            }
        }

        // Delete Dialog show and operation
        fun showDeleteConfirmDialog(context: Context, item: QCL_MediaEntry, mediaEntryPosition: Int) {
            var builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            builder.setTitle(R.string.delete)
            // Any media type other than "photo" gets the video wording.
            builder.setMessage(if (item.mediaType.equals("photo")) R.string.delete_one_photo_into_trash_can else R.string.delete_one_video_into_trash_can)

            val finalMsg = context.getString(R.string.confirm)
            builder.setPositiveButton(finalMsg) { dialog, id ->
                deleteItem(item, mediaEntryPosition)
            }

            val finalMsg1 = context.getString(R.string.cancel)
            builder.setNegativeButton(finalMsg1) { dialog, id ->
                dialog.dismiss()
            }
            builder.show()
        }

        fun createShareLink(context: Context, shareEntries: ArrayList<QCL_MediaEntry>) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("shareEntries", shareEntries)
            // Action type 0 is passed to the share-link screen as given.
            intent.putExtra("shareLinkActionType", 0)
            intent.setClass(context, ShareLinkSettingActivity::class.java)
            // Request code 200 is what the result handler has to match for this share-link screen.
            startActivityForResult(intent, 200)
        }

        fun prepareShareFile(context: Context,shareEntries: ArrayList<QCL_MediaEntry>) {
            ShareManager.prepareShareFiles(context, object : PermissionCallback {
                override fun onPermissionGranted() {
                    shareFile(shareEntries)
                }

                override fun onPermissionDenied() {
                    Toast.makeText(
                        context,
                        getString(R.string.str_collection_no_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }

        /**
         * The photo view model wins when both are set; with neither set the share is silently
         * dropped.
         */
        private fun shareFile(shareEntries: ArrayList<QCL_MediaEntry>) {
            mPhotoViewModel?.let {
                it.shareFiles(shareEntries)
                return
            }

            mFolderFileViewModel?.let {
                it.shareFiles(shareEntries)
                return
            }
        }

        fun downloadItem(context: Context, item: QCL_MediaEntry) {
            // The entry is stored before the folder check so it is still at hand if that check has
            // to ask for access and the download resumes later.
            DynamicPermissionManager.checkDownloadPermission(context, {
                    downloadMediaEntry = item
                    // When the folder permission is not yet granted, nothing is downloaded here
                    // and no toast is shown.
                    if (Utils.checkGrantDownloadFolderPermission(context, this)) {
                        Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_LONG).show()
                        downloadItem(item)
                    }
                }, {
                    Toast.makeText(context,context.getString(R.string.str_collection_no_permission),Toast.LENGTH_SHORT).show()
                })
        }

        fun setVideoZoomLevel(scale: Float) {
            // The scale is kept so it stays available after the UI is updated.
            mVideoZoomScale = scale
            updateZoomLevelUI(scale)
        }

        /**
         * Same precedence as sharing: photo view model first, then folder view model, else nothing
         * happens.
         */
        private fun downloadItem(item: QCL_MediaEntry) {
            mPhotoViewModel?.let {
                it.downloadMedia(item)
                return
            }

            mFolderFileViewModel?.let {
                it.downloadFiles(item)
                return
            }
        }

        /**
         * Only one route runs: with a photo view model the item goes straight to its trash can.
         * Otherwise the folder view model is only a guard, and the delete is posted on EventBus
         * with the current play state so the player can react before the entry is removed.
         */
        fun deleteItem(targetFile: QCL_MediaEntry, mediaEntryPosition: Int) {
            mPhotoViewModel?.let {
                // The viewer index is set before the move so the view model knows which page the
                // deleted entry held.
                it.setMIndexInViewer(mediaEntryPosition)
                it.moveMediaToTrashCan(targetFile)
                return
            } ?: mFolderFileViewModel?.let {
                val playState = getMCallback().getPlayState()
                EventBus.getDefault().post(PlayStateEvent(playState,mediaEntryPosition,DeleteEvent(targetFile)))
                return
            }
        }

        fun showRemoveFromAlbumConfirmDialog(mContext: Context, removeFromAlbum: QCL_MediaEntry, mediaEntryPosition: Int) {
            val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            builder.setTitle(R.string.str_remove_from_album)

            builder.setMessage(R.string.remove_photos_videos_from_album_msg)

            val finalConfirmMsg = mContext.getString(R.string.confirm)
            builder.setPositiveButton(finalConfirmMsg) { dialog, id ->
                val albumID = mPageInfo?.albumID ?: ""
                removeItemFromAlbum(albumID, removeFromAlbum, mediaEntryPosition)
            }

            val finalCancelMsg = mContext.getString(R.string.cancel)
            builder.setNegativeButton(finalCancelMsg) { dialog, id ->
                dialog.dismiss()
            }
            builder.show()
        }

        /**
         * Only the photo view model can remove from an album; when it is null this call does
         * nothing.
         */
        fun removeItemFromAlbum(albumID: String, item: QCL_MediaEntry, mediaEntryPosition: Int) {
            mPhotoViewModel?.setMIndexInViewer(mediaEntryPosition)
            mPhotoViewModel?.removeMediaFromAlbum(albumID, item)
        }

    }
}
