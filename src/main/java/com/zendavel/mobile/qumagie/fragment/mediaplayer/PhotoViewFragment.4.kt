package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.model.Event
import com.lanmetro.common.library.util.QCL_ScreenUtil

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    private var showOriginPhoto = false
    private var mOriginOrientation = 0

    lateinit var mContext: Context
    var mView: View? = null
    private var scrollViewContainer: RelativeLayout? = null

    private var mChildReplaceView: View? = null
    private var mInfoAnchor: LinearLayout? = null
    private var mInfoAnchorPosition = 0
    private var navBarHeight = 0

    private val actionButton: List<Int> = listOf(
        R.id.action_fullscreen,
        R.id.action_like,
        R.id.info_action_add_to_favorite,
        R.id.action_share,
        R.id.action_crop_in_playback,
        R.id.action_rotate_in_playback,
        R.id.action_slide_show,
        R.id.action_slide_show_number,
        R.id.action_delete,
        R.id.info_action_delete,
    )

    private val bottomSheetActionButton: List<Int> = listOf(
        R.id.info_action_share,
        R.id.info_action_add_favorite,
        R.id.info_action_crop,
        R.id.info_action_rotate,
        R.id.info_action_like,
        R.id.info_action_delete,
        R.id.info_action_slide_show
    )

    private fun setUpImageSize() {
        val updateSize = {
            mImageView?.layoutParams?.width = containerWidth
            ivBlurBackground?.layoutParams?.width = containerWidth

            mImageView?.layoutParams?.height = containerHeight
            ivBlurBackground?.layoutParams?.height = containerHeight
            mImageView?.requestLayout()
            ivBlurBackground?.requestLayout()
        }

        // Defer sizing until the target view has been measured
        val targetView = scrollView ?: mView
        // When the target has no size yet, resizing is posted to run after layout. The isAdded
        // check skips it if the fragment was detached in the meantime.
        if (targetView != null && (targetView.width <= 0 || targetView.height <= 0)) {
            targetView.post {
                if (isAdded) {
                    updateSize()
                }
            }
        } else {
            updateSize()
        }
    }

    private fun initActionButtonClicklistener() {
        for (id in actionButton) {
            setUpActionButtonListener(id)
        }
    }

    private fun initInfoButtonClicklistener() {
        for (id in bottomSheetActionButton) {
            setUpBottomSheetActionButtonListener(mContext, mView, id, this)
        }
    }

    private fun setUpActionButtonListener(id: Int) {
        mView?.findViewById<ImageView?>(id)?.setOnClickListener(this)

        // The delete icon visibility is refreshed on each call, once per id in actionButton, using
        // the current album permission and type.
        val actionDelete = mView?.findViewById<ImageView?>(R.id.action_delete)
        updateDeleteIconVisibility(actionDelete, mPageInfo?.albumPermission,
            mPageInfo?.albumType)
    }



    private fun initBottomSheet(view: View) {
        mInfoLayout = mView?.findViewById<ConstraintLayout>(R.id.ll_info)
        mInfoAnchor = view.findViewById<LinearLayout>(R.id.info_anchor)
        navBarHeight = PhotoUtil.getNavigationBarHeight(mContext)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.info_anchor)
        mInfoLayout?.layoutParams = params
        // The scroll listener stays on when the entry or info is null, because only an explicit
        // false from isFromQphoto turns it off.
        enableScrollChageListener(mInfo?.entry?.isFromQphoto() != false)
        // Scrolling is turned off when play mode is 2.
        enableScroll(if (MediaPlayerManagerV2.getInstance().playMode == 2) false else true )


        // Anchor the bottom sheet once the view has been laid out
        val view = scrollView ?: this.view ?: return
        // Anchoring needs the container and bitmap sizes, so it is deferred with a post until the
        // view has a non-zero size.
        if (view.width > 0 && view.height > 0) {
            applyBottomSheetAnchor()
            adjustInfoBottomSpacer()
            setHudActionLayout(context?.resources?.configuration)
        } else {
            view.post(PhotoViewFragmentInitBottomSheetInlinedRunWhenLaidOutClosure(this, this))
        }
    }

    internal fun applyBottomSheetAnchor() {
        val containerHeight = containerHeight
        (mInfoAnchor?.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            mInfoAnchorPosition = minOf(containerHeight / 2 + mBitmapHeight / 2, containerHeight)
            params.setMargins(0, mInfoAnchorPosition, 0, 0)
            mInfoAnchor?.layoutParams = params
        }
    }

    private fun setBottomSheetMargin(configuration: Configuration?) {
        var seekBarMargin = 0

        val isLandscape =
            configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Only landscape reserves side margins equal to the navigation bar width. Portrait uses
        // zero.
        if (isLandscape) {
            seekBarMargin = QCL_ScreenUtil.getNavigationBarWidth(requireActivity() as Context)
        }

        QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(
            requireActivity() as Activity, scrollViewContainer?.findViewById<ConstraintLayout>(R.id.bottom_sheet_layout),
            true, seekBarMargin, seekBarMargin)
    }

    override fun enableScrollChageListener(enable: Boolean) {
        if(enable) {
            scrollView!!.setOnScrollChangeListener { _, _, _, _, _ -> scrollChangeListener() }
        }
        else {
            scrollView!!.setOnScrollChangeListener(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is bound unless full-screen mode is on, so every view field stays unset in that
        // case.
        if (!CommonResource.isFullScreen) {
            return
        }
        mView = view
        mOriginOrientation = mContext.resources.configuration.orientation

        scrollView = view.findViewById<View>(R.id.scrollview_page) as CustomScrollView
        scrollView?.gestureDetector = gestureDetector
        mChildReplaceView = view.findViewById<View>(R.id.photo_child_replace_target)

        mProgressBar = view.findViewById<ProgressBar?>(R.id.progress)
        mImageView = view.findViewById<View>(R.id.photo_view_image_matrix) as TagableImageViewMatrix

        mImageView!!.setFitToScreen(true)
        mImageView!!.setOnTouchListener { v: View, event: MotionEvent? ->
            if (!mEnablePhotoTouch) {
                return@setOnTouchListener true
            }
            // On finger lift the scroll view stops intercepting touches, so the next gesture
            // starts with the image free to pan or zoom.
            if (event!!.action == MotionEvent.ACTION_UP) {
                scrollView!!.setOnTouchListener(
                    object : View.OnTouchListener {
                        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                            return false
                        }
                    })
            } else if (event.pointerCount >= 2 && !PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault) {
                scrollView!!.setOnTouchListener(
                    object : View.OnTouchListener {
                        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                            mImageView!!.scaleDetector.onTouchEvent(motionEvent)
                            return false
                        }
                    })
            } else {
                // A single-finger move hands the scroll view's touches to the gesture detector,
                // which then decides whether the scroll view consumes them.
                scrollView!!.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                        return gestureDetector.onTouchEvent(motionEvent)
                    }
                })
            }
            false
        }
        mImageView!!.setZoomScaleChangeListener(imageZoomScaleChangeListener)

        mImageView!!.setPostOnTouchListener { _, isMove, _ ->
            if (isMove) {
                return@setPostOnTouchListener
            }
            // A tap counts only while the info sheet is scrolled less than 100 px. Drags are
            // ignored by the isMove return above.
            if (scrollView!!.scrollY < 100) {
                mCallback.OnTriggerAction(68)
                // For entries not from Qphoto the HUD is hidden again after the tap action.
                if (mInfo != null && mInfo!!.entry != null && !mInfo!!.entry.isFromQphoto()) {
                    mHudActionLayout?.visibility = View.GONE
                    mHudBG?.visibility = View.GONE
                }
            }
        }

        val instance = PhotoDisplayUtil.getInstance()!!
        showOriginPhoto = instance.showOriginPhoto()

        this.ivBlurBackground = view.findViewById(R.id.iv_blur_background)
        this.ivFailBackground = view.findViewById(R.id.fail_background)

        this.scrollViewContainer = view.findViewById<RelativeLayout>(R.id.scrollview_container)

        mSlideShowHudActionLayout = view.findViewById(R.id.ll_hud_action_slide_show)
        mHudActionLayout = view.findViewById(R.id.ll_hud_action)
        mHudBG = view.findViewById(R.id.fl_hud_bg)

        showPreviewInfo()

        // The bitmap size must be known before the bottom sheet anchor and image size are
        // computed, which are the next two calls.
        calculateBitmapSize(mInfo)
        initBottomSheet(mView!!)
        setUpImageSize()
        initViewModel()
        setActionViewVisibilityForLocalFile(mInfo?.entry?.isLocalFile ?: false, mHudActionLayout, false)
        initActionButtonClicklistener()
        // The info record is posted only for the currently visible page, so off-screen pages do
        // not update the shared detail state.
        if(mInfo?.entry?.isLocalFile == false && mInfo?.entry?.isFromQphoto == true && mCurrentVisiblePage == pageNum) {
            mDetailViewModel?.mSetInfoRecord?.postValue(Event(pageNum))
        }

        // Remote entries without a file name need their details loaded
        if (mInfo?.entry?.isLocalFile == false && mInfo?.entry?.isFromQphoto == true && (mInfo?.entry?.fileName == null || mInfo?.entry?.fileName?.isEmpty() == true)) {
            mDetailViewModel?.getInfoData(mInfo, mContext, false, mPageInfo, pageNum)
        } else if (mInfo?.entry?.isLocalFile == true) {
            mDetailViewModel?.getLocalMediaInfo(mInfo, "photo")
        }

        // Entries not from Qphoto get no HUD and no info sheet. The scroll view consumes every
        // touch and cannot scroll.
        if (mInfo?.entry?.isFromQphoto == false) {
            mHudActionLayout?.visibility = View.GONE
            mHudBG?.visibility = View.GONE
            enableScrollChageListener(false)
            scrollView?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                    return true
                }
            })

            scrollView!!.setEnableScrolling(false)
        }

        updateActionButtonUI()
        checkIsSlideShowMode("1")
        // Opening the info is posted so that it scrolls after the layout pass.
        if (mOpenDetailInfo) {
            mView?.post {
                scrollToOpenInfo()
            }
        }
        mediaType = mInfo?.entry?.mediaType ?: "photo"
    }

}
