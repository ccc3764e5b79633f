/*
 * Shows a non-cancelable dialog after a login failure, offering a Retry button and a selectable
 * list of the other solutions passed in the arguments. The nested view model splits the solutions
 * into the retry entry and the rest, publishes button visibility through LiveData, and emits
 * one-shot click events. The fragment observes those events and forwards them to the
 * `SessionState.HandleLoginFail` callback. Each path clears the callback after use, so a later
 * event finds it null. The QID sign-in path either opens region selection or starts
 * `QidLoginActivity` directly, and a successful result retries login with the cloud link.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.widget.recyclerview.QBU_SelectableList
import com.lanmetro.base.wrapper.qid.QBW_QidLogin
import com.lanmetro.base.wrapper2.databinding.DialogLoginHandleFailCaseBinding
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider

class LoginHandleFailDialog : BaseRoundDialogFragment() {
    /**
     * Scoped to the parent fragment, so `requireParentFragment()` throws if this dialog is not
     * hosted inside a fragment.
     */
    private val dialogVM : LoginDialogViewModel by viewModels({requireParentFragment()})

    override val cancelOnTouchOutside: Boolean = false

    /**
     * Read lazily, on the view model's first access in `onCreateView`; the arguments must hold
     * this list under `PARAM_SOLUTION_LIST`, otherwise `requireArguments` or the cast fails.
     */
    private val solutionList : List<SessionModel.Solution> by lazy {
        requireArguments().get(PARAM_SOLUTION_LIST) as List<SessionModel.Solution>
    }
    /**
     * Owned by this dialog itself, with the factory handing the argument list to the constructor.
     */
    private val handleFailVm : HandleLoginFailViewModel by viewModels (ownerProducer = {
        this@LoginHandleFailDialog}, factoryProducer = { HandleLoginFailVmFactory(solutionList)})

    lateinit var binding: DialogLoginHandleFailCaseBinding
    private lateinit var selectedList : QBU_SelectableList
    /**
     * Set from outside; while null, `SignInQid` always opens the region picker and the
     * edit-connection result carries a null server id.
     */
    var loginServer : QCL_Server? = null

    /**
     * One-shot: every handler invokes it and then nulls it, so later events cannot repeat the
     * call.
     */
    @Volatile
    var cb : SessionState.HandleLoginFail? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLoginHandleFailCaseBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = handleFailVm
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Row indexes line up with `availableSolutions` because the rows are built from
        // `getUIDisplayList`, so the stored index picks the matching solution.
        selectedList = QBU_SelectableList(binding.rvList).apply {
            listener = object : QBU_SelectableList.OnItemSelectListener {
                override fun onItemSelect(idx: Int, attachedData: Any?) {
                    binding.enableContinueBtn = true
                    handleFailVm.updateSelectIndex(idx)
                }
            }
        }
        // The view model survives configuration changes, so a stored selection comes back marked.
        // For example, with `[SearchLocalNetwork, EditConfig]` and `selectedIndex` 1, the second
        // row is selected and Continue is enabled.
        handleFailVm.getUIDisplayList().map {
            it.first to it.second.description.toString(requireContext())
        }.map {
            if (it.first) {
                binding.enableContinueBtn = true
            }
            QBU_SelectableList.Data(it.second.toString(), it.first, true)
        }.let {
            // The "try following" title appears only when at least one non-retry solution exists.
            if (it.isNotEmpty()) {
                binding.showTryFollowingTitle = true
            }
            selectedList.getItemList().setData(it)
        }

        // An empty region result is ignored; otherwise QID login starts for `loginServer` at the
        // chosen site.
        QBW_SelectQidRegionDialogFragment.listenRegionResult(this){
            if (it.isNotEmpty()) {
                val qidLoginIntent = Intent(activity, QidLoginActivity::class.java)
                qidLoginIntent.putExtra("targetServer", loginServer)
                qidLoginIntent.putExtra("qidLoginUrlSite", it)
                loginQid.launch(qidLoginIntent)
            }
        }
        handleFailVm.showRetryButton.observe(viewLifecycleOwner) {
            binding.showRetryBtn = it
        }
        handleFailVm.showContinueButton.observe(viewLifecycleOwner) {
            binding.showContinueBtn = it
        }
        handleFailVm.showDivider.observe(viewLifecycleOwner) {
            binding.showOrDivider = it
        }

        // `LiveEvent` delivers each click once, so a recreated view does not replay an earlier
        // click.
        handleFailVm.retryClickEvent.observe(viewLifecycleOwner) {
            cb?.retryLogin()
            cb = null
        }

        handleFailVm.continueClickEvent.observe(viewLifecycleOwner) {
            // A null selection, or any action not listed here, falls into the empty branch and the
            // dialog stays open.
            when(handleFailVm.getSelectedResolution()?.action) {
                SessionModel.Solution.Action.SearchLocalNetwork -> {
                    cb?.udpSearchLogin()
                    cb = null
                }
                SessionModel.Solution.Action.EditConfig -> {
                    cb?.showEditConnectionPage()
                    cb = null

                    // Tells listeners which server to edit, keyed by its unique id.
                    setFragmentResult("Show edit connection page", bundleOf("ServerId" to loginServer?.uniqueID))
                }
                SessionModel.Solution.Action.SignInQid -> {
                    // A missing or empty qid sends the user through region selection first; a
                    // known qid goes straight to login with that qid assigned.
                    if(loginServer?.qid?.isNotEmpty() != true) {
                        QBW_SelectQidRegionDialogFragment.showDialog(this)
                    } else {
                        val qidLoginIntent = Intent(activity, QidLoginActivity::class.java)
                        qidLoginIntent.putExtra("assignedQid", loginServer?.qid)
                        qidLoginIntent.putExtra("targetServer", loginServer)
                        loginQid.launch(qidLoginIntent)
                    }
                }
                else -> {
                }
            }
        }

        QBW_SelectQidRegionDialogFragment.listenRegionResult(this){
            if (it.isNotEmpty()) {
                val qidLoginIntent = Intent(activity, QidLoginActivity::class.java)
                qidLoginIntent.putExtra("targetServer", loginServer)
                qidLoginIntent.putExtra("qidLoginUrlSite", it)
                loginQid.launch(qidLoginIntent)
            }
        }
        // Cancel also closes every dialog on the host, not just this one.
        handleFailVm.cancelClickEvent.observe(viewLifecycleOwner) {
            cb?.cancel()
            cb = null
            findDialogHost()?.popAllDialog()
        }
        // `dialogVM.state` is collected only while the view is at least STARTED, and the collector
        // gets this dialog and the coroutine scope.
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(LoginHandleFailDialogOnViewCreatedClosure12x1(this@LoginHandleFailDialog, this))
        }
    }

    /**
     * The superclass result is kept, and the callback is cancelled regardless of that result.
     */
    override fun onBackPressed(): Boolean {
        val doSuper = super.onBackPressed()
        cb?.cancel()
        cb = null
        return doSuper
    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * created, before it starts.
     */
    private val loginQid: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_CODE_TARGET_SERVER_MATCH from the QID login activity is treated the same as RESULT_OK;
            // both re-run only the authentication step, and any other code leaves the dialog open
            // with the callback kept.
            if( it.resultCode == Activity.RESULT_OK || it.resultCode == QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH) {
                cb?.retryLogin(withCloudLink = true)
                cb = null
            }
        }

    /**
     * Holds the solution list, the selection index and the UI flags. Because it outlives the view,
     * the selection survives recreation.
     */
    class HandleLoginFailViewModel(private val solutions : List<SessionModel.Solution>) : ViewModel() {
        val retryMessage = MutableLiveData<QBU_AndroidResourceString>()
        val showContinueButton = MutableLiveData<Boolean>(false)
        val showDivider = MutableLiveData<Boolean>(false)
        val showRetryButton = MutableLiveData<Boolean>(false)
        /**
         * -1 means nothing is selected.
         */
        @Volatile private var selectedIndex = -1
        fun getAvailableSolutions(): List<SessionModel.Solution> = availableSolutions
        private val availableSolutions = ArrayList<SessionModel.Solution>()

        /**
         * Given `[Retry(d), SearchLocalNetwork, EditConfig]`, this sets `retryMessage` to d, shows
         * Retry, keeps two available solutions and shows both Continue and the divider. Without a
         * Retry entry, the divider stays false. If there are several Retry entries, the last
         * description wins.
         */
        fun processResolution() {
            availableSolutions.clear()
            var retryDescription: QBU_AndroidResourceString? = null
            for (resolution in solutions) {
                when (resolution.action) {
                    SessionModel.Solution.Action.Retry -> {
                        retryDescription = resolution.description
                    }
                    else -> {
                        availableSolutions.add(resolution)
                    }
                }
            }
            if(retryDescription != null) {
                retryMessage.value = retryDescription
                showRetryButton.value = true
            }
            if (availableSolutions.isNotEmpty()) {
                showDivider.value = retryDescription != null
                showContinueButton.value = true
            }
        }

        val retryClickEvent = LiveEvent<Unit>()
        val continueClickEvent = LiveEvent<Unit>()
        val cancelClickEvent = LiveEvent<Unit>()

        /**
         * `viewModelScope` runs on the immediate main dispatcher, so when the view model is built
         * on the main thread the list is already filled before `onViewCreated` reads it.
         */
        init {
            viewModelScope.launch {
                processResolution()
            }
        }

        fun onRetryClick() {
            retryClickEvent.value = Unit
        }
        fun onContinueClick() {
            continueClickEvent.value = Unit
        }
        fun onCancelClick() {
            cancelClickEvent.value = Unit
        }
        fun updateSelectIndex(index : Int) {
            selectedIndex = index
        }
        /**
         * Returns null for no selection or an index past the end of the list; a Retry action can
         * never be returned because it is excluded from the list.
         */
        fun getSelectedResolution() : SessionModel.Solution? {
            if (selectedIndex < 0) {
                return null
            }
            return availableSolutions.getOrNull(selectedIndex)
        }
        /**
         * Pairs each available solution with whether it is the current selection, in list order.
         */
        fun getUIDisplayList() : List<Pair<Boolean, SessionModel.Solution>> {
            return availableSolutions.mapIndexed {
                index, data ->
                (selectedIndex == index) to data
            }
        }
    }

    /**
     * Passes the argument list into the view model, since the default factory cannot supply
     * constructor parameters.
     */
    class HandleLoginFailVmFactory(private val solutions : List<SessionModel.Solution>) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(HandleLoginFailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return HandleLoginFailViewModel(solutions) as T
            }
            // Any other requested class is rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
    companion object {
        /**
         * Bundle key under which callers store the `List<SessionModel.Solution>`.
         */
        const val PARAM_SOLUTION_LIST = "solution list"
        const val TAG = "LoginHandleFailDialog"
    }
}
