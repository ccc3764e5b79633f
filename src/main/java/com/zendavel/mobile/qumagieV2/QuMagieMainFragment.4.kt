package com.zendavel.mobile.qumagieV2

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionManager
import com.bumptech.glide.load.model.GlideUrl
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeReceiver
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagie.common.util.CustomOkHttpUrlLoader
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.login.QuMagieLoginV2
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.multizone.MultiZoneManagerV2
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.lanmetro.base.ui.activity.splash.QBU_Splash
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_ScreenUtil
import java.io.InputStream

class QuMagieMainFragment : QBU_BaseFragment(), MainActivityServerLogin.OnServerLoginCallback, NetWorkChangedInterface {
    companion object {
        /**
         * The server and the share-page flag are passed as arguments so they are restored with the
         * fragment.
         */
        fun newInstance(server: QCL_Server, fromSharePage: Boolean): QuMagieMainFragment {
            val quMagieMainFragment = QuMagieMainFragment()
            val args = Bundle()
            args.putParcelable("server", server)
            args.putBoolean("fromSharePage", fromSharePage)
            quMagieMainFragment.arguments = args
            return quMagieMainFragment
        }
    }

    private var mLastReselectTime: Long = 0
    private val startPageID = setOf(
        R.id.nav_photo_page,
        R.id.nav_video_page,
        R.id.nav_album_page,
        R.id.nav_folder_page,
        R.id.nav_menu_page
    )
    lateinit var navGraph: NavGraph
    private var mView: View? = null
    private var destinationChangedListener: NavController.OnDestinationChangedListener? = null
    private var qclServer: QCL_Server? = null
    private var mReceiver: ConnectivityChangeReceiver? = null
    private var mPermissionCallback: PermissionCallback? = null

    private fun updateGlideUrlLoader(server: QCL_Server) {
        // The loader is replaced only for servers with a uniqueID. Otherwise Glide keeps whatever
        // GlideUrl loader it had before.
        if (!TextUtils.isEmpty(server.uniqueID)) {
            val client = GlideOkHttpClient.getSignedOkHttpClient(QuMagieApp.getContext(), server.uniqueID)
            // replace drops every GlideUrl-to-InputStream loader already registered, so all later
            // image loads in the process use this server's signed client.
            GlideApp.get(QuMagieApp.getContext()).registry
                .replace(
                    GlideUrl::class.java,
                    InputStream::class.java,
                    CustomOkHttpUrlLoader.Factory(client)
                )
        }
    }

    private fun setStartDestination(startPageIndex: Int) {
        (requireActivity() as QuMagieMainActivity).mainNavCtrl?.navInflater?.inflate(R.navigation.nav_main)?.also {
            navGraph = it
            navGraph.run {
                // Any index other than the five START_PAGE constants keeps the start destination
                // declared in nav_main.
                when (startPageIndex) {
                    SystemConfig.START_PAGE_PHOTO -> setStartDestination(R.id.nav_photo_page)
                    SystemConfig.START_PAGE_VIDEO -> setStartDestination(R.id.nav_video_page)
                    SystemConfig.START_PAGE_ALBUM -> setStartDestination(R.id.nav_album_page)
                    SystemConfig.START_PAGE_FOLDER -> setStartDestination(R.id.nav_folder_page)
                    SystemConfig.START_PAGE_MENU -> setStartDestination(R.id.nav_menu_page)
                }
            }
            (requireActivity() as QuMagieMainActivity).mainNavCtrl?.setGraph(navGraph)
        }
    }

    private fun setUpToolbar() {
        val mainActivity = requireActivity() as? QuMagieMainActivity
        // The toolbar must be in this fragment's view. The !! throws if mView is null or the id is
        // missing.
        mainActivity?.mToolbar = mView?.findViewById<QuMagie_ToolbarView>(com.zendavel.media.R.id.qbu_tb_toolbar)!!
        mainActivity?.setSupportActionBar(mainActivity.mToolbar)

        setNavigationIcon()

        // Every bottom tab is a top-level destination, so none of them shows an up arrow. The
        // fallback listener returns false, which means navigateUp does nothing past the top of the
        // graph.
        appBarConfiguration = AppBarConfiguration.Builder(startPageID)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        mainActivity?.mainNavCtrl?.also {
            mainActivity.mToolbar.setupWithNavController(it, appBarConfiguration)
        }

        mainActivity?.mToolbar?.also { toolBar ->
            toolBar.setNavigationOnClickListener {
                mainActivity.mMiniPlayerFragment.also {
                    // While the mini player is in state 2, the toolbar's navigation button goes to
                    // the player's own back handling and skips both the NAS list and up
                    // navigation.
                    if (it?.isState(2) == true) {
                        it.processBackPress()
                        return@setNavigationOnClickListener
                    }
                }
                // On a top-level tab the navigation icon is the device icon, so it opens the NAS
                // list instead of navigating up.
                if (isTopDestination()) {
                    openNASList()
                } else {
                    mainActivity.mainNavCtrl?.navigateUp()
                }
            }
        }

        destinationChangedListener =
            NavController.OnDestinationChangedListener { _, _, _ ->
                TransitionManager.endTransitions(mainActivity?.mToolbar)
                onNoticePlacementChanged()
            }.also {
                mainActivity?.mainNavCtrl?.addOnDestinationChangedListener(
                    it
                )
            }

        refreshStatusBarPadding()
    }

    private fun refreshStatusBarPadding() {
        // set transparent status bar
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // set padding for toolbar, for avoiding overlapping status bar
        QCL_ScreenUtil.addPaddingForStatusBarHeight(
            requireContext(),
            (requireActivity() as QuMagieMainActivity).mToolbar as ViewGroup,
            true,
            resources.getDimension(com.zendavel.media.R.dimen.abc_action_bar_default_height_material).toInt()
        )
        // Runs after the translucent flag and toolbar padding are applied, so the status bar setup
        // works on the final layout.
        setupStatusBar()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The status bar height can change with orientation, so the toolbar padding is computed
        // again.
        refreshStatusBarPadding()
        if (CommonResource.isFullScreen()) {
            setNavigationBarPadding()
        }
        checkUXProgramDialogVisibility()
    }

    fun setToolbarPadding() {
        QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(
            requireActivity(),
            ((requireActivity() as QuMagieMainActivity).mToolbar as ViewGroup),
            true,
            (requireActivity() as QuMagieMainActivity).mainFragmentMarginLeft,
            (requireActivity() as QuMagieMainActivity).mainFragmentMarginRight
        )
    }

    fun openNASList() {
        startActivity(Intent().also {
            it.setClass(requireContext(), QuMagieLoginV2::class.java)
        })
    }

    fun setNavigationIcon() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icon_nav_bar_device) }
    }

    fun setNavigationIconAsBackWhite() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icons_navigation_bar_and_toolbar_back_w_dark) }
    }

    fun setNavigationIconAsBack() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icons_navigation_bar_and_toolbar_back_dark) }
    }

    fun setNavigationIconAsCrossWhite() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icon_nav_bar_cancel_white) }
    }

    override fun doOnBackPress(): Boolean {
        (requireActivity() as QuMagieMainActivity).mMiniPlayerFragment.let {
            // Back press follows the same order as the toolbar button. The mini player in state 2
            // comes first, then a top destination finishes the activity after clearObject, and
            // otherwise the back stack is popped. It always returns true, so the press is never
            // passed on.
            if (it != null && it.isState(2)) {
                it.processBackPress()
                return true
            } else return if (isTopDestination()) {
                clearObject()
                requireActivity().finish()
                true
            } else {
                (requireActivity() as QuMagieMainActivity).mainNavCtrl?.popBackStack()
                true
            }
        }
    }

    private fun clearObject() {
        QBU_DialogMgr.getInstance().closeDialog()
        PhotoDisplayUtil.instance!!.stopPreLoadImages()
        MultiZoneManagerV2.resetState()
        MediaPlayerManagerV2.resetState()
        // All sessions for this fragment's server are removed, so a later entry has to log in
        // again.
        QBW_SessionManager.getSingletonObject().removeAllSession(qclServer)
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that case is ignored here.
        try {
            if (mReceiver != null) {
                requireActivity().unregisterReceiver(mReceiver)
            }
        } catch (ex: IllegalArgumentException) {
            // receiver was not registered
        }
        // Makes the next launch go through the app's initial launch flow again after the activity
        // is finished here.
        QBU_Splash.AppInitLaunch = true
    }

    fun setToolbarTitle(strID: Int) {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setTitle(strID) }
    }

    fun setToolbarTitle(title: CharSequence) {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setTitle(title) }
    }

    private fun setUpBottomNavigation(mainNavCtrl: NavController?) {
        (requireActivity() as QuMagieMainActivity).bottomNav = mView?.findViewById(R.id.bottom_nav)
        (requireActivity() as QuMagieMainActivity).bottomNav?.also {
            mainNavCtrl?.also { navCtrl ->
                it.setupWithNavController(navCtrl)
            }
        }

        (requireActivity() as QuMagieMainActivity).bottomNav?.setOnItemSelectedListener {
            val startPage = when (it.itemId) {
                R.id.nav_photo_page -> {
                    qapViewModel.onPageOpened("gallery")
                    SystemConfig.START_PAGE_PHOTO
                }
                R.id.nav_video_page -> {
                    qapViewModel.onPageOpened("video")
                    SystemConfig.START_PAGE_VIDEO
                }
                R.id.nav_album_page -> {
                    qapViewModel.onPageOpened("album")
                    SystemConfig.START_PAGE_ALBUM
                }
                R.id.nav_folder_page -> {
                    qapViewModel.onPageOpened("folder")
                    SystemConfig.START_PAGE_FOLDER
                }
                R.id.nav_menu_page -> {
                    SystemConfig.START_PAGE_MENU
                }
                else -> SystemConfig.START_PAGE_PHOTO
            }
            // The selected tab is saved as the start page, so setStartDestination can open the
            // same tab next time. Ids that aren't known fall back to the photo page.
            SystemConfig.setStartPage(QuMagieApp.getContext(), startPage)
            // Returns false when there is no controller, so the item is not marked as selected.
            mainNavCtrl != null && NavigationUI.onNavDestinationSelected(it, mainNavCtrl)
        }

        (requireActivity() as QuMagieMainActivity).bottomNav?.setOnItemReselectedListener {
            // Reselecting a tab again within 1000 ms of the last handled reselect is ignored, so a
            // double tap refreshes a page once. The timestamp is updated only when a reselect is
            // handled.
            if (SystemClock.elapsedRealtime() - mLastReselectTime < 1000) {
                return@setOnItemReselectedListener
            } else {
                mLastReselectTime = SystemClock.elapsedRealtime()
                when (it.itemId) {
                    R.id.nav_photo_page, R.id.nav_album_page, R.id.nav_folder_page, R.id.nav_video_page -> {
                        val id = mainNavCtrl?.currentDestination?.id
                        if (id != null && mainNavCtrl != null) {
                            val args = bundleOf("refresh_page" to true)
                            // Pops the current destination, inclusive, and navigates to it again
                            // with "refresh_page" set to true, so a reselected photo, video, album
                            // or folder tab rebuilds its page. The menu tab is never refreshed
                            // this way.
                            mainNavCtrl.popBackStack(id, true)
                            mainNavCtrl.navigate(id, args)
                        }
                    }
                }
            }
        }
    }

    @Deprecated("no suitable for huawei flow")
    fun checkPermissions(requestCode: Int, perms: ArrayList<Int>, callback: PermissionCallback) {
        mPermissionCallback = callback
        checkPermission(requestCode, perms)
    }
}
