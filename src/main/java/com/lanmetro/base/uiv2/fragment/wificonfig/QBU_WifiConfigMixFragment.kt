/*
 * Shows a Wi-Fi setup form for a password-less or a password network, chosen by the page-type
 * argument. Password-less hides the password field and enables Apply at once; otherwise Apply
 * follows validate, run after each password edit. Back opens an exit confirmation whose Yes
 * finishes the host activity.
 */
package com.lanmetro.base.uiv2.fragment.wificonfig

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.FragmentWifiConfigMixBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2

open class QBU_WifiConfigMixFragment : QBU_BaseFragment() {
    class WifiConfigMixFragmentVM(application: Application): AndroidViewModel(application) {
        var isPasswordVisible: Boolean = false
    }
    /**
     * viewModels scopes the view model to this fragment, so it survives view recreation.
     */
    protected val mVM by viewModels<WifiConfigMixFragmentVM>()
    protected lateinit var binding: FragmentWifiConfigMixBinding

    companion object {
        const val ARG_WIFI_CONFIG_PAGE_TYPE = "wifiConfigPageType"
        const val ARG_WIFI_CONFIG_SSID = "wifiConfigSSID"
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
            .setLayoutRes(R.layout.fragment_wifi_config_mix)
            .setToolbarTitleRes(R.string.wifi_config_title)
            .setBackIconRes(R.drawable.qbu_ic_icon_action_close)
            .setAvoidOptionMenuDefaultIconTint(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the root itself.
        binding = FragmentWifiConfigMixBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is null without arguments and -1 without the key. Neither equals an ordinal, since
        // ordinals are never negative, so both cases get the password form.
        var pageType = arguments?.getInt(ARG_WIFI_CONFIG_PAGE_TYPE, -1)
        if (pageType == QBU_WifiConfigUtils.WIFI_AUTH_PAGE_TYPE.PASSWORD_LESS.ordinal) {
            binding.tvDescription.text = getString(R.string.wifi_config_password_less_apply_message)
            binding.etPasswordInputLayout.visibility = View.GONE
            // No watcher is added in this branch, so Apply stays on.
            setBtnApplyEnabled(true)

        } else {
            binding.tvDescription.text = getString(R.string.wifi_config_connect_to_wifi_enter_password_apply_message)
            binding.etPasswordInputLayout.visibility = View.VISIBLE
            setBtnApplyEnabled(false)
            // Only password edits revalidate; SSID edits alone do not change Apply.
            binding.etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    validate()
                }
            })
        }
        // Falls back to the literal "SSID"; setting it runs no validation, because no watcher is
        // on etSsid.
        var ssid = arguments?.getString(ARG_WIFI_CONFIG_SSID)?: "SSID"
        binding.etSsid.setText(ssid)
    }

    override fun doOnViewDestroyed() {

    }

    /**
     * Uses the same id as the EAP screen's DIALOG_ID_EXIT, the id getDialogPositiveOnClickListener
     * acts on.
     */
    override fun doOnBackPress(): Boolean {
        // 511101 is the id of the exit confirmation dialog
        QBU_DialogManagerV2.showMessageDialog_2Btn(context, 511101, getString(R.string.wifi_config_confirm_exit), getString(R.string.wifi_config_exit_message), null, true, R.string.yes, getDialogPositiveOnClickListener(511101), true, R.string.cancel, null, true, true)
        return true
    }

    // Apply needs an SSID and a password of at least 8 characters
    private fun validate(): Boolean {
        // Example: SSID "Home" with a 7-character password gives false; an 8-character one gives
        // true.
        var isValid = binding.etSsid.text.toString().isNotEmpty() && binding.etPassword.text.toString().length >= 8
        setBtnApplyEnabled(isValid)
        return isValid
    }

    private fun setBtnApplyEnabled(isValid: Boolean) {
        binding.btnApply.isEnabled = isValid
    }

    /**
     * Only 511101 finishes the activity; any other id gives a listener that does nothing.
     */
    override fun getDialogPositiveOnClickListener(dialogId: Int): DialogInterface.OnClickListener? {
        return object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                activity?.runOnUiThread {
                    when (dialogId) {
                        511101 -> {
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }
}
