/*
 * Shows the Chromecast play queue as swipeable pages and keeps the visible page, the play state
 * and the slideshow controls in step with the cast session. Play-list and play-state events arrive
 * through the Subscribe handlers, which set mPlayList, mIndex and mPlayState and then move the
 * circular pager. User swipes flow the other way: onPageSelected turns them into sendUIAction
 * calls that step or jump playback. mFragmentContentProvider builds one RemotePlayerFragment per
 * list position, and the PagerChildCallback methods expose the current index, any item and the
 * play state to those pages. Slideshow state lives in MediaPlayerManagerV2 and
 * BaseSlideShowPlayer; this fragment toggles it, shows or hides the slideshow bar, and refreshes
 * the bar's icons through PlayerViewModel LiveData observed in setObserver.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.ChromecastUtils
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageProvider
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.PlayerViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import com.squareup.otto.Subscribe

import kotlin.math.roundToInt

// use viewpager to show chrome cast playlist
class ChromeCastViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> ,View.OnClickListener{

    val TAG = "ChromeCastViewPagerFragment"
    /**
     * False until the first onResume has run, and reset in onDestroyView, so each new view skips
     * the cast sync on its first resume and performs it on every later one.
     */
    private var mSyncCastUI = false
    private var mContext: Context? = null
    private var mRootView: View? = null
    private var mViewPager: QBU_ViewPager? = null
    private var mViewPagerWrapper: QBU_CircularViewPagerWrapper? = null
    private var mPlayList: MediaPlayListV2? = null
    /**
     * List index of the item now playing, or -1 while no list is loaded; onPageSelected compares
     * pager positions against it to tell next, previous and jump apart.
     */
    private var mIndex = -1
    /**
     * Stays -1 until a PlayStateEvent arrives or onResume reads the state from the cast session.
     */
    private var mPlayState = -1
    private var mSnackbar: Snackbar? = null
    /**
     * Scoped to the activity, so this is the same PlayerViewModel instance any other component
     * gets from the activity's provider.
     */
    val mPlayerVM by lazy {
        ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
    }
    private val qapFUVM: QAPFunctionUsageVM by viewModels { QAPFunctionUsageProvider.factory }
    /**
     * Ids of the slideshow bar buttons; each gets this fragment as its click listener, and onClick
     * dispatches on the id.
     */
    val actionButton = listOf(
        R.id.action_slideshow_random,
        R.id.action_slideshow_setting,
        R.id.action_slideshow_previous,
        R.id.action_slideshow_play_pause,
        R.id.action_slideshow_next
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_cast_view_pager, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewPager = mRootView!!.findViewById(R.id.viewpager_cast)
        // The wrapper pages through childFragmentManager, so the page fragments are children of
        // this fragment and share its lifecycle.
        mViewPagerWrapper = QBU_CircularViewPagerWrapper(mViewPager!!, childFragmentManager)
        mViewPagerWrapper!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Scroll progress is forwarded to the parent as action 8 only when the item on the
                // current page has type 1; other types scroll silently.
                mPlayList?.let { list ->
                    if (list.get(mViewPager!!.currentItem)?.type == 1) {
                        sendUIActionToParent(8, position)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Positions outside the list are ignored, including every position while no list
                // is loaded.
                if (mPlayList == null || position < 0 || position >= mPlayList!!.size()) return
                // mIndex is not updated here; it changes only when the PlayStateEvent comes back.
                // Example: with mIndex 4, a swipe to 5 sends action 4, a swipe to 3 sends action
                // 3, and a jump to 9 sends action 5.
                if (mIndex != position) {
                    //if it's next item
                    if (position == mIndex + 1) {
                        sendUIAction(4, position)
                    } else if (position == mIndex - 1) { //previous
                        sendUIAction(3, position)
                    } else {
                        sendUIAction(5, position)
                    }
                }
                mViewPager!!.disableParentSwipeControl(false)
                updateSettingUI()
            }

            override fun onPageScrollStateChanged(state: Int) {}

        }, true)

        actionButton.forEachIndexed { _, id ->
            mRootView?.findViewById<ImageView>(id)?.setOnClickListener(this@ChromeCastViewPagerFragment)
        }
        // Observers are bound to viewLifecycleOwner, so they stop receiving updates when the view
        // is destroyed.
        setObserver()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onResume() {
        super.onResume()
        // mPlayList is assigned only by a PlayListChangeEvent, so null here means no list has
        // arrived yet, and action 69 is sent.
        if (mPlayList == null) {//this is the start of this fragment
            sendUIAction(69, null)
        }
        if(mSyncCastUI ) {
            // On later resumes, the index and state are read straight from castManager; when the
            // index differs, the pager is moved and a PlayStateEvent is posted so other
            // subscribers see the same position. With no connected session, action 77 goes to the
            // parent instead.
            if (QuMagieApp.castManager.isConnected) {
                val index = QuMagieApp.castManager.getNowPlayingCastItemIndex()
                val ctrlState = ChromecastUtils.getPlayState(QuMagieApp.castManager.playerState)
                if (ctrlState != mPlayState) {//sync play state
                    mPlayState = ctrlState
                }
                if (index != mIndex) {
                    mIndex = index

                    mViewPagerWrapper?.setCurrentItem(index)
                    MediaPlayerManagerV2.instance.postEvent(PlayStateEvent(ctrlState, index))
                }
            } else {
                sendUIActionToParent(77, null)
            }
        }else{
            // skip syncing the cast UI on the first resume
            mSyncCastUI = true
        }
        // While playMode is 2, every resume restarts the slideshow and shows its bar again.
        if (MediaPlayerManagerV2.instance.playMode == 2) {
            startSlideShow(true)
        }
        updateSettingUI()
    }

    fun updateSettingUI(){
        // The setting button is disabled only when playMode is 2 and the current item's type is 2;
        // alpha 102 out of 255 draws it at 40% opacity.
        val disable = MediaPlayerManagerV2.instance.playMode == 2
                && mPlayList?.get(mIndex)?.type == 2
        mRootView!!.findViewById<ImageView>(R.id.action_slideshow_setting).apply {
            isEnabled = !disable
            imageAlpha = if(isEnabled) 255 else 102
        }
    }

    override fun onDestroyView() {
        // Clearing the pager content before super drops the page fragments together with the view;
        // mSnackbar is dismissed because it is indefinite.
        mViewPagerWrapper!!.setPagerContent(null)
        mViewPagerWrapper!!.notifyDataSetChange()
        mSnackbar?.dismiss()
        mSyncCastUI = false
        super.onDestroyView()
    }

    fun setObserver() {
        mPlayerVM.mUpdateSlideShowPlayIcon?.observe(viewLifecycleOwner) { updateSlideShowPlayIcon(it) }
        mPlayerVM.mEnableSlideShowRandomIcon.observe(viewLifecycleOwner) {
            updateSlideShowRandomIcon(it)
        }
    }

    /**
     * Types "1" and "3" follow the slideshow's paused flag. Type "2" follows playState, where only
     * 3 shows the pause icon. Any other type shows the play icon. Calls coming from the LiveData
     * observer use the default 3, so type "2" shows pause.
     */
    private fun updateSlideShowPlayIcon(mediaType: String, playState: Int = 3) {
        mRootView?.findViewById<ImageView>(R.id.action_slideshow_play_pause)?.let {
            val drawableRes = when (mediaType) {
                "1", "3" ->  {
                    if (MediaPlayerManagerV2.instance.isSlideshowPaused() == true) R.drawable.icon_menu_slideshow_play_normal else R.drawable.icon_menu_slideshow_pause_2_normal
                }

                "2" -> {
                    if (playState == 3) R.drawable.icon_menu_slideshow_pause_2_normal else R.drawable.icon_menu_slideshow_play_normal
                }

                else -> R.drawable.icon_menu_slideshow_play_normal
            }
            it.setImageResource(drawableRes)
        }
    }

    private fun updateSlideShowRandomIcon(enable: Boolean) {
        mRootView?.findViewById<ImageView>(R.id.action_slideshow_random)?.let {
            it.setImageResource(if(enable) R.drawable.icon_menu_shuffle_on else R.drawable.icon_menu_shuffle)
        }
    }

    /**
     * Pages are created on demand per position, and null is returned when no list is loaded; every
     * page gets the same title string.
     */
    private val mFragmentContentProvider = object : QBU_CircularViewPagerWrapper.FragmentContentProvider {
        override fun getFragmentByPosition(position: Int): QBU_CircularViewPagerWrapper.ContentFragment? {
            return if (mPlayList != null) {
                RemotePlayerFragment.newInstance(position)
            } else
                null
        }

        // Every item in the list is counted, so each page position maps directly to the list
        // index of the same value.
        override fun size(): Int {
            return mPlayList?.size() ?: 0
        }

        override fun getPageTittle(position: Int):CharSequence{
            return if(mPlayList != null){
                mContext!!.getString(R.string.media_route_menu_title)
            }else ""
        }
    }

    /**
     * Swipe locking is not supported here: disable requests are ignored, isPagerWipeDisable always
     * reports false, and setZoomLevel does nothing.
     */
    override fun disablePagerWipe(isDisable: Boolean) {
    }

    override fun isPagerWipeDisable(): Boolean {
        return false
    }

    override fun setZoomLevel(zoomLevel: Float) {
    }

    @Subscribe
    override fun handlePlayStateChange(event: PlayStateEvent) {
        // mIndex is set before the pager moves, so if the move triggers onPageSelected, it sees no
        // change and sends no action back.
        val index = event.playIdx
        val state = event.state
        if (state != mPlayState) {
            mPlayState = state
        }
        mIndex = index
        mViewPagerWrapper?.setCurrentItem(index)
    }

    @Subscribe
    override fun handlePlayListChange(event: PlayListChangeEvent) {
        // State 0 clears the list and the pages. States 1 and 3 load the list and always rebuild
        // the pages, warning about local files when sourceType is 1. State 2 swaps the list and
        // rebuilds only if forceRefresh is set.
        when (event.state) {
            0 -> {//list not ready
                mPlayList = null
                mIndex = -1
                showContent(false, false)
                mSnackbar?.dismiss()
            }

            1, 3 -> {// show
                mPlayList = event.playList
                mIndex = event.index
                showContent(true, true)
                mPlayList?.let { playList->
                    if(playList.sourceType == 1){
                        showWarningSnackbarForLocalFile()
                    }
                }
            }

            2 -> {//playlist updated(load more or chromecast queue ready)
                mPlayList = event.playList
                mIndex = event.index
                showContent(true, event.forceRefresh)
                // When canLoadMore returns 0 for the current index, the updated list is pushed to
                // Chromecast starting from mIndex.
                if (mPlayList!!.canLoadMore(mIndex) == 0) {
                    MediaPlayerManagerV2.instance.updatePlayListToChromecast(mIndex)
                }
            }
        }
    }

    @Subscribe
    override fun handleControllerUIRequest(event: PlayCtrl.UIRequestEvent) {
        DebugLog.log("[handleControllerUIRequest] event= ${event.request}")
        // Only request 40 is handled; its object carries the play state and falls back to 3 when
        // it is absent or not an Int.
        when (event.request) {
            40 -> {
                val playState = event.`object` as? Int ?: 3
                updateSlideShowPlayIcon(event.mediaType!!, playState)
            }
        }
    }

    override fun processBackPress():Boolean{
        // The back press is consumed only in playMode 2. The slideshow is stopped, a "ren"
        // sequence is reset to "seq" with a playlist reload, the shuffle icon is turned off, and
        // true is returned. Otherwise false lets the caller handle the press.
        return if(MediaPlayerManagerV2.instance.playMode == 2){
            this.startSlideShow(false)
            // Back to sequential play.
            if(MediaPlayerManagerV2.instance.slideShowPlaySequence == "ren") {
                MediaPlayerManagerV2.instance.slideShowPlaySequence = "seq"
                MediaPlayerManagerV2.instance.updatePlaylist(false)
            }
            mPlayerVM.mEnableSlideShowRandomIcon.postValue(false)
            true
        }else{
            false
        }
    }

    private fun showContent(show: Boolean, forceRefresh: Boolean) {
        // A missing or empty list clears the pager instead of handing it a provider with zero
        // pages.
        if(show && mPlayList !=null && mPlayList!!.size() > 0)
            mViewPagerWrapper!!.setPagerContent(mFragmentContentProvider, mIndex,forceRefresh)
        else
            mViewPagerWrapper!!.setPagerContent(null)
    }

    override fun OnTriggerAction(action: Int, vararg Objects: Any?) {
        when (action) {
            // Of the actions child pages trigger, only action 9 is forwarded to the parent; all
            // others are dropped.
            9 -> sendUIActionToParent(action, Objects)
        }
    }

    private fun showWarningSnackbarForLocalFile(){
        // The warning is skipped once the user has turned it off. The snackbar is built once and
        // reused, anchored to the activity content view when the host is QuMagieMainActivity and
        // to the fragment root otherwise. Its dismiss action turns the warning off for later
        // lists.
        if(!ChromecastUtils.isCastWarningForLocalFileEnabled(mContext!!)) return
        if(mSnackbar == null) {
            val view = (activity as? QuMagieMainActivity)?.window?.findViewById<View>(android.R.id.content) ?: mRootView!!
            mSnackbar = Snackbar.make(
                view,
                R.string.str_cast_my_device_media_warning,
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                (this.view.findViewById<View>(R.id.snackbar_action) as TextView).apply {
                    isAllCaps = false
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_background_4))
                }
                setAction(R.string.str_dismiss) {
                    ChromecastUtils.enableCastWarningForLocalFile(mContext!!, false)
                }
                setTextMaxLines(Utils.SNACKBAR_MAX_LINE)
            }
        }
        mSnackbar!!.show()
    }

    //*********for PagerChildCallback************************
    override fun childGetNowItemPosition(): Int {
        // These PagerChildCallback methods give child pages read access to mIndex, mPlayList items
        // and mPlayState.
        return mIndex
    }

    override fun childGetItemAtPosition(position: Int): PlayInfo? {
        return mPlayList?.get(position)
    }

    override fun getPlayState(): Int {
        return mPlayState
    }

    override fun handleParentPassOptionItemClick(item: MenuItem?): Boolean {
        // Only action_more is handled here: it opens a sheet built from menu_chromecast_player,
        // where slide_show starts the slideshow and records "slideshow" usage. Other ids go to
        // super.
        when (item?.itemId) {
            R.id.action_more -> {
                showBottomSheetDialog(requireContext(), R.menu.menu_chromecast_player, object : IMenuBottomSheet {
                    override fun itemCallback(itemID: Int) {
                        when(itemID){
                            R.id.slide_show -> { startSlideShow(true); qapFUVM.onFunctionTrigger("slideshow") }
                        }
                    }
                })
                return true
            }
        }
        return super.handleParentPassOptionItemClick(item)
    }

    /**
     * The sheet's options come from a menu resource inflated into a MenuBuilder, copying each
     * item's id, title and icon. When entry is a local file, the resolution item is skipped. The
     * sheet is forced to the expanded state before it is shown.
     */
    fun showBottomSheetDialog(
        context: Context,
        menuID: Int,
        callback: IMenuBottomSheet,
        entry: QCL_MediaEntry? = null// used to drop options unsupported for local files
    ) {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val dialogView: View = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_base, null)
        val maxWidth = context.resources.getDimension(R.dimen.bottom_sheet_max_width)
        // The sheet's width is capped by the bottom_sheet_max_width dimension, rounded to whole
        // pixels.
        dialog.behavior.setMaxWidth(maxWidth.roundToInt())
        dialog.setContentView(dialogView)
        val lvOption = dialogView.findViewById<ListView>(R.id.lv_option)

        val options: java.util.ArrayList<Int> = java.util.ArrayList<Int>()
        val optionStrings: java.util.ArrayList<String> = java.util.ArrayList<String>()
        val optionIcons: java.util.ArrayList<Drawable> = java.util.ArrayList<Drawable>()
        // get menu items from xml
        var menuBuilder = MenuBuilder(context)
        var inflator: MenuInflater? = MenuInflater(context)
        inflator!!.inflate(menuID, menuBuilder)
        var item: MenuItem? = null
        for (count in 0 until menuBuilder.size()) {
            item = menuBuilder.getItem(count)
            if(entry != null && entry.isLocalFile && item.itemId == R.id.resolution)//remove unsupported item for local file
                continue
            options.add(item.itemId)
            optionStrings.add(item.title.toString())
            item.getIcon()?.let {
                optionIcons.add(it)
            }
        }
        val adapter = MenuBottomSheetAdapter(requireContext(), options, optionStrings, optionIcons, callback, dialog)
        lvOption.adapter = adapter
        val parent = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }

    /**
     * Enabling starts the slideshow, posts request 39, shows the bar and sends action 1. Disabling
     * stops it, posts request 38, hides the bar and cancels the timer for the current page's type,
     * so it needs a loaded list with an item on the current page.
     */
    fun startSlideShow(enable: Boolean) {
        if(enable) {
            MediaPlayerManagerV2.instance.startSlideShow()
            MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(39,null))
            mRootView?.findViewById<LinearLayout>(R.id.ll_hud_action_slide_show)?.visibility = View.VISIBLE
        }else{
            MediaPlayerManagerV2.instance.stopSlideShow()
            MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(38,null))
            mRootView?.findViewById<LinearLayout>(R.id.ll_hud_action_slide_show)?.visibility = View.GONE
            MediaPlayerManagerV2.instance.cancelSlideshowTimer(mPlayList!!.get(mViewPager!!.currentItem)!!.type.toString())
        }
        if(enable)
            sendUIAction(1, null)
        // Both paths then rebuild the options menu, post the current item's type to
        // mUpdateSlideShowPlayIcon so the observer redraws the play icon, and refresh the
        // navigation icon.
        requireActivity().invalidateOptionsMenu()
        // The type falls back to 1 when the list or the page item is missing, which picks the
        // paused-flag branch of updateSlideShowPlayIcon.
        mPlayerVM.mUpdateSlideShowPlayIcon.postValue((mPlayList?.get(mViewPager?.currentItem ?: 0)?.type ?: 1).toString())

        BaseSlideShowPlayer.getInstance().updateNavigationIcon(requireActivity())
    }

    /**
     * Each bar button delegates to the BaseSlideShowPlayer singleton; play/pause first sends
     * action 101 to the parent and then passes the current page's type as a string.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.action_slideshow_random -> BaseSlideShowPlayer.getInstance().enableSlideShowRandomMode(mRootView!!)
            R.id.action_slideshow_setting -> BaseSlideShowPlayer.getInstance().showSlideShowTimer(requireActivity())
            R.id.action_slideshow_previous -> BaseSlideShowPlayer.getInstance().playSlideShowPrevious()
            R.id.action_slideshow_play_pause -> {
                sendUIActionToParent(101, null)
                BaseSlideShowPlayer.getInstance().slideShowPlayIconListener((mPlayList?.get(mViewPager?.currentItem ?: 0)?.type ?: 1).toString())
            }
            R.id.action_slideshow_next -> BaseSlideShowPlayer.getInstance().playSlideShowNext()
        }
    }
}
