package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.os.Parcelable
import android.animation.ObjectAnimator
import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.common.imagezoom.TAGRectF
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.FaceTagAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.QuMagieFaceTagActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoViewModel
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageProvider
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.base.dialog.DateTimePickerDialogFactory
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.ui.base.dialog.toTimeMillis
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.AISearchViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.PlayerViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_ScreenUtil
import java.util.ArrayList
import kotlinx.coroutines.launch

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(),
        MapLoadedListener {
        protected var mProgressBar: ProgressBar? = null //The progress bar

        protected var scrollView: CustomScrollView? = null

        private var mPlayResolution = 64
        private var mPlayPlayer = MiniPlayerFragment.selectedPlayer
        private var mCardboardMode = -1
        private var mCurrentVisiblePage = -1
        private var addPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null
        var isBlockParentSwipe = false

        protected var mIsShowPanel = true
        var mZoomScale = 1.0f
        var mPhotoZoomScale = 1.0f
        protected var mEnablePhotoTouch = true
        protected var mVideoZoomScale = 1.0f
        private var mVideoThumbnailMaxZoomScale = 5.0f

        /**
         * Holds the date/time picker so it can be rebuilt with its saved selection after rotation;
         * the result is applied to mDateTimeEditEntry if it is still set.
         */
        private val mDateTimeDialogHolder = RotationRebuildDialogHolder<PickerSelection>(
            factory = { savedState ->
                DateTimePickerDialogFactory.create(requireContext(), savedState) { picker ->
                    mDateTimeEditEntry?.let { entry ->
                        editMediaDateTime(entry, picker.toTimeMillis())
                    }
                }
            }
        )
        private var mFaceRectList = ArrayList<TAGRectF>()
        private var mFaceDataList = ArrayList<QCL_Face>()
        private var mediaEntry: QCL_MediaEntry? = null
        // Entry whose date/time is being edited; the picked time is applied to it by mDateTimeDialogHolder.
        private var mDateTimeEditEntry: QCL_MediaEntry? = null
        private val mMyAlbumViewModel by lazy {
            ViewModelProvider(this).get(MyAlbumViewModel::class.java)
        }
        val mMyAlbumAddViewModel by lazy {
            ViewModelProvider(this).get(MyAlbumAddViewModel::class.java)
        }
        private val mMyPhoneViewModel by lazy {
            // Shared with the activity so every page and the host see the same state; the album
            // view models above are per page.
            ViewModelProvider(requireActivity()).get(MyPhonePhotoViewModel::class.java)
        }
        private val mGlobalVm by lazy {
            ViewModelProvider(requireActivity()).get(GlobalViewModel::class.java)
        }

        private val mPlayerVM by lazy {
            ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
        }

        private val faceTagViewModel by lazy {
            ViewModelProvider(requireActivity()).get(FaceTagViewModel::class.java)
        }
        protected val aiSearchViewModel: AISearchViewModel by viewModels()
        protected val qapFUVM: QAPFunctionUsageVM by viewModels { QAPFunctionUsageProvider.getFactory() }
        var mediaType: String = "photo"

        private val onShowBottomSheetListener = object : AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener {
            override fun onShow(show: Boolean) {
                mProgressBar?.setVisibility(View.GONE)
            }
        }

        private val onAddToAlbumItemClicklistener = object : AddToAlbumBottomSheetAdapter.OnItemClicklistener {
            override fun onAddToAlbumClick(albumItem: MyAlbumItem?) {
                // Local files are uploaded straight into the chosen album; server items go through
                // the coroutine with the picked album kept in mAlbumItem.
                if (mediaEntry != null && mediaEntry!!.isLocalFile() ) {
                    uploadItem(albumItem!!.iPhotoAlbumId,mediaEntry!!)
                } else {
                    val list = ArrayList<QCL_MediaEntry>()
                    // mediaEntry must be set before the sheet is shown; a null entry throws here.
                    list.add(mediaEntry!!)
                    mAlbumItem = albumItem
                    viewLifecycleOwner.lifecycleScope.launch(
                        block = PreviewSwipeViewPagerFragmentChildPageFragmentOnAddToAlbumItemClicklistenerOnAddToAlbumClickClosure1x1(
                            this@ChildPageFragment, list, albumItem
                        )
                    )
                }
                addPhotoToAlbumBottomSheetDialog?.dismiss()
            }

            override fun onAddToNewAlbumClick() {
                // Only server-side entries are preloaded into the new-album list; a local file
                // opens the create dialog with no items.
                if (mediaEntry != null && !mediaEntry!!.isLocalFile) {
                    mMyAlbumAddViewModel.updatePhotoVideoListFromMediaEntry(listOf(mediaEntry!!))
                }
                showCreateAlbumDialog()
                addPhotoToAlbumBottomSheetDialog?.dismiss()
            }
        }

        private val gestureListener = object: GestureDetector.SimpleOnGestureListener()
        {
            override fun onDown(event: MotionEvent): Boolean {
                Log.e("gestureListener", "onDown() call")
                // While the info panel is shown by default, swipe-to-dismiss is off and every
                // gesture is consumed here.
                if(ViewerPageShowInfoByDefault) {
                    return true
                }
                enterVerticalScroll = false
                //init base position
                val dm = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
                screenX = dm.widthPixels
                screenY = dm.heightPixels
                scrollBaseLione = Math.min(screenX, screenY)
                mode = -1
                scrollThreshold = (screenY * 0.2).toInt()
                // Returning false leaves the down event to the zoomable image view and scroll
                // view.
                return false
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if(ViewerPageShowInfoByDefault) {
                    return true
                }
                // The framework can deliver a null start event when the down event was not seen;
                // without it no drag distance can be measured.
                if(e1 == null)
                    return false
                // Multi-finger gestures are pinches, not dismiss flings, so they are passed
                // through unhandled.
                if(e1.pointerCount > 1 || e2.pointerCount > 1) {       // use only one finger to fling
                    return false
                }
                // A dismiss needs a downward drag longer than 20% of screen height, with the photo
                // not zoomed in; a zoomed photo treats the same drag as a pan.
                if (e2.rawY - e1.rawY > scrollThreshold && mPhotoZoomScale <= 1.0f && !ViewerPageShowInfoByDefault) {
                    //start animation
                    val scrollAni = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, screenY.toFloat())
                    scrollAni.setDuration(200)
                    scrollAni.start()
                    scrollAni.addListener(PreviewSwipeViewPagerFragmentChildPageFragmentGestureListenerOnFlingClosure1x1(this@ChildPageFragment))
                    return true
                } else
                    return super.onFling(e1, e2, velocityX, velocityY)
            }
        }
        /**
         * Built during construction, when context may still be null, so the detector may not be
         * bound to the page's context.
         */
        private var gestureDetector = GestureDetector(context, gestureListener)

        protected fun getContainerWidth(): Int {
            (scrollView ?: view)?.let {
                return QCL_ScreenUtil.getContainerWidth(it)
            }
            return QCL_ScreenUtil.getWindowWidth(requireActivity())
        }

        private val imageZoomScaleChangeListener = object : TagableImageViewMatrix.OnZoomChangeListener {
            override fun onZoomChange(matrixScale: Float) {
                // Fires on every matrix change, so the parent pager is toggled only on transitions
                // past scale 1.0; isBlockParentSwipe keeps disablePagerWipe from being called
                // again while the state is unchanged.
                mPhotoZoomScale = matrixScale
                // Enable/disable scroll on zoom-in/zoom-out in ViewPager
                if (mPhotoZoomScale <= 1.0f) {
                    enableScroll(true)
                    // Zoomed back to 1.0 or below: hand horizontal swipes back to the pager, but
                    // only if this page was the one that blocked them.
                    if (isBlockParentSwipe) {
                        mCallback.disablePagerWipe(false)
                        isBlockParentSwipe = false
                    }
                } else {
                    enableScroll(false)
                    // the ContentFragment must parents to prohibit interception
                    if (!isBlockParentSwipe) {
                        mCallback.disablePagerWipe(true)
                        isBlockParentSwipe = true
                    }
                }
                mZoomScale = matrixScale
            }
        }

        private val addFaceNameClicklistener = object:FaceTagAdapter.AddFaceNameClicklistener {
            override fun onAddNameClick(face: QCL_Face) {
                qapFUVM.onFunctionTrigger("edit_face_tag")

                // Usage is counted even if the user is not logged in; in that case a snackbar is
                // shown and the face tag screen does not open.
                if(Utils.inNonLoginedStateAndShowSnackbarMsg(requireContext())) {
                    return
                } else {
                    val intent = Intent()
                    intent.putExtra("photoID", mPhotoID)
                    intent.putExtra("addFaceName", true)
                    intent.putExtra("face", face as Parcelable)
                    intent.putExtra("page_info", mPageInfo as Parcelable?)
                    intent.putExtra("PageNum", fragmentIndex)
                    intent.putExtra("mediaType", mediaType)
                    intent.setClass(context!!, QuMagieFaceTagActivity::class.java)
                    // Request code 100 identifies the face-tag result when it comes back to this
                    // fragment.
                    startActivityForResult(intent, 100)
                }
            }
        }
    }

    companion object {
        @JvmField
        var ViewerPageShowInfoByDefault = false
    }
}
