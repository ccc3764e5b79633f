package com.zendavel.mobile.qumagieV2

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowCompat
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.PreviewSwipeViewPagerFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.NoticeType
import com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.NOTICE_APPLICABLE_DESTINATIONS
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.common.library.util.QCL_ScreenUtil

class QuMagieMainFragment : QBU_BaseFragment(), NetWorkChangedInterface, MainActivityServerLogin.OnServerLoginCallback {

    private var mView: View? = null
    private var snackbar:Snackbar? = null
    private var networkSnackbar: Snackbar? = null
    private var mSnackbarHelper: SnackbarHelper? = null
    private var mPrevTitle:CharSequence = ""
    private var mPrevBackgroundDrawable:Drawable? = null
    private var mPrevNavIcon: Drawable? = null
    private var mPrevBottomNavVisibility:Int = View.VISIBLE
    private var mMiniPlayerLinear:LinearLayout? = null
    // Transient snackbars queued while the notice placement was hidden, with their notice type.
    private val hiddenPlacementTransients = mutableListOf<Pair<Snackbar, NoticeType>>()
    private var noticePlacementHidden = false

    // Whether the connection notice is hidden for the current full-screen state and
    // navigation destination.
    private fun isNoticePlacementHidden(): Boolean =
        ConnectionNoticeRules.placementHidesNotice(
            isFullScreen = CommonResource.isFullScreen(),
            destinationId = (activity as? com.zendavel.mobile.qumagieV2.QuMagieMainActivity)
                ?.mainNavCtrl?.currentDestination?.id,
            applicableDestinations = NOTICE_APPLICABLE_DESTINATIONS,
        )

    /** Recomputes the notice placement and resyncs the connection notice. */
    private fun onNoticePlacementChanged() {
        // Compare the stored state with the new one before overwriting it.
        val hiddenBefore = noticePlacementHidden
        val hiddenNow = isNoticePlacementHidden()
        // Only a transition from hidden to shown drops transients; staying hidden, staying shown
        // or becoming hidden keeps the tracked list as it is.
        if (ConnectionNoticeRules.revealsNotice(hiddenBefore, hiddenNow)) {
            // The notice becomes visible again: drop the transients recorded while it was hidden.
            dropHiddenPlacementTransients()
        }
        noticePlacementHidden = hiddenNow

        syncConnectionNotice()
    }

    private fun recordHiddenPlacementTransient(snack: Snackbar, kind: TransientNotice) {
        // Prune snackbars that are neither shown nor queued before adding, so the list cannot grow
        // with entries that dismissed on their own.
        hiddenPlacementTransients.removeAll { !it.first.isShownOrQueued }
        // A kind that maps to no notice type is not tracked, so it is never dropped on reveal.
        ConnectionNoticeRules.noticeTypeOf(kind)?.let { hiddenPlacementTransients.add(snack to it) }
    }

    private fun dropHiddenPlacementTransients() {
        // Read the pending type before clearing the list, because dropsOnReveal compares each
        // tracked type against it.
        val pendingType = mConnectionNoticeVm.pending.current?.type
        // Snapshot first, then clear the tracking list.
        val tracked = hiddenPlacementTransients.toList()
        // Clearing before the loop means dismiss callbacks that run during the loop see an empty
        // list rather than the one being iterated.
        hiddenPlacementTransients.clear()
        tracked.forEach { (snack, type) ->
            if (ConnectionNoticeRules.dropsOnReveal(type, pendingType)) {
                // Both: remove() covers the queued case, dismiss() the shown case.
                mSnackbarHelper?.remove(snack)
                if (snack.isShownOrQueued) snack.dismiss()
            }
        }
    }

    fun showSystemUI() {
        showSystemUIExt(requireActivity())
    }

    fun hideSystemUI() {
        hideSystemUIExt(requireActivity())
    }

    private fun hideSystemUIExt(activity: Activity) {
        //Hide the system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When the window has no insets controller, nothing is changed on R and above, not
            // even the decor-fits setting.
            activity.window.insetsController?.let {controller ->
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                // With this behavior a swipe reveals the bars temporarily, and they hide again by
                // themselves.
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsets.Type.systemBars())
            }
        } else {
            //Fallback
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)

        }
    }

    private fun showSystemUIExt(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Decor fitting is restored before the controller check, so it is reset even when
            // there is no controller.
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            // Without an insets controller there is nothing to show.
            val insetsController = activity.window.insetsController
                ?: return
            insetsController.show(WindowInsets.Type.systemBars())
        } else {
            // Replaces every flag set in hideSystemUIExt with the default visible state.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_VISIBILITY_VISIBLE
        }
    }


    fun setNavigationBarPadding() {

        val resources = resources
        val backupOrientation = resources.configuration.orientation

        val backupDisplaycutout = QCL_ScreenUtil.getDisplayCutout(requireActivity())

        val backupNavBarHeight = QCL_ScreenUtil.getNavigationBarHeight(requireContext(), backupOrientation == Configuration.ORIENTATION_PORTRAIT)

        val mainActivity = requireActivity() as QuMagieMainActivity
        // Unchecked cast: this throws if mRootLayout is null or is not laid out in a FrameLayout.
        val params = mainActivity.mRootLayout?.layoutParams as FrameLayout.LayoutParams

    }

    fun setSnackBarMargin(isSystemBar: Boolean) {
        if (!CommonResource.hasNavBar(QuMagieMainActivity.mActivity)) {
            return
        }
        networkSnackbar?.let{ snackBar ->
            if (snackBar.isShown) {
                val resources = this.resources
                // Reads the platform dimension by name; a getIdentifier result of 0 would make
                // getDimensionPixelSize throw.
                val navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight: Int = resources.getDimensionPixelSize(navigationBarId)
                val view = snackBar.view
                val params = view.layoutParams as CoordinatorLayout.LayoutParams
                // Adding the height lifts the snackbar above the navigation bar, and subtracting
                // it undoes that. Repeated calls with the same flag stack the offset.
                if (isSystemBar) {
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + navigationBarHeight)
                } else {
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - navigationBarHeight)
                }
                view.layoutParams = params
                // show() is called again so the snackbar is displayed with the updated layout
                // params.
                snackBar.show()
            }
        }

    }

    /**
     * @param onQueued fired only when the snackbar was actually enqueued (not skipped as a
     * duplicate).
     */
    private fun setNormalSnackbar(message: String, onQueued: ((Snackbar) -> Unit)? = null) {
        mView?.post {
            // Runs inside post, so mView must still be non-null when the runnable executes; the
            // outer null check covers only the moment of posting.
            snackbar = Snackbar.make(mView!!, message, Snackbar.LENGTH_LONG).apply {
                setTextMaxLines(Utils.SNACKBAR_MAX_LINE)
                snackbar = this
                setText(message)
                // Reads the field, not this, so the entry queued is whatever snackbar the field
                // holds at this point, which is the one just built.
                this@QuMagieMainFragment.snackbar?.let {
                    // A result of -1 means no queued entry has this message, so the same text is
                    // never queued twice and onQueued is not fired for a duplicate.
                    if (this@QuMagieMainFragment.mSnackbarHelper?.hasSameMsgInList(message) == -1) {
                        this@QuMagieMainFragment.mSnackbarHelper?.addQueue(
                            it to message,
                            anchorTransientAtShow(it),
                        )
                        onQueued?.invoke(it)
                    }
                }

            }
        }
    }

    fun showAddToExistAlbumSnackBar(addAlbumItem: MyAlbumAddViewModel.AddAlbumItem, listener: View.OnClickListener? = null) {
        showSnackbarWithAction(
            snackbarMsg = String.format(
                getString(R.string.str_items_add_to_exist_album),
                addAlbumItem.addToAlbumCount.toString(),
                addAlbumItem.albumItem.cAlbumTitle
            ),
            actionMsg = getString(R.string.str_view_album),
            listener
        )
    }

    fun showAddToNewAlbumSnackBar(albumName: String) {
        val message = String.format(
            getString(R.string.str_album_created),
            albumName
        )
        setNormalSnackbar(message)
    }



    fun closeMiniPlayer() {
        (requireActivity() as QuMagieMainActivity).mMiniPlayerFragment?.changeViewState(0)
    }
    fun OnMiniPlayerViewStateChange(newState: Int) {
        when(newState) {
            2 -> {
                val toolbar = (requireActivity() as QuMagieMainActivity).mToolbar
                // Title, navigation icon and background are saved here and restored in state 0;
                // entering state 2 twice without state 0 in between overwrites the saved values
                // with the player styling.
                mPrevTitle = toolbar?.title?:""
                mPrevNavIcon = toolbar?.navigationIcon
                toolbar?.overflowIcon = QuMagieApp.context.getDrawable(R.drawable.icons_navigation_bar_and_toolbar_more_dark)
                toolbar?.setNavigationIcon(QuMagieApp.context.getDrawable(R.drawable.icons_navigation_bar_and_toolbar_back_w_dark))
                mPrevBackgroundDrawable = toolbar?.background
                toolbar?.background = QuMagieApp.context.getDrawable(R.drawable.bg_player_action_item_reverse)
                // Unchecked cast: the activity toolbar must be a QuMagie_ToolbarView, or this
                // throws.
                val toolbarView = toolbar as QuMagie_ToolbarView
                toolbarView.colorfilter.visibility = View.VISIBLE
                mMiniPlayerLinear?.visibility = View.VISIBLE
                // Set full-screen before recomputing placement, because isNoticePlacementHidden
                // reads CommonResource.isFullScreen().
                CommonResource.setFullScreen(true)
                // Full-screen state changed, so recompute the notice placement.
                onNoticePlacementChanged()
                enableSystemBarDimmedMode(true)
                setNavigationBarPadding()

                hideStatusBar()
                // Save the bottom navigation visibility before hiding it, so state 0 restores the
                // earlier value instead of forcing VISIBLE.
                mPrevBottomNavVisibility = (requireActivity() as QuMagieMainActivity).bottomNav?.visibility?:View.VISIBLE
                (requireActivity() as QuMagieMainActivity).setBottomNavVisibility(View.GONE)
                toolbarView.title = ""
                toolbarView.bringToFront()
            }
            0 -> {
                val toolbar = (requireActivity() as QuMagieMainActivity).mToolbar
                setSnackBarMargin(false)
                toolbar?.overflowIcon = QuMagieApp.context.getDrawable(R.drawable.icons_navigation_bar_and_toolbar_more_dark)
                // Fall back to the device icon when no navigation icon was saved.
                toolbar?.setNavigationIcon(mPrevNavIcon?: QuMagieApp.context.getDrawable(R.drawable.icon_nav_bar_device))
                toolbar?.background = mPrevBackgroundDrawable

                val toolbarView = toolbar as QuMagie_ToolbarView
                toolbarView.colorfilter.visibility = View.GONE

                toolbarView.visibility = View.VISIBLE
                mMiniPlayerLinear?.visibility = View.GONE
                PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault = false
                // Cleared before onNoticePlacementChanged so the recomputed placement sees the
                // non-full-screen state.
                CommonResource.setFullScreen(false)
                // Full-screen state changed, so recompute the notice placement.
                onNoticePlacementChanged()
                enableSystemBarDimmedMode(false)
                showStatusBar()
                toolbarView.title = mPrevTitle
                toolbarView.setTitleTextColor(resources.getColor(com.zendavel.media.R.color.fully_text_color))
                (requireActivity() as QuMagieMainActivity).setBottomNavVisibility(mPrevBottomNavVisibility)
                forceUpdateLayout()

                val searchView = toolbarView.findViewById<SearchView>(R.id.search_view)
                // Restores the search view visibility held by the global view model, because
                // player mode may have changed it.
                searchView?.visibility = mGlobalViewModel.searchViewVisible

                // Player choices are static fields on MiniPlayerFragment, so they outlive the
                // fragment and must be reset on every close.
                resetPlayerPlayOption()
                mGlobalViewModel.mShowPanelInFolder.postValue(true)
                CommonResource.stopTransferHttpServer()
                (requireActivity() as? QuMagieMainActivity)?.mMiniPlayerFragment?.removeProgressHandler()
            }
        }
    }

    private fun resetPlayerPlayOption() {
        SystemConfig.resetVideoResInViewer(QuMagieApp.context)
        MiniPlayerFragment.playSpeedIndex = MiniPlayerFragment.playSpeedDefaultIndex
        MiniPlayerFragment.selectedPlayer = 1
        MiniPlayerFragment.originSelectedPlayer = 1
        MiniPlayerFragment.curQuality = 64

        MiniPlayerFragment.curPlayer = 1
        MiniPlayerFragment.transcodeQuality = 64
        MediaPlayerManagerV2.getInstance().resetPlaySpeed()
        MiniPlayerFragment.everAutoChangeToNativePlayer = false
        MiniPlayerFragment.videoNotSeekable = false
        MiniPlayerFragment.changePlayQuality = false
        MiniPlayerFragment.videoEndReach = false
        MediaPlayerManagerV2.getInstance().playMode = 0
        MediaPlayerManagerV2.getInstance().slideShowPlaySequence = "seq"
        (requireActivity() as QuMagieMainActivity).mPlayerVm.mEnableSlideShowRandomIcon.postValue(false)
        MiniPlayerFragment.zoomLevel = 1f
        MiniPlayerFragment.userSelectQualityManually = false
        MiniPlayerFragment.userSelectPlayerManually = false
        // Resume time 0 makes the next video start at the beginning.
        MiniPlayerFragment.mResumeTime = 0
    }

}
