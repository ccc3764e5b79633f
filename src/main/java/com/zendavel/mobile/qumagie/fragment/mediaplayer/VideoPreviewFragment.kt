/*
 * Hosts one video page of the swipe viewer and swaps what plays inside it. Setup runs from the
 * arguments, read in onCreate and setUserVisibleHint, to onViewCreated, which binds the views,
 * loads the item for pageNum from the pager callback, draws the thumbnail, sizes the info sheet
 * and hooks up view models. After that, the play controller drives the page through onUIRequest,
 * which puts one child fragment at a time into the replace area and later removes it. Shared
 * fields tie the parts together: childFragment and mEnableVRView track the child, mShowInfoUI is
 * flipped by scrolling and read by back press and the fling, and mVideoZoomScale comes from the
 * player listener.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.databinding.FragmentVideoPreviewBinding
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.adapter.PlayerListAdapter
import com.zendavel.mobile.qumagieV2.ui.adapter.TranscodeQualityListAdapter
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A video's page in the viewer: its thumbnail with the HUD and the info sheet below, like a photo
 * page. When the controller asks for a surface (request 1024) the page puts the player in its
 * child area: the VLC surface (VideoPlayFragment), or the built-in player (NativePlayerFragment)
 * when the request carries the address; the 360 request puts the VR view there. The "more" menu
 * offers speed, quality, player, subtitle and audio choices.
 */
class VideoPreviewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {

    val TAG = "VideoPreviewFragment"
    var mContext: Context? = null
    var rootView: View? = null
    private var binding: FragmentVideoPreviewBinding? = null
    /**
     * The single child now in the replace area (VLC, built-in player or VR view); null while the
     * thumbnail is what shows.
     */
    private var childFragment: Fragment? = null
    private var mChildReplaceView: FrameLayout? = null
    /**
     * The top margin of this view positions the info sheet, because initBottomSheet aligns the
     * sheet's top to it.
     */
    private var mInfoAnchor: LinearLayout? = null
    private var scrollViewContainer: RelativeLayout? = null

    /** What the players get to drive the page: its scroll view, pager and zoom. */
    class PlayerCallback(
        val scrollView: CustomScrollView?,
        val mChildReplaceView: View?,
        val childReplaceViewTouchListener: View.OnTouchListener?,
        val pagerChildCallback: PagerChildCallback<PlayInfo>?,
        val vlcPlayerListener: VideoPlayFragment.VlcPlayerListener?
    )

    /**
     * The zoom scale is kept both here and on MiniPlayerFragment; the fling gesture reads
     * mVideoZoomScale to refuse leaving the viewer while zoomed in.
     */
    private val mVlcPlayerListener = object : VideoPlayFragment.VlcPlayerListener {
        override fun onZoomScaleChanged(scale: Float) {
            mVideoZoomScale = scale
            MiniPlayerFragment.zoomLevel = scale
            updateZoomLevelUI(scale)
        }

        override fun onZoomScaleReset() {
            onZoomScaleChanged(1f)
        }

        /**
         * Once the surface exists, the thumbnail goes invisible rather than gone, so it keeps its
         * layout space under the player.
         */
        override fun onSurfaceCreated() {
            mImageView?.visibility = View.INVISIBLE
            mProgressBar?.visibility = View.GONE
        }
    }

    /** The built-in player's requests go to the play manager as the page's own would. */
    private val mNativePlayerCallback = object : IQuMagiePlayerCallback {
        // A request to show sends action 75 and a request to hide sends 76; scrollChangeListener
        // sends the same two codes when the info sheet closes and opens.
        override fun hideActionBar(isShow: Boolean) = mCallback.OnTriggerAction(if (isShow) 75 else 76)
        override fun play() = MediaPlayerManagerV2.instance.play()
        override fun pause() = MediaPlayerManagerV2.instance.pause()
        override fun stop() = MediaPlayerManagerV2.instance.postEvent(com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent(0, null))
        // The millisecond target is narrowed with toInt because the event carries an Int.
        override fun seek(targetMsec: Long) = MediaPlayerManagerV2.instance.postEvent(com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent(6, targetMsec.toInt()))
        // NativePlayerFragment and its VideoViewCustom call play, pause, previous, next and the
        // onPlayer hooks; this page hands it no quality list, so its quality menu (onSelectQualityItem)
        // never shows. The hooks left empty are called only by com.zendavel.media's player fragments.
        override fun forward() {}
        override fun backward() {}
        override fun changeVolumn(delta: Int) {}
        override fun previous() = MediaPlayerManagerV2.instance.playPrevious()
        override fun next() = MediaPlayerManagerV2.instance.playNext()
        override fun handlePlayError() {}
        // the video shows: the thumbnail and progress go, as when the VLC surface comes and VLC plays
        override fun onPlayerPlay() {
            mVlcPlayerListener.onSurfaceCreated()
            MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(3, null))
        }
        // the controller that asked for the pause keeps the state; VLC's pause is not answered either
        override fun onPlayerPause() {}
        override fun onPlayerStop() {
            // Only the thumbnail comes back on stop; the progress bar is left as it was.
            mImageView?.visibility = View.VISIBLE
        }
        override fun onPlayerEnd() = MediaPlayerManagerV2.instance.postEvent(com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent(100, null))
        override fun onVideoOut() {}
        override fun showCustomError(): Boolean = false
        override fun encounterError() {}
        override fun onSelectQualityItem(position: Int, msec: Long) {}
        override fun updateMediaUrlAndResumePlay(position: Long) {}
        override fun updatePanelSeekStatus(progress: Int, secondaryProgerss: Int, duration: Int, isSeekable: Boolean, isPrepared: Boolean) {}
        override fun showProgress(procressStatus: Boolean) {
            mProgressBar?.visibility = if (procressStatus) View.VISIBLE else View.GONE
        }
        // The flag is inverted: a player that is not yet prepared shows the spinner, and a
        // prepared one hides it.
        override fun showLoadingProgress(isPrepared: Boolean) = showProgress(!isPrepared)
    }

    /**
     * Builds a new object on each call from the fields as they are now, so it must be called after
     * onViewCreated has bound scrollView and mChildReplaceView, or the player gets nulls. The
     * touch listener feeds the same gestureDetector that the scroll view uses, so swipes on the
     * player surface act like swipes on the page.
     */
    private fun playerCallback() = PlayerCallback(
        scrollView, mChildReplaceView,
        View.OnTouchListener { _, event -> gestureDetector.onTouchEvent(event) },
        mCallback, mVlcPlayerListener
    )

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with attachToRoot false so the pager's container attaches it. The
        // binding is kept until onDestroyView clears it.
        binding = FragmentVideoPreviewBinding.inflate(inflater, container, false)
        rootView = binding!!.root
        return rootView
    }

    override fun getFragmentIndex(): Int = pageNum

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * A missing page number reads as 0, and a missing open-info flag reads as false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageNum = it.getInt(PreviewSwipeViewPagerFragment.PAGE_NUM)
            mPageInfo = it.getParcelable(PreviewSwipeViewPagerFragment.PAGE_INFO)
            mOpenDetailInfo = it.getBoolean(PreviewSwipeViewPagerFragment.OPEN_DETAIL_INFO, false)
        }
    }

    /**
     * The arguments are read again so that pageNum and mPageInfo are set even when this runs
     * before onCreate. mCurrentVisiblePage is only set when the page becomes visible, never
     * cleared when it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        arguments?.let {
            pageNum = it.getInt(PreviewSwipeViewPagerFragment.PAGE_NUM)
            mPageInfo = it.getParcelable(PreviewSwipeViewPagerFragment.PAGE_INFO)
        }
        if (isVisibleToUser) {
            mCurrentVisiblePage = pageNum
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing below runs without a binding, so every view field stays null and later null-safe
        // calls do nothing.
        val b = binding ?: return
        scrollView = b.scrollviewPage
        // The scroll view gets the page's gestureDetector, the same one the player's touch
        // listener uses.
        scrollView?.gestureDetector = gestureDetector
        scrollViewContainer = b.scrollviewContainer
        mProgressBar = b.progress
        mImageView = b.videoPreviewImageview
        ivBlurBackground = b.ivBackground
        ivFailBackground = b.failBackground
        mChildReplaceView = b.videoChildReplaceTarget
        // The safe casts leave a field null when the included root is not of the expected type.
        // Later uses are all null-safe, so that part of the UI is simply skipped.
        mHudActionLayout = b.llHudAction.root as? LinearLayout
        mSlideShowHudActionLayout = b.llHudActionSlideShow.root as? LinearLayout
        mHudBG = b.flHudBg
        mInfoLayout = b.llInfo.root as? ConstraintLayout
        mZoomLevelLayout = b.llZoomLevel.root as? LinearLayout
        mInfoAnchor = b.infoAnchor

        // The item can be null; showPreview then returns early, and the local-file checks below
        // treat it as not local.
        mInfo = mCallback.childGetItemAtPosition(pageNum)
        calculateBitmapSize(mInfo)
        showPreview()
        initBottomSheet()
        initViewModel()
        setActionViewVisibilityForLocalFile(mInfo?.entry?.isLocalFile ?: false, mHudActionLayout, true)
        // Every id in ACTION_BUTTONS is routed to onClick; an id missing from this layout is
        // skipped by findViewById returning null.
        for (id in ACTION_BUTTONS) {
            view.findViewById<View>(id)?.setOnClickListener(this)
        }
        checkIsSlideShowMode("2")
        // The scroll is posted so it runs after the view has been laid out; scrolling now would
        // have no measured height to move through.
        if (mOpenDetailInfo) {
            view.post { scrollToOpenInfo() }
        }
    }

    private fun showPreview() {
        val entry = mInfo?.entry ?: return
        val util = PhotoDisplayUtil.getInstance() ?: return
        mImageView?.visibility = View.VISIBLE
        // Local files are drawn straight from the device, and others through the selected server
        // session. Either way the thumbnail stays visible until a player hides it.
        if (entry.isLocalFile) {
            util.displayLocalImage(entry, mImageView, ivBlurBackground, null)
        } else {
            util.displayImage(CommonResource.getSelectedSession(), entry, mImageView, "default", null, ivBlurBackground)
        }
    }

    private fun initBottomSheet() {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Aligning the sheet's top to info_anchor means that changing the anchor's margin
        // (applyBottomSheetAnchor, setHudActionLayout) moves the sheet.
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.info_anchor)
        mInfoLayout?.layoutParams = params
        // A missing entry counts as true here, because null != false, so the scroll listener is on
        // unless the entry explicitly says false.
        enableScrollChageListener(mInfo?.entry?.isFromQphoto() != false)
        // Scrolling is off in playMode 2, the mode in which processBackPress stops the slideshow.
        enableScroll(MediaPlayerManagerV2.instance.playMode != 2)
        // Falls back to the fragment's root when there is no scroll view, and does nothing if
        // neither exists.
        val target = scrollView ?: view ?: return
        // When the target already has a size, the closure runs now. Otherwise it is posted to run
        // later on the UI thread, normally after the first layout pass.
        if (target.width > 0 && target.height > 0) {
            VideoPreviewFragmentInitBottomSheetInlinedRunWhenLaidOutClosure(this, this).run()
        } else {
            target.post(VideoPreviewFragmentInitBottomSheetInlinedRunWhenLaidOutClosure(this, this))
        }
    }

    private fun initViewModel() {
        mPageInfo?.let { pageInfo ->
            when (pageInfo.menuType) {
                // Folder pages get a fragment-scoped folder model and leave mPhotoViewModel null,
                // which sends panel handling to the global view model below.
                3 -> mFolderFileViewModel = ViewModelProvider(this)[FolderFileViewModelV2::class.java]
                // The album model is activity-scoped and keyed by the album type, so pages with
                // the same album type share one instance.
                4, 31 -> mPhotoViewModel = ViewModelProvider(requireActivity())[pageInfo.albumType.toString(), QuMagieAlbumPhotoViewModelV2::class.java]
                else -> mPhotoViewModel = ViewModelProvider(requireActivity())[QuMagiePhotoViewModelV2::class.java]
            }
        }
        // The photo model drives the panel when it exists; otherwise the global folder flag does.
        // onUIRequest 27 and 28 follow the same rule.
        mPhotoViewModel?.mShowPanel?.observe(viewLifecycleOwner) { showPanel(it) }
        mGlobalVm.mShowPanelInFolder.observe(viewLifecycleOwner) {
            if (mPhotoViewModel == null) showPanel(it)
        }
        mPlayerVM.mEnableSlideShowRandomIcon.observe(viewLifecycleOwner) { updateSlideShowRandomIcon(it) }
        // Only remote entries start this IO-dispatcher coroutine; a null entry makes the
        // comparison false, so it is skipped too.
        if (mInfo?.entry?.isLocalFile == false) {
            lifecycleScope.launch(Dispatchers.IO) {
                VideoPreviewFragmentInitViewModelClosure2x2x1x1(this@VideoPreviewFragment).invoke(this)
            }
        }
    }

    internal fun applyBottomSheetAnchor() {
        // Example: a 2000 px container with a 1200 px bitmap gives a margin of min(1000 + 600,
        // 2000) = 1600, and a 3000 px bitmap is capped at 2000. In onConfigurationChanged,
        // setHudActionLayout overwrites this margin right afterwards.
        val height = containerHeight
        (mInfoAnchor?.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.setMargins(0, minOf(height / 2 + mBitmapHeight / 2, height), 0, 0)
            // the video fills the page, and the info sits a screen tall below it, so the page scrolls to it
            params.height = height
            mInfoAnchor?.layoutParams = params
            mImageView?.layoutParams?.height = height
            mChildReplaceView?.layoutParams?.height = height
        }
    }

    /** The info sheet starts at the bottom edge of the centred video (the whole height in landscape). */
    internal fun setHudActionLayout(newConfig: Configuration?) {
        val height = containerHeight
        val width = containerWidth
        // Landscape, or an unknown width (<= 0, which also avoids dividing by zero), makes the
        // video as tall as the container. The anchor is then h/2 + h/2, for example 500 + 500 =
        // 1000 for an odd height of 1001.
        val videoHeight = if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE || mBitmapWidth <= 0) {
            height
        } else {
            (mBitmapHeight * (width / mBitmapWidth.toFloat())).toInt()
        }
        mAnchorPosition = minOf(height / 2 + videoHeight / 2, height)
        (mInfoAnchor?.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.setMargins(0, mAnchorPosition, 0, 0)
            mInfoAnchor?.layoutParams = params
        }
        // The scroll destination sits a fifth of the container above the anchor; in the example
        // above, 1303 - 400 = 903.
        mScrollDest = mAnchorPosition - (height * 0.2).toInt()
        if (mEnableVRView) {
            // With the VR view in the replace area, the info layout is raised so the child does
            // not cover it.
            mInfoLayout?.bringToFront()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The work is posted so the new size is measured first. isAdded is checked again because
        // the fragment may have been removed before the runnable runs. The order matters: the
        // anchor height comes first, then the margin is overwritten, then the spacer is adjusted.
        view?.post {
            if (!isAdded) return@post
            applyBottomSheetAnchor()
            setHudActionLayout(newConfig)
            adjustInfoBottomSpacer()
        }
    }

    override fun enableScrollChageListener(enable: Boolean) {
        if (enable) {
            scrollView?.setOnScrollChangeListener { _, _, _, _, _ -> scrollChangeListener() }
        } else {
            scrollView?.setOnScrollChangeListener(null)
        }
    }

    /** Past 100 px of scroll the info sheet shows and the HUD hides; back up, the other way round. */
    override fun scrollChangeListener() {
        val scrollY = scrollView?.scrollY ?: return
        if (scrollY > 100) {
            // The mShowInfoUI guard makes the setup run once per crossing of the threshold, not on
            // every scrolled pixel. Exactly 100 px counts as scrolled back.
            if (!mShowInfoUI) {
                mShowInfoUI = true
                mInfoLayout?.visibility = View.VISIBLE
                mHudActionLayout?.visibility = View.GONE
                mHudBG?.visibility = View.GONE
                // Description, tags, rating and map are rebuilt each time the sheet opens, and
                // only when there is an entry; the three text fields also need a context.
                mInfo?.entry?.let { entry ->
                    setBottomSheetViewVisibility(entry.isLocalFile, rootView, true)
                    setupActionItemViews(rootView)
                    mContext?.let {
                        initDescriptionUI(it, entry)
                        initTagFieldUI(it, entry)
                        initRatingUI(it, entry)
                    }
                    setupMapView(entry, rootView)
                }
                // The choice is also recorded in the pager's static flag, next to the view-model
                // values. postValue delivers those values later on the main thread.
                PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault = true
                mPhotoViewModel?.mShowInfo?.postValue(true)
                mGlobalVm.mShowInfoInFolder.postValue(true)
                mCallback.OnTriggerAction(76)
            }
        } else if (mShowInfoUI) {
            mShowInfoUI = false
            mInfoLayout?.visibility = View.GONE
            mHudActionLayout?.visibility = View.VISIBLE
            mHudBG?.visibility = View.VISIBLE
            PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault = false
            mPhotoViewModel?.mShowInfo?.postValue(false)
            mGlobalVm.mShowInfoInFolder.postValue(false)
            mCallback.OnTriggerAction(75)
        }
    }

    override fun onUIRequest(event: PlayCtrl.UIRequestEvent) {
        when (event.request) {
            1024 -> showPlayer(event.`object`)
            // A repeated VR request is ignored while the VR view is already the child, so it is
            // not recreated. The child gets a callback to open the info sheet and whether the
            // sheet is open now. Pager swiping stays off until doPopUpChildFragmentWithCheck turns
            // it back on.
            1025, 1028 -> if (childFragment !is VideoVRFragment) {
                replaceChildFragment(VideoVRFragment.newInstance({ scrollToOpenInfo() }, mShowInfoUI))
                mEnableVRView = true
                mCallback.disablePagerWipe(true)
                // The layout is recalculated so that, now that VR is on, the info layout is
                // brought in front.
                setHudActionLayout(context?.resources?.configuration)
            }
            // Both requests remove whichever child holds TAG. Request codes not listed here are
            // ignored.
            1027, 1029 -> doPopUpChildFragmentWithCheck(TAG)
            1030 -> mContext?.let { showEnableCardboardToast(it, true) }
            27 -> if (mPhotoViewModel == null) mGlobalVm.mShowPanelInFolder.postValue(true) else showPanel(true)
            28 -> if (mPhotoViewModel == null) mGlobalVm.mShowPanelInFolder.postValue(false) else showPanel(false)
        }
    }

    /**
     * No address: the VLC surface; an address map (0 url, 1 live photo id, 2 start time): the
     * built-in player playing it.
     */
    private fun showPlayer(request: Any?) {
        val info = mInfo ?: return
        val params = request as? Map<*, *>
        if (params == null) {
            // Repeated requests while VLC is already the child do nothing, so the surface is not
            // rebuilt. A built-in player child is replaced.
            if (childFragment is VideoPlayFragment) return
            val player = VideoPlayFragment.newInstance()
            replaceChildFragment(player)
            // The callback is handed over after the synchronous commit in replaceChildFragment. If
            // that commit was skipped, the player gets its callback but is never shown.
            player.initVlcPlayerCallback(playerCallback())
        } else {
            val url = params[0] as? String
            // The map keys are Ints. A start time that is missing or not numeric becomes 0; "15"
            // becomes 15.
            val startTime = (params[2] as? String)?.toIntOrNull() ?: 0
            // The presence of a live photo id is what sets the live-photo flag in newInstance.
            val livePhotoId = params[1] as? String
            val player = NativePlayerFragment.newInstance(
                mNativePlayerCallback, null, url, info.entry.fileName, null, 0,
                CommonResource.getSelectedSession()?.server?.uniqueID, false, null, startTime,
                livePhotoId, livePhotoId != null, 0, 0, 0)
            // The listener is set before the fragment is added, so it is in place when
            // initialization finishes. The callback and changeLocation wait for that point.
            player.setInitCompleteListener(object : NativePlayerFragment.InitCompleteListener {
                override fun initComplete() {
                    player.initNativePlayerCallback(playerCallback())
                    player.changeLocation(url, startTime.toLong(), true)
                }
            })
            replaceChildFragment(player)
        }
    }

    private fun replaceChildFragment(fragment: Fragment) {
        // The replace is skipped silently when the fragment is detached or its state is saved;
        // childFragment then keeps its old value.
        if (!isAdded || childFragmentManager.isStateSaved) return
        childFragment = fragment
        // The commit is synchronous so the child exists when the caller uses it next. Every child
        // uses the same TAG, which is what lets doPopUpChildFragmentWithCheck find it by tag.
        childFragmentManager.beginTransaction()
            .replace(R.id.video_child_replace_target, fragment, TAG)
            .commitNowAllowingStateLoss()
    }

    /** Takes the player (or VR view) off the page and shows the thumbnail again. */
    fun doPopUpChildFragmentWithCheck(tag: String) {
        // The tracked field comes first; the tag lookup covers the case where the field is null
        // but a child is still attached.
        val child = childFragment ?: childFragmentManager.findFragmentByTag(tag) ?: return
        if (!isAdded || childFragmentManager.isStateSaved) return
        childFragmentManager.beginTransaction().remove(child).commitNowAllowingStateLoss()
        childFragment = null
        mImageView?.visibility = View.VISIBLE
        // Leaving VR turns pager swiping back on and recalculates the anchor, scroll destination
        // and info layout order.
        if (mEnableVRView) {
            mEnableVRView = false
            mCallback.disablePagerWipe(false)
            setHudActionLayout(context?.resources?.configuration)
        }
    }

    override fun processBackPress(): Boolean {
        // Stopping the slideshow takes priority over closing the info sheet. Returning true
        // consumes the back press, and false leaves it to the caller.
        if (MediaPlayerManagerV2.instance.playMode == 2) {
            startSlideShow(false, "2")
            mPlayerVM.mEnableSlideShowRandomIcon.postValue(false)
            return true
        }
        if (mShowInfoUI) {
            scrollToCloseInfo()
            return true
        }
        return false
    }

    override fun notifyDeleteSelectStateChange(isMarkDelete: Boolean) {}

    override fun updateZoomLevelUI(zoomLevel: Float) {
        // One decimal with half-up rounding, so 1.25 shows as "1.3x". The default locale's decimal
        // separator is used.
        mZoomText?.text = String.format("%.1fx", zoomLevel)
        // The indicator shows only above 1x and while the panel is hidden.
        mZoomLevelLayout?.visibility = if (zoomLevel > 1f && !mIsShowPanel) View.VISIBLE else View.GONE
    }

    override fun handleOptionItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> {
                mContext?.let { showBottomSheetDialog(it, R.menu.menu_player_video, MoreItemCallback(), mInfo?.entry) }
                return true
            }
            R.id.action_zoom_level -> {
                // The reset goes to both the play manager and the listener, which sets the page
                // field, MiniPlayerFragment's value and the indicator back to 1.
                MediaPlayerManagerV2.instance.setZoomLevel(1f)
                mVlcPlayerListener.onZoomScaleReset()
                return true
            }
        }
        return false
    }

    override fun onClick(view: View) {
        // Clicks are ignored when there is no entry or no context.
        val entry = mInfo?.entry ?: return
        val context = mContext ?: return
        when (view.id) {
            R.id.action_download -> actionDownload(context, entry)
            R.id.action_upload -> showUploadSelectionDialog(context, entry)
            R.id.action_info -> scrollToOpenInfo()
            R.id.action_favorite -> actionSetFavorite(entry)
            R.id.action_delete -> actionDelete(context, entry, pageNum)
            R.id.action_slideshow_play_pause -> MediaPlayerManagerV2.instance.postEvent(
                com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent(101, null))
            R.id.action_slideshow_previous -> MediaPlayerManagerV2.instance.playPrevious()
            R.id.action_slideshow_next -> MediaPlayerManagerV2.instance.playNext()
            R.id.action_slideshow_setting -> showSlideShowTimer()
        }
    }

    private inner class MoreItemCallback : IMenuBottomSheet {
        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.play_speed -> showPlaySpeedBottomSheet()
                R.id.resolution -> transcodeQualityBottomSheetDialog()
                R.id.player -> showPlayerListBottomSheet()
                R.id.subtitle -> showSubtitleBottomSheet()
                R.id.audio_channel -> showAudioChannelBottomSheet()
                R.id.slide_show -> startSlideShow(true, "2")
                R.id.item_360 -> {
                    mContext?.let { showEnable360Toast(it) }
                    // The toast comes first, then the play manager is asked to change mode.
                    MediaPlayerManagerV2.instance.start360Mode()
                }
                R.id.cardboard -> {
                    mContext?.let { showEnableCardboardToast(it, true) }
                    MediaPlayerManagerV2.instance.start360CardboardMode()
                }
            }
        }
    }

    private fun showPlaySpeedBottomSheet() {
        // The click listener is built before the dialog exists, so it gets the dialog through this
        // holder and can dismiss it once it is set.
        val dialog = AtomicReference<BottomSheetDialog?>()
        // The initial selection comes from the static index on MiniPlayerFragment.
        dialog.set(baseStringListBottomSheetDialog(resources.getStringArray(R.array.play_speed).toList(), MiniPlayerFragment.playSpeedIndex,
            VideoPreviewFragmentShowPlaySpeedBottomSheetItemClickListenerClosure(dialog)))
        dialog.get()?.show()
    }

    private fun showPlayerListBottomSheet() {
        val dialog = AtomicReference<BottomSheetDialog?>()
        dialog.set(baseIntListBottomSheetDialog(SystemConfig.PLAYER_LIST.toList(), MiniPlayerFragment.selectedPlayer,
            VideoPreviewFragmentShowPlayerListBottomSheetItemClickListenerClosure(dialog)))
        dialog.get()?.show()
    }

    private fun showSubtitleBottomSheet() {
        // No sheet opens when the manager has no subtitle list.
        val subtitles = MediaPlayerManagerV2.instance.getSubtitleList()?.toList() ?: return
        val dialog = AtomicReference<BottomSheetDialog?>()
        dialog.set(baseStringListBottomSheetDialog(subtitles, mPlaySubtitleIndex,
            VideoPreviewFragmentShowSubtitleBottomSheetItemClickListenerClosure(dialog, this)))
        dialog.get()?.show()
    }

    private fun showAudioChannelBottomSheet() {
        // Null channel names become empty strings, so positions still match the manager's channel
        // indices.
        val channels = MediaPlayerManagerV2.instance.audioChannel?.map { it ?: "" } ?: return
        val dialog = AtomicReference<BottomSheetDialog?>()
        dialog.set(baseStringListBottomSheetDialog(channels, MediaPlayerManagerV2.instance.audioChannelIndex,
            object : BasePlayerBottomSheetAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    MediaPlayerManagerV2.instance.changeAudioChannel(position)
                    mPlayAudioChannelIndex = position
                    dialog.get()?.dismiss()
                }
            }))
        dialog.get()?.show()
    }

    /**
     * Qualities the NAS already holds, the ones it can transcode on the fly (both highest first)
     * and the players, in one sheet.
     */
    private fun transcodeQualityBottomSheetDialog() {
        val context = mContext ?: return
        val info = mInfo ?: return
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        val view = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_recyclerview, null)
        dialog.setContentView(view)
        // The sheet is limited to the dimension's width, rounded to whole pixels.
        dialog.behavior.maxWidth = context.resources.getDimension(R.dimen.bottom_sheet_max_width).roundToInt()
        val qualities = getQualityList(context, info)
        val stored = getRealTimeQualityList(qualities, false)
        stored.sortWith(VideoPreviewFragmentTranscodeQualityBottomSheetDialogInlinedSortByDescendingClosure())
        val realTime = getRealTimeQualityList(qualities, true)
        realTime.sortWith(VideoPreviewFragmentTranscodeQualityBottomSheetDialogInlinedSortByDescendingClosure2())
        val current = MiniPlayerFragment.transcodeQuality
        val storedAdapter = TranscodeQualityListAdapter(context).apply {
            // Each quality list holds pairs keyed by quality first. indexOfFirst gives -1 when the
            // current quality is not in that section, so no row of that section is marked.
            updateData(stored, stored.indexOfFirst { it.first == current })
            setItemClickListener(VideoPreviewFragmentTranscodeQualityBottomSheetDialogClosure5(dialog))
        }
        val realTimeAdapter = TranscodeQualityListAdapter(context).apply {
            updateData(realTime, realTime.indexOfFirst { it.first == current })
            setItemClickListener(object : TranscodeQualityListAdapter.OnItemClickListener {
                override fun onItemClick(quality: Int) {
                    // A real-time choice runs in a lifecycleScope coroutine, which is cancelled if
                    // the fragment is destroyed.
                    lifecycleScope.launch {
                        VideoPreviewFragmentTranscodeQualityBottomSheetDialogOnItemClickClosure6x1(
                            this@VideoPreviewFragment, quality, dialog).invoke(this)
                    }
                }
            })
        }
        val playerAdapter = PlayerListAdapter(context).apply {
            updateData(SystemConfig.PLAYER_LIST.toList(), MiniPlayerFragment.selectedPlayer)
            setItemClickListener(VideoPreviewFragmentTranscodeQualityBottomSheetDialogClosure(dialog))
        }
        // ConcatAdapter stacks the three sections in one list in this order: stored, real-time,
        // players.
        view.findViewById<RecyclerView>(R.id.rv_albums)?.adapter = ConcatAdapter(storedAdapter, realTimeAdapter, playerAdapter)
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.let {
            // The sheet opens fully expanded, so all three sections show without dragging.
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.show()
    }

    /** A downward fling longer than a fifth of the screen leaves the viewer (not while zoomed). */
    val videoGestureListener = object : android.view.GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown lets the detector keep receiving the gesture so that onFling
        // can fire.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The first event can be null, and gestures with more than one pointer are ignored.
            if (e1 == null || e1.pointerCount > 1 || e2.pointerCount > 1) return false
            val screenHeight = resources.displayMetrics.heightPixels
            // Example: on a 2000 px tall screen, the finger must travel more than 400 px downward.
            // An open info sheet blocks the exit as well.
            if (e2.rawY - e1.rawY > screenHeight * 0.2f && mVideoZoomScale <= 1f && !mShowInfoUI) {
                // The whole page slides down one screen height over 200 ms; the attached listener
                // acts when the animation ends.
                val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, screenHeight.toFloat())
                animator.duration = 200
                animator.addListener(VideoPreviewFragmentVideoGestureListenerOnFlingClosure(this@VideoPreviewFragment))
                animator.start()
                return true
            }
            return false
        }
    }

    override fun onDestroyView() {
        // The child and binding references are dropped with the view, so the old hierarchy is not
        // held while the fragment itself may live on in the pager.
        childFragment = null
        binding = null
        rootView = null
        super.onDestroyView()
    }

    companion object {
        /**
         * To add a button, put its id here and add a case for it in onClick.
         */
        private val ACTION_BUTTONS = listOf(
            R.id.action_download, R.id.action_upload, R.id.action_info, R.id.action_favorite,
            R.id.action_delete, R.id.action_slideshow_play_pause, R.id.action_slideshow_previous,
            R.id.action_slideshow_next, R.id.action_slideshow_setting
        )

        @JvmStatic
        fun newInstance(pageNum: Int, pageInfo: PSPageWrapperEntry?, openDetailInfo: Boolean): VideoPreviewFragment {
            return VideoPreviewFragment().apply {
                arguments = Bundle().apply {
                    putInt(PreviewSwipeViewPagerFragment.PAGE_NUM, pageNum)
                    putParcelable(PreviewSwipeViewPagerFragment.PAGE_INFO, pageInfo)
                    putBoolean(PreviewSwipeViewPagerFragment.OPEN_DETAIL_INFO, openDetailInfo)
                }
            }
        }
    }
}
