/*
 * Shows the stored QID accounts and lets the user pick one or add a new one, handing the chosen
 * user id back to the parent fragment manager as a Result. The nested view model loads the
 * accounts once when it is created. An empty list becomes a one-shot event that opens the region
 * dialog. A chosen region launches the login activity through loginQid, while tapping an account
 * opens CloudConnectProgressDialog. Either success pops the back stack first and then posts the
 * Result.
 */
package com.zendavel.mobile.qumagieV2.ui.login.qid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.zendavel.mobile.qumagieV2.ui.cloud.CloudConnectProgressDialog
import com.zendavel.mobile.qumagieV2.ui.cloud.CloudVerifyResult
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.QidListRecyclerView
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidModel
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity

import kotlin.reflect.full.createInstance

import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

open class SelectQidAccountFragment : QBU_BaseFragment(), QBU_RecycleView.OnItemClickListener {
    lateinit var qidList: QidListRecyclerView
    private val vm: QidListVm by viewModels()

    /**
     * Parcelable so it can travel in the result Bundle; its class name is used both as the request
     * key and as the bundle key.
     */
    @Parcelize
    class Result(val selectedUserId: String) : Parcelable

    class QidListVm(application: Application) : AndroidViewModel(application) {
        val ctx: Context = application.applicationContext
        private val qidModel = QidModel()

        private val _accountList = MutableLiveData<List<QidAccount>>(listOf())
        val accountList: LiveData<List<QidAccount>> = _accountList

        private val _addNewQidEvent = MutableLiveData<Unit>()
        val addNewQidEvent: LiveData<Unit> = _addNewQidEvent
        /**
         * Set to true before each event is emitted and cleared by consumeAddNewQidEvent, so a
         * value the LiveData delivers again to a recreated view opens nothing.
         */
        private var addNewQidPending = false

        /**
         * Reads and resets in one step: the first call after an emission returns true, and any
         * later call returns false until the next emission.
         */
        fun consumeAddNewQidEvent(): Boolean {
            val pending = addNewQidPending
            addNewQidPending = false
            return pending
        }

        init {
            viewModelScope.launch {
                val list = qidModel.getAccountList()
                // An empty result leaves accountList at its initial empty list and raises the
                // add-account event instead.
                if (list.isEmpty()) {
                    addNewQidPending = true
                    _addNewQidEvent.value = Unit
                } else {
                    _accountList.value = list
                }
            }
        }

        fun addNewQidAccount() {
            viewModelScope.launch {
                // The flag is set before the value so the observer, which runs when the value is
                // set, already sees the event as pending.
                addNewQidPending = true
                _addNewQidEvent.value = Unit
            }
        }

        fun refresh() {
            viewModelScope.launch {
                // Unlike init, an empty result is stored as it is and raises no add event.
                _accountList.value = qidModel.getAccountList()
            }
        }
    }

    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires.
     * Only RESULT_OK with a "Logged_In_QID" extra produces a Result; any other outcome does
     * nothing.
     */
    open val loginQid: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("Logged_In_QID")?.let { qid ->
                findManageFragmentHost().popBackStack()
                parentFragmentManager.setFragmentResult(
                    Result::class.java.name,
                    bundleOf(Result::class.java.name to Result(qid))
                )
            }
        }
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setLayoutRes(R.layout.qid_list_v2)
            .setOptionMenuId(R.menu.fragment_setting_qnapid)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(com.zendavel.media.R.string.qnap_id))

        qidList = view.findViewById(R.id.rv_qidList)
        // Prepared before the observer below can push a list into it.
        qidList.prepare()
        vm.accountList.observe(viewLifecycleOwner) { list ->
            qidList.setAccountList(list)
        }
        qidList.setOnItemClickListener(this)

        // The event is LiveData, so its last value is redelivered to a new view; only an event
        // that has not been consumed yet opens the region dialog.
        vm.addNewQidEvent.observe(viewLifecycleOwner) {
            if (vm.consumeAddNewQidEvent()) {
                QBW_SelectQidRegionDialogFragment.showDialog(this)
            }
        }
        // A non-empty region starts login. An empty region pops this screen only when the account
        // list is known to be empty; a null list value compares as false, so the screen stays.
        QBW_SelectQidRegionDialogFragment.listenRegionResult(this) { region ->
            if (region.isEmpty()) {
                if (vm.accountList.value?.isEmpty() == true) {
                    findManageFragmentHost().popBackStack()
                }
            } else {
                onQidRegionSelected(region)
            }
        }

        // loginQid is passed along with the callback. The callback returns true only for a
        // Success, which it turns into a Result; every other result returns false.
        CloudConnectProgressDialog.listenOnCloudVerifyResults(this, loginQid) { rc ->
            if (rc is CloudVerifyResult.Success) {
                findManageFragmentHost().popBackStack()
                parentFragmentManager.setFragmentResult(
                    Result::class.java.name,
                    bundleOf(Result::class.java.name to Result(rc.qid))
                )
                return@listenOnCloudVerifyResults true
            }
            return@listenOnCloudVerifyResults false
        }
    }

    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        // Consumes only the add item; every other menu id returns false.
        if (itemId == R.id.action_add_qnapid) {
            vm.addNewQidAccount()
            return true
        }
        return false
    }

    override fun onItemClick(position: Int, attached: Any?) {
        (attached as? QidAccount)?.let { account ->
            CloudConnectProgressDialog::class.createInstance().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        CloudConnectProgressDialog.Args::class.java.name,
                        CloudConnectProgressDialog.Args(
                            account.account,
                            false,
                            false,
                            0,
                        )
                    )
                }
            }.show(childFragmentManager, null)
        }
    }

    override fun doOnViewDestroyed() {
    }

    override fun doOnBackPress(): Boolean {
        return false
    }

    /**
     * Open so subclasses can change how a chosen region starts login. By default it passes the
     * region as "qidLoginUrlSite" to QidLoginActivity, and that activity's result comes back
     * through loginQid.
     */
    protected open fun onQidRegionSelected(region: String) {
        loginQid.launch(Intent(activity, QidLoginActivity::class.java).apply {
            putExtra("qidLoginUrlSite", region)
        })
    }
}
