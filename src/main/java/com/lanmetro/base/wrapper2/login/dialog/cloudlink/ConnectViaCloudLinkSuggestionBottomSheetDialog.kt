/*
 * Shows a bottom sheet that offers to reach a server through CloudLink and runs the connection
 * attempt through an inner view model. The main button either verifies the session at once, when
 * the server already has a QID, or opens a region picker, then the QID login activity, then
 * verification after a successful login. The view model reports progress, success or failure as
 * one-shot events, or raises a token-expired event. That event opens a dialog whose fragment
 * result either relaunches QID login for the expired QID or closes the flow. The view model reads
 * the server from the "server" argument, which newInstance sets.
 */
package com.lanmetro.base.wrapper2.login.dialog.cloudlink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_BaseBottomSheetDialogFragment
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.uiv2.login.binding.setOnSingleClickListener
import com.lanmetro.base.wrapper.qid.QBW_QidLogin
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.databinding.QbwSuggestConnectViaCloudlinkBottomSheetBinding
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.VLINK_NO_CONNECTED_ERROR
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_ScreenUtil
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

class ConnectViaCloudLinkSuggestionBottomSheetDialog : QBU_BaseBottomSheetDialogFragment() {

    private var _binding: QbwSuggestConnectViaCloudlinkBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QbwSuggestConnectViaCloudlinkBottomSheetBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this.viewLifecycleOwner
        // Reading vm here creates the view model on first access, so the "server" argument must be
        // present by this point.
        binding.vm = vm
        return binding.root
    }

    /**
     * Ignores modelClass and always builds SwitchToCloudLinkVm, so the unchecked cast is only
     * valid when that class is what is requested.
     */
    inner class VmFactory(val server: QCL_Server) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SwitchToCloudLinkVm(server) as T
        }
    }

    private val vm: SwitchToCloudLinkVm by viewModels {
        // Throws if the fragment was created without the "server" argument that newInstance
        // supplies.
        val server = arguments?.getParcelable<QCL_Server>("server") ?: throw RuntimeException()
        return@viewModels VmFactory(server)
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires. Both plain success and the
     * target-server-match code lead to a CloudLink attempt; a cancel or any other code closes the
     * sheet.
     */
    private val loginQid = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH) {
            vm.connectToCloudLinkAfterQid()
        } else {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnFirst.setOnSingleClickListener {
            // hsdQid is set in the view model's init block, so it has a value by the time the
            // button can be clicked.
            if(vm.hsdQid.value == true){
                vm.verifySessionUsingCloudLink()
            }else{
                QBW_SelectQidRegionDialogFragment.showDialog(this)
            }
        }
        binding.btnDismiss.setOnSingleClickListener {
            dismiss()
        }
        vm.hsdQid.observe(viewLifecycleOwner){
            binding.hasQidAccount = it
        }
        // An empty site means no region was chosen, so the sheet closes; otherwise QID login
        // starts against this sheet's server and the chosen site.
        QBW_SelectQidRegionDialogFragment.listenRegionResult(this) { site->
            if(site.isNotEmpty()){
                val intent = Intent(activity, QidLoginActivity::class.java)
                intent.putExtra("targetServer", vm.server)
                intent.putExtra("qidLoginUrlSite", site)
                loginQid.launch(intent)
            }else{
                dismiss()
            }
        }
        vm.showCloudLinkProgressDialog.observe(viewLifecycleOwner, EventObserver {
            VerifyCloudLinkProgressDialog().show(childFragmentManager, null)
        })
        vm.connectResult.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                dismiss()
            } else {
                ConnectCloudLinkErrorDialog().show(childFragmentManager, null)
            }
        })
        vm.tokenExpiredEvent.observe(viewLifecycleOwner) { qid ->
            val args = QidTokenExpireDialog.Args(qid)
            val bundle = Bundle()
            bundle.putParcelable(QidTokenExpireDialog.Args::class.java.name, args)
            // Built through its no-argument constructor; the Args object travels in the bundle
            // under its own class name.
            val dialog = QidTokenExpireDialog::class.createInstance()
            dialog.arguments = bundle
            dialog.show(childFragmentManager, null)
        }

        // Handles the token-expired dialog's answer. A missing "expired qid" string does nothing.
        // An empty one finishes the host activity when it is a QBW_ConnectViaCloudLinkActivity and
        // otherwise dismisses the sheet. A non-empty one relaunches QID login with no target
        // server, the expired QID as the assigned account and a sign-in site derived from that
        // QID.
        childFragmentManager.setFragmentResultListener("confirm Qid expired", viewLifecycleOwner) { _, result ->
            val expiredQid = result.getString("expired qid") ?: return@setFragmentResultListener
            if (expiredQid.isNotEmpty()) {
                val intent = Intent(activity, QidLoginActivity::class.java)
                val extra = Bundle()
                extra.putParcelable("targetServer", null)
                extra.putString("assignedQid", expiredQid)
                val loginSite = QCL_CloudUtil.getSigninSiteByQid(requireContext(), expiredQid)
                extra.putString("qidLoginUrlSite", loginSite)
                intent.putExtras(extra)
                loginQid.launch(intent)
            } else {
                (activity as? QBW_ConnectViaCloudLinkActivity)?.finish()
                    ?: dismiss()
            }
        }
    }

    override fun expandAtMost() = true

    override fun changeBottomSheetBehaviorOnLandscape(behavior: BottomSheetBehavior<*>?) {
        val dp =
            QCL_ScreenUtil.getScreenSize(requireActivity().window.windowManager)
        // Only a two-entry size array with a non-zero second entry changes the behavior; anything
        // else leaves it untouched.
        if (dp.size != 2) {
            return
        }
        val yOfView = dp[1]
        if (yOfView != 0) {
            behavior?.peekHeight = yOfView
            behavior?.peekHeight = 0
        }
    }

    /**
     * Holds the target server and exposes one-shot events that the sheet turns into dialogs or a
     * dismiss.
     */
    class SwitchToCloudLinkVm(var server: QCL_Server) : ViewModel() {
        val sessionModel = SessionModel.getInstance()
        val connectResult = MutableLiveData<Event<Boolean>>()
        val showCloudLinkProgressDialog = MutableLiveData<Event<Unit>>()
        val hsdQid = MutableLiveData<Boolean>()
        val tokenExpiredEvent = LiveEvent<String>()

        init {
            // For example, a server whose qid is "" starts with false, so the sheet shows the
            // no-QID hint and the button opens the region picker.
            hsdQid.value = server.qid.isNotEmpty()
        }

        fun getDescription(ctx: Context, hasQid: Boolean): String {
            // The with-QID hint inserts the server name twice, the no-QID hint once.
            return if (hasQid) {
                ctx.getString(R.string.connect_via_cloudlink_hint, server.name, server.name)
            } else {
                ctx.getString(R.string.connect_via_cloudlink_no_qid_hint, server.name)
            }
        }

        fun connectToCloudLinkAfterQid() {
            // After a successful QID login the account is treated as present, so the binding
            // switches to the with-QID state before verification runs.
            hsdQid.value = true;
            verifySessionUsingCloudLink()
        }

        fun verifySessionUsingCloudLink() {
            // Runs in viewModelScope, so the attempt is cancelled if the view model is cleared.
            // The progress event fires before the await so the progress dialog is up while it
            // waits.
            viewModelScope.launch {
                showCloudLinkProgressDialog.value = Event(Unit)
                val result = sessionModel.connectViaCloudLink(server.uniqueID).await()
                // A null result counts as a failure.
                val isSuccess = result?.first ?: false
                // A failed attempt with code VLINK_NO_CONNECTED_ERROR or 1013001 is treated as an expired QID token
                // and raises tokenExpiredEvent instead of connectResult. A null result counts as
                // failure without a code, so it goes to the error dialog.
                if (!isSuccess && (result?.second == VLINK_NO_CONNECTED_ERROR || result?.second == 1013001)) {
                    tokenExpiredEvent.postValue(server.qid)
                } else {
                    connectResult.value = Event(isSuccess)
                }
            }
        }
    }

    /**
     * Single-button failure message; confirming ends the whole flow rather than just closing this
     * dialog.
     */
    class ConnectCloudLinkErrorDialog : BaseMessageDialogFragment() {
        /**
         * Lazy so getString runs only once the dialog is attached and has a context.
         */
        override val message: String by lazy {
            getString(
                R.string.connect_via_cloudlink_fail_message,
                getString(R.string.app_name)
            )
        }
        override val title: String by lazy {
            getString(
                R.string.connection_failed
            )
        }

        override val hasNegativeBtn: Boolean = false

        /**
         * Finishes the host activity when it is a QBW_ConnectViaCloudLinkActivity and otherwise
         * only dismisses this dialog.
         */
        override fun onConfirm(isChecked: Boolean) {
            (activity as? QBW_ConnectViaCloudLinkActivity)?.finish()
                ?: dismiss()
        }

        override fun onCancel() {}
    }

    companion object {
        /**
         * Stores the server under the "server" key, the same key the view model delegate reads, so
         * the sheet must be created here rather than through its constructor.
         */
        fun newInstance(server: QCL_Server): ConnectViaCloudLinkSuggestionBottomSheetDialog {
            val args = bundleOf(
                "server" to server
            )
            val fragment = ConnectViaCloudLinkSuggestionBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
