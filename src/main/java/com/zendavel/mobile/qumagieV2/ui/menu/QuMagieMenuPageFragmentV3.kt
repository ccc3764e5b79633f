/*
 * Builds the Menu tab in three steps. onCreateView inflates the binding and keeps the NAS card
 * views, initUI wires each row to a navigation action, a dialog or the help desk, and
 * onViewCreated starts the observers on the view lifecycle. Each onResume resets the toolbar,
 * redraws the NAS card from the stored login state and redraws the backup card, and onDestroyView
 * drops every view reference. The NAS card is also redrawn when GlobalViewModel posts a connection
 * event and after a logout. updateConnectionUI and updateBackupUI work through viewLifecycleOwner,
 * so they must run only while the view exists.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.databinding.FragmentMenuMainBinding
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeActivity
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.settings.CheckBackgroundsTaskVm
import com.lanmetro.base.wrapper2.helpdesk.QBW_CustomerPortal
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

/**
 * The Menu tab: the connected NAS (switch, log out, reconnect), the auto-upload (backup) status,
 * the background tasks with their badge, my device, share links, free up space, trash can,
 * information, labs and support, and the settings from the toolbar.
 */
class QuMagieMenuPageFragmentV3 : BaseFragment() {

    /**
     * It lives in the companion and JvmField exposes it as a plain static field, so the count
     * carries over to new instances of this fragment.
     */
    companion object {
        /** Taps on the version row; seven of them turn the log reporter on. */
        @JvmField
        var nClickCounter = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the methods that use it return early
     * when it is null.
     */
    private var mBinding: FragmentMenuMainBinding? = null
    /**
     * These are views from the NAS card binding, public to code outside this class, and they are
     * nulled along with the binding.
     */
    var mConnectionInfo: View? = null
    var mConnectedLayout: View? = null
    var mDisconnectedLayout: View? = null
    var mNoDeviceLayout: View? = null
    /**
     * Read by updateBackupUI: any value above zero shows the loading mark and the sleep transfer
     * entry.
     */
    var mAutoUploadActiveCount = 0
    /**
     * Holds the last count passed to updateBgTaskBadgeIcon.
     */
    private var mBgTaskCount = 0

    /**
     * Shared with the activity and its other fragments, while mCheckBackgroundsTaskVM is scoped to
     * this fragment alone.
     */
    private val mGlobalViewModel: GlobalViewModel by activityViewModels()
    internal val mCheckBackgroundsTaskVM: CheckBackgroundsTaskVm by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMenuMainBinding.inflate(inflater, container, false)
        mBinding = binding
        // The NAS card views are stored before initUI runs, and they are the same views initUI
        // wires.
        val nas = binding.layoutMenuNas
        mConnectionInfo = nas.llNasInfo
        mConnectedLayout = nas.ivLogin
        mDisconnectedLayout = nas.llLogOut
        mNoDeviceLayout = nas.rlNoDevice
        initUI(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers need viewLifecycleOwner, which exists only after onCreateView has returned
        // a view.
        setObserver()
    }

    override fun onResume() {
        super.onResume()
        (activity as? QuMagieMainActivity)?.let {
            it.setNavigationIcon()
            it.setToolbarTitle(R.string.str_nav_menu)
        }
        setBottomNavVisible(View.VISIBLE)
        // The login state is read again on every resume, so a login or logout made elsewhere shows
        // when the tab comes back.
        updateConnectionUI(if (SystemConfig.isLogined(mContext) == SystemConfig.INT_TRUE) GlobalViewModel.CONNECTION_CONNECT else GlobalViewModel.CONNECTION_DISCONNECT)
        updateBackupUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, and dropping these references lets
        // the old views be collected.
        mBinding = null
        mConnectionInfo = null
        mConnectedLayout = null
        mDisconnectedLayout = null
        mNoDeviceLayout = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items added by the activity or an earlier fragment, so only the
        // settings item shows.
        menu.clear()
        inflater.inflate(R.menu.menu_settings, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            // Returning true marks the item as handled; any other item goes to the default
            // handling.
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuSettings()) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initUI(binding: FragmentMenuMainBinding) {
        val nas = binding.layoutMenuNas
        // Switching NAS and adding one both open the NAS list; without a NAS the login choices show.
        nas.tvChangeNas.setOnClickListener { (activity as? QuMagieMainActivity)?.mainFragment?.openNASList() }
        nas.rlNoDevice.setOnClickListener { showLoginOption() }
        nas.ivLogout.setOnClickListener { showConfirmLogoutDialog() }
        // Reconnect calls the activity's login with true, and does nothing when the activity isn't
        // a QuMagieMainActivity.
        nas.ivReconnect.setOnClickListener {
            (activity as? QuMagieMainActivity)?.login(true)
        }

        binding.layoutMenuBackup.layoutBackupParent.setOnClickListener {
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuOpenAutoUpload()) }
        }
        binding.layoutMenuBackup.layoutGoButton.setOnClickListener {
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuOpenAutoUpload()) }
        }
        binding.layoutMenuBackup.layoutSleepTransferChild.setOnClickListener {
            startActivity(android.content.Intent(mContext, SleepModeActivity::class.java))
        }
        binding.layoutBackgroundTask.root.setOnClickListener {
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuBackgroundTask()) }
        }
        binding.layoutMenuMyDevice.root.setOnClickListener {
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuMyDevice()) }
        }
        // Share links, free up space and trash can are gated: when
        // inNonLoginedStateAndShowSnackbarMsg returns true, the tap ends there. My device,
        // background tasks, information and labs open without this check.
        binding.layoutMenuShare.root.setOnClickListener {
            if (inNonLoginedStateAndShowSnackbarMsg()) return@setOnClickListener
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuShare()) }
        }
        binding.layoutMenuFreeupSpace.root.setOnClickListener {
            if (inNonLoginedStateAndShowSnackbarMsg()) return@setOnClickListener
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuFreeupSpace()) }
        }
        val other = binding.layoutMenuOther
        other.rlTrashcan.setOnClickListener {
            if (inNonLoginedStateAndShowSnackbarMsg()) return@setOnClickListener
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuTrashCan()) }
        }
        other.rlInformation.setOnClickListener {
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuInformation()) }
        }
        other.rlLabs.setOnClickListener {
            navigate { findNavController().navigate(QuMagieMenuPageFragmentV3Directions.actionMenuLabs()) }
        }
        // Contact support and FAQ both open the same customer portal.
        other.rlContactSupport.setOnClickListener { gotoHelpdesk() }
        other.rlFaq.setOnClickListener { gotoHelpdesk() }
    }

    /** A second tap while the first navigation runs finds the destination gone and is dropped. */
    private inline fun navigate(block: () -> Unit) {
        // Only IllegalArgumentException is caught and logged; any other error from the block still
        // propagates. Because the function is inline, the block runs in the caller without a
        // separate lambda object.
        try {
            block()
        } catch (e: IllegalArgumentException) {
            com.lanmetro.debugtools.DebugLog.log(e)
        }
    }

    private fun setObserver() {
        // Observed on the view lifecycle, so updates stop when the view is destroyed. An event
        // whose content comes back null is skipped.
        mGlobalViewModel.updateConnectionState.observe(viewLifecycleOwner, Observer { event ->
            val state = event.getContentIfNotHandled() ?: return@Observer
            updateConnectionUI(state)
        })
        // The background task badge follows the tasks shown in the task list.
        viewLifecycleOwner.lifecycleScope.launch(block = QuMagieMenuPageFragmentV3SetObserverClosure3x1(this))
        viewLifecycleOwner.lifecycleScope.launch(block = QuMagieMenuPageFragmentV3SetObserverClosure4x1(this))
    }

    /** Shows the NAS card as connected, disconnected or absent, from the stored login state. */
    fun updateConnectionUI(connectionState: Int) {
        // The server ID is read on the calling thread before launching. The state is wrapped in an
        // AtomicReference, a mutable holder that is handed to the launched block.
        val curServerUID = SystemConfig.getServerID(mContext)
        // viewLifecycleOwner throws when there is no view, so this must not run before
        // onCreateView or after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch(
            block = QuMagieMenuPageFragmentV3UpdateConnectionUIClosure1x1(this, curServerUID, AtomicReference(connectionState))
        )
    }

    /** Fills the NAS card from the selected session; CONNECTION_CONNECTING means a login is running. */
    fun setConnectedData(connectionState: Int) {
        val nas = mBinding?.layoutMenuNas ?: return
        // The logging-in row shows only for CONNECTION_CONNECTING; every other state hides it.
        nas.llLogining.visibility = if (connectionState == GlobalViewModel.CONNECTION_CONNECTING) View.VISIBLE else View.GONE
        val server = ServerConnectionManager.getLoginServer()
        // A failure to get the selected session counts as having no session, and the card falls
        // back to the login server or to empty text.
        val session = try {
            CommonResource.getSelectedSession()
        } catch (e: Exception) {
            null
        }
        // Name and account prefer the login server over the session, while the host prefers the
        // session. The model has no session fallback: it uses the display model name, then the
        // model name, then empty text.
        nas.nasDevice.text = server?.name ?: session?.serverName ?: ""
        nas.nasAccount.text = server?.username ?: session?.username ?: ""
        nas.nasModel.text = server?.displayModelName ?: server?.modelName ?: ""
        val host = session?.serverHost ?: server?.host ?: ""
        // A loopback host shows the cloudlink text instead of the address.
        nas.nasIp.text = if (host == "127.0.0.1") getString(com.zendavel.media.R.string.str_connect_via_cloudlink) else host
    }

    fun updateBgTaskBadgeIcon(count: Int) {
        mBgTaskCount = count
        val badge = mBinding?.layoutBackgroundTask?.ivBgTask ?: return
        // Any count above zero sets the activated state, and zero or a negative count clears it.
        // The count is stored even when there is no view.
        badge.isActivated = count > 0
    }

    /** Shows whether auto upload is set up, running or off, and the sleep transfer entry while it runs. */
    fun updateBackupUI() {
        // Without a view, nothing happens. The card is made visible at once, before the coroutine
        // below fills it in.
        val backup = mBinding?.layoutMenuBackup ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val hasSetting = AlbumAutoUploadConfig.hasSetting()
            // The binding is read again inside the coroutine because the view can be destroyed
            // while hasSetting runs.
            val binding = mBinding?.layoutMenuBackup ?: return@launch
            // With a setting, the set-up prompt and go button hide and the status shows; without
            // one, the reverse. The status text is always the enabled string.
            binding.tvSetupBackup.visibility = if (hasSetting) View.GONE else View.VISIBLE
            binding.layoutGoButton.visibility = if (hasSetting) View.GONE else View.VISIBLE
            binding.tvBackupStatus.visibility = if (hasSetting) View.VISIBLE else View.GONE
            binding.tvBackupStatus.setText(R.string.str_backup_enabled)
            binding.ivBackupLoading.visibility = if (mAutoUploadActiveCount > 0) View.VISIBLE else View.GONE
            binding.layoutSleepTransferChild.visibility = if (mAutoUploadActiveCount > 0) View.VISIBLE else View.GONE
        }
        backup.root.visibility = View.VISIBLE
    }

    private fun showConfirmLogoutDialog() {
        // The message names the login server, or uses an empty name when there is none.
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.confirm_to_logout, ServerConnectionManager.getLoginServer()?.name ?: ""))
            .setPositiveButton(com.zendavel.qtshttp.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // After sign-out, a refresh event is posted through GlobalViewModel and the NAS
                // card is redrawn as disconnected right away, without waiting for a connection
                // event.
                mGlobalViewModel.signoutNAS()
                mGlobalViewModel.refreshPage.value = com.zendavel.mobile.qumagie.model.Event(true)
                updateConnectionUI(GlobalViewModel.CONNECTION_DISCONNECT)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        // The built dialog goes to a coroutine in the view lifecycle scope, which is cancelled if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(block = QuMagieMenuPageFragmentV3ShowComfirmLogoutDialogClosure1x3(builder))
    }

    /** Opens the customer portal, with the NAS details while it is logged in. */
    private fun gotoHelpdesk() {
        // Any exception while building or starting the portal is logged and not thrown.
        try {
            val customerPortal = QBW_CustomerPortal(3)
            // Firmware, model and display model are added only while the main server is logged in,
            // and each may be null when there is no login server.
            if (SessionModel.getInstance().appMainServerLoginState().value is LoginState.LoggedIn) {
                val server = ServerConnectionManager.getLoginServer()
                customerPortal.setFirmware(server?.getFWversion())
                customerPortal.setNasModel(server?.modelName)
                customerPortal.setNasDisplay(server?.displayModelName)
            }
            customerPortal.start(context)
        } catch (e: Exception) {
            com.lanmetro.debugtools.DebugLog.log(e)
        }
    }
}
