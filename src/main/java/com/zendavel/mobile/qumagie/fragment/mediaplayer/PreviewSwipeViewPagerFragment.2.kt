package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zendavel.common.imagezoom.TAGRectF
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter.TagAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.FaceTagAdapter
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel
import com.zendavel.mobile.qumagie.widget.map.BaseMapFragment
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import com.squareup.otto.Subscribe
import com.willy.ratingbar.ScaleRatingBar
import java.util.ArrayList

@Suppress("DEPRECATION")
class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    private var mContext: Context? = null
    private var mRootView: View? = null
    private var mViewPagerWrapper: QBU_CircularViewPagerWrapper? = null
    private var mPlayList: MediaPlayListV2? = null
    private var mIndex: Int = 0

    private var mPreserveBrightness = 0f //Preserved brightness value

    private var mFailReasonSnackbar: Snackbar? = null
    private var allowTouchIntercept = true

    @Subscribe
    override fun handlePlayListChange(event: PlayListChangeEvent) {
        DebugLog.log("[handlePlayListChange] caller class= " + event.callerClass + ", caller method= " + event.callerMethod)
        // State 0 clears the list and sets the index to -1; states 1 and 3 always force a layout
        // refresh, while state 2 passes the event's forceRefresh flag through.
        when (event.state) {
            0 -> {
                mPlayList = null
                mIndex = -1
                showContent(false)
            }

            2 -> {
                mPlayList = event.playList
                mIndex = event.index
                showContent(true, event.forceRefresh)
            }

            1, 3 -> {
                DebugLog.log("[handlePlayListChange] UpdateListForceLayoutRefresh index= " + event.index)
                mPlayList = event.playList
                mIndex = event.index
                showContent(true, true)
            }

            // State 4 leaves mPlayList and mIndex as they were, so the onIndexChange call after
            // the when block reuses the current index.
            4 -> {
                updateListForStackCover(event.index, event.playList)
            }

            else -> {}
        }
        // Runs for every event state, including unknown ones, so the pager is always re-aligned to
        // mIndex after any playlist change.
        onIndexChange(mIndex, false, 0)
    }

    private fun onIndexChange(index: Int, needAnimation: Boolean, direction: Int) {
        DebugLog.log("[onIndexChange] index= $index")
        var isVideo = false
        if (mPlayList != null) {
            val info = mPlayList!!.get(index)
            if (info != null) {
                // Touch intercept is allowed only while the current item has type 2; any other
                // type, or a missing item, leaves the previous value in place.
                allowTouchIntercept = info.type == 2
                isVideo = (info.type == 2)
            }
        }
        // Type 2 items, calls without animation, and a zero direction jump straight to the index;
        // otherwise a fake drag moves one page, forward when direction is 1.
        if (!needAnimation || direction == 0 || isVideo) {
            mViewPagerWrapper!!.setCurrentItem(index)
        } else {
            mViewPagerWrapper!!.fakeDragPage(direction == 1)
        }
    }

    @Subscribe
    override fun handleControllerUIRequest(event: PlayCtrl.UIRequestEvent) {
        DebugLog.log("[handleControllerUIRequest] event= ${event.request}")
        when (event.request) {
            10, 11, 12, 14, 15, 20, 21, 27, 28, 41, 1024, 1025, 1026, 1027, 1028, 1029 -> {
                // Request 1024 also clears the pending request stored on MiniPlayerFragment before
                // it is forwarded to the current page.
                if (event.request == 1024) {
                    MiniPlayerFragment.UI_REQUEST = -1
                    MiniPlayerFragment.UI_REQUEST_OBJECT = null
                }
                (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.onUIRequest(event)
            }
            40 -> {
                // A non-Int payload falls back to play state 3; mediaType is required non-null
                // here.
                val playState = if (event.`object` is Int) event.`object` as Int else 3
                //update current
                (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.updateSlideShowPlayIcon(event.mediaType!!, playState)
            }
            1031 -> {
                (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.showEnableCardboardToast(mContext, false)
            }
            else -> {
            }
        }
    }

    override fun processBackPress(): Boolean {
        //set front fragment to processBackPress
        val subFragment = mViewPagerWrapper?.getFragmentByIndex(mIndex) as? ChildPageFragment
        // Returns false when there is no current child page or it is not a ChildPageFragment, so
        // the caller handles the back press itself.
        return subFragment?.processBackPress() == true
    }

    fun popViewPagerChild(): Boolean {
        val subFragment = mViewPagerWrapper?.getFragmentByIndex(mIndex) as? ChildPageFragment
        // Only a VideoPreviewFragment child pops its child fragments; this method always returns
        // false whether or not anything was popped.
        if (subFragment != null && subFragment is VideoPreviewFragment) {
            subFragment.doPopUpChildFragmentWithCheck(TAG)
        }
        return false
    }

    override fun onDestroyView() {
        // Clears the pager content and notifies the change before the view is torn down, so the
        // wrapper no longer refers to the old pages.
        mViewPagerWrapper!!.setPagerContent(null)
        mViewPagerWrapper!!.notifyDataSetChange()
        // Resets the shared default, so the next viewer page opens with its info panel hidden.
        ViewerPageShowInfoByDefault = false
        super.onDestroyView()
    }

    /**
     * Recover the original system brightness
     */
    fun recoverFromSystemSetting() {
        // Skipped when the fragment is detached, because requireActivity would throw.
        if (activity != null) {
            val lp = requireActivity().window.attributes
            // The window attributes are read, changed and written back, because the change takes
            // effect only when they are set again.
            lp.screenBrightness = mPreserveBrightness
            requireActivity().window.attributes = lp
        }
    }

    fun showErrorSnackbar(info: Any) {
        // The error is shown only if it belongs to the item currently at mIndex; a failure
        // reported by a page swiped away is ignored.
        if (mPlayList!!.get(mIndex).entry.uid == (info as PlayInfo).entry.uid) {
            if (info.isFail) {
                (context as? QuMagieMainActivity)?.setSnackbar(
                    if(info.scannedFlag == PlayInfo.SCANNED_FLAG_NO_LICENSE)
                        R.string.str_no_cayin_media_viewer_license_to_view_photo
                    else if (isGlideLoadFail(info))
                        R.string.str_thumbnail_not_found
                    else if (info.failMessage?.contains(PlayInfo.FAIL_TO_DECODE_ORIGIN_IMAGE_WITH_THUMBNAIL_READY) == true)
                        R.string.str_unsupport_format_thumbnail
                    else R.string.str_unsupport_format_thumbnail
                )
                // Nothing is shown unless the snackbar already exists, and a snackbar that is
                // already showing is not shown again.
                if (mFailReasonSnackbar != null && !mFailReasonSnackbar!!.isShown) {
                    try {
                        // In full screen with a navigation bar, the anchor view is made as tall as
                        // the navigation bar so the snackbar sits above it instead of under it.
                        if (CommonResource.hasNavBar(activity) && CommonResource.isFullScreen()) {
                            val resourceId: Int =
                                resources.getIdentifier("navigation_bar_height", "dimen", "android")
                            val navHigh = resources.getDimensionPixelSize(resourceId)
                            val snackbarParent = mRootView!!.findViewById<View>(R.id.ll_anchor)
                            val llParams = snackbarParent.layoutParams
                            llParams.height = navHigh
                            snackbarParent.layoutParams = llParams
                            mFailReasonSnackbar!!.setAnchorView(snackbarParent)
                        } else {
                            // With no navigation bar in the way, the anchor is cleared so the
                            // snackbar uses its default position.
                            mFailReasonSnackbar!!.setAnchorView(null)
                        }
                    } catch (e: Exception) {
                        DebugLog.log(e)
                    }
                    mFailReasonSnackbar!!.show()
                }
            }
        }
    }



    //inner class
    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {

        /**
         * Callers can be told that a thumbnail is ready; the default implementation does nothing.
         */
        abstract class CustomGlideRequestListener: RequestListener<Bitmap> {
            open fun setThumbnailReady(bool: Boolean) {
            }
        }

        private var IS_360_MODE_ENABLE = false
        private var addPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null
        internal lateinit var addToAlbumBottomSheetAdapter: AddToAlbumBottomSheetAdapter
        private var checkNoSourceContentTask: CheckNoSourceContentTask? = null
        private var downloadMediaEntry: QCL_MediaEntry? = null
        private var enterHorizonScroll = false
        private var enterVerticalScroll = false
        private var faceAdapter: FaceTagAdapter? = null
        private var faceField: ConstraintLayout? = null
        private var isBlockParentSwipe = false
        private var ivBlurBackground: ImageView? = null
        private var ivFailBackground: ImageView? = null
        private var mAlbumItem: MyAlbumItem? = null
        private var mAlreadyShowOriginPhotoWhenFail = false
        private var mAnchorPosition = 0
        private var mBitmapHeight = 0
        private var mBitmapWidth = 0
        protected lateinit var mCallback: PagerChildCallback<PlayInfo>
        private var mDateTimeEditEntry: QCL_MediaEntry? = null
        private var mDetailViewModel: DetailViewModel? = null
        private var mEnableVRView = false
        private var mFaceRawData: ArrayList<FaceItem>? = null
        private var mFolderFileViewModel: FolderFileViewModelV2? = null
        lateinit var mGlideDrawableImageLoadingListener: RequestListener<GifDrawable>
        private var mGlideImageLoadingListener: CustomGlideRequestListener? = null
        private var mHudActionLayout: LinearLayout? = null
        private var mHudBG: FrameLayout? = null
        private var mImageView: TagableImageViewMatrix? = null
        private var mInfo: PlayInfo? = null
        private var mInfoLayout: ConstraintLayout? = null
        private var mOpenDetailInfo = false
        private var mPageInfo: PSPageWrapperEntry? = null
        private var mPhotoViewModel: QuMagiePhotoViewModelV2? = null
        private var mPlayAudioChannelIndex = 0
        private var mPlayHWACC = 0
        private var mPlaySpeed = 0
        private var mPlaySubtitleIndex = 0
        private var mPreviousAudioChannelIndex = 0
        private var mPreviousPlaySubtitleIndex = 0
        private var mProgressBar: ProgressBar? = null
        private var mScrollDest = 0
        private var mShowInfoUI = false
        private var mSlideShowHudActionLayout: LinearLayout? = null
        private var mSlideShowPlay: ImageView? = null
        private var mSlideShowRandom: ImageView? = null
        private var mWaitImageLoaded = false
        private var mZoomLevelLayout: LinearLayout? = null
        private var mZoomText: TextView? = null
        private var mapAddress: TextView? = null
        private var mapCoordinates: TextView? = null
        private var mapField: ConstraintLayout? = null
        private var mapFragment: BaseMapFragment<*, *, *>? = null
        private var mediaEntry: QCL_MediaEntry? = null
        private var pageNum = 0
        private var previousPagerSwipeStateDisabled = false
        private var ratingBar: ScaleRatingBar? = null
        private var ratingField: LinearLayout? = null
        private var screenX = 0
        private var screenY = 0
        private var scrollBaseLione = 0
        internal lateinit var scrollView: CustomScrollView
        private var tagAdapter: TagAdapter? = null
        private var tagAdd: TextView? = null
        private var tagEdit: ImageView? = null
        private var tagRecyclerView: RecyclerView? = null
        protected lateinit var tagsViewModel: TagsViewModel
        /**
         * Scroll distance threshold used by the page's scroll handling.
         */
        private var ScrollThreshold = 150
        /**
         * -1 means no mode has been set yet.
         */
        private var mode = -1
        private var mPhotoID = ""
        private val mDateTimeDialogHolder: RotationRebuildDialogHolder<PickerSelection>
        private var mPlayResolution: Int
        private var mPlayPlayer: Int
        private var mCardboardMode: Int
        private var mCurrentVisiblePage: Int
        private var mIsShowPanel: Boolean
        private var mZoomScale: Float
        private var mPhotoZoomScale: Float
        private var mEnablePhotoTouch: Boolean
        private var mVideoZoomScale: Float
        private var mVideoThumbnailMaxZoomScale: Float
        private var mFaceRectList: ArrayList<TAGRectF>
        private var mFaceDataList: ArrayList<QCL_Face>
        private var mediaType: String
        private val onShowBottomSheetListener: AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener
        private val onAddToAlbumItemClicklistener: AddToAlbumBottomSheetAdapter.OnItemClicklistener
        private val gestureListener: GestureDetector.SimpleOnGestureListener
        private var gestureDetector: GestureDetector
        private val imageZoomScaleChangeListener: TagableImageViewMatrix.OnZoomChangeListener
        private val addFaceNameClicklistener: FaceTagAdapter.AddFaceNameClicklistener
    }


}
