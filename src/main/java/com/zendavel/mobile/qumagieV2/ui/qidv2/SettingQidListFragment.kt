/*
 * Shows the accounts list in settings and drives adding, opening and re-authorising accounts. A
 * view model shared with the activity supplies the account list and a no-account flag: the flag
 * picks the toolbar title, and the list decides whether the add menu item shows. Adding runs from
 * the menu item through the view model's add event, a region dialog, then a login activity whose
 * OK result refreshes the list. A lose-biometric event from the view model opens a message dialog,
 * and that dialog's fragment result calls back into the view model.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SettingQidBinding
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.ext.getActivityRootView
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.QidListRecyclerView
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidSettingsViewModel
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.wrapper2.login.qid.QBW_SelectQidRegionDialogFragment
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.debugtools.DebugLog

class SettingQidListFragment : QBU_BaseFragment(), QBU_RecycleView.OnItemClickListener,
    com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView.OnItemClickListener {
    /**
     * Scoped to the activity, so this instance and its state outlive the fragment and are shared
     * with any other code using the activity as owner.
     */
    val vm: QidSettingsViewModel by viewModels(
        {
            requireActivity()
        })
    lateinit var binding: com.zendavel.mobile.qumagie.databinding.SettingQidBinding

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
            .setOptionMenuId(R.menu.fragment_setting_qnapid)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

        // refresh() runs here and refresh(false) runs again in onResume, so showing the screen
        // makes both calls.
        vm.refresh()

        vm.noQidAccount.observe(viewLifecycleOwner) {
            if (it) {
                (requireActivity() as QuMagieMainActivity).setToolbarTitle(com.zendavel.media.R.string.qid_manage)
            } else {
                (requireActivity() as QuMagieMainActivity).setToolbarTitle(com.zendavel.media.R.string.qnap_id)
            }
        }

        getActivityRootView()?.setBackgroundResource(R.color.dn_backgroundColor)

        setupView()

        vm.addNewQidEvent.event.observe(viewLifecycleOwner, EventObserver {
            QBW_SelectQidRegionDialogFragment.showDialog(this)
        })

        // An empty region starts nothing. Otherwise the region is passed to the login activity
        // under the "qidLoginUrlSite" extra, and loginQid handles the result.
        QBW_SelectQidRegionDialogFragment.listenRegionResult(this) { region ->
            if (region.isNotEmpty()) {
                val intent = Intent(activity, QidLoginActivity::class.java)
                intent.putExtra("qidLoginUrlSite", region)
                loginQid.launch(intent)
            } else {
                //ignore
            }
        }

        vm.loseBiometricCapabilitiesEvent.observe(viewLifecycleOwner) {
            // The first argument is the same string the result listener below waits on, and the
            // dialog is shown on that same childFragmentManager.
            var dialog = MessageDialog.newInstance(
                "ConfirmLoseBiometricCapabilities",
                com.zendavel.media.R.string.biometric_auth_disabled,
                "",
                0,
                "",
                QBU_AndroidResourceString.createBuilder().append(
                    requireContext(),
                    com.zendavel.media.R.string.biometric_auth_disabled_due_to_device_loss_biometric_capability,
                    com.zendavel.media.R.string.app_name,
                    com.zendavel.media.R.string.app_name
                ).append("\n\n").append(
                    requireContext(),
                    com.zendavel.media.R.string.you_will_need_to_auth_qnap_id_next_time_on_app_open,
                    com.zendavel.media.R.string.app_name
                ).build(),
                false,
                false,
                com.zendavel.qtshttp.R.string.ok,
                0,
                false
            )
            dialog.show(childFragmentManager, null)
        }

        // Any result under this key confirms to the view model; the request key and bundle are not
        // inspected.
        childFragmentManager.setFragmentResultListener("ConfirmLoseBiometricCapabilities", viewLifecycleOwner) {
            requestKey, bundle ->
            vm.confirmLoseBiometricCapabilities()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Only RESULT_OK clears the no-account flag at once and calls
     * refresh(true). Any other result leaves the state unchanged.
     */
    private val loginQid = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            vm.noQidAccount.value = false
            vm.refresh(true)
        }
    }

    private fun setupView() {
        val rvQidList = binding.rvQidList
        rvQidList.prepare()
        // setupView can run again after a configuration change with a new binding, so old
        // observers are removed first. Without this, an earlier observer would keep feeding the
        // detached list.
        vm.accountList.removeObservers(viewLifecycleOwner)
        vm.accountList.observe(viewLifecycleOwner) {
            rvQidList.setAccountList(it)
            // Each list update invalidates the options menu, so doPrepareOptionMenu checks again
            // whether the add item shows.
            activity?.invalidateOptionsMenu()
        }

        rvQidList.setOnItemClickListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A new layout is inflated and swapped into the root view only while there is no account,
        // then rewired through setupView. With accounts present the existing view stays. Nothing
        // is swapped if the root view is not a ViewGroup.
        if (vm.noQidAccount.value == true) {
            //simple auto orientation
            val dataBinding = SettingQidBinding.inflate(layoutInflater)
            binding = dataBinding
            binding.lifecycleOwner = viewLifecycleOwner
            binding.vm = vm
            (this.view as? ViewGroup)?.removeAllViews()
            (this.view as? ViewGroup)?.addView(binding.root)
            setupView()
        }
    }

    override fun doPrepareOptionMenu(menu: Menu) {
        super.doPrepareOptionMenu(menu)
        try {
            val item = menu.findItem(R.id.action_add_qnapid)
            // The item is visible only when the list holds at least one account. A null or empty
            // list hides it.
            item?.isVisible = vm.accountList.value.isNullOrEmpty() == false
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    override fun doOnBackPress(): Boolean = false

    override fun doOnViewDestroyed() = Unit

    /**
     * A tap on the add item goes through the view model's add event, which the observer above
     * turns into the region dialog.
     */
    override fun doOnOptionItemSelected(itemId: Int) = if (itemId == R.id.action_add_qnapid) {
        vm.addNewQidEvent.triggerClick()
        true
    } else {
        false
    }

    override fun onResume() {
        super.onResume()
        vm.refresh(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val dataBinding = SettingQidBinding.inflate(inflater, container, false)
        binding = dataBinding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        return binding.root
    }

    /**
     * Clicks whose payload is not a QidAccount do nothing. Otherwise the account string goes to
     * the detail page under the "account" key.
     */
    override fun onItemClick(position: Int, attached: Any?) {
        (attached as? QidAccount)?.let {
            val bundle = Bundle()
            bundle.putString("account", it.account)
            findNavController().navigate(R.id.qumagie_qid_detail_page, bundle)
        }
    }
}
