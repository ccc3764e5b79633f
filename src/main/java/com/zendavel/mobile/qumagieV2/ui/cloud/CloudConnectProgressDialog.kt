/*
 * Shows a progress dialog while a cloud token for a given qid is verified, and passes the outcome
 * to the fragment that hosts it. The dialog's ViewModel starts verification when it is created, on
 * the IO dispatcher, and publishes each CloudVerifyResult through a shared flow that replays the
 * last value. Once the view exists, the dialog collects that flow, sends the result as a fragment
 * result keyed by the CloudVerifyResult class name, then dismisses itself. The Cancel button
 * cancels the running job and dismisses instead. Host fragments call listenOnCloudVerifyResults to
 * receive these results and MaterialMessageDialog results.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.cloud.QnapCloudApiWrapper
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.model.session.RemoteSessionManager
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.MaterialMessageDialog
import com.zendavel.mobile.qumagieV2.ui.viewmodels.SimpleViewModelFactory
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.common.ext.ParcelableLazyArgument
import com.lanmetro.base.uiv2.common.ext.collectEventOnViewCreated
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.binding.setOnSingleClickListener
import com.lanmetro.base.wrapper2.databinding.DialogLoginProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.parcelize.Parcelize

class CloudConnectProgressDialog : BaseRoundDialogFragment() {

    override val widthPercentage: Float = 0.66f
    override val heightPercentage: Float = 0.45f
    /**
     * Tapping outside never closes the dialog, so it closes only through Cancel or a delivered
     * result.
     */
    override val cancelOnTouchOutside: Boolean = false

    private var _binding: DialogLoginProgressBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    @Parcelize
    data class Args(
        val qid: String,
        val forceRefresh: Boolean = false,
        val loginToMyQnapStorageOnSuccess: Boolean = false,
        val statusRes: Int = R.string.logging_in
    ) : Parcelable

    /**
     * Arguments are stored under the Args class name as the bundle key.
     */
    val args: Args by ParcelableLazyArgument<Args>(
        Args::class.java.name,
        CloudConnectProgressDialogSpecialInlinedLazyArgsClosure(this)
    )

    /**
     * Args are read only when the ViewModel is first created; because the ViewModel outlives
     * configuration changes, a recreated dialog reuses the same verification.
     */
    private val cloudConnectVm by viewModels<CloudConnectVm> {
        SimpleViewModelFactory {
            CloudConnectVm(
                args.qid,
                args.forceRefresh,
                args.loginToMyQnapStorageOnSuccess
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogLoginProgressBinding.inflate(inflater, container, false).apply {
            // Zero is never a valid resource id, so the status text is left unset in that case.
            if (args.statusRes != 0) {
                status = getString(args.statusRes)
            }
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.progressBar.drawable as? Animatable)?.start()

        binding.btnCancel.setOnSingleClickListener {
            cloudConnectVm.cancel()
            dismiss()
        }

        // Cloud token verify result
        cloudConnectVm.verifyResult.collectEventOnViewCreated(viewLifecycleOwner) {
            // The same class-name string serves as both the request key and the bundle key, so
            // listeners must look up the value under that name.
            val cloudConnectResult = CloudVerifyResult::class.java.name
            // A listener receives this only if it is registered on the manager that shows the
            // dialog, such as the child manager used by listenOnCloudVerifyResults.
            parentFragmentManager.setFragmentResult(
                cloudConnectResult,
                bundleOf(cloudConnectResult to it)
            )
            dismiss()
        }

    }

    class CloudConnectVm(
        @JvmSynthetic internal val qid: String,
        @JvmSynthetic internal val forceRefresh: Boolean,
        private val loginToMyQnapStorageOnSuccess: Boolean
    ) : ViewModel() {

        /**
         * Assigned on the IO thread inside verifyCloudToken; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cloudApi: QnapCloudApiWrapper

        private var runningJob: Job? = null

        /**
         * With replay set to 1, a collector that subscribes after the emission, such as a
         * recreated view, still gets the last result.
         */
        private val _cloudTokenVerifyResult = MutableSharedFlow<Event<CloudVerifyResult>>(replay = 1)
        val verifyResult = _cloudTokenVerifyResult.asSharedFlow()

        init {
            viewModelScope.launch {
                verifyCloudToken()
            }
        }

        /**
         * withContext waits for the coroutines it launches, so this call suspends until the
         * launched block completes, not just until verifyToken returns.
         */
        private suspend fun verifyCloudToken() = withContext(Dispatchers.IO) {
            cloudApi = RemoteSessionManager.getCloudApi(qid = qid)
            runningJob = cloudApi.verifyToken(forceRefresh)
            launch(
                Dispatchers.IO,
                block = CloudConnectProgressDialogCloudConnectVmVerifyCloudTokenClosure2x1(this@CloudConnectVm)
            )
        }

        /**
         * Clearing the reference makes repeated calls do nothing.
         */
        fun cancel() {
            runningJob?.cancel()
            runningJob = null
        }

        @JvmSynthetic
        internal suspend fun emitResult(result: CloudVerifyResult) {
            _cloudTokenVerifyResult.emit(Event(result))
        }

        /**
         * The context is read from the app object on each access, not stored in the ViewModel.
         */
        internal val ctx get() = QuMagieApp.context
    }

    companion object {
        /**
         * Both listeners are bound to the fragment's view lifecycle, so call this after its view
         * is created. Each listener replaces any earlier one registered under the same key.
         */
        fun listenOnCloudVerifyResults(
            fragment: Fragment,
            qidLauncher: ActivityResultLauncher<Intent>,
            unHandledKeyCallback: ((result: MaterialMessageDialog.Result) -> Unit)? = null,
            action: (CloudVerifyResult) -> Boolean
        ) {
            MaterialMessageDialog.Result::class.java.name.let {
                fragment.childFragmentManager.setFragmentResultListener(
                    it,
                    fragment.viewLifecycleOwner,
                    CloudConnectProgressDialogCompanionListenOnCloudVerifyResultsInlinedListenOnChildResultDefaultClosure(
                        it,
                        it,
                        fragment.childFragmentManager,
                        fragment,
                        qidLauncher,
                        unHandledKeyCallback
                    )
                )
            }

            CloudVerifyResult::class.java.name.let {
                fragment.childFragmentManager.setFragmentResultListener(
                    it,
                    fragment.viewLifecycleOwner,
                    CloudConnectProgressDialogCompanionListenOnCloudVerifyResultsInlinedListenOnChildResultDefaultClosure2(
                        it,
                        it,
                        fragment.childFragmentManager,
                        action,
                        fragment,
                        qidLauncher
                    )
                )
            }

        }
    }
}
