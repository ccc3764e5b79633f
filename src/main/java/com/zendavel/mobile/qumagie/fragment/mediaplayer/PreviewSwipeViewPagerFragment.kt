package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager
import com.lanmetro.debugtools.DebugLog
import com.squareup.otto.Subscribe

// Swipeable pager that shows the photos and videos of the current play list.
class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {
    /**
     * Builds pages on demand for the circular pager wrapper; every lookup returns nothing while
     * the play list is unset.
     */
    private val mContent = object : QBU_CircularViewPagerWrapper.FragmentContentProvider {
        override fun getFragmentByPosition(position: Int): QBU_CircularViewPagerWrapper.ContentFragment? {
            val list = mPlayList ?: return null
            // Type 1 becomes a photo page, types 2 and 3 become a video preview page; any other
            // type gets no page.
            return when (list.get(position).type) {
                2, 3 -> VideoPreviewFragment.newInstance(position, list.pageInfo, mOpenDetailInfo)
                1 -> PhotoViewFragment.newInstance(position, list.pageInfo, mOpenDetailInfo)
                else -> null
            }
        }

        override fun size(): Int {
            // Counts only entries that have a non-empty entry id, are local files or come from
            // another app, so entries with none of these add no page.
            return mPlayList?.list?.count { !TextUtils.isEmpty(it.entry?.id) ||
                    it?.isLocalFile == true || it?.isFromOtherApp == true} ?: 0
        }

        override fun getPageTittle(position: Int): CharSequence{
            return when (mPlayList?.get(position)?.type) {
                // Tab titles follow the same type codes as the page factory; an unknown type or a
                // missing list gives an empty title.
                1 -> mContext!!.getString(R.string.str_photo)
                2 -> mContext!!.getString(R.string.str_video)
                3 -> mContext!!.getString(R.string.str_ai_album_live_photo)
                else -> ""
            }
        }
    }

    private var mPlayList: MediaPlayListV2? = null
    private var mRootView: View? = null
    var mViewPager: QBU_ViewPager? = null
    var mViewPagerWrapper: QBU_CircularViewPagerWrapper? = null
    var processAttrDrag = false
    private var mPreserveBrightness: Float = 0.0f
    private var mIndex: Int = 0
    private var mContext: Context? = null
    private var mFailReasonSnackbar: Snackbar? = null
    private var selected_player: Int = 0
    var allowTouchIntercept = true
    private var mOpenDetailInfo = false
    private var mPlayState: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selected_player = it.getInt(MiniPlayerFragment.SELECTED_PLAYER_TAG)
            mOpenDetailInfo = it.getBoolean(OPEN_DETAIL_INFO)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_swipe_wrapper, container, false)
        return mRootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewPager = view.findViewById(R.id.player_swipe_viewpager)
        // Keeps two pages built on each side of the current one.
        mViewPager!!.offscreenPageLimit = 2
        mViewPagerWrapper = QBU_CircularViewPagerWrapper(mViewPager!!, childFragmentManager)

        mViewPagerWrapper!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Runs on every scroll frame and needs the play list to be set already; type 1 is
                // the photo type, so only photo pages forward action 8 with the scrolled position.
                mPlayList!!.apply {
                    mViewPager!!.apply {
                        if (get(currentItem) != null &&
                            get(currentItem).type == 1) {
                            sendUIActionToParent(8, position)
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                DebugLog.log("onPageSelected index :" + position.toString())
                val list = mPlayList ?: return
                // Ignores positions outside the list, so the indexing below cannot go out of
                // range.
                if (position < 0 || position >= list.size()) return

                // The change is reported only when the index really moves, so selecting the same
                // page again does not resend action 5, repeat the failure snackbar or reset the
                // manual choices.
                if (mIndex != position) {
                    mIndex = position
                    sendUIAction(5, position)
                    if (list.get(mIndex).isFail) {
                        showErrorSnackbar(list.list.get(mIndex))
                    }
                    // A new page drops the user's manual quality and player choice for the
                    // previous item.
                    MiniPlayerFragment.setUserSelectQualityManually(false)
                    MiniPlayerFragment.setUserSelectPlayerManually(false)
                }
                // Parent swipe control is turned back on after every selection, including a
                // reselection.
                mViewPager!!.disableParentSwipeControl(false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }, true)
    }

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
        // Action 69 is sent on each resume while no play list has been received yet.
        if (mPlayList == null) sendUIAction(69, null)

        if(MediaPlayerManagerV2.getInstance().isNeedUpdateStackCover) {
            Log.e(TAG, "[onResume] update stack cover")
            // The flag is cleared before the list is rebuilt, and the saved index is reset to -1
            // afterwards, so the stack cover update runs only once per request.
            MediaPlayerManagerV2.getInstance().setNeedUpdateStackCover(false)
            updateListForStackCover(MediaPlayerManagerV2.getInstance().updateStackCoverIndex, MediaPlayerManagerV2.getInstance().getPlayList())
            MediaPlayerManagerV2.getInstance().updateStackCoverIndex = -1
        }
    }

    private fun showContent(shouldShow: Boolean, forceRefresh: Boolean = false) {
        // An empty or missing list clears the pager instead of showing zero pages.
        if (shouldShow && mPlayList != null && mPlayList!!.size() > 0) {
            mViewPagerWrapper?.setPagerContent(mContent, mIndex, forceRefresh)
        } else {
            mViewPagerWrapper!!.setPagerContent(null)
        }
    }

    fun updateListForStackCover(index: Int, playList: MediaPlayListV2) {
        // The list is replaced only when the pager wrapper exists; the notify below still needs
        // that wrapper.
        mViewPagerWrapper?.let {
            mPlayList = playList
            it.setPagerContent(mContent, index, true)
        }
        mViewPagerWrapper!!.notifyDataSetChange()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // A queued failure message is dropped when the fragment stops so it does not appear over
        // another screen.
        if (mFailReasonSnackbar != null && mFailReasonSnackbar!!.isShownOrQueued) {
            mFailReasonSnackbar!!.dismiss()
        }
    }

    override fun childGetNowItemPosition(): Int {
        return mIndex
    }

    override fun childGetItemAtPosition(position: Int): PlayInfo? {
        return mPlayList?.get(position)
    }

    override fun disablePagerWipe(isDisable: Boolean) {
        mViewPager?.disableParentSwipeControl(isDisable)
    }

    override fun setZoomLevel(zoomLevel: Float) {
        (mViewPagerWrapper!!.getFragmentByIndex(mIndex) as? ChildPageFragment)?.setVideoZoomLevel(zoomLevel)
    }

    override fun onRotateComplete() {
        var fragment = mViewPagerWrapper!!.getFragmentByIndex(mIndex)
        if (fragment is ChildPageFragment) {
            fragment.onRotateComplete()
        }
    }

    override fun isPagerWipeDisable(): Boolean {
        return mViewPager?.isParentSwipeControlDisabled ?: false
    }

    override fun getPlayState(): Int {
        return mPlayState
    }

    @Subscribe
    override fun handlePlayStateChange(event: PlayStateEvent) {
        DebugLog.log("[handlePlayStateChange] index= " + event.playIdx + ", playState= " + mPlayState + ", event state= " + event.state)
        DebugLog.log("[handlePlayStateChange] caller class= " + event.callerClass + ", caller method= " + event.callerMethod)
        val pageIndex = event.playIdx
        // Stores the latest play state; getPlayState returns it and it starts at -1 before any
        // event arrives.
        if(mPlayState != event.state) {
            mPlayState = event.state
        }

        // Follows index changes made by the player so the pager stays on the playing item; mIndex
        // is set first, so onPageSelected later sees no change and does not resend action 5.
        if (pageIndex != mIndex) {
            mIndex = pageIndex
            onIndexChange(pageIndex, false, 0)
        }
    }

    override fun OnTriggerAction(action: Int, vararg info: Any?) {
        when (action) {
            1 -> {
                sendUIAction(1, null)
            }
            // These child actions pass to the parent unchanged, including all their extra values.
            68, 78, 101, 75, 76, 8, 9 -> {
                sendUIActionToParent(action, *info)
            }
            10 -> {
                // Action 10 expects the failed item as its first value and throws if it is null.
                showErrorSnackbar(info[0]!!)
            }
        }
    }

    companion object {
        private var TAG = "PreviewSwipeViewPager"
        const val FOLDER_PATH = "folderPath"
        const val PAGE_NUM = "PageNum"
        const val MEDIA_ENTRY = "entry"
        const val IS_FOLDER_PAGE = "isFolderPage"
        const val PAGE_INFO = "page_info"
        const val DIRECTION_NONE = 0
        const val DIRECTION_POSITIVE = 1
        const val DIRECTION_NEGATIVE = 2
        const val DEFAULT_DIMENSION_NONE = "--X--"
        const val OPEN_DETAIL_INFO = "open_detail_info"
        @JvmField var ViewerPageShowInfoByDefault = false
    }
}
