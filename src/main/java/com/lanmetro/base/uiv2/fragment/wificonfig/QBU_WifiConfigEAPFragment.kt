/*
 * Shows the EAP Wi-Fi setup form: the SSID from the arguments, a username and password that gate
 * Apply, an authentication and inner method chosen from bottom sheets, and an optional CA
 * certificate file. A sheet's pick comes back as a child fragment result and reaches
 * onBottomSheetItemClicked, which writes the view model. The view model's state flows are then
 * collected into the text fields. Because the view model belongs to this fragment, choices and the
 * picked file outlive view recreation. Back opens a confirmation whose Yes finishes the host
 * activity.
 */
package com.lanmetro.base.uiv2.fragment.wificonfig

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AndroidViewModel
import com.google.android.material.textfield.TextInputLayout
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.common.ext.collectWhenViewStarted
import com.lanmetro.base.uiv2.databinding.FragmentWifiConfigEapBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.wificonfig.QBU_WifiConfigUtils.WIFI_AUTH_METHOD
import com.lanmetro.base.uiv2.fragment.wificonfig.QBU_WifiConfigUtils.WIFI_INNER_AUTH_TYPE
import com.lanmetro.base.uiv2.widget.bottomsheet.QBU_NasInitBottomSheetFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import kotlinx.coroutines.flow.MutableStateFlow

open class QBU_WifiConfigEAPFragment : QBU_BaseFragment() {
    /**
     * Holds the form's choices: the flows carry the display names shown in the fields, and the
     * index fields carry list positions used to preselect in the sheets and to test for EPA_TTLS;
     * defaults are PEAP with MS_CHAP_V2.
     */
    class WifiConfigEAPFragmentVM (application : Application) : AndroidViewModel(application) {
        val wifiAuthMethodFlow = MutableStateFlow(QBU_WifiConfigUtils.WIFI_AUTH_METHOD.PEAP.displayName)
        val wifiInnerAuthFlow = MutableStateFlow(QBU_WifiConfigUtils.WIFI_INNER_AUTH_TYPE.MS_CHAP_V2.displayName)
        var wifiAuthMethodIndex = QBU_WifiConfigUtils.WIFI_AUTH_METHOD.PEAP.ordinal
        var wifiInnerAuthIndex = QBU_WifiConfigUtils.WIFI_INNER_AUTH_TYPE.MS_CHAP_V2.ordinal
        /**
         * Empty name and null URI until a CA file is picked; the name is put back into tvCaFile
         * each time the view is created.
         */
        var caFileName : String = ""
        var caFileUri : Uri? = null
    }

    companion object {
        /**
         * Sheet ids go into the ItemParam template and are what onBottomSheetItemClicked switches
         * on to tell the two sheets apart.
         */
        const val BOTTOM_SHEET_ID_AUTHENTICATION_METHOD = "id_authentication"
        const val BOTTOM_SHEET_ID_INNER_AUTH = "id_inner_auth"
        const val DIALOG_ID_EXIT = 511101
        const val ARG_WIFI_CONFIG_SSID = "wifiConfigSSID"
    }

    protected lateinit var binding : FragmentWifiConfigEapBinding
    /**
     * Owned by this fragment: the owner Lazy, built with LazyThreadSafetyMode.NONE and so
     * unsynchronized, feeds the store, extras and factory functions. createViewModelLazy creates
     * or fetches the instance on first read of mVM.
     */
    protected val mVM : WifiConfigEAPFragmentVM by run {
        val ownerProducer = QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure(this)
        val owner = lazy(LazyThreadSafetyMode.NONE, QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure2(ownerProducer))
        createViewModelLazy(
            WifiConfigEAPFragmentVM::class,
            QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure3(owner),
            QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure4(null, owner),
            QBUWifiConfigEAPFragmentSpecialInlinedViewModelsDefaultClosure5(this, owner)
        )
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
            .setLayoutRes(R.layout.fragment_wifi_config_eap)
            .setToolbarTitleRes(R.string.wifi_config_title)
            .setBackIconRes(R.drawable.qbu_ic_icon_action_close)
            .setAvoidOptionMenuDefaultIconTint(true)
    }

    /**
     * Back does not leave at once; it shows a Yes/Cancel dialog, and only Yes, through the
     * listener for DIALOG_ID_EXIT, finishes the activity.
     */
    override fun doOnBackPress(): Boolean {
        val title = getString(R.string.wifi_config_confirm_exit)
        val message = getString(R.string.wifi_config_exit_message)
        QBU_DialogManagerV2.showMessageDialog_2Btn(context, DIALOG_ID_EXIT, title, message,
            null,
            true, R.string.yes, getDialogPositiveOnClickListener(DIALOG_ID_EXIT),
            true, R.string.cancel, null,
            true, true)

        return true
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds it to the container
        // itself.
        binding = FragmentWifiConfigEapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Opens a sheet in childFragmentManager, the manager the result listener in doOnViewCreated is
     * registered on; index preselects the current choice.
     */
    private fun showBottomSheet(
        bottomSheetId: String,
        list: List<String>,
        header: String,
        index: Int
    ) {
        QBU_NasInitBottomSheetFragment.show(
            bottomSheetId,
            childFragmentManager,
            list,
            R.layout.bottom_sheet_default_item,
            R.layout.bottom_sheet_default_header,
            true,
            true,
            index,
            QBU_NasInitBottomSheetFragment.ItemParam(bottomSheetId, "", 0),
            QBU_NasInitBottomSheetFragment.HeaderParam(header)
        )
    }
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvCaFile.text = mVM.caFileName
        val ssid = arguments?.getString(ARG_WIFI_CONFIG_SSID) ?: "SSID"
        binding.etSsid.setText(ssid)

        // Apply stays off until validate sees a non-empty username and password; both watchers
        // below call it after every edit.
        binding.btnApply.isEnabled = false

        binding.etUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validate()
            }
        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validate()
            }
        })

        // List positions come back as wifiAuthMethodIndex and are compared with WIFI_AUTH_METHOD
        // ordinals, so this order has to match the enum.
        val authers = listOf(
            WIFI_AUTH_METHOD.PEAP.displayName,
            WIFI_AUTH_METHOD.EPA_TTLS.displayName
        )

        // The method field always shows its drop-down icon; the inner field shows it only while
        // EPA_TTLS is chosen.
        showHideTextViewIcon(binding.tvAuthenticationInputLayout, true)
        binding.tvAuthentication.setOnClickListener {
            val header = getString(R.string.wifi_config_select_an_authentication_method)
            showBottomSheet(
                BOTTOM_SHEET_ID_AUTHENTICATION_METHOD,
                authers, header, mVM.wifiAuthMethodIndex
            )
        }

        collectWhenViewStarted(mVM.wifiAuthMethodFlow) { authMethod ->
            binding.tvAuthentication.setText(authMethod)
        }

        showHideTextViewIcon(binding.tvInnerAuthInputLayout, mVM.wifiAuthMethodIndex == WIFI_AUTH_METHOD.EPA_TTLS.ordinal)
        binding.tvInnerAuth.setOnClickListener {
            // Under PEAP the click is ignored, which leaves the inner method at the MS_CHAP_V2
            // value set by onBottomSheetItemClicked.
            if (mVM.wifiAuthMethodIndex == WIFI_AUTH_METHOD.EPA_TTLS.ordinal) {
                // The order has to match the WIFI_INNER_AUTH_TYPE ordinals, since the picked
                // position becomes wifiInnerAuthIndex and preselects the item next time.
                val innerAuth = listOf(
                    WIFI_INNER_AUTH_TYPE.PAP.displayName,
                    WIFI_INNER_AUTH_TYPE.CHAP.displayName,
                    WIFI_INNER_AUTH_TYPE.MS_CHAP.displayName,
                    WIFI_INNER_AUTH_TYPE.MS_CHAP_V2.displayName
                )
                val header = getString(R.string.wifi_config_select_an_inner_authentication_method)
                showBottomSheet(
                    BOTTOM_SHEET_ID_INNER_AUTH,
                    innerAuth, header, mVM.wifiInnerAuthIndex
                )
            }
        }

        collectWhenViewStarted(mVM.wifiInnerAuthFlow) { authMethod ->
            binding.tvInnerAuth.setText(authMethod)
        }

        binding.tvCaFile.setOnClickListener {
            openFilePicker()
        }

        // Both sheets report under the same request and bundle key, the ItemParam class name, and
        // are told apart by id. Tying the listener to viewLifecycleOwner drops it when the view is
        // destroyed.
        childFragmentManager.setFragmentResultListener(
            QBU_NasInitBottomSheetFragment.ItemParam::class.java.name,
            viewLifecycleOwner,
            QBUWifiConfigEAPFragmentDoOnViewCreatedInlinedListenOnChildResultDefaultClosure(QBU_NasInitBottomSheetFragment.ItemParam::class.java.name,
                QBU_NasInitBottomSheetFragment.ItemParam::class.java.name,
                childFragmentManager, this)
        )
    }

    /**
     * Handles the result from the Bottom Sheet dialog.
     */
    internal val onBottomSheetItemClicked = {id: String, position: Int, title: String ->
        when(id) {
            // Example: with EPA_TTLS and PAP chosen, picking PEAP sets the method title and index,
            // resets the inner method to MS_CHAP_V2 and hides the inner icon, since position is
            // not the EPA_TTLS ordinal.
            BOTTOM_SHEET_ID_AUTHENTICATION_METHOD -> {
                mVM.wifiAuthMethodFlow.value = title
                mVM.wifiAuthMethodIndex = position
                if (mVM.wifiAuthMethodIndex == QBU_WifiConfigUtils.WIFI_AUTH_METHOD.PEAP.ordinal) {
                    mVM.wifiInnerAuthFlow.value = QBU_WifiConfigUtils.WIFI_INNER_AUTH_TYPE.MS_CHAP_V2.displayName
                    mVM.wifiInnerAuthIndex = WIFI_INNER_AUTH_TYPE.MS_CHAP_V2.ordinal
                }
                showHideTextViewIcon(binding.tvInnerAuthInputLayout, position == WIFI_AUTH_METHOD.EPA_TTLS.ordinal)
            }
            // Inner method picks only update the view model; the collector in doOnViewCreated
            // updates the field. Any other id is ignored.
            BOTTOM_SHEET_ID_INNER_AUTH -> {
                mVM.wifiInnerAuthFlow.value = title
                mVM.wifiInnerAuthIndex = position
            }
        }
    }
    /**
     * Only emptiness is checked, so a username of spaces counts; e.g. username "a" with an empty
     * password turns Apply off.
     */
    private fun validate() : Boolean {
        val username = binding.etUsername.text.toString()
        val password = binding.etPassword.text.toString()
        val isConfirmOn = username.isNotEmpty() && password.isNotEmpty()
        binding.btnApply.isEnabled = isConfirmOn
        return isConfirmOn
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is created,
     * as registerForActivityResult requires; a cancelled pick or missing data leaves the earlier
     * file in place.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.data?.let { fileUri ->
                mVM.caFileName = getFileName(fileUri)
                mVM.caFileUri = fileUri
                binding.tvCaFile.text = mVM.caFileName
            }
        }
    }

    /**
     * Asks for openable content of the X.509 CA certificate MIME type; the result arrives in
     * filePickerLauncher.
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/x-x509-ca-cert"
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        filePickerLauncher.launch(intent)
    }

    /**
     * Content URIs are asked for their DISPLAY_NAME; other URIs give the last path segment, e.g. a
     * path of /certs/root/ca.pem yields ca.pem. A missing context, cursor, row or name gives an
     * empty string.
     */
    private fun getFileName(uri: Uri): String {
        var result: String? = null
        val resolver = context?.contentResolver
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cursor: Cursor = resolver?.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null) ?: return ""
            cursor.use {
                if (it.moveToFirst()) {
                    result = it.getString(
                        it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    )
                }
            }
        } else {
            result = uri.path?.substringAfterLast('/')
        }
        return result ?: ""
    }

    /**
     * Show and Hide the corresponding DropDown icon based on the selected items.
     */
    private fun showHideTextViewIcon(textView: TextInputLayout, isShow : Boolean) {
        // The Material end icon is looked up by id; if the layout has none, nothing changes. GONE
        // also frees the icon's space.
        textView.findViewById<View?>(com.google.android.material.R.id.text_input_end_icon)?.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only DIALOG_ID_EXIT has an action; for other ids the listener does nothing, and without an
     * attached activity nothing runs.
     */
    override fun getDialogPositiveOnClickListener(dialogId: Int): DialogInterface.OnClickListener? {
        return DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
            activity?.runOnUiThread {
                when (dialogId) {
                    DIALOG_ID_EXIT -> {
                        activity?.finish()
                    }
                }
            }
        }
    }
    override fun doOnViewDestroyed() {}
}
