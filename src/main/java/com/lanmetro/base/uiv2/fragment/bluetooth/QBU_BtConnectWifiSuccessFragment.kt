/*
 * Shows a completion screen that offers either a login path or an initialization path, chosen by a
 * flag in the fragment arguments. The view is inflated in doCreateView. doOnViewCreated then reads
 * the two bundle keys, sets which buttons are visible and the description text, and routes each
 * button to an abstract handler that a subclass supplies. serverHost is only assigned in
 * doOnViewCreated, so subclasses must not read it earlier. Back press finishes the whole activity
 * instead of leaving just this fragment.
 */
package com.lanmetro.base.uiv2.fragment.bluetooth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtConnectWifiSuccessBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment

abstract class QBU_BtConnectWifiSuccessFragment : QBU_BaseFragment() {

    companion object {
        /**
         * Callers put a Boolean under this key; true offers login, while false or a missing key
         * offers initialization plus the later button.
         */
        const val IS_NAS_INITIALIZED_BUNDLE_KEY = "is_nas_initialized_bundle_key"
        const val NAS_SERVER_HOST_BUNDLE_KEY = "nas_server_host_bundle_key"
    }

    lateinit var binding: QbuFragmentBtConnectWifiSuccessBinding
    /**
     * Empty string when no host was passed, never null; reading it before doOnViewCreated throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var serverHost: String

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setBackIconRes(R.drawable.qbu_ic_icon_action_close)
    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QbuFragmentBtConnectWifiSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments and a missing key both give false, since getBoolean defaults to false.
        val isNasInitialized = arguments?.getBoolean(IS_NAS_INITIALIZED_BUNDLE_KEY) ?: false
        serverHost = arguments?.getString(NAS_SERVER_HOST_BUNDLE_KEY, "") ?: ""
        // Login alone shows when initialized, otherwise init and later both show, so exactly one
        // path is offered.
        if (isNasInitialized) {
            binding.btnLogin.visibility = View.VISIBLE
            binding.btnInit.visibility = View.GONE
            binding.btnLater.visibility = View.GONE
            binding.tvPairNasWithBtDescription.text = getString(R.string.qbu_bt_connect_wifi_success_login_msg)
        } else {
            binding.btnLogin.visibility = View.GONE
            binding.btnInit.visibility = View.VISIBLE
            binding.btnLater.visibility = View.VISIBLE
            binding.tvPairNasWithBtDescription.text = getString(R.string.qbu_bt_connect_wifi_success_init_msg)
        }

        binding.btnInit.setOnClickListener {
            btnInitOnClickEvent()
        }

        binding.btnLogin.setOnClickListener {
            btnLoginOnClickEvent()
        }

        binding.btnLater.setOnClickListener {
            btnBackToHomeOnClickEvent()
        }
    }

    override fun doOnViewDestroyed() {
    }

    override fun doOnBackPress(): Boolean {
        activity?.finish()
        return true
    }

    /**
     * The later button is wired to btnBackToHomeOnClickEvent.
     */
    abstract fun btnInitOnClickEvent()
    abstract fun btnLoginOnClickEvent()
    abstract fun btnBackToHomeOnClickEvent()


}
