package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentMiniplayerBinding
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.ControlNotifyCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PanelControl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PlayerMiniPanelHolder
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PlayerPanelHolder
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoViewModel
import com.zendavel.mobile.qumagie.fragment.timelineview.ChildFragmentCallback
import com.zendavel.mobile.qumagieV2.viewmodel.PlayerViewModel
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

/**
 * Hosts the player of the main screen: the page pager (or the cast pager when playing to another
 * device) with its panel, progress and overlays. It is the play manager's view: the manager asks
 * it to open (state 2, full screen) for a play mode, it builds the matching pager and answers
 * once that pager's view exists; closing it (state 0) ends the playback. The play options chosen
 * while viewing (player, quality, speed, zoom) are kept here for the controllers to read.
 */
class MiniPlayerFragment : Fragment(), MiniPlayerViewStateCtrl, ControlNotifyCallback,
    ChildFragmentCallback<BasePlayerUIFragment>, PanelControl.PanelEventListener {

    private var binding: FragmentMiniplayerBinding? = null
    private var mViewState = 0
    private val mListeners = ArrayList<MiniPlayerViewStateCtrl.ViewStateChangeListener>()
    private var mChild: BasePlayerUIFragment? = null
    private var mChildViewReady = false

    /** Play mode the manager asked for and that waits for its pager's view. */
    private var mPendingPlayMode: Int? = null
    private var mMiniPanel: PlayerMiniPanelHolder? = null
    private var mSnackbar: Snackbar? = null
    private var mOptionMenuOpened = false
    private var mDataContentChanged = false
    private val mDeletedLocalEntries = ArrayList<QCL_MediaEntry>()
    private var mViewModelReady = false
    private val mProgressHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QphotoPlayerOptionMenuFunctionExecuter.setLifecycleOwner(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMiniplayerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        panel = PlayerPanelHolder(b.playerControlPanel.root).also { it.setPanelEventListener(this) }
        mMiniPanel = PlayerMiniPanelHolder(b.miniPanelOverlay.root).also { it.setPanelEventListener(this) }
        applyViewState()
        MediaPlayerManagerV2.instance.setPlayerCtrl(this)
    }

    override fun onStart() {
        super.onStart()
        MediaPlayerManagerV2.instance.register(this)
    }

    override fun onStop() {
        MediaPlayerManagerV2.instance.unRegister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        removeProgressHandler()
        mSnackbar?.dismiss()
        mSnackbar = null
        MediaPlayerManagerV2.instance.detachPlayerCtrl(this)
        panel = null
        mMiniPanel = null
        mViewModelReady = false
        binding = null
        super.onDestroyView()
    }

    //region view state

    override fun addListener(listener: MiniPlayerViewStateCtrl.ViewStateChangeListener) {
        if (!mListeners.contains(listener)) mListeners.add(listener)
    }

    override fun removeListener(listener: MiniPlayerViewStateCtrl.ViewStateChangeListener) {
        mListeners.remove(listener)
    }

    override fun isState(state: Int): Boolean = mViewState == state

    override fun getViewState(): Int = mViewState

    fun changeViewState(state: Int) = changeViewState(state, null)

    override fun changeViewState(state: Int, listener: MiniPlayerViewStateCtrl.ViewStateChangeListener?) {
        if (state == mViewState) return
        val oldState = mViewState
        mViewState = state
        if (state == 0) {
            leavePlayer()
        }
        applyViewState()
        for (l in ArrayList(mListeners)) {
            l.OnPlayerViewStateChanged(oldState, state)
        }
        listener?.OnPlayerViewStateChanged(oldState, state)
        (activity as? MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback)?.OnMiniPlayerViewStateChange(state)
        activity?.invalidateOptionsMenu()
    }

    override fun isFullScreenOnly(): Boolean {
        return (activity as? MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback)?.isFullScreenOnly() ?: true
    }

    override fun getActivityContext(): Context? = activity

    private fun applyViewState() {
        val b = binding ?: return
        b.root.visibility = if (mViewState == 0) View.GONE else View.VISIBLE
        val miniMode = mViewState == 1
        mMiniPanel?.show(miniMode)
        b.miniPlayerMenubar.visibility = if (miniMode) View.VISIBLE else View.GONE
        b.overlayUILayout.visibility = if (miniMode) View.GONE else View.VISIBLE
        setMenuVisibility(mViewState == 2)
    }

    /**
     * Closing ends the playback and drops the pager; the host learns of local files deleted and
     * of list data changed while the player was open.
     */
    private fun leavePlayer() {
        removeProgressHandler()
        mPendingPlayMode = null
        MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(7, null))
        mChild?.let { child ->
            if (isAdded && !childFragmentManager.isStateSaved) {
                childFragmentManager.beginTransaction().remove(child).commitAllowingStateLoss()
            }
        }
        mChild = null
        mChildViewReady = false
        val host = activity as? MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback
        if (mDeletedLocalEntries.isNotEmpty()) {
            host?.OnLeavePlayerAndUpdateLocalFiles(ArrayList(mDeletedLocalEntries))
            mDeletedLocalEntries.clear()
        }
        if (mDataContentChanged) {
            mDataContentChanged = false
            host?.OnLeavePlayerAndNeedToRefreshPageData()
        }
    }

    fun processBackPress(): Boolean {
        if (mChild?.processBackPress() == true) {
            return true
        }
        changeViewState(0)
        return true
    }

    //endregion

    //region play mode handshake with MediaPlayerManagerV2

    @Subscribe
    fun onRequestPlayMode(request: MediaPlayerManagerV2.RequestPlayMode) {
        val settings = request.`object` as? MediaPlayerManagerV2.PlaySettings
        val wanted = if (request.playMode == 0) PreviewSwipeViewPagerFragment::class.java else ChromeCastViewPagerFragment::class.java
        val current = mChild
        mPendingPlayMode = request.playMode
        if (current != null && wanted.isInstance(current)) {
            if (mChildViewReady) answerPlayMode()
            return
        }
        if (!isAdded || childFragmentManager.isStateSaved) return
        val child: BasePlayerUIFragment = if (request.playMode == 0) {
            PreviewSwipeViewPagerFragment().apply {
                arguments = Bundle().apply {
                    putInt(SELECTED_PLAYER_TAG, settings?.player ?: selectedPlayer)
                    putBoolean(PreviewSwipeViewPagerFragment.OPEN_DETAIL_INFO, settings?.openDetainInfo ?: false)
                }
            }
        } else {
            ChromeCastViewPagerFragment()
        }
        mChild = child
        mChildViewReady = false
        childFragmentManager.beginTransaction()
            .replace(R.id.miniplayer_photofragment_replace_target, child)
            .commitAllowingStateLoss()
    }

    private fun answerPlayMode() {
        val mode = mPendingPlayMode ?: return
        mPendingPlayMode = null
        MediaPlayerManagerV2.instance.postEvent(MediaPlayerManagerV2.ModeChangeResponse(mode, null))
    }

    override fun onChildViewCreated(frag: BasePlayerUIFragment) {
        if (frag === mChild) {
            mChildViewReady = true
            answerPlayMode()
            // A surface request posted before this pager listened is handed to it now.
            if (UI_REQUEST == 1024) {
                MediaPlayerManagerV2.instance.postEvent(PlayCtrl.UIRequestEvent(UI_REQUEST, UI_REQUEST_OBJECT))
            }
        }
    }

    override fun onChildViewDestroy(frag: BasePlayerUIFragment) {
        if (frag === mChild) {
            mChildViewReady = false
        }
    }

    //endregion

    //region events from the controllers

    @Subscribe
    fun onPlayStateChange(event: PlayStateEvent) {
        panel?.setPanelPlayState(event.state)
        mMiniPanel?.setPanelPlayState(event.state)
    }

    @Subscribe
    fun onPlayListChange(event: PlayListChangeEvent) {
        val b = binding ?: return
        val empty = event.state == 0 || event.playList == null || event.playList.size() == 0
        b.noContentLayout.visibility = if (empty) View.VISIBLE else View.GONE
    }

    @Subscribe
    fun onControllerUIRequest(event: PlayCtrl.UIRequestEvent) {
        val b = binding ?: return
        when (event.request) {
            1 -> (event.`object` as? PlayCtrl.SeekState)?.let {
                panel?.setPostSeekMode(it.isPostSeekMode)
                panel?.updateSeekState(it.progress, it.duration, it.secondaryProgress, it.allowChange)
            }
            2 -> b.progMiniplayer.visibility = View.VISIBLE
            3 -> b.progMiniplayer.visibility = View.GONE
            // the controller's START_PLAY_VIDEO once a video's page is ready: play it
            30 -> MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(1, null))
            // STOP_VIDEO_FROM_END: the player is released as ended, and the page gets its thumbnail back
            16 -> MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(11, true))
            33 -> b.progressCenter.visibility = View.VISIBLE
            31 -> b.progressCenter.visibility = View.GONE
            6, 32 -> activity?.invalidateOptionsMenu()
            13 -> {
                val name = event.`object` as? String
                b.textViewRemoteDeviceName.text = name ?: ""
                b.textViewRemoteDeviceName.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            17 -> setSnackBar(getString(R.string.str_network_error))
            20 -> b.livePhotoOverlay.visibility = View.VISIBLE
            21 -> b.livePhotoOverlay.visibility = View.GONE
            23 -> when (val error = event.`object`) {
                is String -> setSnackBar(error)
                is Int -> setSnackBar(getString(error))
            }
            34 -> changeViewState(0)
            37 -> (event.`object` as? String)?.let { panel?.updatePanelTitle(it) }
        }
    }

    //endregion

    //region actions from the pager and the panels

    override fun OnTriggerAction(action: Int, vararg params: Any?) {
        when (action) {
            68 -> showToolbar(!isToolbarShown())
            75, 9 -> showToolbar(true)
            76, 78, 8 -> showToolbar(false)
            77 -> MediaPlayerManagerV2.instance.switchPlayMode(0)
            101 -> MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(1, true))
        }
    }

    override fun OnPanelAction(action: Int, vararg param: Any?): Boolean {
        if (action == 72) return true
        MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(action, param.firstOrNull()))
        return true
    }

    private fun isToolbarShown(): Boolean = (activity as? AppCompatActivity)?.supportActionBar?.isShowing ?: true

    private fun showToolbar(show: Boolean) {
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar ?: return
        if (show) actionBar.show() else actionBar.hide()
    }

    /** The pages call this once their view models are set: the slideshow hides the toolbar. */
    fun initViewModel() {
        if (mViewModelReady || view == null) return
        mViewModelReady = true
        ViewModelProvider(requireActivity())[PlayerViewModel::class.java].mUpdateSlideShowUI
            .observe(viewLifecycleOwner) { slideShowOn ->
                showToolbar(!slideShowOn)
            }
    }

    fun setDataContentChanged(changed: Boolean) {
        mDataContentChanged = changed
    }

    fun setSnackBar(message: String?) {
        val root = binding?.root ?: return
        if (message.isNullOrEmpty()) return
        mSnackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT).also { it.show() }
    }

    fun onOptionMenuOpenStateChange(opened: Boolean) {
        mOptionMenuOpened = opened
        if (!opened) {
            MediaPlayerManagerV2.instance.checkAutoHideState()
        }
    }

    fun removeProgressHandler() {
        mProgressHandler.removeCallbacksAndMessages(null)
    }

    /** A phone file is deleted only after the user confirms; it then leaves the play list. */
    fun showDeleteLocalFileConfirmDialog(entry: QCL_MediaEntry) {
        val context = context ?: return
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(R.string.delete)
            .setMessage(if (entry.mediaType == "photo") R.string.delete_one_photo_into_trash_can else R.string.delete_one_video_into_trash_can)
            .setPositiveButton(R.string.confirm) { _, _ -> deleteLocalFile(entry) }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun deleteLocalFile(entry: QCL_MediaEntry) {
        ViewModelProvider(requireActivity())[MyPhonePhotoViewModel::class.java].deleteFiles(arrayListOf(entry))
        mDeletedLocalEntries.add(entry)
        val index = (mChild as? PreviewSwipeViewPagerFragment)?.childGetNowItemPosition() ?: -1
        if (index >= 0) {
            MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(71, index))
        }
    }

    //endregion

    //region options menu (full screen only)

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (mViewState == 2) {
            MediaPlayerManagerV2.instance.prepareOptionMenu(menu, inflater)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (mViewState != 2) return false
        if (mChild?.handleParentPassOptionItemClick(item) == true) return true
        return MediaPlayerManagerV2.instance.handleOptionsItemSelected(item)
    }

    //endregion

    /** Tells the caller that the similar-photo info it asked for has arrived. */
    interface GetDuplicatePhotoInfoCallback {
        fun onSuccessCallback()
    }

    companion object {
        const val TAG = "MiniPlayerFragment"
        const val SELECTED_PLAYER_TAG = "selected_player"

        /** Play speeds in the order of the play_speed names; index 2 is normal speed. */
        @JvmField
        val PlaySpeedValue = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
        const val playSpeedDefaultIndex = 2
        var playSpeedIndex = playSpeedDefaultIndex

        /** Player of the current video (see VideoPlayBackUtilV2), and the one the user picked. */
        var selectedPlayer = 1
        var originSelectedPlayer = 1
        var curPlayer = 1
        var userSelectPlayerManually = false
        var everAutoChangeToNativePlayer = false

        /** Transcode quality of the current video and the one before the last change. */
        var transcodeQuality = 64
        var curQuality = 64
        var userSelectQualityManually = false
        var changePlayQuality = false

        var videoNotSeekable = false
        var videoEndReach = false
        var mResumeTime: Long = 0

        /** Zoom and pan of the current video, carried over when the player view is rebuilt. */
        var zoomLevel = 1f
        var translationX = 0f
        var translationY = 0f

        /** The full-screen control panel while a player view exists. */
        var panel: PlayerPanelHolder? = null

        /**
         * The last surface request (1024) the controller posted, kept for a page that was not
         * listening yet; the page clears it once handled.
         */
        @JvmField
        var UI_REQUEST = -1
        @JvmField
        var UI_REQUEST_OBJECT: Any? = null
    }
}
