/*
 * Shows the current play list as a swipeable pager of photo and video pages, and keeps the pager
 * in step with the player through bus events. The provider mContent turns each list index into a
 * page fragment based on the item type. handlePlayListChange replaces mPlayList and mIndex and
 * reloads the pager, handlePlayStateChange follows the player's index, and
 * handleControllerUIRequest forwards controller requests to the page at mIndex. Pages are child
 * fragments that reach this fragment through PagerChildCallback. ChildPageFragment is their shared
 * base: it holds the info panel, menus and the upload, share, download, delete and add-to-album
 * flows, while subclasses supply the abstract hooks. Until a play list arrives, each resume asks
 * for one with ACQUIRE_PLAY_LIST_DATA.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.ListState
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.MiniPlayerState
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PlayState
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.UIAction
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.PlayType
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager
import com.lanmetro.debugtools.DebugLog
import com.squareup.otto.Subscribe
import android.graphics.Bitmap
import android.view.GestureDetector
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
import com.zendavel.common.imagezoom.TAGRectF
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEvent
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
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.willy.ratingbar.ScaleRatingBar
import java.util.ArrayList
import android.os.Parcelable
import android.animation.ObjectAnimator
import android.content.Intent
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.zendavel.mobile.qumagie.model.Event
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.QuMagieFaceTagActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoViewModel
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageProvider
import com.zendavel.mobile.qumagieV2.ui.base.dialog.DateTimePickerDialogFactory
import com.zendavel.mobile.qumagieV2.ui.base.dialog.toTimeMillis
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.AISearchViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.PlayerViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.lanmetro.common.library.util.QCL_ScreenUtil
import kotlinx.coroutines.launch
import android.util.TypedValue
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zendavel.mobile.qumagie.common.util.Utils.convertDpToPixels
import java.util.Locale
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BulkEditTagsActivity
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.util.LoginState
import android.widget.Toast
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.widget.map.MapDataModel
import com.zendavel.mobile.qumagie.widget.map.MapManager
import com.zendavel.mobile.qumagie.widget.map.MapStatesEnum
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuInflater
import android.widget.ListView
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.util.Settings
import kotlin.math.roundToInt
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import android.os.Message
import com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto.SharePhotoPageActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.ocr.ui.QuMagieOCRActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.lanmetro.base.ui.widget.bottomsheet.QBU_Utils
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.util.QCL_NetworkCheck
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.util.onnxutil.AssetUtils
import com.lanmetro.common.library.datastruct.QCL_Faces
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.DeleteEvent
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import de.greenrobot.event.EventBus
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.net.Uri
import android.text.InputFilter
import android.widget.Button
import androidx.core.content.ContextCompat
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GeoDegreeUtil
import com.lanmetro.common.library.datastruct.QCL_Album
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Rect
import com.zendavel.mobile.qumagie.network.ApiErrorException

// Swipeable pager that shows the photos and videos of the current play list.
class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    /**
     * Page source that the wrapper calls whenever it needs a page. With no play list it yields no
     * fragment. Otherwise the entry type picks the class: types 2 and 3 get a VideoPreviewFragment
     * and type 1 gets a PhotoViewFragment, any other type gets null. Every page receives the
     * list's pageInfo and mOpenDetailInfo, so a change to either only reaches pages created after
     * it.
     */
    private val mContent = object : QBU_CircularViewPagerWrapper.FragmentContentProvider {
        override fun getFragmentByPosition(position: Int): QBU_CircularViewPagerWrapper.ContentFragment? {
            val list = mPlayList ?: return null
            // For example, an entry of type 3 is built as a VideoPreviewFragment, even though
            // getPageTittle gives it the live-photo title rather than the video title.
            return when (list.get(position).type) {
                2, 3 -> VideoPreviewFragment.newInstance(position, list.pageInfo, mOpenDetailInfo)
                1 -> PhotoViewFragment.newInstance(position, list.pageInfo, mOpenDetailInfo)
                else -> null
            }
        }

        override fun size(): Int {
            // Every entry is a page, so each page position is the list index of the same entry.
            return mPlayList?.size() ?: 0
        }

        // Titles follow the same type codes as getFragmentByPosition. A missing list or an unknown
        // type yields an empty string. The three known types dereference mContext with !!, which
        // is set in onAttach, so a title must not be requested for a known type before the
        // fragment is attached.
        override fun getPageTittle(position: Int): CharSequence{
            return when (mPlayList?.get(position)?.type) {
                1 -> mContext!!.getString(R.string.str_photo)
                2 -> mContext!!.getString(R.string.str_video)
                3 -> mContext!!.getString(R.string.str_ai_album_live_photo)
                else -> ""
            }
        }
    }

    /**
     * The list the pager pages through. It is null until the first list event and again after
     * EmptyList. mContent, childGetItemAtPosition and showContent tolerate null, but
     * onPageScrolled, showErrorSnackbar and the delete branch of handleParentPassOptionItemClick
     * use !! and so need it set.
     */
    private var mPlayList: MediaPlayListV2? = null

    /**
     * Root view of this fragment, kept so that showErrorSnackbar can look up the ll_anchor view to
     * anchor its snackbar.
     */
    private var mRootView: View? = null

    /**
     * Created in onViewCreated. Every handler that uses !! on it, and every swipe lock or unlock a
     * page asks for, needs the view to exist first.
     */
    var mViewPager: QBU_ViewPager? = null

    /**
     * All page work goes through this wrapper: setPagerContent, setCurrentItem, fakeDragPage,
     * getFragmentByIndex and notifyDataSetChange. Handlers that use !! on it must run after
     * onViewCreated and before onDestroyView.
     */
    var mViewPagerWrapper: QBU_CircularViewPagerWrapper? = null

    var processAttrDrag = false

    /**
     * recoverFromSystemSetting writes this value back to the window. BRIGHTNESS_OVERRIDE_NONE
     * tells the window to follow the system brightness, and no code in this class changes the
     * field.
     */
    private var mPreserveBrightness: Float = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE

    /**
     * List index of the page being shown. Both the pager callbacks and the bus handlers read and
     * write it, so comparing against it is what stops repeated JUMPs. It becomes -1 after
     * EmptyList.
     */
    private var mIndex: Int = 0

    /**
     * Context captured in onAttach. It is used for page titles and for the cardboard toast.
     */
    private var mContext: Context? = null

    /**
     * onStop dismisses this snackbar if it is shown or queued, so it does not stay on screen after
     * the fragment stops.
     */
    private var mFailReasonSnackbar: Snackbar? = null

    private var selected_player: Int = 0

    /**
     * Starts as true. onIndexChange sets it for each item it can read: true only for items of type
     * Video. A missing item keeps the last value.
     */
    var allowTouchIntercept = true

    /**
     * Read from the OPEN_DETAIL_INFO argument and handed to every page through newInstance.
     */
    private var mOpenDetailInfo = false

    private var mPlayState: Int = PlayState.NONE

    /**
     * Bundle.getInt and getBoolean return 0 and false when a key is missing, so absent arguments
     * leave the selected player at 0 and the detail info closed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selected_player = it.getInt(MiniPlayerFragment.SELECTED_PLAYER_TAG)
            mOpenDetailInfo = it.getBoolean(OPEN_DETAIL_INFO)
        }
    }

    /**
     * The view's ids are looked up later: player_swipe_viewpager in onViewCreated and ll_anchor in
     * showErrorSnackbar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_swipe_wrapper, container, false)
        return mRootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Creates the pager and its wrapper. The bus handlers, option-item routing and onDestroyView
     * all use mViewPagerWrapper with !!, so they rely on this method having run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewPager = view.findViewById(R.id.player_swipe_viewpager)
        // By ViewPager's contract, two pages on each side of the current one stay created. That
        // lets neighbouring pages load before they are swiped in, and it is also why pages other
        // than mIndex exist without receiving forwarded requests.
        mViewPager!!.offscreenPageLimit = 2
        // Giving the wrapper childFragmentManager makes each page a child of this fragment.
        // ChildPageFragment.onCreate depends on that when it casts parentFragment to
        // PagerChildCallback.
        mViewPagerWrapper = QBU_CircularViewPagerWrapper(mViewPager!!, childFragmentManager)

        mViewPagerWrapper!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Runs on every scroll frame and needs the play list to be set already; only
                // Photo pages forward PLAYHIDE with the scrolled position.
                mPlayList!!.apply {
                    mViewPager!!.apply {
                        // currentItem is the pager's own position, not mIndex. During a scroll the
                        // two can differ, so the type check uses the item the pager is currently
                        // showing.
                        if (get(currentItem) != null &&
                            get(currentItem).type == PlayType.Photo) {
                            sendUIActionToParent(UIAction.PLAYHIDE, position)
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                DebugLog.log("onPageSelected index :" + position.toString())
                // Drops selections that cannot map to the list. For example, with 5 entries a
                // position of 5 or -1 returns before mIndex changes.
                val list = mPlayList ?: return
                if (position < 0 || position >= list.size()) return

                // The change is reported only when the index really moves, so selecting the same
                // page again does not resend JUMP, repeat the failure snackbar or reset the
                // manual choices.
                if (mIndex != position) {
                    mIndex = position
                    sendUIAction(UIAction.JUMP, position)
                    if (list.get(mIndex).isFail) {
                        showErrorSnackbar(list.list.get(mIndex))
                    }
                    // The manual quality and player choices kept in MiniPlayerFragment's shared
                    // flags are cleared on each real page change.
                    MiniPlayerFragment.userSelectQualityManually = false
                    MiniPlayerFragment.userSelectPlayerManually = false
                }
                // Runs even when the index did not change. Any swipe lock a zoomed page left on
                // the pager is released once a page is selected.
                mViewPager!!.disableParentSwipeControl(false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }, true)
    }

    /**
     * Routes menu items that belong to the visible page. More, zoom level and confirm rotate go to
     * that page's handleOptionItemClick, and delete passes the current entry's isMarkDelete flag.
     * The hard casts need a ChildPageFragment at mIndex. Returning true tells the caller the item
     * was consumed, and any other item returns false.
     */
    override fun handleParentPassOptionItemClick(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_more, R.id.action_zoom_level, R.id.confirm_rotate-> {
                (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as ChildPageFragment).handleOptionItemClick(item)
                return true
            }
            R.id.delete -> {
                val page = mViewPagerWrapper!!.getFragmentByIndex(mIndex) as ChildPageFragment
                page.notifyDeleteSelectStateChange(mPlayList!!.get(mIndex).isMarkDelete)
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // ACQUIRE_PLAY_LIST_DATA is sent on each resume while no play list has been received yet.
        if (mPlayList == null) sendUIAction(UIAction.ACQUIRE_PLAY_LIST_DATA, null)

        // A one-shot flag on the shared manager. It is cleared first, then the manager's list is
        // reapplied at updateStackCoverIndex, and the index is reset to -1. If the manager has no
        // list, only the flag and the index are reset.
        if(MediaPlayerManagerV2.instance.isNeedUpdateStackCover) {
            Log.e(TAG, "[onResume] update stack cover")
            MediaPlayerManagerV2.instance.isNeedUpdateStackCover = false
            MediaPlayerManagerV2.instance.playList?.let { updateListForStackCover(MediaPlayerManagerV2.instance.updateStackCoverIndex, it) }
            MediaPlayerManagerV2.instance.updateStackCoverIndex = -1
        }
    }

    /**
     * The pager is filled only when showing is wanted and the list has at least one entry.
     * Otherwise its content is set to null. For example, a NewList event carrying an empty list
     * leaves the pager blank instead of showing stale pages.
     */
    private fun showContent(shouldShow: Boolean, forceRefresh: Boolean = false) {
        if (shouldShow && mPlayList != null && mPlayList!!.size() > 0) {
            mViewPagerWrapper?.setPagerContent(mContent, mIndex, forceRefresh)
        } else {
            mViewPagerWrapper!!.setPagerContent(null)
        }
    }

    /**
     * The list is swapped and the pager reloaded at the given index with forceRefresh only if the
     * wrapper exists. notifyDataSetChange is then called with !!, so this method must run after
     * onViewCreated.
     */
    fun updateListForStackCover(index: Int, playList: MediaPlayListV2) {
        mViewPagerWrapper?.let {
            mPlayList = playList
            it.setPagerContent(mContent, index, true)
        }
        mViewPagerWrapper!!.notifyDataSetChange()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Dismissing here keeps a failure message from lingering after the page leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        if (mFailReasonSnackbar != null && mFailReasonSnackbar!!.isShownOrQueued) {
            mFailReasonSnackbar!!.dismiss()
        }
    }

    /**
     * The PagerChildCallback methods below are how pages query and steer this pager. A page
     * reaches them through its mCallback field.
     */
    override fun childGetNowItemPosition(): Int {
        return mIndex
    }

    /**
     * Returns null when no list has been received yet.
     */
    override fun childGetItemAtPosition(position: Int): PlayInfo? {
        return mPlayList?.get(position)
    }

    /**
     * Pages call this to lock pager swiping while zoomed or while scrolling the info panel, and to
     * unlock it afterwards. It does nothing before the pager exists.
     */
    override fun disablePagerWipe(isDisable: Boolean) {
        mViewPager?.disableParentSwipeControl(isDisable)
    }

    /**
     * Only a ChildPageFragment at mIndex receives the zoom level. A missing page or any other
     * fragment type is silently ignored.
     */
    override fun setZoomLevel(zoomLevel: Float) {
        (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.setVideoZoomLevel(zoomLevel)
    }

    override fun onRotateComplete() {
        var fragment = mViewPagerWrapper!!.getFragmentByIndex(mIndex)
        if (fragment is ChildPageFragment) {
            fragment.onRotateComplete()
        }
    }

    /**
     * Reports false before the pager exists. scrollToOpenInfo relies on this value to remember
     * whether swiping was already locked.
     */
    override fun isPagerWipeDisable(): Boolean {
        return mViewPager?.isParentSwipeControlDisabled ?: false
    }

    /**
     * Returns the last play state stored by handlePlayStateChange. deleteItem reads it to build
     * the PlayStateEvent it posts.
     */
    override fun getPlayState(): Int {
        return mPlayState
    }

    @Subscribe
    override fun handlePlayStateChange(event: PlayStateEvent) {
        DebugLog.log("[handlePlayStateChange] index= " + event.playIdx + ", playState= " + mPlayState + ", event state= " + event.state)
        DebugLog.log("[handlePlayStateChange] caller class= " + event.callerClass + ", caller method= " + event.callerMethod)
        val pageIndex = event.playIdx
        // Stores the latest play state; getPlayState returns it and it starts at NONE before any
        // event arrives.
        if(mPlayState != event.state) {
            mPlayState = event.state
        }

        // Follows index changes made by the player so the pager stays on the playing item; mIndex
        // is set first, so onPageSelected later sees no change and does not resend JUMP.
        if (pageIndex != mIndex) {
            mIndex = pageIndex
            onIndexChange(pageIndex, false, DIRECTION_NONE)
        }
    }

    /**
     * Actions raised by pages. PLAY goes down to the player through sendUIAction. The listed
     * panel, overlay and slideshow actions go up to the parent with their info unchanged. Any
     * other action code is dropped.
     */
    override fun OnTriggerAction(action: Int, vararg info: Any?) {
        when (action) {
            UIAction.PLAY -> {
                sendUIAction(UIAction.PLAY, null)
            }
            UIAction.CONTROL_OVERLAY_SHOW, UIAction.HIDE_PANEL_WITH_FULL_SCREEN, UIAction.SLIDE_SHOW_VIDEO_PLAY, UIAction.SHOW_PANEL, UIAction.HIDE_PANEL, UIAction.PLAYHIDE, UIAction.PLAYSHOW -> {
                sendUIActionToParent(action, info)
            }
            UIAction.ERROR -> {
                // ERROR expects the failed item as its first value and throws if it is null.
                showErrorSnackbar(info[0]!!)
            }
        }
    }

    companion object {

        /**
         * Log tag shared by this fragment and by ChildPageFragment's map and image-search logging.
         */
        var TAG = "PreviewSwipeViewPager"

        /**
         * These keys name intent and bundle extras. openSharePhotoPage and the face-tag intents
         * spell the same strings as literals, so changing a value here does not change those
         * extras.
         */
        const val FOLDER_PATH = "folderPath"

        const val PAGE_NUM = "PageNum"

        const val MEDIA_ENTRY = "entry"

        const val IS_FOLDER_PAGE = "isFolderPage"

        const val PAGE_INFO = "page_info"

        /**
         * Direction codes for onIndexChange. DIRECTION_NONE always jumps straight to the index,
         * and the other two pick the fake-drag direction.
         */
        const val DIRECTION_NONE = 0

        /**
         * fakeDragPage(true) is used only for this value. DIRECTION_NEGATIVE, and any other
         * non-NONE code, drags the other way.
         */
        const val DIRECTION_POSITIVE = 1

        const val DIRECTION_NEGATIVE = 2

        const val DEFAULT_DIMENSION_NONE = "--X--"

        /**
         * Argument key read in onCreate. Its value reaches every page as mOpenDetailInfo.
         */
        const val OPEN_DETAIL_INFO = "open_detail_info"

        /**
         * Shared across all instances. While it is true, gestureListener's onDown and onFling
         * return true at once, which skips the swipe-down handling. onDestroyView resets it to
         * false, so the next viewer starts with it off.
         */
        @JvmField var ViewerPageShowInfoByDefault = false
    
    

        /**
         * Returns true when the item's failMessage contains any of the three listed markers. A
         * null info or a null message gives false. Matching uses contains rather than equality, so
         * a longer message that embeds a marker also matches. showErrorSnackbar uses this check to
         * choose the thumbnail-not-found text.
         */
        fun isGlideLoadFail(mInfo: PlayInfo?): Boolean {
            val list = listOf(
                PlayInfo.STATUS_CODE_NOT_FOUND,
                PlayInfo.FAIL_LOAD_RESOURCE,
                PlayInfo.UNKNOWN_ERROR
            )

            if (list.isEmpty()) return false

            for (s in list) {
                if (mInfo?.failMessage?.contains(s) == true) {
                    return true
                }
            }
            return false
        }
    
    }

    /**
     * For each state, the list and index are stored before the pager is reloaded. onIndexChange
     * then runs for every state, so even an update without a list still moves the pager to mIndex.
     */
    @Subscribe
    override fun handlePlayListChange(event: PlayListChangeEvent) {
        DebugLog.log("[handlePlayListChange] caller class= " + event.callerClass + ", caller method= " + event.callerMethod)
        // EmptyList clears the list and sets the index to -1; NewList and UpdateListForceLayoutRefresh
        // always force a layout refresh, while UpdateList passes the event's forceRefresh flag through.
        when (event.state) {
            ListState.EmptyList -> {
                mPlayList = null
                mIndex = -1
                showContent(false)
            }

            ListState.UpdateList -> {
                mPlayList = event.playList
                mIndex = event.index
                showContent(true, event.forceRefresh)
            }

            ListState.NewList, ListState.UpdateListForceLayoutRefresh -> {
                DebugLog.log("[handlePlayListChange] UpdateListForceLayoutRefresh index= " + event.index)
                mPlayList = event.playList
                mIndex = event.index
                showContent(true, true)
            }

            // UpdateListForStackCover leaves mPlayList and mIndex as they were, so the onIndexChange call after
            // the when block reuses the current index.
            ListState.UpdateListForStackCover -> {
                updateListForStackCover(event.index, event.playList)
            }

            else -> {}
        }
        // This also runs after EmptyList. In that case mPlayList is null, so the type check is
        // skipped and the wrapper is asked for item -1.
        onIndexChange(mIndex, false, DIRECTION_NONE)
    }

    /**
     * Moves the pager to index. It first updates allowTouchIntercept from the item type, then
     * chooses between a direct jump and a one-page fake drag. For example, index 4 with
     * needAnimation true, DIRECTION_NEGATIVE and a Photo item calls fakeDragPage(false). The same
     * call for a Video item jumps with setCurrentItem(4). Both callers in this class pass
     * needAnimation false, so they always jump.
     */
    private fun onIndexChange(index: Int, needAnimation: Boolean, direction: Int) {
        DebugLog.log("[onIndexChange] index= $index")
        var isVideo = false
        if (mPlayList != null) {
            // get may return null for an index with no entry; the null check below guards that
            // case. The !! only requires the list itself to exist.
            val info = mPlayList!!.get(index)
            if (info != null) {
                // Touch intercept is allowed only while the current item has type Video; any other
                // type, or a missing item, leaves the previous value in place.
                allowTouchIntercept = info.type == PlayType.Video
                isVideo = (info.type == PlayType.Video)
            }
        }
        // Video items, calls without animation, and DIRECTION_NONE jump straight to the index;
        // otherwise a fake drag moves one page, forward for DIRECTION_POSITIVE.
        if (!needAnimation || direction == DIRECTION_NONE || isVideo) {
            mViewPagerWrapper!!.setCurrentItem(index)
        } else {
            mViewPagerWrapper!!.fakeDragPage(direction == DIRECTION_POSITIVE)
        }
    }

    /**
     * Only the page at mIndex receives a forwarded request, so neighbouring pages kept alive by
     * the offscreen limit never see it. Requests not listed here are ignored.
     */
    @Subscribe
    override fun handleControllerUIRequest(event: PlayCtrl.UIRequestEvent) {
        DebugLog.log("[handleControllerUIRequest] event= ${event.request}")
        when (event.request) {
            PlayCtrl.UIRequest.DO_ROTATE_IMAGE, PlayCtrl.UIRequest.SHOW_FACE_RECT, PlayCtrl.UIRequest.HIDE_FACE_RECT,
                PlayCtrl.UIRequest.SHOW_SEEK_BAR_DRAG_INFO, PlayCtrl.UIRequest.IMAGE_ROTATE_RESET, PlayCtrl.UIRequest.SHOW_LIVE_PHOTO_OVERLAY, PlayCtrl.UIRequest.HIDE_LIVE_PHOTO_OVERLAY,
                PlayCtrl.UIRequest.SHOW_PANEL, PlayCtrl.UIRequest.HIDE_PANEL, PlayCtrl.UIRequest.VIDEO_SURFACE_AVAILABLE,
                PlayCtrl.UIRequest.REQUEST_VIDEO_SURFACE_VIEW, PlayCtrl.UIRequest.REQUEST_VR_VIEW_VIDEO, PlayCtrl.UIRequest.REQUEST_VR_VIEW_PHOTO,
                PlayCtrl.UIRequest.REQUEST_LEAVE_VR_MODE, PlayCtrl.UIRequest.REQUEST_VR_VIEW_LIVE_PHOTO, PlayCtrl.UIRequest.REQUEST_POP_VIDEO_FRAGMENT -> {
                // REQUEST_VIDEO_SURFACE_VIEW also clears the pending request stored on MiniPlayerFragment before
                // it is forwarded to the current page.
                if (event.request == PlayCtrl.UIRequest.REQUEST_VIDEO_SURFACE_VIEW) {
                    MiniPlayerFragment.UI_REQUEST = -1
                    MiniPlayerFragment.UI_REQUEST_OBJECT = null
                }
                (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.onUIRequest(event)
            }
            PlayCtrl.UIRequest.UPDATE_SLIDE_SHOW_PLAY_BUTTON -> {
                // A non-Int payload falls back to play state PLAYING; mediaType is required non-null
                // here.
                val playState = if (event.`object` is Int) event.`object` as Int else PlayState.PLAYING
                //update current
                (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.updateSlideShowPlayIcon(event.mediaType!!, playState)
            }
            // showEnableCardboardToast returns early unless that page has IS_360_MODE_ENABLE set,
            // so this request shows the disabled text only on a page in 360 mode.
            PlayCtrl.UIRequest.REQUEST_LEAVE_VR_CARDBOARD_MODE -> {
                (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.showEnableCardboardToast(mContext!!, false)
            }
            else -> {
            }
        }
    }

    /**
     * Returns true only when the visible page consumed the back press. With no page, or a page of
     * another type, the result is false and the caller handles back itself.
     */
    override fun processBackPress(): Boolean {
        //set front fragment to processBackPress
        val subFragment = mViewPagerWrapper?.getFragmentByIndex(mIndex) as? ChildPageFragment
        return subFragment?.processBackPress() == true
    }

    /**
     * Only a VideoPreviewFragment on the current page pops its child fragment, and the tag passed
     * is this class's TAG. The method returns false whatever happens.
     */
    fun popViewPagerChild(): Boolean {
        val subFragment = mViewPagerWrapper?.getFragmentByIndex(mIndex) as? ChildPageFragment
        if (subFragment != null && subFragment is VideoPreviewFragment) {
            subFragment.doPopUpChildFragmentWithCheck(TAG)
        }
        return false
    }

    /**
     * Clearing the content and notifying happen before super, while the child fragment manager
     * that owns the pages is still usable.
     */
    override fun onDestroyView() {
        mViewPagerWrapper!!.setPagerContent(null)
        mViewPagerWrapper!!.notifyDataSetChange()
        ViewerPageShowInfoByDefault = false
        super.onDestroyView()
    }

    /**
     * Recover the original system brightness
     */
    fun recoverFromSystemSetting() {
        // The activity check comes first because requireActivity throws when the fragment is
        // detached.
        if (activity != null) {
            val lp = requireActivity().window.attributes
            lp.screenBrightness = mPreserveBrightness
            requireActivity().window.attributes = lp
        }
    }

    /**
     * Acts only when info is the current entry, compared by uid, and is marked failed. info must
     * be a PlayInfo or the cast throws, and mPlayList must be set. The text is chosen in order:
     * the no-license scanned flag first, then a Glide load failure as detected by isGlideLoadFail,
     * otherwise the unsupported-format text. The message is shown through
     * QuMagieMainActivity.setSnackbar, so any other host gets nothing.
     */
    fun showErrorSnackbar(info: Any) {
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
                if (mFailReasonSnackbar != null && !mFailReasonSnackbar!!.isShown) {
                    try {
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
         * Bitmap request listener that pages can use. setThumbnailReady has an empty body so a
         * subclass can override it. showOriginPhotoWhenLoadFail passes mGlideImageLoadingListener
         * to the original-image load.
         */
        abstract class CustomGlideRequestListener: RequestListener<Bitmap> {

            open fun setThumbnailReady(bool: Boolean) {
            }
        
        
        }

        /**
         * A flag on each page instance. While it is false, showEnable360Toast shows the enabled
         * text, showEnableCardboardToast shows nothing, and the cardboard menu row reads
         * unavailable.
         */
        var IS_360_MODE_ENABLE = false

        /**
         * At most one dialog is held at a time. addPhotoToMyAlbumDialog dismisses any previous
         * dialog before building a new one, and onDestroyView dismisses it and clears the field.
         */
        private var addPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null

        /**
         * Set by addPhotoToAlbumBottomSheetDialog when the dialog is built.
         * addPhotoToMyAlbumDialog then attaches both listeners to it.
         */
        var addToAlbumBottomSheetAdapter: AddToAlbumBottomSheetAdapter? = null

        /**
         * Only one check runs at a time. checkSourceContent cancels the previous task before
         * starting a new one, and onDestroyView cancels whatever is left.
         */
        var checkNoSourceContentTask: CheckNoSourceContentTask? = null

        /**
         * Remembered by downloadItem(context, item). Request 102 in onActivityResult can then
         * finish the download after the user picks a download folder.
         */
        private var downloadMediaEntry: QCL_MediaEntry? = null

        var enterHorizonScroll = false

        /**
         * onDown resets this to false at the start of every touch.
         */
        var enterVerticalScroll = false

        var faceAdapter: FaceTagAdapter? = null

        var faceField: ConstraintLayout? = null

        /**
         * Records whether this page has already asked the parent to lock swiping. The zoom
         * listener uses it to call disablePagerWipe only when the zoom crosses 1.0, not on every
         * zoom step.
         */
        var isBlockParentSwipe = false

        var ivBlurBackground: ImageView? = null

        /**
         * Shown when a logged-in load fails with no thumbnail ready, and hidden when a thumbnail
         * is ready.
         */
        var ivFailBackground: ImageView? = null

        /**
         * Album picked in onAddToAlbumClick for a remote entry. startAddFileToAlbum uses !! on it,
         * so it must be set before that call.
         */
        var mAlbumItem: MyAlbumItem? = null

        /**
         * Guards the one-time retry with the original image in handleGlideImageLoadingFail.
         */
        var mAlreadyShowOriginPhotoWhenFail = false

        var mAnchorPosition = 0

        /**
         * Displayed bitmap size in pixels. 0 means unknown. calculateBitmapSize fills it only
         * while either dimension is 0, and the Photo branch of the failure handler overwrites it.
         * faceRectFitRealImageSize scales face boxes to this size.
         */
        var mBitmapHeight = 0

        var mBitmapWidth = 0

        /**
         * Parent pager callback assigned in onCreate. If the parent does not implement
         * PagerChildCallback, the cast failure is only logged, and any later use of this field
         * throws UninitializedPropertyAccessException.
         */
        lateinit var mCallback: PagerChildCallback<PlayInfo>

        // Entry whose date/time is being edited; the picked time is applied to it by mDateTimeDialogHolder.
        private var mDateTimeEditEntry: QCL_MediaEntry? = null

        /**
         * Optional. Comment, rating and favourite edits go through it, and each of those calls
         * does nothing when it is null.
         */
        var mDetailViewModel: DetailViewModel? = null

        var mEnableVRView = false

        var mFaceRawData: ArrayList<FaceItem>? = null

        /**
         * Pages hold either this model or mPhotoViewModel. Download, share, delete and date
         * editing try mPhotoViewModel first and fall back to this one.
         */
        var mFolderFileViewModel: FolderFileViewModelV2? = null

        open lateinit var mGlideDrawableImageLoadingListener: RequestListener<GifDrawable>

        /**
         * Passed as the Bitmap listener when showOriginPhotoWhenLoadFail retries with the original
         * image.
         */
        open var mGlideImageLoadingListener: CustomGlideRequestListener? = null

        /**
         * showPanel and updateSlideShowUI toggle this layout against mSlideShowHudActionLayout,
         * depending on whether play mode is 2.
         */
        var mHudActionLayout: LinearLayout? = null

        var mHudBG: FrameLayout? = null

        /**
         * Target of face-rect drawing. processFaceData uses !! on it, so a page must set it before
         * face data arrives.
         */
        var mImageView: TagableImageViewMatrix? = null

        /**
         * Item shown by this page. Most info, map, face and failure logic reads mInfo?.entry, and
         * the methods that use !! need it set.
         */
        var mInfo: PlayInfo? = null

        /**
         * Container of the info panel. The description, tag and rating setup methods look their
         * views up inside it.
         */
        var mInfoLayout: ConstraintLayout? = null

        protected var mOpenDetailInfo = false

        /**
         * Page context for the list. albumType 24 sends set-as-cover to the folder model and adds
         * folder extras when sharing. albumType 5, 6 and 15 together with albumPermission decide
         * which action icons appear.
         */
        protected var mPageInfo: PSPageWrapperEntry? = null

        var mPhotoViewModel: QuMagiePhotoViewModelV2? = null

        var mPlayAudioChannelIndex = 0

        var mPlayHWACC = 0

        var mPlaySpeed = 0

        /**
         * Index into the subtitle list that appendMenuTitle shows next to the subtitle menu entry.
         */
        var mPlaySubtitleIndex = 0

        var mPreviousAudioChannelIndex = 0

        var mPreviousPlaySubtitleIndex = 0

        /**
         * Shown while an add-to-album, retry or on-device image search is running. Each of those
         * paths hides it again.
         */
        protected var mProgressBar: ProgressBar? = null

        /**
         * Vertical offset that scrollToOpenInfo smoothly scrolls to.
         */
        var mScrollDest = 0

        var mShowInfoUI = false

        var mSlideShowHudActionLayout: LinearLayout? = null

        /**
         * Bound in onViewCreated from action_slideshow_play_pause.
         */
        var mSlideShowPlay: ImageView? = null

        /**
         * Bound in onViewCreated. updateSlideShowRandomIcon swaps its shuffle icon on or off.
         */
        var mSlideShowRandom: ImageView? = null

        var mWaitImageLoaded = false

        /**
         * Hidden whenever the panel is shown and whenever play mode is 2.
         */
        var mZoomLevelLayout: LinearLayout? = null

        var mZoomText: TextView? = null

        var mapAddress: TextView? = null

        var mapCoordinates: TextView? = null

        var mapField: ConstraintLayout? = null

        /**
         * Replaced each time setDataToMapView loads a map. onMapLoaded places the entry's
         * coordinates on whichever map is current.
         */
        var mapFragment: BaseMapFragment<*, *, *>? = null

        /**
         * Entry that the add-to-album flow works on, set by addPhotoToMyAlbumDialog. The item
         * click listener and the myAlbumCreated observer read it to choose between uploading a
         * local file and adding a remote entry.
         */
        private var mediaEntry: QCL_MediaEntry? = null

        /**
         * Compared with mCurrentVisiblePage, so that only the page on screen changes the parent's
         * swipe lock when the info panel opens or closes.
         */
        var pageNum = 0

        /**
         * When the info panel opens, this records whether swiping was already locked. Closing the
         * panel restores that state and then resets the field to false.
         */
        var previousPagerSwipeStateDisabled = false

        var ratingBar: ScaleRatingBar? = null

        var ratingField: LinearLayout? = null

        /**
         * Screen size in pixels, refreshed by onDown on every touch-down.
         */
        var screenX = 0

        var screenY = 0

        var scrollBaseLione = 0

        /**
         * Preferred source for the container size and the view that enableScroll locks. Without
         * it, the fragment's own view is measured.
         */
        var scrollView: CustomScrollView? = null

        var tagAdapter: TagAdapter? = null

        var tagAdd: TextView? = null

        var tagEdit: ImageView? = null

        var tagRecyclerView: RecyclerView? = null

        /**
         * Must be set by a subclass before initTagFieldUI runs on an entry that has keywords,
         * because that path posts to it.
         */
        protected lateinit var tagsViewModel: TagsViewModel

        /**
         * Default is 150 pixels, but onDown replaces it with 20% of the screen height. For
         * example, a 2400-pixel-tall screen gives 480.
         */
        var ScrollThreshold = 150

        var mode = -1

        /**
         * Photo id sent as the photoID extra when a face name is added.
         */
        var mPhotoID = ""

        /**
         * Holds the date-time picker. The factory receives a saved selection state and returns a
         * picker whose result goes to editMediaDateTime for mDateTimeEditEntry; nothing happens if
         * no entry is set. showTimePickerDialog, onConfigurationChanged and onDestroyView drive it
         * in that order.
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

        var mPlayResolution = 64

        /**
         * Takes the selected player once, when the page is constructed. Later player changes do
         * not update this copy.
         */
        var mPlayPlayer = MiniPlayerFragment.selectedPlayer

        var mCardboardMode = -1

        /**
         * Compared with pageNum in scrollToOpenInfo and scrollToCloseInfo. It starts at -1, which
         * matches no page.
         */
        var mCurrentVisiblePage = -1

        /**
         * Last value passed to showPanel. updateSlideShowUI reads it to decide which HUD row is
         * visible.
         */
        var mIsShowPanel = true

        var mZoomScale = 1f

        /**
         * Latest matrix scale from the zoom listener. 1.0 or less means not zoomed in, which
         * allows the swipe-down fling and info scrolling.
         */
        var mPhotoZoomScale = 1.0f

        /**
         * For photos, enablePlayerTouchlistener stores its flag here instead of contacting a
         * player.
         */
        var mEnablePhotoTouch = true

        /**
         * Set through setVideoZoomLevel. scrollToCloseInfo only re-enables scrolling for non-photo
         * entries while this is 1.0 or less.
         */
        var mVideoZoomScale = 1.0f

        var mVideoThumbnailMaxZoomScale = 5.0f

        /**
         * processFaceData always passes this list to the image view as its touch area, whatever
         * list it was given as resultData.
         */
        var mFaceRectList = ArrayList<TAGRectF>()

        /**
         * Replaced by updateFaceData with the faces loaded from the cache.
         */
        var mFaceDataList = ArrayList<QCL_Face>()

        /**
         * Default media type "photo". The add-face-name intent sends this value.
         */
        var mediaType: String = "photo"

        /**
         * Hides the progress bar whenever the adapter reports the sheet, for either value of show.
         */
        val onShowBottomSheetListener = object : AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener {
            override fun onShow(show: Boolean) {
                mProgressBar?.setVisibility(View.GONE)
            }
        }

        /**
         * A local entry is uploaded straight into the chosen album, which requires a non-null
         * albumItem. Otherwise the entry is wrapped in a list and handed to a coroutine on the
         * view lifecycle together with the album, and mAlbumItem is stored for
         * startAddFileToAlbum. The sheet is dismissed on both paths. The remote path needs
         * mediaEntry set.
         */
        val onAddToAlbumItemClicklistener = object : AddToAlbumBottomSheetAdapter.OnItemClicklistener {
            override fun onAddToAlbumClick(albumItem: MyAlbumItem?) {
                if (mediaEntry != null && mediaEntry!!.isLocalFile() ) {
                    uploadItem(albumItem!!.iPhotoAlbumId,mediaEntry!!)
                } else {
                    val list = ArrayList<QCL_MediaEntry>()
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

            // Only remote entries are preloaded into the add view model. A local entry waits for
            // the myAlbumCreated observer, which uploads it into the new album's id.
            override fun onAddToNewAlbumClick() {
                if (mediaEntry != null && !mediaEntry!!.isLocalFile) {
                    mMyAlbumAddViewModel.updatePhotoVideoListFromMediaEntry(listOf(mediaEntry!!))
                }
                showCreateAlbumDialog()
                addPhotoToAlbumBottomSheetDialog?.dismiss()
            }
        }

        /**
         * Recognises a one-finger downward fling on an unzoomed page and slides the page view off
         * the bottom of the screen.
         */
        val gestureListener = object: GestureDetector.SimpleOnGestureListener()
        {
            // Each touch-down refreshes the screen size, clears the scroll mode and recomputes the
            // fling threshold, so rotation between gestures is taken into account. Returning false
            // leaves the down event for other handlers.
            override fun onDown(event: MotionEvent): Boolean {
                Log.e("gestureListener", "onDown() call")
                if(ViewerPageShowInfoByDefault) {
                    return true
                }
                enterVerticalScroll = false
                //init base position
                val dm = DisplayMetrics()
                // activity!! throws when the page is detached, so this listener must only see
                // touches on an attached page.
                activity!!.windowManager.defaultDisplay.getMetrics(dm)
                screenX = dm.widthPixels
                screenY = dm.heightPixels
                scrollBaseLione = Math.min(screenX, screenY)
                mode = -1
                ScrollThreshold = (screenY * 0.2).toInt()
                return false
            }

            // e1 can be null; then the fling is ignored. A fling is taken over only when the
            // finger moved down further than ScrollThreshold while not zoomed in. For example,
            // with screenY 2000 the threshold is 400, so a fling from y 300 to y 800 (500 pixels)
            // moves the view down by 2000 over 200 ms.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if(ViewerPageShowInfoByDefault) {
                    return true
                }
                if(e1 == null)
                    return false
                if(e1.pointerCount > 1 || e2.pointerCount > 1) {       // use only one finger to fling
                    return false
                }
                if (e2.rawY - e1.rawY > ScrollThreshold && mPhotoZoomScale <= 1.0f && !ViewerPageShowInfoByDefault) {
                    //start animation
                    val scrollAni = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, screenY.toFloat())
                    scrollAni.setDuration(200)
                    scrollAni.start()
                    // The listener is added after start. An animator still delivers its end
                    // callbacks to listeners added while it is running.
                    scrollAni.addListener(PreviewSwipeViewPagerFragmentChildPageFragmentGestureListenerOnFlingClosure1x1(this@ChildPageFragment))
                    return true
                } else
                    return super.onFling(e1, e2, velocityX, velocityY)
            }
        }

        var gestureDetector = GestureDetector(context, gestureListener)

        /**
         * Zoom changes keep isBlockParentSwipe in step, so the parent hears only transitions.
         * Going from 1.0 to 1.5 locks pager swiping, going from 1.5 to 2.0 sends nothing, and
         * returning to 1.0 unlocks it.
         */
        val imageZoomScaleChangeListener = object : TagableImageViewMatrix.OnZoomChangeListener {
            override fun onZoomChange(matrixScale: Float) {
                mPhotoZoomScale = matrixScale
                // Enable/disable scroll on zoom-in/zoom-out in ViewPager
                if (mPhotoZoomScale <= 1.0f) {
                    enableScroll(true)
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

        /**
         * The function-usage trigger is recorded before the login check, so it is counted even
         * when the user is logged out and only sees the snackbar. Otherwise QuMagieFaceTagActivity
         * opens with request code 100.
         */
        private val addFaceNameClicklistener = object:FaceTagAdapter.AddFaceNameClicklistener {
            override fun onAddNameClick(face: QCL_Face) {
                qapFUVM.onFunctionTrigger("edit_face_tag")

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
                    startActivityForResult(intent, 100)
                }
            }
        }
    

        /**
         * Scoped to this page, so each page has its own album list model.
         */
        private val mMyAlbumViewModel by lazy {
            ViewModelProvider(this).get(MyAlbumViewModel::class.java)
        }

        /**
         * Also scoped to the page. initViewModel's observers and the album listeners all use this
         * one instance.
         */
        val mMyAlbumAddViewModel by lazy {
            ViewModelProvider(this).get(MyAlbumAddViewModel::class.java)
        }

        /**
         * Scoped to the activity, so every page shares upload, share and toast state through it.
         */
        val mMyPhoneViewModel by lazy {
            ViewModelProvider(requireActivity()).get(MyPhonePhotoViewModel::class.java)
        }

        /**
         * Activity-scoped, so the image search vector and media id set by one page are visible to
         * the others.
         */
        val mGlobalVm by lazy {
            ViewModelProvider(requireActivity()).get(GlobalViewModel::class.java)
        }

        /**
         * Activity-scoped. startSlideShow posts the slideshow UI and play-icon updates here.
         */
        val mPlayerVM by lazy {
            ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
        }

        val faceTagViewModel by lazy {
            ViewModelProvider(requireActivity()).get(FaceTagViewModel::class.java)
        }

        /**
         * Scoped to the page. Image feature extraction for local files runs through it.
         */
        val aiSearchViewModel: AISearchViewModel by viewModels()

        protected val qapFUVM: QAPFunctionUsageVM by viewModels { QAPFunctionUsageProvider.factory }

        /**
         * Measures scrollView if present, otherwise the fragment view. With neither, it falls back
         * to the full window width.
         */
        protected val containerWidth: Int
            get() {
                (scrollView ?: view)?.let {
                    return QCL_ScreenUtil.getContainerWidth(it)
                }
                return QCL_ScreenUtil.getWindowWidth(requireActivity())
            }
    

        /**
         * Same fallback order as containerWidth, using heights.
         */
        protected val containerHeight: Int
            get() {
                val view = if (scrollView != null) scrollView else view
                return if (view != null) {
                    QCL_ScreenUtil.getContainerHeight(view)
                } else {
                    QCL_ScreenUtil.getWindowHeight(requireActivity())
                }
            }

        // Runs the action at once if the container already has a size, otherwise after it is laid out.
        protected fun runWhenLaidOut(action: () -> Unit) {
            // Without any view, the action is dropped.
            val view = scrollView ?: view ?: return
            if (view.width > 0 && view.height > 0) {
                action()
                return
            }
            // The posted action checks isAdded and getView again, because the page may be detached
            // or its view destroyed before the post runs.
            view.post {
                if (isAdded && getView() != null) {
                    action()
                }
            }
        }
    

        // Keeps the info panel clear of the navigation bar by adding its bottom inset to the spacer height.
        fun adjustInfoBottomSpacer() {
            val infoLayout = mInfoLayout ?: return
            val spacer = infoLayout.findViewById<View>(R.id.info_bottom_spacer) ?: return
            // Posted so the spacer is attached when insets are read. getRootWindowInsets returns
            // null before attachment, which gives an inset of 0. For example, a base height of 96
            // pixels with a 63-pixel navigation bar gives a 159-pixel spacer.
            spacer.post {
                val baseHeight = spacer.resources.getDimensionPixelSize(R.dimen.viewer_info_bottom_spacer_height)
                val navBarInset = ViewCompat.getRootWindowInsets(spacer)
                    ?.getInsets(WindowInsetsCompat.Type.navigationBars())
                    ?.bottom ?: 0
                val lp = spacer.layoutParams
                lp.height = baseHeight + navBarInset
                spacer.requestLayout()
            }
        }

        /**
         * Runs after the home-folder dialog in initViewModel. It reloads the list with the given
         * entries and adds them to mAlbumItem, which must already be set.
         */
        internal fun startAddFileToAlbum(newDataList: ArrayList<QCL_MediaEntry>) {
            mMyAlbumAddViewModel.updatePhotoVideoListFromMediaEntry(newDataList)
            mMyAlbumAddViewModel.addToAlbum(mAlbumItem!!, false, true)
        }

        /**
         * With an empty comment, the edit icon is hidden, the text is 18sp and tapping the text
         * opens the editor. With a comment, the icon is shown, the text is 14sp and the text is
         * not clickable. The hard cast to TextView throws if mInfoLayout is null or lacks the
         * view.
         */
        fun initDescriptionUI(mContext: Context?, mediaEntry: QCL_MediaEntry) {
            val description: TextView = mInfoLayout?.findViewById<View>(R.id.detail_description_info) as TextView
            description.text = if (TextUtils.isEmpty(mediaEntry.comment)) "" else mediaEntry.comment
            val descriptionEdit: ImageView? = mInfoLayout?.findViewById(R.id.detail_description_edit)
            if (TextUtils.isEmpty(mediaEntry.comment)) {
                descriptionEdit?.visibility = View.GONE
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                description.setOnClickListener {
                    qapFUVM.onFunctionTrigger("edit_discription")
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        return@setOnClickListener
                    }
                    showDescriptionDialog(mediaEntry, mContext)
                }
            } else {
                descriptionEdit?.visibility = View.VISIBLE
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                description.setOnClickListener(null)
            }
            descriptionEdit?.setOnClickListener {
                qapFUVM.onFunctionTrigger("edit_discription")
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return@setOnClickListener
                }
                showDescriptionDialog(mediaEntry, mContext)
            }
        }

        /**
         * Wraps an EditText with 24dp side margins in a dialog. Applying unchanged text just
         * cancels the dialog, and any other text goes to mDetailViewModel.setMediaComment, which
         * does nothing when no detail model is set.
         */
        private fun showDescriptionDialog(fileInfo: QCL_MediaEntry?, mContext: Context?) {
            if (mContext == null) return
            val container = FrameLayout(mContext)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = convertDpToPixels(mContext, 24f)
            params.rightMargin = convertDpToPixels(mContext, 24f)
            val mEditText = EditText(mContext)
            mEditText.layoutParams = params
            mEditText.setText(fileInfo?.comment)
            container.addView(mEditText)
            val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            builder.setTitle(R.string.edit_photo_description)
            builder.setView(container)
            builder.setPositiveButton(mContext.getString(R.string.str_btn_apply).uppercase(Locale.ROOT)) { dialog, _ ->
                if (mEditText.text.toString() == fileInfo?.comment) {
                    dialog.cancel()
                } else {
                    mDetailViewModel?.setMediaComment(fileInfo, mEditText.text.toString())
                }
            }
            builder.setNegativeButton(mContext.getString(R.string.cancel).uppercase(Locale.ROOT)) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }

        /**
         * Keywords are split on ";" into chips laid out in wrapping Flexbox rows. For example,
         * "beach;sunset" posts ["beach", "sunset"] to tagsViewModel. An empty keyword string shows
         * only the add-tag text. Both the add and edit buttons lead to launchTagListPage once
         * logged in.
         */
        fun initTagFieldUI(mContext: Context?, mediaEntry: QCL_MediaEntry) {
            tagRecyclerView = mInfoLayout?.findViewById(R.id.detail_tags_rv)
            tagEdit = mInfoLayout?.findViewById(R.id.detail_tags_edit)
            tagAdd = mInfoLayout?.findViewById(R.id.detail_tags_add_tag)
            tagAdapter = TagAdapter(mContext)
            val layoutManager = FlexboxLayoutManager(mContext)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.alignItems = AlignItems.STRETCH
            layoutManager.justifyContent = JustifyContent.FLEX_START
            tagRecyclerView!!.layoutManager = layoutManager
            tagRecyclerView!!.adapter = tagAdapter
            if (!TextUtils.isEmpty(mediaEntry.keywords)) {
                tagRecyclerView?.visibility = View.VISIBLE
                tagEdit?.visibility = View.VISIBLE
                tagAdd?.visibility = View.GONE
                val keywords: String = mediaEntry.keywords
                val tagList: List<String> = ArrayList<String>(keywords.split(";"))
                tagsViewModel.selectedTags?.postValue(tagList as ArrayList<String>?)
            } else {
                tagRecyclerView?.visibility = View.GONE
                tagEdit?.visibility = View.GONE
                tagAdd?.visibility = View.VISIBLE
            }
            tagAdd?.setOnClickListener {
                qapFUVM.onFunctionTrigger("edit_tag")
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) return@setOnClickListener
                launchTagListPage(mContext!!)
            }
            tagEdit?.setOnClickListener {
                qapFUVM.onFunctionTrigger("edit_tag")
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) return@setOnClickListener
                launchTagListPage(mContext!!)
            }
        }

    
    

        /**
         * Opens the bulk tag editor for the single current entry with request code 101. Nothing
         * happens when mInfo has no entry.
         */
        private fun launchTagListPage(mContext: Context) {
            val entry = mInfo?.entry
            if (entry != null) {
                val editEntry = TagEditEntry(entry.id, entry.mediaType, entry.getKeywords())
                val lintent = Intent(mContext, BulkEditTagsActivity::class.java)
                lintent.putParcelableArrayListExtra("extra_entries", arrayListOf(editEntry))
                startActivityForResult(lintent, 101)
            }
        }

        /**
         * Ratings are stored on a 0–100 scale and shown as stars, divided by 20, so 60 shows 3
         * stars. A logged-out change is reverted to the stored value. Otherwise round(stars) × 20
         * is compared with the stored value. Picking 4 stars on a 60 rating sends nowRating "60"
         * and selectRatings "80". Only changes made by touch are sent.
         */
        fun initRatingUI(mContext: Context?, mediaEntry: QCL_MediaEntry) {
            ratingField = mInfoLayout?.findViewById(R.id.detail_rating_field)
            ratingBar = mInfoLayout?.findViewById(R.id.detail_rating_ratingbar)
            ratingBar?.let {
                ratingBar?.rating = mediaEntry.rating.toFloat() / 20
                ratingBar?.setLongClickable(false)
                ratingBar?.setScrollable(false)
                ratingBar?.setOnRatingChangeListener { baseRating, rating, fromUserTouch ->
                    qapFUVM.onFunctionTrigger("edit_rating")
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        //revert rating value because in non login state
                        if (baseRating != null) {
                            baseRating.rating = mediaEntry.rating.toFloat() / 20
                        }
                        return@setOnRatingChangeListener
                    }

                    if (baseRating != null) {
                        val updateRate = (Math.round(baseRating.rating) * 20).toString()
                        val originRate = Math.round(mediaEntry.rating.toFloat()).toString()
                        if (updateRate != originRate) {
                            if (fromUserTouch) {
                                mDetailViewModel?.setMediaRatings(
                                    fileInfo = mediaEntry,
                                    nowRating = originRate,
                                    selectRatings = updateRate
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Handles a failed image load in two stages. The first failure on a page that is not Video
         * only triggers the original-image retry. Later failures mark mInfo as failed with a
         * reason code, report the error through the parent when logged in, and for Photo items
         * record a bitmap size for face rects.
         */
        fun handleGlideImageLoadingFail(
            mContext: Context,
            e: GlideException?,
            isThumbnailReady: Boolean = false
        ) {
            mProgressBar?.visibility = View.GONE
            DebugLog.log("e: " + e?.message)
            Utils.inNonLoginedState(mContext)
            DebugLog.log("LoginState= " + LoginState.state)

            // Only the first failure for a page that is not type Video retries with the original
            // image; the flag makes any later failure fall through to the error bookkeeping below,
            // so the retry cannot loop.
            if (!mAlreadyShowOriginPhotoWhenFail && mInfo?.type != PlayType.Video) {
                mAlreadyShowOriginPhotoWhenFail = true
                showOriginPhotoWhenLoadFail()
                return
            }

            // failMessage is derived in order: an HttpException root cause gives its status code
            // as text, for example "404". Otherwise a ready thumbnail gives the decode marker, a
            // message containing FAIL_LOAD_RESOURCE gives that marker, and anything else gives
            // UNKNOWN_ERROR. Any exception, such as an empty rootCauses list, is logged and leaves
            // failMessage unchanged.
            mInfo?.let {
                it.isFail = true
                try {
                    it.setScannedFlag(it.entry?.scannedFlag)
                    val rootCause = e?.rootCauses?.get(0)
                    var statusCode: String? = if (rootCause is HttpException) {
                        rootCause.statusCode.toString()
                    } else {
                        null
                    }
                    if (statusCode == null) {
                        statusCode = if (isThumbnailReady) {
                            PlayInfo.FAIL_TO_DECODE_ORIGIN_IMAGE_WITH_THUMBNAIL_READY
                        } else if (e?.message?.contains(PlayInfo.FAIL_LOAD_RESOURCE) == true) {
                            PlayInfo.FAIL_LOAD_RESOURCE
                        } else {
                            PlayInfo.UNKNOWN_ERROR
                        }
                    }
                    it.failMessage = statusCode
                } catch (ex: Exception) {
                    DebugLog.log(ex.message)
                }
            }

            // The parent's ERROR action leads to showErrorSnackbar, so failures are reported only
            // in the logged-in state.
            if (LoginState.state == LoginState.Logined) {
                mCallback.OnTriggerAction(UIAction.ERROR, mInfo)
                if (mInfo?.isFail == true) {
                    ivFailBackground?.visibility = if (isThumbnailReady) View.GONE else View.VISIBLE
                }
            }

            // view is the page's root view. Its bitmap is used only when the root itself is a
            // TagableImageViewMatrix. Otherwise the entry's stored size is used, and with neither
            // the size is 1080 by 1920.
            if (mInfo?.type == PlayType.Photo) {
                val currentView = view
                val bitmap = if (currentView is TagableImageViewMatrix) currentView.bitmap else null
                mBitmapWidth = bitmap?.width
                    ?: mInfo?.entry?.width?.toInt() ?: 1080
                mBitmapHeight = bitmap?.height
                    ?: mInfo?.entry?.height?.toInt() ?: 1920
            }
        }

        private fun showOriginPhotoWhenLoadFail() {
            // Posted to the main looper so the progress bar and image view are touched on the main
            // thread, whichever thread reports the failure.
            Handler(Looper.getMainLooper()).post {
                mProgressBar?.visibility = View.VISIBLE
                PhotoDisplayUtil.instance!!.displayOriginImage(
                    mInfo!!.entry,
                    mImageView as ImageView?,
                    mGlideImageLoadingListener as RequestListener<Bitmap?>?,
                    ivBlurBackground
                )
            }
        }

        /**
         * Builds one rect per named face. Faces named "unknown", in any case, are skipped. Each
         * rect runs from (x, y) to (x + width, y + height). For example, x 100 and width 50 span
         * 100 to 150. Non-numeric fields throw NumberFormatException. A null or empty rawData
         * leaves resultData as it was.
         */
        private fun TransformRawFaceData(
            rawData: ArrayList<FaceItem>?,
            resultData: ArrayList<TAGRectF>
        ) {
            if (rawData != null && rawData.size > 0) {
                resultData.clear()
                for (faceItem in rawData) {
                    if (faceItem.name.lowercase() == "unknown") {
                        continue
                    }
                    val originStartX = Integer.parseInt(faceItem.x)
                    val originStartY = Integer.parseInt(faceItem.y)
                    val realStartX = originStartX + Integer.parseInt(faceItem.width)
                    val realStartY = originStartY + Integer.parseInt(faceItem.height)
                    val tagRectF = TAGRectF(
                        originStartX,
                        originStartY,
                        realStartX,
                        realStartY
                    )

                    if (faceItem.name.isNotEmpty()) {
                        tagRectF.isShowTag = true
                    }
                    tagRectF.tagName = faceItem.name
                    resultData.add(tagRectF)
                }
            }
        }

        /**
         * Scales rects from the entry's stored size to the displayed bitmap size. For example, a
         * 4000 by 3000 entry shown at 1000 by 750 scales by 0.25, so 100–150 becomes 25–37.5. Null
         * arguments return without changes.
         */
        private fun faceRectFitRealImageSize(
            currentItem: QCL_MediaEntry?,
            resultData: ArrayList<TAGRectF>?
        ) {
            if (currentItem == null || resultData == null) {
                return
            }
            val entryWidth: Float = currentItem.width.toInt().toFloat()
            val entryHeight: Float = currentItem.height.toInt().toFloat()
            val fitToBitmapScaleX = mBitmapWidth / entryWidth
            val fitToBitmapScaleY = mBitmapHeight / entryHeight
            val fitToBitmapMatrix = Matrix()
            fitToBitmapMatrix.postScale(fitToBitmapScaleX, fitToBitmapScaleY)
            for (tagRectF in resultData) {
                fitToBitmapMatrix.mapRect(tagRectF)
            }

        }

        /**
         * Synchronized so that two deliveries cannot interleave while clearing and refilling the
         * rect list. The order matters: rects are built in entry coordinates, then scaled to the
         * bitmap, and only then given to the view and redrawn. mInfo and mImageView must be set.
         */
        @Synchronized
        fun processFaceData(
            rawData: ArrayList<FaceItem>?,
            resultData: java.util.ArrayList<TAGRectF>
        ) {
            TransformRawFaceData(rawData, resultData)
            faceRectFitRealImageSize(mInfo!!.entry, resultData)
            mImageView!!.setShowTagRectEnabled(true)
            mImageView!!.setTouchResponseArea(mFaceRectList)
            mImageView!!.postInvalidate()
        }

        fun scrollToOpenInfo() {
            // Posted so that the scroll runs after any pending layout. Before handing touch to the
            // panel, it records whether swiping was already locked. Only the visible page unlocks
            // the pager, and player touch stays off while the info panel is open.
            scrollView?.post(Runnable {
                scrollView?.smoothScrollTo(0, mScrollDest)
                scrollChangeListener()
                enableScroll(true)
                previousPagerSwipeStateDisabled = previousPagerSwipeStateDisabled || mCallback.isPagerWipeDisable
                if (mCurrentVisiblePage == pageNum) {
                    mCallback.disablePagerWipe(false)
                }
                enablePlayerTouchlistener(false)
            })
        }

        fun scrollToCloseInfo() {
            // Jumps back to the top. Scrolling is re-enabled only when the item is not zoomed and
            // play mode is not 2. For example, a photo at zoom 1.0 in mode 0 can scroll again, but
            // the same photo in mode 2 cannot. The visible page then restores the swipe lock it
            // had before opening, and player touch resumes.
            scrollView?.post {
                scrollView?.scrollTo(0, 0)
                val mediaType = mInfo?.entry?.mediaType
                val noZoomIn =
                    ((mediaType == "photo" && mPhotoZoomScale <= 1.0f) || (mInfo?.entry?.mediaType != "photo" && mVideoZoomScale <= 1.0f))
                enableScroll(noZoomIn && MediaPlayerManagerV2.instance.playMode != 2)

                if (mCurrentVisiblePage == pageNum) {
                    mCallback.disablePagerWipe(previousPagerSwipeStateDisabled)
                }
                previousPagerSwipeStateDisabled = false
                enablePlayerTouchlistener(true)
            }
        }

        private fun enablePlayerTouchlistener(enable: Boolean) {
            if (mInfo?.entry?.mediaType == "video") {
                // For video, touch goes straight to the native surface when player 1 is selected;
                // otherwise it is sent as VIDEO_ENABLE_VLC_TOUCH_EVENT through the player manager.
                if (MiniPlayerFragment.selectedPlayer == 1) {
                    NativePlayerFragment.getInstance()?.surface?.enableTouch(enable)
                } else {
                    MediaPlayerManagerV2.instance.postEvent(
                        PlayCtrl.UIResponseEvent(
                            PlayCtrl.UIResponse.VIDEO_ENABLE_VLC_TOUCH_EVENT,
                            enable
                        )
                    )
                }
            } else {
                // Photos have no player to notify, so only the flag is stored here.
                mEnablePhotoTouch = enable
            }
        }
    
    

        fun setupMapView(entry: QCL_MediaEntry?, mView: View?) {
            // Initialize views
            mapField = mView?.findViewById(R.id.detail_map)
            mapAddress = mView?.findViewById(R.id.detail_map_address)
            mapCoordinates = mView?.findViewById(R.id.detail_map_coordinates)

            // Set listeners
            mView?.findViewById<ImageView>(R.id.iv_open)?.setOnClickListener {
                showMapBottomSheetDialog(entry)
            }

            // Check network availability
            if (QBW_NetworkUtil.isNetworkAvailable(QuMagieApp.context)) {
                // Validate latitude and longitude
                if (!isValidLatLng(
                        mInfo?.entry?.latitude?.toDouble() ?: 0.0,
                        mInfo?.entry?.longitude?.toDouble() ?: 0.0
                    )) {
                    DebugLog.log("invalid latitude/longitude, lat: ${mInfo?.entry?.latitude}, lng: ${mInfo?.entry?.longitude}")
                    mapField!!.visibility = View.GONE
                    return
                }
                mapField!!.visibility = View.VISIBLE
                // Local files first fetch their map info through mDetailViewModel. Remote entries
                // go straight to setDataToMapView. entry must not be null here, and mapField must
                // exist in mView.
                if (entry!!.isLocalFile) {
                    mDetailViewModel?.getMapMediaInfo(entry)
                } else {
                    setDataToMapView()
                }
            } else {
                mapField!!.visibility = View.GONE
            }
        }

        /**
         * Once the map is ready, the entry's coordinates are passed as a single data point in
         * SOLID_LINE state. Nothing happens without a loaded map or without both coordinates.
         */
        override fun onMapLoaded() {
            mapFragment?.run {
                if (isMapLoaded && mInfo?.entry?.latitude != null && mInfo?.entry?.longitude != null) {
                    mInfo?.entry?.run {
                        val currentLatitude = latitude.toDouble()
                        val currentLongitude = longitude.toDouble()
                        setMapStateTo(
                            MapStatesEnum.SOLID_LINE, arrayOf(
                                MapDataModel.newBuilder()
                                    .latitude(currentLatitude)
                                    .longitude(currentLongitude)
                                    .build()
                            )
                        )
                    }
                }
            }
        }

        /**
         * it is optional. The NO_GEO value hides the map field. Otherwise the address, the
         * "latitude, longitude" text and a fresh map fragment are shown only while
         * fl_map_container is visible.
         */
        fun setDataToMapView(it: Any? = null) {
            if (it == GetPhotoAPI.NO_GEO) {
                mapField?.visibility = View.GONE
                return
            }
            // Show the map only when its container is visible
            val mapContainer = view?.findViewById<View>(R.id.fl_map_container)
            if (mapContainer?.visibility == View.VISIBLE) {
                // Set address and coordinates
                if (mInfo?.entry?.address.isNullOrEmpty().not()) {
                    mapAddress?.run {
                        visibility = View.VISIBLE
                        text = mInfo?.entry?.address
                    }
                } else {
                    mapAddress?.visibility = View.GONE
                }
                val coordinates = "${mInfo?.entry?.latitude}, ${mInfo?.entry?.longitude}"
                mapCoordinates?.text = coordinates

                // Get the map to load and load it
                mapFragment = MapManager.getMapToLoad(activity)
                // The transaction is posted and then skipped once state is saved, because
                // committing after onSaveInstanceState throws IllegalStateException.
                Handler(Looper.getMainLooper()).post(Runnable {
                    if (isAdded && !childFragmentManager.isStateSaved) {
                        childFragmentManager.beginTransaction()
                            .replace(R.id.fl_map_container, mapFragment!!).commit()
                    }
                })

            } else {
                Log.e(TAG, "mapContainer is null or not visible")
                mapField?.visibility = View.GONE
            }
        }

        /**
         * Updates the chips, then writes the tags back joined with ";". For example, ["a", "b"]
         * becomes "a;b", and an empty list stores null. The entry is then saved on IO and reloaded
         * through the photo model, else the folder model, else a global page refresh. Icon
         * visibility follows the chip count.
         */
        fun updateTagView(selectedTags: ArrayList<String>) {
            tagAdapter?.updateData(selectedTags)
            mInfo?.entry?.keywords = selectedTags.takeIf { it.size > 0 }?.joinToString(";")

            mInfo?.entry?.let {
                lifecycleScope.launch {
                    // Run the entry update on the IO dispatcher, then reload the media list
                    withContext(Dispatchers.IO, PreviewSwipeViewPagerFragmentChildPageFragmentUpdateTagViewClosure1x1x1(it))
                    mPhotoViewModel?.reloadMediaListFromDB() ?: mFolderFileViewModel?.reloadMediaListFromDB()
                        ?: mGlobalVm.refreshPhotoPage(1)
                }
            }

            tagAdd?.visibility = if (tagAdapter?.itemCount == 0) View.VISIBLE else View.GONE
            tagEdit?.visibility = if (tagAdapter?.itemCount == 0) View.GONE else View.VISIBLE
            tagRecyclerView?.visibility = if (tagAdapter?.itemCount == 0) View.GONE else View.VISIBLE
        }

        /**
         * Both the added and removed tag lists must be present or nothing happens. The entry's
         * tags are snapshotted before any change, a progress dialog is shown, and the edit is
         * handed to a coroutine on the view lifecycle along with the dialog.
         */
        fun handleTagEditResult(data: Intent) {
            val addedTags = data.getStringArrayListExtra("result_added_tags") ?: return
            val removedTags = data.getStringArrayListExtra("result_removed_tags") ?: return

            val data = mInfo?.entry ?: return
            val origEntry = TagEditEntry(data.id, data.mediaType, data.keywords)
            val progressDialog = ProgressDialog()
            progressDialog.show(
                requireContext(),
                R.string.str_applying,
                false
            )
            viewLifecycleOwner.lifecycleScope.launch(
                block = PreviewSwipeViewPagerFragmentChildPageFragmentHandleTagEditResultClosure(
                    origEntry,
                    addedTags,
                    removedTags,
                    progressDialog,
                    this,
                    data
                )
            )
        }

        fun showEnable360Toast(mContext: Context) {
            Toast.makeText(
                mContext,
                if (!IS_360_MODE_ENABLE) R.string.str_360_enabled else R.string.str_360_disable,
                Toast.LENGTH_SHORT
            ).show()
        }

        fun showEnableCardboardToast(mContext: Context, enable: Boolean) {
            // Does nothing unless 360 mode is on for this page.
            if (!IS_360_MODE_ENABLE) return
            Toast.makeText(
                mContext,
                if (enable) R.string.str_cardboard_enabled else R.string.str_cardboard_disabled,
                Toast.LENGTH_SHORT
            ).show()
        }
    
    

        /**
         * In play mode 2, scrolling may be turned off but never on. For example,
         * enableScroll(true) during mode 2 is ignored, while enableScroll(false) still applies.
         */
        protected fun enableScroll(enable: Boolean) {
            if (MediaPlayerManagerV2.instance.playMode != 2 || !enable) {
                scrollView?.setEnableScrolling(enable)
            }
        }

        /**
         * Starting tells the manager and shows the slideshow UI. Stopping also cancels the timer
         * for mediaType. Both paths then lock or unlock scrolling, refresh the menu and title,
         * notify mPlayerVM, and finally update the navigation icon.
         */
        fun startSlideShow(enable: Boolean, mediaType: String) {
            if (enable) {
                MediaPlayerManagerV2.instance.startSlideShow()
                MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.SHOW_SLIDE_SHOW_UI, null))
            } else {
                MediaPlayerManagerV2.instance.stopSlideShow()
                MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.HIDE_SLIDE_SHOW_UI, null))
                MediaPlayerManagerV2.instance.cancelSlideshowTimer(mediaType)
            }
            updateSlideShowOption(enable)
            mPlayerVM.mUpdateSlideShowUI.postValue(enable)
            if (enable) {
                // For media type "2", the icon update waits while the active player is in state 4
                // (native player) or PAUSED (player 0). Instead, UPDATE_SLIDE_SHOW_PLAY_BUTTON is posted with
                // state PAUSED.
                if (mediaType == "2") {
                    val nativePlayer = if (MiniPlayerFragment.selectedPlayer == 1) NativePlayerFragment.getInstance() else null
                    if ((MiniPlayerFragment.selectedPlayer == 1 && nativePlayer?.surface?.targetState == 4) ||
                        (MiniPlayerFragment.selectedPlayer == 0 && MediaPlayerManagerV2.instance.getPlayState() == PlayState.PAUSED)) {
                        MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_SLIDE_SHOW_PLAY_BUTTON, PlayState.PAUSED, mediaType))
                    } else {
                        mCallback.OnTriggerAction(UIAction.PLAY)
                        mPlayerVM.mUpdateSlideShowPlayIcon.postValue(mediaType)
                    }
                } else {
                    mCallback.OnTriggerAction(UIAction.PLAY)
                    mPlayerVM.mUpdateSlideShowPlayIcon.postValue(mediaType)
                }
            }
            BaseSlideShowPlayer.getInstance().updateNavigationIcon(requireActivity())
        }

        /**
         * Scrolling is the opposite of the slideshow state. The options menu and panel title are
         * rebuilt so they match the new mode.
         */
        private fun updateSlideShowOption(show: Boolean) {
            enableScroll(!show)
            requireActivity().invalidateOptionsMenu()
            MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(PlayCtrl.UIRequest.UPDATE_PANEL_TITLE, null))
        }

        /**
         * In play mode 2, the slideshow HUD follows show, the normal HUD is hidden, and the zoom
         * level is hidden. Outside mode 2 the roles swap. The background follows show.
         */
        fun showPanel(show: Boolean) {
            mIsShowPanel = show
            if (MediaPlayerManagerV2.instance.playMode == 2) {
                mSlideShowHudActionLayout?.visibility = if (mIsShowPanel) View.VISIBLE else View.INVISIBLE
                mHudActionLayout?.visibility = View.INVISIBLE
                mZoomLevelLayout?.visibility = View.GONE
            } else {
                mHudActionLayout?.visibility = if (mIsShowPanel) View.VISIBLE else View.INVISIBLE
                mSlideShowHudActionLayout?.visibility = View.INVISIBLE
            }
            mHudBG?.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                mZoomLevelLayout?.visibility = View.GONE
            }
        }

        /**
         * Fills an unknown bitmap size by fitting the entry's size into the container. Missing
         * dimensions count as 1920 by 1080. For example, a 4000 by 3000 entry in a 1080-wide
         * container gives 1080 by 810. A 3000 by 4000 entry in a 2000-tall container gives 1500 by
         * 2000. Equal sides fit the height. On any exception, the full container size is used.
         */
        fun calculateBitmapSize(mInfo: PlayInfo?) {
            val w = containerWidth
            val h = containerHeight
            try {
                if(mBitmapWidth == 0 || mBitmapHeight == 0) {
                    val rw = mInfo?.entry?.width?.toInt() ?: 0
                    val width = if (rw == 0) 1920 else rw
                    val rh = mInfo?.entry?.height?.toInt() ?: 0
                    val height = if (rh == 0) 1080 else rh
                    if (width > height) {
                        mBitmapWidth = w
                        mBitmapHeight = (w.toFloat() / width * height).roundToInt()
                    } else {
                        mBitmapHeight = h
                        mBitmapWidth = (h.toFloat() / height * width).roundToInt()
                    }
                }
            }catch (e: Exception){
                DebugLog.log(e.message)
                mBitmapHeight = h
                mBitmapWidth = w
            }
        }

        /**
         * Builds "title • value" for a menu row. The slide_show row has no divider and an empty
         * value. Unknown ids get " • " with an empty value. The text "disable" from the player is
         * replaced with the localized word. The subtitle, player and play-speed rows index arrays
         * with the current selections.
         */
        private fun appendMenuTitle(context: Context, menuID: Int, menuTitle: String, entry: QCL_MediaEntry?): SpannableString {
            var menuDivider: String = " • "
            var defaultMenuName: String? = ""
            when (menuID) {
                R.id.audio_channel -> {
                    if (!VideoPlayBackUtilV2.isAudioCodecSupport(entry)) {
                        defaultMenuName = context.getString(R.string.str_unavailable)
                    } else {
                        defaultMenuName = MediaPlayerManagerV2.instance.getAudioChannelName(context)
                        if (defaultMenuName.equals("disable", ignoreCase = true)) {
                            defaultMenuName = context.getString(R.string.disable)
                        }
                    }
                }
                R.id.slide_show -> {
                    menuDivider = ""
                }
                R.id.subtitle -> {
                    defaultMenuName = if (MediaPlayerManagerV2.instance.getSubtitleList() == null) {
                        context.getString(R.string.str_unavailable)
                    } else {
                        MediaPlayerManagerV2.instance.getSubtitleList()?.get(mPlaySubtitleIndex) ?: ""
                    }
                    if (defaultMenuName.equals("disable", ignoreCase = true)) {
                        defaultMenuName = context.getString(R.string.disable)
                    }
                }
                R.id.resolution -> {
                    defaultMenuName = VideoPlayBackUtilV2.getQualityStringFromQualityValue(QuMagieApp.context, MiniPlayerFragment.transcodeQuality)
                }
                R.id.player -> {
                    defaultMenuName = context.getString(SystemConfig.PLAYER_LIST[MiniPlayerFragment.selectedPlayer])
                }
                R.id.hardware_accelerate -> {
                    defaultMenuName = if (MiniPlayerFragment.selectedPlayer != 0) {
                        context.getString(R.string.str_unavailable)
                    } else {
                        if (SystemConfig.getHWAcceleratePreference(context)) context.getString(R.string.str_backup_enabled) else context.getString(R.string.qbu_disable)
                    }
                }
                R.id.item_360 -> {
                    defaultMenuName = if (IS_360_MODE_ENABLE) context.getString(R.string.str_backup_enabled) else context.getString(R.string.qbu_disable)
                }
                R.id.cardboard -> {
                    defaultMenuName = if (!IS_360_MODE_ENABLE) {
                        context.getString(R.string.str_unavailable)
                    } else {
                        context.getString(R.string.qbu_disable)
                    }
                }
                R.id.play_speed -> {
                    val speedName = context.resources.getStringArray(R.array.play_speed)
                    defaultMenuName = speedName[MiniPlayerFragment.playSpeedIndex]
                }
            }
            return setTextSpan(context, menuTitle, menuDivider + defaultMenuName)
        }

        /**
         * Colours the two halves differently. For example, "Speed" plus " • 1.0x" gets the first
         * colour on characters 0–5 and the second on the rest.
         */
        private fun setTextSpan(context: Context, str1: String, str2: String): SpannableString {
            val spannable = SpannableString(str1 + str2)
            val color1 = context.getColor(R.color.fully_text_color)
            val foregroundColorSpan1 = ForegroundColorSpan(color1)
            val color2 = context.getColor(R.color.timeline_info_info_color)
            val foregroundColorSpan2 = ForegroundColorSpan(color2)
            spannable.setSpan(foregroundColorSpan1, 0, str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(foregroundColorSpan2, str1.length, str1.length + str2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        /**
         * Inflates menuID and filters it. Ids in the list are dropped when
         * setCertainMenuIDVisibility is false, the DQV share entry is dropped when that mode is
         * off, and resolution is dropped for local files. The sheet opens fully expanded and is
         * limited to the bottom-sheet maximum width.
         */
        fun showBottomSheetDialog(context: Context, menuID: Int, callback: IMenuBottomSheet, entry: QCL_MediaEntry? = null, setCertainMenuIDVisibilityList: List<Int> = listOf(), setCertainMenuIDVisibility: Boolean = true) {
            val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
            val view = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_base, null)
            val bottomViewMaxWidth = context.resources.getDimension(R.dimen.bottom_sheet_max_width).roundToInt()
            dialog.behavior.maxWidth = bottomViewMaxWidth
            dialog.setContentView(view)
            val listView: ListView = view.findViewById(R.id.lv_option)
            val titles = ArrayList<SpannableString>()
            val icons = ArrayList<Drawable>()
            val menuIdList = ArrayList<Int>()
            val contextMenu = MenuBuilder(context)
            val inflater = MenuInflater(context)
            inflater.inflate(menuID, contextMenu)
            for (i in 0 until contextMenu.size()) {
                contextMenu.getItem(i).apply {
                    if (!setCertainMenuIDVisibility && setCertainMenuIDVisibilityList.contains(itemId)) return@apply
                    if (!Settings().isEnableDQVMode && itemId == R.id.share_url_dqv_mode) return@apply
                    if (entry != null && entry.isLocalFile && itemId == R.id.resolution) return@apply
                    menuIdList.add(itemId)
                    titles.add(appendMenuTitle(context, itemId, title.toString(), entry))
                    icon?.let { icons.add(it) }
                }
            }
            listView.adapter = MenuBottomSheetAdapter(requireContext(), menuIdList, titles, icons, callback, dialog)
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.show()
        }

        /**
         * Starts from the video's available qualities. 64 is added when it is missing and the
         * codec is not H.265, and always when player 1 is selected. Values 32–37 are added when
         * the device supports real-time transcoding. Each value maps to its name, or "" when
         * unnamed. A duplicate 64 collapses in the map.
         */
        fun getQualityList(context: Context, mInfo: PlayInfo): HashMap<Int, String> {
            val qualityList = mInfo.vInfo.availableQualities.toMutableList()
            val isTopNode: Boolean = QPhotoManager.getInstance().getNasInfoHelper().isSupportRealTimeTranscode(context)
            if ((!qualityList.contains(64) && !VideoPlayBackUtilV2.isH265Codec(mInfo.entry.vcodec)) ||
                    (MiniPlayerFragment.selectedPlayer == 1)) {
                qualityList.add(64)
            }

            if (isTopNode) {
                val realtimeQuality = listOf(37, 36, 35, 34, 33, 32)
                realtimeQuality.forEach {
                    if (!qualityList.contains(it))
                        qualityList.add(it)
                }
            }

            val allQuality = VideoPlayBackUtilV2.getQualityNameMap(context, false)
            val filterQuality = HashMap<Int, String>()
            qualityList.forEach {
                filterQuality.put(it, allQuality[it] ?: "")
            }
            return filterQuality
        }

        fun getRealTimeQualityList(qualityMap: HashMap<Int, String>, needRealTime: Boolean): ArrayList<Pair<Int, String>> {

            val result = ArrayList<Pair<Int, String>>()

            qualityMap.toList().forEach {

                // Values with bit 0x20 set, 32 to 63, count as real-time. For example, 33 & 0x20 =
                // 32 is kept when needRealTime is true, while 64 has that bit clear. The result
                // follows HashMap order, not sorted order.
                val appTranscodeQuality = it.first and 0x20 > 0

                if (needRealTime && appTranscodeQuality) {
                    // realtime transcode
                    result.add(it)
                } else if (!needRealTime && !appTranscodeQuality) {
                    // non-realtime transcode
                    result.add(it)
                }
            }

            return result
        }
    

        /**
         * Returns a sheet that is built but not shown. It has the list, the selected index, row
         * dividers and the click listener, and is fully expanded. Callers call show themselves.
         */
        fun baseStringListBottomSheetDialog(
            list: List<String>,
            curIndex: Int,
            listener: BasePlayerBottomSheetAdapter.OnItemClickListener
        ) = BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialog
        )
            .apply {
                val view = this@ChildPageFragment.layoutInflater.inflate(
                    R.layout.bottom_dialog_qumagie_recyclerview,
                    null
                )
                setContentView(view)
                behavior.setMaxWidth(
                    QuMagieApp.context.resources.getDimension(
                        R.dimen.bottom_sheet_max_width
                    ).roundToInt()
                )
                val rvAlbums = view.findViewById<RecyclerView>(R.id.rv_albums)
                val basePlayerBottomSheetAdapter =
                    BasePlayerBottomSheetAdapter(requireContext()).apply {
                        rvAlbums.adapter = this
                        rvAlbums.addItemDecoration(
                            DividerDecorator(requireContext())
                        )

                        updateData(
                            list,
                            curIndex
                        )
                        setClicklistener(listener)
                    }
                val bottomSheet: View =
                    findViewById(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).also { behavior ->
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

        /**
         * String resource ids are resolved with the application context before reusing the string
         * version.
         */
        fun baseIntListBottomSheetDialog(
            list: List<Int>,
            curIndex: Int,
            listener: BasePlayerBottomSheetAdapter.OnItemClickListener
        ) = baseStringListBottomSheetDialog(
            list.map { QuMagieApp.context.getString(it) },
            curIndex,
            listener
        )

        /**
         * Pages are children of the pager fragment, so parentFragment is expected to implement
         * PagerChildCallback. A failed cast is only logged.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            try {
                val parentFragment = parentFragment as PagerChildCallback<PlayInfo>
                mCallback = parentFragment
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }

        /**
         * Every observer is bound to viewLifecycleOwner, so it must run after the view exists and
         * is removed with it. Each one-shot Event is taken with getContentIfNotHandled, so a value
         * delivered again after a view rebuild does nothing. myAlbumCreated uploads a local
         * mediaEntry into the new album id and otherwise adds the prepared list.
         */
        private fun initViewModel() {
            val mMyAlbumAddViewModel = mMyAlbumAddViewModel
            mMyAlbumAddViewModel.run {
                progressBarVisibility.observe(viewLifecycleOwner) {
                    if (activity is QuMagieMainActivity) {
                        (activity as QuMagieMainActivity).setLoading(it)
                    }
                }
                snackBarError.observe(viewLifecycleOwner) {
                    it.getContentIfNotHandled()?.run {
                        setSnackBar(view, this)
                    }
                }
                myAlbumCreated.observe(viewLifecycleOwner) {
                    it.getContentIfNotHandled()?.run {
                        if (null != mediaEntry) {
                            if (mediaEntry?.isLocalFile == true) {
                                uploadItem(
                                    iPhotoAlbumId, mediaEntry!!
                                )
                            } else {
                                mMyAlbumAddViewModel
                                    .addToAlbum(
                                        this,
                                        newAlbum = true,
                                        inViewer = true
                                    )
                            }
                        } else {
                            mMyAlbumAddViewModel
                                .addToAlbum(
                                    this,
                                    newAlbum = true,
                                    inViewer = true
                                )
                        }
                    }
                }

                addedToNewAlbumSnackbar.observe(viewLifecycleOwner, {
                    it.getContentIfNotHandled()?.let {
                        if (activity is QuMagieMainActivity) {
                            (activity as QuMagieMainActivity).showAddToNewAlbumSnackBar(it)
                        }
                    }
                })

                navigateToAlbum.observe(viewLifecycleOwner, {
                    it.getContentIfNotHandled()?.let {
                        navigateToMyAlbumPhotosPage(it)
                    }
                })

                addedToExistAlbumSnackbar.observe(viewLifecycleOwner, {
                    it.getContentIfNotHandled()?.let {
                        if (activity is QuMagieMainActivity) {
                            (activity as QuMagieMainActivity).showAddToExistAlbumSnackBar(
                                it
                            ) { _ ->
                                // close miniPlayer first
                                mMyAlbumAddViewModel.closeMiniPlayer()
                                mMyAlbumAddViewModel.navigateToAlbum(it.albumItem)
                            }
                        }
                    }
                })

                closeMiniPlayer.observe(viewLifecycleOwner, {
                    if (null != it.getContentIfNotHandled() && activity is QuMagieMainActivity) {
                        (activity as QuMagieMainActivity).closeMiniPlayer()
                    }
                })

                refreshAlbums.observe(viewLifecycleOwner, {
                    if (null != it.getContentIfNotHandled()) {
                        AlbumChangeNotifier.publish(
                            AlbumChangeEvent.ListChanged()
                        )
                    }
                })

                showSelectHomeFolderDialogInViewer.observe(viewLifecycleOwner, {
                    it.getContentIfNotHandled()?.run {
                        UIUtil.showSelectHomeFolderDialog(requireContext()) {
                            startAddFileToAlbum(this)
                        }
                    }
                })
            }

            val mMyPhoneViewModel = mMyPhoneViewModel
            mMyPhoneViewModel.run {
                mToastMessage.observe(viewLifecycleOwner) {
                    it.getContentIfNotHandled()?.run {
                        Toast.makeText(
                            mContext,
                            this,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Open the background task page when the phone view model asks for it
                mShowBackgroundTaskPage.observe(viewLifecycleOwner) {
                    it.getContentIfNotHandled()?.run {
                        val intent = BackgroundTasksActivity.createIntent(requireActivity(), 0, 0)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                }

                // an observer of each page's own: one shared observer can't be added with each page's lifecycle
                mRefreshMyAlbums.observe(viewLifecycleOwner, object : Observer<Event<Unit>> {
                    override fun onChanged(value: Event<Unit>) {
                        if (null != value.getContentIfNotHandled()) {
                            AlbumChangeNotifier.publish(
                                AlbumChangeEvent.ListChanged()
                            )
                        }
                    }
                })
            }
        }

        /**
         * Binds the slideshow buttons, then registers the observers. Finally it picks up a consent
         * result left pending across recreation and completes those uploads through the phone
         * model.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            mSlideShowRandom = view.findViewById(R.id.action_slideshow_random)
            mSlideShowPlay = view.findViewById(R.id.action_slideshow_play_pause)
            initViewModel()

            // Restore any pending AI-tagging consent decision and finish those uploads.
            UploadAiReviewSession.restoreConsentResult(this, object : UploadAiReviewSession.OnUploadDecided {
                override fun onDecided(aiReviewTookOver: Boolean, configs: List<UploadTaskConfig>) {
                    mMyPhoneViewModel.finishUpload(configs, aiReviewTookOver)
                }
            })
        }

        /** Asks for AI-tagging consent when allowed, then finishes the upload with the
         *  decided configs and the chosen `enableAiTagging` flag. */
        private fun decideUploadWithConsent(
            configs: List<UploadTaskConfig>,
            allowAsk: Boolean
        ) {
            UploadAiReviewSession.interceptWithConsentAsync(this, configs, allowAsk, object : UploadAiReviewSession.OnUploadDecided {
                override fun onDecided(aiReviewTookOver: Boolean, configs: List<UploadTaskConfig>) {
                    mMyPhoneViewModel.finishUpload(configs, aiReviewTookOver)
                }
            })
        }

        /**
         * Same as downloadItem(context, entry), including its permission checks.
         */
        fun actionDownload(context: Context, entry: QCL_MediaEntry) {
            downloadItem(context, entry)
        }
    
    

        /**
         * Both options run checkSourceContent first, so the upload or album sheet opens only after
         * that check calls its action.
         */
        fun showUploadSelectionDialog(context: Context, entry: QCL_MediaEntry) {
            QBU_Utils.newInstance().showBottomSheetWithHeaderTextDialog(context, context.getString(R.string.upload), R.menu.menu_my_device_upload, object : com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet {
                override fun itemCallback(itemID: Int) {
                    when (itemID) {
                        R.id.item_copy_to_nas -> checkSourceContent { uploadItem(entry = entry) }
                        R.id.item_add_to_album -> {
                            qapFUVM.onFunctionTrigger("add_to_album")
                            checkSourceContent { addPhotoToMyAlbumDialog(entry) }
                        }
                    }
                }
            })
        }

        /**
         * Returns early when the page is detached, and shows a toast when there is no network.
         * Consent is checked before a destination is chosen. isAdded is checked again after that
         * suspension. If the preflight already asked, allowAsk becomes false so the user is not
         * asked twice.
         */
        private fun uploadItem(albumId: String? = null, entry: QCL_MediaEntry) {
            if (!isAdded) return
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
                if (!isAdded) return@launch
                selectDestinationAndUpload(albumId, entry, preflightResult != UploadAiReviewSession.PreflightResult.ASKED)
            }
        }

        private fun selectDestinationAndUpload(albumId: String?, entry: QCL_MediaEntry, allowAsk: Boolean) {
            // allowAsk is false when consent was already asked during preflight
            val onAiHandoff: (List<UploadTaskConfig>) -> Unit =
                { configs -> decideUploadWithConsent(configs, allowAsk) }
            val autoOrSelf = SystemConfig.getUploadDestinationConfig(QuMagieApp.context)
            // A non-zero config uses the saved destination after checking that it is writable; an
            // unwritable path shows the refusal text. 0 opens the path selector, where message 1
            // carries the chosen path and any other message is ignored.
            if (autoOrSelf != 0) {
                // Upload only when the configured destination can be written to
                lifecycleScope.launch {
                    val uploadPath = SystemConfig.getUploadDestinationPath(QuMagieApp.context)
                    val validation = com.zendavel.mobile.qumagie.common.util.Utils.checkPathWritable(uploadPath)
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

        /**
         * Cancels any previous check before starting a new one. The listener receives the task and
         * action, so only the check that finishes runs the action.
         */
        private fun checkSourceContent(action: () -> Unit) {
            if (checkNoSourceContentTask != null) {
                checkNoSourceContentTask!!.cancel(true)
            }
            checkNoSourceContentTask = null

            checkNoSourceContentTask = CheckNoSourceContentTask()

            checkNoSourceContentTask!!.setErrorShowType(2)
            checkNoSourceContentTask!!.setActivity(requireActivity())
            checkNoSourceContentTask!!.setResource(resources)
            checkNoSourceContentTask!!.setListener(PreviewSwipeViewPagerFragmentChildPageFragmentCheckSourceContentClosure1x1(action, this, checkNoSourceContentTask!!))
            checkNoSourceContentTask!!.execute()
        }

        /**
         * Videos always get a share link. Photos get a choice: link, or file. A local file is
         * shared by the phone model and a remote file goes through prepareShareFile.
         */
        fun actionShare(context: Context, entry: QCL_MediaEntry) {
            val shareEntries: ArrayList<QCL_MediaEntry> = ArrayList<QCL_MediaEntry>()
            shareEntries.add(entry)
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

        /**
         * Opens the photo-selection page with request 120. imageSearch is true when either the
         * search vector or the media id is non-empty. Folder pages, albumType 24, add the entry
         * prefix as folderPath. The selection comes back through onActivityResult.
         */
        fun openSharePhotoPage(context: Context) {
            val intent = Intent()
            intent.putExtra("entry", mInfo!!.entry as Parcelable)
            intent.putExtra("page_content", mPageInfo as Parcelable?)
            intent.putExtra("PageNum", pageNum)
            intent.putExtra("vectorData", mGlobalVm.imageVector)
            intent.putExtra("mediaId", mGlobalVm.imageSearchMediaID)
            intent.putExtra("imageSearch", mGlobalVm.imageSearchMediaID.isNotEmpty() || mGlobalVm.imageVector.isNotEmpty())
            if (mPageInfo?.albumType == 24) {
                intent.putExtra("folderPath", mInfo!!.entry.prefix)
                intent.putExtra("isFolderPage", true)
            }
            intent.setClass(context, SharePhotoPageActivity::class.java)
            startActivityForResult(intent, 120)
        }

        /**
         * Starts the face tag editor with request 100. startActivityForResult throws
         * IllegalStateException when the fragment is not attached, and that case is only logged.
         */
        fun actionEditFace(context: Context, entry: QCL_MediaEntry) {
            try {
                //show edit face activity
                val intent = Intent()
                intent.putExtra("photoID", entry.id)
                intent.putExtra("page_info", mPageInfo as Parcelable?)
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
    
    

        /**
         * For local files, the model assets are prepared, the feature vector is extracted on the
         * device, and the cached model is released. An empty vector means the image is not
         * supported. For remote files, search by media id is offered only for a supported format
         * with a scan complete flag.
         */
        fun actionAIImageSearch(entry: QCL_MediaEntry?) {
            if (entry == null) {
                return
            }

            if (entry.isLocalFile) {
                viewLifecycleOwner.lifecycleScope.launch {
                    if (!AssetUtils.getAsset(viewLifecycleOwner.lifecycleScope)) {
                        Log.e(TAG, "[actionAIImageSearch] Asset preparation failed.")
                        return@launch
                    }

                    mProgressBar?.visibility = View.VISIBLE
                    Log.e(TAG, "[actionAIImageSearch] start extract image")
                    mGlobalVm.imageVector = aiSearchViewModel.extractImageVector(entry)
                    aiSearchViewModel.removeCacheImageModel()

                    mProgressBar?.visibility = View.GONE

                    if (mGlobalVm.imageVector.isEmpty()) {
                        Log.e(TAG, "[actionAIImageSearch] extract image feature failed")
                        setSnackBar(view, context?.getString(R.string.not_supported))
                    } else {
                        openSearchPage(entry, mGlobalVm.imageVector)
                    }
                }
            } else {
                if (!com.zendavel.mobile.qumagie.common.util.Utils.qsirchNotSupportImageSearchFormat(entry.mime) && entry.scannedFlag == PlayInfo.SCANNED_FLAG_COMPLETE) {
                    mGlobalVm.imageSearchMediaID = entry.id
                    openSearchPage(entry, "")
                } else {
                    setSnackBar(view, context?.getString(R.string.not_supported))

                }
            }
        }

        /**
         * Navigates first, then closes the mini player, so the search page is not covered by the
         * viewer.
         */
        fun openSearchPage(entry: QCL_MediaEntry, imageVector: String? = null) {
            val bundle = Bundle().apply {
                putParcelable("entry", entry)
                putBoolean("imageSearch", true)
                putString("vectorData", imageVector)
            }
            findNavController().navigate(R.id.action_open_searchview_1_x, bundle)
            (requireActivity() as? QuMagieMainActivity)?.mMiniPlayerFragment?.changeViewState(
                MiniPlayerState.CLOSE
            )
        }

        fun actionSetFavorite(entry: QCL_MediaEntry) {
            mDetailViewModel?.setFavoriteState(entry)
        }

        /**
         * Folder pages, albumType 24, set the cover through the folder model with the page's
         * folder id, or "" if missing. Every other page uses the photo model with the entry's id
         * and media type.
         */
        fun actionSetAsCover(entry: QCL_MediaEntry) {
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
         * Local files use the confirm dialog of the grandparent MiniPlayerFragment, and do nothing
         * when the grandparent is any other type. Remote entries get the trash confirmation here.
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

        /**
         * Runs on IO. It reloads the entry from the cache by uid, copies the faces onto mInfo and
         * mFaceDataList, then switches to Main with the face list. Nothing changes when the cache
         * has no entry. mInfo must be set.
         */
        fun updateFaceData() {
            lifecycleScope.launch(Dispatchers.IO) {
                val entry = mInfo!!.entry
                val qumagiedata = QuMagieCacheUtil.loadMedia(entry.uid)
                val mediaEntry: QCL_MediaEntry? = qumagiedata?.mediaEntry

                if (mediaEntry != null) {

                    val faceList: ArrayList<QCL_Face> = ArrayList()
                    val faces: ArrayList<QCL_Faces> = mediaEntry.faces
                    faces.forEach { it ->
                        faceList.add(it.face)
                    }
                    mInfo!!.entry.faces = mediaEntry.faces
                    mFaceDataList = faceList
                    withContext(
                        Dispatchers.Main,
                        PreviewSwipeViewPagerFragmentChildPageFragmentUpdateFaceDataClosure1x2(this@ChildPageFragment, faceList)
                    )
                }
            }
        }

        /**
         * Sets the click listener on id, then recomputes the visibility of every action icon from
         * the current item and page. Calling it again after a page change therefore refreshes all
         * icons together.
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
            // Face tagging needs AI Core enabled and supported, a file that is not local, and type
            // 1 or 3. For example, a remote type 2 item hides the icon.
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
            // Same AI Core and non-local rule as updateEditFaceIconVisibility, without the type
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
            // Shown for albumType 5, 6 or 15 unless read-only, for albumType 24 with type 1, and
            // always for albumType 0. For example, albumType 24 with type 2 hides the icon.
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

    
    

        fun updateRemoveFromAlbumIconVisibility(removeFromAlbumView: View?, albumPermission: String?, albumType: Int?) {
            removeFromAlbumView?.let {
                // Read-only albums of type 5, 6 or 15 hide the icon. Otherwise visibility depends
                // on mPageInfo's albumType rather than the parameter, and only 5 or 15 show it.
                // For example, a writable albumType 6 hides it.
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

        fun updateDeleteIconVisibility(deleteView: View?, albumPermission: String?, albumType: Int?) {
            deleteView?.let {
                // Hidden only for read-only albums of type 5, 6 or 15; every other page shows
                // delete.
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
                // Only remote items of type 1 can be edited. A null isLocalFile counts as remote.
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
            // Needs server support for image search, a logged-in state, and type 1 or 3.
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

        /**
         * "0" means not a favourite, so both icons show the off state and the text offers adding.
         * Any other non-empty value shows the on state with the remove text. A null or empty value
         * leaves the views unchanged.
         */
        fun updateFavoriteView(context: Context, hudActionLayout: LinearLayout?, actionLayout: View?, favoriteFlagValue: String?) {
            if (!TextUtils.isEmpty(favoriteFlagValue)) {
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

        /**
         * Play mode 2 swaps which HUD row follows mIsShowPanel, and the other row is hidden.
         */
        fun updateSlideShowUI() {
            // Play mode 2 is the slideshow mode
            if (MediaPlayerManagerV2.instance.playMode == 2) {
                mSlideShowHudActionLayout?.let {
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

        /**
         * For media type "2", the pause icon appears only when playState is 3. For types "1" and
         * "3" it appears unless the manager reports the slideshow paused. Everything else shows
         * the play icon.
         */
        fun updateSlideShowPlayIcon(mediaType: String = "1", playState: Int = 3) {
            var slideShowPlayButton = view?.findViewById(R.id.action_slideshow_play_pause) as ImageView?
            slideShowPlayButton?.let { playButton ->
                val isSlideShowPause = MediaPlayerManagerV2.instance.isSlideshowPaused() == true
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
            // Only the exact string "photo" selects the photo text; every other media type gets
            // the video text.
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

        /**
         * Opens the share-link settings with request code 200 and the entries to share.
         */
        fun createShareLink(context: Context, shareEntries: ArrayList<QCL_MediaEntry>) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("shareEntries", shareEntries)
            intent.putExtra("shareLinkActionType", 0)
            intent.setClass(context, ShareLinkSettingActivity::class.java)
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
         * The photo model takes priority. Without either model, nothing is shared.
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

        /**
         * The entry is remembered before the folder check. If permission is already granted, the
         * download starts now. Otherwise request 102 in onActivityResult resumes it once the
         * folder permission is set.
         */
        fun downloadItem(context: Context, item: QCL_MediaEntry) {
            DynamicPermissionManager.checkDownloadPermission(context, {
                    downloadMediaEntry = item
                    if (Utils.checkGrantDownloadFolderPermission(context, this)) {
                        Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_LONG).show()
                        downloadItem(item)
                    }
                }, {
                    Toast.makeText(context,context.getString(R.string.str_collection_no_permission),Toast.LENGTH_SHORT).show()
                })
        }

        /**
         * Stores the scale for scrollToCloseInfo, then lets the subclass redraw its zoom label.
         */
        fun setVideoZoomLevel(scale: Float) {
            mVideoZoomScale = scale
            updateZoomLevelUI(scale)
        }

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
         * The photo model records the position and moves the entry to the trash. The folder model
         * instead posts a PlayStateEvent carrying a DeleteEvent with the current play state. With
         * neither model, nothing happens.
         */
        fun deleteItem(targetFile: QCL_MediaEntry, mediaEntryPosition: Int) {
            mPhotoViewModel?.let {
                it.mIndexInViewer = mediaEntryPosition
                it.moveMediaToTrashCan(targetFile)
                return
            } ?: mFolderFileViewModel?.let {
                val playState = mCallback.getPlayState()
                EventBus.getDefault().post(PlayStateEvent(playState,mediaEntryPosition,DeleteEvent(targetFile)))
                return
            }
        }

        fun showRemoveFromAlbumConfirmDialog(mContext: Context, removeFromAlbum: QCL_MediaEntry, mediaEntryPosition: Int) {
            val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            builder.setTitle(R.string.str_remove_from_album)

            builder.setMessage(R.string.remove_photos_videos_from_album_msg)

            val finalConfirmMsg = mContext.getString(R.string.confirm)
            // A page with no album id passes "" to removeItemFromAlbum.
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
         * The position is stored before removal, in the same way deleteItem stores it for the
         * photo model. Without the photo model, nothing happens.
         */
        fun removeItemFromAlbum(albumID: String, item: QCL_MediaEntry, mediaEntryPosition: Int) {
            mPhotoViewModel?.mIndexInViewer = mediaEntryPosition
            mPhotoViewModel?.removeMediaFromAlbum(albumID, item)
        }

    
    

        // Add to my album related functions//////////////////////
        fun addPhotoToMyAlbumDialog(mediaEntry: QCL_MediaEntry) {
            // The order matters: the entry is stored for the click listeners, any old sheet is
            // replaced, and the album pages are collected on IO. The listeners are attached to the
            // adapter that addPhotoToAlbumBottomSheetDialog created synchronously, before any page
            // arrives.
            if (!isAdded) return
            mProgressBar?.visibility = View.VISIBLE
            this.mediaEntry = mediaEntry
            addPhotoToAlbumBottomSheetDialog?.dismiss()
            addPhotoToAlbumBottomSheetDialog = addPhotoToAlbumBottomSheetDialog()
            addPhotoToAlbumBottomSheetDialog?.show()

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                mMyAlbumViewModel.getMyAlbumPaging()
                    .catch(PreviewSwipeViewPagerFragmentChildPageFragmentAddPhotoToMyAlbumDialogClosure1x1(this@ChildPageFragment))
                    .collectLatest(PreviewSwipeViewPagerFragmentChildPageFragmentAddPhotoToMyAlbumDialogClosure1x2(this@ChildPageFragment))
            }

            addToAlbumBottomSheetAdapter?.setOnItemClicklistener(onAddToAlbumItemClicklistener)
            addToAlbumBottomSheetAdapter?.setOnShowBottomsheetListener(onShowBottomSheetListener)
        }

        /**
         * Also publishes the new adapter through addToAlbumBottomSheetAdapter, which the caller
         * needs in order to attach its listeners.
         */
        fun addPhotoToAlbumBottomSheetDialog(): BottomSheetDialog {
            val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
            val dialogView = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_recyclerview, null)
            bottomSheetDialog.setContentView(dialogView)
            dialogView.findViewById<RecyclerView>(R.id.rv_albums).adapter =
                AddToAlbumBottomSheetAdapter(requireContext()).apply {
                    addToAlbumBottomSheetAdapter = this
                }
            bottomSheetDialog.show()
            return bottomSheetDialog
        }

        /**
         * Lists the map menu entries without icons. Copying the address uses "" when it is
         * missing, copying the position uses "latitude, longitude", and opening hands the entry to
         * openOtherMapApp.
         */
        private fun showMapBottomSheetDialog(entry: QCL_MediaEntry?) {
            val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_dialog_qumagie_base, null)
            bottomSheetDialog.setContentView(dialogView)
            val menuOptionListView = dialogView.findViewById(R.id.lv_option) as ListView
            val optionIdList = arrayListOf<Int>()
            val optionNameList = arrayListOf<String>()
            val optionIconList = arrayListOf<Drawable>()

            val menuBuilder = MenuBuilder(requireContext())
            MenuInflater(requireContext()).inflate(R.menu.qumagie_menu_map, menuBuilder)
            for (input in 0 until menuBuilder.size()) {
                val item = menuBuilder.getItem(input)
                optionIdList.add(item.itemId)
                optionNameList.add(item.title.toString())
            }
            menuOptionListView.adapter =
                MenuBottomSheetAdapter(requireContext(), optionIdList, optionNameList, optionIconList, object : IMenuBottomSheet {
                    override fun itemCallback(itemID: Int) {
                        when (itemID) {
                            R.id.menu_copy_address -> {
                                copyToClipboard(entry?.address ?: "")
                            }

                            R.id.menu_copy_geo -> {
                                copyToClipboard("${entry?.latitude}, ${entry?.longitude}")
                            }

                            R.id.menu_open_in_map -> {
                                openOtherMapApp(entry)
                            }
                        }
                    }
                }, bottomSheetDialog)
            bottomSheetDialog.show()
        }

        /**
         * Labels the clip "Address" even when it holds coordinates, then confirms with a snackbar.
         */
        fun copyToClipboard(text: CharSequence) {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("Address", text)
            clipboard?.setPrimaryClip(clip)
            setSnackBar(view, QuMagieApp.context.getString(R.string.copy_link_to_clipboard))
        }

        /**
         * An address becomes a URL-encoded geo query. Without one, the raw coordinates are queried
         * with a degrees-minutes-seconds label. A toast appears when no app can handle the geo
         * intent.
         */
        fun openOtherMapApp(entry: QCL_MediaEntry?) {
            val mapData = if (entry?.address?.isNotEmpty() == true) {
                Uri.parse("geo:0,0?q=${URLEncoder.encode(entry.address, "UTF-8")}")
            } else {
                Uri.parse("geo:0,0?q=${entry?.latitude},${entry?.longitude}(${GeoDegreeUtil.convertToDMS(entry?.latitude?.toDouble() ?: 0.0, entry?.longitude?.toDouble() ?: 0.0)})")
            }
            val intent = Intent(Intent.ACTION_VIEW, mapData)
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(QuMagieApp.context, "No map app found", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * An empty name falls back to the hint, the current date-time; otherwise the trimmed text
         * is used. Names are capped at 128 characters.
         */
        private fun showCreateAlbumDialog() {
            val dialogView: View = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)

            val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)

            val editText = dialogView.findViewById<EditText>(R.id.et_album_name)
            editText.hint = com.zendavel.mobile.qumagie.common.util.Utils.getCurrentDateTime()
            //Set filter for album name length
            editText.filters = arrayOf(InputFilter.LengthFilter(128))
            dialogBuilder.setTitle(R.string.new_album)
            dialogBuilder.setPositiveButton(R.string.str_btn_apply) { dialog, which ->
                val albumName = if (editText.text.toString().isNotEmpty()) editText.text.toString().trim()
                else editText.hint.toString()

                mMyAlbumAddViewModel.createMyAlbum(albumName)
            }
            dialogBuilder.setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
            val alertDialog = dialogBuilder.create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setView(dialogView)
            alertDialog.show()

            // getButton returns null until the dialog is shown, so the apply button is read only
            // after show.
            val applyButton: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            editText.addTextChangedListener(PreviewSwipeViewPagerFragmentChildPageFragmentShowCreateAlbumDialogClosure4(applyButton))
        }

        fun showTimePickerDialog(entry: QCL_MediaEntry) {
            mDateTimeEditEntry = entry
            // dateTime is preferred. Without it, dateModified is used with every "/" replaced by
            // "-".
            val curTime = entry.dateTime ?: entry.dateModified.replace("/", "-")
            mDateTimeDialogHolder.show(
                DateTimePickerDialogFactory.selectionOf(curTime),
                resources.configuration.orientation
            )
        }

        private fun editMediaDateTime(entry: QCL_MediaEntry, time: Long) {
            mPhotoViewModel?.editMediaDateTime(entry,time) ?: mFolderFileViewModel?.editFileDateTime(entry,time)
        }

        /**
         * Preselects the row whose millisecond value equals the stored setting, "3000" when unset.
         * No match leaves row 0 selected.
         */
        fun showSlideShowTimer() {
            val timeStringArray =
                QuMagieApp.context.resources.getStringArray(R.array.slideshow_timer).toList()
            val timeMillisStringArray = QuMagieApp.context.resources.getStringArray(R.array.slideshow_timerV)
            val sharedPreferences = SystemConfig.getQphotoPreference(context)
            val curValue = sharedPreferences.getString("slideshow_timer", "3000")
            var defaultIndex = 0
            for (index in timeStringArray.indices) {
                if (timeMillisStringArray[index] == curValue) {
                    defaultIndex = index
                    break
                }
            }
            // The listener dismisses the dialog it is attached to, so it gets the dialog through a shared reference
            val dialogRef = AtomicReference<BottomSheetDialog?>()
            dialogRef.set(
                baseStringListBottomSheetDialog(
                    timeStringArray,
                    defaultIndex,
                    PreviewSwipeViewPagerFragmentChildPageFragmentShowSlideShowTimerItemClickListenerClosure(sharedPreferences, timeMillisStringArray, dialogRef)
                )
            )
            dialogRef.get()?.show()

        }
    
    

        /**
         * A one-shot start. In play mode 2, the photo-list flag is cleared before starting, so a
         * later call does not start the slideshow again.
         */
        fun checkIsSlideShowMode(mediaType: String) {
            if (MediaPlayerManagerV2.instance.playMode == 2) {
                if (MediaPlayerManagerV2.instance.isFromPhotoListToStartSlideShow()) {
                    MediaPlayerManagerV2.instance
                        .setFromPhotoListToStartSlideShow(false)
                    startSlideShow(true, mediaType)
                }
            }
        }

        /**
         * ApiErrorException is matched before the general Exception branch. Strings are shown as
         * they are. A null or any other value shows nothing. The main activity queues the
         * snackbar, and other hosts show it directly.
         */
        fun setSnackBar(mBaseView: View?, error: Any?) {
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
            // Local files hide download and favourite. Upload is shown only when logged in. Remote
            // items are left unchanged.
            if (isLocalFile) {
                //hide other actions
                view?.findViewById<ImageView?>(R.id.action_download)?.visibility = View.GONE
                view?.findViewById<ImageView?>(R.id.action_upload)?.visibility =
                    if (Utils.inNonLoginedState(QuMagieApp.context)) View.GONE else View.VISIBLE
                view?.findViewById<ImageView?>(R.id.action_favorite)?.visibility = View.GONE
            }
        }

        fun setBottomSheetViewVisibility(
            isLocalFile: Boolean,
            mView: View?,
            isVideo: Boolean
        ) {
            // Local files hide the remote-only actions and info fields, and upload follows the
            // login state. Share stays visible only for photos. Nothing changes for remote items.
            if (isLocalFile) {
                mView?.findViewById<LinearLayout?>(R.id.ll_action_download)?.visibility = View.GONE

                mView?.findViewById<LinearLayout?>(R.id.ll_action_upload)?.visibility =
                    if (Utils.inNonLoginedState(
                            QuMagieApp.context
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

        /**
         * Opens the album photo page with albumType 5 and the album item.
         */
        private fun navigateToMyAlbumPhotosPage(albumItem: MyAlbumItem) {
            val bundle = Bundle()
            bundle.putInt("albumType", 5)
            bundle.putParcelable("myAlbumItem", albumItem)

            findNavController()
                .navigate(R.id.action_open_album_photo_page, bundle)
        }

        /**
         * Request 102 resumes the remembered download once the folder permission is saved; a
         * missing entry is only logged. Request 120 shares the selection: result 123 through the
         * phone model, and 122 through prepareShareFile. Other requests and codes are ignored.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                // download folder picked
                102 -> {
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
                    if (resultCode == 123) {
                        val shareList: ArrayList<QCL_MediaEntry>? =
                            data?.getParcelableArrayListExtra<QCL_MediaEntry>(
                                "selected_share_photo"
                            )

                        if (shareList != null) {
                            mMyPhoneViewModel.shareFiles(requireContext(), shareList)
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
            // Passes the new orientation to the date-time holder.
            mDateTimeDialogHolder.onConfigurationChanged(newConfig.orientation)
        }

        override fun onDestroyView() {
            // Releases the date-time picker before super, then cancels any source check and
            // dismisses the album sheet so they do not outlive the view.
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

        /**
         * Fills each action row's icon and label from this table. Rows missing from mView are
         * skipped.
         */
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

            actionItems.forEach { (id, data) ->
                val (iconResId, textResId) = data

                mView?.findViewById<LinearLayout?>(id)?.apply {
                    findViewById<ImageView?>(R.id.action_item_icon)?.setImageResource(iconResId)
                    findViewById<TextView?>(R.id.action_item_text)?.text = mView.context.getString(textResId)
                }
            }
        }

        /**
         * The abstract methods and open hooks below are filled in by each page type. The parent
         * pager and the shared code above call them.
         */
        abstract fun enableScrollChageListener(enable: Boolean)

        open fun handleOptionItemClick(item: MenuItem): Boolean {
            return false
        }

        /**
         * Bounds are inclusive. For example, (90, 180) and (0, 0) pass, while (91, 0) fails.
         */
        fun isValidLatLng(lat: Double, lng: Double): Boolean {
            return (-90.0 <= lat && lat <= 90.0) && (-180.0 <= lng && lng <= 180.0)
        }

        abstract fun notifyDeleteSelectStateChange(isMarkDelete: Boolean)

        open fun onRotateComplete() {}

        abstract fun onUIRequest(event: PlayCtrl.UIRequestEvent)

        abstract fun processBackPress(): Boolean

        abstract fun scrollChangeListener()

        abstract fun updateZoomLevelUI(zoomLevel: Float)

        /**
         * Draws the list divider above every row except adapter position 0.
         */
        inner class DividerDecorator(ctx: Context?) : RecyclerView.ItemDecoration() {
            private val mDivider: Drawable?


            init {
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
                for (i in 0..<childCount) {
                    val child = parent.getChildAt(i)
                    if (parent.getChildAdapterPosition(child) == 0) {
                        continue
                    }
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // For example, a child top of 200 with no margin and a 2-pixel divider gives
                    // bounds from 198 to 200, inside the gap that getItemOffsets reserves.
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
                // Position 0 gets no extra top offset; every other item reserves space for the
                // divider onDraw paints above it. A view not bound to the adapter reports -1 and
                // does get the offset.
                if (pos != 0) {
                    outRect.top = outRect.top + if (mDivider != null) mDivider.intrinsicHeight else 0
                }
            }
        }
    
    }

    // endregion
}
