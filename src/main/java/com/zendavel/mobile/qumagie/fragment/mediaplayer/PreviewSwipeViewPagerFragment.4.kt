package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.zendavel.common.imagezoom.TAGRectF
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter.TagAdapter
import com.zendavel.mobile.qumagie.widget.map.BaseMapFragment
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.util.QCL_ScreenUtil
import com.willy.ratingbar.ScaleRatingBar
import java.util.ArrayList

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {
    private var mOpenDetailInfo = false

    /**
     * Base for each page shown inside the circular pager, holding the views and playback settings
     * one item needs.
     */
    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {
        var IS_360_MODE_ENABLE: Boolean = false
        var mAlreadyShowOriginPhotoWhenFail: Boolean = false

        protected var mPageInfo: PSPageWrapperEntry? = null
        open var mGlideImageLoadingListener: CustomGlideRequestListener? = null
        /**
         * Lets a page tell its bitmap listener whether the thumbnail is already showing; the
         * default ignores it.
         */
        abstract class CustomGlideRequestListener : RequestListener<Bitmap> {
            open fun setThumbnailReady(ready: Boolean) {}
        }

        open lateinit var mGlideDrawableImageLoadingListener: RequestListener<GifDrawable>
        var mInfo: PlayInfo? = null
        protected lateinit var mCallback: PagerChildCallback<PlayInfo>
        var mImageView: TagableImageViewMatrix? = null
        var mWaitImageLoaded: Boolean = false
        var mSlideShowHudActionLayout: LinearLayout? = null
        var mHudBG: FrameLayout? = null
        var mHudActionLayout: LinearLayout? = null
        var mZoomLevelLayout: LinearLayout? = null
        var mZoomText: TextView? = null
        var mSlideShowPlay: ImageView? = null
        var mSlideShowRandom: ImageView? = null
        protected var mProgressBar: ProgressBar? = null
        var mInfoLayout: ConstraintLayout? = null

        //RatingBar
        var ratingField: LinearLayout? = null
        var ratingBar: ScaleRatingBar? = null

        //Coordinate
        var mapFragment: BaseMapFragment<*, *, *>? = null
        var mapField: ConstraintLayout? = null
        var mapAddress: TextView? = null
        var mapCoordinates: TextView? = null

        //Tag
        var tagRecyclerView: RecyclerView? = null
        var tagAdapter: TagAdapter? = null
        var tagEdit: ImageView? = null
        var tagAdd: TextView? = null
        var mFaceRectList: ArrayList<TAGRectF> = ArrayList()
        var mFaceRawData: ArrayList<FaceItem>? = null

        //SlideshowInfo
        var mPlaySpeed = 0
        var mPlayPlayer = 0
        var mPlayResolution = 0
        var mPlayHWACC = 0
        var mPlaySubtitleIndex = 0
        var mPlayAudioChannelIndex = 0
        var mCardboardMode = 0
        /**
         * -1 is the starting value before any mode is assigned.
         */
        var mode = -1
        protected var mOpenDetailInfo = false
        var pageNum = 0
        var mShowInfoUI: Boolean = false
        protected var scrollView: CustomScrollView? = null
        var previousPagerSwipeStateDisabled: Boolean = false
        var scrollBaseLione: Int = 0
        var enterVerticalScroll: Boolean = false
        var enterHorizonScroll: Boolean = false
        var mScrollDest: Int = 0
        /**
         * Scroll distance used when deciding between vertical and horizontal scrolling.
         */
        var ScrollThreshold = 150
        var isBlockParentSwipe: Boolean = false
        var ivFailBackground: ImageView? = null
        var ivBlurBackground: ImageView? = null
            private set
        /**
         * -1 means no page has been recorded as visible yet.
         */
        var mCurrentVisiblePage = -1
        var mIsShowPanel = false
        /**
         * 1f is the unzoomed scale.
         */
        var mZoomScale = 1f
        var mPhotoZoomScale = 0f
        var mEnablePhotoTouch = false
        var mVideoZoomScale = 1f
        var mVideoThumbnailMaxZoomScale = 1f
        var screenX = 0
        var screenY = 0
        var mBitmapWidth = 0
        var mBitmapHeight = 0
        var mPhotoID = ""
        protected val containerHeight: Int
            protected get() {
                // scrollView is preferred over the fragment's own view because it is the container
                // that actually bounds the content; the fragment root is the fallback.
                val view = if (scrollView != null) scrollView else view
                return if (view != null) {
                    QCL_ScreenUtil.getContainerHeight(view)
                } else {
                    // With no view at all (before onCreateView or after onDestroyView) the window
                    // height is used, so callers always get a size; requireActivity() still throws
                    // if the fragment is detached.
                    QCL_ScreenUtil.getWindowHeight(requireActivity())
                }
            }

        // Runs the action at once if the container already has a size, otherwise after it is laid out.
        protected fun runWhenLaidOut(action: () -> Unit) {
            // With neither scrollView nor a root view there is nothing to wait on, so the action
            // is dropped rather than queued.
            val view = scrollView ?: view ?: return
            // A zero width or height means layout has not happened yet, so sizes read inside the
            // action would be wrong.
            if (view.width > 0 && view.height > 0) {
                action()
                return
            }
            // A posted runnable runs after the pending layout pass, by which time the view has its
            // measured size.
            view.post {
                // The fragment may have been removed or its view destroyed before the posted
                // runnable runs; the action is skipped then so it never touches a dead view.
                // getView() is checked again because the captured view may be stale.
                if (isAdded && getView() != null) {
                    action()
                }
            }
        }

        var mAnchorPosition = 0

        var mPreviousAudioChannelIndex = 0
        var mPreviousPlaySubtitleIndex = 0
    }
}
