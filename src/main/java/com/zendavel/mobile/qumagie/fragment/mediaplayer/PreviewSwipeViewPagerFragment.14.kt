package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.FaceTagAdapter
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo?> {

    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(),
            MapLoadedListener {

        private lateinit var addFaceNameClicklistener: FaceTagAdapter.AddFaceNameClicklistener

        private var checkNoSourceContentTask: CheckNoSourceContentTask? = null
        private var downloadMediaEntry: QCL_MediaEntry? = null

        private lateinit var mDateTimeDialogHolder: RotationRebuildDialogHolder<PickerSelection>

        private var addPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null

        fun checkIsSlideShowMode(mediaType: String) {
            // Only play mode 2 can auto-start a slideshow. The flag is cleared before starting so
            // a later call, such as after recreation, does not start it a second time.
            if (MediaPlayerManagerV2.getInstance().getPlayMode() == 2) {
                if (MediaPlayerManagerV2.getInstance().isFromPhotoListToStartSlideShow) {
                    MediaPlayerManagerV2.getInstance()
                        .isFromPhotoListToStartSlideShow = false
                    startSlideShow(true, mediaType)
                }
            }
        }

        fun setSnackBar(mBaseView: View?, error: Any?) {
            // Only ApiErrorException, String and other Exception values produce a message;
            // anything else, including null, is ignored silently. The ApiErrorException branch is
            // listed first because it would otherwise match the generic Exception case. A null
            // message, or a null mBaseView when an error is present, throws.
            val snackbar = when (error) {
                is ApiErrorException -> {
                    Snackbar.make(mBaseView!!, error.message!!, Snackbar.LENGTH_SHORT)
                }

                is String -> {
                    Snackbar.make(mBaseView!!, error, Snackbar.LENGTH_SHORT)
                }

                is Exception -> {
                    Snackbar.make(mBaseView!!, error.message!!, Snackbar.LENGTH_SHORT)
                }

                else -> return
            }

            (activity as? QuMagieMainActivity)?.enqueueSnackbar(snackbar, mBaseView)
                ?: snackbar.show()
        }

        fun setActionViewVisibilityForLocalFile(
            isLocalFile: Boolean,
            view: View?,
            isVideo: Boolean
        ) {
            // Nothing changes for non-local files, so visibility set elsewhere stays as it was.
            // isVideo is not read here.
            if (isLocalFile) {
                //hide other actions
                view?.findViewById<ImageView?>(R.id.action_download)?.visibility = View.GONE
                // Upload stays available for local files unless the app is in the non-logged-in
                // state.
                view?.findViewById<ImageView?>(R.id.action_upload)?.visibility =
                    if (Utils.inNonLoginedState(QuMagieApp.getContext())) View.GONE else View.VISIBLE
                view?.findViewById<ImageView?>(R.id.action_favorite)?.visibility = View.GONE
            }
        }

        fun setBottomSheetViewVisibility(
            isLocalFile: Boolean,
            mView: View?,
            isVideo: Boolean
        ) {
            // For local files, server-only actions and detail fields are hidden. Share is kept
            // only for non-video files.
            if (isLocalFile) {
                mView?.findViewById<LinearLayout?>(R.id.ll_action_download)?.visibility = View.GONE

                mView?.findViewById<LinearLayout?>(R.id.ll_action_upload)?.visibility =
                    if (Utils.inNonLoginedState(
                            QuMagieApp.getContext()
                        )
                    ) View.GONE else View.VISIBLE

                mView?.findViewById<LinearLayout?>(R.id.ll_action_face_tag)?.visibility = View.GONE

                mView?.findViewById<LinearLayout?>(R.id.ll_action_add_to_favorite)?.visibility =
                    View.GONE

                mView?.findViewById<LinearLayout?>(R.id.ll_action_add_to_album)?.visibility =
                    View.GONE

                mView?.findViewById<LinearLayout?>(R.id.ll_action_share)?.visibility =
                    if (isVideo) View.GONE else View.VISIBLE

                mView?.findViewById<LinearLayout?>(R.id.detail_fileinfo_date_imported_field)?.visibility =
                    View.GONE


                mView?.findViewById<LinearLayout?>(R.id.detail_description_field)?.visibility =
                    View.GONE

                mView?.findViewById<androidx.constraintlayout.widget.ConstraintLayout?>(R.id.detail_tags_field)?.visibility =
                    View.GONE

                mView?.findViewById<LinearLayout?>(R.id.detail_rating_field)?.visibility = View.GONE

                mView?.findViewById<androidx.constraintlayout.widget.ConstraintLayout?>(R.id.detail_face_field)?.visibility =
                    View.GONE
            }
        }

        fun getAddFaceNameClicklistener(): FaceTagAdapter.AddFaceNameClicklistener {
            return addFaceNameClicklistener
        }

        private fun navigateToMyAlbumPhotosPage(albumItem: MyAlbumItem) {
            val bundle = Bundle()
            // The navigation target reads these keys, so their names and the type value 5 must
            // match what it expects.
            bundle.putInt("albumType", 5)
            bundle.putParcelable("myAlbumItem", albumItem)

            findNavController()
                .navigate(R.id.action_open_album_photo_page, bundle)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Each request code is matched to the activity that was started for it.
            when (requestCode) {
                // download folder picked
                102 -> {
                    // Downloading is resumed only once a folder has been picked and permission
                    // granted. downloadMediaEntry must already have been set, otherwise the !!
                    // throws and the exception is only logged.
                    if (Utils.setDownloadFolderPermission(
                            context, data, activity,
                            requestCode, resultCode
                        )
                    ) {
                        try {
                            downloadItem(downloadMediaEntry!!)
                        } catch (e: Exception) {
                            DebugLog.log(e.message)
                        }
                    }
                }

                // photos selected for sharing
                120 -> {
                    // Result 123 shares through the phone view model, while 122 prepares the files
                    // to share; a missing list is ignored.
                    if (resultCode == 123) {
                        val shareList: ArrayList<QCL_MediaEntry>? =
                            data?.getParcelableArrayListExtra<QCL_MediaEntry>(
                                "selected_share_photo"
                            )

                        if (shareList != null) {
                            getMMyPhoneViewModel().shareFiles(requireContext(), shareList)
                        }
                    } else if (resultCode == 122) {
                        val shareList: ArrayList<QCL_MediaEntry>? =
                            data?.getParcelableArrayListExtra<QCL_MediaEntry>(
                                "selected_share_photo"
                            )

                        if (shareList != null) {
                            prepareShareFile(requireContext(), shareList)
                        }
                    }
                }
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            // mDateTimeDialogHolder is lateinit and must be initialised before any configuration
            // change, or an exception is thrown.
            mDateTimeDialogHolder.onConfigurationChanged(newConfig.orientation)
        }

        override fun onDestroyView() {
            // The dialog holder is released before the super call. The task and dialog are cleared
            // afterwards so neither outlives the view.
            mDateTimeDialogHolder.release()
            super.onDestroyView()
            if (checkNoSourceContentTask != null) {
                checkNoSourceContentTask!!.cancel(true)
            }
            checkNoSourceContentTask = null
            if (addPhotoToAlbumBottomSheetDialog != null) {
                addPhotoToAlbumBottomSheetDialog!!.dismiss()
            }
            addPhotoToAlbumBottomSheetDialog = null
        }

        fun setupActionItemViews(mView: View?) {
            val actionItems = listOf(
                Pair(
                    R.id.ll_action_download, Pair(
                        R.drawable.icon_menu_download,
                        R.string.download
                    )
                ),
                Pair(
                    R.id.ll_action_upload, Pair(
                        R.drawable.icons_navigation_bar_and_toolbar_upload_dark,
                        R.string.upload
                    )
                ),
                Pair(
                    R.id.ll_action_share, Pair(
                        R.drawable.icon_menu_share,
                        R.string.share_link
                    )
                ),
                Pair(
                    R.id.ll_action_face_tag, Pair(
                        R.drawable.icon_menu_edit_tag,
                        R.string.str_face_tag
                    )
                ),
                Pair(
                    R.id.ll_action_add_to_favorite, Pair(
                        R.drawable.icon_menu_bookmark_off,
                        R.string.qcl_add_my_favorite
                    )
                ),
                Pair(
                    R.id.ll_action_photo_editor, Pair(
                        R.drawable.icon_menu_edit_photo,
                        R.string.str_edit_photo
                    )
                ),
                Pair(
                    R.id.ll_action_add_to_album, Pair(
                        R.drawable.icon_menu_add_to_album,
                        R.string.str_add_to_album
                    )
                ),
                Pair(
                    R.id.ll_action_set_as_cover, Pair(
                        R.drawable.icon_menu_set_as_cover,
                        R.string.str_set_as_cover
                    )
                ),
                Pair(
                    R.id.ll_action_delete, Pair(
                        R.drawable.icon_menu_delete,
                        R.string.delete
                    )
                ),
                Pair(
                    R.id.ll_action_remove, Pair(
                        R.drawable.icon_menu_remove,
                        R.string.str_remove_from_album
                    )
                )
            )

            // Each row's icon and label are filled in from the table above; ids missing from mView
            // are skipped.
            actionItems.forEach { (id, data) ->
                val (iconResId, textResId) = data

                mView?.findViewById<LinearLayout?>(id)?.apply {
                    findViewById<ImageView?>(R.id.action_item_icon)?.setImageResource(iconResId)
                    findViewById<TextView?>(R.id.action_item_text)?.text = mView.context.getString(textResId)
                }
            }
        }

        abstract fun enableScrollChageListener(enable: Boolean)

        open fun handleOptionItemClick(item: MenuItem): Boolean {
            return false
        }

        fun isValidLatLng(lat: Double, lng: Double): Boolean {
            // Bounds are inclusive, so both ±90 and ±180 are accepted; NaN fails every comparison.
            return (-90.0 <= lat && lat <= 90.0) && (-180.0 <= lng && lng <= 180.0)
        }

        abstract fun notifyDeleteSelectStateChange(isMarkDelete: Boolean)

        open fun onRotateComplete() {}

        abstract fun onUIRequest(event: PlayCtrl.UIRequestEvent)

        abstract fun processBackPress(): Boolean

        abstract fun scrollChangeListener()

        abstract fun updateZoomLevelUI(zoomLevel: Float)

        abstract class CustomGlideRequestListener : RequestListener<Bitmap?> {
            open fun setThumbnailReady(ready: Boolean) {}
        }

        inner class DividerDecorator(ctx: Context?) : RecyclerView.ItemDecoration() {
            private val mDivider: Drawable?


            init {
                // With a null context the decorator reserves no space, but onDraw will throw on
                // its non-null assertion if there are rows past position 0.
                mDivider = if (ctx != null) {
                    ctx.getDrawable(R.drawable.list_divider)
                } else {
                    null
                }
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val paddingLeft = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                val childCount = parent.childCount
                // Visible rows only; the row at adapter position 0 gets no divider above it, so
                // the first item is never separated from the top edge.
                for (i in 0..<childCount) {
                    val child = parent.getChildAt(i)
                    if (parent.getChildAdapterPosition(child) == 0) {
                        continue
                    }
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // The divider is drawn in the gap that getItemOffsets reserves above the
                    // child, ending at the child's top margin. A 1px divider on a child with top
                    // 40 and margin 0 spans 39 to 40. mDivider is asserted non-null here although
                    // the constructor allows null.
                    val top = child.top - params.topMargin - mDivider!!.intrinsicHeight
                    val bottom = top + mDivider.intrinsicHeight

                    mDivider.setBounds(paddingLeft, top, right, bottom)
                    mDivider.draw(c)
                }
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                // Positions 0 and 1 get no extra top offset, yet onDraw still paints a divider
                // above position 1, so that one overlaps the content above it instead of sitting
                // in reserved space. A view not bound to the adapter reports -1 and does get the
                // offset.
                if (pos != 1 && pos != 0) {
                    // Adds to any offset already set rather than replacing it; with no drawable
                    // the offset stays unchanged.
                    outRect.top = outRect.top + if (mDivider != null) mDivider.intrinsicHeight else 0
                }
            }
        }
    }

    companion object {
        var TAG: String = "PreviewSwipeViewPager"

        fun isGlideLoadFail(mInfo: PlayInfo?): Boolean {
            val list = listOf(
                PlayInfo.STATUS_CODE_NOT_FOUND,
                PlayInfo.FAIL_LOAD_RESOURCE,
                PlayInfo.UNKNOWN_ERROR
            )

            // The list is built just above from three constants, so this check never returns
            // early.
            if (list.isEmpty()) return false

            for (s in list) {
                // A substring match on any known failure code is enough; a null info or message
                // counts as not failed.
                if (mInfo?.failMessage?.contains(s) == true) {
                    return true
                }
            }
            return false
        }
    }
}
