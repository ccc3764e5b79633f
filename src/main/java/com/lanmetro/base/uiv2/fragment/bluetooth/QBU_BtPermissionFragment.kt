/*
 * Runs the entry step of Bluetooth pairing: the start button requests the shared Bluetooth
 * permission ids, and the permission callbacks decide whether to move on. On a grant it rechecks
 * that every id is held. It then requires an enabled Bluetooth adapter and a current Wi-Fi network
 * before replacing itself in the host with the fragment from getBtScanFragment. A missing adapter
 * or network shows a one-button dialog instead, and a denial shows a short toast. Both callbacks
 * act only for REQUEST_CODE_PERMISSION, so other requests through the same base class are ignored
 * here.
 */
package com.lanmetro.base.uiv2.fragment.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuFragmentBtPermissionBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog

abstract class QBU_BtPermissionFragment : QBU_BaseFragment() {

    private lateinit var binding: QbuFragmentBtPermissionBinding

    companion object {

        /**
         * Tags the start-button request so the callbacks can tell it apart from other permission
         * requests.
         */
        private const val REQUEST_CODE_PERMISSION = 0

        /**
         * Id passed to the dialog manager for the unable-to-pair dialog.
         */
        private const val DIALOG_ID_UNABLE_TO_PAIR = 10134
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setToolbarTitleRes(R.string.qbu_pair_nas_with_bluetooth_title)
    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QbuFragmentBtPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called only after the permission, Bluetooth and Wi-Fi checks all pass, to get the fragment
     * that replaces this one in the host.
     */
    abstract fun getBtScanFragment(): QBU_BtScanFragment

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnStart.setOnClickListener {
            // Both texts embed the application name; the outcome of checkPermission arrives later
            // in the doOnDynamicPermission callbacks.
            val appName = QCL_HelperUtil.getApplicationName(requireContext())
            val permissionTip = getString(R.string.qbu_permission_scan_bluetooth_tip_msg, appName)
            val permanentlyDeniedMessage = getString(R.string.qbu_permission_scan_bluetooth_permanently_denied_msg, appName)
            checkPermission(
                REQUEST_CODE_PERMISSION,
                QBU_BtDefineValue.BT_PERMISSION_LIST,
                permissionTip,
                null,
                permanentlyDeniedMessage
            )
        }
    }

    override fun doOnViewDestroyed() {
    }

    override fun doOnDynamicPermissionGranted(requestCode: Int, grantedTypes: List<Int>?) {
        // A null or empty grant list returns at once, without logging or checking anything.
        if (grantedTypes.isNullOrEmpty()) return
        DebugLog.log("doOnDynamicPermissionGranted  : ${grantedTypes.size}")
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Checks the whole list instead of trusting grantedTypes, so the flow continues only
            // once every id is held; otherwise the method ends silently.
            if (hasPermission(QBU_BtDefineValue.BT_PERMISSION_LIST)) {
                // A missing context or a failed safe cast gives null, which is treated the same as
                // Bluetooth being off.
                val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                val bluetoothAdapter = bluetoothManager?.adapter
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                    val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    val wifiInfo: WifiInfo? = wifiManager?.connectionInfo
                    // networkId is -1 when the device is not associated with any network, so that
                    // value counts as no Wi-Fi, as a null info does.
                    if (wifiInfo != null && wifiInfo.networkId != -1) {
                        DebugLog.log("Connected to WiFi SSID: ${wifiInfo.ssid}")
                        findManageFragmentHost().replaceFragmentToHost(getBtScanFragment())
                    } else {
                        DebugLog.log("Not connected to any WiFi network")//沒有無線網路!!! 開啟錯誤 dialog
                        showUnableToPairDialog()
                    }
                } else {
                    DebugLog.log("Not enable Bluetooth")//藍芽未開啟
                    showUnableToPairDialog()
                }
            }
        }
    }

    override fun doOnDynamicPermissionDenied(requestCode: Int, deniedTypes: List<Int>?) {//沒有權限!!!
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Every denial for this request shows the same toast; deniedTypes is not inspected.
            Toast.makeText(context, context?.getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showUnableToPairDialog() {
        // No callbacks are passed, so the flow stays on this screen and the user can press start
        // again after turning on Bluetooth or Wi-Fi.
        QBU_DialogManagerV2.showMessageDialog_1Btn(
            context,
            DIALOG_ID_UNABLE_TO_PAIR,
            getString(R.string.bt_permission_unable_to_pair_title),
            getString(R.string.bt_permission_unable_to_pair_msg),
            true,
            null,
            R.string.ok,
            null
        )
    }

}
