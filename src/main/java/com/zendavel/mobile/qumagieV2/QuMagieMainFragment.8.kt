package com.zendavel.mobile.qumagieV2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.connectionnotice.SuccessEvent
import com.zendavel.mobile.qumagieV2.ui.album.myphone.QuMagieMyPhonePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.ui.folder.QuMagieFolderFragmentV2
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.ui.privacy.QuMagieUXProgramBottomSheetDialog
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_ScreenUtil
import kotlinx.coroutines.sync.Mutex

class QuMagieMainFragment : QBU_BaseFragment(), NetWorkChangedInterface, MainActivityServerLogin.OnServerLoginCallback{
    private var qclServer: QCL_Server? = null

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder
    }

    override fun doOnViewDestroyed() {

    }

    private var mIsSystemBarDimmedMode = false

    fun isFullScreenOnly() : Boolean{
        return false
    }

    fun OnLeavePlayerAndNeedToRefreshPageData()
    {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
        // Assumes the nav host holds at least one child fragment. An empty list throws here.
        val subFragment = navHostFragment.childFragmentManager.fragments[0]
        if(subFragment is QuMagieFolderFragmentV2 )
        {
            subFragment.loadData(true)
        }
    }

    fun OnLeavePlayerAndUpdateLocalFiles(deleteEntries: List<QCL_MediaEntry>?)
    {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
        val subFragment = navHostFragment.childFragmentManager.fragments[0]
        if(subFragment is QuMagieMyPhonePhotoFragmentV3)
            // The cast assumes the list is an ArrayList. A null or other List implementation
            // throws ClassCastException.
            subFragment.updateDataDeletedInViewer(deleteEntries as ArrayList<QCL_MediaEntry>)
    }

    fun OnLeaveDeletePlayListItem (pageInfo: PSPageWrapperEntry?, listSource: Int, itemsToBeDelete: List<PlayInfo>?, postRunOnMain: Runnable? )
    {

    }
    fun OnLeavePlayerAndEnterNewAlbum(albumId: String?, albumName: String?)
    {

    }

    companion object {
        lateinit var TAG : String
            private set

        lateinit var mutex: Mutex
            private set
        lateinit var locker: Any
            private set

        /**
         * Arguments are stored under "server" and "fromSharePage". Readers must use the same keys.
         * The server may be null.
         */
        fun newInstance(server: QCL_Server?, fromSharePage: Boolean): QuMagieMainFragment {
            val newFrag = QuMagieMainFragment()
            val args = Bundle()
            args.putParcelable("server", server)
            args.putBoolean("fromSharePage", fromSharePage)
            newFrag.arguments = args
            return newFrag
        }
    }

    private fun forceUpdateLayout()
    {
        val navHostFragment = this.childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
        val navSubFragment = navHostFragment.childFragmentManager.fragments[0]

        if(navSubFragment is QuMagiePhotoFragmentV3)
        {
            navSubFragment.forceUpdateLayout()
        }
    }

    /**
     * Switches the system bar dimmed mode on or off.
     * @return always true
     */
    private fun enableSystemBarDimmedMode(enable: Boolean): Boolean {
        // Returns early when the requested mode already matches, so calling this twice with the
        // same value never re-applies padding or translucency.
        if (isSystemBarDimmedModeEnabled() == enable) {
            return true
        }
        if (mIsSystemBarDimmedMode == enable) {
            return true
        }
        // Fullscreen is left before mIsSystemBarDimmedMode is cleared, because
        // fullscreenOnSystemBarDimmedMode returns false without doing anything once the flag is
        // off.
        if (!enable) {
            fullscreenOnSystemBarDimmedMode(false)
        }

        mIsSystemBarDimmedMode = enable
        if (QCL_ScreenUtil.canOverlaySystemBar()) {
            QCL_ScreenUtil.enableSystemBarDimmedMode(requireActivity(), enable)
            if (!QCL_ScreenUtil.canSystemBarBeTranslucent()) {
                // Without a translucent system bar, the toolbar is padded by the status bar height
                // instead. The action bar default height is passed along with the enable flag.
                QCL_ScreenUtil.addPaddingForStatusBarHeight(
                    requireContext(),
                    (requireActivity() as QuMagieMainActivity).mToolbar,
                    enable,
                    resources.getDimension(com.zendavel.media.R.dimen.abc_action_bar_default_height_material).toInt()
                )
            } else {
                QCL_ScreenUtil.enableNavigationBarTranslucent(requireActivity(), enable)
            }
        }

        return true
    }

    fun fullscreenOnSystemBarDimmedMode(fullscreen: Boolean): Boolean {
        // Fullscreen only applies while dimmed mode is on. Otherwise nothing changes and false is
        // returned.
        if (!isSystemBarDimmedModeEnabled()) {
            return false
        }

        if (QCL_ScreenUtil.canOverlaySystemBar()) {
            QCL_ScreenUtil.fullscreenOnSystemBarDimmedMode(requireActivity(), fullscreen)
            // Display cutout mode exists from API 28. Short-edges lets fullscreen content extend
            // into the cutout, and default restores the normal inset. The attributes must be
            // reassigned for the change to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = requireActivity().window.attributes
                if (fullscreen) {
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                } else {
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                }
                requireActivity().window.attributes = lp
            }
        } else {
            // Devices that cannot overlay the system bar fall back to plain fullscreen.
            QCL_ScreenUtil.enableFullScreen(requireActivity(), fullscreen)
        }

        // Skips the toolbar animation when the toolbar already shows the requested state. GONE
        // while going fullscreen, or VISIBLE while leaving it, returns false with no change.
        if (
            ((requireActivity() as QuMagieMainActivity).mToolbar.visibility == View.GONE == fullscreen) ||
            (((requireActivity() as QuMagieMainActivity).mToolbar.visibility == View.VISIBLE) != fullscreen)
        ){
            return false
        }
        (requireActivity() as QuMagieMainActivity).mToolbar.startAnimation(
            AnimationUtils.loadAnimation(
                QuMagieApp.context,
                if (fullscreen) com.zendavel.media.R.anim.slide_out_top else com.zendavel.media.R.anim.slide_in_bottom
            )
        )
        (requireActivity() as QuMagieMainActivity).mToolbar.visibility = if (fullscreen) View.GONE else View.VISIBLE
        (((requireActivity() as QuMagieMainActivity).mToolbar) as QuMagie_ToolbarView).colorfilter.startAnimation(
            AnimationUtils.loadAnimation(
                QuMagieApp.context,
                if (fullscreen) com.zendavel.media.R.anim.slide_out_top else com.zendavel.media.R.anim.slide_in_bottom
            )
        )
        (((requireActivity() as QuMagieMainActivity).mToolbar) as QuMagie_ToolbarView).colorfilter.visibility = if (fullscreen) View.GONE else View.VISIBLE
        return true
    }

    private fun isSystemBarDimmedModeEnabled(): Boolean {
        return mIsSystemBarDimmedMode
    }

    override fun onServerLoginStatus(server: QCL_Server?, event: Int, changeNetwork: Boolean) {
        // Event 0 with a server is treated as a successful login. The success event below is
        // resolved for every status, including failures.
        if(event == 0 && server != null) {
            qclServer = server
            setupAfterLoginSuccess(server)
        }

        // Only one of refresh or network change is posted, as chosen by resolveLoginSuccess from
        // changeNetwork.
        when (mConnectionNoticeVm.resolveLoginSuccess(changeNetwork).event) {
            SuccessEvent.REFRESH_PAGE -> mGlobalViewModel.refreshPage.postValue(Event(true))
            SuccessEvent.CHANGE_NETWORK -> mGlobalViewModel.changeNetwork.postValue(Event(true))
            SuccessEvent.NONE -> {}
        }

        // Reset on every login status so the AI-not-enabled message can show again.
        mGlobalViewModel.mAlreadyShowAINotEnableMsg = false
    }

    private fun isTopDestination(): Boolean {
        val destinationId: Int? = (requireActivity() as QuMagieMainActivity).mainNavCtrl?.currentDestination?.id
        // The folder page counts as top level only when the previous back stack entry is not also
        // a folder page. A nested folder is not a top destination.
        return destinationId == R.id.nav_photo_page ||
                destinationId == R.id.nav_video_page ||
                destinationId == R.id.nav_album_page ||
                destinationId == R.id.nav_menu ||
                (destinationId == R.id.nav_folder_page && (requireActivity() as QuMagieMainActivity).mainNavCtrl?.previousBackStackEntry?.destination?.id != R.id.nav_folder_page)
    }

    private fun migrateViewTypeToPreferLayout() {
        val prefs = QuMagieApp.context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        // One-time migration. Once viewType is removed, later calls do nothing.
        if (prefs.contains("viewType")) {
            val oldType = prefs.getString("viewType", "MONTH") // declare old ViewType by viewType
            // Maps the old string to a layout index, for example "DAY" gives 1 and "BIGDAY" gives
            // 0. Any other value, including the "MONTH" default, gives 2.
            val newLayout = when (oldType) {
                "DAY" -> 1
                "BIGDAY" -> 0
                else -> 2 //default MONTH
            }
            // All three page layouts get the same index, and the old key is removed in the same
            // asynchronous commit.
            with(prefs.edit()) {
                putInt("layout_photo_page", newLayout)
                putInt("layout_special_pages", newLayout)
                putInt("layout_other_pages", newLayout)
                remove("viewType")
                apply()
            }
        }
    }

    fun checkUXProgramDialogVisibility() {
        val existingDialog = childFragmentManager.findFragmentByTag("UXProgramDialog") as? QuMagieUXProgramBottomSheetDialog
        // Re-creates an already shown dialog, for example so it picks up new configuration.
        // Nothing is shown if no dialog exists.
        if (existingDialog != null) {
            existingDialog.dismiss()
            // Showing after state is saved would throw, so the new dialog is skipped while
            // detached or saved.
            if (isAdded && !isStateSaved) {
                QuMagieUXProgramBottomSheetDialog().apply { arguments = bundleOf() }.show(childFragmentManager, "UXProgramDialog")
            }
        }
    }

    private fun showUXProgramDialog() {
        // Shown only on the first check. The flag is set after show, so the dialog appears at most
        // once per stored preference.
        if (SystemConfig.isFistTimeCheckUXProgram(requireContext())) {
            QuMagieUXProgramBottomSheetDialog().apply { arguments = bundleOf() }.show(childFragmentManager, "UXProgramDialog")
            SystemConfig.setCheckedUXProgram(requireContext(), true)
        }
    }
}
