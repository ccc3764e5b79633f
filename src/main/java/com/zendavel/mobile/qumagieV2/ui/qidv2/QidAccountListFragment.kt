/*
 * Shows the stored account list and handles adding or opening an account. A view model scoped to
 * the parent fragment loads the accounts. If none exist, it fires an event that opens a region
 * picker, and the picked site URL launches QidLoginActivity. A successful login, or a successful
 * cloud verify after tapping an account, replaces this fragment with QidServerListFragment, which
 * gets the id and the fromSharePage flag. Cancelling the login or the picker leaves this page, and
 * when hosted in BaseQIDContainerActivityV2 it also finishes that activity.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.zendavel.mobile.qumagieV2.ui.cloud.CloudConnectProgressDialog
import com.zendavel.mobile.qumagieV2.ui.cloud.CloudVerifyResult
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.QidListRecyclerView
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidModel
import com.lanmetro.base.uiv2.common.ext.isInsideDialog
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class QidAccountListFragment : QBU_BaseFragment(), QBU_RecycleView.OnItemClickListener {

    /**
     * Because vm is scoped to the parent fragment, this model and its one-time init load outlive a
     * recreated view of this fragment.
     */
    class QidListVm : ViewModel() {
        val ctx = QuMagieApp.instance

        private val qidModel = QidModel()

        private val _accountList = MutableLiveData<List<QidAccount>>(emptyList())
        val accountList: LiveData<List<QidAccount>> get() = _accountList

        val addNewQidEvent = LiveEvent<Unit>()

        /**
         * Runs once per model. An empty result fires addNewQidEvent instead of posting, so
         * accountList keeps its initial empty list and the region picker opens by itself.
         */
        init {
            viewModelScope.launch(Dispatchers.Main) {
                val list = qidModel.getAccountList()
                if (list.isEmpty()) {
                    addNewQidEvent.value = Unit
                } else {
                    _accountList.postValue(list)
                }
            }
        }

        /**
         * Launched on Main because the event value is set with the value setter, which LiveData
         * allows only on the main thread.
         */
        fun addNewQidAccount() {
            viewModelScope.launch(Dispatchers.Main) {
                addNewQidEvent.value = Unit
            }
        }

        /**
         * Reloads on IO, which is why postValue is used. Unlike init, an empty result is posted as
         * is and does not open the picker.
         */
        fun refresh() {
            viewModelScope.launch(Dispatchers.IO) {
                val list = qidModel.getAccountList()
                _accountList.postValue(list)
            }
        }

    }

    /**
     * requireParentFragment throws if this fragment is not nested in another fragment, so it must
     * be hosted as a child.
     */
    val vm by viewModels<QidListVm>(ownerProducer = { requireParentFragment() })

    lateinit var qidList: QidListRecyclerView

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setLayoutRes(R.layout.qid_list_v2)
            .setOptionMenuId(R.menu.fragment_setting_qnapid)
    }

    /**
     * Read from arguments in onCreate and forwarded to QidServerListFragment on both success
     * paths.
     */
    private var mFromSharePage = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mFromSharePage = it.getBoolean("fromSharePage", false)
        }
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(com.zendavel.media.R.string.qnap_id))

        qidList = view.findViewById<QidListRecyclerView>(R.id.rv_qidList).apply {
            prepare()
        }

        // Observe live data
        vm.accountList.observe(viewLifecycleOwner, {
            qidList.setAccountList(it)
        })

        qidList.setOnItemClickListener(this)

        // Observer add qid event.
        vm.addNewQidEvent.observe(viewLifecycleOwner, { QBW_SelectQidRegionDialogFragment.showDialog(this) })

        // An empty siteUrl means the picker closed without a region. The page is left only when no
        // accounts are listed. With one or more accounts the user simply stays on the list.
        QBW_SelectQidRegionDialogFragment.listenRegionResult(this) { siteUrl: String ->
            if (siteUrl.isEmpty()) {
                if (vm.accountList.value?.isEmpty() == true) {
                    if (isInsideDialog()) {
                        findDialogHost()?.navigateUp()
                    } else {
                        findManageFragmentHost().popBackStack()
                    }

                    // Closing the page also finishes BaseQIDContainerActivityV2, since that
                    // activity exists only to host this flow.
                    if (requireActivity() is BaseQIDContainerActivityV2) {
                        requireActivity().finish()
                    }
                }
                return@listenRegionResult
            }

            // Setup region url
            val intent = Intent(activity, QidLoginActivity::class.java)
            intent.putExtra("qidLoginUrlSite", siteUrl)
            // The outcome arrives in the loginQid callback below.
            loginQid.launch(intent)
        }

        // On Success, opens the server list for result.qid, and the lambda returns true. Any other
        // result returns false and leaves this page in place.
        CloudConnectProgressDialog.listenOnCloudVerifyResults(
            this,
            loginQid
        ) { result ->
            if (result is CloudVerifyResult.Success) {
                val frgHost = findManageFragmentHost()
                val frgArgs = bundleOf(
                    "Qid" to result.qid,
                    "fromSharePage" to mFromSharePage,
                )
                // createInstance uses Kotlin reflection and needs a constructor with no
                // parameters.
                val frg = QidServerListFragment::class.createInstance().apply {
                    arguments = frgArgs
                }
                frgHost.replaceFragmentToHost(frg)
                return@listenOnCloudVerifyResults true
            }
            return@listenOnCloudVerifyResults false
        }
    }

    override fun doOnViewDestroyed() {
    }

    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        when (itemId) {
            R.id.action_add_qnapid -> {
                vm.addNewQidAccount()
                return true
            }
            else -> return false
        }
    }

    /**
     * Registered as a field initializer, so it is set up while the fragment is created, as the
     * Activity Result API requires.
     */
    private val loginQid =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A missing intent or a missing Logged_In_QID extra skips navigation, but refresh
                // still runs.
                it.data?.let { data ->
                    data.getStringExtra("Logged_In_QID")?.let { qid ->

                        val frgHost = findManageFragmentHost()
                        val frgArgs = bundleOf(
                            "Qid" to qid,
                            "fromSharePage" to mFromSharePage,
                        )
                        val frg = QidServerListFragment::class.createInstance()
                        frg.arguments = frgArgs
                        frgHost.replaceFragmentToHost(frg)

                    }
                }

                // Reloads so the newly logged-in account appears when the user comes back to this
                // list.
                vm.refresh()
            } else {
                // Login was not completed, go back to the previous page.
                lifecycleScope.launchWhenResumed {
                    yield()
                    if (isInsideDialog()) {
                        // Inside a dialog, pops within the host only while it holds more than one
                        // entry. With exactly one entry, the dialog route is closed instead.
                        if (findManageFragmentHost().getBackStackEntry() > 1) {
                            findManageFragmentHost().popBackStack()
                        } else {
                            findDialogHost()?.navigateUp()
                        }
                    } else {
                        findManageFragmentHost().popBackStack()
                    }

                    if (requireActivity() is BaseQIDContainerActivityV2) {
                        requireActivity().finish()
                    }
                }
            }
        }

    /**
     * Always reports the back press as consumed, after leaving the page the same way the cancel
     * paths do.
     */
    override fun doOnBackPress(): Boolean {
        if (isInsideDialog()) {
            findDialogHost()?.navigateUp()
        } else {
            findManageFragmentHost().popBackStack()
        }

        if (requireActivity() is BaseQIDContainerActivityV2) {
            requireActivity().finish()
        }
        return true
    }

    override fun onItemClick(position: Int, attached: Any?) {
        // An attachment that is not a QidAccount, or a null account, gives null here, and the
        // elvis return below exits without showing the dialog.
        val qid = (attached as? QidAccount)?.account

        val args = CloudConnectProgressDialog.Args(
            qid ?: return
        )
        val frgArgs = Bundle().apply {
            // The key is the Args class name, so the dialog must read its arguments under the same
            // key.
            putParcelable(CloudConnectProgressDialog.Args::class.java.name, args)
        }
        val frg = CloudConnectProgressDialog::class.createInstance().apply {
            arguments = frgArgs
        }
        frg.show(childFragmentManager, null)
    }

    companion object {
        /**
         * Stores the flag under the fromSharePage key that onCreate reads back.
         */
        fun newInstance(fromSharePage: Boolean): QidAccountListFragment {
            val fragment = QidAccountListFragment()
            val args = Bundle()
            args.putBoolean("fromSharePage", fromSharePage)
            fragment.arguments = args
            return fragment
        }
    }
}
