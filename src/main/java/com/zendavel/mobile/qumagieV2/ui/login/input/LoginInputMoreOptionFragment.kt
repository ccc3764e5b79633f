/*
 * Shows the login screen's extra options: LAN and internet port entries and a preferred-connection
 * selector, all bound to a view model owned by the parent fragment. Clicks open dialogs on the
 * parent fragment manager. Each dialog reports back through a fragment result keyed by a companion
 * constant, and one shared listener checks the value and writes it into the view model. The
 * connection label is rebuilt whenever the view model's preferred-connection display pair changes,
 * and the port dialogs open only once the view model holds a port value.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.LoginInputOtherSettingBinding
import com.zendavel.mobile.qumagieV2.ui.base.FullScreenBackgroundOwner
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.InputPortDialog
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.lanmetro.base.uiv2.common.ext.findImplementOrNull
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment.Config.Builder
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.uiv2.login.SelectConnectionMethodDialog
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.uiv2.login.vm.EventObserver

class LoginInputMoreOptionFragment : QBU_BaseFragment() {

    /**
     * Each constant is both the first argument to a dialog's newInstance and the request key this
     * fragment listens on, and resultListener's when branches match on the same values, so all
     * three uses must stay equal.
     */
    companion object {
        const val INTERNAL_PORT = "Input Internal Port"
        const val EXTERNAL_PORT = "Input External Port"
        const val SELECT_CONNECTION_TYPE = "Select prefer connection"
    }

    lateinit var binding: LoginInputOtherSettingBinding

    /**
     * Scoped to the parent fragment so this panel reads and writes the same state as the parent
     * login input screen; requireParentFragment throws if this fragment has no parent.
     */
    val vm: LoginInputFragment.LoginInputVm by viewModels(ownerProducer = { requireParentFragment() })

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginInputOtherSettingBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        binding.connectionSwitchHandler = vm.useUserPreferSwitchHandler
        // Read once at inflate with null treated as false, so later changes to
        // showFirstPriorityRegion do not update this binding.
        binding.showSelectConnection = vm.showFirstPriorityRegion.value ?: false
        return binding.root
    }

    override fun createConfig(builder: Builder): Builder {
        return builder
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recolors the background only when a FullScreenBackgroundOwner implementation is found;
        // otherwise nothing changes.
        val fullScreenBackground = findImplementOrNull(false, FullScreenBackgroundOwner::class.java
        )
        fullScreenBackground?.let {
            val bkg = it.backgroundView
            bkg?.setBackgroundResource(R.color.qbu_backgroundColor)
        }
        vm.run {
            userPreferConnectMethodDisplay.observe(viewLifecycleOwner) {
                val connectionMethods = it.first
                val addressTitle = it.second
                // The pair holds a connection type and an address title. For example, (0, "Home")
                // or (2, "") shows the auto label, (4, "Home") shows the CloudLink label, and (2,
                // "Home") shows "Home".
                val connectType =
                    if (connectionMethods == 0 || addressTitle!!.isEmpty()) {
                        getString(com.zendavel.media.R.string.str_auto)
                    } else {
                        // Types 4 and 5 are shown with the generic CloudLink label
                        if (connectionMethods == 4 || connectionMethods == 5) {
                            getString(com.zendavel.media.R.string.str_connect_via_cloudlink)
                        } else {
                            addressTitle
                        }
                    }
                binding.currentConnectionMethod =
                        getString( com.lanmetro.base.uiv2.R.string.default_name , connectType )
            }
        }
        binding.tvLanPort.setOnClickListener {
            // A null stored port makes the click do nothing, and a stored port must parse as an
            // integer for the dialog to open.
            vm.userInputInternalPort.value?.let { port ->
                InputPortDialog.newInstance(
                    INTERNAL_PORT,
                    getString(com.zendavel.media.R.string.lan_port),
                    getString(com.zendavel.media.R.string.internal_port_description),
                    port.toInt()
                ).showNow(parentFragmentManager, null)
            }
        }
        // Registered on every view creation; the same listener serves all three request keys.
        setFragmentResultListener(INTERNAL_PORT, resultListener)

        binding.tvWanPort.setOnClickListener {
            vm.userInputExternalPort.value?.let { port ->
                InputPortDialog.newInstance(
                    EXTERNAL_PORT,
                    getString(com.zendavel.media.R.string.internet_port),
                    getString(com.zendavel.media.R.string.external_port_description),
                    port.toInt()
                ).showNow(parentFragmentManager, null)
            }
        }
        setFragmentResultListener(EXTERNAL_PORT, resultListener)

        // Preselects the row equal to the current type and address, with null type read as 0 and
        // null address as empty; when no row matches, indexOf passes -1.
        val onConnectionClick = { view: View ->
            val connectMethod = vm.getAvailableConnectionMethod()
            val type = vm.userPreferConnectType.value ?: 0
            val address = vm.userPreferConnectMethod.value ?: ""
            val index = connectMethod.indexOf(ConnectMethod(type, address))
            SelectConnectionMethodDialog.newInstance(
                SELECT_CONNECTION_TYPE,
                index,
                connectMethod
            ).showNow(parentFragmentManager, null)
        }
        // The title, type and subtitle views of the switch row all open the same selection dialog.
        binding.includeConnectionSwitch.tvTitle.setOnClickListener(
            SingleClickListener({
                onConnectionClick(it)
            })
        )

        binding.includeConnectionSwitch.tvConnectionType.setOnClickListener(
            SingleClickListener({
                onConnectionClick(it)
            })
        )
        binding.includeConnectionSwitch.tvSubtitle.setOnClickListener(
            SingleClickListener({
                onConnectionClick(it)
            })
        )

        vm.selectConnectionMethodClickEvent.event.observe(viewLifecycleOwner, EventObserver {
            val connectMethod = vm.getAvailableConnectionMethod()
            // Unlike a tap on the switch row, this path always preselects index 0 rather than the
            // current choice.
            SelectConnectionMethodDialog.newInstance(
                SELECT_CONNECTION_TYPE,
                0,
                connectMethod
            ).showNow(parentFragmentManager, null)
        })
        setFragmentResultListener(SELECT_CONNECTION_TYPE, resultListener)
    }

    /**
     * As a property it is initialized when the fragment is constructed, so it is already set when
     * doOnViewCreated registers it.
     */
    private val resultListener: (requestKey: String, bundle: Bundle) -> Unit =
        { requestKey, bundle ->
            when (requestKey) {
                INTERNAL_PORT -> {
                    // A null or non-numeric string, or a number outside 1..65535, shows the
                    // error dialog.
                    val port = bundle.getString("input port")?.toIntOrNull()
                    if (port != null && port in 1..65535)
                        // Stores the original string rather than the parsed number, so "0443"
                        // passes as 443 but is saved as "0443".
                        vm.userInputInternalPort.value = bundle.getString("input port")
                    else
                        showPortErrorDialog()
                }
                EXTERNAL_PORT -> {
                    val port = bundle.getString("input port")?.toIntOrNull()
                    if (port != null && port in 1..65535)
                        vm.userInputExternalPort.value = bundle.getString("input port")
                    else
                        showPortErrorDialog()
                }
                SELECT_CONNECTION_TYPE -> {
                    // The result bundle must carry a ConnectMethod under this key, because the !!
                    // throws if it is missing.
                    val connectionMethod = bundle.getParcelable<ConnectMethod>(
                        "Select Connection methods"
                    )!!
                    vm.updateUserSelectConnectionMethod(
                        connectionMethod.connectType,
                        connectionMethod.address
                    )

                }
            }
        }

    /**
     * Shown on the parent fragment manager like the other dialogs, with the port hint as its
     * message.
     */
    private fun showPortErrorDialog() {
        MessageDialog.newInstance(
            "PortError",
            0,
            getString(com.zendavel.media.R.string.error),
            0,
            getString(R.string.port_number_hint),
            null,
            true
            ).showNow(parentFragmentManager, null)
    }

    override fun doOnViewDestroyed() {

    }

    /**
     * Always returns false, so this fragment takes no back-press action of its own.
     */
    override fun doOnBackPress(): Boolean {
        return false
    }
}
